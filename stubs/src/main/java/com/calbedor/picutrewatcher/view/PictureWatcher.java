package com.calbedor.picutrewatcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.common.view.PicturePagerAdapter;

import com.calbedor.picutrewatcher.listener.onLongClickListener;
import com.calbedor.picutrewatcher.listener.onSingleTapListener;

import java.util.List;

/**
 * Stand-in for the picture watcher library: pages through the pictures it is given, one page
 * each (the page's view carries its picture as tag; a mainlib {@link PictureEntity} is loaded
 * through commonlib's picture view, its HD picture when enabled; no zooming here), and passes
 * page changes, taps and long clicks to the listeners set. A tap goes to the single-tap listener
 * unless the click interceptor takes it.
 */
public class PictureWatcher extends ViewPager {

    /** Lets the owner take a tap before the single-tap listener. */
    public interface EventInterceptor {
        boolean onInterceptListener();
    }

    private final PicturePagerAdapter<Object> mAdapter = new PicturePagerAdapter<Object>() {
        @Override
        protected View newPage(Context context, int position) {
            return PictureWatcher.this.newPage(position);
        }
    };
    private onSingleTapListener mSingleTapListener;
    private onLongClickListener mLongClickListener;
    private EventInterceptor mClickInterceptor;
    private int mStatusBarHeight;
    private int[] mFirstDisplay;

    public PictureWatcher(Context context) {
        this(context, null);
    }

    public PictureWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    private View newPage(final int position) {
        AHPictureView page = new AHPictureView(getContext());
        Object picture = mAdapter.getData().get(position);
        page.setTag(picture);
        if (picture instanceof PictureEntity) {
            page.setPictureUrl(PicturePagerAdapter.pictureUrl((PictureEntity) picture));
        }
        page.setOnClickListener(v -> {
            if (mClickInterceptor != null && mClickInterceptor.onInterceptListener()) {
                return;
            }
            if (mSingleTapListener != null) {
                mSingleTapListener.onSingleTap(true);
            }
        });
        page.setOnLongClickListener(v -> {
            if (mLongClickListener != null) {
                mLongClickListener.onLongClick(position);
            }
            return mLongClickListener != null;
        });
        return page;
    }

    public void show(List<?> data, int index) {
        mAdapter.setData(data);
        setCurrentItem(index, false);
    }

    public List<?> getData() {
        return mAdapter.getData();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void notifyDataSetChanged(boolean keepPosition) {
        int position = getCurrentItem();
        getAdapter().notifyDataSetChanged();
        if (keepPosition) {
            setCurrentItem(position, false);
        }
    }

    public void notifyItemChanged(int position, Object item) {
        if (position >= 0 && position < mAdapter.getCount()) {
            mAdapter.getData().set(position, item);
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Whether the current picture is there to show. */
    public boolean isCurrentViewLoadSuccess() {
        return getCurrentItem() < mAdapter.getCount() && mAdapter.getData().get(getCurrentItem()) != null;
    }

    /** A confirmed tap the watcher itself uses (none: no zoom to restore), so the owner handles it. */
    public boolean onSingleTapConfirmed() {
        return false;
    }

    public void initFirstDisplayConfig(int width, int height, int x, int y) {
        mFirstDisplay = new int[] {width, height, x, y};
    }

    public void setTranslucentStatus(int statusBarHeight) {
        mStatusBarHeight = statusBarHeight;
    }

    public void setSingleTapListener(onSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setLongClickListener(onLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setClickInterruptor(EventInterceptor interceptor) {
        mClickInterceptor = interceptor;
    }
}
