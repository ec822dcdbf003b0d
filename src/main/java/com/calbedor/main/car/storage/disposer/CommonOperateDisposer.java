/*
 * Handles UI operation requests. execute maps ARFLOAT_TYPE to showing an AR floating view over the
 * current activity, built from the Uri's series, spec, source and flag parameters, and returns a
 * DisposerResult JSON string. Other types yield an empty string.
 */
package com.calbedor.main.car.storage.disposer;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.car.storage.provider.CommonCarOperateProvider;
import com.calbedor.main.car.util.ARFloatViewHandler;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.common.user.UserHelper;

public class CommonOperateDisposer extends AbsDisposer {
    @Override
    public String execute(int type, Uri uri) {
        String reJson = "";
        switch (type) {
            case CommonCarOperateProvider.ARFLOAT_TYPE:
                reJson = showARFloatView(uri);
                break;
            default:
                break;
        }
        return reJson;
    }

    /**
     * 显示AR悬浮窗
     */
    private String showARFloatView(Uri uri) {
        String seriesid = uri.getQueryParameter("seriesid");
        String specid = uri.getQueryParameter("specid");
        // Values used inside the Runnable below are declared final so the anonymous class can
        // capture them.
        final String sourceid = uri.getQueryParameter("sourceid");
        String showpk = uri.getQueryParameter("showpk");
        String showmore = uri.getQueryParameter("showmore");
        // seriesid and specid must both yield non-zero and are checked in that order, failing with
        // -2 then -3.
        final int _seriesid = StringHelper.getInt(seriesid, 0);
        if (_seriesid == 0) {
            return new DisposerResult(-2, "seriesid参数错误").format();
        }
        int _specid = StringHelper.getInt(specid, 0);
        if (_specid == 0) {
            return new DisposerResult(-3, "specid参数错误").format();
        }
        // showpk and showmore count as true only when they parse to exactly 1; missing or other
        // values mean false.
        final int _showpk = StringHelper.getInt(showpk, 0);
        final int _showmore = StringHelper.getInt(showmore, 0);

        Activity activity = UserHelper.getCurrentActivity();
        // A missing or finishing activity is the only case that returns -1.
        if(activity != null && !activity.isFinishing()) {
            View decorView = activity.getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup)decorView.findViewById(android.R.id.content);
            // The view is attached to the first child of the content frame. If that child is
            // absent nothing is shown, yet code 0 is still returned.
            if(contentView != null && contentView.getChildAt(0) != null) {
                final ARFloatViewHandler floatViewHandler = new ARFloatViewHandler(activity, (ViewGroup)contentView.getChildAt(0), true);
                // Posting to the main looper makes showARView run on the UI thread whatever thread
                // calls execute. The success result is returned before the view appears.
                Handler  handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        floatViewHandler.showARView(_seriesid, 0, sourceid, _showpk == 1,_showmore == 1);
                    }
                });
            }
            return new DisposerResult(0, "打开成功").format();
        }
        return new DisposerResult(-1, "打开失败").format();
    }
    
}
