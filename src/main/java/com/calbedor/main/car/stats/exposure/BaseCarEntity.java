package com.calbedor.main.car.stats.exposure;

/**
 * Base of list items whose exposure is reported: their position in the list and the page-view
 * id (pvid) the server gave them.
 */
public class BaseCarEntity {

    public int position;
    public String pvid;

    public String getPvid() {
        return pvid;
    }
}
