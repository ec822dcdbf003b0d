package com.calbedor.main.car.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.rn.RNFragmentCreator;
import com.calbedor.main.car.webview.protocol.CommJsCallJavaProtocolImplV1;
import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;
import com.calbedor.mainlib.common.provider.AutoHomeProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The car home's H5 and React Native tabs and a page's calls through the JS bridge of
 * CarCommBrowserWebView: the answers come back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CarWebTabsTest {

    private FragmentActivity mActivity;

    /** The app's native-logic provider that "invoke" schemes are asked of. */
    public static class InvokeNativeLogic extends AutoHomeProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_result"});
            cursor.addRow(new Object[] {"{\"path\":\"" + uri.getPath() + "\",\"city\":\"" + uri.getQueryParameter("city") + "\"}"});
            return cursor;
        }
    }

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Fragment show(Fragment fragment) {
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void h5TabLoadsItsUrlAndRnTabNamesItsComponent() {
        Bundle args = new Bundle();
        args.putString("url", "https://m.cars.example/show/2026");
        args.putString("typeid", "90");
        Fragment h5 = new CarCommWebviewFragment();
        h5.setArguments(args);
        show(h5);
        CarCommBrowserWebView web = ((CarCommWebviewFragment) h5).getView().findViewById(com.calbedor.main.car.R.id.cars_h5_webview);
        assertEquals("https://m.cars.example/show/2026", shadowOf(web).getLastLoadedUrl());

        Fragment rn = show(RNFragmentCreator.createRNFragment("autohome://rninsidebrowser?url=rn%3a%2f%2fSevenStepsBuyCar_Entry%2fApp"));
        assertTrue(text(rn.getView()), text(rn.getView()).contains("SevenStepsBuyCar_Entry"));
    }

    /** The web view with its bridge up at the page's version, and the page's bridge object. */
    private BaseJSBridgeWebView.PageBridge page(CarCommBrowserWebView web, String version) throws Exception {
        BaseJSBridgeWebView.PageBridge bridge = (BaseJSBridgeWebView.PageBridge) shadowOf(web).getJavascriptInterface("AHJsBridge");
        bridge.ready(version);
        shadowOf(Looper.getMainLooper()).idle();
        return bridge;
    }

    private static String answered(CarCommBrowserWebView web, String callbackId) throws Exception {
        ApiStandIn.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callbackId));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsReachTheirJavaHandlersAndTheAnswersComeBack() throws Exception {
        CarCommBrowserWebView web = new CarCommBrowserWebView(mActivity);
        BaseJSBridgeWebView.PageBridge bridge = page(web, "v1");

        bridge.invoke("nativePage", "{\"url\":\"autohome://car/seriesmain?seriesid=101\"}", "cb1");
        String answer = answered(web, "\"cb1\"");
        Intent sent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("autohome://car/seriesmain?seriesid=101", sent.getDataString());
        assertTrue(answer, answer.contains("\"returncode\":0"));

        Robolectric.buildContentProvider(InvokeNativeLogic.class).create("com.calbedor.provider.jsbridge.InvokeNativeLogic");
        bridge.invoke("nativeSchemeAsyncResult",
                "{\"url\":\"autohome://location/current?city=110100\",\"actiontype\":\"invoke\",\"requestcode\":7}", "cb2");
        answer = answered(web, "\"cb2\"").replace("\\/", "/");
        assertTrue(answer, answer.contains("\"requestcode\":\"7\"") && answer.contains("\"city\":\"110100\"")
                && answer.contains("\"path\":\"/location/current\""));

        bridge.invoke("h5Share", "{\"platform\":\"weixin\",\"url\":\"https://m.cars.example/a\",\"title\":\"T\"}", "cb3");
        assertTrue(answered(web, "\"cb3\"").contains("no content"));
        bridge.invoke("h5Share", "{\"platform\":\"weixin\",\"url\":\"https://m.cars.example/a\",\"title\":\"T\",\"content\":\"C\"}", "cb4");
        shadowOf(Looper.getMainLooper()).idle();
        CommJsCallJavaProtocolImplV1.h5ShareSuccessCallback("weixin");
        answer = answered(web, "\"cb4\"");
        assertTrue(answer, answer.contains("\"platform\":\"weixin\""));
    }

    @Test
    public void v2PagesAwaitingANativePageAreAnsweredWithItsResult() throws Exception {
        CarCommBrowserWebView web = new CarCommBrowserWebView(mActivity);
        BaseJSBridgeWebView.PageBridge bridge = page(web, "v2");
        bridge.invoke("nativePageAsyncResult", "{\"url\":\"autohome://car/seriesbrand?brandid=1\",\"requestcode\":9}", "cb5");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("autohome://car/seriesbrand?brandid=1", shadowOf(mActivity).getNextStartedActivity().getDataString());

        Intent result = new Intent().putExtra(CommJsCallJavaProtocolImplV1.KEY_OF_NATIVE_ASYNC_DAT, "{\"brandids\":\"1,3\"}");
        CommJsCallJavaProtocolImplV1.handleAsyncResult(1996, Activity.RESULT_OK, result);
        String answer = answered(web, "\"cb5\"");
        assertTrue(answer, answer.contains("\"requestcode\":9") && answer.contains("\"brandids\":\"1,3\""));
    }

    @Test
    public void pageCallsWithoutTheirUrlAreAnsweredWithAnError() throws Exception {
        CarCommBrowserWebView web = new CarCommBrowserWebView(mActivity);
        BaseJSBridgeWebView.PageBridge bridge = page(web, "v1");
        bridge.invoke("nativePage", "{}", "cb6");
        assertTrue(answered(web, "\"cb6\"").contains("no url"));
        bridge.invoke("nativeSchemeAsyncResult", "{\"url\":\"https://m.cars.example\",\"actiontype\":\"invoke\"}", "cb7");
        assertTrue(answered(web, "\"cb7\"").contains("invalid url"));
        assertEquals(null, shadowOf(mActivity).getNextStartedActivity());
    }

    /** On an hdpi screen (1.5 px a dp) a touch in the page's reported carousel band keeps the outer pager off. */
    @Test
    @Config(qualifiers = "hdpi")
    public void touchesInThePagesConflictAreaStayWithThePageOnAnHdpiScreen() throws Exception {
        final boolean[] disallowed = {false};
        FrameLayout pager = new FrameLayout(mActivity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        pager.setId(View.generateViewId());
        mActivity.setContentView(pager);
        Bundle args = new Bundle();
        args.putString("url", "https://m.cars.example/show/2026");
        Fragment h5 = new CarCommWebviewFragment();
        h5.setArguments(args);
        mActivity.getSupportFragmentManager().beginTransaction().add(pager.getId(), h5).commitNow();
        CarCommBrowserWebView web = h5.getView().findViewById(com.calbedor.main.car.R.id.cars_h5_webview);
        page(web, "v2").invoke("gettouchconflictareainfo", "{\"array\":[[0,100,360,200]]}", "cb8");
        shadowOf(Looper.getMainLooper()).idle();

        int[] at = new int[2];
        web.getLocationOnScreen(at);
        // 250 dp down the page (375 px here): inside the band of 100 to 300 dp
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, at[1] + 375, 0));
        assertTrue(disallowed[0]);
    }
}
