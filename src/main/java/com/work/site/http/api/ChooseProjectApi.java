/*
 * Describes the request for the user's projects, optionally narrowed by name through the chainable
 * setName. Each Bean is one project with its address, images, status enum and a local select flag,
 * which starts false.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;
import com.work.site.bean.FileBean;

import java.util.List;

/**
 * desc   :我参与的项目（切换当前项目）
 */
public class ChooseProjectApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/projects";
    }
    private String name;

    public ChooseProjectApi setName(String name) {
        this.name = name;
        return this;
    }

    public static class Bean {
        private String id;
        private String name;
        private String address;
        private List<FileBean> images;
        private EnumBean statusEnum;
        /** 本地选中标记 */
        private boolean select;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getAddress() { return address; }
        /**
         * images has no default value, so it stays null until something assigns it; check it
         * before indexing or looping.
         */
        public List<FileBean> getImages() { return images; }
        public EnumBean getStatusEnum() { return statusEnum; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
