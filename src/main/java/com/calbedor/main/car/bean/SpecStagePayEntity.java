/*
 * Installment pay row: logo, mark, name, mounthmoney and loancost text, scheme, link and button
 * name.
 */
package com.calbedor.main.car.bean;

public class SpecStagePayEntity extends SpecStageEntity {
    public String logo;
    public String mark;
    public String name;
    public String mounthmoney;
    public String loancost;
    public String scheme;
    public String linkurl;
    public String btnname;
}
