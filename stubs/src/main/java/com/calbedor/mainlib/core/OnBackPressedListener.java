package com.calbedor.mainlib.core;

/** Replacement for mainlib's back-key hook: a fragment that handles the back key first. */
public interface OnBackPressedListener {

    /** @return true when the back key was handled. */
    boolean onBackPressed();
}
