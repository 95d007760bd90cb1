/*
 * Requests the app catalogue for one project and maps it into three levels: Bean holds groups in
 * children, each ChildrenONEDTO group holds its apps, and each ChildrenDTO app carries id, icon,
 * cmodId and two local flags. getApi builds the path from projectId at call time, so setProjectId
 * must run first, or the path ends in "null".
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   :应用目录（第一项的 children 为分组，分组的 children 为应用）
 */
public class FindListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/firm/menus/project/" + projectId;
    }
    private String projectId;

    public FindListApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public static class Bean {
        private List<ChildrenONEDTO> children;

        public List<ChildrenONEDTO> getChildren() { return children; }

        public static class ChildrenONEDTO {
            private String menuName;
            private List<ChildrenDTO> children;

            public String getMenuName() { return menuName; }
            public List<ChildrenDTO> getChildren() { return children; }

            public static class ChildrenDTO {
                private String id;
                private String parentId;
                private String menuName;
                private String icon;
                private String cmodId;
                /** 本地标记：编辑状态 / 已在常用应用中 */
                private boolean isbj;
                /**
                 * Both local flags start false in every new item.
                 */
                private boolean isxz;

                public String getId() { return id; }
                public String getParentId() { return parentId; }
                public String getMenuName() { return menuName; }
                public String getIcon() { return icon; }
                public String getCmodId() { return cmodId; }
                public boolean isIsbj() { return isbj; }
                public void setIsbj(boolean isbj) { this.isbj = isbj; }
                public boolean isIsxz() { return isxz; }
                public void setIsxz(boolean isxz) { this.isxz = isxz; }
            }
        }
    }
}
