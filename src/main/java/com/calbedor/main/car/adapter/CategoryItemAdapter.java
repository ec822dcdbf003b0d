/*
 * Feeds a GridView of choice cells, each a fixed 95 x 36 dp title tinted by a selector drawable.
 * setSelection marks exactly one entry as checked, clears the rest and redraws. Each cell shows
 * its entry's checked flag as the activated state. Because each row handles its own click, getView
 * forwards taps to the GridView's item-click listener by hand.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class CategoryItemAdapter extends BaseAdapter{
    /**
     * Pixel size worked out once in setSise at construction; callers can read the width through
     * getTextItemWith.
     */
    protected int textItemWith;
    protected int textItemHeight;
    protected Context context;
    private List<ChooseEntity> mChooseEntities;

    /**
     * Used only to reach the grid's item-click listener when a cell is tapped.
     */
    private GridView mGridView;

    public CategoryItemAdapter( Context context,GridView gridView) {
        this.context=context;
        mGridView=gridView;
        setSise(context);
    }

    /**
     * 单选
     * @param position
     */
    public void setSelection(int position) {
        // A null list does nothing. A position equal to the size clears every flag, and a larger
        // one leaves all flags untouched.
        if (mChooseEntities != null && mChooseEntities.size() >= position) {
            for (int i = 0; i < mChooseEntities.size(); i++) {
                if (i == position) {
                    mChooseEntities.get(i).setChecked(true);
                } else {
                    mChooseEntities.get(i).setChecked(false);
                }
            }
            this.notifyDataSetChanged();
        }
    }
    private void setSise(Context mContext) {
        textItemWith= ScreenUtils.dpToPxInt(mContext, 95);
        textItemHeight= ScreenUtils.dpToPxInt(mContext, 36);
    }

    public int getTextItemWith() {
        return textItemWith;
    }

    /**
     * Does not refresh the grid; a caller must trigger a redraw after swapping lists.
     */
    public void setChooseEntities(List<ChooseEntity> chooseEntities) {
        this.mChooseEntities = chooseEntities;
    }

    @Override
    public int getCount() {
        return mChooseEntities==null?0:mChooseEntities.size();
    }

    @Override
    public ChooseEntity getItem(int position) {
        // Only called for positions below getCount, which is 0 while the list is null.
        return mChooseEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder
    {
        TextView title;

        public ViewHolder(View content,int itemWith,int itemHeight)
        {
            title = (TextView) content.findViewById(R.id.item_car_filter_condition_common_title);
            // Every cell gets the same fixed pixel size, so grid columns line up whatever the
            // title length.
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(itemWith,itemHeight);
            title.setLayoutParams(params);

        }
    }
    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView= View.inflate(context, R.layout.item_pop_caregory_view,null);
            holder=new ViewHolder(convertView,textItemWith,textItemHeight);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        final ChooseEntity chooseEntity=getItem(position);
        setViewHolder(holder,chooseEntity);
        // The listener is replaced on each getView so the captured position follows the recycled
        // row's current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridView.getOnItemClickListener()!=null) {
                    mGridView.getOnItemClickListener().onItemClick(mGridView,v,position,getItemId(position));
                }
            }
        });
        return convertView;
    }

    /**
     * The checked flag set by setSelection shows as the activated state, which the selector
     * background draws like selected. The cell is the row view itself, so its selected state
     * belongs to the GridView, which resets it after getView.
     */
    private void setViewHolder(ViewHolder holder ,ChooseEntity chooseEntity){
        holder.title.setText(chooseEntity.getName());
        // Background and text colour are set on every bind, so a recycled cell starts from the
        // same base look before its activated state is applied.
        holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_blue_round_selector));
        holder.title.setTextColor(Color.parseColor("#666666"));
        holder.title.setActivated(chooseEntity.isChecked());

    }

}
