/*
 * Fills a three-column grid with car photo thumbnails. Each image is sized from the screen width,
 * shows a member-name caption when one is present, and loads its small picture with a JSON payload
 * holding the series and spec ids. getView reuses rows through a ViewHolder stored as the row's
 * tag and applies the current shared layout params. It then calls asynImage, which sets the
 * caption, stores the entity on the row and passes on to recordPicShowLog to load the picture.
 * resize recomputes the params and redraws the grid.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.ImageInfo;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageGridViewAdapter extends ArrayListAdapter<ImageEntity> {

    /**
     * A single LayoutParams instance is shared by every row's image, so replacing it changes all
     * rows on their next bind.
     */
    private RelativeLayout.LayoutParams mParams;
    /** Set by the older picture page before it fills the grid. */
    public boolean showImgbyhander;

    public ImageGridViewAdapter(Activity context) {
        super(context);
        // Example: on a 1080 px screen at density 3, 2 dp is 6 px, so the usable width is 1074.
        // That gives cells 358 px wide and 358 × 3 / 4 = 268 px high, after integer division.
        int allWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 2);
        int width = allWidth / 3;
        int height = width * 3 / 4;
        mParams = new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Repeats the constructor's calculation against the current screen width, so a changed width
     * takes effect when the rows are redrawn.
     */
    public void resize() {
        int allWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 2);
        int width = allWidth / 3;
        int height = width * 3 / 4;
        mParams = new RelativeLayout.LayoutParams(width, height);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageEntity imgEntity = mList.get(position);
        View row = null;
        ViewHolder holder = null;
        if (imgEntity == null) {
            return row;
        } else {
            row = convertView;
            if (row == null) {
                row = mContext.getLayoutInflater().inflate(R.layout.car_images_item, null);
                holder = new ViewHolder();
                holder.root = row;
                holder.image = (AHPictureView) row.findViewById(R.id.imageView);
                holder.image.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.txtPersonComment = (TextView) row.findViewById(R.id.txt_person_comment);

                AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
                options.setPlaceholderImage(R.drawable.default_logo_img);
                holder.image.setDisplayOptions(options);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // The params are applied on every bind, not only at creation, so recycled rows pick up
            // any size set by resize.
            holder.image.setLayoutParams(mParams);

            asynImage(holder, imgEntity);
            return row;
        }
    }
    private void asynImage(ViewHolder holder, ImageEntity imageEntity) {
        String personName = imageEntity.getMembername();
        if (!TextUtils.isEmpty(personName)) {
            // The caption is the member name followed by " 实拍". An alpha of 155 out of 255 leaves
            // its background partly transparent.
            holder.txtPersonComment.setText(personName + " 实拍");
            holder.txtPersonComment.setVisibility(View.VISIBLE);
            holder.txtPersonComment.getBackground().setAlpha(155);
        } else {
            holder.txtPersonComment.setVisibility(View.GONE);
        }

        // A keyed tag is used so that the entity does not overwrite the plain tag, which holds the
        // ViewHolder.
        holder.root.setTag(R.id.pic_image_entity_key, imageEntity);

        recordPicShowLog(holder.image, imageEntity);
    }

    private void recordPicShowLog(AHPictureView imageView, ImageEntity imageEntity) {
        // If a put fails, the stack trace is printed and whatever was added so far is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seriesid", imageEntity.getSeriesId());
            jsonObject.put("specid", imageEntity.getSpecId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 and keeps no alpha channel, which halves
        // the bitmap memory for each thumbnail.
        imageView.setBitmapConfig(Bitmap.Config.RGB_565);
        // The JSON string and the source URL travel to the picture view with the small picture
        // URL.
        imageView.setPictureUrl(imageEntity.getSmallPic(),
                new ImageInfo(jsonObject.toString(), imageEntity.getSourceurl()));
    }


    class ViewHolder {
        View root;
        AHPictureView image;
        TextView txtPersonComment;
    }
}
