/*
 * Looks up strings and colors through the object returned by AppApplication.getApplication(), so
 * callers need no Context of their own; ContextCompat.getColor does the color lookup.
 */
package com.work.site.utils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.work.site.app.AppApplication;

/**
 *    desc   : 资源工具：不需要 Context 取字符串和颜色
 */
public final class ResUtils {

    private ResUtils() {}

    public static String getString(@StringRes int id) {
        return AppApplication.getApplication().getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(AppApplication.getApplication(), id);
    }
}
