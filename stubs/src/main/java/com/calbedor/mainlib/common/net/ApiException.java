package com.calbedor.mainlib.common.net;

/**
 * Replacement for the maker's main library API error: a failure with its code and message, e.g.
 * -20002 for a body that is not the JSON the parser expects; the code leads the message.
 */
public class ApiException extends Exception {

    public ApiException(int code, String message) {
        super(code + ": " + message);
    }

    public ApiException(int code, String message, Throwable cause) {
        super(code + ": " + message, cause);
    }
}
