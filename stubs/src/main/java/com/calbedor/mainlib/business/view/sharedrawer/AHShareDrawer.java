package com.calbedor.mainlib.business.view.sharedrawer;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.mainlib.common.bean.ShareEventEntity;

/**
 * Stand-in for mainlib's older share drawer: the share library's drawer, given its content as
 * title, picture, link, content type and the share event (kept for the caller's reports).
 */
public class AHShareDrawer extends AHBaseShareDrawer {

    private int mContentType;
    private ShareEventEntity mShareEvent;

    public AHShareDrawer(Context context) {
        super(context);
    }

    public AHShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShareInfo(String title, String imgUrl, String url, int contentType, ShareEventEntity shareEvent) {
        mContentType = contentType;
        mShareEvent = shareEvent;
        setShareInfo(new ShareInfoBean(title, "", url, imgUrl), null, null);
    }
}
