package com.evvario.permission.util;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.evvario.permission.R;
import com.evvario.permission.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup tables and helpers keyed on Android permission names: readable group names, built-in
 * explanation strings and a representative name for each group. The private arrays list the
 * members of each multi-permission group. handlerPermissionList uses them through
 * getPermissionBean and getHasPermissionBean to fold several requested members of one group into a
 * single PermissionBean with merged remarks. Camera, microphone, body sensors and any name outside
 * the tables pass through as their own entries.
 */
public class Constant {
    //高级权限组
    //存储权限
    private static String[] storageList = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //通讯录权限
    private static String[] contactsList = {Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS};

    //电话权限
    private static String[] phoneList = {Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            "com.android.voicemail.permission.ADD_VOICEMAIL"};

    //位置权限
    private static String[] locationList = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    //短信权限
    private static String[] smsList = {Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS};

    //日历权限
    private static String[] calendarList = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    //权限名称库，按需添加
    public static String getPermissionName(String permissionName) {
        // Unlisted names fall through every case and yield an empty string. A null name throws
        // NullPointerException, because a switch on a String dereferences it.
        String name = "";
        switch (permissionName) {
            case Manifest.permission.BODY_SENSORS://传感器权限
                name = "传感器权限";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE://存储权限
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = "存储权限";
                break;
            case Manifest.permission.RECORD_AUDIO://麦克风权限
                name = "麦克风权限";
                break;
            case Manifest.permission.CAMERA://相机权限
                name = "相机权限";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION://位置权限
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                name = "位置权限";
                break;
            case Manifest.permission.SEND_SMS://短信权限
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                name = "短信权限";
                break;
            case Manifest.permission.READ_CALENDAR://日历权限
            case Manifest.permission.WRITE_CALENDAR:
                name = "日历权限";
                break;
            case Manifest.permission.READ_CALL_LOG://电话权限
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                name = "电话权限";
                break;
            case Manifest.permission.WRITE_CONTACTS://通讯录权限
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                name = "通讯录权限";
                break;
        }
        return name;
    }

    /*
        获取权限名称
        @permissionName 权限名称（可以多个，按照数组顺序用[，]连接，最后一个用[和]连接）
     */
    public static String getPermissionNames(String... permissionName) {
        // Joins the names with a full-width comma and puts 和 before the last item. For example,
        // CAMERA, RECORD_AUDIO, READ_SMS gives 相机权限，麦克风权限和短信权限. One name gives just its group
        // name, and an empty array gives an empty string.
        String content = "";
        for (int i = 0; i < permissionName.length; i++) {
            if (i == 0) {
                content = getPermissionName(permissionName[i]);
            } else {
                if (i != permissionName.length - 1) {
                    content = content + "，";
                } else {
                    // Only the last item gets 和, so two names read as A和B.
                    content = content + "和";
                }

                // Names are not de-duplicated: READ_ and WRITE_EXTERNAL_STORAGE together give
                // 存储权限和存储权限. Unknown names add empty pieces between the separators.
                content = content + getPermissionName(permissionName[i]);
            }
        }
        return content;
    }

    //权限说明库，按需添加
    public static String getPermissionRemarks(Context mContext, String permissionName) {
        // Uses the same grouping as getPermissionName but returns localized text from string
        // resources, which is why it needs a Context. An empty result tells the adapter to hide
        // the explanation line.
        String remarks = "";
        switch (permissionName) {
            case Manifest.permission.BODY_SENSORS://传感器权限
                remarks = mContext.getString(R.string.permissions_body_sensors);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE://存储权限
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                remarks = mContext.getString(R.string.permissions_storage);
                break;
            case Manifest.permission.RECORD_AUDIO://麦克风权限
                remarks = mContext.getString(R.string.permissions_audio);
                break;
            case Manifest.permission.CAMERA://相机权限
                remarks = mContext.getString(R.string.permissions_camera);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION://位置权限
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                remarks = mContext.getString(R.string.permissions_location);
                break;
            case Manifest.permission.SEND_SMS://短信权限
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                remarks = mContext.getString(R.string.permissions_sms);
                break;
            case Manifest.permission.READ_CALENDAR://日历权限
            case Manifest.permission.WRITE_CALENDAR:
                remarks = mContext.getString(R.string.permissions_calendar);
                break;
            case Manifest.permission.READ_CALL_LOG://电话权限
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                remarks = mContext.getString(R.string.permissions_call);
                break;
            case Manifest.permission.WRITE_CONTACTS://通讯录权限
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                remarks = mContext.getString(R.string.permissions_contacts);
                break;
        }
        return remarks;
    }

    /*
        处理权限列表
            1、将低级权限合并成一个高级权限
            2、将合并前的高级权限的说明添加到合并后的高级权限并去重
            3、低级权限直接返回
     */
    public static List<PermissionBean> handlerPermissionList(List<PermissionBean> mList) {
        // Builds a new list in first-seen order without modifying the input list. For example,
        // READ_EXTERNAL_STORAGE with remark A, WRITE_EXTERNAL_STORAGE with remark B, then CAMERA
        // gives two entries: a READ_EXTERNAL_STORAGE bean with remark A\nB, and the CAMERA bean
        // itself.
        List<PermissionBean> list = new ArrayList<>();
        for (PermissionBean b : mList) {
            // A null PermissionName throws here, as in the other switches.
            switch (b.PermissionName) {
                case Manifest.permission.READ_EXTERNAL_STORAGE://存储权限
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    // getPermissionBean either starts the storage group's bean or folds this entry
                    // into it. The other grouped cases below work the same way with their own
                    // arrays.
                    getPermissionBean(list, storageList, b);
                    break;
                case Manifest.permission.RECORD_AUDIO://麦克风权限
                    // Single-permission entries are appended as given, so a duplicate CAMERA entry
                    // yields two rows.
                    list.add(b);
                    break;
                case Manifest.permission.CAMERA://相机权限
                    list.add(b);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION://位置权限
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    getPermissionBean(list, locationList, b);
                    break;
                case Manifest.permission.SEND_SMS://短信权限
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    getPermissionBean(list, smsList, b);
                    break;
                case Manifest.permission.READ_CALENDAR://日历权限
                case Manifest.permission.WRITE_CALENDAR:
                    getPermissionBean(list, calendarList, b);
                    break;
                case Manifest.permission.BODY_SENSORS://传感器权限
                    list.add(b);
                    break;
                case Manifest.permission.READ_CALL_LOG://电话权限
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    getPermissionBean(list, phoneList, b);
                    break;
                case Manifest.permission.WRITE_CONTACTS://通讯录权限
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission.READ_CONTACTS:
                    getPermissionBean(list, contactsList, b);
                    break;
                default:
                    // Names outside every table, such as custom permissions, are kept unchanged.
                    list.add(b);
                    break;
            }
        }
        return list;
    }

    /*
        获取合并后的高级权限（将低级权限的说明合并到高级权限）
        @mList 最终返回的权限数组
        @mStringList 高级权限组的数据
        @b 需要合并的低级权限
     */
    private static void getPermissionBean(List<PermissionBean> mList, String[] mStringList, PermissionBean b) {
        // Folds one grouped permission into the result list. It finds the bean already standing
        // for the group or starts a new one, then merges b's remark into it. isHas records whether
        // that bean is already in the list, so it is appended exactly once, after its remark is
        // filled.
        boolean isHas = true;
        PermissionBean bean = getHasPermissionBean(mList, mStringList);
        if (bean == null) {
            isHas = false;
            // A fresh bean is built instead of reusing b, so later merges never change the
            // caller's objects. The bean takes the first-seen member's name as the group's name.
            bean = new PermissionBean();
            bean.PermissionName = b.PermissionName;
        }

        // Empty remarks are skipped, an equal remark is not repeated, and a different one is
        // appended on a new line. For example, A then A stays A, while A then B becomes A\nB. The
        // equality test compares against the whole merged text so far.
        if (!TextUtils.isEmpty(b.Remarks)) {
            if (TextUtils.isEmpty(bean.Remarks)) {//合并后的高级权限的说明为空，直接合并
                bean.Remarks = b.Remarks;
            } else {//合并后的高级权限的说明不为空
                if (!bean.Remarks.equals(b.Remarks)) {//合并后的高级权限的说明与低级权限的说明不一样，低级权限的说明需要拼接然后合并到高级权限
                    bean.Remarks = bean.Remarks + "\n" + b.Remarks;
                }
            }
        }
        // Only a newly created bean is appended; an existing one has already been updated in
        // place.
        if (!isHas) {
            mList.add(bean);
        }
    }

    /**
     * Maps any member of a group to one representative name: storage to READ_EXTERNAL_STORAGE,
     * location to ACCESS_FINE_LOCATION, SMS to SEND_SMS, calendar to READ_CALENDAR, phone to
     * CALL_PHONE and contacts to WRITE_CONTACTS. Single permissions map to themselves, and unknown
     * names map to an empty string.
     */
    public static String getGroupPermissionName(String permissionName) {
        String name = "";
        switch (permissionName) {
            case Manifest.permission.READ_EXTERNAL_STORAGE://存储权限
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.RECORD_AUDIO://麦克风权限
                name = Manifest.permission.RECORD_AUDIO;
                break;
            case Manifest.permission.CAMERA://相机权限
                name = Manifest.permission.CAMERA;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION://位置权限
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                name = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case Manifest.permission.SEND_SMS://短信权限
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                name = Manifest.permission.SEND_SMS;
                break;
            case Manifest.permission.READ_CALENDAR://日历权限
            case Manifest.permission.WRITE_CALENDAR:
                name = Manifest.permission.READ_CALENDAR;
                break;
            case Manifest.permission.BODY_SENSORS://传感器权限
                name = Manifest.permission.BODY_SENSORS;
                break;
            case Manifest.permission.READ_CALL_LOG://电话权限
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                name = Manifest.permission.CALL_PHONE;
                break;
            case Manifest.permission.WRITE_CONTACTS://通讯录权限
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                name = Manifest.permission.WRITE_CONTACTS;
                break;
        }
        return name;
    }

    //判断某个元素是否在数组包含
    public static boolean isBelong(String[] s, String str) {
        // Linear scan that stops at the first match. TextUtils.equals treats two nulls as equal
        // and compares a null with a string as unequal instead of throwing. An empty array gives
        // false.
        boolean isBelong = false;
        for (String s1 : s) {
            if (TextUtils.equals(s1, str)) {
                isBelong = true;
                break;
            }
        }
        return isBelong;
    }

    /*
        获取已添加的高级权限
        @mList 权限数组
        @mStringList 高级权限组的数据
        return PermissionBean 已经有的高级权限
     */
    public static PermissionBean getHasPermissionBean(List<PermissionBean> mList, String[] mStringList) {
        // Returns the first bean, in list order, whose name belongs to the group array. It returns
        // null when the list is null, empty or has no member of the group. getPermissionBean
        // relies on this to find the bean already standing for a group.
        if (mList != null && mList.size() > 0) {
            for (PermissionBean b : mList) {
                for (String s : mStringList) {
                    if (b.PermissionName.equals(s)) {
                        return b;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }
}
