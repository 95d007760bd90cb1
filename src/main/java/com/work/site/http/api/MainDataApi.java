/*
 * Requests the home screen data for one project. getApi appends projectId to the path when called,
 * so setProjectId must come first. The Bean carries the menu entries and, in cmodBpm, a pending
 * count for each module keyed by cmodId.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   :首页数据（菜单 + 各模块待办数量）
 */
public class MainDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/main-data/" + projectId;
    }
    private String projectId;

    public MainDataApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public static class Bean {
        private List<MenusDTO> menus;
        private List<cmodBpmDTO> cmodBpm;

        public List<MenusDTO> getMenus() { return menus; }
        public List<cmodBpmDTO> getCmodBpm() { return cmodBpm; }

        public static class MenusDTO {
            private String id;
            private String menuName;
            private String icon;
            private String cmodId;

            public String getId() { return id; }
            public String getMenuName() { return menuName; }
            public String getIcon() { return icon; }
            /**
             * Menu entries and counts both carry a cmodId string, which is the field to match them
             * on.
             */
            public String getCmodId() { return cmodId; }
        }

        public static class cmodBpmDTO {
            private String cmodId;
            private String cmodName;
            /**
             * number is an int, so a module with no count in the response reads as 0.
             */
            private int number;

            public String getCmodId() { return cmodId; }
            public String getCmodName() { return cmodName; }
            public int getNumber() { return number; }
        }
    }
}
