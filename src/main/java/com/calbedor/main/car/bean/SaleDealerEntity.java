/*
 * Carries one dealer row's data: identity and contact text, location, pricing and sale text, links
 * and schemes, media links, numeric flags and a gift list, all stored as given through plain
 * accessors. The one derived value is canShowMore, which reads three stored strings each time it
 * is called, so it reflects the latest setter calls rather than any cached state. The showSaleMore
 * flag is set on its own and is not computed from canShowMore within this class.
 */
package com.calbedor.main.car.bean;

import android.text.TextUtils;
import java.util.List;

/** Bean of the car module: SaleDealerEntity, written from the fields its callers read and set. */
public class SaleDealerEntity {
    private String activityicon;
    private String activityname;
    private String address;
    private String askpricescheme;
    private String askpricetext;
    /**
     * The booleans auth, hasLowprice, is24hr and promote default to false until their setters run.
     */
    private boolean auth;
    private String businessId;
    /**
     * Held as an int rather than a boolean; it defaults to 0 before setCanAskPrice runs, and
     * nothing in this class restricts it to 0 or 1.
     */
    private int canAskPrice;
    /**
     * carchangedealer is an int defaulting to 0; its text counterpart carchangetext is stored
     * separately, and neither setter updates the other.
     */
    private int carchangedealer;
    private String carchangetext;
    private String city;
    /**
     * The comment count is text, numeric or not, and is returned exactly as set; any arithmetic
     * needs parsing by the caller.
     */
    private String commentcount;
    private String commenturl;
    private String complaintext;
    private String copa;
    private String couponContent;
    /**
     * dealerId is a String, so ids are compared as text: "12" and "012" are different ids.
     */
    private String dealerId;
    /**
     * The price is kept as display text; no currency or number format is applied or checked here.
     */
    private String dealerPrice;
    private String dealerlevel;
    private String dealerlink;
    private String dealerscheme;
    /**
     * dealerscore is a double defaulting to 0.0; no range is enforced, so whatever value the
     * setter gets is returned by the getter as is.
     */
    private double dealerscore;
    private String dealertip;
    private String dealertype;
    /**
     * Distance is text, so no unit conversion or rounding happens in this class.
     */
    private String distance;
    private String giftLabel;
    /**
     * The gift list is held by reference: it is null until setGiftList runs, and getGiftList
     * returns that same list, so edits made through it change this entity.
     */
    private List<CommonBean> giftList;
    private boolean hasLowprice;
    private String hclassid;
    private String image;
    private String imurl;
    private boolean is24hr;
    /**
     * iscpl and isother are ints defaulting to 0; the class stores whatever number is set, not
     * only 0 or 1.
     */
    private int iscpl;
    private int isother;
    /**
     * lat and lon are strings; a caller needing numbers must parse both, and null or malformed
     * text makes Double.parseDouble throw.
     */
    private String lat;
    private int leftPadding;
    private String lon;
    /**
     * modules is stored as a single int; this class neither splits nor interprets its value.
     */
    private int modules;
    private String mojorBrand;
    private String name;
    private String orderrange;
    /**
     * phone and phoneWithDash are set separately; setting phone never derives or updates the
     * dashed form.
     */
    private String phone;
    private String phoneWithDash;
    private String pktitle;
    private String pkurl;
    /**
     * position defaults to 0 and is stored as given; nothing here keeps it in step with any list
     * index.
     */
    private int position;
    private boolean promote;
    private String redhotimg;
    private String reporturl;
    private String salelabel;
    /**
     * salelabel and saleprice, together with couponContent, are the three strings that canShowMore
     * checks, so clearing any one of them turns that result false.
     */
    private String saleprice;
    private String scopeStatus;
    private String scopename;
    private String shortName;
    private String tags;
    private String teltext;
    /**
     * videoshoptypeid defaults to 0 and is stored independently of videoshopurl and videotext.
     */
    private int videoshoptypeid;
    private String videoshopurl;
    private String videotext;
    private String vrlinkurl;
    private String vrtitle;
    private String imimage;
    private boolean newPowerCPL;
    private boolean showSaleMore;

    public String getActivityicon() {
        return activityicon;
    }

    public void setActivityicon(String activityicon) {
        this.activityicon = activityicon;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAskpricescheme() {
        return askpricescheme;
    }

    public void setAskpricescheme(String askpricescheme) {
        this.askpricescheme = askpricescheme;
    }

    public String getAskpricetext() {
        return askpricetext;
    }

    public void setAskpricetext(String askpricetext) {
        this.askpricetext = askpricetext;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getCanAskPrice() {
        return canAskPrice;
    }

    public void setCanAskPrice(int canAskPrice) {
        this.canAskPrice = canAskPrice;
    }

    public int getCarchangedealer() {
        return carchangedealer;
    }

    public void setCarchangedealer(int carchangedealer) {
        this.carchangedealer = carchangedealer;
    }

    public String getCarchangetext() {
        return carchangetext;
    }

    public void setCarchangetext(String carchangetext) {
        this.carchangetext = carchangetext;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public String getCommenturl() {
        return commenturl;
    }

    public void setCommenturl(String commenturl) {
        this.commenturl = commenturl;
    }

    public String getComplaintext() {
        return complaintext;
    }

    public void setComplaintext(String complaintext) {
        this.complaintext = complaintext;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public String getDealerlevel() {
        return dealerlevel;
    }

    public void setDealerlevel(String dealerlevel) {
        this.dealerlevel = dealerlevel;
    }

    public String getDealerlink() {
        return dealerlink;
    }

    public void setDealerlink(String dealerlink) {
        this.dealerlink = dealerlink;
    }

    public String getDealerscheme() {
        return dealerscheme;
    }

    public void setDealerscheme(String dealerscheme) {
        this.dealerscheme = dealerscheme;
    }

    public double getDealerscore() {
        return dealerscore;
    }

    public void setDealerscore(double dealerscore) {
        this.dealerscore = dealerscore;
    }

    public String getDealertip() {
        return dealertip;
    }

    public void setDealertip(String dealertip) {
        this.dealertip = dealertip;
    }

    public String getDealertype() {
        return dealertype;
    }

    public void setDealertype(String dealertype) {
        this.dealertype = dealertype;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGiftLabel() {
        return giftLabel;
    }

    public void setGiftLabel(String giftLabel) {
        this.giftLabel = giftLabel;
    }

    public List<CommonBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<CommonBean> giftList) {
        this.giftList = giftList;
    }

    public void setHasLowprice(boolean hasLowprice) {
        this.hasLowprice = hasLowprice;
    }

    public String getHclassid() {
        return hclassid;
    }

    public void setHclassid(String hclassid) {
        this.hclassid = hclassid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImurl() {
        return imurl;
    }

    public void setImurl(String imurl) {
        this.imurl = imurl;
    }

    public boolean isIs24hr() {
        return is24hr;
    }

    public void setIs24hr(boolean is24hr) {
        this.is24hr = is24hr;
    }

    public int getIscpl() {
        return iscpl;
    }

    public void setIscpl(int iscpl) {
        this.iscpl = iscpl;
    }

    public int getIsother() {
        return isother;
    }

    public void setIsother(int isother) {
        this.isother = isother;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getModules() {
        return modules;
    }

    public void setModules(int modules) {
        this.modules = modules;
    }

    public void setMojorBrand(String mojorBrand) {
        this.mojorBrand = mojorBrand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderrange() {
        return orderrange;
    }

    public void setOrderrange(String orderrange) {
        this.orderrange = orderrange;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneWithDash(String phoneWithDash) {
        this.phoneWithDash = phoneWithDash;
    }

    public String getPktitle() {
        return pktitle;
    }

    public void setPktitle(String pktitle) {
        this.pktitle = pktitle;
    }

    public String getPkurl() {
        return pkurl;
    }

    public void setPkurl(String pkurl) {
        this.pkurl = pkurl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPromote() {
        return promote;
    }

    public void setPromote(boolean promote) {
        this.promote = promote;
    }

    public String getRedhotimg() {
        return redhotimg;
    }

    public void setRedhotimg(String redhotimg) {
        this.redhotimg = redhotimg;
    }

    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
    }

    public String getSalelabel() {
        return salelabel;
    }

    public void setSalelabel(String salelabel) {
        this.salelabel = salelabel;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public void setScopeStatus(String scopeStatus) {
        this.scopeStatus = scopeStatus;
    }

    public String getScopename() {
        return scopename;
    }

    public void setScopename(String scopename) {
        this.scopename = scopename;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTeltext(String teltext) {
        this.teltext = teltext;
    }

    public int getVideoshoptypeid() {
        return videoshoptypeid;
    }

    public void setVideoshoptypeid(int videoshoptypeid) {
        this.videoshoptypeid = videoshoptypeid;
    }

    public String getVideoshopurl() {
        return videoshopurl;
    }

    public void setVideoshopurl(String videoshopurl) {
        this.videoshopurl = videoshopurl;
    }

    public String getVideotext() {
        return videotext;
    }

    public void setVideotext(String videotext) {
        this.videotext = videotext;
    }

    public String getVrlinkurl() {
        return vrlinkurl;
    }

    public void setVrlinkurl(String vrlinkurl) {
        this.vrlinkurl = vrlinkurl;
    }

    public String getVrtitle() {
        return vrtitle;
    }

    public void setVrtitle(String vrtitle) {
        this.vrtitle = vrtitle;
    }

    public String getImimage() {
        return imimage;
    }

    public boolean isNewPowerCPL() {
        return newPowerCPL;
    }

    /**
     * Returns the stored flag only and does not call canShowMore, so the two values can disagree
     * when they are set differently.
     */
    public boolean isShowSaleMore() {
        return showSaleMore;
    }

    public void setShowSaleMore(boolean showSaleMore) {
        this.showSaleMore = showSaleMore;
    }

    /** The row can expand when it has a sale label, a sale price and coupon text to show. */
    public boolean canShowMore() {
        // TextUtils.isEmpty is true for null or zero-length text, so all three strings must hold
        // at least one character. With salelabel "A", saleprice "10" and couponContent "", the
        // result is false; setting couponContent to any character, even a space, makes it true.
        return !TextUtils.isEmpty(salelabel) && !TextUtils.isEmpty(saleprice) && !TextUtils.isEmpty(couponContent);
    }
}
