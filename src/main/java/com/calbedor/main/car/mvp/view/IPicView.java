/*
 * View side of the picture browser: a presenter pushes refreshed page data, paging and button
 * state, network-error footers, adverts and share details into it. It can also reach the view's
 * image pager directly through getPager.
 */
package com.calbedor.main.car.mvp.view;

import com.calbedor.main.car.bean.CarPicsResultEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.view.AHImagePager;
import com.calbedor.mainlib.common.bean.ShareEventEntity;

import java.util.List;

public interface IPicView {
    /**
     * 刷新数据
     */
    void updateUIData(boolean isNewsPic);

    /**
     * Overload that also carries the position, the loaded result entity and the image category
     * list to show.
     */
    void updateUIData(boolean isNewsPic, int position,
                      CarPicsResultEntity dataItem,
                      List<ImgCate> mLstImgCate);

    /**
     * 刷新分页图片数据
     */
    void onPageImgDataChange(List<ImageEntity> mLstDisplayImg);

    void dismissError(); //去除网络失败footer

    void pageChanged(int position);

    void renderNetworkError();//网络异常显示的footer

    void setPageCurrentItem(int tmpIndex);

    void updateBtnStateFromIndex(int currentIndex, boolean isNewsPic);

    AHImagePager getPager();
    void loadAdvert(int position, int picType);

    // 更新分享信息
    void setShareInfo(String tmp_title, String tmpSeriesName, String tmpedimgurl,
                      int mRealShareLinkType, ShareEventEntity shareEventEntity);
}
