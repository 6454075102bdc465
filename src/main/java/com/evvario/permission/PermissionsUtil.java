/*
 * Static entry points that open RootPermissionDialog to explain permissions before asking for
 * them, but only when Util.getDeniedPermissions returns non-null for the given names or beans. The
 * string overloads take plain permission names, and the PermissionBean overloads let a caller
 * attach its own explanation text. When nothing is denied, the callback overloads report success
 * at once and the other overloads do nothing.
 */
package com.evvario.permission;

import android.content.Context;

import com.evvario.permission.bean.PermissionBean;
import com.evvario.permission.dialog.RootPermissionDialog;
import com.evvario.permission.util.Util;

import java.util.List;

public class PermissionsUtil {

    //申请权限调用方法1(申请简单权限)
    public static void requestPermissions(Context mContext, String... mPermissionName) {
        if (Util.getDeniedPermissions(mContext, mPermissionName) != null) {
            RootPermissionDialog.showDialog(mContext, mPermissionName);
        }
    }

    //申请权限调用方法2(申请简单权限，带回调)
    public static void requestPermissions(Context mContext, PermissionCallback permissionCallback, String... mPermissionName) {
        if (Util.getDeniedPermissions(mContext, mPermissionName) != null) {
            RootPermissionDialog.showDialog(mContext, permissionCallback, mPermissionName);
        } else {
            // Nothing needs asking for, so success is reported synchronously and no dialog opens.
            // A null permissionCallback would throw NullPointerException here.
            permissionCallback.requestPermissionsSuccess();
        }
    }

    //申请权限调用方法3(申请高级权限)
    public static void requestPermissions(Context mContext, List<PermissionBean> mList) {
        if (Util.getDeniedPermissions(mContext, mList) != null) {
            RootPermissionDialog.showDialog(mContext, mList);
        }
    }

    //申请权限调用方法4(申请高级权限，带回调)
    public static void requestPermissions(Context mContext, PermissionCallback permissionCallback, List<PermissionBean> mList) {
        if (Util.getDeniedPermissions(mContext, mList) != null) {
            RootPermissionDialog.showDialog(mContext, permissionCallback, mList);
        } else {
            permissionCallback.requestPermissionsSuccess();
        }
    }
}
