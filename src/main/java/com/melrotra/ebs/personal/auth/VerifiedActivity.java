/*
 * Chooses between a read-only view and an entry form from the member cached by
 * SerializableInterface, then validates and posts the name and ID number. initData decides which
 * layout is visible; onClick runs checkParams, which also keeps the trimmed, upper-cased values in
 * mRealname and mIdcard for certification and onSuccess to reuse. The reply with what code 225
 * updates that same cached MemberEntity and closes the screen.
 */
package com.melrotra.ebs.personal.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Real-name verification (实名认证). A member already verified (isRealCertification 1) sees the
 * verified name and ID number only. Otherwise the member enters the real name and ID number, which
 * are sent to the certification endpoint; on success the stored member is marked verified (1) with
 * that name and number, and the screen returns RESULT_OK with "Verified" true.
 */
public class VerifiedActivity extends BaseActivity {

	/** 15 digits, or 17 digits followed by a digit or X. */
	private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	private LinearLayout layout_form;
	private LinearLayout layout_verified;
	private EditText et_realname;
	private EditText et_idcard;
	private Button btn_submit;
	private TextView tv_verified_name;
	private TextView tv_verified_idcard;

	/**
	 * Read once in initData and written back in onSuccess; null when no member is stored, in which
	 * case the form is shown and nothing is saved after success.
	 */
	private MemberEntity mMemberEntity;
	private String mRealname;
	private String mIdcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_verified);
		initView();
		initData();
	}

	private void initView() {
		setTitle("实名认证");
		layout_form = (LinearLayout) findViewById(R.id.layout_verified_form);
		layout_verified = (LinearLayout) findViewById(R.id.layout_verified_info);
		et_realname = (EditText) findViewById(R.id.et_verified_realname);
		et_idcard = (EditText) findViewById(R.id.et_verified_idcard);
		btn_submit = (Button) findViewById(R.id.btn_verified_submit);
		tv_verified_name = (TextView) findViewById(R.id.tv_verified_name);
		tv_verified_idcard = (TextView) findViewById(R.id.tv_verified_idcard);
		btn_submit.setOnClickListener(this);
	}

	private void initData() {
		mMemberEntity = (MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName());
		// A missing entity or member info counts as not verified, so the form is shown.
		MemberBean member = mMemberEntity != null ? mMemberEntity.getMemberInfo() : null;
		if (member != null && member.getIsRealCertification() == 1) {
			layout_form.setVisibility(View.GONE);
			layout_verified.setVisibility(View.VISIBLE);
			tv_verified_name.setText(member.getRealname());
			// The ID number is masked before display; the name is shown in full.
			tv_verified_idcard.setText(maskIdcard(member.getIdcard()));
		} else {
			layout_form.setVisibility(View.VISIBLE);
			layout_verified.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the first and last four characters and stars the rest; shorter text is shown as is.
	 */
	private String maskIdcard(String idcard) {
		// Null and numbers of eight characters or fewer come back unchanged, because there is
		// nothing left to hide between the kept ends.
		if (idcard == null || idcard.length() <= 8) {
			return idcard;
		}
		StringBuilder sb = new StringBuilder(idcard.substring(0, 4));
		// For an 18-character number this appends 10 stars: the characters from index 4 up to
		// index 13 inclusive.
		for (int i = 4; i < idcard.length() - 4; i++) {
			sb.append('*');
		}
		sb.append(idcard.substring(idcard.length() - 4));
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_verified_submit:
			if (checkParams()) {
				certification();
			}
			break;
		default:
			break;
		}
	}

	private boolean checkParams() {
		mRealname = et_realname.getText().toString().trim();
		// The ID number is upper-cased before matching and sending, so a trailing "x" is sent as
		// "X".
		mIdcard = et_idcard.getText().toString().trim().toUpperCase();
		if (CommUtil.isEmpty(mRealname)) {
			showToast("请输入真实姓名");
		} else if (CommUtil.isEmpty(mIdcard)) {
			showToast("请输入身份证号码");
		} else if (!ID_NUMBER.matcher(mIdcard).matches()) {
			showToast("请输入正确的身份证号码");
		} else {
			return true;
		}
		return false;
	}

	private void certification() {
		// The progress dialog is shown before the request starts and is left for the response
		// handling to close.
		PromptManager.showProgressDialog(this, R.string.committing_data_wait);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("realname", mRealname);
		mapParams.put("idcard", mIdcard);
		// The reply is matched by what code 225 in onSuccess.
		HttpUtils.getInstance(this).certification(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 225));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case 225:
			// The cached member is updated so the real-name gates see the new state at once.
			if (mMemberEntity != null && mMemberEntity.getMemberInfo() != null) {
				MemberBean member = mMemberEntity.getMemberInfo();
				// The values saved are the ones just validated and sent, not the raw field text.
				member.setRealname(mRealname);
				member.setIdcard(mIdcard);
				member.setIsRealCertification(1);
				SerializableInterface.saveObject(this, MemberEntity.class.getName(), mMemberEntity);
			}
			showToast("实名认证成功");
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
		// Failures, including a rejected verification, are left to the base class; the form stays
		// open for another try.
		super.onFail(what, status, ex);
	}
}
