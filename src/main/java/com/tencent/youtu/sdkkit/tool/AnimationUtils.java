package com.tencent.youtu.sdkkit.tool;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 提示框的转动动画：绕 corner 指定的角（1 左上，2 右上，3 左下，4 右下）转动，tilt 为 true 时绕水平轴前后倾斜，
 * 否则在平面内转动。
 */
public class AnimationUtils {

    private static final AnimationUtils INSTANCE = new AnimationUtils();

    public static AnimationUtils getInstance() {
        return INSTANCE;
    }

    /** 从 from 度转到 to 度 */
    public void startRotation(View view, int from, int to, boolean tilt, int corner) {
        rotate(view, from, to, tilt, corner);
    }

    /** 从 to 度转回 from 度 */
    public void endRotation(View view, int from, int to, boolean tilt, int corner) {
        rotate(view, to, from, tilt, corner);
    }

    private void rotate(View view, float from, float to, boolean tilt, int corner) {
        view.setPivotX(corner % 2 == 1 ? 0 : view.getWidth());
        view.setPivotY(corner <= 2 ? 0 : view.getHeight());
        ObjectAnimator.ofFloat(view, tilt ? "rotationX" : "rotation", from, to).setDuration(500).start();
    }
}
