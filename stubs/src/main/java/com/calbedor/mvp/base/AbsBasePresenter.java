package com.calbedor.mvp.base;

/**
 * Replacement for the maker's MVP base presenter: holds its view (attached by the view's host) and
 * the model it creates on first use.
 */
public abstract class AbsBasePresenter<V, M> {

    private V mView;
    private M mModel;

    public abstract M createModel();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /** Whether a view is attached (callbacks that come later check it). */
    public boolean isActive() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        if (mModel == null) {
            mModel = createModel();
        }
        return mModel;
    }

    /** The view's page came to the front again (the MVP fragment tells its presenter). */
    public void onResume() {
    }

    /** The view's page went to the back. */
    public void onPause() {
    }

    public void onDestroy() {
        detachView();
    }
}
