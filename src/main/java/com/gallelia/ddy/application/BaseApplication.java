package com.gallelia.ddy.application;

import android.text.TextUtils;

import com.base.weixin.WXModel;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.Utils;
import com.zalrezo.ddy.media.WsApplication;
import com.zalrezo.ddysdk.device.camera.DdyDeviceCameraHelper;
import com.zalrezo.syvavo.BuildConfig;
import com.gallelia.ddy.tools.constans.Constants;

/**
 * The app's Application (the manifest names this class). It is also the WsApplication that the
 * media code knows, so both names reach the same object.
 */
public class BaseApplication extends WsApplication {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        WXModel.getInstance().init(this, Constants.WX_APP_ID);
        // Made here so that it receives the live screen's camera requests.
        DdyDeviceCameraHelper.getInstance();
    }

    /**
     * The distribution channel: the manifest meta-data "CHANNEL", else the build flavor.
     */
    public String getChannel() {
        String channel = MetaDataUtils.getMetaDataInApp("CHANNEL");
        return TextUtils.isEmpty(channel) ? BuildConfig.FLAVOR : channel;
    }
}
