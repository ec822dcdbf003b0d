/*
 * A tab strip for the brand-zone pager, styled by initCfg to match the raw or extended page style,
 * that decides once per gesture whether its parent may take over the touch. On the first move
 * where both axes have moved more than one pixel from the down point, a slope above SLOPE_K lets
 * the parent intercept. A flatter drag asks the parent not to intercept, so it stays with the
 * tabs. mDisallow marks that this decision has been made until the next down or up.
 */
package com.calbedor.main.car.advert.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;

public class AdvertBrandZoneTabBar extends AHViewPagerTabBar {
	private final float SLOPE_K = 1.0f;
	private float mTouchDownY = 0;
	private float mTouchDownX = 0;
	private boolean mDisallow = false;
	public AdvertBrandZoneTabBar(Context context) {
		super(context);
	}

	public AdvertBrandZoneTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Any other style value leaves the tab bar's defaults; the extended style also sets the text
	 * size to 14 and uses a fixed indicator and focus color.
	 */
	public void initCfg(int style){
		if(style == AdvertBrandZone.PAGE_STYLE_RAW){
			this.setShouldExpand(true);
			this.setUnderlineHeight(0);
			this.setIndicatorColor(this.getContext().getResources().getColor(R.color.color_blue));
			this.setTabTextColor(this.getContext().getResources().getColorStateList(R.color.color_gray));
			this.setTabTextColorFocus(this.getContext().getResources().getColor(R.color.color_blue));
		}else if(style == AdvertBrandZone.PAGE_STYLE_EXT){
			this.setTextSize(14);
			this.setShouldExpand(true);
			this.setUnderlineHeight(0);
			this.setIndicatorColor(Color.parseColor("#2873ff"));
			this.setTabTextColor(this.getContext().getResources().getColorStateList(R.color.color_gray));
			this.setTabTextColorFocus(Color.parseColor("#2873ff"));
		}
	}
	
	// On the first move of a gesture, lets the parent intercept mostly vertical drags
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
	    switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN: {
	        	mTouchDownX = ev.getX();
	        	mTouchDownY = ev.getY();
	        	mDisallow = false;
	            break;
	        }
	        case MotionEvent.ACTION_UP:{
	        	mTouchDownY = 0;
	        	mTouchDownX = 0;
	        	mDisallow = false;
        		break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	        	// Worked example: a move 30 px down and 10 px across gives a slope of 3.0, which
	        	// is above 1, so the parent may intercept. A move 10 px down and 30 px across
	        	// gives 0.33, so the parent is asked not to intercept.
	        	float deltY = Math.abs(ev.getY()-mTouchDownY);
	        	float deltX = Math.abs(ev.getX() - mTouchDownX);
	        	// A move where either axis has changed by 1 px or less decides nothing, so the
	        	// choice waits for a clearer direction.
	        	if(deltY > 1 && deltX > 1){
	        		if(!mDisallow){
	        			mDisallow = true;
	        			if (deltY/deltX > SLOPE_K) {
	        				getParent().requestDisallowInterceptTouchEvent(false);
	        			}else{
	        				getParent().requestDisallowInterceptTouchEvent(true);
	        			}
	        		}
	        	}
				break;
	        }
	    }
		return super.dispatchTouchEvent(ev);
	}
}
