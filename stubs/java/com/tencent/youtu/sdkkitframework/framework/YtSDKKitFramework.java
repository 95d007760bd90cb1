// Plain stand-in for the YouTu vision engine (com.tencent.youtu.sdkkitframework): it runs the steps of its work mode on
// the camera frames it is given and reports tips, the liveness request and the results through the screen's listener,
// all computed from the frames' brightness (the Y plane of the NV21 frames).
package com.tencent.youtu.sdkkitframework.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YtSDKKitFramework {

    public enum YtSDKKitFrameworkWorkMode {
        YT_FW_UNKNOWN, YT_FW_OCR_TYPE, YT_FW_OCR_VIID_TYPE, YT_FW_SILENT_TYPE, YT_FW_ACTION_TYPE, YT_FW_REFLECT_TYPE,
        YT_FW_ACTREFLECT_TYPE, YT_FW_LIPREAD_TYPE, YT_FW_DETECTONLY_TYPE;

        public int getValue() {
            return ordinal();
        }

        /** Throws ArrayIndexOutOfBoundsException for a value no mode has. */
        public static YtSDKKitFrameworkWorkMode valueOf(int value) {
            return values()[value];
        }
    }

    public static class YtSDKPlatformContext {
        public Camera currentCamera;
        public int currentCameraId;
        public int currentRotateState;
        public View reflectLayout;
        public Context currentAppContext;
        public Bitmap imageToCompare;
    }

    public interface IYtSDKKitFrameworkEventListener {
        void onFrameworkEvent(HashMap<String, Object> info);

        void onNetworkRequestEvent(String url, String body, HashMap<String, String> headers, IYtSDKKitNetResponseParser parser);
    }

    /** Takes the reply to the engine's network request, or the error, and ends the run with it. */
    public interface IYtSDKKitNetResponseParser {
        void onNetworkResponseEvent(String response, Exception error);
    }

    /** error_code of a liveness run whose request got no reply. */
    private static final int NETWORK_ERROR = 0x300001;
    /** The liveness video: each collected frame scaled down to SIDE × SIDE grey pixels. */
    private static final int SIDE = 32;

    private static YtSDKKitFramework instance;

    public static synchronized YtSDKKitFramework getInstance() {
        if (instance == null) {
            instance = new YtSDKKitFramework();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    private YtSDKPlatformContext platformContext = new YtSDKPlatformContext();
    private JSONObject config;
    private String[] steps;
    private int step;
    private IYtSDKKitFrameworkEventListener listener;
    private final ByteArrayOutputStream video = new ByteArrayOutputStream();
    private final List<int[]> cards = new ArrayList<>();

    public YtSDKPlatformContext getPlatformContext() {
        return platformContext;
    }

    public int init(YtSDKPlatformContext context, JSONObject sdkConfig, YtSDKKitFrameworkWorkMode mode, String[] stateNames,
                    IYtSDKKitFrameworkEventListener eventListener) {
        platformContext = context;
        config = sdkConfig;
        steps = stateNames;
        step = 0;
        listener = eventListener;
        video.reset();
        cards.clear();
        return 0;
    }

    public void deInit() {
        listener = null;
    }

    /** Runs the current step on one NV21 frame (frameType 1). The last step only waits: it takes no frames. */
    public void updateWithFrameData(byte[] data, int width, int height, int frameType) {
        if (listener == null || step == steps.length - 1) {
            return;
        }
        if ("silent_collect".equals(steps[step])) {
            collectFace(data, width, height);
        } else if ("ocr_detect".equals(steps[step])) {
            detectCard(data, width, height);
        } else {
            followCard(data, width, height);
        }
    }

    /** Liveness: keeps well-lit frames with something in front of the camera, then asks for the check with them as action_video. */
    private void collectFace(byte[] data, int width, int height) {
        byte[] frame = new byte[SIDE * SIDE];
        int min = 255, max = 0, sum = 0;
        for (int i = 0; i < frame.length; i++) {
            int x0 = i % SIDE * width / SIDE, y0 = i / SIDE * height / SIDE, cell = 0, n = 0;
            for (int y = y0; y < y0 + height / SIDE; y++) {
                for (int x = x0; x < x0 + width / SIDE; x++, n++) {
                    cell += data[y * width + x] & 0xff;
                }
            }
            frame[i] = (byte) (cell / n);
            min = Math.min(min, cell / n);
            max = Math.max(max, cell / n);
            sum += cell / n;
        }
        if (sum / frame.length < 40) {
            tip("yt_tips_light_dark");
            return;
        }
        if (max - min < 40) {
            tip("yt_tips_no_face");
            return;
        }
        video.write(frame, 0, frame.length);
        if (video.size() < config.optInt("frame_count", 8) * frame.length) {
            tip("yt_tips_keep_still");
            return;
        }
        step++;
        tip("yt_tips_net_request");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        IYtSDKKitFrameworkEventListener target = listener;
        target.onNetworkRequestEvent(config.optString("net_request_url"),
                "{\"action_video\":\"" + Base64.encodeToString(video.toByteArray(), Base64.NO_WRAP) + "\"}", headers,
                (response, error) -> {
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("process_action", error == null ? "succeed" : "failed");
                    event.put("message", error == null ? response : error.toString());
                    if (error != null) {
                        event.put("error_code", NETWORK_ERROR);
                    }
                    target.onFrameworkEvent(event);
                });
    }

    /** Card OCR: the card must fill at least 30% of the frame in 3 frames running. */
    private void detectCard(byte[] data, int width, int height) {
        int[] card = findCard(data, width, height);
        if (card == null || card[2] * card[3] * 10 < width * height * 3) {
            cards.clear();
            action(card == null ? "card_not_found" : "not_pass", card == null ? "yt_ocr_tips_no_card" : "yt_ocr_tips_closer");
            return;
        }
        cards.add(card);
        action("pass", "yt_ocr_tips_keep");
        if (cards.size() == 3) {
            step++;
            succeed(width, height);
        }
    }

    /**
     * Video ident: each step asks the user to move the card (tilt it left-down, right-up, lay it flat again); a step
     * passes on a frame where the card's centre has moved by a twentieth of the frame's width since the last step.
     */
    private void followCard(byte[] data, int width, int height) {
        int[] card = findCard(data, width, height);
        if (card == null) {
            action("card_not_found", "yt_ocr_tips_no_card");
            return;
        }
        if (!cards.isEmpty()) {
            int[] last = cards.get(cards.size() - 1);
            int moved = Math.abs(card[0] + card[2] / 2 - last[0] - last[2] / 2) + Math.abs(card[1] + card[3] / 2 - last[1] - last[3] / 2);
            if (moved < width / 20) {
                action("not_pass", "yt_" + steps[step]);
                return;
            }
        }
        cards.add(card);
        step++;
        action(steps[step], "yt_" + steps[step]);
        if (step == steps.length - 1) {
            succeed(width, height);
        }
    }

    /** The card: the bright block standing out from the background, as {x, y, w, h}, or null (every 4th pixel is looked at). */
    private static int[] findCard(byte[] data, int width, int height) {
        int min = 255, max = 0;
        for (int i = 0; i < width * height; i += 4) {
            min = Math.min(min, data[i] & 0xff);
            max = Math.max(max, data[i] & 0xff);
        }
        int left = width, top = height, right = -1, bottom = -1, n = 0;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                if ((data[y * width + x] & 0xff) > (min + max) / 2) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    n++;
                }
            }
        }
        // Too little contrast, or the bright pixels don't fill most of their box: no card.
        if (max - min < 40 || n * 16 < (right - left + 4) * (bottom - top + 4) * 4 / 5) {
            return null;
        }
        return new int[]{left, top, right - left + 4, bottom - top + 4};
    }

    private void succeed(int width, int height) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("process_action", "succeed");
        event.put("message", "{\"ocrtype\":" + JSONObject.quote(config.optString("ocrtype")) + ",\"frame_size\":[" + width + ","
                + height + "],\"cards\":" + Arrays.deepToString(cards.toArray()) + "}");
        listener.onFrameworkEvent(event);
    }

    private void action(String action, String tips) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("ui_action", action);
        event.put("ui_tips", tips);
        listener.onFrameworkEvent(event);
    }

    private void tip(String tips) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("ui_tips", tips);
        listener.onFrameworkEvent(event);
    }
}
