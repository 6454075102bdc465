/*
 * Starts a payment: handlePay copies the order fields from a JSON string into a parameter map and
 * launches GetPrepayIdTask. The task shows a progress dialog that cannot be cancelled and posts
 * the map on a background thread through SendThirdWXPay. Back on the UI thread, a reply with
 * returncode 1 becomes a RequestMsg that is handed to PayDialogInfo.unifiedH5Pay; any other reply,
 * or none, shows a toast. The dialog is then dismissed. successUrl and UCOrderId are static, so
 * each call overwrites values shared by all instances.
 */
package com.gallelia.ddy.lxpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.lcardy.pay.MainApplication;
import com.lcardy.pay.bean.RequestMsg;
import com.lcardy.pay.utils.PayDialogInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付类
 */
public class ThirdWXPay {

	/**
	 * Static and overwritten by every handlePay call, so it holds the latest caller's value for
	 * all instances.
	 */
	public static String successUrl = null;
	/**
	 * Read from the order JSON after all payment fields, so a missing earlier key throws before
	 * this is set.
	 */
	public static String UCOrderId = null;
	private Activity mActivity;

	public ThirdWXPay(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 开始支付
	 * 
	 * @param orderInfo
	 *            订单信息json
	 * @param submitOrderUrl
	 *            软件后台发起预单接口地址
	 */
	public void handlePay(final String orderInfo, String submitOrderUrl, String _successUrl) {
		Log.i(ThirdWXPay.class.getSimpleName(), "开始时间:"+System.currentTimeMillis());
		
		// Assigned before parsing, so it changes even when the JSON turns out to be invalid.
		successUrl = _successUrl;
		try {
			// getString throws JSONException for any absent key, so one missing field aborts the
			// call: no task starts, and only a log entry and a stack trace remain.
			JSONObject jobj = new JSONObject(orderInfo);
			Map<String, String> paraMap = new HashMap<String, String>();
			paraMap.put("businesstype", jobj.getString("businesstype"));// 商户业务类型
			paraMap.put("version", jobj.getString("version"));
			paraMap.put("signtype", jobj.getString("signtype"));// 签名类型
			paraMap.put("mercid", jobj.getString("mercid"));// 商户号
			paraMap.put("orderno", jobj.getString("orderno"));// 订单号
			paraMap.put("pamount", jobj.getString("pamount"));
			paraMap.put("meurl", jobj.getString("meurl"));
			paraMap.put("pageurl", jobj.getString("pageurl"));
			paraMap.put("bacode", jobj.getString("bacode"));
			paraMap.put("exinf", jobj.getString("exinf"));
			paraMap.put("tracur", jobj.getString("tracur"));// 币种
			paraMap.put("proname", jobj.getString("proname"));
			paraMap.put("cdit", jobj.getString("cdit"));
			paraMap.put("deion", jobj.getString("deion"));
			paraMap.put("mercip", jobj.getString("mercip"));
			paraMap.put("productnum", jobj.getString("productnum"));
			paraMap.put("ordertime", jobj.getString("ordertime"));
			paraMap.put("sign", jobj.getString("sign"));
			UCOrderId = jobj.getString("UCOrderId");

			// execute returns at once; the request and the payment dialog follow later in the
			// task's callbacks.
			new GetPrepayIdTask(submitOrderUrl, paraMap)
					.execute();

			// Logged right after the task is queued, so it measures parsing time, not the payment
			// request.
			Log.i(ThirdWXPay.class.getSimpleName(), "结束时间:"+System.currentTimeMillis());
		} catch (JSONException e) {
			Log.i(ThirdWXPay.class.getSimpleName(), "JSONException:");
			e.printStackTrace();

		}

	}

	/**
	 * 向支付后台订单请求异步任务
	 */
	private class GetPrepayIdTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		/**
		 * Created and dismissed only inside Runnables posted to the UI thread.
		 */
		private ProgressDialog mProgressDialog;
		private String reqUrl;
		private Map<String, String> paraMap;

		private String amt="";
		private String orderno="";
        private String bacode="";
		GetPrepayIdTask(String reqUrl, Map<String, String> paraMap) {

			this.reqUrl = reqUrl;
			this.paraMap = paraMap;
			
			// Read once here for onPostExecute; the map itself is sent unchanged.
			this.amt = paraMap.get("pamount");
			this.orderno = paraMap.get("orderno");
            this.bacode = paraMap.get("bacode");
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread before doInBackground; the dialog is
			// still posted through runOnUiThread.
			showDialog();
		}

		private void showDialog() {
			if (mActivity != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mActivity != null) {
							mProgressDialog = new ProgressDialog(mActivity);
							mProgressDialog.setCanceledOnTouchOutside(false);
							// Neither back presses nor outside taps close it; only hideDialog
							// does.
							mProgressDialog.setCancelable(false);
							mProgressDialog.setMessage("加载中...");
							mProgressDialog.show();
						}
					}
				});
			}
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			SendThirdWXPay sender = new SendThirdWXPay();
			sender.handlePay(reqUrl, paraMap);
			return sender.getResultMap();
		}

		@Override
		protected void onPostExecute(final Map<String, String> result) {
			if (result == null) {
				// 请求发生错误
				showToast("请求支付订单失败");
			} else {
				
				// Success only when returncode is present and equals "1" ignoring case; a missing
				// key or any other value takes the toast branch.
				if (result.get("returncode")!=null&&result.get("returncode").equalsIgnoreCase("1")) {
					
					RequestMsg msg = new RequestMsg();
					// token:支付使用
					msg.setTokenId(result.get("token"));
					// amt is the pamount string from the order; for example "12.50" becomes 12.5.
					msg.setMoney(Double.parseDouble(amt));
					msg.setmyOrderno(result.get("myorderno"));
					msg.setOrderno(orderno);
					
					// The raw bacode is stored first and then replaced by its mapped trade type
					// below.
					msg.setTradeType(bacode);
					if (mActivity != null) {
						
						PayDialogInfo payDialogInfo = new PayDialogInfo(mActivity);
						// Maps the stored bacode through SetTradeType; a code matching neither
						// constant becomes the empty string.
						msg.setTradeType(SetTradeType(msg.getTradeType()));
						payDialogInfo.setMsg(msg);
						payDialogInfo.unifiedH5Pay(msg);
						
					}
					
				}else {
					showToast("请求支付订单失败");
				}
			}
			// Runs after both branches, so the dialog posted in onPreExecute is dismissed on
			// success and failure alike.
			hideDialog();
		}

		private void hideDialog() {
			if (mActivity != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The null check covers a dialog that was never created, as when mActivity
						// was null at showDialog.
						if (mProgressDialog != null
								&& mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
			}
		}
		
		/**
		 * Maps a bacode to a MainApplication pay type: PAY_WX_BACODE_APP gives PAY_WX_APP and
		 * PAY_ZFB_BACODE_APP gives PAY_ZFB_APP. Null, empty or any other code gives "".
		 */
		String  SetTradeType(String btype){
			String SetTradeType = "";
			
			if (TextUtils.isEmpty(btype)) {
				return SetTradeType;
			}
			
            if (TextUtils.equals(btype,MainApplication.PAY_WX_BACODE_APP)) {
				SetTradeType = MainApplication.PAY_WX_APP;
			}else if (TextUtils.equals(btype,MainApplication.PAY_ZFB_BACODE_APP)) {
				SetTradeType = MainApplication.PAY_ZFB_APP;
			}
			
			return  SetTradeType;
		}
		

		/**
		 * Posts a long toast on the UI thread; does nothing when mActivity is null.
		 */
		private void showToast(final String msg) {
			if (mActivity != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mActivity != null) {
							ToastUtils.showLong(msg);
						}
					}
				});
			}
		}
	}

	
}
