/*
 * Renders a dealer inquiry list in which each row is a selectable dealer, using one of two layouts
 * chosen from the entity's isbusiness flag. Ordinary rows show name, kind, address, price,
 * distance, level badge, complaint and tip texts, with a divider and a "recommended" header driven
 * by firstRecommonedPosition. Business rows show a title, info and a rounded image. Selection goes
 * through toggetChecked, which keeps ordinary dealers checked between one and MAX_COUNT using
 * checkCount. checkCount changes only through setCheckCount and toggetChecked, so callers must
 * seed it to match the items already checked.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;

public class InquiryPublicAdapter extends ArrayListAdapter<DealerEntity> {
    public static final int TYPE_COMMON = 0x00;
    public static final int TYPE_BUSINESS = 0x01;
    /**
     * Upper bound that toggetChecked enforces on checked ordinary dealers.
     */
    public static final int MAX_COUNT = 5;
    /**
     * Count of checked ordinary dealers. It starts at 0, so the "at least one" rule in
     * toggetChecked only works once setCheckCount has seeded it.
     */
    private int checkCount = 0;
    /**
     * Index of the first recommended row. A value of 0 means no header is shown, because both uses
     * exclude position 0.
     */
    public int firstRecommonedPosition;

    /**
     * Latches after the first complaint text is bound, so the exposure is recorded once per
     * adapter rather than on every rebind or scroll.
     */
    private boolean mRecordComplaintPV;

    public InquiryPublicAdapter(Activity ctx) {
        super(ctx);
        mContext = ctx;
    }

    /**
     * Seeds the checked counter. For example, if the list arrives with 2 dealers preselected, pass
     * 2 so that unchecking stops at the last remaining one.
     */
    public void setCheckCount(int num) {
        checkCount = num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealerEntity item = mList.get(position);
        ViewHolder holder = null;
        BusunessHolder bunnessHolder = null;
        // Reusing the tag by cast is consistent only because the list recycles views per type, as
        // declared by getViewTypeCount and getItemViewType.
        switch (getItemViewType(position)) {
            case TYPE_COMMON:
                if (convertView == null) {
                    convertView = mContext.getLayoutInflater().inflate(R.layout.sale_inquiry_public_item, null);
                    holder = new ViewHolder();
                    holder.level = ((AHPictureView) convertView.findViewById(R.id.icon_level));
                    holder.labelComplaint = (TextView) convertView.findViewById(R.id.sale_inquiry_public_item_complain);
                    holder.radio = (RadioButton) convertView.findViewById(R.id.sale_inquiry_public_item_cb);
                    holder.label = (TextView) convertView.findViewById(R.id.sale_inquiry_public_item_label);
                    holder.name = (TextView) convertView.findViewById(R.id.sale_inquiry_public_item_title);
                    holder.address = (TextView) convertView.findViewById(R.id.sale_inquiry_public_item_info);
                    holder.price = (CombiTextView) convertView.findViewById(R.id.sale_inquiry_public_item_price);
                    holder.dealerTip = (TextView) convertView.findViewById(R.id.sale_inquiry_public_item_dealertip);
                    holder.distance = (TextView) convertView.findViewById(R.id.sale_inquiry_public_item_distance);
                    holder.recommonedlabel = (TextView) convertView.findViewById(R.id.recommoned_text);
                    holder.divider = (TextView) convertView.findViewById(R.id.divider);
                    holder.price.setTitleSize(14);
                    holder.price.setSubTitleSize(13);
                    holder.price.setSubtitlePadding(1);
                    holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_orange));
                    holder.price.setSubTitleColor(mContext.getResources().getColor(R.color.color_orange));

                    holder.dealerTip.setTypeface(FontsUtil.getAlternateBoldFont());

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The divider is hidden on the top row and on the row that carries the recommended
                // header. For example, with firstRecommonedPosition 3, rows 0 and 3 have no
                // divider.
                if (position == 0 || (position == firstRecommonedPosition && firstRecommonedPosition != 0)) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                if (position == firstRecommonedPosition && firstRecommonedPosition != 0) {
                    holder.recommonedlabel.setVisibility(View.VISIBLE);
                } else {
                    holder.recommonedlabel.setVisibility(View.GONE);
                }

                holder.radio.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.radio_selector));
                holder.label.setText(item.getKindname());
                holder.name.setText(item.getName());
                holder.address.setText(item.getAddress());
                holder.price.setCombiText(item.getPriceinfo());
                // Both branches set padding, because a recycled row may still carry the previous
                // dealer's distance indent.
                if (TextUtils.isEmpty(item.getDistance())) {
                    holder.distance.setVisibility(View.GONE);
                    holder.address.setPadding(0, 0, 0, 0);
                } else {
                    holder.distance.setVisibility(View.VISIBLE);
                    holder.distance.setText(item.getDistance());
                    //根据距离位置重置地址的缩进
                    float length = holder.distance.getPaint().measureText(item.getDistance());
                    // The right padding equals the measured distance text width plus 5dp, so the
                    // address does not run under the distance. For example, 60px of text plus 5dp
                    // at density 2 gives 70px.
                    holder.address.setPadding(0, 0, (int) (length + ScreenUtils.dpToPxInt(mContext, 5)), 0);
                }

                // Checked state always comes from the entity, since a recycled radio may still
                // show another row's state.
                holder.radio.setChecked(item.isChecked());
                if (TextUtils.isEmpty(item.getLevel())) {
                    holder.level.setVisibility(View.GONE);
                } else {
                    holder.level.setVisibility(View.VISIBLE);
                    holder.level.setPictureUrl(item.getLevel());
                }
                if (TextUtils.isEmpty(item.getComplaintext())) {
                    holder.labelComplaint.setVisibility(View.GONE);
                } else {
                    holder.labelComplaint.setText(item.getComplaintext());
                    holder.labelComplaint.setVisibility(View.VISIBLE);
                    // Records the complaint exposure at most once per adapter instance, on the
                    // first row that binds a non-empty complaint text.
                    if(!mRecordComplaintPV){
                        PVSeriesSummaryUtils.recordDrlComplaintPvShow();
                        mRecordComplaintPV = true;
                    }
                }
                if (TextUtils.isEmpty(item.getDealertip())) {
                    holder.dealerTip.setVisibility(View.GONE);
                } else {
                    holder.dealerTip.setText(item.getDealertip());
                    holder.dealerTip.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_BUSINESS:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.sale_inquiry_public_item_business, null);

                    bunnessHolder = new BusunessHolder();
                    bunnessHolder.icon = (AHPictureView) convertView.findViewById(R.id.icon);
                    bunnessHolder.radio = (RadioButton) convertView.findViewById(R.id.cb);
                    bunnessHolder.title = (TextView) convertView.findViewById(R.id.title);
                    bunnessHolder.info = (TextView) convertView.findViewById(R.id.info);

                    // Image options are built once when the row is inflated: center-crop, 4dp
                    // rounded corners and a default logo placeholder, all reused on later binds.
                    AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
                    int rid = ScreenUtils.dpToPxInt(mContext, 4);
                    options.setRoundingParams(new AHRoundingParams().setCornersRadius(rid));
                    options.setPlaceholderImage(R.drawable.default_logo_big);
                    bunnessHolder.icon.setDisplayOptions(options);
                    convertView.setTag(bunnessHolder);
                } else {
                    bunnessHolder = (BusunessHolder) convertView.getTag();
                }
                bunnessHolder.radio.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.radio_selector));
                bunnessHolder.radio.setChecked(item.isChecked());
                bunnessHolder.title.setText(item.getName());
                bunnessHolder.info.setText(item.getAddress());
                // The icon is collapsed when there is no image URL, so recycled rows don't keep an
                // old picture visible.
                if (!TextUtils.isEmpty(item.getBusinessimage())) {
                    bunnessHolder.icon.setVisibility(View.VISIBLE);
                    bunnessHolder.icon.setPictureUrl(item.getBusinessimage());
                } else {
                    bunnessHolder.icon.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        RadioButton radio;
        TextView label;
        TextView dealerTip;
        TextView address;
        TextView distance;
        TextView name;
        CombiTextView price;
        TextView labelComplaint;
        AHPictureView level;
        TextView recommonedlabel;
        TextView divider;
    }

    static class BusunessHolder {
        AHPictureView icon;
        RadioButton radio;
        TextView title;
        TextView info;
    }

    /**
     * Flips one dealer's checked state and returns whether it changed; out-of-range positions at
     * or past getCount return false. For ordinary dealers (isbusiness 0), unchecking is refused
     * when checkCount is 1, and checking is refused when checkCount is already 5, each with a
     * toast. Any other isbusiness value toggles without touching the count.
     */
    public boolean toggetChecked(int position) {
        if (position < getCount()) {
            boolean flag = false;
            DealerEntity item = mList.get(position);
            if (item.getIsbusiness() == 0) {
                if (item.isChecked()) {
                    if (checkCount == 1) {
                        flag = false;
                        AHCustomToast.makeText(mContext, "最少选择一家经销商", Toast.LENGTH_SHORT).show();
                    } else {
                        checkCount--;
                        flag = true;
                    }
                } else {
                    if (checkCount >= MAX_COUNT) {
                        flag = false;
                        AHCustomToast.makeText(mContext, "最多可选5家经销商", Toast.LENGTH_SHORT).show();
                    } else {
                        checkCount++;
                        flag = true;
                    }
                }
            } else {
                flag = true;
            }

            // The entity is updated only after the count check passes, and the redraw makes the
            // radio reflect the new state.
            if (flag) {
                item.setChecked(!item.isChecked());
                notifyDataSetChanged();
            }
            return flag;
        }

        return false;
    }

    /**
     * Only isbusiness 1 selects the business layout; every other value, including 0, uses the
     * ordinary row.
     */
    @Override
    public int getItemViewType(int position) {
        DealerEntity item = mList.get(position);
        if (item.getIsbusiness() == 1) {
            return TYPE_BUSINESS;
        } else {
            return TYPE_COMMON;
        }
    }

    /**
     * This must match the two TYPE_ constants 0 and 1, because view types returned by
     * getItemViewType have to lie in the range 0 to count-1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
