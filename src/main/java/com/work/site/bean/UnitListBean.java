/*
 * A serializable holder of one string and one boolean flag with plain accessors, shaped the same
 * as SubListBean. The flag's bean property name is "one".
 */
package com.work.site.bean;

import java.io.Serializable;

public class UnitListBean implements Serializable {
    private String data;
    private boolean isOne;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isOne() {
        return isOne;
    }

    public void setOne(boolean one) {
        isOne = one;
    }
}
