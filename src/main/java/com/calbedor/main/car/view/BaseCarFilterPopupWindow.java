/*
 * Base for a full-screen car filter popup: subclasses supply the root layout id, the content view
 * id and fillUi, and the constructor inflates the layout and sets up the window. Subclasses call
 * initView and then initListener to bind the optional count row, progress bar and restore button.
 * loadConditionData fetches the search options and hands off to fillUi. As a CarFilterObserver,
 * the window moves between a filtering state, where onCarFiltering shows the progress bar, and a
 * result state, where onCarFilterChangedData shows a count or no-data text. Every view update is
 * skipped when the matching view was not found.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.IF.OnCarFilterActionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.observer.CarFilterObserver;
import com.calbedor.main.car.servant.SearchCarOptionsServant;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public abstract class BaseCarFilterPopupWindow extends AHCompatPopupWindow
		implements CarFilterObserver, OnClickListener {

	protected View mLayout;
	private View mCententLayout;
	private LayoutInflater mInflater;
	protected Context mContext;
	/**
	 * Reset to false by showAsDropDown each time the window is shown as a drop-down.
	 */
	protected boolean isclosing = false;
	protected AHErrorLayout mErrorLayout;

	private Drawable drawable;

	protected ProgressBar progressBar;
	protected TextView carCount;
	protected View carCountLayout;
	protected TextView btnRestore;
	protected Animation restoreAnimationOut;
	protected Animation restoreAnimationIn;
	/**
	 * Text shown in the count view while a filter runs, read once from resources in the
	 * constructor.
	 */
	private String filtering;
	protected boolean isFinalSelected;

	public BaseCarFilterPopupWindow(Context context) {
		super(context);
		filtering = context.getString(R.string.car_filtering);
		isFinalSelected = false;

		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's layout params are not applied; the popup's
		// size comes from setWidth and setHeight below.
		mLayout = mInflater.inflate(getRootLayoutId(), null);
		// Both abstract id getters run during superclass construction, before any subclass field
		// initialisers, so implementations must return values that do not depend on subclass
		// fields.
		mCententLayout = mLayout.findViewById(getContentViewId());
		drawable = mContext.getResources().getDrawable(
				R.drawable.icon_arrow_right);
		this.setContentView(mLayout);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(R.style.PopupAnimation);
		// Pushes the settings above to the popup.
		update();

		restoreAnimationOut = AnimationUtils.loadAnimation(mContext,
				R.anim.label_tip_out);
		restoreAnimationIn = AnimationUtils.loadAnimation(mContext,
				R.anim.label_tip_in);

	}

	protected abstract int getContentViewId();

	protected abstract int getRootLayoutId();

	protected OnCarChooseConditionListener carFilterListener;

	public void setOnCarFilterListener(
			OnCarChooseConditionListener carFilterListener) {
		this.carFilterListener = carFilterListener;
	}

	/** Told when the filter finishes, is cancelled or cleared, and when the window closes. */
	protected OnCarFilterActionListener carFilterActionListener;

	/**
	 * Besides the condition listener, this overload also stores the action listener.
	 */
	public void setOnCarFilterListener(OnCarChooseConditionListener carFilterListener,
			OnCarFilterActionListener actionListener) {
		setOnCarFilterListener(carFilterListener);
		this.carFilterActionListener = actionListener;
	}

	/**
	 * The constructor does not call this. Until a subclass calls it, the fields stay null,
	 * initListener registers nothing and the observer callbacks change no views.
	 */
	protected void initView() {
		carCountLayout = mLayout.findViewById(R.id.car_filter_totalcount_layout);
		progressBar = (ProgressBar) mLayout
				.findViewById(R.id.car_filter_progressBar);
		carCount = (TextView) mLayout.findViewById(R.id.car_filter_totalcount);
		btnRestore = (TextView) mLayout
				.findViewById(R.id.car_filter_btnRestore);
	}

	protected void initListener() {
		if (carCountLayout != null) {
			carCountLayout.setOnClickListener(this);
		}
		if (btnRestore != null) {
			btnRestore.setOnClickListener(this);
		}
	}

	/**
	 * Each call creates a new servant. On success the subclass rebuilds its UI through fillUi. On
	 * failure the error layout, if one is set, is given error type 1.
	 */
	public void loadConditionData() {
		SearchCarOptionsServant servant = new SearchCarOptionsServant();
		servant.getSearchCarOptionsData(new ResponseListener<String>() {

			@Override
			public void onReceiveData(String data, EDataFrom dataFrom,
					Object object) {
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

	protected abstract void fillUi();

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		isclosing = false;
	}

	protected void setRestoreButtonVisibility(boolean isShowRestoreBtn) {
		if (btnRestore != null) {
			if (isShowRestoreBtn) {
				// Only a real change in visibility starts an animation, so repeated calls with the
				// same flag do not replay it.
				if (btnRestore.getVisibility() == View.GONE) {
					btnRestore.setAnimation(restoreAnimationIn);
					btnRestore.setVisibility(View.VISIBLE);
				}
			} else {
				if (btnRestore.getVisibility() == View.VISIBLE) {
					btnRestore.setAnimation(restoreAnimationOut);
					btnRestore.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onCarFilterChangedData(boolean isConditionRestoreBtn,
			FilterCarResultEntity resultEntity) {
		if (carCount != null) {
			// For example, returncode 0 with seriesCount 12 shows the count text for 12 with the
			// arrow and makes the row clickable. seriesCount 0, any nonzero returncode or a null
			// entity shows the no-data text and disables the row.
			if (null != resultEntity
					&& resultEntity.getReturncode() == 0
					&& resultEntity.getSeriesCount() > 0) {
				carCount.setText(mContext.getString(
						R.string.car_filter_count,
						resultEntity.getSeriesCount()));
				carCount.setEnabled(true);
				carCount.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
						drawable, null);
				carCountLayout.setEnabled(true);
			} else {
				carCount.setText(mContext.getString(R.string.car_filter_no_data));
				carCount.setEnabled(false);
				carCountLayout.setEnabled(false);
			}
			// The progress bar is hidden for both results, which ends the state that
			// onCarFiltering began.
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}

			setRestoreButtonVisibility(isConditionRestoreBtn);
		}

	}

	@Override
	public void onCarFiltering() {
		if (carCount != null) {
			carCount.setText(filtering);
			// Removes the trailing arrow until onCarFilterChangedData puts it back for a positive
			// count.
			carCount.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
					null, null);
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

}
