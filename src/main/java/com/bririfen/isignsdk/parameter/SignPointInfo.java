/*
 * Declares five private fields and no methods, so nothing in this class sets or reads them.
 */
package com.bririfen.isignsdk.parameter;

/**
 * 画板上的一个点（jianwei.html 记录）：坐标、压力、时间、所属笔画
 */
public class SignPointInfo {

    private int x;

    private int y;

    private int p;

    private long t;

    private int s;
}
