/*
 * Gathers the string constants that other code uses as storage file names and keys, so every read
 * and write of a stored value spells it the same way; nothing here touches storage itself. The
 * SHARE_FILE_NAME_* values repeat their own constant names, while most other values are lower-case
 * strings that can differ from the name, as SETTING_ACTIVITY_QUIT_LIVE_WARN_SWITCH does. Changing
 * a value moves the data to a new key: code reading the new string will not see what was saved
 * under the old one, so treat each value as fixed once released.
 */
package com.gallelia.ddy.tools.constans;

/**
 * 统一管理SharePreferens的文件名和键
 */
public class SharepreferenConstants {
    //存储情况
    public static final String SHARE_FILE_NAME_FOR_DEVICE_PAGE_TOP_FILE_NODE = "SHARE_FILE_NAME_FOR_DEVICE_PAGE_TOP_FILE_NODE";
    public static final String SHARE_FILE_NAME_FOR_MANAGER_TOP_FILE_NODE = "SHARE_FILE_NAME_FOR_MANAGER_TOP_FILE_NODE";
    public static final String SHARE_FILE_NAME_FOR_INDEXT_CENTER_FILE_NODE = "SHARE_FILE_NAME_FOR_INDEXT_CENTER_FILE_NODE";
    /**
     * Unlike the file names above, this value is lower case and does not match its constant name.
     */
    public static final String SHARE_NAME_FILE = "share_name_file";

    //旧签到内容
    public static final String SHARE_FILE_NAME_FOR_INDEXT_RIGHT_FILE_NODE = "SHARE_FILE_NAME_FOR_INDEXT_RIGHT_FILE_NODE";

    //用户信息缓存
    public static final String SHARE_FILE_NAME_FOR_MY_FILE_NODE = "SHARE_FILE_NAME_FOR_MY_FILE_NODE";

    //首页广告内容
    public static final String SHARE_FILE_NAME_FOR_INDEXT_ROLL_FILE_NODE = "SHARE_FILE_NAME_FOR_INDEXT_ROLL_FILE_NODE";

    //发现页入口相关
    public static final String SHARE_FILE_NAME_FOR_DISCOVER_PAGE_ENTRANCE = "SHARE_FILE_NAME_FOR_DISCOVER_PAGE_ENTRANCE";

    //所有广告内容
    public static final String SHARE_FILE_NAME_FOR_ADVERT = "SHARE_FILE_NAME_FOR_ADVERT";

    //首页欢迎卡片缓存
    public static final String SHARE_FILE_NAME_FOR_WELCOME_FILE_NODE = "SHARE_FILE_NAME_FOR_WELCOME_FILE_NODE";

    /**
     * Two distinct keys, one for the current account and one for the list; the two values differ
     * only in their last word.
     */
    public static final String ACCOUNT_INFO_CURRENT = "account_info_current";
    public static final String ACCOUNT_INFO_LIST = "account_info_list";
    public static final String PRIVACY_IS_AGREE = "privacy_is_agree";
    public static final String PRESET_BULLETIN = "preset_bulletin";
    public static final String BULLETINID = "BulletinId";
    public static final String TODAY_AD_SHOW_TIMES = "today_ad_show_times";
    public static final String INDEX_CENTER_AD_REMIND_DIALOG = "index_center_ad_remind_dialog";
    public static final String INDEX_CENTER_AD_REMIND_SHOW_DATE = "index_center_ad_remind_show_date";
    public static final String INDEX_CENTER_AD_REMIND_SHOW_NUM = "index_center_ad_remind_show_num";
    public static final String AD_DEVICE_PAGE_TOP_SHOW_DATE = "AD_DEVICE_PAGE_TOP_SHOW_DATE";
    public static final String AD_DEVICE_PAGE_TOP_SHOW_NUM = "AD_DEVICE_PAGE_TOP_SHOW_NUM";
    public static final String AD_ID_DEVICE_PAGE_TOP = "AD_ID_DEVICE_PAGE_TOP";
    public static final String USER_INFO_NODE = "user_Info";
    /**
     * Unlike the other keys, the value ends in an underscore, so anything appended to it is
     * already separated from the prefix.
     */
    public static final String ROOT_TIP_ORDERID = "root_tip_";
    public static final String Duration_CART_REMIND_TIME = "Duration_CART_REMIND_TIME";
    public static final String BUY_ROOT_SERVICE_FLAG = "buy_root_service_flag";
    public static final String CURRENT_WELCOME_INFO = "current_welcome_info";
    public static final String TEEN_MODEL_PASSWORD = "teen_model_password";
    public static final String TEEN_MODEL_STATUS = "teen_model_status";
    public static final String DAILY_WELFARE_SHOW_TIMES = "daily_welfare_show_times";
    public static final String TEEN_MODEL_SHOW_DATE = "teen_model_show_date";
    public static final String VIRTUAL_KEY_BOARD_SHOW_OR_HIDE = "VIRTUAL_KEY_BOARD_SHOW_OR_HIDE";
    /**
     * The stored key is quit_live_warn, without the _switch ending that the next key has, so a key
     * built from the constant's name would not match.
     */
    public static final String SETTING_ACTIVITY_QUIT_LIVE_WARN_SWITCH = "quit_live_warn";
    public static final String SETTING_ACTIVITY_NO_WIFI_WARN_SWITCH = "no_wifi_warn_switch";
    //直播分辨率
    public static final String VIDEO_RATE_IS_AUTO = "video_rate_is_auto";
    public static final String LASTED_VIDEO_RATE = "lasted_video_rate";
    public static final String RESTART_ODRER_ID = "restart_odrer_id";//重启的机器
    public static final String PROFESSION_VIEW_SHOW_OR_HIDE = "PROFESSION_VIEW_SHOW_OR_HIDE";
    /**
     * loading加载时，显示的是正序还是逆序 0=正序，1=逆序
     */
    public static final String LIVE_LOADING_ITEM_POSITION = "loading_item_pos";
    //锁定新手引导操作页面是否闪现
    public static final String LOCK_GUIDE_SHOW = "lock_guide_show";
    //锁定更多引导页面是否显示
    public static final String LOCK_GUIDE_MORE_SHOW = "lock_guide_more_show";

    //在线客服消息
    public static final String NOTICE_MESSAGE_READ_LAST_TIME = "notice_message_read_last_time";
    public static final String REMIND_SLOW_NETWORK = "remind_slow_network";
}
