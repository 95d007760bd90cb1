/*
 * Fetches the operation records of one form instance, with instId appended to the path when getApi
 * is called. Each Bean is one step: who audited, their suggestion and time, the task name, node
 * type and status enums, and the attached files. Bean and BpmInstFilesDTO implement Serializable,
 * and the EnumBean fields can be serialized because EnumBean is Serializable too. Every field
 * except auditTime has a setter, so records can also be built by hand.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;

import java.io.Serializable;
import java.util.List;

/**
 * desc   :表单的操作记录
 */
public class OperationRecordApi implements IRequestApi {
    @Override
    public String getApi() {
        return "bpm/app/tasks/records/" + instId;
    }
    private String instId;

    public OperationRecordApi setInstId(String instId) {
        this.instId = instId;
        return this;
    }

    /**
     * 放进 Bundle 传给 OperationFrament，所以可序列化；弹窗用无参构造补空位
     */
    public static class Bean implements Serializable {
        private String id;
        private String auditId;
        private String auditName;
        private String auditSuggest;
        /**
         * auditTime has no setter, so a hand-built record keeps it null.
         */
        private String auditTime;
        private String projectId;
        private String taskName;
        /**
         * fileNum is stored on its own and is not derived from bpmInstFiles here.
         */
        private int fileNum;
        private EnumBean nodeTypeEnum;
        private EnumBean statusEnum;
        /**
         * For Java serialization to succeed, the list held here must itself be serializable, along
         * with each BpmInstFilesDTO in it.
         */
        private List<BpmInstFilesDTO> bpmInstFiles;
        /** 本地：弹窗里的行号和位置 */
        private int meNmber;
        /**
         * Both local ints start at 0 on every record until they are set.
         */
        private int meNumberDex;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getAuditId() { return auditId; }
        public void setAuditId(String auditId) { this.auditId = auditId; }
        public String getAuditName() { return auditName; }
        public void setAuditName(String auditName) { this.auditName = auditName; }
        public String getAuditSuggest() { return auditSuggest; }
        public void setAuditSuggest(String auditSuggest) { this.auditSuggest = auditSuggest; }
        public String getAuditTime() { return auditTime; }
        public String getProjectId() { return projectId; }
        public void setProjectId(String projectId) { this.projectId = projectId; }
        public String getTaskName() { return taskName; }
        public void setTaskName(String taskName) { this.taskName = taskName; }
        public int getFileNum() { return fileNum; }
        public void setFileNum(int fileNum) { this.fileNum = fileNum; }
        public EnumBean getNodeTypeEnum() { return nodeTypeEnum; }
        public void setNodeTypeEnum(EnumBean nodeTypeEnum) { this.nodeTypeEnum = nodeTypeEnum; }
        public EnumBean getStatusEnum() { return statusEnum; }
        public void setStatusEnum(EnumBean statusEnum) { this.statusEnum = statusEnum; }
        public List<BpmInstFilesDTO> getBpmInstFiles() { return bpmInstFiles; }
        public void setBpmInstFiles(List<BpmInstFilesDTO> bpmInstFiles) { this.bpmInstFiles = bpmInstFiles; }
        public int getMeNmber() { return meNmber; }
        public void setMeNmber(int meNmber) { this.meNmber = meNmber; }
        public int getMeNumberDex() { return meNumberDex; }
        public void setMeNumberDex(int meNumberDex) { this.meNumberDex = meNumberDex; }

        /**
         * Serializable because it sits inside a serializable Bean; writing the Bean fails if an
         * element is not serializable.
         */
        public static class BpmInstFilesDTO implements Serializable {
            private String name;
            private String previewUrl;

            public String getName() { return name; }
            public String getPreviewUrl() { return previewUrl; }
        }
    }
}
