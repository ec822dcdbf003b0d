package com.calbedor.commonlib.view.refreshableview.tipview;

/**
 * Replacement for the maker's commonlib holder of a refresh tip view (a page that shows tips).
 */
public interface RefreshableTopViewHolder {
    RefreshableTopView getRefreshableTopView();
}
