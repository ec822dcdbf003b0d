package com.calbedor.main.car.constant;

/**
 * @Description: 车系外链配置
 */
public class HostConstants {

    /**
     * 外链host
     */
    public static final String EXTERNAL_HOST_APPCARBRAND = "appcarbrand";

    /**
     * 外链host
     */
    public static final String EXTERNAL_HOST_APPFINDCAR = "appfindcar";

    /**
     * 百度外链host
     */
    public static final String EXTERNAL_HOST_CARBRAND_BAIDU = "carbrand";
}
