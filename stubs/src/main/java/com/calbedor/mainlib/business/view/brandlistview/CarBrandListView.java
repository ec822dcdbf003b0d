package com.calbedor.mainlib.business.view.brandlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.headerlistview.AHSectionListLayout;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.utils.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for mainlib's brand list view: brands grouped by initial letter, each with its logo;
 * extra rows (all brands, my collection) on top. In single mode a tap picks a brand; in multi
 * mode taps check brands and the listener hears the checked ones. It can load the full brand
 * list itself from the API (UrlConstant's brand list, the shape the brand servants read).
 */
public class CarBrandListView extends AHSectionListLayout<BrandEntity> {

    public interface OnBrandClickListener {
        void onBrand(BrandEntity brandEntity);
    }

    public interface OnBrandMultiSelectListener {
        <T extends BrandEntity> void onBrands(List<T> brandsEntity);
    }

    private final Map<String, List<BrandEntity>> mExtraData = new LinkedHashMap<>();
    private Map<String, List<BrandEntity>> mData = new LinkedHashMap<>();
    private final List<BrandEntity> mMultiSelected = new ArrayList<>();
    private OnBrandClickListener mBrandClickListener;
    private OnBrandMultiSelectListener mMultiSelectListener;
    private boolean mMultiSelect;

    public CarBrandListView(Context context) {
        this(context, null);
    }

    public CarBrandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarBrandListView getBrandListView() {
        return this;
    }

    public void addBrandClickListener(OnBrandClickListener listener) {
        mBrandClickListener = listener;
    }

    public void addBrandMultiSelectListener(OnBrandMultiSelectListener listener) {
        mMultiSelectListener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        mMultiSelect = multiSelect;
    }

    /** Adds a row above the brands, under the section title given ("" for none). */
    public void setExtraData(String section, BrandEntity entity) {
        List<BrandEntity> rows = mExtraData.get(section);
        if (rows == null) {
            rows = new ArrayList<>();
            mExtraData.put(section, rows);
        }
        rows.add(entity);
        show();
    }

    @Override
    public void setData(Map<String, List<BrandEntity>> data) {
        mData = data == null ? new LinkedHashMap<>() : data;
        vErrorLayout.setVisibility(GONE);
        show();
    }

    private void show() {
        Map<String, List<BrandEntity>> all = new LinkedHashMap<>(mExtraData);
        all.putAll(mData);
        mAdapter.setData(all);
    }

    public void setMultiSelectBrand(List<BrandEntity> brands) {
        mMultiSelected.clear();
        for (List<BrandEntity> group : mData.values()) {
            for (BrandEntity entity : group) {
                entity.setChecked(false);
                if (brands != null) {
                    for (BrandEntity chosen : brands) {
                        if (chosen.getId() != null && chosen.getId().equals(entity.getId())) {
                            entity.setChecked(true);
                            mMultiSelected.add(entity);
                        }
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void clearMultiSelectBrand() {
        setMultiSelectBrand(null);
        if (mMultiSelectListener != null) {
            mMultiSelectListener.onBrands(new ArrayList<>(mMultiSelected));
        }
    }

    /** Loads every brand from the API into the list, showing the load state meanwhile. */
    public void loadFindCarBrandsRequest() {
        setErrorLayout(AHErrorLayout.TYPE_LOADING, null);
        NetUtil.fetchAsync(UrlConstant.COMMON_BRAND_API_URL + "-pm1-ts0.json", body -> {
            Map<String, List<BrandEntity>> brands = body == null ? null : parseBrands(new String(body, StandardCharsets.UTF_8));
            if (brands == null) {
                setErrorLayout(AHErrorLayout.TYPE_FAIL, null);
            } else if (brands.isEmpty()) {
                setErrorLayout(AHErrorLayout.TYPE_NO_DATA, null);
            } else {
                setData(brands);
                setMultiSelectBrand(new ArrayList<>(mMultiSelected));
            }
        });
    }

    /** {returncode, result: {brandlist: [{letter, list: [{id, name, imgurl}]}]}}; null when broken. */
    private static Map<String, List<BrandEntity>> parseBrands(String json) {
        try {
            JSONObject root = new JSONObject(json);
            if (root.getInt("returncode") != 0) {
                return null;
            }
            Map<String, List<BrandEntity>> brands = new LinkedHashMap<>();
            JSONArray groups = root.getJSONObject("result").getJSONArray("brandlist");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray list = group.getJSONArray("list");
                List<BrandEntity> rows = new ArrayList<>();
                for (int j = 0; j < list.length(); j++) {
                    JSONObject item = list.getJSONObject(j);
                    BrandEntity entity = new BrandEntity();
                    entity.setId(item.getString("id"));
                    entity.setName(item.getString("name"));
                    entity.setIcon(item.optString("imgurl"));
                    rows.add(entity);
                }
                brands.put(group.getString("letter"), rows);
            }
            return brands;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected View getRowView(BrandEntity item, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setPadding(32, 16, 32, 16);
            row.addView(new RemoteImageView(parent.getContext()), new LinearLayout.LayoutParams(96, 96));
            row.addView(new TextView(parent.getContext()));
        }
        ((RemoteImageView) row.getChildAt(0)).setImageUrl(item.getIcon());
        TextView name = (TextView) row.getChildAt(1);
        name.setText(item.getName());
        name.setTextColor(mMultiSelect && item.isChecked() ? 0xFF2873FF : Color.BLACK);
        return row;
    }

    @Override
    protected void onRowClick(BrandEntity item, View view) {
        if (!mMultiSelect) {
            if (mBrandClickListener != null) {
                mBrandClickListener.onBrand(item);
            }
            return;
        }
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            mMultiSelected.add(item);
        } else {
            mMultiSelected.remove(item);
        }
        mAdapter.notifyDataSetChanged();
        if (mMultiSelectListener != null) {
            mMultiSelectListener.onBrands(new ArrayList<>(mMultiSelected));
        }
    }
}
