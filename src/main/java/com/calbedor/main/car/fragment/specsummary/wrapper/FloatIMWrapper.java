/*
 * Drives a floating chat-entry button found in a given root view. It fills the button from a
 * QuestionInfo, slides it sideways out and back with 300 ms animations, and opens the info's link
 * on click. showFloatIMView sets the show flag that setFloatIMView and startAnimation check. The
 * click handler reads three animation flags, so a click on a slid-out button slides it back
 * instead of opening the link.
 */
package com.calbedor.main.car.fragment.specsummary.wrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.specsummary.QuestionInfo;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;

/**
 * 悬浮客服入口类
 */
public class FloatIMWrapper  implements View.OnClickListener{

    private Context mContext;

    public IOnGetParamsListener mParamsListener;

    private LinearLayout mFloatIMView;
    private LinearLayout vPerson_IM_ll;
    private AHPictureView vPerson_icon;
    private LinearLayout vAI_IM_ll;
    private AHPictureView vAI_icon;
    private TextView vTitle;
    /**
     * True only after showFloatIMView accepted an info with a non-empty link.
     */
    private boolean show=false;
    /**
     * True from the end of an out animation until the end of the next in animation.
     */
    private boolean isAnimatorOut;
    private boolean isInAnimatoring;
    private boolean isOutAnimatoring;
    /**
     * Number of dp subtracted from the view width to get the slide distance; set to 10 or 38 by
     * info type.
     */
    private int mTranslationX=10;
    public FloatIMWrapper(Context context,View rootview, IOnGetParamsListener listener){
        mContext=context;
        mParamsListener=listener;
        mFloatIMView = (LinearLayout) rootview.findViewById(R.id.layout_float_im_btn);
        vAI_IM_ll=rootview.findViewById(R.id.ai_im);
        vAI_icon=rootview.findViewById(R.id.iv_im_icon);
        vPerson_IM_ll=rootview.findViewById(R.id.person_im);
        vPerson_icon=rootview.findViewById(R.id.iv_im_arrow);
        vTitle=rootview.findViewById(R.id.tv_im_service);
        mFloatIMView.setOnClickListener(this);
    }


    /**
     * A null info or an empty link hides the button and clears show. Type 5 shows the ai_im row
     * and type 8 shows the person_im row; any other type leaves both rows as they were. Each of
     * these two types logs its own exposure event. The info is stored as the view tag for onClick.
     */
    public void showFloatIMView(QuestionInfo questionInfo) {
        if (questionInfo==null||TextUtils.isEmpty(questionInfo.getLinkurl())){
            mFloatIMView.setVisibility(View.GONE);
            show =false;
            return;
        }
        if (questionInfo.getType()==5){
            vPerson_IM_ll.setVisibility(View.GONE);
            vAI_IM_ll.setVisibility(View.VISIBLE);
            vAI_icon.setPictureUrl(questionInfo.getIcon());
            mTranslationX=10;
            PVIMEntryUtils.pvCarIMRobotEntryShow(mParamsListener.getSeriesId()+"",mParamsListener.getCityId()+"","102");
        }else if (questionInfo.getType()==8){
            mTranslationX=38;
            vPerson_IM_ll.setVisibility(View.VISIBLE);
            vAI_IM_ll.setVisibility(View.GONE);
            vPerson_icon.setPictureUrl(questionInfo.getIcon());
            // An empty title falls back to a fixed label and the sourceid__5 source. A longer
            // title is cut to its first two characters (a four-character title keeps two) and
            // logged with sourceid__16.
            if (TextUtils.isEmpty(questionInfo.getTitle())){
                vTitle.setText("微聊");
                PVIMEntryUtils.pvIMEntryShow("sourceid__5",mParamsListener.getSeriesId()+"",mParamsListener.getSpecId()+"");
            }else {
                String titlestr=questionInfo.getTitle();
                if (!TextUtils.isEmpty(titlestr)&&titlestr.length()>2){
                    titlestr=titlestr.substring(0,2);
                }
                vTitle.setText(titlestr);
                PVIMEntryUtils.pvIMEntryShow("sourceid__16",mParamsListener.getSeriesId()+"",mParamsListener.getSpecId()+"");
            }
        }
        show =true;
        mFloatIMView.setTag(questionInfo);
        mFloatIMView.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the button only when the caller asks and the last info was accepted; every other
     * combination hides it.
     */
    public void setFloatIMView(boolean show){
        if (show&&this.show){
            mFloatIMView.setVisibility(View.VISIBLE);
        }else {
            mFloatIMView.setVisibility(View.GONE);
        }
    }

    /**
     * 开启动画效果
     * @param isOut true 悬浮窗延x轴移出屏幕，false 悬浮窗延x轴移入屏幕
     */
    public void startAnimation(final boolean isOut) {
        if (show) {
            // Slide distance is width minus offset. For example, a 300 px view with a 10 dp offset
            // at density 3 moves 300 - 30 = 270 px.
            int translationX=mFloatIMView.getWidth()- ScreenUtils.dpToPxInt(mContext,mTranslationX);
            if(isOut){
                // Runs only when the button is not already out and no out animation is running.
                // The running flag is set by the listener when the animator starts.
                if (!isAnimatorOut & !isOutAnimatoring){
                    ObjectAnimator translationOut = ObjectAnimator.ofFloat(mFloatIMView, "translationX", 0f, (float) translationX).setDuration(300);
                    translationOut.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isOutAnimatoring = false;
                            isAnimatorOut = true;
                        }
                        @Override
                        public void onAnimationStart(Animator animation) {
                            isOutAnimatoring = true;
                        }
                    });
                    translationOut.start();
                }

            }else {
                // Slides back only from the out state, animating from the distance to 0.
                if (isAnimatorOut & !isInAnimatoring) {
                    ObjectAnimator translationIn = ObjectAnimator.ofFloat(mFloatIMView, "translationX", (float) translationX, 0f).setDuration(300);
                    translationIn.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isInAnimatoring = false;
                            isAnimatorOut = false;
                        }
                        @Override
                        public void onAnimationStart(Animator animation) {
                            isInAnimatoring = true;
                        }
                    });
                    translationIn.start();
                }
            }


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_float_im_btn:
                // Clicks are ignored while either animation runs, and a click while the button is
                // out only slides it back.
                if (!isOutAnimatoring && !isInAnimatoring) {
                    if (isAnimatorOut){
                        startAnimation(false);
                        return;
                    }else {
                        QuestionInfo questionInfo= (QuestionInfo) mFloatIMView.getTag();
                        if (questionInfo!=null){
                            if (questionInfo.getType()==5){
                                PVIMEntryUtils.pvCarIMRobotEntryClick(mParamsListener.getSeriesId()+"",mParamsListener.getCityId()+"","102");
                            }else {
                                // Uses sourceid__5 only for type 8 with an empty title, matching
                                // the source used when the button was shown; every other non-5
                                // type uses sourceid__16.
                                String sourceId=(questionInfo.getType()==8&&TextUtils.isEmpty(questionInfo.getTitle()))?"sourceid__5":"sourceid__16";
                                PVIMEntryUtils.pvIMEntryClick(sourceId,mParamsListener.getSeriesId()+"",mParamsListener.getSpecId()+"");
                            }
                            if (mFloatIMView.getTag()!=null){
                                SchemaInvokeUtil.invokeNativeScheme(mContext,((QuestionInfo)mFloatIMView.getTag()).getLinkurl());
                            }
                        }
                    }
                }
                break;
        }
    }
}
