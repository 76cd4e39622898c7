// Stand-in for the AWS Android SDK: an S3 client that reaches no network.
package com.amazonaws.services.s3;

import android.text.TextUtils;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

/**
 * S3 client for one set of credentials and one region. An upload is checked as the service would
 * check it (credentials, bucket, key and a readable file) and then accepted; no bytes are sent.
 */
public class AmazonS3Client {
    private final BasicSessionCredentials credentials;
    private final Region region;

    public AmazonS3Client(BasicSessionCredentials credentials, Region region) {
        this.credentials = credentials;
        this.region = region;
    }

    /**
     * Throws, as the SDK does, when the request cannot be carried out.
     */
    public void putObject(PutObjectRequest request) {
        String problem = checkUpload(request.getBucketName(), request.getKey(), request.getFile());
        if (problem != null) {
            throw new IllegalStateException(problem);
        }
    }

    /**
     * The reason an upload of file to bucket/key would fail, or null when it goes through.
     */
    public String checkUpload(String bucket, String key, File file) {
        if (credentials == null || TextUtils.isEmpty(credentials.getAWSAccessKeyId())
                || TextUtils.isEmpty(credentials.getAWSSecretKey())) {
            return "Missing credentials";
        }
        if (region == null || TextUtils.isEmpty(region.getName())) {
            return "Missing region";
        }
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(key)) {
            return "Missing bucket or key";
        }
        if (file == null || !file.isFile() || !file.canRead()) {
            return "Invalid file: " + file;
        }
        return null;
    }
}
