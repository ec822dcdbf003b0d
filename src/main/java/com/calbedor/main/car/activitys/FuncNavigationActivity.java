/*
 * Shows grouped function entries as a list of titled grids. onCreate binds the views, sets Back on
 * the navigation bar, then reads cached JSON from CarSpHelper under "topfunticon" and keeps the
 * nav groups of the tab whose type id is "32". Tapping a grid cell opens that tab's scheme,
 * records click events and stores the tab's "tabtype:hinttype" key. onPreHandler reads those
 * stored keys to zero hint types, and both initData and onRefreshUI run it before the adapter
 * shows the list. initView must run before initData, because initData writes into mNavAdapter and
 * loadingLayout.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseActivity;
import com.calbedor.main.car.bean.NavInfoEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.view.CommonUsedGridView;
import com.calbedor.main.car.view.gridview.ScollGridAdapter;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FuncNavigationActivity extends CarBaseActivity {
	public static final String TAG = "FuncNavigationActivity";

	private List<TabinfoEntity> mTabinfos;
	
	/**
	 * Holds the groups the list shows. initData fills it and hands it to the adapter, and
	 * onRefreshUI re-filters the same objects in place.
	 */
	private List<NavInfoEntity> tabList = new ArrayList<NavInfoEntity>();

	private AHErrorLayout loadingLayout;
	private AHCommonNavigationBar mainNavLayout;
	private ListView vNavList;

	private NavAdapter mNavAdapter;

	private static final String KEY_PATH = "funcnav";
	private static final String KEY_HOST = "car";
	private static final String KEY_NAVINFO = "navinfo";
	
	public void onSkinChangedActivity() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_navigation);
		initView();
		initListener();
		initData();
	}
	
	/**
	 * Copies the navinfo query parameter into the intent extras. This happens only when the data
	 * URI's host equals KEY_HOST, its path contains KEY_PATH and the parameter is non-empty.
	 */
	private void handleSchemaJump() {
		Intent intent = getIntent();
		Uri intentUri = intent.getData();
		if (intentUri != null) {
			if (intentUri.getHost() != null && intentUri.getHost().equals(KEY_HOST)) {
				if (intentUri.getPath().contains(KEY_PATH)) {
					String navinfo = intentUri.getQueryParameter(KEY_NAVINFO);
					if (!TextUtils.isEmpty(navinfo)) {
						intent.putExtra(KEY_NAVINFO, navinfo);
					}
				}
			}
		}
	}
	
	private void initData() {
		// A missing or empty cached string skips parsing, so tabList stays empty and the error
		// layout is shown.
		String json = CarSpHelper.getString("topfunticon", "");
		LogUtils.e(TAG, "json:" + json);
		if (!TextUtils.isEmpty(json)) {
			try {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// TabinfoEntity items rather than plain maps.
				Type type = new TypeToken<ArrayList<TabinfoEntity>>() {
				}.getType();
				mTabinfos = gson.fromJson(json, type);
				if (mTabinfos != null && !mTabinfos.isEmpty()) {
					for (int i=0;i<mTabinfos.size();i++){
						TabinfoEntity tabinfoEntity=mTabinfos.get(i);
						// Only the first tab with type id "32" is used. The loop breaks on it even
						// when its group list is empty, which leaves tabList unchanged.
						if("32".equals(tabinfoEntity.getTypeid())){
							List<NavInfoEntity> navGroupList = tabinfoEntity
									.getNavInfoEntityList();
							if (!CollectionUtils.isEmpty(navGroupList)) {
								tabList.clear();
								tabList.addAll(navGroupList);
							}
							break;
						}
					}
				}
			} catch (Exception e) {
				// Malformed JSON ends up here, and the code below then decides between the list
				// and the error layout using whatever tabList holds.
				e.printStackTrace();
			}
		}
		// Hints are cleared before the adapter first gets the list, so tabs already tapped show no
		// hint on first display.
		onPreHandler(tabList);
		// An empty list keeps the error layout visible in place of the list.
		if (tabList != null && !tabList.isEmpty()) {
			mNavAdapter.setList(tabList);
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setErrorType(3);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs 200 ms after a tab with a nonzero hint is tapped. The re-filter zeroes that tab's hint,
	 * and notifyDataSetChanged rebinds each row with a fresh grid adapter.
	 */
	private void onRefreshUI() {
		onPreHandler(tabList);
		mNavAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sets hinttype to 0 on each tab whose "tabtype:hinttype" key already has a stored value. For
	 * example, a tab with tabtype 21 and hinttype 2 is looked up as "21:2". Once a tap has stored
	 * that key, the tab's hint becomes 0. A null or empty list returns at once.
	 */
	private void onPreHandler(List<NavInfoEntity> navList){
		if(CollectionUtils.isEmpty(navList)){
			return;
		}
		
		for (NavInfoEntity navInfo: navList){
			List<SpecTabinfoEntity> tabs = navInfo.getTabList();
			for (SpecTabinfoEntity tab: tabs){
				String typeValue = tab.getTabtype() + ":" + tab.getHinttype();
				// The key includes the current hint type, so a tab already at 0 is looked up as
				// "tabtype:0" on later passes. If found, it is set to 0 again, which changes
				// nothing.
				boolean isNotExist = TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(typeValue));
				if(!isNotExist) tab.setHinttype(0); 
			}
		}
	}

	private void initListener() {
		mainNavLayout.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		loadingLayout = (AHErrorLayout) findViewById(R.id.loadingLayout);
		mainNavLayout = (AHCommonNavigationBar) findViewById(R.id.main_nav_layout);
		mainNavLayout.setTitleText(getResources().getString(R.string.car_all));
		mainNavLayout.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
		mainNavLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
		vNavList = (ListView) findViewById(R.id.nav_list);
		mNavAdapter = new NavAdapter(this);
		vNavList.setAdapter(mNavAdapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tabList != null) {
			tabList.clear();
			tabList = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-view timing for this screen starts on resume and ends on pause, so each visible
		// stretch is counted separately.
		PVFindCarHomeUtils.pvFuncNavigationBegin();
	}

	@Override
	public void onPause() {
		super.onPause();
		PVFindCarHomeUtils.pvFuncNavigationEnd();
	}

	/**
	 * Binds one nav group per row. Item access and mContext come from ArrayListAdapter, and
	 * mContext must be an Activity for getLayoutInflater.
	 */
	class NavAdapter extends ArrayListAdapter<NavInfoEntity> {

		public NavAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final NavInfoEntity navInfo = (NavInfoEntity) getItem(position);
			ViewHolder holder;
			// Rows are inflated once and reused through the ViewHolder tag. Only the title and the
			// grid contents are rebound.
			if (convertView == null) {
				convertView = mContext.getLayoutInflater().inflate(R.layout.nav_list_item_layout, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.itemNavGridview = (CommonUsedGridView) convertView.findViewById(R.id.item_nav_gridview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(navInfo.getTitle());
			// A new grid adapter is built on every bind, so a recycled row shows the current
			// group's tabs.
			holder.itemNavGridview.setAdapter(new ScollGridAdapter(mContext, navInfo.getTabList()));
		    holder.itemNavGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rapid repeat taps are dropped, so one tap opens one screen.
					if(ClickUtil.isFastDoubleClick()){
						return;
					}
					// Here position is the cell index inside this group's grid, not the list row.
					SpecTabinfoEntity tabinfoEntity = navInfo.getTabList().get(position);
					if (tabinfoEntity != null) {
						if (tabinfoEntity.getTabtype() == 101) {
							PVFindCarHomeUtils.pvMiniProgramClick(0);
						}
						//小红点的逻辑
						String typeValue = tabinfoEntity.getTabtype()+":"+tabinfoEntity.getHinttype();
						// The key is stored before the jump, and only the first time. This way
						// onPreHandler zeroes this tab's hint on the next refresh.
						if(TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(typeValue))){
							CarSpHelper.setHomeNavigationType(typeValue);
						}
						// Tab type 28 opens the voice assistant through the AI scheme helper.
						// Every other type opens its own taburl.
						if (28 == tabinfoEntity.getTabtype()) {
							SchemaInvokeUtil.invokeAiScheme(mContext, "autohome://assistant/voiceassistant?actiontype=invoke",
									"25", "");
						} else {
							SchemaInvokeUtil.invokeNativeScheme(mContext, tabinfoEntity.getTaburl());
						}
						
						// Only types 21 and 20 send a source code with the click event. All other
						// types send an empty string.
						String cEnfrom = "";
						if (tabinfoEntity.getTabtype() == 21) {
							cEnfrom = "1nza10000051";
						} else if (tabinfoEntity.getTabtype() == 20) {
							cEnfrom = "1nza10000052";
						}
						PVFindCarHomeUtils.recordPvParamsForTopClick(tabinfoEntity.getTabtype()+ "", cEnfrom, tabinfoEntity.getCopa());
						// The refresh is scheduled only when the tapped tab had a hint, since only
						// then can onPreHandler change anything.
						if(tabinfoEntity.getHinttype() != 0){
							vNavList.postDelayed(new Runnable() {
								@Override
								public void run() {
									onRefreshUI();
								}
							}, 200);
						}
					}
				}
		    });
			return convertView;
		}
	}

	public static class ViewHolder {
		private TextView title;
		private CommonUsedGridView itemNavGridview;
	}

	protected List<String> onAddPlugins() {
		List<String> pluginList = new ArrayList<String>();
		pluginList.add("com.calbedor.plugin.assistant");
		return pluginList;
	}
}
