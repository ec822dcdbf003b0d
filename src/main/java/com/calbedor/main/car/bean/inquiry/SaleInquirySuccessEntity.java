/*
 * Public-field holder for the inquiry status page: a returncode and message, price strings, two
 * lists and several optional section objects. The two lists start as empty ArrayLists, so reading
 * or appending works without a null check unless a caller assigns null. Every other reference
 * field, including each section object, starts null and needs a check before use. Prices are
 * Strings, so any numeric comparison requires parsing first.
 */
package com.calbedor.main.car.bean.inquiry;

import com.calbedor.main.car.bean.CpsBannerInfo;
import com.calbedor.main.car.bean.DealerAD;
import com.calbedor.main.car.bean.ErShouCarInfo;
import com.calbedor.main.car.bean.PKStoreInfoBean;
import com.calbedor.main.car.bean.SevenBuyCarInfo;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.TestQuotaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价状态页实体类
 *
 */
public class SaleInquirySuccessEntity {

    public int returncode;
    public String message;
    /**
     * 一个车款其下经经销商报价市场参考价
     */
    public String price;
    /**
     * 两个车款及以上其下经销商报价市场参考价的报价区间
     */
    public String minprice;
    /**
     * 车款列表
     */
    public List<SpecEntity> specEntities = new ArrayList<>();
    /**
     * 推荐的数据列表
     */
    public List<SaleInquirySeccessRecomEntity> saleInquirySeccessRecomEntities = new ArrayList<>();

    /**
     * 二手车个性化信息提示
     */
    public ErShouCarInfo erShouCarInfo;
    /**
     * 经销商广告
     */
    public DealerAD dealerAD;
    /**
     * 无忧购车浮层信息
     */
    public PKStoreInfoBean pkStoreInfoBean;
    /**
     * 7天无忧购车信息
     */
    public SevenBuyCarInfo sevenBuyCarInfo;
    /**
     * 购车额度
     */
    public TestQuotaInfo testQuotaInfo;
    /**
     * 卖车引导信息
     */
    public String sellcartip;
    /**
     * 礼物说明
     */
    public String giftinfo;
    public CpsBannerInfo cpsinfo;
}
