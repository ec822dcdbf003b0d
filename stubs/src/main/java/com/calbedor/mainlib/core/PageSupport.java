package com.calbedor.mainlib.core;

import android.app.Activity;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;

/**
 * What the replacements of mainlib's base pages ({@link BaseActivity}, {@link BaseFragmentActivity},
 * and for the skin BaseFragment) share: the app's skin follows the page while it lives, animation
 * style 1 fades the page in and out, and the page view of the page's label runs while the page is
 * in front.
 */
public final class PageSupport {

    boolean mPvEnabled = true;

    String mPvLabel;

    boolean mPvBegun;

    /** Registers the page with the app's skin (on) or takes it off. */
    public static void observeSkin(ISkinUIObserver page, boolean on) {
        AHBaseApplication app = AHBaseApplication.getInstance();
        if (app != null && on) {
            app.getAtSkinObserable().registered(page);
        } else if (app != null) {
            app.getAtSkinObserable().unregistered(page);
        }
    }

    /** Opens or closes the activity with a fade when it asks for one (instead of the default). */
    static void fade(Activity activity, boolean fade) {
        if (fade) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Begins the page view of the label with these parameters (when page views are on). */
    void beginPv(UmsParams params) {
        if (mPvEnabled && mPvLabel != null) {
            UmsAnalytics.pvBegin(mPvLabel, params);
            mPvBegun = true;
        }
    }

    /** Ends the running page view; reports are the analytics stand-in's. */
    void endPv() {
        if (mPvBegun) {
            UmsAnalytics.pvEnd(mPvLabel);
        }
        mPvBegun = false;
    }
}
