/*
 * Shows the dealers passed in the host activity's intent as red markers on a Baidu map, adds a
 * blue marker for the user's current location, and opens an info window with name and price when a
 * marker is tapped. onCreate filters the intent's dealer list down to entries with usable
 * coordinates. onCreateView runs its body through AHUIInjector's around advice via the closure
 * class; that body inflates the layout and calls initView, which builds the map and calls setUpMap
 * to request a location fix and add a marker for each dealer. Every marker and its entity go into
 * hashMapMarker, which both the location callback and onMarkerClick read. The map view and
 * location client follow onResume, onPause and onDestroy, and page-view analytics start on resume
 * and end on pause.
 */
package com.calbedor.main.car.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.BitmapUtil;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 地图查看经销商页面
 */
public class SeriesDealerBaiduMapFragment extends BaseFragment implements BaiduMap.OnMarkerClickListener {
    // AspectJ 连接点静态信息
    private static final JoinPoint.StaticPart ON_CREATE_STATIC_PART;
    private static final JoinPoint.StaticPart ON_CREATE_VIEW_STATIC_PART;
    private static final JoinPoint.StaticPart ON_RESUME_STATIC_PART;

    private View mainView;// 主视图
    private TextureMapView mapView;// 地图控件
    private BaiduMap aMap;// 地图对象
    private UiSettings uiSettings;// 地图控制
    /**
     * Holds only the filtered dealers built in onCreate; onDestroy clears it and sets it to null,
     * so setUpMap has to run before that.
     */
    private ArrayList<SaleDealerEntity> dealerList;
    /**
     * Created in showMyLocation, stopped after the first success or error, and released and set to
     * null in onDestroy.
     */
    private AHLocationClient ahLocationClient;
    /**
     * Maps each added marker to the entity shown when it is tapped, including a built entity named
     * "我的位置" for the user's own marker; keys are looked up by reference.
     */
    Map<Marker, SaleDealerEntity> hashMapMarker = new HashMap<Marker, SaleDealerEntity>();
    private String TAG = "SeriesDealerBaiduMapFragment";
    /**
     * Given in dp and converted with ScreenUtils.dpToPxInt for each info window, so the Y offset
     * scales with screen density.
     */
    private int yPointOffset = -30;
    /**
     * Read from the "dealerid" intent extra and sent with the page-view start; it is null if the
     * extra is absent.
     */
    private String dealerId;

    static {
        // Each static part records one method's signature (modifiers, name, declaring type,
        // parameter types and names, return type), so the tracer and injector receive a JoinPoint
        // that describes that method.
        Factory factory = new Factory("SeriesDealerBaiduMapFragment.java", SeriesDealerBaiduMapFragment.class);
        ON_CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SeriesDealerBaiduMapFragment",
                        "android.os.Bundle", "savedState", "", "void"), 77);
        ON_CREATE_VIEW_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SeriesDealerBaiduMapFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 96);
        ON_RESUME_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SeriesDealerBaiduMapFragment",
                        "", "", "", "void"), 298);
    }

    /**
     * 首次触发函数
     *
     * @param savedState
     */
    @Override
    public void onCreate(Bundle savedState) {
        // The join point is built and handed to the tracer before super.onCreate, so the tracer
        // sees the fragment before the base class runs.
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_STATIC_PART, this, this, savedState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(joinPoint);
        super.onCreate(savedState);

        // getActivity() must be non-null here; the "dealerList" extra is cast to an ArrayList, and
        // its element type is not checked.
        @SuppressWarnings("unchecked")
        ArrayList<SaleDealerEntity> dealerListTemp = (ArrayList<SaleDealerEntity>) getActivity().getIntent().getSerializableExtra("dealerList");
        dealerId = getActivity().getIntent().getStringExtra("dealerid");
        // A fresh list is always assigned, so setUpMap can loop over it even when the extra is
        // missing or empty.
        dealerList=new ArrayList<>();
        if (dealerListTemp != null && dealerListTemp.size() > 0) {
            for(SaleDealerEntity sde:dealerListTemp){
                // A dealer is kept only if its latitude and longitude are non-empty and both
                // coordinates parse to non-zero values. A dealer with a zero latitude or longitude
                // gets no marker.
                if(!TextUtils.isEmpty(sde.getLat())&&!TextUtils.isEmpty(sde.getLon())&&Double.parseDouble(sde.getLat())!=0 && Double.parseDouble(sde.getLon())!=0){
                    // A coordinate string that is not numeric makes Double.parseDouble throw a
                    // NumberFormatException out of onCreate.
                    dealerList.add(sde);
                }
            }
        }
    }

    /**
     * 视图创建函数的实际内容，由 AHUIInjector 环绕执行
     */
    static final View onCreateView_aroundBody0(SeriesDealerBaiduMapFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // mainView has to be set before initView, which looks up the map view inside it; inflating
        // with a null root skips the container's layout params.
        fragment.mainView = inflater.inflate(R.layout.sale_info_map, null);
        fragment.initView();
        // Runs after initView because changedSkin does nothing until mapView has been found.
        fragment.changedSkin();
        return fragment.mainView;
    }

    /**
     * 视图创建函数
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_VIEW_STATIC_PART, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order here must match the casts in SeriesDealerBaiduMapFragment$AjcClosure1.run:
        // fragment, inflater, container, saved state, join point.
        Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
        // 69648 为 AspectJ 闭包标志位
        return injector.aroundAllFragmentCreateView(new SeriesDealerBaiduMapFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    private void initView() {
        mapView = (TextureMapView) mainView.findViewById(R.id.sale_info_map_mapview);
        // setUpMap runs only while aMap is still null, so markers and listeners are added once per
        // fragment instance.
        if (aMap == null) {

            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();

            // 允许地图缩放、旋转等手势
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setAllGesturesEnabled(true);
            setUpMap();
        }
    }

    private void setUpMap() {
        // 显示我的位置
        showMyLocation();
        // isOnlyOneData is true only when exactly one dealer is left, so the info window opens by
        // itself only then; each call also recentres the map, so the last dealer ends up in view.
        for (SaleDealerEntity dealerEntity : dealerList) {
            // 显示经销商位置
            SetDataForMapView(dealerEntity, dealerList.size() == 1);
        }
        // 添加地图事件监听
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 设置地图相关数据
     *
     * @param dealerEntity
     * @param isOnlyOneData  ：数据量是否只有一条数据
     */
    private void SetDataForMapView(SaleDealerEntity dealerEntity, boolean isOnlyOneData) {
        // 添加地理位置
        LatLng point = new LatLng(Double.parseDouble(dealerEntity.getLat()), Double.parseDouble(dealerEntity.getLon()));
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getBitmapFromRes(getActivity(), R.drawable.icon_map_red));
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
        // 在地图上添加Marker，并显示
        Marker marker = (Marker) aMap.addOverlay(option);
        // 添加文本信息
        if (isOnlyOneData) {// 表示本条数据数据量只有一个
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_pop_view, null);
            TextView tvDealerName = (TextView) view.findViewById(R.id.tv_dealer_name);
            TextView tvDealerPrice = (TextView) view.findViewById(R.id.tv_dealer_price);
            // With no price, the price line is hidden and the full name is shown only for the
            // "我的位置" entity, otherwise the short name; with a price of "12.5" the label reads
            // "￥12.5万".
            if (TextUtils.isEmpty(dealerEntity.getDealerPrice())) {
                tvDealerPrice.setVisibility(View.GONE);
                if ("我的位置".equals(dealerEntity.getName())) {
                    tvDealerName.setText(dealerEntity.getName());
                } else {
                    tvDealerName.setText(dealerEntity.getShortName());
                }
            } else {
                tvDealerName.setText(dealerEntity.getShortName());
                tvDealerPrice.setText("￥" + dealerEntity.getDealerPrice() + "万");
                tvDealerPrice.setVisibility(View.VISIBLE);
            }
            LatLng pt = new LatLng(point.latitude, point.longitude);
            // 根据view构造InfoWindow
            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), pt, ScreenUtils.dpToPxInt(getActivity(), yPointOffset), null);// InfoWindow的Y轴偏移量
            // The window is opened without a click listener, so tapping it does nothing here.
            aMap.showInfoWindow(mInfoWindow);
        }

        // 设置地图的放大比例
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(10).build();
        // setMapStatus jumps at zoom level 10 without animation, unlike the animated move in
        // onMarkerClick.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        aMap.setMapStatus(mMapStatusUpdate);
        // Registering the marker makes later taps on it show this dealer's label.
        hashMapMarker.put(marker, dealerEntity);
    }

    private void showMyLocation() {
        // Each call builds a new client with the default configuration and replaces any earlier
        // reference.
        ahLocationClient = new AHLocationClient(new AHLocationConfig.Builder().build());
        ahLocationClient.locationRequest(new IAHLocationListener() {
            @Override
            public void onLocationSuccess(AHLocation info) {
                onAHLocationSuccess(info);
            }

            @Override
            public void onLocationError(int errorCode, String errorInfo) {
                // On error no marker is added, and the request is stopped.
                locationStop();
            }
        });

    }

    private void onAHLocationSuccess(AHLocation info) {
        // With no location or no Baidu location, no marker is added, but the request is still
        // stopped below.
        if(info != null && info.getBdLocation() != null){
            try{
                // 添加地理位置
                LatLng point = new LatLng(info.getBdLocation().getLatitude(), info.getBdLocation().getLongitude());
                // 构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getBitmapFromRes(getActivity(), R.drawable.icon_map_blue));
                // 构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
                // 在地图上添加Marker，并显示
                Marker marker = (Marker) aMap.addOverlay(option);
                // The built entity has no price, so onMarkerClick shows only the name "我的位置" for
                // it.
                SaleDealerEntity dealerEntity = new SaleDealerEntity();

                dealerEntity.setName("我的位置");
                // Coordinates are stored as text so onMarkerClick can parse them back with
                // Double.parseDouble like a dealer's.
                dealerEntity.setLat(point.latitude + "");
                dealerEntity.setLon(point.longitude + "");
                hashMapMarker.put(marker, dealerEntity);
            }catch (Exception ex) {
                // Any failure while adding the blue marker is only logged; stopping the location
                // still runs afterwards.
                LogUtil.e(TAG, "显示个人位置坐标-获取用户当前定位失败:" + ex.getMessage());
            }
        }
        // Stopping after the first result, success or failure, limits the request to a single fix.
        locationStop();
        LogUtil.d(TAG, "---显示个人位置坐标完毕。");
    }

    private void setLocationToMap(String viewName, LatLng latlng) {
        Button button = new Button(getActivity());
        button.setBackgroundResource(R.drawable.popup_map_bg_down);
        button.setTextColor(Color.BLACK);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setText(viewName);

        // 根据view构造InfoWindow
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), latlng, ScreenUtils.dpToPxInt(getActivity(), yPointOffset), null);// InfoWindow的Y轴偏移量
        aMap.showInfoWindow(mInfoWindow);

        // 将地图中心移动到该位置
        MapStatus mMapStatus = new MapStatus.Builder().target(latlng).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        aMap.animateMapStatus(mMapStatusUpdate);

        new InfoWindow.OnInfoWindowClickListener() {

            public void onInfoWindowClick() {
                aMap.hideInfoWindow();
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // The map view is destroyed with the fragment and then set to null, so later onPause
            // or onResume calls skip it.
            mapView.onDestroy();
            mapView = null;
        }
        if (dealerList != null) {
            dealerList.clear();
            dealerList = null;
        }
        // Releasing also sets the client to null, so any later locationStop does nothing.
        locationRelease();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            // The map view is paused along with the fragment.
            mapView.onPause();
        }
        // Ends the "car_map_page" view that beginPagePV started in onResume.
        endPagePV();
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(ON_RESUME_STATIC_PART, this, this);
        // The tracer is told about the resume before super.onResume, as onCreate does for
        // creation.
        VisitPathTracer.aspectOf().onFragmentResumeBefore(joinPoint);
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Starts the page view on each resume, paired with endPagePV in onPause.
        beginPagePV();
    }

    public void changedSkin() {
        // Skips recolouring until initView has set mapView, which also means mainView has been
        // inflated.
        if (mapView != null) {
            mainView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
        }
    }

    public void onSkinChangedFragment() {
        changedSkin();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Scans every entry and compares keys by reference; only the first match builds a window,
        // then the loop breaks.
        for (Map.Entry<Marker, SaleDealerEntity> m : hashMapMarker.entrySet()) {
            if (marker == m.getKey()) {
                SaleDealerEntity dealerEntity = hashMapMarker.get(marker);
                // 添加文本信息
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_pop_view, null);
                TextView tvDealerName = (TextView) view.findViewById(R.id.tv_dealer_name);
                TextView tvDealerPrice = (TextView) view.findViewById(R.id.tv_dealer_price);
                // Same label rules as SetDataForMapView, except the price is shown without a
                // currency sign; for example, "12.5" gives "12.5万".
                if (TextUtils.isEmpty(dealerEntity.getDealerPrice())) {
                    tvDealerPrice.setVisibility(View.GONE);
                    if ("我的位置".equals(dealerEntity.getName())) {
                        tvDealerName.setText(dealerEntity.getName());
                    } else {
                        tvDealerName.setText(dealerEntity.getShortName());
                    }
                } else {
                    tvDealerPrice.setVisibility(View.VISIBLE);
                    tvDealerName.setText(dealerEntity.getShortName());
                    tvDealerPrice.setText(dealerEntity.getDealerPrice() + "万");
                }
                LatLng point = new LatLng(Double.parseDouble(dealerEntity.getLat()), Double.parseDouble(dealerEntity.getLon()));
                // Tapping the info window hides it.
                InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        aMap.hideInfoWindow();
                    }
                };
                // 根据view构造InfoWindow
                InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), point, ScreenUtils.dpToPxInt(getActivity(), yPointOffset), infoWindowClickListener);// InfoWindow的Y轴偏移量
                aMap.showInfoWindow(mInfoWindow);
                // Only the target is set, so the map animates to the marker and keeps its current
                // zoom.
                MapStatus mMapStatus = new MapStatus.Builder().target(point).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                aMap.animateMapStatus(mMapStatusUpdate);

                break;
            }
        }
        // Returns true whether or not a marker matched, which tells the map the tap was handled.
        return true;
    }

    /**
     * 停止定位
     */
    public void locationStop() {
        // Does nothing before showMyLocation has created the client or after locationRelease has
        // set it to null.
        if (ahLocationClient != null) {
            ahLocationClient.locationStop();
        }
    }

    /**
     * 释放定位
     */
    public void locationRelease(){
        // Setting the field to null after release makes repeated release or stop calls do nothing.
        if(ahLocationClient != null){
            ahLocationClient.locationRelease();
            ahLocationClient = null;
        }
    }
    private void beginPagePV() {
        int uid = UmsAnalytics.getUserId();
        UmsParams pageParam = new UmsParams();
        // The user id goes in as text at position 1, and the dealer id, which may be null, at
        // position 2.
        pageParam.put("userid", String.valueOf(uid), 1);
        pageParam.put("dealerid",dealerId,2);
        UmsAnalytics.pvBegin("car_map_page", pageParam);
    }

    private void endPagePV() {
        UmsAnalytics.pvEnd("car_map_page");
    }
}
