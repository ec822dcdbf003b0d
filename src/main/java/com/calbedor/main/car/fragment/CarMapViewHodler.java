/*
 * Builds a small, tap-only Baidu map preview of the dealers for one car spec and hands out its
 * root view for a host screen to embed. setUpMap replaces the dealer list, clears the overlays,
 * asks for the user's location, and adds a red marker for each dealer whose coordinates are
 * present. The user's position arrives later, through a callback, as a blue marker. Every marker
 * is stored in hashMapMarker, so a marker tap can rebuild its info window. A tap anywhere else
 * logs an analytics event and opens SaleSubMapActivity with the full dealer list. The host must
 * forward onResume, onPause and onDestroy so the map view and the location client follow its
 * lifecycle.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.tools.BitmapUtil;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SaleSubMapActivity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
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
import java.util.List;
import java.util.Map;

public class CarMapViewHodler implements BaiduMap.OnMarkerClickListener {
    private View mRootView;
    private Context mContext;
    private int mSpecId;
    private String TAG = "CarMapViewHodler";
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings uiSettings;
    /**
     * Holds a private copy of the list the markers were built from, so the map click handler
     * passes that same data to the detail page.
     */
    private ArrayList<SaleDealerEntity> mDealerList = new ArrayList<>();
    // 经销商标记的偏移量
    private int yPointOffset = -30;

    /**
     * Links each overlay marker to the entity whose name, price and coordinates its info window
     * shows; this includes a made-up entity for the user's own position.
     */
    private Map<Marker, SaleDealerEntity> hashMapMarker = new HashMap<Marker, SaleDealerEntity>();
    private IAHLocationListener locationListener;
    private AHLocationClient ahLocationClient;

    /**
     * initSDK runs before init, so the Baidu SDK is set up before the layout holding the
     * TextureMapView is inflated.
     */
    public CarMapViewHodler(Context context, int specid) {
        mContext = context;
        mSpecId = specid;
        initSDK();
        init();
    }

    private void initSDK() {
        // Checks the application-wide flag so the SDK is set up once per process, using the
        // application context rather than the given one.
        if (!AHBaseApplication.getInstance().isInitBaiduSDK()) {
            AHBaseApplication.getInstance().initBaiduSDK(mContext.getApplicationContext());
        }
    }

    private void init() {
        // Inflated with no parent, so the root view gets its layout params only when the host adds
        // it to a container.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_map_part, null);
        mMapView = (TextureMapView) mRootView.findViewById(R.id.layout_spec_dealer_map);
        mBaiduMap = mMapView.getMap();
        //设置地图手势，禁用缩放
        uiSettings = mBaiduMap.getUiSettings();
        //禁止地图缩放手势
        uiSettings.setZoomGesturesEnabled(false);
        //禁止地图旋转
        uiSettings.setRotateGesturesEnabled(false);
        // Turns off every gesture, panning included, so the preview only responds to taps.
        uiSettings.setAllGesturesEnabled(false);

        //禁止显示比例尺和缩放按钮
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 点击区域，跳转到经销商地图页面
                recordSpecMapClickPV();
                Intent intent = new Intent(mContext, SaleSubMapActivity.class);
                // The dealerList extra is the copy from the last setUpMap call; before any call it
                // is an empty list.
                intent.putExtra("pageTo", 2);
                intent.putExtra("dealerList", mDealerList);
                IntentHelper.startActivity(mContext, intent);
            }
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unconsumed.
                return false;
            }
        });
    }

    // 获取地图根view
    public View getRootView() {
        return mRootView;
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onDestroy() {
        // Releasing the client also drops the listener, so a later showMyLocation would build both
        // again.
        locationRelease();
        mBaiduMap.clear();
        mMapView.onDestroy();
    }

    public void onResume() {
        mMapView.onResume();
    }

    /**
     * 功能描述：设置地图数据
     *
     * @param dealerList： 经销商数据
     */
    public void setUpMap(List<SaleDealerEntity> dealerList) {
        // Copies the caller's entries instead of keeping the list itself, so later edits by the
        // caller do not change what the click handler sends; a null argument throws here.
        mDealerList.clear();
        mDealerList.addAll(dealerList);


        // The map overlays and hashMapMarker are cleared together, so no old marker keeps an entry
        // that a tap could still find.
        mBaiduMap.clear();
        hashMapMarker.clear();
        // The location request is asynchronous, so the blue marker usually appears after the
        // dealer markers below have already been added.
        showMyLocation();

        // 如果只有一个数据，则显示它的经销商名
        for (SaleDealerEntity dealerEntity : mDealerList) {
            // The flag depends on the caller's list size, so an info window opens at once only
            // when there is exactly one dealer; if that dealer has no usable coordinates, nothing
            // is shown.
            setDataForMapView(dealerEntity, dealerList.size() == 1);
        }
    }

    /**
     * 功能描述：显示个人位置坐标
     */
    private void showMyLocation() {
        // The client and the listener are created lazily, then reused by every later setUpMap call
        // until locationRelease clears them.
        if (ahLocationClient == null) {
            ahLocationClient = new AHLocationClient(new AHLocationConfig.Builder().build());
        }

        if (locationListener == null) {
            locationListener = new IAHLocationListener() {
                @Override
                public void onLocationSuccess(AHLocation ahLocation) {
                    onLocationSuccessed(ahLocation);
                }

                @Override
                public void onLocationError(int i, String s) {
                    // On failure, only the request is stopped and no marker is added.
                    locationStop();
                }
            };

        }

        ahLocationClient.locationRequest(locationListener);
    }

    /**
     * 功能描述：定位成功
     *
     * @param location
     */
    private void onLocationSuccessed(AHLocation location) {
        // Stopping on the first fix means each request adds at most one location marker.
        locationStop();
        if (location != null && location.getBdLocation() != null) {
            try {
                LatLng point = new LatLng(location.getBdLocation().getLatitude(), location.getBdLocation().getLongitude());
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getBitmapFromRes(mContext, R.drawable.icon_map_blue));
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
                //在地图上添加Marker，并显示
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                // 设置marker信息
                SaleDealerEntity dealerEntity = new SaleDealerEntity();
                // This entity has no dealer price, so a tap on it shows only this name;
                // onMarkerClick checks for the same literal. The coordinates are stored as strings
                // so that onMarkerClick can parse them the same way it parses a dealer's.
                dealerEntity.setName("我的位置");
                dealerEntity.setLat(point.latitude + "");
                dealerEntity.setLon(point.longitude + "");
                hashMapMarker.put(marker, dealerEntity);
            } catch (Exception e) {
                // A failure while loading the bitmap or adding the overlay is logged and leaves no
                // location marker.
                LogUtil.e(TAG, "显示个人位置坐标-获取用户当前定位失败:" + e.getMessage());
            }
        }

        LogUtil.d(TAG, "---显示个人位置坐标完毕。");
    }

    /**
     * 功能描述: 给地图设置数据
     *
     * @param dealerEntity：
     * @param isOnlyOneData: 经销商数据是否只有一个
     */
    private void setDataForMapView(SaleDealerEntity dealerEntity, boolean isOnlyOneData) {
        // Entries with empty coordinates, or with the literal "null", are skipped; any other
        // non-numeric text makes parseDouble throw, which ends the setUpMap loop.
        if (!TextUtils.isEmpty(dealerEntity.getLat()) && !TextUtils.isEmpty(dealerEntity.getLon())
                && !"null".equals(dealerEntity.getLat()) && !"null".equals(dealerEntity.getLon())
                ) {
            // Each valid dealer recenters the map at zoom 9, so with dealers A, B and C the view
            // ends up centered on C.
            LatLng point = new LatLng(Double.parseDouble(dealerEntity.getLat()), Double.parseDouble(dealerEntity.getLon()));
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getBitmapFromRes(mContext, R.drawable.icon_map_red));
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            if (isOnlyOneData) {
                // 如果只有一个数据，则显示其自定义View
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_map_pop_view, null);
                TextView tvDealerName = (TextView) view.findViewById(R.id.tv_dealer_name);
                TextView tvDealerPrice = (TextView) view.findViewById(R.id.tv_dealer_price);
                // With no price, the window shows only a name. With a price such as "12.5", it
                // shows the short name and "12.5万".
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

                LatLng pt = new LatLng(point.latitude, point.longitude);
                //将View添加至覆盖物
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                //为防止视图未加载完成descriptor可能出现为null，导致程序崩溃
                if (descriptor != null) {
                    //创建InfoWindow
                    InfoWindow mInfoWindow = new InfoWindow(descriptor, pt, ScreenUtils.dpToPxInt(mContext, yPointOffset), null);
                    //显示InfoWind
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
            }
            //设置地图中心点以及缩放级别
            MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(9).build();
            //设置MapStatusUpdate，准备更新到地图上
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //从地图上得到传入已设定参数的组合。
            mBaiduMap.setMapStatus(mMapStatusUpdate);

            // Registered after the window is shown, so a later tap on this marker finds its entity
            // and rebuilds the window.
            hashMapMarker.put(marker, dealerEntity);
        }
    }

    /**
     * 功能描述：点击Marker事件
     *
     * @param marker:   覆盖物信息
     * @Resurn：    布尔值
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the tapped marker by reference in a linear scan; markers with no entry leave the
        // view null and show nothing.
        View view = null;
        for (Map.Entry<Marker, SaleDealerEntity> m : hashMapMarker.entrySet()) {
            if (marker == m.getKey()) {
                SaleDealerEntity dealerEntity = hashMapMarker.get(marker);
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_map_pop_view, null);
                TextView tvDealerName = (TextView) view.findViewById(R.id.tv_dealer_name);
                TextView tvDealerPrice = (TextView) view.findViewById(R.id.tv_dealer_price);
                if (TextUtils.isEmpty(dealerEntity.getDealerPrice())) {
                    tvDealerPrice.setVisibility(View.GONE);
                    if ("我的位置".equals(dealerEntity.getName())) {
                        tvDealerName.setText(dealerEntity.getName());
                    } else {
                        tvDealerName.setText(dealerEntity.getShortName());
                    }
                } else {
                    tvDealerName.setText(dealerEntity.getShortName());
                    // Unlike the single-dealer window, the price gets a "￥" prefix here: "12.5"
                    // becomes "￥12.5万".
                    tvDealerPrice.setText("￥" + dealerEntity.getDealerPrice() + "万");
                    tvDealerPrice.setVisibility(View.VISIBLE);
                }

                // 1. 得到当前marker选中后要显示的信息
                // 2. 得到当前marker的位置坐标
                LatLng point = new LatLng(Double.parseDouble(dealerEntity.getLat()),
                        Double.parseDouble(dealerEntity.getLon()));
                // 3. 创建InfoWindow,并显示InfoWindow
                InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
                        point,
                        ScreenUtils.dpToPxInt(mContext, yPointOffset),
                        null);
                // The following status update sets only a target, so the map pans to the marker
                // and keeps its current zoom.
                mBaiduMap.showInfoWindow(mInfoWindow);
                //设置地图中心点以及缩放级别
                MapStatus mMapStatus = new MapStatus.Builder().target(point).build();
                //设置MapStatusUpdate，准备更新到地图上
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //从地图上得到传入已设定参数的组合。
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                // Map keys are distinct marker objects, so at most one entry can match.
                break;
            }
        }

        // Returning true consumes every marker tap, including taps on markers that have no entry.
        return true;
    }

    /**
     * 功能描述：车系车型地图点击事件
     */
    private void recordSpecMapClickPV() {
        UmsParams ahAppUmsParams = new CarUmsParam();
        ahAppUmsParams.put("specid", mSpecId + "", 1); // 车型id
        ahAppUmsParams.put("userid", UmsAnalytics.getUserId() + "", 2);//用户id
        // Sends the spec id and the user id as strings under the "car_spec_map" event.
        UmsAnalytics.postEventWithParams("car_spec_map", ahAppUmsParams);
    }

    /**
     * 定位 停止
     */
    private void locationStop() {
        if (ahLocationClient != null) {
            // Stopping keeps the client for reuse; releasing it below discards it.
            ahLocationClient.locationStop();
        }
    }

    /**
     * 定位 释放资源
     */
    private void locationRelease() {
        if (ahLocationClient != null) {
            ahLocationClient.locationRelease();
            ahLocationClient = null;
            locationListener = null;
        }
    }
}
