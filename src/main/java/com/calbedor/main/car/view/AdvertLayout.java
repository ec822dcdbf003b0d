/*
 * Vertical container holding at most one advert view, built by a factory.
 * setAdvertDataForCreateView clears the children, keeps the entity, and has the factory create the
 * view. That view is added at full width, gets this layout as its close listener and receives the
 * current skin. When the advert reports a close, all children are removed and the close is passed
 * on to the outer listener. Divider flags can be switched off, which removes any divider view
 * already set.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.mainlib.common.bean.BaseAdvertEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.adv.AdvertBaseLayout;
import com.calbedor.mainlib.common.view.adv.IF.IAdvertUI;
import com.calbedor.mainlib.common.view.adv.IF.OnCloseLinstener;
import com.calbedor.mainlib.common.view.adv.factory.AbstractAdvertLayoutFactory;

public class AdvertLayout extends LinearLayout implements IAdvertUI , OnCloseLinstener {

    private AdvertBaseLayout mCurrentAdvertLayout;
    private int mAdvertType;
    private BaseAdvertEntity mAdvertEntity;

    private View mTopDiver;
    private View mBottomDiver;
    private int mDiverHeight;
    private OnCloseLinstener mCloseLinstener;

    private boolean isShowTopDiver = false;
    private boolean isShowBottomDiver = false;

    public void setOnCloseLinstener(OnCloseLinstener closeLinstener){
        this.mCloseLinstener = closeLinstener;
    }

    public AdvertLayout(Context context) {
        super(context);
        init();
    }

    public AdvertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvertLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The divider height is 10dp converted to pixels for the current screen density.
        mDiverHeight = ScreenUtils.dpToPxInt(getContext(), 10);
    }

    private void fillViewData(BaseAdvertEntity advertEntity, AbstractAdvertLayoutFactory advertLayoutFactory) {
        // The type is recorded before the factory call, so getAdvertType reflects the newest
        // entity even when the factory returns null and nothing is shown.
        mAdvertType = advertEntity.getAdvertType();
        mCurrentAdvertLayout = advertLayoutFactory.createAdvertView(getContext(), advertEntity);
        if (mCurrentAdvertLayout == null) {
            return;
        }
        // Routing the advert's close event through onClose lets this layout empty itself before
        // notifying the outer listener.
        mCurrentAdvertLayout.setOnCloseLinstener(this);
        addViews();

        onSkinChanged();
    }

    /**
     *add views
     */
    private void addViews() {
        addView(mCurrentAdvertLayout);
        // Once added, the child's params are LinearLayout.LayoutParams, because LinearLayout
        // generates or converts them, so the cast holds. Width is then forced to MATCH_PARENT and
        // height to WRAP_CONTENT.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCurrentAdvertLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mCurrentAdvertLayout.setLayoutParams(lp);
    }

    public void setAdvertData(BaseAdvertEntity advertEntity) {
        //do nothing
    }

    public int getAdvertType() {
        return mAdvertType;
    }

    public ViewGroup getCurrentAdvertLayout() {
        return mCurrentAdvertLayout;
    }

    public void setAdvertDataForCreateView(BaseAdvertEntity data, AbstractAdvertLayoutFactory layout) {
        // The old views are cleared first, so passing null empties the layout but leaves the
        // previous entity in mAdvertEntity.
        removeAllViews();
        if (data == null) {
            return;
        }
        mAdvertEntity = data;
        fillViewData(data, layout);
    }

    public BaseAdvertEntity getAdvertEntity() {
        return mAdvertEntity;
    }

    public boolean isShowHeaderDiver() {
        return isShowTopDiver;
    }

    public void setShowTopDiver(boolean isShowTopDiver) {
        this.isShowTopDiver = isShowTopDiver;
        // Turning the flag off removes and drops an existing top divider; turning it on only
        // records the flag.
        if(!this.isShowTopDiver && mTopDiver!=null){
            removeView(mTopDiver);
            mTopDiver = null;
        }
    }

    public boolean isShowFooterDiver() {
        return isShowBottomDiver;
    }

    public void setShowBottomDiver(boolean isShowBottomDiver) {
        this.isShowBottomDiver = isShowBottomDiver;
        if(!this.isShowBottomDiver  && mBottomDiver!=null){
            removeView(mBottomDiver);
            mBottomDiver = null;
        }
    }

    public void onSkinChanged() {
        // The advert view is reskinned first, then both dividers take the named color
        // ahlib_color08.
        if (mCurrentAdvertLayout != null) {
            mCurrentAdvertLayout.onSkinChanged();
        }
        setDiverViewBg(ResUtil.getColor(getContext(), "ahlib_color08"));
        setDiverLineBg(ResUtil.getColor(getContext(), "ahlib_color08"));
    }

    public void setDiverViewBg(int bgRes) {
        if (mTopDiver != null) {
            mTopDiver.setBackgroundColor(bgRes);
        }
        if (mBottomDiver != null) {
            mBottomDiver.setBackgroundColor(bgRes);
        }
    }

    public void setDiverLineBg(int id) {
    }

    @Override
    public void onClose() {
        // Every child is removed, including the advert view, before the outer listener is called.
        removeAllViews();
        if( mCloseLinstener!=null){
            mCloseLinstener.onClose();
        }
    }

    public void onDestroyView(){
        // Only forwards the destroy call to the advert view; the children stay attached.
        if (mCurrentAdvertLayout != null){
            mCurrentAdvertLayout.onDestroyView();
        }
    }

    public static LayoutParams createLinearPx(int width , int height){
        // Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams, with
        // both sizes in pixels.
        return new LayoutParams(width , height);
    }
}
