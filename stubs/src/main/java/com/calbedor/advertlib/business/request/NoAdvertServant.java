package com.calbedor.advertlib.business.request;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

/**
 * Stand-in piece shared by the ad library's requests that are main-library servants: there is no
 * ad service, so a request asks nothing and answers "no ad" on the main thread, unless cancelled
 * first.
 */
public class NoAdvertServant<T> extends BaseServant<T> {

    private boolean mCancelled;

    protected void answerNoAd(T noAd, ResponseListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mCancelled && listener != null) {
                listener.onReceiveData(noAd, EDataFrom.FromNet, null);
            }
        });
    }

    @Override
    public void cancel() {
        mCancelled = true;
        super.cancel();
    }
}
