package com.calbedor.main.car.common.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.car.bean.vr.VrOuterData;

import java.util.ArrayList;
import java.util.List;

/**
 * The VR view's colour strip: one 26dp VrColorView per exterior colour, the selected one ringed;
 * a tap is reported with the row's position. The scroll handler fades the partly shown colour at
 * an edge (setShadow: 1 left light, 2 right light); clearShadow drops the fades.
 */
public class VrColorAdapter extends RecyclerView.Adapter<VrColorAdapter.ColorHolder> {

    private static final int ITEM_DP = 26;

    private final List<VrOuterData> mList = new ArrayList<>();
    private final SparseIntArray mShadows = new SparseIntArray();
    private int mSelectIndex;
    private OnItemClickListener mOnItemClickListener;

    public VrColorAdapter(List<VrOuterData> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void updateData(List<VrOuterData> list, int selectIndex) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSelectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    /** Fades the colour at position (1: light on the left, 2: light on the right). */
    public void setShadow(int position, int shadow) {
        mShadows.put(position, shadow);
        notifyItemChanged(position);
    }

    /** Draws every colour without an edge fade again. */
    public void clearShadow() {
        mShadows.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VrColorView view = new VrColorView(parent.getContext());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_DP,
                parent.getResources().getDisplayMetrics());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColorHolder holder, int position) {
        VrColorView view = (VrColorView) holder.itemView;
        view.setSmallColor(mList.get(position).getColorValue());
        view.setmSelected(position == mSelectIndex);
        view.setShadow(mShadows.get(position, 0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ColorHolder extends RecyclerView.ViewHolder {
        ColorHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
