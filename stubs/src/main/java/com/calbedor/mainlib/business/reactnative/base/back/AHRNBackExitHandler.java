package com.calbedor.mainlib.business.reactnative.base.back;

/** Stand-in for mainlib's React Native page exit handler: the page of {@code module} asks to close. */
public interface AHRNBackExitHandler {

    void invokeExit(String module);

    /** The modules whose pages may close this one. */
    java.util.List<String> getAllowExitModules();

    /** Back as the host page would handle it. */
    void invokeDefaultOnBackPressed();
}
