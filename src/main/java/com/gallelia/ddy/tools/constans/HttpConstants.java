/*
 * Collects the HTTP endpoint URLs the app calls. Most fields are built when the class initializes
 * by appending a controller/action path such as "Login/AutoLogin" to
 * DomainUtils.getApiBaseHttpUrl(). The base is read once, and these final fields keep that value
 * for the rest of the process. The paths have no leading slash, so the base must end with '/'. The
 * WeChat token and QQ unionid URLs come from system properties with defaults and never use the
 * base.
 */
package com.gallelia.ddy.tools.constans;

import com.zalrezo.ddy.net.utils.DomainUtils;

public class HttpConstants {

    /**
     * WeChat OAuth endpoint ending in '?', so query parameters can be appended directly; it does
     * not depend on the app base URL. The system property syvavo.wx.token.url replaces it.
     */
    public static final String API_WX_BASE_URL = System.getProperty("syvavo.wx.token.url", "https://api.weixin.qq.com/sns/oauth2/access_token?"); //微信获取 access_token
    public static final String user_name_login = DomainUtils.getApiBaseHttpUrl() + "Login/UserNameLogin"; //用户名登录
    public static final String login_auto_login = DomainUtils.getApiBaseHttpUrl() + "Login/AutoLogin"; //自动登录
    public static final String account_userinfo = DomainUtils.getApiBaseHttpUrl() + "Account/UserInfo"; //获取用户信息
    public static final String third_login = DomainUtils.getApiBaseHttpUrl() + "Login/ThirdLogin"; //第三方登录
    public static final String third_exists = DomainUtils.getApiBaseHttpUrl() + "Login/ThirdExists"; //该三方是否绑定过手机号
    public static final String third_login_bind = DomainUtils.getApiBaseHttpUrl() + "Login/ThirdLoginAndBindTel"; //第三方登录绑定接口
    /**
     * The three SMS code endpoints differ only in controller (Register, FindPassword, Account), so
     * choose by flow: registration, password recovery or phone change.
     */
    public static final String register_send_sms_verifycoden = DomainUtils.getApiBaseHttpUrl() + "Register/SendSMSVerifyCode"; //发送注册验证码
    public static final String findpassword_send_sms_verifycode = DomainUtils.getApiBaseHttpUrl() + "FindPassword/SendSMSVerifyCode"; //发送修改密码验证码
    public static final String account_send_sms_verify_code = DomainUtils.getApiBaseHttpUrl() + "Account/SendSMSVerifyCode"; //修改手机号获取验证码
    public static final String register_reg_by_mobile_phone = DomainUtils.getApiBaseHttpUrl() + "Register/RegByMobilePhone"; // 注册
    public static final String find_password_change_pwd = DomainUtils.getApiBaseHttpUrl() + "FindPassword/ChangePwd"; // 找回密码
    public static final String account_bind_phone = DomainUtils.getApiBaseHttpUrl() + "Account/BindPhone"; // 修改手机号
    /**
     * The field is prefixed update_ but targets Account/EditNickName.
     */
    public static final String update_edit_nick_name = DomainUtils.getApiBaseHttpUrl() + "Account/EditNickName"; // 修改用户昵称
    public static final String account_edit_avatar = DomainUtils.getApiBaseHttpUrl() + "Account/EditAvatar"; // 修改用户头像
    public static final String app_receive_welfare = DomainUtils.getApiBaseHttpUrl() + "App/ReceiveWelfare"; // 领取新手福利
    public static final String app_exchange_card = DomainUtils.getApiBaseHttpUrl() + "App/ExchangeCard"; // 使用卡密兑换
    public static final String APP_DEV_ABNORMAL_REMIND = DomainUtils.getApiBaseHttpUrl() + "App/DevAbnormalRemind"; // 设备异常提示
    /**
     * This uses the HWYOrder controller, while ORDER_GROUP_ORDER_LIST uses OrderGroup. Both end in
     * OrderList, so check the prefix when choosing.
     */
    public static final String app_order_list = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/OrderList"; //我的订单列表
    public static final String ORDER_GROUP_ORDER_LIST = DomainUtils.getApiBaseHttpUrl() + "OrderGroup/OrderList"; //租号订单列表
    public static final String app_msgs = DomainUtils.getApiBaseHttpUrl() + "App/Msgs"; //系统消息
    public static final String app_notice_msgs = DomainUtils.getApiBaseHttpUrl() + "App/NoticeMsgs"; //推送的消息
    public static final String app_user_msgs = DomainUtils.getApiBaseHttpUrl() + "App/UserMsgs"; //用户消息
    public static final String get_adlist = DomainUtils.getApiBaseHttpUrl() + "App/Ads"; //广告
    /**
     * Not final, unlike its neighbours, so it can be reassigned at runtime. It ends in '?' for
     * appended query parameters. The system property syvavo.qq.unionid.url replaces it.
     */
    public static String GET_QQ_UNIONID = System.getProperty("syvavo.qq.unionid.url", "https://graph.qq.com/oauth2.0/me?"); //获取 QQ unionid
    /**
     * Single-order HWYOrder actions: create, edit remark, detail, start and stop.
     */
    public static final String app_create_order = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/CreateOrder"; //创建服务
    public static final String app_alter_dis_order = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/EditOrderRemark"; //更改备注信息
    public static final String app_detail_order = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/OrderDetail"; //服务详情
    public static final String app_start_order = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/Start"; //开启服务
    /**
     * Maps to the action End, not Stop.
     */
    public static final String app_stop_order = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/End"; //停止服务
    public static final String app_preset = DomainUtils.getApiBaseHttpUrl() + "App/Preset"; // 更改预设  参数
    public static final String APP_UPDATE = DomainUtils.getApiBaseHttpUrl() + "App/AppUpdate"; // APP 更新
    public static final String APPMARKET_APPS_SHORTCUT = DomainUtils.getApiBaseHttpUrl() + "AppMarket/AppsShortcut";//用户常用app 列表
    public static final String ORDER_LOG = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/OrderLog";//订单日志
    public static final String ORDER_Delete = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/Delete";//删除服务
    /**
     * OrderReceipt and OrderLogRecord both post back to HWYOrder after an action.
     */
    public static final String ORDERRECEIPT = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/OrderReceipt";//返回发送已动作到服务器
    public static final String ORDERLOGRECORD = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/OrderLogRecord";//保存日志分析操作日志
    /**
     * The OBS controller serves permission, upload task, upload receipt and unfinished task calls.
     */
    public static final String OBS_USER_PERMISSION = DomainUtils.getApiBaseHttpUrl() + "OBS/UserPermission";//权限
    public static final String OBS_UPLOAD_TASK = DomainUtils.getApiBaseHttpUrl() + "OBS/UploadTask";//上传任务
    public static final String OBS_UPLOAD_RECEIPT = DomainUtils.getApiBaseHttpUrl() + "OBS/UploadReceipt";//返回通知数据
    public static final String OBS_UN_FINISHED_TASK = DomainUtils.getApiBaseHttpUrl() + "OBS/UnfinishedTask";//获取未完成任务列表
    public static final String ORDERGROUP_SINGLE_GROUP_LIST = DomainUtils.getApiBaseHttpUrl() + "OrderGroup/SingleGroupList";//单个分组列表
    /**
     * Batch counterparts of the single-order calls. The delete field's URL ends in BatchDelete.
     */
    public static final String HWYORDER_BATCH_CREATE_ORDER = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/BatchCreateOrder";//批量创建订单
    public static final String HWYORDER_BATCH_START = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/BatchStart";//批量启用服务
    public static final String HWYORDER_BATCH_END = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/BatchEnd";//批量停止服务
    public static final String HWYORDER_BATCH_DELECT = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/BatchDelete";//批量删除服务
    /**
     * Group management on OrderGroup: create, delete, rename and batch attach.
     */
    public static final String ORDER_GROUP_CREATE_GROUP = DomainUtils.getApiBaseHttpUrl() + "OrderGroup/CreateGroup";//创建组
    public static final String ORDER_GROUP_DELETE_GROUP = DomainUtils.getApiBaseHttpUrl() + "OrderGroup/DeleteGroup";//删除群组
    public static final String ORDER_GROUP_RENAME_GROUP = DomainUtils.getApiBaseHttpUrl() + "OrderGroup/RenameGroup";//重命名群组
    public static final String ORDER_GROUP_BATCH_ATTACH_GROUP = DomainUtils.getApiBaseHttpUrl() + "OrderGroup/BatchAttachGroup";//绑定群组
    /**
     * Despite its name, this points to OrderGroup/GroupList. The OrderList action of that
     * controller is ORDER_GROUP_ORDER_LIST.
     */
    public static final String ORDERGROUP_ORDERLIST = DomainUtils.getApiBaseHttpUrl() + "OrderGroup/GroupList";//分组列表
    /**
     * Batch install flow: request, receipt, then progress via AppInstallLog.
     */
    public static final String APP_BATCH_INSTALL = DomainUtils.getApiBaseHttpUrl() + "App/BatchInstall";//批量安装应用
    public static final String BATCH_INSTALL_RECEIPT = DomainUtils.getApiBaseHttpUrl() + "App/BatchInstallReceipt";//批量安装回执
    public static final String APP_BATCH_INSTALL_LOG = DomainUtils.getApiBaseHttpUrl() + "App/AppInstallLog";//批量安装进度
    public static final String APP_FEED_BACK = DomainUtils.getApiBaseHttpUrl() + "App/AppFeedBack";//意见反馈
    public static final String HWYORDER_DONT_SHOW_EXPIREREMIND = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/DontShowExpireRemind";//关闭服务过期提示
    public static final String HWYORDER_DELETE_EXPIRE_ORDER = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/DeleteExpireOrder";//删除过期服务
    public static final String APP_EXCHANGE_MONTH_CARD = DomainUtils.getApiBaseHttpUrl() + "App/ExchangeMonthCard";//兑换月卡
    public static final String HWYORDER_MONTH_ORDER_LIST = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/MonthOrderList";//月卡界面数据
    /**
     * Device lock calls. LockerClear is for this device's lock, while OrderLockerClear is the
     * per-order variant.
     */
    public static final String DEVICE_LOCKER_CREATE = DomainUtils.getApiBaseHttpUrl() + "Device/LockerCreate"; //创建 锁
    public static final String DEVICE_LOCKER_CHECK = DomainUtils.getApiBaseHttpUrl() + "Device/LockerCheck"; //检测 锁
    public static final String DEVICE_LOCKER_CLEAR = DomainUtils.getApiBaseHttpUrl() + "Device/LockerClear"; //清除 本设备锁
    public static final String DEVICE_ORDER_LOCKER_CLEAR = DomainUtils.getApiBaseHttpUrl() + "Device/OrderLockerClear"; //清除 设备锁
    public static final String DEVICE_LOCKER_UPDATE = DomainUtils.getApiBaseHttpUrl() + "Device/LockerUpdate"; //更新 设备锁
    public static final String DEVICE_SEND_LOCKER_RESET_MSG = DomainUtils.getApiBaseHttpUrl() + "Device/SendLockerResetMsg"; //请求 重置设备锁
    public static final String DEVICE_LOCKER_RESET = DomainUtils.getApiBaseHttpUrl() + "Device/LockerReset"; //重置 设备锁
    public static final String DEVICE_LOCKER_ENABLE = DomainUtils.getApiBaseHttpUrl() + "Device/LockerEnable";//锁是否被启用
    public static final String DEVICE_UPDATE_ORDER_LOCKER = DomainUtils.getApiBaseHttpUrl() + "Device/UpdateOrderLocker"; //设备锁变更随机密码接口
    /**
     * Device/Order returns device info together with lock state.
     */
    public static final String DEVICE_ORDER = DomainUtils.getApiBaseHttpUrl() + "Device/Order"; //获取设备信息、锁状态等

    /**
     * Query and receive calls for day welfare.
     */
    public static final String APP_GET_DAYWELFAREINFO = DomainUtils.getApiBaseHttpUrl() + "App/GetDayWelFareInfo"; //查询续时或送时的信息
    public static final String APP_RECEIVE_DAYWELFARE = DomainUtils.getApiBaseHttpUrl() + "App/ReceiveDayWelfare";  //领取续时
    public static final String APP_NOREADCOUPONREDEEMCODE = DomainUtils.getApiBaseHttpUrl() + "App/NoReadCouponRedeemCode";  //获取待读的兑换券信息
    /**
     * The only path with a lowercase controller segment, exs; keep the case as written when
     * editing.
     */
    public static final String EXS_OBTAINEXSERVICES = DomainUtils.getApiBaseHttpUrl() + "exs/ObtainExServices"; //获取扩展服务
    public static final String APP_SYNC_DEVICEINFO = DomainUtils.getApiBaseHttpUrl() + "App/SyncDeviceInfo";//分享客户端同步设备信息（含root状态）
    public static final String APP_SYNC_ORDERROOT = DomainUtils.getApiBaseHttpUrl() + "App/SyncOrderRootStauts";//同步租号root状态
    public static final String APP_FILL_DEMOLITIONLOG = DomainUtils.getApiBaseHttpUrl() + "App/FillDemolitionLog";//填写拆机日志
    /**
     * The action name carries its own V1 suffix, and the path is used exactly as written.
     */
    public static final String APP_PRESET_APP = DomainUtils.getApiBaseHttpUrl() + "App/GetOpenfxPresetAppV1";//预置应用列表
}
