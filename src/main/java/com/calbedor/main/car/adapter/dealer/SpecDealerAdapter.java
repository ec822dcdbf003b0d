/*
 * Renders a list of car dealers for one car spec, one row per SaleDealerEntity, and turns taps on
 * a row into calculator, dealer-page, phone-call, price-inquiry, IM and coupon actions. getView
 * inflates or reuses a row, stores that row's entity as the tag on its clickable children, and
 * then runs a fixed chain of init methods that show or hide parts of the row. The single onClick
 * reads the entity back from the tapped view's tag, switches on the view id, posts analytics and
 * calls the IReturnDealerId owner for actions the adapter does not handle itself. The spec, series
 * and brand ids, the two ad texts and a one-time IM exposure flag are shared by all rows.
 */
package com.calbedor.main.car.adapter.dealer;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.android.graphics.AHBitmapDrawable;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.List;

/**
 * The adapter is its own click listener for every row child, so every click funnels into onClick
 * below, where the view id decides the action.
 */
public class SpecDealerAdapter extends ArrayListAdapter<SaleDealerEntity> implements View.OnClickListener {


    /**
     * Only read in onClick: a value of 13 makes a 4S-store tap record one extra analytics event.
     */
    private int type;
    /**
     * Holder of the row most recently bound in getView, shared across rows; onClick passes each
     * click to it first, so the per-row sale label handling stores its own holder in a view tag.
     */
    private ViewHolder mViewHolder;
    //询价、礼包和标题点击回调
    private IReturnDealerId iReturnDealerId;

    private boolean isRecordShowPv;//IM入口曝光只记录一次
    /**
     * Context ids set in the constructor; each click handler and analytics call reads them, and
     * the brand id and spec name can be replaced later through the setters.
     */
    private String specName, specId, seriesId, brandId;

    /**
     * The callback receives price-inquiry, title and gift-drawer taps.
     */
    public SpecDealerAdapter(Activity context, IReturnDealerId iReturnDealerId, String specName, String specId, String seriesId, String brandId) {
        super(context);
        this.iReturnDealerId = iReturnDealerId;
        this.specName = specName;
        this.specId = specId;
        this.seriesId = seriesId;
        this.brandId = brandId;
    }

    public int getType() {
        return type;
    }

    /**
     * Call before the list is clicked; the value is read at click time, not at bind time.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Affects only phone-call analytics built after this call, since the brand id is read when the
     * event is posted.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /**
     * Binds one dealer row: builds or reuses the holder, refreshes the click tags so the recycled
     * child views point at this position's entity, then runs the init chain. The chain order
     * matters, because initTitleView makes the calculator button visible and initBottomBtnView may
     * hide it again for new-power entries.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final SaleDealerEntity dealerEntity = mList.get(position);
        // The entity stores its own position so the phone handler can later report a 1-based row
        // number from it.
        dealerEntity.setPosition(position);
        // New row: look up every child once and attach the listeners; recycled rows skip this and
        // keep their listeners.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_dealer_item, null);
            mViewHolder = new ViewHolder(seriesId, specId);
            mViewHolder.layout_header = (LinearLayout) row.findViewById(R.id.header_ll);
            mViewHolder.header_title = (TextView) row.findViewById(R.id.header_title);
            mViewHolder.mLayoutTitlePart = (RelativeLayout) row.findViewById(R.id.layout_dealer_title_part);
            mViewHolder.labelScope = (TextView) row.findViewById(R.id.spec_dealer_item_scope);
            mViewHolder.title = (TextView) row.findViewById(R.id.spec_dealer_item_title);
            mViewHolder.ivIM = (AHPictureView) row.findViewById(R.id.series_dealer_item_im);
            mViewHolder.price = (CombiTextView) row.findViewById(R.id.spec_dealer_item_price);
            mViewHolder.change_price = (TextView) row.findViewById(R.id.spec_dealer_item_change_price);
            mViewHolder.initItemView(row);
            mViewHolder.spec_dealer_item_title_part = (LinearLayout) row.findViewById(R.id.spec_dealer_item_title_part);
            mViewHolder.iv_left1_function_one = (ImageView) row.findViewById(R.id.iv_left1_function_one);
            mViewHolder.iv_left1_function_two = (TextView) row.findViewById(R.id.iv_left1_function_two);
            mViewHolder.phoneLayout = row.findViewById(R.id.ll_left2_layout);
            mViewHolder.phone = (TextView) row.findViewById(R.id.iv_left2_main);
            mViewHolder.phoneSub = (TextView) row.findViewById(R.id.iv_left2_sub);
            mViewHolder.tv_inquiry_price = (TextView) row.findViewById(R.id.tv_inquiry_price);
            mViewHolder.button_ad = (TextView) row.findViewById(R.id.icon_ad_label);
            mViewHolder.item_ad = (TextView) row.findViewById(R.id.item_ad_label);
            mViewHolder.layout_sale_part = row.findViewById(R.id.layout_sale_part);
            mViewHolder.layout_sale_label = row.findViewById(R.id.layout_sale_label);
            mViewHolder.sale_label_name = (TextView) row.findViewById(R.id.sale_label_name);
            mViewHolder.sale_label_icon = (ImageView) row.findViewById(R.id.sale_label_icon);
            mViewHolder.sale_price_name = (TextView) row.findViewById(R.id.sale_price_name);
            mViewHolder.layout_sale_more_part = row.findViewById(R.id.layout_sale_more_part);
            mViewHolder.sale_more_icon = (ImageView) row.findViewById(R.id.image_sale_more_triangle);
            mViewHolder.sale_more_detail = (TextView) row.findViewById(R.id.textView_sale_more_detail);
            mViewHolder.layout_dynamic_parent_content = (LinearLayout) row.findViewById(R.id.layout_dynamic_parent_content);
            mViewHolder.layout_dynamic_content = (LinearLayout) row.findViewById(R.id.layout_dynamic_content);
            mViewHolder.iv_left1_function_one.setOnClickListener(this);
            mViewHolder.iv_left1_function_two.setOnClickListener(this);
            mViewHolder.phoneSub.setTypeface(FontsUtil.getAlternateBoldFont());
            mViewHolder.tv_inquiry_price.setOnClickListener(this);
            mViewHolder.layout_sale_label.setOnClickListener(this);
            mViewHolder.sale_price_name.setOnClickListener(this);
            mViewHolder.mLayoutTitlePart.setOnClickListener(this);
            // Wires the shared listener into the child views owned by the base holder as well.
            mViewHolder.setOnClickListener(this);
            mViewHolder.ivIM.setOnClickListener(this);
            row.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) row.getTag();
        }
        //设置Tag
        mViewHolder.mLayoutTitlePart.setTag(dealerEntity);
        // Tags must be reset on every bind, recycled or not, otherwise a reused row's buttons
        // would act on the dealer it showed before.
        mViewHolder.iv_left1_function_two.setTag(dealerEntity);
        mViewHolder.iv_left1_function_one.setTag(dealerEntity);
        mViewHolder.phoneLayout.setTag(dealerEntity);
        mViewHolder.tv_inquiry_price.setTag(dealerEntity);
        // Row numbers are stored 1-based under the view's own id, and onClick casts them back to
        // Integer for the click report; for example, position 2 is stored as 3.
        mViewHolder.phoneLayout.setTag(R.id.ll_left2_layout, position + 1);
        mViewHolder.tv_inquiry_price.setTag(R.id.tv_inquiry_price, position + 1);
        mViewHolder.setItemViewTag(dealerEntity);
        mViewHolder.ivIM.setTag(dealerEntity);

        //刷新下部分View状态
        initHeaderView(dealerEntity, mViewHolder);
        // Rearranges the score and label sections before the score and label views are filled, so
        // those fills target views that are already in place.
        updateLayout(dealerEntity, mViewHolder);
        initTitleView(dealerEntity, mViewHolder);
        initSaleView(dealerEntity, mViewHolder);
        mViewHolder.initScoreView(dealerEntity, mViewHolder);
        mViewHolder.initLabelView(dealerEntity, mViewHolder);
        mViewHolder.initAddressView(dealerEntity, mViewHolder);
        mViewHolder.initActivityView(dealerEntity, mViewHolder);
        initADView(dealerEntity, mViewHolder);
        initBottomBtnView(dealerEntity, mViewHolder);

        return row;
    }

    /**
     * The header strip above a row is shown only when the dealer carries a tip text; otherwise it
     * is collapsed with GONE so it takes no space.
     */
    private void initHeaderView(SaleDealerEntity dealerEntity, final ViewHolder mViewHolder) {
        if (!TextUtils.isEmpty(dealerEntity.getDealertip())) {
            mViewHolder.layout_header.setVisibility(View.VISIBLE);
            mViewHolder.header_title.setText(dealerEntity.getDealertip());
        } else {
            mViewHolder.layout_header.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses where the label and score sections sit. A dealer with score 0.0 and an empty comment
     * count gets only the label section inside the dynamic container. Any other dealer gets the
     * score section there, with the label section appended to the outer container instead.
     */
    private void updateLayout(SaleDealerEntity dealerEntity, final ViewHolder viewHolder) {
        // Both sections are detached from whatever parent they had on the last bind first, since a
        // View with a parent cannot be added to another ViewGroup.
        removeView(viewHolder.layout_label_part);
        removeView(viewHolder.layout_score_part);
        if (dealerEntity.getDealerscore() == 0.0 && TextUtils.isEmpty(dealerEntity.getCommentcount())) {
            viewHolder.layout_dynamic_content.removeAllViews();
            viewHolder.layout_dynamic_content.addView(viewHolder.layout_label_part);
        } else {
            viewHolder.layout_dynamic_content.removeAllViews();
            viewHolder.layout_dynamic_content.addView(viewHolder.layout_score_part);
            viewHolder.layout_dynamic_parent_content.addView(viewHolder.layout_label_part);
        }
    }

    /**
     * Detaches a view from its current parent; it does nothing for a null view or one that has no
     * parent.
     */
    private void removeView(View view) {
        if(view!=null  && view.getParent() != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

    /**
     * Fills the title line: scope label, short name with an optional level badge, IM icon, price
     * text and arrow, and the right margin that reserves space for the trailing controls.
     */
    private void initTitleView(SaleDealerEntity dealerEntity, final ViewHolder holder) {
        holder.labelScope.setText(dealerEntity.getScopename());
        holder.labelScope.setVisibility(TextUtils.isEmpty(dealerEntity.getScopename()) ? View.GONE : View.VISIBLE);
        holder.title.setText(dealerEntity.getShortName());
        if (!TextUtils.isEmpty(dealerEntity.getDealerlevel())) {
            // The level badge loads asynchronously and is placed to the right of the title. The
            // badge is cleared first, so on failure the title shows no badge.
            final String levelUrl = dealerEntity.getDealerlevel();
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // The URL is kept in the title's tag, so a callback that arrives after the row was
            // rebound to another dealer sees a different tag and leaves the title alone.
            holder.title.setTag(levelUrl);
            AHPictureHelper.getInstance().loadBitmap(levelUrl, new BitmapLoadListener() {
                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    if (!levelUrl.equals(holder.title.getTag())) {
                        return;
                    }
                    AHBitmapDrawable bitmapDrawable = new AHBitmapDrawable(mContext.getResources(), bitmap);
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, bitmapDrawable, null);
                }

                @Override
                public void onFailure(String s, Throwable throwable) {

                }
            });
        } else {
            holder.title.setTag(null);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Display options are rebuilt on each bind so the placeholder icon shows while the IM
        // image loads.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.icon_dealer_im);
        holder.ivIM.setDisplayOptions(options);
        // Visibility is decided by the IM link, while the picture comes from a separate image URL
        // field.
        if (TextUtils.isEmpty(dealerEntity.getImurl())) {
            holder.ivIM.setVisibility(View.GONE);
        } else {
            holder.ivIM.setVisibility(View.VISIBLE);
            holder.ivIM.setPictureUrl(dealerEntity.getImimage());
            // The flag is never reset in this class, so the IM exposure event fires once per
            // adapter instance, on the first bound row that has an IM link.
            if (!isRecordShowPv) {
                isRecordShowPv = true;
                PVIMEntryUtils.pvIMEntryShow("sourceid__21", seriesId, specId);
            }
        }
        // New-power entries show the price text unchanged; any other non-empty price gets the 万
        // (ten-thousand) unit appended, so "15.5" displays as "15.5万".
        if (!"".equals(dealerEntity.getDealerPrice())) {
            if (dealerEntity.isNewPowerCPL()) {
                holder.price.setCombiText(dealerEntity.getDealerPrice());
            } else {
                holder.price.setCombiText(dealerEntity.getDealerPrice() + "万");
            }
        } else {
            holder.price.setCombiText("");
        }
        // The arrow appears under the same condition that onClick uses to allow a title tap: the
        // entry is not a CPL (iscpl != 1) and not new-power.
        holder.price.showArrowIcon(dealerEntity.getIscpl() != 1 && !dealerEntity.isNewPowerCPL());
        // These layout params are changed in place below; the right margin keeps the title part
        // clear of whatever sits to its right.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.spec_dealer_item_title_part.getLayoutParams();
        // Change-dealer entries swap the price for the change text and the gray arrow, and hide
        // both the calculator and the sale section, so they need the widest margin (120dp).
        // New-power entries use 60dp and other entries use 83dp.
        if (dealerEntity.getCarchangedealer() == 1) {
            holder.iv_left1_function_one.setVisibility(View.GONE);
            Drawable bitmapDrawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_gray);
            holder.change_price.setCompoundDrawablesWithIntrinsicBounds(null,null,bitmapDrawable,null);
            holder.change_price.setVisibility(View.VISIBLE);
            holder.change_price.setText(dealerEntity.getCarchangetext());
            holder.price.setVisibility(View.GONE);
            holder.layout_sale_part.setVisibility(View.GONE);
            p.rightMargin = ScreenUtils.dpToPxInt(mContext, 120);
        } else {
            if(dealerEntity.isNewPowerCPL()){
                holder.layout_sale_part.setVisibility(View.GONE);
                p.rightMargin = ScreenUtils.dpToPxInt(mContext, 60);
            }else{
                holder.layout_sale_part.setVisibility(View.VISIBLE);
                p.rightMargin = ScreenUtils.dpToPxInt(mContext, 83);
            }
            holder.iv_left1_function_one.setVisibility(View.VISIBLE);
            holder.change_price.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The sale label and sale price appear together only when both texts are non-empty. The small
     * triangle icon appears only when the entity allows the expanded coupon text.
     */
    private void initSaleView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        if (!TextUtils.isEmpty(dealerEntity.getSalelabel()) && !TextUtils.isEmpty(dealerEntity.getSaleprice())) {
            holder.layout_sale_label.setVisibility(View.VISIBLE);
            holder.sale_price_name.setVisibility(View.VISIBLE);
            if (dealerEntity.canShowMore()) {
                holder.sale_label_icon.setVisibility(View.VISIBLE);
            } else {
                holder.sale_label_icon.setVisibility(View.GONE);
            }
            holder.sale_label_name.setText(dealerEntity.getSalelabel());
            holder.sale_price_name.setText(dealerEntity.getSaleprice());
        } else {
            holder.layout_sale_label.setVisibility(View.GONE);
            holder.sale_price_name.setVisibility(View.GONE);
        }
        // The entity and this row's own holder are stored on both tappable views. The holder goes
        // under the layout_sale_label key, so the toggle in onClick updates the tapped row rather
        // than the last-bound shared holder.
        holder.sale_price_name.setTag(dealerEntity);
        holder.sale_price_name.setTag(R.id.layout_sale_label, holder);
        holder.layout_sale_label.setTag(dealerEntity);
        holder.layout_sale_label.setTag(R.id.layout_sale_label, holder);
        handleSaleMore(dealerEntity, holder);
    }

    /**
     * Each ad tag is hidden first so a recycled row never keeps a tag it no longer qualifies for.
     * A tag is shown again only when its adapter-wide text is set and the dealer's hclassid is
     * exactly "0".
     */
    private void initADView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        holder.button_ad.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mButtonADText) && "0".equals(dealerEntity.getHclassid())) {
            holder.button_ad.setVisibility(View.VISIBLE);
            holder.button_ad.setText(mButtonADText);
        }
        holder.item_ad.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mItemADText) && "0".equals(dealerEntity.getHclassid())) {
            holder.item_ad.setVisibility(View.VISIBLE);
            holder.item_ad.setText(mItemADText);
        }
    }

    /**
     * Shows or hides the expanded coupon text according to the toggle flag stored on the entity.
     * Keeping the flag on the entity lets the state survive row recycling. The triangle icon
     * points up when the text is expanded and down when it is collapsed.
     */
    private void handleSaleMore(SaleDealerEntity dealerEntity, ViewHolder holder) {
        if (!dealerEntity.canShowMore()) {
            holder.layout_sale_more_part.setVisibility(View.GONE);
            return;
        }
        if (dealerEntity.isShowSaleMore()) {
            holder.sale_label_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_orange_triangle_up));
            holder.sale_more_detail.setText(dealerEntity.getCouponContent());
            holder.layout_sale_more_part.setVisibility(View.VISIBLE);
        } else {
            holder.sale_label_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_orange_triangle_down));
            holder.layout_sale_more_part.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the bottom buttons: the ask-price text and its enabled state, the optional
     * dealer-page button, and the call button.
     */
    private void initBottomBtnView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        holder.tv_inquiry_price.setText(dealerEntity.getAskpricetext());
        if (TextUtils.isEmpty(dealerEntity.getPktitle())) {
            holder.iv_left1_function_two.setVisibility(View.GONE);
        } else {
            holder.iv_left1_function_two.setText(dealerEntity.getPktitle());
            holder.iv_left1_function_two.setVisibility(View.VISIBLE);
            // The dealer-page button stays visible with its title but cannot be tapped when the
            // dealer has no link to open.
            holder.iv_left1_function_two.setEnabled(!TextUtils.isEmpty(dealerEntity.getPkurl()));
            holder.iv_left1_function_two.setClickable(!TextUtils.isEmpty(dealerEntity.getPkurl()));
        }
        // With no phone number the listener is removed, not just disabled, so the other branch
        // must attach it again when a recycled row gets a dealer that has a number.
        if (TextUtils.isEmpty(dealerEntity.getPhone())) {
            holder.phoneLayout.setOnClickListener(null);
            holder.phoneLayout.setEnabled(false);
            holder.phone.setEnabled(false);
            holder.phoneSub.setEnabled(false);
        } else {
            holder.phoneLayout.setOnClickListener(this);
            holder.phoneLayout.setEnabled(true);
            holder.phone.setEnabled(true);
            holder.phoneSub.setEnabled(true);
        }
        holder.phoneLayout.setVisibility(View.VISIBLE);
        // A canAskPrice of 0 greys out the inquiry button; any other value enables it.
        if (dealerEntity.getCanAskPrice() == 0) {
            holder.tv_inquiry_price.setEnabled(false);
        } else {
            holder.tv_inquiry_price.setEnabled(true);
        }
        holder.phone.setText(mContext.getResources().getString(R.string.immediately_call));
        if (dealerEntity.isIs24hr()) {
            holder.phoneSub.setVisibility(View.VISIBLE);
        } else {
            holder.phoneSub.setVisibility(View.GONE);
        }

        // Runs last, so for new-power entries it overrides the visibility that initTitleView and
        // the code above just set on both function buttons.
        if (dealerEntity.isNewPowerCPL()) {
            holder.iv_left1_function_one.setVisibility(View.GONE);
            holder.iv_left1_function_two.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every row tap. The entity is read from the tapped view's tag, which getView and
     * initSaleView set on every clickable child.
     */
    @Override
    public void onClick(final View view) {
        final SaleDealerEntity dealerEntity = (SaleDealerEntity) view.getTag();
        // The click goes to the holder's own handler before the id switch, so the base holder can
        // react to its own views as well.
        if (mViewHolder != null) {
            mViewHolder.onClick(view, dealerEntity);
        }
        switch (view.getId()) {
            case R.id.iv_left1_function_one://购车计算
                if (!TextUtils.isEmpty(dealerEntity.getDealerPrice())) {
                    // Dealer prices are in units of ten thousand; multiplying converts them to a
                    // whole amount, for example "15.5" becomes 155000. The text must parse as a
                    // number, and a result of 0 opens nothing.
                    long specPrice = (long) (Double.parseDouble(dealerEntity.getDealerPrice()) * 10000);
                    if (specPrice != 0) {
                        SchemaInvokeUtil.invokeCalculateDetail(mContext, "2", specName, specId, seriesId,"" + specPrice);
                        PVSeriesOverViewUtils.recordSpecListButtonClickPV(seriesId, specId, UmsAnalytics.getUserId(),
                                dealerEntity.getModules() + "", dealerEntity.getHclassid());
                    }
                }
                break;
            case R.id.iv_left1_function_two://4S店
                // Type 13 adds an extra list-button event before the usual 4S event, and then the
                // dealer page opens through its scheme link.
                if (type == 13) {
                    PVSpecDealerUtils.recordSeriesListButtonClickPV(specId, 3);
                }
                PVSpecDealerUtils.recordDealerPK4SClickPV(1, seriesId, specId, dealerEntity.getDealerId());
                SchemaInvokeUtil.invokeNativeScheme(mContext, dealerEntity.getPkurl());
                break;
            case R.id.ll_left2_layout://电话
                // Tapping the phone button posts a first-tap event with the call parameters before
                // any dialog appears.
                UmsAnalytics.postEventWithParams("market_clue_phone_root_spec_overview", generatePVEventForCall(dealerEntity.getPhone(), dealerEntity.getDealerId(),
                        brandId, seriesId, specId, (dealerEntity.getPosition() + 1) + "", dealerEntity.getModules() + "", dealerEntity.getHclassid() + ""));
                // The number is turned into a tel: URI here and captured by the dialog callback
                // below.
                final String callNumber = "tel://" + dealerEntity.getPhone();
                try {
                    // The row number comes from the tag set in getView; the report is wrapped so a
                    // failure does not stop the confirmation dialog from showing.
                    PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|108|216|203983|302205", seriesId, specId, specId, 0,
                            "0", "0", (Integer) view.getTag(R.id.ll_left2_layout));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A confirm dialog shows the number; only the right-hand button continues to the
                // call.
                ViewUtils.showDialogPrompt(mContext, "", dealerEntity.getPhone(), "取消", "呼叫", new ViewUtils.PromptListener() {
                    @Override
                    public void onClick(ViewUtils.CLICK_LISTENER whick) {
                        switch (whick) {
                            case RITHT:
                                try {
                                    // CALL_PHONE is requested at runtime, and the call starts only
                                    // inside the granted callback.
                                    PermissionUtil.requestPermission(mContext, mContext.getResources().getString(R.string.permission_call_message), new PermissionUtil.IPermissionResultListener() {
                                        @Override
                                        public void onGranted(List<String> allowedPermissions) {
                                            Intent call = new Intent(Intent.ACTION_CALL);
                                            call.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            call.setData(Uri.parse(callNumber));
                                            // The permission is checked again before
                                            // startActivity, because ACTION_CALL needs CALL_PHONE
                                            // to be granted.
                                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                mContext.startActivity(call);
                                            }
                                        }
                                    }, Manifest.permission.CALL_PHONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This second-tap event is posted right after the permission
                                // request starts, not after the call is placed.
                                UmsAnalytics.postEventWithParams("market_clue_phone_twice_root_spec_price", generatePVEventForCall(dealerEntity.getPhone(),
                                        dealerEntity.getDealerId(), brandId, seriesId, specId, (dealerEntity.getPosition() + 1) + "", dealerEntity.getModules() + "", dealerEntity.getHclassid() + ""));
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_inquiry_price://询价
                // The inquiry report code depends on whether the dealer is flagged isother; both
                // branches pass the 1-based row number.
                if (dealerEntity.getIsother() == 0) {
                    PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|108|216|200010|300000", seriesId, specId, specId, 0,
                            "0", "0", (Integer) view.getTag(R.id.tv_inquiry_price));
                } else {
                    PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|108|216|204198|302421", seriesId, specId, specId, 0,
                            "0", "0", (Integer) view.getTag(R.id.tv_inquiry_price));
                }
                // The owner performs the inquiry itself; the adapter only records the click.
                iReturnDealerId.returnDealerId(dealerEntity);
                break;
            case R.id.spec_dealer_item_change_gift:
                // The gift drawer opens only when the dealer has at least one gift.
                if (!CollectionUtils.isEmpty(dealerEntity.getGiftList())) {
                    iReturnDealerId.openGiftDrawer(dealerEntity.getShortName(), dealerEntity.getGiftList());
                }
                break;
            case R.id.layout_dealer_title_part:
                // Only non-CPL, non-new-power dealers open their detail through the owner,
                // matching the arrow shown in initTitleView.
                if (dealerEntity.getIscpl() != 1 && !dealerEntity.isNewPowerCPL()) {
                    if (dealerEntity != null) {
                        iReturnDealerId.OnClickItem(dealerEntity);
                    }
                }
                break;
            case R.id.series_dealer_item_im:
                // The IM link is opened and the click is recorded only when the dealer has one.
                if (!TextUtils.isEmpty(dealerEntity.getImurl())) {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, dealerEntity.getImurl());
                    PVIMEntryUtils.pvIMEntryClick("sourceid__21", seriesId, specId);
                }
                break;
            case R.id.layout_sale_label:
            case R.id.sale_price_name:
                // Both the label and the price trigger the toggle, using the row's own holder
                // saved in initSaleView.
                if (view.getTag(R.id.layout_sale_label) != null) {
                    final ViewHolder holder = (ViewHolder) view.getTag(R.id.layout_sale_label);
                    if (dealerEntity.canShowMore()) {
                        // The flag is flipped on the entity, so the next bind of this dealer
                        // redraws in the same state.
                        dealerEntity.setShowSaleMore(!dealerEntity.isShowSaleMore());
                        int[] location = new int[2];
                        // The icon's x position in the window is saved on the entity as its left
                        // padding before the sale section is redrawn.
                        holder.sale_label_icon.getLocationInWindow(location);
                        dealerEntity.setLeftPadding(location[0]);
                        handleSaleMore(dealerEntity, holder);
                        PVSpecDealerUtils.recordSpecDealerSaleClickPV(specId);
                    }
                }
                break;
        }
    }


    /**
     * Builds the parameter set for both call events. Each key gets its own sequence index from 1
     * to 8, and the currently chosen city and province ids are read at call time. The shared
     * dealer parameters are then appended by the common helper.
     */
    private CarUmsParam generatePVEventForCall( String phone400, String dealerid, String brandid, String seriesid, String specid,
                                                    String rowid, String modules, String hclassid) {
        CarUmsParam params = new CarUmsParam();
        params.put("phone400", phone400, 1);
        params.put("dealerid", dealerid, 2);
        params.put("brandid", brandid, 3);
        params.put("seriesid", seriesid, 4);
        params.put("specid", specid, 5);
        params.put("rowid", rowid, 6);
        params.put("cityid", "" + LocationHelperWrapper.getChoseCityId(), 7);
        params.put("provinceId", "" + LocationHelperWrapper.getChoseProvinceId(), 8);
        PVCommonUtil.buildCommonDealerParams(seriesid, specid, "" + LocationHelperWrapper.getChoseCityId(), modules, hclassid, params);
        return params;
    }

    private boolean isCoolpadDevices() {
        boolean isCoolpad = false;
        String deviceMode = DeviceHelper.getDeviceMode();
        if (!TextUtils.isEmpty(deviceMode) && deviceMode.contains("Coolpad")) {
            isCoolpad = true;
        }
        return isCoolpad;
    }

    /**
     * Holds one row's child views. The score, label and other shared sections come from the base
     * holder, which getView fills through initItemView.
     */
    static class ViewHolder extends BaseViewHolder {
        AHPictureView ivIM;
        ImageView iv_left1_function_one;
        TextView tv_inquiry_price;
        LinearLayout spec_dealer_item_title_part;
        LinearLayout layout_header;
        TextView header_title;
        RelativeLayout mLayoutTitlePart;

        TextView title;
        TextView labelScope;
        CombiTextView price;

        TextView change_price;

        View phoneLayout;
        TextView phone;
        TextView phoneSub;
        TextView iv_left1_function_two;

        TextView button_ad;
        TextView item_ad;

        View layout_sale_part;
        View layout_sale_label;
        TextView sale_label_name;
        ImageView sale_label_icon;
        TextView sale_price_name;
        View layout_sale_more_part;
        TextView sale_more_detail;
        ImageView sale_more_icon;
        LinearLayout layout_dynamic_content;
        LinearLayout layout_dynamic_parent_content;

        /**
         * Passes 1 together with the series and spec ids to the base holder.
         */
        public ViewHolder(String seriesid, String specid) {
            super(1, seriesid, specid);
        }

    }

    /**
     * Implemented by the screen that owns the list, to receive the taps the adapter does not
     * handle itself.
     */
    public interface IReturnDealerId {
        /**
         * Called on a price-inquiry tap, after the click report is recorded.
         */
        void returnDealerId(SaleDealerEntity dealerEntity);

        /**
         * Called on a title tap, only for non-CPL, non-new-power dealers.
         */
        void OnClickItem(SaleDealerEntity dealerEntity);

        /**
         * Called on a gift tap with the dealer's short name and a non-empty gift list.
         */
        void openGiftDrawer(String dealerName, List<CommonBean> list);
    }

    private void updateCouponHight(final View v, boolean isShow) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();
        ValueAnimator mObjectAnimator;
        if(!isShow){
            mObjectAnimator = ValueAnimator.ofInt(-targtetHeight, 0).setDuration(300);
            v.setTag(true);
        } else{
            mObjectAnimator = ValueAnimator.ofInt(0, -targtetHeight).setDuration(300);
            v.setTag(false);
        }
        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    LogUtil.d("hyp",""+animation.getAnimatedValue());
                    int cVal = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // Coolpad设备改变高度，其他设备改变下边距
                    if(!isCoolpadDevices()){
                        params.bottomMargin = cVal;
                    }else{
                        params.height = targtetHeight + cVal;
                    }
                    v.setLayoutParams(params);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mObjectAnimator.start();
    }

    /**
     * Changing the button ad text rebinds the visible rows so initADView picks up the new value.
     */
    public void setButtonADtext(String text) {
        this.mButtonADText = text;
        notifyDataSetChanged();
    }

    /**
     * When null or empty, no row shows the button ad tag.
     */
    private String mButtonADText;

    /**
     * Works the same way as setButtonADtext, but for the ad tag on the row itself.
     */
    public void setItemADtext(String src) {
        this.mItemADText = src;
        notifyDataSetChanged();
    }

    private String mItemADText;

}
