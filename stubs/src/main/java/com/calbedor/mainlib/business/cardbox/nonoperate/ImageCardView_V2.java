package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;

/**
 * Replacement for mainlib's video-style image card: a picture with its duration in a corner and a
 * title whose colour shows whether it was already read, and a footer.
 */
public class ImageCardView_V2 extends LinearLayout {

    private final ImageCardViewHolder_V2 mViewHolder;

    public ImageCardView_V2(Context context) {
        this(context, null);
    }

    public ImageCardView_V2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewHolder = new ImageCardViewHolder_V2(this);
    }

    public ImageCardViewHolder_V2 getViewHolder() {
        return mViewHolder;
    }

    public static class ImageCardViewHolder_V2 {

        private final RemoteImageView mImage;
        private final TextView mDuration;
        private final TextView mTitle;
        private final TextView mFooter;
        private int mStyle;

        ImageCardViewHolder_V2(LinearLayout card) {
            Context context = card.getContext();
            FrameLayout imageBox = new FrameLayout(context);
            mImage = new RemoteImageView(context);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mDuration = new TextView(context);
            mDuration.setTextColor(Color.WHITE);
            imageBox.addView(mImage);
            imageBox.addView(mDuration, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            mTitle = new TextView(context);
            card.addView(imageBox);
            card.addView(mTitle);
            mFooter = new TextView(context);
            card.addView(mFooter);
        }

        public void showFooter(boolean show) {
            mFooter.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        /** The card's look (kept; one look here). */
        public void setStyle(int style) {
            mStyle = style;
        }

        public RemoteImageView getImage() {
            return mImage;
        }

        public TextView getDurationView() {
            return mDuration;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public void setReadedState(boolean read) {
            mTitle.setTextColor(read ? Color.GRAY : Color.BLACK);
        }
    }
}
