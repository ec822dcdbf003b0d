/*
 * Shows one brand's car series as a sectioned list with pinned headers, inside a page hosted by
 * SeriesSubActivity, which loads the data and pushes it in through the ShowData callbacks
 * showSuccessUI, showDynamicUI and showFailUI. Those callbacks can arrive before or after the
 * views are built, so results are kept in fields and rendered again in onViewCreated. For the
 * in-sale list opened with fromtype 0, a header holds two advert slots filled by
 * AdvertSeriesListModel, and once the adverts settle or fail a super car card is added as either a
 * VR panel or a large image. Page-view timing follows menu visibility and resume and pause, and
 * clicks open series details or schema links.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.activitys.SeriesSubActivity;
import com.calbedor.main.car.adapter.FindCarSeriesAdapter;
import com.calbedor.main.car.adapter.NewEnergyCarSeriesAdapter;
import com.calbedor.main.car.advert.holder.AdvertSeriesListHolder;
import com.calbedor.main.car.advert.holder.AdvertSeriesListRecommCarOuterHolder;
import com.calbedor.main.car.advert.model.AdvertSeriesListModel;
import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.bean.SeriesDynamicEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SmallProgram;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.bean.vr.VrOuterData;
import com.calbedor.main.car.common.wrapper.VrViewWrapper;
import com.calbedor.main.car.util.ClickUtils;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesListFragment extends BaseFragment implements View.OnClickListener, SeriesSubActivity.ShowData, VrViewWrapper.OnVrCallBack {
    private static final String TAG = "SeriesListFragment";
    /**
     * Values of the "saleType" argument; TYPE_INSALE selects the fct series map of the loaded
     * entity, and any other value selects the other series map.
     */
    public static final int TYPE_INSALE = 0;
    public static final int TYPE_OUTSALE = 1;

    private Activity mParentActivity;
    /**
     * 车系List
     */
    private AHQuickIndexListView lvSeries;

    /**
     * 车系Adapter
     */
    private DefaultSectionSimpleSectionAdapter mFindCarSeriesAdapter;

    /**
     * Last entity pushed by showSuccessUI, kept so onViewCreated can render data that arrived
     * before the views existed; it also supplies the brand logo and name for the header.
     */
    private BrandSeriesEntity mBrandSeriesEntity = null;
    /**
     * Map handed to the adapter; null and empty lead to different states in renderReceiveDataUI.
     */
    private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
    private String brandid = "";
    private String brandName = "";
    private AHErrorLayout vErrorLayoutLoading;
    private View vMainView;
    private AdvertView vAdvertView;
    private AdvertView vAdvertViewSeries;

    private TextView brandintoTv;
    private View vIconHeadView;
    private AHPictureView vBrandLogo;
    private TextView vBrandName;
    //在售和待销售
    protected int mSaleType;
    /**
     * Read from the "fromtype" extra, 0 when absent; 0 enables the header, FindCarSeriesAdapter
     * and the advert flow, while any other value uses NewEnergyCarSeriesAdapter with no header.
     */
    private int mFromType;
    /**
     * Set when the brand advert came back without addata; setDividerShow then builds the super car
     * card.
     */
    private boolean showSuperCar = false;
    private VrViewWrapper vrViewWrapper;
    private LinearLayout vSuperCar_ll;
    /**
     * Latest value from setMenuVisibility; onResume and onPause time the page view only while it
     * is true.
     */
    private boolean menuVisible;
    private AdvertSeriesListHolder advertSeriesListHolder;
    private SeriesDynamicEntity mSeriesDynamicEntity;
    /**
     * Set by showFailUI so that a failure arriving before onViewCreated is still shown once the
     * views exist.
     */
    private boolean mLoadFailed;

    public static SeriesListFragment newInstance() {
        return new SeriesListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSaleType and mFromType must be known before onCreateView, because initViews,
        // createHeadView and the advert check all branch on them.
        handleIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vMainView = inflater.inflate(R.layout.fragment_brand_series, container, false);
        mParentActivity = getActivity();
        initViews();
        setListener();
        // The advert model exists only for in-sale lists opened with fromtype 0; if the dynamic
        // entity is not here yet, showDynamicUI starts the load later through loadADData.
        if (mSaleType == TYPE_INSALE && mFromType == 0) {
            mAdvertModel = new AdvertSeriesListModel(mAdvertViewListenner);
            if (mSeriesDynamicEntity != null) {
                loadADData(brandid, brandName);
            }
        }
        return vMainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("11111111", "onViewCreated: " + System.currentTimeMillis());
        // showSuccessUI or showFailUI may run before the view exists, and then do nothing
        // because the views are null. So loading is shown here, and any data or failure that
        // already arrived is shown now.
        renderLayoutLoadingUI();
        if (mBrandSeriesEntity != null) {
            renderReceiveDataUI();
        } else if (mLoadFailed) {
            showFailUI();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 处理Intent获取参数
     */
    private void handleIntent() {
        Intent intent = getActivity().getIntent();
        brandid = intent.getStringExtra("brandid");
        brandName = intent.getStringExtra("brandname");
        mFromType = intent.getIntExtra("fromtype", 0);
        // Without arguments mSaleType keeps its default of 0, which is TYPE_INSALE.
        if (getArguments() != null) {
            mSaleType = getArguments().getInt("saleType", TYPE_INSALE);
        }
    }

    private void setListener() {
        vErrorLayoutLoading.setActionListener(new AHErrorLayout.LoadActionListener() {

            @Override
            public void onNoDataStatusAction(View view) {
                // A retry goes through the host activity, and its result comes back through
                // showSuccessUI or showFailUI.
                loadSeriesListData();
            }

            @Override
            public void onFailStatusAction(View view) {
                // Only the failure action switches back to the loading state before retrying; the
                // no-data action reloads without it.
                renderLayoutLoadingUI();
                loadSeriesListData();
            }
        });
        lvSeries.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // A click within 800 ms of the previous one, or a row with a negative id, is
                // ignored.
                if (ClickUtils.isFastDoubleClick(800) || id < 0) {
                    return;
                }
                // The cast requires every item in seriesMap to be a SeriesEntity.
                SeriesEntity car = (SeriesEntity) lvSeries.getItem(section, position);
                if (car != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SeriesMainActivity.class);
                    intent.putExtra("seriesid", car.getSeriesId());
                    IntentHelper.invokeActivity(getContext(), intent);
                    PVCommonUtil.recordPvBrandSeriseClick(car.getSeriesId() + "", mFromType);
                }
            }
        });
    }

    /**
     * 加载车系列表信息
     */
    private void loadSeriesListData() {
        // Reloading works only when the host is a SeriesSubActivity; under any other host nothing
        // happens.
        if (mParentActivity instanceof SeriesSubActivity) {
            SeriesSubActivity mainActivity = (SeriesSubActivity) mParentActivity;
            mainActivity.loadData();
        }
    }

    /**
     * The brand values are stored even when the load is skipped, because the page-view timing and
     * the header click read them later. The load needs the model, the in-sale type, fromtype 0 and
     * a non-empty brand name.
     */
    public void loadADData(String brandId, String brandName) {
        this.brandid = brandId;
        this.brandName = brandName;
        if (mAdvertModel != null && mSaleType == SeriesListFragment.TYPE_INSALE && mFromType == 0 && !TextUtils.isEmpty(brandName)) {
            mAdvertModel.loadAdvert(brandId, brandName);
        }
    }

    public void onSkinChangedFragment() {

    }

    private void initViews() {
        lvSeries = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
        vErrorLayoutLoading = (AHErrorLayout) findMainViewById(R.id.loadingLayout);
        lvSeries.setLetterListViewShowed(false);
        // The header is added only for fromtype 0, and createHeadView picks its layout from
        // mSaleType.
        if (mFromType == 0) {
            lvSeries.addHeaderView(createHeadView());
        }
        lvSeries.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);
        lvSeries.setDivider(null);
        if (mFromType == 0) {
            mFindCarSeriesAdapter = new FindCarSeriesAdapter(getActivity());
        } else {
            mFindCarSeriesAdapter = new NewEnergyCarSeriesAdapter(getActivity());
        }
        // An empty map is set first, so the list shows no rows until seriesMap arrives.
        mFindCarSeriesAdapter.setData(new HashMap());
        lvSeries.setAdapter(mFindCarSeriesAdapter);
        onSkinChanged();
    }

    private View createHeadView() {
        View vHeadView;
        // Both header layouts must contain super_car_ll, iconheaderlayout, brandintoTv,
        // iv_brandlogo and brandnameTv, since those views are looked up whichever layout is
        // chosen.
        if (mSaleType == TYPE_INSALE && mFromType == 0) {
            vHeadView = LayoutInflater.from(getContext()).inflate(R.layout.series_head, null);
            vAdvertView = (AdvertView) vHeadView.findViewById(R.id.advert_brand_zone_stub);
            vAdvertView.setVisibleStatisticsTag("品牌专区");
            vAdvertViewSeries = (AdvertView) vHeadView.findViewById(R.id.advert_brand_series_stub);
            vAdvertViewSeries.setVisibleStatisticsTag("推荐车系专区");
        } else {
            vHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_series_icon_head, null);
        }
        vSuperCar_ll = (LinearLayout) vHeadView.findViewById(R.id.super_car_ll);
        vIconHeadView = vHeadView.findViewById(R.id.iconheaderlayout);
        brandintoTv = (TextView) vHeadView.findViewById(R.id.brandintoTv);
        vBrandLogo = (AHPictureView) vHeadView.findViewById(R.id.iv_brandlogo);
        AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        // The background colour stands in until renderHeadIconUI sets the logo URL.
        options.setPlaceholderImage(new ColorDrawable(getContext().getResources().getColor(R.color.color_background)));
        vBrandLogo.setDisplayOptions(options);

        vBrandName = (TextView) vHeadView.findViewById(R.id.brandnameTv);
        // The name from the intent shows at once, and renderHeadIconUI later replaces it with the
        // entity's brandname.
        vBrandName.setText(brandName);
        vIconHeadView.setOnClickListener(this);
        brandintoTv.setVisibility(View.VISIBLE);
        return vHeadView;
    }

    private View findMainViewById(int viewId) {
        return vMainView.findViewById(viewId);
    }

    /**
     * 加载中的情况下变更UI
     */
    private void renderLayoutLoadingUI() {
        // The views are null before onCreateView, so the call does nothing then.
        if (vErrorLayoutLoading != null) {
            vErrorLayoutLoading.setVisibility(View.VISIBLE);
            // Type 4 is the state this method uses for loading.
            vErrorLayoutLoading.setErrorType(4);
        }
    }

    /**
     * 已接受到服务端返回数据后变更UI节点
     */
    private void renderReceiveDataUI() {
        if (vErrorLayoutLoading != null && mFindCarSeriesAdapter != null) {
            LogUtil.i("hql", "renderReceiveDataUI" + mSaleType);
            // A null map sets type 1, the same state as showFailUI, and an empty map sets type 3;
            // only a map with entries dismisses the layout and fills the adapter.
            if (seriesMap == null) {
                vErrorLayoutLoading.setErrorType(1);
                vErrorLayoutLoading.setLoadReultAssistContent("");
            } else {
                if (seriesMap != null && seriesMap.isEmpty()) {
                    vErrorLayoutLoading.setErrorType(3);
                    vErrorLayoutLoading.setLoadReultAssistContent("");
                } else {
                    vErrorLayoutLoading.dismiss();
                    // Only FindCarSeriesAdapter takes dynamic info, and it gets it before the new
                    // map is set.
                    if (mFindCarSeriesAdapter instanceof FindCarSeriesAdapter) {
                        ((FindCarSeriesAdapter) mFindCarSeriesAdapter).setSeriesDynamicInfo(mSeriesDynamicEntity);
                    }
                    mFindCarSeriesAdapter.setData(seriesMap);
                }
            }
            // The header logo and name refresh whichever of the three states was chosen.
            if (mBrandSeriesEntity != null) {
                renderHeadIconUI();
            }
        }
    }

    /**
     * 曝光小程序入口Pv
     *
     * @param type 曝光的type
     */
    private void showSmallProgramPv(int type) {
        PVFindCarHomeUtils.pvMiniProgramShow(type);
    }

    /**
     * 最低节点已加载完成后情况下变更UI
     */
    private void renderHeadIconUI() {
        // vBrandLogo is null when no header was added (fromtype other than 0), and vBrandName is
        // set together with it, so one check covers both.
        if (vBrandLogo != null) {
            vBrandLogo.setPictureUrl(mBrandSeriesEntity.getBrandicon());
            vBrandName.setText(mBrandSeriesEntity.getBrandname());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconheaderlayout:
                // The whole query is encoded as one value so it can sit inside the outer url
                // parameter; for example "title=X&brandid=33" becomes "title%3DX%26brandid%3D33".
                // If encoding throws, the unencoded string is used.
                String endurl = "title=" + brandName + "&brandid=" + brandid;
                try {
                    endurl = URLEncoder.encode(endurl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = "autohome://rninsidebrowser?url=rn://Car_SeriesSummary/BrandIntroduce?" + endurl;
                SchemaInvokeUtil.invokeNativeScheme(this.getContext(), url);
                break;
            // The title row and the big image both open the super card link.
            case R.id.super_car_title_ll:
            case R.id.big_image:
                onClickSuperCar();
                break;
        }
    }


    /**
     * Begins a page view keyed by brand id, with the sale type as brand type, the user id and
     * fromtype as source id; it is closed by endPagePV under the same event name.
     */
    private void beginPagePv(String brandId, String brandType) {
        CarUmsParam param = new CarUmsParam();
        param.put("objectid", brandId, 1);
        param.put("t_brandType", brandType, 2);
        param.put("userid", String.valueOf(UmsAnalytics.getUserId()), 3);
        param.put("sourceid", mFromType + "", 4);
        UmsAnalytics.pvBegin("car_brand_list_click_display_series_list", param);
    }

    private void endPagePV() {
        UmsAnalytics.pvEnd("car_brand_list_click_display_series_list");
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
        // Any open timing is ended before a new one begins, and nothing is timed until brandid is
        // known.
        if (!TextUtils.isEmpty(brandid) && menuVisible) {
            endPagePV();
            beginPagePv(brandid, mSaleType + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (vrViewWrapper != null) {
            vrViewWrapper.onResume();
        }
        if (advertSeriesListHolder != null) {
            advertSeriesListHolder.onResume();
        }
        // Resume and pause time the page only when it is the visible one.
        if(menuVisible) {
            beginPagePv(brandid, mSaleType + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vrViewWrapper != null) {
            vrViewWrapper.onPause();
        }
        if (advertSeriesListHolder != null) {
            advertSeriesListHolder.onPause();
        }
        if (menuVisible) {
            endPagePV();
        }
    }

    @Override
    public void onDestroy() {
        if (vrViewWrapper != null) {
            vrViewWrapper.destroy();
            vrViewWrapper = null;
        }
        if (seriesMap != null) {
            seriesMap.clear();
            seriesMap = null;
        }
        // The model is destroyed and its SDK advert cancelled, then nulled, so later loadADData
        // calls skip the load.
        if (mAdvertModel != null) {
            mAdvertModel.onDestroy();
            mAdvertModel.cancelSDKAdvert();
            mAdvertModel = null;
        }
        if (advertSeriesListHolder != null) {
            advertSeriesListHolder.onDestroy();
        }
        super.onDestroy();
    }

    private void initSuperCar() {
        // An advert callback can arrive after the fragment has left or while the activity is
        // finishing, and then no card is built.
        if (getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // showSuperCarView reads mSeriesDynamicEntity without a null check, so it must be set
        // first; loadADData is reached with it set from both onCreateView and showDynamicUI.
        if (showSuperCarView()) {
            // Inflated against vSuperCar_ll for its layout params but not attached; it is added at
            // index 0 at the end, so it sits above that container's other children.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.supercar_layout, vSuperCar_ll, false);
            SeriesDynamicEntity.BrandSupercard brandsupercard = mSeriesDynamicEntity.getBrandsupercard();
            PVCommonUtil.recordShowPVSuperCar(brandsupercard.seriesid);
            AHPictureView icon = (AHPictureView) view.findViewById(R.id.super_car_icon);
            icon.setPictureUrl(brandsupercard.fctlogo);
            TextView title = (TextView) view.findViewById(R.id.super_car_title);
            title.setText(brandsupercard.cardtitle);
            LinearLayout super_car_ll = (LinearLayout) view.findViewById(R.id.super_car_title_ll);
            super_car_ll.setOnClickListener(this);
            TextView vr_icon = (TextView) view.findViewById(R.id.vr_top_text);
            ViewGroup panel = (ViewGroup) view.findViewById(R.id.vr_rl);
            // Showtype 2 builds a VR panel and showtype 1 a big image; other non-zero types pass
            // showSuperCarView and get only the title row and label.
            if (brandsupercard.showtype == 2) {
                LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) panel.getLayoutParams();
                // The negative 10 dp bottom margin makes the panel overlap what follows it by that
                // amount.
                params.bottomMargin = -ScreenUtils.dpToPxInt(getContext(), 10);
                panel.setBackgroundResource(R.drawable.bg_vr_series_list);
                vrViewWrapper = new VrViewWrapper(getContext(), panel, 2);
                vrViewWrapper.setShowInner(false);
                vrViewWrapper.setmVRCallBack(this);
                vrViewWrapper.setvInterceptView(lvSeries.getPinnedHeaderListView());
                VrData vrData = new VrData();
                vrData.setLinkurl(brandsupercard.linkurl);
                vrData.setVrinfo_backgroudImg(brandsupercard.backgroundimg);
                // The single vrmaterial becomes a one-element colour list for the VR data.
                List<VrOuterData> list = new ArrayList<>();
                list.add(brandsupercard.vrmaterial);
                vrData.setColor_list(list);
                vrViewWrapper.initViewData(vrData);
                vrViewWrapper.startShowVr();
            } else if (brandsupercard.showtype == 1) {
                panel.setPadding(ScreenUtils.dpToPxInt(getContext(), 20), ScreenUtils.dpToPxInt(getContext(), 20), ScreenUtils.dpToPxInt(getContext(), 20), 0);
                AHPictureView big_image = (AHPictureView) view.findViewById(R.id.big_image);
                // The image spans the screen minus 20 dp padding on each side; for example, a 1080
                // px screen with 20 dp equal to 60 px gives 960 px.
                big_image.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPxInt(getContext(), 20) * 2;
                //按图片宽高比计算高度
                big_image.getLayoutParams().height = (int) (big_image.getLayoutParams().width * 0.5761194f);
                AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.FIT_CENTER);
                int round = ScreenUtils.dpToPxInt(getContext(), 4);
                options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
                options.setPlaceholderImage(R.drawable.logo_640_480, ImageView.ScaleType.CENTER_CROP);
                big_image.setOnClickListener(this);
                big_image.setDisplayOptions(options);
                big_image.setPictureUrl(brandsupercard.supercarimg);
            }
            vr_icon.setText(brandsupercard.imglabel);
            // An empty or null label hides the text view.
            vr_icon.setVisibility(TextUtils.isEmpty(brandsupercard.imglabel) ? View.GONE : View.VISIBLE);
            vSuperCar_ll.addView(view, 0);
        }
    }


    private boolean showSuperCarView() {
        // A null card or showtype 0 hides the card; showtype 1 also needs a non-empty supercarimg
        // and showtype 2 a non-null vrmaterial, so showtype 2 without vrmaterial returns false
        // while showtype 3 returns true.
        if (mSeriesDynamicEntity.getBrandsupercard() == null || mSeriesDynamicEntity.getBrandsupercard().showtype == 0) {
            return false;
        }
        SeriesDynamicEntity.BrandSupercard brandsupercard = mSeriesDynamicEntity.getBrandsupercard();
        return (brandsupercard.showtype != 1 || !TextUtils.isEmpty(brandsupercard.supercarimg)) && (brandsupercard.showtype != 2 || brandsupercard.vrmaterial != null);
    }


    /**
     * Created only in onCreateView for in-sale lists with fromtype 0, and nulled in onDestroy.
     */
    private AdvertSeriesListModel mAdvertModel;
    private AdvertSeriesListRecommCarOuterHolder mADRecommCarOuterHolder;
    /**
     * Each callback checks isAdded and its advert view, because a response can come after the
     * fragment has left or when the header has no advert slots.
     */
    private AdvertSeriesListModel.AdvertView<AdvertItemBean> mAdvertViewListenner = new AdvertSeriesListModel.AdvertView<AdvertItemBean>() {

        @Override
        public void fillAdvertUI(AdvertItemBean advertDetailBean) {
            if (!isAdded() || advertDetailBean == null || vAdvertView == null)
                return;
            // A new holder is made for each fill and kept so onResume, onPause and onDestroy can
            // forward to it.
            advertSeriesListHolder = new AdvertSeriesListHolder(getActivity(), advertDetailBean);
            vAdvertView.setViewHolder(advertSeriesListHolder);
            vAdvertView.bindData(advertDetailBean);
            // Without addata the card is built later in setDividerShow, not here.
            if (advertDetailBean.addata == null) {
                showSuperCar = true;
            }
        }

        @Override
        public void fillRecommSeriesUI(AdvertItemBean advertDetailBean, int position) {
            if (!isAdded() || advertDetailBean == null || vAdvertViewSeries == null)
                return;
            // The outer holder is created once and reused for every position bound afterwards.
            if (mADRecommCarOuterHolder == null) {
                mADRecommCarOuterHolder = new AdvertSeriesListRecommCarOuterHolder(getActivity());
                vAdvertViewSeries.setViewHolder(mADRecommCarOuterHolder);
            }
            vAdvertViewSeries.bindData(advertDetailBean, position);
        }

        @Override
        public void setDividerShow(boolean dividerShow) {
            if (mADRecommCarOuterHolder != null) {
                mADRecommCarOuterHolder.setDividerLineShow(dividerShow);
            }
            // The card is built only when the divider is hidden and the brand advert had no
            // addata, so it depends on fillAdvertUI having run first.
            if (!dividerShow && showSuperCar) {
                initSuperCar();
            }
        }

        @Override
        public void onFailure(AHError error, Object tag) {
            // On failure the card is built whatever showSuperCar holds.
            initSuperCar();
        }
    };

    @Override
    public void showSuccessUI(BrandSeriesEntity brandSeriesEntity) {
        // A null entity is stored but changes no view.
        this.mBrandSeriesEntity = brandSeriesEntity;
        if (brandSeriesEntity != null) {
            // The argument is read again because this callback can run before onCreate has set
            // mSaleType, and the type decides which map is shown.
            if (getArguments() != null) {
                mSaleType = getArguments().getInt("saleType", TYPE_INSALE);
            }
            if (mSaleType == TYPE_INSALE) {
                seriesMap = mBrandSeriesEntity.getFctSeriesMap();
            } else {
                seriesMap = mBrandSeriesEntity.getOtherSeriesMap();
            }
            // Before the views exist this does nothing, and onViewCreated renders the stored
            // entity later.
            renderReceiveDataUI();
        }
    }

    @Override
    public void showDynamicUI(SeriesDynamicEntity seriesDynamicEntity) {
        mSeriesDynamicEntity = seriesDynamicEntity;
        // If this runs before onCreateView the model is still null, and onCreateView starts the
        // load instead because the dynamic entity is now set.
        loadADData(brandid, brandName);
        if (mFindCarSeriesAdapter != null && mFindCarSeriesAdapter instanceof FindCarSeriesAdapter) {
            ((FindCarSeriesAdapter) mFindCarSeriesAdapter).setSeriesDynamicInfo(mSeriesDynamicEntity);
        }
        if (mFromType == 0 && mSeriesDynamicEntity != null) {
            Map<Integer, SmallProgram> smallProgramMap = mSeriesDynamicEntity.getSmallProgramMap();
            // The mini program page view, type 1, is recorded on each call whose map has entries.
            if (smallProgramMap != null && smallProgramMap.size() > 0 && mFromType == 0) {
                showSmallProgramPv(1);
            }
        }
    }

    @Override
    public void showFailUI() {
        // The flag stays set even when the views exist, so a recreated view shows the failure
        // again unless data has arrived.
        mLoadFailed = true;
        if (vErrorLayoutLoading != null) {
            vErrorLayoutLoading.setErrorType(1);
            vErrorLayoutLoading.setLoadReultAssistContent("");
        }
    }

    @Override
    public void onClickInner(String jump_url) {

    }

    @Override
    public void onClickColor(String color) {

    }

    @Override
    public void onClickBitmap(VrData vrData) {
        // Clicking the VR image acts like clicking the title row.
        onClickSuperCar();
    }

    @Override
    public void onBitmapFinish() {

    }

    /**
     * Records the click page view and then opens linkurl; with no dynamic entity or no card,
     * nothing happens.
     */
    private void onClickSuperCar() {
        if (mSeriesDynamicEntity != null) {
            SeriesDynamicEntity.BrandSupercard brandsupercard = mSeriesDynamicEntity.getBrandsupercard();
            if (brandsupercard != null) {
                PVCommonUtil.recordClickPVSuperCar(brandsupercard.seriesid);
                SchemaInvokeUtil.invokeNativeScheme(getContext(), brandsupercard.linkurl);
            }
        }
    }
}
