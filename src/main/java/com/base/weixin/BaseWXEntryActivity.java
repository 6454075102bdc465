/*
 * Activity that the WeChat SDK opens to deliver results. It hands its launch intent, and any later
 * one, to the shared IWXAPI from WXModel, which then calls back onReq or onResp. A login response
 * is passed to the registered login callback, and every request or response closes the activity.
 */
package com.base.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        WXModel.getInstance().getWxapi().handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not handled; the activity just closes.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance gets the next result here and passes it to handleIntent, just as
        // onCreate does.
        WXModel.getInstance().getWxapi().handleIntent(intent, this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only SendAuth responses are forwarded, as the whole response object; any other response
        // type just closes the activity.
        if (baseResp instanceof SendAuth.Resp) {
            if (null != WXModel.getInstance().getLoginCallback()) {
                WXModel.getInstance().getLoginCallback().loginSuccess(baseResp);
            }
        }
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
