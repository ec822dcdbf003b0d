/*
 * Shows the stored browsing history of car series or car specs, chosen by the fromFlag argument,
 * in a list with an edit mode for selecting and deleting entries. onCreate reads the flag before
 * registering a broadcast receiver, because the receiver's action depends on it. onResume reloads
 * the history from the database and shows either the list or the empty layout. Commands such as
 * edit, select all and delete arrive as broadcasts with a type extra, and the fragment reports its
 * edit, selection and count state back with broadcasts on one shared action inside the app's
 * package. View creation and the lifecycle methods pass through AspectJ join points so that
 * tracing and UI aspects run around them.
 */
package com.calbedor.main.car.owner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ListUtils;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.owner.utils.CarCollectDisposer;
import com.calbedor.main.car.owner.utils.CarProviderUtils;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.uianalysis.AHUIInjector;
import com.calbedor.ums.common.UmsConstants;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的车历史浏览界面
 */
public class OwnerHistoryCarFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Static join-point descriptors, built once in the static initializer and reused on each call
     * of the matching lifecycle method.
     */
    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onCreateViewPart;
    private static JoinPoint.StaticPart onResumePart;
    private static final String TAG;
    /**
     * Holds the history rows and the edit state, meaning whether radios are shown and which
     * records are selected; it is created in initView, so it is null until the view exists.
     */
    private OwnerCarCollectAdapter<T> mAdapter;
    private AHErrorLayout vErrorLayout;
    private ListView vList;

    /**
     * Selects which history is shown; it is compared only with DBTypeEnum.CarSeries.value(), and
     * any other value is handled as the spec history.
     */
    private int mFrom = DBTypeEnum.CarSeries.value();
    /**
     * Starts true and is cleared by the first refresh that gets past the attachment checks in
     * onRefreshUI.
     */
    private boolean recordPv = true;

    static {
        // The descriptors must exist before any instance runs a lifecycle method, since each of
        // those methods passes one to Factory.makeJP.
        initJoinPoints();
        TAG = OwnerHistoryCarFragment.class.getSimpleName();
    }

    // 切面统计使用的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("OwnerHistoryCarFragment.java", OwnerHistoryCarFragment.class);
        // Each descriptor records a method signature (modifiers, name, declaring type, parameter
        // types and names, exceptions, return type) together with a source line number.
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.owner.OwnerHistoryCarFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 54);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.owner.OwnerHistoryCarFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 90);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.owner.OwnerHistoryCarFragment", "", "",
                "", "void"), 133);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing aspect is notified before the superclass onCreate runs.
        JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // With no arguments, or no fromFlag key, the series history is shown.
        if (getArguments() != null)
            mFrom = getArguments().getInt("fromFlag", DBTypeEnum.CarSeries.value());
        // The receiver is registered here and unregistered in onDestroy, so it stays registered
        // for the whole fragment lifetime and not only while the fragment is visible.
        registerUIReceiver();
    }

    private void registerUIReceiver() {
        // If the fragment has no activity yet, nothing is registered.
        Activity activity = getActivity();
        if (activity != null) {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(obtainUIReceiverAction());
            mFilter.addCategory(Intent.CATEGORY_DEFAULT);
            // From Android 13, dynamically registered receivers must state whether they are
            // exported; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(mBroadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(mBroadcastReceiver, mFilter);
            }
        }
    }

    private String obtainUIReceiverAction() {
        String action;
        // The series and spec fragments listen on different actions, so a command broadcast
        // reaches only the fragment showing that kind of history.
        if (mFrom == DBTypeEnum.CarSeries.value()) {
            action = "com.calbedor.main.car.ACTION_PLUGIN_HISTORY_CAR_SERIES";
        } else {
            action = "com.calbedor.main.car.ACTION_PLUGIN_HISTORY_CAR_SPEC";
        }
        return action;
    }

    // 由 AHUIInjector 包裹执行的实际视图创建
    static final View onCreateViewAroundBody(OwnerHistoryCarFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.owner_history_series, container, false);
        // initView creates the adapter, which onResume and the click handler use afterwards.
        fragment.initView(view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are packed in the exact order the closure unpacks them: fragment,
        // inflater, container, savedInstanceState, join point.
        JoinPoint point = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // The UI injector aspect runs the closure, and the closure calls onCreateViewAroundBody to
        // inflate the layout.
        return injector.aroundAllFragmentCreateView(new OwnerHistoryCarFragmentCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        vErrorLayout = (AHErrorLayout) view.findViewById(R.id.owner_history_series_errorlayout);
        String noContentTips = obtainNoContentTips();
        // The empty-state text names series or specs according to mFrom.
        vErrorLayout.setNoDataContent(noContentTips);

        View vListFoot = View.inflate(getActivity(), R.layout.history_list_foot_layout, null);
        vList = (ListView) view.findViewById(R.id.owner_history_series_list);

        // The footer is added as non-selectable, and the ListView counts it as a position, which
        // is why onItemClick compares positions with the adapter count.
        vList.addFooterView(vListFoot, null, false);
        mAdapter = new OwnerCarCollectAdapter<T>(getActivity());
        vList.setAdapter(mAdapter);
        vList.setOnItemClickListener(this);

    }

    private String obtainNoContentTips() {
        String tips;
        if (mFrom == DBTypeEnum.CarSeries.value()) {
            tips = "暂无车系浏览历史";
        } else {
            tips = "暂无车型浏览历史";
        }
        return tips;
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumePart, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // 更新一遍
        if (!mAdapter.isShowRadio()) {
            // In edit mode the reload is skipped, so the list is not replaced while entries are
            // being selected; otherwise the history is read from the database on every resume.
            ArrayList<T> list = CarCollectDisposer.loadHistoryDataFromDB(mFrom);
            onRefreshUI(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // unregisterReceiver throws when the receiver is not registered, for example when no
            // activity was attached during onCreate; any exception here is only printed.
            if (mBroadcastReceiver != null)
                getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected AHErrorLayout getErrorLayout() {
        return vErrorLayout;
    }

    private void onRefreshUI(final ArrayList<T> list) {
        // Nothing is updated unless UmsConstants.activity is set, and the detached-or-removing
        // check keeps the code from touching the views of a fragment that is leaving.
        if (UmsConstants.activity != null) {
            if (!isAdded() || isRemoving()) {
                return;
            }
            // 记录是否有历史浏览
            boolean isNull = ListUtils.equalsNull(list);
            if (isAdded() && getUserVisibleHint()) {
                setEditVisibility(!isNull);
            }
            if (isNull) {
                // 显示无内容
                vErrorLayout.setErrorType(6);
                vErrorLayout.setVisibility(View.VISIBLE);
                vList.setVisibility(View.GONE);
            } else {
                // The list view and the error layout are toggled so that exactly one of them is
                // visible.
                mAdapter.initData(list);
                vList.setVisibility(View.VISIBLE);
                vErrorLayout.setVisibility(View.GONE);
            }
            // 如果显示pv，则还原
            if (recordPv) {
                recordPv = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, the edit button is shown only if the adapter exists and
        // has rows; before initView the adapter is null and the button is hidden.
        if (getUserVisibleHint()) {
            setEditVisibility(mAdapter != null && mAdapter.getCount() > 0);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        addPvForMenuVisible(mPvParams);
    }

    /**
     * 取消收藏编辑（更新UI)
     */
    private void collectCancel() {
        // Leaving edit mode clears the selection, hides the radios and redraws; it does nothing
        // before the adapter exists.
        if (mAdapter != null) {
            mAdapter.clearSelect();
            mAdapter.setShowRadio(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 编辑我的车收藏
     */
    private boolean collectEdit() {
        // Edit mode is entered only when there are rows, and the returned flag tells the receiver
        // whether to broadcast the edit-enabled state.
        if (mAdapter.mList.size() > 0) {
            mAdapter.setShowRadio(true);
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 删除我的车收藏数据
     */
    private boolean collectDelete() {
        // With nothing selected, a toast names the kind of item to choose and nothing is deleted.
        if (mAdapter.getSelectedCount() == 0) {
            // 未选择要删除的条目
            AHCustomToast.makeTextShow(getActivity(), 0, obtainNoDeleteTips());
            return false;
        }
        // 全部选中时
        if (mAdapter.getSelectedCount() == mAdapter.mList.size()) {
            // When every row is selected, a single call with id 0 and the history type is made;
            // the in-memory list is cleared only if that call reports success, otherwise the
            // method returns false and the rows stay.
            boolean result = CarProviderUtils.deleteHistoryForId(0, mFrom);
            if (!result)
                return false;
            mAdapter.mList.clear();
        } else {
            // 开始删除储信息表中的收藏车系
            for (T item : mAdapter.getIsSelected()) {
                // Each selected record is deleted by its own id, cast to Series or Spec according
                // to mFrom, and then removed from the adapter's list; with 3 of 5 rows selected,
                // three delete calls leave 2 rows.
                if (mFrom == DBTypeEnum.CarSeries.value()) {
                    CarProviderUtils.deleteHistoryForId(((Series) item).getId(), 0);
                } else {
                    CarProviderUtils.deleteHistoryForId(((Spec) item).getId(), 0);
                }
                mAdapter.mList.remove(item);
            }
        }
        // Edit mode is closed and the list redrawn before the success toast appears.
        updateUINewsForDelData(false);
        AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
        // 显示无内容
        if (mAdapter.mList.size() == 0) {
            // The handler is signalled only when the deletion left no rows.
            _handler.sendEmptyMessage(6);
        }
        return true;
    }

    private String obtainNoDeleteTips() {
        String tips;
        if (mFrom == DBTypeEnum.CarSeries.value()) {
            tips = "请选择需要删除的车系";
        } else {
            tips = "请选择需要删除的车型";
        }
        return tips;
    }

    private void selectAll() {
        if (mAdapter != null)
            mAdapter.setSelectAll();
    }

    private void unSelectAll() {
        if (mAdapter != null)
            mAdapter.setUnSelectAll();
    }

    private int getTotalCount() {
        // Returns 0 before the adapter exists; the count comes from the adapter rather than the
        // ListView, so the footer is not included.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void updateUINewsForDelData(boolean isAll) {
        mAdapter.setShowRadio(false);
        mAdapter.clearSelect();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter count belong to the footer and are ignored.
        if (position < mAdapter.getCount()) {
            T item = (T) mAdapter.getItem(position);
            // In edit mode a tap hands the item to setSelectedRecord and broadcasts the new
            // counts; otherwise it opens the series or spec detail page, passing the id as a
            // string.
            if (mAdapter.isShowRadio()) {
                mAdapter.setSelectedRecord(item);
                updateSelectedUi();
            } else {
                if (mFrom == DBTypeEnum.CarSeries.value()) {
                    Series s = (Series) item;
                    SchemaInvokeUtil.invokeSeriesDetail(this, s.getId() + "", s.getName(), 0);
                } else {
                    Spec s = (Spec) item;
                    SchemaInvokeUtil.invokeSpecDetail(this, s.getSeriesName(), s.getId() + "", s.getName(), 0);
                }
            }
        }
    }

    // 设置删除按钮可用
    private void setEditEnable() {
        Activity activity = getActivity();
        if (activity != null) {
            // Every outgoing message uses the same action and the default category, tells the
            // receiver which history sent it through the from extra, and is limited to this app's
            // package with setPackage.
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("from", String.valueOf(mFrom));
            intent.putExtra("type", "performanceEditState");
            intent.setPackage(AHBaseApplication.getContext().getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    // 设置删除按钮是否可见
    private void setEditVisibility(boolean isShow) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("from", String.valueOf(mFrom));
            intent.putExtra("type", "editButtonState");
            intent.putExtra("isShow", isShow);
            intent.setPackage(AHBaseApplication.getContext().getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    // 通知更新UI 全选状态 选中条目
    private void updateSelectedAllUi() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("from", String.valueOf(mFrom));
            intent.putExtra("type", "selectAllState");
            // selectCount falls back to 0 when the adapter does not exist.
            intent.putExtra("selectCount", mAdapter == null ? 0 : mAdapter.getSelectedCount());
            intent.setPackage(AHBaseApplication.getContext().getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void updateSelectedUi() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("from", String.valueOf(mFrom));
            intent.putExtra("type", "setDeleteBtnText");
            intent.putExtra("selectCount", mAdapter == null ? 0 : mAdapter.getSelectedCount());
            // The selected and total counts travel in one broadcast; with 2 of 5 rows selected it
            // carries selectCount 2 and totalCount 5.
            intent.putExtra("totalCount", getTotalCount());
            intent.setPackage(AHBaseApplication.getContext().getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Commands are ignored unless the user-visible hint is set. getTotalCount is answered
            // with the edit-button broadcast, selectAll with the select-all state, and
            // changeEditState is answered only when edit mode was actually entered; unSelectAll,
            // collectCancel and collectDelete send no state broadcast from here.
            if (getUserVisibleHint()) {
                String type = intent.getStringExtra("type");
                LogUtil.v(TAG, "==club===PluginCommunicationBroadcast===type=" + type);
                if (type.equals("collectCancel")) {
                    // 取消
                    collectCancel();
                } else if (type.equals("changeEditState")) {
                    // 进行编辑
                    if (collectEdit()) {
                        setEditEnable();
                    }
                } else if (type.equals("getTotalCount")) {
                    // 获取总数
                    boolean enable = getTotalCount() > 0;
                    setEditVisibility(enable);
                } else if (type.equals("selectAll")) {
                    // 点击全选
                    selectAll();
                    updateSelectedAllUi();
                } else if (type.equals("unSelectAll")) {
                    // 点击反选
                    unSelectAll();
                } else if (type.equals("collectDelete")) {
                    // 点击删除
                    collectDelete();
                }
            }
        }
    };
}
