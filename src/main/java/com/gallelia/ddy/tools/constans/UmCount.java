/*
 * Defines event ids as strings of five decimal digits, grouped by comments into the screen or
 * feature they count. The first digit mostly follows the group: 10xxx extend services and
 * home-page clicks, 20xxx ads, phone clicks and my-page settings, 30xxx my page, 40001 upload
 * manager, 50xxx video float ball and sub-devices, 60001 registration, 90xxx main menu, with 10019
 * for the main-menu extend button as the exception. Each value appears once, but ranges are split
 * across the class, so search the whole file before taking a new id.
 */
package com.gallelia.ddy.tools.constans;

public class UmCount {
    //广告
    public final static String AD_RIGHT = "20001";
    public final static String AD_FLOAT = "20002";

    //扩展服务
    public final static String EXTEND_SERVICE_IPDL = "10021";//全局ip更换
    public final static String EXTEND_SERVICE_XNDW = "10020";//虚拟定位
    /**
     *10022:单设备运行脚本,10023:单设备停止脚本, 10048:单设备更换脚本,10049 批量运行脚本
     *10050:批量停止脚本 10051批量更换脚本 10052:单设备加载方案
     * */
    @Deprecated
    public final static String EXTEND_SERVICE_YJXJ = "10018";//一键续期
    /**
     * Each NO_ constant carries its value in its name, so its meaning comes only from the comment
     * list nearby; 10048–10052 are declared here, before 10024–10047.
     */
    public final static String NO_10022 = "10022";
    public final static String NO_10023 = "10023";
    public final static String NO_10048 = "10048";
    public final static String NO_10049 = "10049";
    public final static String NO_10050 = "10050";
    public final static String NO_10051 = "10051";
    public final static String NO_10052 = "10052";

    //扩展按钮点击次数:10024:dll更新,10025:辅助工具更新,10026:图鉴更新
    public final static String NO_10024 = "10024";
    public final static String NO_10025 = "10025";
    public final static String NO_10026 = "10026";

    //扩展拍摄统计
    /**
     * 10027图片抓取，10028：随机抓拍，10029：一键抓拍
     * 10030：图片发现，10038：图片配置，10031：AI训练，10032：AI开关，10033：AI阈值，
     * 10034：录屏中，10035：录屏，10036：音频拾取开，10037:音频拾取关，
     * 10039:视频发现
     * 10040:小图，10041:大图，10042:模板，10043:选模板，10044:分类录屏
     * 10045:录制声音，10046:目标录屏
     */
    public final static String NO_10027 = "10027";
    public final static String NO_10028 = "10028";
    public final static String NO_10029 = "10029";
    public final static String NO_10030 = "10030";
    public final static String NO_10031 = "10031";
    public final static String NO_10032 = "10032";
    public final static String NO_10033 = "10033";
    public final static String NO_10034 = "10034";
    public final static String NO_10035 = "10035";
    public final static String NO_10036 = "10036";
    public final static String NO_10037 = "10037";
    public final static String NO_10038 = "10038";
    public final static String NO_10039 = "10039";
    public final static String NO_10040 = "10040";
    public final static String NO_10041 = "10041";
    public final static String NO_10042 = "10042";
    public final static String NO_10043 = "10043";
    public final static String NO_10044 = "10044";
    public final static String NO_10045 = "10045";
    public final static String NO_10046 = "10046";
    /** 10047：使用-百度OCR  */
    public final static String NO_10047 = "10047";



    //首页//左滑动
    public final static String HOMEPAGE_XUFEI = "10003";//续费(变更)
    public final static String HOMEPAGE_ADD = "10004";//新增(变更)
    public final static String YSJINDEXVIEW_DEVICE_MORE = "10006";//设备界面右键跟多

    public final static String HOMEPAGE_MESSAGE = "10005";//消息
    public final static String HOMEPAGE_NEWWELFARE_CARD = "10007";//新福利卡片
    public final static String HOMEPAGE_NEWWELFARE_LIST = "10008";//新福利列表
    //新增每日福利icon统计
    public final static String HOMEPAGE_WELFARE = "10009";


    //首页顶部展示
    public final static String HOMEPAGE_TOP_AD = "20004";
    /**
     * The five top-ad slots are 20004 and 20006–20009; 20005 belongs to APP_UPLOAD_AD.
     */
    public final static String HOMEPAGE_TOP_AD_TWO = "20006";
    public final static String HOMEPAGE_TOP_AD_THREE = "20007";
    public final static String HOMEPAGE_TOP_AD_FOUR = "20008";
    public final static String HOMEPAGE_TOP_AD_FIVE = "20009";

   //手机增加点击事件
    public final static String NO_20010 = "20010";
    public final static String NO_20011 = "20011";
    public final static String NO_20012 = "20012";
    public final static String NO_20013 = "20013";
    public final static String NO_20014 = "20014";
    public final static String NO_20015 = "20015";
    public final static String NO_20016 = "20016";
    //我的界面点开广告次数
    public final static String MYVIE_AD = "20003";

    //弹出更多
    public final static String MORE_DIALOG_IN = "10010";//进入设备
    public final static String MORE_DIALOG_NOTICE = "10011";//通知
    public final static String MORE_DIALOG_REMARKS = "10012";//备注
    public final static String MORE_DIALOG_RENEW = "10013";//续费
    public final static String MORE_DIALOG_RESTART = "10014";//重启
    public final static String MORE_DIALOG_RESET = "10015";//还原
    public final static String MORE_DIALOG_LOCK = "10016";//锁定
    public final static String MORE_DIALOG_EXTEND = "10017";//更多


    //我的页面设置网络超时
    public final static String NO_20017 = "20017";
    public final static String NO_20018 = "20018";
    public final static String NO_20019 = "20019";
    public final static String NO_20020 = "20020";
    public final static String NO_20021 = "20021";
    //我的界面点击广告
    public final static String NO_20022 = "20022";
    public final static String NO_20023 = "20023";
    public final static String NO_20024 = "20024";
    public final static String NO_20025 = "20025";
    public final static String NO_20026 = "20026";


    //我的界面点击团长
    public final static String MYVIE_TC = "30001";
    //我的界面-续费
    public final static String MYVIE_BUY_YSJ = "30002";
    //我的界面-兑换码
    public final static String MYVIE_DHM  = "30003";
    //我的界面-消息
    public final static String MYVIEW_MESSAGE = "30004";
    //我的界面-设置
    public final static String MYVIEW_SETTIING = "30005";
    //设备锁定统计
    public final static String SETTING_DEVICE_LOCK = "30006";
    //********视频悬浮球操作统计***
    public final static String VIDEO_FLOAT_VIEW = "50001";//查看视频
    public final static String VIDEO_FLOAT_DEFINITION = "50002";//分辨率比例统计
    public final static String VIDEO_FLOAT_UPLOAD = "50003";//视频上传统计
    public final static String VIDEO_FLOAT_QUIT = "50004";//视频退出统计
    public final static String VIDEO_FLOAT_NAVIGATIONBAR = "50005";//视频导航条操作统计



    //App上传管理统计
    public final static String APP_UPLOAD_MANAGER = "40001";

    //App上传广告统计
    public final static String APP_UPLOAD_AD = "20005";

    //注册统计
    public final static String LOGIN_NEWUSER_REGISTER = "60001";
    //子设备编辑统计
    public final static String NO_50006 = "50006";
    public final static String NO_50007 = "50007";
    //主菜单界面点击 发现上传
    public final static String  NITIV_DISCOVER_OR_UPLOAD= "90003";
    public final static String NITIV_MY = "90002";
    public final static String NITIV_YSJ = "90001";
    //主菜单扩展按钮
    public final static String NITIV_EXTEND = "10019";
    public final static String NO_50008 = "50008" ;
    public final static String NO_50009 = "50009" ;
    public final static String NO_50010 = "50010" ;
    public final static String NO_50011 = "50011" ;
    public final static String NO_50012 = "50012" ;
    public final static String NO_50013 = "50013" ;
    public final static String NO_50014 = "50014" ;
    public final static String NO_50015 = "50015" ;
}
