/*
 * Plain holder for one installed app: its label, package, path, launch activity, version code and
 * name, and whether it is a system app.
 */
package com.zalrezo.ddysdk.device.bean;

public class AppInfo {
    /**
     * app名字
     */
    public String name;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 所在路径
     */
    public String packagePath;
    /**
     * activity名字
     */
    public String activityName;
    /**
     * 当前程序版本号（int）
     */
    public int versionCode;
    /**
     * 当前程序版本名称（String）
     */
    public String versionName;
    /**
     * 是否是系统应用
     */
    public boolean isSystem;
}
