package com.work.site.bean;

/**
 * 检验结果字段
 */
public class TestResultBean {
}
