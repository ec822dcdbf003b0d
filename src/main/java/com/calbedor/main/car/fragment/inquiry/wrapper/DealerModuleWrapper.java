/*
 * Builds the dealer part of the inquiry page: a vertical root layout holding a top bar
 * (DealerTopWrapper) and a non-refreshing dealer list with an error and location footer, and loads
 * dealers through InquiryDealerModel. The constructor builds every view at once, so getRootView
 * can be called right after it. The top wrapper and the model both get the inner
 * mOnPageSateListener, which lets them act on this wrapper's views; page-level callbacks go on to
 * the listener the caller passed in. The sort type lives in DealerTopWrapper and is read on each
 * loadDealerList call, so a tab switch clears the list, stores the new type and reloads. Checked
 * dealers are posted on the EventBus.
 */
package com.calbedor.main.car.fragment.inquiry.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.bean.inquiry.RecommDealerEntity;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.fragment.inquiry.model.InquiryDealerModel;
import com.calbedor.main.car.view.InquiryPublicAdapter;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：询价-经销商
 */

public class DealerModuleWrapper {
    //===========================view====================================//
    private AHRefreshableListView vDealerListView;
    private FrameLayout mFootViewContent;
    private InquiryPublicAdapter mInquiryPublicAdapter;
    private AHErrorLayout mFootErrorLayout;//footerView
    private View mFootLocationFaild;//footerView
    private Context mContext;
    private LinearLayout mRootView;//本View总的布局
    private LinearLayout mHeadViewContent;


    //===========================Subwrapper====================================//
    private DealerTopWrapper mDealerTopWrapper;
    private InquiryDealerModel mInquiryDealerModel;//请求模块
    /**
     * Tab types last delivered through setTabList. onSwitchItemClick maps a tab position to its
     * typeid through this list, and setSwitchFindType builds the tab labels from it.
     */
    private List<RecommDealerEntity.TypeInfo> mTabList = new ArrayList<>();//由于切换的tab需要本地存下再修改浮层


    //===========================ActionListener====================================//
    private InquiryGetParamsListener mGetParamsListener;//InquiryGetParamsListener对象
    /**
     * The forwarding callbacks below call this without a null check, so the caller must pass a
     * listener.
     */
    private InquiryUIStateListener mOutInquiryUIStateListener;//controlerWrapper传入的InquiryUIStateListener

    //内部用于交互的PageSateListener
    private InquiryUIStateListener mOnPageSateListener = new InquiryUIStateListener() {
        // The first seven callbacks pass straight through to mOutInquiryUIStateListener; the rest
        // act on this wrapper's list, footer, tabs and top bar.
        @Override
        public void onLoadCompleteDealer() {
            mOutInquiryUIStateListener.onLoadCompleteDealer();
        }

        @Override
        public void recordNewPagePVShow() {
            mOutInquiryUIStateListener.recordNewPagePVShow();
        }

        @Override
        public void recordBeginPagePV() {
            mOutInquiryUIStateListener.recordBeginPagePV();
        }

        @Override
        public void hideProgressDialog() {
            mOutInquiryUIStateListener.hideProgressDialog();
        }

        @Override
        public void hideErrorLayout() {
            mOutInquiryUIStateListener.hideErrorLayout();
        }

        @Override
        public void showErrorLayout(int errorType) {
            mOutInquiryUIStateListener.showErrorLayout(errorType);
        }

        @Override
        public void setHeaderDealerInfo(DealerEntity dealerEntity) {
            mOutInquiryUIStateListener.setHeaderDealerInfo(dealerEntity);
        }

        // Reloads only when the clicked tab's typeid differs from the stored order type. For
        // example, with tab typeids 0 and 2 and current type 0, clicking position 1 clears the
        // model's list, shows it empty, stores 2, then loadDealerList(false) fetches with
        // ordertype 2. Clicking the active tab, or any click before a tab list arrives, does
        // nothing.
        @Override
        public void onSwitchItemClick(int position) {
            if (!CollectionUtils.isEmpty(mTabList)) {
                int currentTypeId = mTabList.get(position).typeid;
                if (mDealerTopWrapper.getOrderType() != currentTypeId) {
                    // Clearing before the reload keeps the previous sort's dealers from showing
                    // while the new ones load.
                    mInquiryDealerModel.getDealerList().clear();
                    notifyAdapter_(mInquiryDealerModel.getDealerList());
                    mDealerTopWrapper.setOrderType(currentTypeId);
                    loadDealerList(false);
                }
            }
        }

        @Override
        public void showFooterErrorLayout(int errorType) {
            // Type 5 dismisses the footer error layout. Any other type shows it with that type and
            // hides the location-failure footer, so the two footer states never show together.
            if (errorType == 5) {
                mFootErrorLayout.dismiss();
            } else {
                mFootErrorLayout.setVisibility(View.VISIBLE);
                mFootErrorLayout.setErrorType(errorType);
                mOnPageSateListener.showFooterLocationError(View.GONE);
            }
        }

        @Override
        public void showFooterLocationError(int visible) {
            mFootLocationFaild.setVisibility(visible);
        }

        // Puts the model's current list into the adapter, then posts the adapter's list so
        // subscribers see the refreshed checked dealers.
        @Override
        public void notifyAdapter() {
            notifyAdapter_(mInquiryDealerModel.getDealerList());
            if (mInquiryPublicAdapter != null)
                updateSelectDealerTip(mInquiryPublicAdapter.getList());
        }

        @Override
        public void updateHeadTipVisibility(boolean isShow) {
            mDealerTopWrapper.updateHeadTipVisibility(isShow);
        }

        @Override
        public void setAskPriceHnitVisible(String dealertip) {
            // Only the visibility follows the tip text; the hint's text is not set here.
            if (TextUtils.isEmpty(dealertip)) {
                mDealerTopWrapper.setVisiableAskPricesHint(View.GONE);
            } else {
                mDealerTopWrapper.setVisiableAskPricesHint(View.VISIBLE);
            }
        }

        @Override
        public void setAdapterForFirstRecommoned(int position) {
            if (mInquiryPublicAdapter != null)
                mInquiryPublicAdapter.firstRecommonedPosition = position;
        }

        @Override
        public void setAdapterDefualtSelectCount(int selectCount) {
            if (mInquiryPublicAdapter != null)
                mInquiryPublicAdapter.setCheckCount(selectCount);
        }

        // Copies into the existing list rather than replacing it; list must be non-null for
        // addAll.
        @Override
        public void setTabList(List<RecommDealerEntity.TypeInfo> list) {
            mTabList.clear();
            mTabList.addAll(list);
        }

        // Must follow setTabList, since the top wrapper builds its tabs from mTabList.
        @Override
        public void setSwitchFindType(int visiable) {
            mDealerTopWrapper.setSwitchFindType(mTabList, visiable);
        }
    };


    //===========================实现====================================//
    public DealerModuleWrapper(Context context, InquiryGetParamsListener getParamsListener, InquiryUIStateListener inquiryUIStateListener) {
        mContext = context;
        mGetParamsListener = getParamsListener;
        mOutInquiryUIStateListener = inquiryUIStateListener;
        initView();
    }

    /**
     * Order matters: the top wrapper and model exist before the list is built, the list exists
     * before the header and footer attach to it, and the list is added to the root last so that,
     * when fromType is 1, the top bar added in initHeadView sits above it.
     */
    private void initView() {
        mRootView = new LinearLayout(mContext);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        mDealerTopWrapper = new DealerTopWrapper(mContext, mGetParamsListener, mOnPageSateListener);
        mInquiryDealerModel = new InquiryDealerModel(mContext, mGetParamsListener, mOnPageSateListener);
        initListView();
        initHeadView();
        initFootView();
        mRootView.addView(vDealerListView);
    }

    private void initHeadView() {
        // fromType 1 (the case loadDealerList treats as half-screen) pins the top bar above the
        // list. Otherwise it scrolls as a list header inside mHeadViewContent, which is also the
        // only case where addHeaderView has an effect.
        if (mGetParamsListener.getFromType() == 1) {
            //直接添加到根布局
            mRootView.addView(mDealerTopWrapper.getRootView());
        } else {
            //作为ListView头添加
            mHeadViewContent = new LinearLayout(mContext);
            mHeadViewContent.setOrientation(LinearLayout.VERTICAL);//设置布局试图的子界面按什么排列（横向或者纵向）
            mHeadViewContent.addView(mDealerTopWrapper.getRootView());
            vDealerListView.addHeaderView(mHeadViewContent);
        }
    }

    private void initFootView() {
        mFootViewContent = (FrameLayout) View.inflate(mContext, R.layout.layout_inquiry_footer_view, null);
        mFootErrorLayout = (AHErrorLayout) mFootViewContent.findViewById(R.id.footer_loading_layout);
        mFootLocationFaild = mFootViewContent.findViewById(R.id.loacation_failed);
        mFootErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {
            }

            // Tapping the failed state sets the footer to type 4 and reloads with clearCaChe
            // false, so the current sort tab and order type are kept.
            @Override
            public void onFailStatusAction(View v) {
                //LoadingFaild点击后切换为加载中
                mFootErrorLayout.setErrorType(4);
                loadDealerList(false);
            }
        });
        vDealerListView.addFooterView(mFootViewContent);
    }

    private void initListView() {
        vDealerListView = new AHRefreshableListView(mContext);
        ((ListView) vDealerListView.getListView()).setCacheColorHint(mContext.getResources().getColor(R.color.color_white));//设置拖动时背景色
        ((ListView) vDealerListView.getListView()).setSelector(R.drawable.bg_listview_item_selector);//设置选中背景 点击色
        ((ListView) vDealerListView.getListView()).setDivider(null);//设置divider
        vDealerListView.setHeaderDividersEnabled(false);
        vDealerListView.setFooterDividersEnabled(false);
        vDealerListView.setPullRefreshEnabled(false);
        // Minimum height of 800dp, converted to pixels for this screen.
        vDealerListView.setMinimumHeight(ScreenUtils.dpToPxInt(mContext, 800.0F));
        vDealerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position includes header rows, so one is subtracted when a header exists;
                // with the top bar as header, tapping list position 3 toggles dealer 2.
                position = vDealerListView.getHeaderViewsCount() > 0 ? position - 1 : position;
                //点击checkbox 记住位置
                boolean result = mInquiryPublicAdapter.toggetChecked(position);
                // Posts the selection only when toggetChecked returns true.
                if (result) {
                    updateSelectDealerTip(mInquiryPublicAdapter.getList());
                }
            }
        });

        // The cast means the wrapper must be built with an Activity context. The adapter starts
        // with an empty list, so it never holds null before the first load.
        mInquiryPublicAdapter = new InquiryPublicAdapter((Activity) mContext);
        mInquiryPublicAdapter.setList(new ArrayList<DealerEntity>());
        vDealerListView.setAdapter(mInquiryPublicAdapter);
        vDealerListView.setAutoLoadMore(false);
    }

    /**
     * With clearCaChe true the tab bar goes back to position 0 and the order type to 0 before the
     * params are built, so a full reload starts from the first sort; with false the current order
     * type is kept. The ids come from the page listener at call time. Half-screen (fromType 1)
     * sets ishalfscreen and reads cache first, going to the network if that fails; the full page
     * reads the network only.
     */
    public void loadDealerList(boolean clearCaChe) {
        if (clearCaChe) {
            mDealerTopWrapper.setSwitchDefualtPostion(0);
            mDealerTopWrapper.setOrderType(0);
        }
        InquiryDealerModel.DealerParams params = new InquiryDealerModel.DealerParams();
        params.seriesid = mGetParamsListener.getSeriesId();
        params.specid = mGetParamsListener.getSpecId();
        params.dealerid = mGetParamsListener.getDealerId();
        params.ordertype = mDealerTopWrapper.getOrderType();
        if (mGetParamsListener.getFromType() == 1) {
            //为半屏浮层时
            params.ishalfscreen = 1;
            mInquiryDealerModel.loadDealerList(clearCaChe, false, AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet, params);
        } else {
            mInquiryDealerModel.loadDealerList(clearCaChe, false, AHBaseServant.ReadCachePolicy.ReadNetOnly, params);
        }
    }

    private void updateSelectDealerTip(List<DealerEntity> list) {
        // Subscribers to TYPE_INQUIRY_CHECK_DEALERS get the adapter's whole list, not only the
        // checked entries.
        EventBus.getDefault().post(new DataChangeEvent(DataChangeEvent.TYPE_INQUIRY_CHECK_DEALERS, list));
    }


    /**
     * Does nothing while the adapter is null. Callers pass the model's dealer list, so the adapter
     * shows whatever the model currently holds.
     */
    public void notifyAdapter_(List<DealerEntity> listdata) {
        if (mInquiryPublicAdapter != null) {
            mInquiryPublicAdapter.setList(listdata);
            mInquiryPublicAdapter.notifyDataSetChanged();
        }
    }

    //===========================暴露接口====================================//
    public View getRootView() {
        return mRootView;
    }

    /**
     * These getters read straight from the model.
     */
    public int getPvTypeid() {
        return mInquiryDealerModel.getPvTypeid();
    }

    public String getPVId() {
        return mInquiryDealerModel.getPVId();
    }

    public String getTypeid() {
        return mInquiryDealerModel.getTypeid();
    }

    public String getDealercityid() {
        return mInquiryDealerModel.getDealercityid();
    }

    public int getValidatetype() {
        return mInquiryDealerModel.getValidatetype();
    }

    /**
     * Empty string while the tab bar is not on screen.
     */
    public String getCurrentTabIndex() {
        return mDealerTopWrapper.getCurrentTabIndex();
    }

    /**
     * Index 0 puts the view above the top bar. When fromType is 1 there is no header container, so
     * the call is ignored.
     */
    public void addHeaderView(View view) {
        if (mHeadViewContent != null)
            mHeadViewContent.addView(view, 0);
    }

    /**
     * Same list that updateSelectDealerTip posts.
     */
    public List<DealerEntity> getList() {
        return mInquiryPublicAdapter.getList();
    }

    /* 各个阶段的回调 */
    public void onResume() {
        // Both lifecycle calls go on to the model, which the constructor has already created.
        if (mInquiryDealerModel != null)
            mInquiryDealerModel.onResume();
    }

    public void onDestroy() {
        if (mInquiryDealerModel != null)
            mInquiryDealerModel.onDestroy();
    }
}
