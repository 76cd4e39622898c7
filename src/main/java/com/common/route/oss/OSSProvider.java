package com.common.route.oss;

import app.util.IProvider;

/**
 * 上传文件至 OSS
 */
public interface OSSProvider extends IProvider {
    /**
     * 上传文件
     *
     * @param uploadFilePath 上传文件的路径（全路径）
     * @param msPath 相对路径
     * @param objectKey objectKey，示例：example.jpg，对应上传后的文件名
     * @param bucketName bucketName
     * @param async true 异步，false 同步
     * @param listener 上传结果回调
     */
    void uploadFile(String uploadFilePath, String msPath, String objectKey,
                    String bucketName,
                    boolean async,
                    OnUploadListener listener);

    /**
     * Takes the same parameters as uploadFile, including the async flag, so the method name alone
     * does not decide whether the call blocks.
     */
    void uploadFileAsync(String uploadFilePath, String msPath, String objectKey,
                         String bucketName,
                         boolean async,
                         OnUploadListener listener);

    /**
     * Receives the result of both upload methods. A failure is reported with its cause as an
     * Exception.
     */
    interface OnUploadListener {
        void onSuccess();
        void onFailed(Exception e);
    }
}
