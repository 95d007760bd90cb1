package com.work.site.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 *    desc   : 列表展开、收起时的位移动画
 */
public final class AnimationUtil {

    private AnimationUtil() {}

    /** 从控件上方移到原位置（展开） */
    public static Animation moveTopToViewLocation() {
        return move(-1, 0);
    }

    /** 从原位置移到控件上方（收起） */
    public static Animation moveToViewTop() {
        return move(0, -1);
    }

    private static Animation move(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }
}
