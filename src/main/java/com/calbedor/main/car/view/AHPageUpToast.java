/*
 * Builds a Toast whose view is a full-width LinearLayout holding one centred TextView, 40 dp high,
 * with 40 dp side margins and a 90 dp top margin. The toast is pinned to the top of the screen and
 * stretched horizontally. Null or empty text falls back to a fixed default message, both at
 * construction and in setText.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;

public class AHPageUpToast extends Toast {
	
	private TextView view;
	private Context context;
	private String warnText;
	private LinearLayout ll;

	public AHPageUpToast(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * init runs first because it sets top gravity with a zero offset, which setPosition then
	 * replaces.
	 */
	public AHPageUpToast(Context context, String warText, View visableView) {
		super(context);
		this.context = context;
		this.warnText = warText;
		init();
		setPosition(visableView);
	}

	/**
	 * warnText is stored before init so that the TextView starts with it; the one-argument
	 * constructor shows the default message.
	 */
	public AHPageUpToast(Context context, String warText) {
		super(context);
		this.context = context;
		this.warnText = warText;
		init();
	}

	private void init() {
		ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(
				context, 40.0f));
		lp.setMargins(ScreenUtils.dpToPxInt(context, 40.0f), ScreenUtils.dpToPxInt(context, 90.0f),
				ScreenUtils.dpToPxInt(context, 40.0f), 0);

		view.setLayoutParams(lp);

		view.setGravity(Gravity.CENTER);
		view.setText((TextUtils.isEmpty(warnText) ? "当前网络不可用，请检查网络设置" : warnText));
		view.setBackgroundColor(context.getResources().getColor(R.color.bgcolor42));
		view.setTextColor(context.getResources().getColor(R.color.textcolor09));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		ll.addView(view);
		setView(ll);
		// FILL_HORIZONTAL stretches the toast across the screen, and TOP with a zero y offset
		// places it at the top until setPosition moves it.
		setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
	}

	/**
	 * Updates the existing TextView in place; null or an empty string brings back the default
	 * message.
	 */
	public void setText(String text) {
		warnText = text;
		view.setText((TextUtils.isEmpty(warnText) ? "当前网络不可用，请检查网络设置" : warnText));
	}

	public void setPosition(View visableView) {
		if (visableView == null) {
			setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
		} else {
			// Moves the toast down by the view's measured height, which stays 0 until that view
			// has been measured.
			setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, visableView.getMeasuredHeight());
		}
	}
}
