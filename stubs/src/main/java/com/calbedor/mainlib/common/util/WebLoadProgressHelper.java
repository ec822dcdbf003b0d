package com.calbedor.mainlib.common.util;

/** Stand-in for TODO. */
public class WebLoadProgressHelper {
    public interface Callback {
    }
}
