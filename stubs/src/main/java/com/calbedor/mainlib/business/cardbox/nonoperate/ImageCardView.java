package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;

/**
 * Replacement for mainlib's image card: a header, a picture with a centre mark, a footer and a
 * bottom divider; its holder is also the view's tag.
 */
public class ImageCardView extends LinearLayout {

    private final ImageCardViewHolder mViewHolder;

    public ImageCardView(Context context) {
        this(context, null);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewHolder = new ImageCardViewHolder(this);
        setTag(mViewHolder);
    }

    public ImageCardViewHolder getViewHolder() {
        return mViewHolder;
    }

    public static class ImageCardViewHolder {

        private final TextView mHeader;
        private final RemoteImageView mImage;
        private final ImageView mCenterMark;
        private final TextView mFooter;
        private final View mBottomDivider;

        ImageCardViewHolder(LinearLayout card) {
            Context context = card.getContext();
            mHeader = new TextView(context);
            FrameLayout imageBox = new FrameLayout(context);
            mImage = new RemoteImageView(context);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mCenterMark = new ImageView(context);
            imageBox.addView(mImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            imageBox.addView(mCenterMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mFooter = new TextView(context);
            mBottomDivider = new View(context);
            mBottomDivider.setBackgroundColor(Color.LTGRAY);
            card.addView(mHeader);
            card.addView(imageBox);
            card.addView(mFooter);
            card.addView(mBottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            resetAllViewState();
        }

        /** Shows every part again and hides the centre mark, as for a new card. */
        public void resetAllViewState() {
            showHeader(true);
            showFooter(true);
            showBottomDivider(true);
            mCenterMark.setVisibility(View.GONE);
        }

        public void showHeader(boolean show) {
            mHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void showFooter(boolean show) {
            mFooter.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void showBottomDivider(boolean show) {
            mBottomDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public ImageView getCenterMarkIcon() {
            return mCenterMark;
        }

        public RemoteImageView getImage() {
            return mImage;
        }
    }
}
