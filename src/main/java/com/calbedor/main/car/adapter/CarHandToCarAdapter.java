/*
 * Shows used-car cards in a RecyclerView. Each row shows a series name, a 4:3 image, a price, and
 * a tip and a label that are hidden when empty. setDataList copies the given entries into the held
 * list and redraws every row. Tapping a card opens the entry's link and records a click event with
 * the card's 1-based rank. The first constructor's itemWidth sets the image size when each view
 * holder is built.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.UsedCarEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;
import java.util.List;

public class CarHandToCarAdapter extends RecyclerView.Adapter {



    private Context mContext;
    /**
     * Starts empty, so an adapter built with the first constructor reports zero rows until
     * setDataList. The second constructor swaps in the caller's list object, and setDataList later
     * clears and refills that same object.
     */
    private List<UsedCarEntity> handToCarList = new ArrayList<>();
    /**
     * Applied as a layout width in pixels. It stays 0 when the second constructor is used, which
     * skips the image sizing in the view holder.
     */
    private int itemWidth;

    public CarHandToCarAdapter(Context context, int itemWidth) {
        this.mContext = context;
        this.itemWidth = itemWidth;
    }


    public CarHandToCarAdapter(Context context, List<UsedCarEntity> handToCarList) {
        this.mContext = context;
        this.handToCarList = handToCarList;
    }

    public void setDataList(List<UsedCarEntity>  list){
        // The copy is taken before clear() because the argument may be the held list itself;
        // clearing first would empty the source before addAll reads it.
        List<UsedCarEntity> newList = new ArrayList<>(list);
       handToCarList.clear();
        handToCarList.addAll(newList);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemlayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_hand_item_layout_1 ,viewGroup,false);
        return new HandToCarItemViewHolder(itemlayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        
        final UsedCarEntity carEntity = handToCarList.get(position);
        if (viewHolder instanceof HandToCarItemViewHolder){
            HandToCarItemViewHolder curtHolder = (HandToCarItemViewHolder) viewHolder;

            curtHolder.title.setText(carEntity.getSeriesname());
            // 4:3 ratio, matching the height of itemWidth * 3 / 4 set in the view holder.
            curtHolder.logo.setAspectRatio(1.3333334f);
            curtHolder.logo.setPictureUrl(carEntity.getImgurl());
            curtHolder.price.setText(carEntity.getPrice());
            // Visibility is set in both branches because holders are recycled; a row that hid its
            // tip for an earlier entry must show it again here.
            if (TextUtils.isEmpty(carEntity.getTip())) {
                curtHolder.tip.setVisibility(View.GONE);
            }else{
                curtHolder.tip.setText(carEntity.getTip());
                curtHolder.tip.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(carEntity.getLabel())) {
                curtHolder.label.setVisibility(View.GONE);
            }else{
                curtHolder.label.setText(carEntity.getLabel());
                curtHolder.label.setVisibility(View.VISIBLE);
            }
            
            // A new listener is attached on every bind so it captures this row's entity and
            // position rather than those of an earlier entry the holder showed.
            curtHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated fast taps are dropped, so one tap opens the link and records the
                    // event once.
                    if (!ClickUtil.isFastDoubleClick()) {
                        SchemaInvokeUtil.invokeNativeScheme(mContext, carEntity.getLinkurl());
                        PVSeriesOverViewUtils.recordSeriesPageUsedCarClickPv(carEntity.getSeriesid(), position + 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return  handToCarList.size();
    }

    /**
     * Non-static so it can read the adapter's itemWidth and mContext.
     */
    public class HandToCarItemViewHolder extends RecyclerView.ViewHolder{
        
        public AHPictureView logo;
        public TextView title,price,tip,label;
        public View itemLayout;
        
        

        public HandToCarItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            label = (TextView) itemView.findViewById(R.id.tv_label);
            tip = (TextView) itemView.findViewById(R.id.tip);
            logo = (AHPictureView) itemView.findViewById(R.id.logo);
            if (itemWidth > 0) {
                logo.getLayoutParams().width = itemWidth;
                // Example: itemWidth 400 gives a 400 x 300 image.
                logo.getLayoutParams().height = itemWidth * 3 / 4;
            }
            AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.FIT_CENTER);
            // The placeholder is centre-cropped while loading; the loaded image is fit-centred by
            // the options above.
            options.setPlaceholderImage(R.drawable.logo_640_480, ImageView.ScaleType.CENTER_CROP);
            logo.setDisplayOptions(options);
            itemLayout = itemView.findViewById(R.id.item_layout);
            price.setTypeface(FontsUtil.getAlternateBoldFont());

        }
    }
}
