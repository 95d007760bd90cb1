/*
 * Holds one filter choice: a label in data, a status code in code and a selected flag in status.
 * The flag is a primitive boolean, so a new instance starts unselected.
 */
package com.work.site.bean;

import java.io.Serializable;

/**
 * 筛选状态：名称、状态码和是否选中
 */
public class StatusBean implements Serializable {
    private boolean status;
    private String data;
    private String code;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
