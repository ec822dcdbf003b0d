/*
 * Callbacks the presenter uses to hand loaded data to the screen: either the brand map with its
 * index letters, or one brand's series map.
 */
package com.calbedor.main.car.mvp.ar.view;

import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.main.car.bean.BrandEntity;
import com.calbedor.mainlib.common.mvp.AHIBaseUI;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IARBrandListView extends AHIBaseUI{
    void onRefreshBrandsUI(Map<String, List<BrandEntity>> brandsMap, ArrayList<LetterListView.LetterEntity> letters);
    void onRefreshSeriesUI(Map<String, List<QuickIndexBaseEntity>> seriesmap);
}
