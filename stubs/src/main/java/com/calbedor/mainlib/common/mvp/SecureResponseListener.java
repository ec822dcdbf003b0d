package com.calbedor.mainlib.common.mvp;

import android.app.Activity;

import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * Replacement for mainlib's lifecycle-safe response listener: keeps the presenter or screen that
 * made the request, so an answer (data or failure) is only passed on while that owner lives (a
 * presenter with its view attached, an activity not finishing).
 */
public abstract class SecureResponseListener<T> extends ResponseListener<T> {

    private final Object mOwner;

    public SecureResponseListener(Object owner) {
        mOwner = owner;
    }

    public Object getOwner() {
        return mOwner;
    }

    public abstract void onSecureReceiveData(T data, EDataFrom from, Object tag);

    public abstract void onSecureFailure(AHError error, Object tag);

    @Override
    public void onReceiveData(T data, EDataFrom from, Object tag) {
        if (isOwnerAlive()) {
            onSecureReceiveData(data, from, tag);
        }
    }

    @Override
    public void onFailure(AHError error, Object tag) {
        if (isOwnerAlive()) {
            onSecureFailure(error, tag);
        }
    }

    private boolean isOwnerAlive() {
        if (mOwner instanceof AbsBasePresenter) {
            return ((AbsBasePresenter<?, ?>) mOwner).isActive();
        }
        return !(mOwner instanceof Activity) || !((Activity) mOwner).isFinishing();
    }
}
