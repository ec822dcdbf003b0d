/*
 * Shows the user's collected car series or car specs as a list, picking which by the type passed
 * to newInstance. onCreate reads that type, fills the display rows from the local database through
 * loadDatas, then calls syncData to fetch favorites from the server; a successful sync reloads the
 * rows and refreshes the adapter. onViewCreated binds the views and a click listener that passes
 * the full series or spec entity at the tapped position to the registered listener. Some lifecycle
 * methods first build a JoinPoint and pass it to tracing or UI aspects, and the visibility and
 * resume/pause hooks start and end page-view statistics.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.ChooseSampleAdapter;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.owner.utils.CarCollectDisposer;
import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.util.pv.PVCarSelectCollectUtils;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车系、车型列表数据类型
 *
 */
public class ChooseListFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the list type and onCreate reads it back.
     */
    private static final String TYPE_KEY = "TYPE";

    // 切面织入点
    private static final JoinPoint.StaticPart CREATE_PART;
    private static final JoinPoint.StaticPart CREATE_VIEW_PART;
    private static final JoinPoint.StaticPart RESUME_PART;

    static {
        // Runs once at class load; each static part records one lifecycle method's signature, so
        // that method can build a JoinPoint per call and pass it to the aspects.
        Factory factory = new Factory("ChooseListFragment.java", ChooseListFragment.class);
        CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.ChooseListFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 65);
        CREATE_VIEW_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.ChooseListFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 103);
        RESUME_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.ChooseListFragment", "", "", "",
                "void"), 235);
    }

    /**
     * Compared against DBTypeEnum values; it stays 0 when no arguments were set, and
     * setMenuVisibility skips page-view tracking for 0.
     */
    private int mType;

    private AHErrorLayout loadingLayout;
    private ListView vCollectList;

    /**
     * Fixed brand id stamped on every entity converted from the database.
     */
    private String mBrandId = "-3";

    /**
     * Filled in the same order as mChooseList, so a list position from a click indexes the
     * matching full entity here.
     */
    private List<CarSeriesEntity> mCarSeriesList;
    private List<CarSpecsEntity> mCarSpecsList;

    /**
     * Display rows rebuilt by loadDatas; the adapter is given this same list instance, so clearing
     * and refilling it changes what the adapter shows.
     */
    private List<ChooseEntity> mChooseList = new ArrayList<ChooseEntity>();

    private ChooseSampleAdapter mChooseSampleAdapter;

    private OnCarSellectClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnCarSellectClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The type goes into the arguments Bundle, which Android restores when it recreates the
     * fragment, so onCreate can read it again.
     */
    public static ChooseListFragment newInstance(int type) {
        final ChooseListFragment fragment = new ChooseListFragment();

        final Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point is built and handed to the tracer before super.onCreate, so the tracer is
        // called before the base class creation logic.
        JoinPoint point = Factory.makeJP(CREATE_PART, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE_KEY);
        }

        // Local rows are loaded before the views exist so initView can show them at once; syncData
        // then asks the server and reloads on success.
        loadDatas();

        syncData();

    }

    /**
     * Rebuilds mChooseList from the database; any type other than the series value takes the spec
     * branch. Clearing first keeps a reload after sync from duplicating rows.
     */
    private void loadDatas() {
        mChooseList.clear();
        // 车系
        if (mType == DBTypeEnum.CarSeries.value()) {
            mCarSeriesList = getCarSeriesList();

            for (CarSeriesEntity carEntity : mCarSeriesList) {
                ChooseEntity cnEntity = new ChooseEntity(
                        carEntity.getId(),
                        carEntity.getName());
                // Type is stored as text, e.g. type 2 becomes "2".
                cnEntity.setType(mType + "");
                mChooseList.add(cnEntity);
            }
        } else {
            //车型
            mCarSpecsList = getCarSpecsList();
            for (CarSpecsEntity carEntity : mCarSpecsList) {
                ChooseEntity cnEntity = new ChooseEntity(
                        carEntity.getId(),
                        carEntity.getName());
                cnEntity.setType(mType + "");
                // Spec rows also carry their series name in param1 for display.
                cnEntity.setParam1(carEntity.getSeriesName());
                mChooseList.add(cnEntity);
            }
        }
    }

    // onCreateView 的原始实现，由 CreateViewClosure 调用
    static final View createViewBody(ChooseListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated with attach set to false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_choose_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The state array carries the fragment, the original arguments and the join point into the
        // closure, so the UI aspect can wrap createViewBody with its own logic.
        JoinPoint point = Factory.makeJP(CREATE_VIEW_PART, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new CreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first: setListener uses vCollectList, which initView looks up.
        initView(view);

        setListener();
    }

    private void setListener() {
        vCollectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the entity list directly, relying on its order matching
                // mChooseList; a type that is neither series nor spec is ignored, as are clicks
                // when no listener is set.
                if (position >= 0) {
                    if (mType == DBTypeEnum.CarSeries.value()) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onCollectSeriesClick(mCarSeriesList.get(position));
                        }
                    } else if (mType == DBTypeEnum.CarSpec.value()) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onCollectSpecsClick(mCarSpecsList.get(position));
                        }
                    }
                }
            }
        });
    }

    private void syncData() {
        // On success the rows are reloaded only while the fragment is added and not being removed
        // or detached; on failure the current list stays as it is.
        CarCollectDisposer.syncFavoritesFromServer(mType, new CarCollectDisposer.IResponseListener() {
            @Override
            public void onSuccess(Object object) {
                if (isAdded() && !isRemoving() && !isDetached()) {
                    loadDatas();
                    onRefreshUI();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * If no adapter exists yet, one is created and the loading layout is hidden only when rows
     * exist; otherwise the list is passed again and the adapter is notified. When initView already
     * built an adapter, this always takes the second branch.
     */
    private void onRefreshUI() {
        if (mChooseSampleAdapter == null) {
            mChooseSampleAdapter = new ChooseSampleAdapter(getActivity(), mChooseList);
            vCollectList.setAdapter(mChooseSampleAdapter);
            if (mChooseList.size() > 0) {
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            mChooseSampleAdapter.setList(mChooseList);
            mChooseSampleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 将Spec对象转换成CarSpecsEntity
     */
    public List<CarSpecsEntity> getCarSpecsList() {
        // Null database entries are skipped; every spec gets series id "0" and the fixed brand id.
        List<CarSpecsEntity> newSpecsList = new ArrayList<>();

        // The element type is inferred from the assignment, so mType must select spec records
        // here.
        ArrayList<Spec> specsList = CarCollectDisposer.loadDataFromDB(mType);

        for (Spec sEntity : specsList) {
            if (sEntity != null) {
                CarSpecsEntity sp = new CarSpecsEntity();

                sp.setId(sEntity.getId());
                sp.setName(sEntity.getName());
                sp.setPrice(sEntity.getPrice());
                sp.setBrandId(mBrandId);
                sp.setSeriesName(sEntity.getSeriesName());
                sp.setSeriesId("0");

                newSpecsList.add(sp);
            }
        }

        return newSpecsList;
    }

    /**
     * 将Series对象转换成CarSeriesEntity
     */
    public List<CarSeriesEntity> getCarSeriesList() {
        // Converts database series into list entities, skipping null entries; the level is copied
        // into levelName and the image URL into imageUrl.
        List<CarSeriesEntity> newSeriesList = new ArrayList<>();

        ArrayList<Series> seriesList = CarCollectDisposer.loadDataFromDB(mType);

        for (Series sEntity : seriesList) {
            if (sEntity != null) {
                CarSeriesEntity s = new CarSeriesEntity();
                s.setId(sEntity.getId());
                s.setName(sEntity.getName());
                s.setLevelName(sEntity.getLevel());
                s.setPrice(sEntity.getPrice());
                s.setImageUrl(sEntity.getImgurl());
                s.setBrandId(mBrandId);
                newSeriesList.add(s);
            }
        }

        return newSeriesList;
    }

    private void initView(View view) {
        vCollectList = (ListView) view.findViewById(R.id.collect_list);
        loadingLayout = (AHErrorLayout) view.findViewById(R.id.loadingLayout);

        // Error type 4 is shown first; it is replaced by type 3 when there are no rows, or the
        // layout is hidden once the adapter is set.
        loadingLayout.setErrorType(4);
        loadingLayout.setVisibility(View.VISIBLE);

        if (mChooseList.size() == 0) {
            loadingLayout.setErrorType(3);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            mChooseSampleAdapter = new ChooseSampleAdapter(getActivity(), mChooseList);
            vCollectList.setAdapter(mChooseSampleAdapter);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Only a visible page with a nonzero type ends the previous page-view and starts a new
        // one, tagged with type minus one, e.g. type 2 sends "1".
        if (mType != 0 && visible) {
            PVCarSelectCollectUtils.pvCarSelectCollectListEnd();
            PVCarSelectCollectUtils.pvCarSelectCollectListBegin((mType - 1) + "");
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(RESUME_PART, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);

        super.onResume();

        // Uses the same type-minus-one tag as setMenuVisibility; onPause ends this page-view.
        PVCarSelectCollectUtils.pvCarSelectCollectListBegin((mType - 1) + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        PVCarSelectCollectUtils.pvCarSelectCollectListEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the favorites servant, then empties and drops each list; after this mChooseList
        // is null.
        FavoritiesServantManager.getInstance().releasePullFavoritesListServant();

        if (mCarSeriesList != null) {
            mCarSeriesList.clear();
            mCarSeriesList = null;
        }

        if (mCarSpecsList != null) {
            mCarSpecsList.clear();
            mCarSpecsList = null;
        }

        if (mChooseList != null) {
            mChooseList.clear();
            mChooseList = null;
        }
    }

    public interface OnCarSellectClickListener {

        /**
         * 点击车系
         */
        void onCollectSeriesClick(CarSeriesEntity data);

        /**
         * 点击车型
         */
        void onCollectSpecsClick(CarSpecsEntity data);
    }
}
