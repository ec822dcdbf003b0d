/*
 * Shows a price filter as a flow of price labels, plus a range bar and confirm button that appear
 * only in custom mode (the label whose value is PRICE_EDIT_VALUE). The constructor runs initView,
 * initData, fillUi and initListener in that order, because data parsing needs the label list and
 * the UI steps need the views already found. minPrice and maxPrice are shared by label clicks,
 * range bar callbacks, the confirm click and showAsDropDown, and maxPrice 0 means no upper limit,
 * which is handed to the range bar as 101. Picking a fixed label reports through
 * onChoosePriceFinish and dismisses at once, while custom mode reports live through onChoosePrice
 * and finishes only on the confirm click.
 */
package com.calbedor.main.car.view;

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
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.ArrayList;
import java.util.List;

public class CarFilterPricePopupWindow extends BaseCarFilterPopupWindow {
	/**
	 * Value of the custom label. Every other label value is a "min|max" string, split on '|' into
	 * the two prices.
	 */
	public static final String PRICE_EDIT_VALUE = "-1|-1";
	private RangeBar    priceView;
	/**
	 * True while the custom label is selected, or when there are no labels at all; it drives the
	 * visibility of the range bar layout and the bottom button.
	 */
	private boolean     isPriceEidt;
	private Context		mContext;
	private TextView    mPriceLeftvalue,mPriceRightvalue, mRight_wan;
	private LinearLayout        vPriceRangebarLayout;
	private View vFilterTottomBtn;
	private LabelMultiEntity   mSelectEntity;
	/**
	 * Set in getLabelView to the holder of the custom label, so that range bar drags can retitle
	 * that label.
	 */
	private LabelHolder mLabelHolder;//“自定义”标签 （处理模式的图标、标签的状态）
	//flowlayout
	private AHLabelFlowLayout vFlowLayout;
	List<LabelEntity> mLabelList;
	//contentview
	private View line,line_butoomTop;
	/**选择车价格起始范围*/
	private volatile int minPrice = 0;
	/**选择车价格终点范围*/
	private volatile int maxPrice = 0;
	private boolean isFilterRestore = false;
	@Override
	protected int getRootLayoutId() {
		return R.layout.popup_car_filter_price;
	}

	@Override
	protected int getContentViewId() {
		return R.id.layout_price_content_view;
	}

	@Override
	protected void initView() {
		super.initView();
		priceView = (RangeBar)mLayout.findViewById(R.id.priceView);
		vFlowLayout = (AHLabelFlowLayout)mLayout.findViewById(R.id.flow_layout);
		vPriceRangebarLayout = (LinearLayout) mLayout.findViewById(R.id.price_rangebar_layout);
		mPriceLeftvalue = (TextView)mLayout.findViewById(R.id.tv_price_range_leftvalue);
		mPriceRightvalue = (TextView)mLayout.findViewById(R.id.tv_price_range_rightvalue);
		mRight_wan = (TextView)mLayout.findViewById(R.id.right_wan);

		line_butoomTop = mLayout.findViewById(R.id.line_butoomTop);
		line_butoomTop.setVisibility(View.GONE);
		vFilterTottomBtn = mLayout.findViewById(R.id.filter_tottom_btn);

	}

	/**
	 * The loop does not stop at the first checked label, so the last checked one wins; if none is
	 * checked, mSelectEntity and the prices keep their previous values. A fixed label with value
	 * "5|10" gives minPrice 5 and maxPrice 10.
	 */
	protected void initData(){
		for (LabelEntity label : mLabelList) {
			LabelMultiEntity labelMentity = (LabelMultiEntity) label;
			if(labelMentity.isChecked()){
				mSelectEntity = labelMentity;
				this.isPriceEidt = PRICE_EDIT_VALUE.equals(labelMentity.getValue());//是否是自定义模式
			}
		}
		//由KEY转译出最小和最大价格
		if(mSelectEntity != null) {
			if(isPriceEidt){
				minPrice = mSelectEntity.getMinPrice();//开始总是用解析出来的值
				maxPrice = mSelectEntity.getMaxPrice();
			}else {
				String[] prices = mSelectEntity.getValue().split("\\|");
				minPrice = StringHelper.getInt(prices[0], 0);
				maxPrice = StringHelper.getInt(prices[1], 0);
			}
		}
	}

	@Override
	protected void fillUi(){
		initPriceLabelLayout();

		vPriceRangebarLayout.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
		vFilterTottomBtn.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);

	}

	@Override
	protected void initListener() {
		super.initListener();
		mLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_UP below the content area cancels the filter, where the area ends at
				// carCountLayout's bottom plus the flow and range bar heights. For example, 100 +
				// 300 + 200 means taps with y > 600 dismiss. Returning true consumes every touch
				// on the root.
				int top = vFlowLayout.getHeight() + vPriceRangebarLayout.getHeight();
				int b = carCountLayout.getBottom() + top;
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y > b){
						dismiss();
						if(carFilterListener != null) {
							carFilterListener.onCarFilterCanceled();
						}
					}
				}
				return true;
			}
		});
		priceView.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onChangedListener(int left, int right) {
				// Clamps the released range: a left value under 5 becomes 0, and a right value
				// over 100 becomes 0 (no limit). For example, (3, 101) gives 0 and 0, and the
				// label text is "" because getText yields "不限".
				priceView.setValue(left, right);
				//价格小于5万默认为零
				minPrice = (left < 5) ? 0 : left;
				//价格大于100默认为0（不限）
				maxPrice = (right > 100) ? 0 : right;
				if(carFilterListener != null){
					carFilterListener.onChoosePrice(minPrice, maxPrice, getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice, ""));
				}
			}

			@Override
			public void onChangeListener(RangeBar rangeBar, int left, int right) {
				// Runs while dragging; it only updates the texts and the custom label title,
				// leaving minPrice and maxPrice to onChangedListener.
				renderRangeBarTextUi(left, right);
				if(mLabelHolder != null){
					mLabelHolder.title.setText(getSelectePrice((left < 5) ? 0 : left, right,"自定义"));
				}
			}
		});
		priceView.setOnRangeBarCteateListener(new RangeBar.OnCreateListener() {

			@Override
			public void onCreate() {
				// The bar may be built after this window, so the current range is pushed on
				// creation; showAsDropDown covers the case where it already exists.
				priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);//首次创建时将当前的范围设入
			}
		});
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		//价格条已创建时直接设入最小和最大范围
		if(priceView.isCreated()){
			priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
		}
	}

    public void onSkinChanged() {

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.car_filter_totalcount_layout:{
			// In custom mode the range is written onto the selected entity, so a later
			// notifyDataChanged reads it back in initData. Its name becomes the range text, or
			// "自定义" when unbounded.
			if (isPriceEidt) {
				mSelectEntity.setValue(PRICE_EDIT_VALUE);//保存key
				mSelectEntity.setMinPrice(minPrice);
				mSelectEntity.setMaxPrice(maxPrice);//保留当前的范围
				//更新label名称
				mSelectEntity.setName(getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice,"自定义"));//设定定制标签
			}

			String ac_label = getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice,"");
			if (carFilterListener != null) {
				carFilterListener.onChoosePriceFinish(mSelectEntity, ac_label);
			}
			if (carFilterActionListener != null) {
				carFilterActionListener.onCarFilterFinished(1);
			}
			this.dismiss();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * A right value above 100 is shown as "100" with the suffix "万以上".
	 */
	private void renderRangeBarTextUi(int left ,int right){
		if(mPriceLeftvalue != null){
			mPriceLeftvalue.setText(left + "");
		}
		if(mPriceRightvalue != null){
			if (right > 100) {
				mPriceRightvalue.setText((100) + "");
				mRight_wan.setText("万以上");
			} else {
				mPriceRightvalue.setText((right) + "");
				mRight_wan.setText("万");
			}
		}


	}
	@Override
    public void dismiss() {
		// Both listeners are notified before the flags are reset, so carFilterActionListener sees
		// this session's isFinalSelected.
		super.dismiss();
		if(carFilterListener != null){
			carFilterListener.onCarFilterDismiss();
		}
		if (carFilterActionListener != null) {
			carFilterActionListener.onCarFilterDismiss(1, isFinalSelected);
		}
		isFinalSelected = false;
		isFilterRestore = false;
    }

	private String getText(int left,int right){
		// Examples: (0, 101) gives "不限", (3, 20) gives "20万以下", (30, 101) gives "30万以上", and (10,
		// 20) gives "10-20万".
		return left < 5 && right > 100 ? "不限" : left < 5 ?  right + "万以下" :right > 100 ?  left + "万以上" :left + "-" + right + "万";
	}
	/**获取筛选的价格*/
	private String getSelectePrice(int left,int right, @NonNull String defaultStr) {
		// Swaps the unlimited text "不限" for the caller's default, such as "" for report labels or
		// "自定义" for the custom label's title.
		defaultStr = defaultStr == null ? "" : defaultStr;
		String str = getText(left,right);
		return "不限".equals(str) ? defaultStr : str;
	}

	/**
	 * 清除已选分类：价格
	 * 价格 0-100+
	 */
	public void clearConditions(){
		//恢复默认的范围
		minPrice = 0;
		maxPrice = 0;
		// Resets the prices, texts and range bar, and unchecks every label. mSelectEntity and the
		// flow layout's drawn state are left as they are.
		mPriceLeftvalue.setText(R.string.car_filter_zero);
		mPriceRightvalue.setText(R.string.car_filter_100);
		if(priceView.isCreated()){
			priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);//还原数据
		}
		//恢复标签默认状态
		for(LabelEntity label : mLabelList){
			LabelMultiEntity labelMentity = (LabelMultiEntity) label;
			labelMentity.setChecked(false);
		}
		isPriceEidt = false;
	}

	private void initPriceLabelLayout(){
		// With labels, it registers the view provider and click handler and binds the data. With
		// none, it hides the flow and forces custom mode, so fillUi shows the range bar.
		if(mLabelList.size() > 0){
			vFlowLayout.addOnViewProviderListener(new AHLabelAdapter.ViewProviderListener() {
				@Override
				public View getLabelView(AHFlowLayout parent, LayoutInflater inflater, final int position,LabelEntity label) {
					LabelMultiEntity mLabel = (LabelMultiEntity)label;
					LabelHolder labelHolder = null;
					if(null == null){
						labelHolder = new LabelHolder();//每次重新new
					}
					View item = inflater.inflate(R.layout.layout_label_item_view, null);
					labelHolder.title = (AHLabelView) item.findViewById(R.id.activity_ad_icon);
					labelHolder.icon_checked = (ImageView) item.findViewById(R.id.icon_checked);
					//LayoutParams设置
					initItemView(item);;
					//每次都刷新ui
					initLabelViewUI(labelHolder.title,mLabel);
					String labelName = label.getName();
					// The drawn checked state comes from the label's type being "1", not from
					// isChecked.
					labelHolder.setChecked("1".equals(label.getType()));//其他标签的状态
					//自定义模式下得显示一些特殊个性化的设置
					if(PRICE_EDIT_VALUE.equals(mLabel.getValue())){
						mLabelHolder = labelHolder;
						// The custom label shows its stored range name only while custom mode is
						// active, and "自定义" otherwise.
						labelName = isPriceEidt ? label.getName() : "自定义";
					}
					labelHolder.title.setText(labelName);
					return item;
				}
			});
			vFlowLayout.addOnLabelClickListener(new AHLabelFlowLayout.OnLabelClickListener() {

				@Override
				public boolean onLabelClick(LabelView labelView, int position,AHFlowLayout parent) {
					// Clicking an unchecked label first unchecks all labels, then the toggle
					// checks it. Clicking a checked label just unchecks it, which resets to
					// unlimited.
					LabelMultiEntity mLabelEntity = (LabelMultiEntity) mLabelList.get(position);

					//1、刷新其他标签的状态——切换显示状态
					if(!mLabelEntity.isChecked()){
						for (int i=0;i< mLabelList.size();i++) {
							LabelMultiEntity mLabel_tag = (LabelMultiEntity) mLabelList.get(i);
							mLabel_tag.setChecked(false);
						}
					}

					//当前标签的显示状态
					mLabelEntity.setChecked(!mLabelEntity.isChecked());//正向更新状态
					if(mLabelEntity.isChecked()){
						if(PRICE_EDIT_VALUE.equals(mLabelEntity.getValue())){
							//选择模式：默认颁布0-100万之间（第一次进入自定义价格的界面是0——100）
							mLabelEntity.setMinPrice(0);
							mLabelEntity.setMaxPrice(0);

							minPrice = mLabelEntity.getMinPrice();
							maxPrice = mLabelEntity.getMaxPrice();

							//选择模式选中刷新自定义标签的value;
							mLabelEntity.setName(getSelectePrice(minPrice,maxPrice == 0 ? 101 : maxPrice ,"自定义"));//定制标签
						}else{//其他标签的模式：解析出value的最大和最小值
							String value = mLabelEntity.getValue();
							if (!TextUtils.isEmpty(value)) {
								String[] prices = value.split("\\|");
								minPrice = StringHelper.getInt(prices[0], 0);
								maxPrice = StringHelper.getInt(prices[1], 0);
							}
						}
						mSelectEntity = mLabelEntity;//保存标签
					}else{
						//当前的标签清除状态（全部重置——默认有选择的模式）
						minPrice = 0;
						maxPrice = 0;
						//用户重置（直接new一个带value的标签设入返回给外部）
						mSelectEntity = new LabelMultiEntity(0, "不限");
						mSelectEntity.setValue(minPrice + "|" + maxPrice);
					}
					isPriceEidt = mLabelEntity.isChecked() && PRICE_EDIT_VALUE.equals(mLabelEntity.getValue());//动态存储当前的选择模式
					if(isPriceEidt){
						//自定义样式的布局
						vPriceRangebarLayout.setVisibility(View.VISIBLE);
						vFilterTottomBtn.setVisibility(View.VISIBLE);

						if(priceView.isCreated()){//还原RangeBar的数据
							priceView.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
						}
					}else {
						vPriceRangebarLayout.setVisibility(View.GONE);
						vFilterTottomBtn.setVisibility(View.GONE);
					}
					// Rebinding rebuilds every label view through getLabelView, which refreshes
					// titles, checked states and mLabelHolder.
					vFlowLayout.clearData();
					vFlowLayout.setData(mLabelList);
					// Branches on the clicked label, so deselecting the custom label also takes
					// the live onChoosePrice path (0, 0) and keeps the window open.
					if (!PRICE_EDIT_VALUE.equals(mLabelEntity.getValue())) {
						if (carFilterListener != null) {
							String ac_label = getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice, "");
							carFilterListener.onChoosePriceFinish(mSelectEntity, ac_label);
						}
						dismiss();
					} else {
						if (carFilterListener != null) {
							carFilterListener.onChoosePrice(minPrice, maxPrice, true);//外部监听器回调
						}
					}
					return false;
				}
			});
			vFlowLayout.setData(mLabelList);
		}else {
			isPriceEidt = true;
			vFlowLayout.setVisibility(View.GONE);//没有标签时不显示
		}
	}
	/**itemView的样式*/
	private void initItemView(View item) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
		layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
		layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
		layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 5);
		layoutParams.gravity = Gravity.CENTER;
		item.setLayoutParams(layoutParams);
	}
	/**标签页中具体标签样式的适配*/
	private void initLabelViewUI(AHLabelView item, LabelMultiEntity label){
		AHLabelView.LabelStateInfo labelStateInfoNormal = new AHLabelView.LabelStateInfo("#FFF8F8F8", null, "#666666");
		AHLabelView.LabelStateInfo labelStateInfoPressed = new AHLabelView.LabelStateInfo("#1B2873FF", null, "#2873FF");
		AHLabelView.LabelStateInfo labelStateInfoChecked = new AHLabelView.LabelStateInfo("#1B2873FF", null, "#2873FF");
		item.setStyle(1, labelStateInfoNormal, labelStateInfoPressed, labelStateInfoChecked);
		TextView mTextView = item.getTextView();
		int pading = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 6)*2;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
		//自定义标签占两个普通标签的宽度
		if (PRICE_EDIT_VALUE.equals(label.getValue())) {
			  // pading is 12dp in pixels; four cells share the screen width minus five gaps, and
			  // the custom label spans two cells plus one gap. At 1080px and 3x density, pading is
			  // 36, a cell is (1080-180)/4 = 225, and custom is 486.
			  layoutParams.width = (ScreenUtils.getScreenWidth(mContext)-pading*5)/4*2 + pading;//标签的宽的占比
			  layoutParams.height =(int) ScreenUtils.dpToPx(AHBaseApplication.getContext(),38);
		} else {
			 layoutParams.width = (ScreenUtils.getScreenWidth(mContext)-pading*5)/4;//标签的宽的占比
			 layoutParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),38);
		}
		mTextView.setPadding(0, 0, 0, 0);
		mTextView.setLayoutParams(layoutParams);
	}

    /**
     * Re-reads the selection from the label checks, then redraws the labels and the custom mode
     * layout.
     */
    public void notifyDataChanged() {
		initData();
		vFlowLayout.clearData();
		vFlowLayout.setData(mLabelList);
		//重置布局的显示状态
		vPriceRangebarLayout.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
		vFilterTottomBtn.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
	}
	//标签Holder
	class LabelHolder{
		AHLabelView title;
		ImageView icon_checked;
		/**
		 * Keeps the label view's checked state and the check icon's selected state in step.
		 */
		public void setChecked(boolean checked){
			title.setChecked(checked);
			icon_checked.setSelected(checked);
		}
	}
	/**
	 * The label list must be set before initData and fillUi, since both read it.
	 */
	public CarFilterPricePopupWindow(Context context,List<LabelEntity> labels) {
		super(context);
		this.mContext = context;
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setTouchable(true);
		this.mLabelList = labels;
		initView();
		initData();
		fillUi();
		initListener();
	}

	/**
	 * The label pages' price window: the range bar alone (no price labels), starting at the page's
	 * range. The condition names and labels stay the caller's.
	 */
	public CarFilterPricePopupWindow(Context context, int minPrice, int maxPrice, List<String> conditionNames,
			List<ChooseEntity> labels) {
		// The empty list makes initPriceLabelLayout hide the flow and switch to custom mode. The
		// range set here reaches the bar through the create callback or showAsDropDown, and the
		// custom entity gives the confirm click an entity to write into.
		this(context, new ArrayList<LabelEntity>());
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		mSelectEntity = new LabelMultiEntity(0, "", PRICE_EDIT_VALUE, "1");
	}
}
