package com.work.site;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.MessAgeDetitleActivity;

import org.junit.Test;

/** The 消息 tab: mails, notices and their unread counts. */
public class MessageTest extends SiteTestBase {

    /** A finished test's screens are never destroyed, so they would stay subscribed (and answer this test's events). */
    /** F1: an unread mail opens, is marked read, and a delete reloads the list without it. */
    @Test
    public void mailOpensMarkedReadAndDeletes() {
        HomeActivity home = messages(login(USER));
        RecyclerView mails = rows(home, R.id.rv_message);
        waitFor(() -> mails.getChildCount() == 3);
        click(mails.getChildAt(0).findViewById(R.id.ll_left));
        MessAgeDetitleActivity detail = next(MessAgeDetitleActivity.class);
        waitFor(() -> text(detail).contains("土方开挖检验批质量验收记录待您审批"));
        assertTrue(text(detail).contains("滨江花园一期"));
        waitFor(() -> mails.getChildAt(0).findViewById(R.id.tv_no_message).getVisibility() == View.INVISIBLE);
        click(mails.getChildAt(0).findViewById(R.id.ll_detele));
        waitFor(() -> mails.getChildCount() == 2);
        assertFalse(text(home).contains("土方开挖"));
    }

    /** F2: an unread notice opens with its detail and is marked read. */
    @Test
    public void noticeOpensMarkedRead() {
        HomeActivity home = messages(login(USER));
        click(home.findViewById(R.id.tv_message_notice));
        RecyclerView notices = rows(home, R.id.crfv);
        waitFor(() -> notices.getChildCount() == 3);
        click(notices.getChildAt(0));
        MessAgeDetitleActivity detail = next(MessAgeDetitleActivity.class);
        waitFor(() -> text(detail).contains("城北学校项目定于下周一复工。"));
        assertTrue(text(detail).contains("城北学校复工通知"));
        waitFor(() -> notices.getChildAt(0).findViewById(R.id.tv_no_message).getVisibility() == View.INVISIBLE);
    }

    /** F3: Home's total and each tab's count follow deleting an unread mail and reading a notice. */
    @Test
    public void unreadCountsFollow() {
        HomeActivity home = messages(login(USER));
        waitFor(() -> "4 2 2".equals(counts(home)));
        RecyclerView mails = rows(home, R.id.rv_message);
        waitFor(() -> mails.getChildCount() == 3);
        click(mails.getChildAt(0).findViewById(R.id.ll_detele));
        waitFor(() -> "3 1 2".equals(counts(home)));
        click(home.findViewById(R.id.tv_message_notice));
        RecyclerView notices = rows(home, R.id.crfv);
        waitFor(() -> notices.getChildCount() == 3);
        click(notices.getChildAt(0));
        waitFor(() -> "2 1 1".equals(counts(home)));
    }

    private static HomeActivity messages(HomeActivity home) {
        click(home.findViewById(R.id.tv_home_message));
        return home;
    }

    private static RecyclerView rows(HomeActivity home, int list) {
        return home.findViewById(list).findViewById(R.id.rv_common_refresh);
    }

    /** Home's total, the mail count and the notice count ("-" where hidden). */
    private static String counts(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.tv_home_message_number, R.id.tv_message_mail_number, R.id.tv_message_notice_number}) {
            TextView view = home.findViewById(id);
            out.append(out.length() > 0 ? " " : "").append(view.getVisibility() == View.VISIBLE ? view.getText() : "-");
        }
        return out.toString();
    }
}
