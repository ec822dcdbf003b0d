package com.calbedor.mainlib.business.ui.commonbrowser.activity;

/** Stand-in for TODO. */
public class CommBrowserActivity {
    public static class ActionBarItem {
    }
}
