/*
 * Binds a sectioned list of car specs, where each section header is built from a string split on
 * "@" and each item row shows a spec's name, prices, subsidy, labels, attention, ask-price,
 * compare and loan-calculator buttons, plus an expandable horizontal strip of config differences.
 * External setters feed shared state: the clue list and ad label trigger a full refresh, while the
 * compare list is shared by reference and grows when a compare button is clicked. The host pager
 * must be set before rows are first inflated, because each row's holder receives it only once.
 * Click handlers are rebuilt on every bind, and each captures that row's spec.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.tools.StringHelper;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ClueInfoItem;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.main.car.view.HostInterceptRecyclerView;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:车系-车型
 */
public class SpecsListAdapter extends SimpleSectionAdapter<SpecEntity>
{
    public static final String TAG = "SpecsListAdapter";
    /**
     * 上下文
     */
    private final Context mContext;
    /**
     * Notified with the clicked compare view after a spec is added to the compare list; it may be
     * null, in which case no notification happens.
     */
    private BadgeViewListener lis;
    /**
     * 有线索的车型
     */
    private List<ClueInfoItem> clueInfoItemList = new ArrayList<ClueInfoItem>();
    /**
     * auto广告！
     */
    private String mADLabel = "";

    /**
     * Same list object the caller passed to setCompareList, so specs added by the compare click
     * are visible to the caller; rows read it to decide the compare button's enabled state.
     */
    private List<SpecEntity> mCompareList = new ArrayList<SpecEntity>();

    /**
     * Parsed with StringHelper.getInt (default 0) for every page-view record; an empty value also
     * suppresses the keeper-show record in getItemView.
     */
    private String seriesId;
    /**
     * Width left for a row's two price columns, split 45/55 in getItemView; e.g. a 1080 px screen
     * at density 3 gives 1080 - 120 = 960 px, so 432 px and 528 px.
     */
    private int mFreeWidth;

    public SpecsListAdapter(Context context,BadgeViewListener lis, String seriesId)
    {
        super(context);
        mContext = context;
        this.lis = lis;
        this.seriesId = seriesId;
        // Computed once here, so every row uses the screen width seen when the adapter was built.
        mFreeWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
    }

    /**
     * 给适配器传有线索的类型和车型
     * @param clueInfoItemList
     */
    public void setClueInfoItemList(List<ClueInfoItem> clueInfoItemList) {
        // The reference is kept as is; hasClue calls size() on it during every bind, so the list
        // must not be null.
        this.clueInfoItemList = clueInfoItemList;
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference and triggers no refresh, so rows already bound keep their
     * compare-button state until they are bound again.
     */
    public void setCompareList(List<SpecEntity> compareList)
    {
        mCompareList = compareList;
    }

    /**
     * “询底价”按钮的点击事件回调
     */
    private IClickAskPriceBtnListener iClickAskPriceBtnListener;
    /**
     * When no listener is set, a click on the ask-price button does nothing, and no page-view is
     * recorded either.
     */
    public void setClickAskPriceBtnListener(IClickAskPriceBtnListener iClickAskPriceBtnListener){
        this.iClickAskPriceBtnListener = iClickAskPriceBtnListener;
    }

    /**
     * Returns an empty string until setADLabel receives a non-empty label.
     */
    public String getmADLabel() {
        return mADLabel;
    }

    /**
     * The type argument is 1 when an ad label is set, 2 when the spec has a clue, and 0 otherwise,
     * as computed in the ask-price click handler.
     */
    public interface IClickAskPriceBtnListener {
        void onClickAskPriceBtn(int specId, String specName, int canaskprice, SpecEntity mSpecEntity, int type);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent)
    {
        ViewSectionHolder viewHolder;
        // The header text encodes an optional title and label separated by "@"; its format chooses
        // which views show and the row height.
        String title = getSection(section);
        if (convertView == null)
        {
            viewHolder = new ViewSectionHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_speclist_group_item, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_title_label = (TextView) convertView.findViewById(R.id.tv_title_label);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewSectionHolder) convertView.getTag();
        }

        AbsListView.LayoutParams lparams;
        // A null or empty title turns the header into a 1 dp strip with no text made visible.
        if (TextUtils.isEmpty(title))
        {
            lparams =
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 1));
        }
        else
        {
            // "Name@Label" shows both views at 70 dp and "Name@ " shows only the title at 40 dp.
            // With no "@", the whole text goes to the label at 30 dp. Since String.split drops
            // trailing empty strings, "Name@" has length 1 and takes the no-"@" branch. Any part
            // after a second "@" is ignored.
            String[] split = title.split("@");
            if (split.length > 1)
            {
                viewHolder.tv_title.setVisibility(View.VISIBLE);
                viewHolder.tv_title.setText(split[0]);
                // The emptiness check uses the trimmed text, but setText below shows split[1]
                // untrimmed, so surrounding spaces stay visible.
                String subtitle = split[1].trim();
                if (TextUtils.isEmpty(subtitle.trim()))
                {
                    viewHolder.tv_title_label.setVisibility(View.GONE);
                    lparams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtils.dpToPxInt(mContext, 40));
                }
                else
                {
                    viewHolder.tv_title_label.setText(split[1]);
                    viewHolder.tv_title_label.setVisibility(View.VISIBLE);
                    lparams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtils.dpToPxInt(mContext, 70));
                }
            }
            else
            {
                viewHolder.tv_title.setVisibility(View.GONE);
                viewHolder.tv_title_label.setText(title);
                viewHolder.tv_title_label.setVisibility(View.VISIBLE);
                lparams =
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ScreenUtils.dpToPxInt(mContext, 30));
            }
        }
        // The params are set on every bind because a recycled header may come from any branch
        // above and carry another height.
        convertView.setLayoutParams(lparams);
        return convertView;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // The cast assumes every item in this adapter's sections is a SpecEntity.
        final SpecEntity spec = (SpecEntity) getItem(section, position);
        int saleState = spec.getState();
        if(convertView == null)
        {
            // Casting mContext to Activity means the adapter must be built with an Activity
            // context, or inflating the first row throws ClassCastException.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(
                    R.layout.car_series_overview_item, null);

            viewHolder = new ViewHolder();

            //名字标题
            viewHolder.carTitleTextView = (TextView) convertView.findViewById(R.id.car_title_TextView);
            //全国最低价
            viewHolder.carLowestPriceTextView = (CombiTextView) convertView
                    .findViewById(R.id.whole_country_lowest_price_TextView);
            viewHolder.askPriceLayout = (TextView) convertView.findViewById(R.id.tv_inquiry_price);
            viewHolder.compareLayout = (ImageView) convertView.findViewById((R.id.iv_left2_spec_function));
            viewHolder.buycarLayout = (ImageView) convertView.findViewById((R.id.iv_left1_spec_function));
            viewHolder.wideDivider = convertView.findViewById(R.id.wide_divider);
            viewHolder.carLowestPriceTitleTextView = (TextView) convertView
                    .findViewById(R.id.whole_country_lowest_price_title_TextView);
            viewHolder.mSubsidyLayout = (LinearLayout) convertView.findViewById(R.id.subsidy_layout);
            viewHolder.mSubsidyTitleTextView = (TextView) convertView.findViewById(R.id.subsidy_title_TextView);
            viewHolder.mSubsidyTextView = (TextView) convertView.findViewById(R.id.subsidy_TextView);
            viewHolder.mCarGuidePriceTitleTextView = (TextView) convertView
                    .findViewById(R.id.car_guide_price_title_TextView);
            viewHolder.mAttentionLayout = (RelativeLayout) convertView.findViewById(R.id.car_attention_rl);
            viewHolder.vNewLabel = (TextView) convertView.findViewById(R.id.new_label);
            viewHolder.mAttentionNum = (TextView) convertView.findViewById(R.id.attention_TextView);
            viewHolder.mAttentionLabel = (TextView) convertView.findViewById(R.id.attention_label);
            viewHolder.icon_ad_label = (TextView) convertView.findViewById(R.id.icon_ad_label);
            viewHolder.icon_clue_label = (TextView) convertView.findViewById(R.id.icon_clue_label);
            viewHolder.carSaleDownPriceTitle = (TextView) convertView.findViewById(R.id.tv_car_sale_down_price);

            viewHolder.llConfigDiff = convertView.findViewById(R.id.ll_spec_config_diff);
            viewHolder.rlConfigDiffTitle = convertView.findViewById(R.id.rl_config_diff_title);
            viewHolder.tvConfigDiffTitle = (TextView) convertView.findViewById(R.id.tv_diff_title);
            viewHolder.ivConfigDiff = (ImageView) convertView.findViewById(R.id.iv_right_icon);
            viewHolder.hRecyclerView = (HostInterceptRecyclerView) convertView.findViewById(R.id.rv_config_diff);
            // The pager is handed over only when the holder is created, so a later
            // setHostViewPager call does not reach rows that already exist.
            viewHolder.hRecyclerView.setHostViewPager(mHostViewPager);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Widths are reapplied on every bind: subsidy and attention blocks take 45% of mFreeWidth
        // and the guide-price block 55%.
        convertView.findViewById(R.id.subsidy_layout).getLayoutParams().width = (int)(mFreeWidth * 0.45);
        convertView.findViewById(R.id.car_attention_rl).getLayoutParams().width = (int)(mFreeWidth * 0.45);
        convertView.findViewById(R.id.car_guide_price_rl).getLayoutParams().width = (int)(mFreeWidth * 0.55);

        String melectriccarname = spec.getElectriccarname();
        String melectriccarval = spec.getElectriccarval();

        // The subsidy block appears only when both the name and the value are non-empty; if either
        // is missing, the whole block is hidden.
        if(!TextUtils.isEmpty(melectriccarname) && !TextUtils.isEmpty(melectriccarval))
        {
            viewHolder.mSubsidyLayout.setVisibility(View.VISIBLE);

            viewHolder.mSubsidyTitleTextView.setText(melectriccarname);
            viewHolder.mSubsidyTextView.setText(melectriccarval);
        }
        else
        {
            viewHolder.mSubsidyLayout.setVisibility(View.GONE);
        }
        /**
         * 自己有线索的特权车型
         */
        ClueInfoItem clueInfoItem = this.hasClue(spec.getId());
        // The clue label appears only for states 20 and 30 (on sale) when this spec has a clue
        // with a non-empty top subtitle.
        if((saleState == SALE_STATE_INSALE || saleState == SALE_STATE_INSALE_NOMAKE) && clueInfoItem != null &&  !TextUtils.isEmpty(clueInfoItem.getTopsubtitle())){
            viewHolder.icon_clue_label.setText(clueInfoItem.getTopsubtitle());
            viewHolder.icon_clue_label.setVisibility(View.VISIBLE);
        }else{
            viewHolder.icon_clue_label.setVisibility(View.GONE);
        }
        /**
         * AUTO广告！
         */
        if((saleState == SALE_STATE_INSALE || saleState == SALE_STATE_INSALE_NOMAKE) && !TextUtils.isEmpty(mADLabel)){
            // This runs after the clue block and hides the clue label, so an ad label always wins
            // over a clue label on the same row; swapping the two blocks would break that.
            viewHolder.icon_ad_label.setText(mADLabel);
            viewHolder.icon_ad_label.setVisibility(View.VISIBLE);
            //互斥设计，只展示广告标签
            viewHolder.icon_clue_label.setVisibility(View.GONE);
        }else{
            viewHolder.icon_ad_label.setVisibility(View.GONE);
        }
        /**
         * 关注度的展示！
         */
        if(spec.getAttention() > 0){
            // Attention is shown as a percentage, e.g. 35 becomes "35%". Zero or a negative value
            // hides both the number and its caption.
            viewHolder.mAttentionNum.setText(spec.getAttention() + "%");
            viewHolder.mAttentionNum.setVisibility(View.VISIBLE);
            viewHolder.mAttentionLabel.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mAttentionNum.setVisibility(View.GONE);
            viewHolder.mAttentionLabel.setVisibility(View.GONE);
        }
        //名字标题
        viewHolder.carTitleTextView.setText(spec.getName());

        //初始化 按钮是否能够正常点击
        if(spec.isParamIsShow() && !mCompareList.contains(spec))
            viewHolder.compareLayout.setEnabled(true);
        else
            viewHolder.compareLayout.setEnabled(false);

        // contains relies on SpecEntity.equals; the flag mirrors whether this spec is already in
        // the compare list at bind time.
        if(mCompareList.contains(spec))
        {
            viewHolder.hadCompare = true;
        }
        else
        {
            viewHolder.hadCompare = false;
        }

        // Label type 1 shows the new-sale text and 2 shows the out-of-sale text; any other value
        // hides the label.
        if(1 == spec.getLabletype())
        {
            viewHolder.vNewLabel.setText(mContext.getString(R.string.car_new_sale));
            viewHolder.vNewLabel.setVisibility(View.VISIBLE);
        }
        else if(2 == spec.getLabletype())
        {
            viewHolder.vNewLabel.setText(mContext.getString(R.string.car_outsale));
            viewHolder.vNewLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.vNewLabel.setVisibility(View.GONE);
        }

        // A final copy so the anonymous click listener can disable this row's compare button.
        final ViewHolder holder = viewHolder;

        viewHolder.compareLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //如果已经加入车型，给出提醒
                boolean hasObject = false;
                // Duplicates are detected by id here, so a lightweight copy stored earlier still
                // counts as the same spec.
                for(int i = 0;i < mCompareList.size();i++)
                {
                    if(mCompareList.get(i).getId() == spec.getId())
                    {
                        hasObject = true;
                    }
                }

                if(!hasObject)
                {
                    // The list is capped at 30 entries; at 30 or more, only a dialog is shown and
                    // nothing is added.
                    if(mCompareList.size() >= 30)
                    {
                        AHCustomDialog.showOKDialog(mContext, "", "抱歉，最多支持添加30款车型", "知道了", null);
                    }
                    else
                    {
                        // The stored entry is a new SpecEntity holding only id, name, series name,
                        // series id and price. This copy is both appended to the shared list and
                        // inserted into the contrast-car storage.
                        SpecEntity specEntity = new SpecEntity();
                        specEntity.setId(spec.getId());
                        specEntity.setName(spec.getName());
                        specEntity.setSeriesName(spec.getSeriesName());
                        specEntity.setSeriesId(spec.getSeriesId());
                        specEntity.setPrice(spec.getPrice());
                        mCompareList.add(specEntity);
                        ContrastCarDataSourceUtil.insertContrastCar(specEntity);

                        AHCustomToast.makeTextShow(mContext, 1, "添加成功");
                        // The button is disabled right away without a refresh; later binds get the
                        // same result from the contains check.
                        holder.compareLayout.setEnabled(false);

                        if(lis != null)
                        {
                            lis.onBadge(v);
                        }
                        //埋点！
                        PVSeriesOverViewUtils.recordSeriesListButtonClickPV(
                                com.calbedor.commonlib.tools.StringHelper.getInt(seriesId, 0),
                                1,
                                0
                        );
                    }
                }
                else
                {
                    AHCustomToast.makeText(mContext, "该车型已添加过", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Sale type "1" shows the immediate-buy text. Otherwise canaskprice 0 shows the fixed
        // bottom-price text, and any other value shows the server-supplied specbottomtitle.
        if ("1".equals(spec.getSaletype())) {
            viewHolder.askPriceLayout.setText(mContext.getResources().getText(R.string.immediately_buy));
        } else {
            if (spec.getCanaskprice() == 0) {
                viewHolder.askPriceLayout.setText("获取底价");
            } else {
                viewHolder.askPriceLayout.setText(spec.getSpecbottomtitle());
            }
            // This page-view is recorded during binding, so it fires each time such a row is
            // bound, including when it scrolls back into view.
            if ((spec.getCanaskprice() == 2) && !TextUtils.isEmpty(seriesId)) {
                PVSeriesOverViewUtils.recordSeriesAutohomeKeeperShowPV(StringHelper.getInt(seriesId, 0));
            }
        }
        // Applies to every sale type, so even the immediate-buy text is disabled when canaskprice
        // is 0.
        viewHolder.askPriceLayout.setEnabled(spec.getCanaskprice() != 0);

        viewHolder.askPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickAskPriceBtnListener != null) {
                    // The priority matches the row labels: an ad label gives 1, else a clue gives
                    // 2, else 0. Unlike the label display, the ad check here does not look at the
                    // sale state.
                    int type = 0;

                    //这里做的是AUTO广告！
                    if (!TextUtils.isEmpty(mADLabel)) {
                        type = 1;
                    } else if (hasClue(spec.getId()) != null) {// 自己有线索的车型
                        type = 2;
                    }
                    // position + 1 gives a 1-based index within the section; the second-to-last
                    // flag is "1" only when canaskprice is 4.
                    PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|48|33|200014|300000", "" + spec.getSeriesId(), "" + spec.getId(), "" + spec.getSeriesId(), type, "0", spec.getCanaskprice() == 4 ? "1" : "0", position + 1);
                    iClickAskPriceBtnListener.onClickAskPriceBtn(spec.getId(), spec.getName(), spec.getCanaskprice(), spec, type);
                }
            }
        });

        viewHolder.carSaleDownPriceTitle.setTypeface(FontsUtil.getAlternateBoldFont());

        // The guide-price line is the price name and the price joined by one space.
        viewHolder.mCarGuidePriceTitleTextView.setText(spec.getPriceName()+" " + spec.getPrice());
        // State 10 (coming soon) hides every price view but keeps attention. States 20 and 30 show
        // the minimum price and, if present, the price cut. State 40 hides attention and may show
        // a second-hand price. Any other state leaves these views as the recycled row had them.
        switch (saleState){
            case SALE_STATE_INMARKETSOON:
                viewHolder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                viewHolder.carLowestPriceTextView.setVisibility(View.GONE);
                viewHolder.carSaleDownPriceTitle.setVisibility(View.GONE);
                viewHolder.mAttentionLayout.setVisibility(View.VISIBLE);
                break;
            case SALE_STATE_INSALE:
            case SALE_STATE_INSALE_NOMAKE:
                viewHolder.carLowestPriceTextView.setCombiText(spec.getMinprice());
                viewHolder.carLowestPriceTextView.setVisibility(View.VISIBLE);
                viewHolder.mAttentionLayout.setVisibility(View.VISIBLE);
                viewHolder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                viewHolder.carSaleDownPriceTitle.setText(spec.getDownPrice());
                viewHolder.carSaleDownPriceTitle.setVisibility(TextUtils.isEmpty(spec.getDownPrice()) ? View.GONE : View.VISIBLE);
                break;
            case SALE_STATE_NOTINSALE:
                viewHolder.mAttentionLayout.setVisibility(View.GONE);
                // The second-hand price is shown only when canaskprice is 4 and a second-hand
                // price string exists; otherwise both lowest-price views are hidden.
                if(spec.getCanaskprice() == 4 && !TextUtils.isEmpty(spec.getPrice2hand()))
                {
                    viewHolder.carLowestPriceTextView.setCombiText(spec.getPrice2hand());
                    viewHolder.carLowestPriceTitleTextView.setText("二手车:");
                    viewHolder.carLowestPriceTextView.setVisibility(View.VISIBLE);
                    viewHolder.carLowestPriceTitleTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                    viewHolder.carLowestPriceTextView.setVisibility(View.GONE);
                }
                viewHolder.carSaleDownPriceTitle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The cast assumes the divider sits in a LinearLayout; both side margins are reset to 15
        // dp on every bind.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)viewHolder.wideDivider.getLayoutParams();
        if(lp!=null)
        {
            lp.leftMargin = ScreenUtils.dpToPxInt(mContext, 15);
            lp.rightMargin = ScreenUtils.dpToPxInt(mContext, 15);
        }

        // The divider is hidden under the last item of each section; e.g. with 3 items, position 2
        // gives 3 == 3, so it is hidden.
        viewHolder.wideDivider.setVisibility((position+1 == getItemCount(section))?View.GONE:View.VISIBLE);


        // The calculator needs a price in yuan, while price strings are in units of ten thousand
        // with a "万" or "万起" suffix.
        viewHolder.buycarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //计算器
                //有minprice时取minprice，否则取指导价，去掉单位后换算成元

                if(!TextUtils.isEmpty(spec.getPrice()))
                {
                    long specPrice = 0;
                    try
                    {
                        // The minimum price is used when present, otherwise the guide price. E.g.
                        // "12.98万起" loses "万起", parses to 12.98, and 12.98 × 10000 casts to
                        // 129800; the long cast drops any fraction.
                        if(TextUtils.isEmpty(spec.getMinprice()))
                        {
                            if(spec.getPrice().contains("万起"))
                            {
                                specPrice= (long)(Double.parseDouble(spec.getPrice().replaceAll("万起","").trim())*10000);
                            }
                            else
                            {
                                specPrice= (long)(Double.parseDouble(spec.getPrice().replaceAll("万","").trim()) * 10000);
                            }
                        }
                        else
                        {
                            if(spec.getMinprice().contains("万起"))
                            {
                                specPrice= (long)(Double.parseDouble(spec.getMinprice().replaceAll("万起","").trim())*10000);
                            }
                            else
                            {
                                specPrice= (long)(Double.parseDouble(spec.getMinprice().replaceAll("万","").trim()) * 10000);
                            }
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                    // A parse failure leaves specPrice at 0, as does a literal zero price, and in
                    // both cases no calculator is opened.
                    if(specPrice == 0)
                    {
                        return;
                    }

                    // The title passed on is "series name" plus a space plus the spec name; the
                    // ids and the price are sent as strings.
                    SchemaInvokeUtil.invokeCalculateDetail(mContext, "2", spec.getSeriesName() + " " + spec.getName(), spec.getId()+"", seriesId, specPrice+"");
                    //埋点
                    PVSeriesOverViewUtils.recordSeriesListButtonClickPV(
                            com.calbedor.commonlib.tools.StringHelper.getInt(seriesId, 0),
                            2,
                            0
                    );
                }

            }
        });

        // The calculator is enabled only for a single value in "万" units. "15.98万" qualifies,
        // while a range such as "10.98-15.98万" or a price without "万" does not.
        if(!TextUtils.isEmpty(spec.getPrice()) && spec.getPrice().contains("万") && !spec.getPrice().contains("-"))
        {
            // A price name containing the deposit string keeps the calculator disabled even for a
            // single value.
            if(!spec.getPriceName().trim().contains(mContext.getResources().getString(R.string.series_speclist_deposit)))
                viewHolder.buycarLayout.setEnabled(true);
            else
                viewHolder.buycarLayout.setEnabled(false);
        }
        else
        {
            viewHolder.buycarLayout.setEnabled(false);
        }

        // Runs on every bind, so the diff strip's visibility and contents always follow this row's
        // spec.
        handleConfigDiffPart(viewHolder, spec);

        return convertView;
    }

    /**
     * Holds the two text views of a section header so recycled headers skip findViewById.
     */
    static class ViewSectionHolder
    {
        TextView  tv_title;
        TextView tv_title_label;
    }


    /**
     * Caches every view of an item row; the diff-strip views also keep their layout manager and
     * adapter across recycling.
     */
    private static class ViewHolder
    {
        TextView carTitleTextView;
        CombiTextView carLowestPriceTextView;
        TextView askPriceLayout; // 询底价
        ImageView compareLayout;
        ImageView buycarLayout;
        View wideDivider;
        TextView carLowestPriceTitleTextView;

        LinearLayout mSubsidyLayout;
        TextView mSubsidyTitleTextView;
        TextView mSubsidyTextView;
        TextView mCarGuidePriceTitleTextView;
        RelativeLayout mAttentionLayout;
        TextView vNewLabel;
        TextView mAttentionNum;
        TextView mAttentionLabel;
        TextView icon_ad_label;
        TextView icon_clue_label;
        TextView carSaleDownPriceTitle;
        public boolean hadCompare;

        View llConfigDiff;
        View rlConfigDiffTitle;
        TextView tvConfigDiffTitle;
        ImageView ivConfigDiff;
        HostInterceptRecyclerView hRecyclerView;
    }

    /**
     * Values compared with SpecEntity.getState() to choose which price and attention views a row
     * shows.
     */
    private static final int SALE_STATE_INMARKETSOON = 10;
    private static final int SALE_STATE_INSALE = 20;
    private static final int SALE_STATE_INSALE_NOMAKE = 30;
    private static final int SALE_STATE_NOTINSALE = 40;


    /**
     * Receives the compare button that was clicked, right after a spec is added to the compare
     * list.
     */
    public interface BadgeViewListener
    {
        public void onBadge(View anchoredView);
    }

    /**
     * 返回：null 代表没有；返回item 代表有！
     * @return 该车型的线索，没有则为 null
     */
    private ClueInfoItem hasClue(int id){
        // Linear scan that returns the first clue whose spec id matches; it returns null for an
        // empty list or no match. It is called during binding and again on each ask-price click.
        ClueInfoItem returnItem = null;
        for(int i = 0; i < clueInfoItemList.size(); i++){
            ClueInfoItem item = clueInfoItemList.get(i);
            if(id == item.getSpecid()){
                returnItem = item;
                break;
            }
        }
        return returnItem;
    }

    /**
     * Hides the whole diff section when the spec has no config-diff data; otherwise it sets the
     * title, wires the toggle and restores the saved expansion state.
     */
    private void handleConfigDiffPart(final ViewHolder holder, final SpecEntity spec)
    {
        if(spec.getConfigDiffEntity() == null)
        {
            holder.llConfigDiff.setVisibility(View.GONE);
        }
        else
        {
            holder.llConfigDiff.setVisibility(View.VISIBLE);
            holder.tvConfigDiffTitle.setText(spec.getConfigDiffEntity().maintitle);

            holder.rlConfigDiffTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle follows the strip's current visibility. Because
                    // showOrHideConfigDiffPics updates showDetail first, the page-view records the
                    // new state: expanding records true.
                    showOrHideConfigDiffPics(holder, spec, holder.hRecyclerView.getVisibility() == View.GONE);
                    PVSpecDealerUtils.recordSpecConfigDiffClickPv(seriesId, spec.getId(), spec.getConfigDiffEntity().showDetail);
                }
            });

            // The expansion state lives on the spec's diff entity, not on the view, so a recycled
            // row shows each spec as the user last left it.
            showOrHideConfigDiffPics(holder, spec, spec.getConfigDiffEntity().showDetail);
        }
    }

    /**
     * shouldShow decides both the strip's visibility and the arrow rotation (0 collapsed, 180
     * expanded), and it is written back to showDetail.
     */
    private void showOrHideConfigDiffPics(final ViewHolder holder, SpecEntity spec, boolean shouldShow)
    {
        if(!shouldShow) {
            holder.hRecyclerView.setVisibility(View.GONE);
            holder.ivConfigDiff.setRotation(0);
            spec.getConfigDiffEntity().showDetail = false;
        } else {
            holder.hRecyclerView.setVisibility(View.VISIBLE);
            holder.ivConfigDiff.setRotation(180);
            spec.getConfigDiffEntity().showDetail = true;

            // Setup runs only once per RecyclerView, the first time it expands, so the item
            // decoration is never added twice to a recycled row.
            if(holder.hRecyclerView.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.hRecyclerView.setLayoutManager(layoutManager);
                holder.hRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Every item except the last gets a 4 dp right gap, so the strip has no
                        // trailing space.
                        if(parent.getChildAdapterPosition(view) != state.getItemCount() - 1 /* Not the last */)
                            outRect.right = ScreenUtils.dpToPxInt(mContext, 4);
                    }
                });
                SpecConfigDiffAdapter configDiffAdapter = new SpecConfigDiffAdapter(mContext);
                holder.hRecyclerView.setAdapter(configDiffAdapter);
            }
            ((SpecConfigDiffAdapter)holder.hRecyclerView.getAdapter()).setData(spec.getConfigDiffEntity());
            // Resets the scroll so a recycled strip does not keep the previous spec's horizontal
            // offset.
            holder.hRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Type 1, type 2 and any other value each pick their own background and text color pair; the
     * border color is always null.
     */
    private void initLabelViewUI(com.calbedor.mainlib.common.view.AHLabelView item, int type) {
        final String bgColor, borderColor, textColor;
        switch (type) {
            case 1:
                bgColor = "#19FD4D4D";
                borderColor = null;
                textColor = "#FD4D4D";
                break;
            case 2:
                bgColor = "#E6E6E6";
                borderColor = null;
                textColor = "#333333";
                break;
            default:
                bgColor = "#192873FF";
                borderColor = null;
                textColor = "#2873FF";
                break;
        }

        com.calbedor.mainlib.common.view.AHLabelView.LabelStateInfo labelStateInfo = new com.calbedor.mainlib.common.view.AHLabelView.LabelStateInfo(bgColor, borderColor, textColor);

        //更改文本样式
        item.setStyle(13, labelStateInfo, null, null);
        // This runs after setStyle so the 9 sp size replaces whatever text size the style applied.
        item.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
    }

    /**
     * Pager handed to each row's diff RecyclerView when the row is first created.
     */
    private AHViewPager mHostViewPager;
    public void setHostViewPager(AHViewPager hostViewPager)
    {
        mHostViewPager = hostViewPager;
    }

    /**
     * AUTO广告！
     * @param ADLabel
     */
    public void setADLabel(String ADLabel){
        // Null or empty input is ignored, so once a label is set it cannot be cleared here; only a
        // non-empty label refreshes the list.
        if(!TextUtils.isEmpty(ADLabel)){
            mADLabel = ADLabel;
            notifyDataSetChanged();
        }
    }
}
