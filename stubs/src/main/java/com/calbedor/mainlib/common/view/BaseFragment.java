package com.calbedor.mainlib.common.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.util.Log;
import android.support.v4.app.Fragment;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.core.PageSupport;

/**
 * Replacement for mainlib's base fragment: follows the app's skin while created (calls
 * {@link #onSkinChangedFragment()}), shows load states on its error layout through its handler
 * (message 5 hides it, any other sets that type), fills its static texts once its activity exists
 * ({@link #fillStaticUIData()}), and keeps the page-view label, parameters and whether page views
 * are on; page views go to the analytics replacement.
 */
public class BaseFragment extends Fragment implements ISkinUIObserver {

    /** The page's load-state layout; the base handler drives it. */
    protected AHErrorLayout mErrorLayout;

    /** Whether the base handler's messages change the load-state layout. */
    protected boolean isShowErrorLayout = true;

    /** Whether the page loads its data on its own thread: loadData there, then fillUI. */
    protected boolean openThread;

    /** Whether the page view is begun again on each return to the page (read by the pages). */
    protected boolean isAutoRefreshPv;

    /** True until the page has shown its data once (the pages reset it). */
    protected boolean mIsFirst = true;

    /** The page-view parameters the page made with its label. */
    protected UmsParams mPvParams;

    private String mPvLabel;

    private boolean mIsExistViewPage;

    private boolean mPvEnabled = true;

    private boolean mPvBegun;

    /** The base handler: message 5 hides the load-state layout, any other shows that type. */
    protected final Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AHErrorLayout errorLayout = getErrorLayout();
            if (errorLayout == null || !isAdded() || !isShowErrorLayout) {
                return;
            }
            if (msg.what == MSG_HIDE_ERROR_LAYOUT) {
                errorLayout.dismiss();
            } else {
                errorLayout.setErrorType(msg.what);
            }
        }
    };

    private static final int MSG_HIDE_ERROR_LAYOUT = 5;

    public Handler getHander() {
        return _handler;
    }

    /** The page's load-state layout, if it has one. */
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base's own load-state layout, until the page sets the one of its layout.
        mErrorLayout = new AHErrorLayout(getActivity());
        PageSupport.observeSkin(this, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillStaticUIData();
        if (openThread) {
            new Thread(() -> {
                try {
                    loadData();
                    _handler.post(() -> {
                        if (isAdded()) {
                            fillUI();
                        }
                    });
                } catch (Exception e) {
                    _handler.post(() -> showException(e));
                }
            }, "page-load").start();
        }
    }

    /** Loads the page's data; with openThread, on its own thread once the static UI is filled. */
    public void loadData() throws ApiException {
    }

    /** Shows the data loadData loaded (on the main thread). */
    public void fillUI() {
    }

    @Override
    public void onDestroy() {
        _handler.removeCallbacksAndMessages(null);
        PageSupport.observeSkin(this, false);
        super.onDestroy();
    }

    @Override
    public void onSkinChanged() {
        onSkinChangedFragment();
    }

    public void onSkinChangedFragment() {
    }

    public void fillStaticUIData() {
    }

    /** A load failed with this exception: logged, and the load-state layout shows the failure. */
    public void showException(Exception e) {
        Log.e(getClass().getSimpleName(), "load failed", e);
        _handler.sendEmptyMessage(AHErrorLayout.TYPE_FAIL);
    }

    /** Reloads the fragment's data; the pages that reload override it. */
    public void refreshDataFragment() {
    }

    /** The load-state layout's retry: shows loading and reloads the fragment's data. */
    public void reLoadData() {
        _handler.sendEmptyMessage(AHErrorLayout.TYPE_LOADING);
        refreshDataFragment();
    }

    /** Whether the fragment shows to the user (added, visible and, as a page of a ViewPager, its menu visible). */
    public boolean isMenuVisable() {
        return isAdded() && isVisible() && (!mIsExistViewPage || isMenuVisible());
    }

    /** The fragment is a page of a ViewPager (its menu visibility tells whether it is the page shown). */
    public void setIsExistViewPage(boolean isExistViewPage) {
        mIsExistViewPage = isExistViewPage;
    }

    public void setPvLabel(String pvLabel) {
        mPvLabel = pvLabel;
        mPvBegun = mPvEnabled;
    }

    public String getPvLabel() {
        return mPvLabel;
    }

    public void setPvEnabled(boolean enabled) {
        mPvEnabled = enabled;
    }

    public boolean isPvEnabled() {
        return mPvEnabled;
    }

    public void endPv() {
        if (mPvBegun && mPvLabel != null) {
            UmsAnalytics.pvEnd(mPvLabel);
        }
        mPvBegun = false;
    }

    /** Begins the page view of the label with these parameters (when page views are on). */
    public void beginPv(UmsParams params) {
        if (mPvEnabled && mPvLabel != null) {
            UmsAnalytics.pvBegin(mPvLabel, params);
            mPvBegun = true;
        }
    }

    /** Ends the running page view and begins the next one with these parameters. */
    public void endCurrentDataBeginPv(UmsParams params) {
        endPv();
        beginPv(params);
    }

    /** Begins the page view (once it has parameters) while the page's menu shows, else ends it. */
    public void addPvForMenuVisible(UmsParams params) {
        if (!isMenuVisible()) {
            endPv();
        } else if (params != null) {
            endCurrentDataBeginPv(params);
        }
    }

    public boolean isPvBegun() {
        return mPvBegun;
    }

    /** The load-state layout's listener as numbered actions: a retry of the failure state is ON_CLICK_RELOAD. */
    public static class ErrorActionListenerAdapter implements AHErrorLayout.LoadActionListener {

        @Override
        public void onFailStatusAction(View view) {
            ProcessAction(AHErrorLayout.ON_CLICK_RELOAD);
        }

        @Override
        public void onNoDataStatusAction(View view) {
        }

        public void ProcessAction(int action) {
        }
    }
}
