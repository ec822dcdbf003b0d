/*
 * Shows used-car listings in a ListView and picks each row's layout from the entity's entitytype:
 * a full listing row, a view supplied by the caller, or an empty-state message. The adapter owns
 * the list and changes it only through the add, update and delete methods. Each of those methods
 * ignores null or empty input and otherwise calls notifyDataSetChanged. A listing row is refilled
 * on every bind with a picture, a title, a price, a mark text whose slashes become icons, an
 * optional tip and up to three labels taken from submark.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SecondCarSpecEntity;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.util.ArrayList;
import java.util.List;

public class SecondCarAdapter extends BaseAdapter{
    /**
     * These values double as ListView view types, so entitytype must stay between 0 and 2, the
     * range that getViewTypeCount declares.
     */
    public static final int TYPE_LIST           =   0 ;

    public static final int TYPE_GRID           =   1 ;
    public static final int TYPE_LIST_NO_DATA   =   2 ;
    /**
     * The caller-supplied view, shown for TYPE_GRID rows when there is no row to reuse.
     */
    private View vNoLocalView;
    /**
     * Created in the constructor and never replaced, only cleared and refilled, so it is never
     * null.
     */
    private List<SecondCarSpecEntity> mData;
    private Context mContext;
    public SecondCarAdapter(Context context,View vNoLocalView){
        this.mContext = context;
        this.vNoLocalView = vNoLocalView;
        mData = new ArrayList<SecondCarSpecEntity>();
    }

    public void addData(List<SecondCarSpecEntity> tempData){
        if(tempData == null || tempData.size() == 0)
            return;
        mData.addAll(tempData);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows. A null or empty list leaves the current rows in place rather than
     * clearing them.
     */
    public void updateData(List<SecondCarSpecEntity> tempData){
        if(tempData == null || tempData.size() == 0)
            return;
        mData.clear();
        mData.addAll(tempData);
        notifyDataSetChanged();
    }
	/**
	 * Single-entity form: afterwards the list holds only this entity.
	 */
	public void updateData(SecondCarSpecEntity tempData) {
		if (tempData == null) {
			return;
		}
		mData.clear();
		mData.add(tempData);
        notifyDataSetChanged();
	}
    public void addData(SecondCarSpecEntity tempData){
        if(tempData == null)
            return;
        mData.add(tempData);
        notifyDataSetChanged();
    }
    /**
     * Removal matches entities by equals, and entities not in the list are skipped.
     */
    public void deleteData(List<SecondCarSpecEntity> tempData){
        if(tempData == null || tempData.size() <=0)
            return;
        mData.removeAll(tempData);
        notifyDataSetChanged();
    }
    public void deleteData(SecondCarSpecEntity tempData){
        if(tempData == null)
            return;
        mData.remove(tempData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 有几种布局的类型
     * @return
     */
    @Override
    public int getViewTypeCount(){
        // Must cover every value that getItemViewType can return, which here are 0, 1 and 2.
        return 3;
    }

    /**
     * 返回item类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position){
        return mData.get(position).entitytype;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondCarSpecEntity carSpecEntity = mData.get(position);
        int entitytype = carSpecEntity.entitytype;

        // Because the view type matches entitytype, the ListView hands back only a row of the same
        // layout, so the lookups below fit any recycled view.
        if(entitytype ==  TYPE_LIST){
            convertView = getSecondCarListItemView(convertView);
            setSecondCarListItemData(convertView,carSpecEntity);
        }else if(entitytype ==  TYPE_GRID){
            // No data is bound to a TYPE_GRID row; it is shown as supplied.
            convertView = getSecondCarGirdItemView(convertView);
        }else if (entitytype ==   TYPE_LIST_NO_DATA){
            // The empty-state row is inflated again on every call, even when a row could be
            // reused. Its error layout is set to error type 3, with a fixed no-data text and an
            // empty assist line.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_car_item_4,null);
            ((AHErrorLayout)convertView.findViewById(R.id.second_car_error_header_layout)).setErrorType(3);
            ((AHErrorLayout)convertView.findViewById(R.id.second_car_error_header_layout)).setNoDataContent("暂无二手车");
            ((AHErrorLayout)convertView.findViewById(R.id.second_car_error_header_layout)).setLoadReultAssistContent("");
        }
        return convertView;
    }

    private void setSecondCarListItemData(View view, SecondCarSpecEntity entity) {
        AHPictureView second_car_item_img = (AHPictureView) view.findViewById(R.id.second_car_item_img);
        TextView second_car_item_title = (TextView) view.findViewById(R.id.second_car_item_title);
        TextView second_car_item_mark = (TextView) view.findViewById(R.id.second_car_item_mark);
        CombiTextView second_car_item_price = (CombiTextView) view.findViewById(R.id.second_car_item_price);
        second_car_item_price.setTitleSize(14);
        second_car_item_price.setSubTitleSize(14);
        LinearLayout second_car_item_lable = (LinearLayout) view.findViewById(R.id.second_car_item_lable);
        // A reused row still holds the labels of its last entity, so they are removed before new
        // ones are added.
        second_car_item_lable.removeAllViews();
        TextView second_car_item_tip = (TextView) view.findViewById(R.id.second_car_item_tip);

        if(TextUtils.isEmpty(entity.tip)) {
            second_car_item_tip.setVisibility(View.GONE);
        }else{
            second_car_item_tip.setVisibility(View.VISIBLE);
            second_car_item_tip.setText(entity.tip);
        }
        // The tag records which image the picture view last showed. When a reused row is about to
        // show a different image, the old bitmap is cleared so it does not stay visible while the
        // new one loads.
        String tag = (String) second_car_item_img.getTag();
        if(tag!=null && !tag.equals(entity.specimage)){
            second_car_item_img.setImageBitmap(null);
        }
        second_car_item_img.setTag(entity.specimage);
        // Display options with 4 dp rounded corners are built again on every bind.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        int round = ScreenUtils.dpToPxInt(mContext, 4);
        options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
        second_car_item_img.setDisplayOptions(options);
        second_car_item_img.setPictureUrl(entity.specimage);
        second_car_item_img.setAspectRatio(1);
        second_car_item_title.setText(entity.specname);
        second_car_item_price.setCombiText(entity.price);
        // Puts spaces around each slash, then draws each slash as an icon: "A/B" becomes "A / B",
        // and the slash at index 2 gets the icon.
        String mark = entity.mark.replace("/"," / ");
        SpannableString spannableString = new SpannableString(mark);
        onSpanSolid(mark,spannableString,0);
        second_car_item_mark.setText(spannableString);
        // Labels come from the comma-separated submark. "a,b,c,d" yields the labels a, b and c,
        // and each label after the first gets a 5 dp left margin.
        if(!TextUtils.isEmpty(entity.submark)) {
            String[] markSplit = entity.submark.split(",");
            if (markSplit != null && markSplit.length > 0) {
                for (int i = 0; i < markSplit.length; i++) {
                    // Stops after index 2, so there are at most three labels.
                    if (i > 2) {
                        break;
                    }

                    TextView textView = generateLable();
                    textView.setText(markSplit[i]);
                    if (i != 0) {
                        // generateLable gives every label LinearLayout params, so this cast fits.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        lp.leftMargin = ScreenUtils.dpToPxInt(mContext, 5);
                        textView.setLayoutParams(lp);
                    }
                    second_car_item_lable.addView(textView);
                }
            }
        }
    }

    /**
     * Replaces every "/" from start on with the backslash icon span
     * @param _content
     * @param spannable
     * @param start
     */
    private void onSpanSolid(String _content, final SpannableString spannable, int start) {
        // Searches from start and recurses just past each match, so each slash gets its own span.
        // For "A / B", the slash at index 2 gets a span from 2 to 3; the search from 3 then finds
        // nothing and stops.
        int startIndexSolid = _content.indexOf("/", start);
        if(startIndexSolid == -1) {
            return;
        }
        int endIndexSolid = startIndexSolid + 1;
        Drawable solidDrawable = mContext.getResources().getDrawable(R.drawable.icon_backslash);
        // The icon is drawn at its intrinsic size, which sets how wide each slash appears.
        solidDrawable.setBounds(0, 0,  solidDrawable.getIntrinsicWidth(),  solidDrawable.getIntrinsicHeight());
        if(_content.length() >1) {}
        // ALIGN_BOTTOM lines the icon up with the bottom of the text line.
        ImageSpan imageSpan = new ImageSpan(solidDrawable,ImageSpan.ALIGN_BOTTOM);
        spannable.setSpan(imageSpan, startIndexSolid, endIndexSolid, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        onSpanSolid(_content, spannable, endIndexSolid);
    }

    /**
     * Builds one label: wrap-content size, 3 dp padding on every side, and 9 sp blue text on a
     * blue-tinted background.
     */
    private TextView generateLable(){
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pading = ScreenUtils.dpToPxInt(mContext,3);
        textView.setPadding(pading,pading,pading,pading);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
        textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_label_blue_alpha));
        return textView;
    }

    /**
     * Inflates the listing layout only when there is no row to reuse.
     */
    private View getSecondCarListItemView(View convertView){
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_car_item,null);
        }
        return convertView;
    }

    /**
     * A reused row is returned as is. Otherwise the single caller-supplied view is used, so every
     * TYPE_GRID row without a recycled view gets that same view.
     */
    private View getSecondCarGirdItemView(View convertView){
        if(convertView == null){
            convertView = vNoLocalView;
        }
        return convertView;
    }

}
