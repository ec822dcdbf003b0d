/*
 * Hosts a spec configuration screen as a tabbed pager whose tabs come from a channel list fetched
 * over the network. onCreate reads the spec id and the summary flag from the activity intent, and
 * onCreateView runs its body through an around-advice closure that inflates the layout, binds
 * views in initView and requests channels in loadTabData. initTabView turns each known channel
 * type into a fragment, keeps channels, titles and fragments index-aligned, and restores the last
 * selected tab from preferences. Page changes then drive the compare button, its count badge and a
 * one-time page-view record.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.AHBadgeTextView;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.FragmentStatePagerAdapter;
import com.calbedor.main.car.bean.ConfigChannelEntity;
import com.calbedor.main.car.rn.RNFragmentCreator;
import com.calbedor.main.car.servant.ConfigChannelServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.util.pv.PVSpecConfigUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车款配置外壳
 */

public class SpecConfigWrapFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 上次选中的tab
     */
    private static final String LAST_SELECT_TYPE = "spec_config_last_select_type";
    /**
     * 车款总结的RN Scheme
     */
    private static final String SCHEME_SUMMARY_BASE = "rn://CarSeriesPKRN/summaryconfig?";
    /**
     * 车辆用户手册的RN Scheme
     */
    private static final String SCHEME_CAR_MANUAL_BASE = "rn://CarMaintenanceCostRN/CarManual?";
    /**
     * 内置rn浏览器 Scheme
     */
    private static final String SCHEME_RN_BASE = "autohome://rninsidebrowser?url=";
    /**
     * AspectJ 切点：onCreate 与 onCreateView
     */
    private static JoinPoint.StaticPart sOnCreateJoinPoint;
    /**
     * Both static parts are built once in the static initializer and reused for every join point
     * this class creates.
     */
    private static JoinPoint.StaticPart sOnCreateViewJoinPoint;
    /**
     * 错误页面
     */
    private AHErrorLayout mErrorLayout;
    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be set
     * first.
     */
    private View mainView;

    /**
     * 车款对比按钮
     */
    private TextView mBtnOption;
    /**
     * 返回按钮
     */
    private ImageView mBtnBack;
    /**
     * 车款参数页
     */
    private SpecConfigFragment mSpecConfigFragment;
    /**
     * 车型ID
     */
    private int mSpecId;
    /**
     * Badge anchored to mBtnOption; shown only while the current tab is type 2 and pkCount is
     * positive.
     */
    private AHBadgeTextView mBadgeView;
    /**
     * Cached compare-car count, refreshed only in tryShowBadgeView and read again by
     * onPageSelected.
     */
    private int pkCount;
    /**
     * 是否已经记录 用户手册pv
     */
    private boolean recordBYEnter;
    /**
     * 是否显示深度车款评测
     */
    private int mShowSummary;
    /**
     * 所有tab对应的Fragment
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds only channels that produced a tab, so index i here, in mFragments and in mTitles
     * refers to the same tab.
     */
    private List<ConfigChannelEntity.ChannelItem> mChannelList = new ArrayList<>();

    private SpecConfigFragment.IBadgeViewListener mBadgeViewListener;
    private AHViewPagerTabBar mTabBar;
    private AHViewPager mViewPager;
    /**
     * 控制跳转到哪个tab上
     */
    private int initIndex;
    /**
     * Tab titles, appended in step with mFragments by buildFragmentWithChannel.
     */
    private List<String> mTitles = new ArrayList<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SpecConfigWrapFragment.java", SpecConfigWrapFragment.class);
        sOnCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SpecConfigWrapFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 74);
        sOnCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SpecConfigWrapFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 84);
    }

    public static SpecConfigWrapFragment newInstance() {
        return new SpecConfigWrapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point is handed to the tracer before super.onCreate runs.
        JoinPoint point = Factory.makeJP(sOnCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Both extras default to 0 when missing or when there is no activity; mShowSummary is read
        // by loadTabData and mSpecId by the scheme builders, so this must run before the view is
        // created.
        if (getActivity() != null) {
            mSpecId = getActivity().getIntent().getIntExtra("specid", 0);
            mShowSummary = getActivity().getIntent().getIntExtra("hassummaryconfig", 0);
        }
    }

    static View onCreateViewBody(SpecConfigWrapFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // initView must run before loadTabData because the network callbacks use the tab bar,
        // pager and option button that initView binds.
        fragment.mainView = inflater.inflate(R.layout.fragment_spec_config_wrap, container, false);
        fragment.initView();
        fragment.loadTabData();
        return fragment.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sOnCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // The closure stores this, the three arguments and the join point in the order
        // SpecConfigWrapFragment$AjcClosure1.run casts them back.
        return injector.aroundAllFragmentCreateView(new SpecConfigWrapFragment$AjcClosure1(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        // Null until initView has run.
        return mErrorLayout;
    }

    private void loadTabData() {
        // A new servant is created on each call, including retries from the error layout.
        ConfigChannelServant configChannelServant = new ConfigChannelServant();
        configChannelServant.getChannel(mShowSummary, new NetResponseListener() {
            @Override
            public void onResponse(int MojorKey, Object Entity, EDataFrom DataFrom, Object Tag) {
                // Message 5 is sent before initTabView builds the tabs; a null entity sends 3
                // instead.
                if (Entity != null) {
                    _handler.sendEmptyMessage(5);
                    initTabView((ConfigChannelEntity) Entity);
                } else {
                    _handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError Error, Object Tag) {
                _handler.sendEmptyMessage(1);
            }

            @Override
            public void onStart(Object Tag) {
                _handler.sendEmptyMessage(4);
            }
        });
    }

    private void initTabView(ConfigChannelEntity Entity) {
        // A missing or empty channel list sends the same message as onFailed and leaves the
        // current tabs untouched.
        if (Entity == null || Entity.getSpecconfigchannel() == null || Entity.getSpecconfigchannel().size() == 0) {
            _handler.sendEmptyMessage(1);
        } else {

            // Defaults to -1, which no channel type matches, so with no stored value the type 2
            // tab chosen in buildFragmentWithChannel stays selected.
            int lastSelectType = CarSpHelper.getInt(LAST_SELECT_TYPE, -1);
            int hopeIndex = -1;
            // Clearing all three lists first keeps a retry from appending duplicate tabs.
            mTitles.clear();
            mFragments.clear();
            mChannelList.clear();
            mChannelList.addAll(Entity.getSpecconfigchannel());
            if (mShowSummary == 0) {
                // 不显示车款总结时默认选中参数配置
                lastSelectType = 2;
            }
            for (int i = 0; i < mChannelList.size(); i++) {
                int builtCount = mFragments.size();
                buildFragmentWithChannel(mChannelList.get(i));
                // Channels that produced no tab are dropped so channel and tab positions stay aligned.
                if (mFragments.size() == builtCount) {
                    // i is decremented so the element shifted into slot i is still visited; e.g.
                    // types [1, 4, 2, 3] become [1, 2, 3] with 3 fragments, and a stored type of 3
                    // gives hopeIndex 2.
                    mChannelList.remove(i--);
                    continue;
                }
                if (mChannelList.get(i).type == lastSelectType) {
                    hopeIndex = i;
                }
            }

            // A match in the stored type overrides the index of the type 2 tab set during
            // building.
            if (hopeIndex >= 0 && hopeIndex < mFragments.size()) {
                initIndex = hopeIndex;
            }
            // The indicator is shown only when there are at least two tabs.
            mTabBar.setIndicatorVisible(mFragments.size() > 1);
            FragmentStatePagerAdapter mAdapter = new FragmentStatePagerAdapter(getFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(mAdapter);
            mTabBar.setViewPager(mViewPager);
            mTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Only the type 2 tab shows the compare button, and its badge only when the
                    // cached count is positive.
                    if (mChannelList.get(i).type == 2) {
                        mBtnOption.setVisibility(View.VISIBLE);
                        if (pkCount > 0) {
                            mBadgeView.show();
                        }
                    } else {
                        mBtnOption.setVisibility(View.GONE);
                        mBadgeView.hide();
                    }
                    // Nothing is stored with a single tab, and type 3 is never stored, so that tab
                    // is never restored on the next open.
                    if (mFragments.size() > 1 && mChannelList.get(i).type != 3) {
                        // 用户手册不记录上次选中状态
                        CarSpHelper.commitInt(LAST_SELECT_TYPE, mChannelList.get(i).type);
                    }
                    tryRecordCarBYPv(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // initIndex survives across rebuilds, so it can point past the list when a reload
            // returns fewer channels; in that case the button stays hidden.
            if (initIndex >= mChannelList.size() || mChannelList.get(initIndex).type != 2) {
                mBtnOption.setVisibility(View.GONE);
            } else {
                mBtnOption.setVisibility(View.VISIBLE);
            }
            // Selects the chosen tab; the button state is set just above for this index.
            mViewPager.setCurrentItem(initIndex);
        }
    }

    /**
     * 删除车款总结tab
     */
    private void removeSummaryTab() {
        if (mChannelList != null) {
            for (int i = mChannelList.size() - 1; i >= 0; i--) {
                // Iterates from the end so removal does not shift indices still to be checked.
                if (mChannelList.get(i).type == 1) {
                    mChannelList.remove(i);
                }
            }
        }

    }

    private void buildFragmentWithChannel(ConfigChannelEntity.ChannelItem channel) {
        Fragment fragment = null;
        // Unknown types add nothing, which initTabView detects by the unchanged fragment count and
        // uses to drop that channel.
        switch (channel.type) {
            case 1:
                // 车款总结
                mTitles.add(channel.name);
                fragment = RNFragmentCreator.createRNFragment(buildRNSummaryScheme());
                mFragments.add(fragment);
                break;
            case 2:
                // 参数配置，默认选中
                initIndex = mFragments.size();
                mTitles.add(channel.name);
                mSpecConfigFragment = new SpecConfigFragment();
                fragment = mSpecConfigFragment;
                mFragments.add(fragment);
                // Must follow the assignment of mSpecConfigFragment, which setListener registers
                // on.
                setListener();
                break;
            case 3:
                // 用户手册
                mTitles.add(channel.name);
                fragment = RNFragmentCreator.createRNFragment(buildRNCarManualScheme());
                mFragments.add(fragment);
                break;
            default:
                break;
        }
    }

    private void setListener() {
        mBadgeViewListener = new SpecConfigFragment.IBadgeViewListener() {
            @Override
            public void showBadgeView() {
                tryShowBadgeView();
            }
        };
        mSpecConfigFragment.setBadgeViewListener(mBadgeViewListener);
    }

    private void tryShowBadgeView() {
        if (mBadgeView != null) {
            pkCount = ContrastCarDataSourceUtil.getContrastCarCounts();
            // The position is checked against mTitles, which has the same size as mChannelList,
            // before that list is indexed.
            if (pkCount > 0 && mTabBar.getCurrentPosition() < mTitles.size() && mChannelList.get(mTabBar.getCurrentPosition()).type == 2) {
                mBadgeView.show();
            } else {
                mBadgeView.hide();
            }
            // The text is updated even when the badge is hidden, so it is current once the type 2
            // tab is selected.
            mBadgeView.setText(String.valueOf(pkCount));
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    private void initView() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.error_layout);
        mBtnBack = (ImageView) mainView.findViewById(R.id.iv_back);
        mBtnBack.setOnClickListener(this);
        mBtnOption = (TextView) mainView.findViewById(R.id.navigation_right_TextView);
        mBtnOption.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_nav_vs_selector), null, null, null);
        mBtnOption.setOnClickListener(this);
        mBtnOption.setVisibility(View.GONE);
        mTabBar = (AHViewPagerTabBar) mainView.findViewById(R.id.main_nav_layout);
        mTabBar.setStyle(1);
        mViewPager = (AHViewPager) mainView.findViewById(R.id.view_pager);
        // The badge attaches to mBtnOption, so that view must already be bound.
        mBadgeView = new AHBadgeTextView(getActivity(), mBtnOption);

        // Both dimensions and margins are converted from dp, e.g. 16 dp becomes 32 px at density
        // 2.
        mBadgeView.setWidth(ScreenUtils.dpToPxInt(getActivity(), 16));
        mBadgeView.setHeight(ScreenUtils.dpToPxInt(getActivity(), 16));
        mBadgeView.setBadgeMargin(ScreenUtils.dpToPxInt(getActivity(), 4), ScreenUtils.dpToPxInt(getActivity(), 4));
        mBadgeView.setBadgePosition(2);
        mBadgeView.hide();
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                // Retrying reloads the whole channel list; initTabView clears the old tabs before
                // rebuilding.
                loadTabData();
            }

            @Override
            public void onNoDataStatusAction(View v) {
            }
        });
    }

    private void tryRecordCarBYPv(int hopeIndex) {
        // recordBYEnter is never reset, so the record is sent at most once per fragment instance,
        // on the first selection of a type 3 tab.
        if (mChannelList.get(hopeIndex).type == 3 && !recordBYEnter) {
            recordBYEnter = true;
            PVSpecConfigUtil.pvCarConfigBYEnterCLick(2, mSpecId);
        }
    }

    private String buildRNSummaryScheme() {
        String schemeRN = SCHEME_SUMMARY_BASE + "specid=" + mSpecId;
        // The inner scheme is form-encoded whole, so with spec id 123 the text specid=123 becomes
        // specid%3D123 before it is appended after url=.
        return SCHEME_RN_BASE + URLEncoder.encode(schemeRN);
    }


    private String buildRNCarManualScheme() {
        // Its & separators are encoded to %26 as well, so they stay inside the url value.
        String schemeRN = SCHEME_CAR_MANUAL_BASE + "specid=" + mSpecId + "&source=2&showtopbar=false";
        return SCHEME_RN_BASE + URLEncoder.encode(schemeRN);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_right_TextView:
                // The compare button does nothing until a type 2 channel has built the spec config
                // fragment.
                if (mSpecConfigFragment != null) {
                    mSpecConfigFragment.onClickSpecPK();
                }
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }


}
