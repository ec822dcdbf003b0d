/*
 * Loads brand or series data through ARlistModelImpl and turns each result into calls on
 * IARBrandListView. For brands, the result is cast to a letter-keyed map, index letters are built
 * from it, and both go to onRefreshBrandsUI. For series, the map is read from BrandSeriesEntity
 * and goes to onRefreshSeriesUI. An empty or null map leads to showErrorLayout(3), and a failure
 * leads to showErrorLayout(1). setBrandId must be called before getSeriesData, because the stored
 * id is what the model receives.
 */
package com.calbedor.main.car.mvp.ar.persenter;

import android.text.TextUtils;

import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.main.car.bean.BrandEntity;
import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.mvp.ar.model.ARlistModelImpl;
import com.calbedor.main.car.mvp.ar.view.IARBrandListView;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARListPersenter extends AbsBasePresenter<IARBrandListView,ARlistModelImpl> {
    private Map<String, List<BrandEntity>> mBrandsMap = new HashMap<String, List<BrandEntity>>();
    private ArrayList<LetterListView.LetterEntity> mLetters;
    /**
     * 车系集合
     */
    private Map<String, List<QuickIndexBaseEntity>> seriesMap=null;
    /**
     * When this is empty or null the fragment runs in brand mode; any other value makes it run in
     * series mode for that brand.
     */
    private String mBrangid;

    @Override
    public ARlistModelImpl createModel() {
        return new ARlistModelImpl();
    }

    public void getBrandData() {
        getModel().getBrandList(new SecureResponseListener(this) {

            @Override
            public void onSecureReceiveData(Object data, EDataFrom from, Object tag) {
                // Replaces the whole stored map with the response, which must be a Map of String
                // to List of BrandEntity or the cast fails.
                mBrandsMap = (Map<String, List<BrandEntity>>) data;
                if (mBrandsMap != null && mBrandsMap.size() > 0) {
                    mLetters = extractLetters(mBrandsMap);
                    getView().onRefreshBrandsUI(mBrandsMap, mLetters);
                } else {
                    getView().showErrorLayout(3);
                }
            }

            @Override
            public void onSecureFailure(AHError error, Object tag) {
                getView().showErrorLayout(1);
            }
        });
    }

    /**
     * Each entry with a non-empty key and a non-empty brand list yields one LetterEntity. Its
     * letter is the key's first character, its data is the full key, and its section is the
     * entry's position in the map's iteration order, with skipped entries still counted. For
     * example, entry "A" with two brands and entry "B" with none yield a LetterEntity only for
     * "A". Returns null for a null or empty map.
     */
    private ArrayList<LetterListView.LetterEntity> extractLetters(Map<String, List<BrandEntity>> mBrandsMap) {
        ArrayList<LetterListView.LetterEntity> letters = null;
        if (mBrandsMap != null && mBrandsMap.size() > 0) {
            letters = new ArrayList<LetterListView.LetterEntity>();
            List<Map.Entry<String, List<BrandEntity>>> list = new ArrayList<Map.Entry<String, List<BrandEntity>>>(
                    mBrandsMap.entrySet());
            for (int i = 0; i < list.size(); i++) {
                Map.Entry<String, List<BrandEntity>> entity = list.get(i);
                if (entity == null || TextUtils.isEmpty(entity.getKey())) {
                    continue;
                }
                String firstLetter = entity.getKey().substring(0, 1);
                // Values must be ArrayList instances, because they are cast here.
                ArrayList<BrandEntity> carlist = (ArrayList<BrandEntity>) entity.getValue();
                if (carlist!=null&&carlist.size()>0) {
                    LetterListView.LetterEntity le = new LetterListView.LetterEntity();
                    le.letter= firstLetter;
                    le.data=entity.getKey();
                    le.section=i;
                    letters.add(le);
                }

            }
        }
        return letters;
    }

    public void setBrandId(String brandid) {
        mBrangid = brandid;
    }

    public String getmBrangid() {
        return mBrangid;
    }

    public void getSeriesData() {
        getModel().getSeriesList(mBrangid, new SecureResponseListener(this) {
            @Override
            public void onSecureReceiveData(Object data, EDataFrom from, Object tag) {
                BrandSeriesEntity tempSeriesEntity = (BrandSeriesEntity) data;
                // Assumes the response is a BrandSeriesEntity; its series map decides between the
                // refresh and the error state.
                seriesMap = tempSeriesEntity.getFctSeriesMap();
                if (seriesMap != null && seriesMap.size() > 0) {
                    getView().onRefreshSeriesUI(seriesMap);
                }else{
                    getView().showErrorLayout(3);
                }
            }

            @Override
            public void onSecureFailure(AHError error, Object tag) {
                getView().showErrorLayout(1);
            }
        });

    }


}
