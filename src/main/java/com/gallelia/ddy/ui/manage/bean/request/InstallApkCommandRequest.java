package com.gallelia.ddy.ui.manage.bean.request;

/**
 * Control-socket command telling one device to install an uploaded APK: the device fetches the
 * object OBKey of user UCID and reports the result for OrderID / TaskID.
 */
public class InstallApkCommandRequest {
    public String command = "installApk";
    private Extra extra = new Extra();

    public Extra getExtra() {
        return extra;
    }

    public static class Extra {
        private String UCID;
        private String OBKey;
        private long OrderID;
        private String TaskID;

        public void setUCID(String UCID) {
            this.UCID = UCID;
        }

        public void setOBKey(String OBKey) {
            this.OBKey = OBKey;
        }

        public void setOrderID(long orderID) {
            OrderID = orderID;
        }

        public void setTaskID(String taskID) {
            TaskID = taskID;
        }
    }
}
