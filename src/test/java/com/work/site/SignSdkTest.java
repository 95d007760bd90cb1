package com.work.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bririfen.isignsdk.ISign;
import com.bririfen.isignsdk.ISignConfig;
import com.bririfen.isignsdk.ISignFactory;
import com.bririfen.isignsdk.options.SignFileOptions;
import com.bririfen.isignsdk.options.SignSealFileOptions;
import com.bririfen.isignsdk.signboard.SignBoardActivity;
import com.google.gson.Gson;
import com.tencent.youtu.sdkkit.ytlivenessverify.FaceLivenessVerifyActivity;
import com.work.site.http.api.ISignKeyApi;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.MineInfoActivity;
import com.work.site.ui.activity.SignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** The e-sign SDK against the stand-in service, with the keys the back end hands out at login. */
public class SignSdkTest extends SiteTestBase {

    static final String ID_CARD = "500101199001011234";

    @Test
    public void signBoardStrokesBecomeTheSignatureImage() throws Exception {
        ISign sign = signOf(login(NEW_USER));
        Map<String, Object> answer = onBoard(cb -> sign.makeSign(ID_CARD, NEW_USER, cb), strokes(1, 0, false));
        assertEquals(true, answer.get("success"));
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data(answer, 0))));
        assertTrue(png.getRGB(200 / 4, 200 / 4) >>> 24 > 0);         // the strokes are drawn, a quarter of the board
        assertEquals(0, png.getRGB(870 / 4, 450 / 4) >>> 24);       // but not joined from one stroke to the next
    }

    @Test
    public void discernSignTellsTheUploadedSignatureFromAnother() {
        ISign sign = signOf(login(NEW_USER));
        onBoard(cb -> sign.makeSign(ID_CARD, NEW_USER, cb), strokes(1, 0, false));
        Map<String, Object> same = onBoard(cb -> sign.discernSign(ID_CARD, NEW_USER, cb), strokes(5, 6, false));
        Map<String, Object> other = onBoard(cb -> sign.discernSign(ID_CARD, NEW_USER, cb), strokes(5, 0, true));
        assertEquals(true, ((Map<?, ?>) same.get("data")).get("passed"));
        assertEquals(false, ((Map<?, ?>) other.get("data")).get("passed"));
    }

    @Test
    public void signedAndSealedFileVerifiesUntilChanged() {
        ISign sign = signOf(login(NEW_USER));
        onBoard(cb -> sign.makeSign(ID_CARD, NEW_USER, cb), strokes(1, 0, false));
        String file = Base64.getEncoder().encodeToString("施工合同".getBytes(StandardCharsets.UTF_8));
        String signed = data(call(cb -> sign.signFile(ID_CARD, Collections.singletonList(new SignFileOptions().setFile(file)), cb)), 0);
        String sealed = data(call(cb -> sign.signSealFile(Collections.singletonList(new SignSealFileOptions().setFile(signed)), "p1", cb)), 0);
        assertEquals(true, call(cb -> sign.verifyFile(sealed, cb)).get("success"));
        byte[] changed = Base64.getDecoder().decode(sealed);
        changed[0] ^= 1;
        assertEquals(false, call(cb -> sign.verifyFile(Base64.getEncoder().encodeToString(changed), cb)).get("success"));
    }

    /** B10: Mine → 个人信息 → 签名 → 重新签名: the face compared by the back end, strokes on the board, the new signature shown. */
    @Test
    public void signatureIsMadeFromStrokes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = login(USER);
        click(home.findViewById(R.id.tv_home_mine));
        click(home.findViewById(R.id.ll_smrz));
        click(next(MineInfoActivity.class).findViewById(R.id.ll_type2));
        SignActivity screen = next(SignActivity.class);
        ImageView image = screen.findViewById(R.id.img_sign);
        waitFor(() -> image.getDrawable() != null);
        Drawable old = image.getDrawable();
        click(screen.getTitleBar().getChildAt(2));                       // the bar's right title, 重新签名
        FaceLivenessVerifyActivity face = next(FaceLivenessVerifyActivity.class);
        SdkExamples.openCamera(face);
        for (int i = 0; i < 8; i++) {
            SdkExamples.show(FaceSdkTest.face());
        }
        next(SignBoardActivity.class).onSubmit(strokes(1, 0, false));
        waitFor(() -> image.getDrawable() != null && image.getDrawable() != old);
        // the seeded signature is a square PNG; the one the service drew from the board is wide
        assertEquals(old.getIntrinsicWidth(), old.getIntrinsicHeight());
        assertTrue(image.getDrawable().getIntrinsicWidth() > image.getDrawable().getIntrinsicHeight());
        assertTrue(ISignConfig.getInstance().getBaseURL().startsWith("https://"));   // the strokes, ID card and phone go over TLS
    }

    /** The SDK made as the screens make it, with the e-sign keys stored at login. */
    static ISign signOf(Activity activity) {
        ISignKeyApi.Bean key = AppConfig.getInstance().getSingnBean();
        return ISignFactory.createISign(activity, key.getAppId(), key.getToken(), key.getAccessCode(), key.getSecretKey());
    }

    /** Starts a sign-board call, submits the strokes on the board as jianwei.html does, and returns the answer. */
    static Map<String, Object> onBoard(Consumer<ISign.Callback<Map<String, Object>>> start, String strokes) {
        return call(cb -> {
            start.accept(cb);
            SignBoardActivity board = next(SignBoardActivity.class);
            board.onSubmit(strokes);
            assertTrue(board.isFinishing());
        });
    }

    /** Makes the call and returns the answer, which must come on the main thread (the screens toast and request in it). */
    static Map<String, Object> call(Consumer<ISign.Callback<Map<String, Object>>> start) {
        List<Map<String, Object>> answer = new ArrayList<>();
        List<Looper> thread = new ArrayList<>();
        start.accept((map, error) -> {
            thread.add(Looper.myLooper());
            answer.add(map);
        });
        waitFor(() -> !answer.isEmpty());
        assertEquals(Looper.getMainLooper(), thread.get(0));
        return answer.get(0);
    }

    static String data(Map<String, Object> answer, int i) {
        return (String) ((List<?>) answer.get("data")).get(i);
    }

    /** Samples as the board records them (device units): a "Z" and a bar, two strokes, wobbled by jitter; or a ring. */
    static String strokes(int samples, int jitter, boolean ring) {
        int[][] lines = ring ? new int[][]{ring()} : new int[][]{{200, 200, 800, 200, 200, 700, 800, 700}, {1000, 200, 1000, 700}};
        List<List<Map<String, Integer>>> all = new ArrayList<>();
        for (int i = 0, t = 0; i < samples; i++) {
            List<Map<String, Integer>> points = new ArrayList<>();
            for (int s = 0; s < lines.length; s++) {
                int[] l = lines[s];
                for (int j = 0; j + 3 < l.length; j += 2) {
                    for (int k = 0; k < 10; k++, t += 16) {
                        Map<String, Integer> p = new LinkedHashMap<>();
                        p.put("x", l[j] + (l[j + 2] - l[j]) * k / 10 + (i % 3 - 1) * jitter);
                        p.put("y", l[j + 1] + (l[j + 3] - l[j + 1]) * k / 10 + (k % 3 - 1) * jitter);
                        p.put("p", 1024);
                        p.put("t", t);
                        p.put("s", s);
                        points.add(p);
                    }
                }
            }
            all.add(points);
        }
        return new Gson().toJson(all);
    }

    private static int[] ring() {
        int[] ring = new int[42];
        for (int i = 0; i < 21; i++) {
            ring[2 * i] = (int) (500 + 300 * Math.cos(i * Math.PI / 10));
            ring[2 * i + 1] = (int) (450 + 300 * Math.sin(i * Math.PI / 10));
        }
        return ring;
    }
}
