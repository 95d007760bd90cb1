// Stands in for the XXPermissions library (com.hjq.permissions.XXPermissions, 13.x API): only the members the app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限：已授予的立即回调；其余通过 Activity 向系统申请（ActivityCompat.requestPermissions），
 * 结果回来后 onDenied(被拒的, 是否不再询问)，再 onGranted(已授予的, 是否全部)。
 */
public final class XXPermissions {

    private static int sRequestCount;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Context context = mContext;
        while (!(context instanceof ComponentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ComponentActivity activity = (ComponentActivity) context;
        // No checks are made before asking, such as whether each permission is declared in the
        // manifest. XXPermissions makes such checks in debug builds and throws on a mismatch.
        List<String> denied = deniedOf(activity, mPermissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                "XXPermissions#" + (++sRequestCount), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    List<String> stillDenied = deniedOf(activity, mPermissions);
                    List<String> granted = new ArrayList<>(mPermissions);
                    granted.removeAll(stillDenied);
                    if (stillDenied.isEmpty()) {
                        callback.onGranted(granted, true);
                        return;
                    }
                    boolean never = false;
                    for (String permission : stillDenied) {
                        never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    }
                    callback.onDenied(stillDenied, never);
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, false);
                    }
                });
        holder[0] = launcher;
        launcher.launch(denied.toArray(new String[0]));
    }

    private static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** 打开本应用的权限设置页 */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permission list is ignored, and this always opens the app details page.
        // XXPermissions instead opens a settings page suited to the listed permissions where one
        // exists.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
