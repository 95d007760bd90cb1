package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.site.other.AppConfig;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.UnitEngineeringActivity;
import com.work.site.ui.activity.UnitEngineeringFilterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** 单位工程：列表、筛选、同步 (D1–D3). */
public class UnitTest extends SiteTestBase {

    /** D1: from the Find tab all of the project's unit projects and their total; search by name, down to none. */
    @Test
    public void listShowsTheTotalAndSearchesByName() {
        UnitEngineeringActivity unit = fromFind();
        // The list loads over the network, so the total line is awaited before the rows are read;
        // text() puts each label on its own line, so name, status and code must appear in that
        // order.
        waitFor(() -> text(unit).contains("总计5条数据"));
        assertTrue(text(unit).contains("1#住宅楼\n已同步\nDW-001\n") && text(unit).contains("2#住宅楼\n同步中\n"));
        search(unit, "住宅楼");
        waitFor(() -> text(unit).contains("总计2条数据"));
        assertFalse(text(unit).contains("幼儿园"));
        search(unit, "不存在");
        waitFor(() -> text(unit).contains("总计0条数据"));
        // Checks the list has no rows left, not just that the total reads zero.
        assertEquals(0, ((RecyclerView) unit.findViewById(R.id.rv_common_refresh)).getChildCount());
    }

    /** D3: sync one chosen, then all the rest; select-all follows an earlier selection and a row unticked after it. */
    @Test
    public void syncChangesTheStatusOfTheChosen() {
        UnitEngineeringActivity unit = fromFind();
        waitFor(() -> text(unit).contains("总计5条数据"));
        // The sync toggle is found by its position, as the bar's third child, and kept so the same
        // view can be tapped again below.
        View sync = ((ViewGroup) unit.findViewById(R.id.bar)).getChildAt(2);
        click(sync);
        click(row(unit.findViewById(R.id.refreshView), "地下车库"));
        click(unit.findViewById(R.id.btn_confirm));
        // click() has already settled the request, so the toast can be read straight away without
        // waiting.
        assertEquals("同步成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(unit).contains("地下车库\n已同步"));
        assertTrue(text(unit).contains("幼儿园\n未同步"));

        click(sync);
        // Tapping sync, select-all, sync twice, then select-all again checks that select-all still
        // follows a selection made earlier in the same session.
        click(unit.findViewById(R.id.img_all));
        click(sync);
        click(sync);
        click(unit.findViewById(R.id.img_all));
        click(row(unit.findViewById(R.id.refreshView), "幼儿园"));   // unticked: select-all is off again
        click(unit.findViewById(R.id.img_all));
        click(unit.findViewById(R.id.btn_confirm));
        waitFor(() -> text(unit).contains("幼儿园\n已同步"));
    }

    /** D2: from Home the list starts with the unsynced ones; status + this week, then reset and custom dates (start after end refused). */
    @Test
    public void filterReloadsTheList() {
        UnitEngineeringActivity unit = fromHome();
        // Opened from Home, only the two unsynced rows show.
        waitFor(() -> text(unit).contains("总计2条数据"));
        assertTrue(text(unit).contains("地下车库\n未同步") && text(unit).contains("幼儿园\n未同步"));

        UnitEngineeringFilterActivity filter = filter(unit);
        click(filter.findViewById(R.id.btn_filing_yes));
        click(filter.findViewById(R.id.tv_week));
        click(filter.findViewById(R.id.btn_confirm));
        returnResult(filter, unit);
        waitFor(() -> text(unit).contains("总计1条数据"));
        assertTrue(text(unit).contains("1#住宅楼\n已同步"));

        UnitEngineeringFilterActivity custom = filter(unit);
        click(custom.findViewById(R.id.btn_new_data));
        // The end date is set first, 20 days back, so that a start date 10 days back falls after
        // it and must be refused; 50 days back is then accepted.
        pickDay(custom.findViewById(R.id.ll_end_time), -20);
        pickDay(custom.findViewById(R.id.ll_star_time), -10);
        assertEquals("开始日期不能大于截止日期", String.valueOf(ShadowToast.getTextOfLatestToast()));
        pickDay(custom.findViewById(R.id.ll_star_time), -50);
        click(custom.findViewById(R.id.btn_confirm));
        returnResult(custom, unit);
        // The total line must be followed directly by the one remaining row.
        waitFor(() -> text(unit).contains("总计1条数据\n幼儿园"));
    }

    /** The slips mended: after a preset a custom end before its start is taken; a date picker closed unpicked leaves no preset behind. */
    @Test
    public void presetGivesWayToCustomDates() {
        UnitEngineeringFilterActivity filter = filter(fromHome());
        click(filter.findViewById(R.id.tv_week));
        pickDay(filter.findViewById(R.id.ll_end_time), -20);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.tv_yes_end_time).getVisibility());
        click(filter.findViewById(R.id.tv_moon));
        click(filter.findViewById(R.id.ll_star_time));
        // Closes the start-date picker without picking a date.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        click(filter.findViewById(R.id.tv_moon));
        click(filter.findViewById(R.id.btn_confirm));
        // The preset is read from the filter's result intent, since the list screen never receives
        // it here.
        assertEquals("2", shadowOf(filter).getResultIntent().getStringExtra("time"));
    }

    private HomeActivity home() {
        // With a project stored before login, Home goes straight to that project instead of
        // opening the project chooser.
        AppConfig.getInstance().setMianIsProject("p1");
        return login(USER);
    }

    private UnitEngineeringActivity fromFind() {
        HomeActivity home = home();
        click(home.findViewById(R.id.tv_home_find));
        // The Find tab's tiles arrive asynchronously; row() returns null until the tile is shown.
        waitFor(() -> row(home.findViewById(R.id.rv_two), "单位工程") != null);
        click(row(home.findViewById(R.id.rv_two), "单位工程"));
        return next(UnitEngineeringActivity.class);
    }

    private UnitEngineeringActivity fromHome() {
        HomeActivity home = home();
        RecyclerView menus = home.findViewById(R.id.rv_home_menu);
        // Waiting for the menu label ensures the menu rows exist before the second one is tapped
        // by position.
        waitFor(() -> text(home).contains("单位工程"));
        click(menus.getChildAt(1));
        return next(UnitEngineeringActivity.class);
    }

    private UnitEngineeringFilterActivity filter(UnitEngineeringActivity unit) {
        click(unit.findViewById(R.id.tv_select));
        return next(UnitEngineeringFilterActivity.class);
    }

    private static void search(UnitEngineeringActivity unit, String name) {
        EditText search = unit.findViewById(R.id.et_search);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the search request answer; callers still wait for the new total.
        settle();
    }

    /** The tappable row (or tile) under root that shows the text. */
    private static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View view = root;
            // Climbs from the matching label to the nearest ancestor with a click listener; if
            // none has one, this ends at the topmost view.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Searches depth-first, so the first match in child order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
