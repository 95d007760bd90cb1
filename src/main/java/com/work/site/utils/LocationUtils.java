package com.work.site.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 *    desc   : 定位工具
 */
public final class LocationUtils {

    /**
     * 系统记下的最近一次位置（各定位方式中最新的一个），没有时返回 null
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }
}
