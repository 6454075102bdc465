/*
 * Carries a task ID and a status code in private fields with plain getters and setters. The status
 * is a bare int, and nothing here checks it. The field names keep their capitalized form.
 */
package com.gallelia.ddy.ui.manage.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class UploadReceiptRequestInfo extends BaseRequestValueInfo {

    /**
     * TaskID : 0
     * Status : 0
     */

    private long TaskID;
    private int Status;

    public long getTaskID() {
        return TaskID;
    }

    public void setTaskID(long TaskID) {
        this.TaskID = TaskID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
