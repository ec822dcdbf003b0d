/*
 * Lists the specs of one series, grouped by spec group, in a quick-index list with its letter bar
 * hidden. The SeriesEntity arrives as a serializable extra. initData turns each spec group into a
 * map entry from group name to that group's specs, in group order, and showListView hands the map
 * to SpecFilterAdapter. onCreate must call initView before initData and showListView, because the
 * adapter and list are created there. Tapping a spec opens SpecMainActivity with the series and
 * that spec's id and name, and records a UMeng count; onResume records a page view keyed by user
 * id and series id.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SpecFilterAdapter;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarFilterResultSpecActivity extends BaseFragmentActivity implements View.OnClickListener
{
	public static final String TAG = CarFilterResultSpecActivity.class.getSimpleName();

	/**
	 * Extra key shared by invoke, which writes the series, and initData, which reads it back.
	 */
	public static final String SERIESENTITY = "seriesEntity";

	private TextView vTitle;// 标题控件
	private ImageView vBack;

	// ----------------------控件------------------------//

	private AHQuickIndexListView lvSpecs;
	private SpecFilterAdapter adapter;

	// ----品牌车系实体
	private SeriesEntity mSeriesEntity = null;
	private Map<String, List<QuickIndexBaseEntity>> mMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		activityAnimationStyle = 1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_filter_result_specactivity_main);
		initView();
		initData();
		showListView();
	}

	@Override
	public void onResume()  
	{
		// 页面统计
		addPv();
		super.onResume();
	}

	/**
	 * 初始化view的方法
	 */
	private void initView()
	{
		vTitle = (TextView) findViewById(R.id.car_spec_title);
		vBack = (ImageView) findViewById(R.id.car_spec_title_back);

		vBack.setOnClickListener(this);

		inits();

	}

	private void initData()
	{
		mSeriesEntity = (SeriesEntity) getIntent().getSerializableExtra(SERIESENTITY);

		if (mSeriesEntity != null)
		{
			List<SpecGroupEntity> mList = mSeriesEntity.getSpecGroup();
			// The LinkedHashMap keeps groups in the order getSpecGroup returns them, which becomes
			// the section order in the list. A repeated group name replaces the earlier group's
			// specs but keeps that group's original position.
			mMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();

			for (int i = 0; i < mList.size(); i++)
			{
				List<QuickIndexBaseEntity> mLists = new ArrayList<QuickIndexBaseEntity>();
				SpecGroupEntity mListGroup = mList.get(i);
				// The raw Collection cast lets the group's entries be copied into a fresh list
				// typed by the adapter's base entity.
				mLists.addAll((Collection) mListGroup.getGroups());
				mMap.put(mListGroup.getName(), mLists);
			}

		}
	}

	private void inits()
	{
		adapter = new SpecFilterAdapter(this, 0);
		lvSpecs = ((AHQuickIndexListView) findViewById(R.id.car_spec_lvbrands));
		lvSpecs.setDivider(new ColorDrawable(getResources().getColor(R.color.color07)));
		// One-pixel dividers drawn in color07 between rows.
		lvSpecs.setDividerHeight(1);

		lvSpecs.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener()
		{
			@Override
			public void onSectionClick(AdapterView<?> adapter, View v, int section, long id)
			{
			}

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int section, int position, long id)
			{
				// section picks the group and position picks the spec within it, matching the map
				// order built in initData.
				SpecEntity mSpecEntity = (SpecEntity) lvSpecs.getItem(section, position);
				Intent intent = new Intent();
				intent.setClass(CarFilterResultSpecActivity.this, SpecMainActivity.class);
				intent.putExtra("seriesentity", mSeriesEntity);
				intent.putExtra("specid", mSpecEntity.getId());
				intent.putExtra("specname", mSpecEntity.getName());
				intent.putExtra("seriesname", mSeriesEntity.getName());
				intent.putExtra("seriesid", mSeriesEntity.getSeriesId());

				UMengHelper.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页-车型点击");

				startActivity(intent);
			}
		});

		// The overlay is bound to the window's decor view, so the list must exist first;
		// initOverlay skips the call when the list is null.
		initOverlay(this, getWindow().getDecorView());
	}

	public void onSkinChangedFragmentActivity()
	{

	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.car_spec_title_back:// 返回键
				finish();
				this.finish();
				break;
		}
	}

	public SeriesEntity getSeriesEntity()
	{
		return mSeriesEntity;
	}

	public void setSeriesEntity(SeriesEntity mSeriesEntity)
	{
		this.mSeriesEntity = mSeriesEntity;
	}

	/**
	 * Puts the series under SERIESENTITY, the same key initData reads, so the list is built from
	 * this entity.
	 */
	public static void invoke(Context mContext, SeriesEntity mSeriesEntity)
	{
		Intent mIntent = new Intent(mContext, CarFilterResultSpecActivity.class);
		mIntent.putExtra(SERIESENTITY, mSeriesEntity);
		mContext.startActivity(mIntent);
	}

	/**
	 * 显示车型列表
	 */
	private void showListView()
	{
		// The raw Map cast hands the group map to the adapter without generic checks.
		adapter.setData((Map) mMap);
		lvSpecs.setAdapter(adapter);
		// Hides the side letter bar, so groups are reached only by scrolling.
		lvSpecs.setLetterListViewShowed(false);

	}

	/**
	 * 初始化右侧导航、浮息
	 */
	private void initOverlay(Activity activity, View win)
	{
		if (lvSpecs != null)
		{
			lvSpecs.initOverlay(activity, win);
		}
	}

	@Override
	protected void onDestroy()
	{
		if (lvSpecs != null)
		{
			// Resets the list to the top and closes its popup before the window is torn down.
			lvSpecs.scrollToTop();
			lvSpecs.dismissPopup();
		}

		if (mMap != null)
		{
			// Clearing and dropping the map releases the group lists built in initData.
			mMap.clear();
			mMap = null;
		}

		super.onDestroy();
	}

	// ---------------------------------------统计pv相关---------------------------------------
	private void addPv()
	{
		LogUtil.d("hyp", "addPv");
		createPvParams(UmsAnalytics.getUserId(), mSeriesEntity.getSeriesId());
	}

	private void createPvParams(int userid, int seriesid)
	{
		// The numbers passed with userid and seriesid set their order, 1 then 2. The params and
		// the page label are stored on the base activity for its page-view tracking.
		UmsParams params = new CarUmsParam();
		params.put("userid", String.valueOf(userid), 1);
		params.put("seriesid", String.valueOf(seriesid), 2);
		mBaseParams = params;
		setPvLabel("car_filter_car_result_spec_list");
		Log.e("UmsAnalytics", String.valueOf(userid) + String.valueOf(seriesid));
	}

}
