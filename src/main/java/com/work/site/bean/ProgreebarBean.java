/*
 * Holds a progress bar's label, the count reached and the total. Both counts are Integer, so
 * either can be null when unset, and code that divides seriesNumber by totalNumber must check for
 * null and zero first.
 */
package com.work.site.bean;

/**
 * 进度条：名称、数量和总数
 */
public class ProgreebarBean {
    private String name;
    private Integer seriesNumber;
    private Integer totalNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeriesNumber() {
        return seriesNumber;
    }

    public void setSeriesNumber(Integer seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public Integer getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }
}
