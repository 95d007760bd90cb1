// Plain stand-in for the YouTu vision engine (com.tencent.youtu.sdkkitframework): its camera setup helper.
package com.tencent.youtu.sdkkitframework.common;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

public class YtCameraSetting {

    private static int desiredPreviewWidth;
    private static int desiredPreviewHeight;

    /** Degrees the camera image must turn to stand upright on the display, plus the given device orientation. */
    public static int getRotate(Context context, int cameraId, int orientation) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = orientation + (rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Picks the supported preview size nearest the quality level (4: 480p, 5: 720p, 6: 1080p), NV21 frames, and turns
     * the display upright. Returns 0, or -1 when the camera refuses.
     */
    public static int initCamera(Context context, Camera camera, int cameraId, int quality) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            int height = quality == 4 ? 480 : quality == 5 ? 720 : 1080;
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (best == null || Math.abs(size.height - height) < Math.abs(best.height - height)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(getRotate(context, cameraId, 0));
            desiredPreviewWidth = best.width;
            desiredPreviewHeight = best.height;
            return 0;
        } catch (RuntimeException e) {
            YtLogger.e("YtCameraSetting", "init camera failed " + e);
            return -1;
        }
    }

    public static int getDesiredPreviewWidth() {
        return desiredPreviewWidth;
    }

    public static int getDesiredPreviewHeight() {
        return desiredPreviewHeight;
    }
}
