/*
 * Binds each spec row of a car-series overview list. getView reads a SpecEntity from the inherited
 * mList, reuses a ViewHolder kept in each row's tag, and sets the title, labels, subsidy, prices
 * and attention bar according to the spec's sale state. mCompareList caches the ids already in the
 * compare store, and getView reads only this cache, so loadCompareList must be called again after
 * the store changes. Each row has three buttons that act on their own: compare writes to the store
 * and calls BadgeViewListener, the bottom price button forwards to IClickAskPriceBtnListener, and
 * buy-car turns the price into yuan for the calculator.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.StringHelper;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.util.NightModeHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.view.AHLabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系综述 ListView数据填充
 */
public class SpecAdapter extends BrandsAdapter {

    /**
     * 即将上市
     */
    private static final int SALE_STATE_INMARKETSOON = 10;
    /**
     * 在售 可喊价
     */
    private static final int SALE_STATE_INSALE = 20;
    /**
     * 在售 不可喊价
     */
    private static final int SALE_STATE_INSALE_NOMAKE = 30;
    /**
     * 停售
     */
    private static final int SALE_STATE_NOTINSALE = 40;

    /**
     * Ids of specs already added for comparison, filled by loadCompareList. getView uses it to
     * disable the compare button and to set hadCompare.
     */
    private ArrayList<Integer> mCompareList = new ArrayList<Integer>();

    /**
     * Called with the clicked view after a spec is added to comparison. When null, the call is
     * skipped.
     */
    private BadgeViewListener lis;
    /**
     * Kept as a string. It is parsed with StringHelper.getInt (default 0) for click reports, with
     * Integer.valueOf for the show report, and passed unchanged to the calculator.
     */
    private String seriesId;
    public String key;

    public String seriesName;

    /**
     * Loads the compare cache right away, so the first getView already reflects stored
     * comparisons.
     */
    public SpecAdapter(Activity context, BadgeViewListener lis, String seriesId) {
        super(context);
        this.lis = lis;
        this.seriesId = seriesId;
        mContext = context;
        loadCompareList();
    }

    /**
     * 已加入对比的车型
     */
    public void loadCompareList() {
        // Reads the persisted compare list each time, so the cache matches the store as of this
        // call.
        List<SpecEntity> compareCarsList = ContrastCarDataSourceUtil.getContrastCars();
        // The cache is rebuilt from scratch. A null list from the store leaves it empty.
        mCompareList.clear();
        if (compareCarsList != null) {
            for (int i = 0; i < compareCarsList.size(); i++) {
                mCompareList.add(Integer.valueOf(compareCarsList.get(i).getId()));
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;
        // Every list item is cast to SpecEntity. saleState later picks which price branch applies.
        final SpecEntity spec = (SpecEntity) mList.get(position);
        int saleState = spec.getState();
        // New rows inflate the layout and look up each view once. Recycled rows reuse the holder
        // from the tag, so every field set below must be set again on each call, or values from
        // the previous spec remain.
        if (row == null) {
            row = ((Activity) mContext).getLayoutInflater().inflate(R.layout.car_series_overview_item, null);
            holder = new ViewHolder();
            holder.carTitleTextView = (TextView) row.findViewById(R.id.car_title_TextView);
            holder.carGuidePriceTextView = (TextView) row.findViewById(R.id.car_guide_price_TextView);
            holder.carLowestPriceTextView = (TextView) row.findViewById(R.id.whole_country_lowest_price_TextView);
            holder.askPriceLayout = (TextView) row.findViewById(R.id.tv_inquiry_price);
            holder.compareLayout = (TextView) row.findViewById(R.id.iv_left2_function);
            holder.buycarLayout = (TextView) row.findViewById(R.id.iv_left1_function);
            holder.wideDivider = row.findViewById(R.id.wide_divider);
            holder.carLowestPriceTitleTextView = (TextView) row.findViewById(R.id.whole_country_lowest_price_title_TextView);

            holder.mAttentionProgressBar = (ProgressBar) row.findViewById(R.id.attention_ProgressBar);
            holder.mSubsidyLayout = (LinearLayout) row.findViewById(R.id.subsidy_layout);
            holder.mSubsidyTitleTextView = (TextView) row.findViewById(R.id.subsidy_title_TextView);
            holder.mSubsidyTextView = (TextView) row.findViewById(R.id.subsidy_TextView);
            holder.mCarGuidePriceTitleTextView = (TextView) row.findViewById(R.id.car_guide_price_title_TextView);
            holder.mAttentionLayout = (RelativeLayout) row.findViewById(R.id.car_overview_interact_layout);
            holder.imageVIew = (TextView) row.findViewById(R.id.car_seriesimageView);
            holder.vNewLabel = (AHLabelView) row.findViewById(R.id.new_label);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // The attention value goes straight into the progress bar, and the progress drawable is
        // reapplied on every bind.
        holder.mAttentionProgressBar.setProgress(spec.getAttention());
        holder.mAttentionProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.car_attention_progress_style));
        String melectriccarname = spec.getElectriccarname();
        String melectriccarval = spec.getElectriccarval();
        // The subsidy row appears only when both the name and the value are non-empty. Otherwise
        // it is removed from layout.
        if (!TextUtils.isEmpty(melectriccarname) && !TextUtils.isEmpty(melectriccarval)) {
            holder.mSubsidyLayout.setVisibility(View.VISIBLE);
            holder.mSubsidyTitleTextView.setText(melectriccarname);
            holder.mSubsidyTextView.setText(melectriccarval);
        } else {
            holder.mSubsidyLayout.setVisibility(View.GONE);
        }
        if ("1".equals(spec.getSaletype())) {
            holder.imageVIew.setVisibility(View.VISIBLE);
        } else {
            holder.imageVIew.setVisibility(View.GONE);
        }
        holder.carTitleTextView.setText(spec.getName());
        // Compare is enabled only when the spec allows parameters and its id is not yet in the
        // cached compare list.
        if (spec.isParamIsShow() && !mCompareList.contains(spec.getId())) {
            holder.compareLayout.setEnabled(true);
        } else {
            holder.compareLayout.setEnabled(false);
        }
        if (mCompareList.contains(spec.getId())) {
            holder.hadCompare = true;
        } else {
            holder.hadCompare = false;
        }
        // Label type 1 and label type 2 each show their own string and style. Any other value
        // hides the label.
        if (1 == spec.getLabletype()) {
            holder.vNewLabel.setText(mContext.getString(R.string.car_new_sale));
            holder.vNewLabel.setStyle(9);
            holder.vNewLabel.setVisibility(View.VISIBLE);
        } else if (2 == spec.getLabletype()) {
            holder.vNewLabel.setText(mContext.getString(R.string.car_outsale));
            holder.vNewLabel.setStyle(12);
            holder.vNewLabel.setVisibility(View.VISIBLE);
        } else {
            holder.vNewLabel.setVisibility(View.GONE);
        }
        //车名过长时，按文字实际宽度加左右padding加宽名称控件
        final ViewTreeObserver vto = holder.carTitleTextView.getViewTreeObserver();
        // The listener removes itself on its first pre-draw, so it runs once per bind. Returning
        // true lets the frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (vto.isAlive()) {
                    vto.removeOnPreDrawListener(this);
                }
                // Example: the name measures 180.3 px, which ceil makes 181. Adding 8 px left and
                // 8 px right padding gives 197.
                int titleWidth = (int) Math.round(Math.ceil(holder.carTitleTextView
                        .getPaint().measureText(spec.getName()))
                        + holder.carTitleTextView.getPaddingLeft()
                        + holder.carTitleTextView.getPaddingRight());
                // The view is only ever widened, never shrunk. A 150 px title becomes 197 px, and
                // a 220 px one stays 220.
                if (holder.carTitleTextView.getWidth() < titleWidth) {
                    holder.carTitleTextView.setWidth(titleWidth);
                }
                return true;
            }
        });
        //加入对比点击事件
        holder.compareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-添加对比");
                // Reads the store again rather than mCompareList, so the duplicate check and the
                // limit check see the current stored list.
                List<SpecEntity> compareCarsList = ContrastCarDataSourceUtil.getContrastCars();
                boolean hasObject = false;
                for (int i = 0; i < compareCarsList.size(); i++) {
                    if (compareCarsList.get(i).getId() == spec.getId()) {
                        hasObject = true;
                    }
                }
                if (!hasObject) {
                    // With 20 or more stored specs, a dialog refuses the add and nothing is
                    // written.
                    if (compareCarsList.size() >= 20) {
                        AHCustomDialog.showOKDialog(mContext, "", "抱歉，最多支持添加20款车型", "知道了", null);
                    } else {
                        // Only id, name, seriesName and seriesId are copied into the stored entry.
                        SpecEntity specEntity = new SpecEntity();
                        specEntity.setId(spec.getId());
                        specEntity.setName(spec.getName());
                        specEntity.setSeriesName(spec.getSeriesName());
                        specEntity.setSeriesId(spec.getSeriesId());
                        compareCarsList.add(specEntity);
                        ContrastCarDataSourceUtil.insertContrastCar(specEntity);
                        AHCustomToast.makeTextShow(mContext, 1, "车型添加成功");
                        // The button is disabled directly because mCompareList is not updated
                        // here. The cache changes only through loadCompareList.
                        holder.compareLayout.setEnabled(false);
                        if (lis != null)
                            lis.onBadge(v);
                        // Reports the compare click with button code 1, the numeric series id (0
                        // if it can't be parsed) and the user id.
                        PVSeriesOverViewUtils.recordSeriesListButtonClickPV(StringHelper.getInt(seriesId, 0),1, UmsAnalytics.getUserId());
                    }
                } else {
                    AHCustomToast.makeText(mContext, "该车型已添加过", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Saletype "1" shows the fixed immediate-buy text. Otherwise the spec's own bottom title
        // is shown, and a show event is reported on every bind when canaskprice is 2 and seriesId
        // is non-empty.
        if("1".equals(spec.getSaletype())) {

            holder.askPriceLayout.setText(mContext.getResources().getText(R.string.immediately_buy));

        }else{

            holder.askPriceLayout.setText(spec.getSpecbottomtitle());

            //上报(问底价上报)
            if (2 == spec.getCanaskprice() && !TextUtils.isEmpty(seriesId)) {
                PVSeriesOverViewUtils.recordSeriesAutohomeKeeperShowPV(Integer.valueOf(seriesId));
            }
        }


        /**
         * 问底价等底部按钮
         */
        holder.askPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setClickAskPriceBtnListener supplies a listener.
                if (iClickAskPriceBtnListener != null) {
                    iClickAskPriceBtnListener.onClickAskPriceBtn(spec.getId(), spec.getName(), spec.getCanaskprice(), spec);
                }
            }
        });

        // A state matching no case leaves the price views and the ask button as the recycled row
        // last set them.
        switch (saleState) {
            /**
             * 即将上市
             */
            case SALE_STATE_INMARKETSOON: {
                // Coming soon: the ask button is disabled and both lowest-price views are hidden.
                // The guide price is shown only when it is non-empty.
                holder.askPriceLayout.setEnabled(false);
                holder.mCarGuidePriceTitleTextView.setText(spec.getPriceName());
                if (TextUtils.isEmpty(spec.getPrice())) {
                    holder.carGuidePriceTextView.setVisibility(View.GONE);
                } else {
                    holder.carGuidePriceTextView.setVisibility(View.VISIBLE);
                    holder.carGuidePriceTextView.setText(spec.getPrice());
                }
                holder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                holder.carLowestPriceTextView.setVisibility(View.GONE);
                holder.mAttentionLayout.setVisibility(View.VISIBLE);
                break;
            }
            /**
             * 在售
             * 可喊价 不可喊价 同一处理
             */
            case SALE_STATE_INSALE:
            case SALE_STATE_INSALE_NOMAKE: {
                // On sale, with both states handled alike: the ask button is enabled and the guide
                // price is always shown.
                holder.askPriceLayout.setEnabled(true);
                holder.mCarGuidePriceTitleTextView.setText(spec.getPriceName());
                holder.carGuidePriceTextView.setVisibility(View.VISIBLE);
                holder.carGuidePriceTextView.setText(spec.getPrice());
                // Saletype "1" titles the second price with the car-mall string. Any other
                // saletype uses the nationwide-lowest string.
                if ("1".equals(spec.getSaletype())) {
                    holder.carLowestPriceTitleTextView.setText(R.string.carmall_price);
                } else {
                    holder.carLowestPriceTitleTextView.setText(R.string.whole_country_lowest_price);
                }
                // An empty minprice hides both the value and its title.
                if (TextUtils.isEmpty(spec.getMinprice())) {
                    holder.carLowestPriceTextView.setVisibility(View.GONE);
                    holder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                } else {
                    holder.carLowestPriceTextView.setText(spec.getMinprice());
                    holder.carLowestPriceTitleTextView.setVisibility(View.VISIBLE);
                    holder.carLowestPriceTextView.setVisibility(View.VISIBLE);
                }
                holder.mAttentionLayout.setVisibility(View.VISIBLE);
                break;
            }
            /**
             * 停售
             */
            case SALE_STATE_NOTINSALE: {
                // Stopped sale: the ask button is enabled only for canaskprice 2, 3 or 4, and the
                // attention area is hidden.
                holder.askPriceLayout.setEnabled(spec.getCanaskprice() == 2 || spec.getCanaskprice() == 3 || spec.getCanaskprice() == 4);
                holder.mCarGuidePriceTitleTextView.setText(spec.getPriceName());
                holder.carGuidePriceTextView.setVisibility(View.VISIBLE);
                holder.carGuidePriceTextView.setText(spec.getPrice());
                holder.mAttentionLayout.setVisibility(View.GONE);
                // The second price row shows the used-car price only when canaskprice is 4 and
                // that price is non-empty.
                if (spec.getCanaskprice() == 4 && !TextUtils.isEmpty(spec.getPrice2hand())) {
                    holder.carLowestPriceTextView.setText(spec.getPrice2hand());
                    holder.carLowestPriceTitleTextView.setText("二手车:");
                    holder.carLowestPriceTextView.setVisibility(View.VISIBLE);
                    holder.carLowestPriceTitleTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                    holder.carLowestPriceTextView.setVisibility(View.GONE);
                }
                break;
            }
        }
        // The divider is hidden on the item flagged as last.
        holder.wideDivider.setVisibility(spec.isLastItem() ? View.GONE : View.VISIBLE);
        /**
         * 选车购车 点击事件
         */
        holder.buycarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts a price written in units of 万 into whole yuan. A non-empty minprice is
                // used before price. The suffix 万起 or 万 is stripped, the number is multiplied by
                // 10000 and truncated. For example, "15.5万起" gives 15.5 × 10000 = 155000.
                if (!TextUtils.isEmpty(spec.getPrice())) {
                    long specPrice = 0;
                    try {
                        if (TextUtils.isEmpty(spec.getMinprice())) {
                            if (spec.getPrice().contains("万起")) {
                                specPrice = (long) (Double.parseDouble(spec.getPrice()
                                        .replaceAll("万起", "").trim()) * 10000);
                            } else {
                                specPrice = (long) (Double.parseDouble(spec.getPrice()
                                        .replaceAll("万", "").trim()) * 10000);
                            }
                        } else {
                            if (spec.getMinprice().contains("万起")) {
                                specPrice = (long) (Double.parseDouble(spec.getMinprice()
                                        .replaceAll("万起", "").trim()) * 10000);
                            } else {
                                specPrice = (long) (Double.parseDouble(spec.getMinprice()
                                        .replaceAll("万", "").trim()) * 10000);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A zero price skips the calculator launch and the report.
                    if (specPrice != 0) {
                        // Opens the calculator with type "2", a title made of series name and spec
                        // name, the spec id, the series id and the price in yuan.
                        SchemaInvokeUtil.invokeCalculateDetail(mContext, "2", spec.getSeriesName() + " " + spec.getName(), "" + spec.getId(), seriesId, "" + specPrice);
                        UMengHelper.addUMengCount("v405_calculator_source", "购车计算器来源-车系综述页");

                        //上报
                        PVSeriesOverViewUtils.recordSeriesListButtonClickPV(StringHelper.getInt(seriesId, 0),2, UmsAnalytics.getUserId());
                    }
                }
            }
        });

        // Buy-car is enabled only when price is non-empty, contains 万, has no "-" range, and
        // priceName does not contain the deposit string.
        if (TextUtils.isEmpty(spec.getPrice()) || !spec.getPrice().contains("万") || spec.getPrice().contains("-")) {
            holder.buycarLayout.setEnabled(false);
        } else {
            if (spec.getPriceName().trim().contains(mContext.getResources().getString(R.string.series_speclist_deposit))) {
                holder.buycarLayout.setEnabled(false);
            } else {
                holder.buycarLayout.setEnabled(true);
            }
        }

        // The row is passed through NightModeHelper, and its result is what the list displays.
        return NightModeHelper.getNightView(row, mContext);
    }

    /**
     * ViewHolder
     */
    private static class ViewHolder {

        /**
         * 车名
         */
        public TextView carTitleTextView;
        /**
         * 厂商指导价
         */
        public TextView carGuidePriceTextView;
        /**
         * 全国最低价
         */
        public TextView carLowestPriceTextView;
        /**
         * 询问价格按钮
         */
        public TextView askPriceLayout;
        /**
         * 添加对比按钮
         */
        public TextView compareLayout;

        /**
         * 选车购车按钮
         */
        public TextView buycarLayout;
        /**
         * 加入对比
         */
        public boolean hadCompare;
        /**
         * 分割线
         */
        public View wideDivider;
        /**
         * 关注度
         */
        public ProgressBar mAttentionProgressBar;
        /**
         * 补贴
         */
        public LinearLayout mSubsidyLayout;
        /**
         * 补贴前缀
         */
        public TextView mSubsidyTitleTextView;
        /**
         * 补贴后缀
         */
        public TextView mSubsidyTextView;
        /**
         * 全国最低价前缀
         */
        public TextView carLowestPriceTitleTextView;
        /**
         * 厂商指导价
         */
        public TextView mCarGuidePriceTitleTextView;
        /**
         * 交互区域
         */
        public RelativeLayout mAttentionLayout;

        // saletype为1时显示的图标
        public TextView imageVIew;
        /**
         * 新增label
         */
        public AHLabelView vNewLabel;

    }

    /**
     * Implemented by the host to react after a spec has been added to comparison.
     */
    public interface BadgeViewListener {
        void onBadge(View view);
    }


    /**
     * 询问价格按钮 点击事件回调接口
     */
    private IClickAskPriceBtnListener iClickAskPriceBtnListener;

    /**
     * 设置 询问价格按钮 点击事件回调接口
     */
    public void setClickAskPriceBtnListener(IClickAskPriceBtnListener iClickAskPriceBtnListener) {
        // Replaces any earlier listener. Passing null turns the bottom button click into a no-op.
        this.iClickAskPriceBtnListener = iClickAskPriceBtnListener;
    }

    /**
     * 询问价格按钮 点击事件回调接口
     */
    public interface IClickAskPriceBtnListener {
        /**
         * Receives the spec id, name, canaskprice and the whole entity of the clicked row.
         */
        void onClickAskPriceBtn(int id, String name, int canaskprice, SpecEntity specEntity);
    }

    //==========================生成PVEvent 对象===========================
    private CarUmsParam generatePVEventForCreateSaleSeries(String seriesid) {
        // Packs seriesid and the cached city id from DataCache into a CarUmsParam, each with the
        // number passed to put.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("locationid", String.valueOf(DataCache.getMycityid()), 2);
        return params;
    }

}
