/*
 * Holds one browsing-history row: a formatted timestamp, a content id, its JSON content text and a
 * type id. The constructor stamps the creation time, and callers fill the rest through setters.
 */
package com.calbedor.main.car.storage.bean;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;

public class HistoriesDBEntity {
    
    String timestamp ;//时间
    int contentId ;// id
    String content ;
    int typeId;
    
    public HistoriesDBEntity() {
        long currentTime = System.currentTimeMillis();
        long clubSubTimeStamp = SpHelper.getClubSubTimeStamp(0L);
        if (SpHelper.containsClubSubTimeStamp()) {
            // When a club sub time stamp is stored, it is added to the current whole seconds. For
            // example, 1000 s plus 30 gives 1030000 ms, so sub-second digits are dropped. Without
            // a stored value the raw clock is used.
            currentTime = (System.currentTimeMillis() / 1000 + clubSubTimeStamp) * 1000;
        }
        timestamp = DateTimeUtil.getCurrentTime(currentTime,
                "yyyy-MM-dd HH:mm:ss");
    }
    
    public void setTypeId(int typeId){
        this.typeId = typeId;
    }
    public int getTypeId(){
        return this.typeId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
