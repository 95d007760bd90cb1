/*
 * Fetches one form instance by instId and describes what the detail screen needs: the form's
 * names, a preview path, a version number and two button lists. Task buttons each carry their own
 * field list, which is edited through the two field setters. Audit buttons carry an enabled flag
 * and a button kind, both as EnumBean. getApi reads instId when called, so setInstId must come
 * first.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;

import java.util.List;

/**
 * desc   :表单详情（预览地址、任务按钮、审批按钮）
 */
public class FormDetitleApi implements IRequestApi {
    @Override
    public String getApi() {
        return "bpm/app/insts/" + instId;
    }
    private String instId;

    public FormDetitleApi setInstId(String instId) {
        this.instId = instId;
        return this;
    }

    public static class Bean {
        private String formName;
        private String deptItemName;
        private String directoryName;
        private String previewPath;
        /**
         * version is an int, so a missing value reads as 0.
         */
        private int version;
        private List<BpmRunTaskButtonCOSDTO> bpmRunTaskButtonCOS;
        private List<BpmRunAuditButtonCOSDTO> bpmRunAuditButtonCOS;

        public String getFormName() { return formName; }
        public String getDeptItemName() { return deptItemName; }
        public String getDirectoryName() { return directoryName; }
        public String getPreviewPath() { return previewPath; }
        public int getVersion() { return version; }
        public List<BpmRunTaskButtonCOSDTO> getBpmRunTaskButtonCOS() { return bpmRunTaskButtonCOS; }
        public List<BpmRunAuditButtonCOSDTO> getBpmRunAuditButtonCOS() { return bpmRunAuditButtonCOS; }

        public static class BpmRunTaskButtonCOSDTO {
            private String taskButtonName;
            private EnumBean taskButtonEnum;
            private List<BpmRunFieldCOSDTO> bpmRunFieldCOS;

            public String getTaskButtonName() { return taskButtonName; }
            public EnumBean getTaskButtonEnum() { return taskButtonEnum; }
            public List<BpmRunFieldCOSDTO> getBpmRunFieldCOS() { return bpmRunFieldCOS; }

            /**
             * 随 StampApi / TestResultApi 原样提交，fieldKey 标明是哪个字段
             */
            public static class BpmRunFieldCOSDTO {
                /**
                 * fieldKey has no setter, so the key that arrives with the field stays unchanged
                 * while the label and value are filled in.
                 */
                private String fieldKey;
                private String fieldLabel;
                private String fieldValue;

                /**
                 * With no getters, the three fields can be read only by code that accesses fields
                 * directly, such as a JSON serializer.
                 */
                public void setFieldLabel(String fieldLabel) { this.fieldLabel = fieldLabel; }
                public void setFieldValue(String fieldValue) { this.fieldValue = fieldValue; }
            }
        }

        public static class BpmRunAuditButtonCOSDTO {
            /**
             * isUse is an EnumBean, so checking whether a button can be used means comparing its
             * code.
             */
            private EnumBean isUse;
            private EnumBean auditButtonEnum;

            public EnumBean getIsUse() { return isUse; }
            public EnumBean getAuditButtonEnum() { return auditButtonEnum; }
        }
    }
}
