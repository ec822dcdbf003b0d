package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.car.bean.ArticleEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

/**
 * The series' article list: thumbnail, title, time and reply count of each article. The click
 * type is the article category the list shows.
 */
public class ArticleAdapter extends ArrayListAdapter<ArticleEntity> {

    private int mClickType;

    public ArticleAdapter(Activity context) {
        super(context);
    }

    public void setmClickType(int clickType) {
        mClickType = clickType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleRowHolder holder = ArticleRowHolder.of(mContext, convertView);
        ArticleEntity entity = getItem(position);
        holder.bind(entity.getSmallpic(), entity.getTitle(), entity.getTime() + "  " + entity.getReplycount(), false);
        return holder.mRow;
    }
}
