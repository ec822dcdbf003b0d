/*
 * A dropdown popup for choosing a car price range, in units of 万 as its labels show: preset price
 * labels sit in a flow layout, and a custom label reveals a range bar and a confirm button. The
 * constructor runs initView, initData, fillUi and initListener in that order. initData reads the
 * checked label into minPrice, maxPrice and isPriceEidt, which fillUi and the listeners then
 * render and change. A maxPrice of 0 means no upper bound and is given to the range bar as 101. A
 * preset label reports through carFilterListener and closes at once; the custom label reports each
 * range change and sends its final choice when the count layout is clicked.
 */
package com.calbedor.main.car.view.selectwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commonlib.view.labelview.AHLabelAdapter;
import com.calbedor.commonlib.view.labelview.AHLabelFlowLayout;
import com.calbedor.commonlib.view.labelview.LabelEntity;
import com.calbedor.commonlib.view.labelview.LabelView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.common.view.rangebar.RangeBar;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.List;

/**
 * 车型筛选-参数筛选 价格弹出层
 */
public class CarFilterPricePopupWindow extends BaseCarFilterPopupWindow {

    /**
     * Kept for the dp-to-px conversions and screen-width reads used when sizing label items.
     */
    private Context mContext;

    private RangeBar priceView;
    private TextView mPriceLeftvalue;
    private TextView mPriceRightvalue;
    private TextView mRight_wan;
    private LinearLayout vPriceRangebarLayout;
    private View line_butoomTop, vFilterTottomBtn;
    private AHLabelFlowLayout vFlowLayout;
    /**
     * Value that marks the custom-range label; that label keeps its real range in customValue as
     * "min|max".
     */
    public static final String PRICE_EDIT_VALUE = "-1|-1";
    /**
     * Label currently chosen, or an entity built here when a label is deselected or the custom
     * range is confirmed; passed to onChoosePriceFinish.
     */
    private LabelMultiEntity mSelectEntity;
    List<LabelEntity> mLabelList;
    /**
     * True while the custom label is selected, or when no labels exist; decides whether the range
     * bar and confirm button are shown.
     */
    private boolean isPriceEidt;

    /**
     * Lower bound of the range; 0 means no lower bound.
     */
    private volatile int minPrice = 0;
    /**
     * Upper bound of the range; 0 means no upper bound and is shown on the range bar as 101.
     */
    private volatile int maxPrice = 0;
    private View line;
    private boolean isFilterRestore = false;

    /**
     * Views of one label item; setChecked keeps the label's style and the check icon in the same
     * state.
     */
    class LabelHolder {
        AHLabelView title;
        ImageView icon_checked;

        public void setChecked(boolean checked) {
            title.setChecked(checked);
            icon_checked.setSelected(checked);
        }
    }

    /**
     * Holder of the custom label, captured while items are built so that range-bar moves can
     * rewrite that label's text.
     */
    private LabelHolder mLabelHolder;

    public CarFilterPricePopupWindow(Context context, List<LabelEntity> labels) {
        super(context);
        mContext = context;
        setOutsideTouchable(true);
        setFocusable(true);//关闭时才会触发back键
        setTouchable(true);

        this.mLabelList = labels;
        // initData only fills fields, but fillUi needs both the views from initView and the state
        // from initData, so this order must be kept.
        initView();
        initData();
        fillUi();
        initListener();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.popup_car_filter_price;
    }

    @Override
    protected int getContentViewId() {
        return R.id.windowContenter;
    }

    @Override
    protected int getWindowAnimStyle() {
        return TOP_BOTTOM_DEFAULT_STYLE;
    }

    public void onSkinChanged() {

    }

    @Override
    protected void initView() {
        super.initView();
        priceView = (RangeBar) mLayout.findViewById(R.id.priceView);
        vFlowLayout = (AHLabelFlowLayout) mLayout.findViewById(R.id.flow_layout);
        vPriceRangebarLayout = ((LinearLayout) mLayout.findViewById(R.id.price_rangebar_layout));
        mPriceLeftvalue = (TextView) mLayout.findViewById(R.id.tv_price_range_leftvalue);
        mPriceRightvalue = ((TextView) mLayout.findViewById(R.id.tv_price_range_rightvalue));
        mRight_wan = ((TextView) mLayout.findViewById(R.id.right_wan));
        line_butoomTop = mLayout.findViewById(R.id.line_butoomTop);
        line_butoomTop.setVisibility(View.GONE);
        vFilterTottomBtn = mLayout.findViewById(R.id.filter_tottom_btn);
    }

    /**
     * Scans every label and keeps the last checked one, then splits its range at "|", so "10|20"
     * gives minPrice 10 and maxPrice 20, with 0 as the fallback passed to StringHelper.getInt.
     */
    protected void initData() {

        for (LabelEntity label : mLabelList) {
            LabelMultiEntity labelMentity = (LabelMultiEntity) label;
            if (labelMentity.isChecked()) {
                mSelectEntity = labelMentity;
                isPriceEidt = PRICE_EDIT_VALUE.equals(labelMentity.getValue());
            }
        }
        if (mSelectEntity != null) {
            // The custom label stores its range in customValue, because its value is always the
            // marker "-1|-1".
            String customValue = PRICE_EDIT_VALUE.equals(mSelectEntity.getValue()) ? mSelectEntity.getCustomValue() : mSelectEntity.getValue();
            String[] prices = customValue.split("\\|");
            minPrice = StringHelper.getInt(prices[0], 0);
            maxPrice = StringHelper.getInt(prices[1], 0);
        }
    }

    @Override
    protected void fillUi() {
        initPriceLabelLayout();
        // The range bar may not be created yet; its onCreate listener applies the same values
        // later.
        if (priceView.isCreated()) {
            // A value above 100 is what the bar's text shows as "100万以上", so 101 stands for an
            // open upper end.
            priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
        }
        vPriceRangebarLayout.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
        vFilterTottomBtn.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Dismisses and reports a cancel when a touch lifts below the content, at a height of flow
        // layout + range-bar layout + carCountLayout bottom; for example 300 + 120 + 80 = 500, so
        // a release at y 600 closes the popup. The listener returns true, so it takes every touch
        // on the root.
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = vFlowLayout.getHeight() + vPriceRangebarLayout.getHeight();
                int b = y + carCountLayout.getBottom();
                int top = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && top > b) {
                    dismiss();
                    if (carFilterListener != null) {
                        carFilterListener.onCarFilterCanceled();
                    }
                }
                return true;
            }
        });

        priceView.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onChangedListener(int start, int end) {
                priceView.setValue(start, end);
                // Clamps the values before reporting them: a start below 5 becomes 0 and an end
                // above 100 becomes 0, so (3, 101) is sent as (0, 0).
                minPrice = start < 5 ? 0 : start;
                maxPrice = end > 100 ? 0 : end;
                if (carFilterListener != null) {
                    carFilterListener.onChoosePrice(minPrice, maxPrice, true);
                }
            }

            @Override
            public void onChangeListener(RangeBar rangeBar, int start, int end) {
                // Updates the numbers beside the bar, and renames the custom label to match; when
                // the text would be "不限", the label reads "自定义" instead.
                renderRangeBarTextUi(start, end);
                if (mLabelHolder != null) {
                    mLabelHolder.title.setText(getSelectePrice(start < 5 ? 0 : start, end, "自定义"));
                }
            }
        });

        priceView.setOnRangeBarCteateListener(new RangeBar.OnCreateListener() {
            @Override
            public void onCreate() {
                // Applies the stored range once the bar exists, to cover the case where fillUi ran
                // before creation.
                priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Re-applies the range each time the popup is shown, because labels or clearConditions may
        // have changed it while it was hidden.
        super.showAsDropDown(anchor, xoff, yoff);
        if (priceView.isCreated()) {
            priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm button of the custom range: writes the range into the selected entity,
            // creating a "自定义" entity if none exists, and then reports the display text, which is
            // empty when there is no limit.
            case R.id.car_filter_totalcount_layout:
            /*价格区间*/
                if (isPriceEidt) {
                    if (mSelectEntity == null) {
                        mSelectEntity = new LabelMultiEntity(0, "自定义");
                    }
                    mSelectEntity.setValue(PRICE_EDIT_VALUE);
                    mSelectEntity.setCustomValue(minPrice + "|" + maxPrice);
                    // For example, minPrice 10 with maxPrice 0 becomes the name "10万以上".
                    mSelectEntity.setName(getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice, "自定义"));
                }
                String selectePrice = getSelectePrice(minPrice, maxPrice != 0 ? maxPrice : 101, "");
                if (carFilterListener != null) {
                    carFilterListener.onChoosePriceFinish(mSelectEntity,selectePrice);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows any end above 100 as "100" followed by "万以上"; any other value is shown with "万".
     */
    private void renderRangeBarTextUi(int strVal, int endVal) {
        if (mPriceLeftvalue != null) {
            mPriceLeftvalue.setText(strVal + "");
        }
        if (mPriceRightvalue != null) {
            if (endVal > 100) {
                mPriceRightvalue.setText("100");
                mRight_wan.setText("万以上");
            } else {
                mPriceRightvalue.setText(endVal + "");
                mRight_wan.setText("万");
            }
        }
    }

    @Override
    public void dismiss() {
        // Besides closing the popup, notifies the listener and resets the two selection flags, so
        // a later dismiss path doesn't have to do so.
        super.dismiss();
        if (carFilterListener != null) {
            carFilterListener.onCarFilterDismiss();
        }
        isFinalSelected = false;
        isFilterRestore = false;
    }

    /**
     * A start below 5 counts as no lower bound and an end above 100 as no upper bound: (0,101)
     * gives "不限", (0,30) gives "30万以下", (20,101) gives "20万以上" and (10,20) gives "10-20万".
     */
    private String getText(int start, int end) {
        return (start < 5 && end > 100) ? "不限" : (start < 5 ? (end + "万以下") : (end > 100 ? (start + "万以上") : (start + "-" + end + "万")));
    }

    /**
     * 获取选中之后车价区间显示的文本
     *
     * @param pricsStart
     * @param priceEnd
     * @param defaultStr
     * @return
     */
    private String getSelectePrice(int pricsStart, int priceEnd, @NonNull String defaultStr) {
        // Turns a null default into "", then returns defaultStr in place of "不限".
        defaultStr = (defaultStr == null) ? "" : defaultStr;
        String price = getText(pricsStart, priceEnd);
        return "不限".equals(price) ? defaultStr : price;
    }

    /**
     * Resets the range, the texts, the range bar, every label's checked flag and the selection; it
     * does not rebuild the flow layout.
     */
    public void clearConditions() {
        minPrice = 0;
        maxPrice = 0;
        mPriceLeftvalue.setText(R.string.car_filter_zero);
        mPriceRightvalue.setText(R.string.car_filter_100);
        if (priceView.isCreated()) {
            priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
        }
        for (LabelEntity label : mLabelList) {
            LabelMultiEntity labelMentity = (LabelMultiEntity) label;
            labelMentity.setChecked(false);
        }
        isPriceEidt = false;
        mSelectEntity = null;
    }

    /**
     * Registers the item builder and the click handler before setData, so both are in place when
     * items are built. With no labels, the flow is hidden and isPriceEidt is forced true, so only
     * the range bar is offered.
     */
    private void initPriceLabelLayout() {
        if (mLabelList.size() > 0) {
            vFlowLayout.addOnViewProviderListener(new AHLabelAdapter.ViewProviderListener() {

                public View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int position, LabelEntity data) {
                    LabelMultiEntity mLabel = (LabelMultiEntity) data;
                    LabelHolder labelHolder = null;
                    if (labelHolder == null) {
                        labelHolder = new LabelHolder();
                    }

                    View item = inflater.inflate(R.layout.layout_label_item_view, null);
                    labelHolder.title = (AHLabelView) item.findViewById(R.id.activity_ad_icon);
                    labelHolder.icon_checked = (ImageView) item.findViewById(R.id.icon_checked);
                    initItemView(item);
                    initLabelViewUI(labelHolder.title, mLabel);
                    String name = data.getName();
                    // The checked look comes from the entity's type being "1", not from isChecked.
                    labelHolder.setChecked("1".equals(data.getType()));
                    // The custom label shows its stored range name only while custom editing is
                    // on; otherwise it reads "自定义". The holder is captured again on each rebuild.
                    if (PRICE_EDIT_VALUE.equals(mLabel.getValue())) {
                        mLabelHolder = labelHolder;
                        if (isPriceEidt) {
                            name = data.getName();
                        } else {
                            name = "自定义";
                        }
                    }
                    labelHolder.title.setText(name);
                    return item;
                }
            });

            vFlowLayout.addOnLabelClickListener(new AHLabelFlowLayout.OnLabelClickListener() {

                // Single choice: clicking an unchecked label first unchecks all the others, then
                // flips the clicked one, so clicking a checked label just unchecks it.
                public boolean onLabelClick(LabelView labelView, int position, AHFlowLayout parent) {
                    LabelMultiEntity mLabelEntity = (LabelMultiEntity) mLabelList.get(position);
                    //原先是选中，点为不选中,目前只支持单选
                    if (!mLabelEntity.isChecked()) {
                        for (int i = 0; i < mLabelList.size(); i++) {
                            ((LabelMultiEntity) mLabelList.get(i)).setChecked(false);
                        }
                    }
                    mLabelEntity.setChecked(!mLabelEntity.isChecked());

                    if (mLabelEntity.isChecked()) {
                        if (PRICE_EDIT_VALUE.equals(mLabelEntity.getValue())) {
                            // Choosing the custom label starts from "0|0"; getSelectePrice(0, 101,
                            // "自定义") gives "不限", so the label is named "自定义".
                            mLabelEntity.setCustomValue("0|0");
                            minPrice = 0;
                            maxPrice = 0;
                            mLabelEntity.setName(getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice, "自定义"));
                        } else {
                            String value = mLabelEntity.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                // A preset value has the form "min|max"; an empty value leaves the
                                // previous range in place.
                                String[] prices = value.split("\\|");
                                minPrice = StringHelper.getInt(prices[0], 0);
                                maxPrice = StringHelper.getInt(prices[1], 0);
                            }
                        }

                        mSelectEntity = mLabelEntity;
                    } else {
                        minPrice = 0;
                        maxPrice = 0;
                        // Deselecting leaves a separate "不限" entity with value "0|0" as the
                        // selection.
                        mSelectEntity = new LabelMultiEntity(0, "不限");
                        mSelectEntity.setValue(minPrice + "|" + maxPrice);
                    }

                    isPriceEidt = mLabelEntity.isChecked() && PRICE_EDIT_VALUE.equals(mLabelEntity.getValue());
                    if (isPriceEidt) {
                        vPriceRangebarLayout.setVisibility(View.VISIBLE);
                        vFilterTottomBtn.setVisibility(View.VISIBLE);
                        if (priceView.isCreated()) {
                            priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
                        }
                    } else {
                        vPriceRangebarLayout.setVisibility(View.GONE);
                        vFilterTottomBtn.setVisibility(View.GONE);
                    }

                    // Rebuilds every item, so the checked looks and the custom label's name match
                    // the new state.
                    vFlowLayout.clearData();
                    vFlowLayout.setData(mLabelList);
                    //非自定义，点击自动提交
                    if (!PRICE_EDIT_VALUE.equals(mLabelEntity.getValue())) {
                        if (carFilterListener != null) {
                            String selectePrice = getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice, "");
                            carFilterListener.onChoosePriceFinish(mSelectEntity, selectePrice);
                        }

                        dismiss();
                    } else {
                        // The custom label stays open and only reports the range; the final choice
                        // is sent from onClick.
                        if (carFilterListener != null) {
                            carFilterListener.onChoosePrice(minPrice, maxPrice, true);
                        }
                    }

                    return false;
                }
            });

            vFlowLayout.setData(mLabelList);
        } else {
            isPriceEidt = true;
            vFlowLayout.setVisibility(View.GONE);
        }

    }

    private void initItemView(View item) {
        // Gives each label a 5dp margin on all sides, centred in its row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
        layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
        layoutParams.gravity = Gravity.CENTER;
        item.setLayoutParams(layoutParams);
    }

    private void initLabelViewUI(AHLabelView item, LabelMultiEntity mLabelEntity) {
        int magin = 6;
        AHLabelView.LabelStateInfo normalInfo = new AHLabelView.LabelStateInfo("#FFF8F8F8", null, "#666666");
        AHLabelView.LabelStateInfo pressedInfo = new AHLabelView.LabelStateInfo("#1B2873FF", null, "#2873FF");
        AHLabelView.LabelStateInfo checkedInfo = new AHLabelView.LabelStateInfo("#1B2873FF", null, "#2873FF");
        item.setStyle(1, normalInfo, pressedInfo, checkedInfo);

        TextView mTextView = item.getTextView();
        // magin2 is twice 6dp in pixels. Ordinary labels take a quarter of the screen width left
        // after five gaps, and the custom label takes two of those columns plus one gap. For
        // example, a 1080px screen at density 3 gives magin2 36, so ordinary labels are
        // (1080-180)/4 = 225 and the custom label is 486.
        int magin2 = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), magin) * 2;
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();

        if (PRICE_EDIT_VALUE.equals(mLabelEntity.getValue())) {
            textParams.width = (ScreenUtils.getScreenWidth(mContext) - magin2 * 5) / 4 * 2 + magin2;
            textParams.height = (int) ScreenUtils.dpToPx(AHBaseApplication.getContext(), 38);

        } else {
            textParams.width = (ScreenUtils.getScreenWidth(mContext) - magin2 * 5) / 4;
            textParams.height = (int) ScreenUtils.dpToPx(AHBaseApplication.getContext(), 38);
        }
        mTextView.setPadding(0, 0, 0, 0);
        mTextView.setLayoutParams(textParams);
    }

    /**
     * Re-reads the selection from the labels and redraws them and the custom controls; the range
     * bar itself is not moved here.
     */
    public void notifyDataChanged() {
        initData();
        vFlowLayout.clearData();
        vFlowLayout.setData(mLabelList);
        vPriceRangebarLayout.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
        vFilterTottomBtn.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
    }
}
