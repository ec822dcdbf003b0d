package com.calbedor.ums.common;

import android.app.Activity;

/** Stand-in for the analytics SDK's constants: the activity it last saw (none, as nothing reports). */
public class UmsConstants {

    public static Activity activity;
}
