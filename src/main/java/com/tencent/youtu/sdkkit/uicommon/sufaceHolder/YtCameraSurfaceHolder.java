/*
 * Ties a SurfaceHolder's lifecycle to a fragment's camera. Creating the surface opens the camera,
 * and each size or format change starts preview on that holder. Destruction unregisters this
 * callback and closes the camera. setSurfaceHolder must run first to register this object with the
 * holder.
 */
package com.tencent.youtu.sdkkit.uicommon.sufaceHolder;

import android.view.SurfaceHolder;

import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;
import com.tencent.youtu.sdkkitframework.common.YtLogger;

public class YtCameraSurfaceHolder implements SurfaceHolder.Callback {
    private static final String TAG = YtCameraSurfaceHolder.class.getSimpleName();

    private SurfaceHolder mHolder;
    private BaseFragment mBaseFragment;

    public YtCameraSurfaceHolder(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mHolder = holder;
        this.mHolder.addCallback(this);
    }

    /**
     * 当SurfaceView创建的时候，调用此函数
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YtLogger.d(TAG, "surfaceCreated");
        mBaseFragment.openCamera();
    }

    /**
     * 当SurfaceView的状态发生变化的时候，调用此函数
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YtLogger.d(TAG, "surfaceChanged");
        // Checks the stored holder, not the holder parameter, and skips preview when no surface
        // exists yet.
        if (mHolder.getSurface() == null) {
            return;
        }

        mBaseFragment.startPreview(holder);
    }

    /**
     * 当SurfaceView销毁的时候，调用此函数
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YtLogger.d(TAG, "surfaceDestroyed");
        // Removing itself first means this holder sends no further callbacks to the fragment after
        // the camera closes.
        holder.removeCallback(this);
        mBaseFragment.closeCamera();
    }
}
