package com.calbedor.mainlib.common.mvp;

import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * Replacement for mainlib's lifecycle-safe response listener: keeps the presenter or screen that
 * made the request, so an answer is only passed on (to onSecureReceiveData, onSecureFailure)
 * while that owner lives (a presenter with its view still attached).
 */
public abstract class SecureResponseListener<T> extends ResponseListener<T> {

    private final Object mOwner;

    public SecureResponseListener(Object owner) {
        mOwner = owner;
    }

    public Object getOwner() {
        return mOwner;
    }

    private boolean isOwnerAlive() {
        return !(mOwner instanceof AbsBasePresenter) || ((AbsBasePresenter<?, ?>) mOwner).isActive();
    }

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

    public void onSecureReceiveData(T data, EDataFrom from, Object tag) {
    }

    public void onSecureFailure(AHError error, Object tag) {
    }
}
