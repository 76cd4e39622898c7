// Stand-in for the AWS Android SDK: a request to store one file as an S3 object.
package com.amazonaws.services.s3.model;

import java.io.File;

/**
 * Bucket, object key and local file of one upload.
 */
public class PutObjectRequest {
    private final String bucketName;
    private final String key;
    private final File file;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
