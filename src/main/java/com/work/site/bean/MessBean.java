/*
 * Holds one scrolling message's text and its time, both kept as plain strings with no parsing or
 * formatting here.
 */
package com.work.site.bean;

/**
 * 滚动消息：内容和时间
 */
public class MessBean {
    private String data;
    private String time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
