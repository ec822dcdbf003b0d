/*
 * Keeps the filter conditions in the inherited mFilterCarCondition bean and edits them from the
 * head view. onCreate starts the bean from the link's conditions or the saved ones, then registers
 * this fragment as an observer. getHeadView inflates the head once and builds the groups from the
 * stored option lists, fetching those lists when the first group is empty. Every change goes
 * through onDataChanged, which notifies observers, reloads through the base class and saves; a
 * change can be a group tap, a released price bar or a returned more-conditions page. The observer
 * callbacks only update the count text, and onDestroy unregisters.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarFilterMoreActivity;
import com.calbedor.main.car.adapter.CarFilterConditionAdapter;
import com.calbedor.main.car.bean.CarConditionEntity;
import com.calbedor.main.car.bean.FilterCarConditionBean;
import com.calbedor.main.car.bean.FilterCarConditionEntity;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.bean.SelectIdEntity;
import com.calbedor.main.car.common.view.rangebar.RangeBar;
import com.calbedor.main.car.observer.CarFilterObservable;
import com.calbedor.main.car.observer.CarFilterObserver;
import com.calbedor.main.car.servant.SearchCarOptionsServant;
import com.calbedor.main.car.storage.FilterCarConditionDb;
import com.calbedor.main.car.storage.utils.GsonUitl;
import com.calbedor.main.car.util.FilterHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Choose a car by conditions (CarFilterActivity's page): the result list of BaseFilterFragment under
 * a head with the price range bar, the main condition groups and the entry to more conditions. Each
 * change asks for the matching series again, the count follows through CarFilterObservable, and
 * the conditions are kept in FilterCarConditionDb and restored when the page opens again.
 */
public class CarFilterFragment extends BaseFilterFragment implements OnCarChooseConditionListener, CarFilterObserver {

    /** The groups of the head, as option keys and condition types of the option lists. */
    private static final String[] GROUP_KEYS = {"level", "country", "gearbox", "fueltype"};
    /**
     * This array runs parallel to GROUP_KEYS and GROUP_TITLES: index i of all three describes one
     * group, so the arrays must keep the same length and order.
     */
    private static final int[] GROUP_TYPES = {CarConditionEntity.TYPE_LEVEL, CarConditionEntity.TYPE_COUNTRY,
            CarConditionEntity.TYPE_GEARBOX, CarConditionEntity.TYPE_FUEL};
    private static final String[] GROUP_TITLES = {"级别", "国别", "变速箱", "能源"};

    private View mHeadView;
    private TextView vCount;
    private TextView vPrice;
    private RangeBar vPriceBar;
    private LinearLayout vGroups;
    private CarFilterConditionAdapter mConditionAdapter;
    /**
     * Holds the groups handed to the condition adapter; fillGroups clears and refills this same
     * list rather than replacing it.
     */
    private final List<CarConditionEntity> mConditionEntities = new ArrayList<CarConditionEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The link's conditions win; saved conditions are restored only when the intent carries
        // none.
        if (TextUtils.isEmpty(intent.getStringExtra("condition"))) {
            restoreConditions();
        } else {
            applyConditions(intent.getStringExtra("condition"));
        }
        String brandId = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(brandId)) {
            // CarFilterActivity.invoke(context, brandid, brandname, brandspl) starts on one brand.
            mFilterCarCondition.getBrandSelectes().clear();
            mFilterCarCondition.getBrandSelectes().add(new SelectIdEntity(intent.getStringExtra("value"), brandId));
        }
        // Paired with unregisterObserver in onDestroy.
        CarFilterObservable.getInstance().registerObserver(this);
    }

    /** The last kept conditions (the bean's JSON in FilterCarConditionDb), if any. */
    private void restoreConditions() {
        FilterCarConditionEntity saved = FilterCarConditionDb.getInstance().getFilterCarData();
        // With nothing saved, the bean keeps its inherited starting state.
        if (saved == null || TextUtils.isEmpty(saved.getContent())) {
            return;
        }
        FilterCarConditionBean bean = GsonUitl.getObjectfromJson(FilterCarConditionBean.class, saved.getContent());
        // A bean without a price entity is dropped, since saveConditions reads the price entity's
        // value and name.
        if (bean != null && bean.getPriceEntity() != null) {
            mFilterCarCondition = bean;
        }
    }

    /** Starts on the conditions of the link (FilterHelper.getFilterConditionJson's list). */
    private void applyConditions(String json) {
        ChooseEntity[] conditions = GsonUitl.getObjectfromJson(ChooseEntity[].class, json);
        // A null parse result skips the loop, and types that getSelectes does not know return null
        // and are skipped too.
        for (int i = 0; conditions != null && i < conditions.length; i++) {
            ChooseEntity condition = conditions[i];
            if ("price".equals(condition.getType())) {
                mFilterCarCondition.setPriceEntity(new LabelMultiEntity(0, condition.getName(), condition.getSid(), "1"));
            } else if (getSelectes(condition.getType()) != null) {
                getSelectes(condition.getType()).add(new SelectIdEntity(condition.getName(), condition.getSid()));
            }
        }
    }

    private void saveConditions() {
        LabelMultiEntity price = mFilterCarCondition.getPriceEntity();
        // The order field must parse as an int, or Integer.parseInt throws NumberFormatException;
        // the whole bean also goes in as JSON alongside the separate fields.
        FilterCarConditionDb.getInstance().addFilterCarData(price.getValue(), minPrice, maxPrice, brandId, brandName,
                level, nation, gearbox, struct, config, attribute, fuel, driv, numseats, displacement,
                Integer.parseInt(order), price.getName(), tagsid, flowmode, GsonUitl.toJson(mFilterCarCondition));
    }

    @Override
    protected View getHeadView() {
        // The head is built on the first call only; later calls return the same view and leave the
        // groups as they are.
        if (mHeadView == null) {
            mHeadView = View.inflate(getActivity(), R.layout.car_filter_fragment_head, null);
            vCount = (TextView) mHeadView.findViewById(R.id.car_filter_totalcount);
            vPrice = (TextView) mHeadView.findViewById(R.id.car_filter_price_text);
            vPriceBar = (RangeBar) mHeadView.findViewById(R.id.car_filter_price_rangebar);
            vGroups = (LinearLayout) mHeadView.findViewById(R.id.car_filter_condition_groups);
            mHeadView.findViewById(R.id.car_filter_more).setOnClickListener(this);
            mConditionAdapter = new CarFilterConditionAdapter(getActivity());
            mConditionAdapter.setOnCarFilterListener(this);
            mConditionAdapter.setCarConditionEntities(mConditionEntities);
            // The adapter must exist before fillGroups runs, because fillGroups draws the
            // adapter's rows through showGroups.
            initPriceBar();
            fillGroups();
            // An empty first group means the option lists are not stored yet, so they are fetched
            // once; fillGroups must run first, or get(0) would fail on the empty list.
            if (mConditionEntities.get(0).getConditionEntities().isEmpty()) {
                loadConditionData();
            }
        }
        return mHeadView;
    }

    private void initPriceBar() {
        vPriceBar.setOnRangeBarCteateListener(new RangeBar.OnCreateListener() {
            @Override
            public void onCreate() {
                // The bar's value is set only after the bar reports that it was created; a
                // maxPrice of 0 means no upper bound and is shown as 101, past the 100 that the
                // listeners treat as the cap.
                vPriceBar.setValue(minPrice, maxPrice == 0 ? 101 : maxPrice);
            }
        });
        vPriceBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onChangeListener(RangeBar rangeBar, int leftValue, int rightValue) {
                // While the bar is dragged only the text changes. Left values below 5 and right
                // values above 100 both become 0, meaning no bound: 3 and 101 give "不限", and 3 and
                // 50 give "50万以下".
                vPrice.setText(getPriceText(leftValue < 5 ? 0 : leftValue, rightValue > 100 ? 0 : rightValue));
            }

            @Override
            public void onChangedListener(int leftValue, int rightValue) {
                // On release, the same mapping goes to onChoosePrice, which stores the price and
                // reloads.
                onChoosePrice(leftValue < 5 ? 0 : leftValue, rightValue > 100 ? 0 : rightValue, true);
            }
        });
        // Sets the text for the inherited bounds, shown before the bar is created.
        vPrice.setText(getPriceText(minPrice, maxPrice));
    }

    /** "不限", "20万以下", "10万以上" or "10-20万" for prices in 10 000 yuan, 0 meaning no bound. */
    private static String getPriceText(int min, int max) {
        if (min == 0 && max == 0) {
            return "不限";
        }
        if (min == 0) {
            return max + "万以下";
        }
        // Only max == 0 with min above 0 reaches the open-ended case: min 10 and max 0 give
        // "10万以上".
        return max == 0 ? min + "万以上" : min + "-" + max + "万";
    }

    /** Builds the groups from the stored option lists, checked as the conditions say. */
    private void fillGroups() {
        mConditionEntities.clear();
        for (int i = 0; i < GROUP_KEYS.length; i++) {
            CarConditionEntity entity = new CarConditionEntity();
            entity.setTitle(GROUP_TITLES[i]);
            entity.setType(GROUP_TYPES[i]);
            // The option list may be empty until loadConditionData has fetched it.
            entity.setConditionEntities(FilterCarConditionDb.getInstance().getConfigForCarFilter(GROUP_KEYS[i], 2));
            // Applies the group's current selections to its options.
            FilterHelper.setSelecteConditions(entity, getSelectes(GROUP_TYPES[i]));
            mConditionEntities.add(entity);
        }
        showGroups();
    }

    private void showGroups() {
        // The groups are rebuilt from scratch: every row view is made anew with a null
        // convertView, so each call redraws all the checks.
        vGroups.removeAllViews();
        for (int i = 0; i < mConditionAdapter.getCount(); i++) {
            vGroups.addView(mConditionAdapter.getView(i, null, vGroups));
        }
    }

    private void loadConditionData() {
        new SearchCarOptionsServant().getSearchCarOptionsData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String data, EDataFrom dataFrom, Object tag) {
                // The response data is not read, because fillGroups re-reads the option lists from
                // FilterCarConditionDb; nothing happens once the fragment is no longer added.
                if (isAdded()) {
                    fillGroups();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
            }
        });
    }

    /** The selections of a condition type of the links and option lists ("brand", "level", ...). */
    private Set<SelectIdEntity> getSelectes(String key) {
        // The keys brand, tag and structure have their own sets. Group keys map to a type by
        // index, and any other key gives null.
        if ("brand".equals(key)) {
            return mFilterCarCondition.getBrandSelectes();
        } else if ("tag".equals(key)) {
            return mFilterCarCondition.getTagSelectes();
        } else if ("structure".equals(key)) {
            return mFilterCarCondition.getStructureSelectes();
        }
        for (int i = 0; i < GROUP_KEYS.length; i++) {
            if (GROUP_KEYS[i].equals(key)) {
                return getSelectes(GROUP_TYPES[i]);
            }
        }
        return null;
    }

    private Set<SelectIdEntity> getSelectes(int type) {
        switch (type) {
            case CarConditionEntity.TYPE_LEVEL:
                return mFilterCarCondition.getLevelSelectes();
            case CarConditionEntity.TYPE_COUNTRY:
                return mFilterCarCondition.getCountrySelectes();
            case CarConditionEntity.TYPE_GEARBOX:
                return mFilterCarCondition.getBoxSelectes();
            // Every type other than the three above, not only TYPE_FUEL, gets the fuel set.
            default:
                return mFilterCarCondition.getFuelSelectes();
        }
    }

    @Override
    protected void onDataChanged(boolean isAddPv) {
        // Observers hear of the new filtering before the base class reloads. The conditions are
        // saved after every change, so a reopened page restores them.
        CarFilterObservable.getInstance().notifyCarFilteringObservers();
        super.onDataChanged(isAddPv);
        saveConditions();
    }

    @Override
    public void onChooseCondition(View v, int type, FilterConditionEntity entity, List<FilterConditionEntity> list) {
        Set<SelectIdEntity> selectes = getSelectes(type);
        // The tapped option's flag is flipped, its id is removed from the set, and it is added
        // back only when it is now checked.
        entity.setChecked(!entity.isChecked());
        FilterHelper.removeById(selectes, entity.getSid());
        if (entity.isChecked()) {
            selectes.add(new SelectIdEntity(entity.getName(), entity.getSid()));
        }
        // Redraws the groups so the new check shows.
        showGroups();
        onDataChanged();
    }

    @Override
    public void onChoosePrice(int minValue, int maxValue, boolean isSeekBar) {
        // The price value is stored as "min|max" with 0 for an open bound, for example "10|0" for
        // 10 and above.
        mFilterCarCondition.setPriceEntity(new LabelMultiEntity(0, getPriceText(minValue, maxValue),
                minValue + "|" + maxValue, "1"));
        vPrice.setText(getPriceText(minValue, maxValue));
        onDataChanged();
    }

    @Override
    public void onChoosePriceFinish(LabelMultiEntity minValue, String source) {
    }

    @Override
    public void onCarFilterCanceled() {
    }

    @Override
    public void onCarFilterDismiss() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.car_filter_more) {
            // Hands over the current bean; the edited bean comes back in onActivityResult.
            CarFilterMoreActivity.invoke(getActivity(), getActivity(), mFilterCarCondition);
        } else {
            super.onClick(v);
        }
    }

    /** Takes the conditions CarFilterMoreActivity returns (CarFilterActivity passes its results on). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bean is replaced only for an OK result that carries one; otherwise the conditions
        // stay as they are.
        if (requestCode == CarFilterMoreActivity.REQUEST_FILTER_RESULT && resultCode == Activity.RESULT_OK
                && data != null && data.getSerializableExtra(CarFilterMoreActivity.FILTER_BEAN_KEY) != null) {
            mFilterCarCondition = (FilterCarConditionBean) data.getSerializableExtra(CarFilterMoreActivity.FILTER_BEAN_KEY);
            // The groups are rebuilt from the new bean before the reload.
            fillGroups();
            onDataChanged();
        }
    }

    @Override
    public void onCarFilterChangedData(boolean isShowConditionRestoreBtn, FilterCarResultEntity entity) {
        // Results that arrive before the head is inflated are dropped.
        if (vCount == null) {
            return;
        }
        // A count is shown only for return code 0 and at least one series; an error code, a null
        // result and a zero count all show the no-data text.
        if (entity != null && entity.getReturncode() == 0 && entity.getSeriesCount() > 0) {
            vCount.setText(getString(R.string.car_filter_count, entity.getSeriesCount()));
        } else {
            vCount.setText(getString(R.string.car_filter_no_data));
        }
    }

    @Override
    public void onCarFiltering() {
        if (vCount != null) {
            vCount.setText(getString(R.string.car_filtering));
        }
    }

    /** Begins a new page view with the current conditions (CarFilterHotFragment's pages). */
    public void addPv() {
        // Uses the inherited page-view parameters.
        endCurrentDataBeginPv(mPvParams);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down.
        CarFilterObservable.getInstance().unregisterObserver(this);
        super.onDestroy();
    }
}
