/*
 * Holds the values for one inquiry submission in public mutable fields. A caller sets them one by
 * one after the empty constructor, or passes them through one of three positional constructors.
 * Those three form a widening chain: each takes every argument of the previous one in the same
 * order and appends more, first pk_seriesid, then pvParam and clue_abtype. No constructor sets
 * validatetype or isLimitDealer, so they stay 0 and false until a caller assigns them.
 */
package com.calbedor.main.car.bean.inquiry;

public class CommitParams {
    public int validatetype;
    public boolean isLimitDealer;
    public String code;
    public String guid;
    public String codetype;
    public String username;
    public String phone;
    public String dealerids;
    public String specid;
    public String eid;
    public String brandid;
    public String facid;
    public String enfrom;
    public String pvid;
    public String bushowid;
    public String budealerid;
    public int isselectsellcar;
    public int isselectloan;
    public String loanjson;
    public String pk_seriesid;
    public String pvParam;
    public int clue_abtype;

    /**
     * Leaves every String null, every int 0 and isLimitDealer false, so only the fields a caller
     * assigns afterwards carry values.
     */
    public CommitParams() {
    }

    /**
     * Seventeen arguments, mostly adjacent Strings, so two swapped String arguments still compile
     * and land in the wrong fields; pk_seriesid, pvParam and clue_abtype stay null, null and 0.
     */
    public CommitParams(String enfrom, String pvid, String eid, String specid,
                        String username, String phone, String dealerids, String code,
                        String guid, String codetype, String brandid, String facid,
                        String bushowid, String budealerid, int isselectsellcar, int isselectloan, String loanjson) {
        this.enfrom = enfrom;
        this.pvid = pvid;
        this.eid = eid;
        this.specid = specid;
        this.username = username;
        this.phone = phone;
        this.dealerids = dealerids;
        this.code = code;
        this.guid = guid;
        this.codetype = codetype;
        this.brandid = brandid;
        this.facid = facid;
        this.bushowid = bushowid;
        this.budealerid = budealerid;
        this.isselectsellcar = isselectsellcar;
        this.isselectloan = isselectloan;
        this.loanjson = loanjson;
    }

    /**
     * Same seventeen arguments plus pk_seriesid at the end. The body assigns in a different order
     * from the parameter list, which changes nothing because each statement writes a separate
     * field.
     */
    public CommitParams(String enfrom, String pvid, String eid, String specid,
                        String username, String phone, String dealerids, String code,
                        String guid, String codetype, String brandid, String facid,
                        String bushowid, String budealerid, int isselectsellcar, int isselectloan, String loanjson, String pk_seriesid) {
        this.isselectsellcar = isselectsellcar;
        this.isselectloan = isselectloan;
        this.enfrom = enfrom;
        this.pvid = pvid;
        this.eid = eid;
        this.specid = specid;
        this.username = username;
        this.phone = phone;
        this.dealerids = dealerids;
        this.code = code;
        this.guid = guid;
        this.codetype = codetype;
        this.brandid = brandid;
        this.facid = facid;
        this.bushowid = bushowid;
        this.budealerid = budealerid;
        this.loanjson = loanjson;
        this.pk_seriesid = pk_seriesid;
    }

    /**
     * Twenty arguments: pvParam and clue_abtype are appended after pk_seriesid, keeping the
     * earlier positions unchanged so calls written for the shorter forms extend by adding trailing
     * values.
     */
    public CommitParams(String enfrom, String pvid, String eid, String specid, String username, String phone,
                        String dealerids, String code, String guid, String codetype, String brandid, String facid,
                        String bushowid, String budealerid, int isselectsellcar, int isselectloan, String loanjson,
                        String pk_seriesid, String pvParam, int clue_abtype) {
        this.isselectsellcar = isselectsellcar;
        this.isselectloan = isselectloan;
        this.enfrom = enfrom;
        this.pvid = pvid;
        this.eid = eid;
        this.specid = specid;
        this.username = username;
        this.phone = phone;
        this.dealerids = dealerids;
        this.code = code;
        this.guid = guid;
        this.codetype = codetype;
        this.brandid = brandid;
        this.facid = facid;
        this.bushowid = bushowid;
        this.budealerid = budealerid;
        this.loanjson = loanjson;
        this.pk_seriesid = pk_seriesid;
        this.pvParam = pvParam;
        this.clue_abtype = clue_abtype;
    }
}
