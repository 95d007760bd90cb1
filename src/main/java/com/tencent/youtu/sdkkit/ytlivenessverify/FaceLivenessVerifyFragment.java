/*
 * Runs a front-camera liveness check. openCamera picks and configures a camera, sizes the preview
 * frame and starts the YtSDKKitFramework singleton with an event listener; startPreview then feeds
 * each preview frame into it, and closeCamera shuts the framework down and frees the camera.
 * Framework events are posted to the main looper, where handleEvents updates the tip or ends the
 * flow. A light sensor, running from onCreate to onDestroy, adds a darkness tip on its own, apart
 * from the framework. Every end of the flow finishes the host activity before it calls the kit's
 * result listener.
 */
package com.tencent.youtu.sdkkit.ytlivenessverify;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.tencent.youtu.sdkkit.R;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkit.uicommon.SensorShower;
import com.tencent.youtu.sdkkit.uicommon.component.PreviewFrameLayout;
import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;
import com.tencent.youtu.sdkkit.uicommon.sufaceHolder.YtCameraSurfaceHolder;
import com.tencent.youtu.sdkkitframework.common.YtCameraSetting;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.tencent.youtu.sdkkitframework.net.YtSDKKitNetHelper;

import java.util.HashMap;

/**
 * 人脸活体检测：前置摄像头的预览帧交给 YtSDKKitFramework，它给出提示，收够帧后发出带 action_video 的网络请求
 * （App 设了网络监听时交给它，否则由 YtSDKKitNetHelper 发送），请求的应答结束流程。结果回调 YtSDKKit 的结果监听，
 * 成功时 "extra" 为应答内容；返回键与左上角返回按用户取消回调。
 */
public class FaceLivenessVerifyFragment extends BaseFragment {

    /**
     * Takes the log tag from the host activity's class name, so this fragment's log entries appear
     * under the activity.
     */
    private static final String TAG = FaceLivenessVerifyActivity.class.getSimpleName();

    /** 环境光低于此值（lux）时提示光线太暗 */
    private static final float DARK_LUX = 10;

    /**
     * Null while no camera is held, that is before openCamera succeeds and after closeCamera;
     * startPreview and closeCamera both check it.
     */
    private Camera currentCamera;
    /**
     * The index passed to Camera.open, reused for the camera settings and for the rotation lookup.
     */
    private int currentCameraId;
    private YtCameraSurfaceHolder cameraSurfaceHolder;

    private PreviewFrameLayout previewLayout;
    private SurfaceView mPreview;
    private TextView tipTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives this fragment so it can call the camera hooks; the preview surface is only
        // attached later, in onStart.
        cameraSurfaceHolder = new YtCameraSurfaceHolder(this);
        // Called with each sensor reading: a reading of 4 shows the dark-light tip, while 12
        // leaves the current text alone. The darkness tip and framework tips overwrite each other
        // in the same TextView.
        SensorShower.getInstance().start(requireActivity(), value -> {
            if (value < DARK_LUX) {
                showTip("yt_tips_light_dark");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sensor started in onCreate, so its listener does not outlive the fragment.
        SensorShower.getInstance().stop();
    }

    @Override
    public void setFragmentView() {
        // setView has to come first, because $ and $$ look up views in the layout it inflates.
        setView(R.layout.yt_liveness_fragment_layout);
        setTitleGone();
        $$(R.id.yt_back_relativelayout);
        previewLayout = (PreviewFrameLayout) $(R.id.yt_liveness_preview);
        mPreview = (SurfaceView) $(R.id.yt_liveness_surfaceview);
        tipTextView = (TextView) $(R.id.yt_liveness_tips);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mPreview is set in setFragmentView, which runs from onCreateView before onStart, so the
        // holder is available here.
        SurfaceHolder holder = mPreview.getHolder();
        // Keeps the screen awake while this preview surface is shown.
        holder.setKeepScreenOn(true);
        cameraSurfaceHolder.setSurfaceHolder(holder);
    }

    @Override
    public void openCamera() {
        try {
            // 用前置摄像头，只有一个摄像头时就用它
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // The loop stops at the first match because currentCamera then becomes non-null. With
            // camera 0 facing back and camera 1 facing front it opens 1, and with a single camera
            // of either facing it opens 0. If a camera is already held, the loop does not run and
            // that camera is used again.
            for (int i = 0; i < Camera.getNumberOfCameras() && currentCamera == null; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || Camera.getNumberOfCameras() == 1) {
                    currentCamera = Camera.open(i);
                    currentCameraId = i;
                }
            }
            // On a device with several cameras and none facing front, the flow stops here with
            // only a dialog; the result listener is not called.
            if (currentCamera == null) {
                popTip("No available camera", "", null);
                return;
            }
            // 4: 480p，活体视频够用
            if (YtCameraSetting.initCamera(requireActivity().getApplicationContext(), currentCamera, currentCameraId, 4) != 0) {
                // Any non-zero return from initCamera counts as failure, and the framework is
                // never started.
                popTip("Camera setting failed", "", null);
                return;
            }
            // The cast to double avoids integer division: 640/480 in ints would be 1, while
            // 640/(double)480 gives 1.333, so the frame is 4 units tall for every 3 wide.
            previewLayout.setAspectRatio(YtCameraSetting.getDesiredPreviewWidth() / (double) YtCameraSetting.getDesiredPreviewHeight());
            // Collects the camera, its id, its rotation and the application context for the
            // framework.
            YtSDKKitFramework.YtSDKPlatformContext platformContext = new YtSDKKitFramework.YtSDKPlatformContext();
            platformContext.currentCamera = currentCamera;
            platformContext.currentCameraId = currentCameraId;
            platformContext.currentRotateState = YtCameraSetting.getRotate(requireActivity().getApplicationContext(), currentCameraId, 0);
            platformContext.currentAppContext = requireActivity().getApplicationContext();
            YtSDKKit kit = YtSDKKit.getInstance();
            // Looks the work mode up by the kit's current mode name; valueOf throws
            // IllegalArgumentException for an unknown name, and the catch below shows it in a
            // dialog.
            YtSDKKitFramework.YtSDKKitFrameworkWorkMode workMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.valueOf(kit.getCurrentWorkMode());
            // The config is chosen by the kit's SDK work mode, and the pipeline state names by the
            // framework work mode resolved above.
            YtSDKKitFramework.getInstance().init(platformContext, kit.getSDKConfig(kit.getCurrentSDKKitWorkMode()), workMode,
                    YtSDKKitConfigHelper.getPipleStateNames(workMode), new YtSDKKitFramework.IYtSDKKitFrameworkEventListener() {
                        @Override
                        public void onFrameworkEvent(HashMap<String, Object> info) {
                            // Posted to the main looper because handleEvents changes views and
                            // finishes the activity.
                            new Handler(Looper.getMainLooper()).post(() -> handleEvents(info));
                        }

                        @Override
                        public void onNetworkRequestEvent(String url, String body, HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
                            // A network listener set by the app takes priority over the built-in
                            // helper; in both cases url, body, headers and parser are passed on
                            // unchanged.
                            if (YtSDKKit.getInstance().getCurrentNetworkListener() != null) {
                                YtSDKKit.getInstance().getCurrentNetworkListener().onNetworkHandle(url, body, headers, parser);
                            } else {
                                YtSDKKitNetHelper.getInstance().sendNetworkRequest(url, body, headers, parser);
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception here, framework start included, is shown as a dialog with the
            // exception's text.
            popTip("Open camera failed", "" + e, null);
        }
    }

    @Override
    public void startPreview(SurfaceHolder holder) {
        // There is nothing to preview if openCamera failed or the camera was already closed.
        if (currentCamera == null) {
            return;
        }
        try {
            // The callback is set before the preview starts, and each frame is passed on together
            // with the preview size read from the camera's current parameters.
            currentCamera.setPreviewCallback((data, camera) -> {
                Camera.Size size = camera.getParameters().getPreviewSize();
                YtSDKKitFramework.getInstance().updateWithFrameData(data, size.width, size.height, 1);
            });
            // The display surface has to be set before startPreview.
            currentCamera.setPreviewDisplay(holder);
            currentCamera.startPreview();
        } catch (Exception e) {
            // A failure here is only logged; the user sees no dialog.
            YtLogger.e(TAG, "start preview failed " + e);
        }
    }

    @Override
    public void closeCamera() {
        // The framework is shut down and its singleton cleared even when no camera is held.
        YtSDKKitFramework.getInstance().deInit();
        YtSDKKitFramework.clearInstance();
        if (currentCamera != null) {
            // The preview is stopped and the callback removed before release, so no frame callback
            // is delivered for a released camera.
            currentCamera.stopPreview();
            currentCamera.setPreviewCallback(null);
            currentCamera.release();
            // Setting this to null makes startPreview return early and lets openCamera's loop
            // choose a camera again.
            currentCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The back control is the only view whose clicks are handled here.
        if (v.getId() == R.id.yt_back_relativelayout) {
            onCancel();
        }
    }

    @Override
    public void onCancel() {
        // Finishes the activity first, then reports the cancellation with a fixed error code and
        // the localised cancel message.
        finishSelf();
        YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(6291457, getString(R.string.msg_user_cancel));
    }

    private void finishSelf() {
        // getActivity returns null once the fragment is detached, and the finish is skipped in
        // that case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void showTip(String name) {
        // Looks a string resource up by name at runtime, so each tip name must match a string in
        // the app's package.
        tipTextView.setText(getResources().getIdentifier(name, "string", requireActivity().getPackageName()));
    }

    private void handleEvents(HashMap<String, Object> info) {
        // Tips are skipped once the fragment is detached, because showTip needs the activity.
        if (info.containsKey("ui_tips") && getActivity() != null) {
            showTip((String) info.get("ui_tips"));
        }
        // One event can carry both a tip and an end action; the tip is shown first. Any other
        // process_action value leaves the flow running.
        if ("succeed".equals(info.get("process_action"))) {
            finishSelf();
            HashMap<String, Object> result = new HashMap<>();
            // On success, the result map holds only the event's message, under "extra".
            result.put("extra", info.get("message"));
            YtSDKKit.getInstance().getSDKKitResultListener().onProcessSucceed(result);
        } else if ("failed".equals(info.get("process_action"))) {
            finishSelf();
            // error_code has to be an Integer in the event map, because the cast unboxes it to
            // int.
            YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed((int) info.get("error_code"), (String) info.get("message"));
        }
    }
}
