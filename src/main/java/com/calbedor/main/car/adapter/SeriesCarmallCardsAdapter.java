/*
 * Renders mall card entries as rows with a card image, an optional badge text, a title, an ad
 * line, a mall price prefixed with the ¥ sign and a struck-through guide price. Rows are read
 * straight from the inherited mList by position, and their views are cached in a holder stored in
 * the view's tag.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecCarmallcardsEntity;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class SeriesCarmallCardsAdapter extends ArrayListAdapter<SpecCarmallcardsEntity> {

	public SeriesCarmallCardsAdapter(Activity context) {
		super(context);
		// getView calls getLayoutInflater on mContext, an Activity method, which is why the
		// Activity is stored here.
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		SpecCarmallcardsEntity dealerEntity = mList.get(position);
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.series_carmall_card_item, null);
			mHolder = new ViewHolder();
			mHolder.cardimg_ImageView = (AHImageView) convertView.findViewById(R.id.cardimg_ImageView);
			mHolder.cardimg_ImageView_overview = (AHImageView) convertView.findViewById(R.id.cardimg_ImageView_overview);
			mHolder.cardicon_ImageView = (TextView) convertView.findViewById(R.id.cardicon_ImageView);
			mHolder.cardtitle_txt = (TextView) convertView.findViewById(R.id.cardtitle_txt);
			mHolder.cardad_txt = (TextView) convertView.findViewById(R.id.cardad_txt);
			mHolder.carmailprice_txt = (TextView) convertView.findViewById(R.id.carmailprice_txt);
			mHolder.guideprice_txt = (TextView) convertView.findViewById(R.id.guideprice_txt);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.cardimg_ImageView.setImageUrl(dealerEntity.getCardimg());
		// The badge is hidden when StringUtil.isNull reports no icon text and is shown with that
		// text otherwise; both branches run so a recycled row never keeps the previous badge.
		if (StringUtil.isNull(dealerEntity.getCardicon())) {
			mHolder.cardicon_ImageView.setVisibility(View.GONE);
		} else {
			mHolder.cardicon_ImageView.setVisibility(View.VISIBLE);
			mHolder.cardicon_ImageView.setText(dealerEntity.getCardicon());
		}
		mHolder.cardtitle_txt.setText(dealerEntity.getCardtitle());
		mHolder.cardad_txt.setText(dealerEntity.getCardad());
		// The value is concatenated as is, e.g. a carmailprice of 12.98 shows as ¥12.98, and a
		// null would show as ¥null.
		mHolder.carmailprice_txt.setText("\u00A5" + dealerEntity.getCarmailprice());
		mHolder.guideprice_txt.setText(dealerEntity.getGuideprice());
		// setFlags replaces all of the paint's flags, so anti-aliasing must be turned back on
		// afterwards; the paint belongs to this TextView, so the strike-through stays on it for
		// later binds.
		Paint paint = mHolder.guideprice_txt.getPaint();
		paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		paint.setAntiAlias(true);
		return convertView;
	}

	class ViewHolder {
		TextView cardicon_ImageView;
		AHImageView cardimg_ImageView;
		TextView cardtitle_txt;
		TextView cardad_txt;
		TextView carmailprice_txt;
		TextView guideprice_txt;
		AHImageView cardimg_ImageView_overview;
	}
}
