/*
 * Fetches a QQ user's unionid in the background. doInBackground builds a GET URL from the user's
 * access token, getInputStream downloads the response body, and the body is unwrapped from its
 * parentheses and parsed as JSON. On success the unionid, openid and client_id are copied into the
 * same QQUserInfo that was passed in, and that object is handed to loginSuccess. Every other
 * outcome calls loginFailed with an empty message. All callbacks run on the background thread, not
 * the UI thread.
 */
package com.gallelia.ddy.model;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.ILoginCallback;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.umeng.bean.QQUnionidInfo;
import com.gallelia.ddy.umeng.bean.QQUserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetQQUnionidModel extends AsyncTask<String, String, String> {

	private QQUserInfo mQqUserInfo;
	private ILoginCallback mCallback;

	public GetQQUnionidModel(QQUserInfo qqUserInfo, ILoginCallback loginCallBack) {
		this.mQqUserInfo = qqUserInfo;
		this.mCallback = loginCallBack;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// The query is appended as is, so the base constant has to supply its own separator
			// before "access_token=".
			String str = HttpConstants.GET_QQ_UNIONID + "access_token=" + mQqUserInfo.access_token + "&unionid=1";
			String unionidJson = getInputStream(str, this.mCallback);
			if(TextUtils.isEmpty(unionidJson)){
				this.mCallback.loginFailed("");
				return "";
			}
			// For a body like callback( {"openid":"x"} ); this keeps the text between the first
			// "(" and the last ")". Without parentheses the call becomes substring(0, -1), which
			// throws, and the catch reports failure.
			unionidJson = unionidJson.substring(unionidJson.indexOf("(") + 1, unionidJson.lastIndexOf(")"));//生成Json格式的字符串
			Log.i(GetQQUnionidModel.class.getSimpleName(), "unionidJson:" + unionidJson);
			QQUnionidInfo qqUnionidInfo = (QQUnionidInfo) JsonUtil.parsData(unionidJson, QQUnionidInfo.class);

			// A parsed object that lacks a unionid counts as a failure.
			if (qqUnionidInfo != null && !TextUtils.isEmpty(qqUnionidInfo.unionid)) {
				mQqUserInfo.unionid = qqUnionidInfo.unionid;
				mQqUserInfo.openid = qqUnionidInfo.openid;
				mQqUserInfo.client_id = qqUnionidInfo.client_id;
				mCallback.loginSuccess(mQqUserInfo);
			} else {
				mCallback.loginFailed("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			mCallback.loginFailed("");
		}
		return "";
	}

	public static String getInputStream(String url, ILoginCallback callback) {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			URL get_url = new URL(url);
			connection = (HttpURLConnection) get_url.openConnection();
			connection.setConnectTimeout(3000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Charset", "UTF-8");
			// 设置是否从httpUrlConnection读入，默认情况下是true; [可选]
			connection.setDoInput(true);
			// Any status other than 200 skips reading and falls through to the empty return, which
			// the caller treats as failure.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder response = new StringBuilder();
				String line = "";
				// readLine strips line breaks, so a multi-line body is joined into a single line.
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				return response.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.loginFailed("");
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
}
