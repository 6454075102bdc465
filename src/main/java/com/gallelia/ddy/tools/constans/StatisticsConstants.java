/*
 * Holds integer event codes grouped by stage, each group in its own range: 1–2 first page, 101–106
 * user conversion, 120–121 mirroring, 201–203 and 251–252 app market flows, 301–302 extensions,
 * plus one endpoint string.
 */
package com.gallelia.ddy.tools.constans;

import com.zalrezo.ddy.net.utils.DomainUtils;

public class StatisticsConstants {
    /**
     * Instance field, not static: the string is built, calling DomainUtils.getDataBaseHttpUrl(),
     * each time an object is constructed. No slash is inserted, so the prefix must end with one.
     */
    public final String API_BuriedPoint = DomainUtils.getDataBaseHttpUrl() + "api/BuriedPoint" ;

    /** 首页阶段 **/

    /** 首页-启动广告页面 */
    public static final int FisrtPage_AdLauncher = 1 ;
    /** 首页-主页面加载完毕 */
    public static final int FisrtPage_MainLoaded = 2 ;


    /** 用户转化阶段 **/
    public static final int UserTran_InRegistUI = 101 ;
    public static final int UserTran_MediaConnected = 104 ;
    public static final int UserTran_MediaConnBeyond1Min = 105 ;
    public static final int UserTran_MediaConnBeyond5Min = 106 ;


    /** Minicap镜像 **/
    /** 开始镜像 */
    public static final int Minicap_Begin = 120 ;
    /** 结束镜像 */
    public static final int Minicap_End = 121 ;


    /** 应用商店搜索本地应用流程 **/
    /** 应用商店-列表点击 */
    public static final int MarketSearchResult_Launcher = 201 ;
    /** 应用商店-搜索结果生效 */
    public static final int MarketSearchResult_Searched = 202 ;
    /** 应用商店-搜索结果点击 */
    public static final int MarketSearchResult_SearchedEffect = 203 ;


    /** 应用商店下载关联应用流程 **/
    public static final int MarketAppDownload_App = 251 ;
    public static final int MarketAppDownload_AssociationApp = 252 ;

    /** 扩展功能统计 **/
    /** 一键续期运行 */
    public static final int Extend_Run = 301 ;
    /** 一键续期使用 */
    public static final int Extend_YJXJ_Use = 302 ;
}
