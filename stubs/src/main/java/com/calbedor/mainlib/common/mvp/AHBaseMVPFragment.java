package com.calbedor.mainlib.common.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mvp.base.AbsBasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Replacement for mainlib's MVP fragment: inflates {@link #getLayoutId()}, then runs initView,
 * initListener and initData; makes its presenter (the class named by the subclass's type
 * argument) on first use and attaches itself to it as the view, tells it when the page resumes
 * and pauses, and detaches on destroy. It
 * answers the presenter's {@link AHIBaseUI} requests (error layout, progress dialog, toast).
 */
public abstract class AHBaseMVPFragment<P extends AbsBasePresenter> extends BaseFragment implements AHIBaseUI {

    private P mPresenter;
    private View mRootView;
    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutId();

    /** Runs before the layout is inflated. */
    protected void beforeOnCreateView() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeOnCreateView();
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initListener();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        hideProgressDialog();
        super.onDestroy();
    }

    public View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return (T) mRootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (mPresenter == null) {
            Type type = getClass().getGenericSuperclass();
            while (!(type instanceof ParameterizedType)) {
                type = ((Class<?>) type).getGenericSuperclass();
            }
            Class<P> presenterClass = (Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                mPresenter = presenterClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + presenterClass, e);
            }
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    public void setErrorLayout(AHErrorLayout errorLayout) {
        mErrorLayout = errorLayout;
    }

    public void setErrorLayout(AHErrorLayout errorLayout, AHErrorLayout.LoadActionListener listener) {
        mErrorLayout = errorLayout;
        if (errorLayout != null) {
            errorLayout.setActionListener(listener);
        }
    }

    @Override
    public AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void showErrorLayout(int errorType) {
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(errorType);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideErrorLayout() {
        if (mErrorLayout != null) {
            mErrorLayout.dismiss();
        }
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable, boolean cancelOnTouchOutside) {
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
