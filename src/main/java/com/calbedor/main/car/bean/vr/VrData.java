/*
 * Carries the VR section data: a showtype code, a link, a background image, a list of VrOuterData
 * colour entries and a jump URL, all stored and returned unchanged.
 */
package com.calbedor.main.car.bean.vr;

import java.util.List;

public class VrData {
    /**
     * NORMAL and SUPERCAR are the named showtype codes; setShowtype accepts any int and checks
     * against neither.
     */
    public static final int NORMAL = 1;
    public static final int SUPERCAR = 2;
    private int showtype;
    private String superspeclinkurl;
    private String vrinfo_backgroudImg;
    private List<VrOuterData> color_list;
    private String jump_url;

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    /**
     * The linkurl accessors read and write the superspeclinkurl field, so the bean property is
     * named linkurl while field-level mapping uses superspeclinkurl.
     */
    public String getLinkurl() {
        return superspeclinkurl;
    }

    public void setLinkurl(String linkurl) {
        this.superspeclinkurl = linkurl;
    }

    public String getVrinfo_backgroudImg() {
        return vrinfo_backgroudImg;
    }

    public void setVrinfo_backgroudImg(String vrinfo_backgroudImg) {
        this.vrinfo_backgroudImg = vrinfo_backgroudImg;
    }

    public List<VrOuterData> getColor_list() {
        return color_list;
    }

    public void setColor_list(List<VrOuterData> color_list) {
        this.color_list = color_list;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
