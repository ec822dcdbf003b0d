/*
 * Holds the texts and links that a dealer section shows: the bottom button's title, subtitle, URL
 * and sub-price, the copa string, an ask-price flag and a title with URL for the sevenbuycar
 * entry. Every value is stored and returned unchanged, with no checks on format or presence. It is
 * Serializable, so it can travel inside SpecSummaryEntity's dealer list.
 */
package com.calbedor.main.car.bean.specsummary;

import java.io.Serializable;

public class SpecDealerInfo implements Serializable {

    /**
     * The four bottombtn fields belong to one button: two lines of text, its target URL and a
     * price string, all kept as plain strings.
     */
    private String bottombtntitle;
    private String bottombtnsubtitle;
    private String bottombtnurl;
    private String bottombtnsubprice;
    private String copa;
    /**
     * canaskprice is an int, not a boolean, so callers compare it against the codes they expect;
     * it defaults to 0.
     */
    private int canaskprice;
    /**
     * sevenbuycartitle and sevenbuycarurl form a second title and link pair, separate from the
     * bottom button.
     */
    private String sevenbuycartitle;
    private String sevenbuycarurl;

    public String getSevenbuycartitle() {
        return sevenbuycartitle;
    }

    public void setSevenbuycartitle(String sevenbuycartitle) {
        this.sevenbuycartitle = sevenbuycartitle;
    }

    public String getSevenbuycarurl() {
        return sevenbuycarurl;
    }

    public void setSevenbuycarurl(String sevenbuycarurl) {
        this.sevenbuycarurl = sevenbuycarurl;
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public String getBottombtntitle() {
        return bottombtntitle;
    }

    public void setBottombtntitle(String bottombtntitle) {
        this.bottombtntitle = bottombtntitle;
    }

    public String getBottombtnsubtitle() {
        return bottombtnsubtitle;
    }

    public void setBottombtnsubtitle(String bottombtnsubtitle) {
        this.bottombtnsubtitle = bottombtnsubtitle;
    }

    public String getBottombtnurl() {
        return bottombtnurl;
    }

    public void setBottombtnurl(String bottombtnurl) {
        this.bottombtnurl = bottombtnurl;
    }

    public String getBottombtnsubprice() {
        return bottombtnsubprice;
    }

    public void setBottombtnsubprice(String bottombtnsubprice) {
        this.bottombtnsubprice = bottombtnsubprice;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }
}
