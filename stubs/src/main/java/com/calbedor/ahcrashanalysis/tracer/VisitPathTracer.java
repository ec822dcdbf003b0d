package com.calbedor.ahcrashanalysis.tracer;

import android.util.Log;

import org.aspectj.lang.JoinPoint;

/**
 * Stand-in for the maker's crash-analysis aspect that traces the visit path: its before-advice
 * logs the page that is created, resumed or destroyed; the woven method's own body then runs.
 */
public class VisitPathTracer {

    private static final String TAG = "VisitPath";
    private static final VisitPathTracer INSTANCE = new VisitPathTracer();

    public static VisitPathTracer aspectOf() {
        return INSTANCE;
    }

    public void onActivityCreateBefore(JoinPoint point) {
        trace("create", point);
    }

    public void onActivityResumeBefore(JoinPoint point) {
        trace("resume", point);
    }

    public void onActivityDestroyBefore(JoinPoint point) {
        trace("destroy", point);
    }

    public void onFragmentCreateBefore(JoinPoint point) {
        trace("create", point);
    }

    public void onFragmentResumeBefore(JoinPoint point) {
        trace("resume", point);
    }

    private void trace(String what, JoinPoint point) {
        Object page = point != null ? point.getThis() : null;
        Log.d(TAG, what + " " + (page != null ? page.getClass().getName() : "?"));
    }
}
