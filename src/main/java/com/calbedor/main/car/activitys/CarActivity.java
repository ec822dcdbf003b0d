/*
 * Builds the car home screen: a ViewPager of channel tabs whose pages are created from scheme
 * URIs, plus a search and assistant button group that slides in and out. onCreate reads an
 * optional typeid from the launching link, binds the views and registers an RN event listener. It
 * then posts three jobs to run after onCreate returns: loading the cached channel list, requesting
 * a CPS promo dialog, and resetting the car picture cache. DataAsyncTask reads the channel list
 * off the main thread, then fills mHomeList and calls initTabView, which builds mListFragments and
 * mTitles as parallel lists and picks the start page. Pages are matched to tab entries by title
 * through getTab.
 */
package com.calbedor.main.car.activitys;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.floatingball.AHFloatingBall;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.adapter.comm.CommMemoryFragmentPagerAdapter;
import com.calbedor.main.car.bean.HomeCPSInfo;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.fragment.FragmentFactoryUtil;
import com.calbedor.main.car.fragment.common.AssistantNoticeHandler;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.fragment.mainpage.view.MainPageFragment;
import com.calbedor.main.car.rn.RNFragmentCreator;
import com.calbedor.main.car.servant.HomeCPSServant;
import com.calbedor.main.car.servant.HomeChannelServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.CarPicCacheHelper;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SMFrameCallback;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.TimeStatisUtils;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.view.CombiHotTipView;
import com.calbedor.main.car.view.RoundCornerFrameLayout;
import com.calbedor.main.car.webview.CarCommWebviewFragment;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.business.reactnative.module.event.AHRNEventManger;
import com.calbedor.mainlib.business.reactnative.module.event.DispatcherBean;
import com.calbedor.mainlib.business.reactnative.module.event.IRNEventListener;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The RN listener is registered in addRNListener and unregistered in onDestroy, so the two must
 * stay paired.
 */
public class CarActivity extends CarBaseFragmentActivity implements IRNEventListener {
    public static final String TAG = "CarActivity";
    /**
     * Scheme host for the used-car page in buildSchemeFragment; the RN host below is matched there
     * too.
     */
    private static final String KEY_USERDCAR_HOST = "usedcar";
    private static final String KEY_CAR_RN_HOST = "rninsidebrowser";
    /**
     * Bundle key for the MainPageFragment channel: buildSchemeFragment stores 1 for the select-car
     * path and 2 for the new-energy path.
     */
    public static final String CHANNELID = "channelid";
    /**
     * Action of the local broadcast sent in onPause; the intent is limited to this app's package.
     */
    public static final String AUTOHOME_CAR_FLOAT_VIEW_HIDE_ACTION = "autohome_car_float_view_hide_action";


    /**
     * Created only in initAssistantnotify, which runs only when mHomeList was empty at start, so
     * every use checks it for null.
     */
    private AssistantNoticeHandler mAssistantNoticeHandler;
    /**
     * Set when the tabs are first built and again on each page selection; onActivityResult reads
     * the pager position instead of this field.
     */
    private Fragment mCurrentFragment;
    /**
     * Parallel to mTitles: index i in both lists is the same page. initList clears both, and
     * onDestroy nulls both.
     */
    private List<Fragment> mListFragments = new ArrayList<Fragment>();
    private List<String> mTitles = new ArrayList<String>();

    public static final String KEY_NEWENERGY_PATH = "/newenergy";
    public static final String KEY_CAR_HOST = "car";
    public static final String KEY_CAR_HOME_PATH = "/findcar";
    public static final String KEY_SELECTCAR_PATH = "/selectcar";
    public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";

    /**
     * Parsed tab entries, in server order. This can be longer than mListFragments, because entries
     * whose scheme builds no fragment get no page.
     */
    private List<TabinfoEntity> mHomeList = new ArrayList<>();
    /**
     * Created in handleSoftCacheData with a network-only read policy, and then used both for cache
     * keys and for parsing.
     */
    private HomeChannelServant mHomeChannelServant;

    private ViewPager vViewPager;
    private AHViewPagerTabBar vTabs;
    private LinearLayout vDefault_Button_ll;

    private ImageView vSearchIcon;
    private CombiHotTipView vAssistantIcon;

    /**
     * 200 ms, used both as the slide duration and as the delay before hiding the button group on a
     * tab change.
     */
    private static final long SEARCH_ANIMATION_DURATION = 200;
    /**
     * Both animations are built lazily in startAnimation and then reused for every show and hide.
     */
    private Animation outAnimator;
    private Animation inAnimator;
    private LinearLayout tabbar_ll;
    /**
     * Static, so the value set by toggle_bar is shared by every instance of this activity. While
     * it is false, show requests from tab changes are ignored.
     */
    private static boolean showFunctionBar = false;

    private HomeCPSServant mHomeCPSServant;

    /**
     * Registered in onCreate and unregistered and nulled at the very end of onDestroy.
     */
    private MyCacheManager cacheManeger = new MyCacheManager();
    private static final String SEND_EVENT_MENU_CLICK = "rn_car_main_nav_menu_click";
    /**
     * Event name under which mCustomNavEventBean is registered with the RN event manager.
     */
    private static final String RECEIVE_EVENT_CUSTOM_NAV = "rn_car_main_nav_menu_custom";
    private ArrayList<String> moduleNameList;
    private DispatcherBean mCustomNavEventBean;
    /**
     * typeid from a /findcar link, or null. It picks the start page and decides which web tab
     * loads its URL immediately.
     */
    private String mTypeId;

    /**
     * Static nested class, so it holds no reference to the activity and can outlive it inside the
     * component-callback list without keeping it alive.
     */
    public static class MyCacheManager implements ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            // Clears only the in-memory image caches and asks the VM to collect. Any exception is
            // swallowed, so a failure here never breaks the system callback.
            try {
                Log.d(TAG, "onLowMemory: ");
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                System.gc();
                System.runFinalization();
            } catch (Exception e) {
            }
        }

        @Override
        public void onTrimMemory(int level) {
            try {
                Log.d(TAG, "onLowMemory: " + level);
                // Clears only at TRIM_MEMORY_MODERATE (60) or above. For example, 60 and 80 clear
                // the caches, while 40 (background), 20 (UI hidden) and the running-state levels
                // 5, 10 and 15 do nothing.
                if (level >= TRIM_MEMORY_MODERATE) {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    System.gc();
                    System.runFinalization();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the timing that onWindowFocusChanged records once the window first gains focus.
        TimeStatisUtils.init();
        registerComponentCallbacks(cacheManeger);

        setContentView(R.layout.car_main);

        if (getIntent() != null) {
            // Runs before initView and before any tab is built, because buildSchemeFragment and
            // getCurrentIndex both read mTypeId.
            handleSchemeJump(getIntent());
        }

        initView();
        // Registered before the posted tab loading, so a custom-nav event from the RN page can be
        // received once that page exists.
        addRNListener();
        // Posted so that the cache read, the CPS request and the picture-cache reset start after
        // onCreate finishes instead of delaying the first frame. initView has already set
        // vViewPager by now.
        vViewPager.post(new Runnable() {
            @Override
            public void run() {
                handleSoftCacheData();
                handleCPSInfo();
                handleCarPicHttpCache();
            }
        });
    }


    /**
     * Shows the garage button and makes it open a fixed in-app browser scheme through
     * SchemaInvokeUtil.
     */
    private void testARFloat() {
        final RelativeLayout arBtn = (RelativeLayout) findViewById(R.id.car_garge_btn);
        arBtn.setVisibility(View.VISIBLE);
        arBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //车库入口
                String url = "autohome://insidebrowser?navigationbarstyle=2&url=https%3a%2f%2fvr.vendor.example%2fvr3d%2f20000%3fsceneName%3dscene_763679%26exhibitionId%3d20000%26_ahrotate%3d2";
                SchemaInvokeUtil.invokeNativeScheme(v.getContext(), url);
            }
        });
    }


    public void toggle_bar(boolean show) {
        // Stores the flag first, so that later tab changes, which go through
        // showAdnHideFunctionBar, follow the same choice.
        showFunctionBar = show;

        startAnimation(show);
    }


    /**
     * 收藏、搜索右边的间距
     */
    private void tab_ll_right(boolean show) {
        // The tab bar's right margin is set to the measured width of the button group, so the tabs
        // end where the buttons begin. For example, a group measured at 240 px gives rightMargin
        // 240, and hiding resets it to 0. This runs at animation end, after the group has been
        // laid out.
        int width = vDefault_Button_ll.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabbar_ll.getLayoutParams();
        layoutParams.rightMargin = show ? width : 0;
        tabbar_ll.requestLayout();
    }


    /**
     * 收藏、搜索的动画
     */
    private void startAnimation(boolean show) {
        // Both animations are created together, so either one being null rebuilds the pair.
        if (inAnimator == null || outAnimator == null) {
            outAnimator = transSlideFromRight2Left(false);
            inAnimator = transSlideFromRight2Left(true);
        }

        if (show) {
            // If the group is already showing, clicks are only re-enabled and the in-animation is
            // not replayed.
            if (vDefault_Button_ll.getVisibility() == View.VISIBLE) {
                setClickable(true);
                return;
            }

            vDefault_Button_ll.startAnimation(inAnimator);
            vDefault_Button_ll.setVisibility(View.VISIBLE);
            setClickable(true);
            // The "note" tag marks that the assistant exposure for the shown state was reported,
            // so pvVisibleAssShow(0) fires only the first time the group appears.
            if (vAssistantIcon.getTag() == null || !vAssistantIcon.getTag().equals("note")) {
                PVFindCarHomeUtils.pvVisibleAssShow(0);
                vAssistantIcon.setTag("note");
            }

        } else {
            // If the group is already hidden, clicks are disabled and the out-animation is
            // skipped.
            if (vDefault_Button_ll.getVisibility() == View.GONE || vDefault_Button_ll.getVisibility() == View.INVISIBLE) {
                setClickable(false);
                return;
            }
            // The out-animation uses fillAfter, and visibility becomes GONE so the hidden buttons
            // take no space or touches.
            vDefault_Button_ll.startAnimation(outAnimator);
            vDefault_Button_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否响应点击事件
     */
    private void setClickable(boolean b) {
        // Both views are null-checked because initView calls this before the assistant button is
        // set up.
        if (vSearchIcon != null) {
            vSearchIcon.setEnabled(b);
        }
        if (vAssistantIcon != null) {
            vAssistantIcon.setEnabled(b);
        }
    }

    /**
     * 动画效果，上面给定，这里这里去调用
     */
    private void showAdnHideFunctionBar(boolean show) {
        // Show requests pass only when toggle_bar(true) has set the static flag. Hide requests
        // always pass.
        if (!showFunctionBar && show) {
            return;
        }
        startAnimation(show);
        Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, "showAdnHideFunctionBar: " + show);
    }

    /**
     * Builds the slide-in or slide-out animation. Its end listener calls tab_ll_right with the
     * same flag, so the tab bar margin changes only after the slide finishes. fillAfter keeps the
     * final position, and timing is 200 ms linear.
     */
    public Animation transSlideFromRight2Left(final boolean show) {
        Animation transAnim;
        if (show) {
            transAnim = AnimationUtils.loadAnimation(this, R.anim.search_in_from_right);
        } else {
            transAnim = AnimationUtils.loadAnimation(this, R.anim.search_out_from_right);
        }
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tab_ll_right(show);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        transAnim.setFillAfter(true);
        transAnim.setDuration(SEARCH_ANIMATION_DURATION);
        transAnim.setInterpolator(new LinearInterpolator());
        return transAnim;
    }

    private void handleCarPicHttpCache() {
        // Runs on a plain background thread so the database work stays off the main thread. The
        // table is created before it is cleared, so clearing never runs against a missing table.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CarPicCacheHelper.createTable();
                CarPicCacheHelper.clearCache();
            }
        }).start();
    }

    private void handleCPSInfo() {
        // The servant is kept in a field so onPause can release its request through RequestUtil.
        if (mHomeCPSServant == null) {
            mHomeCPSServant = new HomeCPSServant();
        }
        mHomeCPSServant.getCPSData(new NetResponseListener<HomeCPSInfo>() {
            @Override
            public void onStart(Object Tag) {

            }

            @Override
            public void onResponse(int MojorKey, HomeCPSInfo data, EDataFrom from, Object Tag) {
                // Image preloading starts only while the activity is alive and the promo has a
                // non-empty image URL. Null data or a failed request shows nothing.
                if (!isFinishing() && data != null && !TextUtils.isEmpty(data.getImage())) {
                    preLoadCPSImage(data);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object Tag) {
            }
        });
    }

    private void preLoadCPSImage(final HomeCPSInfo data) {
        // The dialog is shown only after the bitmap loads successfully, and only if the activity
        // is not finishing by then. A failed load shows nothing.
        AHPictureHelper.getInstance().loadBitmap(data.getImage(), new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap imageBitmap) {
                if (!isFinishing() && imageBitmap != null) {
                    showCPSDialog(data);
                }
            }

            @Override
            public void onFailure(String url, Throwable t) {

            }
        });
    }

    private void showCPSDialog(final HomeCPSInfo cpsInfo) {
        if (cpsInfo != null) {
            final AHCustomDialog dialog = new AHCustomDialog(CarActivity.this);
            // The dialog's default content is removed and replaced by the inflated promo layout,
            // whose frame gets a 16 dp corner radius.
            ViewGroup contentView = (ViewGroup) dialog.getContentView();
            contentView.removeAllViews();
            View view = LayoutInflater.from(CarActivity.this).inflate(R.layout.layout_inquiry_cps_dialog_view, null);
            AHPictureView cps_image = (AHPictureView) view.findViewById(R.id.iv_cps);
            View cps_close = view.findViewById(R.id.view_cps_close);
            RoundCornerFrameLayout rcLayout = (RoundCornerFrameLayout) view.findViewById(R.id.cps_round_corner_layout);
            rcLayout.setCornerRadius(ScreenUtils.dpToPxInt(this, 16));
            cps_image.setPictureUrl(cpsInfo.getImage());
            cps_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里跳转落地页，同时关闭弹出窗
                    PVClueAskPriceUtils.pvClueAskPriceClick("3|1412112|1200|16158|204028|302252", cpsInfo.getSeriesid() + "", "", "", 0, "0", "0", 1);
                    // An image tap records the click statistic with the series id, opens the promo
                    // link and dismisses the dialog.
                    SchemaInvokeUtil.invokeNativeScheme(CarActivity.this, cpsInfo.getLinkurl());
                    dialog.dismiss();
                }
            });
            cps_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // The dialog cannot be cancelled by back or by an outside touch, so only the close
            // view or an image tap dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getContentView().setBackgroundColor(getResources().getColor(R.color.transparent));
            try {
                // The width is three quarters of the screen width; for example, a 1080 px screen
                // gives 810 px. If sizing or showing throws, the trace is printed and no dialog
                // appears, but the show statistic below is still sent.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) (ScreenUtils.getScreenWidth(this) * 0.75f);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //这里数据上传
            PVClueAskPriceUtils.pvClueAskPriceShow("3|1412112|1200|16158|204028|302252", cpsInfo.getSeriesid() + "", "", "", 0,"0","0");
        }

    }

    private void addRNListener() {
        // The DispatcherBean binds this activity as listener to one RN module name, which scopes
        // the custom-nav event to that module.
        moduleNameList = new ArrayList<>();
        moduleNameList.add("SevenStepsBuyCar_Entry");
        mCustomNavEventBean = new DispatcherBean();
        mCustomNavEventBean.eventListener = this;
        mCustomNavEventBean.moduleNameList = moduleNameList;
        AHRNEventManger.getInstance().registerMessage(RECEIVE_EVENT_CUSTOM_NAV, mCustomNavEventBean);
    }

    private void handleSchemeJump(Intent intent) {
        Uri uri = intent.getData();

        // Only a link with the car host and the /findcar path sets mTypeId. For example, a link
        // with typeid=201 on that path gives "201", and any other link leaves it null.
        if (uri != null && uri.getHost() != null && uri.getHost().equals(KEY_CAR_HOST) && uri.getPath().equals(KEY_CAR_HOME_PATH)) {
            mTypeId = uri.getQueryParameter("typeid");
        }
    }

    private void initView() {
        vViewPager = (ViewPager) findViewById(R.id.car_main_pager);
        vTabs = (AHViewPagerTabBar) findViewById(R.id.car_home_tabbar);
        vDefault_Button_ll = (LinearLayout) findViewById(R.id.default_button_ll);
        vSearchIcon = (ImageView) findViewById(R.id.search_icon);
        vAssistantIcon = (CombiHotTipView) findViewById(R.id.assistant_icon);
        tabbar_ll = (LinearLayout) findViewById(R.id.tabbar_ll);

        // Both buttons start disabled and are enabled only when startAnimation shows the group.
        setClickable(false);

        setAssistantButton();

        //左侧留出20dp的边距
        vTabs.setFirstTabMarginLeft(ScreenUtils.dpToPxInt(this, 20));
        vTabs.setStyle(1);
        //把边距背景置为null
        vTabs.setBackground(null);

        vSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 搜索");
                //进入搜索跳转
                SchemaInvokeUtil.invokeSearch(CarActivity.this, "4", "", "", "", "");
                PVFindCarHomeUtils.car_mainpage_search_bar_click(0);
            }
        });

        // Only in debug builds, a long press flips the gallery inquiry A/B variable: "B" becomes
        // "A", and any other value, including none, becomes "B". A toast shows the result.
        // Returning true consumes the press, so no normal click follows.
        vSearchIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(AHClientConfig.getInstance().isDebug()) {
                    String result = ABTestManager.getInstance().obtainVersion(ABTestConstant.ANDROID_GALLERY_BOTTOM_INQUIRY_VARIABLE);
                    if ("B".equals(result)) {
                        ABTestManager.getInstance().setTestABVersion(ABTestConstant.ANDROID_GALLERY_BOTTOM_INQUIRY_VARIABLE, "A");
                    } else {
                        ABTestManager.getInstance().setTestABVersion(ABTestConstant.ANDROID_GALLERY_BOTTOM_INQUIRY_VARIABLE, "B");
                    }
                    Toast.makeText(getApplicationContext(), "当前为: " + ABTestManager.getInstance().obtainVersion(ABTestConstant.ANDROID_GALLERY_BOTTOM_INQUIRY_VARIABLE), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    private void setAssistantButton() {
        setIcon();
        setAssistantListener();
        // Reports assistant exposure with 1 at setup, while startAnimation reports it with 0 when
        // the group first slides in.
        PVFindCarHomeUtils.pvVisibleAssShow(1);
    }

    private void setIcon() {
        int icon = R.drawable.icon_nav_assistant;
        if (vAssistantIcon != null) {
            vAssistantIcon.setImageResource(icon);
        }
    }

    private void setAssistantListener() {
        // A tap records the click statistic and opens the voice assistant scheme through
        // invokeAiScheme.
        vAssistantIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PVFindCarHomeUtils.pvVisibleAssClik(0);
                Log.d(TAG, "onClick: 小秘");

                String url = "autohome://assistant/voiceassistant?actiontype=invoke";
                SchemaInvokeUtil.invokeAiScheme(CarActivity.this, url, "42", "");
            }
        });
    }


    /**
     * 获取当前选中的tab
     */
    private int getCurrentIndex(List<Fragment> list) {
        // Without a typeid the page is the first fragment whose arguments carry isNewCar; with
        // one, it is the page whose title's tab has the matching typeid. With no match in either
        // case it falls back to page 0.
        int currentPage = 0;
        if (TextUtils.isEmpty(mTypeId)) {
            for (int i = 0; i < list.size(); i++) {
                Fragment fragmentItem = list.get(i);
                if (fragmentItem == null || fragmentItem.getArguments() == null) {
                    continue;
                }
                boolean isNewCar = fragmentItem.getArguments().getBoolean("isNewCar", false);
                //这里只有找车列表有这个变量，所以肯定跳到找车列表
                if (isNewCar) {
                    currentPage = i;
                    break;
                }
            }
        } else {
            // Tabs are looked up by page title, since mHomeList may hold entries that produced
            // no fragment.
            for (int i = 0; i < mTitles.size(); i++) {
                // getTab returns the first entry with that key, so tabs with duplicate names all
                // resolve to the first one.
                TabinfoEntity tabinfoEntity = getTab(mTitles.get(i));
                if (tabinfoEntity != null && mTypeId.equals(tabinfoEntity.getTypeid())) {
                    currentPage = i;
                    break;
                }
            }
        }
        return currentPage;
    }


    private void loadHomeChannelData() {
        // City and province ids are turned into strings by concatenation. Every callback of this
        // request is left empty, so its result does not change the tabs built here.
        String cityID = LocationHelperWrapper.getChoseCityId() + "";
        String provinceCode = LocationHelperWrapper.getChoseProvinceId() + "";
        mHomeChannelServant.getHomeChannelData(cityID, provinceCode, new NetResponseListener() {

            @Override
            public void onStart(Object Tag) {

            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object Tag) {

            }
        });
    }

    /**
     * Forwards the search bar state to every MainPageFragment except the one whose list wrapper
     * hash matches the caller's, so the page that triggered the change is not toggled again.
     */
    public void showBigSearchBar(final boolean b, int listerViewHashCode) {
        for (int i = 0; i < mListFragments.size(); i++) {
            Fragment fragment = mListFragments.get(i);
            if (fragment instanceof MainPageFragment && ((MainPageFragment) fragment).getListViewWrapperHashCode() != listerViewHashCode) {
                ((MainPageFragment) fragment).showSearchBar(b);
            }
        }
    }

    private void handleSoftCacheData() {
        // The list is loaded only when it is still empty, which keeps the servant, the task and
        // the assistant handler from being created twice.
        if (mHomeList.size() == 0) {
            //这里读取网络数据
            mHomeChannelServant = new HomeChannelServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true);

            DataAsyncTask asyncTask = new DataAsyncTask();
            // A one-thread executor runs only this task. shutdown() lets the queued task finish
            // and then lets the thread end, instead of sharing AsyncTask's default executor.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            asyncTask.executeOnExecutor(executor);
            executor.shutdown();
            initAssistantnotify();
        }
    }

    private void initAssistantnotify() {
        mAssistantNoticeHandler = new AssistantNoticeHandler(CarActivity.this, new AssistantNoticeHandler.IAssistantNotifyListener() {
            @Override
            public void notify(int noticeCount) {
                // A count above 0 shows the hot dot on the toolbar icon, and 0 or less hides it.
                // The same count is then passed to each main page.
                vAssistantIcon.setHotVisibility(noticeCount > 0 ? View.VISIBLE : View.GONE);
                showAssistantIconHot(noticeCount);
            }
        });

        // The receiver is registered before the first request, so the reply can be received.
        // onResume repeats the request, and onDestroy unregisters the receiver.
        mAssistantNoticeHandler.registerReceiver();
        mAssistantNoticeHandler.sendAssistantReceiver(2);
    }

    public void showAssistantIconHot(int noticeCount) {
        // Every MainPageFragment page gets the count, because each can show its own assistant
        // icon.
        for (int i = 0; i < mListFragments.size(); i++) {
            Fragment fragment = mListFragments.get(i);
            if (fragment instanceof MainPageFragment) {
                ((MainPageFragment) fragment).showAssistantHotIcon(noticeCount);
            }
        }
    }

    /**
     * 本地测试jsbridge，方便出问题的时候自测
     */
    private void testJSBridge() {
        // Adds a hand-built web tab entry to mHomeList. It only becomes a page if this runs before
        // initTabView.
        TabinfoEntity item = new TabinfoEntity();
        item.setKey("网上车展");
        item.setScheme("autohome://car/custombrowser?url=http://j.vendor.example/platform/");
        item.setScheme("autohome://car/custombrowser?url=http://10.168.66.124:8081/jsbridge.html");
        item.setScheme("autohome://car/custombrowser?url=https://pano.vendor.example/car/ext/36414?_ahrotate=1&clicktype=1&noshare=1&appversion=9.12.0&pagesrc=series_img&appversion=9.12.0&mwidth=392&mheight=755");
        item.setScheme("autohome://car/custombrowser?url=https://tuan.vendor.example/subject/44/110100/activity134637/series692");
        item.setScheme("autohome://car/custombrowser?url=http://10.168.13.30:8080/SpringMVCTest/jsbridgeOld");
        item.setScheme("autohome://car/custombrowser?url=https://m.usedcars.example/pinggu/?sourcename=mainapp&cid=0&sellmark=oaha10056&buymark=oaha10057&pvareaid=105618&safe=1");
        mHomeList.add(item);
    }

    private void initTabView() {
        // Both lists are emptied first, so a rebuild never keeps pages from an earlier one.
        initList();
        for (TabinfoEntity item : mHomeList) {
            //处理fragment的复用和跳转
            Fragment mFragment = buildSchemeFragment(item);
            // Entries that build no fragment get neither a page nor a title. For example, if the
            // second of four entries yields null, page 1 shows the third entry.
            if (mFragment != null) {
                // Each page starts marked as not visible to the user.
                mFragment.setUserVisibleHint(false);
                mListFragments.add(mFragment);
                mTitles.add(item.getKey());
            }
        }

        final FragmentManager fm = getSupportFragmentManager();
        // The adapter is given the same list objects that this activity keeps, not copies made
        // here.
        CommMemoryFragmentPagerAdapter mFragmentPagerAdapter = new CommMemoryFragmentPagerAdapter(fm, mListFragments, mTitles);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        vTabs.setViewPager(vViewPager);

        vTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }


            @Override
            public void onPageSelected(int currentIndex) {
                // The tab entry is looked up by the page title, since mHomeList may hold entries
                // that produced no fragment.
                mCurrentFragment = mListFragments.get(currentIndex);
                String tag = mTitles.get(currentIndex);

                final TabinfoEntity tab = getTab(tag);

                //选车和新能源显示搜索和小秘，其他tab延迟隐藏
                if (tab != null && ("8".equals(tab.getTypeid()) || "201".equals(tab.getTypeid()))) {
                    // Showing happens at once but still depends on showFunctionBar. Hiding on
                    // other tabs waits 200 ms, the length of the slide.
                    showAdnHideFunctionBar(true);
                } else {
                    vTabs.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAdnHideFunctionBar(false);
                        }
                    }, SEARCH_ANIMATION_DURATION);
                }
                // Web tabs but the one a link chose are built with isInitLoad false, so their page
                // is only loaded when the tab is selected.
                if (mCurrentFragment instanceof CarCommWebviewFragment) {
                    ((CarCommWebviewFragment) mCurrentFragment).loadUrl();
                }
                // Selecting a tab clears its badge. A hot tab also gets hottype 0 and its stored
                // flag set to false, so initHomtTabHot shows no badge for it on the next start.
                vTabs.hideBadge(currentIndex);
                if (tab != null && tab.getHottype() != 0) {
                    tab.setHottype(0);
                    CarSpHelper.setHotHomeTab(tab.getTypeid(), false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        // The start page is chosen only after the listener is attached, and mCurrentFragment is
        // assigned here directly. If every entry built no fragment, the list is empty and get(0)
        // throws.
        int currentIndex = getCurrentIndex(mListFragments);
        vViewPager.setCurrentItem(currentIndex, true);
        mCurrentFragment = mListFragments.get(currentIndex);
        initHomtTabHot();
    }

    /**
     * 从配置中获取热点类型 1小红点 2 hot小红点
     */
    private void initHomtTabHot() {
        // A badge is shown only when the stored flag for the tab's typeid is true: hottype 1 shows
        // a plain badge and hottype 2 a "hot" badge. For example, typeid 77 with the flag set and
        // hottype 2 shows "hot", while any other hottype shows nothing.
        for (int i = 0; i < mTitles.size(); i++) {
            String title = mTitles.get(i);
            TabinfoEntity tab = getTab(title);
            if (tab != null && CarSpHelper.getHotHomeTab(tab.getTypeid())) {
                if (tab.getHottype() == 1) {
                    vTabs.showBadge(i);
                } else if (tab.getHottype() == 2) {
                    vTabs.showBadge(i, "hot", true);
                }
            } else {
                vTabs.hideBadge(i);
            }
        }
    }

    private TabinfoEntity getTab(String title) {
        // A null or empty title returns null without searching. Otherwise the search is a linear
        // scan over mHomeList keys.
        if (!TextUtils.isEmpty(title)) {
            for (TabinfoEntity tab : mHomeList) {
                if (title.equals(tab.getKey())) {
                    return tab;
                }
            }
        }
        return null;
    }

    private void initList() {
        // The null checks are needed because onDestroy sets both lists to null.
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        } else {
            mTitles.clear();
        }

        if (mListFragments == null) {
            mListFragments = new ArrayList<>();
        } else {
            mListFragments.clear();
        }
    }


    private Fragment buildSchemeFragment(TabinfoEntity item) {
        Fragment mFragment = null;
        // A scheme whose host cannot be read builds no page.
        Uri uri = Uri.parse(item.getScheme());
        if (uri == null || uri.getHost() == null) {
            return null;
        }
        // Under the car host only three paths build pages, and any other path leaves mFragment
        // null.
        if (uri.getHost().equals(KEY_CAR_HOST)) {
            switch (uri.getPath()) {
                case KEY_SELECTCAR_PATH: {
                    Bundle carbundle = new Bundle();
                    carbundle.putInt(CHANNELID, 1);
                    carbundle.putBoolean("isNewCar", true);
                    // FragmentFactoryUtil is first asked for a fragment of this name matching
                    // these arguments. Only when it returns null is a new MainPageFragment
                    // created. The isNewCar flag set here is what getCurrentIndex looks for.
                    mFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(), "MainPageFragment", carbundle);
                    if (mFragment == null) {
                        mFragment = new MainPageFragment();
                        mFragment.setArguments(carbundle);
                    }
                    break;
                }
                case KEY_NEWENERGY_PATH: {
                    Bundle newEnergybundle = new Bundle();
                    newEnergybundle.putInt(CHANNELID, 2);
                    mFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(), "MainPageFragment", newEnergybundle);
                    if (mFragment == null) {
                        mFragment = new MainPageFragment();
                        mFragment.setArguments(newEnergybundle);
                    }
                    break;
                }
                case KEY_CUSTOMBROWSER_PATH: {
                    Bundle webViewbundle = new Bundle();
                    webViewbundle.putString("url", uri.getQueryParameter("url"));
                    webViewbundle.putString("typeid", item.getTypeid());
                    // isInitLoad is true only for the web tab whose typeid equals the linked one.
                    // For example, mTypeId "77" and an entry typeid of "77" give true. Every other
                    // web tab waits for onPageSelected to load.
                    webViewbundle.putBoolean("isInitLoad", !TextUtils.isEmpty(mTypeId) && mTypeId.equals(item.getTypeid()));

                    mFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(), "CarCommWebviewFragment", webViewbundle);
                    if (mFragment == null) {
                        mFragment = new CarCommWebviewFragment();
                        mFragment.setArguments(webViewbundle);
                    }
                    break;
                }
            }
        } else if (uri.getHost().equals(KEY_CAR_RN_HOST)) {
            String rnscheme = item.getScheme();
            try {
                // The RN arguments are derived from the whole scheme. Any exception while deriving
                // or looking them up is printed, and a new RN fragment is created from the scheme
                // instead.
                Bundle rnFragmentArg = RNFragmentCreator.getRnFragmentArgs(rnscheme);
                mFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(), "AHCommRNFragment", rnFragmentArg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mFragment == null) {
                mFragment = RNFragmentCreator.createRNFragment(rnscheme);
            }
        } else if (uri.getHost().equals(KEY_USERDCAR_HOST)) {
            // The used-car page takes pvareaid and fromtype from the query string. A newly created
            // fragment gets these arguments only if it is a BaseFragment.
            Bundle bundle = new Bundle();
            bundle.putString("pvareaid", uri.getQueryParameter("pvareaid"));
            bundle.putString("fromtype", uri.getQueryParameter("fromtype"));
            mFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(), "", bundle);
            if (mFragment == null) {
                mFragment = FragmentFactoryUtil.createFragment("autohomefragment://usedcar/home", null);
                if (mFragment != null && mFragment instanceof BaseFragment) {
                    ((BaseFragment) mFragment).setArguments(bundle);
                }
            }
        }
        if (mFragment == null) {
            return null;
        }
        return mFragment;
    }

    @Override
    public void onReceiveEvent(String event, Bundle extraData) {
    }

    @Override
    public void onResume() {
        super.onResume();
        setUIVisiable(true);
        // The assistant count is requested again on each resume, but only when the handler was
        // created at start.
        if (mAssistantNoticeHandler != null) {
            mAssistantNoticeHandler.sendAssistantReceiver(2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        setUIVisiable(false);
        sendBroadcastHideFloatView();
        //释放CPS弹窗的请求
        RequestUtil.releaseRequest(mHomeCPSServant);
    }

    private void sendBroadcastHideFloatView() {
        Intent intent = new Intent();
        intent.setAction(AUTOHOME_CAR_FLOAT_VIEW_HIDE_ACTION);
        // 全局的本地广播
        intent.setPackage(AHBaseApplication.getContext().getPackageName());
        // Sent in onPause, so a float view listening for this action hides whenever this screen
        // leaves the foreground.
        LocalBroadcastManager.getInstance(AHBaseApplication.getContext()).sendBroadcast(intent);
    }

    private void setUIVisiable(boolean isVisible) {
        if (mCurrentFragment == null) {
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // The listener set in the base class may consume back. If it is absent or returns false,
        // the default back handling runs.
        if (mOnBackPressedListener == null || !mOnBackPressedListener.onBackPressed()) {
            super.onBackPressed();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Page lists and the assistant receiver are released before super.onDestroy. The component
        // callbacks are removed after it, and the cache manager is then nulled.
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }
        if (mAssistantNoticeHandler != null) {
            mAssistantNoticeHandler.unregisterReceiver();
            mAssistantNoticeHandler = null;
        }
        //activity退出后销毁移动平台的提示悬浮球
        AHFloatingBall.instance().onDestroy();

        // Unregistering uses the same event name and bean as addRNListener.
        if (mCustomNavEventBean != null) {
            AHRNEventManger.getInstance().unRegisterMessage(RECEIVE_EVENT_CUSTOM_NAV, mCustomNavEventBean);
        }
        if (AHClientConfig.getInstance().isDebug()) {
            SMFrameCallback.getInstance().end();
        }
        super.onDestroy();
        unregisterComponentCallbacks(cacheManeger);
        cacheManeger = null;
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the page currently shown receives the result, and only when it is an RN fragment.
        // The size check guards against a pager position outside the list.
        int index = vViewPager.getCurrentItem();
        if (index < mListFragments.size()) {
            Fragment fragment = mListFragments.get(index);
            if (fragment != null && fragment instanceof AHCommRNFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus is recorded, and it is timed from TimeStatisUtils.init in onCreate.
        if (hasFocus) {
            TimeStatisUtils.recordTimes(this.getClass());
        }
    }

    @Override
    protected List<String> onAddPlugins() {
        // Plugin package names handed to the base activity.
        List<String> pluginsPackage = new ArrayList<String>();
        pluginsPackage.add("com.calbedor.plugin.assistant");
        pluginsPackage.add("com.calbedor.plugin.usedcarhome");
        return pluginsPackage;
    }


    /**
     * Inner, non-static task: it reads mHomeChannelServant in the background and writes mHomeList
     * on the main thread in onPostExecute.
     */
    class DataAsyncTask extends AsyncTask<Void, Integer, List<TabinfoEntity>> {


        @Override
        protected List<TabinfoEntity> doInBackground(Void... voids) {
            List<TabinfoEntity> tempData = new ArrayList<>();

            try {
                // An empty cache falls back to the built-in channel JSON. A parse failure is
                // logged and leaves the empty list, which onPostExecute handles.
                if (TextUtils.isEmpty(AHCache.readCache(mHomeChannelServant.getCacheKey()))) {
                    String strings = "{\"result\":[{\"name\":\"选车\",\"logo\":\"\",\"scheme\":\"autohome://car/selectcar\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":8,\"hottype\":0},{\"name\":\"新能源\",\"logo\":\"\",\"scheme\":\"autohome://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":201,\"hottype\":0},{\"name\":\"七步买车\",\"logo\":\"\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3a%2f%2fSevenStepsBuyCar_Entry%2fApp\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":77,\"hottype\":0},{\"name\":\"二手车\",\"logo\":\"\",\"scheme\":\"autohome://usedcar/home?hidenavigation\\u003d1\\u0026pvareaid\\u003d108863\\u0026fromtype\\u003d1\",\"rnscheme\":\"\",\"ishide\":1,\"typeid\":79,\"hottype\":0}],\"returncode\":0,\"message\":\"\"}";
                    tempData = mHomeChannelServant.parseJsonData(strings);
                } else {
                    tempData = mHomeChannelServant.parseJsonData(AHCache.readCache(mHomeChannelServant.getCacheKey()));
                }
            } catch (Exception e) {
                LogUtil.i(TAG, e.toString());
            }

            return tempData;
        }

        @Override
        protected void onPostExecute(List<TabinfoEntity> tabinfoEntities) {
            // The channels are fetched only once the cache has been read, so this start shows the
            // answer of an earlier one and the new answer is kept for the next.
            loadHomeChannelData();
            // Runs on the main thread, so adding to mHomeList here does not race with the UI code
            // that reads it.
            mHomeList.addAll(tabinfoEntities);
            // If nothing was read, the built-in list is parsed again and replaces mHomeList.
            if (mHomeList.size() == 0) {
                try {
                    String strings = "{\"result\":[{\"name\":\"选车\",\"logo\":\"\",\"scheme\":\"autohome://car/selectcar\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":8,\"hottype\":0},{\"name\":\"新能源\",\"logo\":\"\",\"scheme\":\"autohome://car/newenergy\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":201,\"hottype\":0},{\"name\":\"七步买车\",\"logo\":\"\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3a%2f%2fSevenStepsBuyCar_Entry%2fApp\",\"rnscheme\":\"\",\"ishide\":0,\"typeid\":77,\"hottype\":0},{\"name\":\"二手车\",\"logo\":\"\",\"scheme\":\"autohome://usedcar/home?hidenavigation\\u003d1\\u0026pvareaid\\u003d108863\\u0026fromtype\\u003d1\",\"rnscheme\":\"\",\"ishide\":1,\"typeid\":79,\"hottype\":0}],\"returncode\":0,\"message\":\"\"}";
                    mHomeList = mHomeChannelServant.parseJsonData(strings);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
            // With no entries, or with the activity finishing, no tabs are built.
            if (mHomeList.size() == 0 || isFinishing()) {
                return;
            }
            initTabView();
        }
    }
}
