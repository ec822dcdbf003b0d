/*
 * Batches exposure entities and hands them to a bound Assistant, with every step run on the main
 * thread through one Handler. notifyStoreVisible schedules a delayed capture that appends the
 * Assistant's visible entities to reportList, and cancelStoreVisible drops pending captures.
 * notifyReportVisible, or reaching 50 stored entries, queues a report that passes reportList to
 * the Assistant and then clears it. bindDataCaptor must come first: without an Assistant, captures
 * do nothing and reports only log and clear.
 */
package com.calbedor.main.car.stats.exposure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExposureReporterImpl implements ExposureContract.Reporter {

    private static final String TAG = ExposureReporterImpl.class.getSimpleName();

    private ExposureContract.Assistant assistant;
    /**
     * Shared by capture and report steps, both of which run only from handleMessage, so the list
     * is touched only on the main thread.
     */
    private List<BaseCarEntity> reportList = new ArrayList<BaseCarEntity>();

    private final int MSG_REPORT_LIGHT = 100;
    private final int MSG_STORE_VISIBLE = 101;

    /**
     * Bound to the main looper, so messages are handled on the main thread whichever thread sent
     * them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REPORT_LIGHT:
                    reportExposureData(); // 上报所有
                    break;
                case MSG_STORE_VISIBLE:
                    captureExposureData(); // 累计存储
                    break;
            }
        }
    };

    @Override
    public void bindDataCaptor(ExposureContract.Assistant assistant) {
        if (assistant == null) {
            throw new IllegalArgumentException("bindDataCaptor argument is null");
        }

        this.assistant = assistant;
    }

    @Override
    public void notifyReportVisible() {
        if (mHandler == null) {
            return;
        }


        // The pending-message check collapses repeated calls into one queued report.
        if (!mHandler.hasMessages(MSG_REPORT_LIGHT)) {
            Message.obtain(mHandler, MSG_REPORT_LIGHT).sendToTarget();
        }
    }

    @Override
    public void notifyStoreVisible(long delay) {
        if (mHandler == null) {
            return;
        }

        // There is no duplicate check here: two calls before the first fires queue two captures,
        // and the same visible entities can be added twice.
        mHandler.sendEmptyMessageDelayed(MSG_STORE_VISIBLE, delay);
    }

    @Override
    public void cancelStoreVisible() {
        if (mHandler == null) {
            return;
        }

        if (mHandler.hasMessages(MSG_STORE_VISIBLE)) {
            mHandler.removeMessages(MSG_STORE_VISIBLE);
        }
    }

    private void reportExposureData() {
        processExposureData(reportList);
        printExposureData("打印需要上报的曝光数据", reportList);

        if (assistant != null) {
            // The Assistant gets the same list object that is cleared right after this call, so it
            // must copy any entries it keeps past the call.
            assistant.reportExposureData(reportList);
        }

        // 上报后清理
        reportList.clear();
    }


    private void captureExposureData() {
        if (assistant != null) {
            List<BaseCarEntity> list = assistant.captureExposureData();
            printExposureData("打印捕获的曝光数据", list);
            reportList.addAll(list);

            // For example, 45 stored entries plus 8 newly captured makes 53, which queues an
            // immediate report.
            if (reportList.size() >= 50) {
                // 达到指定个数，主动上报
                Message.obtain(mHandler, MSG_REPORT_LIGHT).sendToTarget();
            }
        }
    }

    private void processExposureData(List<BaseCarEntity> reportList) {
        if (CollectionUtils.isEmpty(reportList)) {
            return;
        }
    }

    private void printExposureData(String prefix, List<BaseCarEntity> list) {
        LogUtil.i(TAG, "------- " + prefix + " -------");
        if (!CollectionUtils.isEmpty(list)) {
            for (BaseCarEntity newsEntity : list) {
                if (newsEntity == null) {
                    continue;
                }

                LogUtil.i(TAG, "------- class: " + newsEntity.toString());
            }
        }
    }
}
