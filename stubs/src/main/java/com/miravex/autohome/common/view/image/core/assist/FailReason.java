package com.miravex.autohome.common.view.image.core.assist;

/**
 * Replacement for the maker's image loader failure reason: the error of a failed load.
 */
public class FailReason {

    private final Throwable mCause;

    public FailReason(Throwable cause) {
        mCause = cause;
    }
}
