/*
 * Keeps lists of spec groups in a string-keyed map and derives other shapes from them: a flat spec
 * list for one key, a list sorted by one slot of each spec's order values, and an
 * insertion-ordered map keyed by year and group name. updateContrastCarsData scans every cached
 * spec to fill gaps in matching comparison entries and passes each filled entry to
 * ContrastCarDataSourceUtil. onDestroy sets the map to null, after which only clear and
 * updateContrastCarsData can be called without a NullPointerException.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupBean;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 配置参数缓存管理类
 */
public class SpecCacheManager {

	private Map<String, List<SpecGroupBean>>        mTotalDatas;

	public SpecCacheManager() {
		mTotalDatas = new HashMap<String, List<SpecGroupBean>>();
	}

	public List<SpecGroupBean> readCache(String key) {
		return mTotalDatas.get(key);
	}
	
	/**
	 * Replaces the whole cache: old keys are cleared first, so keys absent from specGroups no
	 * longer resolve.
	 */
	public void writeAllCache(Map<String, List<SpecGroupBean>> specGroups){
		mTotalDatas.clear();
		mTotalDatas.putAll(specGroups);
	}

	public void writeCache(String key, List<SpecGroupBean> value) {
		mTotalDatas.put(key, value);
	}

	/**
	 * Concatenates the spec lists of the key's groups in group order; an unknown key or an empty
	 * group list yields a new empty list, never null.
	 */
	public List<SpecEntity> getSpecList(String key) {
		List<SpecEntity> specList = new ArrayList<SpecEntity>();
		List<SpecGroupBean> groups = mTotalDatas.get(key);
		if (!CollectionUtils.isEmpty(groups)) {
			for (SpecGroupBean group : groups) {
				specList.addAll(group.getSpeclist());
			}
		}
		return specList;
	}
    /*** 根据sku排序方式排序
     *  相同的order顺序 相对为0
     *  升序为 1  降序为 -1
     * @param index
     * @param data
     */
    public void updateSortList(final int index, List<SpecEntity> data) {
        Collections.sort(data,new Comparator<SpecEntity>() {   
            public int compare(SpecEntity o1, SpecEntity o2) {
                // A spec whose order list is too short for index counts as 1. Example: with index
                // 2, order [3, 5] gives 1 and order [4, 0, 7] gives 7, so the first sorts ahead;
                // equal values return 0, and Collections.sort, being stable, keeps their input
                // order.
                long order1 = index>o1.getOrder().size()-1?1:o1.getOrder().get(index);
                long order2 = index>o2.getOrder().size()-1?1:o2.getOrder().get(index);
                return order1>order2?1:(order1==order2?0:-1);
            }
        });
    }

	/**
	 * Keys come out in group order. Example: groups (2020, A), (2020, B), (2021, A) give keys
	 * "2020@A", "B" and "2021@A": only a year's first group gets the year prefix, and an empty
	 * name becomes two spaces there.
	 */
	public Map<String, List<SpecEntity>> getSpecMap(List<SpecGroupBean> specGroups) {
		Set<String> yearnameSet = new HashSet<String>();
		Map<String, List<SpecEntity>> specMap = new LinkedHashMap<String, List<SpecEntity>>();
		if (!CollectionUtils.isEmpty(specGroups)) {
			for (int i = 0; i < specGroups.size(); i++) {
				SpecGroupBean specGroupEntity = specGroups.get(i);
                // A name already used as a key gets a trailing space, and this renames the group
                // object in the caller's list as well.
                if (specMap.containsKey(specGroupEntity.getName())) {
                    specGroupEntity.setName(specGroupEntity.getName() + " ");
                }
				// 该分组year在前面已经添加过了，其key无须添加前缀，否则添加前缀
				String key = yearnameSet.contains(specGroupEntity.getYearname())
                        ? specGroupEntity.getName()
                        : specGroupEntity.getYearname() + "@" + (TextUtils.isEmpty(specGroupEntity.getName()) ? "  " : specGroupEntity.getName());

                specMap.put(key, specGroupEntity.getSpeclist());
				yearnameSet.add(specGroupEntity.getYearname());
			}
		}
		return specMap;
	}
	
	/**
	 * 更新车型对比列表数据
	 * 
	 * @param contrastSpecEntities
	 */
	public void updateContrastCarsData(List<SpecEntity> contrastSpecEntities) {
		//更新对比list对应的所有数据中的相关值
		if (mTotalDatas != null && !CollectionUtils.isEmpty(contrastSpecEntities)) {
			Set<Map.Entry<String, List<SpecGroupBean>>> entrySet = mTotalDatas.entrySet();
			Iterator<Map.Entry<String, List<SpecGroupBean>>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<SpecGroupBean>> entry = iterator.next();
				List<SpecGroupBean> value = entry.getValue();
				if (!CollectionUtils.isEmpty(value)) {
					for (SpecGroupBean specGroupEntity : value) {
						List<SpecEntity> specList = specGroupEntity.getSpeclist();
						if (!CollectionUtils.isEmpty(specList)) {
							for (SpecEntity specEntity : specList) {
								// indexOf matches by SpecEntity.equals, finding the comparison
								// entry equal to this cached spec.
								int index = contrastSpecEntities.indexOf(specEntity);
								if (index != -1) {
									// 避免更新异常丢失车型和名称
									SpecEntity contrastSpecEntity = contrastSpecEntities.get(index);
									// An entry that already has a series id, series name, name and
									// price is left as is; any missing field makes all four be
									// overwritten from the cached spec.
									if (contrastSpecEntity.getSeriesId() != 0
											&& !TextUtils.isEmpty(contrastSpecEntity.getSeriesName())
											&& !TextUtils.isEmpty(contrastSpecEntity.getName())
											&& !TextUtils.isEmpty(contrastSpecEntity.getPrice())) {
										continue;
									}
									contrastSpecEntity.setSeriesId(specEntity.getSeriesId());
									contrastSpecEntity.setSeriesName(specEntity.getSeriesName());
									contrastSpecEntity.setPrice(specEntity.getPrice());
									contrastSpecEntity.setName(specEntity.getName());
									ContrastCarDataSourceUtil.updateContrastCar(contrastSpecEntity);
								}
							}
						}
					}
				}
			}
		}
	}

	public void clear() {
		if (mTotalDatas != null) {
			mTotalDatas.clear();
		}
	}

	public void onDestroy() {
		if (mTotalDatas != null) {
			mTotalDatas.clear();
			mTotalDatas = null;
		}
	}
}
