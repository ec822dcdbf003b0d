/*
 * Builds the brand-zone advert header view from an AdvertItemBean, picking one of three layouts by
 * its viewstyle value. onCreate hands off to one builder per style; each builder inflates a
 * layout, fills in the title, brand image and ad content, and wires click listeners. Each click
 * opens the ad's land target through AdvertAHSchemaParser and sends its report links. The extended
 * style's pager and the banner style's focus banner are kept in fields so that onVisibilityChanged
 * can start or stop their auto-scroll. Click handling and getMargin cast the Context to Activity,
 * so the view must be created with an Activity context.
 */
package com.calbedor.main.car.advert.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.view.common.viewpager.BaseBanner;
import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertBrandZone {

    /**
     * Each of these three values is matched against AdvertItemBean.viewstyle in onCreate to choose
     * a builder.
     */
    public final static int PAGE_STYLE_RAW = 12; // 老版车系页运营位
    public final static int PAGE_STYLE_EXT = 24; // 车系页新运营位
    public final static int PAGE_STYLE_BANNER = 45; //车系页新运营位 新增UI Banner


    /**
     * Holds the root view from the most recent onCreate call, which is also what onCreate returns.
     */
    private ViewGroup contentView;
    /**
     * Set only by the extended-style builder and read by onVisibilityChanged; the raw and banner
     * branches set it to null.
     */
    private AdvertBrandZoneViewPager mNewViewPager;
    /**
     * Set only by the banner-style builder; the raw and extended branches set it to null, so
     * onVisibilityChanged leaves it alone for those styles.
     */
    private CommonFocusBanner commonFocusBanner;


    /**
     * 创建头部广告View
     */
    public View onCreate(final Context context, final AdvertItemBean data) {
        // The raw style's pager is never stored in a field, so both scroll holders are cleared
        // here and onVisibilityChanged does nothing for this style.
        if (data.viewstyle == PAGE_STYLE_RAW) { // 老版本
            mNewViewPager = null;
            commonFocusBanner = null;
            contentView = createViewByRawStyle(context, data);
        } else if (data.viewstyle == PAGE_STYLE_EXT) { // 新版本的（样式不一样、广告不一样）
            commonFocusBanner = null;
            contentView = createViewByDynamicStyle(context, data);
        } else if (data.viewstyle==PAGE_STYLE_BANNER){
            mNewViewPager = null;
            contentView = createViewByBannerStyle(context, data);
        }
        return contentView;
    }

    /**
     * 创建BannerUI
     * @param context
     * @param data
     * @return
     */
    private ViewGroup createViewByBannerStyle(final Context context, final AdvertItemBean data) {
        // Inflating with a null parent means the caller attaches the returned view and supplies
        // its layout params.
        final ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.brand_zone_ad_banner, null);
        LinearLayout head = (LinearLayout) rootView.findViewById(R.id.ad_head_layout_banner);
        // The jump URL is captured once when the view is built, so later changes to the bean do
        // not affect the header click.
        final String headerJumpUrl = data.addata.title.land;
        head.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty land target makes the header click do nothing, and no report is sent
                // either.
                if (!TextUtils.isEmpty(headerJumpUrl)) {
                    AdvertAHSchemaParser.clickAction((Activity) v.getContext(), headerJumpUrl);
                    sendReportLinks(data.addata.title.links);
                }
            }

        });
        AHPictureView vBrandImg = (AHPictureView) rootView.findViewById(R.id.ad_brand_img_banner);
        vBrandImg.setPictureUrl(data.addata.img.src);
        TextView title = (TextView) rootView.findViewById(R.id.ad_brand_title_banner);
        title.setText(data.addata.info.brandname);
        // Only slides with a non-empty image src reach the banner, so it never shows a slot
        // without a picture.
        List<AdvertCommonPartBean> partBeans = getADPartListOutWithNull(data.addata.imgs);
        commonFocusBanner = (CommonFocusBanner) rootView.findViewById(R.id.banner);
        // The banner is given its slides and starts auto-scrolling before the empty check below,
        // which then only hides it.
        commonFocusBanner.setInspectNeedForbidScroll(true);
        commonFocusBanner.setShowFlag(data.iconflag!=0);
        commonFocusBanner.setSource(partBeans);
        commonFocusBanner.startScroll();
        commonFocusBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Unlike the header listeners, this one opens the slide's land value and reports
                // its links with no empty-URL check.
                if (obj instanceof AdvertCommonPartBean) {
                    final String headerJumpUrl = ((AdvertCommonPartBean) obj).land;
                    AdvertAHSchemaParser.clickAction((Activity) context, headerJumpUrl);
                    sendReportLinks(((AdvertCommonPartBean) obj).links);

                }
            }
        });
        // With no usable slides, the banner is set to GONE instead of showing an empty carousel.
        if (partBeans.size()==0){//当Banner圖都為空時，不顯示Banner
            commonFocusBanner.setVisibility(View.GONE);
        }
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.ad_horizontalscrollview_banner);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ad_horizontalscrollview_linearlayout_banner);
        List<AdvertUIBean> advertUIBeans = getADListOutNull(data.addata.combines);
        final LinearLayout ad_linearlayout_banner = (LinearLayout) rootView.findViewById(R.id.ad_linearlayout_banner);
        // Up to three entries share the width of a plain LinearLayout. Four or more go in a
        // horizontal scroller with fixed margins, and setItemLayout repeats the same size test to
        // pick the matching spacing.
        if (advertUIBeans.size() <= 3) {
            //横向滚动控件隐藏，直接用线性布局
            horizontalScrollView.setVisibility(View.GONE);
            ad_linearlayout_banner.setVisibility(View.VISIBLE);
            setItemLayout(context, ad_linearlayout_banner, advertUIBeans);
        } else {
            horizontalScrollView.setVisibility(View.VISIBLE);
            ad_linearlayout_banner.setVisibility(View.GONE);
            setItemLayout(context, linearLayout, advertUIBeans);
        }
        if (advertUIBeans.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
            ad_linearlayout_banner.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * 统一上报地址
     *
     * @param links
     */
    private void sendReportLinks(List<String> links) {
        // Reporting is skipped for a null or empty link list; sendReportOnce is only handed a
        // non-empty list.
        if (!CollectionUtils.isEmpty(links)) {
            AdvertReporter.sendReportOnce(links);
        }
    }

    /**
     * 去掉数组中，三方广告为空的
     *
     * @param elements
     * @return
     */
    private List<AdvertCommonPartBean> getADPartListOutWithNull(List<AdvertCommonPartBean> elements) {
        // Builds a new list and leaves the input unchanged. The input order is kept, and an empty
        // input gives an empty result.
        List<AdvertCommonPartBean> partBeans = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            AdvertCommonPartBean partBean = elements.get(i);
            // An entry is kept only if its image src is non-empty, so empty slides are dropped.
            if (!TextUtils.isEmpty(partBean.src)) {
                partBeans.add(partBean);
            }
        }
        return partBeans;
    }

    /**
     * 去掉数组中，这个广告为空的
     *
     * @param list
     * @return
     */
    private List<AdvertUIBean> getADListOutNull(List<AdvertUIBean> list) {
        List<AdvertUIBean> advertUIBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdvertUIBean advertUIBean = list.get(i);
            // An entry survives only if image src, description src and series name are all
            // non-empty, because each one fills a visible field in setItemLayout.
            if (!TextUtils.isEmpty(advertUIBean.img.src) && !TextUtils.isEmpty(advertUIBean.description.src) && !TextUtils.isEmpty(advertUIBean.info.seriesname)) {
                advertUIBeans.add(advertUIBean);
            }
        }
        return advertUIBeans;
    }

    /**
     * 动态生成数据
     *
     * @param linearLayout
     * @param advertUIBeanList
     */
    private void setItemLayout(final Context context, LinearLayout linearLayout, List<AdvertUIBean> advertUIBeanList) {
        for (int i = 0; i < advertUIBeanList.size(); i++) {
            final AdvertUIBean advertUIBean = advertUIBeanList.get(i);
            // A fresh item view is inflated for every entry, so calling this twice on the same
            // container would add duplicates.
            View view = LayoutInflater.from(context).inflate(R.layout.ad_ad_horizontalscrollview_item, null);
            AHPictureView icon = (AHPictureView) view.findViewById(R.id.icon);
            // Each icon gets its own options object with center-crop scaling and a placeholder
            // shown until the URL loads.
            AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(R.drawable.logo_640_480);
            icon.setDisplayOptions(options);
            icon.setPictureUrl(advertUIBean.img.src);

            final String jumpUrl = advertUIBean.img.land;
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // As with the header, an empty img.land makes the item's click do nothing and
                    // no report is sent.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        AdvertAHSchemaParser.clickAction((Activity) v.getContext(), jumpUrl);
                        sendReportLinks(advertUIBean.img.links);
                    }
                }

            });
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(advertUIBean.info.seriesname);
            TextView price = (TextView) view.findViewById(R.id.price);
            price.setText(advertUIBean.description.src);
            price.setTypeface(FontsUtil.getAlternateBoldFont());
            // This must match the threshold in createViewByBannerStyle, which decides whether the
            // container is the plain layout or the scroller's inner layout.
            if (advertUIBeanList.size() <= 3) {
                linearLayout.addView(view);
                //每添加一个空布局，使得三个广告位平分宽度
                if (i != advertUIBeanList.size() - 1) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.weight = 1;
                    relativeLayout.setLayoutParams(relativeLayoutParams);
                    linearLayout.addView(relativeLayout);
                }

            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = getMargin(context);
                // In the scroller, the first item gets a 20dp left inset, middle items get the
                // density-based gap on the right, and the last item gets a 20dp right inset.
                if (i == 0) {
                    params.leftMargin = ScreenUtils.dpToPxInt(context, 20f);  //第一位距离正常
                    params.rightMargin = margin;

                } else if ((i != advertUIBeanList.size() - 1)) {
                    params.rightMargin = margin; //中间位控制之间间隔

                } else if (i == advertUIBeanList.size() - 1) {
                    params.rightMargin = ScreenUtils.dpToPxInt(context, 20f); //最后一位加间距
                }
                linearLayout.addView(view, params);
            }
        }
    }

    /**
     * 根据屏幕密度，获取广告位间距
     *
     * @param context
     * @return
     */
    private int getMargin(Context context) {
        // Starts at zero pixels, which is kept when densityDpi is exactly 500, since neither test
        // below matches.
        int margin = ScreenUtils.dpToPxInt(context, 0f);
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int densityDpi = metric.densityDpi;
        // Screens below 500 dpi get no gap and screens above get 10dp. At xxhdpi (480 dpi) the gap
        // is 0; at xxxhdpi (640 dpi) with scale 4 it is 40 px.
        if (densityDpi < 500) {
            margin = ScreenUtils.dpToPxInt(context, 0f);
        } else if (densityDpi > 500) {
            margin = ScreenUtils.dpToPxInt(context, 10f);
        }
        return margin;
    }

    /**
     * 扩展版本的广告内容布局，三部分式样
     *
     * @param context
     * @param data
     * @return
     */
    private ViewGroup createViewByDynamicStyle(final Context context, final AdvertItemBean data) {
        final ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.brand_zone_ad_ext, null);
        LinearLayout vBrandAdvertZone = (LinearLayout) rootView.findViewById(R.id.brand_zone_ad_layout_ext);
        RelativeLayout vBrandHead = (RelativeLayout) rootView.findViewById(R.id.brand_zone_ad_head_layout_ext);
        // Here the header click uses the bean's top-level land and links, not addata.title as the
        // banner style does.
        final String headerJumpUrl = data.land;

        vBrandHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(headerJumpUrl)) {
                    AdvertAHSchemaParser.clickAction((Activity) v.getContext(), headerJumpUrl);
                    sendReportLinks(data.links);
                }
            }

        });

        AHPictureView vBrandImg = (AHPictureView) rootView.findViewById(R.id.brand_zone_ad_brand_img_ext); //角标
        TextView vAdTitle = (TextView) rootView.findViewById(R.id.brand_zone_ad_title_ext); //主标题

        AdvertBrandZoneTabBar vAdTabs = (AdvertBrandZoneTabBar) rootView.findViewById(R.id.brand_zone_ad_tabs_ext); //导航条
        // Configures the tab bar for the extended style before it is bound to the pager below.
        vAdTabs.initCfg(PAGE_STYLE_EXT);

        mNewViewPager = (AdvertBrandZoneViewPager) rootView.findViewById(R.id.brand_zone_ad_pager_ext); //广告位包裹的viewpager
        mNewViewPager.setDefaultPagerHeight(210);
        // Swiping is disabled, so pages change only through the tab bar or the pager's own
        // auto-scroll.
        mNewViewPager.setCanScroll(false);

        // Item width is the screen width minus 50dp. For example, a 1080 px screen at scale 3
        // gives 1080 - 150 = 930 px for the adapter.
        int contentW = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 50);
        AdvertBrandZonePagerAdapter pAdPagerAdapter = new AdvertBrandZonePagerAdapter(context, PAGE_STYLE_EXT, contentW);

        // The zone stays hidden while the adapter and tabs are wired, and is made visible only
        // once the pager has data and a current page.
        vBrandAdvertZone.setVisibility(View.GONE);

        vAdTitle.setText(data.addata.title.src);
        vBrandImg.setPictureUrl(data.addata.img.src);

        // The adapter is attached first and filled afterwards, so notifyDataSetChanged is needed
        // for the pager to see the pages from setData.
        mNewViewPager.setAdapter(pAdPagerAdapter);
        pAdPagerAdapter.setData(data);
        pAdPagerAdapter.notifyDataSetChanged();
        // Setting the offscreen limit to the page count keeps every page built, so switching tabs
        // never re-creates an ad page; getCount is read after setData so it reflects the data.
        mNewViewPager.setOffscreenPageLimit(pAdPagerAdapter.getCount()); //cache, 设置最多
        // Binding the tabs after the data arrives lets the tab bar read the pager's final page
        // count.
        vAdTabs.setViewPager(mNewViewPager);
        mNewViewPager.setCurrentItem(0);
        // Auto-scroll starts right away, and onVisibilityChanged later stops or restarts it
        // through the mNewViewPager field.
        mNewViewPager.startScroll();
        vBrandAdvertZone.setVisibility(View.VISIBLE);

        return rootView;
    }

    /**
     * 旧的式样两部分
     *
     * @param context
     * @param data
     * @return
     */
    private ViewGroup createViewByRawStyle(final Context context, final AdvertItemBean data) {
        final ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.brand_zone_ad, null);
        LinearLayout vBrandAdvertZone = (LinearLayout) rootView.findViewById(R.id.brand_zone_ad_layout);
        RelativeLayout vBrandHead = (RelativeLayout) rootView.findViewById(R.id.brand_zone_ad_head_layout);
        // As in the extended style, the header click uses the bean's top-level land and links.
        final String headerJumpUrl = data.land;

        vBrandHead.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!TextUtils.isEmpty(headerJumpUrl)) {
                    AdvertAHSchemaParser.clickAction((Activity) v.getContext(), headerJumpUrl);
                    sendReportLinks(data.links);
                }
            }

        });
        AHPictureView vBrandImg = (AHPictureView) rootView.findViewById(R.id.brand_zone_ad_brand_img);
        TextView vAdTitle = (TextView) rootView.findViewById(R.id.brand_zone_ad_title);
        TextView vAdSubTitle = (TextView) rootView.findViewById(R.id.brand_zone_ad_subtitle);
        AdvertBrandZoneTabBar vAdTabs = (AdvertBrandZoneTabBar) rootView.findViewById(R.id.brand_zone_ad_tabs);
        vAdTabs.initCfg(PAGE_STYLE_RAW);

        // The pager is kept local: it is never started and is not stored, so visibility changes do
        // not affect it.
        AdvertBrandZoneViewPager vAdViewPager = (AdvertBrandZoneViewPager) rootView.findViewById(R.id.brand_zone_ad_pager);
        vAdViewPager.setDefaultPagerHeight(182);
        vAdViewPager.setCanScroll(false);

        int contentW = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 50);
        AdvertBrandZonePagerAdapter pAdPagerAdapter = new AdvertBrandZonePagerAdapter(context, PAGE_STYLE_RAW, contentW);

        vBrandAdvertZone.setVisibility(View.GONE);

        vAdTitle.setText(data.addata.title.src);
        // The raw style also shows a subtitle, which the extended style leaves out.
        vAdSubTitle.setText(data.addata.subtitle.src);
        vBrandImg.setPictureUrl(data.addata.img.src);

        vAdViewPager.setAdapter(pAdPagerAdapter);
        pAdPagerAdapter.setData(data);
        pAdPagerAdapter.notifyDataSetChanged();
        // Keeps every page alive, the same as in the extended style.
        vAdViewPager.setOffscreenPageLimit(pAdPagerAdapter.getCount()); //cache, 设置最多
        vAdTabs.setViewPager(vAdViewPager);
        vAdViewPager.setCurrentItem(0);
        vBrandAdvertZone.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Only the scroller built by the latest onCreate is non-null, so this call starts or stops at
     * most one of the two.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (null != mNewViewPager) {
                mNewViewPager.startScroll();
            }
            if (null != commonFocusBanner) {
                commonFocusBanner.startScroll();
            }
        } else {
            if (null != mNewViewPager) {
                mNewViewPager.stopScroll();
            }
            if (null != commonFocusBanner) {
                commonFocusBanner.stopScroll();
            }
        }
    }

}
