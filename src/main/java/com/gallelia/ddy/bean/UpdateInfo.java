package com.gallelia.ddy.bean;

/**
 * App/AppUpdate reply: UpdateType 2 is a forced update, UpdateContent the change notes (lines
 * separated by CRLF), Url the APK to download, VersionCode the version code of that APK.
 */
public class UpdateInfo {
    public int VersionCode;
    public int UpdateType;
    public String UpdateContent;
    public String Url;
}
