/*
 * Shows the car series browsing history stored on the device, using the same layout and adapter as
 * the attention list. After the view is created it syncs favourites from the server when the user
 * is logged in and online. It then reads history rows for the series type on a background thread
 * and posts them to the UI thread. There, handler messages 5 and 3 switch between showing the list
 * and the empty state. On resume it reloads when the stored row count differs from the adapter's
 * count, and tapping a Series row opens its detail page.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CarAttentionAdapter;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.owner.utils.CarCollectDisposer;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVAttentionFollowUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CarFootMarkFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    // join point metadata for the tracing and UI-analysis aspects
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    private AHRefreshableListView vList;
    private CarAttentionAdapter mAdapter;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the signature descriptors used by the advised onCreateView and onResume.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CarFootMarkFragment.java", CarFootMarkFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.CarFootMarkFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 43);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.CarFootMarkFragment", "", "", "",
                "void"), 179);
    }

    /**
     * The original onCreateView body, reached only through CarFootMarkFragment$AjcClosure1 when
     * the aspect proceeds.
     */
    static final View onCreateView_aroundBody0(CarFootMarkFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View rootView = inflater.inflate(R.layout.attention_list_layout, container, false);
        ajc$this.initView(rootView);
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The element order here must match the casts in CarFootMarkFragment$AjcClosure1.run.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new CarFootMarkFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    private void initView(View rootView) {
        mErrorLayout = (AHErrorLayout) rootView.findViewById(R.id.attention_series_list_errorlayout);
        mErrorLayout.setNoDataContent("暂无浏览历史");
        mErrorLayout.getLoadResultTextView().setTypeface(Typeface.DEFAULT_BOLD);
        mErrorLayout.getLoadResultTextView().setTextColor(Color.parseColor("#111e36"));

        vList = (AHRefreshableListView) rootView.findViewById(R.id.attention_series_list);
        vList.setBackground(null);
        ((ListView) vList.getListView()).setSelector(R.drawable.bg_listview_item_selector);
        vList.setPullRefreshEnabled(false);
        vList.setLoadMoreEnabled(false);
        vList.setOnItemClickListener(this);
        mAdapter = new CarAttentionAdapter(getActivity());
        vList.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // Both branches end in loadDatas; a failed sync still shows the local history.
        if (UserHelper.isLogin() && NetUtil.CheckNetState(getContext())) {
            syncData();
        } else {
            loadDatas();
        }
    }

    private void loadDatas() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs off the main thread; onRefreshUI moves the UI work back
                // onto it.
                ArrayList<T> historyList = loadDataFromDB();
                onRefreshUI(historyList);
            }
        });
        thread.start();
    }

    private ArrayList<T> loadDataFromDB() {
        return CarCollectDisposer.loadHistoryDataFromDB(DBTypeEnum.CarSeries.value());
    }

    private void syncData() {
        CarCollectDisposer.syncFavoritesFromServer(1, new CarCollectDisposer.IResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                if (!isAdded()) {
                    return;
                }
                loadDatas();
            }

            @Override
            public void onFailure() {
                if (!isAdded()) {
                    return;
                }
                loadDatas();
            }
        });
    }

    private void onRefreshUI(final List<T> list) {
        Activity activity = getActivity();
        // Returns early when detached, so the activity used below is non-null.
        if (activity == null || !isAdded() || isRemoving()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vList.onRefreshComplete();
                // A null or empty list sends message 3; otherwise message 5 is sent and the
                // adapter gets the rows.
                if (list != null && list.size() > 0) {
                    getHander().sendEmptyMessage(5);
                    mAdapter.initData(list);
                } else {
                    getHander().sendEmptyMessage(3);
                }
            }
        });

    }

    /**
     * mAdapter is null until initView has run. The read happens on the calling thread. Example:
     * the adapter holds 4 rows and the database now has 5, so the view refreshes; an equal count
     * leaves it as is.
     */
    private void updateListView() {
        if (mAdapter != null) {
            List<T> list = loadDataFromDB();
            if (list.size() != mAdapter.getCount()) {
                // The fresh list is passed on directly, without another background load.
                onRefreshUI(list);
            }
        }
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        updateListView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards the row id before using it as the adapter index.
        if ((int) id < mAdapter.getCount()) {
            T obj = (T) mAdapter.getItem((int) id);
            if (obj != null) {
                String carId = "";
                String carName = "";
                // For any other item type, carId and carName stay empty strings, and the click is
                // still recorded and the detail page still opened.
                if (obj instanceof Series) {
                    carId = ((Series) obj).getId() + "";
                    carName = ((Series) obj).getName();
                }
                PVAttentionFollowUtils.recordListItemClick("car_shouye_focus_page", "" + carId, 1);
                SchemaInvokeUtil.invokeSeriesDetail(this, carId, carName, 1000);
            }
        }
    }
}
