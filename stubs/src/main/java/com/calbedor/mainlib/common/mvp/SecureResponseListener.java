package com.calbedor.mainlib.common.mvp;

/**
 * Replacement for mainlib's lifecycle-safe response listener: keeps the presenter or screen that
 * made the request, so an answer is only passed on while that owner lives. The answer methods
 * (onSecureReceiveData, onSecureFailure) name the network library's types and join it once that
 * library's replacement is merged.
 */
public abstract class SecureResponseListener<T> {

    private final Object mOwner;

    public SecureResponseListener(Object owner) {
        mOwner = owner;
    }

    public Object getOwner() {
        return mOwner;
    }
}
