/*
 * Holds one batch install's outcome for an app: name, package, icon, status code and install time
 * as text. It also holds the success and fail counts and a per-order log list for each case. The
 * counts are separate fields, so nothing here makes them equal the sizes of the two lists.
 * InstallLogBean is the shared element type of both lists. All fields use plain getters and
 * setters, with no parsing or checks.
 */
package com.gallelia.ddy.ui.manage.bean.response;

import java.util.List;

public class BatchInstallLogResponeInfo {

    /**
     * AppName : string
     * AppPackage : string
     * SuccessCount : 0
     * FailCount : 0
     * InstallLogSuccess : [{"OrderID":0,"OrderIdPrefix":"string","OrderIdSuffix":"string","ErrorLog":"string"}]
     * InstallLogFail : [{"OrderID":0,"OrderIdPrefix":"string","OrderIdSuffix":"string","ErrorLog":"string"}]
     * AppIco : string
     * InstallStatus : 0
     * InstallTime : string
     */

    private String AppName;
    private String AppPackage;
    private int SuccessCount;
    private int FailCount;
    /**
     * Both log lists stay null until set. Callers that iterate them need to check for null first.
     */
    private List<InstallLogBean> InstallLogSuccess;
    private List<InstallLogBean> InstallLogFail;
    private String AppIco;
    private int InstallStatus;
    /**
     * The install time is kept as raw text and is not parsed here.
     */
    private String InstallTime;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String AppPackage) {
        this.AppPackage = AppPackage;
    }

    public int getSuccessCount() {
        return SuccessCount;
    }

    public void setSuccessCount(int SuccessCount) {
        this.SuccessCount = SuccessCount;
    }

    public int getFailCount() {
        return FailCount;
    }

    public void setFailCount(int FailCount) {
        this.FailCount = FailCount;
    }

    public List<InstallLogBean> getInstallLogSuccess() {
        return InstallLogSuccess;
    }

    public void setInstallLogSuccess(List<InstallLogBean> installLogSuccess) {
        InstallLogSuccess = installLogSuccess;
    }

    public List<InstallLogBean> getInstallLogFail() {
        return InstallLogFail;
    }

    public void setInstallLogFail(List<InstallLogBean> installLogFail) {
        InstallLogFail = installLogFail;
    }

    public String getAppIco() {
        return AppIco;
    }

    public void setAppIco(String AppIco) {
        this.AppIco = AppIco;
    }

    public int getInstallStatus() {
        return InstallStatus;
    }

    public void setInstallStatus(int InstallStatus) {
        this.InstallStatus = InstallStatus;
    }

    public String getInstallTime() {
        return InstallTime;
    }

    public void setInstallTime(String InstallTime) {
        this.InstallTime = InstallTime;
    }

    /**
     * One log line for a single order: the order ID as an int, the prefix and suffix parts of the
     * order ID, and the error text. The same type serves the success and fail lists, so the error
     * text is just a field, not a sign of failure.
     */
    public static class InstallLogBean {
        /**
         * OrderID : 0
         * OrderIdPrefix : string
         * OrderIdSuffix : string
         * ErrorLog : string
         */

        private int OrderID;
        private String OrderIdPrefix;
        private String OrderIdSuffix;
        private String ErrorLog;


        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public String getOrderIdPrefix() {
            return OrderIdPrefix;
        }

        public void setOrderIdPrefix(String OrderIdPrefix) {
            this.OrderIdPrefix = OrderIdPrefix;
        }

        public String getOrderIdSuffix() {
            return OrderIdSuffix;
        }

        public void setOrderIdSuffix(String orderIdSuffix) {
            OrderIdSuffix = orderIdSuffix;
        }

        public String getErrorLog() {
            return ErrorLog;
        }

        public void setErrorLog(String ErrorLog) {
            this.ErrorLog = ErrorLog;
        }
    }
}
