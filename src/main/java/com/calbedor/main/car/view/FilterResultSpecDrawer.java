/*
 * Drawer listing the specs of one series in a sectioned quick-index list. displayMap loads a map
 * of section titles to entries into SpecFilterAdapter and attaches it to the list with the letter
 * bar hidden. Tapping an item opens SpecMainActivity with the series and the chosen spec in the
 * intent extras, then closes the drawer without animation. Every closeDrawer call also scrolls the
 * list back to the top and dismisses its popup.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SpecMainActivity;
import com.calbedor.main.car.adapter.SpecFilterAdapter;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterResultSpecDrawer extends AHSkinMainDrawer {
	private SpecFilterAdapter adapter;	
	private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
	private AHQuickIndexListView lvSpecs;
	private SeriesEntity seriesEntity = null ;

	public FilterResultSpecDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		inits();
	}

	public FilterResultSpecDrawer(Context context,SeriesEntity seriesEntity) {
		super(context);
		this.seriesEntity = seriesEntity;
		inits();
	}
	

	public SeriesEntity getSeriesEntity() {
		return seriesEntity;
	}

	public void setSeriesEntity(SeriesEntity seriesEntity) {
		this.seriesEntity = seriesEntity;
	}

	private void inits() {
		seriesMap = new LinkedHashMap<>();
		// The drawer's context must be an Activity, or this cast throws ClassCastException.
		adapter = new SpecFilterAdapter((Activity) context, 0);
		lvSpecs = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
		lvSpecs.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
			
			public void onSectionClick(AdapterView<?> adapterView, View view,
					int section, long id) {}

			public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
				// Items must be SpecEntity. seriesEntity must be set before a tap, because its
				// name and id are read; with the AttributeSet constructor it stays null until
				// setSeriesEntity is called.
				SpecEntity entity = (SpecEntity) lvSpecs.getItem(section, position);
					Intent intent = new Intent();
					intent.setClass(context, SpecMainActivity.class);
					intent.putExtra("seriesentity", seriesEntity);
					intent.putExtra("M_SPEC_SPECID_KEY", entity.getId());
					intent.putExtra("M_SPEC_SPECNAME_KEY", entity.getName());
					intent.putExtra("M_SPEC_SERIESNAME_KEY", seriesEntity.getName());
					intent.putExtra("M_SPEC_SERIESID_KEY", seriesEntity.getSeriesId());
					UMengHelper.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页-车型点击");
					context.startActivity(intent);
					
					// The drawer closes without animation right after the activity start is
					// requested.
					closeDrawerNoAnim();
			}
		});
		onSkinChanged();
	}
	
	@Override
	public void closeDrawer() {
		super.closeDrawer();
		// lvSpecs is assigned only in inits, hence the null check. Resetting the scroll and popup
		// makes the next opening start at the top.
		if (lvSpecs != null){
			lvSpecs.scrollToTop();
			lvSpecs.dismissPopup();
		}
	}
	
	
	public View getMainView() {
		return View.inflate(context, R.layout.car_filter_spec_drawer, null);
	}

	public View getSubView() {
		return null;
	}

	protected View getThirdView() {
		return null;
	}


	public void onClickFinish() {
		
	}

	public void onClickCancel() {
		
	}
	/**
	 * 显示车型map
	 * @param map
	 */
	public void displayMap(Map<String, List<QuickIndexBaseEntity>> map){
		// The raw Map cast fits the typed map to the adapter's setData parameter. Each call
		// reattaches the adapter so the list rebuilds from the new data.
		adapter.setData((Map) map);
		lvSpecs.setAdapter(adapter);
		lvSpecs.setLetterListViewShowed(false);
	}

	@Override
	public void onOpenFinishedCall() {		
	}

	public String getTitleName() {
		return "选择车型";
	}

	public void initOverlay(Activity activity, View mainContentView) {
		if(lvSpecs != null) {
			lvSpecs.initOverlay(activity, mainContentView);
		}
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		// Dividers are a 1-pixel line in the named skin color. The adapter is refreshed so its
		// rows are redrawn.
		lvSpecs.setDivider(new ColorDrawable(ResUtil.getColor(context,
				"ahlib_bgcolor04")));
		lvSpecs.setDividerHeight(1);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
