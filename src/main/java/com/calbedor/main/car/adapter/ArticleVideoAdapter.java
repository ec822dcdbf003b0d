/*
 * Feeds video rows into the shared ArticleRowHolder layout and passes each bean's read flag, so
 * watched titles render grey. The rows come in through initData, which replaces them, and then
 * grow page by page through loadMoreData.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.car.bean.ArticleListBean;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The series' and spec's video list: thumbnail, title (grey once watched), time and play count.
 * initData replaces the rows, loadMoreData appends a page.
 */
public class ArticleVideoAdapter extends ArrayListAdapter<ArticleListBean.ArticleBean> {

    private int mClickType;

    public ArticleVideoAdapter(Activity context) {
        super(context);
    }

    public void setmClickType(int clickType) {
        mClickType = clickType;
    }

    public void initData(List<ArticleListBean.ArticleBean> list) {
        // The list is copied into a new ArrayList, so later addAll calls never touch the caller's
        // list; a null argument becomes an empty list rather than being stored.
        setList(new ArrayList<ArticleListBean.ArticleBean>(list == null ? new ArrayList<ArticleListBean.ArticleBean>() : list));
    }

    public void loadMoreData(List<ArticleListBean.ArticleBean> list) {
        // With no list yet, the first page goes through initData, so the same copy and null
        // handling apply; a null later page is ignored.
        if (getList() == null) {
            initData(list);
        } else if (list != null) {
            getList().addAll(list);
            // addAll changes the held list in place, so the adapter must be told to redraw.
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleRowHolder holder = ArticleRowHolder.of(mContext, convertView);
        ArticleListBean.ArticleBean bean = getItem(position);
        // The subline is the time, two spaces, then the play count: a time T with a play count of
        // 1200 shows as "T  1200".
        holder.bind(bean.getSmallpic(), bean.getTitle(), bean.getTime() + "  " + bean.getPlaycount(), bean.isHasRead());
        return holder.mRow;
    }
}
