package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.work.site.app.AppApplication;
import com.work.site.http.api.LoginApi;
import com.work.site.http.api.UserBeanApi;
import com.work.site.http.model.HttpData;
import com.work.site.other.IntentKey;
import com.work.site.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The back-end stand-in through the app's own request path: login issues a token, a call without it gets "1004". */
public class BackendTest extends SiteTestBase {

    @Test
    public void loginIssuesTokenAndCallsWithoutItAreRefused() {
        AppApplication.initSdk();
        LoginActivity owner = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<Object> answers = new ArrayList<>();
        EasyHttp.post(owner)
                .api(new LoginApi().setPhone(USER).setPassword(PASSWORD))
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(owner) {
                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        answers.add(data.getData());
                    }
                });
        waitFor(() -> answers.size() == 1);
        LoginApi.Bean login = (LoginApi.Bean) answers.get(0);
        assertFalse(login.getToken().isEmpty());
        assertEquals("张工", login.getUser().getName());

        EasyConfig.getInstance().removeHeader(IntentKey.TOKEN);
        EasyHttp.get(owner)
                .api(new UserBeanApi())
                .request(new HttpCallback<JsonObject>(owner) {
                    @Override
                    public void onSucceed(JsonObject envelope) {
                        answers.add(envelope);
                    }
                });
        waitFor(() -> answers.size() == 2);
        assertEquals("1004", ((JsonObject) answers.get(1)).get("errCode").getAsString());
    }
}
