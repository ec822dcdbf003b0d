package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's error: a code and its description. */
public class SpeechError extends Exception {

    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
