package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the picture pagers' stand-ins ({@link AHPictureBrowser}, the picture watcher's
 * PictureWatcher): a pager over a list of pictures, one page each, whose page views are made
 * anew on every change; and which picture of a {@link PictureEntity} a page shows.
 */
public abstract class PicturePagerAdapter<T> extends PagerAdapter {

    private final List<T> mData = new ArrayList<>();

    /** Makes the view of the page at this position. */
    protected abstract View newPage(Context context, int position);

    /** The HD picture when HD is on and given, else the big one. */
    public static String pictureUrl(PictureEntity entity) {
        boolean hd = entity.isEnableHD() && !TextUtils.isEmpty(entity.getHighPic());
        return hd ? entity.getHighPic() : entity.getBigImageUrl();
    }

    public List<T> getData() {
        return mData;
    }

    /** Shows these pictures (none for null). */
    public void setData(List<? extends T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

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
        View page = newPage(container.getContext(), position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
