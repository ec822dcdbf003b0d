/*
 * Declares the display calls a presenter makes on the car home page: the region-grouped brand
 * list, the lead-car adverts, search-bar visibility, recommended brands, the operation entries and
 * the assistant hot icon. It also declares access to the advert view. AbsMainViewWrapper gives
 * each of these an empty default.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.mainlib.common.mvp.AHIBaseUI;

import java.util.List;
import java.util.Map;

/**IMainPageView 看车首页界面相关操作方法
 */
public interface IMainPageView extends AHIBaseUI {

    /**
     * 显示品牌列表主逻辑
     * @param regionBrands
     */
    void showListData(Map<String, List<BrandBean>> regionBrands);
    /**显示主打车广告位
     * @param mLeadCarItemBeanList
     */
    void bindADData(List<AdvertItemBean> mLeadCarItemBeanList);
    /**显示搜索栏
     * @param isShow
     */
    void showSearchBar(boolean isShow);

    /**
     * 展示智能推荐品牌数据
     */
    void showIntelData(List<IntelBrand> intelbrands);

    /**
     * 展示运营位
     * @param mHomeEntryInfoBean
     */
    void showDynamicData(HomeEntryInfoBean mHomeEntryInfoBean);

    /**
     * 显示助手右上角图标
     * @param showHotType
     */
    void showAssistantHotIcon(int showHotType);
    /**
     * Returns the view that shows the lead-car adverts. MainADWrapper hands back its AdvertView,
     * and the base class returns null.
     */
    View getADView();

}
