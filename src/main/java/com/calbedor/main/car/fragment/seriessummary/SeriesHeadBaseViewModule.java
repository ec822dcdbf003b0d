/*
 * Base for the header at the top of the series list. It puts a subclass-supplied content view into
 * the header container, and it rebuilds the row of small top-right entry icons from the operate
 * entity whenever the head is updated. Each icon carries its data bean as a view tag, and its
 * click either opens the bean's scheme URL or, in the VR subclass, calls clickVR. The shown type
 * ids are joined and recorded as a show event. A three-second countdown lets subclasses remove a
 * temporary label, and onPause cancels it.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.common.util.ARUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表头部
 */
public abstract class SeriesHeadBaseViewModule extends AbsSeriesFunctionModule {
	/**
	 * Container that receives whatever getContentView returns; it is emptied on every initHeadView
	 * call.
	 */
	private LinearLayout mHeadContentView;
	/**
	 * Row that holds the top-right entry icons; it is rebuilt from scratch on every updateHeadView
	 * call.
	 */
	private LinearLayout function_ll;

	/**
	 * Public state that subclasses set: isShowNewCar stops the new-car label from being shown
	 * twice, and salestate holds the series sale state.
	 */
	public boolean isShowNewCar;
	public int salestate;

	public SeriesHeadBaseViewModule(Context context, View rootView, IOnGetParamsListener paramsListener) {
		super(context, paramsListener);
		mHeadContentView = (LinearLayout) rootView.findViewById(R.id.layout_container);
		function_ll = (LinearLayout) rootView.findViewById(R.id.function_ll);
	}

	@Override
	public void initHeadView() {
		// Clearing the container first means that calling init again replaces the content instead
		// of stacking a second copy.
		mHeadContentView.removeAllViews();
		mHeadContentView.addView(getContentView());
	}

	public abstract View getContentView();

	@Override
	public void updateHeadView() {
		// The row is cleared before the null checks, so missing data at any level leaves an empty
		// row rather than stale icons.
		function_ll.removeAllViews();
		SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
		if (seriesSummaryEntity == null) {
			return;
		}
		SeriesOperateEntity seriesOperateEntity = seriesSummaryEntity.getSeriesOperateEntity();
		if (seriesOperateEntity == null) {
			return;
		}
		SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = seriesOperateEntity.getSummaryhyperlink();
		if (summaryhyperlink == null) {
			return;
		}
		SeriesOperateEntity.SummaryhyperlinkBean.EdgeHyperlinkBean edgehyperlinkBean = summaryhyperlink.getEdgehyperlink();
		if (edgehyperlinkBean == null) {
			return;
		}
		List<CommonBean> toprightListData = edgehyperlinkBean.getToprightlist();
		if (CollectionUtils.isEmpty(toprightListData)) {
			return;
		}
		// Collects the type ids of the icons actually added, for the show event. Entries are
		// Strings here, but the VR marker below adds an Integer.
		List<Object> toprightTypeIdList = new ArrayList<>();
		for (int i = 0; i < toprightListData.size(); i++) {
			CommonBean commonBean = toprightListData.get(i);
			// AR entries are dropped whenever ARUtil says AR should not be shown, so they get
			// neither an icon nor an id in the list.
			if (commonBean.getType() == TYPE_CAR_SERIES_PAGE_COVER_AR && !ARUtil.isShowAR()) {
				continue;
			}
			// Each icon is fixed at 55 by 22 dp, with an 8 dp top margin.
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 55), ScreenUtils.dpToPxInt(mContext, 22));
			imageLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 8);
			final AHPictureView imageView = new AHPictureView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(imageLayoutParams);

			switch (commonBean.getType()) {
				case TYPE_CAR_SERIES_PAGE_COVER_PIC:
					// Keeps the picture icon so updateImageView can later change its image; when
					// several picture entries exist, the last one wins.
					mImageView = imageView;
					break;
				case TYPE_CAR_SERIES_PAGE_COVER_SMALLVIDEO:
					PVSeriesOverViewUtils.recordTopImageShowPV(mParamsListener.getSeriesId(), commonBean.getTypeid());
					break;
				default:
					break;
			}

			// In the VR subclass the picture entry shows a built-in VR icon, and its bean's typeid
			// is rewritten to TYPEID_CAR_SERIES_PAGE_COVER_VR, so both the id list and later click
			// events report 2.
			if (commonBean.getType() == TYPE_CAR_SERIES_PAGE_COVER_PIC && this instanceof SeriesHeadVRViewModule) {
				imageView.setPictureResource(R.drawable.icon_vr_exterior);
				commonBean.setTypeid(TYPEID_CAR_SERIES_PAGE_COVER_VR);
			} else {
				imageView.setPictureUrl(commonBean.getIcon());
			}

			toprightTypeIdList.add("" + commonBean.getTypeid());
			// The bean rides on the view as a tag, so the click handler reads the data bound to
			// the view that was tapped.
			imageView.setTag(R.id.function_ll, commonBean);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view.getTag(R.id.function_ll) == null) {
						return;
					}
					CommonBean commonBean = (CommonBean) view.getTag(R.id.function_ll);
					if (commonBean == null) {
						return;
					}
					PVSeriesOverViewUtils.recordTopImageClickPV(mParamsListener.getSeriesId(), commonBean.getTypeid());
					// This repeats the bind-time check, so picture icons in the VR subclass run
					// clickVR instead of opening a scheme URL.
					if (commonBean.getType() == TYPE_CAR_SERIES_PAGE_COVER_PIC && SeriesHeadBaseViewModule.this instanceof SeriesHeadVRViewModule) {
						clickVR();
						return;
					}
					SchemaInvokeUtil.invokeNativeScheme(mContext, commonBean.getUrl());
				}
			});
			function_ll.addView(imageView);

		}

		// Any exception here, including one from a null base info or VR material in the getter
		// chain, is printed, and the show event is not recorded.
		try {
			// When the VR material's showtype equals 2, id 7 is appended; for example, a VR head
			// with a picture entry and a small video entry of typeid 4 gives "2,4,7".
			if (seriesSummaryEntity.getSeriesBaseInfo().getVrmaterial().getShowtype() == TYPEID_CAR_SERIES_PAGE_COVER_VR) {
				toprightTypeIdList.add(Integer.valueOf(TYPEID_CAR_SERIES_PAGE_COVER_SUPERCAR));
			} else if (seriesSummaryEntity.getSeriesBaseInfo().getVrmaterial().getShowtype() == TYPEID_CAR_SERIES_PAGE_COVER_VR && !toprightTypeIdList.contains(TYPEID_CAR_SERIES_PAGE_COVER_VR)) {
				toprightTypeIdList.add(Integer.valueOf(TYPEID_CAR_SERIES_PAGE_COVER_VR));
			}
			String typeIdsStr = TextUtils.join(",", toprightTypeIdList);
			PVSeriesOverViewUtils.recordTopBarShowPV(mParamsListener.getSeriesId(), typeIdsStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public abstract void clickVR();

	private AHPictureView mImageView;
	/**
	 * TYPE_ values are compared with a bean's getType, while TYPEID_ values are compared with or
	 * written to its typeid and the VR showtype.
	 */
	public static final int TYPE_CAR_SERIES_PAGE_COVER_PIC = 1;
	public static final int TYPE_CAR_SERIES_PAGE_COVER_VIDEO = 2;
	public static final int TYPE_CAR_SERIES_PAGE_COVER_AR = 3;
	public static final int TYPE_CAR_SERIES_PAGE_COVER_SMALLVIDEO = 4;
	public static final int TYPE_CAR_SERIES_PAGE_COVER_INSTRUCTION = 5;

	public static final int TYPEID_CAR_SERIES_PAGE_COVER_PIC = 1;
	public static final int TYPEID_CAR_SERIES_PAGE_COVER_VR = 2;
	public static final int TYPEID_CAR_SERIES_PAGE_COVER_SUPERCAR = 7;

	/**
	 * Does nothing until updateHeadView has bound a picture-type icon.
	 */
	public void updateImageView(int resid) {
		if (mImageView != null) {
			mImageView.setPictureResource(resid);
		}
	}

	@Override
	public void onPause() {
		cancelTimer();
		removeNewLabelView();
	}

	/** 倒计时 **/
	public void startTimer() {
		// Runs for 3000 ms with a 1000 ms tick; only onFinish acts, removing the label through the
		// subclass.
		mCodeTimer = new CodeTimerCount(3000, 1000);
		mCodeTimer.start();
	}

	public abstract void removeNewLabelView();

	private CodeTimerCount mCodeTimer;

	/**
	 * Setting the field to null after cancelling lets later checks treat the timer as gone.
	 */
	private void cancelTimer() {
		if (mCodeTimer != null) {
			mCodeTimer.cancel();
			mCodeTimer = null;
		}
	}

	class CodeTimerCount extends CountDownTimer {

		public CodeTimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			removeNewLabelView();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}
}
