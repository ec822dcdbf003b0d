/*
 * Shows a brand introduction page. onCreate reads the brand id and name from the host activity's
 * intent, and onCreateView builds the layout through a closure handed to AHUIInjector. That
 * closure runs initView, setListener and initData in that order and then fires the first request.
 * loadBrandIntro sends the request through a lazily created BrandIntroServant, and the shared
 * mNetResponseListener passes results to onRefreshUI. onRefreshUI shows either the intro list or a
 * no-data state, then places the hot-series footer, whose slots open a series page when tapped.
 * onDestroy detaches the listener and releases the request.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.view.common.CharLimitTextView;
import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.BrandIntroAdapter;
import com.calbedor.main.car.bean.BrandIntroEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.BrandIntroServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVBrandIntroUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.selectimg.view.FixedScaleRemoteImageView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
  車主頁:品牌介紹
 */
public class BrandIntroFragment extends BaseFragment
{

	//AspectJ织入的连接点
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Starts empty but is overwritten in onCreate; getStringExtra returns null when the extra is
	 * missing, so this can become null.
	 */
	private String mbrandId = "";   //id
	private String mbrandName = "";  //名稱
	private LinearLayout vBrandIntoLayout;   //container
	private AHCommonNavigationBar vAHcommNav;    //導航欄目
	private ListView brandIntoListView;          //listview
	private AHErrorLayout vErrorLayout;             //progress
	private BrandIntroAdapter mBrandIntroAdapter;  //adapter
	/**
	 * Created on the first load and reused for retries; onDestroy detaches and clears it.
	 */
	private BrandIntroServant mBrandIntroServant = null;
	private HotCarSeriesView vHotCarSeriesView;    //footer
	
	static
	{
		ajc$preClinit();
	}

	/**
	 * Builds the join-point descriptions for onCreate and onCreateView from their signatures; the
	 * static block runs it at class initialisation, so both are set before either method can run.
	 */
	private static void ajc$preClinit()
	{
		Factory factory = new Factory("BrandIntroFragment.java", BrandIntroFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.BrandIntroFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 64);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.BrandIntroFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 74);
	}
	
	/*
	  做一些初始化
	 */
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The tracer is told about the creation before super.onCreate, so it sees the saved state
		// first.
		VisitPathTracer.aspectOf().onFragmentCreateBefore(Factory.makeJP(ajc$tjp_0, this, this,
                savedInstanceState));
    	super.onCreate(savedInstanceState);
    	Intent intent = getActivity().getIntent();
		if(intent != null)
		{
			mbrandId = intent.getStringExtra("brandid");
			mbrandName = intent.getStringExtra("brandname");
		}
	}
    
    
	/*
	  初始化布局
	 */
	static final View onCreateView_aroundBody0(BrandIntroFragment ajc$this, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point)
	{
		// The inflater is given a null parent and the container is not used; this root is what the
		// closure returns as the fragment's view.
		ajc$this.vBrandIntoLayout = (LinearLayout)inflater.inflate(R.layout.fragment_brand_into,null);
		
		// initView must come first, because setListener and initData use the views it looks up.
		ajc$this.initView();
		ajc$this.setListener();
		ajc$this.initData();
		
		return ajc$this.vBrandIntoLayout;
	}

	//通过AHUIInjector环绕执行onCreateView_aroundBody0
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The order here must match the casts in the closure's run: fragment, inflater, container,
		// bundle, join point.
		Object[] state = {this, inflater, container, savedInstanceState, point};
		// The injector decides when the closure runs, and whatever the closure returns becomes the
		// fragment's view.
		return injector.aroundAllFragmentCreateView(new BrandIntroFragment$AjcClosure1(state)
				.linkClosureAndJoinPoint(69648));
	}

	// 处理相关初始化view
	private void initView() 
	{  
		//初始化导航栏
		vAHcommNav = (AHCommonNavigationBar) vBrandIntoLayout.findViewById(R.id.v_ah_comm_nav_bar);
		vAHcommNav.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
		vAHcommNav.setTitleText(mbrandName);
		
		//初始化listview
		brandIntoListView = (ListView)vBrandIntoLayout.findViewById(R.id.brand_into_lv);
		
		//初始化progress
		vErrorLayout = (AHErrorLayout)vBrandIntoLayout.findViewById(R.id.brand_intro_errorlayout);
		
		//初始化footer
		vHotCarSeriesView = new HotCarSeriesView(getActivity());
	}


	/*
	  加载相关数据
	 */
	private void initData()
	{	
		// Before the first response, the list is hidden and the error layout stays in type 4;
		// onFailed switches it to type 1 and an empty result to type 3.
		vErrorLayout.setVisibility(View.VISIBLE);
		vErrorLayout.setErrorType(4);
		brandIntoListView.setVisibility(View.GONE);
		loadBrandIntro();
	}

	// 设置相关监听
	private void setListener()
	{
		//导航栏返回监听事件
		vAHcommNav.setLeftOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getActivity().finish();
			}
		});
		
		//progress错误或者没有数据加载监听事件
		vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener()
		{
			// Both retry actions send the same request again with the current brand id.
			public void onFailStatusAction(View view) 
			{
				loadBrandIntro();
			}

			public void onNoDataStatusAction(View view) 
			{
				loadBrandIntro();
			}
			
			
		});
	}
	
	
	/*
	  数据请求事件监听
	   * ①成功的话填充ui ②失败的话显示失败界面 
	 */
	private void loadBrandIntro() 
	{
		// The servant is created once and reused, so setParams runs on every call to refresh the
		// id before each request.
		if (mBrandIntroServant == null) 
		{
			mBrandIntroServant = new BrandIntroServant();
		}
		mBrandIntroServant.setParams(mbrandId);
		mBrandIntroServant.getBrandIntroData(mNetResponseListener);
	}
	
	
	/*
	  网络返回监听事件
	 */
	private NetResponseListener mNetResponseListener = new NetResponseListener()
	{

		@Override
		public void onStart(Object tag)
		{
		}
		// Failures for another request key are ignored. The isAdded check stops the fragment from
		// touching its views once it is detached.
		@Override
		public void onFailed(int mojorKey, AHError error, Object obj) 
		{
			if (!isAdded()) {
				return;
			}
			if (mojorKey == mBrandIntroServant.getMojorKey()) 
			{
				vErrorLayout.setVisibility(View.VISIBLE);
				vErrorLayout.setErrorType(1);
			}
		}
		@Override
		public void onResponse(int mojorKey, Object obj, EDataFrom eDataFrom,
				Object tag) 
		{
			// A null result is ignored, so the loading state from initData stays on screen.
			if (!isAdded()) {
				return;
			}
			if (obj != null) 
			{
				if (mojorKey == mBrandIntroServant.getMojorKey()) 
				{
					// The cast relies on the servant delivering a BrandIntroEntity for its own
					// key.
					BrandIntroEntity entity = (BrandIntroEntity) obj;
					onRefreshUI(entity);
				}
			}
		}		
	};
	
	
	/*
	  网络加载成功填充listview
	 */
	private void onRefreshUI(BrandIntroEntity entity)
	{
		// Page-view parameters are recorded on every successful response, even an empty one.
		createBarndIntoPVParams();
		boolean isAddFooter = false;     //判断是否添加热销系列
		if(entity.getBrandIntroList() != null && entity.getBrandIntroList().size() > 0) 
		{
			vErrorLayout.setVisibility(View.GONE);
			brandIntoListView.setVisibility(View.VISIBLE);
			// Only the first response creates the adapter, so later refreshes reuse the adapter
			// built from that first list.
			if(mBrandIntroAdapter == null) 
			{
				mBrandIntroAdapter  = new BrandIntroAdapter(getContext(), entity.getBrandIntroList());
			}
			brandIntoListView.setAdapter(mBrandIntroAdapter);
			isAddFooter = true;
		}
		else 
		{
			brandIntoListView.setVisibility(View.GONE);
			vErrorLayout.setVisibility(View.VISIBLE);
			vErrorLayout.setErrorType(3);
			vErrorLayout.setNoDataContent("暂无内容 我们会尽快完善");
			// The error layout gets a computed height rather than the full height, which leaves
			// room for the hot-series footer added to the root below it.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, reSizeErrorLayoutHeight());
			vErrorLayout.setLayoutParams(layoutParams);
		}
		
		// Placing the footer: with a list it becomes a list footer; without one it is added to the
		// root layout, and the getParent check keeps repeated refreshes from adding it twice.
		if(entity.getHotCarList() != null && entity.getHotCarList().size() > 0)    //添加热销系列
		{
			vHotCarSeriesView.setHotCarData(entity.getHotCarList());
			if(isAddFooter) 
			{
				brandIntoListView.addFooterView(vHotCarSeriesView);
				// Setting the adapter again after addFooterView makes the list wrap it together
				// with the new footer.
				brandIntoListView.setAdapter(mBrandIntroAdapter);
			}
			else if(vHotCarSeriesView.getParent() == null)
			{
				vBrandIntoLayout.addView(vHotCarSeriesView);
			}
		} 
		else if(!isAddFooter){
			// With no list and no hot series, the error layout fills its parent, replacing the
			// shorter height set above.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			vErrorLayout.setLayoutParams(layoutParams);
		}
		
	}
	
	
	/*
	  计算高度错误显示界面的高度
	 */
	private int reSizeErrorLayoutHeight() 
	{
		// Example: a 1920 px screen and a value of 60 from getStatusBarHeight give 60 + 115 + 115
		// = 290 dp; at a 3x scale that is 870 px, so the result is 1920 - 870 = 1050 px.
		int screenHeight = ScreenUtils.getScreenHeight(getActivity());       //手机的screen height
		int titleHeight = ScreenUtils.getStatusBarHeight(getActivity());     //statusbar height
		int topMargin = 115; //dp
		int  mListVerticalMargin = 115; //dp
		int totalHeight = titleHeight + topMargin + mListVerticalMargin;    //计算總高度
		totalHeight = ScreenUtils.dpToPxInt(getActivity(), totalHeight);    //convert dp to px
		return (screenHeight - totalHeight);
	}
	
	
	/*
	  统计相关数据 
	 */
	private void createBarndIntoPVParams()
	{
		// The object id is the brand id and the user id comes from UmsAnalytics; the final
		// argument gives each entry's position.
		CarUmsParam params  = new CarUmsParam();
		params.put("objectid", mbrandId, 1);
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
		// The parameters are stored in the inherited mPvParams and the page label is set before
		// they are passed to endCurrentDataBeginPv.
		mPvParams = params;
		setPvLabel("car_brand_intro_list");
		endCurrentDataBeginPv(mPvParams);
	}
	
	
	
	public void onSkinChangedFragment()
	{	
	}
	
	
	@Override
	public void onDestroy() 
	{
		// The listener is cleared before the request is released, so a late response cannot reach
		// a destroyed fragment; clearing the servant means a later load would start a new one.
		super.onDestroy();
		if (null != mBrandIntroServant) 
		{
			mBrandIntroServant.setNetResponseListener(null);
			RequestUtil.releaseRequest(mBrandIntroServant);
			mBrandIntroServant = null;
		}
		if(mBrandIntroAdapter  != null) 
		{
			mBrandIntroAdapter = null;		
		}
		if(vHotCarSeriesView != null) 
		{
			vHotCarSeriesView = null;		
		}
	}
	
	

	/********************************* 子類 ***********************************************/
	
	private class HotCarSeriesView extends RelativeLayout implements View.OnClickListener
	{

		private View vMainView;
		private Context context;
		private FixedScaleRemoteImageView vFirstHotCarImg;
		private CharLimitTextView vFirstHotCarName;
		private TextView vFirstHotCarPrice;
		private View  vfirsthotCarView;
		private View  vsecondhotCarView;
		private View  vthridhotCarView;
		private FixedScaleRemoteImageView vSecondHotCarImg;
		private CharLimitTextView vSecondHotCarName;
		private TextView vSecondHotCarPrice;
		private FixedScaleRemoteImageView vThirdHotCarImg;
		private CharLimitTextView vThirdHotCarName;
		private TextView vThirdHotCarPrice;
		
		/**
		 * All three constructors keep the context for inflation, then find the slot views before
		 * wiring their listeners, which need those views.
		 */
		public HotCarSeriesView(Context context) 
		{
			super(context);
			this.context = context;
			initView();
			setListener();
		}
		

		public HotCarSeriesView(Context context, AttributeSet attrs) 
		{
			super(context, attrs);
			this.context = context;
			initView();
			setListener();
		}

		public HotCarSeriesView(Context context, AttributeSet attrs,
				int defStyle) 
		{
			super(context, attrs, defStyle);
			this.context = context;
			initView();
			setListener();
		}


		/*
		  初始化footer布局
		 */
		private void initView()
		{
			// With attachToRoot true, inflate returns this view. Each slot reuses the same child
			// ids, so the lookups are scoped to the slot views.
			vMainView = LayoutInflater.from(context).inflate(R.layout.brandintro_hot_carseries,this,true);
			vfirsthotCarView = vMainView.findViewById(R.id.first_hot_car);
			vFirstHotCarImg = (FixedScaleRemoteImageView) vfirsthotCarView.findViewById(R.id.hot_car_img);
			vFirstHotCarName = (CharLimitTextView) vfirsthotCarView.findViewById(R.id.hot_car_name);
			vFirstHotCarPrice = (TextView) vfirsthotCarView.findViewById(R.id.hot_car_price);

			vsecondhotCarView = vMainView.findViewById(R.id.second_hot_car);
			vSecondHotCarImg = (FixedScaleRemoteImageView) vsecondhotCarView.findViewById(R.id.hot_car_img);
			vSecondHotCarName = (CharLimitTextView) vsecondhotCarView.findViewById(R.id.hot_car_name);
			vSecondHotCarPrice = (TextView) vsecondhotCarView.findViewById(R.id.hot_car_price);

			vthridhotCarView = vMainView.findViewById(R.id.third_hot_car);
			vThirdHotCarImg = (FixedScaleRemoteImageView) vthridhotCarView.findViewById(R.id.hot_car_img);
			vThirdHotCarName = (CharLimitTextView) vthridhotCarView.findViewById(R.id.hot_car_name);
			vThirdHotCarPrice =  (TextView) vthridhotCarView.findViewById(R.id.hot_car_price);
		}
		
		
		/*
		  设置监听事件
		 */
		private void setListener() 
		{
			// One listener serves all three slots, and onClick tells them apart by id.
			vfirsthotCarView.setOnClickListener(this);
			vsecondhotCarView.setOnClickListener(this);
			vthridhotCarView.setOnClickListener(this);
		}
		
		
		/*
		  热销车系点击事件
		 */
		@Override
		public void onClick(View v) 
		{
			// Each slot's tag holds the SeriesEntity set by its update method; the 1, 2 or 3 sent
			// with the click records the slot's position.
			switch (v.getId()) 
			{
			case R.id.first_hot_car:
				SeriesEntity firstEntity = (SeriesEntity) v.getTag();
				PVBrandIntroUtils.recordSeriesClickPV(firstEntity.getSeriesId(),1);
				startNextActivity(firstEntity);
				break;
			case R.id.second_hot_car:
				SeriesEntity secondEntity = (SeriesEntity)v.getTag();
				PVBrandIntroUtils.recordSeriesClickPV(secondEntity.getSeriesId(),2);
				startNextActivity(secondEntity);
				break;
			case R.id.third_hot_car:
				SeriesEntity thirdEntity = (SeriesEntity)v.getTag();
				PVBrandIntroUtils.recordSeriesClickPV(thirdEntity.getSeriesId(),3);
				startNextActivity(thirdEntity);
				break;
			default:
				break;
			}
		}
		
		/*
		  没有数据隐藏 ；一条数据只显示第一条; 二条数据只显示第一条和二条；三条数据显示三条数据，三条以上只显示前三条
		 */
		public void setHotCarData(List<SeriesEntity> hotCarData)
		{
			// Example: with 2 entries the third slot is INVISIBLE, keeping its space, and the
			// first two are filled; with 5 entries only the first three are shown.
			int size = hotCarData.size();
			switch (size) 
			{
			case 0:
				// Zero entries hide the whole footer, although onRefreshUI calls this only when
				// the list is not empty.
				setVisibility(View.GONE);
				break;
			case 1:
				setVisibility(View.VISIBLE);
				vthridhotCarView.setVisibility(View.INVISIBLE);
				vsecondhotCarView.setVisibility(View.INVISIBLE);
				updateFristCar(hotCarData.get(0));
				break;
			case 2:
				setVisibility(View.VISIBLE);
				vthridhotCarView.setVisibility(View.INVISIBLE);
				updateFristCar(hotCarData.get(0));
				updateSecondCar(hotCarData.get(1));
				break;
			case 3:
				setVisibility(View.VISIBLE);
				updateFristCar(hotCarData.get(0));
				updateSecondCar(hotCarData.get(1));
				updateThirdCar(hotCarData.get(2));
				break;
			default:
				setVisibility(View.VISIBLE);
				updateFristCar(hotCarData.get(0));
				updateSecondCar(hotCarData.get(1));
				updateThirdCar(hotCarData.get(2));
				break;
			}
			
		}
		
		private void updateFristCar(SeriesEntity entity) 
		{
			// The tag is what onClick reads back to know which series was tapped.
			vfirsthotCarView.setTag(entity);
			vFirstHotCarImg.setImageUrl(entity.getImgUrl());
			vFirstHotCarName.setText(entity.getName());
			vFirstHotCarPrice.setText(entity.getPricebetween());
		}
		
		private void updateSecondCar(SeriesEntity entity) 
		{
			vsecondhotCarView.setTag(entity);
			vSecondHotCarImg.setImageUrl(entity.getImgUrl());
			vSecondHotCarName.setText(entity.getName());
			vSecondHotCarPrice.setText(entity.getPricebetween());
		}
		
		private void updateThirdCar(SeriesEntity entity) 
		{
			vthridhotCarView.setTag(entity);
			vThirdHotCarImg.setImageUrl(entity.getImgUrl());
			vThirdHotCarName.setText(entity.getName());
			vThirdHotCarPrice.setText(entity.getPricebetween());
		}
		
		
		/**
		 * 跳转新的系列页Activity
		 */
		private void startNextActivity(SeriesEntity entity)
		{
			if(entity != null)
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), SeriesMainActivity.class);
				// The brand id and name are copied onto the entity before it is sent as the
				// "seriesentity" extra, so the series page gets the brand context.
				entity.setBrandId(mbrandId);
				entity.setBrandName(mbrandName);
				intent.putExtra("seriesentity", entity);
				startActivity(intent);
			}
		
		}
		
	}
}
