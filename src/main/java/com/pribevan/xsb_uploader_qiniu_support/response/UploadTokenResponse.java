package com.pribevan.xsb_uploader_qiniu_support.response;

/**
 * An upload token for one video: the Qiniu token and key (fileName), the domain the stored file is
 * served from, and the video's record (id, libType, bucketId, libId) for saving it afterwards.
 */
public class UploadTokenResponse {
    public String id;
    public String token;
    public String fileName;
    public String domain;
    /**
     * An int, so it stays 0 when never set.
     */
    public int libType;
    public String bucketId;
    public String libId;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The only setter: the key may be replaced, while every other field stays as received.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDomain() {
        return domain;
    }

    public int getLibType() {
        return libType;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getLibId() {
        return libId;
    }
}
