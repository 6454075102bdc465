/*
 * Keeps the app's preset configuration from the server and answers questions about it.
 * sendGetRequest posts a request, and mDataListener stores a successful reply in shared
 * preferences under "preset_bulletin". Each getter re-reads that stored object through getPreset
 * and falls back to a built-in default when the object, a sub-object or a field is missing. Both
 * reply paths post MyEvent.finishGetPreset, so listeners learn when the fetch has ended. Most page
 * getters pass their address through getExecuteUrl, which turns a query string into a signed form
 * or, after a bare "?", appends parameters carrying the user's UCID.
 */
package com.gallelia.ddy.ui.welcome.model;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.syvavo.wxapi.js.JsCallAndroid;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.bean.respone.DeviceAppInfo;
import com.gallelia.ddy.ui.login.bean.respone.DeviceTypeInfo;
import com.gallelia.ddy.ui.login.bean.respone.H5PageInfo;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.bean.BulletinInfo;
import com.gallelia.ddy.ui.welcome.bean.NewAndDayWelFareConfigInfo;
import com.gallelia.ddy.ui.welcome.bean.request.PresetRequest;
import com.gallelia.ddy.ui.welcome.bean.respone.PresetRespone;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 处理描述：预设信息管理类 包括地址等等
 * </p >
 */
public class PresetManger {
    /**
     * Holds the lazily created shared instance that getInstance returns; it is public, so it can
     * also be read or replaced directly.
     */
    public static PresetManger presetManger;
    private ActivityHttpHelper mActivityHttpHelper;
    private Context mContext;
    /**
     * 返回对象数据接口
     */
    private IUIDataListener mDataListener = new IUIDataListener() {
        // Receives the result of sendGetRequest; the helper hands it a
        // BaseResultWrapper<PresetRespone> because of the TypeToken given when the helper was
        // built.
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<PresetRespone> wrapper;
            wrapper = (BaseResultWrapper<PresetRespone>) object;
            // Only code 1 counts as success; any other code, or a null wrapper, leaves the
            // previously stored preset in place.
            if (wrapper != null && wrapper.code == 1) {
                // Stores wrapper.data as the cached preset that getPreset and every getter read
                // later.
                SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "preset_bulletin", wrapper.data);
            } else {
                // A toast appears only when the server sent a non-empty message; a null wrapper
                // ends silently.
                if (wrapper != null && !TextUtils.isEmpty(wrapper.msg)) {
                    ToastUtils.showLong(wrapper.msg);
                }
            }
            // Posted on success and on a server-side failure alike, so a listener waiting for the
            // preset is never left hanging.
            EventBus.getDefault().post(new MyEvent.finishGetPreset());
        }

        @Override
        public void uiDataError(Exception error) {
            // On a transport error the stored preset is overwritten, so the getters fall back to
            // their defaults until a later request succeeds.
            initPresetInfo();
            EventBus.getDefault().post(new MyEvent.finishGetPreset());
        }
    };

    /**
     * 采用单例模式
     *
     * @return
     */
    public static PresetManger getInstance() {
        // Creates the instance on first use with no locking, so it relies on callers using one
        // thread.
        if (presetManger == null) {
            presetManger = new PresetManger();
        }
        return presetManger;
    }

    public PresetRespone getPreset() {
        // Reads and deserializes the stored preset on every call; getters that call this several
        // times read storage each time.
        PresetRespone presetRespone = (PresetRespone) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "preset_bulletin");
        return presetRespone;
    }


    /**
     * 获取公告信息
     *
     * @return
     */
    public BulletinInfo getBulletinInfo() {
        // Returns null when there is no preset or no bulletin, so callers must null-check.
        if (getPreset() == null) {
            return null;
        }
        if (getPreset().Bulletin == null) {
            return null;
        }
        return getPreset().Bulletin;
    }


    /**
     * 新版APP服务信息
     *
     * @return
     */
    public DeviceAppInfo getDeviceAppInfo() {
        // Same null-propagating pattern as getBulletinInfo, for the device app info.
        if (getPreset() == null) {
            return null;
        }
        if (getPreset().CloudDeviceAppInfo == null) {
            return null;
        }
        return getPreset().CloudDeviceAppInfo;
    }

    /**
     * 获取新手福利
     *
     * @return
     */
    public NewWelFare getNewWelFare() {
        // Null when either the preset or its NewWelFare part is missing.
        if (getPreset() == null) {
            return null;
        }
        if (getPreset().NewWelFare == null) {
            return null;
        }
        return getPreset().NewWelFare;
    }

    /**
     * 获取新手赠送时间与每日赠送时间配置
     *
     * @return
     */
    public NewAndDayWelFareConfigInfo getNewAndDayWelFareConfig() {
        // Null when either the preset or its NewAndDayWelFareConfig part is missing.
        if (getPreset() == null) {
            return null;
        }
        if (getPreset().NewAndDayWelFareConfig == null) {
            return null;
        }
        return getPreset().NewAndDayWelFareConfig;
    }

    /**
     * 清空预设信息
     */
    public void initPresetInfo() {
        // Overwrites the stored preset with an empty string; uiDataError calls this when a request
        // fails.
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "preset_bulletin", "");
    }

    /**
     * 请求预设信息
     */
    public void sendGetRequest() {
        try {
            // The helper is built once and reused; the TypeToken keeps the generic reply type so
            // the reply can be cast in uiDataSuccess.
            if (mActivityHttpHelper == null) {
                TypeToken<BaseResultWrapper<PresetRespone>> typeToken = new TypeToken<BaseResultWrapper<PresetRespone>>() {
                };
                mActivityHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            PresetRequest info = new PresetRequest();
            // The request carries the logged-in user's UCID and the last stored bulletin id, which
            // is 0 if none was saved.
            info.UCID = LoginManager.getInstance().getUCID();
            info.BulletinId = SharepreferenceUtils.getSharedPreferencesToInt("BulletinId", 0);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();// 初始化 类
            // The listener is attached again before every send, so the reply always reaches
            // mDataListener.
            mActivityHttpHelper.UpdateUIDataListener(mDataListener);
            mActivityHttpHelper.sendPostRequest(HttpConstants.app_preset, baseHttpRequest.toMapPrames(info),
                    MyValues.getInstance().getPostTimeOut(), false);
        } catch (Exception e) {
            // A failure while building or sending is only printed, and then no finishGetPreset
            // event is posted.
            e.printStackTrace();
        }
    }

    /**
     * 得到H5地址组
     *
     * @return
     */
    public H5PageInfo getH5Pageinfo() {
        if (getPreset() == null) {
            return null;
        }
        if (getPreset().H5Page == null) {
            return null;
        }
        return getPreset().H5Page;
    }

    /**
     * 得到套餐卡样式推荐
     *
     * @param cardType
     * @return
     */

    public DeviceTypeInfo getDeviceTypeInfo(int cardType) {
        // Never returns null: the inner lookup yields either the matching card type from the
        // preset or a blank placeholder.
        DeviceTypeInfo deviceTypeInfo = getDeviceTypeInfoInner(cardType);
        // Empty colours are filled with fixed defaults, so callers can always parse NameColor and
        // ButtonColor.
        if (TextUtils.isEmpty(deviceTypeInfo.NameColor)) {
            deviceTypeInfo.NameColor = "#FFCB34";
        }
        if (TextUtils.isEmpty(deviceTypeInfo.ButtonColor)) {
            deviceTypeInfo.ButtonColor = "#FF5000";
        }
        return deviceTypeInfo;
    }

    /**
     * Builds the placeholder first so each early return still carries the requested cardType with
     * empty name and icon.
     */
    private DeviceTypeInfo getDeviceTypeInfoInner(int cardType) {
        DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
        deviceTypeInfo.CardType = (cardType);
        deviceTypeInfo.CardName = ("");
        deviceTypeInfo.CardIcon = ("");
        if (getPreset() == null) {
            return deviceTypeInfo;
        }
        if (getPreset().DeviceCardTypes == null) {
            return deviceTypeInfo;
        }
        // Returns the first entry whose CardType matches; with duplicates, later entries are never
        // reached.
        for (DeviceTypeInfo info : getPreset().DeviceCardTypes) {
            if (info.CardType == cardType)
                return info;
        }
        return deviceTypeInfo;
    }

    /**
     * 我的套餐页面
     */
    public String getMyPackagesPage() {
        String MyPackagesPageUrl = "";
        // Uses the server address if it is set, otherwise a built-in address ending in "?", then
        // signs the result.
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().MyPackagesPage)) {
                MyPackagesPageUrl = getH5Pageinfo().MyPackagesPage;
            } else {
                MyPackagesPageUrl = "https://app.vendor.example/H5/MyPackages/MonthOrder?";
            }
        } else {
            MyPackagesPageUrl = "https://app.vendor.example/H5/MyPackages/MonthOrder?";
        }
        return getExecuteUrl(MyPackagesPageUrl);
    }

    /**
     * 得到购买作页面
     *
     * @return
     */
    public String getPayPage() {
        // Signs the bare base address; with the built-in fallback, which ends in "?",
        // getExecuteUrl takes the UCID branch.
        String url = getPayPageOriginal();
        return getExecuteUrl(url);
    }

    public String getPayPage(int cardtype) {
        // Appends directly to the base, so the base must end in "?" or "&". For example, the
        // fallback with cardtype 3 gives a query of CardType=3, which getExecuteUrl turns into a
        // signed parameter.
        String url = getPayPageOriginal() + "CardType=" + cardtype;
        return getExecuteUrl(url);
    }

    /**
     * Returns the unsigned base address; isUrlBuyOrder compares page URLs against it as a prefix
     * pattern.
     */
    private String getPayPageOriginal() {
        String PayPageUrl = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().PayPage)) {
                PayPageUrl = getH5Pageinfo().PayPage;
            } else {
                PayPageUrl = "https://app.vendor.example/H5/MonthCardPay?";
            }
        } else {
            PayPageUrl = "https://app.vendor.example/H5/MonthCardPay?";
        }
        return PayPageUrl;
    }

    /**
     * 得到帮助页面
     *
     * @return
     */
    public String getHelpPage() {
        String helpUrl = "";
        // Same server-or-fallback pattern as the other page getters; this fallback has no "?", so
        // getExecuteUrl returns it unchanged.
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().HelpUrl)) {
                helpUrl = getH5Pageinfo().HelpUrl;
            } else {
                helpUrl = "https://app.vendor.example/H5/Help";
            }
        } else {
            helpUrl = "https://app.vendor.example/H5/Help";
        }
        return getExecuteUrl(helpUrl);
    }

    /**
     * 用户服务协议
     *
     * @return
     */
    public String getAgreeMentPage() {
        String agreeMentUrl = "";
        // The fallback has no query separator, so it is returned without signing.
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().AgreeMent)) {
                agreeMentUrl = getH5Pageinfo().AgreeMent;
            } else {
                agreeMentUrl = "https://app.vendor.example/H5/Help/AgreeMent";
            }
        } else {
            agreeMentUrl = "https://app.vendor.example/H5/Help/AgreeMent";
        }
        return getExecuteUrl(agreeMentUrl);
    }

    public String getVoucherCardPage() {
        String voucherCardPageUrl = "";
        // The fallback ends in "?", so the result gains the UCID parameters.
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().VoucherCardPage)) {
                voucherCardPageUrl = getH5Pageinfo().VoucherCardPage;
            } else {
                voucherCardPageUrl = "https://app.vendor.example/H5/VoucherCard?";
            }
        } else {
            voucherCardPageUrl = "https://app.vendor.example/H5/VoucherCard?";
        }
        return getExecuteUrl(voucherCardPageUrl);
    }

    public String getCouponRedeemCode() {
        String outUrl = "";
        // Same pattern as the other page getters, with a fallback that ends in "?".
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().CouponRedeemCode)) {
                outUrl = getH5Pageinfo().CouponRedeemCode;
            } else {
                outUrl = "https://app.vendor.example/H5/CouponRedeemCode?";
            }
        } else {
            outUrl = "https://app.vendor.example/H5/CouponRedeemCode?";
        }
        return getExecuteUrl(outUrl);
    }

    public String getExtendedCapacityPage() {
        String ExtendedCapacityPage = "";
        // No fallback here: an unset address stays empty, and getExecuteUrl returns an empty
        // string.
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().ExtendedCapacityPage)) {
                ExtendedCapacityPage = getH5Pageinfo().ExtendedCapacityPage;
            }
        }
        return getExecuteUrl(ExtendedCapacityPage);
    }

    /**
     * Signs a page address. Without "?" it returns the URL as is. With a query, "p?a=1&b=2"
     * becomes "p?" plus the signer's output for the JSON of {a=1, b=2}. With nothing after "?",
     * UCID web parameters are appended. A null url throws inside the try, and the method returns
     * "".
     */
    public String getExecuteUrl(String url) {
        String executeUrl = "";
        try {
            if (url.contains("?")) {
                // Splits at the first "?": questionBeforeUrl keeps the "?", and questionLastUrl
                // holds everything after it.
                String questionLastUrl = url.substring(url.indexOf("?") + 1, url.length());
                String questionBeforeUrl = url.substring(0, url.indexOf("?") + 1);
                if (questionLastUrl.length() > 0) {
                    // Parameters are turned into a map and serialized to JSON because the signer
                    // takes the parameter set as one JSON string.
                    Map<String, String> map = urlStrToMap(questionLastUrl);
                    String mapToStr = JsonUtil.objectToString(map);
                    CLog.d(PresetManger.class.getSimpleName(), "mapToStr:" + mapToStr);
                    JsCallAndroid jsCallAndroid = new JsCallAndroid();
                    // The original query text is dropped; only the signer's output follows the
                    // "?".
                    executeUrl = questionBeforeUrl + jsCallAndroid.getAppSigner(mapToStr);
                } else {
                    BaseRequestValueInfo info = new BaseRequestValueInfo();
                    info.UCID = LoginManager.getInstance().getUCID();
                    BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
                    executeUrl = url + baseHttpRequest.toWebParams(info);
                }
                CLog.d(PresetManger.class.getSimpleName(), "executeUrl:" + executeUrl);
            } else {
                // Addresses without a query are neither signed nor given a UCID.
                executeUrl = url;
            }
        } catch (Exception e) {
            // Any failure is only printed, and the method then returns "".
            e.printStackTrace();
        }
        return executeUrl;

    }

    /**
     * Parses "k=v&k2=v2" into a map. Duplicate keys keep the last value. "k" alone maps to "". An
     * empty segment is skipped. For "c=d=e" only "c"→"d" is kept, and "=3" gives the key "" with
     * value "3".
     */
    public Map<String, String> urlStrToMap(String url) {
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = url;
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        String[] arrSplit = strUrlParam.split("&");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("=");
            if (arrSplitEqual.length > 1)//解析出键值
            {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // A segment with no "=" is kept as a key with an empty value unless the segment
                // itself is empty, such as the one left by a trailing "&".
                if (!"".equals(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }


    /**
     * A missing preset, a missing SingleConfig or a value of 0 all give 1, so 0 cannot be
     * configured; any non-zero value, negatives included, is returned as is.
     */
    public int getLoadAdsForOpenScreen() {
        int addOrderNum = 1;
        if (getPreset() == null) {
            addOrderNum = 1;
        } else if (getPreset().SingleConfig == null) {
            addOrderNum = 1;
        } else if (getPreset().SingleConfig.LoadAdsForOpenScreen == 0) {
            addOrderNum = 1;
        } else {
            addOrderNum = getPreset().SingleConfig.LoadAdsForOpenScreen;
        }
        return addOrderNum;
    }

    public long getOrderNoticeDefaultTimestamp() {
        // The default is the current time in seconds, not milliseconds; a stored UserMsgRedDotTime
        // of 0 also falls back to it.
        long defaultStamp = System.currentTimeMillis() / 1000;
        if (getPreset() == null) {
            defaultStamp = System.currentTimeMillis() / 1000;
        } else if (getPreset().SingleConfig == null) {
            defaultStamp = System.currentTimeMillis() / 1000;
        } else if (getPreset().SingleConfig.UserMsgRedDotTime == 0) {
            defaultStamp = System.currentTimeMillis() / 1000;
        } else {
            defaultStamp = getPreset().SingleConfig.UserMsgRedDotTime;
        }
        return defaultStamp;
    }

    /**
     * 返回最大新建设备数量
     *
     * @return
     */
    public int getAddOrderNum() {
        // The limit defaults to 100 when the preset or SingleConfig is missing or MaxCreateOrders
        // is 0.
        int addOrderNum = 100;
        if (getPreset() == null) {
            addOrderNum = 100;
        } else if (getPreset().SingleConfig == null) {
            addOrderNum = 100;
        } else if (getPreset().SingleConfig.MaxCreateOrders == 0) {
            addOrderNum = 100;
        } else {
            addOrderNum = getPreset().SingleConfig.MaxCreateOrders;
        }
        return addOrderNum;
    }

    /**
     * 返回最大启动设备数量
     *
     * @return
     */
    public int getStartOrderNum() {
        // The limit defaults to 100 when the preset or SingleConfig is missing or MaxStartDevices
        // is 0.
        int startOrderNum = 100;
        if (getPreset() == null) {
            startOrderNum = 100;
        } else if (getPreset().SingleConfig == null) {
            startOrderNum = 100;
        } else if (getPreset().SingleConfig.MaxStartDevices == 0) {
            startOrderNum = 100;
        } else {
            startOrderNum = getPreset().SingleConfig.MaxStartDevices;
        }
        return startOrderNum;
    }

    /**
     * 得到问题反馈分类列表
     *
     * @return
     */
    public List<String> getProblemFeedBack() {
        List<String> list = new ArrayList<String>();
        String str_feedback = "";
        // The preset is read once here and reused, unlike the other getters.
        PresetRespone preset = getPreset();
        if (preset == null || preset.SingleConfig == null || TextUtils.isEmpty(preset.SingleConfig.ProblemFeedBack)) {
            str_feedback = "云手机操作,游戏登陆与运行,充值与计费,软件添加,其他";
        } else {
            str_feedback = preset.SingleConfig.ProblemFeedBack;
        }
        // Splits on a plain comma; the fallback yields five categories. A configured string with
        // empty parts such as "a,,b" keeps an empty entry in the middle, and trailing empty parts
        // are dropped by split.
        String[] strings = str_feedback.split(",");
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        return list;
    }


    /**
     * 得到VIP套餐购买页面
     *
     * @param groupId
     * @return
     */
    public String getVMonthCardPayPage(long groupId) {
        // GroupId is appended directly, so the base must end in "?" or "&", as the fallback does;
        // the result is then signed.
        String buyedVMonthCardUrl = getOrgVMonthCard();
        String executeUrl = "";
        buyedVMonthCardUrl += "GroupId=" + groupId;
        // This try is redundant because getExecuteUrl already catches its own exceptions and
        // returns "".
        try {
            executeUrl = getExecuteUrl(buyedVMonthCardUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return executeUrl;
    }

    private String getOrgVMonthCard() {
        String buyedVMonthCardUrl = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().VMonthCardPayPage)) {
                buyedVMonthCardUrl = getH5Pageinfo().VMonthCardPayPage;
            } else {
                buyedVMonthCardUrl = "https://app.vendor.example/H5/MonthCardPay/VIP?";
            }
        } else {
            buyedVMonthCardUrl = "https://app.vendor.example/H5/MonthCardPay/VIP?";
        }
        return buyedVMonthCardUrl;
    }

    /**
     * 得到GVIP套餐购买页面
     *
     * @param groupId
     * @return
     */


    public String getGMonthCardPayPage(long groupId) {
        // Same as getVMonthCardPayPage, using the GVIP base address.
        String buyedGMonthCardUrl = getOrgGMonthCard();
        String executeUrl = "";
        buyedGMonthCardUrl += "GroupId=" + groupId;
        try {
            executeUrl = getExecuteUrl(buyedGMonthCardUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return executeUrl;
    }

    /**
     * 得到GVIP套餐购买页面原始地址
     *
     * @return
     */

    private String getOrgGMonthCard() {
        String buyedGMonthCardUrl = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().GMonthCardPayPage)) {
                buyedGMonthCardUrl = getH5Pageinfo().GMonthCardPayPage;
            } else {
                buyedGMonthCardUrl = "https://app.vendor.example/H5/MonthCardPay/GVIP?";
            }
        } else {
            buyedGMonthCardUrl = "https://app.vendor.example/H5/MonthCardPay/GVIP?";
        }
        return buyedGMonthCardUrl;
    }

    /**
     * 得到续费订单页面
     *
     * @param OrderId
     * @return
     */
    public String getMonthCardRenewPage(long OrderId) {
        // OrderId is appended to the renew base, which must end in a query separator, and the
        // result is signed.
        String renewMonthCardUrl = getOrgRenew();
        String executeUrl = "";
        renewMonthCardUrl += "OrderId=" + OrderId;
        try {
            executeUrl = getExecuteUrl(renewMonthCardUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return executeUrl;
    }

    private String getOrgRenew() {
        String renewMonthCardUrl = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().MonthCardRenewPage)) {
                renewMonthCardUrl = getH5Pageinfo().MonthCardRenewPage;
            } else {
                renewMonthCardUrl = "https://app.vendor.example/H5/MonthCardRenew?";
            }
        } else {
            renewMonthCardUrl = "https://app.vendor.example/H5/MonthCardRenew?";
        }
        return renewMonthCardUrl;
    }

    /**
     * 得到QQ群联系客服
     */
    public String getCustonmerUrl() {
        // Returned unsigned, unlike the purchase pages.
        String customerUrl = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().CustomerUrl)) {
                customerUrl = getH5Pageinfo().CustomerUrl;
            } else {
                customerUrl = "https://jq.qq.com/?_wv=1027&k=GROUP_KEY";
            }
        } else {
            customerUrl = "https://jq.qq.com/?_wv=1027&k=GROUP_KEY";
        }
        return customerUrl;
    }

    /**
     * 得到延长服务地址
     *
     * @param orderId
     * @return
     */
    public String getExtendUrl(long orderId, String url) {
        String executeUrl = "";
        String renewUrl = "";
        // Picks the separator so that OrderId forms a valid query: "x?a=1" becomes
        // "x?a=1&OrderId=5", "x" becomes "x?OrderId=5", and "x?" becomes "x?OrderId=5". url must
        // not be null, because this check runs outside the try.
        if (url.contains("?") && !url.endsWith("?")) {
            renewUrl = url + "&";
        } else if (!url.contains("?")) {
            renewUrl = url + "?";
        } else {
            renewUrl = url;
        }
        renewUrl += "OrderId=" + orderId;
        try {
            executeUrl = getExecuteUrl(renewUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return executeUrl;
    }

    /**
     * 得到延长教程地址
     *
     * @return
     */
    public String getExtendHelp() {
        // Returns an empty string when the tutorial address is unset; there is no fallback and no
        // signing.
        String url = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().ExtendServiceUseTutorial)) {
                url = getH5Pageinfo().ExtendServiceUseTutorial;
            }
        }
        return url;
    }


    /**
     * 得到延长找回版本地址
     *
     * @return
     */
    public String getExtendFind() {
        // Returns an empty string when the retrieve address is unset; there is no fallback and no
        // signing.
        String url = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().ExtendServiceRetrieve)) {
                url = getH5Pageinfo().ExtendServiceRetrieve;
            }
        }
        return url;
    }

    /**
     * 隐私协议页面地址
     *
     * @return
     */
    public String getPrivacyPage() {
        // Falls back to a built-in address and is returned unsigned.
        String url = "";
        if (getH5Pageinfo() != null) {
            if (!TextUtils.isEmpty(getH5Pageinfo().PrivacyPolicy)) {
                url = getH5Pageinfo().PrivacyPolicy;
            } else {
                url = "https://www.vendor.example/App/App/PrivacyPolicy.html";
            }
        } else {
            url = "https://www.vendor.example/App/App/PrivacyPolicy.html";
        }
        return url;
    }



    public boolean getHWPrev20Resolution() {
        PresetRespone presetRespone = getPreset();
        // The Resolution flag from SingleConfig is returned as is; without a preset or
        // SingleConfig the answer is false.
        if (presetRespone != null && presetRespone.SingleConfig != null) {
            return presetRespone.SingleConfig.Resolution;
        } else {
            return false;
        }
    }

    /**
     * 此页面是否为下单页面
     * @param url
     * @return
     */
    public boolean isUrlBuyOrder(String url) {
        // Checks whether the URL contains any of the four unsigned purchase base addresses,
        // including their trailing "?". A signed URL still matches because signing keeps
        // everything up to and including the "?".
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(getPayPageOriginal())) {
                result = true;
            } else if (url.contains(getOrgVMonthCard())) {
                result = true;
            } else if (url.contains(getOrgGMonthCard())) {
                result = true;
            } else if (url.contains(getOrgRenew())) {
                result = true;
            }
        }
        return result;
    }
}
