/*
 * Non-VR header that shows the series logo as a clickable image 2/3 of the screen width tall,
 * opening the series picture page. When a logo exists, the image is wrapped in a RelativeLayout,
 * and about 500 ms later a label is overlaid based on sale state. A state of 1 shows a new-car
 * label once and starts the base timer to remove it after three seconds. A state of 2 shows a
 * clickable label that opens the link and records show and click events.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;

/**
 * 非VR 图片
 */
public class SeriesHeadImageViewModule extends SeriesHeadBaseViewModule {
	RelativeLayout mLayoutContent;
	ImageView newCarLabel;

	public SeriesHeadImageViewModule(Context contextV4, View rootView, IOnGetParamsListener iOnGetParamsListener) {
		super(contextV4, rootView, iOnGetParamsListener);
	}

	@Override
	public View getContentView() {
		mLayoutContent = new RelativeLayout(mContext);
		AHPictureView imageView = new AHPictureView(mContext);
		View view = imageView;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SchemaInvokeUtil.invokeSeriesPicture(mContext, 0, mParamsListener.getSeriesId(), mParamsListener.getSeriesName(), 1);
			}
		});

		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		// Sets a 3:2 aspect ratio; for example, a 1080 px wide screen gives a 720 px tall image.
		int imageHeight = screenWidth * 2 / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
		imageView.setLayoutParams(params);
		AHDisplayOptions aHImageLoaderOption = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		aHImageLoaderOption.setPlaceholderImage(R.drawable.logo_640_480);
		imageView.setDisplayOptions(aHImageLoaderOption);
		SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
		// With no entity or logo, the bare image is returned without the wrapper, so no label is
		// ever added and salestate stays unchanged.
		if (seriesSummaryEntity != null) {
			final SeriesBaseInfo seriesBaseInfo = seriesSummaryEntity.getSeriesBaseInfo();
			if (seriesBaseInfo != null && !TextUtils.isEmpty(seriesBaseInfo.getLogo())) {
				imageView.setPictureUrl(seriesBaseInfo.getLogo());
				mLayoutContent.addView(view);
				// The label is added after a 500 ms delay, and salestate is read only when it
				// runs.
				mLayoutContent.postDelayed(new Runnable() {
					@Override
					public void run() {
						salestate = seriesBaseInfo.getSalestate();
						addNewCarLabel(mLayoutContent, seriesBaseInfo.getLabellink());
					}
				}, 500L);

				view = mLayoutContent;
			}
		}

		return view;
	}

	/**
	 * 去掉新车标签
	 */
	@Override
	public void removeNewLabelView() {
		// Only the state-1 new-car label is removed; the state-2 label stays. salestate becomes 1
		// only inside getContentView's delayed task, so mLayoutContent is built by the time this
		// runs.
		if (salestate == 1) {
			mLayoutContent.removeView(newCarLabel);
		}
	}

	private void addNewCarLabel(RelativeLayout parent, final String link) {
		switch (salestate) {
			case 1:
				// The flag limits the new-car label to one showing for this module, even if the
				// content view is rebuilt.
				if (isShowNewCar) {
					return;
				}
				isShowNewCar = true;
				newCarLabel = new ImageView(mContext);
				newCarLabel.setImageResource(R.drawable.icon_newcar_label);
				initLabelParams(parent);
				startTimer();
				break;
			case 2:// 智能选车标签
				newCarLabel = new ImageView(mContext);
				newCarLabel.setImageResource(R.drawable.icon_intelligen_label);
				newCarLabel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SchemaInvokeUtil.invokeNativeScheme(mContext, link);
						PVSeriesSummaryUtils.recordIntelligenChoosePvClick(mParamsListener.getSeriesId(), 2);
					}
				});
				initLabelParams(parent);
				PVSeriesSummaryUtils.recordIntelligenChoosePvShow(mParamsListener.getSeriesId(), 2);
				break;
			default:
				break;
		}
	}

	/**
	 * Places the label at 20 dp from the left and 64 dp from the top of the header.
	 */
	private void initLabelParams(RelativeLayout parent) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtils.dpToPxInt(mContext, 64);
		params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
		parent.addView(newCarLabel, params);
	}

	@Override
	public void clickVR() {

	}

}
