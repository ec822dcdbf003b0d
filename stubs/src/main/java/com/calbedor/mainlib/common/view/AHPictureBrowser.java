package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;

import java.util.ArrayList;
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
    private final List<PictureEntity> mData = new ArrayList<>();
    private onSingleTapListener mOnSingleTapListener;

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PictureEntity entity = mData.get(position);
            RemoteImageView image = new RemoteImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            boolean hd = entity.isEnableHD() && !TextUtils.isEmpty(entity.getHighPic());
            image.setImageUrl(hd ? entity.getHighPic() : entity.getBigImageUrl());
            image.setOnClickListener(v -> {
                if (mOnSingleTapListener != null) {
                    mOnSingleTapListener.onSingleTap();
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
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
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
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
