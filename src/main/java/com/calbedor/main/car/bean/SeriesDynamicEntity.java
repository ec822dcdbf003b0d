/*
 * Carries extra series-page data: a brand museum link, mini-program entries and label lists keyed
 * by Integer, and a brand super card. The getters return the stored references and the setters
 * store what they are given, with no copying, and every field starts null. The nested classes are
 * public-field holders that the caller fills directly.
 */
package com.calbedor.main.car.bean;

import com.calbedor.main.car.bean.vr.VrOuterData;

import java.util.List;
import java.util.Map;

public class SeriesDynamicEntity {
    private BrandMuseum brandMuseum;
    /**
     * Keyed by Integer; a key with no entry gives null from Map.get, so readers must handle absent
     * keys.
     */
    private Map<Integer, SmallProgram> smallProgramMap;
    /**
     * Each key maps to a whole list of LabelItem, and that list may mix the audio and VR types.
     */
    private Map<Integer, List<LabelItem>> labelItemMap;
    private BrandSupercard brandsupercard;

    public BrandMuseum getBrandMuseum() {
        return brandMuseum;
    }

    public void setBrandMuseum(BrandMuseum brandMuseum) {
        this.brandMuseum = brandMuseum;
    }

    public Map<Integer, SmallProgram> getSmallProgramMap() {
        return smallProgramMap;
    }

    public void setSmallProgramMap(Map<Integer, SmallProgram> smallProgramMap) {
        this.smallProgramMap = smallProgramMap;
    }

    public Map<Integer, List<LabelItem>> getLabelItemMap() {
        return labelItemMap;
    }

    public void setLabelItemMap(Map<Integer, List<LabelItem>> labelItemMap) {
        this.labelItemMap = labelItemMap;
    }

    /**
     * The return type is written with the outer class name but is the same nested BrandSupercard
     * as the field.
     */
    public SeriesDynamicEntity.BrandSupercard getBrandsupercard() {
        return brandsupercard;
    }

    public void setBrandsupercard(BrandSupercard brandsupercard) {
        this.brandsupercard = brandsupercard;
    }

    public static class BrandMuseum {
        public String name;
        public String scheme;
    }

    public static class LabelItem {
        public String name;
        public String scheme;
        public int type;//1是音频 2是VR
    }

    public static class BrandSupercard {

        public String cardtitle;//卡片标题	"在线反馈、极速处理"
        public String imglabel;//卡片标签	"服务"
        public String supercarimg;//超级卡图片
        public String fctlogo;//lottie动效
        public String backgroundimg;//背景图片
        public int showtype;//人工服务暂时，传1，其他服务类型根据具体需求确定
        public int seriesid;//车系id	66
        public String seriesname;//车系名	"奔驰新C级"
        public String linkurl;//h5地址
        public VrOuterData vrmaterial;//VR	对象，对象结构可见VR数据结构
    }
}
