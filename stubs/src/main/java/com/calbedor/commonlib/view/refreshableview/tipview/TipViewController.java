package com.calbedor.commonlib.view.refreshableview.tipview;

import com.calbedor.commonlib.view.refreshableview.RefreshableView;

/**
 * Replacement for the maker's commonlib tip controller: shows a tip for a while over a page's
 * tip view or a refreshable list.
 */
public class TipViewController {

    public static void showTip(RefreshableTopViewHolder holder, String tip, long duration) {
        RefreshableTopView view = holder.getRefreshableTopView();
        if (view != null) {
            view.showTip(tip, duration);
        }
    }

    public static void showTip(RefreshableView list, String tip, long duration) {
        if (list != null) {
            list.getTipView().showTip(tip, duration);
        }
    }
}
