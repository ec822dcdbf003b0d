/*
 * Decides, on each finger-down in a WebView, whether parent views may intercept the gesture, so
 * swipeable areas inside the web page keep their touches. The page reports areas in two ways. The
 * JavaScript object "controller" records up to two pager rectangles, and onScrollConflict stores a
 * list of area arrays. Both arrive in dp relative to the WebView; onTouch converts them to screen
 * pixels using the display density and the WebView's screen position, then compares them with the
 * touch's raw Y. addJavascriptInterface must be called first, since it sets the WebView and
 * registers the touch listener.
 */
package com.calbedor.main.car.webview.handler;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calbedor.mainlib.common.view.AHLoadProgressWebView;

import java.util.List;

/**
 * H5页面中添加ViewPager处理冲突点的方法
 *
 */
public class ScrollConflictHandler implements View.OnTouchListener{

    /**
     * Pixels per dp; stays 1 if reading the display metrics fails, so areas are then treated as
     * already in pixels.
     */
    private float density = 1;
    /**
     * Reused buffer for the WebView's on-screen position; index 1 is its top edge in pixels.
     */
    private int[] location = new int[2];
    /**
     * Each entry is expected to hold four values, with index 1 the top and index 3 the height, in
     * dp.
     */
    private List<Integer[]> mAreaInfo;
    private AHLoadProgressWebView mWebView;
    /**
     * Volatile because the JavaScript interface methods run on a thread other than the UI thread
     * that reads these in onTouch.
     */
    private volatile PagerDesc mPagerDescTop;
    private volatile PagerDesc mPagerDescCenter;

    public ScrollConflictHandler(Activity activity){
        try {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class PagerDesc{
        private int top;
        private int left;
        private int right;
        private int bottom;
        private int scrollOffsetY;

        public PagerDesc(int top, int left, int right, int bottom, int scrollOffsetY) {
            this.top = top;
            this.bottom = bottom;
            this.scrollOffsetY = scrollOffsetY;
        }

        @Override
        public String toString() {
            return "PagerDesc{" +
                    "top=" + top +
                    ", left=" + left +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    ", scrollOffsetY=" + scrollOffsetY +
                    '}';
        }
    }

    public void onScrollConflict(List<Integer[]> areaInfo){
        mAreaInfo = areaInfo;
    }

    public void addJavascriptInterface(AHLoadProgressWebView webView){
        mWebView = webView;
        mWebView.addJavascriptInterface(new JSInteration(), "controller");
        mWebView.setOnTouchListener(this);
    }

    public class JSInteration{
        @JavascriptInterface
        public void getH5ViewPagerInfo(int left, int top, int width, int height) {
            mPagerDescTop = new PagerDesc(top, left, left + width, top + height, 0);
            mPagerDescTop.toString();
        }

        @JavascriptInterface
        public void getH5ViewPagerExtend(int left, int top, int width, int height) {
            mPagerDescCenter = new PagerDesc(top, left, left + width, top + height, 0);
            mPagerDescCenter.toString();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        float eventY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Both checks run on every down event. If either hits, parents are told not to
                // intercept this gesture; otherwise interception is allowed again.
                boolean resultCar = controlTouchPoint(eventY, mPagerDescTop, mPagerDescCenter);
                boolean resultComm = calcTouchPoint(eventY);
                handlerDisallowIntercept(resultCar || resultComm);

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Returning false leaves the event to the WebView's own handling.
        return false;
    }

    /**
     * True when the Y falls strictly inside any recorded pager rectangle; with neither recorded it
     * returns false, and edges count as outside.
     */
    private boolean controlTouchPoint(float eventY, PagerDesc mPagerDescTop, PagerDesc mPagerDescCenter){

        boolean flag = false;

        if(mPagerDescTop != null && mPagerDescCenter == null){

            int[] rectTop = getAnchorTopBottom(mPagerDescTop);
            if(eventY > rectTop[0] && eventY < rectTop[1]){
                flag = true;
            }else {
                flag = false;
            }

        }else if(mPagerDescTop == null && mPagerDescCenter != null){

            int[] rectCenter = getAnchorTopBottom(mPagerDescCenter);
            if(eventY > rectCenter[0] && eventY < rectCenter[1]){
                flag = true;
            }else {
                flag = false;
            }

        }else if(mPagerDescTop != null && mPagerDescCenter != null){

            int[] rectTop = getAnchorTopBottom(mPagerDescTop);
            int[] rectCenter = getAnchorTopBottom(mPagerDescCenter);

            if((eventY > rectTop[0] && eventY < rectTop[1]) || (eventY > rectCenter[0] && eventY < rectCenter[1])){
                flag = true;
            }else {
                flag = false;
            }

        }

        return flag;
    }


    /**
     * Example: density 3, top 100 dp, bottom 150 dp and the WebView's top at 200 px give {500,
     * 650}.
     */
    private int[] getAnchorTopBottom(PagerDesc pagerDesc){

        mWebView.getLocationOnScreen(location);

        int[] rectTop = new int[2];

        int top = pagerDesc.top;
        int bottom = top + (pagerDesc.bottom - pagerDesc.top);

        // dp to px
        top = Math.round(density * top) + location[1];
        bottom = Math.round(density * bottom) + location[1];

        rectTop[0] = top;
        rectTop[1] = bottom;

        return rectTop;
    }


    private void handlerDisallowIntercept(boolean isDisallow){
        if(mWebView != null){
            mWebView.requestDisallowInterceptTouchEvent(isDisallow);
        }
    }


    private boolean calcTouchPoint(float eventY){

        // An unset or empty list yields false, so only the pager rectangles can then block
        // interception.
        if(mAreaInfo == null || mAreaInfo.size() == 0){
            return false;
        }

        mWebView.getLocationOnScreen(location);
        boolean flag = false;

        for (int i = 0; i < mAreaInfo.size(); i++) {

            Integer[] posInfo = mAreaInfo.get(i);

            // Entries that are null or not four values long are skipped, and the loop moves to the
            // next one.
            if(posInfo != null && posInfo.length == 4){

                int top = posInfo[1];
                // Only the vertical span is used; indices 0 and 2 are never read.
                int bottom = posInfo[1] + posInfo[3];

                // dp to px
                top = Math.round(density * top) + location[1];
                bottom = Math.round(density * bottom) + location[1];

                if(eventY > top && eventY < bottom){
                    flag = true;
                    break;
                }else {
                    flag = false;
                }

            }else {
                flag = false;
            }
        }

        return flag;
    }
}
