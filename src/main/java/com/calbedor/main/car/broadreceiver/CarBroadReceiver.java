/*
 * Reacts to login-state broadcasts: on login it asks FavoritiesServantManager to sync favorites
 * for two types, car series and car specs. On logout it clears the locally stored favorites
 * through DataSourceUtil. Broadcasts with any other action are only logged.
 */
package com.calbedor.main.car.broadreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

public class CarBroadReceiver extends BroadcastReceiver {

    private static final String TAG = "CarCollectDisposer";
    private static final String ACTION_LOGIN_STATE_CHANGE = "com.miravex.autohome.ACTION_LOGIN_STATE";
    private static final String BUNDLE_LOGIN_STATE = "bundle_login_state";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "onReceive:" + intent.getAction());
        if (intent.getAction().equals(ACTION_LOGIN_STATE_CHANGE)){
            // A missing extra defaults to false, so it takes the logout path and clears local
            // favorites.
            boolean state = intent.getBooleanExtra(BUNDLE_LOGIN_STATE, false);
            LogUtil.d(TAG, "onReceive:state:" + state);
            if (state){
                syncFavorites(DBTypeEnum.CarSeries.value());
                syncFavorites(DBTypeEnum.CarSpec.value());
            }else{
                DataSourceUtil.clearFavorites();
            }
        }
    }

    /**
     * 同步收藏
     */
    private void syncFavorites(final int type) {
        // The two sync calls are issued separately, one per type, and the listener only logs the
        // data callback.
        FavoritiesServantManager.getInstance().syncFavorites(type,new ResponseListener<Void>() {
            @Override
            public void onReceiveData(Void aVoid, EDataFrom eDataFrom, Object o) {
                LogUtil.d(TAG,"onReceiveData:登陆成功同步收藏");
            }
        });
    }
}
