/*
 * RecyclerView that refuses any touch gesture whose first press lands on empty space between or
 * beside items, leaving that gesture to other views. It also writes a debug log line when it is
 * detached from its window.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calbedor.main.car.util.LogUtil;

public class BaseHRecyclerView extends RecyclerView {

    public BaseHRecyclerView(Context context) {
        super(context);
    }

    public BaseHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下位置没有子View（空白处）时不处理事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN && findChildViewUnder(ev.getX(), ev.getY()) == null) {
            // Returning false for ACTION_DOWN means this view gets none of the rest of that
            // gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("hyp","onDetachedFromWindow----1");
    }
}
