/*
 * Describes a run-task request to bpm/app/tasks/run-task with the same five values as StampApi. It
 * does not implement IRequestClient, so it uses the framework's default client and timeouts. Every
 * setter returns this for chaining.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   :抽检完成点任务
 */
public class TestResultApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "bpm/app/tasks/run-task";
    }
    /**
     * Holds run-field entries typed by FormDetitleApi's nested DTO, so values parsed from that
     * response can be sent back unchanged.
     */
    private List<FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO.BpmRunFieldCOSDTO> bpmInstRunFields;
    private String instId;
    private String paramJson;
    private String taskButtonEnum;
    private String version;

    public TestResultApi setBpmInstRunFields(List<FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO.BpmRunFieldCOSDTO> bpmInstRunFields) {
        this.bpmInstRunFields = bpmInstRunFields;
        return this;
    }
    public TestResultApi setInstId(String instId) {
        this.instId = instId;
        return this;
    }
    public TestResultApi setParamJson(String paramJson) {
        this.paramJson = paramJson;
        return this;
    }
    public TestResultApi setTaskButtonEnum(String taskButtonEnum) {
        this.taskButtonEnum = taskButtonEnum;
        return this;
    }
    public TestResultApi setVersion(String version) {
        this.version = version;
        return this;
    }


}
