/*
 * Adapter for a horizontal row of operating-place entries, each sized from a quarter of the screen
 * width. Binding fills the title and subtitle, shows the hot badge for entries marked hot, and
 * hides the divider on the first item. It also stores the entry in the item's root tag, and the
 * holder's click listener reads that tag and passes the entry to the FunModuleWrapper listener.
 * update replaces the whole list and redraws it.
 */
package com.calbedor.main.car.fragment.common.funmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class FunItemAdapter extends RecyclerView.Adapter<FunItemAdapter.ItemViewHolder> {

    private Context mContext;
    private List<SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean> mData = new ArrayList<>();
    private FunModuleWrapper.IOnClickListener mOnClickListener;
    private int itemW;

    public FunItemAdapter(Context context, FunModuleWrapper.IOnClickListener listener) {
        mContext = context;
        mOnClickListener = listener;
        // Integer quarter of the screen width less 16dp. For example, a 1080px screen at density 3
        // gives (1080 - 48) / 4 = 258px.
        itemW = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 16)) / 4;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.spec_func_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
        holder.title.setText(mData.get(i).getTitle());
        holder.subTitle.setText(mData.get(i).getSubtitle());

        if (mData.get(i).getIshot() == 1) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }

        // The divider is hidden only at position 0, so dividers appear between items.
        holder.line.setVisibility(i==0?View.GONE:View.VISIBLE);

        // The click listener in ItemViewHolder reads this tag to find the bound entry.
        holder.root.setTag(mData.get(i));

        int item_w = itemW;
        // With more than four entries each item narrows by 2dp (258 - 6 = 252px at density 3);
        // with exactly four the full quarter is used.
        if (mData.size() > 4){
            item_w = itemW - ScreenUtils.dpToPxInt(mContext,2);
        }

        // Recycled holders keep their old width, so it is set on every bind: in place when params
        // exist, otherwise through new params.
        if (holder.root.getLayoutParams() == null){
            ViewGroup.LayoutParams itemLp = new ViewGroup.LayoutParams(item_w, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.root.setLayoutParams(itemLp);
        }else{
            holder.root.getLayoutParams().width = item_w;
        }

        // Place the hot badge right after the title text, but keep it inside the item width.
        if (holder.hot.getVisibility() == View.VISIBLE){
            try {
                // max is the largest left margin that keeps the badge inside the item. For a 252px
                // item, 30px badge text and 6px padding on each side, max = 210. A 100px title
                // with a 12px margin gives 112 - 6 = 106, so the margin becomes min(210, 106) =
                // 106. If the params are not margin params, the cast fails, the error is logged
                // and the badge keeps its previous margin.
                int max = (int) (item_w - holder.hot.getPaint().measureText(holder.hot.getText().toString()) - holder.hot.getPaddingLeft() - holder.hot.getPaddingRight());
                float title_x = holder.title.getPaint().measureText(holder.title.getText().toString());
                float hot_marginLeft = title_x+ ((ViewGroup.MarginLayoutParams) holder.title.getLayoutParams()).leftMargin;
                ((ViewGroup.MarginLayoutParams) holder.hot.getLayoutParams()).leftMargin = Math.min(max, (int) hot_marginLeft - ScreenUtils.dpToPxInt(mContext, 2));
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * don't show up until update is called again.
     */
    public void update(List<SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View line;
        TextView subTitle;
        View root;
        TextView hot;

        public ItemViewHolder(final View itemview) {
            super(itemview);
            // Clipping is turned off on the item so its children, such as the hot badge, can draw
            // past their own bounds.
            root = itemview;
            ((ViewGroup) itemview).setClipChildren(false);
            ((ViewGroup) itemview).setClipToPadding(false);

            title = (TextView) itemview.findViewById(R.id.title);
            subTitle = (TextView) itemview.findViewById(R.id.subtitle);
            hot = (TextView) itemview.findViewById(R.id.hot_icon);
            line = itemview.findViewById(R.id.line);

            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat clicks, a null listener and items whose tag is not an entry are
                    // all ignored.
                    if (!ClickUtil.isFastDoubleClick() && mOnClickListener != null && itemview.getTag() instanceof SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean) {
                        mOnClickListener.onClick((SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean) itemview.getTag());
                    }
                }
            });
        }
    }
}
