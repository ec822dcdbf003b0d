/*
 * Public fields for post-inquiry display: two texts, a recommended series list and its heading.
 */
package com.calbedor.main.car.bean.inquiry;

import com.calbedor.main.car.bean.SeriesEntity;

import java.util.List;

public class InquirySuccessEntity {
    public String successtext; //询价成功提示，可能为空
    public String successsubtext;//询价成功提示，可能为空
    public List<SeriesEntity> rcmserieslist;//推荐车系列表，可能为空
    public String  recommendseriestext;
}
