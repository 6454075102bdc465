/*
 * Wraps the base helper's asynchronous GET, POST and upload calls for use by screens, and passes
 * each parsed result or error to one IUIDataListener. Every public send method works out a base
 * URL from the full URL before calling the base class. Two of the POST overloads first check
 * connectivity and show a toast instead of sending. Responses are parsed by an IAnalysisJson,
 * which is either supplied by the caller or built from a TypeToken. The listener has to be set
 * through UpdateUIDataListener before a response arrives, or the outcome is only logged.
 */
package com.zalrezo.ddy.net.helper;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.net.bean.base.BaseDataResult;
import com.zalrezo.ddy.net.inf.IAnalysisJson;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ActivityHttpHelper<T> extends OkHttpClientHelper {

    private IAnalysisJson mAnalysisJson;
    private IUIDataListener mDataListener = null;
    private Gson gson;
    /**
     * Bound to the main looper so that the offline toast posted by the four-argument
     * sendPostRequest runs on the UI thread, whatever thread the caller is on.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 更新UI的监听器
     *
     * @param dataListener
     */
    public void UpdateUIDataListener(IUIDataListener dataListener) {
        this.mDataListener = dataListener;
    }

    public ActivityHttpHelper(IAnalysisJson analysisJson) {
        this.mAnalysisJson = analysisJson;
    }

    /**
     * The TypeToken keeps the full generic type of T at runtime; Gson needs it because the erased
     * T alone cannot describe the target type.
     */
    public ActivityHttpHelper(final TypeToken<T> typeToken) {
        // 如果analysisJson为空，则默认解析json都是BaseDataResult没有序列化父类的返回数据
        if (mAnalysisJson == null) {
            gson = new Gson();
            mAnalysisJson = new IAnalysisJson<T>() {
                @Override
                public T getData(String json) {
                    T user;
                    try {
                        // The response is first read as the BaseDataResult envelope, and its
                        // payload JSON, obtained through getJson() after setData(), is then
                        // decoded into T.
                        BaseDataResult data = (BaseDataResult) JsonUtil
                                .parsData(json, BaseDataResult.class);
                        data.setData();
                        user = gson.fromJson(data.getJson(), typeToken.getType());
                    } catch (Exception e) {
                        CLog.e("ActivityHttpHelper", "getData exception " + e.getMessage());
                        e.printStackTrace();
                        // Any parse failure yields null rather than an exception, so the base
                        // class still calls onResponse and the listener receives
                        // uiDataSuccess(null).
                        user = null;
                    }

                    return user;
                }
            };
        }
    }

    @Override
    public void onResponse(Object result) {
        // Once stopRequest has cleared the listener, late responses end up here and are only
        // logged.
        if (mDataListener != null) {
            mDataListener.uiDataSuccess(result);
        } else {
            CLog.e("ActivityHttpHelper", "onResponse mDataListener==null");
        }
    }

    @Override
    public void onErrorResponse(Exception result) {
        if (mDataListener != null) {
            mDataListener.uiDataError(result);
        } else {
            CLog.e("ActivityHttpHelper", "onErrorResponse mDataListener==null");
        }
    }

    private String getBaseUrl(String url) {
        int headStart = 0;
        if (url.startsWith("https://")) {
            headStart = "https://".length();
        } else if (url.startsWith("http://")) {
            headStart = "http://".length();
        }
        return url.substring(0, url.substring(headStart).indexOf("/") + headStart);
    }

    public void sendGetRequest(String url, int timeOut) {
        super.sendGetRequest(getBaseUrl(url), url, mAnalysisJson, timeOut);
    }

    /**
     * 发送Post请求
     *
     * @param url
     * @param entity
     * @param timeOut
     */
    public void sendPostRequest(String url, Map<String, String> entity, int timeOut, Boolean isNeedToast) {
        // When isNeedToast is true and there is no connection, a toast is shown directly on the
        // calling thread, nothing is sent and the listener gets no callback. When it is false, the
        // request is sent whatever the connectivity.
        if (isNeedToast && NetworkUtils.isConnected() == false) {
            ToastUtils.showLong("无法连接到服务器，请检查您的网络连接");
        } else {
            super.sendPostRequest(getBaseUrl(url), url, entity, mAnalysisJson, timeOut);
        }
    }

    /**
     * Delegates to the four-argument overload, which checks connectivity every time.
     */
    public void sendPostRequest(String url, Map<String, String> entity, int timeOut) {
        sendPostRequest(getBaseUrl(url), url, entity, timeOut);
    }

    public void sendPostRequest(String baseurl, String url, Map<String, String> entity, int timeOut) {
        if (NetworkUtils.isConnected() == false) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLong("无法连接到服务器，请检查您的网络连接");
                }
            };
            // Offline: only the toast is posted; no request is made and neither listener method is
            // called.
            mHandler.post(runnable);
        } else {
            super.sendPostRequest(baseurl, url, entity, mAnalysisJson, timeOut);
        }
    }

    /**
     * 发送上传文件请求
     *
     * @param url      网络路径
     * @param filePath 本地路径
     * @param timeOut  超时时间
     */
    public void uploadResourcePost(String url, String filePath, Map<String, String> entity, int timeOut) {
        // The base class adds filePath to entity under "img", so the caller's map is changed.
        super.uploadResourcePost(getBaseUrl(url), url, filePath, entity, mAnalysisJson, timeOut);
    }

    public void stopRequest() {
        if (isDisposed() != true) {
            dispose();
        }
        // Clearing the listener makes any response still in flight be logged and dropped, not
        // delivered.
        mDataListener = null;
        gson = null;
    }
}
