/*
 * Keeps its children inside the largest area with a fixed height-to-width ratio that fits the
 * space offered, then forces both sizes as EXACTLY. setAspectRatio asks for a new layout only when
 * the value actually changes.
 */
package com.tencent.youtu.sdkkit.uicommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按相机预览的宽高比显示的预览框。预览帧是横向的，竖屏时帧的宽对应框的高，框取可用空间内最大的
 * 高:宽 = ratio 的区域。
 */
public class PreviewFrameLayout extends FrameLayout {

    private double mAspectRatio = 4.0 / 3.0;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        if (mAspectRatio != ratio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The side that is too long gets trimmed. With ratio 4/3 and 300x600 offered, 600 > 400,
        // so the height becomes 400. With 300x350, the width becomes (int)(350/1.333) = 262.
        if (height > width * mAspectRatio) {
            height = (int) (width * mAspectRatio);
        } else {
            width = (int) (height / mAspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
