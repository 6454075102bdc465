/*
 * Groups the payload classes of app events as static nested classes; where they have fields, those
 * fields are public and set from constructor arguments. Classes with no fields carry their meaning
 * by type alone. The rest hold ids, flags, strings, users or order lists exactly as given.
 * PingShow is the one class that does more than store values: it splits a ping round-trip string
 * into four figures.
 */
package com.gallelia.ddy.ui.my.event;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;

import java.util.List;
import java.util.Map;

public class MyEvent {

    public static class Reboot {

    }

    public static class TeenModelClose {
        /**
         * Carries the flag exactly as the sender passed it.
         */
        public boolean isOpen;

        public TeenModelClose(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    public static class finishGetPreset {

    }

    public static class NotificationClick {
        /**
         * Keeps the caller's map itself, so later changes to that map show through this field.
         */
        public Map<String, String> extras;

        public NotificationClick(Map<String, String> extras) {
            this.extras = extras;
        }
    }

    public static class RefreshExtendService {

    }

    public static class ExtendSelectedOrders {
        /**
         * Holds the list reference passed in, not a copy.
         */
        public List<Long> orderIDs;

        public ExtendSelectedOrders(List<Long> orderIDs) {
            this.orderIDs = orderIDs;
        }
    }

    public static class MyCouponNew {
        public boolean bNew;

        public MyCouponNew(boolean bNew) {
            this.bNew = bNew;
        }
    }

    public static class GetNewWelFare {

    }

    public static class FinishWXPayEntryActivity {
        //微信支付回调
    }

    public static class Lock9PwdSetSuccess {
        public long orderID;

        public Lock9PwdSetSuccess(long orderID) {
            this.orderID = orderID;
        }
    }

    public static class ShotSwitch {
        public boolean open;
        public boolean enterLive; //是否进入到直播画面后再显示 快捷键全屏截图弹窗

        /**
         * open comes first, then enterLive.
         */
        public ShotSwitch(boolean open, boolean enterLive) {
            this.open = open;
            this.enterLive = enterLive;
        }

    }
    public static class ShotPC {
        public int position;

        public ShotPC(int position) {
            this.position = position;
        }
    }
    public static class DurationCardRechargeEvent{

    }

    public static class GoneMyHotDotEvent {

    }

    public static class RxRate {
        public String rx;

        public RxRate(String rx) {
            this.rx = rx;
        }
    }

    public static class LeftPackets {
        public int audioLeft;
        public int videoLeft;

        /**
         * Arguments are audio first, then video.
         */
        public LeftPackets(int audioLeft, int videoLeft) {
            this.audioLeft = audioLeft;
            this.videoLeft = videoLeft;
        }
    }

    public static class PingShow {
        public String min;
        public String avg;
        public String max;
        public String mdev;

        public PingShow(String rtt) {
            // String.split drops trailing empty parts, so "1/2/3/" yields three pieces and falls
            // to the "?" branch, as does any input that does not split into exactly four pieces.
            String[] rtts = rtt.split("/");
            // For example "1.2/3.4/5.6/0.7" gives min 1.2, avg 3.4, max 5.6 and mdev 0.7. The
            // values stay strings and are never checked as numbers.
            if(rtts.length == 4){
                min = rtts[0];
                avg = rtts[1];
                max = rtts[2];
                mdev = rtts[3];

            }else{
                // All four fields become "?" together, so a receiver never sees a partial set of
                // figures.
                min = "?";
                avg = "?";
                max = "?";
                mdev = "?";
            }
        }
    }

    public static class ProcessEvent {
        public String command;
        public String data;

        public ProcessEvent(String command, String data) {
            this.command = command;
            this.data = data;
        }

        /**
         * Leaves data null, so events built with only a command carry no data.
         */
        public ProcessEvent(String command) {
            this.command = command;
        }
    }

    public static class FPSShow {
        public String fps;

        public FPSShow(String fps) {
            this.fps = fps;
        }
    }

    /**
     * 刷新群数据
     */
    public static class RefreshGroupDataEvent {

    }

    /**
     * 刷新群列
     */
    public static class RefreshGroupOrderListEvent {
        public int type;

        public RefreshGroupOrderListEvent(int type) {
            this.type = type;
        }
    }

    /**
     * 获取群列表成功
     */
    public static class GetGroupDataSuccessEvent {
        /**
         * Holds the caller's list reference, not a copy.
         */
        public List<GroupInfo> mGroupInfos;

        public GetGroupDataSuccessEvent(List<GroupInfo> mGroupInfos) {
            this.mGroupInfos = mGroupInfos;
        }
    }

    /**
     * 获取我的界面广告内容是否成功
     */
    public static class MyAdvertEvent {
        public boolean isSuccess;

        public MyAdvertEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    /**
     * 设置标题的内容
     */
    public static class JsTitleAmendInfo {
        public String titleStr;

        public JsTitleAmendInfo(String titleStr) {
            this.titleStr = titleStr;
        }
    }

    /**
     * 设置标题的内容
     */
    public static class SetNavigationBar {
        public String titleStr;

        public SetNavigationBar(String titleStr) {
            this.titleStr = titleStr;
        }
    }

    /**
     * 设置标题的内容
     */
    public static class JsTitleAmend {
        public String title;

        public JsTitleAmend(String title) {
            this.title = title;
        }
    }

    /**
     * 修改头像返回成功
     */
    public static class AmendHeadFinshEvent {
        public String picPath;

        public AmendHeadFinshEvent(String picPath) {
            this.picPath = picPath;
        }
    }

    /**
     * 绑定手机成功
     */
    public static class PhoneBingSuccessEvent {
        public String phoneNumber;

        public PhoneBingSuccessEvent(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * 验证码弹窗
     */
    public static class IsNewUserLogin {
        public boolean isShow;

        public IsNewUserLogin(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * 退出登录事件
     * 判断是否需要跳转登录界面
     */
    public static class LogoutEvent {
        /**
         * The no-argument constructor leaves this false, so a plain LogoutEvent carries false.
         */
        public boolean isNeedJumpLoginUI = false;

        public LogoutEvent() {
        }

        public LogoutEvent(boolean isNeedJumpLoginUI) {
            this.isNeedJumpLoginUI = isNeedJumpLoginUI;
        }
    }

    /**
     * 修改昵称
     */
    public static class AmendNick {
        public String nickName;

        public AmendNick(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * 查询用户信息成功的event
     */
    public static class GetUserInfoSuccessEvent {
        public UserInfo userInfo;

        public GetUserInfoSuccessEvent(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * next step
     * 0:login
     * 1:summit verify code
     * 2:resend verify code
     */
    public static class LoginSuccessEvent {
        /**
         * Holds the UserInfo object passed in, together with one of the step codes listed above.
         */
        public UserInfo userInfo;
        public int nextStep;

        public LoginSuccessEvent(UserInfo userInfo, int nextStep) {
            this.userInfo = userInfo;
            this.nextStep = nextStep;
        }
    }

    public static class FefreshData {
        /**
         * This initializer is always replaced, because the only constructor assigns type from its
         * argument.
         */
        public int type = 2;
        public OrderInfoRespone orderInfo;

        /**
         * Arguments come type first, then the order info.
         */
        public FefreshData(int Type, OrderInfoRespone info) {
            type = Type;
            orderInfo = info;
        }
    }

    public static class AlterInfoList {
        /**
         * The constructor always assigns the caller's list, so this null never survives
         * construction. The list is shared, not copied.
         */
        public List<OrderInfoRespone> orderResponeInfos = null;

        public AlterInfoList(List<OrderInfoRespone> orderlist) {
            orderResponeInfos = orderlist;
        }
    }

    public static class FefreshDetial {
        public OrderInfoRespone orderInfo;

        public FefreshDetial(OrderInfoRespone info) {
            orderInfo = info;
        }
    }

    public static class ALterDis {
        public String dis;

        public ALterDis(String Dis) {
            dis = Dis;
        }
    }

    public static class GetOrderListSuccess {
        /**
         * As in AlterInfoList, the caller's list is stored as is, null included.
         */
        public List<OrderInfoRespone> orderResponeInfos = null;

        public GetOrderListSuccess(List<OrderInfoRespone> orderlist) {
            orderResponeInfos = orderlist;
        }
    }

    public static class DeleteExpireOrderSuccess {

    }

    public static class ReStartAndOver {
        public long Orderid;
        public int mType;

        /**
         * Takes type before order id, the reverse of the field declaration order, so callers must
         * pass them in that order.
         */
        public ReStartAndOver(int type, long orderid) {
            mType = type;
            Orderid = orderid;
        }
    }

    public static class RefreshOrderInfo {

    }

    public static class FefreshOrderInfo {
        public long Orderid;

        public FefreshOrderInfo(long orderid) {
            Orderid = orderid;
        }
    }

    public static class ClostOrderInfo {
        public int Orderid;

        public ClostOrderInfo(int orderid) {
            Orderid = orderid;
        }
    }

    public static class FefreshBulltin {
    }
}
