package com.miravex.autohome.ahlogreportsystem.template;

import android.util.Log;

/**
 * Stand-in for the maker's log report system: a report is written to the log, not sent.
 */
public class TemplateReport {

    public static void generalTempReportLog(int logType, int subLogType, String errorMsg, String userDefineds) {
        Log.i("TemplateReport", logType + "/" + subLogType + " " + errorMsg + " " + userDefineds);
    }
}
