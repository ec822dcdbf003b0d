package com.calbedor.main.car.util;

import android.text.TextUtils;

import com.calbedor.main.car.bean.CarConditionEntity;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.bean.SelectIdEntity;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.ArrayList;
import java.util.Collection;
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

    /** The id a selection stands for: its sid, or for a parent picked by its children its value. */
    private static String idOf(SelectIdEntity entity) {
        return entity.getSid() != null ? entity.getSid() : entity.getValue();
    }

    /**
     * Joins the request ids of the selections with the separator: a selection with children gives
     * its children's ids, another its own id. For example, sid 3 and a parent with children 7 and 8
     * give "3,7,8". A null or empty set gives "".
     */
    public static String getRequestConditionId(Collection<SelectIdEntity> selectes, String separator) {
        StringBuilder sb = new StringBuilder();
        if (selectes == null) {
            return "";
        }
        for (SelectIdEntity entity : selectes) {
            List<SelectIdEntity> children = entity.getClist();
            if (children != null && !children.isEmpty()) {
                for (SelectIdEntity child : children) {
                    sb.append(sb.length() == 0 ? "" : separator).append(idOf(child));
                }
            } else {
                sb.append(sb.length() == 0 ? "" : separator).append(idOf(entity));
            }
        }
        return sb.toString();
    }

    /** Removes the selections that stand for the id. */
    public static void removeById(Collection<SelectIdEntity> selectes, String id) {
        if (selectes == null || id == null) {
            return;
        }
        Iterator<SelectIdEntity> iter = selectes.iterator();
        while (iter.hasNext()) {
            if (id.equals(idOf(iter.next()))) {
                iter.remove();
            }
        }
    }

    /**
     * Marks the options of a condition group that the selections name, and under a selected
     * parent the children its selection lists; the others are unmarked.
     */
    public static void setSelecteConditions(CarConditionEntity conditionEntity, Collection<SelectIdEntity> selectes) {
        if (conditionEntity == null || conditionEntity.getConditionEntities() == null) {
            return;
        }
        for (FilterConditionEntity option : conditionEntity.getConditionEntities()) {
            SelectIdEntity selected = null;
            if (selectes != null) {
                for (SelectIdEntity entity : selectes) {
                    if (option.getSid() != null && option.getSid().equals(idOf(entity))) {
                        selected = entity;
                    }
                }
            }
            option.setChecked(selected != null);
            if (option.getClist() != null) {
                for (FilterConditionEntity child : option.getClist()) {
                    boolean checked = false;
                    if (selected != null && selected.getClist() != null) {
                        for (SelectIdEntity picked : selected.getClist()) {
                            checked |= child.getSid() != null && child.getSid().equals(idOf(picked));
                        }
                    }
                    child.setChecked(checked);
                }
            }
        }
    }

    /** The ids of the checked options joined by ",", e.g. "1,4"; "" when none is checked. */
    public static String getConfigFormatSid(List<FilterConditionEntity> options) {
        StringBuilder sb = new StringBuilder();
        if (options != null) {
            for (FilterConditionEntity option : options) {
                if (option.isChecked()) {
                    sb.append(sb.length() == 0 ? "" : ",").append(option.getSid());
                }
            }
        }
        return sb.toString();
    }

    /**
     * The condition a car home entry opens the filter page with ("condition" of
     * autohome://car/conditionselectcar): a list of one entry of the type ("brand", "tag", "level",
     * ...), id and name, as JSON.
     */
    public static String getFilterConditionJson(String type, String value, String name, boolean needUrlEncoder) {
        ChooseEntity entity = new ChooseEntity(value, name);
        entity.setType(type);
        List<ChooseEntity> entities = new ArrayList<ChooseEntity>();
        entities.add(entity);
        return toJson(entities, needUrlEncoder);
    }
}
