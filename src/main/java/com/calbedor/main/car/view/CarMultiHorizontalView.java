/*
 * Tab strip built from a list of ChooseEntity items. setTabEntitys creates an inner adapter that
 * turns each entity name into a single-line TextView styled from this class's fields, then
 * installs that adapter on the parent, which builds the tabs. Most style setters store the value
 * and call notifyDataSetChanged, so all tabs are recreated with the new style.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class CarMultiHorizontalView extends CarHorizontalView {

    /**
     * Pixels. setTabPadding does not rebuild, so a new value shows only after the next rebuild.
     */
    private int mTabPadding = ScreenUtils.dpToPxInt(getContext(), 10);
    /**
     * Interpreted as sp when each tab is created.
     */
    private int mTabTextSize = 14;
    private ColorStateList mTabTextColor = null;
    private int mTabTextBgId = 0;
    private int mRightDrawableResId;
    private int mRightIconPading = 0;
    private List<ChooseEntity> mTabEntitys;
    /**
     * Right-hand icon used only when mRightDrawableResId is 0.
     */
    private int mImageDrawableId = R.drawable.btn_nav_close_selector;

    private HorizontalViewAdapter mInnerAdapter;

    public CarMultiHorizontalView(Context context) {
        this(context, null);
    }

    public CarMultiHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarMultiHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabTextColor = context.getResources().getColorStateList(R.color.dir_primarybar_txt);
        mTabTextBgId = R.color.color_white;
        // No entities exist yet at construction, so this returns immediately.
        setViewResource();
    }

    public int getTabTextBgId() {
        return mTabTextBgId;
    }

    public void setTabTextBgId(int resId) {
        this.mTabTextBgId = resId;
        notifyDataSetChanged();
    }

    /**
     * 单位px
     */
    public void setTabPadding(int padding) {
        this.mTabPadding = padding;
    }

    /**
     * 字体大小，单位:sp
     */
    public void setTabTextSize(int size) {
        mTabTextSize = size;
        notifyDataSetChanged();
    }

    public void setTabTextColor(ColorStateList color) {
        if (color != null) {
            mTabTextColor = color;
            notifyDataSetChanged();
        }
    }

    public void setImageResource(int res) {
        mImageDrawableId = res;
        notifyDataSetChanged();
    }

    public void setRightIconPading(int padding) {
        this.mRightIconPading = padding;
        notifyDataSetChanged();
    }

    public void setRightDrawableResId(int resid) {
        this.mRightDrawableResId = resid;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so removeEntity changes that same list. A null or empty list
     * builds no new adapter.
     */
    public void setTabEntitys(List<ChooseEntity> tabStrs) {
        this.mTabEntitys = tabStrs;
        createInnerAdapter();
        if (mInnerAdapter != null) {
            setAdapter(mInnerAdapter);
            notifyDataSetChanged();
        }
        setViewResource();
    }

    private void createInnerAdapter() {
        if (mTabEntitys == null || mTabEntitys.size() == 0) {
            return;
        }
        this.mInnerAdapter = new HorizontalViewAdapter() {
            @Override
            public View getView(int position) {
                // An out-of-range position gives null, and the parent's rebuild adds nothing for
                // it.
                if (position < 0 || position >= mTabEntitys.size()) {
                    return null;
                }
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(mTabEntitys.get(position).getName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);
                tv.setTextColor(mTabTextColor);
                tv.setBackgroundResource(mTabTextBgId);
                // Every tab has a fixed height of 30dp.
                tv.setHeight(ScreenUtils.dpToPxInt(getContext(), 30));
                tv.setPadding(mTabPadding, 0, mTabPadding, 0);
                tv.setFocusable(true);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                // A right drawable, if set, wins and also gets the padding; otherwise
                // mImageDrawableId is shown, and with both 0 there is no icon.
                if (mRightDrawableResId != 0) {
                    Drawable rightIconDrawable = getResources().getDrawable(mRightDrawableResId);
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIconDrawable,
                            null);
                    tv.setCompoundDrawablePadding(mRightIconPading);
                } else if (mImageDrawableId != 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(mImageDrawableId), null);
                }
                return tv;
            }

            @Override
            public int getTabsCount() {
                return mTabEntitys.size();
            }
        };
    }

    public List<ChooseEntity> getTabsEntitys() {
        return this.mTabEntitys;
    }

    /**
     * 此函数最后有空格
     */
    public void setText(int idx, String str) {
        // Only the displayed tab text changes. The entity's name stays as it was, so getText still
        // returns the old name and the next rebuild shows it again.
        View v = mTabViews != null && idx >= 0 && idx < mTabViews.length ? mTabViews[idx] : null;
        if (v instanceof TextView) {
            ((TextView) v).setText(str + " ");
        }
        invalidate();
    }

    /**
     * Returns an empty string when there are no entities or the index is out of range.
     */
    public String getText(int idx) {
        return mTabEntitys != null && idx >= 0 && idx < mTabEntitys.size() ? mTabEntitys
                .get(idx).getName() : "";
    }

    public ChooseEntity getEntity(int idx) {
        return mTabEntitys != null && idx >= 0 && idx < mTabEntitys.size() ? mTabEntitys.get(idx)
                : null;
    }

    public void removeEntity(int idx) {
        if (mTabEntitys != null && idx >= 0 && idx < mTabEntitys.size()) {
            // Removes the entry from the shared list and rebuilds, so every later tab's index
            // drops by one.
            mTabEntitys.remove(idx);
            notifyDataSetChanged();
        }
    }

    public void setViewResource() {
        if (mTabEntitys == null || mTabEntitys.size() == 0) {
            return;
        }
        for (int i = 0; i < mTabEntitys.size(); i++) {
            View v = mInnerAdapter.getView(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTextColor(mTabTextColor);
                tv.setBackgroundResource(mTabTextBgId);
                tv.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, getResources().getDrawable(mImageDrawableId),
                        null);
            }
        }
    }

}
