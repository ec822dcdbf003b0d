package com.calbedor.mainlib.business.view.videoplayer.model;

import java.util.HashMap;
import java.util.Map;

/** Replacement for mainlib's player settings: named switches, kept as set. */
public class AHVideoViewSetting {

    private final Map<String, Boolean> mSwitches = new HashMap<>();

    public static AHVideoViewSetting createFullScreenSetting() {
        return new AHVideoViewSetting().set("fullScreen", true);
    }

    private AHVideoViewSetting set(String name, boolean on) {
        mSwitches.put(name, on);
        return this;
    }

    public AHVideoViewSetting setIsGravityInduction(boolean on) {
        return set("gravityInduction", on);
    }

    public AHVideoViewSetting setIsOnlyPlaybuttonPlay(boolean on) {
        return set("onlyPlaybuttonPlay", on);
    }

    public AHVideoViewSetting setIsShowBottomPlayButton(boolean on) {
        return set("showBottomPlayButton", on);
    }

    public AHVideoViewSetting setIsFastForwardAndRewind(boolean on) {
        return set("fastForwardAndRewind", on);
    }

    public AHVideoViewSetting setIsShowBottomContainer(boolean on) {
        return set("showBottomContainer", on);
    }

    public AHVideoViewSetting setIsSupportDoubleTouch(boolean on) {
        return set("supportDoubleTouch", on);
    }

    public AHVideoViewSetting setIsLockScreen(boolean on) {
        return set("lockScreen", on);
    }
}
