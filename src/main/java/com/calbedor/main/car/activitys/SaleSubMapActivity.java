/*
 * Hosts one fragment chosen by the pageTo extra: a dealer map, a complaint report page or a car
 * picture filter. A value of 1 or any unknown value adds no fragment. onCreate reads the extras
 * before super.onCreate so the picture-filter page can set activityAnimationStyle first. initView
 * then configures the header for the page and adds the fragment. The right header button
 * relaunches this activity on the report page and posts an analytics event.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.fragment.CarPicFilterFragment;
import com.calbedor.main.car.fragment.ComplaintsFragment;
import com.calbedor.main.car.fragment.SeriesDealerBaiduMapFragment;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;

public class SaleSubMapActivity extends CarBaseFragmentActivity {

	public static final String ARG_PAGETO = "pageTo";
	public static final String DEALERID = "dealerid";
	public static final String M_URL_KEY = "url";
	// 1地图/2经销商地图/4问题投诉/8车型图片筛选
	public static final int ARG_PAGETO_MAP = 1;
	public static final int ARG_PAGETO_DEALER_MAP = 2;
	public static final int ARG_PAGETO_REPORT_WEB = 4;
	public static final int ARG_PAGETO_PIC_FILTER = 8;
	public static final String SPECID = "specid";
	public static final String ARG_PAGETO_DEALER_MAP_DEALERLIST = "dealerList";

	/**
	 * One of the ARG_PAGETO_* values. It is 0 when the extra is missing, which falls to the
	 * default case and adds no fragment.
	 */
	private int pageTo;
	private String specid;// 车型id
	private String dealerid;
	private String reporturl;// 上报投诉 url

	private BaseFragment mListFragment;
	private ImageView bottomReturn;// 回退
	private TextView bottomRight;// 右按钮
	private TextView title_ll;// 标题
	private RelativeLayout salesubmap_main_nav;// 标题 view

	public void onSkinChangedFragmentActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, because pageTo decides activityAnimationStyle, which has
		// to be set ahead of the base onCreate.
		handIntentData();
		if (pageTo == ARG_PAGETO_PIC_FILTER) {
			// 系统切换动画
			activityAnimationStyle = 1;
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesubmap_main);
		initView();
	}

	private void handIntentData() {
		Intent intent = getIntent();
		pageTo = intent.getIntExtra(ARG_PAGETO, 0);
		specid = intent.getStringExtra(SPECID);
		dealerid = intent.getStringExtra(DEALERID);
		reporturl = intent.getStringExtra(M_URL_KEY);
	}

	private void initView() {
		title_ll = (TextView) findViewById(R.id.title_ll);
		bottomReturn = (ImageView) findViewById(R.id.salesubmap_main_return);
		bottomRight = (TextView) findViewById(R.id.salesubmap_main_right);
		salesubmap_main_nav = (RelativeLayout) findViewById(R.id.salesubmap_main_nav);
		switch (pageTo) {
		

		case ARG_PAGETO_DEALER_MAP:
			title_ll.setText("");
			// The right button appears only when a spec id was passed, since the report page it
			// opens carries that id.
			if (!TextUtils.isEmpty(specid)) {
				bottomRight.setVisibility(View.VISIBLE);
			}
			salesubmap_main_nav.setVisibility(View.GONE);
			SeriesDealerBaiduMapFragment mSeriesDealerBaiduMapFragment = new SeriesDealerBaiduMapFragment();
			mSeriesDealerBaiduMapFragment.setIsExistViewPage(true);
			mListFragment = mSeriesDealerBaiduMapFragment;
			break;
		case ARG_PAGETO_REPORT_WEB:
			salesubmap_main_nav.setVisibility(View.GONE);
			title_ll.setText("");
			mListFragment = new ComplaintsFragment();
			break;
		case ARG_PAGETO_PIC_FILTER:
			// 车型图片筛选
			bottomReturn.setImageResource(R.drawable.btn_nav_close_selector);
			// The title comes from a separate "title" extra, which only this page reads.
			String title = getIntent().getStringExtra("title");
			title_ll.setText(title);
			mListFragment = new CarPicFilterFragment();
			break;
		default:
			break;

		}
		bottomReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		bottomRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				invokeReportView(SaleSubMapActivity.this);
				createPvParamsForReport();
			}
		});

		// The fragment is added only while the container is empty, so a recreated activity keeps
		// the fragment the FragmentManager restored instead of stacking a new one.
		if (mListFragment != null && getSupportFragmentManager().findFragmentById(R.id.salesubmap_main_page) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.salesubmap_main_page, mListFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}

	}

	/**
	 * Starts a new instance on the report page and passes on specid and reporturl. dealerid is not
	 * forwarded.
	 */
	public void invokeReportView(Activity mActivity) {
		Intent intent = new Intent(mActivity, SaleSubMapActivity.class);
		intent.putExtra(ARG_PAGETO, ARG_PAGETO_REPORT_WEB);
		intent.putExtra(SPECID, specid);
		intent.putExtra(M_URL_KEY, reporturl);
		IntentHelper.startActivity(mActivity, intent);
	}

	/**
	 * Posts "dealer_map_report" with the user id, spec id and dealer id in slots 1 to 3. A null
	 * specid is sent as the text "null" by String.valueOf.
	 */
	private void createPvParamsForReport() {
		int userid = UmsAnalytics.getUserId();
		UmsParams umsParams = new UmsParams();
		umsParams.put("userid", String.valueOf(userid), 1);
		umsParams.put("specid", String.valueOf(specid), 2);
		umsParams.put("dealerid", dealerid, 3);
		UmsAnalytics.postEventWithParams("dealer_map_report", umsParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
