/*
 * Shows a list of Series as tappable text labels and sends every tap to one click listener that
 * the caller supplies. The listener is attached to each holder's layout once, when the holder is
 * created. Each bind then puts the current Series and its position on that layout as tags, which
 * is how the shared listener knows which label was tapped.
 */
package com.calbedor.main.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.Series;

import java.util.ArrayList;
import java.util.List;

public class HomeHistoryLabelAdapter extends RecyclerView.Adapter<HomeHistoryLabelAdapter.ViewHolder>{

    private List<Series> mList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public HomeHistoryLabelAdapter(View.OnClickListener clickListener) {
        mOnClickListener = clickListener;
    }

    /**
     * The elements are copied into the adapter's own list, so later adds or removals on the
     * caller's list do not show until this is called again.
     */
    public void updateData(List<Series> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_history_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Series series = mList.get(position);
        holder.tvLabel.setText(series.getName());
        holder.layout.setTag(series);
        // The keyed tag holds a 1-based position (the first label gets 1), while the plain tag
        // holds the Series itself.
        holder.layout.setTag(R.id.layout_item_part, position + 1);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_part);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_item_label);
            // This is set only once per holder; the tags rewritten on each bind are what tell the
            // shared listener which item it is handling.
            layout.setOnClickListener(mOnClickListener);
        }
    }

}
