/*
 * Serves as the bridge that web pages call from JavaScript: each @JavascriptInterface method
 * forwards a page request to app code. Calls take one of three paths: posting a MyEvent to the
 * default EventBus, calling a singleton manager such as LoginManager or OrderManager, or opening a
 * screen, dialog or system service through the stored Context. The only shared state is mContext,
 * set by the one-argument constructor. RefreshGroupOrderList also writes OrderManager's FreashType
 * and Constants.POSITON before asking OrderManager to reload.
 */
package com.zalrezo.syvavo.wxapi.js;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.GsonUtils;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.menum.E_WebRefreshGroupOrderListType;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.AdOnclick;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.ShareDialog;
import com.gallelia.ddy.ui.extend.activity.ExtendSelectOrdersActivity;
import com.gallelia.ddy.ui.extend.bean.response.ExtendOrderInfo;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.my.activity.ExchangeDeviceActivity;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class JsCallAndroid
{
	/**
	 * Context used for dialogs, activity launches and system services; the no-argument constructor
	 * leaves it null, so methods that use or pass it on need the one-argument constructor.
	 */
	private Context mContext;
	public static final String JS_CALL_ANDROID = "JsCallAndroid";

	public JsCallAndroid()
	{

	}

	public JsCallAndroid(Context mContext)
	{
		this.mContext = mContext;
	}

	/**
	 * Merges the page's JSON object with the fields from BaseRequestValueInfo, then has
	 * BaseHttpRequest turn the merged text into the returned string. On any exception it returns
	 * an empty string.
	 */
	@JavascriptInterface
	public String getAppSigner(String postBodyJson)
	{
		BaseRequestValueInfo baseRequestValueInfo = new BaseRequestValueInfo();
		String jsonRequest = "";
		// Skips the page body when it is empty or no longer than "{}". For example, "{}" has
		// length 2, so only the base fields are used.
		if (!"".equals(postBodyJson) && postBodyJson.length() > 2) {
			jsonRequest = postBodyJson.substring(1, postBodyJson.lastIndexOf("}")) + ",";
		}
		String jsonInfo = baseRequestValueInfo.getJson();
		// Splices the two objects by text: page body {"a":1} and base {"x":2} become
		// {"a":1,"x":2}. The page body loses its closing brace and gains a comma, and the base
		// object loses its opening brace.
		postBodyJson = "{" + jsonRequest + jsonInfo.substring(jsonInfo.indexOf("{") + 1, jsonInfo.length());
		String str = "";
		try
		{
			BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
			String token = baseHttpRequest.toWebParamsFroData(postBodyJson, baseRequestValueInfo);
			str = token;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * 获取标题的title值
	 *
	 * @param title
	 */
	@JavascriptInterface
	public void titleAmend(String title)
	{
		EventBus.getDefault().post(new MyEvent.JsTitleAmend(title));
	}

	@JavascriptInterface
	public void setNavigationBar(String titleStr)
	{
		CLog.d(JsCallAndroid.class.getSimpleName(), "setNavigationBar--->titleStr:" + titleStr);
		EventBus.getDefault().post(new MyEvent.SetNavigationBar(titleStr));
	}

	/**
	 * 获取用户信息
	 *
	 * @return
	 */
	@JavascriptInterface
	public UserInfo getUserInfo()
	{
		// Returns the object LoginManager currently holds, without requesting anything from the
		// server.
		return LoginManager.getInstance().getInfo();

	}

	/**
	 * 更新用户信息
	 */
	@JavascriptInterface
	public void updateUserInfo()
	{
		// Requests fresh user info only when a UCID is stored; with no UCID the call does nothing.
		if (!TextUtils.isEmpty(LoginManager.getInstance().getUCID()))
		{
			LoginActivityModel mLoginActivityModel = new LoginActivityModel(mContext);
			mLoginActivityModel.requestUserInfoToSer(LoginManager.getInstance().getUCID());
		}
	}

	/**
	 * 显示toast
	 *
	 * @param message
	 */
	@JavascriptInterface
	public void showToast(String message)
	{
		ToastUtils.showLong(message);
	}

	/**
	 * 手机端刷新我的列表
	 *
	 * @param ShowPostionType
	 */
	@JavascriptInterface
	public void RefreshGroupOrderList(long groupId,int ShowPostionType)
	{
		// The log label maps type 1 to the buy text and 2 to the renew text; any other value falls
		// to the third text.
		CLog.d(JsCallAndroid.class.getSimpleName(),"RefreshGroupOrderList:groupId====="+groupId+"----------OrderManager.getInstance().GroupId:"+OrderManager.getInstance().GroupId+"---------ShowPostionType:"+ShowPostionType+(  ShowPostionType== 1?"---购买":ShowPostionType==2?"---续费":"时长卡兑换月卡"));
		// The two position types reload regardless of groupId. One sets FreashType 1 and resets
		// Constants.POSITON to 0, the other sets FreashType 4 and keeps the position.
		if (ShowPostionType == E_WebRefreshGroupOrderListType.E_TO_ONE_POSTION.getIntValue())
		{

			CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing));
			OrderManager.getInstance().FreashType=1;
			Constants.POSITON= 0;
			OrderManager.getInstance().getGroupOrderListRequest();
		} else if (ShowPostionType == E_WebRefreshGroupOrderListType.E_TO_ORIGINAL_POSTION_ITEM.getIntValue()) {

			CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing));
			OrderManager.getInstance().FreashType=4;
			OrderManager.getInstance().getGroupOrderListRequest();
		} else if (OrderManager.getInstance().GroupId == groupId || OrderManager.getInstance().GroupId == -1) {

			// Reached only when the page's group matches OrderManager's GroupId, or GroupId is -1.
			// Otherwise, types other than the two position types change nothing.
			CLog.d(JsCallAndroid.class.getSimpleName(), "RefreshGroupOrderList:刷新当前组");
			// Buy and long-card exchange reload with FreashType 1 and position 0, the same as
			// E_TO_ONE_POSTION.
			if(ShowPostionType ==E_WebRefreshGroupOrderListType.E_BUY.getIntValue()||ShowPostionType ==E_WebRefreshGroupOrderListType.E_LONG_CARD_EXCHANGE.getIntValue()){

				CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing));
				OrderManager.getInstance().FreashType=1;
				Constants.POSITON= 0;
				OrderManager.getInstance().getGroupOrderListRequest();
			}
			// Renew reloads with FreashType 4 and keeps the current position.
			if(ShowPostionType ==E_WebRefreshGroupOrderListType.E_RENEW.getIntValue()){

				CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing));
				OrderManager.getInstance().FreashType=4;
				OrderManager.getInstance().getGroupOrderListRequest();
			}
		}
	}


	/**
	 * 跳转到手动激活界面
	 * @param exchangeCode       兑换卡号
	 * @param LongCardExchange
	 */
	@JavascriptInterface
	public void toExchangeDevice(String exchangeCode,int LongCardExchange)
	{
		ExchangeDeviceActivity.toExchangeDeviceActivity(mContext, exchangeCode, LongCardExchange,0);
	}

	/**
	 * 显示登录界面
	 */
	@JavascriptInterface
	public void showLoginView()
	{
		// Opens the login screen only when no user is logged in, so repeated calls while logged in
		// have no effect.
		if (!LoginManager.getInstance().isLogin())
		{
			LoginActivity.toLoginActivity(mContext);
		}
	}

	@JavascriptInterface
	public void finishWXPayEntryActivity(){

		EventBus.getDefault().post(new MyEvent.FinishWXPayEntryActivity());
	}

	@JavascriptInterface
	public void shareDialog(String title,String description,String url,String imgurl){

		// ShareDialog needs an Activity; with any other Context, or a null one, the call silently
		// does nothing.
		if(mContext instanceof Activity){
			ShareDialog.showDialog((Activity)mContext,title,description,url,imgurl);
		}
	}

	@JavascriptInterface
	public void saveStringToClipboard(String clipboardStr) {
		CLog.i(JsCallAndroid.class.getSimpleName(), "saveStringToClipboard:" + clipboardStr);

		// The system service object extends this older android.text ClipboardManager, so the cast
		// succeeds and setText stores plain text.
		ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(clipboardStr);
		ToastUtils.showLong("复制成功");
	}

	@JavascriptInterface
	public String getStringFromClipboard(){
		ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = clipboard.getText();
		// When the clipboard holds no text, the page gets an empty string instead of null.
		return text == null ? "" : text.toString();
	}

	@JavascriptInterface
	public void toExtendSelectOrdersActivity(String jsonValue){

		// Expects a JSON array of ExtendOrderInfo objects and passes the parsed list straight to
		// the selection screen.
		ArrayList<ExtendOrderInfo> extendOrderInfos = (ArrayList<ExtendOrderInfo>) JsonUtil.parsData(jsonValue, new TypeToken<ArrayList<ExtendOrderInfo>>(){}.getType());
		ExtendSelectOrdersActivity.toExtendSelectOrdersActivity(mContext,extendOrderInfos);
	}

	@JavascriptInterface
	public void refreshExtendList(){

		EventBus.getDefault().post(new MyEvent.RefreshExtendService());
	} @JavascriptInterface
	public void toJumpAdBaseInfo(String jsonValue){

		// Parses one AdBaseInfo object and hands it to AdOnclick with a fixed 0 as the last
		// argument.
		AdBaseInfo adBaseInfo = GsonUtils.fromJson(jsonValue,AdBaseInfo.class);
		new AdOnclick().adonClick(mContext,adBaseInfo,0);
	}


	@JavascriptInterface
	public void statisticsEvent(String value) {

		// Passes the page's string to UmengStatisticalManager unchanged as the event value.
		UmengStatisticalManager.onEvent(mContext,value);
	}

}
