/*
 * Stand-in for the Baidu OCR recognition SDK, which no registry serves (see OCR): the answer to one
 * request, given on the main thread.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
