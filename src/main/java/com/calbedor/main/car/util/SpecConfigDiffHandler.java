/*
 * Shows a full-width, dimmed dialog with a horizontal, page-snapping carousel of image-and-caption
 * cards built from the entity's item list, opened at the given index. The constructor keeps the
 * entity and its list, and showConfigDiffView builds the dialog. It sets the recycler height to
 * the big card height and wires ScaleLayoutManager, PagerSnapHelper and the inner adapter, which
 * reads the same list. Card sizes come from a base length: screen width in portrait, screen height
 * otherwise. Big cards are 0.747 of that base and small cards 0.64, each with height three
 * quarters of its width.
 */
package com.calbedor.main.car.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahai.view.widget.RCRelativeLayout;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecConfigDiffEntity;
import com.calbedor.main.car.layoutmanager.ScaleLayoutManager;
import com.calbedor.main.car.view.BaseHRecyclerView;

import java.util.List;

public class SpecConfigDiffHandler {

    private static final String TAG = "SpecConfigDiffHandler";

    private Context context;

    private SpecConfigDiffEntity specConfigDiffEntity;
    private int position;

    private List<SpecConfigDiffEntity.Item> list;

    private AHCustomDialog dialog;

    public SpecConfigDiffHandler(Context context, SpecConfigDiffEntity specConfigDiffEntity, int position) {
        this.context = context;
        this.specConfigDiffEntity = specConfigDiffEntity;
        // The list is null whenever the entity is null; showConfigDiffView checks both before
        // building anything.
        this.list = specConfigDiffEntity == null ? null : specConfigDiffEntity.list;
        this.position = position;

    }


    public void showConfigDiffView() {

        // With no entity or no list, no dialog is created or shown.
        if(specConfigDiffEntity == null || list == null) {
            return;
        }

        dialog = new AHCustomDialog(context);
        if (null == dialog || null == dialog.getWindow()) {
            return;
        }


        ((ViewGroup) dialog.getContentView()).removeAllViews();
        // The inflated layout supplies its own background, so the dialog's content view is made
        // transparent, and the window is dimmed to 0.8 behind it.
        dialog.getContentView().setBackgroundColor(Color.TRANSPARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.8f);
        // The dialog spans the full width, and its height follows the inflated content.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_spec_config_diff_viewer, null);
        dialog.setContentView(view);

        BaseHRecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        TextView title = view.findViewById(R.id.tv_title);
        ImageView close = view.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        title.setText(specConfigDiffEntity.title);

        // The recycler is exactly as tall as an unscaled big card, so the centred card is not
        // clipped.
        recyclerView.getLayoutParams().height = getImageBigH();


        // The 16 dp target is corrected by getRealItemSpace, because shrunk side cards leave their
        // own gap.
        ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(context, getRealItemSpace(16));
        // 0: 水平方向
        scaleLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Side cards shrink to the small/big width ratio. With a base of 1080 px, big = 806 and
        // small = 691, so the minimum scale is about 0.857.
        scaleLayoutManager.setMinScale(getImageSmallW() * 1.0f / getImageBigW());
        recyclerView.setLayoutManager(scaleLayoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(new SimpleHAdapter());
        // The carousel opens on the item at position before the dialog is shown.
        recyclerView.scrollToPosition(position);

        dialog.show();
    }

    /**
     * Binds each entry of the outer list to one big card, using the outer context for resources
     * and sizes.
     */
    class SimpleHAdapter extends RecyclerView.Adapter<SimpleHAdapter.SimpleViewHolder> {

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.layout_spec_config_diff_item_big, null);
            return new SimpleViewHolder(view);
        }


        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int i) {
            // New center-crop options with a placeholder are built on every bind, before the
            // entry's URL and text are applied.
            AHDisplayOptions diplayOption = AHDisplayOptions.newInstance(context.getResources(), ImageView.ScaleType.CENTER_CROP);
            diplayOption.setPlaceholderImage(R.drawable.default_logo_big);
            holder.imageView.setDisplayOptions(diplayOption);
            holder.imageView.setPictureUrl(list.get(i).imageurl);
            holder.textView.setText(list.get(i).text);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Card, image and caption sizes are fixed once at creation, so recycled holders keep the
         * big-card dimensions.
         */
        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            public AHPictureView imageView;
            public TextView textView;

            public SimpleViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
                textView = itemView.findViewById(R.id.textView);

                RCRelativeLayout container = itemView.findViewById(R.id.image_container);
                container.setRadius(ScreenUtils.dpToPxInt(context, 12));
                container.getLayoutParams().width = getImageBigW();
                container.getLayoutParams().height = getImageBigH();

                imageView.getLayoutParams().width = getImageBigW();
                imageView.getLayoutParams().height = getImageBigH();

                textView.getLayoutParams().width = getImageBigW();
            }
        }
    }


    /**
     * 目标间距(dp)减去大图与小图宽度差的一半，得到实际传给LayoutManager的间距
     *
     * @param targetSpaceDip 目标间距
     * @return 实际间距
     */
    private int getRealItemSpace(int targetSpaceDip) {
        // With a 1080 px base, defaultSpace = (806 - 691) / 2 = 57. If 16 dp is 48 px, the spacing
        // passed on is -9, so the result can be negative.
        int defaultSpace = (getImageBigW() - getImageSmallW()) / 2;
        return ScreenUtils.dpToPxInt(context, targetSpaceDip) - defaultSpace;
    }

    private int getImageBigW() {
        return (int) (getImageBaseW() * 0.747);
    }

    /**
     * A height of three quarters of the width gives a 4:3 card. For example, 806 wide gives 604
     * high after truncation.
     */
    private int getImageBigH() {
        return (int) (getImageBigW() * 0.75);
    }

    private int getImageSmallW() {
        return (int) (getImageBaseW() * 0.64);
    }

    private int getImageSmallH() {
        return (int) (getImageSmallW() * 0.75);
    }


    /**
     * The base is the screen width in portrait and the screen height otherwise, so the sizes
     * follow the current orientation.
     */
    private int getImageBaseW() {
        return ScreenUtils.isPortrait(context) ? ScreenUtils.getScreenWidth(context) : ScreenUtils.getScreenHeight(context);
    }

}
