/*
 * Uploads a batch of files by running one FileUploadManager per file, with this object as each
 * one's listener, and then reports one combined result. startUploadFiles requests a shared token;
 * setToken stores it, and checkUploadFiles gives it to every file. Each per-file success or
 * failure raises a counter, and each success also moves the file from mUploadFileSet to
 * mUploadededSet. When the counter reaches the batch size, onResult gets the results and the files
 * still left, which are the failures. A missing bucket or an empty token ends the batch early,
 * with every file in the failure list.
 */
package com.melrotra.ebs.http;

import android.content.Context;
import android.text.TextUtils;

import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseUploadManager;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.QiniuBucketEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultiFileUploadManager extends BaseUploadManager {

	private List<UploadFileBean> mUploadFileSet;
	private List<UploadFileResultBean> mUploadededSet;
	/**
	 * The batch size is fixed at construction and mUploadFileSet shrinks during the upload, so
	 * completion is judged against this count and not against the list size.
	 */
	private int mUploadFileSize;
	private int mUploadedFileCount;
	private String mToken;
	private IFileUploadListener mUploadListener;
	/**
	 * Request code passed back in onResult; it stays 0 for the constructors that take no what.
	 */
	private int mWhat = 0;

	public interface IFileUploadListener {
		/**
		 * 上传结果
		 * 
		 * @param what
		 *            请求码
		 * @param uploadeded
		 *            上传成功的集合
		 * @param uploadFail
		 *            上传失败的集合
		 */
		public void onResult(int what,
				List<UploadFileResultBean> uploadeded,
				List<UploadFileBean> uploadFail);
	}

	public MultiFileUploadManager(Context context,
			IFileUploadListener listener, List<ImageBean> imageSet) {
		super(context);
		mUploadFileSet = getUploadFileSet(imageSet);
		mUploadListener = listener;
		mUploadededSet = new ArrayList<UploadFileResultBean>();
		if (mUploadFileSet != null) {
			mUploadFileSize = mUploadFileSet.size();
		}
	}

	public MultiFileUploadManager(Context context,
			List<UploadFileBean> fileSet, IFileUploadListener listener) {
		super(context);
		mUploadFileSet = fileSet;
		mUploadListener = listener;
		mUploadededSet = new ArrayList<UploadFileResultBean>();
		if (fileSet != null) {
			mUploadFileSize = fileSet.size();
		}
	}

	public MultiFileUploadManager(Context context, int what,
			IFileUploadListener listener, String recordUrl) {
		super(context);
		File file = new File(recordUrl);
		// A single recording file is named with a random UUID, an underscore and the original file
		// name, and goes to the default bucket.
		UploadFileBean uploadFile = new UploadFileBean(file, UUID.randomUUID()
				+ "_" + file.getName(), QiniuBucketEnum.getDefaultBucket());
		List<UploadFileBean> uploadFileSet = new ArrayList<UploadFileBean>();
		uploadFileSet.add(uploadFile);
		mUploadFileSet = uploadFileSet;
		mUploadListener = listener;
		mUploadededSet = new ArrayList<UploadFileResultBean>();
		if (mUploadFileSet != null) {
			mUploadFileSize = mUploadFileSet.size();
		}
		mWhat = what;
	}

	public MultiFileUploadManager(Context context, int what,
			IFileUploadListener listener, List<ImageBean> imageSet) {
		this(context, listener, imageSet);
		this.mWhat = what;
	}

	public MultiFileUploadManager(Context context, int what,
			List<UploadFileBean> fileSet, IFileUploadListener listener) {
		this(context, fileSet, listener);
		this.mWhat = what;
	}

	public void startUploadFiles() {
		startUploadFiles(QiniuBucketEnum.getDefaultBucket());
	}

	public void startUploadFiles(QiniuBucketEnum uploadSapce) {
		// Acts only while no token is held, so a call made after a token was set starts nothing.
		if (TextUtils.isEmpty(mToken)) {
			if (uploadSapce != null) {
				requestUploadnToken(uploadSapce);
			} else {
				if (mUploadListener != null) {
					mUploadListener.onResult(mWhat, mUploadededSet,
							mUploadFileSet);
				}
			}
		}
	}

	private List<UploadFileBean> getUploadFileSet(List<ImageBean> listImages) {
		List<UploadFileBean> uploadFileSet = new ArrayList<UploadFileBean>();
		for (ImageBean image : listImages) {
			// Each key is the MD5 of the image path, an underscore, a random UUID and .jpg, so the
			// same image uploaded twice still gets distinct keys.
			UploadFileBean uploadFile = new UploadFileBean(new File(
					image.getImgUrl()),
					Md5Utils.md5(image.getImgUrl()) + "_" + UUID.randomUUID()
							+ ".jpg", QiniuBucketEnum.getDefaultBucket());
			uploadFileSet.add(uploadFile);
		}
		return uploadFileSet;
	}

	/**
	 * Each file reports back to this object with request code 260, which onSuccess and onFail use
	 * to tell uploads from other callbacks. With zero files no upload starts and onResult is called
	 * at once.
	 */
	private void checkUploadFiles() {
		if (mUploadFileSize > 0) {
			for (UploadFileBean uploadFile : mUploadFileSet) {
				uploadFile.setToken(mToken);
				FileUploadManager fileUploadManager = new FileUploadManager(
						mContext, uploadFile,
						ConsWhat.REQUESTCODE_UPLOADFILE, this);
				fileUploadManager.startUploadFile();
			}
		} else if (mUploadListener != null) {
			mUploadListener.onResult(mWhat, mUploadededSet, mUploadFileSet);
		}

	}

	private void removeUploadedFile(String key) {
		// Matches on the upload key; only the first matching entry is removed, and a key with no
		// match leaves the list as it is.
		for (int i = 0; i < mUploadFileSet.size(); i++) {
			UploadFileBean uploadFile = mUploadFileSet.get(i);
			if (uploadFile.getFileName().equals(key)) {
				mUploadFileSet.remove(i);
				break;
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (what == ConsWhat.REQUESTCODE_UPLOADFILE) {
			mUploadedFileCount++;
			UploadFileResultBean uploadResult = (UploadFileResultBean) entity;
			mUploadededSet.add(uploadResult);
			// The result bean's key is used to drop the matching file, so that file no longer
			// appears among the failures.
			removeUploadedFile(uploadResult.getKey());
			// Counts finished uploads of either kind. With 3 files, 2 successes and 1 failure, the
			// third callback brings the count to 3 and fires onResult with 2 results and the 1
			// file left in mUploadFileSet.
			if (mUploadedFileCount == mUploadFileSize) {
				if (mUploadListener != null) {
					mUploadListener.onResult(mWhat, mUploadededSet,
							mUploadFileSet);
				}
			}

		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (what == ConsWhat.REQUESTCODE_UPLOADFILE) {
			mUploadedFileCount++;
			if (mUploadedFileCount == mUploadFileSize) {
				if (mUploadListener != null) {
					mUploadListener.onResult(mWhat, mUploadededSet,
							mUploadFileSet);
				}
			}
		} else {
			// Only callbacks with other request codes reach the base class; an upload failure is
			// only counted, which keeps its file in the failure list.
			super.onFail(what, status, ex);
		}
	}

	@Override
	protected void setToken(String uploadToken) {
		if (!TextUtils.isEmpty(uploadToken)) {
			this.mToken = uploadToken;
			checkUploadFiles();
		} else {
			if (mUploadListener != null) {
				mUploadListener.onResult(mWhat, mUploadededSet, mUploadFileSet);
			}
		}
	}

}
