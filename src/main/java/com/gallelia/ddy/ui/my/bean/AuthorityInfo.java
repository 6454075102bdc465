/*
 * Plain holder pairing a permission string with a display name and a usage description, all three
 * set through the constructor.
 */
package com.gallelia.ddy.ui.my.bean;

public class AuthorityInfo
{

    public String authorityPermission;  //权限
    public String authorityName; //名称
    public String authorityUse;  //作用

    public AuthorityInfo(String permission, String name, String use)
    {
        this.authorityPermission = permission;
        this.authorityName = name;
        this.authorityUse = use;
    }
}
