/*
 * An abstract full-screen popup that serves as the base for car-filter condition windows. It shows
 * how many cars match the current filter, reporting that count through observer callbacks. A
 * subclass calls initView once the inherited mLayout is inflated, then initListener, and must
 * supply onClick and fillUi. loadConditionData requests the filter options and calls fillUi on
 * success. On failure it sets the error layout to type 1, if a subclass assigned one.
 * onCarFiltering shows the filtering text and a progress bar, and onCarFilterChangedData replaces
 * them with the match count or a no-data message.
 */
package com.calbedor.main.car.view.selectwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.observer.CarFilterObserver;
import com.calbedor.main.car.servant.SearchCarOptionsServant;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * 
 * @Description: 选车条件基类
 */
public abstract class BaseCarFilterPopupWindow extends CarSelectWindow implements CarFilterObserver, View.OnClickListener {

	protected View carCountLayout;
	protected TextView carCount;
	protected ProgressBar progressBar;
	protected Context mContext;
	/**
	 * Text shown while a filter request runs, read once here so that onCarFiltering does not look
	 * it up each time.
	 */
	private String filtering;

	protected boolean isFinalSelected;
	protected AHErrorLayout mErrorLayout;

	protected OnCarChooseConditionListener carFilterListener;

	public void setOnCarFilterListener(OnCarChooseConditionListener carFilterListener) {
		this.carFilterListener = carFilterListener;
	}

	public BaseCarFilterPopupWindow(final Context context) {
		super(context);

		filtering = context.getString(R.string.car_filtering);
		isFinalSelected = false;

		mContext = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setOutsideTouchable(false);
		setAnimationStyle(R.style.PopupAnimation);
		// Applies the size, touch and animation settings made above to the popup.
		update();
	}

	/**
	 * 初始化view
	 */
	protected void initView() {
		// Any of these can be null when the layout lacks the id; the callbacks below check
		// carCount and progressBar before using them.
		carCountLayout = mLayout.findViewById(R.id.car_filter_totalcount_layout);
		progressBar = (ProgressBar)mLayout.findViewById(R.id.car_filter_progressBar);
		carCount = (TextView) mLayout.findViewById(R.id.car_filter_totalcount);
	}
	/**
	 * 初始化listener
	 */
	protected void initListener() {
		if (carCountLayout != null) {
			// Clicks go to this object's onClick, which the subclass has to provide because this
			// class declares the interface without implementing it.
			carCountLayout.setOnClickListener(this);
		}
	}

	/**
	 * 加载选车条件UI
	 */
	public void loadConditionData() {
		SearchCarOptionsServant searchCarOptionsServant = new SearchCarOptionsServant();
		searchCarOptionsServant.getSearchCarOptionsData(new ResponseListener<String>() {

			@Override
			public void onReceiveData(String data, EDataFrom fromCache, Object tag) {

				// The received string is not used here; fillUi is expected to read the options
				// itself.
				fillUi();
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				if (mErrorLayout != null) {
					mErrorLayout.setErrorType(1);
				}
			}
		});
	}

	/**
	 * 更新界面
	 */
	protected abstract void fillUi();

	@Override
	public void onCarFilterChangedData(boolean isConditionRestoreBtn, FilterCarResultEntity filterCarResultEntity) {
		if (carCount != null) {
			// The count is only shown and the result row only enabled when the return code is 0
			// and at least one series matched. For example, a seriesCount of 0 shows the no-data
			// text and disables the row so it ignores taps.
			if (null != filterCarResultEntity && filterCarResultEntity.getReturncode() == 0 && filterCarResultEntity.getSeriesCount() > 0) {
				carCount.setText(mContext.getString(R.string.car_filter_count, filterCarResultEntity.getSeriesCount()));
				carCount.setEnabled(true);
				carCountLayout.setEnabled(true);
			} else {
				carCount.setText(mContext.getString(R.string.car_filter_no_data));
				carCount.setEnabled(false);
				carCountLayout.setEnabled(false);
			}

			// Hides the progress bar that onCarFiltering showed; this only happens when carCount
			// exists.
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCarFiltering() {
		if (carCount != null) {
			carCount.setText(filtering);
			// Removes any drawables around the count text while filtering; the result callback
			// does not put them back.
			carCount.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, null, null);
			if (progressBar != null){
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
