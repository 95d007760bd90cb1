/*
 * Request path for the account's project bind status; the reply's code lands in the nested Bean,
 * or stays null if the reply has none.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :项目绑定状态（TOBEAUDIT 待审核，PASS 已绑定）
 */
public class ProjectListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/employees/apply-status";
    }

    public static class Bean {
        private String code;

        public String getCode() { return code; }
    }
}
