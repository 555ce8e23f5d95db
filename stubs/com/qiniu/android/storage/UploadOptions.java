/*
 * Stand-in for the Qiniu storage SDK's upload options (see UploadManager): the progress handler and
 * the cancellation signal are used; custom parameters, mime type and CRC check are taken and not
 * used.
 */
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {

    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
