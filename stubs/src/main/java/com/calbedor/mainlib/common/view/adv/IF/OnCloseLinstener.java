package com.calbedor.mainlib.common.view.adv.IF;

/** Stand-in for mainlib's ad close listener. */
public interface OnCloseLinstener {

    void onClose();
}
