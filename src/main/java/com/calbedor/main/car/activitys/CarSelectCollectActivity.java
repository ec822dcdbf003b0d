/*
 * Lets the user pick a collected car series or spec and returns the chosen spec to the caller
 * through setResult. onCreate first lets handleSchemaJump copy a type query parameter from a
 * matching URI into the intent extras. handleIntent then reads type and from, so a URI value
 * overrides an extra of that name. initCollectPager builds a series tab, plus a spec tab when the
 * type is CarSpec, each a ChooseListFragment that reports clicks back here. A spec click returns
 * at once; a series click opens SelectBrandActivity to pick a spec within it, and onActivityResult
 * passes that pick on.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.fragment.ChooseListFragment;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏车系、车型
 */
public class CarSelectCollectActivity extends CarBaseFragmentActivity implements View.OnClickListener, ChooseListFragment.OnCarSellectClickListener
{
    /**
     * 从 车系列表页 过来后，车系标签页选中Item后的请求码
     */
    private static final int KEY_REQUEST_CODE = 0x03e9;

    /**
     * Matched in handleSchemaJump: the host must equal car exactly, while the path only has to
     * contain carscollect.
     */
    private static final String KEY_HOST = "car";

    private static final String KEY_HOST_COLLECT_PATH = "carscollect";

    /**
     * Names both the intent extra and the URI query parameter, which is how handleSchemaJump hands
     * its value to handleIntent.
     */
    private static final String TYPE_KEY = "type";

    private static final String FROM_KEY = "from";

    private LinearLayout vCollectLayout;
    private AHDrawableCenterTextView vCollectBack;
    private AHViewPagerTabBar vCollectAHSlidingTabBar;
    private ViewPager vCollectMainPager;

    /**
     * 车型（全量）收藏的类型
     */
    public static final String COLLECT_TYPE_KEY = "collect_type";
    public static final String SERIES_ENTITY = "series";
    public static final String SPEC_ENTITY = "spec";

    /**
     * Defaults to CarSpec, which gives both tabs, when no type extra arrives; mFrom defaults to 0,
     * the only value for which onActivityResult passes a spec back.
     */
    private int mType = DBTypeEnum.CarSpec.value();
    private int mFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null && this.getIntent().getData() != null)
        {
            handleSchemaJump();
        }

        handleIntent();

        setContentView(R.layout.activity_car_sellect_collect);

        initView();
        initCollectPager();
        setListener();
    }

    private void handleIntent()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            mType = intent.getIntExtra(TYPE_KEY, DBTypeEnum.CarSpec.value());
            mFrom = intent.getIntExtra(FROM_KEY, 0);
        }
    }

    /**
     * 处理 scheme 跳转传过来的类型
     */
    private void handleSchemaJump()
    {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        // An empty or missing type leaves the extras untouched, so handleIntent falls back to an
        // existing type extra or to CarSpec; a non-empty type that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        if(uri != null && uri.getHost() != null && uri.getHost().equals(KEY_HOST) && uri.getPath().contains(KEY_HOST_COLLECT_PATH)){
            String typeid = uri.getQueryParameter(TYPE_KEY);
            if(!TextUtils.isEmpty(typeid))
            {
                // Stored as an Integer, which getIntExtra in handleIntent reads back as an int;
                // for example type=2 in the query becomes mType 2.
                intent.putExtra(TYPE_KEY,Integer.valueOf(typeid));
            }
        }
    }

    public void onSkinChangedFragmentActivity()
    {
    }

    private void setListener()
    {
        vCollectBack.setOnClickListener(this);
    }

    private void initView()
    {
        vCollectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        vCollectBack = (AHDrawableCenterTextView) findViewById(R.id.collect_title_back);
        vCollectAHSlidingTabBar = (AHViewPagerTabBar) findViewById(R.id.car_sort_AHSlidingTabBar);
        vCollectAHSlidingTabBar.setStyle(1);
        vCollectMainPager = (ViewPager) findViewById(R.id.collect_main_pager);
    }

    private void initCollectPager()
    {
        List<String> mTitles = new ArrayList<String>();
        ArrayList<BaseFragment> listFragments = new ArrayList<BaseFragment>();

        // Any type other than CarSpec yields only the series tab; with CarSpec the series tab
        // comes first, and titles and fragments are added in the same order so each tab matches
        // its fragment.
        if (mType == DBTypeEnum.CarSpec.value())
        {
            mTitles.add("车系");
            mTitles.add("车型");
            initFragment(listFragments, DBTypeEnum.CarSeries.value());
            initFragment(listFragments, DBTypeEnum.CarSpec.value());
        }
        else
        {
            mTitles.add("车系");
            initFragment(listFragments, DBTypeEnum.CarSeries.value());
        }
        vCollectAHSlidingTabBar.setFirstTabMarginLeft(ScreenUtils.dpToPxInt(this, 10.0F));
        BaseFragmentPagerAdapter mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, listFragments);
        vCollectMainPager.setAdapter(mFragmentPagerAdapter);
        vCollectAHSlidingTabBar.setViewPager(vCollectMainPager);
        vCollectAHSlidingTabBar.setIsCenterMode(false);
        vCollectAHSlidingTabBar.setIndicatorVisible(true);
        vCollectAHSlidingTabBar.getAdapter().notifyDataSetChanged();

    }

    /**
     * Each call appends one fragment of the given type, wired to this activity's click callbacks,
     * so the order of calls sets the tab order.
     */
    private void initFragment(ArrayList mListFragments, int typeid)
    {
        ChooseListFragment mChooseListFragment = ChooseListFragment.newInstance(typeid);
        mChooseListFragment.setIsExistViewPage(true);
        mChooseListFragment.setmOnItemClickListener(this);
        mListFragments.add(mChooseListFragment);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.collect_title_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCollectSeriesClick(CarSeriesEntity seriesEntity)
    {

        // Series clicks are not returned directly: SelectBrandActivity opens in spec-picking mode
        // for this series, and its pick comes back through onActivityResult under
        // KEY_REQUEST_CODE.
        Intent intent = new Intent(CarSelectCollectActivity.this, SelectBrandActivity.class);
        intent.putExtra("fromtype", SelectBrandActivity.SELECT_WITH_PARAM_SERIESID);
        intent.putExtra("brandid", seriesEntity.getBrandId());
        intent.putExtra("seriesid", "" + seriesEntity.getId());
        intent.putExtra("seriesname", "" + seriesEntity.getName());
        intent.putExtra("entity_type_key", SelectBrandActivity.ENTITY_TYPE_KEY_SPECS);
        IntentHelper.startActivityForResult(CarSelectCollectActivity.this, intent, KEY_REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, or not RESULT_OK, leaves this activity open for another pick.
        // With RESULT_OK it finishes either way. When mFrom is not 0 or the request code differs,
        // it closes without calling setResult, so its caller gets the default canceled result.
        if (data != null)
            if (resultCode == RESULT_OK)
            {
                if (mFrom == 0)
                {
                    switch (requestCode)
                    {
                        case KEY_REQUEST_CODE:

                            CarSpecsEntity carSpecsEntity = (CarSpecsEntity) data.getSerializableExtra("specsentity");
                            Intent intent = new Intent();
                            // Collect type 2 and the spec entity match what onCollectSpecsClick
                            // sends, so the caller sees the same result shape from either path.
                            intent.putExtra(COLLECT_TYPE_KEY, 2);
                            intent.putExtra(SPEC_ENTITY, carSpecsEntity);
                            setResult(RESULT_OK, intent);

                            break;

                        default:
                            break;
                    }
                }
                finish();
            }

    }

    @Override
    public void onCollectSpecsClick(CarSpecsEntity specsEntity)
    {
        // A spec picked straight from the spec tab is returned at once, without the
        // SelectBrandActivity step.
        Intent intent = new Intent();
        intent.putExtra(COLLECT_TYPE_KEY, 2);
        intent.putExtra(SPEC_ENTITY, specsEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
