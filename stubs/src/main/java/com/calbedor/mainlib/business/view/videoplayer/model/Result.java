package com.calbedor.mainlib.business.view.videoplayer.model;

/** Replacement for mainlib's video API answer: its result. */
public class Result<T> {

    private final T mResult;

    public Result(T result) {
        mResult = result;
    }

    public T getResult() {
        return mResult;
    }
}
