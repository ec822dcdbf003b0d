/*
 * A list row built in code, with an optional logo at the left, a text label, and a radio mark at
 * the right. It implements Checkable so a ListView in choice mode can drive its selected look.
 * init builds and positions the three children, and setText and setImageURL fill a row. setChecked
 * keeps mChecked, the radio button and the text colour in step.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;

/**
 * 在售的品牌列表左侧抽屉中用到
 */
public class SaleBrandsItemView extends RelativeLayout implements Checkable {
	
	private Context mContext;
	/**
	 * 选择标志
	 */
	private RadioButton mRadioButton;
	/**
	 * 知名品牌图标
	 */
	private RemoteImageView img;
	/**
	 * 展示的文字
	 */
	private TextView mTextView;
	/**
	 * 当前Item是否处于选中状态
	 */
	private boolean mChecked = false;

	public SaleBrandsItemView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * 初始化各控件
	 * @param context
	 */
	private void init(Context context) {
		mContext = context;
		img = new RemoteImageView(context);
		mRadioButton = new RadioButton(context);
		mTextView = new TextView(context);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTextView.setMinimumHeight(ScreenUtils.dpToPxInt(context, 34));
		img.setDefaultImage(R.drawable.default_logo_small);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setVisibility(View.GONE);
		// The fixed id lets paramsTxt place the text RIGHT_OF the logo by id 1022.
		img.setId(1022);
		mRadioButton.setButtonDrawable(R.drawable.forms_icon_select_selector);
		mRadioButton.setId(1023);
		// The radio button neither takes focus nor handles clicks, so taps reach the list row and
		// its state changes only through setChecked.
		mRadioButton.setFocusable(false);
		mRadioButton.setClickable(false);

		RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(
				ScreenUtils.dpToPxInt(context, 44),
				ScreenUtils.dpToPxInt(context, 44));
		RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams paramsTxt = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsImg.rightMargin = ScreenUtils.dpToPxInt(mContext, 5);
		paramsImg.addRule(CENTER_VERTICAL);
		paramsImg.addRule(ALIGN_PARENT_LEFT);
		addView(img, paramsImg);

		paramsBtn.addRule(ALIGN_PARENT_RIGHT);
		paramsBtn.addRule(CENTER_VERTICAL);
		addView(mRadioButton, paramsBtn);

		// The text has no LEFT_OF rule against the radio button, so this 35dp right margin keeps
		// long labels from running under it.
		paramsTxt.rightMargin = ScreenUtils.dpToPxInt(mContext, 35);
		paramsTxt.addRule(CENTER_VERTICAL);
		paramsTxt.addRule(RelativeLayout.RIGHT_OF, 1022);

		addView(mTextView, paramsTxt);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		setLayoutParams(param);
		setPadding(ScreenUtils.dpToPxInt(context, 10),
				ScreenUtils.dpToPxInt(context, 5),
				ScreenUtils.dpToPxInt(context, 20),
				ScreenUtils.dpToPxInt(context, 5));
		setGravity(Gravity.CENTER_VERTICAL);
		// mRadioButton starts unchecked, so this sets the unchecked text colour; setChecked(false)
		// on a fresh row would do nothing because mChecked already equals false.
		setChangeModeForBg(context);
	}

	/**
	 * Picks the text colour from the radio button's state and resets the background, so it can be
	 * called again after a skin change to recolour the row.
	 */
	public void setChangeModeForBg(Context context) {
		if (mRadioButton.isChecked()) {
			mTextView.setTextColor(ResUtil.getColor(context, "ahlib_textcolor02"));
		} else {
			mTextView.setTextColor(ResUtil.getColorStateList(context, "ahlib_drawer_txt"));
		}
		setBackgroundColor(ResUtil.getColor(context, "ahlib_bgcolor01"));
	}
	/**
	 * 给TextView设置文字
	 * @param txt
	 */
	public void setText(String txt) {
		mTextView.setText(txt);
	}
	/**
	 * 设置知名品牌图标
	 * @param imgUrl
	 */
	public void setImageURL(String imgUrl) {
		if (imgUrl != null && imgUrl.equals("")) {
			img.setVisibility(View.GONE);
		} else if (imgUrl == null) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
			img.setImageUrl(imgUrl);
		}
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}
	/**
	 * 选中状态变化时，调用此函数改变当前状态
	 */
	@Override
	public void setChecked(boolean checked) {
		// Skips work when the state is unchanged, so repeated calls during list redraws don't
		// reset the colours.
		if (mChecked != checked) {
			mChecked = checked;
			mRadioButton.setChecked(checked);
			if (checked) {
				mTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
			} else {
				mTextView.setTextColor(ResUtil.getColorStateList(mContext, "ahlib_drawer_txt"));
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

}
