/*
 * Callback for the outcome of a permission request: all granted, some denied, or some denied with
 * further prompts turned off. Each denial passes the affected permission names.
 */
package com.evvario.permission;

import android.support.annotation.NonNull;

public interface PermissionCallback {
    //申请权限成功
    void requestPermissionsSuccess();

    /*
       申请权限失败
       @deniedPermission 拒绝的权限名称（可能多个）
    */
    void denyPermission(@NonNull String[] deniedPermission);

    /*
        不再提示权限的回调
        @notRemindPermission 不再提示的权限名称（可能多个）
     */
    void denyNotRemindPermission(@NonNull String[] notRemindPermission);
}
