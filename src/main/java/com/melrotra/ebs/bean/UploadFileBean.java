/*
 * Describes one file to upload: the local File, the key to store it under, its bucket and an
 * upload token. The constructors fill file, key and bucket, while the token stays null until
 * setToken is called.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.utils.QiniuBucketEnum;
import java.io.File;
import java.util.UUID;

public class UploadFileBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private File file;
    private String fileName;
    private QiniuBucketEnum space;
    private String token;

    public UploadFileBean() {
    }

    /** Names the file uuid_originalName in the default bucket, as MultiFileUploadManager does. */
    public UploadFileBean(File file) {
        // Calls file.getName() before anything is stored, so a null file throws
        // NullPointerException here. A file named a.jpg gets a key made of a random UUID, an
        // underscore and a.jpg, so two uploads of the same file get distinct keys.
        this(file, UUID.randomUUID() + "_" + file.getName(), QiniuBucketEnum.getDefaultBucket());
    }

    /** fileName is the storage key the file is uploaded under; space is its bucket. */
    public UploadFileBean(File file, String fileName, QiniuBucketEnum space) {
        this.file = file;
        this.fileName = fileName;
        this.space = space;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public QiniuBucketEnum getSpace() {
        return space;
    }

    public void setSpace(QiniuBucketEnum space) {
        this.space = space;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
