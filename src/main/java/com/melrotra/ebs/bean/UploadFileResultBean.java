/*
 * Carries the result of one upload: the bucket and key the file was stored under, a file path, a
 * uuid and an integer content type, all as plain values with no checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class UploadFileResultBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String bucket;
    /**
     * An int code rather than a MIME string; it reads 0 until set.
     */
    private int contentType;
    private String filePath;
    private String key;
    private String uuid;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
