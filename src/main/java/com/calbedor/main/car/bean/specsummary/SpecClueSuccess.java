/*
 * Holds a result made of an int return code and state, a tip and a sub-tip text, and a scheme
 * string, each with a plain getter and setter.
 */
package com.calbedor.main.car.bean.specsummary;

/** Bean of the car module: SpecClueSuccess, written from the fields its callers read and set. */
public class SpecClueSuccess {
    /**
     * returncode and state are separate ints, both 0 by default, so a fresh instance reports 0 for
     * each until its setter runs.
     */
    private int returncode;
    private String scheme;
    private int state;
    private String subtip;
    private String tip;

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSubtip() {
        return subtip;
    }

    public void setSubtip(String subtip) {
        this.subtip = subtip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
