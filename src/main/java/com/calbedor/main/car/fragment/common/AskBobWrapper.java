/*
 * Builds a vertical card of ask-bob guide rows from the crosscut entry of an operating-place bean
 * and splices it into a caller's LinearLayout. onAttachView drives the whole flow: it filters
 * entries through getRealList, removes any card left by a previous call with clearView, builds the
 * root in initView, fills rows in setData, then wraps the card with divider views. The card root
 * and both divider fields are shared between building and removal, so clearView can take out
 * whatever the last call inserted.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.tools.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ExtendCardEntity;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;

import java.util.ArrayList;
import java.util.List;

public class AskBobWrapper {
    private Context mContext;
    private int mSeriesId;
    private LinearLayout mParentView;
    private View.OnClickListener mOnClickListener;
    private LinearLayout mRootView;
    private TextView mDividerLine;
    private TextView mDividerLine10;

    public AskBobWrapper(Context context, int seriesId, LinearLayout headContentView, View.OnClickListener onClickListener) {
        mContext = context;
        mSeriesId = seriesId;
        mParentView = headContentView;
        mOnClickListener = onClickListener;
    }

    public void onDestroy() {
        mContext = null;
        mParentView = null;
        mOnClickListener = null;
    }


    /**
     * A missing parent, bean, crosscut or usable entry clears the previous card, so a refresh
     * without data removes it instead of leaving stale rows.
     */
    public void onAttachView(int pageIndex, SeriesOperateEntity.OperatingplaceBean operatingplacebean) {
        if (mParentView == null || operatingplacebean == null) {
            clearView();
            return;
        }

        ExtendCardEntity extendCardEntity = operatingplacebean.getCrosscut();
        if (extendCardEntity == null) {
            clearView();
            return;
        }

        List<ExtendCardInfo> orginList = extendCardEntity.getAskbobbuycarguide();
        List<ExtendCardInfo> list = getRealList(orginList);
        if (CollectionUtils.isEmpty(list)) {
            clearView();
            return;
        }

        // Cleared on the success path too, so a repeated call replaces the card rather than
        // stacking a second copy in the parent.
        clearView();
        initView();
        setData(list);

        // The 1px line is appended at the end of the parent, the card is then inserted at
        // pageIndex, and the 10dp band is appended after; this call also repoints mDividerLine at
        // the line in the parent, which is the one clearView later removes, while lines inside the
        // card leave together with the card.
        addDividerLine1(mParentView);
        mParentView.addView(mRootView, pageIndex);
        addDividerLine10(mParentView);
    }

    /**
     * Keeps only entries whose title, link url and button title are all non-empty, in their
     * original order; a null or empty input gives an empty list, so three entries with one lacking
     * a button title yield two rows.
     */
    private List<ExtendCardInfo> getRealList(List<ExtendCardInfo> orginList) {
        List<ExtendCardInfo> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(orginList))
            return list;

        for (int i = 0; i < orginList.size(); i++) {
            ExtendCardInfo extendCardInfo = orginList.get(i);

            //过滤脏数据或者广告无效无数据的情况
            if (TextUtils.isEmpty(extendCardInfo.getTitle())
                    || TextUtils.isEmpty(extendCardInfo.getLinkurl())
                    || TextUtils.isEmpty(extendCardInfo.getBtntitle())) {
                continue;
            }

            list.add(extendCardInfo);
        }

        return list;
    }

    private void initView() {
        mRootView = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(layoutParams);
        mRootView.setOrientation(LinearLayout.VERTICAL);
    }

    private void setData(List<ExtendCardInfo> list) {
        // The show event is reported once per build, not once per row.
        PVFindCarHomeUtils.showAskBobPv("1");
        for (int i = 0; i < list.size(); i++) {
            final ExtendCardInfo extendCardInfo = list.get(i);
            // Inflated against mRootView with attach false so the row gets LinearLayout params
            // while being added explicitly below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.summary_askbob, mRootView, false);
            TextView title = view.findViewById(R.id.title);
            TextView btnTitle = view.findViewById(R.id.icon);
            title.setText(extendCardInfo.getTitle());
            btnTitle.setText(extendCardInfo.getBtntitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PVFindCarHomeUtils.clickAskBobPv("1");
                    SchemaInvokeUtil.invokeNativeScheme(mContext, extendCardInfo.getLinkurl());
                }
            });

            // Lines go only between rows: two rows get one line, a single row none.
            if (i != 0) {
                addDividerLine1(mRootView);
            }
            mRootView.addView(view);
        }
    }

    /**
     * Each view is removed from whatever parent holds it now; views never created or already
     * detached are skipped, so this may run any number of times.
     */
    private void clearView() {
        if (mRootView != null && mRootView.getParent() != null)
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);

        if (mDividerLine != null && mDividerLine.getParent() != null)
            ((ViewGroup) mDividerLine.getParent()).removeView(mDividerLine);

        if (mDividerLine10 != null && mDividerLine10.getParent() != null)
            ((ViewGroup) mDividerLine10.getParent()).removeView(mDividerLine10);
    }

    /**
     * Creates a 1px high full-width line inset 20dp on each side and stores it in mDividerLine,
     * replacing the previous reference.
     */
    private void addDividerLine1(ViewGroup parentView) {
        mDividerLine = new TextView(mContext);
        mDividerLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
        LinearLayout.LayoutParams line1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line1.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        line1.rightMargin = ScreenUtils.dpToPxInt(mContext, 20);
        mDividerLine.setLayoutParams(line1);
        parentView.addView(mDividerLine);
    }

    /**
     * A full-width 10dp band in the background colour, appended at the end of the given parent.
     */
    private void addDividerLine10(ViewGroup parentView) {

        mDividerLine10 = new TextView(mContext);
        mDividerLine10.setBackgroundColor(mContext.getResources().getColor(R.color.color_background));
        mDividerLine10.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 10)));
        parentView.addView(mDividerLine10);
    }

}
