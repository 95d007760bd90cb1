/*
 * Pairs a request to ability/api/ANDROID/bigScreen with a Gson response type holding four counts.
 * Unlike the path-building requests nearby, projectId is not placed in the path; it lives only as
 * a field set through setProjectId. Each count in Bean is bound to its JSON key by
 * @SerializedName, so renaming a Java field does not change the key it reads.
 */
package com.work.site.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

/**
 * desc   :基本信息数量统计
 */
public class ProjectMsgApi implements IRequestApi {
    /**
     * All four counts are primitive ints, so a key absent from the reply reads as 0 rather than
     * null, and 0 cannot be told apart from a missing value.
     */
    public static class Bean {
        /**
         * electronicSignNum : 0
         * filingUnitNum : 0
         * registerPersonNum : 0
         * syncDataNum : 0
         */

        @SerializedName("electronicSignNum")
        private int electronicSignNum;
        @SerializedName("filingUnitNum")
        private int filingUnitNum;
        @SerializedName("registerPersonNum")
        private int registerPersonNum;
        @SerializedName("syncDataNum")
        private int syncDataNum;

        public int getElectronicSignNum() {
            return electronicSignNum;
        }

        public void setElectronicSignNum(int electronicSignNum) {
            this.electronicSignNum = electronicSignNum;
        }

        public int getFilingUnitNum() {
            return filingUnitNum;
        }

        public void setFilingUnitNum(int filingUnitNum) {
            this.filingUnitNum = filingUnitNum;
        }

        public int getRegisterPersonNum() {
            return registerPersonNum;
        }

        public void setRegisterPersonNum(int registerPersonNum) {
            this.registerPersonNum = registerPersonNum;
        }

        public int getSyncDataNum() {
            return syncDataNum;
        }

        public void setSyncDataNum(int syncDataNum) {
            this.syncDataNum = syncDataNum;
        }
    }

        @Override
        public String getApi() {
            return "ability/api/ANDROID/bigScreen";
        }
        private String  projectId;

    public ProjectMsgApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
}
