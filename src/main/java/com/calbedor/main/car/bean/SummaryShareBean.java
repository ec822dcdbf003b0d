/*
 * Collects the text and images for a summary to be shared: title, subtitle, description, price, a
 * score with its title, a logo, a QR code value, colour strings and labels. Each accessor passes
 * its value straight through.
 */
package com.calbedor.main.car.bean;

import com.calbedor.commonlib.view.labelview.LabelEntity;

import java.util.List;

/** Bean of the car module: SummaryShareBean, written from the fields its callers read and set. */
public class SummaryShareBean {
    /**
     * Colour values as strings, null until setColors runs. The getter returns the same list
     * object, so changes made through it alter this bean.
     */
    private List<String> colors;
    private String describe;
    /**
     * The score is text, not a number, so it keeps whatever formatting the caller sets.
     */
    private String koubeiscore;
    private String koubeititle;
    private String logo;
    private String price;
    private String qrcode;
    private String subtitle;
    private String title;
    /**
     * The labels use LabelEntity from the common label view package. Like colors, the list is
     * stored and returned by reference and is null until set.
     */
    private List<LabelEntity> labels;

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getKoubeiscore() {
        return koubeiscore;
    }

    public void setKoubeiscore(String koubeiscore) {
        this.koubeiscore = koubeiscore;
    }

    public String getKoubeititle() {
        return koubeititle;
    }

    public void setKoubeititle(String koubeititle) {
        this.koubeititle = koubeititle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LabelEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelEntity> labels) {
        this.labels = labels;
    }
}
