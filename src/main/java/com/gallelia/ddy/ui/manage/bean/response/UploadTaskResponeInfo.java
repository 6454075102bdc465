/*
 * Reply to creating an upload task: the new task ID, a message text and the upload time. Each has
 * a plain getter and setter, with no checks.
 */
package com.gallelia.ddy.ui.manage.bean.response;

/**
 * 新建上传任务
 *
 */
public class UploadTaskResponeInfo {


    private long TaskID;
    private String TaskMsg;
    private long UploadTime;

    public long getUploadTime() {
        return UploadTime;
    }

    public void setUploadTime(long uploadTime) {
        UploadTime = uploadTime;
    }

    public long getTaskID() {
        return TaskID;
    }

    public void setTaskID(long TaskID) {
        this.TaskID = TaskID;
    }

    public String getTaskMsg() {
        return TaskMsg;
    }

    public void setTaskMsg(String TaskMsg) {
        this.TaskMsg = TaskMsg;
    }
}
