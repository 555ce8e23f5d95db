/*
 * Uploads each ID picture on its own as soon as it is picked and gathers the three results before
 * the form can be sent. setImage gives each upload a fresh request code, remembered per picture,
 * and uploadSlot maps a reply's code back to its picture, so only the latest upload of each
 * picture is accepted. onSuccess stores the upload result and onFail clears the path so that
 * picture must be picked again. checkParams lets certification run only once all three results are
 * in, and the reply with code 226 marks the stored member and closes the screen.
 */
package com.melrotra.ebs.personal.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.FileUploadManager;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Manual real-name verification, offered once automatic verification has failed five times. Besides
 * the real name and ID number the member uploads the front and back of the ID card and a photo
 * holding it; each picture uploads as soon as it is picked. The submission goes to the
 * certification endpoint with the uploaded pictures and is then reviewed by staff, so the stored
 * member is marked "in review" (2) and the screen returns RESULT_OK with "Verified" true.
 */
public class VerifiedManualActivity extends BasePicActivity {

	private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	/** Picture codes; each also identifies that picture's upload. */
	private static final int PIC_POSITIVE = 271, PIC_NEGATIVE = 272, PIC_HANDHELD = 273;

	/** Request code of the latest upload of each picture. */
	private int mPositiveCode = PIC_POSITIVE, mNegativeCode = PIC_NEGATIVE, mHandheldCode = PIC_HANDHELD;
	/**
	 * Counts picture uploads; placed above bit 16 of a request code, it makes every upload's code
	 * distinct.
	 */
	private int mUploadSeq;

	private EditText et_realname;
	private EditText et_idcard;
	private ImageView iv_positive, iv_negative, iv_handheld;
	private Button btn_submit;

	/**
	 * A path is set when a picture is picked and cleared when its upload fails; the matching
	 * result is set only by a successful upload of that same pick.
	 */
	private String mPositivePath, mNegativePath, mHandheldPath;
	private UploadFileResultBean mPositiveResult, mNegativeResult, mHandheldResult;
	private String mRealname;
	private String mIdcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_verified_manual);
		initView();
	}

	private void initView() {
		setTitle("人工实名认证");
		et_realname = (EditText) findViewById(R.id.et_manual_realname);
		et_idcard = (EditText) findViewById(R.id.et_manual_idcard);
		iv_positive = (ImageView) findViewById(R.id.iv_manual_idcard_positive);
		iv_negative = (ImageView) findViewById(R.id.iv_manual_idcard_negative);
		iv_handheld = (ImageView) findViewById(R.id.iv_manual_idcard_handheld);
		btn_submit = (Button) findViewById(R.id.btn_manual_submit);
		iv_positive.setOnClickListener(this);
		iv_negative.setOnClickListener(this);
		iv_handheld.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_manual_idcard_positive:
			createPickPhotoDialog(PIC_POSITIVE, "身份证正面", 0);
			break;
		case R.id.iv_manual_idcard_negative:
			createPickPhotoDialog(PIC_NEGATIVE, "身份证反面", 0);
			break;
		case R.id.iv_manual_idcard_handheld:
			createPickPhotoDialog(PIC_HANDHELD, "手持身份证照片", 0);
			break;
		case R.id.btn_manual_submit:
			if (checkParams()) {
				certification();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setImage(int what, List<String> images) {
		super.setImage(what, images);
		if (images == null || images.isEmpty() || CommUtil.isEmpty(images.get(0))) {
			return;
		}
		String path = images.get(0);
		// The low 16 bits keep the picture code and the high bits hold the sequence; the first
		// pick of the front gives 271 + (1 << 16) = 65807, and picking it again gives 271 + (2 <<
		// 16) = 131343.
		int code = what + (++mUploadSeq << 16);
		switch (what) {
		case PIC_POSITIVE:
			ImageLoader.getInstance().displayImage("file:///" + path, iv_positive, getImageShowOptions());
			mPositivePath = path;
			mPositiveResult = null;
			mPositiveCode = code;
			break;
		case PIC_NEGATIVE:
			ImageLoader.getInstance().displayImage("file:///" + path, iv_negative, getImageShowOptions());
			mNegativePath = path;
			mNegativeResult = null;
			mNegativeCode = code;
			break;
		case PIC_HANDHELD:
			ImageLoader.getInstance().displayImage("file:///" + path, iv_handheld, getImageShowOptions());
			mHandheldPath = path;
			mHandheldResult = null;
			mHandheldCode = code;
			break;
		default:
			// Unknown codes return before any upload starts.
			return;
		}
		// The old result is dropped first, so submitting waits for this upload.
		UploadFileBean uploadFile = new UploadFileBean(new File(path));
		new FileUploadManager(this, uploadFile, code, this).startUploadFile();
	}

	/**
	 * Maps a reply's what code to its picture only if it is that picture's latest upload code;
	 * e.g. with mPositiveCode 131343, a late reply for 65807 matches none and, being above 0xFFFF,
	 * yields -1 and is ignored.
	 */
	private int uploadSlot(int what) {
		if (what == mPositiveCode) return PIC_POSITIVE;
		if (what == mNegativeCode) return PIC_NEGATIVE;
		if (what == mHandheldCode) return PIC_HANDHELD;
		// Codes of 0xFFFF or less, such as 226 from the certification post, pass through unchanged
		// so onSuccess and onFail can match them.
		return what > 0xFFFF ? -1 : what;
	}

	private boolean checkParams() {
		mRealname = et_realname.getText().toString().trim();
		mIdcard = et_idcard.getText().toString().trim().toUpperCase();
		if (CommUtil.isEmpty(mRealname)) {
			showToast("请输入真实姓名");
		} else if (CommUtil.isEmpty(mIdcard)) {
			showToast("请输入身份证号码");
		} else if (!ID_NUMBER.matcher(mIdcard).matches()) {
			showToast("请输入正确的身份证号码");
		} else if (mPositivePath == null || mNegativePath == null || mHandheldPath == null) {
			showToast("请上传身份证照片");
		} else if (mPositiveResult == null || mNegativeResult == null || mHandheldResult == null) {
			showToast("图片正在上传，请稍候");
		} else {
			return true;
		}
		return false;
	}

	private void certification() {
		PromptManager.showProgressDialog(this, R.string.committing_data_wait);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("realname", mRealname);
		mapParams.put("idcard", mIdcard);
		// The three upload results are sent as objects, each with the content type and local path
		// set in onSuccess.
		mapParams.put("idCardPositive", mPositiveResult);
		mapParams.put("idCardNegative", mNegativeResult);
		mapParams.put("handheldIdCard", mHandheldResult);
		HttpUtils.getInstance(this).certification(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 226));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (isFinishing()) {
			return;
		}
		switch (uploadSlot(what)) {
		case PIC_POSITIVE:
			mPositiveResult = (UploadFileResultBean) entity;
			// Content types 0, 1 and 2 mark front, back and handheld respectively.
			mPositiveResult.setContentType(0);
			// The path read here is the one stored with this upload's code, since a newer pick
			// would have changed the code and sent this reply to -1.
			mPositiveResult.setFilePath(mPositivePath);
			break;
		case PIC_NEGATIVE:
			mNegativeResult = (UploadFileResultBean) entity;
			mNegativeResult.setContentType(1);
			mNegativeResult.setFilePath(mNegativePath);
			break;
		case PIC_HANDHELD:
			mHandheldResult = (UploadFileResultBean) entity;
			mHandheldResult.setContentType(2);
			mHandheldResult.setFilePath(mHandheldPath);
			break;
		case 226:
			// The stored member is read fresh here rather than kept from onCreate.
			MemberEntity memberEntity = (MemberEntity) SerializableInterface.getObject(this,
					MemberEntity.class.getName());
			if (memberEntity != null && memberEntity.getMemberInfo() != null) {
				MemberBean member = memberEntity.getMemberInfo();
				member.setRealname(mRealname);
				member.setIdcard(mIdcard);
				// Status 2 is stored, not 1, because the submission still awaits review.
				member.setIsRealCertification(2);
				SerializableInterface.saveObject(this, MemberEntity.class.getName(), memberEntity);
			}
			showToast("已提交，请等待审核");
			Intent intent = new Intent();
			intent.putExtra("Verified", true);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (uploadSlot(what)) {
		case PIC_POSITIVE:
			mPositivePath = null;
			// Clearing the path means checkParams asks for this picture again, and the fail icon
			// shows which one.
			iv_positive.setImageResource(R.drawable.icon_upload_fail_h);
			break;
		case PIC_NEGATIVE:
			mNegativePath = null;
			iv_negative.setImageResource(R.drawable.icon_upload_fail_h);
			break;
		case PIC_HANDHELD:
			mHandheldPath = null;
			iv_handheld.setImageResource(R.drawable.icon_upload_fail_h);
			break;
		default:
			break;
		}
		// The base class runs after the picture state is reset, and is skipped entirely once the
		// screen is finishing.
		super.onFail(what, status, ex);
	}
}
