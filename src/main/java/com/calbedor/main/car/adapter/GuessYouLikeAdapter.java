/*
 * Binds a list of mixed items into rows of logo, name and price. Series items fill only those
 * three views. BrandBean items also rebuild the tag strip from their tag list, and items of any
 * other type leave the row's views unchanged. Display options with a small default logo are set
 * again on every bind, not just at inflation.
 */
package com.calbedor.main.car.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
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
import com.calbedor.main.car.bean.CarMainIntelBean.BrandBean;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.TagBean;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.List;

/**
 * ClassName: GuessYouLikeAdapter</br>
 *
 */
public class GuessYouLikeAdapter<T> extends ArrayListAdapter<T> {
	public GuessYouLikeAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		CarViewHolder holder = null;
		if (rowView == null) {
			holder = new CarViewHolder();
			rowView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_recomm_series_item, null); // 传null，不要传parent
			holder.img = (AHPictureView) rowView.findViewById(R.id.layout_recomm_series_logo);
			holder.name = (TextView) rowView.findViewById(R.id.layout_recomm_series_name);
			holder.price = (TextView) rowView.findViewById(R.id.layout_recomm_series_price);
			holder.mLayoutLabelContent = (LinearLayout) rowView.findViewById(R.id.layout_label_content);
			rowView.setTag(holder);
		} else {
			holder = (CarViewHolder) rowView.getTag();
		}

		T t = mList.get(position);

		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(R.drawable.default_logo_small);
		holder.img.setDisplayOptions(options);
		if (t instanceof Series) {
			Series series = (Series) t;
			holder.name.setText(series.getName());
			holder.price.setText(series.getPrice());
			holder.img.setPictureUrl(series.getImgurl());
		} else if (t instanceof BrandBean) {
			BrandBean series = (BrandBean) t;
			holder.name.setText(series.getSeriesname());
			holder.price.setText(series.getSeriesprice());
			holder.img.setPictureUrl(series.getSerieslogo());
			initLableView(holder.mLayoutLabelContent, series.getTaglist());
		}
		return rowView;
	}

	@SuppressLint("Range")
	private void initLableView(LinearLayout layout, List<TagBean> taglist) {
		if(CollectionUtils.isEmpty(taglist)){
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
			layout.removeAllViews();
			for(TagBean tagBean : taglist){
				TextView item = new TextView(mContext);
				String bgcolor = "";
				// The background reuses the tag color with "19" placed as the alpha byte of
				// #AARRGGBB, so "#FF6600" gives "#19FF6600", a light tint of the text color. A
				// color without '#' leaves bgcolor empty.
				if(tagBean.color.startsWith("#")){
					String color = tagBean.color.substring(1, tagBean.color.length());
					bgcolor = "#19" + color;
				}
				
				// Parse errors are swallowed. A text color set before a failing background parse
				// stays, and a bad text color leaves both colors at their defaults.
				try {
					item.setTextColor(Color.parseColor(tagBean.color));
					item.setBackgroundColor(Color.parseColor(bgcolor));
				} catch (Exception e) {}
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				item.setPadding(ScreenUtils.dpToPxInt(mContext, 2),0,ScreenUtils.dpToPxInt(mContext, 2),0);
				item.setText(tagBean.tagname);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = ScreenUtils.dpToPxInt(mContext, 4);
				layout.addView(item,params);
			}
		}
		
	}

	/**
	 * Views of one recommendation row, looked up once at inflation and kept as the row's tag.
	 */
	static class CarViewHolder {
		AHPictureView img;
		TextView name;
		TextView price;
		LinearLayout mLayoutLabelContent;
	}

}
