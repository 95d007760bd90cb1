// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求基类：URL = 服务器主机 + 接口路径；参数 = 公共参数 + 接口对象的非空字段，
 * GET / DELETE 放在查询串里，其它放在请求体里（默认 JSON，表单类型用表单，有文件时用 multipart）。
 * 请求异步执行，回调在主线程，生命周期销毁后不再回调。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRequest<T extends BaseRequest<?>> {

    private static final Gson GSON = new Gson();

    private final LifecycleOwner mLifecycleOwner;
    private final String mMethod;
    private IRequestApi mApi;
    RequestBody mBody;

    BaseRequest(LifecycleOwner lifecycleOwner, String method) {
        mLifecycleOwner = lifecycleOwner;
        mMethod = method;
    }

    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        Map<String, Object> params = new LinkedHashMap<>(config.getParams());
        boolean multipart = false;
        for (Class<?> clazz = mApi.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(mApi);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())) {
                    continue;
                }
                multipart |= value instanceof File;
                // Each non-null, non-empty field is sent under its Java field name, and
                // annotations are not read. EasyHttp itself skips fields marked @HttpIgnore,
                // renames fields by @HttpRename and sends @HttpHeader fields as headers rather
                // than parameters.
                params.put(field.getName(), value);
            }
        }

        Request.Builder builder = new Request.Builder();
        String url = config.getServer().getHost() + mApi.getApi();
        if ("GET".equals(mMethod) || "DELETE".equals(mMethod)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
            builder.url(urlBuilder.build()).method(mMethod, null);
        } else {
            RequestBody body = mBody;
            BodyType type = mApi instanceof IRequestType ? ((IRequestType) mApi).getType() : config.getServer().getType();
            if (body == null && multipart) {
                MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        String mime = URLConnection.guessContentTypeFromName(file.getName());
                        form.addFormDataPart(entry.getKey(), file.getName(),
                                RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                    } else {
                        form.addFormDataPart(entry.getKey(), text(entry.getValue()));
                    }
                }
                body = form.build();
            } else if (body == null && type == BodyType.FORM) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    form.add(entry.getKey(), text(entry.getValue()));
                }
                body = form.build();
            } else if (body == null) {
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(params));
            }
            builder.url(url).method(mMethod, body);
        }
        for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        OkHttpClient client = mApi instanceof IRequestClient ? ((IRequestClient) mApi).getClient() : config.getClient();
        Call call = client.newCall(builder.build());
        Type resultType = resultType(listener);
        post(() -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> listener.onFail(e));
                post(() -> listener.onEnd(call));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Object result = config.getHandler().requestSucceed(response, resultType);
                    post(() -> listener.onSucceed(result));
                } catch (Exception e) {
                    post(() -> listener.onFail(e));
                } finally {
                    response.close();
                }
                post(() -> listener.onEnd(call));
            }
        });
    }

    /** 回调在主线程执行，生命周期已销毁则丢弃 */
    private void post(Runnable runnable) {
        // Callbacks are dropped once the owner is DESTROYED, but the OkHttp call still runs to its
        // end. EasyHttp instead cancels the request in flight when the bound lifecycle is
        // destroyed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    /** 参数值转文本：简单值原样，其它（列表、对象）转 JSON */
    private static String text(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }

    /** 解析目标类型：回调类（一般是匿名的 HttpCallback 子类）的泛型参数 */
    private static Type resultType(OnHttpListener listener) {
        Type superclass = listener.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        for (Type type : listener.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
