/*
 * Flattens a list of spec image groups into a list of two rows per group: even positions are title
 * rows and odd positions are image-grid rows. A row at position p takes its type from p % 2 and
 * its data from entity p / 2. Each grid row holds its own ImageGridViewAdapter, created the first
 * time that view is bound and recorded in mImageAdapterList so resize can forward to every grid.
 * The image click listener is attached only when a grid row is inflated, so
 * setOnImageClickListener must be called before the list first builds its rows.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecImageGroupEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片组适配器（标题行与图片网格行交替）
 */
public class SpecImageGroupAdapter extends ArrayListAdapter<SpecImageGroupEntity> {

    /**
     * Grows by one for each grid view created, not for each entity, since recycled grid views keep
     * their adapter.
     */
    private List<ImageGridViewAdapter> mImageAdapterList = new ArrayList<ImageGridViewAdapter>();

    /**
     * Grid rows that already exist keep the listener they were inflated with.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public SpecImageGroupAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TitleHolder titleHolder = null;
        ImageHolder imageHolder = null;
        if (view == null) {
            // The view type picks both the layout and the holder kind, so a recycled view always
            // matches the holder expected below.
            switch (getItemViewType(position)) {
                case 0: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.layout_pic_spec_title_group, null);
                    titleHolder = new TitleHolder();
                    titleHolder.name = (TextView) view.findViewById(R.id.textview);
                    view.setTag(titleHolder);
                    break;
                }
                case 1: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.layout_pic_spec_image_group, null);
                    imageHolder = new ImageHolder();
                    imageHolder.gridView = (GridView) view.findViewById(R.id.gridview);
                    imageHolder.gridView.setOnItemClickListener(onItemClickListener);
                    view.setTag(imageHolder);
                    break;
                }
            }
        } else {
            switch (getItemViewType(position)) {
                case 0: {
                    titleHolder = (TitleHolder) view.getTag();
                    break;
                }
                case 1: {
                    imageHolder = (ImageHolder) view.getTag();
                    break;
                }
            }
        }

        // 每个实体占两行：标题行和图片行
        SpecImageGroupEntity entity = mList.get(position / 2);
        switch (getItemViewType(position)) {
            case 0: {
                titleHolder.name.setText(entity.getSpecName());
                break;
            }
            case 1: {
                // The grid adapter is created once per grid view. On later binds the same adapter
                // is refilled by initData with the current entity's images.
                if (imageHolder.gridView.getAdapter() == null) {
                    ImageGridViewAdapter imageGridViewAdapter = new ImageGridViewAdapter(mContext);
                    imageHolder.gridView.setAdapter(imageGridViewAdapter);

                    mImageAdapterList.add(imageGridViewAdapter);
                }
                ((ImageGridViewAdapter) imageHolder.gridView.getAdapter()).initData(entity.getImageList());
                break;
            }
        }
        return view;
    }

    public void setOnImageClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An even position is a title row (type 0) and an odd position is an image-grid row (type
        // 1), matching the two types declared above.
        return position % 2;
    }

    @Override
    public int getCount() {
        // Two rows per entity; for example, 3 entities give 6 rows.
        return mList == null ? 0 : mList.size() * 2;
    }

    /**
     * Refreshes this list, then tells every grid adapter ever created to resize.
     */
    public void resize() {
        notifyDataSetChanged();
        for (ImageGridViewAdapter imageGridViewAdapter : mImageAdapterList) {
            imageGridViewAdapter.resize();
        }
    }

    public void onDestroy() {
        for (ImageGridViewAdapter imageGridViewAdapter : mImageAdapterList) {
        }
    }

    class TitleHolder {
        TextView name;
    }

    class ImageHolder {
        GridView gridView;
    }

}
