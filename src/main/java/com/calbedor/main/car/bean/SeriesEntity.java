/*
 * Holds one car series as a mutable bean for series and configuration pages: identity and brand
 * fields, price and label text, spec groups, dynamic tabs, sharing data, and a summary block of
 * counts, car-mall and team-buying entries, model years and word-of-mouth data. Nothing here
 * validates or derives a value; each field is only read or written through its accessors, so
 * callers may fill it in any order. Collection fields start as empty containers, object fields as
 * null, and some strings and ints carry explicit defaults. Java serialization of the whole object
 * works only if every referenced type is also serializable.
 */
package com.calbedor.main.car.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.miravex.autohome.common.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeriesEntity extends BaseEntity implements Serializable {

    /**
     * Id and seriesId are separate fields with no link between them; a caller that sets only one
     * still reads 0 from the other getter.
     */
    private int Id;
    private int seriesId;
    private String Name;//车系名称
    private String ImgUrl;//车系图片
    private int seriesImgNumber;//车系图片数量
    private String BrandName;//品牌名称
    /**
     * Level holds text while levelid holds a number; nothing here keeps the two in step.
     */
    private String Level;
    private String factoryName;
    /**
     * pricebetween and pricebetweenName are independent strings; setting one leaves the other
     * untouched.
     */
    private String pricebetween;
    private String pricebetweenName;
    private int position;
    private int levelid;
    private String BrandId;
    private String subtitle;  //图片下方的副标题(参配页面显示)
    private String subtitlelink;  //车型综合分连接
    private String bottombtnsubtitle; //车系底部区域副标题
    private String bottombtnurl; //车系底部区域地址
    /**
     * Starts as an empty string, so getBottombtntitle returns non-null until setBottombtntitle is
     * given null.
     */
    private String bottombtntitle = ""; //车系底部区域标题
    /**
     * Held as a String, so the count stays display text and is never summed or compared here.
     */
    private String browsingNum;//抢购车系 浏览量
    /**
     * Kept as one joined string; splitting on commas is left to the reader.
     */
    private String specids;//需要获取停产车列表的车系，用 , 进行拼接
    private String tipinfo; //品牌换标  提示语
    private String newenergyprice; //新能源价格
    private String newenergypricetip; //新能源价格提示语
    private String copa; // 品牌专区文字
    private int stopSellCarNum;//停售车型数量
    private int count;//询问下线权限变量
    /**
     * Empty-string default, like bottombtntitle, so an unset label reads as empty rather than
     * null.
     */
    private String message = "";//标签
    /**
     * With the default 0, an entity whose type is never set reads as an on-sale series.
     */
    private int type = 0;//0-在售车系 1-未上市车系 2-询问下线车系 3停售车系
    /**
     * Defaults to 0; the accessors pass the int through with no mapping to a boolean.
     */
    private int canaskprice = 0;//是否支持询价
    /**
     * Null until setShareInfo is called, so readers must check before using it.
     */
    private ShareInfoEntity shareInfo = null;//车系分享
    private int attentionspecid = 0;//关注车型 specid  所在分组（1：停售，2：在售，3：未售）
    /**
     * Both tab lists start empty, so their getters return non-null unless a setter passes null;
     * the getters hand out the live list, so adding to it changes this entity.
     */
    private List<SpecTabinfoEntity> tabinfos = new ArrayList<>();//车型信息页 动态tab
    private List<SpecTabinfoEntity> channeltabs = new ArrayList<>();//中部动态渠道
    private String subtipinfo; //品牌停售  提示语
    private String tipinfotitle; //品牌停售  提示语中的标题



    /**
     * A LinkedHashMap keeps keys in insertion order, so rows come back in the order they were put;
     * setBaseInfos can swap in a map type without that order.
     */
    private Map<String, String> baseInfos = new LinkedHashMap<String, String>();//基本信息

    /**
     * Exposed as isFilter() and setFilter(boolean); defaults to false.
     */
    private boolean isFilter = false;


    /**
     * Reads facId, which is declared further down; Java lets a method use a field declared after
     * it, and the value is 0 until set.
     */
    public int getFacId() {
        return facId;
    }

    public void setFacId(int facId) {
        this.facId = facId;
    }

    private int facId;


    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitlelink() {
        return subtitlelink;
    }

    public void setSubtitlelink(String subtitlelink) {
        this.subtitlelink = subtitlelink;
    }

    public String getBrowsingNum() {
        return browsingNum;
    }

    public void setBrowsingNum(String browsingNum) {
        this.browsingNum = browsingNum;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getBottombtnsubtitle() {
        return bottombtnsubtitle;
    }

    public void setBottombtnsubtitle(String bottombtnsubtitle) {
        this.bottombtnsubtitle = bottombtnsubtitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBottombtnurl() {
        return bottombtnurl;
    }

    public void setBottombtnurl(String bottombtnurl) {
        this.bottombtnurl = bottombtnurl;
    }

    public String getBottombtntitle() {
        return bottombtntitle;
    }

    public void setBottombtntitle(String bottombtntitle) {
        this.bottombtntitle = bottombtntitle;
    }

    public List<SpecTabinfoEntity> getTabinfos() {
        return tabinfos;
    }

    public void setTabinfos(List<SpecTabinfoEntity> tabinfos) {
        this.tabinfos = tabinfos;
    }

    public List<SpecTabinfoEntity> getChanneltabs() {
        return channeltabs;
    }

    public void setChanneltabs(List<SpecTabinfoEntity> channeltabs) {
        this.channeltabs = channeltabs;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStopSellCarNum() {
        return stopSellCarNum;
    }

    public void setStopSellCarNum(int stopSellCarNum) {
        this.stopSellCarNum = stopSellCarNum;
    }

    /**
     * Returns the live map, not a copy; edits through it change this entity.
     */
    public Map<String, String> getBaseInfos() {
        return baseInfos;
    }

    public void setBaseInfos(Map<String, String> baseInfos) {
        this.baseInfos = baseInfos;
    }
    /**
     * Returns Id, not seriesId.
     */
    public int getId() {
        return Id;
    }

    public void setId(int pId) {
        this.Id = pId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String pName) {
        this.Name = pName;
    }

    public String getImgUrl() {
        return this.ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public int getSeriesImgNumber() {
        return seriesImgNumber;
    }

    public void setSeriesImgNumber(int seriesImgNumber) {
        this.seriesImgNumber = seriesImgNumber;
    }

    /**
     * Returns the live ArrayList, which starts empty at its declaration below.
     */
    public ArrayList<SpecGroupEntity> getSpecGroup() {
        return specGroup;
    }

    public void setSpecGroup(ArrayList<SpecGroupEntity> specGroup) {
        this.specGroup = specGroup;
    }

    /**
     * Typed as ArrayList rather than List, so setSpecGroup accepts only an ArrayList; starts
     * empty.
     */
    private ArrayList<SpecGroupEntity> specGroup = new ArrayList<SpecGroupEntity>();


    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getPricebetween() {
        return pricebetween;
    }

    public void setPricebetween(String pricebetween) {
        this.pricebetween = pricebetween;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getAttentionspecid() {
        return attentionspecid;
    }

    public void setAttentionspecid(int attentionspecid) {
        this.attentionspecid = attentionspecid;
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public String getSpecids() {
        return specids;
    }

    public void setSpecids(String specids) {
        this.specids = specids;
    }

    public String getPricebetweenName() {
        return pricebetweenName;
    }

    public void setPricebetweenName(String pricebetweenName) {
        this.pricebetweenName = pricebetweenName;
    }
    /**
     * Returns the raw int rather than a boolean, despite its name; the field below starts at 0.
     */
    public int isar() {    // 是否支持AR 1：支持，其他：不支持
        return isar;
    }
    public void setIsar(int isar) {
        this.isar = isar;
    }
    private int isar;
    /**
     * Same int shape as isar, backed by isvr declared below, which starts at 0.
     */
    public int Isvr() {
        return isvr;
    }
    public void setIsvr(int isvr) {
        this.isvr = isvr;
    }
    private int isvr;
    public String getCopa() {
        return copa;
    }
    public void setCopa(String copa) {
        this.copa = copa;
    }
    public String getTipinfo() {
        return tipinfo;
    }
    public void setTipinfo(String tipinfo) {
        this.tipinfo = tipinfo;
    }
    /**
     * Int flag read by getIsTeambuy; 0 until set.
     */
    private int isTeambuy;

    public int getIsTeambuy() {
        return isTeambuy;
    }

    public void setIsTeambuy(int isTeambuy) {
        this.isTeambuy = isTeambuy;
    }
    public String getNewenergyprice() {
        return newenergyprice;
    }

    public void setNewenergyprice(String newenergyprice) {
        this.newenergyprice = newenergyprice;
    }

    public String getNewenergypricetip() {
        return newenergypricetip;
    }

    public void setNewenergypricetip(String newenergypricetip) {
        this.newenergypricetip = newenergypricetip;
    }

    public String getSubtipinfo() {
        return subtipinfo;
    }

    public void setSubtipinfo(String subtipinfo) {
        this.subtipinfo = subtipinfo;
    }

    public String getTipinfotitle() {
        return tipinfotitle;
    }

    public void setTipinfotitle(String tipinfotitle) {
        this.tipinfotitle = tipinfotitle;
    }

    /** The corner label of a hot series (its rank badge). */
    private String cornericon;

    /** A hot series' order count. */
    private int ordercount;

    public String getCornericon() {
        return cornericon;
    }

    public void setCornericon(String cornericon) {
        this.cornericon = cornericon;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    /** The series summary's reply code, its club, counts, car mall, team buying, years and word of mouth. */
    private int returncode;
    /**
     * Written by setClub and read by getClubId; starts at 0.
     */
    private int clubId;
    private String koubeiScore;
    /**
     * These int counts all start at 0 and are written by the setters further down.
     */
    private int usedCarCount;
    private int koubeiCount;
    private int newsCount;
    private int videoCount;
    private int clubCount;
    private int explainCount;
    /**
     * Kept as String text, like koubeiScore, so no numeric parsing happens here.
     */
    private String lowprice;
    /**
     * Like the counts above, dealerCount and ownerpricecount start at 0 until their setters run.
     */
    private int dealerCount;
    private int ownerpricecount;
    /**
     * Defaults to false, so an entity that is never set reports the car-mall entry as not shown.
     */
    private boolean carMallShow;
    private String carMallUrl;
    private String carmalltitle;
    private String carmalltext;
    /**
     * Null until set, as is every later field in this block.
     */
    private TeamBuyingInfo teamBuyingInfo;
    private String topbtnurl;
    private String topbtntitle;
    private PartyGuest mPartyGuest;
    /**
     * Unlike tabinfos and specGroup, years and yearSpecsMap have no empty default, so readers must
     * check for null.
     */
    private List<ChooseEntity> years;
    /**
     * Keyed by String; nothing here checks that its keys match the entries in years.
     */
    private Map<String, List<SpecGroupEntity>> yearSpecsMap;
    private KoubeiEntity koubeiInfo;

    /**
     * Reads 0 until setReturncode is called.
     */
    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public int getClubId() {
        return clubId;
    }

    /**
     * Named setClub, but it writes clubId and pairs with getClubId.
     */
    public void setClub(int clubId) {
        this.clubId = clubId;
    }

    public void setKoubeiScore(String koubeiScore) {
        this.koubeiScore = koubeiScore;
    }

    public void setUsedCarCount(int usedCarCount) {
        this.usedCarCount = usedCarCount;
    }

    public void setKoubeiCount(int koubeiCount) {
        this.koubeiCount = koubeiCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setClubCount(int clubCount) {
        this.clubCount = clubCount;
    }

    public void setExplainCount(int explainCount) {
        this.explainCount = explainCount;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }

    public void setDealerCount(int dealerCount) {
        this.dealerCount = dealerCount;
    }

    public void setOwnerpricecount(int ownerpricecount) {
        this.ownerpricecount = ownerpricecount;
    }

    public boolean isCarMallShow() {
        return carMallShow;
    }

    public void setCarMallShow(boolean carMallShow) {
        this.carMallShow = carMallShow;
    }

    public String getCarMallUrl() {
        return carMallUrl;
    }

    public void setCarMallUrl(String carMallUrl) {
        this.carMallUrl = carMallUrl;
    }

    public String getCarmalltitle() {
        return carmalltitle;
    }

    public void setCarmalltitle(String carmalltitle) {
        this.carmalltitle = carmalltitle;
    }

    public String getCarmalltext() {
        return carmalltext;
    }

    public void setCarmalltext(String carmalltext) {
        this.carmalltext = carmalltext;
    }

    public TeamBuyingInfo getTeamBuyingInfo() {
        return teamBuyingInfo;
    }

    public void setTeamBuyingInfo(TeamBuyingInfo teamBuyingInfo) {
        this.teamBuyingInfo = teamBuyingInfo;
    }

    public String getTopbtnurl() {
        return topbtnurl;
    }

    public void setTopbtnurl(String topbtnurl) {
        this.topbtnurl = topbtnurl;
    }

    public String getTopbtntitle() {
        return topbtntitle;
    }

    public void setTopbtntitle(String topbtntitle) {
        this.topbtntitle = topbtntitle;
    }

    /**
     * The m-prefixed accessors wrap mPartyGuest, which is typed as the nested PartyGuest below.
     */
    public PartyGuest getmPartyGuest() {
        return mPartyGuest;
    }

    public void setmPartyGuest(PartyGuest partyGuest) {
        mPartyGuest = partyGuest;
    }

    /**
     * Returns the same list that was set, or null if none was.
     */
    public List<ChooseEntity> getYears() {
        return years;
    }

    public void setYears(List<ChooseEntity> years) {
        this.years = years;
    }

    public Map<String, List<SpecGroupEntity>> getYearSpecsMap() {
        return yearSpecsMap;
    }

    public void setYearSpecsMap(Map<String, List<SpecGroupEntity>> yearSpecsMap) {
        this.yearSpecsMap = yearSpecsMap;
    }

    public KoubeiEntity getKoubeiInfo() {
        return koubeiInfo;
    }

    public void setKoubeiInfo(KoubeiEntity koubeiInfo) {
        this.koubeiInfo = koubeiInfo;
    }

    /** The series' many-victors (party guest) entry: the same fields as a spec's. */
    public static class PartyGuest extends SpecReviewEntity.PartyGuest {
    }
}
