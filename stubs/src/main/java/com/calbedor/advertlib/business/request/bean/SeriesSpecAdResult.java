package com.calbedor.advertlib.business.request.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad library's ads of a series or spec page (none without an ad service). */
public class SeriesSpecAdResult {

    public SeriesSpecActivityAdEntity activeAdEntity;
    public SeriesSpecMiddleAdEntity middleAdEntity;
    public SeriesSpecBottomAdEntity bottomAdEntity;
    public List<SeriesSpecRecommendAdEntity> recommendlist = new ArrayList<>();
}
