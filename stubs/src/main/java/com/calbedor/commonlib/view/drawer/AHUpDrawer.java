package com.calbedor.commonlib.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

/**
 * Replacement for the maker's commonlib up drawer: a panel that slides up from the bottom over a
 * dimmed cover, with the caller's views and a cancel button (which can be turned off); a tap on the
 * cover or on cancel closes it.
 */
public class AHUpDrawer extends AHMainDrawer {

    /** Told when the drawer opens and closes. */
    public interface IUpDrawerListener extends IMainDrawerListener {
    }

    private final Button mCancel;

    public AHUpDrawer(Context context) {
        this(context, null);
    }

    public AHUpDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancel = new Button(context);
        mCancel.setText(android.R.string.cancel);
        mCancel.setOnClickListener(this);
        getPanel().addView(mCancel);
    }

    @Override
    protected LayoutParams panelParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    public void setCancelButtonEnable(boolean enable) {
        mCancel.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected TranslateAnimation slideIn() {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        return animation;
    }
}
