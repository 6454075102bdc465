/*
 * Base class that issues HTTP calls through the OkHttpClientMethod singleton and sends their
 * outcomes to two abstract hooks that subclasses implement. On success, the body bytes are turned
 * into a String, parsed by the given IAnalysisJson, and the parsed object (possibly null) is
 * passed to onResponse. Transport failures reported through the callback, and exceptions thrown
 * while starting the call, both go to onErrorResponse. dispose and isDisposed are default
 * implementations that subclasses may override.
 */
package com.zalrezo.ddy.net.helper;

import com.zalrezo.ddy.net.inf.IAnalysisJson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class OkHttpClientHelper {

    private String TAG = "OkHttpClientHelper";

    public void sendGetRequest(String baseurl, final String url, final IAnalysisJson analysisJson, int timeOut) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // Sent as a request header, not as a query parameter.
            map.put("Content-Type", "application/json");
            OkHttpClientMethod.getInstance().getAsyncMethod(url, null, map, new OkHttpClientMethod.Callback2() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onErrorResponse(e);
                }

                @Override
                public void onResponse(Call call, byte[] bytes) {
                    // new String(bytes) decodes with the platform default charset.
                    OkHttpClientHelper.this.onResponse(analysisJson.getData(new String(bytes)));
                }
            });
        } catch (Exception e) {
            onErrorResponse(e);
        }
    }

    public void sendPostRequest(String baseurl, final String url, Map<String, String> map, final IAnalysisJson analysisJson, int timeOut) {
        try {
            Map<String, String> head = new HashMap<String, String>();
            head.put("Content-Type", "application/json");
            // map carries the request parameters; head carries only the JSON Content-Type header.
            OkHttpClientMethod.getInstance().postAsyncMethod(url, null, map, head, new OkHttpClientMethod.Callback2() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onErrorResponse(e);
                }

                @Override
                public void onResponse(Call call, byte[] bytes) {
                    OkHttpClientHelper.this.onResponse(analysisJson.getData(new String(bytes)));
                }
            });
        } catch (Exception e) {
            onErrorResponse(e);
        }
    }

    public void uploadResourcePost(String baseurl, final String url, String filePath, Map<String, String> entity, final IAnalysisJson analysisJson, int timeOut) {
        // Mutates the caller's map; OkHttpClientMethod sends the file named under "img" as a
        // multipart part. A null entity throws before the try block, so it is not reported through
        // onErrorResponse.
        entity.put("img", filePath);
        try {
            // Unlike the GET and plain POST methods, no Content-Type header is set here.
            Map<String, String> head = new HashMap<String, String>();
            OkHttpClientMethod.getInstance().postAsyncMethod(url, null, entity, head, new OkHttpClientMethod.Callback2() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onErrorResponse(e);
                }

                @Override
                public void onResponse(Call call, byte[] bytes) {
                    OkHttpClientHelper.this.onResponse(analysisJson.getData(new String(bytes)));
                }
            });
        } catch (Exception e) {
            onErrorResponse(e);
        }
    }

    /**
     * Does nothing by default.
     */
    public void dispose() {

    }

    /**
     * Always true here, so ActivityHttpHelper.stopRequest never calls dispose unless a subclass
     * overrides this.
     */
    public boolean isDisposed() {
        return true;
    }

    /**
     * 处理得到结果的回调
     *
     * @param result 请求结果
     */
    public abstract void onResponse(Object result);

    /**
     * 处理错误回调
     *
     * @param result 请求结果
     */
    public abstract void onErrorResponse(Exception result);
}
