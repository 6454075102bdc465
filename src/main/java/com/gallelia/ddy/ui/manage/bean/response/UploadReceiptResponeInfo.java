package com.gallelia.ddy.ui.manage.bean.response;

/**
 * 同步成功回执任务
 */
public class UploadReceiptResponeInfo {
}
