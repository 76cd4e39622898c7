/*
 * Contract for uploaders: init supplies the business type, STS credentials and token manager, then
 * upload sends a file synchronously or asynchronously.
 */
package com.common.third.manager.oss;

import app.util.IProvider;

import com.common.route.oss.OSSProvider;

public interface OssUploaderProvider extends IProvider {

    void init(String bizType, StsTokenBean tokenBean, StsTokenManager tokenManager);

    void upload(boolean isAsync, String bucket, String uploaderInfoFile, boolean needZip,
                OSSProvider.OnUploadListener listener);

}
