package com.calbedor.mainlib.common.mvp;

import com.calbedor.mainlib.common.view.AHErrorLayout;

/** Replacement for mainlib's MVP view contract: what a presenter may ask of any screen. */
public interface AHIBaseUI {

    AHErrorLayout getErrorLayout();

    void showErrorLayout(int errorType);

    void hideErrorLayout();

    void showProgressDialog(String message, boolean cancelable, boolean cancelOnTouchOutside);

    void hideProgressDialog();

    void showToast(String message);
}
