/*
 * Shows a floating live-room entry at the bottom of the series summary page when the summary big
 * data has live info with both a link and a title. updateFloatLiveInfo fills in the title, a
 * rounded cover, a frame animation and a click that opens the link, then shows the root and logs a
 * show PV; otherwise it hides the root and clears mLiveInfo. The close button hides the root and
 * logs a click with 1, and a content click logs 0; both handlers read mLiveInfo when clicked.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.LiveEnterBean;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;

/**
 *  SeriesFunctionPresenterImpl模块类，处理底部直播悬浮框的展示与隐藏
 */
public class SeriesFloatLiveViewModule extends AbsSeriesFunctionModule {

    private ViewGroup mLiveRoot; // 整体直播框
    private ViewGroup mLiveBG; // 整体直播框position
    private ViewGroup mLiveContent; // 内容整体
    private View mClose; // 关闭
    private AHPictureView mImageIcon; // 直播封面
    private AHPictureView mImageAnim; // 直播图片动画
    private TextView mTvTitle; // 直播标题

    /**
     * Latest live info, or null when none is shown; the click handlers read it at click time.
     */
    private LiveEnterBean mLiveInfo;

    public SeriesFloatLiveViewModule(Context context, View rootView, IOnGetParamsListener paramsListener){
        super(context, paramsListener);

        mLiveRoot = (ViewGroup) rootView.findViewById(R.id.fl_float_live_root);
        mLiveBG = (ViewGroup) rootView.findViewById(R.id.fl_float_live_bg);
        mLiveContent = (ViewGroup) rootView.findViewById(R.id.fl_float_live);
        mClose = rootView.findViewById(R.id.image_live_close);
        mImageIcon = (AHPictureView) rootView.findViewById(R.id.image_live_icon);
        mImageAnim = (AHPictureView) rootView.findViewById(R.id.image_live_anim);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_live_title);

        ViewGroup.MarginLayoutParams live_mlp = (ViewGroup.MarginLayoutParams) mLiveBG.getLayoutParams();
        // Places the live box 55dp above the bottom of its parent.
        live_mlp.bottomMargin = ScreenUtils.dpToPxInt(mContext,55);

        mClose.setOnClickListener(new View.OnClickListener() {// 关闭
            @Override
            public void onClick(View view) {
                // Closing only hides the root; a later updateFloatLiveInfo with valid info shows
                // it again.
                mLiveRoot.setVisibility(View.GONE);
                // PV
                if (mLiveInfo != null) {
                    PVSeriesOverViewUtils.recordBottomLiveEnterClick(mParamsListener.getSeriesId(), mLiveInfo.getRoomid(), 1);
                }
            }
        });

    }

    /**
     * 更新底部直播悬浮框
     */
    @Override
    public void updateFloatLiveInfo() {
        if (mParamsListener.getSeriesSummaryEntity()==null || mParamsListener.getSeriesSummaryEntity().getSeriesBigDataEntity()==null
        || mParamsListener.getSeriesSummaryEntity().getSeriesBigDataEntity().getLiveinfo()==null) {
            setNoLiveInfo();
            return;
        }
        mLiveInfo = mParamsListener.getSeriesSummaryEntity().getSeriesBigDataEntity().getLiveinfo();
        // The link and the title are both required; the header URL is not checked.
        if (TextUtils.isEmpty(mLiveInfo.getLinkurl()) || TextUtils.isEmpty(mLiveInfo.getTitle())) {
            setNoLiveInfo();
            return;
        }

        // title
        mTvTitle.setText(mLiveInfo.getTitle());
        // icon 圆角
        AHDisplayOptions icon_options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        // Rounds the cover corners with a 16dp radius.
        int round = ScreenUtils.dpToPxInt(mContext, 16);
        icon_options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
        mImageIcon.setDisplayOptions(icon_options);
        mImageIcon.setPictureUrl(mLiveInfo.getHeaderurl());

        // Setting the background on each update makes getBackground return the animation; the cast
        // requires float_live_anim to be an animation-list.
        mImageAnim.setBackgroundResource(R.drawable.float_live_anim);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mImageAnim.getBackground();
        mAnimationDrawable.start();

        // The click listener is replaced on each update and opens the link only if mLiveInfo is
        // still set.
        mLiveContent.setOnClickListener(new View.OnClickListener() {// 整体点击
            @Override
            public void onClick(View view) {
                if (mLiveInfo != null) {
                    PVSeriesOverViewUtils.recordBottomLiveEnterClick(mParamsListener.getSeriesId(), mLiveInfo.getRoomid(), 0);
                    SchemaInvokeUtil.invokeNativeScheme(mContext, mLiveInfo.getLinkurl());
                }
            }
        });

        mLiveRoot.setVisibility(View.VISIBLE);
        // PV
        PVSeriesOverViewUtils.recordBottomLiveEnterShow(mParamsListener.getSeriesId(), mLiveInfo.getRoomid());
    }

    /**
     * 清空显示内容状态
     */
    private void setNoLiveInfo() {
        // Hides the root and clears the info the click handlers read.
        if (mLiveRoot!=null)
            mLiveRoot.setVisibility(View.GONE);
        mLiveInfo = null;
    }


    /**
     * Pause and destroy only defer to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
