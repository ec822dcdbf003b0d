package com.calbedor.main.car.util;

import android.text.TextUtils;

import com.calbedor.main.car.bean.SelectIdEntity;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public class FilterHelper {

    public static final String UTF_8 = "UTF-8";

    /**
     * Removes every element whose id equals sId and keeps elements of other types. sId must be
     * non-null.
     */
    public static <T> void removeEntity(List<T> mTabEntitys, String sId) {
        Iterator<T> iter = mTabEntitys.iterator();
        while (iter.hasNext()) {
            T entity = iter.next();
            if (entity instanceof BrandEntity) {
                BrandEntity brandEntity = (BrandEntity) entity;
                if (brandEntity == null) {
                    continue;
                }
                if (sId.equals(brandEntity.getId())) {
                    iter.remove();
                }
            } else if (entity instanceof ChooseEntity) {
                ChooseEntity chEntity = (ChooseEntity) entity;
                if (chEntity == null) {
                    continue;
                }
                if (sId.equals(chEntity.getSid())) {
                    iter.remove();
                }

            } else if (entity instanceof SelectIdEntity) {
                SelectIdEntity selectIdEntity = (SelectIdEntity) entity;
                if (selectIdEntity == null) {
                    continue;
                }
                if (sId.equals(selectIdEntity.getValue())) {
                    iter.remove();
                }

            }
        }
    }

    /**
     * Serializes the list once for the log and again for the result.
     */
    public static String toJson(List selectedEntities, boolean needUrlEncoder) {
        LogUtil.i("filter---------------", "getFilterConditionJson:" + GsonUitl.toJson(selectedEntities));
        if (!needUrlEncoder) {
            return GsonUitl.toJson(selectedEntities);
        } else {
            try {
                // URL-encoded for use in a query string. If encoding fails, the empty string is
                // returned.
                return URLEncoder.encode(GsonUitl.toJson(selectedEntities), UTF_8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the first match, or null for a null list or empty id. Only BrandEntity and
     * ChooseEntity are searched, not SelectIdEntity.
     */
    public static <T> T findEntityById(List<T> cLists, String sid) {
        if (cLists == null || TextUtils.isEmpty(sid)) {
            return null;
        }
        for (Object cList :
                cLists) {
            if (cList instanceof BrandEntity) {
                BrandEntity mBrandEntity = (BrandEntity) cList;
                if (sid.equals(mBrandEntity.getId())) {
                    return (T) cList;
                }
            } else if (cList instanceof ChooseEntity) {
                ChooseEntity mChEntity = (ChooseEntity) cList;
                if (sid.equals(mChEntity.getSid())) {
                    return (T) cList;
                }
            }

        }
        return null;
    }
}
