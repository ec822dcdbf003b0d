/*
 * Holds one month's entry of price data, split into an early and a late part. The month is kept as
 * a plain String, with no parsing or format check. EarlypriceBean and LatepriceBean declare the
 * same eight fields, three int prices each with a tip string and two time tip strings, yet they
 * are separate classes, so one can't be assigned to the other. All accessors store and return
 * values unchanged.
 */
package com.calbedor.main.car.bean.charts;

public class PriceListBean {

    /**
     * Stays null if never set; no default month is filled in.
     */
    private String month;
    /**
     * Either part may be null if never set, so code reading early and late prices has to check
     * both.
     */
    private EarlypriceBean earlyprice;
    private LatepriceBean lateprice;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public EarlypriceBean getEarlyprice() {
        return earlyprice;
    }

    public void setEarlyprice(EarlypriceBean earlyprice) {
        this.earlyprice = earlyprice;
    }

    public LatepriceBean getLateprice() {
        return lateprice;
    }

    public void setLateprice(LatepriceBean lateprice) {
        this.lateprice = lateprice;
    }

    /**
     * Static nested, so it can be created on its own; int prices default to 0 when unset, which
     * reads the same as a real price of 0.
     */
    public static class EarlypriceBean {

        private int abiliprice;
        private String abilipricetip;
        private int price;
        private String pricetip;
        /**
         * abiliprice, price and dealerprice are three independent ints, each with its own tip
         * string; none is computed from another.
         */
        private int dealerprice;
        private String dealerpricetip;
        /**
         * The two time tip strings sit apart from the price fields; no link between a time text
         * and its price is enforced.
         */
        private String abilitimetipinfo;
        private String dealertimetipinfo;

        public int getAbiliprice() {
            return abiliprice;
        }

        public void setAbiliprice(int abiliprice) {
            this.abiliprice = abiliprice;
        }

        public String getAbilipricetip() {
            return abilipricetip;
        }

        public void setAbilipricetip(String abilipricetip) {
            this.abilipricetip = abilipricetip;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPricetip() {
            return pricetip;
        }

        public void setPricetip(String pricetip) {
            this.pricetip = pricetip;
        }

        public int getDealerprice() {
            return dealerprice;
        }

        public void setDealerprice(int dealerprice) {
            this.dealerprice = dealerprice;
        }

        public String getDealerpricetip() {
            return dealerpricetip;
        }

        public void setDealerpricetip(String dealerpricetip) {
            this.dealerpricetip = dealerpricetip;
        }

        public String getAbilitimetipinfo() {
            return abilitimetipinfo;
        }

        public void setAbilitimetipinfo(String abilitimetipinfo) {
            this.abilitimetipinfo = abilitimetipinfo;
        }

        public String getDealertimetipinfo() {
            return dealertimetipinfo;
        }

        public void setDealertimetipinfo(String dealertimetipinfo) {
            this.dealertimetipinfo = dealertimetipinfo;
        }
    }

    /**
     * Field for field the same as EarlypriceBean; a field change in one class has to be made in
     * the other too if both parts are to keep the same shape.
     */
    public static class LatepriceBean {

        private int abiliprice;
        private String abilipricetip;
        private int price;
        private String pricetip;
        private int dealerprice;
        private String dealerpricetip;
        private String abilitimetipinfo;
        private String dealertimetipinfo;

        public int getAbiliprice() {
            return abiliprice;
        }

        public void setAbiliprice(int abiliprice) {
            this.abiliprice = abiliprice;
        }

        public String getAbilipricetip() {
            return abilipricetip;
        }

        public void setAbilipricetip(String abilipricetip) {
            this.abilipricetip = abilipricetip;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPricetip() {
            return pricetip;
        }

        public void setPricetip(String pricetip) {
            this.pricetip = pricetip;
        }

        public int getDealerprice() {
            return dealerprice;
        }

        public void setDealerprice(int dealerprice) {
            this.dealerprice = dealerprice;
        }

        public String getDealerpricetip() {
            return dealerpricetip;
        }

        public void setDealerpricetip(String dealerpricetip) {
            this.dealerpricetip = dealerpricetip;
        }

        public String getAbilitimetipinfo() {
            return abilitimetipinfo;
        }

        public void setAbilitimetipinfo(String abilitimetipinfo) {
            this.abilitimetipinfo = abilitimetipinfo;
        }

        public String getDealertimetipinfo() {
            return dealertimetipinfo;
        }

        public void setDealertimetipinfo(String dealertimetipinfo) {
            this.dealertimetipinfo = dealertimetipinfo;
        }
    }
}
