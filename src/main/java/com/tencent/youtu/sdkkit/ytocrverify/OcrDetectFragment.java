/*
 * Runs a camera screen for card text recognition. It opens a back-facing camera, sets up the
 * detection framework with the work-mode config and an event listener, and feeds it preview
 * frames. It then turns the framework's events into tips, card border images, focus requests, a
 * timeout countdown and the final result. setFragmentView reads settings and finds the views,
 * openCamera sets up the framework, startPreview installs the frame callback, and closeCamera
 * takes both down. The callbacks share the open camera, the focusing flag, the manual-mode flag
 * and the one-shot photo request through fields, and framework events are moved to the main thread
 * before any view is touched.
 */
package com.tencent.youtu.sdkkit.ytocrverify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.youtu.sdkkit.R;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkit.uicommon.component.PreviewFrameLayout;
import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;
import com.tencent.youtu.sdkkit.uicommon.sufaceHolder.YtCameraSurfaceHolder;
import com.tencent.youtu.sdkkitframework.common.YtCameraSetting;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.tencent.youtu.sdkkitframework.net.YtSDKKitNetHelper;
import com.tencent.ytcommon.util.YTCommonInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrDetectFragment extends BaseFragment {

    /**
     * The log tag comes from OcrDetectActivity's simple name, so this fragment's log lines appear
     * under that activity's name.
     */
    private static final String TAG = OcrDetectActivity.class.getSimpleName( );

    private Camera currentCamera;
    /**
     * Last display orientation applied to the camera. It starts as ORIENTATION_UNKNOWN (-1), so
     * the first qualifying sensor reading always differs from it and gets applied.
     */
    private int currentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private int currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Shared guard for the event-driven focus and the tap-to-focus handler. It is set before
     * autoFocus starts and cleared only in the focus callback, so a second focus request made
     * meanwhile is ignored.
     */
    private boolean isFocusing = false;
    private int currentRotate;
    private OrientationEventListener mOrientationListener;
    private YtCameraSurfaceHolder cameraSurfaceHolder;

    private CountDownTimer cdTimer = null;
    /**
     * Stays true when the UI config lacks "show_prompt_tips", because initParams only logs the
     * parse failure.
     */
    private boolean needShowTips = true;
    private boolean isFlashOn = false;
    /**
     * Set only by the "ocr_start_manual_mode" event and never cleared here. While it is true,
     * preview frames reach the framework only on a photo request.
     */
    private boolean isManualMode = false;
    /**
     * One-shot request set by the take-photo button and cleared by the next preview frame, so each
     * press forwards a single frame.
     */
    private boolean isTakingPhoto = false;

    /**
     * Raw "video_quality" from the SDK config, mapped to the camera quality argument in
     * openCamera. It keeps 0 when the key is absent.
     */
    private int mVideoQuality = 0;

    private PreviewFrameLayout previewLayout;
    private TextView tipTextView;
    private SurfaceView mPreview;
    private RelativeLayout promptLayout;
    private ImageView promptImageView;
    private ImageButton takePhotoButton;
    private ImageButton flashButton;

    private RelativeLayout timeoutRl;
    private ProgressBar timeoutPgrBar;
    private TextView timeoutTv;

    @Override
    public void setFragmentView() {
        YtLogger.d(TAG, "setFragmentView");

        // Runs before initFragmentView because needShowTips decides whether the prompt layout is
        // hidden.
        initParams();

        setView(R.layout.yt_ocr_fragment_layout);
        setTitleGone( );
        $$(R.id.yt_back_relativelayout);
        initFragmentView( );
    }

    private void initParams() {
        // Both configs are looked up by the current work mode, the same key that openCamera and
        // handleEvents use later.
        JSONObject workUIConfig = YtSDKKit.getInstance().getUIConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode());
        try {
            needShowTips = workUIConfig.getBoolean("show_prompt_tips");
        } catch (JSONException e) {
            YtLogger.e(TAG, "Parse json failed " + e.getLocalizedMessage());
        }

        JSONObject workConfig = YtSDKKit.getInstance().getSDKConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode());
        try {
            if (workConfig.has("video_quality")) {
                // getInt throws JSONException if the value cannot be read as an int. The catch
                // only logs it, and the default of 0 stays.
                mVideoQuality = workConfig.getInt("video_quality");
            }
        } catch (JSONException e) {
            YtLogger.e(TAG, "Parse json failed" + e.getLocalizedMessage());
        }
    }

    @Override
    public void openCamera() {
        try {
            // Any focus still pending belongs to the previous camera, so the flag is reset before
            // a new one is opened.
            isFocusing = false;
            int cameraNum = Camera.getNumberOfCameras( );
            // With a single camera it is used whatever way it faces. With several, the first
            // back-facing one is taken. If none faces back, currentCamera stays null and the
            // "No available camera" tip is shown.
            if (cameraNum < 1) {
                YtLogger.e(TAG, "no camera device found");
            } else if (1 == cameraNum) {
                YtLogger.d(TAG, "只有一个可旋转摄像头There is only one revolving camera.");
                currentCamera = Camera.open(0);
                currentCameraId = 0;
                // The rotation is computed with a last argument of 0 on both branches and is later
                // passed to the framework as currentRotateState.
                currentRotate = YtCameraSetting.getRotate(getActivity( ).getApplicationContext( ), currentCameraId, 0);
            } else {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo( );
                for (int i = 0; i < cameraNum; ++i) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        currentCamera = Camera.open(i);
                        currentCameraId = i;
                        currentRotate = YtCameraSetting.getRotate(getActivity( ).getApplicationContext( ), currentCameraId, 0);
                        break;
                    }
                }
            }
            if (null == currentCamera) {
                popTip("No available camera", "", null);
            } else {
                // Maps the configured quality to the argument initCamera takes: 0 gives 4, 1 gives
                // 5, and any other value, negatives included, gives 6.
                int quality = 0;
                if (mVideoQuality == 0) {
                    quality = 4;
                } else if (mVideoQuality == 1) {
                    quality = 5;
                } else {
                    quality = 6;
                }
                int result = YtCameraSetting.initCamera(getActivity( ).getApplicationContext( ), currentCamera, currentCameraId, quality);
                // Whatever initCamera returned, the preview frame takes the aspect ratio of the
                // desired preview size, replacing the 4:3 default from initFragmentView. For
                // example, a 1280x720 preview gives 1280/720 ≈ 1.78. The cast to double keeps the
                // division from being truncated. This step relies on initFragmentView having
                // already set previewLayout.
                int previewWidth = YtCameraSetting.getDesiredPreviewWidth();
                int previewHeight = YtCameraSetting.getDesiredPreviewHeight();
                previewLayout.setAspectRatio(previewWidth / (double) previewHeight);
                if (result != 0) {
                    popTip("Camera setting failed", "", null);
                } else {
                    // Packs the open camera, its id, its rotation and the application context for
                    // the framework. No reflect layout is given.
                    YtSDKKitFramework.YtSDKPlatformContext platformContext = new YtSDKKitFramework.YtSDKPlatformContext();
                    platformContext.currentCamera = currentCamera;
                    platformContext.currentCameraId = currentCameraId;
                    platformContext.currentRotateState = currentRotate;
                    platformContext.reflectLayout = null;
                    platformContext.currentAppContext = getActivity( ).getApplicationContext( );
                    // valueOf throws IllegalArgumentException when the current work mode names no
                    // enum constant. The outer catch then shows "Open camera failed" and the
                    // framework is not set up.
                    YtSDKKitFramework.YtSDKKitFrameworkWorkMode workMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode
                         .valueOf(YtSDKKit.getInstance( ).getCurrentWorkMode( ));
                    YtSDKKitFramework.getInstance( ).init(platformContext,
                         YtSDKKit.getInstance( ).getSDKConfig(YtSDKKit.getInstance( ).getCurrentSDKKitWorkMode( )),
                         workMode,
                         YtSDKKitConfigHelper.getPipleStateNames(workMode),
                         new YtSDKKitFramework.IYtSDKKitFrameworkEventListener( ) {
                             @Override
                             public void onFrameworkEvent(HashMap<String, Object> info) {
                                 // Framework events may arrive off the main thread. handleEvents
                                 // posts them to the main looper itself.
                                 handleEvents(info);
                             }

                             @Override
                             public void onNetworkRequestEvent(String url, String msg, HashMap<String, String> header, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
                                 // A network listener registered on YtSDKKit takes over every
                                 // framework request. Only when none is set does the SDK's own net
                                 // helper send it, with the same url, message, headers and parser.
                                 if (YtSDKKit.getInstance().getCurrentNetworkListener() != null) {
                                     YtSDKKit.getInstance().getCurrentNetworkListener().onNetworkHandle(url, msg, header, parser);
                                 } else {
                                     YtSDKKitNetHelper.getInstance().sendNetworkRequest(url, msg, header, parser);
                                 }
                             }
                         }
                    );
                }
            }
        } catch (Exception e) {
            // Any exception while opening or configuring the camera ends here. The exception text
            // is passed as the tip's second argument.
            popTip("Open camera failed", "" + e, null);
        }
    }

    @Override
    public void startPreview(SurfaceHolder surfaceHolder) {
        try {
            if (null != currentCamera) {
                YtLogger.d(TAG, "start preview, is previewing");
                // Does nothing without an open camera, so a failed openCamera leaves the preview
                // blank rather than throwing.
                currentCamera.setPreviewCallback(new Camera.PreviewCallback( ) {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        // In automatic mode every frame goes to the framework. In manual mode a
                        // frame goes only when isTakingPhoto is set, and the flag is cleared on
                        // that frame. For example, one press of the photo button forwards exactly
                        // one frame.
                        if (!isManualMode || isTakingPhoto) {
                            if (isTakingPhoto) {
                                isTakingPhoto = false;
                            }
                            // The preview size is read from the camera's current parameters on
                            // each frame, so the width and height given to the framework always
                            // match the buffer.
                            Camera.Size cameraSize = camera.getParameters( ).getPreviewSize( );
                            YtSDKKitFramework.getInstance( ).updateWithFrameData(data, cameraSize.width,
                                 cameraSize.height, 1);
                        }
                    }
                });
                // The display surface is attached after the callback is installed and before
                // preview starts, so the first frame already reaches the callback.
                currentCamera.setPreviewDisplay(surfaceHolder);
                currentCamera.startPreview( );
            }
        } catch (Exception e) {
            e.printStackTrace( );
            popTip("Start preview failed", "" + e, null);
        }
    }

    @Override
    public void closeCamera() {
        // The framework is released and its instance cleared before the camera stops, and this
        // happens even when no camera was opened.
        YtSDKKitFramework.getInstance( ).deInit( );
        YtSDKKitFramework.clearInstance( );
        if (null != currentCamera) {
            try {
                currentCamera.cancelAutoFocus( );
                currentCamera.stopPreview( );
                // Removing the preview callback stops frames from reaching the cleared framework.
                currentCamera.setPreviewCallback(null);
                YtLogger.d(TAG, "stop preview, not previewing");
            } catch (Exception e) {
                e.printStackTrace( );
                YtLogger.d(TAG, "Error setting camera preview: " + e.toString( ));
            }
            try {
                currentCamera.release( );
                currentCamera = null;
            } catch (Exception e) {
                e.printStackTrace( );
                YtLogger.d(TAG, "Error setting camera preview: " + e.toString( ));
            } finally {
                currentCamera = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only readings near 90 and 270 degrees change the display orientation. Near 90 it becomes
        // 180 and near 270 it becomes 0. Readings near 0 and 180, and everything in between, leave
        // it unchanged.
        mOrientationListener = new OrientationEventListener(getActivity( ),
             SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean freshOrientation = true;
                int newOrientation = 0;
                // For example, a reading of 95 gives newOrientation 180 with freshOrientation
                // true, while 5 gives 0 with freshOrientation false, so nothing is applied.
                if (orientation > 350 || orientation < 10) {
                    newOrientation = 0;
                    freshOrientation = false;
                } else if (orientation > 80 && orientation < 100) {
                    newOrientation = 180;
                } else if (orientation > 170 && orientation < 190) {
                    newOrientation = 180;
                    freshOrientation = false;
                } else if (orientation > 260 && orientation < 280) {
                    newOrientation = 0;
                } else {
                    freshOrientation = false;
                }
                // setDisplayOrientation is called only when the value actually changes and a
                // camera is open. For example, sweeping through 85, 90 and 95 applies 180 once.
                if (freshOrientation && currentCamera != null) {
                    if (currentOrientation != newOrientation) {
                        currentOrientation = newOrientation;
                        YtLogger.d(TAG, "use orientation " + currentOrientation);
                        currentCamera.setDisplayOrientation(currentOrientation);
                    }
                }
            }
        };
        // On devices without a usable orientation sensor, the listener stays disabled and the
        // camera keeps its initial display orientation.
        if (mOrientationListener.canDetectOrientation( )) {
            YtLogger.d(TAG, "Can detect orientation");
            mOrientationListener.enable( );
        } else {
            YtLogger.d(TAG, "Cannot detect orientation");
            mOrientationListener.disable( );
        }
        YtLogger.d(TAG, "Auth success. auth end timestamp: " + YTCommonInterface.getEndTime( ));
        // The surface holder is created here, so onStart can attach the preview surface to it. It
        // gets this fragment as its argument.
        initYoutuInstance( );
    }

    @Override
    public void onDestroy() {
        super.onDestroy( );
        // Stops sensor callbacks and the countdown once the fragment is gone.
        mOrientationListener.disable( );
        if (cdTimer != null) {
            cdTimer.cancel( );
        }
    }

    @Override
    public void onStart() {
        YtLogger.d(TAG, "onStart");
        super.onStart( );
        // Needs mPreview from initFragmentView. Keeping the screen on prevents it from sleeping
        // during capture.
        if (cameraSurfaceHolder != null) {
            SurfaceHolder surfaceHolder = mPreview.getHolder( );
            surfaceHolder.setKeepScreenOn(true);
            cameraSurfaceHolder.setSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId( );
        // Only the back area is handled. Any other clicked view falls through without effect.
        if (viewId == R.id.yt_back_relativelayout) {
            YtLogger.i(TAG, "左上角返回键：用户验证中取消");
            onCancel( );
        }
    }

    @Override
    public void onCancel() {
        // The activity is finished before the result listener is told of the failure. The listener
        // gets the fixed code 6291457 and the localized "msg_user_cancel" string, looked up by
        // name in the app's package.
        finishSelf( );
        Context context = getActivity( );
        String packageName = context.getPackageName( );
        int id = getResources( ).getIdentifier("msg_user_cancel", "string", packageName);
        YtSDKKit.getInstance( ).getSDKKitResultListener( ).onProcessFailed(
             6291457, getString(id));
    }

    private void finishSelf() {
        // Guards against a fragment that is no longer attached, where getActivity() returns null.
        if (getActivity( ) != null) {
            getActivity( ).finish( );
        }
    }

    private void initYoutuInstance() {
        // The holder keeps a reference to this fragment and is created once per onCreate.
        cameraSurfaceHolder = new YtCameraSurfaceHolder(this);
    }

    private void initFragmentView() {
        previewLayout = (PreviewFrameLayout) $(R.id.yt_ocr_preview);
        // Temporary 4:3 ratio until openCamera sets the real preview size.
        previewLayout.setAspectRatio(4.0d / 3.0d);
        mPreview = (SurfaceView) $(R.id.yt_ocr_surfaceview);
        promptLayout = (RelativeLayout) $(R.id.yt_ocr_prompt_image_layout);
        tipTextView = (TextView) $(R.id.yt_ocr_tips);
        promptImageView = (ImageView) $(R.id.yt_ocr_prompt_imageview);
        flashButton = (ImageButton) $(R.id.yt_flash_button);
        takePhotoButton = (ImageButton) $(R.id.yt_take_photo_button);
        // The photo button stays invisible until the framework switches to manual mode.
        takePhotoButton.setVisibility(View.INVISIBLE);
        if (!needShowTips) {
            promptLayout.setVisibility(View.INVISIBLE);
        }

        flashButton.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                // Turning the light on uses torch when it is supported and not already active. If
                // torch is already active, the mode is set to FLASH_MODE_ON instead. Turning the
                // light off always sets FLASH_MODE_OFF. Without a camera nothing changes.
                if (currentCamera == null) {
                    return;
                }
                // The flag flips before the parameters are read, so isFlashOn already holds the
                // requested state in the branches below.
                isFlashOn = !isFlashOn;
                Camera.Parameters parameters = currentCamera.getParameters( );
                List<String> supportFlashList = parameters.getSupportedFlashModes( );
                String currentFlash = parameters.getFlashMode( );
                if (isFlashOn) {
                    flashButton.setImageResource(R.drawable.yt_flash_light_off);
                    if (!Camera.Parameters.FLASH_MODE_TORCH.equals(currentFlash)) {
                        if (supportFlashList != null && supportFlashList.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        }
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    }
                } else {
                    flashButton.setImageResource(R.drawable.yt_flash_light_on);
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                // The edited parameters take effect only when written back to the camera here.
                currentCamera.setParameters(parameters);
            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only takes effect in manual mode, where the next preview frame picks it up and
                // clears the flag.
                isTakingPhoto = true;
            }
        });

        promptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt image focuses only in manual mode and only when no focus is
                // already running. This handler does not check the focus modes supported or
                // whether a camera is open.
                if (isManualMode && !isFocusing) {
                    isFocusing = true;
                    Camera.Parameters parameters = currentCamera.getParameters();
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    List<Camera.Area> focusArea = new ArrayList<>();
                    // Same central 20x20 focus area with weight 1000 as the event-driven focus in
                    // handleEvents.
                    focusArea.add(new Camera.Area(new Rect(-10, -10, 10, 10), 1000));
                    parameters.setFocusAreas(focusArea);
                    currentCamera.setParameters(parameters);
                    currentCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            isFocusing = false;
                            YtLogger.d(TAG, "聚焦结束。。。" + success);
                        }
                    });
                }
            }
        });

        timeoutRl = (RelativeLayout) $(R.id.yt_timeout_rl);
        timeoutTv = (TextView) $(R.id.yt_timeout_prg_text);
        timeoutPgrBar = (ProgressBar) $(R.id.yt_timeout_prg_bar);
        timeoutRl.setVisibility(View.GONE);
    }

    private void handleEvents(HashMap<String, Object> info) {
        // Posting to the main looper makes every view update below run on the UI thread, whichever
        // thread the framework reports from.
        Handler handler = new Handler(Looper.getMainLooper( ));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info.containsKey("ui_tips")) {
                    Context context = getActivity();
                    String packageName = context.getPackageName( );
                    // The "ui_tips" value must name a string resource in the app's package.
                    // getIdentifier returns 0 for an unknown name, and getString(0) then throws
                    // Resources.NotFoundException.
                    int id = getResources( ).getIdentifier((String) info.get("ui_tips"), "string", packageName);
                    tipTextView.setText(getResources().getString(id));
                }
                if (info.containsKey("ui_action")) {
                    String ocrtype = "";
                    // The card type defaults to 2, which selects the credit card borders. An id
                    // card config can replace it only through "idcard" → "request_options" →
                    // "card_type".
                    int card_type = 2;
                    try {
                        // If "ocrtype" or the nested id card objects are missing, a JSONException
                        // stops the lookup. ocrtype then keeps "" or card_type keeps 2, and the
                        // credit card borders are used.
                        ocrtype = YtSDKKit.getInstance().getSDKConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode()).getString("ocrtype");
                        if (ocrtype.equals("idcard")) {
                            JSONObject jsonObject = YtSDKKit.getInstance().getSDKConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode());
                            JSONObject idCardConfig = jsonObject.getJSONObject("idcard");
                            JSONObject requestOptions = idCardConfig .getJSONObject("request_options");
                            if (requestOptions.has("card_type")) {
                                card_type = requestOptions.getInt("card_type");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The value in "ui_action" must not be null here, since equals is called on it
                    // directly.
                    if (info.get("ui_action").equals("need_focus")) {
                        if (!isFocusing) {
                            isFocusing = true;
                            // Any focus already in progress is cancelled before the focus mode
                            // changes. isFocusing stays true until the autoFocus callback below
                            // runs.
                            currentCamera.cancelAutoFocus();
                            Camera.Parameters parameters = currentCamera.getParameters( );
                            List<String> focusModes = parameters.getSupportedFocusModes( );
                            // Continuous video focus is preferred. Only when it is missing does
                            // auto focus get a 20x20 area around the preview centre (areas run
                            // from -1000 to 1000 across the preview), with weight 1000, the
                            // largest the API accepts.
                            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>( );
                                focusAreas.add(new Camera.Area(new Rect(-10, -10, 10, 10), 1000));
                                parameters.setFocusAreas(focusAreas);
                            }
                            currentCamera.setParameters(parameters);
                            Context context = getActivity( );
                            String packageName = context.getPackageName( );
                            int id = getResources( ).getIdentifier("ocr_cam_begin_focus", "string", packageName);
                            // setText here takes the resource id directly. The "ui_tips" branch
                            // above instead resolves the string first.
                            tipTextView.setText(id);
                            YtLogger.d(TAG, "开始聚焦。。。");
                            // autoFocus runs whichever focus mode was chosen, and its callback is
                            // the only place that clears isFocusing again.
                            currentCamera.autoFocus(new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    isFocusing = false;
                                    YtLogger.d(TAG, "聚焦结束。。。" + success);
                                }
                            });
                        }
                    } else if (info.get("ui_action").equals("network_request")) {
                    } else if (info.get("ui_action").equals("not_pass")) {
                        tipTextView.setTextColor(Color.parseColor("#e94b2c"));
                        // For id cards with a card_type other than 2, card_type 0 selects the
                        // front border and any other value selects the back border. For example,
                        // card_type 1 shows the back border. Every other case uses the credit card
                        // front border. "pass" and "card_not_found" below choose their borders by
                        // the same rule, in blue and white.
                        if (ocrtype.equals("idcard") && card_type != 2) {
                            if (card_type == 0) {
                                promptImageView.setImageResource(R.drawable.yt_idcard_front_border_red);
                            } else {
                                promptImageView.setImageResource(R.drawable.yt_idcard_back_border_red);
                            }
                        } else {
                            promptImageView.setImageResource(R.drawable.yt_creditcard_front_border_red);
                        }
                    } else if (info.get("ui_action").equals("pass")) {
                        tipTextView.setTextColor(Color.parseColor("#409eff"));
                        if (ocrtype.equals("idcard") && card_type != 2) {
                            if (card_type == 0) {
                                promptImageView.setImageResource(R.drawable.yt_idcard_front_border_blue);
                            } else {
                                promptImageView.setImageResource(R.drawable.yt_idcard_back_border_blue);
                            }
                        } else {
                            promptImageView.setImageResource(R.drawable.yt_creditcard_front_border_blue);
                        }
                    } else if (info.get("ui_action").equals("card_not_found")) {
                        tipTextView.setTextColor(Color.parseColor("#ffffff"));
                        if (ocrtype.equals("idcard") && card_type != 2) {
                            if (card_type == 0) {
                                promptImageView.setImageResource(R.drawable.yt_idcard_front_border_white);
                            } else {
                                promptImageView.setImageResource(R.drawable.yt_idcard_back_border_white);
                            }
                        } else {
                            promptImageView.setImageResource(R.drawable.yt_creditcard_front_border_white);
                        }
                    } else if (info.get("ui_action").equals("ocr_start_manual_mode")) {
                        // From here on, frames are sent only on demand, so the photo button is
                        // shown and the countdown panel hidden.
                        isManualMode = true;
                        takePhotoButton.setVisibility(View.VISIBLE);
                        timeoutRl.setVisibility(View.GONE);
                    } else if (info.get("ui_action").equals("timeout_count_begin")) {
                        // Only one countdown runs at a time, so a repeated begin event restarts it
                        // from the new duration.
                        if (cdTimer != null) {
                            cdTimer.cancel();
                        }
                        timeoutRl.setVisibility(View.VISIBLE);
                        // The "countdown_time" value must be a boxed Long. An Integer would fail
                        // this cast with ClassCastException.
                        long timeMs = (long)info.get("countdown_time");
                        // Ticks every 100 ms. onTick casts timeMs to int, so durations beyond
                        // Integer.MAX_VALUE milliseconds do not fit that arithmetic.
                        cdTimer = new CountDownTimer(timeMs, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The text shows whole seconds left, and the bar shows the
                                // percentage elapsed. For example, with timeMs 10000 and millisUntilFinished 7500,
                                // the text is "7" and the bar is 2500*100/10000 = 25.
                                timeoutTv.setText("" + millisUntilFinished / 1000);
                                timeoutPgrBar.setProgress((int)(timeMs - millisUntilFinished) * 100 / (int)timeMs);
                            }
                            @Override
                            public void onFinish() {
                            }
                        };
                        cdTimer.start();
                    }
                }
                // A process action ends the screen. The activity is finished before the result
                // listener is called, on both the success and the failure path.
                if (info.containsKey("process_action")) {
                    if (info.get("process_action").equals("succeed")) {
                        finishSelf( );
                        // On success, the framework's "message" value is passed to the listener
                        // under the key "info".
                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessSucceed(new HashMap<String, Object>() {{
                            put("info", info.get("message"));
                        }});
                    } else if (info.get("process_action").equals("failed")) {
                        // The "error_code" value must be a boxed Integer, and "message" must be a
                        // String or null, for these casts to succeed.
                        int errorcode = (int) info.get("error_code");
                        String msg = (String) info.get("message");
                        finishSelf();
                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(errorcode, msg);
                    }
                }
            }
        });
    }
}
