/*
 * Shows a list of store cards, each with a picture, a name, a comment-count text, a star rating
 * and a comparison marker icon. onCreateViewHolder inflates one card, sizes its picture and info
 * column from the screen width, wires the click and sets image display options once per holder.
 * onBindViewHolder then only fills in data from the shared list. Clicks go, with the holder's
 * current adapter position, to a listener that may be set at any time or not at all.
 */
package com.calbedor.main.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.PKStoreInfoItem;
import com.calbedor.main.car.view.RatingBar;

import java.util.List;

public class SaleInquirySuccessPKAdapter extends RecyclerView.Adapter<SaleInquirySuccessPKAdapter.MyViewHolder> {


    /**
     * The list is kept as passed in, and item count and binding read it directly. Changes made to
     * it show only after the caller notifies the adapter.
     */
    private List<PKStoreInfoItem> mDataset;
    /**
     * Null until setOnItemClickListener is called, and while null, clicks are ignored.
     */
    private OnRecyItemClickListener mOnItemClickListener;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView subTitle;
        public RatingBar ratingBar;
        public AHPictureView ahImageView;
        public ImageView icon_pk;
        private LinearLayout info_ll;

        public MyViewHolder(View v) {
            super(v);
        }
    }


    public SaleInquirySuccessPKAdapter(List<PKStoreInfoItem> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_inquiryprice_head_pk_store_item, parent, false);
        final MyViewHolder vh = new MyViewHolder(v);
        vh.ahImageView = (AHPictureView) v.findViewById(R.id.item_pk_image);
        vh.info_ll = (LinearLayout) v.findViewById(R.id.info_ll);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.ahImageView.getLayoutParams();
        LinearLayout.LayoutParams params_ll = (LinearLayout.LayoutParams) vh.info_ll.getLayoutParams();
        // The picture and the info column get the same width: half of what is left after taking
        // 103 dp from the screen width. On a 1080 px screen where 103 dp is 309 px, that is (1080
        // - 309) / 2 = 385 px with integer division.
        params.width = (ScreenUtils.getScreenWidth(parent.getContext()) - ScreenUtils.dpToPxInt(parent.getContext(), 103))/2;
        params_ll.width = (ScreenUtils.getScreenWidth(parent.getContext()) - ScreenUtils.dpToPxInt(parent.getContext(), 103))/2;
        // Keeps the picture at 4:3, so a 385 px width gives a height of 385 * 3 / 4 = 288 px.
        params.height = params.width * 3 / 4;
        vh.info_ll.setLayoutParams(params_ll);
        vh.ahImageView.setLayoutParams(params);
        vh.icon_pk = (ImageView) v.findViewById(R.id.pk_icon);
        vh.textView = (TextView) v.findViewById(R.id.item_pk_title);
        vh.subTitle = (TextView) v.findViewById(R.id.item_pk_sub_title);
        vh.ratingBar = (RatingBar) v.findViewById(R.id.pk_rating_bar);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    // The position is read at click time, so it follows later inserts or removals.
                    // It can be RecyclerView.NO_POSITION once the item is gone.
                    mOnItemClickListener.onClick(v,vh.getAdapterPosition());
                }
            }
        });

        AHDisplayOptions options = AHDisplayOptions
                .newInstance(parent.getResources(), ImageView.ScaleType.CENTER_CROP);
        // A corner radius of 4 dp, converted to pixels for this screen.
        int round = ScreenUtils.dpToPxInt(parent.getContext(), 4);
        options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
        options.setPlaceholderImage(R.drawable.default_logo_img);
        vh.ahImageView.setDisplayOptions(options);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.ahImageView.setPictureUrl(mDataset.get(position).getImage());
        holder.textView.setText(mDataset.get(position).getName());
        holder.subTitle.setText(mDataset.get(position).getCommentcount());
        // The first card hides the comparison marker icon and every later card shows it. Both
        // branches are set because holders are reused across positions.
        if (position == 0) {
            holder.icon_pk.setVisibility(View.GONE);
        }else {
            holder.icon_pk.setVisibility(View.VISIBLE);
        }
        holder.ratingBar.setStar(mDataset.get(position).getStarcount());
    }

    public void setOnItemClickListener(OnRecyItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnRecyItemClickListener {
        public void onClick(View v ,int position);
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
