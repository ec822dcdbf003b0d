package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

/**
 * Replacement for the maker's network library listener: a servant's callbacks, all on the main
 * thread. {@code tag} is the servant's tag object (see {@link AHBaseServant#getTag()}).
 */
public abstract class ResponseListener<T> {

    public void onStart(Object tag) {
    }

    public void onReceiveData(T data, EDataFrom from, Object tag) {
    }

    public void onFailure(AHError error, Object tag) {
    }

    public void onCancel(Object tag) {
    }
}
