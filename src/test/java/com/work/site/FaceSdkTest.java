package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;

import androidx.fragment.app.FragmentActivity;

import com.bririfen.isignsdk.signboard.SignBoardActivity;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkit.ytlivenessverify.FaceLivenessVerifyActivity;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.work.site.ui.activity.FaceActivity;
import com.work.site.ui.activity.MineInfoActivity;
import com.work.site.ui.activity.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The face liveness screen the app's face checks open, and the OCR screens on the cameras phones have. */
public class FaceSdkTest extends SiteTestBase {

    /** Certified, not signed, no face registered yet. */
    static final String FACE_USER = "13800000003";

    /** A face in front of the camera, as the liveness screen's camera sees it. */
    static byte[] face() {
        return SdkExamples.frame(220, 140, 200, 200);
    }

    /** B9: the liveness video of the personal info screen is registered, also after the signature screen replaced the SDK's listener. */
    @Test
    public void registerFace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        login(FACE_USER);
        Robolectric.buildActivity(SignActivity.class).setup().pause().stop().destroy();
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        settle();
        click(info.findViewById(R.id.ll_type2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_authorization));
        FaceLivenessVerifyActivity screen = next(FaceLivenessVerifyActivity.class);
        SdkExamples.openCamera(screen);
        for (int i = 0; i < 8; i++) {
            SdkExamples.show(face());
        }
        assertTrue(text(screen), text(screen).contains("正在验证"));
        // the back end took the video, so the app goes on to the sign board
        next(SignBoardActivity.class);
    }

    /** The face screen hands the engine's request on as it is, also one without a video, so the engine gets its answer. */
    @Test
    public void faceScreenForwardsARequestWithoutVideo() {
        Robolectric.buildActivity(FaceActivity.class).setup();
        List<String> answer = new CopyOnWriteArrayList<>();
        YtSDKKit.getInstance().getCurrentNetworkListener().onNetworkHandle(System.getProperty("site.host") + "business/app/employees/face-compare",
                "{\"image\":\"\"}", new HashMap<>(), (response, error) -> answer.add(String.valueOf(response)));
        waitFor(() -> !answer.isEmpty());
        assertTrue(answer.get(0), answer.get(0).contains("errCode"));
    }

    /** Leaving the liveness screen answers its caller: user cancel. */
    @Test
    public void cancelLiveness() {
        HashMap<String, Object> answer = new HashMap<>();
        YtSDKKit.getInstance().startProcesssWith(RuntimeEnvironment.getApplication(), YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_SILENT_LIVENESS,
                new YtSDKKit.IYtSDKKitResultListener() {
                    @Override
                    public void onProcessSucceed(HashMap<String, Object> info) {
                        answer.putAll(info);
                    }

                    @Override
                    public void onProcessFailed(int code, String msg) {
                        answer.put("code", code);
                        answer.put("msg", msg);
                    }
                });
        FaceLivenessVerifyActivity screen = next(FaceLivenessVerifyActivity.class);
        screen.onBackPressed();
        assertEquals(6291457, answer.get("code"));
        assertEquals("用户取消", answer.get("msg"));
        assertTrue(screen.isFinishing());
    }

    /** G3: the card OCR screen on a phone with one camera and no flash: the camera's rotation, the light button, focusing on the preview's centre. */
    @Test
    public void ocrCamera() {
        Application app = RuntimeEnvironment.getApplication();
        YtSDKKit.getInstance().initWithConfig(app.getString(R.string.yt_sdk_config), app.getString(R.string.yt_ui_config));
        FragmentActivity screen = SdkExamples.start(YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_OCR, new StringBuilder(), 1);
        Camera camera = YtSDKKitFramework.getInstance().getPlatformContext().currentCamera;
        assertEquals(90, YtSDKKitFramework.getInstance().getPlatformContext().currentRotateState);
        camera.getParameters().remove("flash-mode-values");
        screen.findViewById(R.id.yt_flash_button).performClick();
        // Robolectric's camera has auto focus, no continuous video focus
        SdkExamples.event("ui_action", "need_focus");
        assertTrue(camera.getParameters().getFocusAreas().get(0).rect.contains(0, 0));
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        camera.getParameters().setFocusAreas(null);
        SdkExamples.event("ui_action", "ocr_start_manual_mode");
        screen.findViewById(R.id.yt_ocr_prompt_imageview).performClick();
        assertTrue(camera.getParameters().getFocusAreas().get(0).rect.contains(0, 0));
    }

    /**
     * G3: the video ident screen for a card that lights the torch when laid flat, on a phone with one camera and no flash:
     * the camera's rotation, the card's result, and the engine's request goes to the network listener without being kept on disk.
     */
    @Test
    public void videoIdentCamera() {
        Application app = RuntimeEnvironment.getApplication();
        YtSDKKit.getInstance().initWithConfig(app.getString(R.string.yt_sdk_config).replace("hkcard03", "hkcard18"), app.getString(R.string.yt_ui_config));
        StringBuilder result = new StringBuilder();
        SdkExamples.start(YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_OCR_VIID, result, 1);
        YtSDKKitFramework.getInstance().getPlatformContext().currentCamera.getParameters().remove("flash-mode-values");
        assertEquals(90, YtSDKKitFramework.getInstance().getPlatformContext().currentRotateState);
        StringBuilder sent = new StringBuilder();
        YtSDKKit.getInstance().setCurrentNetworkListener((url, body, headers, parser) -> sent.append(body));
        SdkExamples.engine().onNetworkRequestEvent(System.getProperty("site.host") + "ocr", "{\"card\":\"A123456(7)\"}", new HashMap<>(), (response, error) -> { });
        YtSDKKit.getInstance().setCurrentNetworkListener(null);
        assertEquals("{\"card\":\"A123456(7)\"}", sent.toString());
        assertEquals(null, new File(app.getFilesDir(), "RequestLog").list());
        for (byte[] frame : Arrays.asList(SdkExamples.frame(160, 120, 320, 240), SdkExamples.frame(160, 120, 320, 240), SdkExamples.frame(120, 160, 320, 240),
                SdkExamples.frame(200, 80, 320, 240), SdkExamples.frame(160, 120, 320, 240))) {
            SdkExamples.show(frame);
        }
        assertTrue(result.toString(), result.toString().startsWith("{\"ocrtype\":\"hkcard18\""));
    }
}
