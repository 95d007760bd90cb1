package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bririfen.isignsdk.ISign;
import com.bririfen.isignsdk.ISignFactory;
import com.bririfen.isignsdk.options.SignFileOptions;
import com.bririfen.isignsdk.options.SignSealFileOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.youtu.sdk.ocr.imagerefiner.YtImageRefinerSDK;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stub.server.SignServer;

/** Examples of the SDK parts no screen of the app calls (JOBS.md G), run by `mvn -q test -Dtest=SdkExamples`. */
@RunWith(RobolectricTestRunner.class)
public class SdkExamples {

    static final int WIDTH = 640, HEIGHT = 480;

    /** G3: the card OCR screen and the video ident screen on camera frames of a card: their tips and results. */
    @Test
    public void ocrScreens() {
        Application app = RuntimeEnvironment.getApplication();
        YtSDKKit.getInstance().initWithConfig(app.getString(R.string.yt_sdk_config), app.getString(R.string.yt_ui_config));
        String card = run(YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_OCR, frame(0, 0, 0, 0), frame(270, 200, 100, 64),
                frame(60, 56, 520, 360), frame(60, 56, 520, 360), frame(60, 56, 520, 360));
        assertTrue(card, card.startsWith("{\"ocrtype\":\"idcard\""));
        // the card flat, tilted left-down, right-up, and flat again
        String video = run(YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_OCR_VIID, frame(160, 120, 320, 240), frame(160, 120, 320, 240),
                frame(120, 160, 320, 240), frame(200, 80, 320, 240), frame(160, 120, 320, 240));
        assertTrue(video, video.startsWith("{\"ocrtype\":\"hkcard03\""));
    }

    /** G4: YtImageRefinerSDK.detectFrame on a flat frame, a card too far, and the card held still in the target box. */
    @Test
    public void imageRefiner() {
        YtImageRefinerSDK refiner = YtImageRefinerSDK.getInstance();
        refiner.init();
        double[] blur = new double[1];
        int[] corners = new int[8];
        int code = 0;
        for (byte[] frame : Arrays.asList(frame(0, 0, 0, 0), frame(240, 190, 160, 100), frame(55, 55, 530, 370),
                frame(55, 55, 530, 370), frame(55, 55, 530, 370), frame(55, 55, 530, 370))) {
            code = refiner.detectFrame(frame, WIDTH, HEIGHT, blur, corners);
            System.out.printf("refiner: code 0x%x, blur %.2f, corners %s%n", code, blur[0], Arrays.toString(corners));
        }
        assertEquals(YtImageRefinerSDK.ErrorCode.SUCCEED, code);
        refiner.deInit();
    }

    /**
     * G1, G2: the e-sign SDK against the stand-in service with the first key of stubs/seed.json: a signature on the
     * sign board, five samples recognised against it, a file signed, sealed and verified.
     */
    @Test
    public void eSign() throws IOException {
        SignServer.start();
        JsonObject key = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("signKeys").get(0).getAsJsonObject();
        ISign sign = ISignFactory.createISign(Robolectric.buildActivity(Activity.class).setup().get(), key.get("appId").getAsString(),
                key.get("token").getAsString(), key.get("accessCode").getAsString(), key.get("secretKey").getAsString());
        String idCard = SignSdkTest.ID_CARD, phone = "13800000001";
        print("makeSign", SignSdkTest.onBoard(cb -> sign.makeSign(idCard, phone, cb), SignSdkTest.strokes(1, 0, false)));
        Map<String, Object> discern = SignSdkTest.onBoard(cb -> sign.discernSign(idCard, phone, cb), SignSdkTest.strokes(5, 6, false));
        print("discernSign", discern);
        String file = Base64.getEncoder().encodeToString("施工合同".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> signed = SignSdkTest.call(cb -> sign.signFile(idCard, Collections.singletonList(new SignFileOptions().setFile(file)), cb));
        print("signFile", signed);
        Map<String, Object> sealed = SignSdkTest.call(cb -> sign.signSealFile(
                Collections.singletonList(new SignSealFileOptions().setFile(SignSdkTest.data(signed, 0))), "p1", cb));
        print("signSealFile", sealed);
        Map<String, Object> verified = SignSdkTest.call(cb -> sign.verifyFile(SignSdkTest.data(sealed, 0), cb));
        print("verifyFile", verified);
        assertEquals(true, ((Map<?, ?>) discern.get("data")).get("passed"));
        assertEquals(true, verified.get("success"));
    }

    /** Prints the service's answer, long base64 cut short. */
    private static void print(String call, Map<String, Object> answer) {
        System.out.println(call + ": " + String.valueOf(answer).replaceAll("([A-Za-z0-9+/=]{40})[A-Za-z0-9+/=]+", "$1..."));
    }

    /** Starts the SDK in the given mode, shows its screen the frames and returns what the screen answered. */
    private static String run(YtSDKKit.YtSDKKitWorkMode mode, byte[]... frames) {
        StringBuilder result = new StringBuilder();
        Activity screen = start(mode, result, 2);
        TextView tips = screen.findViewById(R.id.yt_ocr_tips);
        for (byte[] frame : frames) {
            show(frame);
            System.out.println(mode + ": " + tips.getText());
        }
        System.out.println(mode + " result: " + result + (screen.isFinishing() ? ", screen closed" : ""));
        return result.toString();
    }

    /** Starts the SDK in the given mode, its answer going to result, and opens its screen's camera on a phone with that many cameras. */
    static FragmentActivity start(YtSDKKit.YtSDKKitWorkMode mode, StringBuilder result, int cameras) {
        YtSDKKit.getInstance().startProcesssWith(RuntimeEnvironment.getApplication(), mode, new YtSDKKit.IYtSDKKitResultListener() {
            @Override
            public void onProcessSucceed(java.util.HashMap<String, Object> info) {
                result.append(info.get("info"));
            }

            @Override
            public void onProcessFailed(int code, String msg) {
                result.append("failed ").append(code).append(' ').append(msg);
            }
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        openCamera((FragmentActivity) screen, cameras);
        return (FragmentActivity) screen;
    }

    /** Opens the camera of an SDK screen as its preview surface's callbacks would on a device (a back and a front camera). */
    static void openCamera(FragmentActivity screen) {
        openCamera(screen, 2);
    }

    /** The same on a device with that many cameras, the first facing back. */
    static void openCamera(FragmentActivity screen, int cameras) {
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < cameras; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        BaseFragment fragment = (BaseFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface(fragment.getView())).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Robolectric's holder has no Surface, so surfaceChanged would stop before starting the preview.
        fragment.startPreview(holder);
    }

    private static SurfaceView surface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surface(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the frame to the open camera's preview callback. */
    static void show(byte[] frame) {
        shadowOf(YtSDKKitFramework.getInstance().getPlatformContext().currentCamera).invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
    }

    /** The engine's listener: the screen it reports to. */
    static YtSDKKitFramework.IYtSDKKitFrameworkEventListener engine() {
        return ReflectionHelpers.getField(YtSDKKitFramework.getInstance(), "listener");
    }

    /** Reports one event to the screen, as the engine does. */
    static void event(String key, Object value) {
        HashMap<String, Object> event = new HashMap<>();
        event.put(key, value);
        engine().onFrameworkEvent(event);
        ShadowLooper.idleMainLooper();
    }

    /** An NV21 frame: grey background, and a bright w × h block at x, y (none when w is 0). */
    static byte[] frame(int x, int y, int w, int h) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < WIDTH * HEIGHT; i++) {
            boolean inside = i % WIDTH >= x && i % WIDTH < x + w && i / WIDTH >= y && i / WIDTH < y + h;
            frame[i] = (byte) (inside ? 200 : 60);
        }
        return frame;
    }
}
