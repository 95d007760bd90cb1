/*
 * Defines a Gson-mapped response type for per-module counts. Each Bean holds an icon file name, a
 * numeric module id, a module name and an integer count. @SerializedName ties every field to its
 * JSON key, so renaming a Java field leaves the key it reads unchanged. The outer class implements
 * the request interface only through getApi.
 */
package com.work.site.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

/**
 * desc   :底部菜单未读数量
 */
public class MainTabNewApi implements IRequestApi {

    @Override
    public String getApi() {
        return null;
    }

    public static class Bean {

        /**
         * cmodIcon : bpm-task-icon.png
         * cmodId : 104
         * cmodName : 工程施工
         * number : 2
         */

        @SerializedName("cmodIcon")
        private String cmodIcon;
        /**
         * cmodId is a long, so an id beyond the int range still parses.
         */
        @SerializedName("cmodId")
        private long cmodId;
        @SerializedName("cmodName")
        private String cmodName;
        /**
         * number is a primitive int, so a reply without this key leaves it at 0 rather than null.
         */
        @SerializedName("number")
        private int number;

        public String getCmodName() {
            return cmodName;
        }

        public void setCmodName(String cmodName) {
            this.cmodName = cmodName;
        }

        public String getCmodIcon() {
            return cmodIcon;
        }

        public void setCmodIcon(String cmodIcon) {
            this.cmodIcon = cmodIcon;
        }

        public long getCmodId() {
            return cmodId;
        }

        public void setCmodId(long cmodId) {
            this.cmodId = cmodId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
