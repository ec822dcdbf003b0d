/*
 * Builds a collapsible list of extension entries from ExtendCardInfo beans and reports click and
 * scroll statistics for them. initSpecExtend inflates one row per bean, stores the bean as the
 * row's tag and registers this holder as the click listener, so onClick and the scroll checks get
 * the bean back from the view. When there are more than two rows, a fixed-height container clips
 * them until the load-more bar is tapped. Scroll reporting for type-2 and type-3 rows starts only
 * after onLoadComplete and stops once onDestroy clears the stats facade. IOnParamsListener
 * supplies the series id, spec id and origin type used by every report.
 */
package com.calbedor.main.car.fragment.specextends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImplFacade;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;

import java.util.List;

public class SummaryExtendsListHolder implements View.OnClickListener, ISummaryExtendsViewHolder{

    private Context mContext;

    public SummaryExtendsListHolder(Context context, IOnParamsListener iOnParamsListener) {
        mContext = context;
        mIOnParamsListener = iOnParamsListener;
        // The root is inflated without a parent; the caller places it by fetching it through
        // getRootView.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_extends_list, null);
        mLinExtendsContent = mRootView.findViewById(R.id.spec_extends_content);
        mLinearLoadMore = mRootView.findViewById(R.id.layout_load_more);
        mLinearLoadMore.setOnClickListener(this);
        // Visibility threshold for viewIsVisible, made by adding the status bar height to the
        // screen height: for example, 1920 + 72 gives 1992 px.
        mScreenHeight = ScreenUtils.getScreenHeight(mContext)+ScreenUtils.getStatusBarHeight(mContext);
    }

    private View mRootView;
    private LinearLayout mLinearLoadMore;
    private LinearLayout mLinExtendsContent;
    private IOnParamsListener mIOnParamsListener;
    private StatsAEImplFacade mStatsPVImpl = new StatsAEImplFacade(2);
    private int mScreenHeight;
    /**
     * Stays false until onLoadComplete, so no scroll exposures are recorded during the initial
     * load.
     */
    private boolean isOpenRecord;

    @Override
    public View getRootView() {
        return mRootView;
    }
    // 更新参数配置
    @Override
    public void initSpecExtend(List<ExtendCardInfo> extendInfo) {
        // Old rows are removed first, so a repeated call rebuilds the list instead of appending to
        // it; an empty or null list then hides the whole block.
        mLinExtendsContent.removeAllViews();
        if (CollectionUtils.isEmpty(extendInfo)) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // Up to two rows show in full. With three or more, the container is pinned to 100dp and
        // the load-more bar appears: for example, 3 beans give a 100dp box in which the third row
        // stays hidden until onClick expands it.
        if(extendInfo.size() <= 2) {
            mLinearLoadMore.setVisibility(View.GONE);
            mLinExtendsContent.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        else {
            mLinearLoadMore.setVisibility(View.VISIBLE);
            mLinExtendsContent.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 100);
        }
        for (int i=0;i<extendInfo.size();i++){
            ExtendCardInfo bean = extendInfo.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_extends_item, null);
            AHPictureView picIcon = view.findViewById(R.id.ic_extends_icon);
            picIcon.setPictureUrl(bean.getLogo());
            TextView title = view.findViewById(R.id.ic_extends_title);
            title.setText(bean.getTitle());
            TextView divider = view.findViewById(R.id.ic_extends_divider);
            // Only the last row hides its divider, so a one-row list shows no divider.
            divider.setVisibility(i==extendInfo.size()-1?View.GONE:View.VISIBLE);

            // The tag links a row to its data: onClick, getItemView and onItemViewStatsAE all cast
            // it back to ExtendCardInfo.
            view.setTag(bean);
            view.setOnClickListener(this);
            mLinExtendsContent.addView(view);
            // Rows of type 7113 report as soon as they are built, with the show action and the
            // flag true; onClick reports the same type with the click action and false.
            if(bean.getTypeid() == 7113){
                PVIMEntryUtils.pvIMEntryCommon(bean.getShowaction(), true, bean.getExtvalue(), mIOnParamsListener.getSeriesId()+"", mIOnParamsListener.getSpecId()+"");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The load-more bar is matched by its id; every other click comes from an item row and
        // falls through to the default branch.
        switch (v.getId()){
            case R.id.layout_load_more:
                // Removes the 100dp clip set in initSpecExtend so that all rows show; the bar
                // stays hidden until a later initSpecExtend call receives more than two beans.
                mLinExtendsContent.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
                mLinearLoadMore.setVisibility(View.GONE);
                break;
            default:
                if(v.getTag() != null)
                {
                    ExtendCardInfo bean = (ExtendCardInfo)v.getTag();
                    if (null == bean)
                        return;
                    // Every row click first opens the bean's link and logs a generic extension
                    // click; the switch below then adds a type-specific stat.
                    SchemaInvokeUtil.invokeNativeScheme(mContext, bean.getLinkurl());
                    PVSpecSummaryUtils.pvSeriesSpecExtendsClick(bean.getTypeid(), mIOnParamsListener.getSeriesId(), mIOnParamsListener.getSpecId());
                    switch (bean.getTypeid()) {
                        case 1://商城
                            // Origin type 1 sends stats to the series-overview helpers and any
                            // other value to the dealer helpers; types 4 and 5 record nothing
                            // unless the origin type is 1.
                            if (mIOnParamsListener.getFromType() == 1) {
                                PVSeriesOverViewUtils.recordSeriesCarMallClickPV(mIOnParamsListener.getSeriesId(), mIOnParamsListener.getSpecId(), mIOnParamsListener.getFromType());
                            } else {
                                PVSpecDealerUtils.recordSeriesCarMallClickPV(mIOnParamsListener.getSeriesId(), mIOnParamsListener.getSpecId());
                            }
                            break;
                        case 2://巨头拼车
                            if (mIOnParamsListener.getFromType() == 1) {
                                PVSeriesOverViewUtils.recordSeriesJukeClickPV(mIOnParamsListener.getSeriesId(), bean.getCopa(), "1");
                            } else {
                                PVSpecDealerUtils.recordSpecJukeClickPV(bean.getCopa(), mIOnParamsListener.getSpecId(), "1");
                            }
                            break;
                        case 3://团购_
                            if (mIOnParamsListener.getFromType() == 1) {
                                PVSeriesOverViewUtils.recordSeriesTeamBuyingClickPV(mIOnParamsListener.getSeriesId(), bean.getCopa());
                            } else {
                                PVSpecDealerUtils.recordSpecTeamBuyingClickPV(mIOnParamsListener.getSeriesId(), mIOnParamsListener.getSpecId(), bean.getCopa());
                            }
                            break;
                        case 4://试驾
                            if (mIOnParamsListener.getFromType() == 1) {
                                PVSeriesSummaryUtils.pvSeriesSummaryDriveTryClick(mIOnParamsListener.getSeriesId());
                            }
                            break;
                        case 5://收藏
                            if (mIOnParamsListener.getFromType() == 1) {
                                PVSeriesSummaryUtils.pvSeriesSummaryFavourClick(mIOnParamsListener.getSeriesId());
                            }
                            break;
                        case 7111://功能集合
                            if (mIOnParamsListener.getFromType() == 1) {
                                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mIOnParamsListener.getSeriesId(), bean.getTypeid(), 1);
                            } else {
                                PVSpecDealerUtils.recordSpecFuncationClickPV(mIOnParamsListener.getSpecId(), bean.getTypeid());
                            }
                            break;
                        case 7113:
                            PVIMEntryUtils.pvIMEntryCommon(bean.getClickaction(), false, bean.getExtvalue(), mIOnParamsListener.getSeriesId()+"", mIOnParamsListener.getSpecId()+"");
                            break;
                        default:
                            break;
                    }
                }
                break;
        }

    }


    /**
     * 滑动时记录ae.
     */
    @Override
    public void onScrolling() {
        // After onDestroy the facade is null, so scrolling records nothing.
        if (null != mStatsPVImpl) {
            // The enfrom code passed on depends only on whether the origin type is 1.
            onItemViewStatsAE(2,  mIOnParamsListener.getFromType() == 1?"1nza10000009":"1nza10000020");
            onItemViewStatsAE(3,  mIOnParamsListener.getFromType() == 1?"1nza10000012":"1nza10000024");
        }
    }

    private void onItemViewStatsAE(int typeid, String enfrom) {
        View view = getItemView(typeid);
        // A record needs all three: a row of that type exists, its top lies within the threshold,
        // and loading has finished.
        if (view != null && viewIsVisible(view) && isOpenRecord) {
            ExtendCardInfo bean = (ExtendCardInfo)view.getTag();
            // Type 2 goes through onScrollCardA; any other type passed here goes through
            // onScrollCardB.
            if (typeid == 2) {
                mStatsPVImpl.onScrollCardA(IStatsPV.ViewEnum.CARD, view, enfrom, bean.getCopa());
            } else {
                mStatsPVImpl.onScrollCardB(IStatsPV.ViewEnum.CARD, view, enfrom, bean.getCopa());
            }
        }
    }


    /**
     * 获取对应type的view
     */
    private View getItemView(int type) {
        View view = null;
        // The loop does not stop at the first match, so when several rows share a type the last
        // one is returned; the result is null when none matches.
        for (int i = 0; i < mLinExtendsContent.getChildCount(); i++) {
            View itemView = mLinExtendsContent.getChildAt(i);
            if (itemView.getTag() != null ) {
                ExtendCardInfo bean = (ExtendCardInfo) itemView.getTag();
                if (bean != null && bean.getTypeid() == type) {
                    view = itemView;
                }
            }
        }
        return view;
    }

    /**
     * 判断view是否可见
     */
    private boolean viewIsVisible(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A row counts as visible when its window y is non-zero and below mScreenHeight: with a
        // 1992 px threshold, y=2000 is off screen, and a y of exactly 0 is also treated as not
        // visible.
        return (location[1] != 0) && (location[1] < mScreenHeight);
    }

    @Override
    public void onDestroy() {
        if (null != mStatsPVImpl) {
            mStatsPVImpl = null;
        }
    }

    @Override
    public void onLoadComplete() {
        isOpenRecord = true;
    }
}
