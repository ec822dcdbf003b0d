/*
 * Two jump schemes with matching spec counts, kept as strings.
 */
package com.calbedor.main.car.bean;

public class ExtendBean {
    public String scheme;
    public String speccount;
    public String newenergyspeccount;
    public String newenergyscheme;
}
