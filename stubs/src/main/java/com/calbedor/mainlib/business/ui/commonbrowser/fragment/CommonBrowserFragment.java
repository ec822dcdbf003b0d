package com.calbedor.mainlib.business.ui.commonbrowser.fragment;

/** Stand-in for TODO. */
public class CommonBrowserFragment {
    public interface SecretInterface {
    }

    public static class Built_Constant {
    }
}
