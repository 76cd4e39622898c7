package com.common.third.manager.oss;

/**
 * Temporary storage credentials handed out by the STS server: key pair, session token, endpoint,
 * bucket and region.
 */
public class StsTokenBean {

    private final String accessKeyId;
    private final String accessKeySecret;
    private final String token;
    private final String endpoint;
    private final String bucket;
    private final String region;

    public StsTokenBean(String accessKeyId, String accessKeySecret, String token,
                        String endpoint, String bucket, String region) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.token = token;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.region = region;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }
}
