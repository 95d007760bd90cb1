/*
 * Plain data holder for one tree row, built either empty for field-by-field setting or with all
 * four values; Node reads all four, and level must be decimal digits because Node parses it as an
 * int.
 */
package com.work.site.treeview.bean;

/**
 * 树形列表的一条数据：id、父 id、名称和层级（数字文本）
 */
public class Item {

    private String id;
    private String pid;
    private String name;
    private String level;

    public Item() {
    }

    public Item(String id, String pid, String name, String level) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
