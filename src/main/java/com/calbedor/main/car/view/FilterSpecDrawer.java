/*
 * Shows a drawer that lists the specs of one series in sections, with a header row for the series
 * itself. inits builds the adapter, adds the header once and wires item taps. displayMap later
 * rebinds the header from seriesEntity and hands the grouped map to the adapter, so
 * setSeriesEntity has to run before displayMap for the header to match. Tapping a spec opens
 * SpecMainActivity with spec and series extras, and tapping the header opens SeriesMainActivity;
 * both then close the drawer without animation.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.activitys.SpecMainActivity;
import com.calbedor.main.car.adapter.SpecFilterAdapter;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterSpecDrawer extends AHSkinMainDrawer
{
	private SpecFilterAdapter adapter;
	private AHQuickIndexListView lvSpecs;
	private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
	/**
	 * Both click listeners read this when tapped, so a value set after inits is still the one
	 * sent.
	 */
	private SeriesEntity seriesEntity = null;

	public SeriesEntity getSeriesEntity()
	{
		return seriesEntity;
	}

	public void setSeriesEntity(SeriesEntity seriesEntity)
	{
		this.seriesEntity = seriesEntity;
	}

	public FilterSpecDrawer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inits();
	}
	public FilterSpecDrawer(Context context, SeriesEntity series)
	{
		super(context);
		this.seriesEntity = series;
		inits();
	}

	private void inits()
	{
		seriesMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
		// The context must be an Activity here and in InitHeader, or the casts throw.
		adapter = new SpecFilterAdapter((Activity) context, 0);

		lvSpecs = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
		// This is the first InitHeader call, so it inflates the header. Later calls return the
		// same view, so the header is added to the list only once.
		lvSpecs.getPinnedHeaderListView().addHeaderView(InitHeader());
		lvSpecs.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener()
		{
			
			@Override
			public void onSectionClick(AdapterView<?> parent, View view, int section, long id)
			{
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id)
			{
				// Items are cast to SpecEntity, so the map given to displayMap must hold only
				// SpecEntity values. seriesEntity is dereferenced below and must be set before any
				// tap.
				SpecEntity specEntity = (SpecEntity)lvSpecs.getItem(section, position);
				Intent intent = new Intent();
				intent.setClass(context, SpecMainActivity.class);
				intent.putExtra("seriesentity", seriesEntity);
				intent.putExtra("M_SPEC_SPECID_KEY", specEntity.getId());
				intent.putExtra("M_SPEC_SPECNAME_KEY", specEntity.getName());
				intent.putExtra("M_SPEC_SERIESNAME_KEY", seriesEntity.getName());
				intent.putExtra("M_SPEC_SERIESID_KEY", seriesEntity.getSeriesId());
				// Logs a fixed count event through UMengHelper before navigating.
				UMengHelper.addUMengCount("v400_car",
						"\u627e\u8f66-\u6761\u4ef6\u7b5b\u9009-\u8fdb\u7b5b\u9009\u7ed3\u679c\u9875-\u8f66\u578b\u70b9\u51fb");
				context.startActivity(intent);
				closeDrawerNoAnim();
			}
		});
		// Applies the skin-dependent divider now that lvSpecs is assigned.
		onSkinChanged();
	}
	/**
	 * Stays null until the first InitHeader call, which is what that method tests to decide
	 * whether to inflate.
	 */
	private ViewHolder viewHolder;
	/**
	 * Inflates the header only on the first call. Every call then rebinds title, price, image and
	 * click target from the current seriesEntity, and reapplies the skin drawables. With a null
	 * seriesEntity the header text and image are left unbound until a later call.
	 */
	private RelativeLayout InitHeader(){
		if(viewHolder==null){
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from((Activity)context);
			viewHolder.headerView = (RelativeLayout) inflater
					.inflate(R.layout.car_filter_drawer_list_header, null);
			viewHolder.headViewTitle = (TextView) viewHolder.headerView
					.findViewById(R.id.car_filter_drawer_list_header_title);
			viewHolder.headViewPrice = (TextView) viewHolder.headerView
					.findViewById(R.id.car_filter_drawer_list_header_price);
			viewHolder.headViewImg = (RemoteImageView) viewHolder.headerView
					.findViewById(R.id.car_filter_drawer_list_header_img);
			viewHolder.headViewImg
					.setImageResource(R.drawable.default_logo_small);
			viewHolder.headViewArrow = (ImageView) viewHolder.headerView
					.findViewById(R.id.car_filter_drawer_list_header_arrow);
		}

		if(seriesEntity!=null){
			viewHolder.headViewTitle.setText(seriesEntity.getName());

			viewHolder.headViewPrice.setText(seriesEntity.getPricebetween());

			viewHolder.headViewImg.setImageUrl(seriesEntity.getImgUrl());
		}

		// A fresh listener is set on every call. It reads seriesEntity when clicked, not when set.
		viewHolder.headerView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(context, SeriesMainActivity.class);
				intent.putExtra("seriesentity", seriesEntity);
				UMengHelper.addUMengCount("v400_car",
						"\u627e\u8f66-\u6761\u4ef6\u7b5b\u9009\u7ed3\u679c\u9875-\u76f4\u63a5\u8fdb\u5165\u8f66\u7cfb");
				context.startActivity(intent);
				closeDrawerNoAnim();
			}
		});
		// Drawables are looked up by name on every call, so a rebind picks up the current skin.
		viewHolder.headerView
				.setBackgroundDrawable(ResUtil.getDrawable(getContext(),"ahlib_main_selector"));
		viewHolder.headViewArrow.setBackgroundDrawable(ResUtil.getDrawable(
				getContext(), "ahlib_arrow_right"));
		return viewHolder.headerView;
	}
	
	/**
	 * Caches the header's child views so rebinding skips repeated findViewById lookups.
	 */
	static class ViewHolder{
		RelativeLayout headerView;
		TextView headViewTitle;
		TextView headViewPrice;
		RemoteImageView headViewImg;
		ImageView headViewArrow;
	}
	

	@Override
	public void closeDrawer()
	{
		super.closeDrawer();
		// Scrolls the list back to its top and hides the quick-index popup, so the next opening
		// starts fresh.
		if(lvSpecs!=null){
			lvSpecs.scrollToTop();
			lvSpecs.dismissPopup();
		}
	}

	@Override
	public View getSubView()
	{
		return null;
	}

	@Override
	protected View getThirdView()
	{
		return null;
	}

	@Override
	public void onClickFinish()
	{

	}

	@Override
	public void onClickCancel()
	{

	}

	/**
	 * Rebinds the header from the current seriesEntity, replaces the adapter data with map and
	 * reattaches the adapter. The letter index bar is turned off.
	 */
	public void displayMap(Map<String, List<QuickIndexBaseEntity>> map)
	{
		InitHeader();
		adapter.setData((Map) map);
		lvSpecs.setAdapter(adapter);
		lvSpecs.setLetterListViewShowed(false);
	}

	@Override
	public void onOpenFinishedCall()
	{

	}

	@Override
	public String getTitleName()
	{
		return "选择车型";
	}

	/**
	 * Forwards only when lvSpecs exists; otherwise the call does nothing.
	 */
	public void initOverlay(Activity activity,View mainContentView)
	{
		if (lvSpecs != null)
		{
			lvSpecs.initOverlay(activity,mainContentView);
		}
	}

	@Override
	public View getMainView()
	{
		// Inflates a new car_filter_spec_drawer view on each call.
		return View.inflate(context, R.layout.car_filter_spec_drawer, null);
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		
		// The divider colour comes from the named skin colour and is one pixel tall. Notifying the
		// adapter redraws the rows with the new skin.
		lvSpecs.setDivider(new ColorDrawable(ResUtil.getColor(context,
				"ahlib_bgcolor04")));
		lvSpecs.setDividerHeight(1);
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
}
