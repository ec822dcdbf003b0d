package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;

import java.util.List;

/**
 * Replacement for mainlib's picture browser: a pager of full-size pictures (the HD link when HD
 * is on and given, else the big one); a tap on a picture and page changes go to the listeners.
 */
public class AHPictureBrowser extends FrameLayout {

    public interface onSingleTapListener {
        void onSingleTap();
    }

    public interface OnAHPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private final ViewPager vPager;
    private onSingleTapListener mOnSingleTapListener;

    private final PicturePagerAdapter<PictureEntity> mAdapter = new PicturePagerAdapter<PictureEntity>() {
        @Override
        protected View newPage(Context context, int position) {
            RemoteImageView image = new RemoteImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageUrl(pictureUrl(getData().get(position)));
            image.setOnClickListener(v -> {
                if (mOnSingleTapListener != null) {
                    mOnSingleTapListener.onSingleTap();
                }
            });
            return image;
        }
    };

    public AHPictureBrowser(Context context) {
        this(context, null);
    }

    public AHPictureBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        vPager = new ViewPager(context);
        vPager.setAdapter(mAdapter);
        addView(vPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<PictureEntity> data) {
        mAdapter.setData(data);
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        vPager.setCurrentItem(item, false);
    }

    public int getCurrentItem() {
        return vPager.getCurrentItem();
    }

    public void setOnSingleTapListener(onSingleTapListener listener) {
        mOnSingleTapListener = listener;
    }

    public void setOnAHPageChangeListener(OnAHPageChangeListener listener) {
        vPager.addOnPageChangeListener(listener);
    }
}
