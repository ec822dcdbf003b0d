/*
 * Shows a view loaded from the AR plugin, either inline in a given parent or inside a full-screen
 * dialog, after checking that the plugin is installed and asking for camera and storage
 * permission. showARView leads to showRealARView, which builds the view through initARView, hooks
 * an attach listener and places the view according to isFullScreen and the parent's layout type.
 * The view is held in mARFloatView and cleared by onPause, or by onDestory when it leaves the
 * window while a dialog exists. A caller listener set through setAttachStateChangeListener
 * receives each attach and detach event first.
 */
package com.calbedor.main.car.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calbedor.ahai.view.widget.RCRelativeLayout;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.AppUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.ui.PluginViewFactory;

import java.util.List;

public class ARFloatViewHandler {

    /**
     * Plugin package whose installed state decides between loading the AR view and opening the
     * native AR scheme.
     */
    private static final String ARPackageName = "com.calbedor.plugin.artool";

    private Context mContext;
    /**
     * The AR view from the plugin; it is null until initARView runs and after removal or
     * destruction.
     */
    private View mARFloatView;
    /**
     * Optional caller listener; the view's own attach listener forwards both events to it when it
     * is set.
     */
    private View.OnAttachStateChangeListener mAttachStateChangeListener;
    private boolean isFullScreen;//是否全屏
    private ViewGroup mParentView;
    private AHCustomDialog mARFullDialog;//全屏的dialog

    public ARFloatViewHandler(Context context, ViewGroup parentView, boolean isFullScreen) {
        this.mContext = context;
        this.mParentView = parentView;
        this.isFullScreen = isFullScreen;
    }

    /**
     * Convenience form that hides the PK option and shows the more button.
     */
    public void showARView(int mSeriesId, int mSpecId, String sourceId) {
        showARView(mSeriesId, mSpecId, sourceId, false, true);
    }

    public void showARView(final int mSeriesId, final int mSpecId, final String sourceId, final boolean isShowPK, final boolean isShowMore) {
        // Without the plugin, no permission prompt is shown; the native AR scheme is opened and
        // nothing else happens.
        if (!PluginsInfo.getInstance().isPluginInstalled(ARPackageName)) {
            SchemaInvokeUtil.invokeNativeScheme(mContext, "autohome://ar/main");
            return;
        }
        //ar安装后的权限询问
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Only a grant leads on to building the view; a denial leaves everything as it is.
        PermissionUtil.requestPermission(mContext, "是否同意访问相机、存储权限？才能体验更好的AR看车服务。", new PermissionUtil.IPermissionResultListener() {
            @Override
            public void onGranted(List<String> per) {
                showRealARView(mSeriesId, mSpecId, sourceId, isShowPK, isShowMore);
            }

            @Override
            public void onDenied(List<String> per) {
            }
        }, permission);
    }

    private void showRealARView(int mSeriesId, int mSpecId, String sourceId, boolean isShowPK, boolean isShowMore) {
        // indexOfChild returns -1 both when no view exists yet and when the current view is not a
        // child of mParentView, so a new view is loaded in either case.
        if (mParentView.indexOfChild(mARFloatView) == -1) {
            initARView(mSeriesId, mSpecId, sourceId, isShowPK, isShowMore);
            // The listener is added only to a view that came back non-null and has no parent yet.
            if (mARFloatView != null && mARFloatView.getParent() == null) {
                mARFloatView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        if (mAttachStateChangeListener != null) {
                            mAttachStateChangeListener.onViewAttachedToWindow(view);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        if (mAttachStateChangeListener != null) {
                            mAttachStateChangeListener.onViewDetachedFromWindow(view);
                        }
                        // After forwarding, each detach also runs onDestory, so a view leaving the
                        // window closes the full-screen dialog if one was created.
                        onDestory();
                    }
                });
                // Only RelativeLayout and FrameLayout parents get the view inline; for any other
                // parent type the view is not added.
                if (isFullScreen){
                    addFullScreenView();
                }else if (mParentView instanceof RelativeLayout){
                    // The inline size is the screen width by three quarters of it, e.g. a 1080 px
                    // wide screen gives 1080 x 810, centred both ways in a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenWidth(mContext) * 3 / 4);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mParentView.addView(mARFloatView, layoutParams);
                }else if (mParentView instanceof FrameLayout){
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenWidth(mContext) * 3 / 4);
                    // In a FrameLayout the view is centred horizontally only and stays at the top.
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    mParentView.addView(mARFloatView, layoutParams);
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call, strips its default content and padding, stretches its
     * window to the full screen, then shows the view inside a rounded, outlined container.
     */
    private void addFullScreenView() {
        mARFullDialog = new AHCustomDialog(mContext);
        try {
            ((ViewGroup) mARFullDialog.getContentView()).removeAllViews();
            mARFullDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = mARFullDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mARFullDialog.getWindow().setAttributes(lp);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        RCRelativeLayout mContainer = new RCRelativeLayout(mContext);
        mContainer.setRadius(ScreenUtils.dpToPxInt(mContext, 12));
        mContainer.setStrokeColor(Color.parseColor("#FFCB7D"));
        mContainer.setStrokeWidth(ScreenUtils.dpToPxInt(mContext, 0.5f));
        // Height is the shorter screen side less 36 dp and 39 dp, and width keeps a 478:300 ratio,
        // e.g. a 1080 px side at 3x density gives 1080 - 108 - 117 = 855 high and 855 * 478 / 300
        // = 1362 wide after integer division.
        int screenHeight = Math.min(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        screenHeight = screenHeight - ScreenUtils.dpToPxInt(mContext, 36f) - ScreenUtils.dpToPxInt(mContext, 39f);
        final int realHeight = screenHeight;
        final int realWidth = realHeight * 478 / 300;
        RelativeLayout.LayoutParams realParams = new RelativeLayout.LayoutParams(realWidth,
                realHeight);
        mContainer.setLayoutParams(realParams);
        mContainer.addView(mARFloatView);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        mARFullDialog.setContentView(mContainer, layoutParams1);
        // The content area is made fully transparent so that only the rounded container shows.
        mARFullDialog.getContentView().setBackgroundColor(Color.parseColor("#00000000"));
        mARFullDialog.show();
    }

    public void onPause() {
        removeARView();
    }

    /**
     * Removing the view from mParentView detaches it if it was attached there, which fires the
     * listener and onDestory; clearing the reference makes the next show load a fresh view.
     */
    private void removeARView() {
        if (mARFloatView != null) {
            mParentView.removeView(mARFloatView);
            mARFloatView = null;
        }
    }

    /**
     * Runs on every detach but acts only once a full-screen dialog has been created, dismissing it
     * and dropping the view reference.
     */
    private void onDestory() {
        if (mARFullDialog != null) {
            mARFullDialog.dismiss();
            if (mARFloatView != null) {
                mARFloatView = null;
            }
        }
    }

    /**
     * The container class is addressed by name inside the host app package, and the ids are passed
     * as strings with a fixed background alpha of 0.6; the view is whatever PluginViewFactory
     * builds for this intent and may be null.
     */
    private void initARView(int mSeriesId, int mSpecId, String sourceId, boolean isShowPK, boolean isShowMore) {
        Intent mIntent = new Intent();
        mIntent.setClassName(AppUtils.getAppPackageName(mContext), "com.calbedor.plugin.artool.activity.PluginViewContainer");
        mIntent.putExtra("carSeriesCode", "" + mSeriesId);
        mIntent.putExtra("carSpecCode", "" + mSpecId);
        mIntent.putExtra("bgAlpha", "0.6");
        mIntent.putExtra("sourceid", sourceId);
        mIntent.putExtra("isShowPK", isShowPK);
        mIntent.putExtra("isShowMoreButton", isShowMore);
        mARFloatView = PluginViewFactory.loadView(mContext, mIntent);
    }

    /**
     * The forwarder reads this field when each event happens, so a listener set later still
     * receives later events.
     */
    public void setAttachStateChangeListener(View.OnAttachStateChangeListener mAttachStateChangeListener) {
        this.mAttachStateChangeListener = mAttachStateChangeListener;
    }
}
