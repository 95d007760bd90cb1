/*
 * Page reply: the inherited data holds the rows and totalNumber the full count, 0 when the reply
 * omits it.
 */
package com.work.site.http.model;

import java.util.List;

/**
 * 列表接口返回数据框架类：data 为列表，totalNumber 为总条数
 */
public class HttpListData<T> extends HttpData<List<T>> {
    private int totalNumber;

    public int getTotalNumber() {
        return totalNumber;
    }
}
