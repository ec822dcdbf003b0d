package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.IF.OnInflaterFinishLinstener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.LogUtil;

/**
 * 找车首页 导航 引导页面
 */
public class CarGuideManager implements OnInflaterFinishLinstener {


    /**
     * The hint block inside the overlay, repositioned by onFinished. It stays null when the guide
     * is not due, because buildGuideView never runs.
     */
    private LinearLayout mTargetView;
    private View mGuestLayout;
    private Context mContext;
    private WindowManager manager;
    private final static String TAG = "CarGuideManager";

    public CarGuideManager(Context context) {
        mContext = context;
        // Views are built only when the guide is due. Otherwise mGuestLayout and manager stay
        // null, and onFinished does nothing.
        if (CarSpHelper.getIsFirstShowForHomeGuest()) {
            showUserGuideWindows();
        }
    }

    private void showUserGuideViews() {
        //只绑定一次，之后不再提示
        buildGuideView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });

        // Adds the overlay inside the activity instead of a separate window. It takes the first
        // child of the content frame, which must be a RelativeLayout, and mContext must be a
        // CarActivity or the casts fail.
        RelativeLayout viewGroup = (RelativeLayout) ((ViewGroup) ((CarActivity) mContext).getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        LogUtil.d(TAG, "rootView:" + viewGroup.getId());
        ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(mGuestLayout, pa);

    }


    private void showUserGuideWindows() {
        manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // The window is anchored at the top-left corner and sized to the full screen width and
        // height reported by ScreenUtils.
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.getScreenHeight(mContext);
        params.format = PixelFormat.RGBA_8888;

        //只绑定一次，之后不再提示
        buildGuideView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                removeViewForWindows();
            }
        });

        // FLAG_NOT_TOUCHABLE stops the activity window from taking touches while the guide is
        // shown. The click handler clears it before the overlay is removed.
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        manager.addView(mGuestLayout, params);
    }

    private void buildGuideView(final View.OnClickListener listener) {
        mGuestLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_guest_car_home, null);
        mTargetView = (LinearLayout) mGuestLayout.findViewById(R.id.layout_guest);
        TextView btnKnow = (TextView) mGuestLayout.findViewById(R.id.guest_iknow);
        mGuestLayout.setClickable(true);//如果没有设置为true，则前后布局都无法点击（不响应点击事件）。
        btnKnow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shown flag is saved before the caller's handler runs, so the next
                // construction finds the guide already seen.
                CarSpHelper.setIsFirstShowForHomeGuest();
                listener.onClick(mGuestLayout);
            }
        });
    }


    @Override
    public void onFinished(int offsexY) {
        LogUtil.d(TAG, "onFinished offsexY:" + offsexY);
        if (mTargetView != null) {
            int height = ScreenUtils.getStatusBarHeight(mContext);
            int tabHight = mContext.getResources().getDimensionPixelOffset(R.dimen.layout_guest_height);
            // Integer halves of the status bar and hint heights are subtracted. For example,
            // offsexY 800, status bar 60 and layout_guest_height 200 give y = 800 - 30 - 100 =
            // 670.
            mTargetView.setY(offsexY - height / 2 - tabHight / 2);
            mGuestLayout.setVisibility(View.VISIBLE);
        }
    }


    public void removeViewForWindows() {
        // manager is null when the guide was never added. isShown requires the layout to be
        // attached and visible before removeView is called.
        if (manager != null && mGuestLayout.isShown()) {
            manager.removeView(mGuestLayout);
        }
    }
}
