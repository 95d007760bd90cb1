/*
 * Stores one row of a project detail view as two strings, title and name, with plain getters and
 * setters.
 */
package com.work.site.bean;

/**
 * 项目详情的一行：标题和内容
 */
public class ProjectData {
    private String title;
    private String name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
