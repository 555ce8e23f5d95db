/*
 * Uploads one file to Qiniu storage and reports the outcome to an IResponseListener under the
 * request code given at construction. startUploadFile asks the base class for an upload token when
 * the bean has none, and otherwise uploads straight away. A token that arrives in setToken is
 * stored on the bean before the upload starts. Progress is reported as a percentage, and
 * cancelUpload only raises a flag that Qiniu polls through the cancellation signal.
 */
package com.melrotra.ebs.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseUploadManager;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.interfaces.IResponseListener;

import org.json.JSONObject;

public class FileUploadManager extends BaseUploadManager {

	private UploadFileBean mUploadFileInfo;
	private IResponseListener mResponseListener;
	private int mWhat = 0;
	private boolean isCancel = false;

	public FileUploadManager(Context context, UploadFileBean uploadFileInfo,
			int what, IResponseListener listener) {
		super(context);
		this.mUploadFileInfo = uploadFileInfo;
		this.mResponseListener = listener;
		this.mWhat = what;
	}

	public void startUploadFile() {
		if (TextUtils.isEmpty(mUploadFileInfo.getToken())) {
			requestUploadnToken(mUploadFileInfo.getSpace());
		} else {
			uploadFile();
		}
	}

	public void cancelUpload() {
		// No callback is made here; the flag is only read by the UpCancellationSignal passed to
		// the uploader.
		isCancel = true;
	}

	private void uploadFile() {
		UploadManager mUploadManager = new UploadManager();
		mUploadManager.put(mUploadFileInfo.getFile(),
				mUploadFileInfo.getFileName(), mUploadFileInfo.getToken(),
				new UpCompletionHandler() {
					public void complete(String key, ResponseInfo info,
							JSONObject jsonData) {
						if (null != mResponseListener) {
							// A successful upload is always reported with status 200, whatever
							// info.statusCode holds, and the Qiniu JSON reply is mapped onto
							// UploadFileResultBean.
							if (info.isOK()) {
								UploadFileResultBean result = JSON.parseObject(
										jsonData.toString(),
										UploadFileResultBean.class);
								mResponseListener.onSuccess(mWhat, 200, result);
							} else {
								mResponseListener.onFail(mWhat,
										info.statusCode,
										new AppException(info.error));
							}
						}
					}
				}, new UploadOptions(null, null, true, new UpProgressHandler() {
					@Override
					public void progress(String key, double percent) {
						if (mResponseListener != null) {
							// Qiniu gives a fraction from 0 to 1, which is scaled to a whole
							// percent over a total of 100; for example, 0.375 becomes 37 of 100.
							mResponseListener.onProgress(mWhat, (long) (percent * 100),
									100);
						}
					}
				}, new UpCancellationSignal() {
					@Override
					public boolean isCancelled() {
						return isCancel;
					}
				}));
	}

	@Override
	protected void setToken(String uploadToken) {
		if (!TextUtils.isEmpty(uploadToken)) {
			mUploadFileInfo.setToken(uploadToken);
			uploadFile();
		} else {
			if (mResponseListener != null) {
				// An empty token ends the attempt with code 2001 instead of uploading.
				mResponseListener.onFail(mWhat, 2001,
						new AppException("获取token失败！"));
			}
		}
	}

}
