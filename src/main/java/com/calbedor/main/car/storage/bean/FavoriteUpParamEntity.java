package com.calbedor.main.car.storage.bean;

/**
 * One favorite change to push to the server: the series or spec id, its action and time, and
 * whether the row is already synced.
 */
public class FavoriteUpParamEntity {

    private int id;
    private int action;
    private String time;
    private int iissync;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIissync(int iissync) {
        this.iissync = iissync;
    }
}
