package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.ApplyProjectActivity;
import com.work.site.ui.activity.ChooseCompanyActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.MineInfoActivity;
import com.work.site.ui.activity.MineInfoCertificationActivity;
import com.work.site.ui.activity.MineNewInfoCertificationActivity;
import com.work.site.ui.activity.PersonalChapterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

import stub.server.BackendServer;

/** 个人信息：实名认证、认证记录、申请加入公司、个人印章 (B5–B8). */
public class InfoTest extends SiteTestBase {

    /** B7: search a company (empty search refused), choose post and projects, submit; Mine then shows it under audit. */
    @Test
    public void applicationIsStoredAndShownUnderAudit() {
        HomeActivity home = login(NEW_USER);
        apply(home);
        click(mine(home).findViewById(R.id.ll_smrz));
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("当前绑定项目正在审核"));
    }

    /**
     * B5, once the back office passed the application: fill, choose type and date, upload the photos, submit; the
     * record is audited. Rejected, it is sent again as the form shows it (sex, photos, type, attachment).
     */
    @Test
    public void certificationGoesToAuditAndIsResentAsShown() throws Exception {
        HomeActivity home = login(NEW_USER);
        apply(home);
        BackendServer.audit(NEW_USER, true, null);
        comeBack(home);
        click(mine(home).findViewById(R.id.ll_smrz));
        MineInfoActivity info = next(MineInfoActivity.class);
        waitFor(() -> resId(info, R.id.img_yi_status) == R.mipmap.icon_rz_qrz);
        click(info.findViewById(R.id.ll_type1));
        MineInfoCertificationActivity form = next(MineInfoCertificationActivity.class);
        waitFor(() -> form.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        assertEquals("李明", edit(form, R.id.edt_name).getText().toString());
        edit(form, R.id.edt_eml).setText("liming@example.com");
        edit(form, R.id.edt_sfz).setText("500101199202021234");
        click(form.findViewById(R.id.ck_girl));
        click(form.findViewById(R.id.ll_certification));
        click(row(ShadowDialog.getLatestDialog(), "注册类证书"));
        edit(form, R.id.edt_Certificate_name).setText("二级建造师");
        edit(form, R.id.edt_Certificate_number).setText("JZS-2031");
        click(form.findViewById(R.id.edt_Certificate_time));
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dp_date)).updateDate(2030, 5, 30);
        click(date.findViewById(R.id.tv_confirm));
        assertTrue(text(form).contains("2030-06-30"));
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请上传身份证正面照片", String.valueOf(ShadowToast.getTextOfLatestToast()));
        pick(form, R.id.img_sfz_zm);
        pick(form, R.id.img_sfz_fm);
        pick(form, R.id.ll_fujian);
        waitFor(() -> form.findViewById(R.id.img_fujian).getVisibility() == View.VISIBLE);
        submit(form);
        String attachment = stored(NEW_USER, "cert");
        assertFalse(attachment.isEmpty());
        comeBack(info);
        waitFor(() -> resId(info, R.id.img_yi_status) == R.mipmap.icon_rz_dsh);

        BackendServer.audit(NEW_USER, false, "证书照片不清晰");
        comeBack(info);
        waitFor(() -> text(info).contains("驳回原因：证书照片不清晰"));
        click(info.findViewById(R.id.ll_type1));
        MineInfoCertificationActivity again = next(MineInfoCertificationActivity.class);
        waitFor(() -> again.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        submit(again);
        assertEquals(attachment, stored(NEW_USER, "cert"));
        comeBack(info);
        waitFor(() -> resId(info, R.id.img_yi_status) == R.mipmap.icon_rz_dsh);
        click(info.findViewById(R.id.ll_type1));
        MineNewInfoCertificationActivity record = next(MineNewInfoCertificationActivity.class);
        waitFor(() -> text(record).contains("二级建造师"));
        assertTrue(text(record).contains("女\n") && text(record).contains("注册类证书") && text(record).contains("2030-06-30"));
    }

    /** B6: the statuses from the back end, and the read-only record with company and post. */
    @Test
    public void infoShowsTheStatusesAndTheRecord() {
        MineInfoActivity info = info(login(USER));
        waitFor(() -> info.findViewById(R.id.ll_status4).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.icon_rz_ytg, resId(info, R.id.img_yi_status));
        assertEquals(R.mipmap.icon_ywc, resId(info, R.id.img_status3_btn));
        click(info.findViewById(R.id.ll_type1));
        MineNewInfoCertificationActivity record = next(MineNewInfoCertificationActivity.class);
        waitFor(() -> text(record).contains("宏建建设集团有限公司"));
        assertTrue(text(record).contains("施工员\n") && text(record).contains("男\n") && text(record).contains("施工员岗位证书"));
        assertEquals(View.GONE, record.findViewById(R.id.btn_confirm).getVisibility());
    }

    /** B8: the stored seal is shown; renamed alone, then given a new PNG; shown so afterwards. */
    @Test
    public void sealIsRenamedAndReplaced() throws Exception {
        MineInfoActivity info = info(login(USER));
        waitFor(() -> info.findViewById(R.id.ll_status4).getVisibility() == View.VISIBLE);
        PersonalChapterActivity seal = seal(info, "张工");
        assertEquals(View.GONE, seal.findViewById(R.id.ll_btm_view).getVisibility());
        click(view(seal, "编辑"));
        edit(seal, R.id.et_name).setText("张工专用章");
        click(seal.findViewById(R.id.btn_confirm));
        waitFor(seal::isFinishing);
        assertEquals("seal_u1.png", stored(USER, "seal"));

        PersonalChapterActivity again = seal(info, "张工专用章");
        click(view(again, "编辑"));
        click(again.findViewById(R.id.img_x));
        click(again.findViewById(R.id.btn_confirm));
        assertEquals("请上传印章", String.valueOf(ShadowToast.getTextOfLatestToast()));
        pick(again, R.id.img_photo);
        waitFor(() -> again.findViewById(R.id.img_x).getVisibility() == View.VISIBLE);
        click(again.findViewById(R.id.btn_confirm));
        waitFor(again::isFinishing);
        PersonalChapterActivity shown = seal(info, "张工专用章");
        waitFor(() -> resId(shown, R.id.img_photo) == 0);
    }

    /** B6: a profile the back end sends without a record status: tapping the status icon opens nothing. */
    @Test
    public void statusIconWithoutARecordStatusOpensNothing() {
        AppConfig.getInstance().setMianIsProject("p1");
        View mine = mine(login(USER));
        for (JsonElement user : table("users")) {
            if (USER.equals(user.getAsJsonObject().get("mobile").getAsString())) {
                user.getAsJsonObject().remove("recordStatusEnum");
            }
        }
        click(mine.findViewById(R.id.ll_smrz));
        MineInfoActivity info = next(MineInfoActivity.class);
        waitFor(() -> ReflectionHelpers.getField(info, "data") != null);
        click(info.findViewById(R.id.img_yi_status));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** Mine → 实名认证 → 确定 → the apply screen: company, post and project chosen, submitted. */
    private static void apply(HomeActivity home) {
        click(mine(home).findViewById(R.id.ll_smrz));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_authorization));
        ApplyProjectActivity apply = next(ApplyProjectActivity.class);
        edit(apply, R.id.et_name).setText("李明");
        edit(apply, R.id.ed_SFZ).setText("500101199202021234");
        click(apply.findViewById(R.id.tv_company));
        ChooseCompanyActivity company = next(ChooseCompanyActivity.class);
        click(company.findViewById(R.id.tv_seach));
        assertEquals("请输入公司名称", String.valueOf(ShadowToast.getTextOfLatestToast()));
        edit(company, R.id.et_search).setText("宏建");
        click(company.findViewById(R.id.tv_seach));
        click(row(company.findViewById(R.id.rv_choose), "宏建建设集团有限公司"));
        returnResult(company, apply);
        assertTrue(text(apply).contains("宏建建设集团有限公司"));
        click(apply.findViewById(R.id.ll_post));
        click(row(ShadowDialog.getLatestDialog(), "施工员"));
        click(apply.findViewById(R.id.ll_projct));
        Dialog projects = ShadowDialog.getLatestDialog();
        RecyclerView list = projects.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.img_ck)).getDrawable() != null);
        later();   // a frame lays the rows out around their ticks
        assertEquals(2, list.getChildCount());
        click(row(projects, "滨江花园一期"));
        click(projects.findViewById(R.id.tv_confirm));
        assertTrue(text(apply).contains("施工员\n") && text(apply).contains("滨江花园一期,"));
        click(apply.findViewById(R.id.btn_confirm));
        waitFor(apply::isFinishing);
        returnResult(apply, home);
    }

    /** The file id of the user's certificate or seal as the back end stored it. */
    private static String stored(String mobile, String part) {
        for (JsonElement user : table("users")) {
            if (mobile.equals(user.getAsJsonObject().get("mobile").getAsString())) {
                return user.getAsJsonObject().getAsJsonObject(part).get("fileId").getAsString();
            }
        }
        throw new AssertionError(mobile);
    }

    private static MineInfoActivity info(HomeActivity home) {
        click(mine(home).findViewById(R.id.ll_smrz));
        return next(MineInfoActivity.class);
    }

    /** Opens the seal screen from step 3 and waits for the stored seal's name. */
    private static PersonalChapterActivity seal(MineInfoActivity info, String name) {
        later();
        click(info.findViewById(R.id.ll_status3));
        PersonalChapterActivity seal = next(PersonalChapterActivity.class);
        waitFor(() -> name.equals(edit(seal, R.id.et_name).getText().toString()));
        return seal;
    }

    /** Confirms the form and its notice; the screen closes once the back end took it. */
    private static void submit(Activity form) {
        click(form.findViewById(R.id.btn_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_authorization));
        waitFor(form::isFinishing);
    }

    /**
     * Taps the view that opens the picker and gives the picker's answer: one PNG chosen from the gallery.
     * (The picker drops a call within 600 ms of its last one by SystemClock, which Robolectric resets per test.)
     */
    private static void pick(Activity activity, int id) throws Exception {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);   // a second pick in the same test
        click(activity.findViewById(id));
        File picture = new File(activity.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(LocalMedia.generateLocalMedia(activity, picture.getPath()));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        settle();
    }

    /** A second passes (a tap on the same view within a second is dropped as a double tap). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static EditText edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static int resId(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        return view.getDrawable() == null ? -1 : Math.max(0, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** The row of a dialog's (or a screen's) list that shows the text. */
    private static View row(Dialog dialog, String text) {
        return row(dialog.findViewById(R.id.recyclerView), text);
    }

    private static View row(RecyclerView list, String text) {
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

}
