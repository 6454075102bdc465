/*
 * Plain payload classes for events on the manage screens; each carries its data through
 * constructors and getters and does nothing else, apart from FastScanInstallApkInfo, which can
 * also project its app list to package names.
 */
package com.gallelia.ddy.ui.manage.event;

import com.blankj.utilcode.util.AppUtils;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.gallelia.ddy.tools.constans.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理页事件
 */
public class ManageEvent {

    /**
     * Same shape as AddInstallApkInfo, so only the class type tells a receiver which list the
     * entry belongs to.
     */
    public static class AddUnInstallApkInfo {
        public AddUnInstallApkInfo(UploadApkInfo data) {
            this.data = data;
        }

        private UploadApkInfo data;

        public UploadApkInfo getData() {
            return data;
        }

        public void setData(UploadApkInfo data) {
            this.data = data;
        }
    }

    public static class AddInstallApkInfo {
        public AddInstallApkInfo(UploadApkInfo data) {
            this.data = data;
        }

        private UploadApkInfo data;

        public UploadApkInfo getData() {
            return data;
        }

        public void setData(UploadApkInfo data) {
            this.data = data;
        }
    }

    public static class FastScanInstallApkInfo {
        public FastScanInstallApkInfo(List<AppUtils.AppInfo> data) {
            this.data = data;
        }

        private List<AppUtils.AppInfo> data;

        public List<AppUtils.AppInfo> getData() {
            return data;
        }

        /**
         * Builds a new list of package names in the same order as data, so two apps give two
         * names; data must be non-null for the loop to run.
         */
        public List<String> getPackageData() {
            List<String> list = new ArrayList<>();
            for (AppUtils.AppInfo data : this.data) {
                list.add(data.getPackageName());
            }
            return list;
        }

        public void setData(List<AppUtils.AppInfo> data) {
            this.data = data;
        }
    }

    /**
     * Exactly one of data or datas is set, depending on which constructor was used, and the other
     * stays null, so a receiver must check which getter returns a value.
     */
    public static class UploadObsFileResult {
        private UploadApkInfo data;
        private List<UploadApkInfo> datas;

        public UploadObsFileResult(UploadApkInfo data) {
            this.data = data;
        }

        public UploadObsFileResult(List<UploadApkInfo> datas) {
            this.datas = datas;
        }

        public UploadApkInfo getData() {
            return data;
        }

        public List<UploadApkInfo> getDatas() {
            return datas;
        }
    }

    public static class StartUploadApkActivity {
        private MWYSdkBean mwySdkBean;
        /**
         * Defaults to Constants.TAB_APK; only the two-argument constructor overrides it.
         */
        private int tabIndex = Constants.TAB_APK;

        /**
         * Leaves the SDK bean null and the tab at its default.
         */
        public StartUploadApkActivity() {

        }

        public StartUploadApkActivity(MWYSdkBean mwySdkBean) {
            this.mwySdkBean = mwySdkBean;
        }

        public StartUploadApkActivity(MWYSdkBean mwySdkBean, int tabIndex) {
            this.mwySdkBean = mwySdkBean;
            this.tabIndex = tabIndex;
        }

        public MWYSdkBean getSdkBean() {
            return mwySdkBean;
        }

        public int getTabIndex() {
            return tabIndex;
        }

    }

    /**
     * Carries no fields; the event type itself is the whole message.
     */
    public static class BatchInstallCommitSuccess {

    }

}
