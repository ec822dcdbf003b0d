/*
 * Builds a horizontal row of extension cards, each with a logo, a title and a separator, and
 * inserts it into a parent container at a given index along with a one-pixel divider line.
 * onAttachView drives the flow. An empty list detaches the row and the divider. A non-empty list
 * creates the row once through initView, refills it through initData, and attaches it only if it
 * has no parent yet. The listener supplies the from type that decides where the divider goes, plus
 * the series and spec ids sent with every exposure and click report.
 */
package com.calbedor.main.car.fragment.seriessummary.wrapper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;

import java.util.List;

/**
 * 车系故事、车系页CPS横梁
 */

public class CPSCrosscutWrapper implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mRootView;
    private ViewGroup mParentView;
    /**
     * Holds the divider that addDividerLine1 created most recently; checkLegalRootView detaches
     * this one when the list comes back empty.
     */
    private TextView mDividerLinew;

    private IOnGetParamsListener mIOnGetParamsListener;

    public CPSCrosscutWrapper(Context context, ViewGroup root, IOnGetParamsListener onParamsListener){
        mContext = context;
        mParentView = root;
        mIOnGetParamsListener = onParamsListener;
    }

    /**
     * If the row already has a parent, only its items are refreshed: index is ignored and no
     * divider is added. Example with index 3: from type 0 puts the divider at 3 and the row at 4,
     * and from type 1 puts the row at 3 and the divider at 4. Any other from type adds no divider.
     */
    public void onAttachView(int index, List<ExtendCardInfo> list){
        if(mParentView != null) {
            if (CollectionUtils.isEmpty(list)) {
                checkLegalRootView();
            } else {
                initView();
                initData(list);
                if (mRootView != null && mRootView.getParent() == null) {
                    // 来源类型 0：先加分割线，1：后加分割线
                    if (mIOnGetParamsListener.getFromType() == 0) {
                        // addDividerLine1 appends at the end of the parent, so the line is moved next to index.
                        // With fromType 0 it goes in before the row, and with 1 it goes in after.
                        addDividerLine1(mParentView);
                        mParentView.removeView(mDividerLinew);
                        mParentView.addView(mDividerLinew, index);
                        index = mParentView.indexOfChild(mDividerLinew) + 1;
                    }
                    mParentView.addView(mRootView, index);
                    if (mIOnGetParamsListener.getFromType() == 1) {
                        addDividerLine1(mParentView);
                        mParentView.removeView(mDividerLinew);
                        mParentView.addView(mDividerLinew, mParentView.indexOfChild(mRootView) + 1);
                    }
                }
            }
        }
    }

    private void checkLegalRootView(){
        if(mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
        }
        if(mDividerLinew != null && mDividerLinew.getParent() != null) {
            ((ViewGroup)mDividerLinew.getParent()).removeView(mDividerLinew);
        }
    }

    private void addDividerLine1(ViewGroup parentView){
        // Each call creates a new divider: a one-pixel line as wide as the parent, inset 15dp on
        // each side.
        mDividerLinew = new TextView(mContext);
        mDividerLinew.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = ScreenUtils.dpToPxInt(mContext, 15);
        params.rightMargin = ScreenUtils.dpToPxInt(mContext, 15);
        mDividerLinew.setLayoutParams(params);
        parentView.addView(mDividerLinew);
    }

    private void initView(){
        // The row is created only once and then reused across attaches; initData needs this to
        // have run first, because it clears mRootView.
        if(mRootView == null){
            mRootView = new LinearLayout(mContext);
            mRootView.setOrientation(LinearLayout.HORIZONTAL);
            // 图标超出范围，不被裁剪
            mRootView.setClipChildren(false);
            mRootView.setClipToPadding(false);
        }
    }

    /**
     * Clears the row and rebuilds one item per card, so repeated calls never stack duplicate
     * items; each call also sends one exposure report per card.
     */
    public void initData(List<ExtendCardInfo> list){
        if(! CollectionUtils.isEmpty(list)) {
            mRootView.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ExtendCardInfo bean = list.get(i);
                View item = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_extends_item, null);
                AHPictureView icon = item.findViewById(R.id.ic_extends_icon);
                AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
                options.setPlaceholderImage(new ColorDrawable(mContext.getResources().getColor(R.color.color_background)));
                icon.setDisplayOptions(options);
                icon.setPictureUrl(bean.getLogo());
                TextView title = item.findViewById(R.id.ic_extends_title);
                title.setText(bean.getTitle());
                TextView icExtendsDivider = item.findViewById(R.id.ic_extends_divider);
                // Hides the separator on the last item only; for example, with three cards the
                // first two keep their separators.
                icExtendsDivider.setVisibility(i == list.size() - 1 ? View.GONE : View.VISIBLE);
                // onClick reads the card stored here to open its link and report the click.
                item.setTag(bean);
                item.setOnClickListener(this);

                mRootView.addView(item);
                // 车系故事、车系页CPS横梁曝光
                PVIMEntryUtils.pvIMEntryCommon(bean.getShowaction(),true,bean.getExtvalue(),mIOnGetParamsListener.getSeriesId()+"",mIOnGetParamsListener.getSpecId()+"");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only items built by initData get this listener, and each of them carries an
        // ExtendCardInfo tag, so the cast holds.
        if (v.getTag() != null) {
            ExtendCardInfo bean = (ExtendCardInfo) v.getTag();
            if (bean != null) {
                SchemaInvokeUtil.invokeNativeScheme(mContext, bean.getLinkurl());
                // 车系故事、车系页CPS横梁点击
                PVIMEntryUtils.pvIMEntryCommon(bean.getClickaction(),false,bean.getExtvalue(),mIOnGetParamsListener.getSeriesId()+"",mIOnGetParamsListener.getSpecId()+"");
            }
        }
    }
}
