/*
 * Stand-in for the Qiniu storage SDK's answer to an upload (see storage/UploadManager): the status
 * code (200 on success, the SDK's own negative codes or the service's HTTP code otherwise) and the
 * error text, with isOK() as the SDK has it.
 */
package com.qiniu.android.http;

public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
