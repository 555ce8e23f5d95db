/*
 * Adapts loopj's file-download callbacks to an IResponseListener, tagging every event with the
 * request code given at construction so one listener can tell requests apart; each callback does
 * nothing when the listener is null.
 */
package com.melrotra.ebs.http;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.interfaces.IResponseListener;

import java.io.File;

import org.apache.http.Header;

public class FileHttpResponseHandler extends FileAsyncHttpResponseHandler {

	private int mWhat;
	private IResponseListener mListener;

	public FileHttpResponseHandler(int what, File file,
			IResponseListener listener) {
		super(file);
		mWhat = what;
		mListener = listener;
	}

	@Override
	public void onFailure(int status, Header[] headers, Throwable ex, File file) {
		if (mListener != null) {
			mListener.onFail(mWhat, status, new AppException(ex), file);
		}
	}

	@Override
	public void onSuccess(int status, Header[] headers, File file) {
		if (mListener != null) {
			mListener.onSuccess(mWhat, status, file);
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		if (mListener != null) {
			mListener.onProgress(mWhat, bytesWritten, totalSize);
		}
	}

	@Override
	public void onRetry(int retryNo) {
		if (mListener != null) {
			mListener.onRetry(mWhat, retryNo);
		}
	}

}
