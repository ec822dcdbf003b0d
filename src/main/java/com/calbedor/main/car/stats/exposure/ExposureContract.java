/*
 * Splits exposure tracking into two roles. A Reporter schedules when visible items are captured
 * and when the batch is reported. An Assistant supplies the entities now on screen and sends out a
 * finished batch.
 */
package com.calbedor.main.car.stats.exposure;

import java.util.List;

public interface ExposureContract {
    interface Reporter {
        /**
         * @param assistant 要绑定的数据采集器，否则抛出异常
         */
        void bindDataCaptor(Assistant assistant);

        /**
         * 通知上报可见的曝光数据
         */
        void notifyReportVisible();

        /**
         * 通知在指定时间后存储可见的曝光数据
         *
         * @param delay 等待的时间，单位为毫秒
         */
        void notifyStoreVisible(long delay);

        /**
         * 取消存储
         */
        void cancelStoreVisible();

    }

    interface Assistant {
        List<BaseCarEntity> captureExposureData();

        void reportExposureData(List<BaseCarEntity> reportList);
    }
}
