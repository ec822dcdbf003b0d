/*
 * Wraps a broadcast exchange for assistant notice counts: sendAssistantReceiver broadcasts a
 * request inside the app's package, and the receiver added by registerReceiver passes the count
 * from reply broadcasts to the listener. Every public method returns at once unless the experiment
 * version read in isOpenAssistantNotifyTest is "B". registerReceiver must run before replies can
 * be received, and unregisterReceiver pairs with it on the same context.
 */
package com.calbedor.main.car.fragment.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.mainlib.core.AHBaseApplication;

public class AssistantNoticeHandler {

    public interface IAssistantNotifyListener {
        void notify(int noticeCount);
    }

    private static final String ASSISTANT_NOTICE_REQUEST_ACTION = "Assistant_Action_Notice_Info_Request";
    private static final String ASSISTANT_ACTION_NOTICE_INFO_CAR_RECEIVE = "Assistant_Action_Notice_Info_Car_Receive";

    private Context mContext;
    private AssistantNoticeReceiver mAssistantNoticeReceiver;
    private IAssistantNotifyListener mIAssistantNotifyListener;

    public AssistantNoticeHandler(Context context, IAssistantNotifyListener listener) {
        mContext = context;
        mIAssistantNotifyListener = listener;
    }


    public void registerReceiver() {
        if (!isOpenAssistantNotifyTest()) {
            return;
        }

        //获取并更新小助手消息Count
        IntentFilter filter = new IntentFilter();
        filter.addAction(ASSISTANT_ACTION_NOTICE_INFO_CAR_RECEIVE);
        mAssistantNoticeReceiver = new AssistantNoticeReceiver();
        mContext.registerReceiver(mAssistantNoticeReceiver, filter);
    }

    public void unregisterReceiver() {
        if (!isOpenAssistantNotifyTest()) {
            return;
        }

        // Guarded because the receiver exists only if registerReceiver ran while the experiment
        // was on.
        if (mAssistantNoticeReceiver != null) {
            mContext.unregisterReceiver(mAssistantNoticeReceiver);
        }
    }

    public void sendAssistantReceiver(int fromtype) {
        if (!isOpenAssistantNotifyTest()) {
            return;
        }

        Intent intent = new Intent();
        //设置Action
        intent.setAction(ASSISTANT_NOTICE_REQUEST_ACTION);
        //传递的参数
        intent.putExtra("fromtype", fromtype);
        // Setting the package limits delivery of the request to receivers in this app.
        intent.setPackage(AHBaseApplication.getContext().getPackageName());
        //发送广播
        mContext.sendBroadcast(intent);
    }

    /**
     * The version is read fresh on each call, so any other value, including none, disables all
     * three public methods.
     */
    private boolean isOpenAssistantNotifyTest() {
        String test = ABTestManager.getInstance().obtainVersion("Android_Assistant_Message_Notify");
        if ("B".equals(test)) {
            return true;
        }
        return false;
    }

    class AssistantNoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A reply without the success flag set to true is ignored; a missing count defaults to
            // 0.
            boolean successed = intent.getBooleanExtra("successed", false);
            int noticecount = intent.getIntExtra("noticecount", 0);
            intent.getIntExtra("animationtimes", 0);
            if (successed && mIAssistantNotifyListener != null) {
                mIAssistantNotifyListener.notify(noticecount);
            }
        }
    }
}
