/*
 * Binds a followed-series list whose items are either Series or SeriesPromotionBean into one row
 * layout. For promotion rows it inflates one child view per promotion into layoutFunContent. The
 * adapter is each child's click listener: it reads the promotion and the series id back from the
 * view tags, opens the promotion's URL, and records the click.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.SeriesPromotionBean;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVAttentionFollowUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.List;

/**
 * 车系关注列表
 */
public class CarAttentionAdapter<T> extends ArrayListAdapter<T> implements
		View.OnClickListener {

	/**
	 * 15dp converted to pixels once, used as the row root padding on each side.
	 */
	private int mRootPadding;
	public CarAttentionAdapter(Activity context) {
		super(context);
		mRootPadding = ScreenUtils.dpToPxInt(context, 15);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 封装viewholder
		CarViewHolder seriesHolder;
		View rowView = convertView;
		if (rowView == null) {
			seriesHolder = new CarViewHolder();
			rowView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_follow_series_item, null);
			seriesHolder.img = (AHPictureView) rowView
					.findViewById(R.id.layout_follow_series_logo);
			seriesHolder.name = (TextView) rowView
					.findViewById(R.id.layout_follow_series_name);
			seriesHolder.price = (TextView) rowView
					.findViewById(R.id.layout_follow_series_price);
			seriesHolder.layoutFunContent = (LinearLayout) rowView
					.findViewById(R.id.layout_fun_content);
			seriesHolder.root = rowView
					.findViewById(R.id.layout_follow_series_item_root);
			rowView.setTag(seriesHolder);
		} else {
			seriesHolder = (CarViewHolder) rowView.getTag();
		}
		T model = mList.get(position);
		// Display options are rebuilt on every bind, with the small logo as placeholder.
		AHDisplayOptions options = AHDisplayOptions.newInstance(
				mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(R.drawable.default_logo_small);
		seriesHolder.img.setDisplayOptions(options);
		if (model instanceof Series) {
			Series series = (Series) model;
			seriesHolder.name.setText(series.getName());
			seriesHolder.price.setText(series.getPrice());
			seriesHolder.img.setPictureUrl(series.getImgurl());
			seriesHolder.root.setPadding(mRootPadding, mRootPadding, mRootPadding, mRootPadding);
		} else if (model instanceof SeriesPromotionBean) {
			SeriesPromotionBean series_promotion = (SeriesPromotionBean) model;
			seriesHolder.name.setText(series_promotion.seriesname);
			seriesHolder.price.setText(series_promotion.priceinfo);
			seriesHolder.img.setPictureUrl(series_promotion.seriesimage);
			initPromotionView(seriesHolder.layoutFunContent, series_promotion);
			// initPromotionView has just set the visibility, so the bottom padding is 0 when
			// promotions exist and 15dp when the list is empty.
			if(seriesHolder.layoutFunContent.getVisibility()==View.VISIBLE){
				seriesHolder.root.setPadding(mRootPadding, mRootPadding, mRootPadding, 0);
			}else {
				seriesHolder.root.setPadding(mRootPadding, mRootPadding, mRootPadding, mRootPadding);
			}
		}
		return rowView;
	}

	static class CarViewHolder {
		AHPictureView img;
		TextView name;
		TextView price;
		LinearLayout layoutFunContent;
		View root;
	}

	@Override
	public void onClick(View v) {
		// Only promotion children are handled. Their plain tag holds the CommonBean, and the
		// Attention_list_button tag holds the series id as an Integer.
		switch (v.getId()) {
		case R.id.layout_promotion_part:
			if (v.getTag() != null) {
				CommonBean item = (CommonBean) v.getTag();
				if (item != null) {
					SchemaInvokeUtil.invokeNativeScheme(mContext,
							item.getUrl());
					PVAttentionFollowUtils.car_shouye_focus_page_bu_click(
							item.getTypeid(),
							v.getTag(R.id.Attention_list_button),
							item.getId() + "");
				}
			}
			break;

		default:
			break;
		}

	}

	private void initPromotionView(LinearLayout layout,
			SeriesPromotionBean items) {
		List<CommonBean> promotions = items.promotions;
		// A promotion list that CollectionUtils reports as empty hides the strip, and the row then
		// keeps full bottom padding.
		if (CollectionUtils.isEmpty(promotions)) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			// Clears children left from an earlier bind of a recycled row before adding this
			// series' promotions.
			layout.removeAllViews();
			View v;
			// 促销
			for (CommonBean promotion : promotions) {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.layout_follow_series_item_promotion, null);
				TextView txtTitle = (TextView) v
						.findViewById(R.id.tv_promotion_title);
				AHPictureView img = (AHPictureView) v
						.findViewById(R.id.iv_promotion_image);
				txtTitle.setText(promotion.getTitle());
				img.setPictureUrl(promotion.getIcon());
				v.setTag(promotion);
				// The keyed tag carries the series id so onClick can report it alongside the
				// promotion's own type and id.
				v.setTag(R.id.Attention_list_button, Integer.valueOf(items.seriesid));
				v.setOnClickListener(this);
				layout.addView(v);
			}
		}
	}

}
