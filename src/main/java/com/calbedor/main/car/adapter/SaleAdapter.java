/*
 * Binds a list of car-sale entries to three row layouts and handles the clicks on each row's
 * buttons. getItemViewType picks a layout for each entry, getView inflates or reuses a matching
 * view holder, then setInitPublicData fills the prices and setPublicView fills the shared dealer,
 * distance, phone and button state. Each row's entity is stored as the plain tag of its buttons,
 * and its 1-based row number under a keyed tag, so onClick can read both back without touching the
 * list. Clicks open a calculator, a scheme link, a call dialog or an inquiry screen, and each path
 * posts statistics chosen by mSaleRankFrom and mSaleDetailFrom.
 */
package com.calbedor.main.car.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commonlib.view.imageview.ImageInfo;
import com.calbedor.commonlib.view.imageview.LoadCallback;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.location.util.AHLocationUtil;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.constant.AHConstant;
import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.List;

/**
 * The adapter is the single click listener for every bound button, so one onClick serves all rows.
 * Listeners are attached once when a view is inflated, and the row-specific data reaches onClick
 * only through the view tags that each bind refreshes.
 */
public class SaleAdapter extends ArrayListAdapter<SaleSpecEntity> implements
        View.OnClickListener {
    public final static String TAG = "SaleAdapter";
    /**
     * Source key compared against AHConstant values. It decides whether the series name prefixes
     * the car name, whether the dealer block shows, and which inquiry statistic is recorded.
     * nativeInquiryPrice reassigns it when mSaleRankFrom is 3.
     */
    private String from = "";
    /**
     * When true, getCount reports 0, so the list shows no rows while mList keeps its data.
     */
    private boolean isSingleCount;
    /**
     * Ranking source the adapter serves. The code branches on 0, 1, 2 and 3, and on -1 in
     * isNoJoinTest. Only the value 2 switches ordinary rows to the dealer layout.
     */
    private int mSaleRankFrom = 0;
    /**
     * Read on every bind by setPublicView; false hides the distance label whatever the coordinates
     * are.
     */
    private boolean isShowDistance = true;
    /**
     * User coordinates are parsed once in the constructor. A value of 0 in either one is treated
     * as unknown and hides the distance label.
     */
    private double mLatitude;
    private double mLongitude;
    private String brandId;

    private String mCityid;// 车款对应的经销商城市和省份id
    private String mProvinceId;

    /**
     * Makes the promoted-image show statistic post once per adapter instance, not each time
     * getView rebinds such a row.
     */
    private boolean recordCPSShow;

    /**
     * Row view types returned by getItemViewType. They must stay within 0 to getViewTypeCount() -
     * 1, so the list keeps one recycle pool per layout.
     */
    public final static int LIST_SPEC_TYPE = 0;
    public final static int LIST_DEALER_TYPE = 1;
    public final static int LIST_DEALER_CPS_TYPE = 2;

    /**
     * Read only when mSaleRankFrom is 3, to pick the from key, the enfrom and eid extras, and the
     * statistic event names.
     */
    private int mSaleDetailFrom = 0;

    /**
     * brandId is used only as the brandid parameter of the phone-call statistics.
     */
    public void setBrandId(String b) {
        brandId = b;
    }

    public String getCityid() {
        return mCityid;
    }

    /**
     * Read at click time by generatePVEventForCall, not at bind time, so it must be set before a
     * phone click for the city to be reported.
     */
    public void setCityid(String mCityid) {
        this.mCityid = mCityid;
    }

    public String getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(String mProvinceId) {
        this.mProvinceId = mProvinceId;
    }

    /**
     * The argument goes straight into isSingleCount. The redraw makes the new getCount take effect
     * at once.
     */
    public void setSingleCount(boolean isDealer) {
        this.isSingleCount = isDealer;
        this.notifyDataSetChanged();
    }

    /**
     * @param mDetailFrom 销售详情来源 0:首页，1：车系，2：车款
     */
    public void setDetailFrom(int mDetailFrom) {
        this.mSaleDetailFrom = mDetailFrom;
    }

    /**
     * Passing true shows distances and false hides them. The redraw runs setPublicView again for
     * the visible rows.
     */
    public void setDistanceGone(boolean isShow) {
        isShowDistance = isShow;
        this.notifyDataSetChanged();
    }

    /**
     * saleRankFrom stays fixed for the adapter's life. The stored location is parsed only here, so
     * a location saved later is not used by this instance.
     */
    public SaleAdapter(Activity mContext, String from, String brandId,
                       int saleRankFrom) {
        super(mContext);
        this.from = from;
        this.brandId = brandId;
        this.mSaleRankFrom = saleRankFrom;

        this.mLatitude = Double.valueOf(SpHelper.getLocalLa());
        this.mLongitude = Double.valueOf(SpHelper.getLocalLo());
    }

    @Override
    public int getCount() {
        int count;
        if (isSingleCount) {
            count = 0;
        } else {
            count = mList.size();
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // One pool for each LIST_* type. The value must be at least the largest type plus one.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An entity whose type is 1 always gets the promoted-image layout; otherwise the ranking
        // source decides. Example: type 0 with mSaleRankFrom 2 returns LIST_DEALER_TYPE, and type
        // 0 with mSaleRankFrom 1 returns LIST_SPEC_TYPE.
        SaleSpecEntity mEntity = mList.get(position);
        return mEntity.type == 1 ? LIST_DEALER_CPS_TYPE
                : (mSaleRankFrom == 2 ? LIST_DEALER_TYPE : LIST_SPEC_TYPE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Storing the position on the entity lets recordCallPhonePV report position + 1 as the row
        // id later, at click time.
        final SaleSpecEntity mSaleEntity = mList.get(position);
        mSaleEntity.setPosition(position);
        SpecViewHolder mSpecViewHolder = null;
        DealerViewHolder mDealerViewHolder = null;
        CPSViewHolder mCPSViewHolder = null;
        // A fresh view gets its holder and click listeners here. The list only hands back a
        // convertView from the same type pool, so the cast in the else branch matches the holder
        // that was stored for that type.
        if (view == null) {
            switch (getItemViewType(position)) {
                case LIST_SPEC_TYPE:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.sale_ranking_spec_item, null);
                    mSpecViewHolder = new SpecViewHolder();
                    mSpecViewHolder.layout_header = (LinearLayout) view.findViewById(R.id.header_ll);
                    mSpecViewHolder.header_title = (TextView) view.findViewById(R.id.header_title);
                    mSpecViewHolder.item_top = (RelativeLayout) view.findViewById(R.id.sale_ranking_item_top);
                    mSpecViewHolder.img = (AHPictureView) view.findViewById(
                            R.id.sale_ranking_item_img);
                    mSpecViewHolder.tvCarName = (TextView) view
                            .findViewById(R.id.sale_ranking_item_title);
                    mSpecViewHolder.tvCurrentPrice = (TextView) view
                            .findViewById(R.id.sale_ranking_item_current_price);
                    // The bold font is applied once at inflate time because it does not change
                    // from row to row.
                    mSpecViewHolder.tvCurrentPrice.setTypeface(FontsUtil.getAlternateBoldFont());
                    mSpecViewHolder.four_store_pk = (TextView) view
                            .findViewById(R.id.iv_left1_function_two);
                    mSpecViewHolder.tvDropPrice = (TextView) view
                            .findViewById(R.id.sale_ranking_item_drop_price);
                    mSpecViewHolder.tvDropPrice.setTypeface(FontsUtil.getAlternateBoldFont());
                    mSpecViewHolder.rlDealerContent = (LinearLayout) view
                            .findViewById(R.id.sale_ranking_dealer_content);
                    mSpecViewHolder.tvDealerCity = (TextView) view
                            .findViewById(R.id.sale_ranking_item_dealercity);
                    mSpecViewHolder.tvDealerName = (TextView) view
                            .findViewById(R.id.sale_ranking_item_dealername);
                    mSpecViewHolder.tvDistance = (TextView) view
                            .findViewById(R.id.sale_ranking_item_distance);
                    mSpecViewHolder.tvSaleRange = (TextView) view
                            .findViewById(R.id.sale_ranking_item_sale_range);

                    // The listener is set once per inflated view. The entity that onClick acts on
                    // comes from the tag refreshed on each bind, not from a captured variable.
                    mSpecViewHolder.four_store_pk.setOnClickListener(this);
                    mSpecViewHolder.btnPhone = (TextView) view
                            .findViewById(R.id.iv_left2_main);
                    mSpecViewHolder.btnPhoneSub = (TextView) view
                            .findViewById(R.id.iv_left2_sub);
                    mSpecViewHolder.btnPhoneLayout = view
                            .findViewById(R.id.ll_left2_layout);

                    mSpecViewHolder.btnPhoneLayout.setOnClickListener(this);
                    mSpecViewHolder.btnPhoneSub.setTypeface(FontsUtil.getAlternateBoldFont());
                    mSpecViewHolder.btnBuyCar = (ImageView) view
                            .findViewById(R.id.iv_left1_function_one);
                    mSpecViewHolder.btnBuyCar.setOnClickListener(this);
                    mSpecViewHolder.btnInquiry = (TextView) view
                            .findViewById(R.id.tv_inquiry_price);
                    mSpecViewHolder.btnInquiry.setOnClickListener(this);
                    view.setTag(mSpecViewHolder);
                    break;
                case LIST_DEALER_TYPE:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.sale_ranking_dealer_item, null);
                    mDealerViewHolder = new DealerViewHolder();
                    mDealerViewHolder.layout_header = (LinearLayout) view.findViewById(R.id.header_ll);
                    mDealerViewHolder.header_title = (TextView) view.findViewById(R.id.header_title);
                    mDealerViewHolder.item_top = (RelativeLayout) view.findViewById(R.id.sale_ranking_item_top);
                    mDealerViewHolder.scope = (TextView) view
                            .findViewById(R.id.sale_ranking_item_scope);
                    mDealerViewHolder.tvDealerShortName = (TextView) view
                            .findViewById(R.id.sale_ranking_dealer_name);
                    mDealerViewHolder.tvDealerAddress = (TextView) view
                            .findViewById(R.id.sale_ranking_dealer_address);
                    mDealerViewHolder.tvCurrentPrice = (TextView) view
                            .findViewById(R.id.sale_ranking_item_current_price);
                    mDealerViewHolder.tvCurrentPrice.setTypeface(FontsUtil.getAlternateBoldFont());
                    mDealerViewHolder.tvDropPrice = (TextView) view
                            .findViewById(R.id.sale_ranking_item_drop_price);
                    mDealerViewHolder.tvDropPrice.setTypeface(FontsUtil.getAlternateBoldFont());
                    mDealerViewHolder.tvOriginalPrice = (TextView) view
                            .findViewById(R.id.sale_ranking_item_original_price);
                    mDealerViewHolder.rlDealerContent = (LinearLayout) view
                            .findViewById(R.id.sale_ranking_dealer_content);
                    mDealerViewHolder.tvDealerCity = (TextView) view
                            .findViewById(R.id.sale_ranking_item_dealercity);
                    mDealerViewHolder.tvDealerName = (TextView) view
                            .findViewById(R.id.sale_ranking_item_dealername);
                    mDealerViewHolder.tvDistance = (TextView) view
                            .findViewById(R.id.sale_ranking_item_distance);
                    mDealerViewHolder.tvSaleRange = (TextView) view
                            .findViewById(R.id.sale_ranking_item_sale_range);
                    mDealerViewHolder.four_store_pk = (TextView) view
                            .findViewById(R.id.iv_left1_function_two);
                    mDealerViewHolder.four_store_pk.setOnClickListener(this);
                    mDealerViewHolder.btnPhone = (TextView) view
                            .findViewById(R.id.iv_left2_main);
                    mDealerViewHolder.btnPhoneSub = (TextView) view
                            .findViewById(R.id.iv_left2_sub);
                    mDealerViewHolder.btnPhoneLayout = view
                            .findViewById(R.id.ll_left2_layout);
                    mDealerViewHolder.btnPhoneLayout.setOnClickListener(this);
                    mDealerViewHolder.btnPhoneSub.setTypeface(FontsUtil.getAlternateBoldFont());
                    mDealerViewHolder.btnBuyCar = (ImageView) view
                            .findViewById(R.id.iv_left1_function_one);
                    mDealerViewHolder.btnBuyCar.setOnClickListener(this);
                    mDealerViewHolder.btnInquiry = (TextView) view
                            .findViewById(R.id.tv_inquiry_price);
                    mDealerViewHolder.btnInquiry.setOnClickListener(this);
                    view.setTag(mDealerViewHolder);
                    break;
                case LIST_DEALER_CPS_TYPE:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.sale_ranking_dealer_cps_item, null);
                    mCPSViewHolder = new CPSViewHolder();
                    mCPSViewHolder.layoutContent = (LinearLayout) view.findViewById(R.id.layout_container);
                    mCPSViewHolder.ivCPSImage = (AHPictureView) view.findViewById(R.id.iv_cps_image);
                    // The image itself is the click target; its id leads to the last case in
                    // onClick.
                    mCPSViewHolder.ivCPSImage.setOnClickListener(this);
                    view.setTag(mCPSViewHolder);
                    break;
            }
        } else {
            switch (getItemViewType(position)) {
                case LIST_SPEC_TYPE:
                    mSpecViewHolder = (SpecViewHolder) view.getTag();
                    break;
                case LIST_DEALER_TYPE:
                    mDealerViewHolder = (DealerViewHolder) view.getTag();
                    break;
                case LIST_DEALER_CPS_TYPE:
                    mCPSViewHolder = (CPSViewHolder) view.getTag();
                    break;
            }
        }

        // Binding phase, which runs for both new and recycled views. Every field written here may
        // still hold values from the entry that last used this view.
        switch (getItemViewType(position)) {
            case LIST_SPEC_TYPE: {
                // Display options are rebuilt on each bind: center crop, a placeholder, and 4dp
                // rounded corners.
                AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
                options.setPlaceholderImage(R.drawable.carback);
                int radius4dp = ScreenUtils.dpToPxInt(mContext, 4);
                options.setRoundingParams( new AHRoundingParams().setCornersRadius(radius4dp));
                mSpecViewHolder.img.setDisplayOptions(options);
                mSpecViewHolder.img.setPictureUrl(mSaleEntity.getPicUrl());
                // The 1-based row number goes under a keyed tag so it does not clash with the
                // plain tag, which setPublicView later sets to the entity. onClick reads the two
                // slots separately.
                mSpecViewHolder.btnPhoneLayout.setTag(R.id.ll_left2_layout, position + 1);
                mSpecViewHolder.btnInquiry.setTag(R.id.tv_inquiry_price, position + 1);

                // On the sale-detail source only the spec name is shown. Elsewhere the series name
                // comes first, so series A and spec B give "A B".
                if (from.equals(AHConstant.INQUIRYPRICE_FROM_SALEDETAIL)) {
                    mSpecViewHolder.tvCarName.setText(mSaleEntity.getName());
                } else {
                    mSpecViewHolder.tvCarName.setText(mSaleEntity.getSeriesName() + " " + mSaleEntity.getName());
                }

                // Spec rows pass null for the original price, so setInitPublicData skips the
                // strike-through price for them.
                setInitPublicData(mSaleEntity,
                        mSpecViewHolder.tvCurrentPrice, null,
                        mSpecViewHolder.tvDropPrice);
                setPublicView(mSaleEntity, mSpecViewHolder);
            }
            break;
            case LIST_DEALER_TYPE: {
                // Dealer type "1" and "2" get a scope label and any other value hides it. A null
                // dealer leaves the scope, short name and address as they were.
                SaleDealerEntity mDealer = mSaleEntity.getDealer();
                if (mDealer != null) {
                    mDealerViewHolder.scope.setVisibility(View.VISIBLE);
                    if ("1".equals(mDealer.getDealertype())) {
                        mDealerViewHolder.scope.setText("4S店");
                    } else if ("2".equals(mDealer.getDealertype())) {
                        mDealerViewHolder.scope.setText("综合");
                    } else {
                        mDealerViewHolder.scope.setVisibility(View.GONE);
                    }
                    mDealerViewHolder.tvDealerShortName.setText(mDealer.getShortName());
                    mDealerViewHolder.tvDealerAddress.setText(mDealer.getAddress());
                }
                mDealerViewHolder.btnPhoneLayout.setTag(R.id.ll_left2_layout, position + 1);
                mDealerViewHolder.btnInquiry.setTag(R.id.tv_inquiry_price, position + 1);
                setInitPublicData(mSaleEntity,
                        mDealerViewHolder.tvCurrentPrice,
                        mDealerViewHolder.tvOriginalPrice,
                        mDealerViewHolder.tvDropPrice);
                setPublicView(mSaleEntity, mDealerViewHolder);
            }
            break;
            case LIST_DEALER_CPS_TYPE: {
                // The show statistic fires the first time any promoted row is bound and not again
                // for this adapter, even if the list data changes.
                if (!recordCPSShow) {
                    PVClueAskPriceUtils.pvClueAskPriceShowForCPS(null, "6834152", "" + mSaleEntity.getSeriesId(),
                            "" + mSaleEntity.getSpecId(), "" + mSaleEntity.getSeriesId(), 0, "0", "0");
                    recordCPSShow = true;
                }

                final AHPictureView ivCPSImage = mCPSViewHolder.ivCPSImage;
                AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
                options.setRoundingParams(new AHRoundingParams().setCornersRadius(ScreenUtils.dpToPxInt(mContext, 4)));
                ivCPSImage.setDisplayOptions(options);
                ivCPSImage.setPictureUrl(mSaleEntity.cpsimage);
                // If loading fails, the view falls back to a bundled logo; a successful load needs
                // no extra step.
                ivCPSImage.setLoadCallback(new LoadCallback<ImageInfo, Animatable>() {
                    @Override
                    public void onSuccess(Uri uri, View view, ImageInfo imageInfo, Animatable animatable) {

                    }

                    public void onFailure(Uri uri, View view, Throwable throwable) {
                        ivCPSImage.setPictureResource(R.drawable.default_logo_big);
                    }
                });
                // onClick reads this entity tag to find cpslink.
                mCPSViewHolder.ivCPSImage.setTag(mSaleEntity);

                // The image height is a third of the screen width minus 40dp. Example: if the
                // screen is 1080 px wide and 40dp converts to 120 px, the width is 960 and the
                // height 320 px.
                int width = ScreenUtils.getScreenWidth(mContext);
                int imageWidth = width - ScreenUtils.dpToPxInt(mContext, 40);
                mCPSViewHolder.ivCPSImage.getLayoutParams().height = imageWidth / 3;
            }
            break;
        }
        return view;
    }

    /**
     * Prices arrive as strings in units of 万, ten thousand. The drop is the suggested price minus
     * the dealer price, formatted to two decimals.
     */
    private void setInitPublicData(SaleSpecEntity mEntity,
                                   TextView tvCurrentPrice, TextView tvOriginalPrice,
                                   TextView tvDropPrice) {

        String dealerPrice = mEntity.getDealerPrice();
        String suggestPrice = mEntity.getSuggestPrice();
        // 原价-经销商 = 降价
        double dropPrice = 0;
        // A missing or non-numeric price is caught and leaves the drop at 0, shown as 0.00万.
        // Example: suggested "15.98" and dealer "13.50" give 2.48, shown as 2.48万.
        try {
            dropPrice = Double.parseDouble(suggestPrice) - Double.parseDouble(dealerPrice);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        String strDropPrice = String.format("%.2f", dropPrice);

        tvDropPrice.setText(strDropPrice + "万");
        tvCurrentPrice.setText(dealerPrice + "万");

        // Only dealer rows supply this view. Its paint gets the strike-through flag so the
        // suggested price shows crossed out next to the dealer price.
        if (tvOriginalPrice != null) {
            Paint paint = tvOriginalPrice.getPaint();
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            paint.setAntiAlias(true);
            tvOriginalPrice.setText(String.format("%s万", suggestPrice));
        }
    }

    /**
     * Works on the shared PublicViewHolder fields, so one method handles both spec and dealer
     * rows. The header, PK button and sale-range checks each set both outcomes because a recycled
     * view carries the previous row's state.
     */
    private void setPublicView(SaleSpecEntity mEntity,
                               PublicViewHolder mViewHolder) {
        mViewHolder.btnInquiry.setText(R.string.ask_lowest_price);
        if (from.equals(AHConstant.INQUIRYPRICE_FROM_SALEDETAIL)) {
            mViewHolder.rlDealerContent.setVisibility(View.GONE);
        } else {
            mViewHolder.rlDealerContent.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mEntity.getDealertip())) {
            mViewHolder.layout_header.setVisibility(View.VISIBLE);
            mViewHolder.header_title.setText(mEntity.getDealertip());
        } else {
            mViewHolder.layout_header.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mEntity.pktitle)) {
            mViewHolder.four_store_pk.setText(mEntity.pktitle);
            mViewHolder.four_store_pk.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.four_store_pk.setVisibility(View.GONE);
        }


        // Without a pkurl the button is disabled and its tag cleared. onClick ignores views whose
        // tag is null, so an entity left over from a recycled row cannot be opened.
        if (!TextUtils.isEmpty(mEntity.getPkurl())) {
            mViewHolder.four_store_pk.setEnabled(true);
            mViewHolder.four_store_pk.setTag(mEntity);
        } else {
            mViewHolder.four_store_pk.setEnabled(false);
            mViewHolder.four_store_pk.setTag(null);
        }
        // These plain tags hand the entity to onClick. The keyed rank tags set in getView live in
        // a separate slot and are not overwritten here.
        mViewHolder.btnPhoneLayout.setTag(mEntity);
        mViewHolder.btnBuyCar.setTag(mEntity);
        mViewHolder.btnInquiry.setTag(mEntity);
        String dealerPrice = mEntity.getDealerPrice();
        // The calculator needs a dealer price; onClick checks it again before opening the
        // calculator.
        if (!TextUtils.isEmpty(dealerPrice)) {
            mViewHolder.btnBuyCar.setEnabled(true);
        } else {
            mViewHolder.btnBuyCar.setEnabled(false);
        }
        SaleDealerEntity mEntityDealer = mEntity.getDealer();
        if (mEntityDealer != null) {
            String city = mEntityDealer.getCity();
            // Only source 0 shows the dealer city. Sources 1 and 2 hide it, and any other value
            // leaves the city view as it was.
            switch (mSaleRankFrom) {
                case 0:
                    mViewHolder.tvDealerCity.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
                    mViewHolder.tvDealerCity.setText(city);
                    mViewHolder.tvDealerName.setText(mEntityDealer.getShortName());
                    break;
                case 1:
                case 2:
                    mViewHolder.tvDealerName.setText(mEntityDealer.getShortName());
                    mViewHolder.tvDealerCity.setVisibility(View.GONE);
                    break;
            }

            String dealerLat = mEntityDealer.getLat();
            String dealerLon = mEntityDealer.getLon();

            // A distance is shown only when the user's coordinates are nonzero, both dealer
            // coordinates are present, and the computed result is not -1.
            if (isShowDistance) {
                // 经纬度 为0不处理
                if (mLatitude != 0 && mLongitude != 0
                        && !TextUtils.isEmpty(dealerLat)
                        && !TextUtils.isEmpty(dealerLon)) {
                    double distance = AHLocationUtil.GetLatDistance(StringHelper
                                    .getDouble(dealerLat),
                            StringHelper.getDouble(dealerLon), mLatitude,
                            mLongitude);

                    if (distance != -1) {
                        // The result is divided by 1000 and truncated, so 12345.6 becomes 12 and
                        // shows as 12km. Anything under 1000 shows as 0km.
                        int dis = (int) (distance / 1000);
                        mViewHolder.tvDistance.setVisibility(View.VISIBLE);
                        mViewHolder.tvDistance.setText(String.format("%skm", dis));
                    } else {
                        mViewHolder.tvDistance.setVisibility(View.GONE);
                    }
                } else {
                    mViewHolder.tvDistance.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.tvDistance.setVisibility(View.GONE);
            }

            // 销售电话
            mViewHolder.btnPhone.setText(mContext.getResources().getString(
                    R.string.immediately_call));
            // The secondary phone label appears only for dealers whose 24-hour flag is set.
            if (mEntityDealer.isIs24hr()) {
                mViewHolder.btnPhoneSub.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.btnPhoneSub.setVisibility(View.GONE);
            }

        }
        // 限购
        if (!TextUtils.isEmpty(mEntity.getOrderrange())) {
            // The purchase-limit text shows only when the entity supplies one.
            mViewHolder.tvSaleRange.setText(mEntity.getOrderrange());
            mViewHolder.tvSaleRange.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvSaleRange.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Only views that carry an entity tag are handled. A PK button without a URL has a null
        // tag, so clicking it does nothing.
        if (v.getTag() != null) {
            SaleSpecEntity mEntityTag = (SaleSpecEntity) v.getTag();
            if (mEntityTag != null) {
                switch (v.getId()) {
                    case R.id.iv_left1_function_one:// 买车计算器
                        if (!TextUtils.isEmpty(mEntityTag.getDealerPrice())) {
                            // dealerPrice is in 万, so it is multiplied by 10000 and truncated to
                            // whole units; "13.5" becomes 135000. If the parsed value comes out 0,
                            // the calculator is skipped but the click is still recorded.
                            long specPrice = (long) (StringHelper
                                    .getDouble(mEntityTag.getDealerPrice()) * 10000);
                            if (specPrice != 0) {
                                String specname = mEntityTag.getSeriesName() + " " + mEntityTag.getName();
                                String specid = mEntityTag.getSpecId();
                                String seriesid = mEntityTag.getSeriesId();
                                String specPriceStr = specPrice + "";
                                SchemaInvokeUtil.invokeCalculateDetail(mContext, "2",
                                        specname, specid, seriesid,
                                        specPriceStr);
                            }
                            // PV需要的统计数据
                            PVSpecSummaryUtils.recordSaleCalculateClickPV(mEntityTag.getSeriesId(), mEntityTag.getSpecId());
                        }
                        break;
                    case R.id.iv_left1_function_two:// 四店PK
                        // The statistic depends on the source. Source 3 records nothing here but
                        // still opens the link. A non-numeric series id only skips the series
                        // statistic.
                        if (mSaleRankFrom == 1) {
                            try {
                                PVSeriesOverViewUtils.recordSeriesListButtonClickPV(Integer.parseInt(mEntityTag.getSeriesId()), 9, 2);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (mSaleRankFrom == 2) {
                            PVSpecDealerUtils.recordSeriesListButtonClickPV(mEntityTag.getSpecId(), 1);
                        } else if (mSaleRankFrom == 0) {
                            PVSpecDealerUtils.recordSeriesListButtonClickPV(mEntityTag.getSpecId(), 2);
                        }
                        SchemaInvokeUtil.invokeNativeScheme(mContext,
                                mEntityTag.pkurl);
                        break;
                    case R.id.ll_left2_layout:// 电话
                        // PV需要的统计数据
                        try {
                            // The rank was stored as position + 1 under this key. A missing or
                            // non-Integer value lands in the catch, which skips only this
                            // statistic.
                            Integer rank = (Integer) v.getTag(R.id.ll_left2_layout);
                            if (mSaleRankFrom == 1) {
                                PVClueAskPriceUtils.pvClueAskPriceClick(
                                        "3|1412001|48|33|203979|302203",
                                        "" + mEntityTag.getSeriesId(),
                                        mEntityTag.getSpecId(),
                                        "" + mEntityTag.getSeriesId(), 0, "0", "0", rank);
                            } else if (mSaleRankFrom == 2) {
                                PVClueAskPriceUtils.pvClueAskPriceClick(
                                        "3|1412001|108|216|203985|302207",
                                        "" + mEntityTag.getSeriesId(),
                                        mEntityTag.getSpecId(),
                                        "" + mEntityTag.getSpecId(), 0, "0", "0", rank);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Without a dealer there is no number to call, so the click ends after the
                        // rank statistic.
                        if (mEntityTag.getDealer() == null) {
                            break;
                        }
                        // 统计点击
                        recordCallPhonePV(mEntityTag);
                        // The first-call statistic is posted before the dialog, whatever the user
                        // then picks. The tel URI is built here and captured by the dialog
                        // callback.
                        final String phoneNumber = "tel://"
                                + mEntityTag.getDealer().getPhone();
                        ViewUtils.showDialogPrompt(
                                mContext,
                                "",
                                mEntityTag.getDealer().getPhone(),
                                "取消",
                                "呼叫",
                                new ViewUtils.PromptListener() {
                                    @Override
                                    public void onClick(
                                            ViewUtils.CLICK_LISTENER whick) {
                                        // Only the right-hand button, labelled "呼叫", acts. It
                                        // records the repeat-call statistic even when the
                                        // permission request throws or is denied.
                                        switch (whick) {
                                            case RITHT:
                                                try {
                                                    PermissionUtil.requestPermission(mContext,mContext.getResources().getString(R.string.permission_call_message),new PermissionUtil.IPermissionResultListener() {
                                                        @Override
                                                        public void onGranted(List<String> list) {
                                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                            intent.setData(Uri.parse(phoneNumber));
                                                            // Permission is checked again just before starting
                                                            // the call, because ACTION_CALL requires CALL_PHONE
                                                            // to be granted.
                                                            if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                                mContext.startActivity(intent);
                                                            }
                                                        }
                                                    },Manifest.permission.CALL_PHONE);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                recordReCallPhonePV(mEntityTag);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });

                        break;
                    case R.id.tv_inquiry_price:// 询底价，免费咨询
                        // The keyed tag gives the 1-based rank for the statistic, while the entity
                        // decides which inquiry path is taken.
                        Object tag = v.getTag(R.id.tv_inquiry_price);
                        floatInquiryPrice(mEntityTag, tag);
                        break;
                    case R.id.iv_cps_image:
                        // Posts the click statistic first, then opens the entity's cpslink through
                        // the scheme handler.
                        PVClueAskPriceUtils.pvClueAskPriceClickForCPS(null, "6834152", "" + mEntityTag.getSeriesId(),
                                "" + mEntityTag.getSpecId(), "" + mEntityTag.getSeriesId(), 0, "0", "0", 1);
                        SchemaInvokeUtil.invokeNativeScheme(mContext, mEntityTag.cpslink);
                        break;
                }
            }
        }
    }

    /**
     * Picks a statistic eid from the ranking source, the entity's isother flag and whether a user
     * is logged in, records the click, and then routes. With no phone number it goes to the native
     * inquiry screen; with one, the experiment check chooses between that screen and
     * mInquiryPriceListener.
     */
    private void floatInquiryPrice(SaleSpecEntity mEntityTag, Object tag) {
        String phone = "";
        String eid = "";
        String object_id = "";
        try {
            if (mSaleRankFrom == 1) {
                if (mEntityTag.getIsother() == 0) {
                    eid = "3|1412033|490|0|203347|300917";
                } else {
                    eid = "3|1412033|490|0|203347|300917";
                }
                // Being logged in both fills phone and replaces the eid picked just above.
                if (UserHelper.isLogin() && UserHelper.getUser() != null) {
                    phone = UserHelper.getUser().getMobilePhone();
                    if (mEntityTag.getIsother() == 0) {//车系
                        eid = "3|1412001|48|33|203715|301690";
                    } else {
                        eid = "3|1412001|48|33|203715|301690";
                    }
                }
                object_id = mEntityTag.getSeriesId();
            } else if (mSaleRankFrom == 2) {
                if (mEntityTag.getIsother() == 0) {
                    eid = "3|1412033|492|0|203351|300921";
                } else {
                    eid = "3|1412001|108|216|204202|302425";
                }
                if (UserHelper.isLogin() && UserHelper.getUser() != null) {
                    phone = UserHelper.getUser().getMobilePhone();
                    if (mEntityTag.getIsother() == 0) {//车款
                        eid = "3|1412001|108|216|203716|301691";
                    } else {
                        eid = "3|1412001|108|216|204210|302433";
                    }
                }
                object_id = mEntityTag.getSpecId();
            } else {
                // For sources other than 1 and 2, eid and object_id stay empty and only the phone
                // is read.
                if (UserHelper.isLogin() && UserHelper.getUser() != null) {
                    phone = UserHelper.getUser().getMobilePhone();
                }
            }

            // tag is cast to Integer here. Any failure in this block only skips the statistic, and
            // phone keeps whatever was read before the failure.
            PVClueAskPriceUtils.pvClueAskPriceClick(eid, "" + mEntityTag.getSeriesId(), mEntityTag.getSpecId(), object_id, 0, "0", "0", (Integer) tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty phone, whether the user is logged out or the account has no mobile, always uses
        // the native inquiry with inquiryfrom 4.
        if (TextUtils.isEmpty(phone)) {
            // 询底价
            nativeInquiryPrice(mEntityTag, 4);
        } else {
            if (isNoJoinTest()) {// 未参与AB测试，走询底价
                nativeInquiryPrice(mEntityTag, 4);
            } else {
                // If no listener is set, this path does nothing.
                if (mInquiryPriceListener != null) {
                    mInquiryPriceListener.onInquiry(mEntityTag);
                }
            }
        }
    }

    /**
     * Returns true only when the experiment variable for source 0, 1 or 2 reads "notshow". For -1,
     * 3 or any other source it returns false, so floatInquiryPrice hands logged-in users with a
     * phone to the listener.
     */
    private boolean isNoJoinTest() {
        boolean isNoJoinTest = false;
        switch (mSaleRankFrom) {
            case -1:
                break;
            case 0:
                if ("notshow".equals(ABTestManager.getInstance().obtainVersion(
                        ABTestConstant.ANDROID_PRICEDOWN_ASKPRICE_VARIABLE))) {
                    isNoJoinTest = true;
                } else {
                    isNoJoinTest = false;
                }
                break;
            case 1:
                if ("notshow".equals(ABTestManager.getInstance().obtainVersion(
                        ABTestConstant.ANDROID_SERIES_PRICEDOWN_ASKPRICE_VARIABLE))) {
                    isNoJoinTest = true;
                } else {
                    isNoJoinTest = false;
                }
                break;
            case 2:
                if ("notshow".equals(ABTestManager.getInstance().obtainVersion(
                        ABTestConstant.ANDROID_SPEC_PRICEDOWN_ASKPRICE_VARIABLE))) {
                    isNoJoinTest = true;
                } else {
                    isNoJoinTest = false;
                }
                break;
        }
        return isNoJoinTest;
    }

    /**
     * Builds the CarInquiryActivity intent in stages: source and inquiryfrom, object id, common
     * ids, then source-specific enfrom and eid extras. Source 3 starts the activity and records
     * the statistic inside its inner switch, then returns; every other source falls through to the
     * shared start at the end.
     */
    public void nativeInquiryPrice(SaleSpecEntity mEntityTag, int inquiryfrom) {
        Intent inquiry = new Intent(mContext, CarInquiryActivity.class);
        inquiry.putExtra("pageTo", 1);
        // For source 3 the intent carries inquiryfrom 20, but recordInquiryPricePV still gets the
        // passed value. The from field itself is reassigned, so later binds and statistics in this
        // adapter see the new value. A mSaleDetailFrom outside 0 to 2 leaves it unchanged.
        if (mSaleRankFrom == 3) {
            inquiry.putExtra("inquiryfrom", 20);
            switch (mSaleDetailFrom) {
                case 0:
                    from = AHConstant.INQUIRYPRICE_FROM_HOMESALE;
                    break;
                case 1:
                    from = AHConstant.INQUIRYPRICE_FROM_SERIESSALE;
                    break;
                case 2:
                    from = AHConstant.INQUIRYPRICE_FROM_SPECSSALE;
                    break;
            }
            inquiry.putExtra("bundle_arg_from", from);
        } else {
            inquiry.putExtra("bundle_arg_from", from);
            inquiry.putExtra("inquiryfrom", inquiryfrom);
        }
        // objectid is sent only for source 1, as the series id, and source 2, as the spec id.
        switch (mSaleRankFrom) {
            case 0:
                break;
            case 1:
                inquiry.putExtra("objectid", "" + mEntityTag.getSeriesId());
                break;
            case 2:
                inquiry.putExtra("objectid", "" + mEntityTag.getSpecId());
                break;
            case 3:
                break;
        }
        inquiry.putExtra("inquirytype", 3);
        inquiry.putExtra("seriesid", mEntityTag.getSeriesId());
        inquiry.putExtra("specid", mEntityTag.getSpecId());
        // dealerid is added only when the entry has a dealer.
        if (mEntityTag.getDealer() != null) {
            inquiry.putExtra("dealerid", mEntityTag.getDealer().getDealerId());
        }
        switch (mSaleRankFrom) {
            case 0:
                // Each of sources 0, 1 and 2 has one inquiryfrom value (202, 208, 209) that gets a
                // different eid and no enfrom. Example: source 1 with inquiryfrom 4 gets both
                // enfrom and the default eid for that source.
                if (inquiryfrom == 202) {
                    inquiry.putExtra("eid", "3|1412004|1009|11227|203709|301622");
                } else {
                    inquiry.putExtra("enfrom", "1nza10000035");
                    inquiry.putExtra("eid", "3|1412033|349|0|200003|300000");
                }
                break;
            case 1:
                if (inquiryfrom == 208) {
                    inquiry.putExtra("eid", "3|1412004|1009|11227|203709|301622");
                } else {
                    inquiry.putExtra("enfrom", "1nza10000002");
                    inquiry.putExtra("eid", "3|1412033|490|0|203347|300917");
                }
                break;
            case 2:
                if (inquiryfrom == 209) {
                    inquiry.putExtra("eid", "3|1412004|1009|11227|203709|301622");
                } else {
                    inquiry.putExtra("enfrom", "1nza10000015");
                    inquiry.putExtra("eid", "3|1412033|492|0|203351|300921");
                }
                break;
            case 3:
                switch (mSaleDetailFrom) {
                    case 0:
                        inquiry.putExtra("enfrom", "1nza10000037");
                        inquiry.putExtra("eid", "3|1412033|350|0|200004|300000");
                        IntentHelper.startActivity(mContext, inquiry);
                        recordInquiryPricePV(mEntityTag, inquiryfrom);
                        return;
                    case 1:
                        inquiry.putExtra("enfrom", "1nza10000028");
                        inquiry.putExtra("eid", "3|1412033|491|0|203349|300918");
                        IntentHelper.startActivity(mContext, inquiry);
                        recordInquiryPricePV(mEntityTag, inquiryfrom);
                        return;
                    case 2:
                        inquiry.putExtra("enfrom", "1nza10000040");
                        inquiry.putExtra("eid", "3|1412033|493|0|203352|300922");
                        IntentHelper.startActivity(mContext, inquiry);
                        recordInquiryPricePV(mEntityTag, inquiryfrom);
                        return;
                    default:
                        inquiry.putExtra("eid", "3|1412009|58|0|200075|300000");
                        IntentHelper.startActivity(mContext, inquiry);
                        recordInquiryPricePV(mEntityTag, inquiryfrom);
                        return;

                }
        }
        // Reached by sources 0, 1, 2 and any unlisted value. For unlisted values only the common
        // extras are set.
        IntentHelper.startActivity(mContext, inquiry);
        recordInquiryPricePV(mEntityTag, inquiryfrom);
    }

    /**
     * Source 3 picks the click event by mSaleDetailFrom and uses the entity's copa. Other sources
     * need a dealer, use the dealer's copa, and pick the event from the from field, falling back
     * to the all-ranking event only when inquiryfrom is 4.
     */
    private void recordInquiryPricePV(SaleSpecEntity mEntityTag, int inquiryfrom) {
        // for pv 询底价
        if (mSaleRankFrom == 3) {
            // 销售详情
            switch (mSaleDetailFrom) {
                case 0:
                    StatsClickImpl.getInstance().recordClick(
                            "market_clue_enquiry_root_sale_detail_list",
                            "1nza10000037",
                            mEntityTag.getCopa(),
                            mEntityTag.getSeriesId());
                    break;
                case 1:
                    StatsClickImpl.getInstance().recordClick(
                            "market_clue_enquiry_root_series_sale_detail_list",
                            "1nza10000028",
                            mEntityTag.getCopa(),
                            mEntityTag.getSeriesId());
                    break;
                case 2:
                    StatsClickImpl.getInstance().recordClick(
                            "market_clue_enquiry_root_spec_sale_detail_list",
                            "1nza10000040",
                            mEntityTag.getCopa(),
                            mEntityTag.getSeriesId());
                    break;
            }
        } else {
            SaleDealerEntity dealerEntity = mEntityTag.getDealer();
            // For sources other than 3, no statistic is recorded without a dealer.
            if (dealerEntity == null) {
                return;
            }
            if (AHConstant.INQUIRYPRICE_FROM_SERIESSALE
                    .equals(from)) {
                // 车系销售排行榜
                StatsClickImpl.getInstance().recordClick(
                        "market_clue_enquiry_root_series_sale_list",
                        "1nza10000002",
                        dealerEntity.getCopa(),
                        mEntityTag.getSeriesId());


            } else if (AHConstant.INQUIRYPRICE_FROM_SPECSSALE
                    .equals(from)) {
                // 车款销售排行榜
                StatsClickImpl.getInstance().recordClick(
                        "market_clue_enquiry_root_spec_sale_list",
                        "1nza10000015",
                        dealerEntity.getCopa(),
                        mEntityTag.getSeriesId(), mEntityTag.getSpecId());

            } else if (inquiryfrom == 4) {
                // 全部销售排行榜
                StatsClickImpl.getInstance().recordClick(
                        "market_clue_enquiry_root_sale_list",
                        "1nza10000035",
                        dealerEntity.getCopa(),
                        mEntityTag.getSeriesId());

            }
        }
    }

    // 电话统计数据
    private void recordCallPhonePV(SaleSpecEntity mEntityTag) {
        // Reads getDealer() for every event, so callers must check the dealer first, as onClick
        // does. Source 3 picks a detail-page event by mSaleDetailFrom and posts nothing for other
        // sub-sources. Sources 1 and 2 have their own events, and any other value uses the
        // all-list event. rowid is the stored position plus 1, so the first row reports "1".
        if (mSaleRankFrom == 3) {
            switch (mSaleDetailFrom) {
                case 0:
                    UmsAnalytics.postEventWithParams(
                            "market_clue_phone_root_sale_detail",
                            generatePVEventForCall(mEntityTag.getDealer()
                                            .getPhone(), mEntityTag.getDealer()
                                            .getDealerId(), brandId,
                                    mEntityTag.getSeriesId(),
                                    mEntityTag.getSpecId(), "" + (mEntityTag.getPosition() + 1)));
                    break;
                case 1:
                    UmsAnalytics.postEventWithParams(
                            "market_clue_phone_root_series_sale_detail",
                            generatePVEventForCall(mEntityTag.getDealer()
                                            .getPhone(), mEntityTag.getDealer()
                                            .getDealerId(), brandId,
                                    mEntityTag.getSeriesId(),
                                    mEntityTag.getSpecId(), "" + (mEntityTag.getPosition() + 1)));
                    break;
                case 2:
                    UmsAnalytics.postEventWithParams(
                            "market_clue_phone_root_spec_sale_detail",
                            generatePVEventForCall(mEntityTag.getDealer()
                                            .getPhone(), mEntityTag.getDealer()
                                            .getDealerId(), brandId,
                                    mEntityTag.getSeriesId(),
                                    mEntityTag.getSpecId(), "" + (mEntityTag.getPosition() + 1)));
                    break;
            }
        } else if (mSaleRankFrom == 1) {
            UmsAnalytics.postEventWithParams(
                    "market_clue_phone_root_series_sale_list",
                    generatePVEventForCall(mEntityTag.getDealer().getPhone(),
                            mEntityTag.getDealer().getDealerId(), brandId,
                            mEntityTag.getSeriesId(), mEntityTag.getSpecId(),
                            "" + (mEntityTag.getPosition() + 1)));
        } else if (mSaleRankFrom == 2) {
            UmsAnalytics.postEventWithParams(
                    "market_clue_phone_root_spec_sale_list",
                    generatePVEventForCall(mEntityTag.getDealer().getPhone(),
                            mEntityTag.getDealer().getDealerId(), brandId,
                            mEntityTag.getSeriesId(), mEntityTag.getSpecId(),
                            "" + (mEntityTag.getPosition() + 1)));
        } else {
            UmsAnalytics.postEventWithParams(
                    "market_clue_phone_root_sale_list",
                    generatePVEventForCall(mEntityTag.getDealer().getPhone(),
                            mEntityTag.getDealer().getDealerId(), brandId,
                            mEntityTag.getSeriesId(), mEntityTag.getSpecId(),
                            "" + (mEntityTag.getPosition() + 1)));
        }
    }

    private void recordReCallPhonePV(SaleSpecEntity mEntityTag) {
        // Same branching and parameters as recordCallPhonePV, but it posts the twice events. It
        // runs from the dialog's call button, so each confirmed call adds one event after the
        // first-click event.
        if (mSaleRankFrom == 3) {
            switch (mSaleDetailFrom) {
                case 0:
                    UmsAnalytics.postEventWithParams(
                            "market_clue_phone_twice_root_sale_detail",
                            generatePVEventForCall(mEntityTag.getDealer()
                                            .getPhone(), mEntityTag.getDealer()
                                            .getDealerId(), brandId,
                                    mEntityTag.getSeriesId(),
                                    mEntityTag.getSpecId(), "" + (mEntityTag.getPosition() + 1)));
                    break;
                case 1:
                    UmsAnalytics.postEventWithParams(
                            "market_clue_phone_twice_root_series_sale_detail",
                            generatePVEventForCall(mEntityTag.getDealer()
                                            .getPhone(), mEntityTag.getDealer()
                                            .getDealerId(), brandId,
                                    mEntityTag.getSeriesId(),
                                    mEntityTag.getSpecId(), "" + (mEntityTag.getPosition() + 1)));
                    break;
                case 2:
                    UmsAnalytics.postEventWithParams(
                            "market_clue_phone_twice_root_spec_sale_detail",
                            generatePVEventForCall(mEntityTag.getDealer()
                                            .getPhone(), mEntityTag.getDealer()
                                            .getDealerId(), brandId,
                                    mEntityTag.getSeriesId(),
                                    mEntityTag.getSpecId(), "" + (mEntityTag.getPosition() + 1)));
                    break;
            }
        } else if (mSaleRankFrom == 1) {
            UmsAnalytics.postEventWithParams(
                    "market_clue_phone_twice_root_series_sale_list",
                    generatePVEventForCall(mEntityTag.getDealer().getPhone(),
                            mEntityTag.getDealer().getDealerId(), brandId,
                            mEntityTag.getSeriesId(), mEntityTag.getSpecId(),
                            "" + (mEntityTag.getPosition() + 1)));
        } else if (mSaleRankFrom == 2) {
            UmsAnalytics.postEventWithParams(
                    "market_clue_phone_twice_root_spec_sale_list",
                    generatePVEventForCall(mEntityTag.getDealer().getPhone(),
                            mEntityTag.getDealer().getDealerId(), brandId,
                            mEntityTag.getSeriesId(), mEntityTag.getSpecId(),
                            "" + (mEntityTag.getPosition() + 1)));
        } else {
            UmsAnalytics.postEventWithParams(
                    "market_clue_phone_twice_root_sale_list",
                    generatePVEventForCall(mEntityTag.getDealer().getPhone(),
                            mEntityTag.getDealer().getDealerId(), brandId,
                            mEntityTag.getSeriesId(), mEntityTag.getSpecId(),
                            "" + (mEntityTag.getPosition() + 1)));
        }
    }

    private CarUmsParam generatePVEventForCall(String phone400,
                                               String dealerid, String brandid, String seriesid,
                                               String specid, String rowid) {
        // Parameters are added in a fixed order numbered 1 to 8. cityid and provinceId come from
        // the adapter fields at call time and stay null until setCityid and setProvinceId are
        // called.
        CarUmsParam params = new CarUmsParam();
        params.put("phone400", phone400, 1);
        params.put("dealerid", dealerid, 2);
        params.put("brandid", brandid, 3);
        params.put("seriesid", seriesid, 4);
        params.put("specid", specid, 5);
        params.put("rowid", rowid, 6);
        params.put("cityid", mCityid, 7);
        params.put("provinceId", mProvinceId, 8);
        return params;
    }

    /**
     * Receives the entity when a user with a phone number taps inquiry and isNoJoinTest returns
     * false.
     */
    InquiryPriceListener mInquiryPriceListener;

    public void setInquiryPriceListener(InquiryPriceListener listener) {
        mInquiryPriceListener = listener;
    }

    /**
     * Called in place of opening CarInquiryActivity; what follows is up to the implementation.
     */
    public interface InquiryPriceListener {
        void onInquiry(SaleSpecEntity mEntity);
    }

    /**
     * Fields shared by spec and dealer rows, so setPublicView can fill either holder. The buttons
     * here are the ones wired to onClick.
     */
    class PublicViewHolder {

        LinearLayout layout_header;//头部四个经销商和经销商信息布局
        TextView header_title;
        LinearLayout rlDealerContent;// 底部包裹控件
        TextView tvDealerName;// 经销商简称
        TextView tvDealerCity;// 经销商所属地区
        TextView tvDistance;// km
        TextView tvSaleRange;// 限购
        // 左部：
        TextView four_store_pk;// 四店PK
        TextView btnPhone;// 直接拨打
        TextView btnPhoneSub;// 24小时
        View btnPhoneLayout;// 电话
        // 中间：
        ImageView btnBuyCar;// 买车计算
        // 底部：
        TextView btnInquiry;// 询底价
    }

    /**
     * tvOriginalPrice is never looked up for this layout, so it stays null, which matches the null
     * that getView passes for it.
     */
    class SpecViewHolder extends PublicViewHolder {
        RelativeLayout item_top;
        TextView tvCarName;// 车名
        TextView tvCurrentPrice;// 现价
        TextView tvOriginalPrice;// 优惠价格和原价格
        AHPictureView img;// 车图标
        TextView tvDropPrice;// 降价
    }

    /**
     * Adds the dealer header fields and a strike-through original price, which setInitPublicData
     * fills only for this row kind.
     */
    class DealerViewHolder extends PublicViewHolder {
        RelativeLayout item_top;
        // 头部：
        TextView scope;// 经销商类型
        TextView tvDealerShortName;// 经销商名
        TextView tvDealerAddress;// 详细地址
        TextView tvCurrentPrice;// 现价
        TextView tvOriginalPrice;// 优惠价格和原价格
        TextView tvDropPrice;// 降价
    }

    /**
     * Not a PublicViewHolder, because the promoted row has only an image; setPublicView is not
     * called for it.
     */
    class CPSViewHolder {
        LinearLayout layoutContent;
        AHPictureView ivCPSImage;
    }
}
