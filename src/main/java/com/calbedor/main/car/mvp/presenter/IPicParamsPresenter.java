/*
 * Read and write access to the picture screen's shared state. It covers the selected category
 * index and page, series and spec ids, source image x, y, width and height, per-spec inquiry
 * prices keyed by integer, the category list and picture total, loading and source flags, initial
 * news pictures and assistant audio data.
 */
package com.calbedor.main.car.mvp.presenter;

import com.calbedor.main.car.bean.AssistantAudioBean;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;

import java.util.List;
import java.util.Map;

public interface IPicParamsPresenter {

    void setCateIndex(int index);

    int getCategoryId();

    int getCateIndex();

    int getSourceImgX();

    int getSourceImgY();

    int getSourceImgW();

    int getSourceImgH();

    void setSeriesName(String seriesName);

    String getSeriesName();

    int getCarType();

    int getSeriesId();

    int getSpecId();

    Map<Integer, SpecInquiryPriceBean> getSpecMap();

    List<Integer> getPages();

    List<ImgCate> getPicCateList();

    int getAllCategoryPicNum();

    void setCurrentPage(int mCurrentPage);

    int getCurrentPage();

    boolean isThreadLoading();

    boolean isFromNewsOrVR();

    boolean isShowAR();

    List<ImageEntity> getNewsInitPicData();

    AssistantAudioBean getAssistantAudioData();
}
