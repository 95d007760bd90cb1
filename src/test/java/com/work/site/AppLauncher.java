package com.work.site;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.work.site.app.AppAdapter;
import com.work.site.http.api.ChooseProjectApi;
import com.work.site.ui.activity.ChooseProjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.Map;

/**
 * Starts the app the way Android would: the stand-in servers, then the manifest's launcher activity, following every
 * screen the app opens, and prints the screen it reaches. mvn -q test -Dtest=AppLauncher
 * -Dapp.agree=true taps 同意 on the agreement; -Dapp.phone=.. -Dapp.password=.. log in on the login screen;
 * -Dapp.project=.. picks that project when Home asks for one (else the first is kept).
 * The app's stored settings (agreement, login) and the back end's tokens are kept in target/app-prefs.bin between runs.
 */
public class AppLauncher extends SiteTestBase {

    private static final File PREFS = new File("target/app-prefs.bin");
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private final List<Activity> screens = new ArrayList<>();

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        if (PREFS.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(PREFS))) {
                SharedPreferences.Editor editor = prefs.edit();
                tokens().putAll((Map<String, String>) in.readObject());
                for (Map.Entry<String, Object> e : ((Map<String, Object>) in.readObject()).entrySet()) {
                    if (e.getValue() instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) e.getValue());
                    else if (e.getValue() instanceof Integer) editor.putInt(e.getKey(), (Integer) e.getValue());
                    else if (e.getValue() instanceof Long) editor.putLong(e.getKey(), (Long) e.getValue());
                    else editor.putString(e.getKey(), String.valueOf(e.getValue()));
                }
                editor.commit();
            }
        }
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && Boolean.getBoolean("app.agree")) {
            click(dialog.findViewById(R.id.tv_authorization));
        }
        screen = follow(screen);
        if (System.getProperty("app.phone") != null && screen.findViewById(R.id.et_login_phone) != null) {
            ((EditText) screen.findViewById(R.id.et_login_phone)).setText(System.getProperty("app.phone"));
            ((EditText) screen.findViewById(R.id.et_login_password)).setText(System.getProperty("app.password", ""));
            click(screen.findViewById(R.id.btn_login_commit));
            screen = follow(screen);
        }
        if (screen instanceof ChooseProjectActivity) {   // the first login asks for a project: -Dapp.project=名称, else the first
            ChooseProjectActivity choose = (ChooseProjectActivity) screen;
            RecyclerView list = choose.findViewById(R.id.rv);
            waitFor(() -> System.getProperty("app.project") == null || list.getAdapter().getItemCount() > 0);
            View pick = ((ViewGroup) choose.findViewById(R.id.bar)).getChildAt(0);
            AppAdapter<ChooseProjectApi.Bean> projects = (AppAdapter<ChooseProjectApi.Bean>) list.getAdapter();
            for (int i = 0; i < projects.getItemCount(); i++) {
                if (projects.getItem(i).getName().equals(System.getProperty("app.project"))) {
                    list.scrollToPosition(i);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // a frame lays the list out
                    pick = list.findViewHolderForAdapterPosition(i).itemView;
                }
            }
            click(pick);
            screen = screens.get(screens.size() - 1);
            returnResult(choose, screen);
        }
        long end = System.currentTimeMillis() + Long.getLong("app.runMillis", 1500);
        while (System.currentTimeMillis() < end) settle();
        System.out.println("== screen: " + screen.getClass().getName());
        System.out.println(text(screen));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            System.out.println(text(dialog));
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PREFS))) {
            out.writeObject(new HashMap<>(tokens()));
            out.writeObject(new HashMap<>(prefs.getAll()));
        }
    }

    /** The tokens the stand-in back end has issued: kept with the app's settings, as a real server would keep them. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens() throws Exception {
        java.lang.reflect.Field tokens = stub.server.BackendServer.class.getDeclaredField("tokens");
        tokens.setAccessible(true);
        return (Map<String, String>) tokens.get(null);
    }

    /** Brings up each screen the app starts, as Android would, until none is left to start; the user allows what is asked. */
    private Activity follow(Activity screen) throws Exception {
        while (true) {
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                settle();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            if (next.getComponent() != null) {   // none: the system's own permission screen
                screens.add(screen);
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
            }
        }
    }
}
