package com.zalrezo.ddysdk.device.base.constants;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * The trailing comments number entries from 1, while ordinal() counts from 0, so DDE_Exception has
 * ordinal 0. Adding or moving entries shifts every later ordinal.
 */
public enum DdyDeviceErrorConstants implements NoProGuard {

    DDE_Exception,//1.内部异常

    DDE_Exception_Param,//2.传递的参数有异常

    DDE_Screencap_Param_WH,//3.截取屏幕参数宽高不正确

    DDE_Screencap_Param_TCP_HOST,//4.网络截屏参数TCP HOST为空

    DDE_Screencap_Net_Failure,//5.网络截屏失败

    DDE_Screencap_TOO_BUSY,//6.网络截屏设备太忙

    DDE_App_Net_Failure,//7.网络安装应用错误

    DDE_App_Download_Failure,//8.安装APP下载失败

    DDE_App_Install_Failure,//9.安装APP失败

    DDE_Tool_Runing,//10.外接工具正在使用当中

    DDE_Tool_Decode_Failue,//11.外接工具文本解码错误

    DDE_Tool_Run_Failue,//12.外接工具运行错误

    DDE_DOE_ERROR,//13.ADB,SSH其他错误

    DDE_File_Error,//14.文件下载上传操作失败

    DDE_File_Upload_Failue,//15.文件上传操作失败

    DDE_File_Download_Failue,//16.文件下载操作失败

    DDE_Room_Net_Failure,//17.和房间断开了连接
}
