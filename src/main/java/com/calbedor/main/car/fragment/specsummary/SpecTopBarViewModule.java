/*
 * Builds and runs the top navigation bar of a spec summary screen, with back, voice assistant,
 * comparison, share and city buttons plus a row of operation icons from the server. The
 * constructor inflates the right-hand layout into the bar and routes each of those four buttons to
 * this class's onClick. It then shows the comparison badge and registers the assistant notice
 * receiver. All spec, series, entity and drawer data is read through mParamsListener, and the base
 * module drives refreshes through updateVSCount, updateOperationInfo, updateLocationName and
 * onResume. Sharing creates a long-graph handler on first use and registers a callback through
 * ShareCommonUtil; onDestroy releases both the handler and the receiver and clears the callback.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHShareItemAdapter;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.LongGraphShareHandler;
import com.calbedor.main.car.fragment.common.AssistantNoticeHandler;
import com.calbedor.main.car.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.car.servant.IntegralAddServant;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.util.pv.ShareCommonUtil;
import com.calbedor.main.car.util.pv.ShareContentType;
import com.calbedor.main.car.view.CombiHotTipView;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

/**
 * @Description: 参数顶bar
 */

public class SpecTopBarViewModule extends AbsSpecFunctionModule implements View.OnClickListener {

    /*----------------标题部分元素 start-----------------------*/
    private AHCommonNavigationBar vAHNavigationBar;
    /**
     * Assistant icon; its hot dot is switched by the count that mAssistantNoticeHandler reports.
     */
    private CombiHotTipView vNavigationAi;
    /**
     * Comparison button; a tap first adds the current spec to the stored comparison list, then
     * opens the comparison page.
     */
    private ImageView vNavigationVS;
    /**
     * Row that holds the operation icons; it is emptied and refilled on every updateOperationInfo
     * call.
     */
    private LinearLayout vNavigation_pannel;
    /*-------------------标题部分元素 end-----------------*/
    private AHBadgeView mBadgeView;
    private ImageView vNavigationShare;  //分享按钮
    /**
     * Registered in the constructor and unregistered and nulled in onDestroy, so onResume checks
     * it for null before use.
     */
    private AssistantNoticeHandler mAssistantNoticeHandler;
    private TextView vNavigationLocation;
    /**
     * Created lazily on the first share or intercepted share; onDestroy releases it and sets it
     * back to null.
     */
    private LongGraphShareHandler mLongGraphShareHandler;  //长图分享
    /**
     * Replaced with a new instance on each addIntegral call made while the user is logged in.
     */
    private IntegralAddServant mIntegralAddServant;

    public SpecTopBarViewModule(Context context, View rootView, IOnGetParamsListener listener) {
        super(context, listener);
        vAHNavigationBar = rootView.findViewById(R.id.layout_title_part);
        // mutate gives this bar its own copy of the background drawable, so any later change to it
        // does not spread to other views that share the same drawable.
        vAHNavigationBar.getBackground().mutate();
        // Inflated without a parent; the navigation bar then takes this view as its right-hand
        // content.
        View tobarRightLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_series_navigation_top_rightview, null);
        vAHNavigationBar.setRightNavigationView(tobarRightLayout);

        vNavigationAi = tobarRightLayout.findViewById(R.id.iv_navigation_ai);
        vNavigationVS = tobarRightLayout.findViewById(R.id.iv_navigation_vs);
        vNavigation_pannel = tobarRightLayout.findViewById(R.id.ll_top_list);
        mBadgeView = tobarRightLayout.findViewById(R.id.layout_top_badge_view);
        // Starts hidden; displayVsBadgeView at the end of the constructor decides from the stored
        // comparison count.
        mBadgeView.setVisibility(View.GONE);
        vNavigationShare = tobarRightLayout.findViewById(R.id.iv_navigation_share);
        vNavigationLocation = tobarRightLayout.findViewById(R.id.iv_navigation_city);

        vNavigationAi.setOnClickListener(this);
        vNavigationVS.setOnClickListener(this);
        vNavigationShare.setOnClickListener(this);
        vNavigationLocation.setOnClickListener(this);

        // The back action casts mContext to Activity and finishes it, so this module needs an
        // Activity context.
        vAHNavigationBar.setLeftIcon(mContext.getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
        vAHNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
        // Runs only after every view above is found, because both steps touch mBadgeView or
        // vNavigationAi.
        displayVsBadgeView();
        initAssistantnotify();
    }

    private void initAssistantnotify() {
        // The listener captures vNavigationAi, so the receiver must stay registered no longer than
        // the views live; onDestroy unregisters it.
        mAssistantNoticeHandler = new AssistantNoticeHandler(mContext, new AssistantNoticeHandler.IAssistantNotifyListener() {
            @Override
            public void notify(int count) {
                // A count above zero shows the hot dot. Zero or a negative value hides it.
                vNavigationAi.setHotVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mAssistantNoticeHandler.registerReceiver();
    }

    @Override
    public void updateVSCount() {
        // Re-reads the stored count, so the badge follows additions made on other screens.
        displayVsBadgeView();
    }

    /**
     * Example: a stored count of 3 shows the text "3" centred horizontally, while 0 hides the
     * badge completely.
     */
    private void displayVsBadgeView() {
        int count = ContrastCarDataSourceUtil.getContrastCarCounts();
        if (count > 0) {
            mBadgeView.setTargetShowInCenterHorizontal(true);
            mBadgeView.showTextBadge(String.valueOf(count));
        } else {
            mBadgeView.hideBadge();
        }
    }

    /**
     * Each item becomes a 22dp square AHPictureView with a 20dp left margin, loaded from the
     * item's icon URL. A null or empty list hides the whole row. Clearing the row first keeps
     * repeated calls from stacking duplicate icons.
     */
    @Override
    public void updateOperationInfo() {
        final List<SeriesOperateEntity.SummaryhyperlinkBean.TopListItemBean> listItemBeans = getTopList();
        if (listItemBeans != null && listItemBeans.size() > 0) {
            vNavigation_pannel.setVisibility(View.VISIBLE);
            vNavigation_pannel.removeAllViews();
            for (int i = 0; i < listItemBeans.size(); i++) {
                AHPictureView icon = new AHPictureView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 22), ScreenUtils.dpToPxInt(vNavigation_pannel.getContext(), 22));
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
                icon.setLayoutParams(params);
                icon.setPictureUrl(listItemBeans.get(i).getIcon());
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Copied into a final local because the anonymous click listener can only capture
                // effectively final variables.
                final int finalI = i;
                // Only type 301 records a show statistic while the row is built; other types only
                // get the icon and the link.
                switch (listItemBeans.get(finalI).getTypeid()) {
                    case 301://贷款
                        PVSpecDealerUtils.recordTopLendMoneyShowPV(mParamsListener.getSpecId());
                        break;
                }
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 301 also records a click statistic; every type then opens its link
                        // URL as a native scheme.
                        switch (listItemBeans.get(finalI).getTypeid()) {
                            case 301://贷款
                                PVSpecDealerUtils.recordTopLendMoneyClickPV(mParamsListener.getSpecId());
                                break;
                        }
                        SchemaInvokeUtil.invokeNativeScheme(mContext, listItemBeans.get(finalI).getLinkurl());
                    }
                });
                vNavigation_pannel.addView(icon);
            }
        } else {
            vNavigation_pannel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when no operate entity has loaded yet; the caller treats null the same as an
     * empty list.
     */
    private List<SeriesOperateEntity.SummaryhyperlinkBean.TopListItemBean> getTopList() {
        SeriesOperateEntity operateEntity = mParamsListener.getSeriesOperateEntity();
        return operateEntity == null ? null : operateEntity.getToplist();
    }

    /**
     * Loads gifurl through setPictureGifUrl with the flag set to true.
     */
    private void loadGifPicOnNet(AHPictureView ahPictureView, @NonNull String gifurl) {
        ahPictureView.setPictureGifUrl(gifurl, true);
    }


    @Override
    public void updateLocationName(String locationName) {
        vNavigationLocation.setText(locationName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation_ai: {
                //语音
                String url = "autohome://assistant/voiceassistant?actiontype=invoke";
                // Opens the voice assistant scheme and passes the current series id as a string,
                // then records a function click for the spec.
                SchemaInvokeUtil.invokeAiScheme(mContext, url, "12", "" + mParamsListener.getSeriesId());
                //统计pv
                PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), -3);
                break;
            }
            case R.id.iv_navigation_vs: {
                //对比车
                addSpecToVS();
                SchemaInvokeUtil.invokeContrastCar(mContext, "7", mParamsListener.getSeriesId(), mParamsListener.getSpecId());
                PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), -7);
                break;
            }
            case R.id.iv_navigation_share: {
                //分享
                SeriesOperateEntity operateEntity = mParamsListener.getSeriesOperateEntity();
                // Sharing goes ahead only when the whole chain from operate entity to share info
                // is present; otherwise the tap does nothing and records no statistic.
                if (operateEntity != null) {
                    SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = operateEntity.getSummaryhyperlink();
                    if (summaryhyperlink != null) {
                        SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean tophyperlink = summaryhyperlink.getTophyperlink();
                        if (tophyperlink != null) {
                            ShareInfoEntity shareinfo = tophyperlink.getShareinfo();
                            if (shareinfo != null) {
                                PVSpecDealerUtils.recordShareClickPV(16, String.valueOf(mParamsListener.getSpecId()), mParamsListener.getSeriesId(), mParamsListener.getSpecId());
                                share(shareinfo);
                            }
                        }
                    }
                }
                break;
            }
            case R.id.iv_navigation_city: {
                //地区
                if (mParamsListener.isLoadComplate() && mParamsListener.getSpecSummaryEntity() != null) {
                    PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), -15);
                    LocationProvinceActivity.invoke((Activity) mContext, mParamsListener.getFragment(), false, true, false);
                }
                break;
            }
        }
    }

    //分享
    private void share(ShareInfoEntity shareInfoEntity) {
        // Builds the handler only once, with initPreShareBean given the series and spec ids. It
        // marks the content type as spec summary, registers the result callback, and then opens
        // the share drawer from mParamsListener.
        if (shareInfoEntity != null) {
            if (mLongGraphShareHandler == null) {
                mLongGraphShareHandler = new LongGraphShareHandler(mContext);
                mLongGraphShareHandler.initPreShareBean(mParamsListener.getSeriesId(), mParamsListener.getSpecId());
            }
            ShareEventEntity shareEventEntity = ShareCommonUtil.getRecordShareClickPV(16, mParamsListener.getSpecId(), mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "");
            shareInfoEntity.contentType = "" + ShareContentType.SPEC_SUMMARY.value();
            //分享回调
            ShareCommonUtil.setShareCallback(new AHBaseShareDrawer.ShareCallback() {
                @Override
                public void onStart(AHBaseShareDrawer.SharePlatform platform) {

                }

                @Override
                public void onError(AHBaseShareDrawer.SharePlatform platform, Throwable t) {
                    // Any platform error only shows a short failure toast; the share is not
                    // retried.
                    AHCustomToast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(AHBaseShareDrawer.SharePlatform platform) {
                    // Only a completed share to either of the two WeChat platforms goes on to the
                    // points request; other platforms end here.
                    if (platform == AHBaseShareDrawer.SharePlatform.Wechat
                            || platform == AHBaseShareDrawer.SharePlatform.Wechatfriends) {
                        //是否有分享积分
                        addIntegral();
                    }
                }

                @Override
                public void onCancel(AHBaseShareDrawer.SharePlatform platform) {

                }
            });

            ShareCommonUtil.shareThrid((Activity) mContext, mParamsListener.getShareDrawer(), shareInfoEntity, shareEventEntity, new AHShareItemAdapter.ItemClickInterceptor() {
                @Override
                public boolean onInterceptShare(AHBaseShareDrawer.SharePlatform platform, int position) {
                    // Only Wechatfriends is reported as intercepted; every other platform returns
                    // false.
                    if (platform == AHBaseShareDrawer.SharePlatform.Wechatfriends) {    //朋友圈长图分享
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void doInterceptShare(final AHBaseShare baseShare, final ShareInfoBean shareInfoBean, AHBaseShareDrawer.SharePlatform platform) {
                    // Creates the handler again if it is null, this time without initPreShareBean,
                    // which the share path calls on first creation.
                    if (mLongGraphShareHandler == null) {
                        mLongGraphShareHandler = new LongGraphShareHandler(mContext);
                    }
                    try {
                        // The long-graph share runs only in onGranted, after write access to
                        // storage is granted; this listener adds nothing for a denied request. Any
                        // exception thrown while asking is printed and swallowed, so the share
                        // silently does not happen.
                        PermissionUtil.requestPermission(mContext, mContext.getResources().getString(R.string.permission_share_storage_message), new PermissionUtil.IPermissionResultListener() {
                            @Override
                            public void onGranted(List<String> grantedPermissionList) {
                                mLongGraphShareHandler.handleInterceptShareFriends(baseShare, shareInfoBean, mParamsListener.getSeriesId(), mParamsListener.getSpecId());
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A logged-out user only gets a debug log. A logged-in user triggers a points request with
     * code 185 and the series id.
     */
    private void addIntegral() {
        if (!UserHelper.isLogin()) {
            LogUtil.d("Mileage", "----addMileage--UserHelper.isLogin()：" + UserHelper.isLogin());
        } else {
            mIntegralAddServant = new IntegralAddServant();
            mIntegralAddServant.add(185, mParamsListener.getSeriesId() + "", new ResponseListener<String>() {
                @Override
                public void onReceiveData(String content, EDataFrom from, Object extData) {
                    // The server message is shown only if the fragment is still added and the
                    // message is non-empty, so a late reply after leaving the screen shows no
                    // toast.
                    if (mParamsListener.isAddedFragment() && !TextUtils.isEmpty(content)) {
                        AHCustomToast.makeTextShow(mContext, 0, content);
                    }
                }

                @Override
                public void onFailure(AHError error, Object extData) {
                    super.onFailure(error, extData);
                }
            });
        }
    }

    //对比车
    private void addSpecToVS() {
        // Copies spec id and name, series id and name, and factory price into a new SpecEntity and
        // stores it. This happens only when the base info exists and its paramisshow is 1. The
        // comparison statistic is recorded only in that case.
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if (summaryEntity != null) {
            SpecBaseInfo specBaseInfo = summaryEntity.getSpecBaseInfo();
            if (specBaseInfo != null && specBaseInfo.getParamisshow() == 1) {
                SpecEntity specEntity = new SpecEntity();
                specEntity.setId(specBaseInfo.getSpecid());
                specEntity.setName(specBaseInfo.getSpecname());
                specEntity.setSeriesId(specBaseInfo.getSeriesid());
                specEntity.setSeriesName(specBaseInfo.getSeriesname());
                specEntity.setPrice(specBaseInfo.getFctprice());
                ContrastCarDataSourceUtil.insertContrastCar(specEntity);
                //统计pv
                PVSpecDealerUtils.recordCenterPKClickPV(mParamsListener.getSpecId());
            }
        }
    }

    @Override
    public void onResume() {
        // Sends 4 to the assistant handler on each resume so the hot dot can be refreshed.
        if (mAssistantNoticeHandler != null) {
            mAssistantNoticeHandler.sendAssistantReceiver(4);
        }
    }

    @Override
    public void onDestroy() {
        // Releases resources in order: the long-graph handler first, then the assistant receiver,
        // and last the share callback.
        super.onDestroy();
        if (mLongGraphShareHandler != null) {
            mLongGraphShareHandler.onDestroy();
            mLongGraphShareHandler = null;
        }
        if(mAssistantNoticeHandler != null){
            mAssistantNoticeHandler.unregisterReceiver();
            mAssistantNoticeHandler = null;
        }

        // The callback registered in share is an anonymous class that holds this module and
        // mContext. Clearing it keeps a later share result from reaching a destroyed screen.
        ShareCommonUtil.setShareCallback(null);
    }
}
