package com.calbedor.mainlib.business.ui.picture.fragment;

import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * Replacement for mainlib's picture page: the module uses only its content adapter contract (how
 * many pictures a browser shows).
 */
public class PictureFragment extends BaseFragment {

    /** The pictures a picture page shows. */
    public abstract static class PictureContentAdapter {

        public abstract int getCount();
    }
}
