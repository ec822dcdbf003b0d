package com.calbedor.net.error;

/** Replacement for the maker's network library error: what went wrong with a request. */
public class AHError {

    public EErrorType errorType;
    public int errorcode;
    public String errorMsg;

    public AHError() {
    }

    public AHError(EErrorType errorType, int errorcode, String errorMsg) {
        this.errorType = errorType;
        this.errorcode = errorcode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AHError{" + errorType + ", " + errorcode + ", " + errorMsg + "}";
    }
}
