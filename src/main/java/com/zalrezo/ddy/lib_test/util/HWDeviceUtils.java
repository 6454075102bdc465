package com.zalrezo.ddy.lib_test.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HWDeviceUtils {

    public static class Data{
        public String PhoneID;
        public String PhoneIMEI;
        public String LocalIp;
        public int AdbPort;
        public String DeviceIp;
        public int DevicePort;
        private final int MAX_GROUP_NUM = 100; //最大分组数
        public int DeviceTcpPort;
        public String StreamIp;
        public int StreamPort;
        /**
         * When false, getTcpStreamUrl reports StreamPort plus 10000 instead of StreamPort itself;
         * analyseText never sets it.
         */
        public boolean bOrgPort = false;
        public String StreamParam;
        public String PhoneNodeId;
        public int DeviceType = 1;

        @Override
        public String toString() {
            return "PhoneID:"+PhoneID+",PhoneIMEI:"+PhoneIMEI+",LocalIp:"+LocalIp+",AdbPort:"+AdbPort+",DeviceIp:"+DeviceIp+
                    ",DevicePort:"+DevicePort+",DeviceTcpPort:"+DeviceTcpPort+",StreamIp:"+StreamIp+",StreamPort:"+StreamPort;
        }

        /**
         * Builds the JSON by plain concatenation with no escaping, so a zero DeviceTcpPort makes
         * "ctrl" the quoted text null.
         */
        public String toStringByJson(){
            return "{\"phone\":\"" + getPhoneID() + "\",\"stream\":\"" + getTcpStreamUrl() + "\",\"ctrl\":\"" + getTcpControlUrl() + "\",\"adb\":\"" + getAdbInfo() + "\",\"param\":\"" + getStreamParam() + "\",\"type\":" + DeviceType + "}";
        }

        public String getPhoneID() {
            // Drops everything up to and including the first hyphen, so "Phone-000-14" becomes
            // "000-14"; a null or empty PhoneID gives "0".
            return TextUtils.isEmpty(PhoneID)?"0":PhoneID.substring(PhoneID.indexOf("-")+1);
        }

        public String getPhoneIMEI() {
            return PhoneIMEI;
        }
        /**
         * 获得分组
         * @return int
         */
        public int getPhoneGroup() {
            // Removes hyphens, cuts the last two digits and adds one: "000-14" becomes "00014",
            // then "000", so group 1, and "012-34" gives group 13. IDs of two characters or fewer
            // fall back to "0", so group 1. A non-digit left in the prefix makes Integer.valueOf
            // throw NumberFormatException.
            String phoneid = getPhoneID().replace("-", ""); //000-14
            String group = phoneid.length() > 2 ? phoneid.substring(0,phoneid.length()-2) : "0";
            int groupNumber = Integer.valueOf(group);
            groupNumber++;
            return groupNumber;
        }

        public String getAdbInfo() {
            return LocalIp + ":" + AdbPort;
        }

        /**
         * Without bOrgPort the port is shifted, e.g. StreamPort 8000 gives "StreamIp:18000".
         */
        public String getTcpStreamUrl() {
            return ""+StreamIp+":"+(bOrgPort?StreamPort:(StreamPort+10000));
        }

        public String getTcpControlUrl() {
            return DeviceTcpPort==0?null:(DeviceIp+":"+DeviceTcpPort);
        }

        public String getStreamParam() {
            return TextUtils.isEmpty(StreamParam)?(LocalIp+":"+DevicePort):StreamParam;
        }
    }
    private static Map<String, Data> mDatas = new HashMap<>();
    private static boolean mIsUpdating = false;

    /**
     * The map is emptied before parsing, so a row that throws part-way leaves only the rows read
     * before it.
     */
    private static void analyseText(String txt) {
        mDatas.clear();
        //只收集有效设备
        String[] rows = txt.split("\r\n");
        for (String row : rows) {
            if(row.startsWith("Phone-")) {
                // Empty fields are skipped, so a run of tabs counts as one separator and the
                // indices below refer to non-empty fields only.
                String[] values = row.split("\t");
                ArrayList<String> realValues = new ArrayList<>();
                for(String value : values){
                    if(!value.isEmpty()){
                        value = value.trim();
                        realValues.add(value);
                    }
                }
                // At least nine fields are needed, and field 2 is not read; field 9 is the node ID
                // and field 10 the TCP control port when present.
                if (realValues.size() >= 9) {
                    Data data = new Data();
                    data.PhoneID = realValues.get(0);
                    data.PhoneIMEI = realValues.get(1);
                    data.LocalIp = realValues.get(3);
                    data.AdbPort = Integer.valueOf(realValues.get(4));
                    data.DeviceIp = realValues.get(5);
                    data.DevicePort = Integer.valueOf(realValues.get(6));
                    data.StreamIp = realValues.get(7);
                    data.StreamPort = Integer.valueOf(realValues.get(8));
                    if (realValues.size()>9) {
                        data.PhoneNodeId = realValues.get(9);
                    }
                    if (realValues.size()>10) {
                        data.DeviceTcpPort = Integer.valueOf(realValues.get(10));
                    }

                    synchronized (mDatas) {
                        String key = "ws://" + data.DeviceIp + ":" + data.DevicePort;
                        // A later row with the same device address replaces the earlier one, and
                        // both are logged.
                        if (mDatas.containsKey(key)) {
                            LogUtils.eTag("HWDeviceUtils", "prev data: " + mDatas.get(key), "repeat data: " + data);
                        }
                        mDatas.put(key, data);
                    }
                } else {
                    LogUtils.eTag("HWDeviceUtils", "cannot analyse:" + row);
                }
            }
        }
    }

    /**
     * Resolves each entry name against the canonical destination directory. Returns false on the
     * first entry whose canonical path is neither that directory nor under it, e.g. a name
     * containing "../".
     */
    private static boolean entriesStayInside(String zipFile, String destPath) throws IOException {
        String base = new File(destPath).getCanonicalPath();
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String path = new File(base, entries.nextElement().getName()).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Downloads when forced or when no cached text exists, and otherwise parses the cache only if
     * the map is empty. Returns whether the map holds any device afterwards, or false at once
     * while another refresh is running.
     */
    private static boolean tryInitByWeb(final Context context, boolean bForce, boolean isTip) {
        if (mIsUpdating) {
            return false;
        }
        mIsUpdating = true;
        String destPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
        String destFile = destPath + "/mobileinfo.txt";
        if(bForce || !FileUtils.isFileExists(destFile)){ //下载设备信息
            final Request request = new Request.Builder()
                    .url(System.getProperty("syvavo.files.url", "http://files.example/") + "DevOps/App/mobileinfo.zip")
                    .build();
            Call call = new OkHttpClient().newCall(request);
            try {
                Response response = call.execute();

                String zipFile = destPath + "/mobileinfo.zip";
                boolean res = FileIOUtils.writeFileFromIS(zipFile, response.body().byteStream());

                if (res) {
                    // The old text file is removed first, so if extraction is skipped or yields no
                    // mobileinfo.txt, nothing is reparsed and the map keeps its previous contents.
                    FileUtils.delete(destFile);
                    if (entriesStayInside(zipFile, destPath)) {
                        ZipUtils.unzipFile(zipFile, destPath);
                    } else {
                        LogUtils.eTag("HWDeviceUtils", "invalid entry path in " + zipFile);
                    }
                    String text = FileIOUtils.readFile2String(destFile);
                    if(text!=null) {
                        analyseText(text);
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag("HWDeviceUtils", e.getMessage());
            }
        }else if(mDatas.isEmpty()) { //读取本地缓存的设备信息
            String text = null;
            try {
                text = FileIOUtils.readFile2String(destFile);
                LogUtils.iTag("HWDeviceUtils", destFile);
                analyseText(text);
            } catch (Exception e) {
                LogUtils.eTag("HWDeviceUtils", e.getMessage());
            }
        }
        mIsUpdating = false;
        boolean bRes = !mDatas.isEmpty();
        if(isTip){
            ToastUtils.showShort(""+"更新设备编号"+(bRes?"成功":"失败"));
        }
        return !mDatas.isEmpty();
    }

    /**
     * Starts the refresh on a new thread and always returns true, whatever the refresh outcome.
     */
    public static boolean tryInit(final Context context, final boolean bForce, final boolean isTip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                tryInitByWeb(context, bForce, isTip);
            }
        }).start();
        return true;
    }

    public static Data getData(Context context, String DeviceHost){
        // The refresh started here runs in the background, so a call made before any refresh has
        // finished may find the map empty and return null.
        tryInit(context, false, false);//更新
        synchronized (mDatas) {
            return mDatas.containsKey(DeviceHost)?mDatas.get(DeviceHost):null;
        }
    }

    public static Data getDataByPhoneId(Context context, String phoneId){
        tryInit(context, false, false);//更新
        synchronized (mDatas) {
            for (Data data : mDatas.values()) {
                if (data.getPhoneID().equals(phoneId)) {
                    return data;
                }
            }
            return null;
        }
    }

    /**
     * Maps each comma-separated IMEI to the phone ID of the first record with that IMEI and joins
     * the results with trailing commas, e.g. "A,B" with both known gives "000-14,000-15,". Unknown
     * IMEIs are skipped, so the result can be empty. This lookup does not start a refresh.
     */
    public static String getPhoneId(String PhoneIMEI_Str){
        //集群模式 IMEI_Str :   XXXXXXXXXX,YYYYYYY,ZZZZZZZ
        //非集群模式 IMEI_Str: XXXXXXXXXXXX
        String phoneId = "";
        String[] arrSplit= PhoneIMEI_Str.split(",");//上层以","形式拼接组设备imei
        synchronized (mDatas) {
            for (String strSplit : arrSplit) {
                for (Map.Entry<String, Data> entry : mDatas.entrySet()) {
                    Data value = entry.getValue();
                    if (strSplit.equals(value.PhoneIMEI)) {
                        phoneId += value.getPhoneID() + ",";
                        break;
                    }
                }
            }
            return phoneId;
        }
    }

    public static String getGroupDeviceCodes(Context context, String phoneId){
        Data data = getDataByPhoneId(context, phoneId);
        if(data==null){
            return "";
        }else{
            String values = "";
            synchronized (mDatas) {
                for (HWDeviceUtils.Data d : mDatas.values()) {
                    // Includes the record for phoneId itself, so a known phone yields at least its
                    // own IMEI.
                    if (d.getPhoneGroup() == data.getPhoneGroup()) {
                        values += d.getPhoneIMEI() + ",";
                    }
                }
            }
            return values; //"xxx,xxx,": the caller drops the trailing comma
        }
    }
}
