/*
 * A full-screen viewer that pages through a car series or spec picture gallery split into
 * categories, with tab buttons to jump between categories. onCreate reads the series, spec and
 * image ids from the intent, filled from a deep-link URI when one is present, and initView starts
 * loadSpecInquiryPrice. That request's callback, on success or failure, calls loadData for the
 * first page, and updateUIData then builds the pager. The pager list is pre-sized to the total
 * picture count, each fetched image is written into the slot given by its index, and every page
 * change fetches missing nearby pages, with requestKeyList keeping one request per page and
 * category in flight. A tap toggles the top and bottom bars, and buttons save the current image,
 * share it, switch it to high resolution or open a price inquiry, while page-view and click
 * statistics are recorded along the way.
 */
package com.calbedor.main.car.activitys;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.ListUtils;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CarPicsResultEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;
import com.calbedor.main.car.servant.ArticleRequestManager;
import com.calbedor.main.car.servant.NewsPicServant;
import com.calbedor.main.car.servant.SpecInquiryPriceServant;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImpl;
import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PluginUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.third.login.ThirdController;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.ui.picture.fragment.PictureFragment;
import com.calbedor.mainlib.business.view.sharedrawer.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHPictureBrowser;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListPictureActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Deep-link host that handleSchemeJump must match before it copies query parameters into the
     * intent extras.
     */
    public static final String KEY_HOST_CAR_NEW_PICTURE_PAGE = "newpicturepage";
    public static final String TAG = NewsListPictureActivity.class.getSimpleName();
    protected static final int LOAD_MORE_CAR_PIC = 0;
    protected static final int GET_COMMENT_COUNT = 1;
    protected static final int LOAD_PRE_CAR_PIC = 2;
    /**
     * Most recent page-view parameters built by createPvParamsForNewslistPic or
     * createPvParamsForSeries; endLastedBeginNext starts a page view with them.
     */
    protected CarUmsParam mPvParams = null;
    private TextView tvTitlePic;
    private ImageView mSaveBtn, mBackBtn, mShareBtn;
    private View ll_top, ll_bottom;
    private TextView[] pic_downtv;
    private TextView tv_look_high, tv_inquiry_price;
    private TextView picCount;
    private LinearLayout layout_tab_content;
    private AHErrorLayout errorlayout;
    private AHPictureBrowser mImagePager;
    private AHShareDrawer mPicShareDrawer;
    private CarPictureAdapter mAdapter;
    /**
     * Backing list for the pager, one slot per picture position. loadData replaces it with
     * placeholders sized to the total count, and updatePictureEntitiesDataSet overwrites slots as
     * images arrive.
     */
    private List<PictureEntity> mPicturesForViewPager;
    /**
     * Position last handled by pageChanged; the page listener uses it to skip repeated selections,
     * and it is written to the saved instance state.
     */
    private int mCurrentPage;
    private boolean mIsShowTitleBar;
    private String picSeriesId;
    private String picSpecId;
    private String picImgId;
    /**
     * Stays -1 until a response reports a positive row count. Every bounds check compares position
     * + 1 against it, so while it is -1 no page is fetched.
     */
    private int pictotalCount;
    /**
     * Taken from the first response only (it is assigned only while null). Each category's count
     * gives the size of its contiguous block of positions, in list order.
     */
    private List<ImgCate> picCateList;
    private CarPicsResultEntity picResultEntity;
    /**
     * Images fetched so far, in arrival order rather than position order; each carries its
     * absolute position in getIndex, which is why lookups scan the list instead of indexing it.
     */
    private List<ImageEntity> mOriginalImgList;

    /**
     * HD default applied to every entity built in updatePictureEntitiesDataSet; computed once in
     * onCreate.
     */
    private boolean isShowHighState;
    private List<String> requestKeyList;// 正在请求的分类key列表，防止重复请求和做取消请求标识
    /**
     * Inquiry button data keyed by spec id as a decimal string. Replaced only by a non-empty
     * response, so it stays empty if the request fails or returns nothing.
     */
    private Map<String, SpecInquiryPriceBean> specMap;
    /**
     * Image ids the user switched to high resolution. Entities are rebuilt on every data update,
     * and this map is what carries the choice over to the new entities.
     */
    private SparseArray<Boolean> mRecordHigh;
    /**
     * Copa value of the inquiry entry last shown; onResume reports the button exposure with it.
     */
    String mCopa;
    private int userId = 0;
    /**
     * Request for the first page; mLoadMoreNewsPicServant is replaced on every page fetch, so it
     * only refers to the latest one when onDestroy releases it.
     */
    NewsPicServant mNewsPicServant;
    NewsPicServant mLoadMoreNewsPicServant;
    private String titleName = "";
    private boolean isLoadData = false;//判定是否是第一次打开，用于判断是否需要发送PV
    SpecInquiryPriceServant mSpecInquiryPriceServant;

    StatsAEImpl mStatsPVImpl = new StatsAEImpl();

    /**
     * pictotalCount starts at -1 so that no position passes the bounds checks before the first
     * response arrives.
     */
    public NewsListPictureActivity() {
        pictotalCount = -1;
        mPicturesForViewPager = new ArrayList<PictureEntity>();
        mOriginalImgList = new ArrayList<ImageEntity>();
        mCurrentPage = 0;
        mIsShowTitleBar = true;
        requestKeyList = new ArrayList<String>();
        specMap = new HashMap<String, SpecInquiryPriceBean>();
        mRecordHigh = new SparseArray<Boolean>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        activityAnimationStyle = 1;
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_picture_content);
        // Runs before the extras are read below, so values from a deep-link query take the same
        // path as values passed in as extras.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemeJump();
        }
        userId = UmsAnalytics.getUserId();
        titleName = getIntent().getStringExtra("title");
        picSeriesId = getIntent().getStringExtra("picssid");
        picSpecId = getIntent().getStringExtra("picspid");
        picImgId = getIntent().getStringExtra("picimgid");

        // Decided before initView, because initView starts the request chain whose results are
        // built with this flag.
        isShowHighState = getShowHighState();
        initView();
        // Sets the bottom bar height for the orientation the activity starts in.
        onConfigurationChanged();
    }

    /**
     * Copies title, picssid, picspid and picimgid from the URI query into extras only when the
     * host matches; a parameter missing from the query becomes a null extra, and other hosts leave
     * the intent unchanged.
     */
    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (null != uri) {
            String host = uri.getHost();
            if (host != null && host.equals(KEY_HOST_CAR_NEW_PICTURE_PAGE)) {
                try {
                    String title = uri.getQueryParameter("title");
                    String picssid = uri.getQueryParameter("picssid");
                    String picspid = uri.getQueryParameter("picspid");
                    String picimgid = uri.getQueryParameter("picimgid");
                    intent.putExtra("title", title);
                    intent.putExtra("picssid", picssid);
                    intent.putExtra("picspid", picspid);
                    intent.putExtra("picimgid", picimgid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Entry point after the first page arrives: on a null result or a non-zero return code it
     * shows error type 1 and stops; otherwise it fills the tabs and pager and jumps to the
     * position the server chose.
     */
    public void updateUIData() {
        if (null == picResultEntity || picResultEntity.getReturnCode() != 0) {
            errorlayout.setErrorType(1);
            return;
        }
        if (null != picResultEntity
                && picResultEntity.getReturnCode() == 0) {
            errorlayout.setVisibility(View.GONE);
            mOriginalImgList = picResultEntity.getPicList();
            // pageChanged is called directly for position 0 because the page listener ignores a
            // selection equal to mCurrentPage, which is already 0, so setCurrentItem(0) below
            // would never trigger it.
            if (picResultEntity.getJumpTo() == 0) {
                pageChanged(0);
            }
            layout_tab_content.setVisibility(View.VISIBLE);
            // Labels one tab per category; a category with id 0 is greyed out and disabled so it
            // cannot be tapped.
            for (int i = 0; i < picCateList.size(); i++) {
                        pic_downtv[i].setText(picCateList.get(i).getName());
                if (picCateList.get(i).getId() == 0) {
                            pic_downtv[i].setTextColor(getResources().getColor(R.color.color05));
                            pic_downtv[i].setEnabled(false);
                        }
                    }
                }
        // The new adapter wraps the same list object, so the pager reads the slots filled just
        // before.
        updatePictureEntitiesDataSet();
        mAdapter = new CarPictureAdapter(mPicturesForViewPager);
        mImagePager.setData(mAdapter.getList());
        mImagePager.setCurrentItem(picResultEntity.getJumpTo());
        // Passes true for the bar flag, so the buttons are laid out as if the bars are showing,
        // without animation.
        updateBtnStateFromIndex(mImagePager.getCurrentItem(), true, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCurrentPage", mCurrentPage);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!errorlayout.isShown()) {
                    pageChanged(mCurrentPage);
                }
            }
        }, 700);

        notifyDataSetChanged();
    }

    /**
     * Portrait gives the bottom bar 145 dp and landscape gives it 80 dp, both anchored to the
     * parent bottom. Any orientation other than landscape counts as portrait.
     */
    public void onConfigurationChanged() {
        if (isPortrait()) {
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                    .dpToPxInt(getApplicationContext(), 145));
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_bottom.setLayoutParams(mParams);
        } else {
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                    .dpToPxInt(getApplicationContext(), 80));
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_bottom.setLayoutParams(mParams);
        }
    }

    private void notifyDataSetChanged() {
        if (null != mImagePager.getAdapter()) {
            mImagePager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Linear scan matching getIndex against the absolute position. It returns null when that
     * position's page has not been fetched yet or the list is empty.
     */
    private ImageEntity getImageEntity(int position) {
        if (!ListUtils.equalsNull(mOriginalImgList)) {
            for (ImageEntity entity : mOriginalImgList) {
                if (null != entity && entity.getIndex() == position) {
                    return entity;
                    }
            }
        }
        return null;
    }

    /**
     * Runs for each new position: it highlights the tab and fetches nearby pages, updates the "n /
     * total" counter, and once the image is loaded restarts the page view and sets the share
     * content.
     */
    private void pageChanged(int position) {
        LogUtil.d(TAG, "pageChanged, position = " + position);
        mCurrentPage = position;
            loadNewData(position);
        ImageEntity picentity = getImageEntity(position);
        if (picentity == null) {
            // For an unloaded position before any count is known this shows, for example, "1 /
            // -1".
            picCount.setText((position + 1) + " / " + pictotalCount);
        } else {
            if (pictotalCount == -1) {
                picCount.setText((position + 1) + " / " + pictotalCount);
            } else {
                picCount.setText((position + 1) + " / " + pictotalCount);
            }
            createPvParamsForNewslistPic();
            endLastedBeginNext(mPvParams);
        }
        if (picentity != null) {
            String picShareUrl = picentity.getShareUrl();
            LogUtil.d("cxm", "图库读图分享：" + picShareUrl);
            // With no share URL on the entity, one is built from the series, spec and category ids
            // and the image id the activity was opened with.
            if (TextUtils.isEmpty(picShareUrl)) {
                picShareUrl = ArticleRequestManager.getInstance().makeReadImagePageShareUrl(picSeriesId, picSpecId, "" + picentity.getCategoryId(), picImgId);
			}
            mPicShareDrawer.setShareInfo(titleName, picentity.getBigPic(), picShareUrl, 0, generateShareEventEntity(11, picImgId, picSeriesId, picSpecId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The series page view is only sent when isLoadData is set.
        if(isLoadData){
            createPvParamsForSeries(picSeriesId, userId);
        }

        if(mStatsPVImpl != null){
            mStatsPVImpl.notifyUIVisible();
            // Reports the inquiry button as viewed each time the screen returns to the foreground,
            // using the copa last stored.
            mStatsPVImpl.onScroll(IStatsPV.ViewEnum.VIEW, tv_inquiry_price, "1nza10000001", mCopa);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mStatsPVImpl != null){
            mStatsPVImpl.notifyUIInvisible();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecordHigh != null) {
            mRecordHigh.clear();
            mRecordHigh = null;
        }
        if (mOriginalImgList != null) {
            mOriginalImgList.clear();
            mOriginalImgList = null;
        }
        if (mPicturesForViewPager != null) {
            mPicturesForViewPager.clear();
            mPicturesForViewPager = null;
        }
        if (picCateList != null) {
            picCateList.clear();
            picCateList = null;
        }
        if (requestKeyList != null) {
            requestKeyList.clear();
            requestKeyList = null;
        }
        if (specMap != null) {
            specMap.clear();
            specMap = null;
        }
        RequestUtil.releaseRequest(mNewsPicServant);
        RequestUtil.releaseRequest(mLoadMoreNewsPicServant);
        RequestUtil.releaseRequest(mSpecInquiryPriceServant);
    }

    /**
     * Does nothing until the base activity has created its view or when params is null; otherwise
     * it ends the running page view before starting one with the new parameters.
     */
    public void endLastedBeginNext(CarUmsParam params) {
        if (isViewCreated && params != null) {
            endPv();
            beginPv(params);
        }
    }

    /**
     * Page view for a loaded picture, with series, spec and user ids in slots 1 to 3.
     */
    private void createPvParamsForNewslistPic() {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(picSeriesId), 1);
        params.put("specid", String.valueOf(picSpecId), 2);
        params.put("userid", String.valueOf(userId), 3);
        mPvParams = params;
        setPvLabel("car_spec_channel_pic_page");
    }

    // PV
    private void createPvParamsForSeries(String seriesId, int userId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("userid", String.valueOf(userId), 2);
        mPvParams = params;
        setPvLabel("car_series_channel_pic_page");
    }

    /**
     * Toggles the overlay. Hiding slides the top bar up and the bottom bar down and hides both
     * floating buttons; showing reverses the bars and leaves it to updateBtnStateFromIndex to
     * decide which buttons come back.
     */
    public void changeTitleState() {
        if (mIsShowTitleBar) {
            ll_top.setVisibility(View.GONE);
            ll_top.startAnimation(AnimationUtils.loadAnimation(
                    NewsListPictureActivity.this, R.anim.drop_up_channel));
            ll_bottom.setVisibility(View.GONE);
            ll_bottom.startAnimation(AnimationUtils.loadAnimation(
                    NewsListPictureActivity.this,
                    R.anim.drop_down_menu));

            tv_look_high.setVisibility(View.GONE);
            tv_inquiry_price.setVisibility(View.GONE);
            mIsShowTitleBar = mIsShowTitleBar ? false : true;
        } else {
            ll_top.setVisibility(View.VISIBLE);
            ll_top.startAnimation(AnimationUtils.loadAnimation(
                    NewsListPictureActivity.this, R.anim.drop_down_channel));
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom.startAnimation(AnimationUtils.loadAnimation(
                    NewsListPictureActivity.this, R.anim.drop_up_menu));

            mIsShowTitleBar = !mIsShowTitleBar ? true : false;
            // fromOnTouch is true here, so any button that reappears gets the slide-up animation.
            updateBtnStateFromIndex(mCurrentPage, mIsShowTitleBar, true);
        }
    }

    /**
     * Does nothing when the position has no entity. With the bar hidden both buttons are hidden;
     * with it shown, the HD button appears only when the image is not yet HD.
     */
    private void updateBtnStateFromIndex(int position, boolean isShowBar, boolean fromOnTouch) {
        PictureEntity entity = getCurrentData(position);
        if (entity != null) {
            if (isShowBar) {
                if (entity.isEnableHD()) {
                    tv_look_high.setVisibility(View.GONE);
                } else {
                    tv_look_high.setVisibility(View.VISIBLE);
                    if (fromOnTouch) {
                        tv_look_high.startAnimation(AnimationUtils.loadAnimation(NewsListPictureActivity.this, R.anim.drop_up_menu));
                    }
                }
                int specid = entity.getSpecId();
                // With no entry for this spec the inquiry button keeps whatever state it had; type
                // 0 hides it, and any other type shows the entry's title and reports an exposure.
                SpecInquiryPriceBean specInquiryBean = specMap.get(String.valueOf(specid));
                if (specInquiryBean != null) {
                    if (specInquiryBean.getType() == 0) {
                        tv_inquiry_price.setVisibility(View.GONE);
                    } else {
                        tv_inquiry_price.setText(specInquiryBean.getTitle());
                        tv_inquiry_price.setVisibility(View.VISIBLE);
                        if (fromOnTouch) {
                            tv_inquiry_price.startAnimation(AnimationUtils.loadAnimation(NewsListPictureActivity.this, R.anim.drop_up_menu));
                        }
                        mCopa = specInquiryBean.getCopa();
                        mStatsPVImpl.onScroll(IStatsPV.ViewEnum.VIEW, tv_inquiry_price, "1nza10000001", mCopa);
                    }
                }
            } else {
                tv_look_high.setVisibility(View.GONE);
                tv_inquiry_price.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null instead of throwing when the position is out of range or the list has been
     * nulled in onDestroy.
     */
    private PictureEntity getCurrentData(int position) {
        PictureEntity entity = null;
        try {
            entity = mPicturesForViewPager.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Builds a new entity for every fetched image on each call, not only the new ones, and writes
     * it to the slot named by its index. An index at or past the list size is dropped.
     */
    private void updatePictureEntitiesDataSet() {
        if (ListUtils.equalsNull(mOriginalImgList)) {
            return;
        }
        int size = mOriginalImgList.size();
        for (int i = 0; i < size; i++) {
            ImageEntity item = mOriginalImgList.get(i);
            if (null != item) {
                PictureEntity pictureEntity = new PictureEntity();
                pictureEntity
                        .setBigImageUrl(item.getBigPic());
                pictureEntity.setSmallImageUrl("");
                pictureEntity.setHighPic(item.getHighPic());
                pictureEntity.setId(item.getId());
                pictureEntity.setSpecId(item.getSpecId());
                pictureEntity.setEnableHD(isShowHighState);
                // A recorded HD choice overrides the default, because the entities that had
                // setEnableHD called on them are replaced here.
                if (null != mRecordHigh && null != mRecordHigh.get(pictureEntity.getId()) && mRecordHigh.get(pictureEntity.getId())) {
                    pictureEntity.setEnableHD(true);
                }
                int index = item.getIndex();
                if (index < mPicturesForViewPager.size()) {
                    mPicturesForViewPager.set(index, pictureEntity);
                }
            }
        }
    }

    /**
     * Fetches the first page for the series, spec and starting image. The error layout's retry
     * also calls it, but the category list from the first success is kept.
     */
    public void loadData() {
        LogUtil.d(TAG, "loadData start !");
        mNewsPicServant = new NewsPicServant(picSeriesId, picSpecId);
        mNewsPicServant.setParam(picSeriesId, picSpecId, picImgId, 0, 1, 60, 0, 0, null);
        mNewsPicServant.getNewsPic(new ResponseListener<CarPicsResultEntity>() {
            @Override
            public void onReceiveData(CarPicsResultEntity data, EDataFrom dataFrom, Object tag) {
                picResultEntity = data;
                if (picCateList == null) {
                    picCateList = picResultEntity.getImgCates();
                }
                if (picResultEntity.getRowCount() > 0) {
                    pictotalCount = picResultEntity.getRowCount();
                    // Every placeholder slot holds the same PictureEntity instance until
                    // updatePictureEntitiesDataSet writes a real entity into it.
                    mPicturesForViewPager = new ArrayList<>(
                            Collections.nCopies(pictotalCount, new PictureEntity()));
                }
                if (!isFinishing()) {
                    updateUIData();
                    LogUtil.d(TAG, "loadData result entity: " + String.valueOf(picResultEntity));
                    LogUtil.d(TAG, "loadData success ! ");
                    errorlayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                LogUtil.d(TAG, "loadData error: " + error);
                if (!isFinishing()) {
                    errorlayout.setErrorType(1);
                }
            }
        });
    }

    /**
     * First recolors the tabs (id 0 greyed and disabled, the rest normal, the current category
     * highlighted), then fetches pages. An unloaded position requests only its own page; a loaded
     * one checks positions p to p+4 and p to p-4.
     */
    private void loadNewData(int position) {
        int typeIndex = getPositionTypeIndex(position);
        if (picCateList != null) {
            for (int i = 0; i < picCateList.size(); i++) {
                if (picCateList.get(i).getId() == 0) {
                        pic_downtv[i].setTextColor(getResources().getColor(R.color.color05));
                        pic_downtv[i].setEnabled(false);
                } else {
                        pic_downtv[i].setTextColor(getResources().getColor(R.color.color09));
                    }
                }
            }
        if (typeIndex != -1) {
                pic_downtv[typeIndex].setTextColor(getResources().getColor(R.color.color01));
            }
        // Nothing is fetched before categories and a total exist, or for positions outside 0 to
        // pictotalCount - 1.
        if (picCateList == null || (position + 1) > pictotalCount || position < 0) {
            return;
        }

        ImageEntity entity = getImageEntity(position);
        if (entity == null) {
            checkposition(position);
            return;
        } else {
            for (int i = position; i < position + 5; i++) {
                checkposition(i);
                }
            for (int i = position; i > position - 5; i--) {
                checkposition(i);
            }
        }
    }

    /**
     * Walks cumulative category counts to find the tab holding a position. With counts [10, 20]:
     * position 9 gives 10 <= 10, so index 0; position 10 gives 11 <= 30, so index 1; position 30
     * gives -1.
     */
    private int getPositionTypeIndex(int position) {
        int n = 0;
        if (picCateList != null) {
            for (int i = 0; i < picCateList.size(); i++) {
                ImgCate cate = picCateList.get(i);
                if ((position + 1) <= (cate.getCount() + n)) {
                    return i;
                }
                n += cate.getCount();
            }
    }
        return -1;
    }

    /**
     * Requests the page holding an unloaded position once the first page exists, using the same
     * 60-per-page arithmetic as loadNewsPic. With counts [100, 200] and position 150: n becomes
     * 100, catePos = 51, 51 % 60 != 0, so pageIndex = 1 and the key is "1#" plus the second
     * category's id.
     */
    private void checkposition(int position) {
        //是否需要加载该位置图片
        if (ListUtils.equalsNull(mOriginalImgList)
                || (position + 1) > pictotalCount
                || position < 0) {
            return;
        }
        ImageEntity entity = getImageEntity(position);
        if (entity != null) {
            //已经有该数据 无需加载
        } else {
            int n = 0;
            for (int i = 0; i < picCateList.size(); i++) {
                ImgCate cate = picCateList.get(i);
                int cateCount = cate.getCount();
                if ((position + 1) <= (cateCount + n)) {
                    int type = cate.getId();
                    int catePos = position + 1 - n;
                    int pageIndex;
                    if (catePos % 60 == 0) {
                        pageIndex = catePos / 60;
                    } else {
                        pageIndex = catePos / 60 + 1;
                    }
                    String key = pageIndex + "#" + type;
                    // The key stays in the list until that request succeeds or fails, so repeated
                    // page changes in the meantime send no duplicate request.
                    if (requestKeyList.contains(key)) {
                        return;
                    } else {
                        requestKeyList.add(key);
                        loadNewsPic(pageIndex, type);
                    }
                    return;
                }
                n += cateCount;
            }
        }
    }

    /**
     * Uses the chosen city unless it is empty or "0", then the current located city. Both
     * callbacks go on to loadData, so the pictures load only after the inquiry data has been
     * tried.
     */
    private void loadSpecInquiryPrice() {
        final String cityId;
        String chose = LocationHelper.getInstance().getChoseCityId();
        if (TextUtils.isEmpty(chose) || "0".equals(chose)) {
            cityId = LocationHelper.getInstance().getCurrentCityId();
        } else {
            cityId = chose;
        }
        if (mSpecInquiryPriceServant == null) {
            mSpecInquiryPriceServant = new SpecInquiryPriceServant(picSeriesId, "0");
        }
        mSpecInquiryPriceServant.getSpecInquiryPriceData(cityId, new ResponseListener<Map<String, SpecInquiryPriceBean>>() {
            @Override
            public void onReceiveData(Map<String, SpecInquiryPriceBean> specInquiryPriceBeanMap, EDataFrom eDataFrom, Object tag) {
                if (specInquiryPriceBeanMap != null && !specInquiryPriceBeanMap.isEmpty()) {
                    specMap = specInquiryPriceBeanMap;
                }
                loadData();
            }
            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                loadData();
            }
        });

    }

    /**
     * Fetches one page of one category. The key is removed again when the response or failure
     * arrives, so a failed page can be requested on a later page change.
     */
    private void loadNewsPic(int pageIndex, int picType) {
        final String key = pageIndex + "#" + picType; //防止重复请求记录
        mLoadMoreNewsPicServant = new NewsPicServant(picSeriesId, picSpecId, "0", pageIndex, 60, picType, picCateList);
        mLoadMoreNewsPicServant.getNewsPic(new ResponseListener<CarPicsResultEntity>() {
            @Override
            public void onReceiveData(CarPicsResultEntity data, EDataFrom dataFrom, Object tag) {
                // On a finishing activity it returns before touching the key list, which onDestroy
                // nulls.
                if (isFinishing()) {
                    return;
                }
                CarPicsResultEntity resultEntity = data;
                requestKeyList.remove(key);
                if (null != resultEntity && resultEntity.getReturnCode() == 0) {
                    if (!ListUtils.equalsNull(resultEntity.getPicList())) {
                        mOriginalImgList.addAll(resultEntity.getPicList());
                        updatePictureEntitiesDataSet();
                        // Rebuilding the adapter resets the pager, so the current item is set
                        // again to keep the user on the same picture.
                        mAdapter = new CarPictureAdapter(mPicturesForViewPager);
                        mImagePager.setData(mAdapter.getList());
                        mImagePager.setCurrentItem(mCurrentPage);
                    }
                }
                LogUtil.d(TAG, "loadData result entity: " + resultEntity);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                LogUtil.d(TAG, "loadData error: " + error);
                if (!isFinishing()) {
                    requestKeyList.remove(key);
                }
            }
        });

    }

    /**
     * Wires every view, hides the tabs until the first data arrives, and ends by starting the
     * inquiry request that leads into loadData.
     */
    private void initView() {
        initViewPager();

        layout_tab_content = (LinearLayout) findViewById(R.id.layout_tab_content);
        layout_tab_content.setVisibility(View.GONE);
        ll_top = findViewById(R.id.layout_picture_top_part);
        ll_bottom = findViewById(R.id.layout_picture_bottom_part);
        mSaveBtn = (ImageView) findViewById(R.id.iv_save);
        mShareBtn = (ImageView) findViewById(R.id.iv_share);
        mBackBtn = (ImageView) findViewById(R.id.tv_back);
        picCount = (TextView) findViewById(R.id.picCount);

        mSaveBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        tvTitlePic = (TextView) findViewById(R.id.tv_title);
        tv_look_high = (TextView) findViewById(R.id.tv_look_high);
        tv_look_high.setOnClickListener(this);
        tv_inquiry_price = (TextView) findViewById(R.id.tv_inquiry_price);
        tv_inquiry_price.setOnClickListener(this);
        tvTitlePic.setVisibility(View.GONE);
        pic_downtv = new TextView[5];
        pic_downtv[0] = (TextView) findViewById(R.id.pic_downtv1);
        pic_downtv[1] = (TextView) findViewById(R.id.pic_downtv2);
        pic_downtv[2] = (TextView) findViewById(R.id.pic_downtv3);
        pic_downtv[3] = (TextView) findViewById(R.id.pic_downtv4);
        pic_downtv[4] = (TextView) findViewById(R.id.pic_downtv5);
        pic_downtv[0].setOnClickListener(this);
        pic_downtv[1].setOnClickListener(this);
        pic_downtv[2].setOnClickListener(this);
        pic_downtv[3].setOnClickListener(this);
        pic_downtv[4].setOnClickListener(this);
        mPicShareDrawer = (AHShareDrawer) findViewById(R.id.picShareDrawer);

        errorlayout = (AHErrorLayout) findViewById(R.id.loadingLayout);
        errorlayout.setBlackMode(true);
        errorlayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The layout-click listener retries loadData; the plain click listener registered next
        // toggles the bars like a tap on a picture.
        errorlayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        errorlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTitleState();
            }
        });
        loadSpecInquiryPrice();
    }

    /**
     * A single tap toggles the bars. A page selection is acted on only when it differs from
     * mCurrentPage, which is also how the direct pageChanged(0) in updateUIData avoids running
     * twice.
     */
    private void initViewPager() {
        mImagePager = (AHPictureBrowser) findViewById(R.id.pager);
        mImagePager.setOnSingleTapListener(new AHPictureBrowser.onSingleTapListener() {
            @Override
            public void onSingleTap() {
                changeTitleState();
            }
        });
        mImagePager.setOnAHPageChangeListener(new AHPictureBrowser.OnAHPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, "position = " + position + "; imgList.size() = " + mOriginalImgList.size());
                if(mCurrentPage != position){
                    pageChanged(position);
                    if(mStatsPVImpl != null){
                        mStatsPVImpl.notifyUIVisible();
                    }
                    updateBtnStateFromIndex(position, mIsShowTitleBar, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Initial adapter over the still-empty list, so mAdapter is non-null from the start.
        mAdapter = new CarPictureAdapter(mPicturesForViewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {// 看大图
            case R.id.tv_look_high:
                PictureEntity entity = getCurrentData(mImagePager.getCurrentItem());
                if (entity != null) {
                    entity.setEnableHD(true);
                    mRecordHigh.put(entity.getId(), true);
                    notifyDataSetChanged();
                    tv_look_high.setVisibility(View.GONE);
                }
                recordLookHighClickPV();
                break;
            case R.id.tv_inquiry_price:
                PictureEntity imageEntity = getCurrentData(mImagePager.getCurrentItem());
                if (imageEntity != null) {
                    int specid = imageEntity.getSpecId();
                    SpecInquiryPriceBean specInquiryPriceBean = specMap.get(String.valueOf(specid));
                    if (specInquiryPriceBean != null) {
                        int type = specInquiryPriceBean.getType();
                        String url = specInquiryPriceBean.getUrl();
                        // A non-empty URL opens the in-app browser and records typeid "2";
                        // otherwise the built-in inquiry flow opens for this series and spec and
                        // records typeid "1".
                        switch (type) {
                            case 0://隐藏模块
                                tv_inquiry_price.setVisibility(View.GONE);
                                break;
                            default:
                                tv_inquiry_price.setVisibility(View.VISIBLE);
                                //PV
                                final String copa = specInquiryPriceBean.getCopa();
                                // 图下询价模块点击打点
                                if (!TextUtils.isEmpty(url)) {
                                    SchemaInvokeUtil.invokeInsideBrowser(this, url, false);
                                    StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_pic_reader", generatePVEventForCreateSeriesSpec("2", copa));
                                } else {
                                    SchemaInvokeUtil.invokeSaleInquiry(this, picSeriesId, "", specid + "", "", "", "2", "17", "1nza10000001");
                                    StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_pic_reader", generatePVEventForCreateSeriesSpec("1", copa));
                                }
                                break;
                        }
                    }
                }
                break;
            case R.id.iv_share:
                onClickShare();
                RecordShareClickPV(11, picImgId, picSeriesId, picSpecId);
                UMengHelper.addUMengCount("v410_article_pictureGroup", "文章-最新推荐图库-读图模式-分享");
                break;
            case R.id.iv_save:
                onClickDownload();
                UMengHelper.addUMengCount("v410_article_pictureGroup", "文章-最新推荐图库-读图模式-下载");
                break;
            case R.id.tv_back:
                finish();
                break;
            // Each tab records a statistic by its label and then jumps to the first picture of its
            // category.
            case R.id.pic_downtv1:
                addNewsPicUmeng(pic_downtv[0].getText().toString().trim());
                picBottomClick(0);
                break;
            case R.id.pic_downtv2:
                addNewsPicUmeng(pic_downtv[1].getText().toString().trim());
                picBottomClick(1);
                break;
            case R.id.pic_downtv3:
                addNewsPicUmeng(pic_downtv[2].getText().toString().trim());
                picBottomClick(2);
                break;
            case R.id.pic_downtv4:
                addNewsPicUmeng(pic_downtv[3].getText().toString().trim());
                picBottomClick(3);
                break;
            case R.id.pic_downtv5:
                addNewsPicUmeng(pic_downtv[4].getText().toString().trim());
                picBottomClick(4);
                break;
            default:
                break;
        }
    }

    /**
     * Click parameters in slots 1 to 4: user id, typeid, a fixed enfrom code and the entry's copa.
     */
    private CarUmsParam generatePVEventForCreateSeriesSpec(String typeid, String copa) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(userId), 1);
        params.put("typeid", typeid, 2);
        params.put("enfrom", "1nza10000001", 3);
        params.put("copa", copa, 4);
        return params;
    }

    private void recordLookHighClickPV() {
        UmsParams params = new CarUmsParam();
        params.put("userid", String.valueOf(userId), 1);
        UmsAnalytics.postEventWithParams("car_picbrowser_highimage", params);
    }

    /**
     * Only the five fixed labels listed here produce a count; any other label records nothing.
     */
    private void addNewsPicUmeng(String text) {
        if (text.equals("外观")) {
            UMengHelper.addUMengCount("v410_article_pictureGroup", "文章-最新推荐图库-读图模式-外观");
                        } else if (text.equals("中控")) {
            UMengHelper.addUMengCount("v410_article_pictureGroup", "文章-最新推荐图库-读图模式-中控");
                        } else if (text.equals("座椅")) {
            UMengHelper.addUMengCount("v410_article_pictureGroup", "文章-最新推荐图库-读图模式-座椅");
                        } else if (text.equals("细节")) {
            UMengHelper.addUMengCount("v410_article_pictureGroup", "文章-最新推荐图库-读图模式-细节");
                        } else if (text.equals("改装")) {
            UMengHelper.addUMengCount("v410_article_pictureGroup", "文章-最新推荐图库-读图模式-改装");
                    }
                }

    /**
     * Jumps to the first position of a category, which is the sum of the counts before it; with
     * counts [10, 20, 5], tab 2 goes to 30. It does nothing before categories are known.
     */
    private void picBottomClick(int position) {
        if (picCateList != null && picCateList.size() > 0) {
            if (position == 0) {
                mImagePager.setCurrentItem(0);
            } else {
                int n = 0;
                for (int i = 0; i < position; i++) {
                    n += picCateList.get(i).getCount();
                    }
                mImagePager.setCurrentItem(n);
                }
            }
        }

    public void onSkinChangedFragmentActivity() {
    }
    // PV

    /**
     * 点击分享记录odjecttypeid、objectid、seriesid、specid
     */
    private void RecordShareClickPV(int objecttypeid, String objectid,
                                    String seriesid, String specid) {
        CarUmsParam params = new CarUmsParam();
        params.put("objecttypeid", "" + objecttypeid, 1);
        params.put("objectid", objectid, 2);
        params.put("seriesid", seriesid, 3);
        params.put("specid", specid, 4);
        UmsAnalytics.postEventWithParams("share_event", params);
    }

    private ShareEventEntity generateShareEventEntity(int objecttypeid, String objectid, String seriesid,
                                                      String specid) {
        ShareEventEntity mShareEntity = new ShareEventEntity();
        mShareEntity.objecttypeid = objecttypeid;
        // objectid must be a decimal integer string. Anything else, including null, leaves it
        // unset.
        try {
            mShareEntity.objectid = Integer.parseInt(objectid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mShareEntity.seriesid = seriesid;
        mShareEntity.specid = specid;
        return mShareEntity;
    }

    /**
     * Offline shows a toast; otherwise it opens the drawer with the share info set by the last
     * pageChanged.
     */
    private void onClickShare() {
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(NewsListPictureActivity.this, R.string.network_error_info, Toast.LENGTH_SHORT).show();
        } else if (null != mAdapter) {
            mPicShareDrawer.openDrawer();
        }
    }

    /**
     * The statistic is posted before any check. Only an image already in the image loader's disk
     * cache can be saved; if it is not cached, or the position has no URL, nothing happens and no
     * toast is shown.
     */
    private void onClickDownload() {
        UmsAnalytics.postEventWithUserIdParams("car_pic_nav_upload");
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(NewsListPictureActivity.this, R.string.network_error_info, Toast.LENGTH_SHORT).show();
        } else if (DataCache.getIsHaveSDCARD() == 1) {
            String imgurl = "";
            List<PictureEntity> pictureList = mAdapter.getList();
            if(mCurrentPage >= 0 && mCurrentPage < pictureList.size()){
                PictureEntity pictureEntity = pictureList.get(mCurrentPage);
                if(pictureEntity == null){
                    return;
                }
                // Saves the high-resolution URL for an HD entity and the large one otherwise, so
                // the saved file matches what is displayed.
                if(pictureEntity.isEnableHD()){
                    imgurl = pictureEntity.getHighPic();
                }else{
                    imgurl = pictureEntity.getBigImageUrl();
                }
            }

            if (!TextUtils.isEmpty(imgurl)) {
                // 文件名
                String filename = null;
                if(imgurl.contains("?")){ // "?"之前才是真实的路径
                    String realImgUrl = imgurl.substring(0, imgurl.indexOf("?"));
                    filename = realImgUrl.substring(realImgUrl.lastIndexOf('/') + 1);
                }else{
                    filename = imgurl.substring(imgurl.lastIndexOf('/') + 1);
                }
                File file = ImageLoader.getInstance().getDiskCache()
                        .get(imgurl);
                if (file != null && file.exists()) {
                    Bitmap bmp = BitmapFactory
                            .decodeFile(file.getAbsolutePath());
                    if (bmp != null && saveBitmap(bmp, filename) != null) {
                        AHCustomToast.makeTextShow(NewsListPictureActivity.this, 1,
                                "保存成功");
                    } else {
                        AHCustomToast.makeTextShow(NewsListPictureActivity.this, 2,
                                "保存失败");
                    }
                }
            }
        } else {
            AHCustomToast.makeTextShow(NewsListPictureActivity.this, 2,
                    "未检测到SD卡");
        }
    }

    /**
     * Registers the file with the media store only when it was written, and returns its path or
     * null.
     */
    private String saveBitmap(Bitmap bitmap, String filename) {
        String filepath = saveBitmap2SDCard(bitmap, filename);
        if (filepath != null) {
            insertImageToContentProvider(filepath);
        }
        return filepath;
    }

    /**
     * Inserts a row for the saved JPEG into MediaStore's external images table so gallery apps can
     * list it. Any exception is printed and swallowed.
     */
    private void insertImageToContentProvider(String filepath) {
        try {
            File file = new File(filepath);
            if (file.exists() && file.isFile()) {
                Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentValues values = new ContentValues(7);
                values.put(MediaStore.Images.ImageColumns.TITLE, "汽车之家");
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "汽车之家");
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.ORIENTATION, "");
                values.put(MediaStore.Images.ImageColumns.DATA, filepath);
                values.put(MediaStore.Images.ImageColumns.SIZE, "");
                ContentResolver cr = getContentResolver();
                if (cr != null) {
                    cr.insert(STORAGE_URI, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将bitmap保存到SD卡目录.
     */
    private String saveBitmap2SDCard(Bitmap bitmap, String filename) {
        File file = null;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            file = new File(DiskUtil.SaveDir.getSDCARD(), filename);
            if (file.exists()) {
                filename = i + "_" + filename;
                continue;
            } else {
                break;
            }
        }
        boolean saved = false;
        if (DiskUtil.sdCardHaveSpace()) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Written as JPEG at quality 100. The stream is closed whether or not compression
                // reports success.
                try {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        out.flush();
                        saved = true;
                    }
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            }
        } else {
            AHCustomToast.makeTextShow(NewsListPictureActivity.this, 2,
                    "SD卡空间不足，可能会影响使用，请清理SD卡！");
        }
        bitmap.recycle();
        return saved ? file.getPath() : null;
    }

    /**
     * HD is the default on Wi-Fi, or on other networks when the high-picture setting is enabled.
     */
    private boolean getShowHighState() {
        boolean flag = false;
        if (NetUtil.isWifi()) {
            flag = true;
        } else if (PluginUtil.getSettingHighPicture()) {
            flag = true;
        }
        return flag;
    }

    private boolean isPortrait() {
        boolean showTitle = true;
        if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showTitle = false;
        }
        return showTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            ThirdController.getInstance().onActivityResult(
                    NewsListPictureActivity.this, requestCode, resultCode, data);
        }
    }

    /**
     * Exposes the list to the pager without copying it, so slots written into the activity's list
     * show up after a data-set refresh. The count includes placeholder slots.
     */
    public class CarPictureAdapter extends PictureFragment.PictureContentAdapter {

        private List<PictureEntity> mList = new ArrayList<PictureEntity>();

        public CarPictureAdapter(List<PictureEntity> list) {
            mList = list;
            }

        @Override
        public int getCount() {
            return mList.size();
        }

        public List<PictureEntity> getList() {
            return mList;
        }
    }
}
