package com.zalrezo.ddysdk.order.base.bean;

import com.gallelia.ddy.ui.login.bean.respone.MonthCardRemindInfo;

import java.util.List;

/**
 * One order of the user's list or detail reply, as the app's screens show it.
 */
public class OrderInfoRespone extends DdyOrderInfo {
    private static final long serialVersionUID = 1L;

    //订单号前缀、后缀，显示为 前缀+OrderId+后缀
    public String OrderIdPrefix;
    public String OrderIdSuffix;
    //备注
    public String OrderRemark;
    //套餐卡类型
    public int MonthCardType;
    //剩余时长
    public long RemainingMonthCard;
    //1 为非root
    public int RoComCphNonRoot;
    //异常提醒开关 1 开
    public int AbnormalRemind;
    //连接会话，不为空表示已连接过
    public String SessionId;
    //数据保留时间
    public String ProtectTime;
    //抢购/购买的商品名
    public String StayOrderName;
    public String OrderCreateTime;
    //最新通知时间
    public long NewMsgTimeSpan;
    //设备锁
    public boolean IsLock;
    public boolean IsPaidOrder;
    //扩展服务
    public List<DeviceExServiceInfo> ExServiceInfos;
    //包月提醒
    public MonthCardRemindInfo MonthCardRemindInfo;
    //本地选中状态
    public boolean isCheck;
}
