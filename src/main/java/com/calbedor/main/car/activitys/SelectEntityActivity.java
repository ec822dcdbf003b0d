/*
 * Shows a sectioned, quick-index list of SpecEntity items taken from the launching intent and
 * returns the one the user taps. initView reads the CHOOSE_LIST map, the TITLE and the ID, builds
 * the list and wires up its adapter. If the map is missing or empty, the error layout is shown
 * instead. setListener makes a row tap send RESULT_OK with the chosen entity and its position,
 * while the left navigation button closes the screen without setting a result.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseActivity;
import com.calbedor.main.car.adapter.SpecFilterAdapter;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectEntityActivity extends CarBaseActivity implements View.OnClickListener{

    public static final String TAG = SelectEntityActivity.class.getSimpleName();


    public static final String TITLE = "title";
    /**
     * Intent extra with an id handed to SpecFilterAdapter; when it is absent an empty string is
     * passed instead.
     */
    public static final String CHECKED_ID = "ID";

    /**
     * Request code callers can use when they start this picker for a result.
     */
    public static final int REQUEST_CODE_ENTITYS =1001;
    public static final String CHOOSE_LIST = "choose_list";
    public static final String CHOOSE_ENTITY = "choose_entity";
    /**
     * Result extra holding the tapped row's index inside its own section, not across the whole
     * list.
     */
    public static final String POSITION = "position";
    
    private AHCommonNavigationBar vMainNav;
    private AHQuickIndexListView vSpecListView;
    /**
     * initView replaces this with the map from the CHOOSE_LIST extra, so it is null when the
     * caller put no such extra.
     */
    private Map<String, List<SpecEntity>> inquirySpecList = new HashMap<String, List<SpecEntity>>();
    private AHErrorLayout mErrorLayout;
    private SpecFilterAdapter adapter;
    
    public SelectEntityActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        this.activityAnimationStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specs_list_layout);
        initView();
        setListener();
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        vMainNav.setLeftOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vSpecListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section,
                    int position, long id) {
                // The (section, position) pair comes from the pinned-header list, so the lookup
                // goes through the list view, not a flat adapter index.
                SpecEntity entity = (SpecEntity) vSpecListView.
                        getItem(section, position);
                // The result reuses the launching intent, so the caller gets its original extras
                // back along with POSITION and CHOOSE_ENTITY. The Serializable cast succeeds only
                // if SpecEntity implements Serializable.
                Intent intent = getIntent();
                intent.putExtra(POSITION, position);
                intent.putExtra(CHOOSE_ENTITY, (Serializable) entity);
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section,
                    long id) {

            }
        });
        
    }

    /**
     * 初始化控件
     */
    private void initView() {
        String specid = getIntent().getStringExtra(CHECKED_ID) == null ? "" : getIntent().getStringExtra(CHECKED_ID);
        // Unchecked cast: the caller must put a Map<String, List<SpecEntity>> under CHOOSE_LIST,
        // or a ClassCastException surfaces later when the map is used.
        inquirySpecList = (Map<String, List<SpecEntity>>) getIntent().getSerializableExtra(CHOOSE_LIST);
        String title = getIntent().getStringExtra(TITLE) == null ? "" : getIntent().getStringExtra(TITLE);
        vMainNav = (AHCommonNavigationBar) findViewById(R.id.list_main_nav);
        vMainNav.setLeftIcon(getResources().getDrawable(R.drawable.btn_nav_close_selector));
        vMainNav.setTitleText(title);
        vSpecListView = (AHQuickIndexListView) findViewById(R.id.spec_list);
        vSpecListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Together with the transparent divider, a 0 dp height means the rows are drawn with no
        // visible separators.
        vSpecListView.setDividerHeight(ScreenUtils.dpToPxInt(this, 0f));
        mErrorLayout = (AHErrorLayout) findViewById(R.id.loadingLayout);
        mErrorLayout.setNoDataContent("暂无内容");
        adapter = new SpecFilterAdapter(this,specid);
        // The adapter is always built, but it is attached only when there is data. With a null or
        // empty map, the list keeps no adapter and the error layout is shown.
        if(inquirySpecList == null || inquirySpecList.size() == 0){
            showErrorTip();
        }else{
            adapter.setData(inquirySpecList);
            vSpecListView.setAdapter(adapter);
        }
    }

    private void showErrorTip() {
        mErrorLayout.setErrorType(3);
        mErrorLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSkinChangedActivity() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter from the list and drops both references before the base class tears
        // down.
        if (adapter != null) {
            adapter = null;
        }
        if (vSpecListView != null) {
            vSpecListView.setAdapter(null);
            vSpecListView = null;
        }
        super.onDestroy();
    }

}
