/*
 * Robolectric tests for Home's 应用 tab and the project screens it opens, checked against the back
 * end's data, which table() exposes. Each test logs in, opens the tab with find(), and taps rows
 * found by their text with item(). It then waits on conditions before asserting on the text the
 * views show. loginWith stores the current project before logging in, so the tab loads that
 * project's catalogue and favourites.
 */
package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.ChooseProjectActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.PersonnelManagementActivity;
import com.work.site.ui.activity.ProjectDetailsActivity;
import com.work.site.ui.activity.ProjectOverviewActivity;
import com.work.site.ui.adapter.FindMeAdapter;
import com.work.site.ui.fragment.FindFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;

/** The 应用 tab and the project screens it opens: details, overview, personnel. */
public class FindTest extends SiteTestBase {

    /** C3: catalogue and favourites; a cell opens its screen; edit adds (at most 4), removes, drags; saved and reloaded. */
    @Test
    public void favouritesEditedAndSavedInOrder() {
        View find = find(loginWith("p1"));
        // The catalogue arrives asynchronously, so the test waits until the section heading and
        // its entries appear in order.
        waitFor(() -> text(find.findViewById(R.id.rv_two)).contains("项目管理\n项目信息\n单位工程\n项目总览\n项目人员\n质量管理"));
        // p1 starts with two stored favourites, 项目信息 and 施工报验, in that order.
        assertEquals("项目信息\n施工报验\n", text(find.findViewById(R.id.rcv_me)));
        click(item(find, R.id.rv_two, "项目总览"));
        // Outside edit mode, tapping a catalogue cell starts its screen; the test checks this
        // through the class of the next activity started.
        assertEquals(ProjectOverviewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The third child of the title bar is the right-hand action, which switches between 管理 and
        // 完成.
        View right = ((ViewGroup) find.findViewById(R.id.bar)).getChildAt(2);
        click(right);
        assertEquals("完成", ((TextView) right).getText().toString());
        click(item(find, R.id.rv_two, "单位工程"));
        click(item(find, R.id.rv_two, "项目人员"));
        // The two cells added before this bring the favourites to four, so this fifth pick is
        // refused with a toast and the list stays at four.
        click(item(find, R.id.rv_two, "隐蔽验收"));
        assertEquals("最多添加四个常用应用", String.valueOf(ShadowToast.getTextOfLatestToast()));
        RecyclerView me = find.findViewById(R.id.rcv_me);
        assertEquals("项目信息\n施工报验\n单位工程\n项目人员\n", text(me));

        // In edit mode a favourite's img_status removes it, which leaves 施工报验, 单位工程 and 项目人员.
        click(item(find, R.id.rcv_me, "项目信息").findViewById(R.id.img_status));
        FindMeAdapter adapter = (FindMeAdapter) me.getAdapter();
        assertTrue(adapter.isItemDraggable());
        // the step the drag helper takes when the first tile is dragged onto the last
        adapter.onItemDragMoving(me.findViewHolderForAdapterPosition(0), me.findViewHolderForAdapterPosition(2));
        // Tapping 完成 ends edit mode and saves the current order.
        click(right);
        assertEquals("管理", ((TextView) right).getText().toString());
        // Moving position 0 onto position 2 gives 单位工程, 项目人员, 施工报验, and that order must survive
        // the reload. The first item's isIsbj must also be false once editing has ended.
        waitFor(() -> "单位工程\n项目人员\n施工报验\n".equals(text(me)) && !adapter.getItem(0).isIsbj());
    }

    /** C3: saving reloads the favourites; while the reload is out no tile is left over the emptied list. */
    @Test
    public void savedFavouritesReloadWithoutStaleTiles() throws InterruptedException {
        View find = find(loginWith("p1"));
        RecyclerView me = find.findViewById(R.id.rcv_me);
        waitFor(() -> "项目信息\n施工报验\n".equals(text(me)));
        View right = ((ViewGroup) find.findViewById(R.id.bar)).getChildAt(2);
        click(right);
        click(item(find, R.id.rcv_me, "施工报验").findViewById(R.id.img_status));
        // Idles the main looper for 1100 ms of virtual time, so work posted with a delay after the
        // removal has run before the save.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        right.performClick();
        // The stored favourites of the first user, keyed by project id; they are polled below to
        // see when the save has landed.
        JsonObject favourites = table("users").get(0).getAsJsonObject().getAsJsonObject("favourites");
        while (true) {
            // Polls every 20 ms while holding the BackendServer class lock, until p1's stored list
            // has shrunk to one entry.
            synchronized (BackendServer.class) {
                if (favourites.getAsJsonArray("p1").size() == 1) {
                    // saved; the back end answers the reload once this lock is let go
                    FindMeAdapter adapter = (FindMeAdapter) me.getAdapter();
                    // While the lock is held, the reload cannot have been answered yet, so the
                    // adapter must already be empty and no tile text may be left on screen.
                    waitFor(() -> adapter.getData().isEmpty() && text(me).isEmpty());
                    break;
                }
            }
            Thread.sleep(20);
        }
        // Once the lock is released, the reload brings back the single saved favourite.
        waitFor(() -> "项目信息\n".equals(text(me)));
    }

    /** The slip mended: the 应用 tab, shown before any project was chosen, shows the catalogue once one is. */
    @Test
    public void catalogueShowsAfterAProjectIsChosenLater() {
        HomeActivity home = login(USER);
        View find = find(home);
        // USER has no current project yet, so the catalogue scroll view is hidden and the no-data
        // container is shown.
        assertEquals(View.GONE, find.findViewById(R.id.scoview).getVisibility());
        assertEquals(View.VISIBLE, find.findViewById(R.id.no_data_container).getVisibility());

        // The project picker is reached from the index tab's project entry.
        click(home.findViewById(R.id.tv_home_index));
        click(home.findViewById(R.id.tv_home_project));
        ChooseProjectActivity choose = next(ChooseProjectActivity.class);
        RecyclerView projects = choose.findViewById(R.id.rv);
        waitFor(() -> projects.getChildCount() > 0);
        click(projects.getChildAt(0));
        // Hands the picker's result back to Home.
        returnResult(choose, home);
        // Reopening the tab must now show the catalogue for the chosen project.
        find(home);
        waitFor(() -> text(find).contains("项目管理\n项目信息\n"));
    }

    /** C3: after a project with favourites, one without them shows the empty hint. */
    @Test
    public void aProjectWithoutFavouritesShowsTheHint() {
        HomeActivity home = loginWith("p1");
        View find = find(home);
        waitFor(() -> text(find).contains("项目信息\n施工报验\n"));
        click(home.findViewById(R.id.tv_home_index));
        click(home.findViewById(R.id.tv_home_project));
        ChooseProjectActivity choose = next(ChooseProjectActivity.class);
        RecyclerView projects = choose.findViewById(R.id.rv);
        // This user sees two projects, and the second has no stored favourites.
        waitFor(() -> projects.getChildCount() == 2);
        click(projects.getChildAt(1));   // 城北学校
        returnResult(choose, home);
        find(home);
        // The empty hint must replace the previous project's tiles, not sit alongside them.
        waitFor(() -> text(find).contains("暂无常用应用"));
    }

    /** C4: the banner's images and the rows of the project's information. */
    @Test
    public void detailsShowImagesAndInformation() {
        click(item(find(loginWith("p1")), R.id.rcv_me, "项目信息"));
        ProjectDetailsActivity details = next(ProjectDetailsActivity.class);
        waitFor(() -> text(details).contains("项目周期"));
        // The rows come from p1's record, with the area in 平米, the budget in 亿元 and the period in
        // days.
        assertTrue(text(details).contains("项目名称\n滨江花园一期\n项目地址\n滨江路88号\n项目状态\n在建\n施工单位\n宏建建设集团有限公司\n"
                + "监理单位\n正衡工程监理有限公司\n建筑面积\n52000.5平米\n工程预算\n3.2亿元\n项目负责人\n王建国\n项目周期\n720天"));
        Banner<?, ?> banner = details.findViewById(R.id.banner);
        // Two banner images are expected, and the separate banner_img view stays hidden while
        // there are images.
        assertEquals(2, banner.getAdapter().getRealCount());
        assertEquals(View.GONE, details.findViewById(R.id.banner_img).getVisibility());
    }

    /** C5: counters, the filed/unfiled pie, the progress bars and the line chart, from the back end's counts. */
    @Test
    public void overviewShowsTheProjectCounts() {
        click(item(find(loginWith("p1")), R.id.rv_two, "项目总览"));
        ProjectOverviewActivity overview = next(ProjectOverviewActivity.class);
        LineChart line = overview.findViewById(R.id.lineChar);
        // Waits until the chart has data and the unit list has loaded.
        waitFor(() -> line.getData() != null && text(overview).contains("正衡工程监理有限公司"));
        // Each counter shows its value above its label: 1 filed unit, 4 registered staff, 1
        // electronic signature and 2 synced records.
        assertTrue(text(overview), text(overview).contains("1\n备案单位\n4\n登记人员\n1\n电子签名\n2\n同步数据\n"));
        // One filed unit out of the two units listed gives 50% filed and 50% unfiled.
        assertTrue(text(overview), text(overview).contains("已备案\n50%\n未备案\n50%\n"));
        assertTrue(text(overview), text(overview).contains("宏建建设集团有限公司\n3/4\n正衡工程监理有限公司\n1/2"));
        LineDataSet set = line.getData().getDataSetByIndex(0);
        float reports = 0;
        for (Entry e : set.getEntries()) {
            reports += e.getY();
        }
        // The entries' y values must add up to the 6 reports, whichever months they fall in.
        assertEquals(6, reports, 0);
        // x index 5 must format as the current month, which is the first seven characters
        // (yyyy-MM) of LocalDate.now().
        assertEquals(LocalDate.now().toString().substring(0, 7), line.getXAxis().getValueFormatter().getFormattedValue(5));
        assertTrue(set.isDrawFilledEnabled());
    }

    /** A project with no units yet: the filed share is 0%, not a crash. */
    @Test
    public void overviewOfAProjectWithoutUnits() {
        // Removes p2 from every company's projectIds, so p2 has no units at all.
        for (JsonElement company : table("companies")) {
            company.getAsJsonObject().getAsJsonArray("projectIds").remove(new JsonPrimitive("p2"));
        }
        click(item(find(loginWith("p2")), R.id.rv_two, "项目总览"));
        ProjectOverviewActivity overview = next(ProjectOverviewActivity.class);
        // With zero units the pie must show 0% filed and 100% unfiled rather than fail on a
        // division by zero.
        waitFor(() -> text(overview).contains("已备案\n0%\n未备案\n100%\n"));
    }

    /** C6: staff grouped by company, one group open at a time, search by keyword, a number opens the dialer. */
    @Test
    public void personnelGroupedSearchedAndCalled() {
        click(item(find(loginWith("p1")), R.id.rv_two, "项目人员"));
        PersonnelManagementActivity personnel = next(PersonnelManagementActivity.class);
        RecyclerView groups = personnel.findViewById(R.id.rv_phone);
        // Each group header shows the company name with its staff count in brackets.
        waitFor(() -> text(personnel).contains("宏建建设集团有限公司(4)\n正衡工程监理有限公司(2)"));
        click(groups.getChildAt(0));
        assertTrue(text(personnel).contains("宏建建设集团有限公司(4)\n张工\n施工员\n13800000001\n赵强\n"));
        // Opening the second group closes the first: the expected text goes straight from 宏建's
        // header to 正衡's header and its members.
        click(groups.getChildAt(1));
        assertTrue(text(personnel).contains("宏建建设集团有限公司(4)\n正衡工程监理有限公司(2)\n周伟\n监理工程师\n13900000005\n吴敏\n"));

        ((EditText) personnel.findViewById(R.id.et_search)).setText("吴敏");
        // The search filters by name, leaving one group whose count is recomputed to 1.
        waitFor(() -> groups.getChildCount() == 1 && text(personnel).contains("正衡工程监理有限公司(1)"));
        click(groups.getChildAt(0));
        click(personnel.findViewById(R.id.tv_phone));
        ShadowActivity.PermissionsRequest asked = shadowOf(personnel).getLastRequestedPermission();
        shadowOf(personnel.getApplication()).grantPermissions(asked.requestedPermissions);
        // Fakes the user allowing the request: new int[] is filled with 0, which is
        // PERMISSION_GRANTED.
        personnel.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent dial = shadowOf(personnel.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is 吴敏's, 13900000006.
        assertEquals("tel:13900000006", dial.getDataString());
    }

    /** C6: the dialer needs no permission, so a number opens it when the call permission is denied too. */
    @Test
    public void numberDialledWithTheCallPermissionDenied() {
        click(item(find(loginWith("p1")), R.id.rv_two, "项目人员"));
        PersonnelManagementActivity personnel = next(PersonnelManagementActivity.class);
        RecyclerView groups = personnel.findViewById(R.id.rv_phone);
        waitFor(() -> groups.getChildCount() == 2);
        click(groups.getChildAt(1));
        click(view(personnel, "13900000005"));
        ShadowActivity.PermissionsRequest asked = shadowOf(personnel).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        // Every requested permission is denied, yet ACTION_DIAL needs no permission, so the dial
        // intent must still be started.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        personnel.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Intent dial = shadowOf(personnel.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000005", dial.getDataString());
    }

    /** Logs the first user in with the given current project. */
    private HomeActivity loginWith(String project) {
        // setMianIsProject, as named, stores the current project before login, so Home starts with
        // that project.
        AppConfig.getInstance().setMianIsProject(project);
        return login(USER);
    }

    /** Opens the 应用 tab and returns its page. */
    private static View find(HomeActivity home) {
        // Taps the tab, then finds its page among Home's fragments by type rather than by tag or
        // id.
        click(home.findViewById(R.id.tv_home_find));
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                return fragment.getView();
            }
        }
        // Reached when no FindFragment is attached after the tap.
        throw new AssertionError("no 应用 tab");
    }

    /** The row of the list (in root) that shows the text. */
    private static View item(View root, int list, String text) {
        // Finds the view showing the text inside the list, then climbs its parents until it
        // reaches the RecyclerView's direct child, which is the row.
        View view = label(root.findViewById(list), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

}
