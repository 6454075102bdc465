/*
 * Lets a screen mark a function's red dot as read for a key and an order id, and read a map from
 * keys to Data entries. Each entry holds a red-dot flag and an untyped attached value.
 */
package com.gallelia.ddy.ui.ysj.inf;

import java.util.Map;

public interface IFunctionRedCallback {
    void setFunctionRedRead(String key, long orderId);

    Map<String, Data> getFunctionRed();

    class Data {
        private boolean bRed; // 是否有红点
        /**
         * Because it is a plain Object, a reader must cast it back to whatever type its producer
         * stored.
         */
        private Object backupData; // 通用使用的附属信息

        public Data(boolean bRed, Object backupData) {
            this.bRed = bRed;
            this.backupData = backupData;
        }

        public boolean isbRed() {
            return bRed;
        }

        public void setbRed(boolean bRed) {
            this.bRed = bRed;
        }

        public Object getBackupData() {
            return backupData;
        }

        public void setBackupData(Object backupData) {
            this.backupData = backupData;
        }
    }
}
