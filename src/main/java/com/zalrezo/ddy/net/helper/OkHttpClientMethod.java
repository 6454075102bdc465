package com.zalrezo.ddy.net.helper;

import android.os.Handler;
import android.os.Looper;

import com.zalrezo.ddy.net.utils.OkHttpDns;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one OkHttp client (names resolved through OkHttpDns). Sends asynchronous GET and
 * form POST requests and delivers the outcome on the main thread. A POST whose "img" field names
 * an existing file is sent as multipart with that file as the "img" part.
 */
public class OkHttpClientMethod {

    /**
     * Outcome of a request, on the main thread: the whole body of a 2xx reply, or the failure
     * (network errors and non-2xx replies).
     */
    public interface Callback2 {
        void onFailure(Call call, IOException e);

        void onResponse(Call call, byte[] bytes);
    }

    private static final String FILE_FIELD = "img";
    private static OkHttpClientMethod instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpClientMethod() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .dns(OkHttpDns.getInstance(com.blankj.utilcode.util.Utils.getApp()).getDns())
                .build();
    }

    public static synchronized OkHttpClientMethod getInstance() {
        if (instance == null) {
            instance = new OkHttpClientMethod();
        }
        return instance;
    }

    public void getAsyncMethod(String url, Object tag, Map<String, String> headers, Callback2 callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).get();
        addHeaders(builder, headers);
        enqueue(builder.build(), callback);
    }

    public void postAsyncMethod(String url, Object tag, Map<String, String> params, Map<String, String> headers, Callback2 callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(buildBody(params));
        addHeaders(builder, headers);
        enqueue(builder.build(), callback);
    }

    private RequestBody buildBody(Map<String, String> params) {
        String filePath = params == null ? null : params.get(FILE_FIELD);
        File file = filePath == null ? null : new File(filePath);
        if (file != null && file.isFile()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!FILE_FIELD.equals(entry.getKey()) && entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
            multipart.addFormDataPart(FILE_FIELD, file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return form.build();
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
    }

    private void enqueue(Request request, final Callback2 callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final byte[] bytes;
                final int code = response.code();
                try {
                    bytes = response.body().bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (code < 200 || code >= 300) {
                    onFailure(call, new IOException("HTTP " + code + " for " + call.request().url()));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(call, bytes);
                    }
                });
            }
        });
    }
}
