package com.calbedor.mainlib.common.util;

/** Replacement for mainlib's AR helper: the AR plug-in is not installed in this host, so no AR entry shows. */
public class ARUtil {

    public static boolean isShowAR() {
        return false;
    }
}
