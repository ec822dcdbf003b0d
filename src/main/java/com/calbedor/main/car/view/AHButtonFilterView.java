/*
 * Horizontally scrolling strip of radio-button tabs with a one-pixel divider below. init builds a
 * vertical container holding the divider. The RadioGroup is inserted above the divider the first
 * time setTabContent runs, and each call rebuilds one button per string. Check changes pass
 * through an internal listener to the one set by setTabCheckedListener, with checkedId equal to
 * the tab index. Colors come from skin resources and are re-applied to container, divider and
 * buttons when the skin changes.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;

public class AHButtonFilterView extends HorizontalScrollView implements ISkinUIObserver{

    private LinearLayout mTabsContainer;
    private RadioGroup mRadioGroup;
    private RadioGroup.OnCheckedChangeListener mOnCheckedListener;
    /**
     * Field initializers run after the superclass constructor, so getContext is already usable.
     * 43dp becomes the RadioGroup height and 12dp each tab's side padding.
     */
    private int tabItemHeight = ScreenUtils.dpToPxInt(getContext(), 43);
    private int tabPadding = ScreenUtils.dpToPxInt(getContext(), 12);
    private float tabTextSize = 14;
    private TextView bottomView;
    private ColorStateList tabTextColor = null;
    /**
     * Starts empty, so rebuilding before any content is set creates no tabs.
     */
    private String[] mContentData = {};
    private int mDefaultCheck;
    /**
     * Only assigned here, so every tab is built enabled; setViewEnabled changes single tabs
     * afterwards.
     */
    private boolean mCheckEnable = true;

    /**
     * The group is registered once with this forwarder, so a listener set later through
     * setTabCheckedListener works without re-registering. While no listener is set, the event is
     * dropped.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(mOnCheckedListener != null){
                mOnCheckedListener.onCheckedChanged(group, checkedId);
            }
        }
    };

    public AHButtonFilterView(Context context) {
        this(context, null);
    }

    public AHButtonFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHButtonFilterView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.VERTICAL);
        mTabsContainer.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTabsContainer.setLayoutParams(params);

        mRadioGroup = new RadioGroup(context);
        mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        mRadioGroup.setGravity(Gravity.CENTER_VERTICAL);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

        FrameLayout.LayoutParams groupParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, tabItemHeight);
        mRadioGroup.setLayoutParams(groupParams);

        bottomView = new TextView(context);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        bottomView.setLayoutParams(bottomParams);
        // Only the divider is added now. The RadioGroup joins later at index 0, which keeps it
        // above the divider.
        mTabsContainer.addView(bottomView);
        addView(mTabsContainer);

        // A state list, so each button's text color follows that button's state.
        tabTextColor = ResUtil.getColorStateList(context, "ahlib_bar");

        changedSkin();
    }

    private void notifyDataSetChanged() {
        mRadioGroup.removeAllViews();
        // The parent is null only before the first call, so the group is added once and later
        // calls just refill it.
        if (mRadioGroup.getParent() == null) {
            mTabsContainer.addView(mRadioGroup, 0);
        }
        for (int i = 0; i < mContentData.length; i++) {
            View itemView = initItemView(i, mContentData[i]);
            mRadioGroup.addView(itemView);
        }
    }

    private View initItemView(int i, String value) {
        RadioButton rbView = new RadioButton(getContext());
        // The id is the array index, so checkedId in the listener is the tab position; the third
        // string gets id 2.
        rbView.setId(i);
        rbView.setGravity(Gravity.CENTER);

        rbView.setButtonDrawable(android.R.color.transparent);
        rbView.setSingleLine();
        rbView.setFocusable(true);
        rbView.setEnabled(mCheckEnable);

        rbView.setText(value);
        rbView.setTextColor(tabTextColor);

        rbView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        rbView.setPadding(tabPadding, 0, tabPadding, 0);
        rbView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // mDefaultCheck is read only while building, so setCheckPosition must come before
        // setTabContent to take effect.
        if(i == mDefaultCheck){
            rbView.setChecked(true);
        }
        return rbView;
    }

    /**
     * 设置tab 可见性
     * @param index
     * @param visable
     */
    public void setVisable(int index,int visable){
        // index must be below the number of built tabs; otherwise getChildAt returns null and the
        // call throws.
        View child = mRadioGroup.getChildAt(index);
        child.setVisibility(visable);
    }

    /**
     * 设置背景色
     * @param color
     */
    public void setBackgroundColor(int color){
        // Colors the inner container rather than this view, and the next changedSkin overwrites it
        // with the skin color.
        mTabsContainer.setBackgroundColor(color);
    }

    /**
     * tab 默认选中状态
     * @param check
     */
    public void setCheckPosition(int check){
        mDefaultCheck = check;
    }
    public void setTabContent(String[] mContent) {
        mContentData = mContent;
        // Fewer than five tabs get 16dp side padding instead of 12dp. The value is never reset, so
        // a later call with five or more tabs keeps 16dp.
        if (mContent.length < 5) {
            tabPadding = ScreenUtils.dpToPxInt(getContext(), 16);
        }
        notifyDataSetChanged();
    }

    public void setTabGravity(int gravity) {
        mTabsContainer.setGravity(gravity);
    }

    public void setViewEnabled(int index,boolean enable){
        View child = mRadioGroup.getChildAt(index);
        child.setEnabled(enable);
    }

    public void setTabCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        mOnCheckedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stops the parent from intercepting, so an enclosing scrolling or paging view does not
        // take the horizontal drag from the strip.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 全局切换皮肤
     */
    public void changedSkin() {
        mTabsContainer.setBackgroundColor(ResUtil.getColor(getContext(),"ahlib_bgcolor35"));
        bottomView.setBackgroundColor(ResUtil.getColor(getContext(),"ahlib_bgcolor33"));
        // Text color is re-applied from the list loaded in init; that list is not reloaded here.
        for(int i =0;i<mRadioGroup.getChildCount();i++){
            if(mRadioGroup.getChildAt(i) instanceof RadioButton){
                RadioButton rb = (RadioButton) mRadioGroup.getChildAt(i);
                rb.setTextColor(tabTextColor);
            }
        }
    }

    @Override
    public void onSkinChanged() {
        changedSkin();
    }
}
