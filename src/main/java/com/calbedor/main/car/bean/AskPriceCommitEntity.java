/*
 * Holds the reply to submitting a price inquiry: a return code and message, an order number and
 * GUID, a tip text and a type. Each field has a getter and a setter, and none is validated or
 * converted.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: AskPriceCommitEntity, written from the fields its callers read and set. */
public class AskPriceCommitEntity {
    private String message;
    private String orderguid;
    private String orderno;
    /**
     * returncode and type are ints that read 0 when never set, and a caller cannot tell that apart
     * from an explicit 0.
     */
    private int returncode;
    private String tipinfo;
    private int type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderguid() {
        return orderguid;
    }

    public void setOrderguid(String orderguid) {
        this.orderguid = orderguid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getTipinfo() {
        return tipinfo;
    }

    public void setTipinfo(String tipinfo) {
        this.tipinfo = tipinfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
