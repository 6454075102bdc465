/*
 * Describes an app launch: its package and activity, its extras given both as one string and as
 * -es key-value pairs, plus a front path, save paths and a save mode.
 */
package com.zalrezo.ddysdk.device.bean;

import java.util.List;
import java.util.Map;

public class RunAppInfo {
    /**
     * 包名
     */
    public String packageName;
    /**
     * activityName
     */
    public String activityName;
    /**
     * 携带参数
     */
    public String ddyStringExtras;
    /**
     * 携带参数 -es
     */
    public Map<String, String> stringExtras;

    public String frontPath;

    public List<String> savePaths;

    /**
     * 保存模式，见 DdyConstants.SAVE_MODE_*
     */
    public int saveMode;

    /**
     * Sets only the launch fields, so frontPath and savePaths stay null and saveMode stays 0,
     * which matches none of the DdyConstants save modes.
     */
    public RunAppInfo(String packageName, String activityName, String ddyStringExtras, Map<String, String> stringExtras) {
        this.packageName = packageName;
        this.activityName = activityName;
        this.ddyStringExtras = ddyStringExtras;
        this.stringExtras = stringExtras;
    }
}
