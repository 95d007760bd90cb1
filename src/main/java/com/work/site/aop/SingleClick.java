/*
 * An annotation plus a static filter that drops rapid repeat clicks. listen wraps each view's
 * clicks, and before forwarding a click it reads the annotation from the target's public
 * onClick(View) by reflection. Only one view and one time are remembered, shared by every target,
 * so a click on a different view starts a new window.
 */
package com.work.site.aop;

import android.os.SystemClock;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防重复点击注解：同一个 View 在间隔时间内的再次点击被丢弃。
 * 没有 AspectJ，由 AppActivity / AppFragment 的 setOnClickListener 分发时检查 onClick 上的本注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /** 快速点击的间隔（毫秒） */
    long value() default 1000;

    final class Filter {

        /**
         * Static fields, so every screen shares this single last-click record.
         */
        private static View sLastView;
        private static long sLastTime;

        /** 把 target 设为这些 View 的点击监听，target 的 onClick 带本注解时丢弃间隔内的重复点击 */
        public static void listen(View.OnClickListener target, View... views) {
            for (View view : views) {
                view.setOnClickListener(v -> {
                    if (!isRepeat(target, v)) {
                        target.onClick(v);
                    }
                });
            }
        }

        /** target 的 onClick 带本注解，且 view 刚在间隔内点过时返回 true */
        private static boolean isRepeat(Object target, View view) {
            SingleClick singleClick;
            try {
                // getMethod also finds an inherited public onClick, but the annotation is read
                // from the method that the runtime class actually resolves to.
                singleClick = target.getClass().getMethod("onClick", View.class).getAnnotation(SingleClick.class);
            } catch (NoSuchMethodException e) {
                return false;
            }
            if (singleClick == null) {
                return false;
            }
            long now = SystemClock.uptimeMillis();
            // With the default 1000 ms, clicks on one view at 0 and 600 ms drop the second one. A
            // third click at 1200 ms gets through, because the dropped click did not update the
            // time: 1200 - 0 ≥ 1000.
            if (view == sLastView && now - sLastTime < singleClick.value()) {
                return true;
            }
            sLastView = view;
            sLastTime = now;
            return false;
        }
    }
}
