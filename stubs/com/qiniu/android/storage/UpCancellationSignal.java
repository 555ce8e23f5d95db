/* Stand-in for the Qiniu storage SDK's cancellation signal (see UploadManager), polled while uploading. */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
