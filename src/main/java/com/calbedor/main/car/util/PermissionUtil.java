/*
 * Asks for Android runtime permissions through AHPermission and wraps each request with
 * explanatory dialogs and throttling that apply only when the list includes a location permission.
 * requestPermission decides whether to prompt, and request runs the system request and routes
 * denials either to a settings dialog, for permissions denied for good, or to a tip dialog that
 * can start request again. Throttling state lives in CarSpHelper under keys made of the page key
 * plus a suffix, so each page key keeps its own counters and timestamps; the overload without a
 * page key uses an empty one, so all its callers share one set.
 */
package com.calbedor.main.car.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.Permission;
import com.calbedor.business.permission.Setting;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.car.R;
import com.calbedor.main.car.storage.utils.CarSpHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PermissionUtil {
    /**
     * Key suffix for the time of the last ordinary location prompt; it is paired with TEMP_COUNT
     * in getShowAble.
     */
    public final  static String TEMP_TIME="temp_permission_time";
    public final  static String TEMP_COUNT="temp_permission_count";
    /**
     * Suffixes for the time and count of settings-dialog prompts after a permanent denial, read
     * and written by getForeverShowAble.
     */
    public final  static String FOREVER_TIME="forever_permission_time";
    public final  static String FOREVER_COUNT="forever_permission_count";

    /**
     * Callback with empty default bodies, so callers override only what they need; each method
     * receives the permission list passed on from AHPermission.
     */
    public static class IPermissionResultListener {

        public void onGranted(List<String> permissions) {
        }

        public void onDenied(List<String> permissions) {
        }
    }


    public static void requestPermission(final Context context, final String content,
                                         final IPermissionResultListener listener, final String... permissions) {
        requestPermission("",context,content,listener,permissions);
    }

    /**
     * If the permissions are already held, request still runs and its callbacks report the result;
     * otherwise getShowAble decides whether the system prompt may appear now, and when it says no
     * the listener's onGranted is called with the full requested list and no prompt is shown.
     */
    public static void requestPermission(final String pagekey, final Context context, final String content,
                                         final IPermissionResultListener listener, final String... permissions) {
                if(AHPermission.hasPermissions(context,permissions)){//有权限
                    request(pagekey,context,content,listener,Arrays.asList(permissions));
                }
                else if(getShowAble(Arrays.asList(permissions),pagekey)){//没权限 掉用权限弹窗
                    request(pagekey,context,content,listener,Arrays.asList(permissions));
                }
                else {
                    listener.onGranted(Arrays.asList(permissions));
                }
    }


    private static void request(final String pagekey, final Context context, final String content,
                                final IPermissionResultListener listener, List<String> permissions) {
        // AHPermission's permission call takes an array, so the list is copied into one sized to
        // match.
        String[] ps=new String[permissions.size()];
        permissions.toArray(ps);
        AHPermission.with(context).runtime().permission(ps).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                listener.onGranted(data);
            }
        }).onDenied(new Action<List<String>>() {

            @Override
            public void onAction(@NonNull List<String> data) {
                listener.onDenied(data);
                // A permission the system will no longer prompt for gets the settings dialog,
                // which getForeverShowAble limits to at most three showings per page key for
                // location requests.
                if (AHPermission.hasAlwaysDeniedPermission(context, data)) {
                    if(getForeverShowAble(data,pagekey)){
                        showSettingDialog(context,data);
                    }

                }
                else {
                    if(hasLoaction(data)){
                        // The pagekey+"ok" counter is raised when the user confirms the tip
                        // dialog; if a location request is denied again after that, the tip is not
                        // repeated and the counter is reset to 0, so the following denial can show
                        // it once more.
                        int count=CarSpHelper.getInt(pagekey+"ok",0);
                        if(count<1){
                            showTipDialog(pagekey,context,content,listener,data);
                        }
                        else{CarSpHelper.commitInt(pagekey+"ok",0);}
                    }
                    else {
                        // Denials that involve no location permission show the tip dialog every
                        // time.
                        showTipDialog(pagekey,context,content,listener,data);
                    }
                }
            }
        }).start();
    }

    private static void showTipDialog(final String pagekey,final Context context, final String content,
                                      final IPermissionResultListener listener,final List<String> permissions) {
        // Confirming records the confirmation under pagekey+"ok" before running request again;
        // that count is what lets the denial branch skip a second tip right afterwards.
        AHCustomDialog ahCustomDialog=AHCustomDialog.showOKAndCancelDialog(context, "提示", content, "同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count=CarSpHelper.getInt(pagekey+"ok",0);
                count++;
                CarSpHelper.commitInt(pagekey+"ok",count);
                request(pagekey,context,content,listener,permissions);
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同意
                if(hasLoaction(permissions)){
                    listener.onGranted(permissions);
                }
            }
        });
        // Guards a null return; with cancelable turned off, back or an outside tap cannot close
        // the dialog, so one of its two buttons must be pressed.
        if(ahCustomDialog!=null){
            ahCustomDialog.setCancelable(false);
        }
    }

    /**
     * Returns true at once for lists without a location permission. For location, the first call
     * shows and stores count 1 with the time. While the count is 2 or less, a prompt needs 7 whole
     * days since the stored time and raises the count, so the first three prompts come at least a
     * week apart. From count 3 on the gap is 30 days, and the time is renewed while the count
     * stays. Example: last prompt 10 days ago with count 2 gives day 10, so it shows and the count
     * becomes 3.
     */
    private static boolean getShowAble(List<String> dataList,String pagekey) {
        boolean isShow=false;
        if(hasLoaction(dataList)){
            long point= CarSpHelper.getLong(pagekey+PermissionUtil.TEMP_TIME,0);
            int count= CarSpHelper.getInt(pagekey+PermissionUtil.TEMP_COUNT,0);
            Date date=new Date();
            if(point==0){//第一次请求地理位置权限
                isShow=true;
                count++;
                CarSpHelper.commitInt(pagekey+PermissionUtil.TEMP_COUNT,count);
                CarSpHelper.commitLong(pagekey+PermissionUtil.TEMP_TIME,date.getTime());
            }
            else if(count>2){//如果询问次数达到三次。下次的询问需要在一个月之后
                long life=new Date().getTime();
                // Whole days elapsed: milliseconds divided by 86400000 (24*60*60*1000) and
                // truncated, so 6.9 days counts as 6.
                int day=(int)((life-point)/86400000L);
                if(day<30){
                    isShow=false;
                }
                else {
                    isShow=true;
                    CarSpHelper.commitLong(pagekey+PermissionUtil.TEMP_TIME,date.getTime());
                }
            }
            else {//询问次数少于三次
                long life=new Date().getTime();
                int day=(int)((life-point)/86400000L);
                if(day<7){
                    isShow=false;
                }
                else {
                    isShow=true;
                    count++;
                    CarSpHelper.commitInt(pagekey+PermissionUtil.TEMP_COUNT,count);
                    CarSpHelper.commitLong(pagekey+PermissionUtil.TEMP_TIME,date.getTime());
                }
            }
        }
        else {
            isShow=true;
        }
        return isShow;

    }

    /**
     * Same scheme for the settings dialog, except that once the count exceeds 2 it never shows
     * again for that page key: the first showing happens at any time, the second and third each at
     * least 7 days after the previous one.
     */
    private static boolean getForeverShowAble( List<String> dataList,String pagekey) {
        boolean isShow=false;
        if(hasLoaction(dataList)){
            long point= CarSpHelper.getLong(pagekey+PermissionUtil.FOREVER_TIME,0);
            int count= CarSpHelper.getInt(pagekey+PermissionUtil.FOREVER_COUNT,0);
            if(count>2){
                isShow=false;
            }
            else {
                if(point==0){//第一次请求地理位置权限
                    isShow=true;
                    count++;
                    CarSpHelper.commitInt(pagekey+PermissionUtil.FOREVER_COUNT,count);
                    CarSpHelper.commitLong(pagekey+PermissionUtil.FOREVER_TIME,System.currentTimeMillis());
                }
                else{//距上次询问满7天后才再次询问
                    long life=new Date().getTime();
                    int day=(int)((life-point)/86400000L);
                    if(day<7){
                        isShow=false;
                    }
                    else {
                        isShow=true;
                        count++;
                        CarSpHelper.commitInt(pagekey+PermissionUtil.FOREVER_COUNT,count);
                        CarSpHelper.commitLong(pagekey+PermissionUtil.FOREVER_TIME,System.currentTimeMillis());
                    }
                }
            }
        }
        else {
            isShow=true;
        }
        return isShow;
    }


    /**
     * True when any entry of Permission.Group.LOCATION is in the list; the loop stops at the first
     * match.
     */
    private static boolean hasLoaction(List<String> dataList) {
        boolean hasLoaction=false;
        for (int i=0;i<Permission.Group.LOCATION.length;i++){
            String permissin=Permission.Group.LOCATION[i];
            if(dataList.contains(permissin)){
                hasLoaction=true;
                break;
            }

        }
        return hasLoaction;
    }

    private static void showSettingDialog(final Context context, final List<String> permissions) {
        // Permission names are turned into readable text and joined with 、 to start the message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String title = "提示";
        String message = TextUtils.join("、", permissionNames) + "功能无法正常使用，为了保证您的更好体验，请授权开启";

        ViewUtils.showDialogPrompt(context, title, message,context.getString(R.string.cancel),
                context.getString(R.string.setting), new ViewUtils.PromptListener() {
                    @Override
                    public void onClick(ViewUtils.CLICK_LISTENER whick) {
                        switch (whick) {
                            // Only the right-hand button, labelled with R.string.setting, opens
                            // the permission settings; other choices do nothing here.
                            case RITHT:
                                setPermission(context);
                                break;
                            default:
                                break;
                        }
                    }
                 });

    }

    /**
     * 设置权限
     *
     * @param context 上下文参数。
     */
    private static void setPermission(Context context) {
        // Opens the settings screen through AHPermission; the comeback callback is empty, so
        // nothing runs on return.
        AHPermission.with(context).runtime().setting().onComeback(new Setting.Action() {
            @Override
            public void onAction() {
            }
        }).start();
    }
}
