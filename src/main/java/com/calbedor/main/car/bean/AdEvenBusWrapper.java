/*
 * Event payload that pairs an integer type code with an optional AdvertItemBean and list position,
 * plus two display flags. The public int constants are the values used for type.
 */
package com.calbedor.main.car.bean;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

public class AdEvenBusWrapper {
    public final static int TYPE_BOTTOM=1000;//车系底部浮层
    public final static int TYPE_ACTIVITY=1005;//车系活动页浮层
    public static final int TYPE_MIDDLE = 1006;
    //规格销量页
    public final static int TYPE_SPEC_TOP=1007;
    public final static int TYPE_SPEC_BOTTOM_BUTTON=1008;
    public final static int TYPE_SPEC_DEALER_LIST_BUTTON=1009;
    public final static int TYPE_SPEC_DEALER_LIST_ITEM=1010;
    public final static int TYPE_SERIES_BOTTOM_BUTTOM  = 1011;
    public final static int TYPE_SERIES_TOP_BUTTOM= 1012;
    public final static int TYPE_SERIES_TOP_FLOAT_HEAD= 1013;


    //询底价
    //新车主推页面
    public final static int TYPE_CLUE_LABEL_SERIES=999;//无车详情页询底价通用
    public final static int TYPE_CLUE_LABEL_SPEC=998;
    public final static int TYPE_REFRESH_BRECOMMENDCAR=1002;//底部车详情页推荐车系上滚
    public final static int TYPE_FILL_BRECOMMENDCAR=1001;//底部车详情页填充推荐车系Params[position=1,advertItem=data ]
    public final static int TYPE_SHOW_RECOMMENDADVERTICON=1003;//显示详情页推荐车系浮层Params[position=1]
    public final static int TYPE_SHOW_RECOMMENDCARLAYOUT=1004;//详情页推荐车系上浮Params[position=1,advertItem=data ]

    public int type;
    public boolean isShowIcon;
    public boolean isShowTitle;

    /**
     * Sets type, position and ad; isShowIcon and isShowTitle stay false unless assigned
     * afterwards.
     */
    public AdEvenBusWrapper(int theType, int pos, AdvertItemBean advertItemBean) {
        type = theType;
        position = pos;
        advertItem = advertItemBean;
    }

    /**
     * Position keeps its int default of 0 here, the same value an explicit slot 0 would give.
     */
    public AdEvenBusWrapper(int theType, AdvertItemBean advertItemBean) {
        type = theType;
        advertItem = advertItemBean;
    }

    /**
     * Type-only form; advertItem stays null and position stays 0, so anything reading them must
     * handle those defaults.
     */
    public AdEvenBusWrapper(int theType) {
        type = theType;
    }

    public AdvertItemBean advertItem;

    public int position;
}
