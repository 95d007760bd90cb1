/*
 * Gives the straight-line distance between two Points through Math.hypot; for example, (0,0) and
 * (3,4) give 5.0.
 */
package com.tencent.youtu.sdk.ocr.imagerefiner;

import android.graphics.Point;

public class Utils {

    // 两点间距离
    public static double distanceOf2Points(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
