package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.BrowserActivity;
import com.work.site.ui.activity.ChooseProjectActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.LoginActivity;
import com.work.site.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;

/** The start: agreement, login, the Home page and the current project. */
public class StartTest extends SiteTestBase {

    /** A1: first start shows the agreement (its links open the browser), agree is remembered, location asked, then login. */
    @Test
    public void firstStartShowsTheAgreementThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView hint = dialog.findViewById(R.id.tv_hint);
        assertTrue(hint.getText().toString().startsWith("欢迎使用工地"));
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        links[0].onClick(hint);
        assertTrue(next(BrowserActivity.class).getIntent().getStringExtra("url").endsWith("/yhxy.html"));

        click(dialog.findViewById(R.id.tv_authorization));
        assertTrue(SPUtils.getInstance().getBoolean("login_agree"));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** A2: a wrong password shows the back end's message; success stores the session and opens Home. */
    @Test
    public void loginRefusesAWrongPasswordThenStoresTheSession() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(USER);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
        click(login.findViewById(R.id.btn_login_commit));
        waitFor(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());

        login(USER);
        String token = AppConfig.getInstance().getToken();
        assertFalse(token.isEmpty());
        assertEquals(token, EasyConfig.getInstance().getHeaders().get("Authorization"));
        assertEquals("张工", SPUtils.getInstance().getString("userName"));
        assertEquals("APP-U1", AppConfig.getInstance().getSingnBean().getAppId());
    }

    /** A token the back end no longer knows (1004): the next request clears the stored login and brings up login. */
    @Test
    public void aRefusedTokenLogsOut() {
        AppConfig.getInstance().setMianIsProject("p1");
        HomeActivity home = login(USER);
        BackendServer.reset();   // forgets the tokens it issued
        mine(home);
        next(LoginActivity.class);
        assertTrue(AppConfig.getInstance().getToken().isEmpty());
        assertTrue(home.isFinishing());
    }

    /**
     * C1: with no project Home asks for one (the back arrow keeps the first, its result reaches Home), then shows
     * the project, the menus, the notices and the modules with pending counts; a module opens its pending reports.
     */
    @Test
    public void homeShowsTheChosenProject() {
        HomeActivity home = login(USER);
        ChooseProjectActivity choose = next(ChooseProjectActivity.class);
        waitFor(() -> ((RecyclerView) choose.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        click(((ViewGroup) choose.findViewById(R.id.bar)).getChildAt(0));
        assertTrue(choose.isFinishing());
        returnResult(choose, home);
        waitFor(() -> text(home).contains("滨江花园一期"));
        String text = text(home);
        assertTrue(text, text.contains("项目信息\n单位工程\n项目总览\n项目人员\n施工报验"));
        assertTrue(text, text.contains("城北学校复工通知"));
        assertTrue(text, text.contains("隐蔽验收\n1\n材料进场\n安全巡检"));

        RecyclerView modules = home.findViewById(R.id.rv_home_module);
        click(modules.getChildAt(1));
        Intent report = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals("com.work.site.ui.activity.ConstructionReportActivity", report.getComponent().getClassName());
        assertEquals("TRUE", report.getStringExtra("pendingAudit"));
        assertEquals("105", report.getStringExtra("FindId"));
        assertEquals("隐蔽验收", report.getStringExtra("title"));
    }

    /** C2: search and pick the other project; Home follows it; back from a search without the current project keeps it. */
    @Test
    public void choosingTheOtherProjectChangesHome() {
        AppConfig.getInstance().setMianIsProject("p1");
        HomeActivity home = login(USER);
        waitFor(() -> text(home).contains("滨江花园一期\n"));
        assertTrue(text(home).contains("隐蔽验收\n1\n"));

        click(home.findViewById(R.id.tv_home_project));
        ChooseProjectActivity choose = next(ChooseProjectActivity.class);
        RecyclerView list = choose.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // the whole list first, so it can't land after the search's
        waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.img_status)).getDrawable() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // a frame lays the rows out around their icons
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_title).getWidth() > 0);
        EditText search = choose.findViewById(R.id.et_search);
        search.setText("城北");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // a frame lays the list out
        click(list.getChildAt(0));
        returnResult(choose, home);
        waitFor(() -> text(home).contains("城北学校\n"));
        assertEquals("p2", AppConfig.getInstance().getMianIsProject());
        assertFalse(text(home).contains("隐蔽验收\n1\n"));

        // back from a search that leaves out the current project keeps it
        click(home.findViewById(R.id.tv_home_project));
        ChooseProjectActivity again = next(ChooseProjectActivity.class);
        RecyclerView projects = again.findViewById(R.id.rv);
        waitFor(() -> projects.getAdapter().getItemCount() == 2);
        EditText other = again.findViewById(R.id.et_search);
        other.setText("滨江");
        other.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> projects.getAdapter().getItemCount() == 1);
        click(((ViewGroup) again.findViewById(R.id.bar)).getChildAt(0));
        assertTrue(again.isFinishing());
        assertEquals("p2", AppConfig.getInstance().getMianIsProject());
    }
}
