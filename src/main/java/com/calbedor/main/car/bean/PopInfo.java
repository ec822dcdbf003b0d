/*
 * Holds the bottom pop-up data as two parts: a clue-collect block and a float block, each with
 * getters and setters. Both nested classes are inner, not static, so an instance can only be
 * created through an existing PopInfo, as in popInfo.new FloatInfo(). ClueCollect holds the pop-up
 * text and links: a title line, reduction name, unit and price, guide price, two button texts and
 * a button URL, plus series details, an eid, an ask-price number, and a count of how many times
 * the pop-up is shown. FloatInfo holds only a title and a guide count.
 */
package com.calbedor.main.car.bean;

/**
 * 文描述：底部弹窗
 */
public class PopInfo {

    private ClueCollect cluecollect;
    private FloatInfo floatinfo;

    public ClueCollect getCluecollect() {
        return cluecollect;
    }

    public void setCluecollect(ClueCollect cluecollect) {
        this.cluecollect = cluecollect;
    }

    public FloatInfo getFloatinfo() {
        return floatinfo;
    }

    public void setFloatinfo(FloatInfo floatinfo) {
        this.floatinfo = floatinfo;
    }

    /**
     * Small float prompt holding a title and a count, which is 0 until set.
     */
    public class FloatInfo {

        private String title; //标题
        private int count;  //引导数量

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Every price and amount here is kept as a String, so no number formatting or parsing happens
     * in this class.
     */
    public class ClueCollect {
        private String bigtitle;  //第一行文案
        private String reducename; //可以降多少，下面twowrap
        /**
         * Defaults to 0 until a setter stores the show count.
         */
        private int popcount;   //弹板展示次数
        private String reduceunit;  //单位
        private String reduceprice; //降低价格
        private String guideprice;  //指导价
        private String buttontext;  //按钮文案
        private String buttontextb;
        private String buttonurl;  //跳转链接
        private String seriesimgurl;
        private int seriesid;
        private String seriesname;
        private String eid;
        /**
         * Starts as an empty string, so the getter returns non-null text unless null is set
         * explicitly.
         */
        private String askpriceno = "";
        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getAskpriceno() {
            return askpriceno;
        }

        public void setAskpriceno(String askpriceno) {
            this.askpriceno = askpriceno;
        }


        public String getButtontextb() {
            return buttontextb;
        }

        public void setButtontextb(String buttontextb) {
            this.buttontextb = buttontextb;
        }

        public String getReducename() {
            return reducename;
        }

        public void setReducename(String reducename) {
            this.reducename = reducename;
        }

        public int getPopcount() {
            return popcount;
        }

        public void setPopcount(int popcount) {
            this.popcount = popcount;
        }

        public String getReduceunit() {
            return reduceunit;
        }

        public void setReduceunit(String reduceunit) {
            this.reduceunit = reduceunit;
        }

        public String getGuideprice() {
            return guideprice;
        }

        public void setGuideprice(String guideprice) {
            this.guideprice = guideprice;
        }

        public String getBigtitle() {
            return bigtitle;
        }

        public void setBigtitle(String bigtitle) {
            this.bigtitle = bigtitle;
        }

        public String getSeriesimgurl() {
            return seriesimgurl;
        }

        public void setSeriesimgurl(String seriesimgurl) {
            this.seriesimgurl = seriesimgurl;
        }

        public int getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(int seriesid) {
            this.seriesid = seriesid;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public void setSeriesname(String seriesname) {
            this.seriesname = seriesname;
        }

        public String getReduceprice() {
            return reduceprice;
        }

        /**
         * The parameter is named minreduceprice but is stored straight into reduceprice, which
         * getReduceprice returns.
         */
        public void setReduceprice(String minreduceprice) {
            this.reduceprice = minreduceprice;
        }

        public String getButtontext() {
            return buttontext;
        }

        public void setButtontext(String buttontext) {
            this.buttontext = buttontext;
        }

        public String getButtonurl() {
            return buttonurl;
        }

        public void setButtonurl(String buttonurl) {
            this.buttonurl = buttonurl;
        }

    }
}
