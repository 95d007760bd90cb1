/*
 * Describes a run-task request to bpm/app/tasks/run-task that also supplies its own HTTP client
 * through IRequestClient. getClient derives that client from the framework's shared one and only
 * lengthens the timeouts. The request values are a list of run fields, an instance id, a JSON
 * parameter string, a button value and a version, all set by chained setters. TestResultApi sends
 * the same fields to the same path but keeps the default client.
 */
package com.work.site.http.api;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * desc   :用印申请
 */
public class StampApi implements IRequestApi, IRequestClient {
    @Override
    public OkHttpClient getClient() {
        // newBuilder starts from the shared OkHttpClient, so its interceptors, connection pool and
        // other settings carry over. Only the three timeouts below change, and the shared client
        // itself stays as it was.
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        // 设置读取超时时间
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // 设置写入超时时间
        builder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // 设置连接超时时间
        builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // A new client is built on every call; 30 * 1000 ms gives 30 seconds for each of the read,
        // write and connect timeouts.
        return builder.build();
    }
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "bpm/app/tasks/run-task";
    }
    /**
     * Reuses the nested run-field type from FormDetitleApi.Bean, so a list read from that response
     * can be passed straight back here.
     */
    private List<FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO.BpmRunFieldCOSDTO> bpmInstRunFields;
    private String instId;
    private String paramJson;
    private String taskButtonEnum;
    private String version;

    public StampApi setBpmInstRunFields(List<FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO.BpmRunFieldCOSDTO> bpmInstRunFields) {
        this.bpmInstRunFields = bpmInstRunFields;
        return this;
    }
    public StampApi setInstId(String instId) {
        this.instId = instId;
        return this;
    }
    public StampApi setParamJson(String paramJson) {
        this.paramJson = paramJson;
        return this;
    }
    public StampApi setTaskButtonEnum(String taskButtonEnum) {
        this.taskButtonEnum = taskButtonEnum;
        return this;
    }
    public StampApi setVersion(String version) {
        this.version = version;
        return this;
    }
}
