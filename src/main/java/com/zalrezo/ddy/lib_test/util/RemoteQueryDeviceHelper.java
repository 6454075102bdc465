/*
 * Asks the device-state server for the records of one phone ID over its own
 * RemoteDevicesStateSocket and hands back the parsed reply. As in the ADB helper, a call fails at
 * once while the socket is connected; otherwise it inits, sends, and uninits after the first reply
 * or error. Data and RowsBean mirror the reply fields so GsonUtils can fill them by name. RowsBean
 * turns a row back into the same keys that HWDeviceUtils.Data.toStringByJson writes.
 */
package com.zalrezo.ddy.lib_test.util;

import android.util.Log;

import com.zalrezo.ddy.base.utils.GsonUtils;

import java.util.List;

public class RemoteQueryDeviceHelper {

    private RemoteDevicesStateSocket net = new RemoteDevicesStateSocket();

    public interface QueryCallback {
        void success(Data data);

        void failure(String msg);

        void exception();
    }

    public void qureyByPhoneid(String phoneid, QueryCallback callback) {
        if (net.isRunning()) {
            callback.failure("net isRunning > " + net.getReqProtocol());
        } else {
            net.init();
            // Written with single quotes and a trailing comma inside the list; the socket keeps
            // single quotes as they are and inserts the timestamp and sign at the one closing
            // brace.
            String req = String.format("{'protocol': 'req_qurey_device_by_phoneid', 'phoneids': ['%s',]}", phoneid);
            net.request(req, new RemoteDevicesStateSocket.Respone() {
                @Override
                public void respone(String resProtocol) {
                    // Any non-null parse counts as success whatever its success field says, so
                    // isSuccess and getRows are left for the caller to check.
                    Data data = GsonUtils.fromJson(resProtocol, Data.class);
                    if (data != null) {
                        callback.success(data);
                    } else {
                        callback.failure("GsonUtils.fromJson error: " + resProtocol);
                    }
                    net.uninit();
                }

                @Override
                public void exception() {
                    Log.e("remoteQuery", "qureyByPhone failure ");
                    callback.exception();
                    net.uninit();
                }
            });
        }
    }

    /**
     * Reply body, filled by Gson by field name once the socket has rewritten the reply text into
     * JSON.
     */
    public static class Data {

        /**
         * protocol : ans_qurey_device_by_phoneid
         * data
         * success
         * timestamp
         * sign
         * rows : 设备列表
         */

        private String protocol;
        private String data;
        private boolean success;
        private long timestamp;
        private String sign;
        /**
         * Device rows; the socket unwraps a quoted list in the reply so that it parses as an array
         * here.
         */
        private List<RowsBean> rows;

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One device from the reply; the c3 fields are used in place of stream and param when
         * toJsonString is asked for them.
         */
        public static class RowsBean {
            /**
             * phone : Phone-000-14
             * stream
             * ctrl
             * adb
             * param
             * type
             * nodeid
             * imei
             * adbpublic
             * c3param
             * c3stream
             */

            private String phone;
            private String stream;
            private String c3stream;
            private String ctrl;
            private String adb;
            private String adbpublic;
            private String param;
            private String c3param;
            /**
             * Written unquoted in toJsonString, as a JSON number.
             */
            private int type;
            private String nodeid;
            private String imei;

            /**
             * Builds the JSON by concatenation without escaping. The phone value loses its
             * "Phone-" prefix, e.g. "Phone-000-14" becomes "000-14", and any null field appears as
             * the text null. With isC3Stream, c3stream and c3param take the place of stream and
             * param, and "streamtype":"c3" is added.
             */
            public String toJsonString(boolean isC3Stream){
                if (isC3Stream) {
                    return "{\"phone\":\"" + phone.replace("Phone-", "") + "\",\"stream\":\"" + c3stream + "\",\"ctrl\":\"" + ctrl + "\",\"adb\":\"" + adb + "\",\"param\":\"" + c3param + "\",\"type\":" + type + ",\"streamtype\":\"c3\"}";
                } else {
                    return "{\"phone\":\"" + phone.replace("Phone-", "") + "\",\"stream\":\"" + stream + "\",\"ctrl\":\"" + ctrl + "\",\"adb\":\"" + adb + "\",\"param\":\"" + param + "\",\"type\":" + type + "}";
                }
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getStream() {
                return stream;
            }

            public void setStream(String stream) {
                this.stream = stream;
            }

            public String getC3stream() {
                return c3stream;
            }

            public void setC3stream(String c3stream) {
                this.c3stream = c3stream;
            }

            public String getCtrl() {
                return ctrl;
            }

            public void setCtrl(String ctrl) {
                this.ctrl = ctrl;
            }

            public String getAdb() {
                return adb;
            }

            public void setAdb(String adb) {
                this.adb = adb;
            }

            public String getAdbpublic() {
                return adbpublic;
            }

            public void setAdbpublic(String adbpublic) {
                this.adbpublic = adbpublic;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public String getC3param() {
                return c3param;
            }

            public void setC3param(String c3param) {
                this.c3param = c3param;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getNodeid() {
                return nodeid;
            }

            public void setNodeid(String nodeid) {
                this.nodeid = nodeid;
            }

            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }
        }
    }
}
