package com.calbedor.main.car.bean;

/** Bean of the car module: AssistantAudioBean, written from the fields its callers read and set. */
public class AssistantAudioBean {
    private String content;
    private int id;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
