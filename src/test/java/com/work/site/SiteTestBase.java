package com.work.site;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.utils.DoubleUtils;
import com.work.site.app.AppApplication;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.LoginActivity;
import com.work.site.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import stub.server.BackendServer;
import stub.server.SignServer;

/** Starts the stand-in servers (the app points at them through site.host / sign.host) and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class SiteTestBase {

    public static final String USER = "13800000001", NEW_USER = "13800000002", PASSWORD = "123456";

    static {
        BackendServer.start();
        SignServer.start();
    }

    /** Each test starts as a fresh install: servers reseeded, no stored settings (SPUtils and AppConfig outlive a test). */
    @Before
    public void resetServers() throws Exception {
        BackendServer.reset();
        SignServer.reset();
        SPUtils.getInstance().clear();
        java.lang.reflect.Field config = AppConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        config.set(null, null);
        Glide.tearDown();   // the reseeded server hands out the same image URLs again
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);   // the last test's screens stay subscribed
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);   // the picker drops a pick within 600 ms of the last
    }

    /** One table of the stand-in back end's live data (users, reports, companies...), to set up or read back a case. */
    protected static com.google.gson.JsonArray table(String name) {
        return ReflectionHelpers.<com.google.gson.JsonObject>getStaticField(BackendServer.class, "db").getAsJsonArray(name);
    }

    /** Logs in through LoginActivity (after the SDK setup the splash screen does) and returns the Home screen. */
    protected HomeActivity login(String phone) {
        AppApplication.initSdk();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        click(login.findViewById(R.id.btn_login_commit));
        return next(HomeActivity.class);
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the requests in flight answer. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps a view as a user would, a moment after the last tap (a repeated tap within a second is dropped). */
    protected static void click(View view) {
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        settle();
    }

    /** Waits for the next screen the app starts, of the given class, and brings it up as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> clazz) {
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && clazz.getName().equals(i.getComponent().getClassName())) {
                    intent[0] = i;
                    return true;
                }
            }
            return false;
        });
        T activity = Robolectric.buildActivity(clazz, intent[0]).setup().get();
        settle();
        return activity;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** Opens the 我的 tab and returns its page. */
    protected static View mine(HomeActivity home) {
        click(home.findViewById(R.id.tv_home_mine));
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** The screen on top was closed: the screen below pauses and resumes as Android does. */
    protected static void comeBack(Activity activity) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        reflector(ActivityReflector.class, activity).performResume(false, "back");
        settle();
    }

    /** The text view of the screen that shows exactly the text. */
    protected static View view(Activity activity, String text) {
        View found = label(activity.getWindow().getDecorView(), text);
        assertTrue(text, found != null);
        return found;
    }

    /** A 4x4 PNG, for pictures the user picks. */
    protected static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mMwTjvzHxkzkC4AAP6wJkF0YaNSAAAAAElFTkSuQmCC";

    /** The text view under root that shows exactly the text, or null. */
    protected static View label(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = label(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the date dialog with the row and picks today plus the given days. */
    protected static void pickDay(View row, int days) {
        click(row);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.findViewById(R.id.tv_confirm));
    }

    /** Every visible text of the screen, one per line. */
    protected static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String text(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
