/*
 * Pairs an enum's code with its display text; it is Serializable so that serializable beans such
 * as OperationRecordApi.Bean can hold it.
 */
package com.work.site.bean;

import java.io.Serializable;

/**
 * 接口里的枚举值：code 为枚举名，info 为中文说明
 */
public class EnumBean implements Serializable {
    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * info has no setter, so it can be filled only by code that writes the private field directly,
     * such as a JSON parser.
     */
    public String getInfo() {
        return info;
    }
}
