package com.calbedor.net.datachecker;

/** Replacement for the maker's network library data check result: success, the code and a message. */
public class CheckerResult {

    public final boolean success;
    public final int code;
    public final String message;

    public CheckerResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
