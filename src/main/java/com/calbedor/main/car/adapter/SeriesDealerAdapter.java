/*
 * Lists dealers selling a car spec, binding each SaleDealerEntity into a row with scope, name,
 * price, address, coupon text and optional distance, promotion and order-range labels, plus three
 * action buttons. The adapter itself is the click listener for those buttons. getView stores the
 * row's entity in each button's tag and writes the row index into the entity. onClick reads both
 * back to open the loan calculator, show a call prompt, or hand the dealer id to the
 * IReturnDealerId callback. The spec, series and brand ids given at construction feed the
 * calculator and the analytics events.
 */
package com.calbedor.main.car.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.StringHelper;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.view.AHLabelView;

public class SeriesDealerAdapter extends ArrayListAdapter<SaleDealerEntity> implements View.OnClickListener {

	/**
	 * Callback for the inquiry button; it receives the dealer id and the dealer's copa value.
	 */
	public interface IReturnDealerId {
		void returnDealerId(String dealerId, String copa);
	}

	private IReturnDealerId iReturnDealerId;
	private String specName;
	private String specId;
	private String seriesId;
	private String brandId;

	/**
	 * mContext is stored as the Activity because getView inflates through getLayoutInflater and
	 * onClick starts activities from it.
	 */
	public SeriesDealerAdapter(Activity context, IReturnDealerId iReturnDealerId, String specName, String specId, String mSeriesId, String mBrandId) {
		super(context);
		this.mContext = context;
		this.iReturnDealerId = iReturnDealerId;
		this.specName = specName;
		this.specId = specId;
		this.seriesId = mSeriesId;
		this.brandId = mBrandId;
	}

	/**
	 * Lets the owner change the brand id after construction; only the phone analytics events read
	 * it.
	 */
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	class ViewHolder {
		RelativeLayout item_top;
		AHLabelView scope;
		TextView title;
		TextView price;
		TextView address;
		TextView offerShow;
		AHLabelView distance;
		AHLabelView sale;
		AHLabelView state;
		TextView iv_left1_function;
		TextView iv_left2_function;
		TextView tv_inquiry_price;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		final SaleDealerEntity dealerEntity = mList.get(position);
		// The position is written into the entity because onClick only has the tagged view; it
		// reports a one-based row number, e.g. position 0 is sent as rowid 1.
		dealerEntity.setPosition(position);
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.series_dealer_item, null);
			mHolder = new ViewHolder();
			mHolder.item_top = (RelativeLayout) convertView.findViewById(R.id.series_dealer_item_top);
			mHolder.scope = (AHLabelView) convertView.findViewById(R.id.series_dealer_item_scope);
			mHolder.title = (TextView) convertView.findViewById(R.id.series_dealer_item_title);
			mHolder.price = (TextView) convertView.findViewById(R.id.series_dealer_item_price);
			mHolder.address = (TextView) convertView.findViewById(R.id.series_dealer_item_address);
			mHolder.offerShow = (TextView) convertView.findViewById(R.id.series_dealer_item_offer_show);
			mHolder.distance = (AHLabelView) convertView.findViewById(R.id.series_dealer_item_distance);
			mHolder.sale = (AHLabelView) convertView.findViewById(R.id.series_dealer_item_sale);
			mHolder.state = (AHLabelView) convertView.findViewById(R.id.series_dealer_item_state);

			// Label styles and click listeners are set only when the row is first inflated,
			// because a recycled row keeps them.
			mHolder.scope.setStyle(8);
			mHolder.distance.setStyle(12);
			mHolder.sale.setStyle(12);
			mHolder.state.setStyle(12);

			mHolder.iv_left1_function = (TextView) convertView.findViewById(R.id.iv_left1_function);
			mHolder.iv_left2_function = (TextView) convertView.findViewById(R.id.iv_left2_function);
			mHolder.tv_inquiry_price = (TextView) convertView.findViewById(R.id.tv_inquiry_price);
			mHolder.iv_left1_function.setOnClickListener(this);
			mHolder.iv_left2_function.setOnClickListener(this);
			mHolder.tv_inquiry_price.setOnClickListener(this);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Colours are reset on every bind so a reused row always starts from the same palette.
		mHolder.title.setTextColor(mContext.getResources().getColor(R.color.color02));
		mHolder.price.setTextColor(mContext.getResources().getColor(R.color.color03));
		mHolder.address.setTextColor(mContext.getResources().getColor(R.color.color04));
		mHolder.scope.setText(dealerEntity.getScopename());
		mHolder.title.setText(dealerEntity.getShortName());
		// The price is in units of ten thousand, the same scale onClick multiplies by 10000, and
		// an empty price clears the text; a null price is not equal to the empty string and would
		// show as null followed by the unit.
		if (!"".equals(dealerEntity.getDealerPrice())) {
			mHolder.price.setText(dealerEntity.getDealerPrice() + "万");
		} else {
			mHolder.price.setText("");
		}

		mHolder.address.setText(dealerEntity.getAddress());
		mHolder.address.setTag(dealerEntity);
		mHolder.tv_inquiry_price.setText("询底价");
		// Tagging each button with the current entity on every bind keeps a recycled row's clicks
		// pointing at the entity now shown, not at the one the row was first inflated for.
		mHolder.iv_left1_function.setTag(dealerEntity);
		mHolder.iv_left2_function.setTag(dealerEntity);
		mHolder.tv_inquiry_price.setTag(dealerEntity);
		mHolder.iv_left1_function.setVisibility(View.VISIBLE);
		if (dealerEntity.isIs24hr()) {
			SpannableString msp = new SpannableString(mContext.getResources().getString(R.string.inquiry_call_24));
			// For 24-hour dealers, the characters at indices 4 to 6 of the string resource are
			// shrunk to 10dp; the resource must be at least 7 characters long or setSpan throws.
			msp.setSpan(new AbsoluteSizeSpan(10, true), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mHolder.iv_left2_function.setText(msp);
		} else {
			mHolder.iv_left2_function.setText(mContext.getResources().getString(R.string.immediately_call));
		}
		// 相关标签显示
		String orderrange = dealerEntity.getOrderrange();
		if (!TextUtils.isEmpty(orderrange)) {
			mHolder.state.setVisibility(View.VISIBLE);
			mHolder.state.setText(orderrange);
		} else {
			mHolder.state.setVisibility(View.GONE);
		}
		mHolder.sale.setText("促销");
		if (dealerEntity.isPromote()) {
			mHolder.sale.setVisibility(View.VISIBLE);
		} else {
			mHolder.sale.setVisibility(View.GONE);
		}
		// 距离标签显示
		final String mDistance = dealerEntity.getDistance();
		if (!TextUtils.isEmpty(mDistance)) {
			mHolder.distance.setVisibility(View.VISIBLE);
			mHolder.distance.setText(mDistance);
			// The label's first child is taken to be its TextView.
			final TextView contentView = (TextView) mHolder.distance.getChildAt(0);
			final ViewTreeObserver vto = contentView.getViewTreeObserver();
			// Before the text is drawn, it is widened if its measured width plus padding exceeds
			// the width the label laid out. For example, text measuring 40.3px with 6px padding on
			// each side needs ceil(40.3)+12 = 53px. The listener removes itself on its first call,
			// so it runs once per bind.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				
				@Override
				public boolean onPreDraw() {
					// The observer captured at bind time may be dead by the first draw, and
					// removing a listener from a dead observer throws, so its state is checked
					// first.
					if (vto.isAlive()) {
						vto.removeOnPreDrawListener(this);
					}
					int measuredWidth = (int) Math.round(Math.ceil(contentView.getPaint().measureText(mDistance)));
					measuredWidth += contentView.getPaddingLeft() + contentView.getPaddingRight();
					if (contentView.getWidth() < measuredWidth) {
						contentView.setWidth(measuredWidth);
					}
					// Returning true lets the current frame draw; setWidth requests a new layout
					// for the wider text.
					return true;
				}
				
			});
		} else {
			mHolder.distance.setVisibility(View.GONE);
		}
		//优惠信息
		if(!TextUtils.isEmpty(dealerEntity.getCouponContent())){
			mHolder.offerShow.setVisibility(View.VISIBLE);
			mHolder.offerShow.setText("附加条件说明："+dealerEntity.getCouponContent());
		}else{
			mHolder.offerShow.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * With isShow false, the animation runs from minus the measured height to 0 over 300ms and
	 * tags v true; with isShow true, it runs from 0 to minus the height and tags v false. Each
	 * value goes into the bottom margin. On devices matched by isCoolpadDevices it instead goes
	 * into the height as targtetHeight plus the value, e.g. a 120px view grows from 0 to 120 when
	 * isShow is false.
	 */
	private void updateCouponHight(final View v,
			boolean isShow) {
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targtetHeight = v.getMeasuredHeight();
		ValueAnimator mObjectAnimator = null;
		if(!isShow){
			mObjectAnimator = ValueAnimator.ofInt(-targtetHeight, 0).setDuration(300);
			v.setTag(true);
		}else{
			mObjectAnimator = ValueAnimator.ofInt(0, -targtetHeight).setDuration(300);
			v.setTag(false);
		}

		mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
					
					// Any failure while reading the value or casting the layout params is printed
					// and that frame is skipped; v's layout params must be RelativeLayout params
					// for the cast to succeed.
					try {
						LogUtil.d("hyp", animation.getAnimatedValue()+"");
						int cVal = (Integer) animation.getAnimatedValue();
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
								.getLayoutParams();   
						if(!isCoolpadDevices()){
							params.bottomMargin = cVal;
						} else {
							params.height = targtetHeight + cVal;
						}
						v.setLayoutParams(params);

					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		mObjectAnimator.start();
	}

	@Override
	public void onClick(final View view) {
		// Each of the three listened buttons carries its row's entity in its tag, set in getView.
		final SaleDealerEntity dealerEntity = (SaleDealerEntity) view.getTag();
		switch (view.getId()) {
		case R.id.iv_left1_function:
			// 计算器
			if (!TextUtils.isEmpty(dealerEntity.getDealerPrice())) {
				long specPrice = (long) (Double.parseDouble(dealerEntity.getDealerPrice()) * 10000);
				if (specPrice != 0) {
					SchemaInvokeUtil.invokeCalculateDetail(mContext, "2", specName, specId, seriesId, specPrice + "");
						UMengHelper.addUMengCount("v405_calculator_source", "购车计算器来源-车型综述页");
						PVSeriesOverViewUtils.recordSpecListButtonClickPV(seriesId, specId, UmsAnalytics.getUserId(), (dealerEntity.getPosition() + 1) + "", dealerEntity.getHclassid());
				}
			}
			break;
		case R.id.iv_left2_function:
			// 电话
			UmsAnalytics.postEventWithParams("market_clue_phone_root_spec_overview", generatePVEventForCall(dealerEntity.getPhone(), dealerEntity.getDealerId(), brandId, seriesId, specId, (dealerEntity.getPosition() + 1) + ""));
			final String callNumber = "tel://" + dealerEntity.getPhone();
			ViewUtils.showDialogPrompt(mContext, "", dealerEntity.getPhone(), "取消", "呼叫", new ViewUtils.PromptListener() {

				@Override
				public void onClick(ViewUtils.CLICK_LISTENER whick) {
					switch (whick) {
					case RITHT:
						// ACTION_CALL dials directly; any exception from starting it, such as a
						// missing call permission, is printed, and the follow-up event is still
						// posted.
						try {
							Intent call = new Intent(Intent.ACTION_CALL);
							call.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							call.setData(Uri.parse(callNumber));
							mContext.startActivity(call);
						} catch (Exception e) {
							e.printStackTrace();
						}
						UmsAnalytics.postEventWithParams("market_clue_phone_twice_root_spec_price", generatePVEventForCall(dealerEntity.getPhone(), dealerEntity.getDealerId(), brandId, seriesId, specId,
								(dealerEntity.getPosition() + 1) + ""));
						break;
					default:
						break;
					}
				}
			});

			break;
		case R.id.tv_inquiry_price:
			// 询底价
			iReturnDealerId.returnDealerId(dealerEntity.getDealerId(), dealerEntity.getCopa());
			break;
		default:
			break;
		}
	}

	/**
	 * Each parameter is stored with an index from 1 to 8; the city and province come from the
	 * location currently chosen in LocationHelper.
	 */
	private CarUmsParam generatePVEventForCall(String phone400, String dealerid, String brandid, String seriesid, String specid, String rowid) {
		CarUmsParam params = new CarUmsParam();
		params.put("phone400", phone400, 1);
		params.put("dealerid", dealerid, 2);
		params.put("brandid", brandid, 3);
		params.put("seriesid", seriesid, 4);
		params.put("specid", specid, 5);
		params.put("rowid", rowid, 6);
		params.put("cityid", LocationHelper.getInstance().getChoseCityId(), 7);
		params.put("provinceId", LocationHelper.getInstance().getChoseProvinceId(), 8);

		return params;
	}
	
	/**
	 * True only when the device model string is non-empty and contains the fixed marker text; a
	 * true result selects the height-based path in updateCouponHight.
	 */
	private boolean isCoolpadDevices(){
		boolean isCoolpad = false;
		String deviceMode = DeviceHelper.getDeviceMode();
		if(!TextUtils.isEmpty(deviceMode) && deviceMode.contains("Coolpad")){
			isCoolpad = true;
		}
		return isCoolpad;
	}
}
