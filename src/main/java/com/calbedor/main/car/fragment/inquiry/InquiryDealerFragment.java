/*
 * Shows the dealer list for a lowest-price inquiry in a closable page with a title bar and a
 * status layout. onCreate copies the inquiry parameters from the host activity's intent.
 * onCreateView inflates the layout through the UI injector's around advice and builds a
 * DealerModuleWrapper, and onActivityCreated starts the first load. The wrapper reads the
 * parameters back through mGetParamsListener and drives the status layout through
 * mInquiryUIStateListener; resume and destroy are also forwarded to it. onCreate, onCreateView and
 * onResume each build a join point for the tracing or UI aspects.
 */
package com.calbedor.main.car.fragment.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.fragment.inquiry.wrapper.DealerModuleWrapper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 询底价经销商页面
 */
public class InquiryDealerFragment extends BaseFragment {

    public static final String TAG = "InquiryHomeFragment";

    /** Join point descriptors used by the woven tracing aspects */
    private static JoinPoint.StaticPart tjpOnCreate = null;
    private static JoinPoint.StaticPart tjpOnCreateView = null;
    private static JoinPoint.StaticPart tjpOnResume = null;

    private RelativeLayout mContainer;
    /** 整体顶部导航栏 */
    private AHCommonNavigationBar vAHNavigationBar;
    /** 直接发询价数据加载等待界面 */
    private AHErrorLayout mErrorLayout;
    private int mInquiryType;
    private String series_id;
    private String spec_id;
    private String dealer_id;
    private String eid;
    private int mInquiryFrom;
    /**
     * Starts empty, but handleIntentData replaces it with the intent's integer list, which Android
     * returns as null when the extra is absent. This same reference is what getSelectDealers hands
     * to the wrapper.
     */
    private List<Integer> mSelectDealer = new ArrayList<>();
    /**
     * Created in initView, so loadDatas, onResume and onDestroy all rely on the view having been
     * built first.
     */
    private DealerModuleWrapper mDealerModuleWrapper;

    static {
        initStaticParts();
    }

    /**
     * Builds one static join point descriptor per traced method from its signature strings. It
     * runs once in the static initializer, so every instance shares the same descriptors.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("InquiryDealerFragment.java", InquiryDealerFragment.class);
        tjpOnCreate = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.inquiry.InquiryDealerFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 74);
        tjpOnCreateView = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.main.car.fragment.inquiry.InquiryDealerFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 80);
        tjpOnResume = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.inquiry.InquiryDealerFragment",
                "", "", "", "void"), 236);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point is reported to the tracer before super.onCreate, so the visit is recorded
        // before any fragment setup happens.
        JoinPoint point = Factory.makeJP(tjpOnCreate, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Parameters must be read here, before onCreateView creates the wrapper that queries them
        // through mGetParamsListener.
        handleIntentData(getActivity().getIntent());
    }

    /** Actual view creation, run through the UI injector's around advice */
    static final View onCreateViewBody(InquiryDealerFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view; container is passed along only as part of the join point.
        View view = inflater.inflate(R.layout.fragment_inquiry_dealer, null);
        fragment.initView(view);
        return view;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(tjpOnCreateView, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] closureState = {this, inflater, container, savedInstanceState, point};
        // Inflation happens only when the injector's advice calls the closure's run, which unpacks
        // the array above and returns onCreateViewBody's view.
        return injector.aroundAllFragmentCreateView(new CreateViewClosure(closureState)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView, because loadDatas needs both mErrorLayout and
        // mDealerModuleWrapper to exist.
        loadDatas(true);
    }

    private void handleIntentData(Intent intent) {
        // Missing int extras default to 0 and missing string extras become null; the getters below
        // pass these values on unchanged.
        mInquiryType = intent.getIntExtra("inquirytype", 0);
        mInquiryFrom = intent.getIntExtra("inquiryfrom", 0);
        series_id = intent.getStringExtra("seriesid");
        spec_id = intent.getStringExtra("specid");
        dealer_id = intent.getStringExtra("dealerid");
        eid = intent.getStringExtra("eid");
        mSelectDealer = intent.getIntegerArrayListExtra("selectdealers");
    }

    private void initView(View view) {
        mContainer = (RelativeLayout) view.findViewById(R.id.container_layout);
        initTopbarView(view);
        initErrorLayout(view);
        mDealerModuleWrapper = new DealerModuleWrapper(getContext(), mGetParamsListener, mInquiryUIStateListener);
        // The wrapper builds its own view tree, which is attached under the inflated container
        // rather than declared in the layout.
        mContainer.addView(mDealerModuleWrapper.getRootView());
    }

    /**
     * 初始化顶部导航栏
     */
    private void initTopbarView(View view) {
        vAHNavigationBar = (AHCommonNavigationBar) view
                .findViewById(R.id.top_tabbar);
        vAHNavigationBar.setTitleText("询底价");
        vAHNavigationBar.setTitleTextColor(getResources().getColor(R.color.color_black));
        vAHNavigationBar.setLeftIcon(getContext().getResources().getDrawable(R.drawable.icon_close));
        vAHNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the page finishes the whole host activity rather than just removing this
                // fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化异常布局
     */
    private void initErrorLayout(View view) {
        mErrorLayout = (AHErrorLayout) view
                .findViewById(R.id.loading_layout);
        mErrorLayout.setNoDataContent("暂无经销商数据");
        // Both retry actions repeat the full initial load, including the status reset and the
        // network check.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                loadDatas(true);
            }

            @Override
            public void onNoDataStatusAction(View v) {
                loadDatas(true);
            }
        });
    }

    /**
     * With initLoad true, the status layout is shown with error type 4 first. If there is no
     * network, it switches to type 1 and no request is sent; otherwise the wrapper loads the list
     * and later updates or hides the layout through mInquiryUIStateListener. With initLoad false,
     * the network check is skipped and the load always runs. Every caller here passes true.
     */
    private void loadDatas(boolean initLoad) {
        if (initLoad) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }
        if (!NetUtil.CheckNetState() && initLoad) {
            mErrorLayout.setErrorType(1);
        } else {
            //加载经销商
            mDealerModuleWrapper.loadDealerList(true);
        }
    }

    private InquiryUIStateListener mInquiryUIStateListener = new InquiryUIStateListener() {
        @Override
        public void hideErrorLayout() {
            // Calls that arrive while mErrorLayout is still unset are ignored instead of throwing.
            if (mErrorLayout != null)
                mErrorLayout.setVisibility(View.GONE);
        }

        @Override
        public void showErrorLayout(int type) {
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(type);
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Reads the fields filled in handleIntentData at call time, so the wrapper sees their current
     * values rather than copies taken when it was constructed.
     */
    private InquiryGetParamsListener mGetParamsListener = new InquiryGetParamsListener() {
        @Override
        public int getInquiryType() {
            return mInquiryType;
        }

        @Override
        public String getSeriesId() {
            return series_id;
        }

        @Override
        public String getSpecId() {
            return spec_id;
        }

        @Override
        public String getDealerId() {
            return dealer_id;
        }

        @Override
        public String getEId() {
            return eid;
        }

        @Override
        public int getFromType() {
            // The from type is fixed at 1 for this fragment, while the other values come from the
            // intent.
            return 1;
        }

        @Override
        public int getInquiryFrom() {
            return mInquiryFrom;
        }

        @Override
        public boolean isAddedFragment() {
            // Lets the wrapper check whether the fragment is still attached to its activity before
            // acting on it.
            return isAdded();
        }

        @Override
        public List<Integer> getSelectDealers() {
            return mSelectDealer;
        }
    };

    @Override
    public void onResume() {
        // Resume is traced before super.onResume, then forwarded to the wrapper after the
        // fragment's own resume.
        JoinPoint point = Factory.makeJP(tjpOnResume, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        mDealerModuleWrapper.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded to the wrapper only after the fragment's own teardown has run.
        mDealerModuleWrapper.onDestroy();
    }

    @Override
    public void onSkinChangedFragment() {

    }
}
