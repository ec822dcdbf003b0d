/*
 * Tab bar for the series drawer that styles itself with expanding tabs, no underline and fixed
 * colors. It also decides once per gesture whether its parent may take over the touch. On a move
 * it compares the vertical and horizontal distance from the down point: mostly vertical drags
 * leave interception to the parent, and others keep the parent from intercepting.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;

public class SeriesDrawerInternalTabBar extends AHViewPagerTabBar {
	
    public SeriesDrawerInternalTabBar(Context context) {
        super(context);
        initCfg();
    }

    public SeriesDrawerInternalTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCfg();
    }

    public SeriesDrawerInternalTabBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initCfg();
    }

    /**
     * Threshold on |dy|/|dx|; a value of 1.0 is a 45-degree drag.
     */
    private final float SLOPE_K = 1.0f;
    private float mTouchDownY = 0f;
    private float mTouchDownX = 0f;
    /**
     * Set after the first decision in a gesture, so the parent request is made only once until the
     * next down or up.
     */
    private boolean mDisallow = false;
    
    private void initCfg() {
        setShouldExpand(true);
        setUnderlineHeight(0);
        setIndicatorColor(getContext().getResources().getColor(R.color.textcolor02));
        setTabTextColor(getContext().getResources().getColorStateList(R.color.textcolor03));
        setTabTextColorFocus(getContext().getResources().getColor(R.color.textcolor02));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下坐标
                mTouchDownX = ev.getX();
                mTouchDownY = ev.getY();
                mDisallow = false;
                break;
            // Only down and up reset the state; other actions keep it until the next down.
            case MotionEvent.ACTION_UP:
                mTouchDownY = 0f;
                mTouchDownX = 0f;
                mDisallow = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 根据移动坐标和按下坐标计算斜率，如果超过某个斜率，则认为当前是上下滚动，而不是水平滚动
                float currentY = ev.getY();
                float currentX = ev.getX();

                float diffY = Math.abs(currentY - mTouchDownY);
                float diffX = Math.abs(currentX - mTouchDownX);
                // Both distances must exceed 1 pixel before deciding, which also keeps diffX above
                // zero for the division. A drag from (0,0) to (10,30) gives k = 3, above 1, so the
                // parent may intercept. A drag to (30,10) gives k ≈ 0.33, so the parent is
                // blocked.
                if(diffY > 1 && diffX> 1 &&!mDisallow) {
                    mDisallow = true;
                    final float tmpK = diffY / diffX;
                    if(tmpK > SLOPE_K) { //上下翻页
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
