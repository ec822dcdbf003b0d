/*
 * Builds the pages of a brand-zone ad carousel from one ad item's combined entries, and sends taps
 * on each page to the global SDK click listener, to report links, or to a call dialog. setData
 * must run before the pager asks for pages. It takes the combines list and, in the extended style,
 * drops entries with no info or an order of 0 and sorts the rest by ascending order. It then
 * collects the tab titles and arms mChildCount. instantiateItem picks the raw or extended layout
 * by pageStyle, and each tappable view gets a ClickActionPack holding either the whole entry or
 * one button, which onClick tells apart by the view id.
 */
package com.calbedor.main.car.advert.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.mainlib.business.view.dialog.AHAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdvertBrandZonePagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<String> mTitles = new ArrayList<String>();
	/**
	 * After setData this is the ad item's own combines list, so the filtering in setData changes
	 * that list as well.
	 */
	private List<AdvertUIBean> mPageList = new ArrayList<AdvertUIBean>();
	/**
	 * Number of getItemPosition calls still left that will answer POSITION_NONE; setData sets it
	 * to the page count.
	 */
	private int mChildCount = 0;
	private AdvertItemBean mAdvertEntity;
	/**
	 * Must be PAGE_STYLE_RAW or PAGE_STYLE_EXT; any other value makes instantiateItem produce no
	 * page view.
	 */
	private int pageStyle = 0;
	/**
	 * Layout width applied to the extended-style image, and only when it is positive.
	 */
	private int contentW;
	public AdvertBrandZonePagerAdapter(Context context,int pageStyle,int contentW) {
		this.mContext = context;
		this.pageStyle = pageStyle;
		this.contentW = contentW;
	}

	/**
	 * Shows a dialog that cannot be cancelled; confirming asks for CALL_PHONE and dials tel only
	 * once the permission is granted, while the negative button just closes the dialog.
	 */
	private static void showTelDialog(final Context cxt,final String tel){
		AHAlertDialog.Builder builder = new AHAlertDialog.Builder(cxt);
		builder.setTitle("温馨提示");
		builder.setMessage("呼叫：" + tel);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any exception while asking for the permission or starting the call is printed
				// and swallowed, so a failure only closes the dialog.
				try {
					PermissionUtil.requestPermission(cxt,cxt.getResources().getString(R.string.permission_call_message),new PermissionUtil.IPermissionResultListener() {

								@Override
								public void onGranted(List<String> permissions) {
									Intent call = new Intent("android.intent.action.CALL");
									call.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									call.setData(Uri.parse("tel:" + tel));
									cxt.startActivity(call);
								}
							},"android.permission.CALL_PHONE");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setCancelable(false);
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * entity and entity.addata must be non-null; if combines is null the titles are left as they
	 * were and the page count becomes 0.
	 */
	public void setData(AdvertItemBean entity) {
		this.mAdvertEntity = entity;
		this.mPageList = mAdvertEntity.addata.combines;
		if (mPageList != null && mPageList.size() > 0) {
			if(pageStyle == AdvertBrandZone.PAGE_STYLE_EXT){
				// i advances only when an entry is kept, because remove shifts the next entry into
				// slot i. Example: orders [0, 3, 1] become [3, 1] after filtering, then [1, 3]
				// after sorting.
				for(int i = 0;i < mPageList.size();){
					AdvertUIBean item = mPageList.get(i);
					boolean ishow = true;
					if(item.info == null){
						ishow = false;
					}else{
						if(item.info.order == 0){
							ishow = false;
						}
					}
					if(!ishow){
						mPageList.remove(i);
						continue;
					}
					i++;
				}
				// The comparator only runs on entries that passed the filter, so info is never
				// null here.
				Collections.sort(mPageList, new Comparator<AdvertUIBean>() {
					@Override
					public int compare(AdvertUIBean lhs, AdvertUIBean rhs) {
						return (lhs.info.order - rhs.info.order);
					}
				});
			}
			// Titles are gathered after filtering and sorting so that tab i names page i; every
			// entry needs a non-null title.
			List<String> titles = new ArrayList<String>();
			for (AdvertUIBean item : mPageList) {
				titles.add(item.title.src);
			}
			this.mTitles = titles;
		}
		// Arming the counter with the page count makes the next data-change pass recreate every
		// page.
		mChildCount = mPageList == null ? 0 : mPageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return mPageList == null ? 0 : mPageList.size();
	}

	// Makes the pager recreate each page once after new data has been set
	@Override
	public int getItemPosition(Object object) {
		int result = super.getItemPosition(object);
		// Each call uses up one credit; once they are spent, the default answer from PagerAdapter
		// (POSITION_UNCHANGED) is returned.
		if (mChildCount > 0) {
			result = android.support.v4.view.PagerAdapter.POSITION_NONE;
			mChildCount--;
		}
		return result;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// A position past the end returns null and adds nothing to the container.
		if (getCount() - 1 >= position) {
			if(pageStyle == AdvertBrandZone.PAGE_STYLE_RAW){
				view = onCreatePageView(position);
			}else if(pageStyle == AdvertBrandZone.PAGE_STYLE_EXT){
				view = onCreatePageViewExt(position);
			}
			
			if(view != null){
				container.addView(view);
			}
		}
		return view;
	}

	/**
	 * Raw-style page with the image at aspect ratio 5.33, the description and up to two buttons;
	 * item.buttons must be non-null, and buttons after the second are not shown.
	 */
	@SuppressLint("InflateParams")
	protected View onCreatePageView(int position) {
		final AdvertUIBean item = mPageList.get(position);
		View view = View.inflate(mContext, R.layout.brand_zone_ad_page, null);
		AHPictureView img = (AHPictureView) view.findViewById(R.id.brand_zone_ad_page_ad_img);
		if(contentW > 0){
		}
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(R.drawable.default_logo_small);
		img.setDisplayOptions(options);
		img.setAspectRatio(5.33f);
		img.setPictureUrl(item.img.src);
		// The image and the description carry the whole entry, while each button carries its own
		// AdvertCommonPartBean; onClick depends on this pairing.
		img.setOnClickListener(new ClickActionPack(item));

		TextView title = (TextView) view.findViewById(R.id.brand_zone_ad_page_ad_promote);
		title.setText(item.description.src);
		title.setOnClickListener(new ClickActionPack(item));
		
		if(item.buttons.size() > 0){
			final AdvertCommonPartBean funcBtn1 = item.buttons.get(0);
			TextView func1 = (TextView) view.findViewById(R.id.brand_zone_ad_page_func1);
			func1.setText(funcBtn1.src);
			func1.setOnClickListener(new ClickActionPack(funcBtn1));
		}
		
		if(item.buttons.size() > 1){
			final AdvertCommonPartBean funcBtn2 = item.buttons.get(1);
			TextView func2 = (TextView) view.findViewById(R.id.brand_zone_ad_page_func2);
			func2.setText(funcBtn2.src);
			func2.setOnClickListener(new ClickActionPack(funcBtn2));
		}
		
		return view;
	}
	
	@SuppressLint("InflateParams")
	protected View onCreatePageViewExt(int position) {
		final AdvertUIBean item = mPageList.get(position);
		View view = View.inflate(mContext, R.layout.brand_zone_ad_page_ext, null);
		AHPictureView img = (AHPictureView) view.findViewById(R.id.brand_zone_ad_page_ad_img_ext);
		if(contentW > 0){
			img.getLayoutParams().width = contentW;
		}
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(R.drawable.default_logo_small);
		img.setDisplayOptions(options);
		img.setAspectRatio(1.78f);
		img.setPictureUrl(item.img.src);
		img.setOnClickListener(new ClickActionPack(item));

		TextView title = (TextView) view.findViewById(R.id.brand_zone_ad_page_ad_promote_ext);
		title.setText(item.description.src);
		title.setOnClickListener(new ClickActionPack(item));
		
		if(item.buttons.size() > 0){
			final AdvertCommonPartBean funcBtn1 = item.buttons.get(0);
			TextView func1 = (TextView) view.findViewById(R.id.brand_zone_ad_page_func1_ext);
			func1.setText(funcBtn1.src);
			func1.setOnClickListener(new ClickActionPack(funcBtn1));
		}
		
		if(item.buttons.size() > 1){
			final AdvertCommonPartBean funcBtn2 = item.buttons.get(1);
			TextView func2 = (TextView) view.findViewById(R.id.brand_zone_ad_page_func2_ext);
			func2.setText(funcBtn2.src);
			func2.setOnClickListener(new ClickActionPack(funcBtn2));
		}
		
		return view;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Reads the titles collected in setData, so position must be below their count.
		return mTitles == null ? "" : mTitles.get(position);
	}

	/**
	 * onClick casts value according to the clicked view's id: it must be an AdvertUIBean for the
	 * image and description ids and an AdvertCommonPartBean for the button ids.
	 */
	public class ClickActionPack implements View.OnClickListener {
		public Object value;

		ClickActionPack(Object value) {
			this.value = value;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.brand_zone_ad_page_ad_img:
			case R.id.brand_zone_ad_page_ad_promote:
			case R.id.brand_zone_ad_page_ad_img_ext:
			case R.id.brand_zone_ad_page_ad_promote_ext:
				AdvertUIBean item = (AdvertUIBean) value;
				// With no global listener set, both the navigation and the background report links
				// are skipped.
				if (AdvertSDKConfig.sAdvertViewClickListener != null) {
					AdvertSDKConfig.sAdvertViewClickListener.onClick(v, item.background.land);
					sendReportLinks(item.background.links);
				}
				break;
			case R.id.brand_zone_ad_page_func1:
			case R.id.brand_zone_ad_page_func2:
			case R.id.brand_zone_ad_page_func1_ext:
			case R.id.brand_zone_ad_page_func2_ext:	
				AdvertCommonPartBean btn = (AdvertCommonPartBean) value;
				if(btn != null){
					// The button's links are reported before its jumptype is checked. Types 1 and
					// 2 both pass land to the listener, type 9 reports again and treats land as
					// the phone number, and other types only report.
					AdvertReporter.sendReportOnce(btn.links);
					if(btn.jumptype == 2){
						if (AdvertSDKConfig.sAdvertViewClickListener != null) {
							AdvertSDKConfig.sAdvertViewClickListener.onClick(v, btn.land);
						}
					}else if(btn.jumptype == 1){
						if (AdvertSDKConfig.sAdvertViewClickListener != null) {
							AdvertSDKConfig.sAdvertViewClickListener.onClick(v, btn.land);
						}
					}else if(btn.jumptype == 9) {
                        AdvertReporter.sendReportOnce(btn.links);
                        if (!TextUtils.isEmpty(btn.land)) {
                            showTelDialog(mContext,btn.land);
                        }
			        }
				}
				break;
			}
		}
	}

	private void sendReportLinks(List<String> links) {
		// A null or empty list never reaches the reporter.
		if(CollectionUtils.isEmpty(links)){
			return;
		}
		AdvertReporter.sendReportOnce(links);
	}
}
