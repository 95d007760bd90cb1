package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bririfen.isignsdk.signboard.SignBoardActivity;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkit.ytlivenessverify.FaceLivenessVerifyActivity;
import com.work.site.ui.activity.FaceActivity;
import com.work.site.ui.activity.MineInfoActivity;
import com.work.site.ui.activity.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The face liveness screen the app's face checks open. */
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
}
