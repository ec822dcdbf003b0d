/*
 * Binds a sectioned list of new-energy car series. Each row shows an image, a name, a price, an
 * optional sale-state badge and tip texts, and section headers show a title string. The
 * constructor computes, once, a fixed pixel budget for the title line. handlerLabelDisplay
 * compares the measured title against that budget, minus the badge width, and chooses between
 * placing the badge beside the title or below it. The badge has to be styled and shown before that
 * measurement, because the measured width depends on the badge's current visibility and text.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

public class NewEnergyCarSeriesAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity>
{
	private  Context mContext;
	/**
	 * Pixel width available to a row's title and badge: the screen width less 121dp and 92dp. It
	 * is computed once in the constructor, so it is not updated if the screen width later changes.
	 */
	private int DISPLAYREGION;
	public NewEnergyCarSeriesAdapter(Context context)
	{
		super(context);
		mContext=context;
				// For example, on a 1080px-wide screen where 1dp is 3px, this gives 1080 - 363 -
				// 276 = 441px.
				DISPLAYREGION= ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dpToPxInt(mContext, 121)
								-ScreenUtils.dpToPxInt(mContext, 92);
	}

	/**
	 * Stored on the row through setTag when the row is inflated and read back when it is recycled.
	 */
	static class ViewHolder
	{
		AHPictureView img;
		TextView name;
		CombiTextView price;
		TextView state;
		TextView tipinfotitle;
		TextView tipinfo;
		TextView newenergypricetip_price;
		TextView subtipinfo;
		LinearLayout labelLayout;
	}

	static class SectionViewHolder
	{
		TextView txtViewLeft;
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View row = convertView;

		if (section >= 0 && position >= 0)
		{

			SeriesEntity brandsEntity = (SeriesEntity) getItem(section, position);

			if (row == null)
			{
				LayoutInflater inflater = LayoutInflater.from(getContext());
				row = inflater.inflate(R.layout.car_newenergy_drawer_row, null);
				holder = new ViewHolder();
				holder.img = (AHPictureView) row.findViewById(R.id.car_energy_drawer_row_image);
				holder.name = (TextView) row.findViewById(R.id.car_energy_drawer_row_title);
				holder.price = (CombiTextView) row.findViewById(R.id.car_energy_drawer_row_price);
				holder.tipinfotitle = (TextView) row.findViewById(R.id.tipinfotitle);
				holder.newenergypricetip_price= (TextView) row.findViewById(R.id.newenergypricetip_price);
				holder.subtipinfo = (TextView) row.findViewById(R.id.subtipinfo);
				
				holder.tipinfo = (TextView) row.findViewById(R.id.tipinfo);
				holder.state = (TextView) row.findViewById(R.id.car_energy_drawer_row_state);
				// The price view's size, padding and orange colors are set once per inflated row.
				// The bind step below changes only its colors.
				holder.price.setTitleSize(15);
				holder.price.setSubtitlePadding(1);
				holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_orange));
				holder.price.setSubTitleColor(mContext.getResources().getColor(R.color.color_orange));
				holder.labelLayout =(LinearLayout) row.findViewById(R.id.label_layout);
				// 加载图片
				AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
				options.setPlaceholderImage(R.drawable.default_logo_small); //设置预设图
				holder.img.setDisplayOptions(options);
				row.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) row.getTag();
			}

				holder.img.setPictureUrl(brandsEntity.getImgUrl());
			
			holder.name.setText(brandsEntity.getName());
			// A price text containing "停售" or "暂无报价" switches only the title color to gray. The
			// subtitle color keeps its last value.
			if(!brandsEntity.getPricebetween().contains("停售") && !brandsEntity.getPricebetween().contains("暂无报价"))
			{
				holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_orange));
				holder.price.setSubTitleColor(mContext.getResources().getColor(R.color.color_orange));
			}else
			{
				holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_gray));
			}
			holder.price.setCombiText(brandsEntity.getPricebetween());
			
			// Type 0 shows a blue "未售" badge and type 40 a gray "停售" badge; any other type hides
			// the badge. This has to run before handlerLabelDisplay, which measures the badge from
			// its current visibility and text.
			switch (brandsEntity.getType())
			{
				case 0://生产状态:0-未售,40-停售
					holder.state.setVisibility(View.VISIBLE);
					initLabelViewUI(holder.state,5);
					holder.state.setText("未售");
					break;
				case 40:
					holder.state.setVisibility(View.VISIBLE);
					initLabelViewUI(holder.state,6);
					holder.state.setText("停售");
					break;
				default:
					holder.state.setVisibility(View.GONE);
					break;
			}
			
			holder.tipinfotitle.setText(brandsEntity.getTipinfotitle());
			holder.tipinfo.setText(brandsEntity.getTipinfo());
			// The tip text and the price are joined with no separator, and the line is shown only
			// when the price is non-empty.
			if(!TextUtils.isEmpty(brandsEntity.getNewenergyprice()))
			{
				holder.newenergypricetip_price.setVisibility(View.VISIBLE);
				holder.newenergypricetip_price.setText(brandsEntity.getNewenergypricetip() + brandsEntity.getNewenergyprice());
			}else{
				holder.newenergypricetip_price.setVisibility(View.GONE);
			}
			handlerLabelDisplay(brandsEntity,holder);
			if(TextUtils.isEmpty(brandsEntity.getSubtipinfo())){
				holder.subtipinfo.setVisibility(View.GONE);
			}else{
				// Runs after handlerLabelDisplay, so it overrides the price top margin chosen
				// there. For example, the unfolded layout sets 12dp and this branch resets it to
				// 5dp for types other than 0 and 40.
				if(brandsEntity.getType()!=0 && brandsEntity.getType()!=40){
					RelativeLayout.LayoutParams lp =   (RelativeLayout.LayoutParams) holder.price.getLayoutParams();
					lp.topMargin = ScreenUtils.dpToPxInt(mContext, 5); // 校正位置
				}
				
				holder.subtipinfo.setText(brandsEntity.getSubtipinfo());
				holder.subtipinfo.setVisibility(View.VISIBLE);
			}

		}

		return row;
	}
	//处理标签的显示逻辑
	private void handlerLabelDisplay(SeriesEntity brandsEntity,ViewHolder holder){

		// Starts from the fixed budget, subtracts the badge width plus 10dp, and folds the badge
		// below the title when the measured title is wider than what remains. Example at 3px per
		// dp: with the badge hidden the badge width is 0, so the budget is 441 - 30 = 411px, and a
		// title measuring 420px folds.
		int displayRegion = DISPLAYREGION;//获取每个CELL可显示空间的宽度变量

		int   titleWidth=(int)holder.name.getPaint().measureText(brandsEntity.getName());
		int labelLayoutWidth =0;
 		int stateWidth = (int) getTextViewWidth(holder.state);
 		labelLayoutWidth=   stateWidth;

		labelLayoutWidth+= ScreenUtils.dpToPxInt(mContext, 10);//修正label的宽度
		displayRegion-=labelLayoutWidth;

		// These two parameter objects are changed in place; only the badge layout gets new
		// parameters.
		RelativeLayout.LayoutParams nameParams =   (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
		RelativeLayout.LayoutParams priceParams =   (RelativeLayout.LayoutParams) holder.price.getLayoutParams();



		if(titleWidth>displayRegion){
			//显示折叠布局
			RelativeLayout.LayoutParams labelParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Folded: the badge sits below the title and the price sits below the badge, each with
			// 5dp top margins.
			labelParams.addRule(RelativeLayout.BELOW, R.id.car_energy_drawer_row_title);
			labelParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5); // 校正位置
			holder.labelLayout.setLayoutParams(labelParams);

			priceParams.topMargin=ScreenUtils.dpToPxInt(mContext, 5);
			priceParams.addRule(RelativeLayout.BELOW, R.id.label_layout);


			nameParams.topMargin=ScreenUtils.dpToPxInt(mContext, 5);

		}else{
			//显示非折叠布局
			RelativeLayout.LayoutParams labelParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Unfolded: the badge sits 10dp to the right of the title, and the price sits 12dp
			// below the title.
			labelParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_energy_drawer_row_title);
			labelParams.leftMargin=ScreenUtils.dpToPxInt(mContext, 10);
			labelParams.topMargin = ScreenUtils.dpToPxInt(mContext, 10); // 校正位置
			holder.labelLayout.setLayoutParams(labelParams);

			priceParams.topMargin=ScreenUtils.dpToPxInt(mContext, 12);
			priceParams.addRule(RelativeLayout.BELOW, R.id.car_energy_drawer_row_title);

			nameParams.topMargin=ScreenUtils.dpToPxInt(mContext, 10);

		}



	}
	/**
	 * Returns 0 for a null view, a GONE view or blank text. Otherwise it returns the measured text
	 * width plus twice the left padding plus 5dp. Example at 3px per dp with the 4dp padding from
	 * initLabelViewUI: the text width plus 24 plus 15.
	 */
	private float getTextViewWidth(TextView textView) {
		float width = 0;
		if (textView != null && textView.getVisibility() != View.GONE) {
			if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
				width = textView.getPaint().measureText(textView.getText().toString());
				width += textView.getPaddingLeft() * 2;
				width += ScreenUtils.dpToPxInt(mContext, 5);
			}
		}
		return width;
	}

	/**
	 * Maps a badge type to a text color and background drawable, with unlisted types falling back
	 * to blue. It then sets an 11sp text size and padding of 4dp horizontally and half that
	 * vertically. This adapter itself passes only 5 and 6.
	 */
	private void  initLabelViewUI (TextView item,int type){
		String textColor="#0055FF";
		Drawable labelDrawable;
		int padding =ScreenUtils.dpToPxInt(mContext, 4);

		switch (type) {
			case 3:
				textColor="#FF6600";
				labelDrawable= item.getResources().getDrawable(R.drawable.series_label_orange_alpha);
				break;
			case 4:
				textColor="#ffffff";
				labelDrawable= item.getResources().getDrawable(R.drawable.series_label_orange);
				break;
			case 5:
				textColor="#0055FF";
				labelDrawable= item.getResources().getDrawable(R.drawable.series_label_blue);
				break;
			case 6:
				textColor="#666D7F";
				labelDrawable= item.getResources().getDrawable(R.drawable.series_label_gray);
				break;
			case 7:
				labelDrawable= item.getResources().getDrawable(R.drawable.series_label_blue);
				textColor="#0055FF";
				break;
			case 8:
				textColor="#00CC88";
				labelDrawable= item.getResources().getDrawable(R.drawable.series_label_new_car);
				break;
			default:
				textColor="#0055FF";
				labelDrawable= item.getResources().getDrawable(R.drawable.series_label_blue);
				break;
		}
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		item.setTextColor(Color.parseColor(textColor));
		item.setBackground(labelDrawable);
		item.setPadding(padding,padding/2,padding,padding/2);


	}

	@Override
	public View getSectionView(int section, View convertView, ViewGroup parent)
	{

		SectionViewHolder holder;
		View row = convertView;

		if (section >= 0)
		{
			// The section object is cast straight to String, so the section list must hold
			// strings.
			String baseViewitem = (String) getSection(section);

			if (row == null)
			{
				holder = new SectionViewHolder();
				LayoutInflater inflater = LayoutInflater.from(getContext());
				row = inflater.inflate(R.layout.quickindex_main_base_item, null);
				holder.txtViewLeft = (TextView) row.findViewById(R.id.tv_title_label);
				holder.txtViewLeft.getPaint().setAntiAlias(true);
				row.setTag(holder);

			}
			else
			{
				holder = (SectionViewHolder) row.getTag();
			}

			holder.txtViewLeft.setText(baseViewitem);

		}
		return row;

	}
}
