package com.calbedor.mainlib.business.view.videoplayer.model;

/** Replacement for mainlib's video API answer: its result. */
public class Result<T> {

    private T mResult;

    public T getResult() {
        return mResult;
    }
}
