/*
 * Shows configuration items as a horizontal grid of image-and-text cells and opens a detail view
 * when an image is tapped. setData stores both the whole comparison entity and its item list; the
 * list drives the rows and the entity is handed to SpecConfigDiffHandler on click. Binding writes
 * the adapter position into the image's tag, and the click listener reads that tag back to learn
 * which item was tapped. setData must run before any rows appear, since the count is zero while
 * the list is null.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahai.view.widget.RCRelativeLayout;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecConfigDiffEntity;
import com.calbedor.main.car.util.ClickUtils;
import com.calbedor.main.car.util.SpecConfigDiffHandler;

import java.util.List;

/**
 * 车型规格对比-配置页 适配器 用户滑动配置项
 */
public class SpecConfigDiffAdapter extends RecyclerView.Adapter<SpecConfigDiffAdapter.ItemViewHolder> {

    //实体类
    private List<SpecConfigDiffEntity.Item> mList;
    //上下文
    private Context mContext;
    //配置对比详情实体bean
    private SpecConfigDiffEntity configDiffEntity;

    /**
     * The context is used later by each holder for dp conversion and display options, and by the
     * click handler to build SpecConfigDiffHandler.
     */
    public SpecConfigDiffAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the item layout's own layout_ attributes are not applied, and the
        // RecyclerView gives the view default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spec_config_diff_item_small, null);
        return new ItemViewHolder(view);
    }


    /**
     * 填充数据
     * @param holder ItemViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        SpecConfigDiffEntity.Item itemEntity = mList.get(position);
        // A null list entry is replaced by an empty Item, so the cell shows that Item's default
        // text and image URL instead of throwing.
        if (itemEntity == null) {
            itemEntity = new SpecConfigDiffEntity.Item();
        }
        holder.textView.setText(itemEntity.text);
        holder.image.setPictureUrl(itemEntity.imageurl);
        // The tag is rewritten on every bind, so a recycled holder reports its current position to
        // the click listener.
        holder.image.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 置装数据
     *
     * @param entity 配置对比实体bean
     */
    public void setData(SpecConfigDiffEntity entity) {
        // The whole entity is kept because the click handler needs all of it, not just the tapped
        // item.
        this.configDiffEntity = entity;
        this.mList = entity.list;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public AHPictureView image;
        public TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (AHPictureView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.textView);
            // 图片容器圆角
            RCRelativeLayout rcRelativeLayout = (RCRelativeLayout) itemView.findViewById(R.id.image_container);
            // A 4dp radius is converted to pixels for the rounded image container.
            rcRelativeLayout.setRadius(ScreenUtils.dpToPxInt(mContext, 4));

            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(),
                    ImageView.ScaleType.CENTER_CROP);
            displayOptions.setPlaceholderImage(R.drawable.logo_640_480);
            image.setDisplayOptions(displayOptions);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the first bind the tag is null, so a tap does nothing.
                    Object tag = image.getTag();
                    try {
                        if (tag != null) {
                            // 快速点击过滤
                            if (ClickUtils.isFastDoubleClick()) {
                                return;
                            }
                            // Any failure from the cast or from building or showing the detail
                            // view is caught below and logged, so the tap does not crash the
                            // screen.
                            int position = (Integer) image.getTag();
                            new SpecConfigDiffHandler(mContext, configDiffEntity, position).showConfigDiffView();
                        }
                    } catch (Exception e) {
                        Log.e("SpecConfigDiffAdapter", "showConfigDiffView failed", e);
                    }
                }
            });
        }
    }
}
