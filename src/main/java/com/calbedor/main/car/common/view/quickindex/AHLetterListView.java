/*
 * A vertical letter index bar that divides its height evenly among the strings in py and draws
 * each one centred in its slot. Touches are mapped to a slot index, which is reported to the
 * listener and highlighted until the finger lifts. Size changes are reported as shorter or longer
 * than before.
 */
package com.calbedor.main.car.common.view.quickindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.commonlib.tools.ScreenUtils;

import java.util.ArrayList;

/**
 * 右侧快速检索侧边栏
 */

public class AHLetterListView extends View {
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	ILetterIndexHeightChangedListener letterIndexHeightChangedListener;
	ArrayList<String> py = null;
	/**
	 * Index of the highlighted entry; -1 means no entry is highlighted.
	 */
	int choose = -1;
	Paint paint = new Paint();
	/**
	 * This is true while a finger is down; it draws a translucent backdrop and white letters.
	 */
	boolean showBkg = false;
	private Context mContext;

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterShow(String s);
	}

	/**
	 * 用来监听右侧快速检索侧边栏高度变化的接口
	 * 
	 * @Title: ILetterIndexHeightChangedListener
	 */
	public interface ILetterIndexHeightChangedListener {
		public void shorterThenOld();

		public void longerThenOld();
	}

	public AHLetterListView(Context context) {
		super(context);
		mContext = context;
	}

	public AHLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public AHLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public ArrayList<String> getPy() {
		return py;
	}

	public void setPy(ArrayList<String> py) {
		this.py = py;
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (letterIndexHeightChangedListener != null) {
			// Any height that is not smaller, including an unchanged one, is reported as
			// longerThenOld.
			if (h < oldh) {
				letterIndexHeightChangedListener.shorterThenOld();
			} else {
				letterIndexHeightChangedListener.longerThenOld();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		if (py == null || py.size() == 0) {
			return;
		}
		int height = getHeight();
		int width = getWidth();
		// Each entry gets an equal slot of the height. For example, 520px with 26 entries gives
		// 20px slots, and integer division drops any remainder at the bottom.
		int singleHeight = height / py.size();

		for (int i = 0; i < py.size(); i++) {
			paint.setTextSize(ScreenUtils.dpToPxInt(mContext, 12));
			if (showBkg) {
				paint.setColor(Color.WHITE);// 手势移动字母列表，颜色改变
			} else {
				paint.setColor(Color.GRAY);// 手指抬起
			}
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

			float xPos = width / 2 - paint.measureText(py.get(i)) / 2;
			// The text baseline sits at the bottom of slot i, so entry 0 is drawn at y=20 with
			// 20px slots.
			float yPos = singleHeight * i + singleHeight;

			canvas.drawText(py.get(i), xPos, yPos, paint);
			// The paint is reset after each entry so that the highlight colour and fake bold do
			// not carry over to the next one.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;// 接口
		boolean consume = false;
		if (py != null) {
			// The touch y maps to a slot index. For example, y=105 on 520px with 26 entries gives
			// 5.25, which is cut to 5.
			final int c = (int) ((y / getHeight()) * py.size());// 当前字母
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				showBkg = true;
				// The listener and the highlight are updated only when the slot changes and a
				// listener is set; without a listener, touches only toggle the backdrop.
				if (oldChoose != c && listener != null) {
					if (c < py.size()) {
						listener.onTouchingLetterShow(py.get(c));
						choose = c;
						invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				showBkg = false;
				choose = -1;
				invalidate();
				break;

			case MotionEvent.ACTION_MOVE:
				if (oldChoose != c && listener != null) {
					// A move can go above or below the bar, giving a negative index or one past
					// the end, so both bounds are checked.
					if (c < py.size() && c >= 0) {
						listener.onTouchingLetterShow(py.get(c));
						choose = c;
						invalidate();
					}
				}
				break;
			default:
				break;
			}
			// Every touch is consumed once py is set, even when no letter is hit, so touches do
			// not reach views behind the bar.
			consume = true;// 点击索引，事件将被消耗，消息不会响应到其他地方
		}
		return consume;
	}

	@Override
	public boolean onTouchEvent(MotionEvent even) {
		return super.onTouchEvent(even);
	}

	/**
	 * @param onTouchingLetterChangedListener
	 *            the onTouchingLetterChangedListener to set
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public void setLetterIndexHeightChangedListener(
			ILetterIndexHeightChangedListener listener) {
		this.letterIndexHeightChangedListener = listener;
	}
}
