package com.gallelia.ddy.ui.manage.bean.response;

import java.util.List;

/**
 * OBS/UserPermission reply: the user's upload folder, total space in MB, files per upload batch,
 * largest file in MB and the app blacklist.
 */
public class UploadUserResponeInfo {
    private String PostFolderName;
    private long PostFileSize;
    private int PostFiles;
    private float PostPerFileSize;
    private List<AppBlack> BlackList;

    public String getPostFolderName() {
        return PostFolderName;
    }

    public long getPostFileSize() {
        return PostFileSize;
    }

    public int getPostFiles() {
        return PostFiles;
    }

    public float getPostPerFileSize() {
        return PostPerFileSize;
    }

    public List<AppBlack> getBlackList() {
        return BlackList;
    }
}
