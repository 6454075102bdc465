/*
 * Response bean with two lists: install entries with id, name, package name and URL, and uninstall
 * entries with only a package name.
 */
package com.gallelia.ddy.bean.response;

import java.util.List;

public class FxPresetAppInfo {

    public List<InstallAppsBean> InstallApps;

    public List<UnInstallAppsBean> UnInstallApps;


    public static class UnInstallAppsBean {


        public String AppPackageName;
    }

    public static class InstallAppsBean {

        public int AppID;
        public String AppName;
        public String AppPackageName;
        public String AppUrl;

    }
}
