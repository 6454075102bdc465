package com.evvario.permission.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.evvario.permission.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks.
 */
public class Util {

    /**
     * The permissions not granted yet, or null when all are granted.
     */
    public static String[] getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.isEmpty() ? null : denied.toArray(new String[denied.size()]);
    }

    public static String[] getDeniedPermissions(Context context, List<PermissionBean> permissions) {
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = permissions.get(i).PermissionName;
        }
        return getDeniedPermissions(context, names);
    }
}
