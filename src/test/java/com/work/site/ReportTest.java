/*
 * Robolectric tests of the 施工报验 list and its filter, run against the stub back end with project p1
 * chosen in AppConfig before login. fromFind opens the list from the Find tab, and filter opens
 * FilterActivity from that list. The filter's choices return to the list through returnResult, and
 * the list's "总计N条数据" line is then polled for the new total. Rows are located by their text with
 * find, which climbs from a label up to its list row. Some tests change the stub's data first, so
 * its replies differ.
 */
package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.ConstructionReportActivity;
import com.work.site.ui.activity.FilterActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.InspectionFormActivity;
import com.work.site.ui.popup.FilterPop;
import com.work.site.utils.SearchDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Calendar;

import stub.server.BackendServer;

/** 施工报验：列表 (E1) 和筛选 (E2). */
public class ReportTest extends SiteTestBase {

    /** E1: from Find all of the project's reports and their total, search, the form opened; from Home a module's pending ones. */
    @Test
    public void listSearchesAndOpensFromFindAndHome() {
        HomeActivity home = home();
        ConstructionReportActivity list = fromFind(home);
        waitFor(() -> text(list).contains("总计6条数据"));
        // newest first: r1 and r2 wait for the logged-in 张工 and offer the approve button, r4 waits for 周伟
        RecyclerView rows = list.findViewById(R.id.rv_common_refresh);
        // The first three rows' approve buttons are compared against this array by index.
        int[] approve = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < approve.length; i++) {
            assertEquals(approve[i], rows.getChildAt(i).findViewById(R.id.btn_approval).getVisibility());
        }

        EditText search = list.findViewById(R.id.et_search);
        search.setText("模板");
        // The search runs only on the keyboard's search action, not on text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(list).contains("总计1条数据\n"));
        assertTrue(text(list).contains("模板安装检验批质量验收记录"));
        // After the search row 0 is the only row, the 模板 report whose form opens with instId r2.
        click(rows.getChildAt(0));
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InspectionFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("r2", form.getStringExtra("instId"));
        assertNull(form.getStringExtra("FindId"));

        // The list is closed first so that Home is the screen being driven again.
        list.finish();
        click(home.findViewById(R.id.tv_home_index));
        RecyclerView modules = home.findViewById(R.id.rv_home_module);
        waitFor(() -> text(home).contains("隐蔽验收"));
        // 施工报验 has no module id: its count is what its list shows, 隐蔽验收's report included
        assertTrue(text(home).contains("施工报验\n3\n隐蔽验收\n1\n"));
        // Module 0 is 施工报验, and its pending list must show the same 3 as Home's count.
        click(modules.getChildAt(0));
        ConstructionReportActivity pending = next(ConstructionReportActivity.class);
        waitFor(() -> text(pending).contains("总计3条数据\n"));
        assertTrue(text(pending).contains("给排水管道隐蔽验收记录"));
    }

    /** E2: units, branch tree, status, custom dates (start after end refused), pending filing; applied; reset brings back 否 and all. */
    @Test
    public void filterNarrowsTheListAndResets() {
        ConstructionReportActivity list = fromFind(home());
        waitFor(() -> text(list).contains("总计6条数据"));
        FilterActivity filter = filter(list);
        pickUnit(filter, "1#住宅楼");
        // The branch picker needs the branch data in AppConfig, so the test waits until it is set.
        waitFor(() -> AppConfig.getInstance().getfeBuBean() != null);
        click(((RecyclerView) filter.findViewById(R.id.rv_sub)).getChildAt(0));
        Dialog tree = ShadowDialog.getLatestDialog();
        ListView nodes = tree.findViewById(R.id.lv_select);
        // The tree's text between the 分部分项 heading and 重置 lists only the top-level nodes.
        assertEquals("地基与基础\n主体结构\n装饰装修\n", text(tree).split("分部分项\n")[1].split("重置")[0]);
        // Clicking the first node expands it. After settling, its 土方 child can be found and
        // ticked.
        nodes.performItemClick(nodes.getChildAt(0), 0, 0);
        settle();
        click(find(nodes, "土方").findViewById(R.id.ck_node));
        click(tree.findViewById(R.id.btn_confirm));
        click(((RecyclerView) filter.findViewById(R.id.rv_status)).getChildAt(0));
        // The end is set first at -3, then the start at -1. The start then falls after the end,
        // and the screen refuses this with a toast.
        pickDay(filter.findViewById(R.id.ll_end_time), -3);
        pickDay(filter.findViewById(R.id.ll_star_time), -1);
        assertEquals("开始日期不能大于截止日期", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // End today and start two days back form a valid range.
        pickDay(filter.findViewById(R.id.ll_end_time), 0);
        pickDay(filter.findViewById(R.id.ll_star_time), -2);
        click(filter.findViewById(R.id.btn_filing_yes));
        assertTrue(text(filter).contains("1#住宅楼\n") && text(filter).contains("土方\n"));
        click(filter.findViewById(R.id.btn_confirm));
        // The filter's result goes back to the list, which reloads with 1#住宅楼, 土方, the first
        // status, the dates and 是.
        returnResult(filter, list);
        waitFor(() -> text(list).contains("总计1条数据\n"));
        assertTrue(text(list).contains("土方开挖检验批质量验收记录"));

        FilterActivity again = filter(list);
        // After 是 was chosen, the reopened filter hides 否. Reset must show it again and drop the
        // unit.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_filing_no).getVisibility());
        click(again.findViewById(R.id.btn_new_data));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_filing_no).getVisibility());
        assertFalse(text(again).contains("1#住宅楼"));
        click(again.findViewById(R.id.btn_confirm));
        returnResult(again, list);
        waitFor(() -> text(list).contains("总计6条数据"));
    }

    /** The slips mended: confirming a reopened filter unchanged keeps units, status and this week; the unit list does not double. */
    @Test
    public void reopenedFilterKeepsWhatWasChosen() {
        ConstructionReportActivity list = fromFind(home());
        FilterActivity filter = filter(list);
        pickUnit(filter, "1#住宅楼");
        click(((RecyclerView) filter.findViewById(R.id.rv_status)).getChildAt(0));
        click(filter.findViewById(R.id.tv_week));
        click(filter.findViewById(R.id.btn_confirm));
        returnResult(filter, list);
        // of 1#住宅楼's reports r1 (yesterday) and r5 (8 days ago) are 已发起; only r1 can fall in this week
        String total = "总计" + (LocalDate.now().getDayOfWeek() == DayOfWeek.MONDAY ? 0 : 1) + "条数据";
        // On a Monday this week holds only today, so r1 from yesterday falls outside and the total
        // is 0. On any other day it is 1.
        waitFor(() -> text(list).contains(total));

        FilterActivity again = filter(list);
        click(((RecyclerView) again.findViewById(R.id.rv_unit)).getChildAt(0));
        Dialog units = ShadowDialog.getLatestDialog();
        // The unit dialog, opened a second time, still holds 5 units, the same list as the first
        // time.
        assertEquals(5, ((RecyclerView) units.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(units.findViewById(R.id.img_cancel));
        click(again.findViewById(R.id.btn_confirm));
        // Confirming without changes must send the earlier choices again. The unit is up1 and the
        // status SYGNING, each ending in a comma, and the end date is the one SearchDate(1) gives
        // for tv_week.
        Intent kept = shadowOf(again).getResultIntent();
        assertEquals("up1,", kept.getStringExtra("danwiegongchen"));
        assertEquals("SYGNING,", kept.getStringExtra("zhuangtai"));
        assertEquals(new SearchDate(1).getEndTime(), kept.getStringExtra("endTime"));
        returnResult(again, list);
        assertTrue(text(list).contains(total));
    }

    /** The same filter as a drawer: its unit and branch pickers open from their "+ 选择" chips. */
    @Test
    public void filterDrawerOpensItsPickers() {
        FilterActivity filter = filter(fromFind(home()));
        waitFor(() -> AppConfig.getInstance().getfeBuBean() != null);
        // FilterPop is shown as an XPopup drawer over the filter screen, and its chips must open
        // the same pickers.
        View drawer = new XPopup.Builder(filter).asCustom(new FilterPop(filter)).show();
        settle();
        click(((RecyclerView) drawer.findViewById(R.id.rv_unit)).getChildAt(0));
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("单位工程"));
        click(((RecyclerView) drawer.findViewById(R.id.rv_sub)).getChildAt(0));
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("分部分项"));
    }

    /** The slips mended: with the branch list failing the tree picker does nothing; 是 turned off brings back 否. */
    @Test
    public void filterWithoutBranchesAndYesTurnedOff() {
        // Setting "branches" to "down" in the stub's data makes the branch list request fail.
        ReflectionHelpers.<JsonObject>getStaticField(BackendServer.class, "db").addProperty("branches", "down");   // the branch list fails
        ConstructionReportActivity list = fromFind(home());
        FilterActivity filter = filter(list);
        click(((RecyclerView) filter.findViewById(R.id.rv_sub)).getChildAt(0));
        // With no branch data, tapping the branch chip must neither open a picker nor close the
        // screen.
        assertFalse(filter.isFinishing());
        click(filter.findViewById(R.id.btn_filing_yes));
        click(filter.findViewById(R.id.btn_confirm));
        returnResult(filter, list);

        FilterActivity again = filter(list);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_filing_no).getVisibility());
        // Tapping 是 again turns it off, and 否 must reappear.
        click(again.findViewById(R.id.btn_filing_yes));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_filing_no).getVisibility());
    }

    private HomeActivity home() {
        // The project must be chosen before login for the list to be p1's.
        AppConfig.getInstance().setMianIsProject("p1");
        return login(USER);
    }

    private ConstructionReportActivity fromFind(HomeActivity home) {
        click(home.findViewById(R.id.tv_home_find));
        // The Find grid is polled until its 施工报验 entry is loaded.
        waitFor(() -> find(home.findViewById(R.id.rv_two), "施工报验") != null);
        click(find(home.findViewById(R.id.rv_two), "施工报验"));
        return next(ConstructionReportActivity.class);
    }

    private FilterActivity filter(ConstructionReportActivity list) {
        click(list.findViewById(R.id.ll_filter));
        return next(FilterActivity.class);
    }

    /** Ticks the unit in the unit dialog (once the units are loaded) and confirms. */
    private static void pickUnit(FilterActivity filter, String name) {
        // Row 0 of rv_unit is the chip that opens the unit dialog.
        click(((RecyclerView) filter.findViewById(R.id.rv_unit)).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The units load after the dialog opens, so the named row is polled before its tv_data is
        // clicked.
        waitFor(() -> find(dialog.findViewById(R.id.recyclerView), name) != null);
        click(find(dialog.findViewById(R.id.recyclerView), name).findViewById(R.id.tv_data));
        click(dialog.findViewById(R.id.btn_confirm));
    }

    /** The row (a direct child of a list) under root that shows the text. */
    private static View find(View root, String text) {
        // label finds the view with the text, and the loop climbs until the parent is a
        // RecyclerView or ListView. The result is null if the text isn't found or no list holds
        // it. For example, a text view inside a row's layout gives that row.
        View view = label(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView || view.getParent() instanceof ListView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

}
