/*
 * Describes the request for the branch and item tree. getApi returns a fixed path and the class
 * has no request fields. Each Bean node nests its subnodes in children, points back through
 * parentId and carries a level number.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :分部分项树
 */
public class BranchApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/branches";
    }

    /**
     * AppConfig 用 Gson 存、用 fastjson 读，所以要有无参构造和 setter；叶子的 children 为空列表
     */
    public static class Bean {
        private String id;
        private String parentId;
        private String name;
        private int level;
        /**
         * Each instance gets its own list, so adding children to one node never touches another;
         * setChildren can still replace it with null.
         */
        private List<Bean> children = new ArrayList<>();

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getParentId() { return parentId; }
        public void setParentId(String parentId) { this.parentId = parentId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public List<Bean> getChildren() { return children; }
        public void setChildren(List<Bean> children) { this.children = children; }
    }
}
