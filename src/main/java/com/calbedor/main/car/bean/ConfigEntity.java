/*
 * Represents one configuration entry built on QuickIndexBaseEntity: a name and parameter id, an
 * optional flag, a ParamInfo holder for its values and a video scheme string. Each field has a
 * plain getter and setter.
 */
package com.calbedor.main.car.bean;

import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

/** Bean of the car module: ConfigEntity, written from the fields its callers read and set. */
public class ConfigEntity extends QuickIndexBaseEntity {
    private String name;
    /**
     * optional reads false when it was never set.
     */
    private boolean optional;
    private String paramId;
    /**
     * The setter stores the ParamInfo reference as given, so changes made through the object that
     * getParams returns are seen by everyone holding this entity.
     */
    private ParamInfo params;
    private String videoscheme;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public ParamInfo getParams() {
        return params;
    }

    public void setParams(ParamInfo params) {
        this.params = params;
    }

    public String getVideoscheme() {
        return videoscheme;
    }

    public void setVideoscheme(String videoscheme) {
        this.videoscheme = videoscheme;
    }
}
