/*
 * Submits feedback text plus chosen pictures in two stages. checkData requires non-empty text and
 * at least one picture, then shows a progress dialog and hands the pictures to
 * MultiFileUploadManager. Its onResult callback either reports an upload error or passes the
 * uploaded-file results to submitFeedback, which posts them with the text. A successful post
 * closes the screen. Pictures are added and removed through the BasePicActivity hooks setImage and
 * deleteImage.
 */
package com.melrotra.ebs.personal.helpcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交反馈意见
 *
 */
public class SubmitFeedbackActivity extends BasePicActivity implements
		AdapterView.OnItemClickListener , MultiFileUploadManager.IFileUploadListener{

	// {{ Views
	private EditText et_content;
	private MyGridView mgv_pics;
	private Button btn_submit;
	// }}
	
	//{{ Data
	private List<ImageBean> mListPics;
	private GvImageAdapter mPicsAdapter;
	/**
	 * checkData stores the trimmed text here, and submitFeedback reads it later when the upload
	 * callback fires.
	 */
	private String content;
	//}}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitfeedback);
		initView();
		initData();
	}
	
	private void initView() {
		setTitle(getString(R.string.feedback));
		et_content = (EditText) findViewById(R.id.et_content);
		mgv_pics = (MyGridView) findViewById(R.id.mgv_pics);
		mgv_pics.setOnItemClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}
	
	private void initData() {
		mListPics = new ArrayList<ImageBean>();
		// setImage and deleteImage change mListPics and then call notifyDataSetChanged on this
		// adapter.
		mPicsAdapter = new GvImageAdapter(this,mListPics,6);
		mgv_pics.setAdapter(mPicsAdapter);
	}
	
	private void checkData() {
		// The text is checked first and the pictures second. Text with no pictures gets the
		// choose-picture toast and nothing is sent.
		content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast(getString(R.string.ple_input_back_content));
		}else if (mListPics!=null && mListPics.size()>0) {
			PromptManager.showProgressDialog(this, R.string.loading_data_wait);
			// This activity is both the context and the listener, so the upload results come back
			// through onResult.
			MultiFileUploadManager fileUpload=new MultiFileUploadManager(this,this,mListPics);
			fileUpload.startUploadFiles();
		} else {
			showToast(getString(R.string.ple_choose_pic));
		}
	}
	
	private void submitFeedback(List<UploadFileResultBean> mUploadedFile) {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("", content);
		mapParams.put("", mUploadedFile);
		HttpUtils.getInstance(this).submitFeedback(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class,ConsWhat.HTTPREQUESTCODE_SUBMITFEEDBACK));
	}
	//{{ 父类方法

	@Override
	protected void setImage(int what, List<String> imagePaths) {
		// Each returned path is appended as an ImageBean with a false flag, and pictures already
		// chosen stay.
		for (String imgUri : imagePaths) {
			mListPics.add(new ImageBean(imgUri, false));
		}
		mPicsAdapter.notifyDataSetChanged();

	}

	@Override
	protected void deleteImage(int what, int position) {
		// position indexes mListPics directly.
		mListPics.remove(position);
		mPicsAdapter.notifyDataSetChanged();
	}
	
	//}}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// View type 0 is treated as the add-picture cell and opens the pick dialog with
		// getSetPicSize. Any other type is an existing picture, which controlPic handles.
		if (mPicsAdapter.getItemViewType(position) == 0) {
			createPickPhotoDialog(0, getString(R.string.pic_and_take_photo), mPicsAdapter.getSetPicSize());
		} else {
			controlPic(0, mListPics, position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			checkData();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_SUBMITFEEDBACK:
				// A successful post closes the screen, and the base handler still runs afterwards
				// because it sits inside the same isFinishing check.
				finish();
				break;
			default:
				break;
			}
			super.onSuccess(what, status, entity);
		}
	}
	
	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_SUBMITFEEDBACK:
				// For the submit code, a status of 0 or below shows an error toast, closes the
				// progress dialog and returns before the base handler. Positive statuses fall
				// through to super.onFail.
				if (status <= 0) {
					showToast(getString(R.string.LoadingDataError));
					PromptManager.closeProgressDialog();
					return;
				}
				break;
			default:
				break;
			}
			super.onFail(what, status, ex);
		}
	}

	@Override
	public void onResult(int what, List<UploadFileResultBean> mUploadedFile,
			List<UploadFileBean> mFailUploadFile) {
		// Any failed upload stops the whole submission: the dialog closes and a toast is shown.
		// Only a batch with no failures goes on to submitFeedback.
		if (mFailUploadFile != null && mFailUploadFile.size() > 0) {
			PromptManager.closeProgressDialog();
			showToast(getString(R.string.LoadingPicError));
		} else {
			//上传图片成功
			//提交意见反馈
			submitFeedback(mUploadedFile);
		}
	}
}
