/*
 * Builds the same horizontally scrolling row of extension cards for a spec page, with no inquiry
 * dialog. initSpecExtend inflates and tags each card, wires its listeners so both a card tap and a
 * button tap go through jumpH5, and then calls onScrolling to report the first exposure.
 * onScrolling reads the tags back to report exposure for type 2 and type 3 cards, and onDestroy
 * drops the stats facade.
 */
package com.calbedor.main.car.fragment.specextends;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;

import java.util.List;

public class SpecExtendsCardHolder implements ISummaryExtendsViewHolder {
    private View mRootView;
    private HorizontalScrollView mScrollView;
    private LinearLayout business_ll;
    private Context mContext;
    private IOnParamsListener mIOnParamsListener;
    /**
     * Built with 2 rather than the 1 used by the series holder; it is set to null in onDestroy,
     * which turns onScrolling into a no-op.
     */
    private StatsAEImplFacade mStatsPVImpl = new StatsAEImplFacade(2);

    public SpecExtendsCardHolder(Context context, IOnParamsListener iOnParamsListener) {
        mContext = context;
        mIOnParamsListener = iOnParamsListener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_extends_card, null);
        mScrollView =  mRootView.findViewById(R.id.mhorizontalScrollView);
        business_ll =  mRootView.findViewById(R.id.business_ll);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void initSpecExtend(List<ExtendCardInfo> list) {

        // Clearing first lets a second call replace the row; a null or empty list leaves it empty
        // and the visibility unchanged.
        business_ll.removeAllViews();
        if (!CollectionUtils.isEmpty(list)) {
            if (!CollectionUtils.isEmpty(list)) {
                mScrollView.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < list.size(); i++) {
                final ExtendCardInfo bean = list.get(i);

                // The context must be an Activity; inflating with no parent yields no usable
                // LinearLayout params, so fresh wrap-content params are built here.
                final View mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.business_item, null);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every card gets a 5dp left margin and only the last one a 5dp right margin;
                // three cards get left/right margins of 5/0, 5/0 and 5/5.
                linearParams.leftMargin = ScreenUtils.dpToPxInt(mContext,5);
                if(i == list.size()-1){
                    linearParams.rightMargin = ScreenUtils.dpToPxInt(mContext,5);
                }
                mView.setLayoutParams(linearParams);
                AHPictureView icon = mView.findViewById(R.id.icon);
                icon.setPictureUrl(bean.getLogo());

                TextView title = mView.findViewById(R.id.title);
                title.setText("      " + bean.getTitle());

                TextView button = mView.findViewById(R.id.sub_button);
                button.setText(bean.getBtntitle());

                // Both the button and the card body go to jumpH5; this holder has no inquiry path.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    jumpH5(bean);
                    }
                });

                mView.setTag(bean);
                mView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Shrinks to 95% on press and restores on release, cancel or move;
                        // returning false lets the click listener still fire.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mView.setScaleX(0.95f);
                            mView.setScaleY(0.95f);
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_MOVE) {
                            mView.setScaleX(1f);
                            mView.setScaleY(1f);

                        }
                        return false;
                    }
                });

                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpH5(bean);
                    }
                });

                business_ll.addView(mView);
            }
            // Reports exposure for the new cards without waiting for a scroll.
            onScrolling();
        }
    }

    @Override
    public void onScrolling() {
        if (mStatsPVImpl != null) {
            for (int i = 0; i < business_ll.getChildCount(); i++) {
                final View view = business_ll.getChildAt(i);
                // Returns at the first child lacking a tag or bean, which ends the whole pass.
                if (view == null || view.getTag() == null) {
                    return;
                }
                final ExtendCardInfo bean = (ExtendCardInfo) view.getTag();

                if (bean == null) {
                    return;
                }
                // Same type rule as the series holder but with different event id strings.
                if (bean.getTypeid() == 2){
                    mStatsPVImpl.onScrollCardB(IStatsPV.ViewEnum.CARD, view, "1nza10000020", bean.getCopa());
                }
                if (bean.getTypeid() == 3){
                    mStatsPVImpl.onScrollCardA(IStatsPV.ViewEnum.CARD, view, "1nza10000024", bean.getCopa());
                }
            }
        }
    }

    private void jumpH5(final ExtendCardInfo bean) {
        SchemaInvokeUtil.invokeNativeScheme(mContext, bean.getLinkurl());
        PVSpecSummaryUtils.pvSeriesSpecExtendsClick(bean.getTypeid(),mIOnParamsListener.getSeriesId(),mIOnParamsListener.getSpecId());
        // Type-specific stats exist only for types 1 to 3; other types record only the generic
        // click.
        switch (bean.getTypeid()){
            case 1:
                PVSpecDealerUtils.recordSeriesCarMallClickPV(mIOnParamsListener.getSeriesId(), mIOnParamsListener.getSpecId());
                break;
            case 2:
                PVSpecDealerUtils.recordSpecJukeClickPV(bean.getCopa(),mIOnParamsListener.getSpecId(),"1");
                break;
            case 3:
                PVSpecDealerUtils.recordSpecTeamBuyingClickPV(mIOnParamsListener.getSeriesId(),mIOnParamsListener.getSpecId(),bean.getCopa());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // There is no request servant here, so only the stats facade is dropped.
        if (mStatsPVImpl != null) {
            mStatsPVImpl = null;
        }
    }

    @Override
    public void onLoadComplete() {

    }
}
