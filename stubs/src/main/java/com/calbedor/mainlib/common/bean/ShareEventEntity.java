package com.calbedor.mainlib.common.bean;

import java.io.Serializable;

/** Replacement for mainlib's share event bean: what was shared, and where to, for the share report. */
public class ShareEventEntity implements Serializable {

    public int objecttypeid;
    public int objectid;
    public String seriesid;
    public String specid;
    public int sharetype;
}
