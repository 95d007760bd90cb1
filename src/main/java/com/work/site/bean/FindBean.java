/*
 * Pairs a menu id with its sort number; sort is a primitive int, so an unset value reads as 0
 * rather than null.
 */
package com.work.site.bean;

/**
 * 常用菜单排序：菜单 id 和序号
 */
public class FindBean {
    private int sort;
    private String menuId;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
