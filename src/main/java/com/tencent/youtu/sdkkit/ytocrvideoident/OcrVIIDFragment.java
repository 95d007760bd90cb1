/*
 * Runs an ID-card video capture screen. It reads UI and SDK settings, opens a back-facing camera,
 * initializes the YtSDKKit framework with that camera, and feeds it preview frames, either
 * continuously or one frame per shutter click in manual mode. The framework answers through
 * handleEvents, which moves each event onto the main thread. From there it updates tips, border
 * images, rotation animations, a countdown, focus and torch, and finally closes the activity and
 * reports success or failure to the SDK result listener. The camera handle and the focus,
 * manual-mode and shutter flags are shared by the click listeners, the preview callback and the
 * event handler. The framework must be initialized in openCamera before frames are pushed, and
 * closeCamera deinitializes it before releasing the camera.
 */
package com.tencent.youtu.sdkkit.ytocrvideoident;

import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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
import com.tencent.youtu.sdkkit.tool.AnimationUtils;
import com.tencent.youtu.sdkkit.uicommon.component.PreviewFrameLayout;
import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;
import com.tencent.youtu.sdkkit.uicommon.sufaceHolder.YtCameraSurfaceHolder;
import com.tencent.youtu.sdkkitframework.common.YtCameraSetting;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.tencent.youtu.sdkkitframework.net.YtSDKKitNetHelper;
import com.tencent.ytcommon.util.YTCommonInterface;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个页面用来处理OCRVIID需求的Fragment
 */
public class OcrVIIDFragment extends BaseFragment {
    /**
     * Log tag used by every YtLogger call in this fragment.
     */
    private static final String TAG = OcrVIIDActivity.class.getSimpleName();

    // 屏幕方向监听相关参数
    private int currentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Index later given to Camera.open; stays 0 unless a back-facing camera is found at another
     * index.
     */
    private int currentCameraId = 0;
    /**
     * Null before openCamera, after closeCamera, or when no camera could be opened; the flash
     * listener checks for null, while the focus paths assume the camera is open.
     */
    private Camera currentCamera;
    // 正在聚焦标志位
    private boolean isFocusing = false;
    // 摄像头旋转角
    private int currentRotate;

    private RelativeLayout promptLayout;// 上方提示区域
    /**
     * Also serves as the tap target for manual focus and as one of the two views rotated by the
     * leftdown, rightup and reset events.
     */
    private ImageView promptImageView;// 边框图片
    private TextView tipTextView;// 提示文字
    private ImageView tipImageView;// 提示图片
    /**
     * Starts at 4:3 in initFragmentView and is re-set from the camera's desired preview size in
     * openCamera.
     */
    private PreviewFrameLayout previewLayout;
    private OrientationEventListener mOrientationListener;
    private SurfaceView mPreview;
    /**
     * The countdown overlay is hidden at start and in manual mode, and shown on
     * timeout_count_begin.
     */
    private RelativeLayout timeoutRl;
    private TextView timeoutTv;
    private ProgressBar timeoutPgrBar;

    private ImageButton flashButton;// 闪光灯
    /**
     * Hidden until the framework switches to manual mode; a click only raises isTakingPhoto, which
     * the preview callback consumes.
     */
    private ImageButton takePhotoButton;// 拍照

    /**
     * Created in onCreate and bound to the SurfaceView holder in onStart, which skips binding
     * while it is null.
     */
    private YtCameraSurfaceHolder cameraSurfaceHolder;

    /**
     * At most one live timer: it is replaced on each timeout_count_begin and cancelled in
     * onDestroy so that ticks stop touching views.
     */
    private CountDownTimer cdTimer = null;
    private boolean needShowTips = true;    // ui_tips是否需要展示

    private boolean isFlashOn = false;      // 是否打开闪光灯
    /**
     * Set once by the ocr_start_manual_mode event and never cleared here; while true, frames reach
     * the framework only after a shutter click.
     */
    private boolean isManualMode = false;   // 是否为手动模式
    /**
     * One-shot flag: the next preview frame clears it and is forwarded.
     */
    private boolean isTakingPhoto = false;  // 是否触发拍照
    /**
     * Raw config value; openCamera maps 0 to 4, 1 to 5 and anything else, including this default
     * 2, to 6.
     */
    private int mVideoQuality = 2;
    /**
     * 1 for hkcard03 or when the key is missing or unknown, 2 for hkcard18, 3 for mycard; the
     * event handler only tests 1 against everything else.
     */
    private int cardType = 1;

    @Override
    public void setFragmentView() {
        YtLogger.d(TAG, "setFragmentView");
        // Must run before initFragmentView, because needShowTips decides whether the prompt area
        // is hidden.
        initParams();
        setView(R.layout.yt_ocr_viid_fragment_layout);
        setTitleGone();
        $$(R.id.yt_back_relativelayout);
        initFragmentView();
    }

    /**
     * The two config objects are parsed in separate try blocks, so a bad UI config still lets
     * video_quality and ocrtype be read, and any key that fails keeps its field default.
     */
    private void initParams() {
        JSONObject jsonObject = YtSDKKit.getInstance().getUIConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode());
        try {
            // getBoolean throws when the key is absent or not a boolean; the catch then keeps the
            // default true.
            needShowTips = jsonObject.getBoolean("show_prompt_tips");
        } catch (JSONException e) {
            YtLogger.e(TAG, "Parse json failed " + e.getLocalizedMessage());
        }
        JSONObject sdkConfig = YtSDKKit.getInstance().getSDKConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode());
        try {
            // The has() checks let missing keys keep their defaults without reaching the catch.
            if (sdkConfig.has("video_quality")) {
                mVideoQuality = sdkConfig.getInt("video_quality");
            }
            if(sdkConfig.has("ocrtype")){
                String selectCard = sdkConfig.getString("ocrtype");
                if(selectCard.equals("hkcard03")){
                    cardType = 1;
                }else if(selectCard.equals("hkcard18")){
                    cardType = 2;
                }else if(selectCard.equals("mycard")){
                    cardType = 3;
                }
            }
        } catch (JSONException e) {
            YtLogger.e(TAG, "Parse json failed" + e.getLocalizedMessage());
        }
    }

    @Override
    public void openCamera() {
        try {
            // Reset so that a flag left from an earlier camera session can't block need_focus or
            // tap-to-focus on the new camera.
            isFocusing = false;
            //获取摄像头个数
            int numberOfCameras = Camera.getNumberOfCameras();

            // With no camera only a log is written; currentCamera stays null, so the null check
            // below shows the tip.
            if (numberOfCameras < 1) {
                YtLogger.e(TAG, "no camera device found");
            } else if (1 == numberOfCameras) {
                YtLogger.d(TAG, "只有一个可旋转摄像头There is only one revolving camera.");
                currentCamera = Camera.open(0);
                currentCameraId = 0;
                currentRotate = YtCameraSetting.getRotate(getActivity().getApplicationContext(), currentCameraId, 0);
            } else {
                // With several cameras the first back-facing one wins; if none faces back,
                // currentCamera stays null and "No available camera" is shown.
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    //找到后置摄像头
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        currentCamera = Camera.open(i);
                        currentCameraId = i;
                        currentRotate = YtCameraSetting.getRotate(getActivity().getApplicationContext(), currentCameraId, 0);
                        break;
                    }
                }
            }
            if (currentCamera == null) {
                popTip("No available camera", "", null);
            } else {
                // Example: video_quality 1 gives 5, and the default 2 gives 6; the result is
                // passed to initCamera unchanged.
                int quality = mVideoQuality == 0 ?
                        4 :
                        mVideoQuality == 1 ?
                                5 :
                                6;
                // 0 means success, as the check below treats any other value as a failed setting.
                int result = YtCameraSetting.initCamera(getActivity().getApplicationContext(), currentCamera, currentCameraId, quality);

                // 摄像需要旋转角度以及推断推流的帧的尺寸
                int preWidth = YtCameraSetting.getDesiredPreviewWidth();
                int preHeight = YtCameraSetting.getDesiredPreviewHeight();
                // Both ints are cast before dividing, so 1280 by 720 yields about 1.78 rather than
                // 1. This runs even when initCamera reports failure.
                previewLayout.setAspectRatio((double) preWidth / preHeight);

                if (result != 0) {
                    popTip("Camera setting failed", "", null);
                } else {
                    /**
                     * YTSDK API调用入口：初始化YTSDK
                     */
                    YtSDKKitFramework.YtSDKPlatformContext platformContext = new YtSDKKitFramework.YtSDKPlatformContext();
                    // Hands the open camera, its id and its rotation to the framework; no reflect
                    // layout is supplied.
                    platformContext.currentCamera = currentCamera;
                    platformContext.currentCameraId = currentCameraId;
                    platformContext.currentRotateState = currentRotate;
                    platformContext.reflectLayout = null;
                    platformContext.currentAppContext = getActivity().getApplicationContext();

                    // The work-mode string must equal an enum constant name; otherwise valueOf
                    // throws IllegalArgumentException, which the outer catch reports as "Open
                    // camera failed".
                    YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.valueOf(YtSDKKit.getInstance().getCurrentWorkMode());
                    // The listener is the framework's only route back: UI and process events go to
                    // handleEvents, which reposts them to the main looper, and network requests
                    // are routed below.
                    YtSDKKitFramework.getInstance().init(platformContext, YtSDKKit.getInstance().getSDKConfig(YtSDKKit.getInstance().getCurrentSDKKitWorkMode()), mode, YtSDKKitConfigHelper.getPipleStateNames(mode), new YtSDKKitFramework.IYtSDKKitFrameworkEventListener() {
                        @Override
                        public void onFrameworkEvent(final HashMap<String, Object> eventDict) {
                            handleEvents(eventDict);
                        }

                        @Override
                        public void onNetworkRequestEvent(String url, String reqData, HashMap<String,String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {

                            // An app-supplied network listener takes precedence over the built-in
                            // helper; either one receives the framework's parser to interpret the
                            // response.
                            if (YtSDKKit.getInstance().getCurrentNetworkListener() != null) {
                                YtSDKKit.getInstance().getCurrentNetworkListener().onNetworkHandle(url, reqData, headers, parser);
                            } else {
                                YtSDKKitNetHelper.getInstance().sendNetworkRequest(url, reqData, headers, parser);
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            // Any exception from opening, configuring or initializing ends here as a tip carrying
            // the exception message.
            ex.printStackTrace();
            popTip("Open camera failed", "" + ex.getLocalizedMessage(), null);
        }
    }

    /**
     * Static formatter, used here only while instance fields are initialized.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS");

    /**
     * Fixed when the fragment is constructed, so every request log from one instance uses the same
     * file name.
     */
    String timeStamp = dateFormat.format(new Date());
    private File dir = new File(Environment.getExternalStorageDirectory()
            + File.separator + "NativeLog" + File.separator);
    private File file = new File(Environment.getExternalStorageDirectory() + File.separator + "NativeLog" + File.separator + timeStamp + ".log");

    /**
     * Builds RequestLog/<timeStamp>.txt under the app's internal files directory. It returns null
     * when the fragment is detached or the directory can't be made. If creating the file throws,
     * the error is only printed and the File is still returned.
     */
    protected File createRequestFile() {
        if (getActivity() == null) {
            return null;
        }
        File mediaDir = new File(getActivity().getApplicationContext().getFilesDir(), "RequestLog");
        if (!mediaDir.exists()) {
            // 如果不存在，新建文件夹
            if (!mediaDir.mkdirs()) {

                return null;
            }
        }
        String logFileName = timeStamp + ".txt";
        String requestLogPath = mediaDir.getPath() + File.separator + logFileName;
        File requestLogFile = new File(requestLogPath);
        if (!requestLogFile.exists()) {
            try {
                requestLogFile.createNewFile();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return requestLogFile;
    }

    /**
     * Appends info as one line; FileWriter in append mode keeps earlier lines, and errors are only
     * printed.
     */
    protected void writeFile(File file, String info) {

        PrintWriter bw = null;

        try {
            bw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            bw.println(info);
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (bw != null) {
                // Closing in finally releases the file handle even when println or flush fails.
                bw.close();
            }
        }
    }

    @Override
    public void startPreview(SurfaceHolder holder) {
        try {
            if (currentCamera != null) {
                YtLogger.d(TAG, "start preview, is previewing");
                // The callback is registered before the preview starts, so frames are not lost
                // before it is attached.
                currentCamera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] bytes, Camera camera) {
                        // In auto mode every frame is forwarded. In manual mode frames are skipped
                        // until a shutter click sets isTakingPhoto; the next frame clears it and
                        // is forwarded once.
                        if(!isManualMode || isTakingPhoto){
                            if (isTakingPhoto) {
                                isTakingPhoto = false;
                            }
                            // The preview size is read from the camera parameters on every frame,
                            // so the framework always gets the dimensions that match the buffer.
                            Camera.Size size = camera.getParameters().getPreviewSize();
                            YtSDKKitFramework.getInstance().updateWithFrameData(bytes, size.width, size.height, 1);
                        }
                    }
                });

                currentCamera.setPreviewDisplay(holder);
                currentCamera.startPreview();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            popTip("Start preview failed", "" + ex.getLocalizedMessage(), null);
        }
    }

    @Override
    public void closeCamera() {
        // The framework is torn down first so it no longer holds the camera when the camera is
        // stopped and released.
        YtSDKKitFramework.getInstance().deInit();
        YtSDKKitFramework.clearInstance();
        if (currentCamera != null) {
            try {
                currentCamera.cancelAutoFocus();
                currentCamera.stopPreview();
                // Clearing the callback stops frames from reaching the framework instance that was
                // just cleared.
                currentCamera.setPreviewCallback(null);
                YtLogger.d(TAG, "stop preview, not previewing");
            } catch (Exception ex) {
                ex.printStackTrace();
                YtLogger.d(TAG, "Error setting camera preview: " + ex.toString());
            }

            // Kept in its own try, so release still runs when stopping the preview threw.
            try {
                currentCamera.release();
                currentCamera = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                YtLogger.d(TAG, "Error setting camera preview: " + ex.toString());
            } finally {
                // Nulled in finally even if release throws, so later calls never reuse a released
                // handle.
                currentCamera = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YtLogger.d(TAG, "Auth success. auth end timestamp: " + YTCommonInterface.getEndTime());
        // The surface holder has to exist before onStart, which binds it to the SurfaceView.
        initYoutuInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cdTimer != null) {
            cdTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        YtLogger.d(TAG, "onStart");
        super.onStart();
        // Binds the holder on every start and keeps the screen on while the preview surface is
        // shown.
        if (cameraSurfaceHolder != null) {
            SurfaceHolder holder = mPreview.getHolder();
            holder.setKeepScreenOn(true);
            cameraSurfaceHolder.setSurfaceHolder(holder);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back area arrives through this shared handler; the flash, shutter and border
        // views have their own listeners.
        if (id == R.id.yt_back_relativelayout) {
            YtLogger.i(TAG, "左上角返回键：用户验证中取消");
            onCancel();
        }
    }

    @Override
    public void onCancel() {
        // The activity is finished before the listener hears about the cancel; the message comes
        // from the msg_user_cancel string resource, looked up by name at runtime.
        finishSelf();
        String packageName = getActivity().getPackageName();
        int id = getResources().getIdentifier("msg_user_cancel", "string", packageName);
        YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(6291457, getString(id));
    }

    private void finishSelf() {
        // The null check makes this a no-op once the fragment is detached.
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    private void initYoutuInstance() {
        cameraSurfaceHolder = new YtCameraSurfaceHolder(this);
    }


    private void initFragmentView() {
        previewLayout = (PreviewFrameLayout) $(R.id.yt_ocr_preview);
        previewLayout.setAspectRatio(4d / 3);

        mPreview = (SurfaceView) $(R.id.yt_ocr_surfaceview);
        promptLayout = (RelativeLayout) $(R.id.yt_ocr_prompt_image_layout);
        tipTextView = (TextView) $(R.id.yt_ocr_tips);
        promptImageView = (ImageView) $(R.id.yt_ocr_prompt_imageview);
        tipImageView = (ImageView) $(R.id.yt_ocr_animate_tip);
        flashButton = (ImageButton) $(R.id.yt_flash_button);
        takePhotoButton = (ImageButton) $(R.id.yt_take_photo_button);
        // Stays invisible until the ocr_start_manual_mode event makes it visible.
        takePhotoButton.setVisibility(View.INVISIBLE);
        if (!needShowTips) {
            promptLayout.setVisibility(View.INVISIBLE);
        }
        // Toggles isFlashOn and swaps the icon on every tap. Torch is set only when it is
        // supported or already active, so on a camera without torch the flag flips while the
        // parameters stay the same.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentCamera == null) {
                    return;
                }
                isFlashOn = !isFlashOn;
                Camera.Parameters parameters = currentCamera.getParameters();
                List<String> flashModes = parameters.getSupportedFlashModes();
                String flashMode = parameters.getFlashMode();
                if (isFlashOn) {
                    flashButton.setImageResource(R.drawable.yt_flash_light_off);
                    if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        }
                    }else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    }
                } else {
                    flashButton.setImageResource(R.drawable.yt_flash_light_on);
                    // Turning off always sets FLASH_MODE_OFF, without checking the supported
                    // modes.
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                currentCamera.setParameters(parameters);
            }
        });
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTakingPhoto = true;
            }
        });
        promptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual mode only; isFocusing blocks a second autoFocus until the callback of the
                // first has fired.
                if(isManualMode && !isFocusing) {
                    isFocusing = true;
                    Camera.Parameters camParams = currentCamera.getParameters();
                    camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    // Camera.Area coordinates run from -1000 to 1000, so this is a small square at
                    // the center of the frame, and 1000 is the highest weight.
                    focusAreas.add(new Camera.Area(new Rect(-10, -10, 10, 10), 1000));
                    camParams.setFocusAreas(focusAreas);
                    currentCamera.setParameters(camParams);
                    currentCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // Clearing the flag here lets the next tap or need_focus event start a
                            // new focus.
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

    /**
     * Uses the same torch logic as the flash button, but leaves isFlashOn and the button icon
     * unchanged. It needs an open camera, since currentCamera is used without a null check.
     */
    private void handleCameraFlash(boolean onOff){
        Camera.Parameters parameters = currentCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        if(onOff) {
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
            }else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
        }else{
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        currentCamera.setParameters(parameters);
    }

    /**
     * Each event is reposted to the main looper because it touches views and the camera. ui_tips,
     * ui_action and process_action are checked independently, so one event can carry all three.
     */
    private void handleEvents(final HashMap<String, Object> eventDict) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventDict.containsKey("ui_tips")) {
                    try{
                        String packageName = getActivity().getPackageName();
                        // The tip is first treated as a string resource name; getIdentifier
                        // returns 0 when nothing matches, getString(0) then throws, and the catch
                        // shows the raw text instead.
                        int resId = getResources().getIdentifier((String)eventDict.get("ui_tips"), "string", packageName);
                        tipTextView.setText(getResources().getString(resId));
                    }catch (Exception e) {
                        tipTextView.setText((String)eventDict.get("ui_tips"));
                    }
                }
                if (eventDict.containsKey("ui_action")) {
                    // Cancels any pending focus, then prefers continuous-video focus, else auto
                    // focus on the center area; if neither is supported the mode stays as it is,
                    // but autoFocus is still called.
                    if (eventDict.get("ui_action").equals("need_focus")) {
                        if (!isFocusing) {
                            isFocusing = true;
                            currentCamera.cancelAutoFocus();
                            Camera.Parameters camParams = currentCamera.getParameters();
                            List<String> focusModes = camParams.getSupportedFocusModes();
                            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }else if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                                camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                                List<Camera.Area> focusAreas = new ArrayList<>();
                                focusAreas.add(new Camera.Area(new Rect(-10, -10, 10, 10), 1000));
                                camParams.setFocusAreas(focusAreas);
                            }
                            currentCamera.setParameters(camParams);
                            String packageName = getActivity().getPackageName();
                            int resId = getResources().getIdentifier("ocr_cam_begin_focus", "string", packageName);
                            // Shows the "begin focus" tip, resolved by resource name, while
                            // focusing runs.
                            tipTextView.setText(resId);
                            YtLogger.d(TAG, "开始聚焦。。。");

                            currentCamera.autoFocus(new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    isFocusing = false;
                                    YtLogger.d(TAG, "聚焦结束。。。" + success);
                                }
                            });
                        }
                    } else if (eventDict.get("ui_action").equals("network_request")) {

                    } else if (eventDict.get("ui_action").equals("not_pass")) {
                        // not_pass, pass and card_not_found each recolor the tip text and swap the
                        // border image between white and blue.
                        tipTextView.setTextColor(Color.parseColor("#e94b2c"));
                        promptImageView.setImageResource(R.drawable.yt_ocr_viid_border_white);
                    } else if (eventDict.get("ui_action").equals("pass")) {
                        tipTextView.setTextColor(Color.parseColor("#409eff"));
                        promptImageView.setImageResource(R.drawable.yt_ocr_viid_border_blue);
                    } else if (eventDict.get("ui_action").equals("card_not_found")) {
                        tipTextView.setTextColor(Color.parseColor("#ffffff"));
                        promptImageView.setImageResource(R.drawable.yt_ocr_viid_border_white);
                    }else if(eventDict.get("ui_action").equals("ocr_start_manual_mode")){
                        // From now on the preview callback forwards frames only on a shutter
                        // click, and the countdown overlay is hidden.
                        isManualMode = true;
                        takePhotoButton.setVisibility(View.VISIBLE);
                        timeoutRl.setVisibility(View.GONE);
                    }else if(eventDict.get("ui_action").equals("timeout_count_begin")){
                        if(cdTimer != null){
                            // The old timer is cancelled so that two timers never update the same
                            // views.
                            cdTimer.cancel();
                        }
                        timeoutRl.setVisibility(View.VISIBLE);
                        // countdown_time must be boxed as a Long; casting Object to long unboxes
                        // it, so an Integer value would throw ClassCastException.
                        final long timeMs = (long)eventDict.get("countdown_time");
                        cdTimer = new CountDownTimer(timeMs, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Ticks every 100 ms. Integer division truncates the seconds, so
                                // 2500 ms left shows "2".
                                timeoutTv.setText(millisUntilFinished / 1000 + "");
                                // Example: with timeMs 10000 and 7500 ms left, (10000 - 7500) *
                                // 100 / 10000 gives a progress of 25.
                                timeoutPgrBar.setProgress((int)(timeMs - millisUntilFinished) * 100 / (int)timeMs);
                            }
                            @Override
                            public void onFinish() {}
                        }.start();
                    }else if(eventDict.get("ui_action").equals("ocr_viid_normal")){

                    }else if(eventDict.get("ui_action").equals("ocr_viid_finish")){
                        YtLogger.d(TAG, "viid finish");
                        // When capture finishes the torch is switched off.
                        handleCameraFlash(false);
                    }else if(eventDict.get("ui_action").equals("ocr_viid_leftdown")){
                        YtLogger.d(TAG, "viid leftdown");
                        // The card-type-1 layout uses an angle argument of 22 and the other types
                        // use 10; the remaining arguments are passed unchanged for each view.
                        if(cardType == 1) {
                            AnimationUtils.getInstance().startRotation(promptImageView, 0,
                                    -22, false, 4);
                            AnimationUtils.getInstance().startRotation(tipImageView, 0,
                                    -22, false, 4);
                        }else {
                            AnimationUtils.getInstance().startRotation(promptImageView, 0,
                                    -10, true, 2);
                            AnimationUtils.getInstance().startRotation(tipImageView, 0,
                                    -10, true, 2);
                        }
                    }else if(eventDict.get("ui_action").equals("ocr_viid_rightup")){
                        YtLogger.d(TAG, "viid rightup");
                        if(cardType == 1) {
                            AnimationUtils.getInstance().startRotation(promptImageView, 0, 22, false, 3);
                            AnimationUtils.getInstance().startRotation(tipImageView, 0, 22, false, 3);
                        }else {
                            AnimationUtils.getInstance().startRotation(promptImageView, 0,
                                    10, true, 1);
                            AnimationUtils.getInstance().startRotation(tipImageView, 0,
                                    10, true, 1);
                        }
                    }else if(eventDict.get("ui_action").equals("ocr_viid_reset")){
                        YtLogger.d(TAG, "viid reset");
                        // Ends both rotations; for card type 1 the torch is switched off, for the
                        // other types it is switched on.
                        if(cardType == 1) {
                            AnimationUtils.getInstance().endRotation(promptImageView, 0,
                                    22, false, 3);
                            AnimationUtils.getInstance().endRotation(tipImageView, 0,
                                    22, false, 3);
                            handleCameraFlash(false);
                        }else {
                            AnimationUtils.getInstance().endRotation(promptImageView, 0,
                                    10, true, 1);
                            AnimationUtils.getInstance().endRotation(tipImageView, 0,
                                    10, true, 1);
                            handleCameraFlash(true);
                        }
                    }
                }
                if (eventDict.containsKey("process_action")) {
                    // The torch is switched off for any process_action value, even one that
                    // matches neither branch below.
                    handleCameraFlash(false);
                    if (eventDict.get("process_action").equals("succeed")) {
                        finishSelf();
                        // On success the activity is finished and the framework's message is
                        // passed on under the key "info" in a new map.
                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessSucceed(new HashMap<String, Object>() {{
                            put("info", eventDict.get("message"));
                        }});
                    } else if (eventDict.get("process_action").equals("failed")) {
                        // error_code must be boxed as an Integer for this cast; it and the message
                        // are passed to the listener after the activity is finished.
                        int errorCode = (int) eventDict.get("error_code");
                        String errorMsg = (String) eventDict.get("message");
                        finishSelf();
                        YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(errorCode, errorMsg);
                    }
                }
            }
        });

    }
}
