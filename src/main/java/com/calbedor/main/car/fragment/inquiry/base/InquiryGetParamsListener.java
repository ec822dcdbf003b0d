/*
 * Supplies the parameters the inquiry handlers read, such as inquiry type, site, brand, series,
 * spec, dealer and loan ids. Every getter returns a default (0, an empty string, false, or null
 * for the dealer list), so a subclass overrides only the values it knows.
 */
package com.calbedor.main.car.fragment.inquiry.base;

import java.util.List;

/**
 * 询价接口参数
 */
public abstract class InquiryGetParamsListener {

    /**
     * CommitOrderHandler compares this with 3 to skip its required-dealer check, so the default 0
     * keeps that check on.
     */
    public int getInquiryType(){
        return 0;
    }

    public int getFromType() {
        return 0;
    }

    public int getSiteId(){
        return 0;
    }

    public String getBrandId(){
        return "";
    }

    public String getSeriesId(){
        return "";
    }

    public String getSeriesName(){
        return "";
    }

    public String getSpecId(){
        return "";
    }

    public String getDealerId(){
        return "";
    }

    /**
     * Unlike the other getters, this one returns null rather than an empty list by default, so
     * callers must check for null before iterating.
     */
    public List<Integer> getSelectDealers(){
        return null;
    }

    public String getLoanId(){
        return "";
    }

    public String getEId(){
        return "";
    }

    public String getFrom(){
        return "";
    }

    public String getTypeId(){
        return "";
    }

    public boolean isAddedFragment(){
        return false;
    }

    public int getInquiryFrom(){
        return 0;
    }
}
