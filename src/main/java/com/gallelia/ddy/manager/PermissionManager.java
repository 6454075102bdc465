/*
 * Checks and requests Android runtime permissions and interprets the results. Every request uses
 * the single code 2000, which onRequestPermissionsResult uses to recognise its own results, and
 * outcomes are reported as a TPermissionType. Only permissions the caller lists as required can
 * turn a result into DENIED.
 */
package com.gallelia.ddy.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;

public class PermissionManager {


    /**
     * requestPermission的code
     */
    public final static int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    /**
     * The three outcomes reported by this class, each carrying a Chinese display label that
     * stringValue() returns.
     */
    public enum TPermissionType {
        GRANTED("已授权"),
        DENIED("未授权"),
        WAIT("等待授权");

        TPermissionType(String value) {
            this.stringValue = value;
        }

        String stringValue;

        public String stringValue() {
            return this.stringValue;
        }
    }

    /**
     * @param activity
     * @param permissions
     * @return TPermissionType 如果返回GRANTED表示已授权，其他值为未授权
     */
    public static TPermissionType checkPermission(Activity activity, String... permissions) {
        int permissionCnt = permissions.length;
        ArrayList<String> permissionArray = new ArrayList<String>();
        for (int i = 0; i < permissionCnt; i++) {
            boolean isAllow = ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            if (!isAllow) {
                permissionArray.add(permissions[i]);
            }
        }

        if (!permissionArray.isEmpty()) {
            requestPermission(activity, permissionArray.toArray(new String[permissionArray.size()]));
        }

        return permissionArray.size() <= 0 ? TPermissionType.GRANTED : TPermissionType.WAIT;
    }

    /**
     * 直接申请权限
     *
     * @param activity
     * @param permissions
     */
    public static void requestPermission(@NonNull Activity activity, @NonNull String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_TAKE_PHOTO);
    }

    /**
     * Results arrive in the fragment's own onRequestPermissionsResult under the same code 2000.
     */
    public static void requestFragmentPermission(Fragment fragment, String[] permissions) {
        fragment.requestPermissions(permissions, PERMISSION_REQUEST_TAKE_PHOTO);
    }

    /**
     * 申请权限结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @param pers         必须申请的权限
     * @return PermissionResult
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, String... pers) {
        if (requestCode == PERMISSION_REQUEST_TAKE_PHOTO) {
            boolean isAllA = permissions.length > 0 && grantResults.length > 0;
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    int perLength = pers.length;
                    for (int j = 0; j < perLength; j++) {
                        if (TextUtils.equals(pers[j], permissions[i])) {
                            isAllA = false;
                        }
                    }

                }
            }
            if (isAllA) {
                return TPermissionType.GRANTED;
            } else if (!isAllA) {
                return TPermissionType.DENIED;
            } else {
                return TPermissionType.WAIT;
            }
        } else {
            return TPermissionType.WAIT;
        }
    }
}
