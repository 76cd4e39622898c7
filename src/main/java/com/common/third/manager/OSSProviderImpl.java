/*
 * Uploads a local file to an OSS bucket, optionally zipping it first, through an
 * OssUploaderProvider looked up from ProviderRegistry. uploadFile runs the work on the caller's
 * thread and uploadFileAsync on a cached thread pool; both go through doUpload. One
 * StsTokenManager is shared by every upload from this instance and is passed to the uploader
 * together with a token for the bucket. Failures before or during the upload reach the listener's
 * onFailed when a listener is given.
 */
package com.common.third.manager;

import android.text.TextUtils;

import app.util.NamedRunnable;
import app.util.ProviderRegistry;
import app.util.ThreadPools;

import com.common.common.utils.Logger;
import com.common.route.oss.OSSProvider;
import com.common.third.manager.oss.OssUploaderProvider;
import com.common.third.manager.oss.StsTokenManager;
import com.common.third.manager.oss.ZipHelper;

import java.io.File;

/**
 * oss上传文件 sts版
 */
public class OSSProviderImpl implements OSSProvider {

    private static final String TAG = "OSS_OSSProviderImpl";

    private final StsTokenManager stsTokenManager = new StsTokenManager();

    @Override
    public void uploadFile(String bucketName, String ossFileDirectory, String ossFileName, String filePath, boolean isZip, OnUploadListener onUploadListener) {
        doUpload(false, bucketName, ossFileDirectory, ossFileName, filePath, isZip, onUploadListener);
    }

    @Override
    public void uploadFileAsync(String bucketName, String ossFileDirectory, String ossFileName, String filePath, boolean isZip, OnUploadListener onUploadListener) {
        doUpload(true, bucketName, ossFileDirectory, ossFileName, filePath, isZip, onUploadListener);
    }

    private void notifyFail(OnUploadListener listener, Exception e) {
        Logger.LogD(TAG, e.getMessage());
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    private void doUpload(boolean isAsync, String bucketName, String ossFileDirectory, String ossFileName, String filePath, boolean isZip, OnUploadListener onUploadListener) {
        // Failures found before the runnable is built are reported on the caller's thread, even
        // for uploadFileAsync.
        if (TextUtils.isEmpty(ossFileName) || TextUtils.isEmpty(filePath)) {
            notifyFail(onUploadListener, new IllegalArgumentException("fileName or filePath is null"));
            return;
        }

        final OssUploaderProvider ossUploaderProvider = ProviderRegistry.getInstance().getProvider(OssUploaderProvider.class);
        if (ossUploaderProvider == null) {
            notifyFail(onUploadListener, new IllegalArgumentException("OssUploaderProvider is null"));
            return;
        }

        Runnable runnable = () -> {
            try {
                String realUploadFilePath = filePath;
                if (isZip) {
                    // When zipping, the zip path returned by ZipHelper replaces filePath for the
                    // rest of the upload.
                    realUploadFilePath = ZipHelper.zip(ossFileName, filePath);
                }

                String realUploadOssFileName = ossFileName;
                // With a directory, the object key uses the name of the file actually uploaded,
                // not ossFileName: directory "logs" and path "/data/a.txt" without zipping give
                // "logs/a.txt". Without a directory, ossFileName itself is the key.
                if (!TextUtils.isEmpty(ossFileDirectory)) {
                    String zipFileName = new File(realUploadFilePath).getName();
                    realUploadOssFileName = ossFileDirectory + "/" + zipFileName;
                }
                // The uploader is initialized again on every upload with a token fetched for this
                // bucket and the shared token manager.
                ossUploaderProvider.init(bucketName, stsTokenManager.getStsToken(bucketName), stsTokenManager);
                ossUploaderProvider.upload(isAsync, realUploadOssFileName, realUploadFilePath, isZip, onUploadListener);
            } catch (Exception e) {
                // Zip, token and upload exceptions all end here, on whichever thread ran the task.
                notifyFail(onUploadListener, e);
            }
        };

        if (isAsync) {
            NamedRunnable task = new NamedRunnable("oss-upload-task") {
                @Override
                protected void execute() {
                    runnable.run();
                }
            };

            // The task runs on the cached pool, so this returns before the upload finishes.
            ThreadPools.executeCached(task);
        } else {
            runnable.run();
        }
    }

}
