/*
 * Describes one car series: a numeric id, names, level, price and image text, counts, a new-energy
 * flag and a timestamp. Identity rests on id alone, because equals and hashCode both read only id.
 * As a result, hash-based sets and maps treat two objects with the same id as one entry, whatever
 * their other fields hold.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: Series, written from the fields its callers read and set. */
public class Series {
    private String brandname;
    private String browsingNum;
    private String factoryname;
    private int hotSpecId;
    /**
     * Change id only while the object is not held in a hash-based set or used as a map key, since
     * its hash follows id and later lookups would miss it. Unset ids default to 0, so all such
     * series are equal to one another.
     */
    private int id;
    private int imgnum;
    private String imgurl;
    private String level;
    private String name;
    private boolean newEnergy;
    private String price;
    private String timestamp;

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public void setImgnum(int imgnum) {
        this.imgnum = imgnum;
    }

    public void setBrowsingNum(String browsingNum) {
        this.browsingNum = browsingNum;
    }

    public void setHotSpecId(int hotSpecId) {
        this.hotSpecId = hotSpecId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public void setNewEnergy(boolean newEnergy) {
        this.newEnergy = newEnergy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /** One series is one id: lists merged from favourites and history keep it once. */
    @Override
    public boolean equals(Object other) {
        // Two Series with id 42 and different names are equal; instanceof is false for null, so
        // comparing with null gives false.
        return other instanceof Series && ((Series) other).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, because equal ids give equal hashes:
        // id 42 hashes to 42.
        return id;
    }
}
