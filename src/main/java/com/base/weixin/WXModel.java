/*
 * Lazily created singleton that wraps the WeChat OpenSDK IWXAPI for login, payment and sharing.
 * init stores the context and app id and registers the app, and getWxapi reruns init with the
 * stored values if no API object exists yet. login and wxPay check that the client is installed
 * before sending a request; replies arrive through BaseWXEntryActivity, which gives login
 * responses to the callback set here. Share calls download an image on a new thread, compress a
 * thumbnail with bmpToByteArray, and send to the scene chosen by EWXShareType.
 */
package com.base.weixin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.weixin.menum.EWXShareType;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.ILoginCallback;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.IWX;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.IWXPayCallBack;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.IWXQQBaseModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

public class WXModel implements IWXQQBaseModel, IWX {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile WXModel mInstances = null;
    private IWXAPI wxapi = null;
    private String appId = "";
    private Context context;

    private IWXPayCallBack iwxPayCallBack;

    private WXModel() {
    }

    private ILoginCallback loginCallback;

    public ILoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static WXModel getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (mInstances == null) {
            synchronized (WXModel.class) {
                if (mInstances == null) {
                    mInstances = new WXModel();
                }
            }
        }
        return mInstances;
    }

    public String getAppId() {
        return appId;
    }

    public IWXAPI getWxapi() {
        // Falls back to init with the stored context and app id, so later calls reuse one API
        // object.
        if (wxapi == null) {
            init(context, appId);
        }
        return wxapi;
    }

    @Override
    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        wxapi = WXAPIFactory.createWXAPI(context, appId, true);
        wxapi.registerApp(appId);
    }

    @Override
    public IWXPayCallBack getIwxPayCallBack() {
        return iwxPayCallBack;
    }

    @Override
    public void setIwxPayCallBack(IWXPayCallBack iwxPayCallBack) {
        this.iwxPayCallBack = iwxPayCallBack;
    }

    /**
     * 登录/授权
     *
     */
    @Override
    public void login() {
        // Checks for the client by package name; if it is missing, the message goes to the login
        // callback when one is set, otherwise to a long toast, and no request is sent.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            if (loginCallback != null) {
                loginCallback.loginFailed("您还没有安装微信,请先安装微信");
            } else {
                ToastUtils.showLong("您还没有安装微信,请先安装微信");
            }
            return;
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The reply reaches BaseWXEntryActivity.onResp, which forwards it to
            // loginCallback.loginSuccess.
            req.scope = "snsapi_userinfo";
            req.state = "talnelia_android";
            getWxapi().sendReq(req);
        }
    }

    /**
     * 分享网页
     *
     * @param title  标题
     * @param description 说明
     * @param url  网址
     * @param imgurl   缩略图Url
     * @param type    分享类型
     */
    @Override
    public void shareWebPage(final String title, final String description, final String url, final String imgurl, final int type) {
        // Returns at once: openStream does network I/O, which Android forbids on the main thread,
        // so the download and the SDK send both run on this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap icon = BitmapFactory.decodeStream(new URL(imgurl).openStream());
                    if (icon != null) {
                        shareWebPage(url, type, icon, title, description, imgurl);
                    }
                } catch (IOException e) {
                    // A bad URL or a failed download is only printed, and nothing is shared or
                    // reported to the caller.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 监听事件，向外回调
     *
     * @param loginCallBack
     */
    @Override
    public void setLoginCallBack(ILoginCallback loginCallBack) {
        this.loginCallback = loginCallBack;
    }

    @Override
    public void wxPay(String partnerid, String prepayid,
                      String noncestr, String timestamp, String myPackage, String sign) {
        // Unlike login, a missing client only shows a toast; no callback is told.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showLong("您还没有安装微信,请先安装微信");
            return;
        } else {
            PayReq payReq = new PayReq();
            // Uses the app id stored by init; the other fields are copied from the arguments.
            payReq.appId = appId;
            payReq.partnerId = partnerid;
            payReq.prepayId = prepayid;
            payReq.nonceStr = noncestr;
            payReq.timeStamp = timestamp;
            payReq.packageValue = myPackage;
            payReq.sign = sign;
            payReq.extData = "";
            getWxapi().sendReq(payReq);
        }
    }

    /**
     * 分享图片
     *
     * @param imgUrl  分享图片的Url
     * @param type    分享类型
     */
    @Override
    public void shareImage(final String imgUrl, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null bitmap here, from an undecodable stream, is not passed on.
                    Bitmap crop = BitmapFactory.decodeStream(new URL(imgUrl).openStream());
                    if (crop != null) {
                        shareImage(crop, type, imgUrl);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void shareImage(Bitmap shareBitmap, int type, String imgUrl) {
        WXImageObject imgObj = new WXImageObject(shareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is forced to 200 by 300 pixels whatever the source aspect ratio, then
        // bmpToByteArray compresses it toward a 60000-byte limit and recycles it.
        Bitmap bmp = Bitmap.createScaledBitmap(shareBitmap, 200, 300, true);
        msg.thumbData = bmpToByteArray(bmp, 60000, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // A type of 1 (E_SHARE_SESSION) sends to a chat; any other int, including 2, posts to the
        // timeline.
        if (type == EWXShareType.E_SHARE_SESSION.getValue()) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        wxapi.sendReq(req);
        shareBitmap.recycle();
        bmp.recycle();
    }


    /*** 分享网页到微信(好友或朋友圈)
     *
     * @param httpUrl    Web地址
     * @param type    分享类型
     * @param icon    图标
     * @param title     标题
     * @param desc      说明
     * @param imgurl    缩略图Url
     *
     */

    public void shareWebPage(String httpUrl, int type, Bitmap icon, String title, String desc, String imgurl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = httpUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // bmpToByteArray recycles the icon, so it cannot be drawn after this line.
        msg.thumbData = bmpToByteArray(icon, 60000, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (type == EWXShareType.E_SHARE_SESSION.getValue()) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // When no API object exists the message is dropped, and init is not called as it would be
        // in getWxapi.
        if (wxapi != null) {
            wxapi.sendReq(req);
        }
    }


    /*** Bitmap 转 ByteArray
     *
     * @param bitmap    Bitmap
     * @param maxkb     最大字节数
     * @param recycle   是否回收
     *
     */

    public static byte[] bmpToByteArray(Bitmap bitmap, int maxkb, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Tries PNG first; the loop switches to JPEG only if that output is over the limit.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // JPEG quality steps 100, 90, … 20, and the loop stops once options reaches 10, so at most
        // nine tries are made. The last output is returned even if it is still too big. maxkb is
        // compared with the byte count.
        while (baos.toByteArray().length > maxkb && options != 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // Runs after the last compress, so with recycle true the caller's bitmap is unusable once
        // this returns.
        if (recycle)
            bitmap.recycle();
        byte[] b = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    private String buildTransaction(final String type) {
        // Appends the current millis to the type, so "img" at 12345 ms gives "img12345"; a null
        // type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
