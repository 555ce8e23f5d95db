/*
 * Stand-in for the Baidu OCR recognition SDK, which no registry serves. There is no recognition
 * service here: initialisation answers with a token made on this device, so that the capture and
 * upload of a photo can go on, and every recognition answers with an OCRError saying that the
 * service is not available here. Answers come on the main thread after the call has returned.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.util.UUID;

public class OCR {

    private static final String NOT_AVAILABLE = "OCR service not available here";

    private static OCR sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile String mToken;

    private OCR() {
    }

    public static synchronized OCR getInstance() {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString();
        }
        final AccessToken token = new AccessToken(mToken);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    /** The token of initAccessTokenWithAkSk, or null before it. */
    public String getLicense() {
        return mToken;
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(NOT_AVAILABLE));
            }
        });
    }
}
