package com.work.site;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.utils.DoubleUtils;
import com.work.site.app.AppApplication;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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
