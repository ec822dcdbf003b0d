/*
 * Data for the series-page buy-car panel: a top-level button, series fields and three nested
 * sections (dealer discounts, mall discounts and coupons). The mall section in turn holds three
 * sub-offers. All state sits in private fields behind plain getter/setter pairs. The nested
 * classes are static, so each can be instantiated and filled on its own without an enclosing
 * SeriesBuyCarEntity. Any section reference may be null, so a chain such as
 * getMalldiscounts().getFlashsale().getFlashprice() throws at the first null link unless each
 * level is checked.
 */
package com.calbedor.main.car.bean.newcar;

import java.util.List;

/**
 * 车系页 买车 数据
 *
 * */
public class SeriesBuyCarEntity {

    /**
     * buttontitle : 查询经销商优惠惊喜
     * buttonsubtitle : 入店有惊喜，最高优惠7万
     * seriesid : 2517
     * seriesname : 比亚迪秦
     * seriesimgurl :
     * seriesguidepricedesc : 9.98-20.12万
     * dealerdiscounts 经销商优惠
     * malldiscounts
     * coupon 购车卷 有购车卷才展示
     */

    private String buttontitle;
    /**
     * Like every String in this class, stays null until set; nothing substitutes an empty default.
     */
    private String buttonsubtitle;
    private String buttonurl;
    /**
     * Primitive int, so a missing id reads as 0 and cannot be told apart from an explicit 0.
     */
    private int seriesid;
    // 车系名，Seat非必选
    private String seriesname;
    // 车系图片，Seat非必选
    private String seriesimgurl;
    // 车系价格，Seat非必选
    private String seriesguidepricedesc;
    /**
     * The three section references start null, and nothing here replaces null with an empty
     * object, so code reading a nested value needs its own null check per section.
     */
    private DealerdiscountsBean dealerdiscounts;//经销商优惠
    private MalldiscountsBean malldiscounts;
    private CouponBean coupon;

    /**
     * Every accessor in this class and its nested classes reads or writes exactly one field
     * directly, with no validation, defaulting or copying.
     */
    public String getButtontitle() {
        return buttontitle;
    }

    public void setButtontitle(String buttontitle) {
        this.buttontitle = buttontitle;
    }

    public String getButtonsubtitle() {
        return buttonsubtitle;
    }

    public void setButtonsubtitle(String buttonsubtitle) {
        this.buttonsubtitle = buttonsubtitle;
    }

    public String getButtonurl() {
        return buttonurl;
    }

    public void setButtonurl(String buttonurl) {
        this.buttonurl = buttonurl;
    }

    public int getSeriesid() {
        return seriesid;
    }

    /**
     * Accepts any int, including 0 or negatives.
     */
    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getSeriesimgurl() {
        return seriesimgurl;
    }

    public void setSeriesimgurl(String seriesimgurl) {
        this.seriesimgurl = seriesimgurl;
    }

    public String getSeriesguidepricedesc() {
        return seriesguidepricedesc;
    }

    public void setSeriesguidepricedesc(String seriesguidepricedesc) {
        this.seriesguidepricedesc = seriesguidepricedesc;
    }

    /**
     * Returns the live nested object, so changes made through it show up for every holder of this
     * entity.
     */
    public DealerdiscountsBean getDealerdiscounts() {
        return dealerdiscounts;
    }

    public void setDealerdiscounts(DealerdiscountsBean dealerdiscounts) {
        this.dealerdiscounts = dealerdiscounts;
    }

    public MalldiscountsBean getMalldiscounts() {
        return malldiscounts;
    }

    public void setMalldiscounts(MalldiscountsBean malldiscounts) {
        this.malldiscounts = malldiscounts;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * Flat strings only. Unlike FlashsaleBean and TenpercentBean, its buttondesc has no
     * empty-string default, so it reads null when absent.
     */
    public static class DealerdiscountsBean {
        /**
         * title : 经销商优惠低至
         * icon : 35.39万
         * discountstitle : 领取纯金条、现金等多重豪礼
         * discountstdesc : 102.52万 10.8折
         * buttontitle : 查询最低优惠价格
         * buttondesc : test
         */
        private String title;//title
        private String icon;
        private String discountstitle;//车系经销商最低的优惠
        private String discountstdesc;//车系 指导价和经销商最低的优惠描述
        private String buttontitle;//button 的 text
        private String buttonurl;//不与车型关联

        private String buttondesc;//副标题

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDiscountstitle() {
            return discountstitle;
        }

        public void setDiscountstitle(String discountstitle) {
            this.discountstitle = discountstitle;
        }

        public String getDiscountstdesc() {
            return discountstdesc;
        }

        public void setDiscountstdesc(String discountstdesc) {
            this.discountstdesc = discountstdesc;
        }

        public String getButtontitle() {
            return buttontitle;
        }

        public void setButtontitle(String buttontitle) {
            this.buttontitle = buttontitle;
        }

        public String getButtonurl() {
            return buttonurl;
        }

        public void setButtonurl(String buttonurl) {
            this.buttonurl = buttonurl;
        }

        /**
         * May return null; callers rendering it should treat null and "" the same if the mall
         * beans' "" default is to match.
         */
        public String getButtondesc() {
            return buttondesc;
        }

        public void setButtondesc(String buttondesc) {
            this.buttondesc = buttondesc;
        }
    }

    /**
     * Groups three independent offers. Any of them may be null while the others are set, so each
     * must be checked before it is rendered.
     */
    public static class MalldiscountsBean {
        /**
         * title : 商城特惠
         * flashsale : 限时秒杀信息
         * tenpercent : 10%首付零利率分期信息
         * downpayment : 首付抵扣信息
         */


        private String title;
        /**
         * Null until set, separately from tenpercent and downpayment.
         */
        private FlashsaleBean flashsale;
        private TenpercentBean tenpercent;
        private DownpaymentBean downpayment;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public FlashsaleBean getFlashsale() {
            return flashsale;
        }

        public void setFlashsale(FlashsaleBean flashsale) {
            this.flashsale = flashsale;
        }

        public TenpercentBean getTenpercent() {
            return tenpercent;
        }

        public void setTenpercent(TenpercentBean tenpercent) {
            this.tenpercent = tenpercent;
        }

        public DownpaymentBean getDownpayment() {
            return downpayment;
        }

        public void setDownpayment(DownpaymentBean downpayment) {
            this.downpayment = downpayment;
        }

        /**
         * Pairs each numeric price with a separate display string. The two are stored
         * independently, and no method keeps them in step.
         */
        public static class FlashsaleBean {
            /**
             * speccount : 11
             * specid : 56921
             * specname : 腾势 1.5T 双离合 珍享型
             * flashprice : 215300
             * flashpricedesc : 21.53万
             * guideprice : 225800
             * guidepricedesc : 22.58
             * discountstitle : 汽车拍车限时秒杀
             * buttontitle : 抢车型低价
             * buttondesc :
             * flashsaletype string	限时抢秒杀类型，0无标签，1机会有限，2限时特惠，3 开启今日排队购买资格
             */
            private int speccount;//业务车型数量
            private int specid;//业务车型id，默认价格最便宜
            private String specname;//业务车型名称
            private String specimgurl;//业务车型图片链接

            /**
             * Whole-number int. In the sample above, 215300 is shown as 21.53万, that is 215300 /
             * 10000 = 21.53; that conversion happens outside this class.
             */
            private int flashprice;//业务车型的限时抢价格
            private String flashpricedesc;
            /**
             * In the sample, 225800 against flashprice 215300 gives a difference of 10500. No
             * method here computes that saving; a caller must subtract.
             */
            private int guideprice;//业务车型的指导价

            /**
             * The sample text 22.58 carries no unit while flashpricedesc's does, so any unit must
             * be added by whoever displays it.
             */
            private String guidepricedesc;
            private String discountstitle;

            private String buttontitle;//按钮标题
            private String buttonurl;
            /**
             * Starts as "", so a read before assignment returns empty text, not null.
             * setButtondesc(null) can still make it null.
             */
            private String buttondesc = "";//按钮描述
            /**
             * Held as a String although the codes listed above are digits, so checks must compare
             * strings, e.g. "1".equals(flashsaletype), not ints. The default "" matches none of
             * the listed codes.
             */
            private String flashsaletype = "";

            public String getFlashsaletype() {
                return flashsaletype;
            }

            /**
             * Stores the value unchecked; a code outside the listed ones passes through.
             */
            public void setFlashsaletype(String flashsaletype) {
                this.flashsaletype = flashsaletype;
            }

            // 业务车型 查询地址
            private String speclisttargeturl;

            public String getSpeclisttargeturl() {
                return speclisttargeturl;
            }

            public void setSpeclisttargeturl(String speclisttargeturl) {
                this.speclisttargeturl = speclisttargeturl;
            }

            /**
             * icon is declared below its accessors. Java resolves fields regardless of their
             * position in the class body, so this order has no effect.
             */
            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            private String icon;

            public String getDiscountstitle() {
                return discountstitle;
            }

            public void setDiscountstitle(String discountstitle) {
                this.discountstitle = discountstitle;
            }

            public String getSpecimgurl() {
                return specimgurl;
            }

            public void setSpecimgurl(String specimgurl) {
                this.specimgurl = specimgurl;
            }

            /**
             * A count independent of specid. specid holds a single id even when speccount is
             * larger, e.g. 11 in the sample, and nothing checks that the count is at least 1.
             */
            public int getSpeccount() {
                return speccount;
            }

            public void setSpeccount(int speccount) {
                this.speccount = speccount;
            }

            public int getSpecid() {
                return specid;
            }

            public void setSpecid(int specid) {
                this.specid = specid;
            }

            public String getSpecname() {
                return specname;
            }

            public void setSpecname(String specname) {
                this.specname = specname;
            }

            public int getFlashprice() {
                return flashprice;
            }

            /**
             * Changing the int leaves flashpricedesc unchanged; both must be updated together or
             * the shown text and stored price disagree.
             */
            public void setFlashprice(int flashprice) {
                this.flashprice = flashprice;
            }

            public String getFlashpricedesc() {
                return flashpricedesc;
            }

            public void setFlashpricedesc(String flashpricedesc) {
                this.flashpricedesc = flashpricedesc;
            }

            public int getGuideprice() {
                return guideprice;
            }

            /**
             * Same independence from guidepricedesc as flashprice has from flashpricedesc.
             */
            public void setGuideprice(int guideprice) {
                this.guideprice = guideprice;
            }

            public String getGuidepricedesc() {
                return guidepricedesc;
            }

            public void setGuidepricedesc(String guidepricedesc) {
                this.guidepricedesc = guidepricedesc;
            }

            public String getButtontitle() {
                return buttontitle;
            }

            public void setButtontitle(String buttontitle) {
                this.buttontitle = buttontitle;
            }

            public String getButtonurl() {
                return buttonurl;
            }

            public void setButtonurl(String buttonurl) {
                this.buttonurl = buttonurl;
            }

            public String getButtondesc() {
                return buttondesc;
            }

            public void setButtondesc(String buttondesc) {
                this.buttondesc = buttondesc;
            }
        }

        /**
         * Loan offer. The down payment and monthly payment are ints, each with its own display
         * text, and the number and text are just as independent as in FlashsaleBean.
         */
        public static class TenpercentBean {
            /**
             * specid : 60064
             * specname : 君越 1.6L 涡轮增压 领先型
             * paymentprice : 20388
             * paymentpricedesc : 首付：2.04万
             * monthlypayments : 1303
             * monthlypaymentsdesc : 月供：1303元*36期
             * speccount : 11
             * discountstitle : 10%首付零利率分期
             * buttontitle : 首付零利率计算
             * buttondesc :
             */
            private int specid;
            private String specname;
            private int paymentprice;//业务车型首付
            /**
             * In the sample, 20388 shows as 2.04万: 20388 / 10000 = 2.0388, rounded to two
             * decimals. This class does no such rounding.
             */
            private String paymentpricedesc;
            /**
             * In the sample, 1303 appears in monthlypaymentsdesc together with 36 instalments. The
             * instalment count exists only inside that text, and no int field holds it.
             */
            private int monthlypayments;

            private String monthlypaymentsdesc;//业务车型月供价格描述，如：月供：1303元*36期
            private int speccount;

            private String specimgurl;//1x1图片链接
            private String discountstitle;

            private String buttontitle;
            private String buttonurl;
            /**
             * Only buttondesc has the empty-string default here; every other String reads null
             * until set.
             */
            private String buttondesc = "";

            /**
             * The getter sits above the field it returns; as with icon, declaration order does not
             * matter.
             */
            public String getSpeclisttargeturl() {
                return speclisttargeturl;
            }

            public void setSpeclisttargeturl(String speclisttargeturl) {
                this.speclisttargeturl = speclisttargeturl;
            }

            private String speclisttargeturl;

            public String getSpecimgurl() {
                return specimgurl;
            }

            public void setSpecimgurl(String specimgurl) {
                this.specimgurl = specimgurl;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            private String icon;

            public String getDiscountstitle() {
                return discountstitle;
            }

            public void setDiscountstitle(String discountstitle) {
                this.discountstitle = discountstitle;
            }

            public int getSpeccount() {
                return speccount;
            }

            public void setSpeccount(int speccount) {
                this.speccount = speccount;
            }

            public int getSpecid() {
                return specid;
            }

            public void setSpecid(int specid) {
                this.specid = specid;
            }

            public String getSpecname() {
                return specname;
            }

            public void setSpecname(String specname) {
                this.specname = specname;
            }

            public int getPaymentprice() {
                return paymentprice;
            }

            /**
             * Does not touch paymentpricedesc, so the displayed down payment keeps its old text
             * until that is set too.
             */
            public void setPaymentprice(int paymentprice) {
                this.paymentprice = paymentprice;
            }

            public String getPaymentpricedesc() {
                return paymentpricedesc;
            }

            public void setPaymentpricedesc(String paymentpricedesc) {
                this.paymentpricedesc = paymentpricedesc;
            }

            public int getMonthlypayments() {
                return monthlypayments;
            }

            public void setMonthlypayments(int monthlypayments) {
                this.monthlypayments = monthlypayments;
            }

            public String getMonthlypaymentsdesc() {
                return monthlypaymentsdesc;
            }

            public void setMonthlypaymentsdesc(String monthlypaymentsdesc) {
                this.monthlypaymentsdesc = monthlypaymentsdesc;
            }

            public String getButtontitle() {
                return buttontitle;
            }

            public void setButtontitle(String buttontitle) {
                this.buttontitle = buttontitle;
            }

            public String getButtonurl() {
                return buttonurl;
            }

            public void setButtonurl(String buttonurl) {
                this.buttonurl = buttonurl;
            }

            public String getButtondesc() {
                return buttondesc;
            }

            public void setButtondesc(String buttondesc) {
                this.buttondesc = buttondesc;
            }
        }

        /**
         * Text-only offer. Unlike the other two mall beans, it carries no spec id, count or
         * numeric price, just titles, a description, a link and an icon, all null until set.
         */
        public static class DownpaymentBean {
            /**
             * discountstitle : 首付抵扣
             * discountsdesc : 首付抵2厅，抵8千
             * buttontitle : 专享抵扣
             * icon :
             */

            private String discountstitle;
            private String discountsdesc;
            private String buttonurl;
            private String buttontitle;
            private String icon;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDiscountstitle() {
                return discountstitle;
            }

            public void setDiscountstitle(String discountstitle) {
                this.discountstitle = discountstitle;
            }

            public String getDiscountsdesc() {
                return discountsdesc;
            }

            public void setDiscountsdesc(String discountsdesc) {
                this.discountsdesc = discountsdesc;
            }

            public String getButtontitle() {
                return buttontitle;
            }

            public void setButtontitle(String buttontitle) {
                this.buttontitle = buttontitle;
            }

            public String getButtonurl() {
                return buttonurl;
            }

            public void setButtonurl(String buttonurl) {
                this.buttonurl = buttonurl;
            }
        }
    }

    /**
     * Title plus a list of coupons. The list is stored and returned by reference: setCouponlist
     * does not copy, and getCouponlist exposes the same list for mutation.
     */
    public static class CouponBean {
        /**
         * title : 购车卷
         * couponlist : 购车卷列表
         */

        private String title;
        /**
         * Null until set, which differs from an empty list; code deciding whether coupons are
         * present has to handle both.
         */
        private List<CouponItem> couponlist;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CouponItem> getCouponlist() {
            return couponlist;
        }

        /**
         * Keeps the caller's list object, so later edits the caller makes to it are reflected
         * here.
         */
        public void setCouponlist(List<CouponItem> couponlist) {
            this.couponlist = couponlist;
        }
    }

    /**
     * Declared at the top level of SeriesBuyCarEntity rather than inside CouponBean, although
     * CouponBean is its only user among the classes shown. All six fields are Strings, including
     * the type and the amount.
     */
    public static class CouponItem {
        /**
         * coupontype : 2
         * rebateamount : 6999
         * rebateamountsuffix : 万
         * buttontitle : 蕾立补贴使用规则
         * buttonurl :
         */

        private String coupontype;
        /**
         * The amount is kept as text, so any arithmetic needs parsing first. In the sample, 6999
         * has its unit in rebateAmountSuffix, and nothing here joins the two.
         */
        private String rebateAmount;
        private String rebateAmountSuffix;
        private String coupondesc;
        private String buttontitle;
        private String buttonurl;

        public String getCoupontype() {
            return coupontype;
        }

        public void setCoupontype(String coupontype) {
            this.coupontype = coupontype;
        }

        public String getRebateAmount() {
            return rebateAmount;
        }

        /**
         * The parameter name differs from the field name only in case; the assignment writes
         * rebateAmount.
         */
        public void setRebateAmount(String rebateamount) {
            this.rebateAmount = rebateamount;
        }

        public String getRebateAmountSuffix() {
            return rebateAmountSuffix;
        }

        /**
         * Stored separately from the amount; display code decides whether and how to append it.
         */
        public void setRebateAmountSuffix(String rebateAmountSuffix) {
            this.rebateAmountSuffix = rebateAmountSuffix;
        }

        public String getCoupondesc() {
            return coupondesc;
        }

        public void setCoupondesc(String coupondesc) {
            this.coupondesc = coupondesc;
        }

        public String getButtontitle() {
            return buttontitle;
        }

        public void setButtontitle(String buttontitle) {
            this.buttontitle = buttontitle;
        }

        public String getButtonurl() {
            return buttonurl;
        }

        public void setButtonurl(String buttonurl) {
            this.buttonurl = buttonurl;
        }
    }
}
