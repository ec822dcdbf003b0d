package com.calbedor.mainlib.common.net;

/** Replacement for the maker's main library API error: a code and a message, e.g. -20002 for bad JSON. */
public class ApiException extends Exception {

    private final int mCode;

    public ApiException(int code, String message) {
        super(message);
        mCode = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
