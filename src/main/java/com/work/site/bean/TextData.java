/*
 * Holds a pair of values, a string Xdata and an integer Ydata, each read and written through a
 * plain getter and setter.
 */
package com.work.site.bean;

public class TextData {
    //数据展示
    private String Xdata;
    private int Ydata;

    public int getYdata() {
        return Ydata;
    }

    public void setYdata(int ydata) {
        Ydata = ydata;
    }

    public String getXdata() {
        return Xdata;
    }

    public void setXdata(String xdata) {
        Xdata = xdata;
    }
}
