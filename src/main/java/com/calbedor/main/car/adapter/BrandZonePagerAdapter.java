/*
 * Shows the pages of a brand-zone advert in a ViewPager, each with an image, a promotional title
 * and two bottom buttons. setData loads the pages and titles, forces the pager to rebuild its
 * pages, keeps all pages alive and links the tab bar. instantiateItem builds each page and records
 * its holder in mViewHolders, which onSkinChanged walks to recolor the live pages. Clicks go
 * through ClickActionPack, which opens the advert link or runs a bottom button's action. Data
 * without an advert is ignored, leaving the previous pages in place.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.advertlib.business.request.bean.BrandZoneAdvertEntity;
import com.calbedor.advertlib.business.request.bean.BrandZoneAdvertEntity.PageContent;
import com.calbedor.advertlib.business.request.bean.BrandZoneAdvertEntity.PageContent.BottomBtn;
import com.calbedor.advertlib.common.pv.ADPVPushManager;
import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.ui.selectimg.view.FixedScaleRemoteImageView;
import com.calbedor.mainlib.business.view.dialog.AHAlertDialog;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandZonePagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<BrandZoneAdvertEntity.PageContent> mPageList;  //数据
	private List<String> mTitles;
	private ArrayList<ViewHolder> mViewHolders;
	private BrandZoneAdvertEntity mAdvertEntity;
	private int mBgColor33;
	private int mTextColor03;
	/**
	 * Count of pages still to be reported as POSITION_NONE after the latest setData.
	 * getItemPosition uses it up.
	 */
	private int mChildCount = 0;

    public class ViewHolder {
		FixedScaleRemoteImageView img;
		TextView title;
		View line;
		TextView func1;
		TextView func2;
		View line2;
	}

	public BrandZonePagerAdapter(Context context) {
		mContext = context;
		mViewHolders = new ArrayList<>();
		onSkinChanged();
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick confirm, which starts a call to tel,
	 * or cancel, which does nothing. Exceptions from starting the call or from showing the dialog
	 * are caught and printed.
	 */
	private static void showTelDialog(final Context cxt, final String tel) {
		AHAlertDialog.Builder builder = new AHAlertDialog.Builder(cxt);
		builder.setTitle("温馨提示");
		builder.setMessage("呼叫：" + tel);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setData(Uri.parse("tel:" + tel));
					cxt.startActivity(intent);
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

	public void setData(BrandZoneAdvertEntity data, ViewPager viewPager, AHViewPagerTabBar adTabs) {
		if (data != null && data.isHaveAd) {
			mAdvertEntity = data;
			mTitles = mAdvertEntity.getTitles();
			mPageList = mAdvertEntity.getPageList();
			mChildCount = mPageList == null ? 0 : mPageList.size();
			// Holders of the old pages are dropped before notifyDataSetChanged, so onSkinChanged
			// only touches pages built from the new data.
			mViewHolders.clear();
			notifyDataSetChanged();
			// An offscreen limit equal to the page count makes the pager keep every page alive
			// instead of destroying distant ones.
			viewPager.setOffscreenPageLimit(getCount());
			adTabs.setViewPager(viewPager);
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * value is a PageContent for the image and the title, and a BottomBtn for the two function
	 * buttons. onClick casts it according to the clicked view's id.
	 */
	public class ClickActionPack implements View.OnClickListener {
		public Object value;

		ClickActionPack(Object v) {
			value = v;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.brand_zone_ad_page_ad_img:
			case R.id.brand_zone_ad_page_ad_promote:
				PageContent item = (PageContent) value;
				if (item != null && !TextUtils.isEmpty(item.jumpurl)) {
					AdvertAHSchemaParser.clickAction((Activity)mContext, item.jumpurl);
				}
				break;
			case R.id.brand_zone_ad_page_func1:
			case R.id.brand_zone_ad_page_func2:
				final BottomBtn bb = (BottomBtn) value;
				if (bb != null) {
					// The third-party click report is sent before the jump, whatever the jump
					// type.
					if (!TextUtils.isEmpty(bb.clickurl)) {
						ADPVPushManager.sendThirdAdReport(new String[]{bb.clickurl});
					}
					// Jump type 0 opens the series page and 2 shows the call dialog. Any other
					// type only sends the report.
					if (bb.jumptype == 0) { //进入车系首页
						SchemaInvokeUtil.invokeSeriesMain(mContext, String.valueOf(bb.seriesid), "");
					} else if (bb.jumptype == 2) {//呼电话
						showTelDialog(mContext, bb.telphone);
					}
				}
				break;
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return mPageList == null ? 0 : mPageList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int result = super.getItemPosition(object);
		// Reports the first mChildCount queried pages as gone, so the pager destroys them and
		// creates them again from the new data. For example, after setData with 3 pages the next
		// three calls return POSITION_NONE, and later calls fall back to the default result.
		if (mChildCount > 0) {
			result = POSITION_NONE;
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
		PageContent item;
		ViewHolder holder;
		View view = null;
		// A position past the last page adds nothing and returns null.
		if (getCount() - 1 >= position) {
			item = mPageList.get(position);
			holder = new ViewHolder();

			view = View.inflate(mContext, R.layout.brand_zone_ad_page, null);
			holder.img = (FixedScaleRemoteImageView) view.findViewById(R.id.brand_zone_ad_page_ad_img);
			holder.img.setDefaultImage(mContext.getResources().getDrawable(R.drawable.default_logo_small));
			holder.img.setRatio(0.33f);
			holder.img.setImageUrl(item.img);
			holder.img.setOnClickListener(new ClickActionPack(item));

			holder.title = (TextView) view.findViewById(R.id.brand_zone_ad_page_ad_promote);
			holder.title.setTextColor(mTextColor03);
			holder.title.setText(item.title);
			holder.title.setOnClickListener(new ClickActionPack(item));

			holder.line = view.findViewById(R.id.brand_zone_ad_page_line);
			holder.line.setBackgroundColor(mBgColor33);

			// Each page needs at least two bottom buttons, read at index 0 and 1.
			BottomBtn funcBtn1 = item.bottomBtnList.get(0);
			holder.func1 = (TextView) view.findViewById(R.id.brand_zone_ad_page_func1);
			holder.func1.setTextColor(mTextColor03);
			holder.func1.setText(funcBtn1.title);
			holder.func1.setOnClickListener(new ClickActionPack(funcBtn1));

			BottomBtn funcBtn2 = item.bottomBtnList.get(1);
			holder.func2 = (TextView) view.findViewById(R.id.brand_zone_ad_page_func2);
			holder.func2.setTextColor(mTextColor03);
			holder.func2.setText(funcBtn2.title);
			holder.func2.setOnClickListener(new ClickActionPack(funcBtn2));

			holder.line2 = view.findViewById(R.id.brand_zone_ad_page_func_line);
			holder.line2.setBackgroundColor(mBgColor33);

			container.addView(view);
			mViewHolders.add(holder);
		}
		return view;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are read by position, so a non-null mTitles must have an entry for each page.
		return mTitles == null ? "" : mTitles.get(position);
	}

	/**
	 * The constructor also calls this to load the initial colors, when no holders exist yet.
	 */
	public void onSkinChanged() {
		mTextColor03 = ResUtil.getColor(mContext, "ahlib_textcolor03");
		mBgColor33 = ResUtil.getColor(mContext, "ahlib_bgcolor33");
		for (ViewHolder page : mViewHolders) {
			page.title.setTextColor(mTextColor03);
			page.line.setBackgroundColor(mBgColor33);
			page.line2.setBackgroundColor(mBgColor33);
			page.func1.setTextColor(mTextColor03);
			page.func2.setTextColor(mTextColor03);
		}
	}
}
