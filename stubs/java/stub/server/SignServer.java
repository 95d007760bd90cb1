// Stand-in for the e-sign service behind com.bririfen.isignsdk (ISignConfig base URL): aosSign/uploadList,
// aosSign/discern, aosSign/signFile, aosSeal/sealFile, aosSign/checkFile. Keys: "signKeys" of stubs/seed.json.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class SignServer {

    /** The mark a signature block starts with, appended to a signed or sealed file. */
    private static final byte[] MARK = "\n%ISIGN:".getBytes(StandardCharsets.UTF_8);
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static String url;
    private static volatile JsonArray keys = new JsonArray();
    /** identity card -> the signatures uploaded for it (point lists), and the image of the first */
    private static final Map<String, JsonArray> samples = new ConcurrentHashMap<>();
    private static final Map<String, String> images = new ConcurrentHashMap<>();
    /** id of every signature block handed out -> appid of the key it was made with */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    public static synchronized String start() {
        if (server == null) {
            server = BackendServer.loopback(SignServer::handle);
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
        }
        // the SDK appends paths starting with "/" to its base URL
        System.setProperty("sign.host", url.substring(0, url.length() - 1));
        return url;
    }

    public static void reset() {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/seed.json"))) {
            keys = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("signKeys");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        samples.clear();
        images.clear();
        issued.clear();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = new JsonParser().parse(in).getAsJsonObject();
            JsonObject key = key(ex.getRequestHeaders().getFirst("token"), body);
            String path = ex.getRequestURI().getPath();
            if (key == null) {
                answer = answer(false, "签名服务密钥无效", null);
            } else if (path.equals("/aosSign/uploadList")) {
                answer = uploadList(body);
            } else if (path.equals("/aosSign/discern")) {
                answer = discern(body);
            } else if (path.equals("/aosSign/signFile")) {
                answer = stamp(body, key, "sign", str(body, "idCard"));
            } else if (path.equals("/aosSeal/sealFile")) {
                answer = stamp(body, key, "seal", str(key, "appId"));
            } else if (path.equals("/aosSign/checkFile")) {
                answer = checkFile(Base64.getDecoder().decode(str(body, "file")));
            } else {
                answer = answer(false, "no such path: " + path, null);
            }
        } catch (RuntimeException e) {
            answer = answer(false, "请求有误: " + e, null);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The key the token belongs to, if every key field the body carries matches it too. */
    private static JsonObject key(String token, JsonObject body) {
        for (JsonElement e : keys) {
            JsonObject k = e.getAsJsonObject();
            if (token != null && token.equals(str(k, "token"))
                    && matches(body, "appid", str(k, "appId")) && matches(body, "accessCode", str(k, "accessCode"))
                    && matches(body, "secretKey", str(k, "secretKey"))) {
                return k;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject body, String name, String value) {
        return !body.has(name) || body.get(name).getAsString().equals(value);
    }

    private static JsonObject uploadList(JsonObject body) {
        String idCard = str(body, "idCard");
        JsonArray signs = new JsonArray();
        JsonArray pngs = new JsonArray();
        for (JsonElement item : body.getAsJsonArray("list")) {
            JsonArray points = item.getAsJsonObject().getAsJsonObject("sign_data").getAsJsonArray("hand_writtings");
            if (points == null || points.size() == 0) {
                return answer(false, "签名为空", null);
            }
            signs.add(points);
            pngs.add(png(points, item.getAsJsonObject().getAsJsonObject("device_info")));
        }
        if (idCard == null || signs.size() == 0) {
            return answer(false, "缺少身份证号或签名", null);
        }
        samples.put(idCard, signs);
        images.put(idCard, pngs.get(0).getAsString());
        return answer(true, "签名上传成功", pngs);
    }

    /** Draws the strokes (points with the same "s" joined) on a board a quarter of the device's size. */
    private static String png(JsonArray points, JsonObject device) {
        int w = device.get("xMax").getAsInt() / 4, h = device.get("yMax").getAsInt() / 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        JsonObject last = null;
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            JsonObject from = last != null && last.get("s").getAsInt() == p.get("s").getAsInt() ? last : p;
            g.drawLine(from.get("x").getAsInt() / 4, from.get("y").getAsInt() / 4,
                    p.get("x").getAsInt() / 4, p.get("y").getAsInt() / 4);
            last = p;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Compares the sample with each signature stored for the identity card: mean distance of 32 points. */
    private static JsonObject discern(JsonObject body) {
        String idCard = str(body.getAsJsonObject("user_info"), "idCard");
        JsonArray stored = idCard == null ? null : samples.get(idCard);
        if (stored == null) {
            return answer(false, "该身份证号没有签名样本", null);
        }
        double[] sample = shape(body.getAsJsonObject("sign_data").getAsJsonArray("hand_writtings"));
        double best = Double.MAX_VALUE;
        for (JsonElement s : stored) {
            double[] other = shape(s.getAsJsonArray());
            double sum = 0;
            for (int i = 0; i < sample.length; i += 2) {
                sum += Math.hypot(sample[i] - other[i], sample[i + 1] - other[i + 1]);
            }
            best = Math.min(best, sum / (sample.length / 2));
        }
        JsonObject data = new JsonObject();
        data.addProperty("passed", best < 0.1);
        data.addProperty("similarity", Math.round((1 - Math.min(best, 1)) * 100) / 100.0);
        return answer(true, best < 0.1 ? "签名比对通过" : "签名比对不一致", data);
    }

    /** 32 points taken evenly along the list, scaled into a unit box (x0,y0,x1,y1,...). */
    private static double[] shape(JsonArray points) {
        int n = points.size();
        double[] xy = new double[64];
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < 32; i++) {
            JsonObject p = points.get(n == 1 ? 0 : i * (n - 1) / 31).getAsJsonObject();
            xy[2 * i] = p.get("x").getAsDouble();
            xy[2 * i + 1] = p.get("y").getAsDouble();
            minX = Math.min(minX, xy[2 * i]);
            maxX = Math.max(maxX, xy[2 * i]);
            minY = Math.min(minY, xy[2 * i + 1]);
            maxY = Math.max(maxY, xy[2 * i + 1]);
        }
        double size = Math.max(Math.max(maxX - minX, maxY - minY), 1);
        for (int i = 0; i < 64; i += 2) {
            xy[i] = (xy[i] - minX) / size;
            xy[i + 1] = (xy[i + 1] - minY) / size;
        }
        return xy;
    }

    /**
     * Signs ("sign", by the identity card's uploaded signature) or seals ("seal", by the key holder) each file:
     * appends a block naming who, when and the signature image's hash, with an HMAC by the key's secret.
     */
    private static JsonObject stamp(JsonObject body, JsonObject key, String type, String who) {
        String image = type.equals("sign") ? images.get(who == null ? "" : who) : null;
        if (type.equals("sign") && image == null) {
            return answer(false, "该身份证号尚未上传签名", null);
        }
        JsonArray files = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("fileList")) {
            byte[] file = Base64.getDecoder().decode(str(e.getAsJsonObject(), "file"));
            JsonObject block = new JsonObject();
            block.addProperty("id", UUID.randomUUID().toString());
            block.addProperty("type", type);
            block.addProperty("who", who);
            block.addProperty("proNum", str(body, "proNum"));
            block.addProperty("appid", str(key, "appId"));
            block.addProperty("image", image == null ? null : hex(sha256(image.getBytes(StandardCharsets.UTF_8))));
            block.addProperty("time", System.currentTimeMillis());
            block.addProperty("mac", mac(str(key, "secretKey"), file, block));
            issued.put(block.get("id").getAsString(), str(key, "appId"));
            byte[] signed = concat(file, concat(MARK, GSON.toJson(block).getBytes(StandardCharsets.UTF_8)));
            files.add(Base64.getEncoder().encodeToString(signed));
        }
        return answer(true, type.equals("sign") ? "文件签署成功" : "文件盖章成功", files);
    }

    /** Checks every block of the file, last first: each must be one this service made, over the bytes before it. */
    private static JsonObject checkFile(byte[] file) {
        JsonArray found = new JsonArray();
        boolean valid = true;
        for (int at = lastMark(file); at >= 0; at = lastMark(file)) {
            byte[] content = Arrays.copyOf(file, at);
            JsonObject block = new JsonParser().parse(new String(file, at + MARK.length, file.length - at - MARK.length,
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String mac = block.remove("mac").getAsString();
            String appId = issued.get(str(block, "id"));
            JsonObject key = null;
            for (JsonElement k : keys) {
                if (str(k.getAsJsonObject(), "appId").equals(appId)) {
                    key = k.getAsJsonObject();
                }
            }
            boolean ok = key != null && appId.equals(str(block, "appid")) && mac.equals(mac(str(key, "secretKey"), content, block));
            block.addProperty("valid", ok);
            found.add(block);
            valid &= ok;
            file = content;
        }
        if (found.size() == 0) {
            return answer(false, "文件没有签章", found);
        }
        return answer(valid, valid ? "文件验证通过" : "文件已被改动或签章无效", found);
    }

    private static int lastMark(byte[] file) {
        for (int i = file.length - MARK.length; i >= 0; i--) {
            if (Arrays.equals(file, i, i + MARK.length, MARK, 0, MARK.length)) {
                return i;
            }
        }
        return -1;
    }

    private static String mac(String secret, byte[] file, JsonObject block) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            mac.update(file);
            return hex(mac.doFinal(GSON.toJson(block).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    private static JsonObject answer(boolean success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }
}
