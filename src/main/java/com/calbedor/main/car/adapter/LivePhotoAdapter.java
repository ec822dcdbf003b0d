/*
 * Shows video entries as image cards with a title, thumbnail, play time and read state. The read
 * state comes from the history store under the Video type. The card is itself the row view, so
 * convertView is reused by casting it back. The hidden footer, white background and 13 dp bottom
 * padding are set only when a card is created.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.LivePhotoEntity;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.mainlib.business.cardbox.nonoperate.ImageCardView_V2;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class LivePhotoAdapter extends ArrayListAdapter<LivePhotoEntity> {

    public LivePhotoAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageCardView_V2 cardView;
        if (convertView == null) {
            cardView = new ImageCardView_V2(mContext);
            cardView.getViewHolder().showFooter(false);
            cardView.setBackgroundResource(R.color.color_white);
            int paddingBottom = ScreenUtils.dpToPxInt(mContext, 13);
            cardView.setPadding(0, 0, 0, paddingBottom);
        } else {
            cardView = (ImageCardView_V2) convertView;
        }

        LivePhotoEntity info = mList.get(position);

        ImageCardView_V2.ImageCardViewHolder_V2 viewHolder = cardView.getViewHolder();
        // A non-empty title is limited to one line and ends in an ellipsis. An empty title clears
        // the text, so a recycled card does not keep its previous title.
        if (!TextUtils.isEmpty(info.title)) {
            viewHolder.getTitle().setMaxLines(1);
            viewHolder.getTitle().setText(info.title);
            viewHolder.getTitle().setEllipsize(TextUtils.TruncateAt.END);
        } else {
            viewHolder.getTitle().setText("");
        }
        viewHolder.setStyle(0);
        // The old bitmap is cleared before the new URL loads, so a recycled card does not show its
        // previous thumbnail in the meantime.
        viewHolder.getImage().setImageBitmap(null);
        viewHolder.getImage().setPictureUrl(info.smallPic);
        viewHolder.getDurationView().setText(info.playtime);
        // History is looked up on each bind by the Video type value and the entry id, and the card
        // is marked as read when an entry exists.
        boolean isRead = DataSourceUtil.isHistoryExist(DBTypeEnum.Video.value(), info.id);
        viewHolder.setReadedState(isRead);
        return cardView;
    }
}
