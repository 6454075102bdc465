/*
 * Keeps an in-memory list of device JSON strings mirrored from the "hwdevicelist" store, where key
 * "count" holds N and keys "1" to "N" hold the entries. The single instance, created lazily by
 * getInstance, loads the list once in its constructor. After that, addHuaweiDevice prepends to the
 * list and, on request, appends to the store. contains searches only the list, and clear empties
 * both.
 */
package com.zalrezo.syvavo;

import com.zalrezo.ddy.base.utils.SDUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为管理类
 */

public class HuaweiManager {

    private static volatile HuaweiManager manager;
    private List<String> huaweiList = new ArrayList<>(); //添加华为设备到缓存

    /**
     * Loads entries only if every key from 1 to count holds text containing both "param" and
     * "type"; one bad entry wipes the whole store and leaves the list empty. With count 0 neither
     * loop runs.
     */
    private HuaweiManager() {
        int numver_count = SDUtils.getInstance("hwdevicelist").getInt("count", 0);

        boolean isHuaweiFlag = true;
        for (int i = 1; i <= numver_count; i++) {
            String config = SDUtils.getInstance("hwdevicelist").getString("" + i);
            if (config.contains("param") && config.contains("type")) {
                isHuaweiFlag = true;
            } else {
                isHuaweiFlag = false;
                clear();
                break;
            }
        }
        if (isHuaweiFlag) {
            for (int i = 1; i <= numver_count; i++) {
                String config = SDUtils.getInstance("hwdevicelist").getString("" + i);
                huaweiList.add(config);
            }
        }
    }

    public List<String> getHuaweiList() {
        return huaweiList;
    }

    public void addHuaweiDevice(String huaweiJson) {
        addHuaweiDevice(huaweiJson, false);
    }

    public void addHuaweiDevice(String huaweiJson, boolean isSaveLocal) {
        // Added devices go to the front of the list but are numbered after the stored ones; with
        // count 3 the entry is saved under "4" and count becomes 4.
        huaweiList.add(0, huaweiJson);
        if (isSaveLocal) {
            int numver_count = SDUtils.getInstance("hwdevicelist").getInt("count", 0);
            SDUtils.getInstance("hwdevicelist").put("" + (numver_count + 1), huaweiJson);
            SDUtils.getInstance("hwdevicelist").put("count", numver_count + 1);
        }

    }

    /**
     * Matches the substring "phone":"<id> with no closing quote, so an id that is a prefix of a
     * stored phone value also matches.
     */
    public boolean contains(String phoneId) {
        boolean flag = false;
        for (String json : huaweiList) {
            if (json.contains("\"phone\":\"" + phoneId)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void clear() {
        SDUtils.getInstance("hwdevicelist").clear();
        huaweiList.clear();
    }

    public static HuaweiManager getInstance() {
        HuaweiManager sManager = manager;
        // Double-checked locking; the field is volatile.
        if (sManager == null) {
            synchronized (HuaweiManager.class) {
                sManager = manager;
                if (sManager == null) {
                    sManager = new HuaweiManager();
                    manager = sManager;
                }
            }
        }
        return sManager;
    }
}
