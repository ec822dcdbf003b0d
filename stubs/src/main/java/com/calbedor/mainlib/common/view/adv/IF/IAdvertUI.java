package com.calbedor.mainlib.common.view.adv.IF;

/** Stand-in for mainlib's marker of views that show an ad. */
public interface IAdvertUI {
}
