package com.zalrezo.ddy.thirdlib.lib_hwobs;

/**
 * 上传文件回调接口
 */
public interface OnUploadListener {
    /**
     * 上传回调接口
     * @param bytesWritten 已上传大小
     * @param percentage 百分比
     * @param totalSize 总大小
     */
    void progress(long bytesWritten, int percentage, long totalSize);
}
