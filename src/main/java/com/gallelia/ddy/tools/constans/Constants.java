/*
 * Groups the int, long and String codes the app passes around: dialog actions, view modes,
 * verification screen types, ad slot ids, intent extra keys and service states. Values are unique
 * only within a group. Several ints repeat across groups and a few repeat within one, so compare a
 * code only against constants of its own group. LIST_VIEW, CARE_VIEW and POSITON are not final and
 * act as mutable shared state.
 */
package com.gallelia.ddy.tools.constans;

public class Constants {
    public static final int BATCH_INSTALL_STATE_INSTALLING = 0;//批量安装状态安装中
    public static final int BATCH_INSTALL_STATE_FINISHED = 1;//批量安装状态完成
    /**
     * The three group-selection sentinels are longs with distinct values -1, 0 and -2, so one
     * selection value can carry the whole-set, default-group or create-group choice.
     */
    public static final long POP_GROUP_ORDER_ALL = -1;//选择分组 全组
    public static final long POP_DEFAULT_GROUP_ORDER_ALL = 0;//选择分组 默认组
    public static final long POP_GROUP_CREATE_GROUP = -2;//选择分组 创建分组
    /**
     * 100 lies outside the 1 to 4 used by the other POP_ORDER codes, so it never equals one of
     * them.
     */
    public static final int POP_ORDER_ALL = 100;//列表页面右上角弹窗，全部选择，
    public static final int POP_ORDER_RUNNING_INFO = 1; //列表页面右上弹窗，运行中-----》查看信息
    public static final int POP_ORDER_RUNNING = 2; //列表页面右上弹窗，运行中-----》调整分辨率
    /**
     * Shares the value 2 with POP_ORDER_RUNNING, so code that receives 2 cannot tell the two
     * apart, and a switch may list only one of them as a case label.
     */
    public static final int POP_ORDER_ALTER_DIS = 2; //列表页面右上弹窗，运行中-----》修改备注
    public static final int POP_ORDER_ONRESTATR = 3;//列表页面右上角弹窗，已停止-----》重装
    public static final int POP_ORDER_STOP = 4; //列表页面右上弹窗，已停止-----》恢复初始
    /**
     * Dialog action codes run 0 to 3 with no gaps.
     */
    public static final int DETIAL_RESTART = 0; //对话框-----》重启
    public static final int DETIAL_CLOSE = 1; //对话框-----》关闭
    public static final int DETIAL_DELETE = 2;//对话框-----》删除设备
    public static final int DETIAL_RESET = 3; //对话框---》恢复初始状态
    /**
     * Verification view codes span 0 to 5, but REGISTER_VERIFI_VIEW repeats the 1 of
     * AMEND_DEVICE_LOCK_PWD.
     */
    public static final int OPEN_DEVICE_LOCK_PWD = 0; //设备锁开启密码验证
    public static final int AMEND_DEVICE_LOCK_PWD = 1; //设备锁修改密码验证
    public static final int FORGET_PWD_VERIFI_VIEW = 2; //找回密码验证,也包含了注册验证
    public static final int REGISTER_VERIFI_VIEW = 1; //注册界面验证
    public static final int PHONE_BOUND_VERIFI_VIEW = 3; //手机号绑定验证
    public static final int DEVICE_LOCK_FORGET_PWD_VERIRI_VIEW = 4; //设备锁验证界面
    public static final int THIRD_PHONE_BOUND_VERIFI_VIEW = 5; //三方登录验证界面
    /**
     * A factor of 1.0 leaves any size it multiplies unchanged.
     */
    public static final double SCALE = 1.0; //悬浮窗缩放比例
    /**
     * The value is in dp, so it must be converted by screen density before use as a pixel radius.
     */
    public static final int CARD_ROUND_RADIUS_DP = 26; //media 卡片圆角
    //常规配置
    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //微信 APP ID
    public static final String QQ_KEY = "YOUR_QQ_APP_ID"; //QQ 的 key
    public static final String IS_VISIBLE_SECOND_GUIDE_ACTIVITY = "is_visible_second_guide_activity"; //是否需要显示 第二次引导的 key
    public static final String CPU_DATA_IS_UPLOAD = "cpu_data_need_upload"; //cpu 是否需要上传 key
    public static final String FIRST_GUI = "IS_FIST_TO_GUI_NEW"; //是否需要显示 首次引导的 key
    /**
     * Anchored at both ends with one or more characters required, so an empty string fails. For
     * example, "abc123!" matches, while "abc 123" fails because a space is not in the class.
     */
    public static final String PWD_MATCHING = "^[a-zA-Z0-9\\!\\@\\#\\￥\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.]+$"; //密码正则匹配， 支持字母数字特殊字符
    public static final String NICK_MATCHING = "^[a-zA-Z0-9\\u4e00-\\u9fa5\\!\\@\\#\\￥\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.\\-\\，\\。]+$"; //昵称正则匹配， 支持字母数字中文特殊字符
    /**
     * Not final. With CARE_VIEW it holds 1 for list and 0 for card, and any code may reassign
     * either value.
     */
    public static int LIST_VIEW = 1; //列表视图
    public static int CARE_VIEW = 0; //卡片视图
    /**
     * The root switch has three states: 0 on, 1 off, 2 no prompt.
     */
    public static final int ROOT_SWITCH_ON = 0;//root开
    public static final int ROOT_SWITCH_OFF = 1;//root关
    public static final int ROOT_STATE_NOTIP = 2;//不显示提示

    //卡片视图与列表视图同步操作
    public static final int CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESTART = 1;
    public static final int CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_OVER = 2;
    public static final int CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESET = 3;

    //选择订单列表弹窗的来源界面
    public static final int MAIN_ACTIVITY_SHOW_CHOOSE_ORDER_LIST_DIALOG = 1;
    public static final int DEVICE_BATCH_MANAGE_ACTIVITY_SHOW_CHOOSE_ORDER_LIST_DIALOG = 2;

    //日志错误上传的 状态码
    public static final int CREATE = 1;
    public static final int CHOOES = 2;
    public static final int DELETE = 3;

    //打开第三方界面需要传过去的字段
    public static final String TO_HTML5_TITLE = "TO_HTML5_TITLT";
    /**
     * The intent extra key is the string value, not the field name (the title key is
     * "TO_HTML5_TITLT"), so sender and receiver must both use these constants.
     */
    public static final String TO_HTML5_URL = "TO_HTML5_URL";
    public static final String TO_HTML5_WHRER = "TO_HTML5_WHERE";
    public static final int WHERE_WELCOME = 1;
    public static final int WHERE_INDEXT = 2;
    public static final int WHERE_CLOSE_SELF = 0;

    //首页tab位置
    public static final int INDEXT = 0;
    /**
     * Zero-based home tab indexes, 0 to 3.
     */
    public static final int EXTENDVIEW = 1;
    public static final int MANAGEVIEW = 2;
    public static final int MYVIEW = 3;

    //文件tab位置
    public static final int TAB_APK = 0;
    public static final int TAB_FILE = 1;

    //优惠券使用类别
    public static final int COUPON_APPLY_TYPE_ALL = 0;
    public static final int COUPON_REDUCED = 1;
    public static final int COUPON_PERCENTS = 2;

    //广告相关
    public static final String AD_VERSION = "AD_VERSION"; //广告缓存
    public static final String AD_APP_VERSION = "AD_APP_VERSION"; //软件广告缓存
    /**
     * Ad slot ids. For example, 2001 to 2003 are the three home slots: left, right and scrolling.
     */
    public static final int AD_WELCOME = 1001;//欢迎引导页
    public static final int AD_INDEXT = 2001;//首页左侧
    public static final int AD_INDEXT_RIGHT = 2002;//首页右侧
    public static final int AD_INDEXT_ROLL = 2003;//首页滚动
    public static final int AD_MYVIEW = 3001; //我的界面
    public static final int AD_MANAGER_TOP = 4001; //管理界面顶部
    public static final int AD_DISCOVER_PAGE_ENTRANCE = 4002; //发现页入口
    public static final int AD_DEVICE_PAGE_TOP = 5001; //管设备刷机界面顶部
    public static final String AD_NONE = "NONE";//无
    public static final String AD_CLICK_WL = "WL"; //外链
    public static final String AD_CLICK_NL = "NL";//内链
    public static final String AD_CLICK_CZXF = "CZXF"; //充值消费页面-----我的界面
    public static final String AD_CLICK_YKXF = "YKXF"; //一卡通消费页面 -----我的界面
    public static final String AD_CLICK_SCYY = "SCYY";//首次预约页面-----我的界面
    public static final String AD_CLICK_VIPCZ = "VIPCZ";//月卡充值页面-----我的界面
    public static final String AD_CLICK_GVIPCZ = "GVIPCZ";//季卡充值页面-----我的界面
    /**
     * Carries "ADMIN", not its field name, so matching is against that literal.
     */
    public static final String AD_CLICK_SKIP_HOME_ORDER = "ADMIN";//点击跳转到主页同时切换至租号列表界面

    //算法配置
    public static final int OFFSET_INDEX = 1;

    /**
     * Not final, so it is shared mutable state. Its value is the clicked item's position, 1 to 10.
     */
    public static int POSITON = 1; //列表item点击的坐标，值为1-10
    /**
     * In the 3x3 grid below, 4 is the left cell of the middle row.
     */
    public static final int TO_ORIGINAL_POSTION_ITEM = 4;//回到原位调2，充值，扩展功能，设备都是4通知
    //1 2 3
    //4 5 6
    //7 8 9

    //通知点击参数
    public static final String NOTIFY_CLICK_TAB = "TAB";//进入界面
    public static final String NOTIFY_CLICK_ACTIVITY = "ACTIVITY";//进入活动详情页面


    public static final String ORDER_TYPE_HWY = "HWY";//用于悬浮窗基础服务传参
    public static final String ORDER_TYPE_XBY = "XBY";//用于悬浮窗基础服务传参


    /**
     * Login type codes are 4 for WeChat and 2 for QQ, not consecutive.
     */
    public static final int TYPE_WX_LOGIN = 4; //微信登录类型
    public static final int TYPE_QQ_LOGIN = 2; //QQ 登录类型

    /**
     * Time card codes are -1, 0, 3 and 4, with gaps, so they can't be walked as a contiguous
     * range.
     */
    public static final int TIME_CARD_ALL = -1; //全部
    public static final int TIME_CARD_LONG = 0; //火影畅玩卡
    public static final int TIME_CARD_MONTH_VIP = 3; //半月卡
    public static final int TIME_CARD_MONTH_GVIP = 4; //月卡
    public static final int ORDERID = -1; //服务请求默认id
    /**
     * After-login targets: 0 stays, 1 shows the newcomer welfare, 2 opens the main page.
     */
    public static final int LOGIN_NEXT_NONE = 0; //登录不跳转
    public static final int LOGIN_NEXT_NEW_WEL_FARE = 1; //登录切换账号成功弹出新手福利
    public static final int LOGIN_NEXT_MAIN = 2; //登录成功进入主页


    public static final int USER_TYPE_ALL = 0; //用户第三方登录所有消息
    public static final int USER_TYPE_ADD = 1; //用户第三方登录申请消息
    public static final int USER_TYPE_RECHARGE = 2; //用户第三方登录充值消息


    public static final int STATE_INSTALL_SUCCESS = 1; //批量安装成功
    public static final int STATE_INSTALL_FAIL = 2; //批量安装失败


    //扩展功能开启状态
    public static final int EXTEND_SERVICE_STATE_CLOSED = 0; //关闭
    /**
     * Codes 2 and 3 are both free grants and differ only in the privilege case.
     */
    public static final int EXTEND_SERVICE_STATE_OPEN = 1;//开启
    public static final int EXTEND_SERVICE_STATE_FREE = 2; //赠送
    public static final int EXTEND_SERVICE_STATE_PRIVILEGE_FREE = 3; //特权赠送

    //扩展功能编码
    public static final String EXTEND_SERVICE_CODE_SCWJ = "SCWJ"; //截屏文件
    /**
     * Service codes are short uppercase strings compared as written. YJXJ has no description.
     */
    public static final String EXTEND_SERVICE_CODE_ESYS = "ESYS"; //双屏异显
    public static final String EXTEND_SERVICE_CODE_XNDW = "XNDW"; //虚拟定位
    public static final String EXTEND_SERVICE_CODE_IPDL = "IPDL"; //IP代理
    public static final String EXTEND_SERVICE_CODE_NROOT = "NROOT"; //新机未root
    public static final String EXTEND_SERVICE_CODE_SJBC = "SJBC"; //应用数据备份
    public static final String EXTEND_SERVICE_CODE_YJXJ = "YJXJ";
    public static final String EXTEND_SERVICE_CODE_EYYY = "EYYY"; //录屏音源

}
