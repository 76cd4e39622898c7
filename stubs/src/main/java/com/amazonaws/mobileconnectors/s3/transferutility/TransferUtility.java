// Stand-in for the AWS Android SDK: the background transfer service for S3.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts uploads through one S3 client. Each upload ends COMPLETED when the client accepts it
 * (see AmazonS3Client.checkUpload) and FAILED otherwise; no bytes leave the device.
 */
public class TransferUtility {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final AmazonS3Client s3Client;

    private TransferUtility(AmazonS3Client s3Client) {
        this.s3Client = s3Client;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        String problem = s3Client == null ? "No S3 client" : s3Client.checkUpload(bucket, key, file);
        if (problem == null) {
            observer.finish(TransferState.COMPLETED, file.length());
        } else {
            observer.finish(TransferState.FAILED, 0);
        }
        return observer;
    }

    /**
     * Collects the context and client of a TransferUtility.
     */
    public static class Builder {
        private AmazonS3Client s3Client;

        public Builder context(Context context) {
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(s3Client);
        }
    }
}
