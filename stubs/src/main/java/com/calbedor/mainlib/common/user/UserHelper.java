package com.calbedor.mainlib.common.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.constant.SchemaConstant;
import com.calbedor.mainlib.common.util.IntentHelper;

/**
 * Stand-in for mainlib's sign-in helper: there is no account service here, so nobody is signed in
 * unless the setting {@code car.user.token} (system property) names the signed-in user's token
 * ({@code car.user.id} its id, {@code car.user.phone} its mobile phone); asking to sign in again sends the module's login URI
 * ({@link SchemaConstant#LOGIN}). Keeps the activity last resumed, once the application's
 * activities are being watched.
 */
public class UserHelper {

    private static Activity sCurrentActivity;
    private static boolean sWatching;

    public static User getUser() {
        String token = System.getProperty("car.user.token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        return new User(Integer.getInteger("car.user.id", 0), token, System.getProperty("car.user.phone"), null);
    }

    public static boolean isLogin() {
        return getUser() != null;
    }

    public static void showRelogin() {
        Context context = PluginContext.getInstance().getContext();
        Activity activity = getCurrentActivity();
        IntentHelper.startActivity(activity != null ? activity : context,
                new Intent(Intent.ACTION_VIEW, Uri.parse(SchemaConstant.LOGIN)));
    }

    public static Activity getCurrentActivity() {
        watch();
        return sCurrentActivity;
    }

    private static void watch() {
        Context context = PluginContext.getInstance().getContext();
        if (sWatching || !(context instanceof Application)) {
            return;
        }
        sWatching = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sCurrentActivity == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }
}
