/*
 * Supplies the base address that every API path is appended to, read from AppConfig on each call.
 */
package com.work.site.http.model;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.work.site.other.AppConfig;

/**
 * 服务器配置
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return AppConfig.getHostUrl();
    }

    @Override
    public BodyType getType() {
        // 参数默认以 Json 格式提交
        return BodyType.JSON;
    }
}
