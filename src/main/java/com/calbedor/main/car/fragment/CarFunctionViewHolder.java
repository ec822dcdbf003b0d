/*
 * Turns a list of tab entries into clickable entries and sends each click to the matching screen,
 * web page, plugin or deep link for a car series or a single spec. Two entry points feed it:
 * initFunctionNavView builds a row of text buttons with a leading picture tab, and
 * initFunctionView fills the ScollGridView. Both send clicks through specActionByType and then
 * addUMengCount. mFromSeries picks the series or spec variant of most actions and stats.
 * IOnGetParamsListener supplies every id, name and URL at click time.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarSeriesSpecPicActivity;
import com.calbedor.main.car.activitys.CarTransitActivity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.SysUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.gridview.ScollGridView;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.pluginload.PluginLoadManager;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.HttpHttpsManager;

import java.util.ArrayList;
import java.util.List;

public class CarFunctionViewHolder {

    /**
     * Tab-type codes matched against getTabtype(). They are final fields with constant
     * initialisers, so they can serve as switch case labels. PICTURE (-1) is never read from the
     * list; initFunctionNavView builds that tab itself.
     */
    private final int PICTURE = -1;
    private final int KOUBEI = 0;// 口碑

    private final int JINGXIAOSHANG = 1;// 经销商
    private final int JIANGJIA = 2;// 降价
    private final int LUNTAN = 3;// 论坛
    private final int ERSHOUCHE = 4;// 二手车
    private final int ZIXUN = 5;// 资讯
    private final int SHIPIN = 6;// 视频
    private final int XIANGJIE = 7;// 详解
    private final int CHEZHUJIAGE = 8;//车主价格
    private final int TEJIASHOUMAI = 9;// 特价首卖
    private final int PEIZHI = 10;// 车系配置
    private final int QUALITYESTIMATE = 11;// 品质评估
    private final int AR = 12;// AR
    private final int WENDA = 13;// 问答
    private final int REPAIR = 14;// 维修保养

    /**
     * The grid this holder fills and listens to. getFunctionView returns it as a LinearLayout, so
     * ScollGridView must extend LinearLayout.
     */
    private ScollGridView mRootView;
    private Context mContext;
    /**
     * Shared handler for the nav buttons. Every tag it sees must be a SpecTabinfoEntity, or the
     * cast throws ClassCastException. Views with no tag are ignored. The action runs before the
     * stats call.
     */
    private IOnClickListener mIOnClickListener = new IOnClickListener() {
        @Override
        public void onClick(View view, boolean fromNav) {
            if (view.getTag() != null) {
                SpecTabinfoEntity specTabinfoEntity = (SpecTabinfoEntity) view.getTag();
                if (specTabinfoEntity != null) {
                    specActionByType(specTabinfoEntity);
                    addUMengCount(specTabinfoEntity.getTabtype(), fromNav);
                }
            }
        }
    };

    /**
     * True on a series page, false on a spec page. It picks the action variant in specActionByType
     * and the event key in addUMengCount.
     */
    private boolean mFromSeries;
    /**
     * Read only when a click happens, so each action uses whatever ids and names the listener
     * returns at that moment.
     */
    private IOnGetParamsListener mIOnGetParamsListener;

    public IOnClickListener getTabOnClickListener() {
        return mIOnClickListener;
    }

    public LinearLayout getFunctionView() {
        return mRootView;
    }

    public interface IOnClickListener {
        void onClick(View view, boolean fromNav);
    }

    /**
     * mainView must contain R.id.function_content_scollgridview, and that view must be a
     * ScollGridView, or the cast fails.
     */
    public CarFunctionViewHolder(Context context, View mainView, boolean fromSeries, IOnGetParamsListener listener) {
        mContext = context;
        mRootView = (ScollGridView) mainView.findViewById(R.id.function_content_scollgridview);
        mFromSeries = fromSeries;

        mIOnGetParamsListener = listener;
    }

    /**
     * Clears layoutContent, then adds one TextView per tab with a 15 dp margin on each side. A
     * "图片" tab of type PICTURE is inserted at index 0 of the caller's own list. Calling this twice
     * with the same list therefore adds a second picture tab. With two server tabs the row shows
     * three buttons: picture, then the two tabs.
     */
    public void initFunctionNavView(LinearLayout layoutContent, List<SpecTabinfoEntity> mLists) {
        if (layoutContent != null) {
            layoutContent.removeAllViews();
        }

        SpecTabinfoEntity picTab = new SpecTabinfoEntity();
        picTab.setTabtitle("图片");
        picTab.setTabtype(PICTURE);
        mLists.add(0, picTab);

        for (SpecTabinfoEntity item : mLists) {
            TextView btn = new TextView(mContext);
            btn.setText(item.getTabtitle());
            btn.setTextColor(mContext.getResources().getColor(R.color.color04));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.textsize04));
            btn.setGravity(Gravity.CENTER_VERTICAL);

            // The 15 dp margin on both sides is converted to pixels for the screen density.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = ScreenUtils.dpToPxInt(mContext, 15);
            param.leftMargin = margin;
            param.rightMargin = margin;

            // Each button forwards to the shared handler with fromNav set to true, so the stats
            // use the "导航" labels.
            btn.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mIOnClickListener.onClick(v, true);
                }
            });
            // The tag is the only link from the button back to its tab. The shared handler reads
            // it to learn the tab type and URL.
            btn.setTag(item);
            btn.setLayoutParams(param);
            layoutContent.addView(btn);
        }
    }

    /**
     * Passes the list to the grid and handles item clicks with fromNav set to false. An item is
     * acted on only if its position passes the bounds check and getItem returns non-null.
     */
    public void initFunctionView(List<SpecTabinfoEntity> lists) {
        mRootView.setFuncDataList(lists);
        mRootView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= mRootView.getItemSize() && position >= 0 && mRootView.getItem(position) != null) {
                    SpecTabinfoEntity specTabinfoEntity = (SpecTabinfoEntity) mRootView.getItem(position);
                    specActionByType(specTabinfoEntity);
                    addUMengCount(specTabinfoEntity.getTabtype(), false);
                }
            }
        });
    }

    /**
     * Dispatches on the tab type. Types with no case, for example 99, fall to default and do
     * nothing. JINGXIAOSHANG, LUNTAN, ZIXUN, XIANGJIE, CHEZHUJIAGE, TEJIASHOUMAI, AR and WENDA
     * ignore mFromSeries. QUALITYESTIMATE and REPAIR also read the tab's own URL.
     */
    public void specActionByType(SpecTabinfoEntity specTabinfoEntity) {
        int mType = specTabinfoEntity.getTabtype();
        switch (mType) {
            case KOUBEI:
                // The only difference between the two calls is the second argument: 1 on a series
                // page, 2 on a spec page. The same series, spec and brand values are passed either
                // way.
                if (mFromSeries) {
                    SchemaInvokeUtil.invokeKoubeiList(mContext, 1, mIOnGetParamsListener.getSeriesId(), mIOnGetParamsListener.getSeriesName(), mIOnGetParamsListener.getSpecId(), mIOnGetParamsListener.getSpecName(), mIOnGetParamsListener.getBrandId(), mIOnGetParamsListener.getBrandName());
                } else {
                    SchemaInvokeUtil.invokeKoubeiList(mContext, 2, mIOnGetParamsListener.getSeriesId(), mIOnGetParamsListener.getSeriesName(), mIOnGetParamsListener.getSpecId(), mIOnGetParamsListener.getSpecName(), mIOnGetParamsListener.getBrandId(), mIOnGetParamsListener.getBrandName());
                }
                break;
            case JINGXIAOSHANG:
                SchemaInvokeUtil.invokeSeriesDealer(mContext, mIOnGetParamsListener.getSeriesId());
                break;
            case LUNTAN:
                // The forum list always uses type "c". The club id becomes a string by
                // concatenation, so a club id of 42 is passed as "42".
                String bbstype = "c";
                String bbsid = mIOnGetParamsListener.getClubId() + "";
                String bbsname = mIOnGetParamsListener.getBbsName();
                SchemaInvokeUtil.invokeTopicList(mContext, bbsid, bbsname, bbstype, String.valueOf(mIOnGetParamsListener.getSeriesId()));
                break;
            case ZIXUN:
                invokeArticle();
                break;
            case XIANGJIE:
                invokeXiangJie();
                break;
            case CHEZHUJIAGE:
                invokeOwnerPrice();
                break;
            case PEIZHI:
                if (mFromSeries) {
                    invokeConfigSeries();
                } else {
                    invokeConfig();
                }
                break;
            case SHIPIN:
                // The video-click PV is recorded only on spec pages, and before the video page
                // opens. On series pages only addUMengCount records anything.
                if (!mFromSeries) {
                    PVSeriesOverViewUtils.recordVideoClickPV(mIOnGetParamsListener.getSeriesId(), UmsAnalytics.getUserId(), 1);
                }
                invokeVideo();
                break;
            case ERSHOUCHE:
                if (mFromSeries) {
                    invokeUsedCarSeries();
                } else
                    invokeUsedCar();
                break;
            case JIANGJIA:
                if (mFromSeries) {
                    invokeSalePriceSeries();
                } else
                    invokeSalePrice();
                break;
            case PICTURE:
                if (mFromSeries) {
                    invokeSeriesPicture();
                } else
                    invokeSpecPicture();
                break;
            case QUALITYESTIMATE:
                invokeQualite(specTabinfoEntity);
                break;
            case TEJIASHOUMAI:
                invokeTejieSale();
                break;
            case AR:
                invokeAR();
                break;
            case WENDA:
                invokeWenda();
                break;
            case REPAIR:
                invokeRepair(specTabinfoEntity.getTaburl());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same "c" type, club id string and forum name as the LUNTAN case.
     * invokeQuestionList takes the type first, while invokeTopicList takes the id first.
     */
    private void invokeWenda() {
        String bbstype = "c";
        String bbsid = mIOnGetParamsListener.getClubId() + "";
        String bbsname = mIOnGetParamsListener.getBbsName();
        SchemaInvokeUtil.invokeQuestionList(mContext, bbstype, bbsid, bbsname, String.valueOf(mIOnGetParamsListener.getSeriesId()));
    }

    /**
     * Logs a UMeng event chosen by tab type, click source and page kind, then always records one
     * PV. For example, KOUBEI clicked from the nav on a series page logs "v400_car_series" with
     * the "导航-口碑" label, then calls recordSeriesFuncationClickPV with the series id and 0.
     */
    private void addUMengCount(int mType, boolean fromNav) {
        switch (mType) {
            case KOUBEI:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-口碑");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-导航-口碑");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-口碑");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-口碑");
                    }
                }
                break;
            // JINGXIAOSHANG, LUNTAN, ZIXUN, XIANGJIE and SHIPIN log an event only on series pages.
            // On a spec page they reach only the PV record below.
            case JINGXIAOSHANG:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-经销商");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-经销商");
                    }
                }
                break;
            case LUNTAN:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-论坛");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-论坛");
                    }
                }
                break;
            case ZIXUN:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-资讯");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-资讯");
                    }
                }
                break;
            case XIANGJIE:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-详解");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-详解");
                    }
                }
                break;
            case JIANGJIA:

                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-降价");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-导航-降价");
                    }
                } else {
                    if (mFromSeries) {
                        // The series-page grid label here reads "综述-降价", unlike the plain labels
                        // used by most other grid cases.
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-降价");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-降价");
                    }
                }
                break;
            case ERSHOUCHE:

                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-二手车");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-导航-二手车");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-二手车");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-二手车");
                    }
                }
                break;
            case SHIPIN:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-视频");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-视频");
                    }
                }
                break;
            // The reverse of most cases: configuration clicks log only on spec pages.
            case PEIZHI:
                if (fromNav) {
                    if (!mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-导航-配置");
                    }
                } else {
                    if (!mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-参数配置");
                    }
                }
                break;
            // Owner-price clicks use their own event key, and each of the four source combinations
            // gets its own label.
            case CHEZHUJIAGE:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v481_car_owner_price_source", "车主价格-来源-车系页导航");
                    } else {
                        UMengHelper.addUMengCount("v481_car_owner_price_source", "车主价格-来源-车型页导航");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v481_car_owner_price_source", "车主价格-来源-车系综述");
                    } else {
                        UMengHelper.addUMengCount("v481_car_owner_price_source", "车主价格-来源-车型报价");
                    }
                }
                break;
            case PICTURE:
                if (fromNav) {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-图片");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-导航-图片");
                    }
                } else {
                    if (mFromSeries) {
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片");
                    } else {
                        UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片");
                    }
                }
                break;
            // These types log no UMeng event, but they still fall through to the PV record.
            case AR:
            case QUALITYESTIMATE:
            case WENDA:
            case REPAIR:
            default:
                break;
        }
        // Runs for every type, including unknown ones. The series id goes to the series PV and the
        // spec id to the spec PV, with the raw tab type as the function code.
        if (mFromSeries) {
            PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mIOnGetParamsListener.getSeriesId(), mType);
        } else {
            PVSpecDealerUtils.recordSpecFuncationClickPV(mIOnGetParamsListener.getSpecId(), mType);
        }
    }

    /**
     * Opens the picture activity in mode 2, passing the spec id and the series entity under the
     * spec-data key.
     */
    public void invokeSpecPicture() {
        Intent intent = new Intent(mContext, CarSeriesSpecPicActivity.class);
        intent.putExtra("M_FROM_KEY", 2);
        intent.putExtra("specid", mIOnGetParamsListener.getSpecId());
        intent.putExtra("M_FROM_SPEC_DATA", mIOnGetParamsListener.getSeriesEntity());
        intent.putExtra("M_FROM_TITLE_KEY", "图片");
        mContext.startActivity(intent);
    }

    /**
     * Mode 1 passes only the series entity, under the overview-data key. The picture activity has
     * to tell the two modes apart by M_FROM_KEY.
     */
    public void invokeSeriesPicture() {
        Intent mIntent = new Intent(mContext, CarSeriesSpecPicActivity.class);
        mIntent.putExtra("M_FROM_KEY", 1);
        mIntent.putExtra("M_FROM_OVERVIEW_DATA", mIOnGetParamsListener.getSeriesEntity());
        mIntent.putExtra("M_FROM_TITLE_KEY", "图片");
        mContext.startActivity(mIntent);
    }

    // 车主价格
    public void invokeOwnerPrice() {
        // Passes brand, series and spec together, whichever kind of page made the call.
        SchemaInvokeUtil.invokeCheZhuPrice(mContext, mIOnGetParamsListener.getBrandId(), mIOnGetParamsListener.getSeriesId(), mIOnGetParamsListener.getSeriesName(), mIOnGetParamsListener.getSpecId(), mIOnGetParamsListener.getSpecName());
    }

    /**
     * Opens the used-car page for one spec and the current city. The HTTPS form adds "&safe=1".
     * For example, spec 5 in city 110 ends in "?specid=5&cityid=110&safe=1".
     */
    private void invokeUsedCar() {
        String url = "";
        if (HttpHttpsManager.getInstance().isH5UseHttps()) {
            url = "https://m.che168.com/Goto302.ashx?specid=" + mIOnGetParamsListener.getSpecId() + "&cityid=" + DataCache.getMycityid() + "&safe=1";
        } else {
            url = "http://m.che168.com/Goto302.ashx?specid=" + mIOnGetParamsListener.getSpecId() + "&cityid=" + DataCache.getMycityid();
        }
        CommBrowserActivity.invoke(mContext, url);
    }

    /**
     * Same as invokeUsedCar but keyed by series id. The HTTPS form again adds "&safe=1".
     */
    private void invokeUsedCarSeries() {
        String url = "";

        if (HttpHttpsManager.getInstance().isH5UseHttps()) {
            url = "https://m.che168.com/Goto302.ashx?seriesid=" + mIOnGetParamsListener.getSeriesId() + "&cityid=" + DataCache.getMycityid() + "&safe=1";
        } else {
            url = "http://m.che168.com/Goto302.ashx?seriesid=" + mIOnGetParamsListener.getSeriesId() + "&cityid=" + DataCache.getMycityid();
        }

        CommBrowserActivity.invoke(mContext, url);
    }

    /**
     * The spec video page gets both series and spec ids and names. The series page gets only the
     * series values.
     */
    private void invokeVideo() {
        if (mFromSeries) {
            SchemaInvokeUtil.invokeSeriesVideoPage(mContext, String.valueOf(mIOnGetParamsListener.getSeriesId()),mIOnGetParamsListener.getSeriesName());
        } else {
            SchemaInvokeUtil.invokeSpecVideoPage(mContext, String.valueOf(mIOnGetParamsListener.getSeriesId()),mIOnGetParamsListener.getSeriesName(), String.valueOf(mIOnGetParamsListener.getSpecId()), mIOnGetParamsListener.getSpecName());
        }
    }

    /**
     * 车型配置
     */
    private void invokeConfig() {

        // Sends the transit activity mode 9 with the spec and series ids and names, the
        // show-config flag from the listener, and the spec-config source key 1.
        Intent intent = new Intent(mContext, CarTransitActivity.class);
        intent.putExtra("TRANSIT_FROM", 9);
        intent.putExtra("specid", mIOnGetParamsListener.getSpecId());
        intent.putExtra("seriesid", mIOnGetParamsListener.getSeriesId());
        intent.putExtra("specname", mIOnGetParamsListener.getSpecName());
        intent.putExtra("seriesname", mIOnGetParamsListener.getSeriesName());
        intent.putExtra("M_SPEC_CONFIG_ISSHOW_KEY", mIOnGetParamsListener.getShowSpecConfig());
        intent.putExtra("M_FROM_SPEC_CONFIG_KEY", 1);
        mContext.startActivity(intent);
    }

    /**
     * 车系配置
     */
    private void invokeConfigSeries() {
        // Splits the comma-separated spec ids into entities that share the current series id. For
        // example, "101,102" gives two entities with ids 101 and 102. Each part must parse as an
        // integer, or a NumberFormatException propagates. Null or empty ids still open the config
        // page, with an empty list.
        ArrayList<SpecEntity> specList = new ArrayList<>();
        String ids = mIOnGetParamsListener.getSpecIds();
        if (!TextUtils.isEmpty(ids)) {
            String[] specids = ids.split(",");
            for (String id : specids) {
                SpecEntity entity = new SpecEntity();
                entity.setId(Integer.valueOf(id));
                entity.setSeriesId(mIOnGetParamsListener.getSeriesId());
                specList.add(entity);
            }
        }
        SchemaInvokeUtil.gotoSeriesParamConfig(mContext, specList);
    }

    /**
     * Spec-page price drop, mode "2". Nothing opens if the listener has no series entity. The
     * series id comes from that entity, the series name is passed empty, and the city comes from
     * DataCache.
     */
    private void invokeSalePrice() {
        SeriesEntity seriesEntity = mIOnGetParamsListener.getSeriesEntity();
        if (seriesEntity != null) {
            SchemaInvokeUtil.invokeSaleRankPage(mContext, "2", seriesEntity.getSeriesId() + "", mIOnGetParamsListener.getSpecId() + "", mIOnGetParamsListener.getSpecName(), mIOnGetParamsListener.getBrandId() + "", "",
                    DataCache.getMycityid() + "", DataCache.getMycityname());
        }

    }

    /**
     * Series-page price drop, mode "1". Unlike the spec variant, it passes the series name and the
     * listener's city instead of DataCache's.
     */
    private void invokeSalePriceSeries() {

        SchemaInvokeUtil.invokeSaleRankPage(mContext, "1", mIOnGetParamsListener.getSeriesId() + "", "" + mIOnGetParamsListener.getSpecId(), mIOnGetParamsListener.getSpecName(), mIOnGetParamsListener.getBrandId() + "",
                mIOnGetParamsListener.getSeriesName(), mIOnGetParamsListener.getCityID() + "", mIOnGetParamsListener.getCityName());
    }

    /**
     * Records the PV and marks the estimate as browsed before opening the tab's own URL.
     */
    private void invokeQualite(SpecTabinfoEntity specTabinfoEntity) {
        PVSeriesOverViewUtils.recordQualityEstimateClickPV(mIOnGetParamsListener.getSeriesId(), UmsAnalytics.getUserId());
        SysUtil.setBrowsedQualityEstimate();
        SchemaInvokeUtil.invokeQualiteEstimate(mContext, specTabinfoEntity.getTaburl());
    }

    /**
     * Opens the article page with only the series id and name, on both page kinds.
     */
    private void invokeArticle() {
        SchemaInvokeUtil.invokeArticlePage(mContext, String.valueOf(mIOnGetParamsListener.getSeriesId()), mIOnGetParamsListener.getSeriesName());

    }

    /**
     * Sends the transit activity mode 7 with the series entity.
     */
    private void invokeXiangJie() {
        Intent intent = new Intent(mContext, CarTransitActivity.class);
        intent.putExtra("TRANSIT_FROM", 7);
        intent.putExtra("M_FROM_OVERVER_DATA_KEY", mIOnGetParamsListener.getSeriesEntity());
        mContext.startActivity(intent);
    }

    /**
     * Appends the listener's pvarea id and then a fixed "#pvareaid=2018133" fragment to the mall
     * URL. For example, a pvarea id of 7 adds "7#pvareaid=2018133". The PV is recorded after the
     * browser is launched.
     */
    private void invokeTejieSale() {
        String carMallUrl = mIOnGetParamsListener.getCarMallUrl();
        carMallUrl += mIOnGetParamsListener.getPvareaId()+"#pvareaid=2018133";
        SchemaInvokeUtil.invokeInsideBrowser(mContext, carMallUrl, false);
        PVSeriesOverViewUtils.recordCarmallExclusivesalesClickPV(mIOnGetParamsListener.getSeriesId());
    }

    /**
     * Opens the AR plugin by its package name with a deep link that carries the series id, then
     * records the PV with the current user id.
     */
    private void invokeAR() {
        PluginLoadManager.getInstance().openPlugin(
                mContext,
                "com.calbedor.plugin.artool",
                "autohome://ar/main?from=mainApp_series&seriesid="+mIOnGetParamsListener.getSeriesId());
        PVSeriesOverViewUtils.recordARSeeCarClickPV(mIOnGetParamsListener.getSeriesId(), UmsAnalytics.getUserId());
    }

    /**
     * Opens the URL from the clicked tab in the inside browser, passing false as the flag.
     */
    private void invokeRepair(String url) {
        SchemaInvokeUtil.invokeInsideBrowser(mContext, url, false);
    }

    /**
     * Returns the same view as getFunctionView, typed as ScollGridView.
     */
    public ScollGridView getScollGridView() {
        return mRootView;
    }

}
