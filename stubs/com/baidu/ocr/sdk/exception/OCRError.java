/*
 * Stand-in for the Baidu OCR recognition SDK, which no registry serves (see OCR): the error a
 * request answers with.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    private static final long serialVersionUID = 1L;

    public OCRError(String message) {
        super(message);
    }
}
