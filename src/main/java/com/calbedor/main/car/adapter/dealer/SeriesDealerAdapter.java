/*
 * Turns a list of SaleDealerEntity records into dealer cards. Each card can show a header banner,
 * the dealer title with an IM icon, a PK button, and call and inquiry buttons. getView inflates a
 * row or reuses one, stores the row's entity in the tag of each clickable view (and its position
 * under id keys), then fills each section. The adapter is itself the click listener. onClick reads
 * the entity back from the tapped view and forwards it to the holder. It then branches on the view
 * id to IReturnDealerId callbacks, scheme navigation or the phone-call dialog, posting analytics
 * events along the way.
 */
package com.calbedor.main.car.adapter.dealer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.List;

public class SeriesDealerAdapter extends ArrayListAdapter<SaleDealerEntity> implements View.OnClickListener {
    private IReturnDealerId iReturnDealerId;
    /**
     * Replaced on every getView call by the holder of the row just bound, so onClick forwards taps
     * to the most recently bound holder rather than to the holder of the tapped row.
     */
    private ViewHolder mViewHolder;
    private String specName;
    private String specId;
    private String seriesId;
    private String brandId;
    /**
     * Set to true the first time any row with an IM url is bound and never reset here, so the IM
     * exposure event fires at most once per adapter instance.
     */
    private boolean isRecordShowPv;//是否上报pv标识,im入口
    /**
     * IM 咨询点击后,跳转地址
     */
    private String mIMLinkurl;

    /**
     * The Activity goes to the base adapter; getView inflates rows through its layout inflater,
     * and the call dialog and permission request are shown on it.
     */
    public SeriesDealerAdapter(Activity context, IReturnDealerId iReturnDealerId, String specName, String specId, String seriesId, String brandId) {
        super(context);
        this.iReturnDealerId = iReturnDealerId;
        this.specName = specName;
        this.specId = specId;
        this.seriesId = seriesId;
        this.brandId = brandId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SaleDealerEntity dealerEntity = mList.get(position);
        // The stored position is read back on phone taps as the 1-based rowid, so position 0 is
        // reported as "1".
        dealerEntity.setPosition(position);//记录在列表的position
        if (row == null) {
            row = mContext.getLayoutInflater().inflate(R.layout.layout_series_dealer_item, null);
            // The holder receives seriesId and specId once at creation and keeps them when the row
            // is later reused for another entity.
            mViewHolder = new ViewHolder(seriesId, specId);
            mViewHolder.layout_header = (LinearLayout) row.findViewById(R.id.header_ll);
            mViewHolder.header_title = (TextView) row.findViewById(R.id.header_title);
            mViewHolder.mLayoutTitlePart = (RelativeLayout) row.findViewById(R.id.layout_dealer_title_part);
            mViewHolder.labelScope = (TextView) row.findViewById(R.id.series_dealer_item_scope);
            mViewHolder.title = (TextView) row.findViewById(R.id.series_dealer_item_title);
            mViewHolder.ivIM = (AHPictureView) row.findViewById(R.id.series_dealer_item_im);
            mViewHolder.ivArrowRight = (ImageView) row.findViewById(R.id.ic_arrow_right);
            mViewHolder.labelGift = (TextView) row.findViewById(R.id.spec_dealer_item_change_gift);
            //底部按钮
            mViewHolder.initItemView(row);
            mViewHolder.layout_btn_part = (LinearLayout) row.findViewById(R.id.layout_btn_part);
            mViewHolder.phoneLayout = row.findViewById(R.id.ll_left2_layout);
            mViewHolder.phone = (TextView) row.findViewById(R.id.iv_left2_main);
            mViewHolder.phoneSub = (TextView) row.findViewById(R.id.iv_left2_sub);
            mViewHolder.iv_left1_function_two = (TextView) row.findViewById(R.id.iv_left1_function_two);//pk
            // Hidden only when the row is inflated; reused rows never show it again because
            // nothing here makes it visible.
            row.findViewById(R.id.iv_left1_function_one).setVisibility(View.GONE);
            mViewHolder.inquiry = (TextView) row.findViewById(R.id.tv_inquiry_price);


            mViewHolder.iv_left1_function_two.setOnClickListener(this);
            mViewHolder.phoneLayout.setOnClickListener(this);
            mViewHolder.phoneSub.setTypeface(FontsUtil.getAlternateBoldFont());//对应UI规范里的数字字体
            mViewHolder.ivIM.setOnClickListener(this);
            mViewHolder.inquiry.setOnClickListener(this);
            mViewHolder.labelGift.setOnClickListener(this);
            mViewHolder.mLayoutTitlePart.setOnClickListener(this);
            // Lets the holder attach this adapter as listener to the views it manages, so those
            // taps also arrive in onClick.
            mViewHolder.setOnClickListener(this);

            row.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) row.getTag();
        }
        // Tags are reset on every bind because a reused row still carries the previous entity;
        // onClick casts getTag() to SaleDealerEntity, so every view registered with this listener
        // must carry such a tag or none.
        mViewHolder.mLayoutTitlePart.setTag(dealerEntity);
        mViewHolder.iv_left1_function_two.setTag(dealerEntity);//pk
        mViewHolder.ivIM.setTag(dealerEntity);
        mViewHolder.inquiry.setTag(dealerEntity);
        mViewHolder.phoneLayout.setTag(dealerEntity);
        //询价和电话按钮记录position
        mViewHolder.inquiry.setTag(R.id.tv_inquiry_price, position);
        mViewHolder.phoneLayout.setTag(R.id.ll_left2_layout, position);
        mViewHolder.setItemViewTag(dealerEntity);

        //广告位
        initHeaderView(dealerEntity, mViewHolder);
        //经销商信息
        initTitleView(dealerEntity, mViewHolder);
        //评分
        mViewHolder.initScoreView(dealerEntity, mViewHolder);
        //工作时间
        mViewHolder.initLabelView(dealerEntity, mViewHolder);
        //促销信息
        mViewHolder.initActivityView(dealerEntity, mViewHolder);
        //地址
        mViewHolder.initAddressView(dealerEntity, mViewHolder);
        //底部按钮
        initBottomBtnView(dealerEntity, mViewHolder);
        return row;
    }

    /**
     * 广告位
     */
    private void initHeaderView(SaleDealerEntity dealerEntity, ViewHolder mViewHolder) {
        //车商圈(广告条文案)
        if (!TextUtils.isEmpty(dealerEntity.getDealertip())) {
            // The header row appears only when dealertip is non-empty; otherwise GONE removes it
            // from the layout.
            mViewHolder.layout_header.setVisibility(View.VISIBLE);
            mViewHolder.header_title.setText(dealerEntity.getDealertip());
        } else {
            mViewHolder.layout_header.setVisibility(View.GONE);
        }
    }

    /**
     * 经销商信息
     */
    private void initTitleView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        holder.labelScope.setText(dealerEntity.getScopename());
        // An empty or null scope name hides the label entirely instead of leaving blank space.
        holder.labelScope.setVisibility(TextUtils.isEmpty(dealerEntity.getScopename()) ? View.GONE : View.VISIBLE);
        holder.title.setText(dealerEntity.getShortName());
        // When iscpl is 1 the arrow becomes INVISIBLE, so it still takes up space, and onClick
        // also skips the landing-page callback for that dealer.
        holder.ivArrowRight.setVisibility(dealerEntity.getIscpl() == 1 ? View.INVISIBLE : View.VISIBLE);
        //默认图
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.icon_dealer_im);
        holder.ivIM.setDisplayOptions(options);

        // Visibility depends on imurl, but the picture comes from imimage; a row with a url and no
        // image still shows the icon with its placeholder.
        if (TextUtils.isEmpty(dealerEntity.getImurl())) {
            holder.ivIM.setVisibility(View.GONE);
        } else {
            holder.ivIM.setVisibility(View.VISIBLE);
            holder.ivIM.setPictureUrl(dealerEntity.getImimage());
            //im入口只曝光一次
            if (!isRecordShowPv) {
                isRecordShowPv = true;
                PVIMEntryUtils.pvIMEntryShow("sourceid__1", seriesId, specId);
            }
        }
    }

    /**
     * 底部按钮
     */
    private void initBottomBtnView(SaleDealerEntity dealerEntity, ViewHolder mViewHolder) {
        // The PK button is visible when pktitle is non-empty but can be tapped only when pkurl is
        // also non-empty; a title with an empty url gives a visible, disabled button.
        if (TextUtils.isEmpty(dealerEntity.getPktitle())) {
            mViewHolder.iv_left1_function_two.setVisibility(View.GONE);//pk
        } else {
            mViewHolder.iv_left1_function_two.setText(dealerEntity.getPktitle());
            mViewHolder.iv_left1_function_two.setVisibility(View.VISIBLE);
            mViewHolder.iv_left1_function_two.setEnabled(!TextUtils.isEmpty(dealerEntity.getPkurl()));
            mViewHolder.iv_left1_function_two.setClickable(!TextUtils.isEmpty(dealerEntity.getPkurl()));
        }
        // The label is set again on every bind, so a reused row never keeps stale text.
        mViewHolder.phone.setText(mContext.getResources().getString(R.string.immediately_call));
        // The secondary phone text appears only for dealers flagged as 24-hour.
        if (dealerEntity.isIs24hr()) {
            mViewHolder.phoneSub.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.phoneSub.setVisibility(View.GONE);
        }
        // Only a canAskPrice of exactly 0 disables inquiry; any other value, including negatives,
        // enables it.
        if (dealerEntity.getCanAskPrice() == 0) {
            mViewHolder.inquiry.setEnabled(false);
        } else {
            mViewHolder.inquiry.setEnabled(true);
        }

        // With no phone number the layout and both texts are disabled so the call branch in
        // onClick cannot start, yet the layout itself stays visible.
        if (TextUtils.isEmpty(dealerEntity.getPhone())) {
            mViewHolder.phoneLayout.setClickable(false);
            mViewHolder.phoneLayout.setEnabled(false);
            mViewHolder.phone.setEnabled(false);
            mViewHolder.phoneSub.setEnabled(false);
        } else {
            mViewHolder.phoneLayout.setClickable(true);
            mViewHolder.phoneLayout.setEnabled(true);
            mViewHolder.phone.setEnabled(true);
            mViewHolder.phoneSub.setEnabled(true);
        }
        mViewHolder.phoneLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        SaleDealerEntity dealerEntity = (SaleDealerEntity) view.getTag();
        // Views with no tag are ignored, so nothing runs for them, not even the holder forwarding.
        if (dealerEntity != null) {
            if (mViewHolder != null) {
                // The holder sees the click before the id switch, whichever view was tapped.
                mViewHolder.onClick(view, dealerEntity);
            }
            switch (view.getId()) {
                case R.id.layout_dealer_title_part://点击跳转到经销商落地页
                    // Dealers with iscpl equal to 1 do not open the landing page.
                    if (dealerEntity.getIscpl() != 1 && dealerEntity != null) {
                        iReturnDealerId.OnClickItem(dealerEntity);
                    }
                    break;
                case R.id.series_dealer_item_im://点击IM
                    // The url is stored first because invokeIMPage reads the field; an empty url
                    // means no navigation, but the click event is still posted.
                    mIMLinkurl = dealerEntity.getImurl();
                    invokeIMPage();
                    PVIMEntryUtils.pvIMEntryClick("sourceid__1", seriesId, specId);
                    break;
                case R.id.tv_inquiry_price://点击询价
                    // Only an isother value of 0 picks the first event code; any other value uses
                    // the second. The keyed position tag goes into the event in both cases.
                    if (dealerEntity.getIsother() == 0) {
                        PVClueAskPriceUtils.pvClueAskPriceClick("3|1412004|68|7818|203698|301596", seriesId, "0", seriesId, 0, "0", "0", (Integer) view.getTag(R.id.tv_inquiry_price));
                    } else {
                        PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|48|33|204189|302411", seriesId, "0", seriesId, 0, "0", "0", (Integer) view.getTag(R.id.tv_inquiry_price));
                    }
                    // The dealer is handed to the host after the analytics event is posted.
                    iReturnDealerId.returnDealerId(dealerEntity);
                    break;
                case R.id.ll_left2_layout://点击电话拨打
                    // The first event is posted on the tap itself, before the dialog opens. specid
                    // is passed as null, and rowid is position plus one as a string.
                    UmsAnalytics.postEventWithParams("market_clue_phone_root_series_dealer", generatePVEventForCall(dealerEntity.getPhone(), dealerEntity.getDealerId(), brandId, seriesId, null, dealerEntity.getPosition() + 1 + "", dealerEntity.getModules() + "", dealerEntity.getHclassid() + ""));
                    // Built before the dialog and final, so the anonymous listeners below can
                    // capture it.
                    final String callNumber = "tel://" + dealerEntity.getPhone();
                    try {
                        // Wrapped so that an exception from the event call, such as a missing
                        // keyed tag, cannot stop the confirmation dialog from opening.
                        PVClueAskPriceUtils.pvClueAskPriceClick("3|1411001|48|33|203982|302202", seriesId, "0", seriesId, 0, "0", "0", (Integer) view.getTag(R.id.ll_left2_layout));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog has an empty title and the phone number as its message; the call
                    // starts only from its confirm listener.
                    AHCustomDialog.showOKAndCancelDialog(mContext, "", dealerEntity.getPhone(), "呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming requests CALL_PHONE and then posts the second-stage
                            // event. That event is posted whether or not permission is later
                            // granted, because the request only registers a callback.
                            try {
                                PermissionUtil.requestPermission(mContext, mContext.getResources().getString(R.string.permission_call_message), new PermissionUtil.IPermissionResultListener() {
                                    public void onGranted(List<String> permissions) {
                                        Intent call = new Intent(Intent.ACTION_CALL);
                                        call.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        call.setData(Uri.parse(callNumber));
                                        // Permission is checked again before the ACTION_CALL
                                        // intent starts, so a grant callback alone does not place
                                        // the call.
                                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                            mContext.startActivity(call);
                                        }
                                    }
                                }, Manifest.permission.CALL_PHONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //确认弹窗-确认拨打
                            UmsAnalytics.postEventWithParams("market_clue_phone_twice_root_series_dealer", generatePVEventForCall(dealerEntity.getPhone(), dealerEntity.getDealerId(), brandId, seriesId, null, dealerEntity.getPosition() + 1 + "", dealerEntity.getModules() + "", dealerEntity.getHclassid() + ""));

                        }
                    }, "取消", new View.OnClickListener() {
                        // The cancel listener has no body, so cancelling posts no event and places
                        // no call.
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case R.id.spec_dealer_item_change_gift:
                    // The gift drawer opens only when the dealer has at least one gift; an empty
                    // or null list does nothing.
                    if (!CollectionUtils.isEmpty(dealerEntity.getGiftList())) {
                        iReturnDealerId.openGiftDrawer(dealerEntity.getShortName(), dealerEntity.getGiftList());
                    }
                    break;
                case R.id.iv_left1_function_two://pk
                    // seriesId must be a decimal integer string here, or parseInt throws before
                    // either PK event is recorded or navigation happens.
                    PVSeriesOverViewUtils.recordSeriesListButtonClickPV(Integer.parseInt(seriesId), 9, 1);
                    PVSpecDealerUtils.recordDealerPK4SClickPV(0, seriesId, specId, dealerEntity.getDealerId());
                    // Navigation follows the two events; with an empty pkurl the button is
                    // disabled at bind time, so this branch is not reached.
                    SchemaInvokeUtil.invokeNativeScheme(mContext, dealerEntity.getPkurl());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转IM对话
     */
    private void invokeIMPage() {
        // A null or empty url stops navigation.
        if (!TextUtils.isEmpty(mIMLinkurl)) {
            SchemaInvokeUtil.invokeNativeScheme(mContext, mIMLinkurl);
        }
    }

    /**
     * 创建直接拨打电话的pv埋点参数
     */
    private CarUmsParam generatePVEventForCall(String phone400, String dealerid, String brandid, String seriesid, String specid, String rowid, String modules, String hclassid) {
        // Each key is put with its ordinal from 1 to 8, so the order in the event payload is fixed
        // by these indices rather than by the call order.
        CarUmsParam params = new CarUmsParam();
        params.put("phone400", phone400, 1);
        params.put("dealerid", dealerid, 2);
        params.put("brandid", brandid, 3);
        params.put("seriesid", seriesid, 4);
        params.put("specid", specid, 5);
        params.put("rowid", rowid, 6);
        // The chosen city id is read here and again for the common params, so both entries reflect
        // the location helper's value at call time.
        params.put("cityid", "" + LocationHelperWrapper.getChoseCityId(), 7);
        params.put("provinceId", "" + LocationHelperWrapper.getChoseProvinceId(), 8);
        // The shared dealer parameters are added to the same params object after the eight fixed
        // keys.
        PVCommonUtil.buildCommonDealerParams(seriesid, specid, "" + LocationHelperWrapper.getChoseCityId(), modules, hclassid, params);
        return params;
    }


    /**
     * Implemented by the host screen: OnClickItem opens the dealer landing page, returnDealerId
     * starts the inquiry, and openGiftDrawer gets the dealer short name and a non-empty gift list.
     */
    public interface IReturnDealerId {
        void OnClickItem(SaleDealerEntity entity);

        void returnDealerId(SaleDealerEntity entity);

        void openGiftDrawer(String shortName, List<CommonBean> giftList);
    }

    /**
     * Adds the header, title, IM and bottom-button views that this adapter binds directly; getView
     * fills the remaining sections through the base holder methods.
     */
    class ViewHolder extends BaseViewHolder {
        LinearLayout layout_header;
        TextView header_title;
        RelativeLayout mLayoutTitlePart;
        TextView labelScope;
        LinearLayout layout_btn_part;
        TextView title;
        ImageView ivArrowRight;
        AHPictureView ivIM;

        TextView inquiry;
        View phoneLayout;
        TextView phone;
        TextView phoneSub;

        public ViewHolder(String seriesid, String specid) {
            // Passes 0 together with the ids the adapter was built with, so every holder it
            // creates shares the same series and spec ids.
            super(0, seriesid, specid);
        }
    }
}
