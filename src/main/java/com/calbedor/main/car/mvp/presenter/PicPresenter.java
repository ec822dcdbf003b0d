/*
 * Drives a full-screen car picture viewer whose view is also its Activity. initData turns
 * deep-link query values into intent extras, reads the extras into fields, and picks CarPicsModel
 * or NewsPicsModel by source type, so it must run before any load call. Replies come back through
 * onSuccess and onFailure, keyed by NetReqKey: tab data fills the category list and totals,
 * load-more pages fill empty picture slots, and price data fills specMap. checkNewData maps empty
 * slots near the shown position to category pages, and requestKeyList stops repeat requests for
 * the same page. The view reads this shared state through an anonymous IPicParamsPresenter.
 * Saving, ask-price, loan and share actions all work on the picture at currentPage.
 */
package com.calbedor.main.car.mvp.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calbedor.commonlib.tools.BitmapUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.bean.AssistantAudioBean;
import com.calbedor.main.car.bean.CarPicImageEntity;
import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;
import com.calbedor.main.car.bean.SpecInquiryPriceResult;
import com.calbedor.main.car.mvp.model.CarPicsModel;
import com.calbedor.main.car.mvp.model.IPicModel;
import com.calbedor.main.car.mvp.model.NewsPicsModel;
import com.calbedor.main.car.mvp.ui.view.IPicView;
import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVCarPictureUtils;
import com.calbedor.main.car.util.pv.ShareContentType;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.error.AHError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 大图Presenter实现类，处理大图数据加载的逻辑
 */
public class PicPresenter implements IPicPresenter, IPicModel.OnLoadDataListener {

    public final static String TAG = PicPresenter.class.getSimpleName();

    /**
     * Source types held in cartype. handleSchemeJump maps deep-link values 1 to 5 onto these
     * codes. The news and VR pair selects NewsPicsModel; every other value, including the default
     * 0, selects CarPicsModel.
     */
    public static final int SOURCE_TYPE_SERIES = 101;
    public static final int SOURCE_TYPE_SPECS = 102;
    public static final int SOURCE_TYPE_H5M = 103;
    public static final int SOURCE_TYPE_NEWS = 201;
    public static final int SOURCE_TYPE_VR = 202;

    /**
     * Deep-link path on which handleSchemeJump takes series and spec ids from picssid and picspid,
     * and also reads autoshowid.
     */
    public static final String KEY_NEWPICPAGE_PATH = "/newpicturepage";
    /**
     * Prefix of the share intent URL. It already ends in "?", so getShareIntentUrl appends the
     * first parameter without a separator.
     */
    public static final String MINI_PROGRAM_SHARE_BASE = "view/series/imageview?";

    // 来自隐式跳转所弄的key值
    public static final String KEY_HOST_CAR_PICTURE_PAGE = "carpicturepage";
    /**
     * Accepted by handleSchemeJump as a host, together with KEY_HOST_CAR_PICTURE_PAGE; a URI with
     * any other host is ignored.
     */
    public static final String KEY_CAR_HOST = "car";
    public static final String KEY_CARALBUM_PATH = "/caralbum";

    /**
     * Same object as mIPicView, cast once in the constructor. It supplies the launch intent,
     * toasts, resources and the content resolver.
     */
    private Activity mainActivity;
    /**
     * Saved instance state from initData; only "currentPage" is read from it.
     */
    private Bundle bundle;

    /**
     * Set in initData and null before that. loadPictureData, loadTabData and releaseRequestModel
     * all call through it without a null check.
     */
    private IPicModel mIPicModel;
    /**
     * Returns the adapter built in the constructor, so it is never null once the presenter exists.
     */
    @Override
    public IPicParamsPresenter getIPicParamsPresenter() {
        return mIPicParamsPresenter;
    }

    private IPicParamsPresenter mIPicParamsPresenter;

    /**
     * Copied from each accepted tab reply and exposed to the view through isShowAR().
     */
    private boolean isShowAR;

    private IPicView mIPicView;

    // 来源图片的X、Y与宽高，从上个界面传递而来的
    private int x,y,w,h;

    /**
     * True when loadPictureData was called for the first load. While true, loadMoreCarPicList does
     * not send its own price request. Both a price reply and a price failure reset it to false.
     */
    private boolean isInitInquiry;

    // 现在停留的页面位置
    private int currentPage;

    // 图片的id，新闻加载中用
    private String picImgId;

    // 图片广告类型
    private int mAdType = 0;

    /**
     * Read in handleIntent and sent as "userid" in the ask-price click statistics.
     */
    private int userId = 0;

    /**
     * From the "autoshowid" extra, which handleSchemeJump sets only for /newpicturepage links. It
     * is passed to NewsPicsModel on both the first and the load-more requests.
     */
    private int mAutoShowId;

    //报价map
    private Map<Integer, SpecInquiryPriceBean> specMap = new HashMap<>();

    // 标题名称
    private String titleName = "";

    private String seriesName;

    // 子品牌ID
    private int seriesId = 0;

    // 车型ID
    private int specId = 0;

    // 图片类型 从列表传递进来，用于跳坐标时判断。
    private int categoryid = 0;

    // 颜色id
    private int colorId = 0;

    //内饰类型id
    private int neishiType = 0;

    // 每页加载的数量
    private int pagesize = 60;

    // 进入大图的渠道
    private int cartype = 0;

    // UI图片分类
    private List<ImgCate> mImgCateList;

    // 当前TAB位于的图片分类位置.
    private int cateIndex;

    // 总的图片数量
    private int mAllCategoryPicNum;

    // 已发起请求的KEY，避免重复请求
    private List<String> requestKeyList = new ArrayList<>();

    // 新闻图说页所需要加载的图片，给viewpage传的data。
    private List<ImageEntity> mNewsInitPicList = new ArrayList<>();

    // 每个分类一共多少图片
    private List<Integer> mPages = new ArrayList<>();

    // 首次进入大图声音数据
    private AssistantAudioBean mAssistantAudioBean;

    /**
     * Set when a load-more request starts, and cleared by its reply or its failure. While it is
     * set, saveImage refuses to save, and the view can read it through isThreadLoading().
     */
    private boolean isThreadLoading = false;
    /**
     * The ad type recorded with the loan click and sent as "typeid2" in the ask-price statistics.
     */
    public void setmAdType(int adType) {
        this.mAdType = adType;
    }

    /**
     * The view must be an Activity, or the cast throws ClassCastException. The params adapter is
     * built here so getIPicParamsPresenter never returns null.
     */
    public PicPresenter(IPicView picInfoActivity) {
        mIPicView = picInfoActivity;
        mainActivity = (Activity) picInfoActivity;
        initPicParamsListener();
    }

    /**
     * Each accessor reads or writes the presenter's fields at call time, so the view always sees
     * the latest reply. The lists are handed out as the presenter's own objects, so after
     * onDataClear, getPages, getSpecMap and getPicCateList return null.
     */
    private void initPicParamsListener() {
        mIPicParamsPresenter = new IPicParamsPresenter() {
            @Override
            public int getCarType() {
                return cartype;
            }

            @Override
            public int getSeriesId() {
                return seriesId;
            }

            @Override
            public int getSpecId() {
                return specId;
            }

            @Override
            public String getSeriesName() {
                return seriesName;
            }

            @Override
            public int getAllCategoryPicNum() {
                return mAllCategoryPicNum;
            }

            @Override
            public List<Integer> getPages() {
                return mPages;
            }

            @Override
            public int getCurrentPage() {
                return currentPage;
            }

            @Override
            public void setCurrentPage(int currentPage) {
                PicPresenter.this.currentPage = currentPage;
            }

            @Override
            public Map<Integer, SpecInquiryPriceBean> getSpecMap() {
                return specMap;
            }

            @Override
            public AssistantAudioBean getAssistantAudioData() {
                return mAssistantAudioBean;
            }

            @Override
            public int getCateIndex() {
                return cateIndex;
            }

            @Override
            public int getCategoryId() {
                // Falls back to 0 when the category list has not arrived yet or the index is out
                // of range. For example, cateIndex 3 with two categories gives 0.
                if (mImgCateList != null && getCateIndex() < mImgCateList.size() && getCateIndex() >= 0) {
                    return mImgCateList.get(getCateIndex()).getId();
                } else {
                    return 0;
                }
            }

            @Override
            public void setCateIndex(int cateIndex) {
                PicPresenter.this.cateIndex = cateIndex;
            }

            @Override
            public boolean isThreadLoading() {
                return isThreadLoading;
            }

            @Override
            public List<ImgCate> getPicCateList() {
                return mImgCateList;
            }

            @Override
            public void setSeriesName(String seriesName) {
                PicPresenter.this.seriesName = seriesName;
            }

            @Override
            public int getSourceImgX() {
                return x;
            }

            @Override
            public int getSourceImgY() {
                return y;
            }

            @Override
            public int getSourceImgW() {
                return w;
            }

            @Override
            public int getSourceImgH() {
                return h;
            }

            @Override
            public boolean isShowAR() {
                return isShowAR;
            }

            @Override
            public boolean isFromNewsOrVR() {
                // The PicPresenter.this qualifier reaches the outer private method; an unqualified
                // call here would resolve to this method and call itself.
                return PicPresenter.this.isFromNewsOrVR();
            }

            @Override
            public List<ImageEntity> getNewsInitPicData() {
                return mNewsInitPicList;
            }
        };
    }

    /**
     * The scheme handling comes first because it writes URI values into the launch intent's
     * extras, and handleIntent then reads a deep link the same way as a normal launch.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent mainIntent = mainActivity.getIntent();
        if (mainIntent != null && mainIntent.getData() != null) {
            handleSchemeJump();
        }
        bundle = savedInstanceState;
        if (bundle != null) {
            currentPage = bundle.getInt("currentPage");
        }
        handleIntent();

        // News and VR pass the ids as strings to NewsPicsModel. For example, a launch with no
        // "sourcetype" extra leaves cartype at 0 and uses CarPicsModel.
        if (cartype != PicPresenter.SOURCE_TYPE_NEWS && cartype != PicPresenter.SOURCE_TYPE_VR)
            mIPicModel = new CarPicsModel(seriesId, specId);
        else
            mIPicModel = new NewsPicsModel("" + seriesId, "" + specId);
    }

    /**
     * Each missing extra defaults to 0, and picImgId is null when absent. The source rectangle is
     * made non-negative, so an x extra of -40 is stored as 40.
     */
    private void handleIntent() {
        userId = UmsAnalytics.getUserId();
        Intent intent = mainActivity.getIntent();
        cartype = intent.getIntExtra("sourcetype", 0);
        seriesId = intent.getIntExtra("seriesid", 0);
        specId = intent.getIntExtra("specid", 0);
        currentPage = intent.getIntExtra("index", 0);
        colorId = intent.getIntExtra("colorid", 0);
        neishiType = intent.getIntExtra("neishitype", 0);
        categoryid = intent.getIntExtra("categoryid", 0);
        x = Math.abs(intent.getIntExtra("x", 0));
        y = Math.abs(intent.getIntExtra("y", 0));
        w = Math.abs(intent.getIntExtra("w", 0));
        h = Math.abs(intent.getIntExtra("h", 0));
        picImgId = intent.getStringExtra("picimgid");

        mAutoShowId = intent.getIntExtra("autoshowid", 0);
    }

    /**
     * The tab request always goes out. Prices are requested only while specMap is empty, and both
     * replies arrive through onSuccess.
     */
    @Override
    public void loadPictureData(boolean isInitInquiry) {
        this.isInitInquiry = isInitInquiry;
        loadTabData();
        if (specMap.size() == 0) {
            mIPicModel.loadSpecInquiryPrice(IPicModel.NetReqKey.LOAD_SPEC_INQUIRYP_RICE, this);
        }
    }

    /**
     * The first request always asks for page 1 of pagesize pictures with offset 0. For news and VR
     * it passes picImgId, 1 for VR or 0 for news, and no category list.
     */
    @Override
    public void loadTabData() {
        if (mIPicModel instanceof CarPicsModel) {
            ((CarPicsModel) mIPicModel).setParam(seriesId, specId, categoryid, colorId, 1, pagesize, 0, neishiType);
        } else {
            ((NewsPicsModel) mIPicModel).setParam("" + seriesId, "" + specId, picImgId, mAutoShowId, 1, pagesize
                    , 0, ((cartype == PicPresenter.SOURCE_TYPE_VR) ? 1 : 0), null);
        }
        mIPicModel.getTabData(IPicModel.NetReqKey.INIT_PIC_DATA, this);
    }

    /**
     * Rewrites query values into intent extras on the same intent. The source type is looked up as
     * "sourcetype", then "cartype", then "carType", and SOURCE_TYPE_H5M is the fallback passed to
     * StringHelper.getInt.
     */
    private void handleSchemeJump() {
        Activity activity = (Activity) mIPicView;
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.getHost() != null && (uri.getHost().equals(PicPresenter.KEY_HOST_CAR_PICTURE_PAGE) || uri.getHost().equals(PicPresenter.KEY_CAR_HOST))) {
            String sourcetype = uri.getQueryParameter("sourcetype");
            if (TextUtils.isEmpty(sourcetype)) {
                sourcetype = uri.getQueryParameter("cartype");
            }
            if (TextUtils.isEmpty(sourcetype)) {
                sourcetype = uri.getQueryParameter("carType");
            }
            int sourcetypeInt = StringHelper.getInt(sourcetype, PicPresenter.SOURCE_TYPE_H5M);
            // Short codes 1 to 5 become the constants, so sourcetype=4 becomes 201 (news). A value
            // already given as a constant, such as 102, is kept as it is.
            if (sourcetypeInt == 1) {
                sourcetypeInt = PicPresenter.SOURCE_TYPE_SERIES;
            } else if (sourcetypeInt == 2) {
                sourcetypeInt = PicPresenter.SOURCE_TYPE_SPECS;
            } else if (sourcetypeInt == 3) {
                sourcetypeInt = PicPresenter.SOURCE_TYPE_H5M;
            } else if (sourcetypeInt == 4) {
                sourcetypeInt = PicPresenter.SOURCE_TYPE_NEWS;
            } else if (sourcetypeInt == 5) {
                sourcetypeInt = PicPresenter.SOURCE_TYPE_VR;
            }
            // pvid is copied even when the query lacks it, so the extra may be null.
            String pvid = uri.getQueryParameter("pvid");
            intent.putExtra("pvid", pvid);
            // Each branch writes "sourcetype" only for the five known types. With any other value,
            // such as 150, no ids or source type are written and the original extras stay in
            // force.
            if (sourcetypeInt == PicPresenter.SOURCE_TYPE_SERIES || sourcetypeInt == PicPresenter.SOURCE_TYPE_SPECS || sourcetypeInt == PicPresenter.SOURCE_TYPE_H5M) {
                String seriesid = uri.getQueryParameter("seriesid");
                String specid = uri.getQueryParameter("specid");
                String index = uri.getQueryParameter("index");
                String colorid = uri.getQueryParameter("colorid");
                String neishitype = uri.getQueryParameter("neishitype");
                String categoryid = uri.getQueryParameter("categoryid");
                initIntentParams(intent, seriesid, specid, index, colorid, neishitype, categoryid, sourcetypeInt + "");
            } else if (sourcetypeInt == PicPresenter.SOURCE_TYPE_NEWS || sourcetypeInt == PicPresenter.SOURCE_TYPE_VR) {
                String picimgid = uri.getQueryParameter("picimgid");
                String seriesid = uri.getQueryParameter("seriesid");
                String specid = uri.getQueryParameter("specid");
                // On the /newpicturepage path, the ids read a few lines above are replaced by
                // picssid and picspid.
                if (uri.getPath().equals(KEY_NEWPICPAGE_PATH)) {
                    seriesid = uri.getQueryParameter("picssid");
                    specid = uri.getQueryParameter("picspid");
                    String autoshowid = uri.getQueryParameter("autoshowid");
                    intent.putExtra("autoshowid", StringHelper.getInt(autoshowid, 0));
                }
                intent.putExtra("sourcetype", sourcetypeInt);
                intent.putExtra("seriesid", StringHelper.getInt(seriesid, 0));
                intent.putExtra("specid", StringHelper.getInt(specid, 0));
                intent.putExtra("picimgid", picimgid);
            }
            // The source rectangle is copied for every accepted host, whatever the source type;
            // missing values become 0.
            String x = uri.getQueryParameter("x");
            String y = uri.getQueryParameter("y");
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            intent.putExtra("x", StringHelper.getInt(x, 0));
            intent.putExtra("y", StringHelper.getInt(y, 0));
            intent.putExtra("w", StringHelper.getInt(w, 0));
            intent.putExtra("h", StringHelper.getInt(h, 0));
        }
    }

    /**
     * The source type arrives as a decimal string and is parsed back to an int. Like every other
     * value here, it becomes 0 when missing.
     */
    private void initIntentParams(Intent intent, String seriesid, String specid, String index, String colorid, String neishitype, String categoryid, String cartype) {
        intent.putExtra("seriesid", StringHelper.getInt(seriesid, 0));
        intent.putExtra("specid", StringHelper.getInt(specid, 0));
        intent.putExtra("index", StringHelper.getInt(index, 0));
        intent.putExtra("colorid", StringHelper.getInt(colorid, 0));
        intent.putExtra("neishitype", StringHelper.getInt(neishitype, 0));
        intent.putExtra("categoryid", StringHelper.getInt(categoryid, 0));
        intent.putExtra("sourcetype", StringHelper.getInt(cartype, 0));
    }


    /**
     * Adds the picture counts of all categories before the given index. With mPages [20, 35, 10],
     * index 2 gives 55. Index 0, or an index larger than mPages.size(), gives 0.
     */
    @Override
    public int getBeforeNum(int categorposition) {
        int total = 0;
        if (mPages != null && mPages.size() >= categorposition) {
            for (int x = 0; x < categorposition; x++) {
                int currNum = mPages.get(x);
                total = total + currNum;
            }
        }
        return total;
    }

    /**
     * Needs the model created in initData.
     */
    @Override
    public void releaseRequestModel() {
        mIPicModel.releaseRequest();
    }

    /**
     * Empties each shared collection and sets it to null. The view sees null afterwards through
     * the params adapter.
     */
    @Override
    public void onDataClear() {
        if (mPages != null) {
            mPages.clear();
            mPages = null;
        }

        if (specMap != null) {
            specMap.clear();
            specMap = null;
        }

        if (mImgCateList != null) {
            mImgCateList.clear();
            mImgCateList = null;
        }

        if (requestKeyList != null) {
            requestKeyList.clear();
            requestKeyList = null;
        }
    }

    /**
     * For example, with category counts [50, 200], position 180 passes the first category (total
     * 50) and lands in the second. Position 250 or beyond matches no category, so nothing is
     * requested.
     */
    @Override
    public void onloadMoreCalculate(int position) {
        // 根据当前position计算当前所属的类型位置,
        int total = 0;
        // 根据当前position计算出属于哪个分类，找到当前分类的类型ID。
        for (int i = 0; i < mImgCateList.size(); i++) {
            ImgCate cate = mImgCateList.get(i);
            // Same test as position < total + count, meaning the position lies inside this
            // category.
            if (position + 1 <= cate.getCount() + total) {
                int categoryId = cate.getId();
                // 计算出在当前分类的位置
                int catePos = position - total;
                // Server pages hold pagesize (60) pictures, the page size passed to both models, so
                // pages line up with the requests. catePos 130 gives pIndex 2, which is requested
                // as page 3.
                int pIndex = catePos / pagesize;
                // A key such as "2#5" names one page of one category. Keys are removed by
                // onDataClear and when a load-more fails, so each page of each category is
                // requested once until a load-more failure.
                String key = pIndex + "#" + categoryId;
                // The check outside the lock skips locking for the frequent repeat case. The check
                // inside the lock keeps two callers from both adding and requesting the same key.
                // The lock is the class object, so it is shared by every presenter instance.
                boolean requested = requestKeyList.contains(key);
                if (!requested) {
                    synchronized (PicPresenter.class) {
                        requested = requestKeyList.contains(key);
                        if (!requested) {
                            Log.d(TAG, "key = " + key + " , contains " + (!requested ? "加载" : "") + "  position:" + position);
                            requestKeyList.add(key);
                            // getCategoryIndex repeats the walk to find the category's index.
                            // getBeforeNum turns that index into the absolute position where the
                            // category starts. In the example above, with mPages [50, 200] and
                            // pIndex 2, the start is 50 + 120 = 170.
                            int cateindex = getCategoryIndex(position);
                            int startIndex = getBeforeNum(cateindex) + pIndex * pagesize;
                            // Page numbers sent to the model start at 1, so pIndex 2 is requested
                            // as page 3.
                            loadMoreCarPicList(pIndex + 1, categoryId, startIndex);
                        }
                    }
                }
                // Only the first matching category is handled.
                break;
            } else {
                total += cate.getCount();
            }
        }
    }

    /**
     * An empty slot at the position is checked alone. Otherwise the window from position to
     * position+4 and from position down to position-4 is checked, so position 10 checks 10 to 14
     * and 6 to 10. Slots past the list are skipped, and repeated pages are filtered by their keys.
     * Any exception is swallowed, so a failure here only skips the prefetch.
     */
    @Override
    public void checkNewData(int position) {
        try {
            // 判断是否全加载完了。
            if (mImgCateList != null) {
                List<ImageEntity> imgs = mIPicView.getImgData();
                // Equivalent to position < imgs.size(); positions past the list do nothing.
                if (position + 1 <= imgs.size()) {
                    ImageEntity entity = imgs.get(position);
                    if (entity == null) {
                        checkSeriesAndSpicposition(position);
                    } else {
                        // 向前向后加载
                        // 先处理向后加载.
                        for (int i = position; i < position + 5; i++) {
                            checkSeriesAndSpicposition(i);
                        }

                        // 处理向前加载
                        for (int i = position; i > position - 5; i--) {
                            if (i >= 0) {
                                checkSeriesAndSpicposition(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Uses the same range walk as onloadMoreCalculate. With counts [50, 200], position 49 gives 0,
     * 50 gives 1, and 250 gives -1. It also returns -1 when the category list has not arrived.
     */
    @Override
    public int getCategoryIndex(int position) {
        if (mImgCateList != null) {
            int total = 0;
            for (int i = 0; i < mImgCateList.size(); i++) {
                ImgCate cate = mImgCateList.get(i);
                if (position + 1 <= cate.getCount() + total) {
                    return i;
                } else {
                    total += cate.getCount();
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * A null entry in the view's list marks a picture that has not been loaded yet. A request is
     * made only when the network is up and the index lies inside the list.
     */
    private void checkSeriesAndSpicposition(int i) {
        List<ImageEntity> imgs = mIPicView.getImgData();
        if (imgs != null) {
            if (NetUtil.CheckNetState()) {
                if (i + 1 <= imgs.size()) {
                    ImageEntity entity = imgs.get(i);
                    if (entity == null) {
                        onloadMoreCalculate(i);
                    }
                }
            }
        }
    }

    /**
     * The flag is set before the request, so saveImage refuses while the page is in flight.
     * CarPicsModel receives the absolute start index; NewsPicsModel receives the category id and
     * the category list in its place.
     */
    private void loadMoreCarPicList(int pageindex, int categoryid, int startIndex) {
        isThreadLoading = true;
        if (mIPicModel instanceof CarPicsModel) {
            ((CarPicsModel) mIPicModel).setParam(seriesId, specId, categoryid, colorId, pageindex, pagesize, startIndex, neishiType);
        } else {
            // 新闻和VR 的图片picimgid传0
            ((NewsPicsModel) mIPicModel).setParam("" + seriesId, "" + specId, "0", mAutoShowId, pageindex, pagesize, categoryid, ((cartype == PicPresenter.SOURCE_TYPE_VR) ? 1 : 0), mImgCateList);
        }
        mIPicModel.getPicsData(IPicModel.NetReqKey.LOAD_MORE_PIC_DATA, this);

        // Requests prices only when there are none yet and no first-load request is pending.
        if (!isInitInquiry) {
            if (specMap.size() == 0) {
                mIPicModel.loadSpecInquiryPrice(IPicModel.NetReqKey.LOAD_SPEC_INQUIRYP_RICE, this);
            }
        }
    }

    /**
     * saveImage runs only from the permission callback once write access is granted. Exceptions
     * thrown while asking are printed and swallowed.
     */
    @Override
    public void onClickDownload() {
        try {
            PermissionUtil.requestPermission(mainActivity, mainActivity.getResources().getString(R.string.permission_save_storage_message), new PermissionUtil.IPermissionResultListener() {
                @Override
                public void onGranted(List<String> permissions) {
                    saveImage();
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存图片
    private void saveImage() {
        UmsAnalytics.postEventWithUserIdParams("car_pic_nav_upload");
        if (!NetUtil.CheckNetState()){
            AHCustomToast.makeText(mainActivity, R.string.network_error_info, Toast.LENGTH_SHORT).show();
            return;
        }

        if(isThreadLoading){
            AHCustomToast.makeText(mainActivity,"正在加载中...",Toast.LENGTH_SHORT).show();
            return;
        }

        int isHaveSDCard = DataCache.getIsHaveSDCARD();
        if(isHaveSDCard == 1){
            String imgurl ;
            ImageEntity imageEntity = getCurrentData(currentPage);
            if (imageEntity != null){
                if (imageEntity.isEnableHD()) {
                    imgurl = imageEntity.getHighPic();
                } else {
                    imgurl = imageEntity.getBigPic();
                }
                if (TextUtils.isEmpty(imgurl)){
                    return;
                }
                File file = AHPictureHelper.getInstance().getFromCache(imgurl);
                if (file != null && file.exists()){
                    // Decodes the cached file with 960 and 720 passed as size bounds. A null
                    // bitmap ends the method without a message.
                    Bitmap mBitmap = BitmapUtil.getAutoSizedBitmap(mainActivity, file.getAbsolutePath(), 960, 720);
                    if (mBitmap != null) {
                        // The millisecond prefix keeps repeated saves of the same picture from
                        // overwriting each other. The MD5 of the URL ties the name to the picture.
                        String preFix = System.currentTimeMillis() + "_";
                        String imgName = preFix + MD5Utils.md5(imgurl) + ".png";
                        String path = saveBitmap(mBitmap, imgName);

                        if (TextUtils.isEmpty(path)) {
                            AHCustomToast.makeTextShow(mainActivity, 2, "保存失败");
                        } else {
                            AHCustomToast.makeTextShow(mainActivity, 1, "保存成功");
                        }
                    }
                }
            }

        } else {
            AHCustomToast.makeTextShow(mainActivity, 2, "未检测到SD卡");
        }
    }

    //把 bitmap图片存入本地文件夹
    private String saveBitmap(Bitmap bitmap, String picName) {
        String savePath = saveBitmap2(bitmap, picName);

        try {
            File file = new File(savePath);
            if (!file.exists() || !file.isFile()) {
                savePath = "";
            } else {// 如果有目标文件，直接刷新系统相册
                Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentValues values = new ContentValues(7);
                values.put(MediaStore.Images.Media.TITLE, "示例图库");
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "示例图库");
                values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.ORIENTATION, 0);
                values.put(MediaStore.Images.ImageColumns.DATA, savePath);
                values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

                ContentResolver cr = mainActivity.getContentResolver();
                if (cr != null) {
                    cr.insert(STORAGE_URI, values);
                }
            }
        } catch (Exception e) {
            savePath = "";
        }
        return savePath;
    }

    //把 bitmap图片存入本地文件夹 中间方法
    private String saveBitmap2(Bitmap bitmap, String picName) {
        // 图片存放在SD卡保存目录下
        File file = new File(DiskUtil.SaveDir.getSDCARD(), picName);
        if (DiskUtil.sdCardHaveSpace()) {
            FileOutputStream out = null;
            boolean saved = false;
            try {
                out = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                    out.close();
                    out = null;
                    saved = true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!saved) {
                    file.delete();
                }
            }
        } else {
            AHCustomToast.makeTextShow(mainActivity, 2, "SD卡空间不足，可能会影响使用，请清理SD卡！");
        }
        bitmap.recycle();
        return file.getPath();
    }

    /**
     * Returns null instead of throwing for an out-of-range position or a missing list.
     */
    @Override
    public ImageEntity getCurrentData(int position) {
        ImageEntity entity = null;
        try {
            entity = mIPicView.getImgData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Opens the loan URL only when the picture's spec has a price bean. The click is recorded
     * whenever a picture is present.
     */
    @Override
    public void onLoadCar() {
        ImageEntity imgEntity = getCurrentData(currentPage);
        if (imgEntity != null) {
            SpecInquiryPriceBean specInquiryPriceBean = specMap.get(imgEntity.getSpecId());
            if (specInquiryPriceBean != null) {
                String url = specInquiryPriceBean.getLoanurl();
                SchemaInvokeUtil.invokeNativeScheme(mainActivity, url);
            }
            PVCarPictureUtils.RecordLoanCarClickPV(seriesId, imgEntity.getSpecId(), mAdType);
        }
    }
    /**
     * Returns the bean's type, or -1 when there is no picture or no price bean. Type 0 does
     * nothing. Type 4 opens its URL in the in-app browser. Any other type opens the URL with an
     * "enfrom" parameter added, or the native inquiry screen when the URL is empty; for example,
     * type 2 with an empty URL calls askPrice.
     */
    @Override
    public int onAskPrice() {
        int type = -1;
        ImageEntity imageEntity = getCurrentData(currentPage);
        if (imageEntity != null) {
            int specid = imageEntity.getSpecId();
            String specName = imageEntity.getSpecName();
            SpecInquiryPriceBean specInquiryPriceBean = specMap.get(specid);
            if (specInquiryPriceBean != null) {
                type = specInquiryPriceBean.getType();
                String url = specInquiryPriceBean.getUrl();
                switch (type) {
                    case 0:
                        break;
                    case 4:
                        if(!TextUtils.isEmpty(url)){
                            SchemaInvokeUtil.invokeInsideBrowser(mainActivity, url,false);
                            PVCarPictureUtils.RecordErShouCheClickPV(seriesId, imageEntity.getSpecId());
                        }
                        break;
                    default: {
                        String copa = specInquiryPriceBean.getCopa();
                        if (!TextUtils.isEmpty(url)) {
                            String url_ = StringUtil.getAddParamUrl(url, "enfrom", "1nza10000001");
                            SchemaInvokeUtil.invokeInsideBrowser(mainActivity, url_,false);
                            StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_pic_reader", generatePVEventForCreateSeriesSpec("2", copa));
                        } else {
                            askPrice(seriesId, specid, specName, copa);
                        }
                    }
                    break;
                }
            }

        }
       return type;
    }

    /**
     * A retry reloads both tabs and prices, passing false so later load-mores may request prices
     * again if this request fails.
     */
    @Override
    public void onFailStatusAction() {
        if (NetUtil.CheckNetState()) {
            loadPictureData(false);
        } else {
            mIPicView.renderNetworkError();
        }
    }

    /**
     * Asks the view to refresh the picture at the current page.
     */
    @Override
    public void onClickFailed() {
        mIPicView.pageChanged(currentPage);
    }

    /**
     * Ids travel as strings. The click is recorded with typeid "1" here and with "2" on the
     * browser path in onAskPrice.
     */
    private void askPrice(int seriesId, int specId, String specName, String copa) {
        Intent cinquiryIntent = new Intent(mainActivity, CarInquiryActivity.class);
        cinquiryIntent.putExtra("pageTo", CarInquiryActivity.ARG_INQUIRY);
        cinquiryIntent.putExtra("eid", "3|1412002|572|3290|203267|300736");
        cinquiryIntent.putExtra("inquiryfrom", 17);
        cinquiryIntent.putExtra("inquirytype", 2);
        cinquiryIntent.putExtra("seriesid", seriesId + "");
        cinquiryIntent.putExtra("specid", specId + "");
        cinquiryIntent.putExtra("dealerid", "");
        cinquiryIntent.putExtra("enfrom", "1nza10000001");
        IntentHelper.startActivity(mainActivity, cinquiryIntent);
        StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_pic_reader", generatePVEventForCreateSeriesSpec("1", copa));
    }

    /**
     * The number after each value is the order passed to CarUmsParam.put, from 1 to 5.
     */
    private CarUmsParam generatePVEventForCreateSeriesSpec(String typeid, String copa) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(userId), 1);
        params.put("typeid", typeid, 2);
        params.put("enfrom", "1nza10000001", 3);
        params.put("copa", copa, 4);
        params.put("typeid2", mAdType + "", 5);
        return params;
    }

    /**
     * Series and H5M use object type 8, specs use 9, and news and VR use 11. News and VR share the
     * high-resolution picture with empty titles and URLs, and only news records a share click. Any
     * other cartype leaves both entities null, and the view receives nulls.
     */
    private void buildShareEntity(ImageEntity entity) {
        if (entity != null) {
            ShareEventEntity shareEventEntity = null;
            ShareInfoEntity shareInfoEntity = null;
            String weChatTitle = "";
            String imageUrl = "";
            String contentUrl = "";
            String intentUrl = "";
            switch (cartype) {
                case SOURCE_TYPE_NEWS:
                    shareEventEntity = getShareEventEntity(11,0, seriesId + "", entity.getSpecId() + "");
                    shareInfoEntity = getShareInfoEntity(entity.getSpecName(), weChatTitle, entity.getHighPic(), contentUrl, intentUrl, ShareContentType.NEWS_LIST_PICTURE
                            .value() + "");
                    PVCarPictureUtils.RecordShareClickPV(11, picImgId, seriesId, entity.getSpecId());
                    break;
                case SOURCE_TYPE_SERIES:
                case SOURCE_TYPE_H5M:
                    shareEventEntity = getShareEventEntity(8,0, seriesId + "", entity.getSpecId() + "");
                    weChatTitle = getShareWeChatTitle(entity);
                    imageUrl = entity.getNowebppic();
                    contentUrl = entity.getNowebppic();
                    intentUrl = getShareIntentUrl(entity);
                    shareInfoEntity = getShareInfoEntity(entity.getSpecName(), weChatTitle, imageUrl, contentUrl, intentUrl, ShareContentType.SERIES_PICTURE
                            .value() + "");
                    PVCarPictureUtils.RecordShareClickPV(8, "", seriesId, entity.getSpecId());
                    break;
                case SOURCE_TYPE_SPECS:
                    shareEventEntity = getShareEventEntity(9,0, seriesId + "", entity.getSpecId() + "");
                    weChatTitle = getShareWeChatTitle(entity);
                    imageUrl = entity.getNowebppic();
                    contentUrl = entity.getNowebppic();
                    intentUrl = getShareIntentUrl(entity);
                    shareInfoEntity = getShareInfoEntity(entity.getSpecName(), weChatTitle, imageUrl, contentUrl, intentUrl, ShareContentType.SPEC_PICTURE
                            .value() + "");
                    PVCarPictureUtils.RecordShareClickPV(9, "", seriesId, entity.getSpecId());
                    break;
                case SOURCE_TYPE_VR:
                    shareEventEntity = getShareEventEntity(11,0, seriesId + "", entity.getSpecId() + "");
                    shareInfoEntity = getShareInfoEntity(entity.getSpecName(), weChatTitle, entity.getHighPic(), contentUrl, intentUrl, ShareContentType.NEWS_LIST_PICTURE
                            .value() + "");
                    break;

            }
            mIPicView.setShareInfo(shareInfoEntity, shareEventEntity);
        }

    }

    /**
     * For example:
     * view/series/imageview?seriesid=66&type=3&imgid=1200&seriesname=...&specid=...&appshare=1&imgurl=...
     * Values come from the picture, except the series name, which comes from the presenter.
     */
    private String getShareIntentUrl(ImageEntity entity) {
        StringBuilder sb = new StringBuilder(MINI_PROGRAM_SHARE_BASE);
        sb.append("seriesid").append("=").append(entity.getSeriesId());
        sb.append("&").append("type").append("=").append(entity.getCategoryId());
        sb.append("&").append("imgid").append("=").append(entity.getId());
        sb.append("&").append("seriesname").append("=").append(seriesName);
        sb.append("&").append("specid").append("=").append(entity.getSpecId());
        sb.append("&").append("appshare").append("=").append(1);
        sb.append("&").append("imgurl").append("=").append(entity.getNowebppic());
        return sb.toString();
    }

    /**
     * Builds "series spec", adding " 指导价" and the price when specMap holds a price for the
     * picture's spec. Series "S", spec "T" and price "10" give "S T 指导价10".
     */
    private String getShareWeChatTitle(ImageEntity entity) {
        StringBuilder title = new StringBuilder();
        title.append(seriesName)
                .append(" ")
                .append(entity.getSpecName());

        SpecInquiryPriceBean specInquiryBean;
        String price = null;

        if (specMap != null) {
            specInquiryBean = specMap.get(entity.getSpecId());
            if (specInquiryBean != null) {
                if (!TextUtils.isEmpty(specInquiryBean.getPrice())) {
                    price = specInquiryBean.getPrice();
                }
            }
        }

        if(!TextUtils.isEmpty(price)) {
            title.append(" ")
                    .append("指导价")
                    .append(price);
        }
        return title.toString();
    }

    @Override
    public void initShareInfo(ImageEntity imageEntity) {
        buildShareEntity(imageEntity);
    }

    @Override
    public void addPicTextUmeng(String text) {

    }

    /**
     * 注释 : 组装分享事件的参数.
     * @param objecttypeid
     * 			分享的对象类型,8为子品牌图说,9为车型图说,11为新闻大图页
     * @param objectid
     * 			分享的对象id
     * @param seriesid
     * 			子品牌id
     * @param specid
     * 			车型id
     */
    private ShareEventEntity getShareEventEntity(int objecttypeid, int objectid, String seriesid, String specid) {
        ShareEventEntity mShareEntity = new ShareEventEntity();
        mShareEntity.objecttypeid = objecttypeid;
        mShareEntity.objectid = objectid;
        mShareEntity.seriesid = seriesid;
        mShareEntity.specid = specid;
        return mShareEntity;
    }

    /**
     * 注释 : 组装分享的实体.
     * @param title
     * 			分享的主标题
     * @param weChatTitle
     * 			微信的长标题
     * @param imageUrl
     * 			分享图片.
     * @param contentUrl
     * 			分享的页面地址.
     * @param intentUrl
     * 			分享时走的地址.
     * @param contentType
     * 			大图详情类型.
     */
    private ShareInfoEntity getShareInfoEntity(String title, String weChatTitle, String imageUrl, String contentUrl, String intentUrl, String contentType) {
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
        shareInfoEntity.title = title;
        shareInfoEntity.weixintitle = weChatTitle;
        shareInfoEntity.url = contentUrl;
        shareInfoEntity.logo = imageUrl;
        shareInfoEntity.intentUrl = intentUrl;
        shareInfoEntity.contentType = contentType;
        shareInfoEntity.shareWay = 2;
        return shareInfoEntity;
    }

    /**
     * Moves the pager to the first picture of the chosen category by adding up mPages before it.
     * With mPages [50, 200, 30], position 2 goes to 250. Nothing moves while the category list is
     * null, though cateIndex is still updated.
     */
    @Override
    public void onPicCategoryClick(int position, String textvalue) {
        this.addPicTextUmeng(textvalue);
        this.cateIndex = position;
        if (mImgCateList != null) {
            if (position == 0) {
                mIPicView.setPageCurrentItem(0);
            } else {
                int count = 0;
                for (int i = 0; i < position; i++) {
                    count += mPages.get(i);
                }
                mIPicView.setPageCurrentItem(count);
            }
        }
    }

    @Override
    public void setADType(int adType) {
        setmAdType(adType);
    }

    /**
     * A reply is ignored unless it has tab data, and, for news or VR, image data too. The series
     * name is replaced only by a non-empty value. For news or VR, the reply also sets currentPage,
     * forces HD, and becomes the initial pager data.
     */
    private void onLoadPicTabData(Object obj) {
        CarPicMixedEntity mixedEntity = (CarPicMixedEntity) obj;
        if (mixedEntity != null && mixedEntity.getTabEntity() != null
                && (!isFromNewsOrVR() || mixedEntity.getImageEntity() != null)) {
            LogUtil.d(TAG, "init loadData onReceiveData success ! ");
            if (!TextUtils.isEmpty(mixedEntity.getTabEntity().getSeriesname())) {
                seriesName = mixedEntity.getTabEntity().getSeriesname();
            }
            isShowAR = mixedEntity.getTabEntity().isShowAR();

            if (isFromNewsOrVR()) {
                //如果是新闻页，只要新闻页的图片
                currentPage = mixedEntity.getImageEntity().getCategoryPos();
                List<ImageEntity> imageList = mixedEntity.getImageEntity().getPicList();
                // 新闻页,默认打开高清
                for (ImageEntity entity : imageList) {
                    entity.setBigPic(entity.getBigPic());
                    entity.setEnableHD(true);
                }

                if (imageList.size() > 0) {
                    ImageEntity imageEntity = imageList.get(0);
                    // The detail button is shown only when the first picture belongs to a spec.
                    if (imageEntity.getSpecId() != 0) {
                        mIPicView.setDetailBtnVisible(true);
                    }
                }

                if (!CollectionUtils.isEmpty(imageList)) {
                    mIPicParamsPresenter.setSeriesName(imageList.get(0).getSeriesname());
                }
                mNewsInitPicList = imageList;
            }

            // The reply's list is filtered in place, then scanned. cateIndex becomes the last
            // category whose id matches the news type id, or the categoryid extra otherwise;
            // without a match it keeps its value.
            mImgCateList = mixedEntity.getTabEntity().getImgCateList();
            mAllCategoryPicNum = 0;
            if (!CollectionUtils.isEmpty(mImgCateList)) {
                //去掉 601、701、1001 这几个分类
                Iterator<ImgCate> picCateIt = mImgCateList.iterator();
                while (picCateIt.hasNext()) {
                    ImgCate imgCate = picCateIt.next();

                    // These three ids are dropped before counting, so they add no tab and no
                    // pictures to the total.
                    if (imgCate.getId() == 601 || imgCate.getId() == 701 || imgCate.getId() == 1001) {
                        picCateIt.remove();
                    }
                }

                // 为了计算适配器加载图片数据，定位，所以在这边遍历
                for (int i = 0; i < mImgCateList.size(); i++) {
                    ImgCate item = mImgCateList.get(i);
                    boolean isEqual = isFromNewsOrVR() ? item.getId() == mixedEntity.getImageEntity().getTypeid() : item.getId() == categoryid;
                    if (isEqual)
                        cateIndex = i;
                    // Accumulated with +=, starting from zero for each reply.
                    mAllCategoryPicNum += item.getCount();
                }
            }

            // An empty category list or a zero total shows the no-data state; otherwise the view
            // rebuilds from the fields set above.
            if (CollectionUtils.isEmpty(mImgCateList) || mAllCategoryPicNum == 0) {
                mIPicView.nodataError();
            } else {
                mIPicView.updateUIData();
            }
        }
    }

    private boolean isFromNewsOrVR() {
        return cartype == PicPresenter.SOURCE_TYPE_NEWS ||
                cartype == PicPresenter.SOURCE_TYPE_VR;
    }

    /**
     * Forces HD on each picture of the page, hides any error, and hands the page to the view to
     * fill its empty slots. A NullPointerException from the view is printed and swallowed.
     */
    private void onLoadPicImageData(Object obj) {
        // Cleared first, so a reply without pictures or a failing view update ends the load too.
        isThreadLoading = false;
        CarPicMixedEntity mixedEntity = (CarPicMixedEntity) obj;
        if (mixedEntity != null && mixedEntity.getImageEntity() != null) {
            LogUtil.d(TAG, "loadMore result onLoadPicImageData");

            CarPicImageEntity imageEntity = mixedEntity.getImageEntity();
            List<ImageEntity> list = imageEntity.getPicList();
            // 懒加载的图片，默认打开高清
            for (ImageEntity entity : list) {
                entity.setBigPic(entity.getBigPic());
                entity.setEnableHD(true);
            }
            mIPicView.dismissError();
            try {
                List<ImageEntity> imgList = imageEntity.getPicList();
                    mIPicView.onPageImgDataChange(imgList);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies that are null, or that arrive once the activity is finishing, are dropped.
     */
    @Override
    public void onSuccess(IPicModel.NetReqKey reqKey, Object object) {
        if(object != null && mainActivity!= null && !mainActivity.isFinishing() && mIPicView != null) {
            switch (reqKey) {
                case INIT_PIC_DATA:
                    onLoadPicTabData(object);
                    break;
                case LOAD_MORE_PIC_DATA:
                    onLoadPicImageData(object);
                    mIPicView.updateBottomViewForInit(currentPage);
                    break;
                case LOAD_SPEC_INQUIRYP_RICE:
                    // An empty price map leaves specMap as it was. Since the flag is now false, a
                    // later load-more may ask for prices again.
                    isInitInquiry = false;
                    SpecInquiryPriceResult specInquiryPriceResult = (SpecInquiryPriceResult) object;
                    if (specInquiryPriceResult.getSpecInquiryMap() != null && !specInquiryPriceResult.getSpecInquiryMap().isEmpty()) {
                        specMap = specInquiryPriceResult.getSpecInquiryMap();
                        mAssistantAudioBean = specInquiryPriceResult.getAssistantAudio();
                        mIPicView.updateBottomViewForInit(currentPage);
                    }
                    break;
            }
        }
    }

    /**
     * Failures are dropped once the activity is finishing. A tab failure shows the error state. A
     * price failure only clears the flag, so a later load-more may request prices again.
     */
    @Override
    public void onFailure(IPicModel.NetReqKey reqKey, String msg, AHError error) {
        if(mainActivity != null && !mainActivity.isFinishing()) {
            switch (reqKey) {
                case INIT_PIC_DATA:
                    mIPicView.renderNetworkError();
                    break;
                case LOAD_MORE_PIC_DATA:
                    // Clearing the flag on failure lets saving and later requests proceed. The
                    // request keys are cleared so pages still empty can be requested again.
                    isThreadLoading = false;
                    if (requestKeyList != null) {
                        requestKeyList.clear();
                    }
                    mIPicView.renderNetworkError();
                    break;
                case LOAD_SPEC_INQUIRYP_RICE:
                    isInitInquiry = false;
                    break;
            }
        }
    }

}
