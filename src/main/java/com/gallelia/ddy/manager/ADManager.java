/*
 * Fetches the advert list from the server, splits it by each ad's Position into eight placement
 * lists, and saves each list in shared preferences under its own key. getAdList sends the request;
 * iuiDataListener receives the reply and calls distribution, which clears the lists and the stored
 * keys before refilling and saving them. A MyAdvertEvent is posted with true after saving, or with
 * false when offline, when the server fails or when no ads come back. The public getters don't
 * read the fields: each reloads its list from preferences, and some also sort it by AdSort
 * descending or cap its length. One shared instance keeps the lists and a lazily built http
 * helper.
 */
package com.gallelia.ddy.manager;

import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.bean.request.AdRequestInfo;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.bean.response.AdResponseInfo;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ADManager {

    /**
     * Public and set lazily by getInstance; the first call creates the instance and later calls
     * return it.
     */
    public static ADManager adManager;
    /**
     * Holds the latest ad list from the server; replaced on each successful reply that carries
     * data.
     */
    private List<AdBaseInfo> mADlist = new ArrayList<>();
    private List<AdBaseInfo> mAdWelcome = new ArrayList<>();//开启页广告
    private List<AdBaseInfo> mAdMyView = new ArrayList<>();//我的页面
    private List<AdBaseInfo> mAdIndextRight = new ArrayList<>();//首页右侧
    private List<AdBaseInfo> mAdIndexCenter = new ArrayList<>();//首页中部
    private List<AdBaseInfo> mAdManageTop = new ArrayList<>();//管理页上部
    private List<AdBaseInfo> mAdDevicePageTop = new ArrayList<>();//设备页上部
    private List<AdBaseInfo> mAdIndexRoll = new ArrayList<>();//首页滚动广告
    private List<AdBaseInfo> mAdDiscoverPageEntrance = new ArrayList<>();//发现页入口

    public static ADManager getInstance() {
        if (adManager == null) {
            adManager = new ADManager();
        }
        return adManager;
    }

    /**
     * The parameter shadows the field of the same name. Each ad is offered to all eight lists and
     * lands in every list whose constant equals its Position. An ad matching none is dropped, for
     * example one whose Position equals AD_INDEXT goes only into mAdIndexCenter.
     */
    private void distribution(List<AdBaseInfo> mADlist) {
        // Clearing first keeps a previous reply's ads from piling up and blanks every stored key
        // before the new lists are saved.
        cleanAdData();
        for (AdBaseInfo baseInfo : mADlist) {
            updatalist(Constants.AD_WELCOME, baseInfo, mAdWelcome);
            updatalist(Constants.AD_MYVIEW, baseInfo, mAdMyView);
            updatalist(Constants.AD_INDEXT_RIGHT, baseInfo, mAdIndextRight);
            updatalist(Constants.AD_INDEXT, baseInfo, mAdIndexCenter);
            updatalist(Constants.AD_MANAGER_TOP, baseInfo, mAdManageTop);
            updatalist(Constants.AD_DEVICE_PAGE_TOP, baseInfo, mAdDevicePageTop);
            updatalist(Constants.AD_DISCOVER_PAGE_ENTRANCE, baseInfo, mAdDiscoverPageEntrance);
            updatalist(Constants.AD_INDEXT_ROLL, baseInfo, mAdIndexRoll);
        }
        // All eight lists are saved, empty ones included, so a placement with no ads in this reply
        // is stored as an empty list.
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_WELCOME_FILE_NODE", mAdWelcome);
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MY_FILE_NODE", mAdMyView);
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_RIGHT_FILE_NODE", mAdIndextRight);
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_CENTER_FILE_NODE", mAdIndexCenter);
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MANAGER_TOP_FILE_NODE", mAdManageTop);
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DEVICE_PAGE_TOP_FILE_NODE", mAdDevicePageTop);
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DISCOVER_PAGE_ENTRANCE", mAdDiscoverPageEntrance);
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_ROLL_FILE_NODE", mAdIndexRoll);
        // Posted only after every list is saved, so subscribers that call the getters read the new
        // data.
        EventBus.getDefault().post(new MyEvent.MyAdvertEvent(true));
    }

    /**
     * Empties the eight in-memory lists and overwrites each stored key with "".
     */
    public void cleanAdData() {
        mAdWelcome.clear();
        mAdMyView.clear();
        mAdIndextRight.clear();
        mAdIndexCenter.clear();
        mAdManageTop.clear();
        mAdDevicePageTop.clear();
        mAdDiscoverPageEntrance.clear();
        mAdIndexRoll.clear();
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_WELCOME_FILE_NODE", "");
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MY_FILE_NODE", "");
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_RIGHT_FILE_NODE", "");
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_CENTER_FILE_NODE", "");
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MANAGER_TOP_FILE_NODE", "");
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DEVICE_PAGE_TOP_FILE_NODE", "");
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DISCOVER_PAGE_ENTRANCE", "");
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_ROLL_FILE_NODE", "");
    }

    /**
     * Appends only when Position equals localPosition; the same ad sent twice is added twice.
     */
    public void updatalist(int localPosition, AdBaseInfo baseInfo, List<AdBaseInfo> lsit) {
        if (baseInfo.Position == localPosition)
            lsit.add(baseInfo);
    }


    /**
     * Replaces each field with the list stored under its key, or with an empty list when nothing
     * can be read for it.
     */
    private void getLocalAdList() {

        mAdWelcome = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_WELCOME_FILE_NODE");
        if (mAdWelcome == null)
            mAdWelcome = new ArrayList<>();

        mAdMyView = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MY_FILE_NODE");
        if (mAdMyView == null)
            mAdMyView = new ArrayList<>();

        mAdIndextRight = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_RIGHT_FILE_NODE");
        if (mAdIndextRight == null)
            mAdIndextRight = new ArrayList<>();

        mAdIndexCenter = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_CENTER_FILE_NODE");
        if (mAdIndexCenter == null)
            mAdIndexCenter = new ArrayList<>();

        mAdManageTop = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MANAGER_TOP_FILE_NODE");
        if (mAdManageTop == null)
            mAdManageTop = new ArrayList<>();

        mAdDevicePageTop = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DEVICE_PAGE_TOP_FILE_NODE");
        if (mAdDevicePageTop == null)
            mAdDevicePageTop = new ArrayList<>();

        mAdDiscoverPageEntrance = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DISCOVER_PAGE_ENTRANCE");
        if (mAdDiscoverPageEntrance == null)
            mAdDiscoverPageEntrance = new ArrayList<>();

        mAdIndexRoll = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_ROLL_FILE_NODE");
        if (mAdIndexRoll == null)
            mAdIndexRoll = new ArrayList<>();
    }


    /**
     * Reloads the welcome list from preferences on every call; returns null when nothing is stored
     * and otherwise keeps the stored order.
     */
    public List<AdBaseInfo> getwelcomeAd() {

        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_WELCOME_FILE_NODE");

        if (list == null)
            return null;
        else
            return list;

    }

    /**
     * Returns the stored list sorted by AdSort from high to low via getDesADlist, or null when
     * nothing is stored.
     */
    public List<AdBaseInfo> getMyvieweAd() {

        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MY_FILE_NODE");

        if (list == null)
            return null;
        else
            return getDesADlist(list);

    }

    /**
     * Reads the stored list afresh and returns it in stored order, or null when absent.
     */
    public List<AdBaseInfo> getIndextRightAd() {

        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_RIGHT_FILE_NODE");

        if (list == null)
            return null;
        else
            return list;

    }

    /**
     * Same as the other unsorted getters: a fresh read in stored order, or null.
     */
    public List<AdBaseInfo> getIndextAd() {
        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_CENTER_FILE_NODE");

        if (list == null)
            return null;
        else
            return list;
    }

    /**
     * Fresh read in stored order; null when nothing is stored.
     */
    public List<AdBaseInfo> getManagerTopAd() {
        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_MANAGER_TOP_FILE_NODE");

        if (list == null)
            return null;
        else
            return list;
    }

    /**
     * Fresh read in stored order; null when nothing is stored.
     */
    public List<AdBaseInfo> getDevicePageTopAd() {
        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DEVICE_PAGE_TOP_FILE_NODE");

        if (list == null)
            return null;
        else
            return list;
    }

    /**
     * Sorts by AdSort from high to low and keeps at most five. For seven ads with AdSort 1 to 7 it
     * returns those with 7, 6, 5, 4 and 3.
     */
    public List<AdBaseInfo> getIndextRollAd() {
        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_INDEXT_ROLL_FILE_NODE");

        if (list == null)
            return null;
        else {
            sortList(list);

            if (list.size() > 5) {
                // subList returns a view backed by the freshly loaded list rather than a separate
                // copy.
                List<AdBaseInfo> newList = list.subList(0, 5);

                return newList;
            }

            return list;
        }

    }

    /**
     * Sorted by AdSort from high to low with no limit on length; null when nothing is stored.
     */
    public List<AdBaseInfo> getDiscoverPageEntrance() {
        List<AdBaseInfo> list = (List<AdBaseInfo>) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "SHARE_FILE_NAME_FOR_DISCOVER_PAGE_ENTRANCE");

        if (list == null)
            return null;
        else {
            sortList(list);
            return list;
        }


    }


    /**
     * Sorts in place with higher AdSort first; Collections.sort is stable, so ads with equal
     * AdSort keep their stored order.
     */
    private void sortList(List<AdBaseInfo> list) {
        Collections.sort(list, new Comparator<AdBaseInfo>() {
            @Override
            public int compare(AdBaseInfo o1, AdBaseInfo o2) {
                if (o1.AdSort > o2.AdSort) {
                    return -1;//从高到低
                } else if (o1.AdSort < o2.AdSort)
                    return 1;
                else {
                    return 0;
                }
            }
        });
    }


    /**
     * With no network, posts a false event at once and sends nothing. Otherwise it sends the ad
     * request, whose reply arrives later in iuiDataListener. An exception while building or
     * sending is only printed, and no event is posted for it.
     */
    public void getAdList() {
        if (!NetworkUtils.isConnected()) {

            EventBus.getDefault().post(new MyEvent.MyAdvertEvent(false));

        } else {

            try {
                // The helper is built once and reused; the anonymous TypeToken carries the full
                // generic reply type the helper is created with.
                if (httpHelper == null) {

                    TypeToken<BaseResultWrapper<AdResponseInfo>> type = new TypeToken<BaseResultWrapper<AdResponseInfo>>() {
                    };
                    httpHelper = new ActivityHttpHelper<BaseResultWrapper<AdResponseInfo>>(type);
                }

                AdRequestInfo requestBaseInfo = new AdRequestInfo();

                // DataVersion is always sent as 0L.
                requestBaseInfo.DataVersion = 0L;
                CLog.e("data1",requestBaseInfo.DataVersion+"");
                BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

                // The listener is attached before sending so the reply reaches iuiDataListener.
                httpHelper.UpdateUIDataListener(iuiDataListener);
                httpHelper.sendPostRequest(HttpConstants.get_adlist, baseHttpRequest.toMapPrames(requestBaseInfo), 30000);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private ActivityHttpHelper<BaseResultWrapper<AdResponseInfo>> httpHelper;
    /**
     * Handles the reply to getAdList. Only code 1 with data and a non-empty ad list reaches
     * distribution. Every other outcome posts a false event and leaves the stored lists as they
     * were.
     */
    private IUIDataListener iuiDataListener = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<AdResponseInfo> mAdResult = (BaseResultWrapper<AdResponseInfo>) object;

            if (mAdResult != null && mAdResult.code == 1) {


                if (mAdResult.data != null) {
                    Log.d(ADManager.class.getSimpleName(), "获取广告失败成功！:" + mAdResult.data.toString());
                    // Replaces the field; distribution then works on this same list.
                    mADlist = mAdResult.data.getAds();
                    // An empty ad list posts false and keeps the previously stored placements,
                    // since distribution, which clears them, is skipped.
                    if (Utils.isCollectionEmpty(mADlist)) {
                        EventBus.getDefault().post(new MyEvent.MyAdvertEvent(false));
                    } else {
                        distribution(mADlist);
                    }
                } else {
                    EventBus.getDefault().post(new MyEvent.MyAdvertEvent(false));
                    Log.d(ADManager.class.getSimpleName(), "广告无更新！");
                }

            } else {
                Log.d(ADManager.class.getSimpleName(), "获取广告失败！");
                if (mAdResult != null) {
                    String msg = mAdResult.msg;

                    // The server's message is toasted only when it is non-empty; the false event
                    // is posted either way.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showLong(msg);
                    }

                }
                EventBus.getDefault().post(new MyEvent.MyAdvertEvent(false));
            }
        }

        @Override
        public void uiDataError(Exception error) {
            Log.d(ADManager.class.getSimpleName(), "获取广告失败异常！");
            EventBus.getDefault().post(new MyEvent.MyAdvertEvent(false));
        }
    };


    /**
     * Sorts the given list in place and returns that same list, higher AdSort first, for example
     * AdSort 2, 9, 5 becomes 9, 5, 2. It is the same order sortList produces.
     */
    public List<AdBaseInfo> getDesADlist(List<AdBaseInfo> mADlist) {

        Collections.sort(mADlist, new Comparator<AdBaseInfo>() {
            @Override
            public int compare(AdBaseInfo o1, AdBaseInfo o2) {
                if (o1.AdSort < o2.AdSort) {
                    return 1;//从高到低
                } else if (o1.AdSort > o2.AdSort)
                    return -1;
                else {
                    return 0;
                }
            }
        });

        return mADlist;
    }


}
