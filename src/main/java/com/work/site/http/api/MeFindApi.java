/*
 * Fetches the user's common apps for one project. getApi builds the path from projectId at call
 * time, so id 12 gives business/firm/employees/menu/project/12. Each Bean is one app, and its
 * setters let code build entries locally.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :我的常用应用（PutDataApi 保存到同一路径）
 */
public class MeFindApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/firm/employees/menu/project/" + projectId;
    }
    private String projectId;

    public MeFindApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public static class Bean {
        private String id;
        private String parentId;
        private String menuName;
        private String icon;
        private String cmodId;
        /** 本地标记：编辑状态 */
        private boolean isbj;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        /**
         * parentId and cmodId have one accessor each: parentId can be written but not read here,
         * and cmodId can be read but not written.
         */
        public void setParentId(String parentId) { this.parentId = parentId; }
        public String getMenuName() { return menuName; }
        public void setMenuName(String menuName) { this.menuName = menuName; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getCmodId() { return cmodId; }
        public boolean isIsbj() { return isbj; }
        public void setIsbj(boolean isbj) { this.isbj = isbj; }
    }
}
