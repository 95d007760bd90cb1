/*
 * Pairs a request to business/big-screens/register-person-analysis/{projectId} with a Gson
 * response type of three lists: string axis labels and two integer series, recordeData and
 * total_data. The project id is appended to the path, so setProjectId must run before getApi. The
 * sample in the Bean comment shows each list with twenty entries.
 */
package com.work.site.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   :项目建立人数统计
 */
public class ProjectOverviewApi implements IRequestApi {

    public static class Bean {

        /**
         * axis : ["氧化","失控","藏宝","劎落","艾恩葛朗特","短剑","第二十五层","邪王真眼","拜你所赐","神圣剑","神级玩家杀手","第229层","圣骑士大人","克里斯","冰火","第一剑姬","传奇二刀流","竖劈","斩铁","亚丝娜"]
         * recordeData : [0,7,14,25,30,35,38,42,49,55,60,63,68,72,75,83,90,93,102,110]
         * total_data : [0,10,20,30,40,50,60,70,80,90,100,120,125,135,155,180,205,230,230,230]
         */

        @SerializedName("recordeData")
        private List<Integer> recordeData;
        /**
         * total_data keeps the underscore from its JSON key, so its accessors are getTotal_data
         * and setTotal_data.
         */
        @SerializedName("total_data")
        private List<Integer> total_data;
        @SerializedName("axis")
        private List<String> axis;

        /**
         * Returns the parsed list itself; a reply without this key leaves it null, so callers
         * should check before indexing.
         */
        public List<Integer> getRecordeData() {
            return recordeData;
        }

        public void setRecordeData(List<Integer> recordeData) {
            this.recordeData = recordeData;
        }

        public List<Integer> getTotal_data() {
            return total_data;
        }

        public void setTotal_data(List<Integer> total_data) {
            this.total_data = total_data;
        }

        public List<String> getAxis() {
            return axis;
        }

        public void setAxis(List<String> axis) {
            this.axis = axis;
        }
    }

    @Override
        public String getApi() {
            return "business/big-screens/register-person-analysis/"+projectId;
        }
        private String projectId;

    public ProjectOverviewApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
}
