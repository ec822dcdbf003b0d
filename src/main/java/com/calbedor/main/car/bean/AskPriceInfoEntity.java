/*
 * Describes whether and where a price inquiry can be made. canaskprice, the inquiry URL and copa
 * can be read back, while the two titles and type can only be set here.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: AskPriceInfoEntity, written from the fields its callers read and set. */
public class AskPriceInfoEntity {
    private String askpricesubtitle;
    private String askpricetitle;
    private String askpriceurl;
    /**
     * canaskprice is an int flag rather than a boolean; when unset it reads 0, and this class
     * fixes no meaning for 0 or any other value.
     */
    private int canaskprice;
    private String copa;
    private int type;

    public void setAskpricesubtitle(String askpricesubtitle) {
        this.askpricesubtitle = askpricesubtitle;
    }

    public void setAskpricetitle(String askpricetitle) {
        this.askpricetitle = askpricetitle;
    }

    public String getAskpriceurl() {
        return askpriceurl;
    }

    public void setAskpriceurl(String askpriceurl) {
        this.askpriceurl = askpriceurl;
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public void setType(int type) {
        this.type = type;
    }
}
