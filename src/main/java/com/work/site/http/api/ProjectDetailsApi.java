/*
 * Fetches one project's details by appending its id to business/app/projects/, so id 8 gives
 * business/app/projects/8. The Bean carries the name, address, principal and status enum, the
 * participating companies with their type enums, the size figures and the images.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;
import com.work.site.bean.FileBean;

import java.util.List;

/**
 * desc   :项目详情
 */
public class ProjectDetailsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/projects/" + id;
    }
    private String id;

    public ProjectDetailsApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {
        private String name;
        private String address;
        private String principal;
        private EnumBean statusEnum;
        private List<CompanyInfosDTO> companyInfos;
        /** 平米、亿元、天 */
        private double coveredArea;
        /**
         * coveredArea, budget and cycle are primitives, so an absent value reads as 0 or 0.0 and
         * cannot be told apart from a real zero.
         */
        private double budget;
        private int cycle;
        private List<FileBean> images;

        public String getName() { return name; }
        public String getAddress() { return address; }
        public String getPrincipal() { return principal; }
        public EnumBean getStatusEnum() { return statusEnum; }
        public List<CompanyInfosDTO> getCompanyInfos() { return companyInfos; }
        public double getCoveredArea() { return coveredArea; }
        public double getBudget() { return budget; }
        public int getCycle() { return cycle; }
        /**
         * images reuses FileBean, the same id and URL pair that ChooseProjectApi uses for project
         * pictures.
         */
        public List<FileBean> getImages() { return images; }

        public static class CompanyInfosDTO {
            private String name;
            private EnumBean companyTypeEnum;

            public String getName() { return name; }
            public EnumBean getCompanyTypeEnum() { return companyTypeEnum; }
        }
    }
}
