/*
 * Actions a picture screen presenter offers its view: setup from a Bundle, tab and picture loading
 * with paging, category navigation, sharing, download, price inquiry, failure retry and releasing
 * model requests. getIPicParamsPresenter exposes the matching state accessors.
 */
package com.calbedor.main.car.mvp.presenter;

import android.os.Bundle;

import com.calbedor.main.car.bean.ImageEntity;

public interface IPicPresenter {
    void setADType(int adType);

    void initData(Bundle bundle);

    void addPicTextUmeng(String titlestring);

    void onDataClear();

    ImageEntity getCurrentData(int total);

    void onPicCategoryClick(int postion, String title);

    int getBeforeNum(int postion);

    int getCategoryIndex(int num);

    void loadPictureData(boolean refresh);

    void initShareInfo(ImageEntity imageEntity);

    void onFailStatusAction();

    void onloadMoreCalculate(int position);

    void checkNewData(int position);

    void onLoadCar();

    int onAskPrice();

    void onClickDownload();

    void onClickFailed();

    void loadTabData();

    void releaseRequestModel();

    IPicParamsPresenter getIPicParamsPresenter();
}
