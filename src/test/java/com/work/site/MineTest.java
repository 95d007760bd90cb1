/*
 * Robolectric tests of the 我的 tab, run against the stub back end. Each test logs in through the
 * base class, opens the tab and then waits on view state, because the profile, the avatar and the
 * replies to saves and logout arrive after the click. The private helpers read what the screens
 * show. started reads Robolectric's queue of started activities, text reads a text view, and resId
 * and loaded tell a bundled image from a loaded picture. Tests also read or change shared
 * singletons: the AppConfig session, the latest dialog and toast, the picker's config and the
 * stub's user table.
 */
package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.AboutActivity;
import com.work.site.ui.activity.ApplyProjectActivity;
import com.work.site.ui.activity.BrowserActivity;
import com.work.site.ui.activity.HeadeDetitleActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.LoginActivity;
import com.work.site.ui.activity.NewNameActivity;
import com.work.site.ui.activity.PasswordNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import stub.server.BackendServer;

/** The 我的 tab: profile, nickname, password by SMS code, avatar, about, logout. */
public class MineTest extends SiteTestBase {

    /** B1: name, phone, certified tag and avatar come from the back end; a new user without a project is sent to apply. */
    @Test
    public void profileShowsTheUserFromTheBackEnd() {
        View mine = mine(login(USER));
        // The name is polled rather than asserted, since it is filled only once the back end's
        // profile reply is applied.
        waitFor(() -> "张工".equals(text(mine, R.id.tv_name)));
        assertEquals(USER, text(mine, R.id.tv_phone));
        waitFor(() -> resId(mine, R.id.img_info_status) == R.mipmap.icon_me_tag);
        waitFor(() -> loaded(mine));

        // A second login in the same test: NEW_USER has no certification and no avatar, so the
        // no-tag image and the icon_err_heade default are expected at once.
        View fresh = mine(login(NEW_USER));
        waitFor(() -> "李明".equals(text(fresh, R.id.tv_name)));
        assertEquals(R.mipmap.icon_me_tag_no, resId(fresh, R.id.img_info_status));
        assertEquals(R.mipmap.icon_err_heade, resId(fresh, R.id.img_heade));
        click(fresh.findViewById(R.id.ll_smrz));
        // The latest dialog is read right after the click, so the dialog opened by ll_smrz must be
        // the newest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog).contains("当前未绑定项目"));
        click(dialog.findViewById(R.id.tv_authorization));
        // Only the intent is checked; ApplyProjectActivity is never built.
        started(ApplyProjectActivity.class);
    }

    /** A user the back end gives no certification status yet: 我的 shows them, without the certified tag. */
    @Test
    public void profileOfAUserWithoutARecordStatus() {
        // The stub's user records are changed before login, so the profile reply carries no
        // recordStatusEnum at all.
        for (com.google.gson.JsonElement user : table("users")) {
            user.getAsJsonObject().remove("recordStatusEnum");
        }
        View mine = mine(login(NEW_USER));
        waitFor(() -> "李明".equals(text(mine, R.id.tv_name)));
        settle();
        // The missing status has to end in the same no-tag image as an uncertified user.
        assertEquals(R.mipmap.icon_me_tag_no, resId(mine, R.id.img_info_status));
    }

    /** B2 */
    @Test
    public void newNicknameShowsOnMine() {
        HomeActivity home = login(USER);
        View mine = mine(home);
        waitFor(() -> "张工".equals(text(mine, R.id.tv_name)));
        // Tapping the name opens the rename screen, which must be prefilled with the current name.
        click(mine.findViewById(R.id.tv_name));
        NewNameActivity rename = next(NewNameActivity.class);
        EditText name = rename.findViewById(R.id.et_search);
        assertEquals("张工", name.getText().toString());
        name.setText("老张");
        click(view(rename, "保存"));
        waitFor(rename::isFinishing);
        // The rename screen only finishes; Mine shows 老张 only after Home is brought back.
        comeBack(home);
        waitFor(() -> "老张".equals(text(mine, R.id.tv_name)));
    }

    /** B3: code sent, countdown, a wrong code refused, the new password needed at the next login. */
    @Test
    public void passwordChangedWithTheSmsCode() {
        click(mine(login(NEW_USER)).findViewById(R.id.ll_new_password));
        PasswordNewActivity screen = next(PasswordNewActivity.class);
        // The phone field is filled with the logged-in user's number, not typed by the test.
        waitFor(() -> NEW_USER.equals(text(screen.getWindow().getDecorView(), R.id.et_login_phone)));
        View countdown = screen.findViewById(R.id.cv_login_countdown);
        click(countdown);
        waitFor(() -> BackendServer.lastCode(NEW_USER) != null);
        // Once the stub has issued a code the countdown must be disabled and show seconds, its
        // text ending in "S".
        assertTrue(!countdown.isEnabled() && ((TextView) countdown).getText().toString().endsWith("S"));
        // The wrong code is chosen so it can never equal the real one: if the stub sent 000000 the
        // test types 111111, otherwise 000000.
        String code = BackendServer.lastCode(NEW_USER);
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) screen.findViewById(R.id.edt_new_paswd)).setText("abc789");
        ((EditText) screen.findViewById(R.id.edt_new_new_paswd)).setText("abc789");
        click(screen.findViewById(R.id.btn_confim));
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused code keeps the screen open, so the same screen can be retried with the real
        // code.
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code);
        click(screen.findViewById(R.id.btn_confim));
        waitFor(screen::isFinishing);

        // A fresh login screen is built directly. The old PASSWORD must now get the error toast
        // and abc789 must reach Home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(NEW_USER);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        click(login.findViewById(R.id.btn_login_commit));
        waitFor(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc789");
        click(login.findViewById(R.id.btn_login_commit));
        assertNotNull(next(HomeActivity.class));
    }

    /** B4: the avatar screen picks a picture, uploads it and sets it; Mine shows it. */
    @Test
    public void newAvatarShowsOnMine() throws Exception {
        HomeActivity home = login(NEW_USER);
        View mine = mine(home);
        waitFor(() -> "李明".equals(text(mine, R.id.tv_name)));
        click(mine.findViewById(R.id.img_heade));
        HeadeDetitleActivity avatar = next(HeadeDetitleActivity.class);
        click(view(avatar, "更换"));
        // the picker's answer: one picture chosen from the gallery
        File picture = new File(avatar.getCacheDir(), "picked.png");
        // The PNG constant is written to the cache as the file the gallery would return.
        Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
        LocalMedia media = LocalMedia.generateLocalMedia(avatar, picture.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The picker's result listener is called by hand with the one chosen picture, which is
        // what the picker itself would do.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        // The avatar view reads 0 once it shows the uploaded picture instead of a bundled image.
        waitFor(() -> resId(avatar.getWindow().getDecorView(), R.id.img_heade) == 0);
        avatar.finish();
        comeBack(home);
        waitFor(() -> loaded(mine));
    }

    /** A3: confirm, back-end logout, login screen, every other screen closed. */
    @Test
    public void logoutReturnsToLogin() {
        HomeActivity home = login(NEW_USER);
        click(mine(home).findViewById(R.id.btn_out_login));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog).contains("取消"));
        // The dialog's tv_title view is the one tapped to confirm logout.
        click(dialog.findViewById(R.id.tv_title));
        next(LoginActivity.class);
        assertTrue(home.isFinishing());
        // Logout must leave an empty token and no user or sign bean in AppConfig.
        assertEquals("", AppConfig.getInstance().getToken());
        assertNull(AppConfig.getInstance().getUserBean());
        assertNull(AppConfig.getInstance().getSingnBean());
    }

    /** A4: version, and both agreements open in the browser screen. */
    @Test
    public void aboutShowsVersionAndAgreements() {
        click(mine(login(NEW_USER)).findViewById(R.id.ll_about));
        AboutActivity about = next(AboutActivity.class);
        assertTrue(text(about).contains("version " + AppConfig.getVersionName()));
        click(about.findViewById(R.id.tv_yhxy));
        // Each call takes the next queued start, so the two agreement checks depend on the click
        // order.
        assertTrue(started(BrowserActivity.class).getStringExtra("url").endsWith("/yhxy.html"));
        click(about.findViewById(R.id.tv_ysqx));
        assertTrue(started(BrowserActivity.class).getStringExtra("url").endsWith("/yszc.html"));
    }

    private static Intent started(Class<? extends Activity> clazz) {
        // The intent is taken off Robolectric's queue, so a second call sees the next started
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource an image view shows, or 0 for a picture loaded from elsewhere. */
    private static int resId(View root, int id) {
        ImageView view = root.findViewById(id);
        // A view with no drawable gives -1. A drawable the shadow reports with a negative resource
        // id gives 0, which means a picture from elsewhere. A bundled image gives its id, for
        // example R.mipmap.icon_me_tag.
        return view.getDrawable() == null ? -1 : Math.max(0, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** Mine's avatar is a picture from the back end, not a default image. */
    private static boolean loaded(View mine) {
        return resId(mine, R.id.img_heade) == 0;
    }

}
