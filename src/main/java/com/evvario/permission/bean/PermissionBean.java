/*
 * Data holder that pairs a permission name with optional explanation text for the dialog.
 */
package com.evvario.permission.bean;

public class PermissionBean {
    //权限的名称
    public String PermissionName;
    //权限的用途说明（注：传空时，会自动检索库里面对应的介绍，检索不到说明该权限不需要解释说明）
    public String Remarks;
}
