/*
 * Turns news advert entities into small-picture list rows for a WrapperAdapter built around
 * another BaseAdapter. getViewEx maps each entity to the one view type, inflates or reuses the row
 * and its AdvertSmallPicHolder, fills it, and sets the selector background. Each row holds two
 * versions of the title and the footer. After binding, the holder posts a check of the title's
 * line count and shows only one of the two pairs.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.advertlib.business.request.bean.NewsAdvertEntity;
import com.calbedor.advertlib.business.view.common.CharLimitTextView;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;
import com.calbedor.mainlib.common.view.AHCustomRatioImageView;

/**
 * 带有广告的Adapter
 *
 */
public class AdvertInfoStreamAdapter extends WrapperAdapter<NewsAdvertEntity> {

	/**
	 * The only view type. getItemViewTypeEx returns it for every entity and getViewTypeCountEx
	 * reports one type, so every row takes the small-picture branch.
	 */
	private final static int ADVERT_CARD_TYPE_SMALL_PIC		= 0;

	private Context mContext;
	public AdvertInfoStreamAdapter(BaseAdapter adapter, Context context) {
		super(adapter, context);
		mContext = context;
	}

	/** {@inheritDoc} */
	@Override
	public View getViewEx(NewsAdvertEntity entity, View convertView, ViewGroup parent) {
		int itemType = getItemViewTypeEx(entity);
		switch (itemType) {
		case ADVERT_CARD_TYPE_SMALL_PIC:
			convertView = inflateCommonAdvertView(convertView);
			fillCommonAdvertData((AdvertSmallPicHolder)convertView.getTag(), entity);
			break;
		default:
			break;
		}
		// The selector background is applied on every bind, to new and recycled rows alike.
		convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_listview_item_selector));
		return convertView;
	}

	public int getViewTypeCountEx() {
		return 1;
	}

	/** {@inheritDoc} */
	@Override
	public int getItemViewTypeEx(NewsAdvertEntity entity) {
		return ADVERT_CARD_TYPE_SMALL_PIC;
	}

	private View inflateCommonAdvertView(View convertView) {
		// Only a fresh row is inflated and given a holder. A recycled row keeps the holder in its
		// tag, which fillCommonAdvertData reads.
		if (convertView == null) {
			AdvertSmallPicHolder holder = new AdvertSmallPicHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.advert_small_pic_item, null);
			holder.image = (AHCustomRatioImageView) convertView.findViewById(R.id.advert_small_pic_item_pic);
			holder.title = (TextView) convertView.findViewById(R.id.advert_small_pic_item_normal_title);
			holder.extTitle = (TextView) convertView.findViewById(R.id.advert_small_pic_item_ext_title);
			holder.normalFooter = convertView.findViewById(R.id.advert_small_pic_item_normal_footer);
			holder.date = (TextView) convertView.findViewById(R.id.advert_small_pic_item_normal_footer_date);
			holder.dsp = (CharLimitTextView) convertView.findViewById(R.id.advert_small_pic_item_normal_footer_dsp);
			holder.extFooter = convertView.findViewById(R.id.advert_small_pic_item_ext_footer);
			holder.extDate = (TextView) convertView.findViewById(R.id.advert_small_pic_item_ext_footer_date);
			holder.extDsp = (CharLimitTextView) convertView.findViewById(R.id.advert_small_pic_item_ext_footer_dsp);
			holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo_default_small));
			holder.image.setRatio(0.56f);
			convertView.setTag(holder);
		}
		return convertView;
	}

	private void fillCommonAdvertData(AdvertSmallPicHolder holder, NewsAdvertEntity item) {
		// The placeholder is reset before the URL is set, so a recycled row does not keep its
		// previous advert image while the new one loads.
		holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo_default_small));
		holder.image.setImageUrl(item.smallPic);
		// The normal and the ext title both get the same trimmed text, and an empty or null title
		// clears both. adjustLayoutByTitle later decides which one is visible.
		if (TextUtils.isEmpty(item.title)) {
			holder.title.setText("");
			holder.extTitle.setText("");
		}else {
			holder.title.setText(item.title.trim());
			holder.extTitle.setText(item.title.trim());
		}
		holder.date.setText(item.dateTime);
		holder.date.setVisibility(View.VISIBLE);
		holder.extDate.setText(item.dateTime);
		holder.extDate.setVisibility(View.VISIBLE);
		// The source name is shown in both footers only when present. An empty or null name hides
		// both.
		if (!TextUtils.isEmpty(item.dspName)) {
			holder.dsp.setVisibility(View.VISIBLE);
			holder.dsp.setText(item.dspName);
			holder.extDsp.setVisibility(View.VISIBLE);
			holder.extDsp.setText(item.dspName);
		}else {
			holder.dsp.setVisibility(View.GONE);
			holder.extDsp.setVisibility(View.GONE);
		}

		holder.adjustLayoutByTitle();
	}

	class AdvertSmallPicHolder{
		public View normalFooter;
		public CharLimitTextView dsp;
		public TextView date;
		public TextView title;
		public AHCustomRatioImageView image;
		public TextView extTitle;
		public View extFooter;
		public CharLimitTextView extDsp;
		public TextView extDate;
		/**
		 * The check is posted so it runs after the title has been laid out with its new text,
		 * since a line count read before layout does not reflect that text. For example, a title
		 * wrapping to three lines hides title and normalFooter and shows extTitle and extFooter,
		 * while one or two lines show the normal pair.
		 */
		public void adjustLayoutByTitle() {
			title.post(new Runnable() {

				@Override
				public void run() {
					if (title.getLineCount() <= 2) {
						title.setVisibility(View.VISIBLE);
						extTitle.setVisibility(View.GONE);

						normalFooter.setVisibility(View.VISIBLE);
						extFooter.setVisibility(View.GONE);
					}else {
						title.setVisibility(View.GONE);
						extTitle.setVisibility(View.VISIBLE);

						normalFooter.setVisibility(View.GONE);
						extFooter.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
}
