// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.body;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** JSON 请求体（由 Map 生成） */
public class JsonBody extends RequestBody {

    private final byte[] mBytes;

    public JsonBody(Map<?, ?> map) {
        mBytes = new Gson().toJson(map).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    @Override
    public long contentLength() {
        return mBytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(mBytes);
    }
}
