/*
 * Loads the recommended dealer list for an inquiry screen and pushes each result into the UI
 * through InquiryUIStateListener. Each response is cached in memory under a key built from the
 * request parameters plus the chosen city and stored coordinates. loadDealerList serves a cache
 * hit directly, or cancels any earlier request and starts a new one. Ordering by distance
 * (ordertype 2) first needs a location fix from startLocation and initLocationClient, whose
 * success callback calls loadDealerList again with the saved parameters. onRefreshListDataComplete
 * sets the default checked dealers and the local/surrounding flags, then refills mDealerList.
 * Hosts forward onResume and onDestroy so location is restarted, requests are cancelled and the
 * location client is released.
 */
package com.calbedor.main.car.fragment.inquiry.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calbedor.business.permission.Permission;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.inquiry.RecommDealerEntity;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.servant.InquiryRecommDealerServant;
import com.calbedor.main.car.util.CarBackgroundUtils;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquiryDealerModel {

    private Context mContext;
    private AHLocationClient mAHLocationClient;
    private InquiryGetParamsListener mGetParamsListener;
    private InquiryUIStateListener mUIStateListener;
    private InquiryRecommDealerServant mInquiryDealerListServant;

    /**
     * Recomputed only when a refreshed list is non-empty, so an empty list keeps the previous
     * value; -1 also means no dealer had isfield 0 or 1.
     */
    private int pv_typeid = -1;//供pv用，0只有本地，1只有周边，2本地周边都有
    /**
     * Overwritten by the first dealer's typeid whenever it is non-empty, in both the normal and
     * the brand/dealer inquiry paths.
     */
    private String typeid = "CSH";//供pv用
    private String mPVId = "";//供pv用
    private String mDealerCityid = "";//供pv用
    private int validatetype;//供pv用
    /**
     * Read and cleared only in onResume; when true, returning from settings restarts location.
     */
    private boolean isChangeLocPremission = false;//是否修改了定位的权限
    /**
     * Set after the first successful fix while ordering by distance and never reset, so later
     * distance requests skip locating.
     */
    private boolean isLocationSued = false;//定位是否成功
    /**
     * Read by the location callbacks, which reload or show the footer error only if the current
     * ordering is still 2.
     */
    private int mOrderType;//排列顺序 0-默认 1-价格最低 2-离我最近

    /**
     * These three values keep the last request's arguments so the location success callback can
     * replay the same load.
     */
    private boolean mIsAddCache;//是否添加缓存
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;
    private DealerParams mDealerParams;
    /**
     * Both flags are reset at the start of every onRefreshListDataComplete call and set by the
     * first matching dealer.
     */
    private boolean hasLoacalDealer = false;
    private boolean hasSurroundDealer = false;

    /**
     * Last response shown, whether it came from the cache or the network.
     */
    private RecommDealerEntity mDealerBean = null;
    /**
     * Cleared only when loadDealerList gets clearMemoryCaChe true. Entries are added only on the
     * path where inquiry type is not 3, even when the dealer list is empty.
     */
    private Map<String, RecommDealerEntity> mDealerCacheMap = new HashMap<>(); //经销商缓存列表
    /**
     * The same list instance is cleared and refilled, so a holder of getDealerList's result sees
     * each refresh.
     */
    private ArrayList<DealerEntity> mDealerList = new ArrayList<DealerEntity>();//选择经销商列表

    public InquiryDealerModel(Context context, InquiryGetParamsListener paramsListener, InquiryUIStateListener stateListener) {
        mContext = context;
        mGetParamsListener = paramsListener;
        mUIStateListener = stateListener;
    }

    /**
     * Checks run in this order. A cache hit is rendered with init false. With no network only a
     * toast appears. An empty specid shows error layout 6. Distance ordering without a prior fix
     * starts location and returns, and the reload happens in the location callback. Otherwise a
     * new network request is made.
     */
    public void loadDealerList(final boolean clearMemoryCaChe, final boolean isAddCache,
                               AHBaseServant.ReadCachePolicy readCachePolicy, final DealerParams params) {

        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
        mDealerParams = params;
        mOrderType = params.ordertype;

        // Clearing forces the key lookup below to miss, so a fresh request is made.
        if (clearMemoryCaChe) {
            mDealerCacheMap.clear();
        }

        // The key includes city and coordinates, so after the user moves or changes city the
        // lookup misses and refetches.
        if (mDealerCacheMap.containsKey(getCaCheKey(params))) {

            mDealerBean = mDealerCacheMap.get(getCaCheKey(params));
            mUIStateListener.hideErrorLayout();
            mUIStateListener.showFooterLocationError(View.GONE);
            mUIStateListener.showFooterErrorLayout(5);
            // init false makes preHandlerCheckDealer count the existing checked flags instead of
            // applying default selection.
            onRefreshListDataComplete(false, mDealerBean);

        } else {

            // Only a toast is shown here; the progress dialog and error layouts are left as they
            // were.
            if (!NetUtil.CheckNetState()) {
                AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
            } else if (!TextUtils.isEmpty(params.specid)) {

                if (params.ordertype == 2) {
                    mUIStateListener.showFooterErrorLayout(4);
                    if (!isLocationSued) {
                        startLocation();
                        return;
                    }
                }
                // Cancelling the previous request keeps a slower earlier response from overwriting
                // the list for the newer parameters.
                if (mInquiryDealerListServant != null) {
                    mInquiryDealerListServant.cancel();
                }
                mInquiryDealerListServant = new InquiryRecommDealerServant(params.seriesid, params.specid,
                        params.dealerid, readCachePolicy, isAddCache);
                // The tag is read back in onFailure as an Integer, so it must stay the ordertype.
                mInquiryDealerListServant.setTag(params.ordertype);
                mInquiryDealerListServant.getInquiryDealerList(params.ordertype, params.ishalfscreen, new ResponseListener<RecommDealerEntity>() {
                    @Override
                    public void onReceiveData(RecommDealerEntity response, EDataFrom eDataFrom, Object tag) {
                        mUIStateListener.hideErrorLayout();
                        mUIStateListener.hideProgressDialog();
                        mUIStateListener.showFooterLocationError(View.GONE);
                        mUIStateListener.showFooterErrorLayout(5);
                        mUIStateListener.onLoadCompleteDealer();

                        //默认排序需要刷新顶部
                        if (params.ordertype == 0 && !CollectionUtils.isEmpty(response.getTypelist())) {
                            mUIStateListener.setTabList(response.getTypelist());
                        }
                        mDealerBean = response;

                        // 非品牌&经销商询价
                        if (mGetParamsListener.getInquiryType() != 3) {
                            if (mDealerBean != null && !CollectionUtils.isEmpty((mDealerBean.getList()))) {
                                // Takes typeid from the first dealer, then sends a request to the
                                // bushowurl of the first dealer with isbusiness 1, with a null
                                // listener, and stops at that dealer.
                                for (int i = 0; i < mDealerBean.getList().size(); i++) {
                                    if (i == 0 && !TextUtils.isEmpty(response.getList().get(0).getTypeid())) {
                                        typeid = response.getList().get(0).getTypeid();
                                    }
                                    DealerEntity dealerEntity = mDealerBean.getList().get(i);
                                    if (dealerEntity.getIsbusiness() == 1) {
                                        new InquiryRecommDealerServant().getData(dealerEntity.getBushowurl(), null);
                                        break;
                                    }
                                }
                            } else {
                                // An empty list still goes on to be cached and rendered, which
                                // clears mDealerList.
                                mUIStateListener.showErrorLayout(3);//无经销商户！
                            }
                            mDealerCacheMap.put(getCaCheKey(params), response);
                            onRefreshListDataComplete(true, mDealerBean);
                            mUIStateListener.recordNewPagePVShow();
                        } else { // 品牌&经销商进入询价
                            //（直接一个经销商进去）记录 validatetype 和 dealercityid
                            if (response != null && response.getList() != null && response.getList().size() == 1) {
                                validatetype = response.getList().get(0).getValidatetype();
                                mDealerCityid = response.getList().get(0).getDealercityid();
                                if (!TextUtils.isEmpty(response.getList().get(0).getTypeid())) {
                                    typeid = response.getList().get(0).getTypeid();
                                }
                                mUIStateListener.setHeaderDealerInfo(response.getList().get(0));
                            }
                            mUIStateListener.recordBeginPagePV();
                            mUIStateListener.recordNewPagePVShow();
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        // The full error layout appears only on loads that cleared the cache; the
                        // footer error appears only when the failed request was distance-ordered.
                        if (clearMemoryCaChe) {
                            mUIStateListener.showErrorLayout(1);
                        }
                        mUIStateListener.hideProgressDialog();
                        if (2 == (Integer) tag) {
                            mUIStateListener.showFooterErrorLayout(1);
                        }
                    }
                });
            } else {
                mUIStateListener.showErrorLayout(6);//车型有误
                mUIStateListener.hideProgressDialog();
            }
        }
    }

    /**
     * Picks the first recommended index: 0 by default, then the index of the first surrounding
     * dealer. Example: isfield values [0,0,1,1] make hasLoacalDealer true, show the switch, set
     * the first recommended index to 2 and set pv_typeid to 2.
     */
    private void onRefreshListDataComplete(boolean init, RecommDealerEntity dealerBean) {
        hasLoacalDealer = false;
        hasSurroundDealer = false;
        mUIStateListener.setSwitchFindType(View.GONE);
        mUIStateListener.hideProgressDialog();
        int selectCount = 0;
        if (dealerBean != null) {
            mUIStateListener.setAdapterForFirstRecommoned(0);
            mPVId = dealerBean.getPvid();
            List<DealerEntity> tempList = dealerBean.getList();
            // A null list returns before mDealerList is cleared and before recordBeginPagePV, so
            // the previous list stays on screen.
            if (tempList == null) return;
            if (tempList.size() > 0) {
                // preHandlerCheckDealer must run before the adapter is notified because it sets
                // the checked flags on these entities.
                selectCount += preHandlerCheckDealer(init, dealerBean, tempList);
                mUIStateListener.setAdapterDefualtSelectCount(selectCount);
                for (int i = 0; i < tempList.size(); i++) {
                    DealerEntity dealerEntity = tempList.get(i);
                    if (dealerEntity.getIsfield() == 0 && !hasLoacalDealer) {
                        hasLoacalDealer = true;
                        mUIStateListener.setSwitchFindType(View.VISIBLE);
                    }
                    if (dealerEntity.getIsfield() == 1 && !hasSurroundDealer) {
                        hasSurroundDealer = true;
                        mUIStateListener.setAdapterForFirstRecommoned(i);
                    }
                }
                if (hasLoacalDealer && hasSurroundDealer) {
                    pv_typeid = 2;
                } else if (hasLoacalDealer && !hasSurroundDealer) {
                    pv_typeid = 0;
                } else if (!hasLoacalDealer && hasSurroundDealer) {
                    pv_typeid = 1;
                } else {
                    pv_typeid = -1;
                }
                mDealerList.clear();
                mDealerList.addAll(tempList);
                mUIStateListener.notifyAdapter();
                mUIStateListener.updateHeadTipVisibility(true);
            } else {
                mDealerList.clear();
                mUIStateListener.notifyAdapter();
                mUIStateListener.updateHeadTipVisibility(false);
            }
            // Runs for both empty and non-empty lists.
            mUIStateListener.setAskPriceHnitVisible(dealerBean.getDealertip());
        }
        // Also reached when dealerBean is null.
        mUIStateListener.recordBeginPagePV();
    }

    /**
     * When the caller supplies selected ids, exactly those dealers are checked and counted,
     * including business dealers. Otherwise, on init, every isbusiness 1 dealer is checked without
     * counting, and other dealers are checked until the count reaches getSelectcount(); without
     * init, the checked non-business dealers are counted. Surrounding dealers are then unchecked.
     * Example with selectcount 3 and dealers [business local, local, surround, local]: the first
     * pass checks all four with a count of 3, and the second pass unchecks the surround dealer,
     * returning 2.
     */
    private int preHandlerCheckDealer(boolean init, RecommDealerEntity dealerBean, List<DealerEntity> list) {
        int selectCount = 0;
        if (!CollectionUtils.isEmpty(mGetParamsListener.getSelectDealers())) {
            List<Integer> selectDealers = mGetParamsListener.getSelectDealers();
            for (DealerEntity entity : list) {
                if (selectDealers.contains(entity.getId())) {
                    entity.setChecked(true);
                    selectCount++;
                } else {
                    entity.setChecked(false);
                }
            }
        } else {
            int i;
            for (i = 0; i < list.size(); i++) {
                DealerEntity dealerEntity = list.get(i);
                if (init) {
                    if (dealerEntity.getIsbusiness() == 1) {
                        dealerEntity.setChecked(true);
                    } else if (selectCount < dealerBean.getSelectcount()) {
                        dealerEntity.setChecked(true);
                        selectCount++;
                    }
                } else {
                    if (dealerEntity.isChecked() && dealerEntity.getIsbusiness() == 0) {
                        selectCount++;
                    }
                }
            }
            // Runs only without caller-supplied ids, so surrounding dealers always start unchecked
            // there; business dealers were never counted, so unchecking one leaves the count
            // unchanged.
            for (i = 0; i < list.size(); i++) {
                DealerEntity dealerEntity = list.get(i);
                if (dealerEntity.getIsfield() == 1) {
                    if (dealerEntity.isChecked()) {
                        dealerEntity.setChecked(false);
                        if (dealerEntity.getIsbusiness() != 1) {
                            selectCount--;
                        }
                    }
                }
            }
        }

        return selectCount;
    }

    /**
     * A granted permission starts the location request, and a denied one shows the footer location
     * error. Exceptions are printed and swallowed, leaving the footer as it was.
     */
    public void startLocation() {
        try {
            PermissionUtil.requestPermission("", mContext, mContext.getResources().getString(R.string.permission_location_message), new PermissionUtil.IPermissionResultListener() {
                @Override
                public void onGranted(List<String> permissions) {
                    initLocationClient();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    super.onDenied(permissions);
                    try {
                        mUIStateListener.showFooterLocationError(View.VISIBLE);
                        mUIStateListener.showFooterErrorLayout(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, Permission.Group.LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化定位服务
     */
    private void initLocationClient() {
        // The client is created once, at low accuracy, and reused for later requests.
        if (mAHLocationClient == null) {
            AHLocationConfig.Builder builder = new AHLocationConfig.Builder();
            builder.hightAccuracy(false);
            mAHLocationClient = new AHLocationClient(builder.build());
        }
        mAHLocationClient.locationRequest(new IAHLocationListener() {
            @Override
            public void onLocationSuccess(AHLocation ahLocation) {
                if (mOrderType == 2) {
                    isLocationSued = true;
                    mUIStateListener.showFooterLocationError(View.GONE);
                    mUIStateListener.showFooterErrorLayout(5);
                    // Passing false keeps the cached results for other orderings. Because
                    // isLocationSued is now true, the replay goes on to the network request.
                    loadDealerList(false, mIsAddCache, mReadCachePolicy, mDealerParams);
                }
                // Stopping after the first result makes each locationRequest a one-shot fix.
                if (mAHLocationClient != null) {
                    mAHLocationClient.locationStop();
                }
            }

            @Override
            public void onLocationError(int i, String s) {
                if (mOrderType == 2) {
                    mUIStateListener.showFooterLocationError(View.VISIBLE);
                    mUIStateListener.showFooterErrorLayout(5);
                }
                if (mAHLocationClient != null) {
                    mAHLocationClient.locationStop();
                }
            }
        });
    }

    public List<DealerEntity> getDealerList() {
        return mDealerList;
    }

    public int getPvTypeid() {
        return pv_typeid;
    }

    public String getPVId() {
        return mPVId;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getDealercityid() {
        return mDealerCityid;
    }

    public int getValidatetype() {
        return validatetype;
    }

    private String getHashCode() {
        return String.valueOf(mContext.hashCode());
    }

    /**
     * Fields are concatenated without separators, for example ordertype 2, series "65", spec
     * "1000", dealer "8" gives "26510008" followed by city id, longitude and latitude.
     */
    private String getCaCheKey(DealerParams params) {
        return params.ordertype + params.seriesid + params.specid + params.dealerid
                + LocationHelperWrapper.getChoseCityId() + SpHelper.getLocalLo() + SpHelper.getLocalLa();
    }

    /**
     * 检查是否回到前台，是否打开权限修改界面
     */
    public void onResume() {
        // A non-null intent is opened for result with request code 1002, which casts the context,
        // so it must be an Activity.
        Intent intent = CarBackgroundUtils.getInstance().onRestore(mContext);
        //开启设置界面
        if (intent != null) {
            IntentHelper.invokeActivityForResult((Activity) mContext, intent, 1002);
        } else {
            //从设置页面回来，检查权限
            if (isChangeLocPremission) {
                isChangeLocPremission = false;
                mUIStateListener.showFooterErrorLayout(4);
                startLocation();
            }
        }
    }

    /**
     * The request is cancelled and dropped, and the location client is released.
     */
    public void onDestroy() {
        if (mInquiryDealerListServant != null) {
            mInquiryDealerListServant.cancel();
            mInquiryDealerListServant = null;
        }

        if (mAHLocationClient != null) {
            mAHLocationClient.locationRelease();
        }
    }

    /**
     * ordertype also serves as the request tag and as the cache key prefix.
     */
    public static class DealerParams {
        // 排列顺序 0-默认 1-价格最低 2-离我最近
        public int ordertype;
        // 车系id
        public String seriesid;
        //车型id
        public String specid;
        //是否是半屏  1:半屏  0：全屏
        public int ishalfscreen;
        //经销商id
        public String dealerid;

    }
}
