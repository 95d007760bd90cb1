// Plain stand-in for the YouTu vision engine (com.tencent.youtu.sdkkitframework): its network helper, posting the engine's
// request over HTTP and handing the reply to the engine's parser.
package com.tencent.youtu.sdkkitframework.net;

import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class YtSDKKitNetHelper {

    private static YtSDKKitNetHelper instance;

    public static synchronized YtSDKKitNetHelper getInstance() {
        if (instance == null) {
            instance = new YtSDKKitNetHelper();
        }
        return instance;
    }

    /** Posts the body on a worker thread; the parser gets the reply text, or the error. */
    public void sendNetworkRequest(String url, String body, HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        reply.write(buffer, 0, n);
                    }
                }
                parser.onNetworkResponseEvent(reply.toString("UTF-8"), null);
            } catch (Exception e) {
                parser.onNetworkResponseEvent(null, e);
            }
        }).start();
    }
}
