/*
 * Uploads a local file to S3 with temporary session credentials taken from an STS token bean,
 * either blocking through putObject or in the background through TransferUtility. init must run
 * before upload: it stores the business type, builds the client and records the bucket, and both
 * upload paths read that shared client and bucket. The string passed as upload's bucket argument
 * is used as the object key. Each path reports the outcome to the listener and then deletes the
 * local file when it was zipped.
 */
package com.common.third.manager.oss;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.logging.LogFactory;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.route.oss.OSSProvider;

import java.io.File;

public class OssS3Uploader implements OssUploaderProvider {

    private static final String TAG = "OSS_" + OssS3Uploader.class.getSimpleName();

    /**
     * Null until init runs; both upload paths use it without a null check.
     */
    private AmazonS3Client client;
    /**
     * Set from the token bean in init and used as the target bucket for every upload.
     */
    private String bucket;
    private String bizType;

    @Override
    public void init(String bizType, StsTokenBean bean, StsTokenManager tokenManager) {
        this.bizType = bizType;
        this.client = getOrCreateClient(bizType, bean);
        this.bucket = bean.getBucket();
    }

    /**
     * Each call builds a new client from the bean's session credentials and region, and also
     * assigns the field, so init stores the same instance it gets back.
     */
    private synchronized AmazonS3Client getOrCreateClient(String bizType, StsTokenBean bean) {
        // SDK logging is switched off only when this is not a debug build and app logging is
        // disabled.
        if (!UserApp.isDebugVersion() && !Logger.isShowLog()) {
            LogFactory.setLevel(LogFactory.Level.OFF);
        }

        BasicSessionCredentials credentials = new BasicSessionCredentials(
                bean.getAccessKeyId(),
                bean.getAccessKeySecret(),
                bean.getToken()
        );

        Logger.LogD(TAG, "create new oss client for type=" + bizType);
        client = new AmazonS3Client(credentials, Region.getRegion(bean.getRegion()));
        return client;
    }

    @Override
    public void upload(boolean isAsync, String bucket, String uploaderInfoFile, boolean needZip,
                       OSSProvider.OnUploadListener listener) {
        // The async path returns right away and reports later from transfer callbacks; the sync
        // path blocks the calling thread until the put finishes.
        if (isAsync) {
            uploadInternalAsync(bucket, uploaderInfoFile, needZip, listener);
        } else {
            uploadInternalSync(bucket, uploaderInfoFile, needZip, listener);
        }
    }

    private void uploadInternalAsync(String objectKey, String localFilePath, boolean needZip, OSSProvider.OnUploadListener listener) {
        // A new TransferUtility is built per upload so it always uses the current client.
        TransferUtility transferUtility = TransferUtility.builder().context(UserApp.curApp())
                .s3Client(client).build();
        // Creates the handler singleton the SDK uses to pause and resume transfers when network
        // connectivity is lost.
        TransferNetworkLossHandler.getInstance(UserApp.curApp());
        TransferObserver transferObserver = transferUtility.upload(bucket, objectKey, new File(localFilePath));
        transferObserver.setTransferListener(new TransferListener() {
            // Kept per transfer so that a failure seen both as a FAILED state and through onError
            // reaches the listener only once.
            private boolean failureReported;

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Cleanup runs before onSuccess, so a zipped file is already gone when the
                // listener is told.
                if (state == TransferState.COMPLETED) {
                    cleanup(needZip, localFilePath);
                    if (listener != null) listener.onSuccess();
                } else if (state == TransferState.FAILED && !failureReported) {
                    failureReported = true;
                    cleanup(needZip, localFilePath);
                    if (listener != null) listener.onFailed(new Exception("S3 upload failed"));
                }
            }

            // Progress is ignored; only terminal states reach the listener.
            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // 可选：上报进度
            }

            @Override
            public void onError(int id, Exception ex) {
                // Transfer errors go to onFailed too; a failure is reported once, whether it
                // arrives here or through the FAILED state.
                if (failureReported) return;
                failureReported = true;
                cleanup(needZip, localFilePath);
                if (listener != null) listener.onFailed(ex);
            }
        });
    }

    /**
     * Runs on the caller's thread, so it must not be called where blocking network I/O is
     * disallowed.
     */
    private void uploadInternalSync(String objectKey, String localFilePath, boolean needZip, OSSProvider.OnUploadListener listener) {
        try {
            PutObjectRequest request = new PutObjectRequest(bucket, objectKey, new File(localFilePath));
            client.putObject(request);
            if (listener != null) listener.onSuccess();
        } catch (Exception e) {
            if (listener != null) listener.onFailed(e);
        } finally {
            // Runs after the listener call in both outcomes, so the listener still sees the local
            // file.
            cleanup(needZip, localFilePath);
        }
    }

    /**
     * Only files produced by zipping are deleted; an unzipped source file is left in place.
     */
    private void cleanup(boolean needZip, String localFilePath) {
        if (needZip) {
            ZipHelper.delete(localFilePath);
        }
    }
}
