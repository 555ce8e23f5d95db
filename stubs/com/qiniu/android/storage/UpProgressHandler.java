/* Stand-in for the Qiniu storage SDK's progress callback (see UploadManager): percent runs from 0 to 1. */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
