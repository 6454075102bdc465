/*
 * Exposes payment and device functions to web pages through @JavascriptInterface methods. The page
 * can start an Alipay or WeChat payment, check installed apps and device traits, report payment
 * results, or open links and downloads. thirdZFBPay and thirdWXPay both go through
 * handleLcardyPay, which forwards to ThirdWXPay only after a time check. A successful payment
 * report is posted to the EventBus as a WXPayEntryActivity.WebRefreshEvent. Methods that cast
 * mContext to Activity need an Activity context.
 */
package com.zalrezo.syvavo.wxapi.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.weixin.WXModel;
import com.blankj.utilcode.util.AppUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.CocUtil;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.lxpay.ThirdWXPay;
import com.gallelia.ddy.pay.WXPay;
import com.gallelia.ddy.pay.ZfbPay;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.dialog.view.PayFinishDialog;
import com.gallelia.ddy.ui.update.model.DownloadModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsCallAndroid
{
    private Context mContext;// 上下文
    public static final String PAY_JS_CALL_ANDROID = "VipPayJsCallAndroid";
    private final long clickOneTime = 0L;
    /**
     * WeChat API handle taken from WXModel once at construction; checkMobile reads it to see
     * whether WeChat is installed.
     */
    private IWXAPI api;

    public PayJsCallAndroid(Context mContext)
    {
        this.mContext = mContext;
        api = WXModel.getInstance().getWxapi();
    }

	/**
	 * 支付宝
	 * **/
	@JavascriptInterface
	public void thirdZFBPay(String payMoney,String generateTradeNo,String tradeNoCallBack){
		// Routes to the same handler as thirdWXPay, so both entry points end in
		// ThirdWXPay.handlePay.
		handleLcardyPay(payMoney, generateTradeNo, tradeNoCallBack);
	}
	/**
	 * 微信
	 * **/
	@JavascriptInterface
	public void thirdWXPay(String payMoney,String generateTradeNo,String tradeNoCallBack){
		handleLcardyPay(payMoney, generateTradeNo, tradeNoCallBack);
	}

	/**
	 * Forwards only when more than 2000 ms separate the current time from clickOneTime.
	 */
	private void handleLcardyPay(String payMoney,String generateTradeNo,String tradeNoCallBack){
		long clickTwoTime = System.currentTimeMillis();
		long clickTimeDifference = clickTwoTime - clickOneTime;
		if (clickTimeDifference > 2000)
		{
			// The cast throws ClassCastException if the bridge was built with a non-Activity
			// context.
			ThirdWXPay thirdWXPay = new ThirdWXPay((Activity) mContext);
			thirdWXPay.handlePay(payMoney, generateTradeNo, tradeNoCallBack);
		}
	}

	@JavascriptInterface
	public boolean isSupportLcard(){
		// Always reports support.
		return  true;
	}

	/**
	 * 查询支付应用是否安装
	 *@param packageName 包名
	 */
	@JavascriptInterface
	public boolean isInstallApp(String packageName){

		CLog.d(JsCallAndroid.class.getSimpleName(),"isInstallApp");

		// Checks the package name the page passes in, so any app can be queried, not only payment
		// apps.
		return AppUtils.isAppInstalled(packageName);
	}


	@JavascriptInterface
	public void lcardyPayState(int PayState,String outTradeNo){

		// Only PayState 1 posts a refresh event with the trade number; every other value is
		// ignored.
		if(PayState==1){

			EventBus.getDefault().post(new WXPayEntryActivity.WebRefreshEvent(outTradeNo));
		}
	}
    /**
     * 查询手机端信息
     * isInstallWX 是否安装微信
     * sdkVersion 系统版本
     * isEmulator 是否模拟器
     */
	@JavascriptInterface
	public String checkMobile() {


		// Uses the api handle from the constructor, so WXModel must have created it before this
		// bridge was built.
		boolean isWx  = api.isWXAppInstalled();
		int sdkVersion = Build.VERSION.SDK_INT;
		String str = "";
		try {
			// The page receives {"isInstallWX":bool,"sdkVersion":int,"isEmulator":bool}, or an
			// empty string if building the JSON fails.
			JSONObject json = new JSONObject();
			json.put("isInstallWX", isWx);
			json.put("sdkVersion", sdkVersion);
			json.put("isEmulator", CocUtil.isEmulator(BaseApplication.getInstance()));
			str = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return  str;
	}

	@JavascriptInterface
	public boolean isNewZFBSdk(){

		CLog.d(PayJsCallAndroid.class.getSimpleName(),"isNewZFBSdk");
		// Always true; the call is only logged.
		return  true;
	}
	@JavascriptInterface
	public void paySGBSuccess(){

		CLog.d(PayJsCallAndroid.class.getSimpleName(),"paySGBSuccess:"+0);
	}
    @JavascriptInterface
    public void pay(String payValue, String payMark)
    {
        ZfbPay mZfbPay = new ZfbPay();
        // Like the WeChat path below, this needs mContext to be an Activity.
        mZfbPay.pay((Activity) mContext, payValue, payMark);
    }

    @JavascriptInterface
    public void wxPay(String payRequestJson, String payMark)
    {
        WXPay mWxPay = new WXPay((Activity) mContext);
        mWxPay.wxPay(payRequestJson, payMark);
    }

    /**
     * 显示支付完成
     */
    @JavascriptInterface
    public void showPayFinishDialog(int state)
    {
        CLog.d(JsCallAndroid.class.getSimpleName(), "JS调用显示支付完成回执弹窗");
        // Shows the dialog and passes the page's state value to it through bingData.
        PayFinishDialog.showDialog(mContext).bingData(state);
    }

	@JavascriptInterface
	public void down(String uri) {
		// A null or empty uri does nothing; otherwise the system picks an app that can view the
		// link.
		if(!TextUtils.isEmpty(uri)){
			Uri url = Uri.parse(uri);
			Intent intent = new Intent(Intent.ACTION_VIEW,url);
			mContext.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void watchDevice() {
		// Opens the main activity with a fixed 0 argument.
		IntentUtils.toMainActivity(mContext, 0);
	}


	@JavascriptInterface
	public void file(String url, String name) {
		if(!TextUtils.isEmpty(url)){
			// Skips an empty URL; the name is passed to DownloadModel unchecked.
			DownloadModel.loadFile(url, name);
		}
	}



}
