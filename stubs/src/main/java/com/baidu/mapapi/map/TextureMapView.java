package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Baidu map SDK's map view: a plain view holding its {@link BaiduMap}. */
public class TextureMapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();
    private boolean mScaleControl = true;
    private boolean mZoomControls = true;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showScaleControl(boolean show) {
        mScaleControl = show;
    }

    public void showZoomControls(boolean show) {
        mZoomControls = show;
    }

    /**
     * Does nothing in this stub, unlike the Baidu SDK view, which resumes map rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }
}
