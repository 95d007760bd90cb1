/*
 * Stores a value under system/caches/v1/{key}: the key goes into the path, while value, a
 * ProjectKeyVueBean, is held as a field. Set the key before the path is read, or the path ends in
 * "null".
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.ProjectKeyVueBean;

public class ProjctStorageApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "system/caches/v1/"+key;
    }
    private String key;
    private ProjectKeyVueBean value;

    public ProjctStorageApi setValue(ProjectKeyVueBean value) {
        this.value = value;
        return this;
    }
    public ProjctStorageApi setKey(String key) {
        this.key = key;
        return this;
    }
}
