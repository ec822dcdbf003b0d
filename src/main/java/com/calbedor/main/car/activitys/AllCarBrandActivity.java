/*
 * Lets the user pick several car brands from an indexed brand list. Each pick is mirrored as a
 * removable tab and counted on the confirm button, and the picks are returned as the activity
 * result. The starting selection comes either from a deep-link URI whose "brandids" query
 * parameter holds a JSON array, or from a parcelable list extra. Selection changes from the list
 * view arrive in onBrands, which empties that cache and fills mBrandsEntityList instead. On
 * confirm, the active list goes into the result intent, plus a JSON copy when the activity was
 * launched by URI.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.expandableview.AHSlidingFilterView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseActivity;
import com.calbedor.main.car.util.FilterHelper;
import com.calbedor.main.car.view.CarHorizontalView;
import com.calbedor.main.car.view.CarMultiHorizontalView;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCarBrandActivity extends CarBaseActivity implements View.OnClickListener, CarBrandListView.OnBrandMultiSelectListener {

    public static final String TAG = "AllCarBrandActivity";

    /**
     * 返回的品牌数据 List<BrandEntity>
     */
    public static final String REQUEST_LIST = "brandsEntityList";
    /**
     * Request code used by the two invoke overloads that start this screen for a result; callers
     * match it when the result comes back.
     */
    public static final int REQUEST_BRAND_RESULT = 85; // result request code
    /**
     * Extra key for the preselected brand list, written by the third invoke overload and read in
     * initData.
     */
    public static final String CACHE_SELECTBRAND_DATA = "brandCacheData";
    /**
     * Backs the tab strip; onItemClick removes entries by the position the strip reports, so this
     * list must stay index-aligned with the tabs it was given.
     */
    private List<ChooseEntity> mTabEntitys = new ArrayList<>();
    private TextView vTitle;
    private AHDrawableCenterTextView vReset;
    private ImageView vBack;
    private TextView vTotalcount;
    private CarBrandListView vCarBrandListView;
    private CarMultiHorizontalView vFilterSlidingView;
    /**
     * Holds the starting selection until the first onBrands call clears it; it can become null
     * when the launch intent carries no such extra.
     */
    private ArrayList<BrandEntity> mCacheBrandList;
    private List<BrandEntity> mBrandsEntityList;
    /**
     * Reused across confirm clicks: it is cleared, not reallocated, before being refilled.
     */
    private ArrayList<BrandEntity> mResultList;
    private String confirm;
    /**
     * True only when launched with a URI that has a host; the confirm result then also carries a
     * JSON string.
     */
    private boolean isFromRn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_brandactivity_main);
        // initData must run before initView, which seeds the list view and tabs from
        // mCacheBrandList; setListener comes last because it uses the views initView looks up.
        initData();
        initView();
        setListener();
    }

    private void setListener() {
        vBack.setOnClickListener(this);
        vReset.setOnClickListener(this);
        vTotalcount.setOnClickListener(this);
        vCarBrandListView.addBrandMultiSelectListener(this);
        vFilterSlidingView.setOnItemClickListener(new CarHorizontalView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view) {
                // The entity is read before the tab is removed, since afterwards the same position
                // would point at the next tab or past the end.
                ChooseEntity entity = vFilterSlidingView.getEntity(position);
                mTabEntitys.remove(position);
                setTabConditionTitle();
                // For example, removing one of two tabs shows confirm + "(1)"; removing the last
                // one restores the select-brand prompt.
                vTotalcount.setText(mTabEntitys.size() == 0 ? getString(R.string.car_select_brand) : confirm + "(" + mTabEntitys.size() + ")");
                // Before any onBrands call the selection lives in mCacheBrandList; after it, that
                // list is empty and mBrandsEntityList holds it. The first non-empty list is
                // edited, matched by sid.
                if (mCacheBrandList != null && mCacheBrandList.size() > 0) {
                    FilterHelper.removeEntity(mCacheBrandList, entity.getSid());
                    if (mCacheBrandList.isEmpty()) {
                        // An emptied list clears the view's selection instead of passing it an
                        // empty list.
                        vCarBrandListView.clearMultiSelectBrand();
                    } else {
                        vCarBrandListView.setMultiSelectBrand(mCacheBrandList);
                    }
                } else if (mBrandsEntityList != null && mBrandsEntityList.size() > 0) {
                    FilterHelper.removeEntity(mBrandsEntityList, entity.getSid());
                    if (mBrandsEntityList.isEmpty()) {
                        vCarBrandListView.clearMultiSelectBrand();
                    } else {
                        vCarBrandListView.setMultiSelectBrand(mBrandsEntityList);
                    }
                }
            }
        });
    }

    @Override
    public void onSkinChangedActivity() {

    }

    private void initView() {
        // Read first because the count text below and the listeners build on this label.
        confirm = getString(R.string.car_brand_confirm);
        vTitle = (TextView) this.findViewById(R.id.car_filter_title);
        View line1 = this.findViewById(R.id.line1);
        line1.setVisibility(View.GONE);
        vTotalcount = (TextView) this.findViewById(R.id.car_filter_totalcount_layout);
        vBack = (ImageView) this.findViewById(R.id.car_filter_title_back);
        vBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);
        vReset = (AHDrawableCenterTextView) this.findViewById(R.id.car_filter_title_exten);
        vReset.setVisibility(View.GONE);
        vCarBrandListView = (CarBrandListView) this.findViewById(R.id.carbrandlistview);
        AHSlidingFilterView vAHSlidingFilterView = (AHSlidingFilterView) findViewById(R.id.sliding_filter);
        vAHSlidingFilterView.setVisibility(View.GONE);
        vFilterSlidingView = (CarMultiHorizontalView) findViewById(R.id.car_filter_sliding_view);
        vFilterSlidingView.setOuterContainerBackgroundColor(getResources().getColor(R.color.color_background));
        vFilterSlidingView.setBottomLineBackgroundColor(getResources().getColor(R.color.color_white));
        vFilterSlidingView.setRightDrawableResId(R.drawable.icon_clean);
        vFilterSlidingView.setTabTextSize(12);
        vFilterSlidingView.setTabMargin(ScreenUtils.dpToPxInt(this, 5));
        vFilterSlidingView.setTabPadding(ScreenUtils.dpToPxInt(this, 8));
        vFilterSlidingView.setTabHeight(ScreenUtils.dpToPxInt(this, 32));
        vFilterSlidingView.setRightIconPading(ScreenUtils.dpToPxInt(this, 7));
        vFilterSlidingView.setTabTextBgId(R.drawable.bg_round_white_label);
        // Adds a 70dp white blank footer to the pinned-header list, giving extra scroll room below
        // the last row.
        View view = new View(this);
        AbsListView.LayoutParams pl = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(this, 70));
        view.setLayoutParams(pl);
        view.setBackgroundResource(R.color.color_white);
        vCarBrandListView.getBrandListView().getPinnedHeaderListView().addFooterView(view);
        vTitle.setText(R.string.car_filter_tab_brand);
        vTotalcount.setText(R.string.car_select_brand);
        vCarBrandListView.showLetterOverlay(this);
        vCarBrandListView.setMultiSelect(true);
        vCarBrandListView.loadFindCarBrandsRequest();
        // Marks the preselected brands and builds one tab per brand from its id and name; for
        // example, three cached brands give confirm + "(3)".
        if (null != mCacheBrandList && mCacheBrandList.size() > 0) {
            vCarBrandListView.setMultiSelectBrand(mCacheBrandList);
            vTotalcount.setText(confirm + "(" + mCacheBrandList.size() + ")");
            for (int i = 0; i < mCacheBrandList.size(); i++) {
                BrandEntity brandEntity = mCacheBrandList.get(i);
                ChooseEntity cn = new ChooseEntity(brandEntity.getId(), brandEntity.getName());
                mTabEntitys.add(cn);
            }
        }
        // Called even when nothing is preselected, so the empty strip is hidden.
        setTabConditionTitle();
    }

    private void setTabConditionTitle() {
        vFilterSlidingView.setTabEntitys(mTabEntitys);
        // An empty tab list hides the whole strip instead of showing a blank row.
        vFilterSlidingView.setVisibility(mTabEntitys.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        // Allocated first so the URI branch has a list to fill; the other branch replaces it with
        // the extra, which may be null.
        mCacheBrandList = new ArrayList<BrandEntity>();
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Expects entries such as {"brandid":33,"brandname":"..."}, giving an entity with id "33".
        // A missing brandid gives id "0" through optInt. Malformed JSON stops parsing at the
        // failing element and keeps the entries already added.
        if (uri != null && uri.getHost() != null) {
            String json = uri.getQueryParameter("brandids");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        BrandEntity entity = new BrandEntity();
                        JSONObject object = array.getJSONObject(i);
                        entity.setId(object.optInt("brandid") + "");
                        entity.setName(object.optString("brandname"));
                        mCacheBrandList.add(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set even when the parameter is absent or empty, so the result still carries JSON.
            isFromRn = true;
        } else {
            isFromRn = false;
            try {
                mCacheBrandList = getIntent().getParcelableArrayListExtra(CACHE_SELECTBRAND_DATA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * activity 启动接口
     *
     * @param context
     */
    public static void invoke(Context context) {
        Intent mIntent = new Intent(context, AllCarBrandActivity.class);
        IntentHelper.startActivity(context, mIntent);
    }

    /**
     * Unlike the single-argument overload, this one starts the screen for a result under
     * REQUEST_BRAND_RESULT.
     */
    public static void invoke(Activity activity, Context context) {
        Intent mIntent = new Intent(context, AllCarBrandActivity.class);
        IntentHelper.startActivityForResult(activity, mIntent, REQUEST_BRAND_RESULT);
    }

    public static void invoke(Activity activity, Context context, List<BrandEntity> seletcBrandList) {
        Intent mIntent = new Intent(context, AllCarBrandActivity.class);
        // The cast requires an ArrayList at runtime; any other List type throws
        // ClassCastException.
        mIntent.putParcelableArrayListExtra(CACHE_SELECTBRAND_DATA, (ArrayList<? extends Parcelable>) seletcBrandList);
        IntentHelper.startActivityForResult(activity, mIntent, REQUEST_BRAND_RESULT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_filter_title_back:
                finish();
                break;
            // Confirm: the live selection in mBrandsEntityList wins, and the cached preselection
            // is returned only when there is no live selection. If onBrands emptied both lists, an
            // empty list is returned.
            case R.id.car_filter_totalcount_layout:
                Intent intent = new Intent();
                if (mResultList == null) {
                    mResultList = new ArrayList<BrandEntity>();
                } else {
                    mResultList.clear();
                }
                if (mBrandsEntityList != null && mBrandsEntityList.size() > 0) {
                    mResultList.addAll(mBrandsEntityList);
                }
                if (mCacheBrandList != null && mCacheBrandList.size() > 0 && mResultList.size() == 0) {
                    intent.putExtra(REQUEST_LIST, mCacheBrandList);
                    if (isFromRn) {
                        // The JSON uses the same brandid/brandname shape that initData parses,
                        // wrapped under "brandids".
                        intent.putExtra("native_async_dat", ListToJson(mCacheBrandList));
                    }
                } else {
                    intent.putExtra(REQUEST_LIST, mResultList);
                    if (isFromRn) {
                        intent.putExtra("native_async_dat", ListToJson(mResultList));
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.car_filter_title_exten:
                vCarBrandListView.clearMultiSelectBrand();
                break;
            default:
                break;
        }
    }

    /**
     * Builds {"brandids":[{"brandid":N,"brandname":"..."}]}. Ids must be numeric strings, because
     * a non-numeric id throws NumberFormatException, which the JSONException handler does not
     * catch.
     */
    public String ListToJson(List<BrandEntity> list) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("brandid", Integer.parseInt(list.get(i).getId()));
                object.put("brandname", list.get(i).getName());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put("brandids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public <T extends BrandEntity> void onBrands(List<T> brandsEntity) {
        if (null != mCacheBrandList) {
            mCacheBrandList.clear();
        }
        if (null != mTabEntitys) {
            mTabEntitys.clear();
        }
        // An empty or null selection resets the button text and hides the tab strip.
        // mBrandsEntityList is dropped as well.
        if (null == brandsEntity || brandsEntity.size() == 0) {
            mBrandsEntityList = null;
            vTotalcount.setText(R.string.car_select_brand);
            vFilterSlidingView.setVisibility(View.GONE);
            return;
        }

        // A fresh list is used, so mResultList, which copied the old entries with addAll, is
        // unaffected until the next confirm.
        mBrandsEntityList = new ArrayList<>();
        for (int i = 0; i < brandsEntity.size(); i++) {

            BrandEntity bEntity = brandsEntity.get(i);
            mBrandsEntityList.add(bEntity);
            ChooseEntity cn = new ChooseEntity(bEntity.getId(), bEntity.getName());
            mTabEntitys.add(cn);
            Log.d(TAG, "onBrands: " + bEntity.getName());
        }
        setTabConditionTitle();
        // The loop adds one tab per brand, so the count is at least one here; four brands show
        // confirm + "(4)".
        vTotalcount.setText(mTabEntitys.size() == 0 ? getString(R.string.car_select_brand) : confirm + "(" + mTabEntitys.size() + ")");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Drops the list references before the base teardown; the result and cache lists are also
        // cleared first.
        if (null != mBrandsEntityList) {
            mBrandsEntityList = null;
        }
        if (null != mResultList) {
            mResultList.clear();
            mResultList = null;
        }
        if (null != mCacheBrandList) {
            mCacheBrandList.clear();
            mCacheBrandList = null;
        }
        super.onDestroy();
    }
}
