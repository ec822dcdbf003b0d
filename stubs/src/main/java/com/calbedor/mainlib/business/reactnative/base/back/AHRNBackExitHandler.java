package com.calbedor.mainlib.business.reactnative.base.back;

import java.util.List;

/** Stand-in for mainlib's React Native page exit handler: the page of {@code module} asks to close. */
public interface AHRNBackExitHandler {

    void invokeExit(String module);

    /** The page asks its host for the host's own back handling. */
    void invokeDefaultOnBackPressed();

    /** Modules allowed to close the host; null: any. */
    List<String> getAllowExitModules();
}
