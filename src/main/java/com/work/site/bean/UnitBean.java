/*
 * Holds one checkable option with an id, a name and a checked flag isck. The flag is a primitive
 * boolean, so a new option starts unchecked; its accessors are isIsck and setIsck.
 */
package com.work.site.bean;

import java.io.Serializable;

/**
 * 可勾选的选项：id、名称和是否选中
 */
public class UnitBean implements Serializable {
    private String id;
    private String name;
    private boolean isck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsck() {
        return isck;
    }

    public void setIsck(boolean isck) {
        this.isck = isck;
    }
}
