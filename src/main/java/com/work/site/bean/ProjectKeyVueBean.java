package com.work.site.bean;

/**
 * 项目缓存的值（ProjctStorageApi）
 */
public class ProjectKeyVueBean {
}
