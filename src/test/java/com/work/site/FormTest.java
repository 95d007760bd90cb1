/*
 * Robolectric tests drive the inspection-form screens: each test logs in, opens a project's report
 * list from the Find tab, searches for one form and then rejects it, concludes it, signs it or
 * browses its operation record. reports() grants location permissions and simulates a GPS fix
 * before login, and open() then searches the list and waits for the detail screen. page() fetches
 * the preview HTML the WebView was pointed at, so assertions can check what the back end now
 * renders. Tests that change the back end's data edit table() rows before opening screens, and one
 * holds the BackendServer class lock so that a load stays pending.
 */
package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.youtu.sdkkit.ytlivenessverify.FaceLivenessVerifyActivity;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.BrowserActivity;
import com.work.site.ui.activity.ConstructionReportActivity;
import com.work.site.ui.activity.InspectionFormActivity;
import com.work.site.ui.activity.MineInfoActivity;
import com.work.site.ui.activity.OperationRecordActivity;
import com.work.site.ui.activity.RemarkActivity;
import com.work.site.ui.activity.TestResultActivity;
import com.work.site.ui.adapter.OperationTabAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Scanner;

import stub.server.BackendServer;

/** 报验详情、审批、抽检结论、签字盖章、操作记录 (E3–E7). */
public class FormTest extends SiteTestBase {

    /** E3: names, the preview page, the task buttons and live audit buttons of a form waiting for me; an archived one allows none. */
    @Test
    public void detailShowsWhatTheFormAllows() {
        ConstructionReportActivity list = reports(USER);
        InspectionFormActivity form = open(list, "土方开挖检验批质量验收记录");
        // The expected run checks the name, then the path, then the item, each on its own line and
        // in that order.
        assertTrue(text(form).contains("土方开挖检验批质量验收记录\n地基与基础/土方开挖\n土方开挖\n"));
        // The WebView must load the preview endpoint for this form's id, r1, and page() later
        // reads the same URL.
        assertTrue(shadowOf((WebView) form.findViewById(R.id.wv_browser_view)).getLastLoadedUrl().endsWith("bpm/app/insts/preview/r1"));
        // For a form waiting on the user, the three task buttons come before reject and pass, in
        // exactly this order.
        assertTrue(text(form).contains("填写结论\n签字\n盖个人章\n驳回\n通过"));
        // Full alpha marks pass as live, and the delta of 0 demands an exact float match.
        assertEquals(1f, form.findViewById(R.id.btn_pass).getAlpha(), 0);

        form.finish();
        InspectionFormActivity archived = open(list, "钢筋安装检验批质量验收记录");
        // For an archived form the floating side panel is hidden, pass is dimmed to half alpha and
        // reject stops taking clicks.
        assertEquals(View.GONE, archived.findViewById(R.id.ll_right_folat_view).getVisibility());
        assertEquals(0.5f, archived.findViewById(R.id.btn_pass).getAlpha(), 0);
        assertFalse(archived.findViewById(R.id.btn_reject).isClickable());
    }

    /** E4: reject with a remark and a picture; the form closes and the list shows the rejection. */
    @Test
    public void rejectWithRemarkAndPicture() throws Exception {
        ConstructionReportActivity list = reports(USER);
        InspectionFormActivity form = open(list, "土方开挖检验批质量验收记录");
        click(form.findViewById(R.id.btn_reject));
        RemarkActivity remark = next(RemarkActivity.class);
        assertTrue(text(remark).startsWith("驳回"));
        ((EditText) remark.findViewById(R.id.edt_remark)).setText("基底有积水");
        RecyclerView images = remark.findViewById(R.id.rv_img);
        // The image grid starts with one cell, and tapping it opens the picker whose result is
        // delivered a few lines below.
        click(images.getChildAt(0));
        File picture = new File(remark.getCacheDir(), "site.png");
        // The PNG constant is written into the cache directory so that the picked media points at
        // a real file.
        Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(remark, picture.getPath()));
        // The pick is delivered by invoking the result listener that the selector config holds
        // after the tap.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // One picked picture plus the starting cell makes two items.
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        click(remark.findViewById(R.id.btn_confirm));
        waitFor(remark::isFinishing);
        // The remark screen's result reaches the form, which finishes, and the form's result then
        // makes the list reload and show the remark.
        returnResult(remark, form);
        assertTrue(form.isFinishing());
        returnResult(form, list);
        waitFor(() -> text(list).contains("驳回：基底有积水"));
    }

    /** E5: an own conclusion (not an empty one) is submitted and the form's page shows it. */
    @Test
    public void ownTextResultShowsOnTheForm() throws Exception {
        InspectionFormActivity form = open(reports(USER), "土方开挖检验批质量验收记录");
        // Child 0 of the task bar opens the conclusion screen.
        click(((RecyclerView) form.findViewById(R.id.rv_btn)).getChildAt(0));
        TestResultActivity result = next(TestResultActivity.class);
        click(result.findViewById(R.id.ll_customize));
        click(result.findViewById(R.id.btn_confirm));
        // Choosing one's own conclusion and confirming with empty text is refused with this toast.
        assertEquals("请输入您的结论", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) result.findViewById(R.id.edt_customize)).setText("土质良好，同意验收");
        click(result.findViewById(R.id.btn_confirm));
        waitFor(result::isFinishing);
        // Pausing and resuming by hand replays coming back from the conclusion screen, so the form
        // reloads its buttons.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);
        reflector(ActivityReflector.class, form).performResume(false, "back");
        // Waits until the reloaded task bar holds two buttons before the page is read.
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.rv_btn)).getAdapter().getItemCount() == 2);
        // The preview's conclusion row must carry exactly the submitted text.
        assertTrue(page(form).contains("<td>检查结论</td><td>土质良好，同意验收</td>"));
    }

    /** The slips mended: with no known position reject, pass and a task button still open their screens; a conclusion confirmed before the form has loaded is not sent. */
    @Test
    public void buttonsWorkWithoutAKnownPosition() {
        ConstructionReportActivity list = reports(USER);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // reports() simulated a fix, and clearing each provider's last known location removes it
        // again.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setLastKnownLocation(provider, null);
        }
        InspectionFormActivity form = open(list, "土方开挖检验批质量验收记录");
        click(form.findViewById(R.id.btn_reject));
        // Reject and pass both open the remark screen, and they are told apart by the first word
        // of its title.
        assertTrue(text(next(RemarkActivity.class)).startsWith("驳回"));
        click(form.findViewById(R.id.btn_pass));
        assertTrue(text(next(RemarkActivity.class)).startsWith("通过"));
        // While the lock is held the form's data cannot arrive, so confirming a conclusion must
        // leave the conclusion screen open.
        synchronized (BackendServer.class) {   // the back end answers only after the block
            click(((RecyclerView) form.findViewById(R.id.rv_btn)).getChildAt(0));
            TestResultActivity result = next(TestResultActivity.class);
            click(result.findViewById(R.id.btn_confirm));
            assertFalse(result.isFinishing());
        }
    }

    /** E6: signing passes the face check; the comparison ticket signs the form. */
    @Test
    public void signAfterFaceCheck() throws Exception {
        InspectionFormActivity form = open(reports(USER), "土方开挖检验批质量验收记录");
        // These permissions let the face-check screen start without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // Child 1 of the task bar is the sign button.
        click(((RecyclerView) form.findViewById(R.id.rv_btn)).getChildAt(1));
        FaceLivenessVerifyActivity face = next(FaceLivenessVerifyActivity.class);
        SdkExamples.openCamera(face);
        // The same face frame is shown eight times to the camera opened above.
        for (int i = 0; i < 8; i++) {
            SdkExamples.show(FaceSdkTest.face());
        }
        waitFor(() -> "签字成功,请关闭扫脸界面".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The signature appears in the preview only after the comparison succeeded.
        assertTrue(page(form).contains("签字：张工"));
    }

    /** E6: without a signature the sign button sends the user to set one up. */
    @Test
    public void signWithoutSignatureGoesToMineInfo() {
        // The back end's reports table is edited in place before login, so r1 carries the changed
        // pending person when the list loads.
        for (JsonElement report : table("reports")) {
            if ("r1".equals(report.getAsJsonObject().get("id").getAsString())) {
                report.getAsJsonObject().addProperty("pendingPerson", "王芳");
            }
        }
        InspectionFormActivity form = open(reports(FaceSdkTest.FACE_USER), "土方开挖检验批质量验收记录");
        click(((RecyclerView) form.findViewById(R.id.rv_btn)).getChildAt(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A user without a signature gets this dialog instead of the face check, and its
        // authorization button leads to MineInfoActivity.
        assertTrue(text(dialog).contains("您当前还未申请签名信息,请前去申请"));
        click(dialog.findViewById(R.id.tv_authorization));
        next(MineInfoActivity.class);
    }

    /** E7: steps as tabs and pages; the grid popup opens the tapped step (snake order, padding ignored); an attachment opens in the browser. */
    @Test
    public void operationRecordOpensTheTappedStep() {
        InspectionFormActivity form = open(reports(USER), "钢筋安装检验批质量验收记录");
        // Child 2 of the title bar opens the operation record.
        click(((ViewGroup) form.getTitleBar()).getChildAt(2));
        OperationRecordActivity record = next(OperationRecordActivity.class);
        OperationTabAdapter tabs = (OperationTabAdapter) ((RecyclerView) record.findViewById(R.id.rv_record)).getAdapter();
        ViewPager pager = record.findViewById(R.id.vp_home_pager);
        // The wait ends when all seven steps are tabs, and the pager must then hold six pages.
        waitFor(() -> tabs.getItemCount() == 7);
        assertEquals(6, pager.getAdapter().getCount());
        View popup = popup(record);
        RecyclerView grid = popup.findViewById(R.id.rv_list);
        // row 2 runs right to left after three blanks: its last cell is step 6, 监理审批 with the photo
        assertEquals(10, grid.getAdapter().getItemCount());
        // Adapter position 9 must select page 5 and tab 5, both zero-based, and the popup must be
        // detached afterwards.
        click(grid.findViewHolderForAdapterPosition(9).itemView);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(5, tabs.getSelectedPosition());
        assertTrue(popup.getParent() == null);
        // a blank cell does nothing; the tab strip keeps the server's order
        View again = popup(record);
        // Position 5 is a blank cell, so the tap leaves the popup attached.
        click(((RecyclerView) again.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(5).itemView);
        assertTrue(again.getParent() != null);
        // The tabs must keep the ids r3-1 to r3-7 in order.
        for (int i = 0; i < 7; i++) {
            assertEquals("r3-" + (i + 1), tabs.getItem(i).getId());
        }
        again.performClick();

        // The sixth fragment's view is taken from the pager adapter and must show the handler and
        // the attachment name.
        View page = ((com.hjq.base.FragmentPagerAdapter<?>) pager.getAdapter()).getItem(5).getView();
        assertTrue(text(page).contains("周伟") && text(page).contains("验收照片.png"));
        // Tapping the first attachment must start BrowserActivity with the file's URL among its
        // extras.
        click(((RecyclerView) page.findViewById(R.id.tv_img_list)).getChildAt(0));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getExtras().toString().contains("files/att1.png"));
    }

    /**
     * The popup is taken to be the decor view's last child, the view added most recently after
     * tapping the drop-down.
     */
    private static View popup(OperationRecordActivity record) {
        click(record.findViewById(R.id.ll_down));
        ViewGroup decor = (ViewGroup) record.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /** The report list of project p1 from the Find tab, with location granted and known (the audit and task buttons need it). */
    private ConstructionReportActivity reports(String phone) {
        // Location is granted and simulated before login so that the form's audit and task buttons
        // find a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(29.56);
        location.setLongitude(106.55);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
        // Making p1 the current project before login decides which project's reports the list
        // shows.
        AppConfig.getInstance().setMianIsProject("p1");
        Activity home = login(phone);
        click(home.findViewById(R.id.tv_home_find));
        // Waits until the Find tab's menu shows the entry, because the menu loads after the tab is
        // tapped.
        waitFor(() -> label(home.findViewById(R.id.rv_two), "施工报验") != null);
        View menu = label(home.findViewById(R.id.rv_two), "施工报验");
        // Climbs from the label to the item view directly under the RecyclerView, so the tap lands
        // on the row itself.
        while (!(menu.getParent() instanceof RecyclerView)) {
            menu = (View) menu.getParent();
        }
        click(menu);
        return next(ConstructionReportActivity.class);
    }

    /** Searches the list for the form and taps it. */
    private static InspectionFormActivity open(ConstructionReportActivity list, String name) {
        EditText search = list.findViewById(R.id.et_search);
        search.setText(name);
        // Firing IME_ACTION_SEARCH on the field starts the search as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = list.findViewById(R.id.rv_common_refresh);
        // Waits until the total reads exactly one row and the first row shows the name, so the tap
        // opens the sought form.
        waitFor(() -> text(list).contains("总计1条数据\n") && text(rows.getChildAt(0)).contains(name));
        click(rows.getChildAt(0));
        InspectionFormActivity form = next(InspectionFormActivity.class);
        // The detail screen loads asynchronously, so the test waits until its name appears.
        waitFor(() -> text(form).contains(name));
        return form;
    }

    /** The form's preview page as the WebView loads it. */
    private static String page(InspectionFormActivity form) throws Exception {
        String url = shadowOf((WebView) form.findViewById(R.id.wv_browser_view)).getLastLoadedUrl();
        // The loaded URL is opened directly, so the HTML reflects the back end's current state.
        try (Scanner in = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // page.
            return in.useDelimiter("\\A").next();
        }
    }

}
