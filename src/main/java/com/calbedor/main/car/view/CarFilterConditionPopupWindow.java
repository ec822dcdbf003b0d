/*
 * Drop-down panel for filtering cars. It loads condition groups (level, country, gearbox, fuel and
 * others) from FilterCarConditionDb into a ListView, and shows a header with price labels plus a
 * range bar for a custom price. Two deep-cloned FilterCarConditionBean copies are kept:
 * filterConditionBean is the working copy that price taps and range-bar drags change, and
 * mFilterConditionBean holds committed selections as sets of SelectIdEntity JSON strings. The
 * total-count button writes every group's checked flags and the working price into the committed
 * bean before dismissing; any other dismissal re-applies the committed bean, so unconfirmed
 * changes are dropped. The reset button snapshots the committed bean and then clears everything;
 * that snapshot comes back if the panel closes without confirming.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commonlib.view.labelview.AHLabelAdapter;
import com.calbedor.commonlib.view.labelview.AHLabelFlowLayout;
import com.calbedor.commonlib.view.labelview.LabelEntity;
import com.calbedor.commonlib.view.labelview.LabelView;
import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.IF.OnCarFilterActionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.AllCarBrandActivity;
import com.calbedor.main.car.adapter.CarFilterConditionAdapter;
import com.calbedor.main.car.bean.CarConditionEntity;
import com.calbedor.main.car.bean.FilterCarConditionBean;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.bean.SelectIdEntity;
import com.calbedor.main.car.common.view.rangebar.RangeBar;
import com.calbedor.main.car.fragment.CarFilterFragment;
import com.calbedor.main.car.storage.FilterCarConditionDb;
import com.calbedor.main.car.storage.utils.GsonUitl;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 条件选择弹出框视图
 */
public class CarFilterConditionPopupWindow extends BaseCarFilterPopupWindow {

	private ListView mListView;
	private CarFilterConditionAdapter mAdapter;
	/**
	 * Set by the reset button or restoreCarFilter. Together with isFinalSelected, dismiss uses it
	 * to decide whether to roll back to the pre-reset snapshot, and then clears it.
	 */
	private boolean isFilterRestore = false;// 标识是否点击了重置按钮
	/**
	 * Working copy: holds the price being edited through labels and the range bar, and after a
	 * reset, the snapshot that setTempDatas takes of the committed bean.
	 */
	private FilterCarConditionBean filterConditionBean;// 筛选条件缓存数据实体bean
												// 用于恢复上次的筛选条件;
	private CarFilterFragment mCarFilterFragment;
	/**
	 * Becomes true only when the level group has rows from the local store. Until then, dismiss
	 * and reset send no onChooseConditionFinish callback and do not re-apply selections.
	 */
	private boolean isResultData;

	/**
	 * setAllSelectedConditions must run before initData, because fillUi reads the committed price
	 * entity. Its initSelectedDatas call changes nothing here, since the group entities are still
	 * null.
	 */
	public CarFilterConditionPopupWindow(Context context,
			CarFilterFragment carFilterFragment,
			FilterCarConditionBean filterConditionsEntity) {
		super(context);
		mCarFilterFragment = carFilterFragment;
		isResultData = false;
		setAllSelectedConditions(filterConditionsEntity);
		initView();
		initData();
		initListener();
	}

	@Override
	protected int getRootLayoutId() {
		return R.layout.popup_car_filter_container;
	}

	@Override
	protected int getContentViewId() {
		return R.id.content_view;
	}

	@Override
	protected void initView() {
		super.initView();
		initHeadView();
		footView = View.inflate(mContext, R.layout.car_filter_condition_foot_view, null);
		mListView = (ListView) mLayout.findViewById(R.id.car_filter_condition_listview);
		mErrorLayout = (AHErrorLayout) mLayout.findViewById(R.id.loadingLayout);

		// Header and footer are added before initData sets the adapter, as older ListView versions
		// require.
		mListView.addHeaderView(mHeadView);
		mListView.addFooterView(footView);

		// mAdapter is still null at this point, so this call only has an effect on later skin
		// changes.
		onSkinChanged();
	}

	private View mHeadView;
	private AHLabelFlowLayout vFlowLayout;
	private LinearLayout vPriceRangebarLayout;
	private TextView mPriceLeftvalue;
	private TextView mPriceRightvalue;
	private TextView mRight_wan;
	private RangeBar priceView;
	private View footView;

	private void initHeadView() {
		mHeadView = View.inflate(mContext, R.layout.car_filter_head_layout,
				null);

		vFlowLayout = (AHLabelFlowLayout) mHeadView
				.findViewById(R.id.flow_layout);
		mCheck_all_button = (TextView) mHeadView
				.findViewById(R.id.check_all_button);
		vPriceRangebarLayout = (LinearLayout) mHeadView
				.findViewById(R.id.price_rangebar_layout);
		mPriceLeftvalue = (TextView) mHeadView
				.findViewById(R.id.tv_price_range_leftvalue);
		mPriceRightvalue = (TextView) mHeadView
				.findViewById(R.id.tv_price_range_rightvalue);
		mRight_wan = (TextView) mHeadView.findViewById(R.id.right_wan);
		priceView = (RangeBar) mHeadView.findViewById(R.id.priceView);

		// Opens the full brand list, passing the fragment's current brand selection when it is
		// non-empty. An exception while reading that selection is printed and treated as no
		// selection.
		mCheck_all_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<BrandEntity> seletcBrandList = null;
				try {
					seletcBrandList = mCarFilterFragment.getSelectBrandList();
				} catch (Exception e) {
					e.printStackTrace();
				}

				
				// Assumes the popup was created with an Activity context; any other context makes
				// this cast throw.
				Activity activity = (Activity) mContext;
				if (seletcBrandList != null && seletcBrandList.size() > 0) {
					AllCarBrandActivity.invoke(activity,mContext, seletcBrandList);
				} else {
					AllCarBrandActivity.invoke(activity,mContext);
				}
			}
		});

	}

	/*
	 * 级别数据
	 */
	private CarConditionEntity mLevelEntity;
	/*
	 * 国别数据
	 */
	private CarConditionEntity mCountryEntity;
	/*
	 * 变速箱数据
	 */
	private CarConditionEntity mGearboxEntity;
	/*
	 * 能源数据
	 */
	private CarConditionEntity mFuelEntity;
	/*
	 * 排量数据
	 */
	private CarConditionEntity mDeliveryCapacityEntity;
	/**
	 * 结构数据
	 */
	private CarConditionEntity mStructureEntity;
	/**
	 * 配置数据
	 */
	private CarConditionEntity mConfigEntity;
	/**
	 * 属性数据 生产厂商
	 */
	private CarConditionEntity mAttributeEntity;
	/**
	 * 进气形式
	 */
	private CarConditionEntity mFlowmodeEntity;

	/**
	 * 驱动方式
	 */
	private CarConditionEntity mDriveEntity;

	/*
	 * 座位数
	 */
	private CarConditionEntity mSeatEntity;
	/**
	 * 价格
	 */
	private CarConditionEntity mPriceConditionEntity;

	/**
	 * Order of this list is the order of rows in the adapter. Price is not in it because it lives
	 * in the header.
	 */
	private List<CarConditionEntity> conditionEntities;
	private FilterCarConditionBean mFilterConditionBean;
	private TextView mCheck_all_button;
	/**
	 * Price labels built from mPriceConditionEntity. A label's position equals its index in the
	 * price entity list, which the label click listener relies on when it calls
	 * mLabelList.get(position).
	 */
	private List<LabelEntity> mLabelList;

	public void onSkinChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	protected void initData() {
		mAdapter = new CarFilterConditionAdapter(mContext);
		mListView.setAdapter(mAdapter);
		fillUi();
	}

	@Override
	protected void fillUi() {
		// Nothing is built while the fragment is not added, is removing or is detached;
		// conditionEntities and the groups then keep their earlier values.
		if(!mCarFilterFragment.isAdded() || mCarFilterFragment.isRemoving() || mCarFilterFragment.isDetached()){
			return;
		}
		// Each init replaces its group with a fresh object read from FilterCarConditionDb, so
		// checked flags are lost and must be re-applied by initSelectedDatas below.
		initPriceEntity();// 车价
		initLevelEntity();// 级别
		initCountryEntity();// 国别
		initStructureEntity();// 结构
		initConfigEntity();// 配置
		initGearboxEntity();// 变速箱
		initFuelEntity();// 能源
		initDeliveryCapacityEntity();// 排量
		initAttributeEntity();
		initFlowmodeEntity();
		initDriveEntity();
		initSeatEntity();

		
		// Row order here differs from the order of the init calls; only this list decides what the
		// adapter shows.
		conditionEntities = new ArrayList<CarConditionEntity>();
		conditionEntities.add(mLevelEntity);
		conditionEntities.add(mCountryEntity);
		conditionEntities.add(mGearboxEntity);
		conditionEntities.add(mFuelEntity);
		conditionEntities.add(mDeliveryCapacityEntity);
		conditionEntities.add(mSeatEntity);
		conditionEntities.add(mStructureEntity);
		conditionEntities.add(mAttributeEntity);
		conditionEntities.add(mFlowmodeEntity);
		
		conditionEntities.add(mDriveEntity);
		conditionEntities.add(mConfigEntity);
		
		// Only the level group decides whether data is present. If it is empty, the error layout
		// is shown, initConditionData is asked to load, and isResultData stays false.
		if(mLevelEntity.getConditionEntities() != null && !mLevelEntity.getConditionEntities().isEmpty()){
			mErrorLayout.dismiss();
			isResultData = true;

		}else {
			mErrorLayout.setErrorType(4);
			initConditionData();
		
		}
		
		
		// Must come after the inits, because setSelecteConditions marks entries in the freshly
		// loaded lists.
		initSelectedDatas();
		
		// initLabelData copies the checked flags set just above, so the highlighted price label
		// matches the committed price.
		initLabelData(mPriceConditionEntity.getConditionEntities());
		initPriceLabelLayout();

		mAdapter.setCarConditionEntities(conditionEntities);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Each group is matched against its own set in mFilterConditionBean. The null guards cover
	 * calls from setAllSelectedConditions made before fillUi has built the groups.
	 */
	private void initSelectedDatas() {
		if(mPriceConditionEntity != null){
			setPriceLabelChecked(mPriceConditionEntity.getConditionEntities());// 选中价格
		}
	
		if(mLevelEntity != null){
			setSelecteConditions(mLevelEntity, mFilterConditionBean.getLevelSelectes());
		}
		
		if(mCountryEntity  != null){
			setSelecteConditions(mCountryEntity, mFilterConditionBean.getCountrySelectes());			
		}
		
		if(mGearboxEntity  != null){
			setSelecteConditions(mGearboxEntity, mFilterConditionBean.getBoxSelectes());			
		}
	
		if(mStructureEntity  != null){
			setSelecteConditions(mStructureEntity, mFilterConditionBean.getStructureSelectes());			
		}
		
		if(mConfigEntity  != null){
			setSelecteConditions(mConfigEntity, mFilterConditionBean.getConfigSelectes());			
		}
	
		if(mDeliveryCapacityEntity  != null){
			setSelecteConditions(mDeliveryCapacityEntity, mFilterConditionBean.getDeliveryCapacitySelectes());			
		}
		
		if(mAttributeEntity  != null){
			setSelecteConditions(mAttributeEntity, mFilterConditionBean.getAttributeSelectes());			
		}
		
		if(mFuelEntity != null){
			setSelecteConditions(mFuelEntity, mFilterConditionBean.getFuelSelectes());
		}
		
		if(mDriveEntity != null){
			setSelecteConditions(mDriveEntity, mFilterConditionBean.getDriveSelectes());
		}
		
		if(mSeatEntity != null){
			setSelecteConditions(mSeatEntity, mFilterConditionBean.getSeatSelectes());
		}
		
		if(mFlowmodeEntity != null){
			setSelecteConditions(mFlowmodeEntity, mFilterConditionBean.getFlowmodeSelectes());
		}
	}

	/**
	 * True when the custom-range entry is the selected price. It decides whether the range bar row
	 * is visible and whether range-bar moves are applied.
	 */
	private boolean isPriceEidt;// 是否是区间输入模式

	private void initPriceEntity() {
		LabelMultiEntity mSelectPriceEntity = mFilterConditionBean
				.getPriceEntity();
		mPriceConditionEntity = new CarConditionEntity();
		mPriceConditionEntity.setTitle("价格");
		// 1024 sets price apart from the other groups, whose types run through 0, 1, 2, 4 up to
		// 512.
		mPriceConditionEntity.setType(1024);
		List<FilterConditionEntity> entities = FilterCarConditionDb
				.getInstance().getConfigForCarFilter("price", 2);
		// 自定义价格控件显示
		isPriceEidt = PRICE_EDIT_VALUE.equals(mSelectPriceEntity
				.getValue());
		// Custom entry is appended last with sid PRICE_EDIT_VALUE. When custom is active, its name
		// shows the saved range: min 10, max 0 gives getSelectePrice(10, 101, "自定义") = "10万以上". A
		// max of 0 means no upper bound and becomes 101, so getText treats it as above 100.
		FilterConditionEntity cnEntity = new FilterConditionEntity();
		cnEntity.setSid(PRICE_EDIT_VALUE);
		cnEntity.setName(isPriceEidt ? getSelectePrice(
				mSelectPriceEntity.getMinPrice(),
				mSelectPriceEntity.getMaxPrice() == 0 ? 101
						: mSelectPriceEntity.getMaxPrice(), "自定义")
				: "自定义");
		entities.add(cnEntity);
		mPriceConditionEntity.setConditionEntities(entities);
	}

	/**
	 * Marks the custom-range entry. Preset price values are "min|max" strings that
	 * upDatePriceRangeBar and the label click listener split on "|".
	 */
	public static final String PRICE_EDIT_VALUE = "-1|-1";

	/**
	 * 设置修改过的选中的数据
	 * 
	 * @param entities
	 */
	private void setPriceLabelChecked(List<FilterConditionEntity> entities) {
		// Compares against the committed price value, not the working one. Each entry whose sid
		// equals it is checked and every other entry is unchecked; for example, a value of "-1|-1"
		// checks only the custom entry.
		for (FilterConditionEntity filterEntity : entities) {
			if (mFilterConditionBean.getPriceEntity().getValue()
					.equals(filterEntity.getSid())) {
				filterEntity.setChecked(true);
			} else {
				filterEntity.setChecked(false);
			}
		}
	}

	private void initLabelData(List<FilterConditionEntity> entitieLists) {
		// Always replaced first, so a null or empty input leaves an empty label list, which puts
		// initPriceLabelLayout into range-only mode.
		mLabelList = new ArrayList<LabelEntity>();
		if(entitieLists == null || entitieLists.isEmpty()){
			return;
		}
		for (int i = 0; i < entitieLists.size(); i++) {
			FilterConditionEntity entity = (FilterConditionEntity) entitieLists
					.get(i);
			// Label id is the list index, keeping label order identical to the entity order.
			LabelMultiEntity label = new LabelMultiEntity(i, entity.getName());
			label.setValue(entity.getSid());
			label.setChecked(entity.isChecked());
			mLabelList.add(label);
		}
	}

	private void initLevelEntity() {
		mLevelEntity = new CarConditionEntity();
		mLevelEntity.setTitle("级别");
		// Every group is read with its key and 2. The type number set here is the same code that
		// upDataAllCarFilterFinish passes to choose which selection set to write.
		mLevelEntity.setType(0);
		List<FilterConditionEntity> entities = FilterCarConditionDb
		.getInstance().getConfigForCarFilter("level", 2);
		mLevelEntity.setConditionEntities(entities);
		
	}

	private void initCountryEntity() {
		mCountryEntity = new CarConditionEntity();
		mCountryEntity.setTitle("国别");
		mCountryEntity.setType(1);
		mCountryEntity.setConditionEntities(FilterCarConditionDb.getInstance()
				.getConfigForCarFilter("country", 2));

	}

	private void initGearboxEntity() {
		mGearboxEntity = new CarConditionEntity();
		mGearboxEntity.setTitle("变速箱");
		mGearboxEntity.setType(2);
		mGearboxEntity.setConditionEntities(FilterCarConditionDb.getInstance()
				.getConfigForCarFilter("gearbox", 2));
	}

	private void initFuelEntity() {
		mFuelEntity = new CarConditionEntity();
		mFuelEntity.setTitle("能源");
		mFuelEntity.setType(16);
		mFuelEntity.setConditionEntities(FilterCarConditionDb.getInstance()
				.getConfigForCarFilter("fueltype", 2));
	}

	private void initDeliveryCapacityEntity() {
		mDeliveryCapacityEntity = new CarConditionEntity();
		mDeliveryCapacityEntity.setTitle("排量");
		mDeliveryCapacityEntity.setType(128);
		mDeliveryCapacityEntity.setConditionEntities(FilterCarConditionDb
				.getInstance().getConfigForCarFilter("displacement", 2));

	}

	private void initStructureEntity() {
		mStructureEntity = new CarConditionEntity();
		mStructureEntity.setTitle("结构");
		mStructureEntity.setType(4);
		mStructureEntity.setConditionEntities(FilterCarConditionDb
				.getInstance().getConfigForCarFilter("structure", 2));
	}

	private void initConfigEntity() {
		mConfigEntity = new CarConditionEntity();
		mConfigEntity.setTitle("配置");
		mConfigEntity.setType(8);
		mConfigEntity
				.setConditionEntities(FilterCarConditionDb.getInstance()
						.getConfigForCarFilter("configs", 2));
	}

	private void initDriveEntity() {
		mDriveEntity = new CarConditionEntity();
		mDriveEntity.setTitle("驱动方式");
		mDriveEntity.setType(32);
		mDriveEntity.setConditionEntities(FilterCarConditionDb.getInstance()
				.getConfigForCarFilter("drive", 2));
	}

	private void initSeatEntity() {
		mSeatEntity = new CarConditionEntity();
		mSeatEntity.setTitle("座位数");
		mSeatEntity.setType(64);
		mSeatEntity.setConditionEntities(FilterCarConditionDb.getInstance()
				.getConfigForCarFilter("seat", 2));
	}
	
	private void initAttributeEntity() {
		mAttributeEntity = new CarConditionEntity();
		mAttributeEntity.setTitle("生产厂商");
		mAttributeEntity.setType(256);//生产厂商
		mAttributeEntity.setConditionEntities(FilterCarConditionDb.getInstance()
				.getConfigForCarFilter("attribute", 2));
	}
	

	private void initFlowmodeEntity() {
		mFlowmodeEntity = new CarConditionEntity();
		mFlowmodeEntity.setTitle("进气形式");
		mFlowmodeEntity.setType(512);//进气形式
		mFlowmodeEntity.setConditionEntities(FilterCarConditionDb.getInstance()
				.getConfigForCarFilter("flowmode", 2));
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Tapping the error layout retries loading the condition data.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initConditionData();
			}
		});
		// An ACTION_UP below the bottom of carCount closes the panel as a cancel. Returning true
		// means this layout consumes every touch it receives.
		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int b = carCount.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y > b) {
					dismiss();
					if (carFilterActionListener != null) {
						carFilterActionListener.onCarFilterCanceled();
					}
				}
				return true;
			}

		});
		priceView.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

			@Override
			public void onChangedListener(int leftValue, int rightValue) {
				// Works on the working copy's price entity, not the committed one.
				LabelMultiEntity mPriceEntity = filterConditionBean.getPriceEntity();
				// Bar moves are ignored unless the custom range is the active price.
				if(isPriceEidt){
					priceView.setValue(leftValue, rightValue);
					
					// Values at the ends mean no bound. With left 3 and right 101, min and max
					// both become 0, and the name becomes getSelectePrice(0, 101, "自定义") = "自定义".
					int minPrice = leftValue < 5 ? 0 : leftValue;//最小值，取0-5时为最低价
					int maxPrice = rightValue > 100 ? 0 : rightValue ;//最大值，取100万以上为最高价
					
					//自定义价格
					if (mPriceEntity != null && PRICE_EDIT_VALUE.equals(mPriceEntity.getValue())) {
						mPriceEntity.setValue(PRICE_EDIT_VALUE);
						mPriceEntity.setMinPrice(minPrice);
						mPriceEntity.setMaxPrice(maxPrice);
						mPriceEntity.setName(getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice, "自定义"));
					}
					
					// Uses the raw bar values: (20, 30) gives "20-30万", while (3, 101) gives ""
					// and so only the generic analytics count is recorded. The entity above is
					// only updated while its value is still the custom marker.
					String price = getSelectePrice(leftValue, rightValue, "");
					if(carFilterListener != null){
						carFilterListener.onChoosePrice(mPriceEntity, price);
					}
					addUMengPrice(price);
				}
			}

			@Override
			public void onChangeListener(RangeBar rangeBar, int leftValue,
					int rightValue) {
				// Live update during a drag. The custom label, captured as mLabelView by the view
				// provider, shows a lower end under 5 as 0.
				renderRangeBarTextUi(leftValue, rightValue);
				if(mLabelView != null){
					mLabelView.setText(getSelectePrice( 
							leftValue < 5 ? 0 : leftValue, rightValue, "自定义"));
				}
			}
		});
		// Sets the initial thumb positions once the RangeBar reports it is created. showAsDropDown
		// covers the case where it already exists.
		priceView.setOnRangeBarCteateListener(new RangeBar.OnCreateListener() {
			@Override
			public void onCreate() {
				upDatePriceRangeBar();
			}
		});
	}

	/**
	 * A right value above 100 is shown as "100" followed by "万以上", meaning no upper limit.
	 */
	private void renderRangeBarTextUi(int leftValue, int rightValue) {
		if(mPriceLeftvalue != null){
			mPriceLeftvalue.setText(leftValue+"");
		}
	
		if(mPriceRightvalue != null ){
			if (rightValue > 100) {
				mPriceRightvalue.setText(100+"");
				mRight_wan.setText("万以上");
			} else {
				mPriceRightvalue.setText(rightValue+"");
				mRight_wan.setText("万");
			}
		}
	}

	/**
	 * The generic adjustment count is always added. The per-price count is added only when the
	 * price text is non-empty, i.e. not unlimited.
	 */
	private void addUMengPrice(String price) {
		UMengHelper.addUMengCount("v400_car", "找车-条件筛选-价格刻度-调整");
		if(!TextUtils.isEmpty(price)){
			UMengHelper.addUMengCount("v400_car","找车-条件筛选-价格-"+price);
		}
	}
	
	/**
	 * Each time the panel opens, the rows are redrawn and the bar is moved to the working price,
	 * if the bar has been created.
	 */
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		if(priceView.isCreated()){
			upDatePriceRangeBar();
		}
		
	}

	/**
	 * For the custom marker, the stored min and max are used. Otherwise the value must be
	 * "min|max", and non-numeric parts become 0. For example, "10|15" gives (10, 15), and "0|0"
	 * gives (0, 101), meaning the full range.
	 */
	private void upDatePriceRangeBar() {
		int mSelecteMinPrice = 0;
		int mSelecteMaxPrice = 0;
		LabelMultiEntity mPriceEntity = filterConditionBean.getPriceEntity();
		if (PRICE_EDIT_VALUE.equals(mPriceEntity.getValue())) {
			mSelecteMinPrice = mPriceEntity.getMinPrice();
			mSelecteMaxPrice = mPriceEntity.getMaxPrice();
		} else {
			String value = mPriceEntity.getValue();
			if (!TextUtils.isEmpty(value)) {
				String[] prices = value.split("\\|");
				mSelecteMinPrice = StringHelper.getInt(prices[0],0);
				mSelecteMaxPrice = StringHelper.getInt(prices[1],0);
			}
		}
		priceView.setValue(mSelecteMinPrice, mSelecteMaxPrice == 0 ? 101
				: mSelecteMaxPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// isFinalSelected is set before dismiss so that dismiss keeps the new selections.
		// upDataAllCarFilterFinish runs before dismiss so that the onChooseConditionFinish sent
		// there already carries them.
		case R.id.car_filter_totalcount_layout:
			isFinalSelected = true;
			if (carFilterActionListener != null) {
				carFilterActionListener.onCarFilterFinished(1);
			}
			upDataAllCarFilterFinish();
			dismiss();
			break;
		// Clears all conditions but keeps the panel open; the analytics count is added only for
		// the button.
		case R.id.car_filter_btnRestore:
			isFilterRestore = true;

			doCarFilterRestore();

			UMengHelper.addUMengCount("v400_car", "找车-条件筛选-清空条件");
			break;
		}
	}
	
	
	/**
	 * Same reset as the button, without the analytics count.
	 */
	public void restoreCarFilter(){
		isFilterRestore = true;
		doCarFilterRestore();
	
	}

	private void doCarFilterRestore(){
		// Hides the reset button once everything is cleared.
		btnRestore.setAnimation(restoreAnimationOut);
		btnRestore.setVisibility(View.GONE);
		// The snapshot must be taken before clearConditions empties the committed sets, or dismiss
		// would have nothing to roll back to.
		setTempDatas();//先把选中的过滤条件存起来
		clearConditions();//Restore
		// The true flag marks this callback as coming from a reset; it is sent only once data has
		// loaded.
		if (carFilterListener != null && isResultData) {
			carFilterListener.onChooseConditionFinish(mFilterConditionBean, mConfigEntity.getConditionEntities(),true);
		}
	}
	@Override
	public void dismiss() {
		// After a reset that was not confirmed, both beans are rebuilt from the pre-reset
		// snapshot.
		if(isFilterRestore && !isFinalSelected){
			setAllSelectedConditions(filterConditionBean);
			
		}
		// The committed bean is reported with the false flag on every close once data has loaded.
		if (carFilterListener != null && isResultData) {
			carFilterListener.onChooseConditionFinish(mFilterConditionBean, mConfigEntity.getConditionEntities(),false);
		}
		
		//不是完成的时候重置选中状态
		if(!isFinalSelected && isResultData){
			// Re-applies the committed bean, dropping label and row changes that were not
			// confirmed.
			setAllSelectedConditions(mFilterConditionBean);
		}	
		super.dismiss();
		if (carFilterActionListener != null) {
			carFilterActionListener.onCarFilterDismiss(1, isFinalSelected);
		}
		// Flags are cleared only after the base dismiss and the dismiss callback, which receives
		// the final-selection state.
		isFinalSelected = false;
		isFilterRestore = false;
	}

	/**
	 * Maps a bar range to text. A left value under 5 means no lower bound and a right value over
	 * 100 means no upper bound: (3, 101) gives "不限", (0, 20) gives "20万以下", (30, 101) gives
	 * "30万以上", and (10, 20) gives "10-20万".
	 */
	private String getText(int leftValue, int rightValue) {
		if (leftValue < 5 && rightValue > 100) {
			return "不限";
		} else if (leftValue < 5) {
			return rightValue + "万以下";
		} else if (rightValue > 100) {
			return leftValue + "万以上";
		} else
			return leftValue + "-" + rightValue + "万";
	}

	@Override
	public void setOnCarFilterListener(OnCarChooseConditionListener carFilterListener,
			OnCarFilterActionListener finishedListener) {
		// The adapter exists from construction on, so every later call also hands the condition
		// listener to the list rows.
		super.setOnCarFilterListener(carFilterListener, finishedListener);
		if (mAdapter != null) {
			mAdapter.setOnCarFilterListener(carFilterListener);
		}
	}

	/**
	 * 把当前选中的条件写回筛选数据
	 */
	private void upDataAllCarFilterFinish() {
		// Copied field by field, so later edits to the working price do not change the committed
		// one.
		mFilterConditionBean.setPriceEntity(copyPriceEntity(filterConditionBean
				.getPriceEntity()));//价格
		// Each code matches the type given to the group in its init method.
		updataCarFilterFinish(0, mLevelEntity); // 级别
		updataCarFilterFinish(1, mCountryEntity); // 国别
		updataCarFilterFinish(2, mGearboxEntity); // 变速箱
		updataCarFilterFinish(4, mStructureEntity); // 结构
		updataCarFilterFinish(8, mConfigEntity); // 配置
		updataCarFilterFinish(16, mFuelEntity); // 能源
		updataCarFilterFinish(256, mAttributeEntity); // 生产厂商
		updataCarFilterFinish(32, mDriveEntity); //驱动方式
		updataCarFilterFinish(64, mSeatEntity); //座位数	
		updataCarFilterFinish(128, mDeliveryCapacityEntity); //排量		
		updataCarFilterFinish(512, mFlowmodeEntity);//进气形式
		
		if(carFilterListener != null) {
			// The listener's result is cast to a list of strings and replaces the stored condition
			// names.
			List<String> mConditionNames = (List<String>) carFilterListener.getSelectedConditions(21);
			mFilterConditionBean.setConditionNames(mConditionNames);
		}
		
	}
	
	/**
	 * 获取选中的价格
	 * 
	 */
	private String getSelectePrice(int leftValue , int rightValue,@NonNull String  defaultStr) {
		// An unlimited range returns the default instead of "不限": (0, 101, "") gives "", and (0,
		// 101, "自定义") gives "自定义".
		String s =  defaultStr == null ? "" : defaultStr;
		String price = getText(leftValue,rightValue);
		return "不限".equals(price) ? s : price;
	}
	
	/**
	 * 把选中的数据更新 
	 */
	private void updataCarFilterFinish(int subType,CarConditionEntity conditionEntity) {
		// For each entry, any stored record with the same sid is removed, and a fresh one is added
		// only if the entry is checked. Unchecked entries therefore leave the set, rechecked ones
		// replace older records, and an unknown subType writes nothing.
		List<FilterConditionEntity> chooseEntities = conditionEntity.getConditionEntities();
		for(FilterConditionEntity chooseEntity : chooseEntities){
			String sid = chooseEntity.getSid();
			boolean isChecked = chooseEntity.isChecked();
			switch (subType) {
			case 0:// 级别
				Set<String> mLevelSelectes = mFilterConditionBean.getLevelSelectes();
				removeById(mLevelSelectes, sid);
				
				if(isChecked){
					mLevelSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 1:// 国别
				Set<String> mCountrySelectes = mFilterConditionBean.getCountrySelectes();
				removeById(mCountrySelectes, sid);
				if(isChecked){
					mCountrySelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 2:// 变速箱
				Set<String> mBoxSelectes = mFilterConditionBean.getBoxSelectes();
				removeById(mBoxSelectes, sid);
				if(isChecked){
					mBoxSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 4: // 结构
				Set<String> mStructureSelectes = mFilterConditionBean.getStructureSelectes();
				removeById(mStructureSelectes,sid);
				if(isChecked){
					mStructureSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 8:// 配置
				Set<String> mConfigSelectes = mFilterConditionBean.getConfigSelectes();
				removeById(mConfigSelectes,sid);
				if(isChecked){
					mConfigSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 16: // 能源
				Set<String> mFuelSelectes = mFilterConditionBean.getFuelSelectes();
				removeById(mFuelSelectes,sid);
				if(isChecked){
					mFuelSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 256: // 生产商
				Set<String> mAttributeSelectes = mFilterConditionBean.getAttributeSelectes();
				removeById(mAttributeSelectes,sid);
				if(isChecked){
					mAttributeSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
				
			case 32: // 驱动方式
				Set<String> mDriveSelectes = mFilterConditionBean.getDriveSelectes();
				removeById(mDriveSelectes,sid);
				if(isChecked){
					mDriveSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 64: // 座位数
				Set<String> mSeatSelectes = mFilterConditionBean.getSeatSelectes();
				removeById(mSeatSelectes,sid);
				if(isChecked){
					mSeatSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			
			case 512: // 进气形式 
				Set<String> mFlowmodeSelectes = mFilterConditionBean.getFlowmodeSelectes();
				removeById(mFlowmodeSelectes,sid);
				if(isChecked){
					mFlowmodeSelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			case 128: // 排量
				Set<String> mDeliveryCapacitySelectes = mFilterConditionBean.getDeliveryCapacitySelectes();
				removeById(mDeliveryCapacitySelectes,sid);
				if(isChecked){
					mDeliveryCapacitySelectes.add(formatSelectJson(chooseEntity));
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Builds SelectIdEntity JSON holding the parent sid and the sids of its checked children. An
	 * entry with no children gets a null child list.
	 */
	public  String formatSelectJson(FilterConditionEntity chooseEntity) {
		List<FilterConditionEntity> cEntitys = chooseEntity.getClist();
		String json = null;
		if(cEntitys != null && cEntitys.size() != 0){
			List<String> ids = new ArrayList<String>();
			for(FilterConditionEntity cEntity : cEntitys){
				if(cEntity.isChecked()){
					ids.add(cEntity.getSid());
				} else {
					ids.remove(cEntity.getSid());
				}
			}
			SelectIdEntity se = new SelectIdEntity(chooseEntity.getSid(), ids );
			json = toJson(se);
		}else {
			SelectIdEntity se = new SelectIdEntity(chooseEntity.getSid(), null );
			json = toJson(se);
		}
		return json;
	}


	/**
	 * Each top-level entry is checked only if the set holds a record with its sid. Children of a
	 * checked entry are checked only if their sid is in that record's child list; children of
	 * unchecked entries keep their current flags.
	 */
	public void setSelecteConditions(CarConditionEntity conditionEntity,Set<String> conditions) {
		List<FilterConditionEntity> chooseEntities = conditionEntity.getConditionEntities();
		for (FilterConditionEntity chooseEntity : chooseEntities) {
			SelectIdEntity selectIdEntity = isContains(conditions, chooseEntity.getSid());
			// 获取选中状态
			boolean z = selectIdEntity != null ? true : false;
			chooseEntity.setChecked(z);// 首层更新状态
			// 二层更新状态
			if(z) {
				List<FilterConditionEntity> fceList = chooseEntity.getClist();
				List<String> conditionsList=  new ArrayList<String>(conditions);
				if (conditionsList != null && conditionsList.size() > 0) {
					List<String> choList = selectIdEntity.getClist();
					// 遍历二层，更新选中状态
					if (fceList != null && fceList.size() > 0) {
						for (int j = 0; j < fceList.size(); j++) {
							FilterConditionEntity child = fceList.get(j);
							// 二层的ID在选中列表中存在即为选中
							boolean isSelectChild = choList.contains(child
									.getSid());
							// 设置选中状态
							child.setChecked(isSelectChild);
						}
					}
				}
			}
		}
	}
	/**
	 * Parses each JSON string and returns the first record whose sid matches. Returns null for an
	 * empty collection or an empty sid.
	 */
	public  SelectIdEntity isContains(Collection<String> conditionsList, String sid) {
		if (conditionsList.isEmpty() || TextUtils.isEmpty(sid)) {
			return null;
		}
		for (String str : conditionsList) {
			SelectIdEntity data = GsonUitl.getObjectfromJson(SelectIdEntity.class, str);
			if (data != null && sid.equals(data.getSid())) {
				return data;
			}
		}
		return null;
	}

	/**
	 * Both price entities are set to "0|0", meaning no price limit.
	 */
	public void clearConditions() {
		//清空价格
		int minPrice = 0;
		int maxPrice = 0;
		String value1 = minPrice + "|" + maxPrice;
		LabelMultiEntity mPriceEntity = filterConditionBean.getPriceEntity();
		LabelMultiEntity mSelectPriceEntity = mFilterConditionBean.getPriceEntity();
		if (mPriceEntity != null) {		
			mPriceEntity.setMinPrice(minPrice);
			mPriceEntity.setMaxPrice(maxPrice);
			mPriceEntity.setValue(value1);
		}
		
		if (mSelectPriceEntity != null) {
			mSelectPriceEntity.setMinPrice(minPrice);
			mSelectPriceEntity.setMaxPrice(maxPrice);
			mSelectPriceEntity.setValue(value1);
		}
		List<FilterConditionEntity> entities = mPriceConditionEntity
				.getConditionEntities();
		// Leaves custom mode, renames the custom label back, recomputes label highlights from the
		// committed price that is now "0|0", and rebuilds the labels with the range row hidden.
		if(entities != null && entities.size() != 0){
			isPriceEidt = false;//设置不限
			entities.get(entities.size()-1).setName("自定义");
			setPriceLabelChecked(entities);
			initLabelData(entities);
			vFlowLayout.clearData();
			vFlowLayout.setData(mLabelList);
			vPriceRangebarLayout.setVisibility(isPriceEidt ? View.VISIBLE : View.GONE);
		}
		// Only the committed bean's brand text and selection sets are cleared; the working copy
		// keeps the snapshot taken just before.
		mFilterConditionBean.setBrandString("");
		mFilterConditionBean.getLevelSelectes().clear();
		mFilterConditionBean.getCountrySelectes().clear();
		mFilterConditionBean.getBoxSelectes().clear();
		mFilterConditionBean.getStructureSelectes().clear();
		mFilterConditionBean.getConfigSelectes().clear();
		mFilterConditionBean.getDeliveryCapacitySelectes().clear();	
		mFilterConditionBean.getAttributeSelectes().clear();
		mFilterConditionBean.getFuelSelectes().clear();
		mFilterConditionBean.getDriveSelectes().clear();
		mFilterConditionBean.getSeatSelectes().clear();
		mFilterConditionBean.getConditionNames().clear();
		mFilterConditionBean.getFlowmodeSelectes().clear();
		
		// When the bar is not yet created, its onCreate listener later positions it from the
		// working price.
		if(this.priceView.isCreated()){
			priceView.setValue(minPrice,maxPrice == 0?101:maxPrice);
		}
		
		// Every entry and child is unchecked, so all rows show nothing selected.
		if(conditionEntities != null){
			for(CarConditionEntity carConditionEntity : conditionEntities){
				List<FilterConditionEntity> chooseEntities = carConditionEntity.getConditionEntities();
				for(FilterConditionEntity chooseEntity : chooseEntities){
					chooseEntity.setChecked(false);//都设置为不选中
					List<FilterConditionEntity> chs = chooseEntity.getClist();
					if(chs != null && chs.size() > 0){
						for(ChooseEntity ch : chs){
							ch.setChecked(false);
						}
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		
		
	}

	
	/**
	 * 锁死临时的数据
	 */
	private void setTempDatas() {
		// A deep clone, so clearing the committed sets does not empty the snapshot.
		filterConditionBean = mFilterConditionBean.deepClone();//保存过改变之前的数据
	}

	/**
	 * Two separate clones, so edits to the working price never reach the committed bean until
	 * confirmation. The checked flags of the groups are then re-applied from the new committed
	 * copy.
	 */
	public void setAllSelectedConditions(FilterCarConditionBean filterCarConditionBean) {
		this.filterConditionBean = filterCarConditionBean.deepClone();//copy条件数据
		this.mFilterConditionBean = filterCarConditionBean.deepClone();//copy条件数据
		initSelectedDatas();
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Brand text goes straight into the committed bean, without waiting for confirmation.
	 */
	public void onChooseBrand(String branName) {
		mFilterConditionBean.setBrandString(branName);
		Log.e("brand_log", "mBrandString="+branName);
	}
	/**
	 * 转换成json字符串
	 */
	private String toJson(Object obj) {
		// Returns "" if Gson throws.
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(obj);
		} catch (Exception e) {
			LogUtil.e("json_log", e.toString());
		}
		return json;
	}
	
	/**
	 * Each stored string is parsed back to compare its sid. The iterator's remove allows entries
	 * to be dropped during the loop.
	 */
	private void removeById(Set<String> selecteSet , String sid) {
		if(selecteSet != null && selecteSet.size() > 0){
			Gson gson = new Gson();
			Iterator<String> iter = selecteSet.iterator();
			while(iter.hasNext()){
				String selectStr = iter.next();
				SelectIdEntity seEntity = gson.fromJson(selectStr,SelectIdEntity.class);
				if(seEntity.getSid().equals(sid)){
					iter.remove();
				}
			}
		 }
	}
	
	
	private AHLabelView mLabelView;

	/**
	 * With labels, this wires a view provider and a click listener and then sets the data. Without
	 * labels, the panel switches to range-only mode and hides the label area.
	 */
	private void initPriceLabelLayout() {
		if (mLabelList.size() > 0) {
			vFlowLayout.addOnViewProviderListener(new AHLabelAdapter.ViewProviderListener() {
						@Override
						public View getLabelView(AHFlowLayout parent,
								LayoutInflater inflater, int position,
								LabelEntity label) {
							LabelMultiEntity mLabel = (LabelMultiEntity) label;
							AHLabelView item = (AHLabelView) inflater
									.inflate(R.layout.layout_label_item, null);
							initLabelViewUI(item, mLabel);
							String labelName=  label.getName();
							// A label is drawn checked when its type is "1".
							item.setChecked("1".equals(label.getType()));
							// The custom label is kept in mLabelView for live drag text. It shows
							// its range only in custom mode and "自定义" otherwise.
							if(PRICE_EDIT_VALUE.equals(mLabel.getValue())){
								mLabelView = item;
								labelName= isPriceEidt ? label.getName() : "自定义";
							}
							item.setText(labelName);
							return item;

						}

					});
			vFlowLayout
			.addOnLabelClickListener(new AHLabelFlowLayout.OnLabelClickListener() {
						@Override
						public boolean onLabelClick(LabelView labelView,
								int position, AHFlowLayout parent) {
							LabelMultiEntity mLabelEntity = (LabelMultiEntity) mLabelList
									.get(position);

							// Single choice: tapping an unchecked label unchecks all the others
							// first, while tapping the checked label only unchecks it.
							if (!mLabelEntity.isChecked()) {

								for (int i = 0; i < mLabelList.size(); i++) {
									((LabelMultiEntity) mLabelList.get(i))
									.setChecked(false);

								}
							}

							mLabelEntity.setChecked(!mLabelEntity.isChecked());
							int minPrice = 0;
							int maxPrice = 0;
							// Choosing custom resets its range to 0..0, so its name becomes "自定义".
							// A preset has its value parsed, for example "10|15" to 10 and 15. The
							// label entity itself then becomes the working price.
							if(mLabelEntity.isChecked()){
								if (PRICE_EDIT_VALUE.equals(mLabelEntity.getValue())) {
									mLabelEntity.setMinPrice(0);
									mLabelEntity.setMaxPrice(0);
									minPrice = mLabelEntity.getMinPrice();
									maxPrice = mLabelEntity.getMaxPrice();
									mLabelEntity.setName(getSelectePrice(minPrice, maxPrice == 0 ? 101 : maxPrice, "自定义"));
								}else {
									String value = mLabelEntity.getValue();
									if (!TextUtils.isEmpty(value)) {
										String[] prices = value.split("\\|");
										minPrice = StringHelper.getInt(prices[0],0);
										maxPrice = StringHelper.getInt(prices[1],0);
									}
								}
								filterConditionBean.setPriceEntity(mLabelEntity);
							}else {
								// Deselecting sets the working price to a new "不限" entity with the
								// value "0|0".
								minPrice = 0;
								maxPrice = 0; 
								 LabelMultiEntity selectEntity = new LabelMultiEntity(0, "不限");
								 selectEntity.setValue(minPrice + "|" + maxPrice);
								 filterConditionBean.setPriceEntity(selectEntity);
							}
							// Custom mode is on only when the checked label is the custom one;
							// only then is the range row shown and the bar moved.
							isPriceEidt = mLabelEntity.isChecked()
									&& PRICE_EDIT_VALUE.equals(mLabelEntity
											.getValue());
							if (isPriceEidt) {
								vPriceRangebarLayout
												.setVisibility(View.VISIBLE);
								if(priceView.isCreated()){
									priceView.setValue(minPrice, maxPrice == 0 ? 101
											: maxPrice);
								}
							} else {
								vPriceRangebarLayout.setVisibility(View.GONE);
							}
							// The labels are cleared and set again so their views are rebuilt with
							// the new checked states.
							vFlowLayout.clearData();
							vFlowLayout.setData(mLabelList);
							// For a preset of "10|15" this gives "10-15万", and for a fresh custom
							// or an unlimited choice it gives "".
							String price = getSelectePrice(minPrice, maxPrice == 0 ? 101
									: maxPrice, "");
							if(carFilterListener != null){
								carFilterListener.onChoosePrice(filterConditionBean.getPriceEntity(), price);
							}
							// Returning false leaves the click for the flow layout to handle as
							// well.
							return false;
						}
					});
			vFlowLayout.setData(mLabelList);
		} else {
			isPriceEidt = true;
			vFlowLayout.setVisibility(View.GONE);
		}

		vPriceRangebarLayout.setVisibility(isPriceEidt ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Each label gets 7dp margins. Text widths divide the screen into four columns, with the
	 * custom label spanning two.
	 */
	private void initLabelViewUI(AHLabelView item, LabelMultiEntity label) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext
				.getApplicationContext(), 7);
		layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext
				.getApplicationContext(), 7);
		layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext
				.getApplicationContext(), 7);
		layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext
				.getApplicationContext(), 7);

		layoutParams.gravity = Gravity.CENTER;

		item.setLayoutParams(layoutParams);
		item.setStyle(1);

		TextView mTextView = item.getTextView();

		// space is two margins. For example, with 7dp = 21px and a 1080px screen, space is 42, a
		// normal label is (1080 - 210) / 4 = 217px wide, and the custom label is 217 * 2 + 42 =
		// 476px wide.
		int space = ScreenUtils.dpToPxInt(mContext.getApplicationContext(), 7) * 2;
		LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) mTextView
				.getLayoutParams();
		if (PRICE_EDIT_VALUE.equals(label.getValue())) {
			textParams.width = (ScreenUtils.getScreenWidth(mContext) - 5 * space)
					/ 4 * 2 + space;
			textParams.height = (int) ScreenUtils.dpToPx(AHBaseApplication.getContext(), 38.0F);
		} else {
			textParams.width = (ScreenUtils.getScreenWidth(mContext) - 5 * space) / 4;
			textParams.height = (int) ScreenUtils.dpToPx(AHBaseApplication.getContext(), 38.0F);
		}
		mTextView.setPadding(0, 0, 0, 0);
		mTextView.setLayoutParams(textParams);
	}

	/**
	 * A new entity copying id, name, checked flag, value, type, min and max, so the copy and the
	 * source can change independently.
	 */
	private LabelMultiEntity copyPriceEntity(LabelMultiEntity targetEntity) {
		// 复制一份，避免引用问题
		LabelMultiEntity newEntity = new LabelMultiEntity(targetEntity.getId(),
				targetEntity.getName());
		newEntity.setChecked(targetEntity.isChecked());
		newEntity.setValue(targetEntity.getValue());
		newEntity.setType(targetEntity.getType());
		newEntity.setMinPrice(targetEntity.getMinPrice());
		newEntity.setMaxPrice(targetEntity.getMaxPrice());
		return newEntity;
	}
}
