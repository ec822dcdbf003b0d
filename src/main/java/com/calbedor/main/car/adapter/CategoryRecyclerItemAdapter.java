/*
 * Lays out choice names in a grid with an optional header view before the data and an optional
 * footer view after it. getItemViewType maps each adapter position to header, footer or data. The
 * span lookup and the staggered full-span flag make the header and footer fill the whole row. Data
 * cells are sized to a third of the screen minus margins. A cell whose name equals selectString is
 * drawn selected and bold. Taps report the data index with the header offset removed.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class CategoryRecyclerItemAdapter extends RecyclerView.Adapter<CategoryRecyclerItemAdapter.ViewHolder>{

    protected Context context;
    private List<ChooseEntity> mChooseEntities;

    /**
     * These three values are returned by getItemViewType and decide both which view
     * onCreateViewHolder builds and whether a row spans the full grid width.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的

    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的

    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    private View mHeaderView;

    private View mFooterView;

    /**
     * Example: a 1080 px screen at density 3 subtracts 168 px for 56 dp, giving (1080 - 168) / 3 =
     * 304 px per cell.
     */
    private int mWidth;

    /**
     * Compared by equals with each name at bind; setSelectString does not refresh, so a new value
     * shows only on rows bound afterwards.
     */
    private String selectString = "";

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CategoryRecyclerItemAdapter(Context context, List<ChooseEntity> chooseEntities) {
        this.context=context;
        mChooseEntities=chooseEntities;
        resetWidth();
    }
    /**
     * Recompute after the screen width changes; rows already bound keep their old width until
     * rebound.
     */
    public  void resetWidth(){
        mWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 56)) / 3;
    }

    public void setmChooseEntities(List<ChooseEntity> chooseEntities) {
        this.mChooseEntities = chooseEntities;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // With a span count of 3, the header and footer take all 3 columns and each data cell
            // takes 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
    /**
     * Installs the same lookup as onAttachedToRecyclerView, for when the grid's layout manager has
     * been replaced.
     */
    public void ScreenOrientationChange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so header and footer are made full width through
        // each attached row's layout params instead.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(getItemViewType(holder.getLayoutPosition()) == TYPE_HEADER || getItemViewType(holder.getLayoutPosition()) == TYPE_FOOTER);
        }
    }
    @Override
    public int getItemCount() {
        // Example: a header, 5 entries and a footer give 7 rows.
        int i = mHeaderView == null ? 0 : 1;
        if (mFooterView == null) {
            i += mChooseEntities.size();
        } else {
            i += mChooseEntities.size() + 1;
        }
        return i;
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    public void setmHeaderView( View headerView) {
        this.mHeaderView = headerView;
        // The header always becomes position 0, pushing every data row down by one.
        notifyItemInserted(0);
    }

    public View getmFooterView() {
        return mFooterView;
    }

    public void setmFooterView( View footerView) {
        this.mFooterView = footerView;
        if (mHeaderView == null) {
            // The footer's index is right after the data, one further when a header sits in front.
            notifyItemInserted(mChooseEntities.size());
        } else {
            notifyItemInserted(mChooseEntities.size() + 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 entries: with a header, 0 is the header, 1 to 5 are data and 6 is the
        // footer. Without one, 0 to 4 are data and 5 is the footer.
        if (mHeaderView == null) {
            if (mFooterView != null && position == mChooseEntities.size()) {
                return TYPE_FOOTER;
            }
        } else if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        } else if (mFooterView != null && position == mChooseEntities.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Converts a holder's layout position to a data index by removing the header offset.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            //判断是否是头部，是则不初始化
            if (itemView == mHeaderView) {
                return;
            }
            textView = (TextView) itemView.findViewById(R.id.item_car_filter_condition_common_title);
        }
    }

    @Override
    public CategoryRecyclerItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header and footer holders wrap the exact View objects passed to the setters rather
        // than inflated copies.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.spec_config_item_pop_caregory_view, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        if (getItemViewType(position) == TYPE_FOOTER) return;

        if(getItemViewType(position)==TYPE_NORMAL){
            // index into the data list, skipping the header row
            int dataPosition = mHeaderView == null ? position : position - 1;
            // The cast assumes the title view is the row's root and the list uses a
            // GridLayoutManager, since inflating with this parent gives the root the manager's
            // layout params.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.textView.getLayoutParams();
            layoutParams.width = mWidth;
            viewHolder.textView.setLayoutParams(layoutParams);
            viewHolder.textView.setText(mChooseEntities.get(dataPosition).getName());
            final int realPosition = getRealPosition(viewHolder);
            // The listener is attached only when one was set before this bind. The index it
            // reports is the data index, not the adapter position.
            if (this.mOnItemClickLitener != null) {
                viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(v, realPosition);
                    }
                });
            }
            // Selected state and bold type are set in both branches so a recycled cell drops the
            // previous entry's highlight.
            if(mChooseEntities.get(dataPosition).getName().equals(selectString)){
                viewHolder.textView.setSelected(true);
                viewHolder.textView.setTypeface(null, Typeface.BOLD);
            }else{
                viewHolder.textView.setSelected(false);
                viewHolder.textView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    public void setSelectString(String selceText){
        selectString = selceText;
    }


}
