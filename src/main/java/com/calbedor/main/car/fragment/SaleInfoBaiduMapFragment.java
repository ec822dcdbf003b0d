/*
 * Shows one dealer's position on a Baidu map with a red marker and a name-and-price popup, then
 * adds a blue marker for the user's own position. onCreate reads the dealer fields from the host
 * activity's intent and registers page-view parameters. onCreateView passes through
 * SaleInfoBaiduMapCreateViewClosure to createViewBody, which inflates the layout and calls
 * initView. When the position has two parts, initView runs init, then setUpMap, then
 * showMyLocation. Both markers are stored in hashMapMarker so that onMarkerClick can look up the
 * name and point of a clicked marker. onPause, onResume and onDestroy forward lifecycle events to
 * the MapView.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.BitmapUtil;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The fragment is its own marker-click listener; setUpMap registers it on the map after the dealer
 * marker is added.
 */
public class SaleInfoBaiduMapFragment extends BaseFragment implements
		BaiduMap.OnMarkerClickListener{

	final String TAG = "SaleInfoBaiduMapFragment" ;
	private MapView mapView = null;
	/**
	 * Stays null until init runs. destroyViews clears it and sets it back to null.
	 */
	private BaiduMap aMap;
	private UiSettings mUiSettings;

	private String dealerId;
	private String dealerName;
	private String dealerPrice;
	private String dealerAddress;
	/**
	 * Raw map_position extra from the intent; initView splits it on commas.
	 */
	private String loc;

	private View mainView ;
	
	private double mXpos;
	private double mYpos;
	
	/**
	 * Dealer point built by initView; the local variable of the same name in setUpMap shadows this
	 * field.
	 */
	private LatLng marker;

	/**
	 * hashMap 地图上包含Marker的标记点信息
	 */
	Map<Marker, LocationTempEntity> hashMapMarker = new HashMap<Marker, LocationTempEntity>();

	public SaleInfoBaiduMapFragment() {
	}

	/**
	 * In dp, converted to px on each use and passed as the vertical offset of every InfoWindow
	 * this fragment shows.
	 */
	private int yPointOffset = -30;
	
	/**
	 * Needs mainView to be inflated first, because the MapView is looked up inside it.
	 */
	private void initView() {
		mapView = (MapView) mainView.findViewById(R.id.sale_info_map_mapview);
		// map_position is read as "first,second". For example, "39.9,116.4" gives mXpos 39.9 and
		// mYpos 116.4, passed to LatLng in that order. With no position or fewer than two parts the
		// map is never set up. An empty or "null" part leaves that coordinate at 0.
		String []arrPostion = this.loc == null ? null : this.loc.split(",");
		if(null != arrPostion && arrPostion.length > 1){
			if(!TextUtils.isEmpty(arrPostion[0]) && !"null".equals(arrPostion[0])){
				// Double.parseDouble throws NumberFormatException on text that is not numeric, and
				// nothing here catches it, so a malformed position makes view creation fail.
				mXpos = Double.parseDouble(arrPostion[0]);
			}
			if(!TextUtils.isEmpty(arrPostion[1]) && !"null".equals(arrPostion[1])){
				mYpos = Double.parseDouble(arrPostion[1]);
			}
			marker = new LatLng(mXpos,mYpos);
			//地图初始化
			init(mXpos,mYpos);
		}
		// These two views are looked up in the activity, not in mainView, and they are hidden even
		// when no map was set up. The activity layout must contain both ids.
		LinearLayout salesubmap_main_bottom = (LinearLayout) getActivity().findViewById(R.id.salesubmap_main_bottom);
		TextView salesubmap_main_bottom_seg = (TextView) getActivity().findViewById(R.id.salesubmap_main_bottom_seg);
		salesubmap_main_bottom.setVisibility(View.GONE);
		salesubmap_main_bottom_seg.setVisibility(View.GONE);
	}

	/**
	 * 初始化amap对象
	 * @param x mx坐标
	 * @param y my坐标
	 */
	private void init(double x,double y) {
		// Setup runs only while aMap is null, so a repeated call with a live map neither adds
		// markers nor moves the camera.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomGesturesEnabled(true);// 设置缩放手势
			mUiSettings.setRotateGesturesEnabled(true);// 设置地图是否能够通过手势来调整方向
			mUiSettings.setAllGesturesEnabled(true);
			setUpMap(x,y);
		}
	}

	/**
	 * Adds the dealer marker, stores it under dealerName, shows the price popup, animates the
	 * camera to the point at zoom 12, registers the click listener, and only then requests the
	 * user's location.
	 */
	private void setUpMap(double x,double y) {
		LatLng point = new LatLng(x, y);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromBitmap(BitmapUtil.getBitmapFromRes(getActivity(), R.drawable.icon_map_red));
		OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
		Marker marker = (Marker) aMap.addOverlay(option);
		LocationTempEntity locationEntity = new LocationTempEntity();
		locationEntity.setLatlng(point);
		locationEntity.setLocationName(dealerName);
		hashMapMarker.put(marker, locationEntity);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_pop_view, null);
		TextView tvDealerName = (TextView) view.findViewById(R.id.tv_dealer_name);
		TextView tvDealerPrice = (TextView) view.findViewById(R.id.tv_dealer_price);
		tvDealerName.setText(dealerName);
		// String concatenation turns a missing dealer_price extra into the text "￥null万".
		tvDealerPrice.setText("￥"+this.dealerPrice+"万");
		tvDealerPrice.setVisibility(View.VISIBLE);

		final LatLng pt = new LatLng(x, y);
		// This first popup has a null click listener. Popups opened later through setLocationToMap
		// hide themselves when tapped.
		InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), pt, ScreenUtils.dpToPxInt(getActivity(),yPointOffset), null);

		aMap.showInfoWindow(mInfoWindow);
		
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(12).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		aMap.animateMapStatus(mMapStatusUpdate);
		aMap.setOnMarkerClickListener(this);
		//显示个人位置坐标
		showMyLocation();
	}

	/**
	 * 显示个人位置坐标
	 */
	private void showMyLocation() {
		// The location instance is keyed by this fragment's hashCode as a string. The activity and
		// the true flag are passed through to the factory.
		IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity());
		// Both callbacks release the location client, so each call handles one result and then
		// stops.
		iahMapLocation.initLocation(new ILocationOKListener() {
			@Override
			public void onComplete(AHLocation ahLocation) {
				if(ahLocation != null){
					// Any exception while adding the blue marker is logged and swallowed, so the
					// release below still runs.
					try {
						LatLng point = new LatLng(ahLocation.getLatitude(),
								ahLocation.getLongitude());
						// 构建Marker图标
						BitmapDescriptor bitmap = BitmapDescriptorFactory
								.fromBitmap(BitmapUtil.getBitmapFromRes(getActivity(), R.drawable.icon_map_blue));
						// 构建MarkerOption，用于在地图上添加Marker
						OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
						// 在地图上添加Marker，并显示
						Marker marker = (Marker) aMap.addOverlay(option);
						LocationTempEntity locationEntity = new LocationTempEntity();
						locationEntity.setLatlng(point);
						// Fixed label that onMarkerClick shows in the popup when the blue marker
						// is tapped.
						locationEntity.setLocationName("我的位置");
						hashMapMarker.put(marker, locationEntity);
					}catch (Exception e){
						LogUtil.e(TAG, "显示个人位置坐标-获取用户当前定位失败:" + e.getMessage());
					}
				}
				
				if (iahMapLocation != null) {
					iahMapLocation.locationRelease();
				}
				LogUtil.d(TAG, "---显示个人位置坐标完毕。");
				
			}
			
			@Override
			public void onError(AHLocation ahLocation) {
				if (iahMapLocation != null) {
					iahMapLocation.locationRelease();
				}
			}
		});
		// The listener is registered first and the mode is set next; locationRequest, called last,
		// starts the request.
		iahMapLocation.setHightAccuracyMode(true);
		iahMapLocation.locationRequest();
	}

	/**
	 * 设置位置信息坐标
	 * @param viewName
	 * @param latlng
	 */
	private void setLocationToMap(String viewName,LatLng latlng) {
		// Called only from onMarkerClick. The popup shows just the name and leaves the price view
		// as the layout defines it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_pop_view,null);
		TextView tvDealerName = (TextView) view.findViewById(R.id.tv_dealer_name);
		tvDealerName.setText(viewName);

		InfoWindow mInfoWindow;
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			public void onInfoWindowClick() {
				aMap.hideInfoWindow();
			}
		};
		// The listener hides the popup when it is tapped. The camera status below sets only a
		// target, with no zoom.
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latlng, ScreenUtils.dpToPxInt(getActivity(),yPointOffset), listener);
		// 显示InfoWindow
		aMap.showInfoWindow(mInfoWindow);
		// 设置地图中心点
		MapStatus mMapStatus = new MapStatus.Builder().target(latlng).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		aMap.animateMapStatus(mMapStatusUpdate);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After destroyViews, aMap and hashMapMarker are null, so no map or marker code may run on
		// this instance afterwards.
		destroyViews();
	}
	
	private void destroyViews(){
		if(null != mapView){
			mapView.onDestroy();
			mapView = null;
		}
		if(null != marker){
			marker = null;
		}
		if(null != mUiSettings){
			mUiSettings = null;
		}
		if(null != hashMapMarker){
			hashMapMarker.clear();
			hashMapMarker = null ;
		}
		if(null != aMap){
			aMap.clear();
			aMap = null ;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// mapView is null before onCreateView and after destroyViews.
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
        public void onSkinChangedFragment() {

        }
	
	/**
	 * 百度地图标点事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Compares the clicked Marker to each key by identity and opens the popup for a matching
		// entry. For example, tapping the blue marker recentres the map on the user's point under
		// the 我的位置 label. The loop goes on through all entries even after a match.
		for (Map.Entry<Marker, LocationTempEntity> m : hashMapMarker
				.entrySet()) {
			if (m.getKey() == marker) {
				if (m.getValue() != null) {
					setLocationToMap(m.getValue().getLocationName(), m
							.getValue().getLatlng());
				}
			}
		}
		// Returns true for every marker, including any that is not in hashMapMarker.
		return true;
	}
	
	/**
	 * 设置地图点位信息对象
	 */
	class LocationTempEntity {
		// 地点名字
		public String locationName;
		// 经纬度
		public LatLng latlng;

		public String getLocationName() {
			return locationName;
		}

		public void setLocationName(String locationName) {
			this.locationName = locationName;
		}

		public LatLng getLatlng() {
			return latlng;
		}

		public void setLatlng(LatLng latlng) {
			this.latlng = latlng;
		}
	}

    /**
     * Static join-point descriptors for onCreate, onCreateView and onResume. ajc$preClinit fills
     * them once, when the class is initialised.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;


    private static void ajc$preClinit() {
        Factory factory = new Factory("SaleInfoBaiduMapFragment.java", SaleInfoBaiduMapFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SaleInfoBaiduMapFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 87);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SaleInfoBaiduMapFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 100);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SaleInfoBaiduMapFragment", "", "", "", "void"), 325);
    }

    static {
        // Static initialisation finishes before any instance exists, so the lifecycle methods
        // never build a JoinPoint from a null static part.
        ajc$preClinit();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The tracer is notified before super.onCreate, and only then are the intent extras read.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(joinPoint);
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here. Any missing extra leaves its field null.
        dealerId = getActivity().getIntent().getStringExtra("dealerid");
        dealerName = getActivity().getIntent().getStringExtra("map_title");
        dealerPrice = getActivity().getIntent().getStringExtra("dealer_price");
        dealerAddress = getActivity().getIntent().getStringExtra("map_address");
        loc = getActivity().getIntent().getStringExtra("map_position");
        // Must run after dealerId is read, because dealerId is put into the page-view parameters.
        createPvParams();
    }


    /**
     * Real view-creation body. It is static and takes the fragment as ajc$this so the closure can
     * call it. The layout is inflated with no parent, and mainView must be set before initView
     * searches it.
     */
    static final View createViewBody(final SaleInfoBaiduMapFragment ajc$this, final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, JoinPoint joinPoint) {
        ajc$this.mainView = inflater.inflate(R.layout.sale_info_map, null);
        ajc$this.initView();
        return ajc$this.mainView;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order of this array must match the state indices 0 to 4 that
        // SaleInfoBaiduMapCreateViewClosure reads.
        Object[] args = new Object[]{this, inflater, container, savedInstanceState, joinPoint};
        // The injector decides when to invoke the closure, and its return value becomes the
        // fragment's view.
        return injector.aroundAllFragmentCreateView(new SaleInfoBaiduMapCreateViewClosure(args).linkClosureAndJoinPoint(69648));
    }


    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        // The tracer is notified before super.onResume, and the MapView is resumed afterwards.
        VisitPathTracer.aspectOf().onFragmentResumeBefore(joinPoint);
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    private void createPvParams() {
        int userid = UmsAnalytics.getUserId();
        UmsParams params = new UmsParams();
        // The user id and dealerid are added with 1 and 2 as third arguments; dealerId may be null
        // when the intent has no dealerid.
        params.put("userid", String.valueOf(userid), 1);//1.添加自己的字段
        params.put("dealerid", dealerId, 2);
        // mPvParams and setPvLabel belong to BaseFragment; this method only fills them.
        mPvParams = params;


        setPvLabel("car_map_page");
    }

}
