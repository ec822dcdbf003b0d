/*
 * Collects the list entries that are currently on screen in a ListView, so that a reporter can
 * record them as exposures. captureExposureData walks the adapter positions between the first and
 * last visible position and keeps each item that is a BaseCarEntity. It stops early at the first
 * child view whose bottom is cut off. Sending the batch is left to subclasses through
 * reportExposureData.
 */
package com.calbedor.main.car.stats.exposure;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.commontools.java.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ExposureAssistantImpl implements ExposureContract.Assistant {
    private ListView listView;
    private List<BaseCarEntity> newsEntities;

    public ExposureAssistantImpl(ListView listView, List<BaseCarEntity> newsEntities) {
        this.listView = listView;
        this.newsEntities = newsEntities;
    }

    @Override
    public List<BaseCarEntity> captureExposureData() {
        return obtainExposureData();
    }

    /**
     * Returns an empty list, never null, when there is no ListView or no adapter, so callers can
     * add the result to another list without a check.
     */
    private List<BaseCarEntity> obtainExposureData() {
        List<BaseCarEntity> reportList = new ArrayList<>();

        if (listView == null) {
            return reportList;
        }

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return reportList;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        // For example, with first 3 and last 7, positions 3 to 7 map to child indexes 0 to 4. A
        // position at or past getCount yields null and adds nothing.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {

            Object object;
            if (adapter.getCount() > i)
                object = adapter.getItem(i);
            else
                object = null;

            if (object instanceof BaseCarEntity) {
                BaseCarEntity entity = (BaseCarEntity) object;

                reportList.add(entity);
            }

            // The child index is relative to the first visible position and is range-checked, so
            // getChildAt only gets a valid index. Otherwise item stays null and the loop goes on.
            int index = i - firstVisiblePosition;
            View item = listView.getChildCount() > index && index >= 0 ? listView.getChildAt(index) : null;

            // 最后一个可见
            if (isLatestVisibleItem(item)) {
                // The clipped item was already added above, so a partly shown entry still counts.
                break;
            }
        }

        return reportList;
    }

    /**
     * getLocalVisibleRect fills in the shown part of the view in the view's own coordinates. For
     * example, with a height of 300 and a visible bottom of 120, the lower part is hidden and the
     * result is true. A null view gives false.
     */
    private boolean isLatestVisibleItem(View view) {
        boolean result = false;

        if (view != null) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);

            // 可见区域底部坐标小于控件的高度，就是最后一个可见
            if (rect.bottom < view.getHeight()) {
                result = true;
            }
        }

        return result;
    }

    private int getAdjustedPvPosition(BaseCarEntity entity) {
        if (CollectionUtils.isEmpty(newsEntities)) {
            return -1;
        }


        return entity.position;
    }

    /**
     * Abstract, so each subclass decides where a finished batch is sent.
     */
    @Override
    public abstract void reportExposureData(List<BaseCarEntity> reportList);
    
}
