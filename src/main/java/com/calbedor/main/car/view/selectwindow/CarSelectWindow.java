/*
 * Abstract popup window that inflates a subclass-supplied root layout and finds a content view
 * inside it. When shown or closed, it fades the root and slides the content. Subclasses provide
 * both layout ids and may override getWindowAnimStyle. Closing takes two dismiss() calls when
 * animated: the first only starts the exit animations, and when the content's animation ends its
 * listener sets isDismiss and calls dismiss() again, which then really closes. init runs from the
 * constructor, so subclass overrides it calls must not depend on the subclass's own instance
 * fields, which are not yet assigned.
 */
package com.calbedor.main.car.view.selectwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;

public abstract class CarSelectWindow extends AHCompatPopupWindow {
    private Context mContext; // 上下文对象
    private LayoutInflater mInflater;
    /** menu窗口的布局*/
    protected View mLayout;
    /** 窗口中的内容布局对象*/
    private View mCententLayout;
    /** 不做任何窗口的动画，比如开窗口，关窗口*/
    public final static int NONE = 0;
    /** 第一种动画对象，是从TOP，到BOTTOM的动画*/
    public final static int TOP_BOTTOM_DEFAULT_STYLE = 1;
    /** 第2中动画对象 是从BOTTOM 到TOP的动画*/
    public final static int BOTTOM_TOP_DEFAULT_STYLE = 2;
    /** 窗口动画style，在init中由getWindowAnimStyle赋值*/
    protected  int windowAnimationStyle = NONE;
    /** 透明度动画对象*/
    protected  Animation alphaAnimationIn;
    protected  Animation alphaAnimationOut;
    /**弹窗内容部分的动画对象*/
    private Animation tranAnimationIn;
    private Animation tranAnimationOut;
    /**没有阴影的背景，可以当做透明即可*/
    private Drawable background = new ColorDrawable(
            Color.parseColor("#00000000"));
    /**
     * True only between the end of the exit animation and the real close that follows it.
     */
    private boolean isDismiss = false;

    public CarSelectWindow(Context context){
        this(context,null);
    }
    public CarSelectWindow(Context context,AttributeSet attributeSet){
        this(context,attributeSet,0);
    }
    public CarSelectWindow(Context context,AttributeSet attributeSet,int defStyleAttr){
        super(context,attributeSet,defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 初始化操作
     */
    protected void init() {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = mInflater.inflate(getRootLayoutId(), null);

        mCententLayout = mLayout.findViewById(getContentViewId());

        setContentView(mLayout);
        setBackgroundDrawable(background);
        // Read last so onCreateAnim uses the style chosen by the subclass.
        windowAnimationStyle = getWindowAnimStyle();
    }

    /**
     * 设置窗口动画style
     * @return 动画style对应的常量
     */
    protected int getWindowAnimStyle(){
        //默认从上往下动画
        return TOP_BOTTOM_DEFAULT_STYLE;
    }

    protected abstract int getRootLayoutId();

    protected abstract int getContentViewId();

    /**
     * 重写popupwindow的showAsDropDown方法
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setBackgroundDrawable(background);
        try{

            // Animations are reloaded on every show and attached with setAnimation, so they play
            // when the views are first drawn inside the newly shown popup.
            if (isAnim()) {
                mLayout.clearAnimation();
                mCententLayout.clearAnimation();
                onCreateAnim(true);

                mLayout.setAnimation(alphaAnimationIn);
                mCententLayout.setAnimation(tranAnimationIn);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 重写popupwindow的dismiss方法
     */
    @Override
    public void dismiss() {

        // Without a root or content view there is nothing to animate, so the window closes at
        // once. This happens, for example, when getContentViewId names no view in the root layout.
        if(mLayout==null || mCententLayout ==null){
            super.dismiss();
            return;
        }

        // With style NONE, or on the second call made from the exit listener, the window closes
        // immediately and the flag is reset for the next show.
        if(!isDismiss && isAnim()){
            mLayout.clearAnimation();
            mCententLayout.clearAnimation();

            animDismiss();
        }else{
            isDismiss = false;
            super.dismiss();
        }

    }

    /**
     * Only the content's translation has a listener, so the moment of closing follows the content
     * animation, not the fade on the root.
     */
    public void animDismiss() {

        onCreateAnim(false);
        mLayout.setAnimation(alphaAnimationOut);
        tranAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i("hql", "onAnimationStart ...");
                // Keeps the flag false while the exit plays, so a dismiss() arriving mid-animation
                // restarts the exit instead of closing at once.
                isDismiss = false;
            }

            @Override

            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.i("hql", "onAnimationEnd ...");
                isDismiss = true;
                dismiss();
            }
        });
        mCententLayout.setAnimation(tranAnimationOut);
    }

    public boolean isAnim(){
        return windowAnimationStyle != NONE;
    }
    /**
     * Both styles use the same fade and differ only in the content's slide direction. NONE loads
     * nothing.
     */
    protected void onCreateAnim(boolean isIn){
        switch (windowAnimationStyle) {
            case TOP_BOTTOM_DEFAULT_STYLE:
                if(isIn){
                    alphaAnimationIn = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_common_popup_alpha_in);
                    tranAnimationIn = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_common_popup_list_in);
                }else{
                    alphaAnimationOut = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_common_popup_alpha_out);
                    tranAnimationOut = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_common_popup_list_out);
                }
                break;
            case BOTTOM_TOP_DEFAULT_STYLE:
                if(isIn){
                    alphaAnimationIn = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_common_popup_alpha_in);
                    tranAnimationIn  = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_in_from_bottom);
                }else{
                    alphaAnimationOut = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_common_popup_alpha_out);
                    tranAnimationOut  = AnimationUtils.loadAnimation(mContext,
                            R.anim.ahlib_out_from_bottom);
                }
                break;
            default:
                break;
        }
    }

}
