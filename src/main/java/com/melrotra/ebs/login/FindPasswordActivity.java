/*
 * Recovers a password by phone: the user asks for an SMS code, then submits the phone number and
 * code for checking. Both requests send JSON through HttpUtils, and their replies come back to
 * onSuccess or onFail under two different request codes. The countdown on the code button starts
 * only after the SMS request succeeds and is cancelled in onDestroy. When the code is accepted,
 * the phone number and code go on to ResetpwdActivity.
 */
package com.melrotra.ebs.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_registerphone;
	private EditText et_checkcode;
	private Button btn_findpwd_cehckcode;
	private Button btn_next;
	/**
	 * Set only by checkVerificationCode; onSuccess passes it on to the reset screen.
	 */
	private String phone;
	private String verificationcode;

	/**
	 * Counts down two minutes in one-second steps and is tied to the code button.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		initView();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		setTitle(R.string.title_retrieve_password);
		et_registerphone = (EditText) findViewById(R.id.et_registerphone);
		et_checkcode = (EditText) findViewById(R.id.et_find_checkcode);
		btn_findpwd_cehckcode = (Button) findViewById(R.id.btn_findpwd_cehckcode);
		btn_next = (Button) findViewById(R.id.btn_next);

		// 两分钟倒计时,每秒刷新
		time = new TimeCount(120000L, 1000L,
				btn_findpwd_cehckcode);

		btn_findpwd_cehckcode.setOnClickListener(this);
		btn_next.setOnClickListener(this);

	}

	/**
	 * 核对验证码
	 */
	private void checkVerificationCode() {
		phone = et_registerphone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			EBSApplication.showToast(R.string.pls_input_register_phone);
			return;
		}
		// Only the length is checked here, exactly 11 characters, so an entry like "12345678901"
		// passes.
		if (phone.length() != 11) {
			EBSApplication.showToast(R.string.pls_input_correct_mobile_phone);
			return;
		}
		verificationcode = et_checkcode.getText().toString().trim();
		if (TextUtils.isEmpty(verificationcode)) {
			EBSApplication.showToast(R.string.pls_input_verifycode);
			return;
		}
		// The code must be exactly 6 characters after trimming.
		if (verificationcode.length() != 6) {
			EBSApplication.showToast(R.string.ple_input_correct_vitified_code);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", phone);
		params.put("verifyCode", verificationcode);
		PromptManager.showProgressDialog(FindPasswordActivity.this,
				R.string.verify_data_wait);
		String json = JSON.toJSONString(params);
		HttpUtils.getInstance(FindPasswordActivity.this).verification(json,
				new JSONHttpResponseHandler<ResponseBaseDataBean>(
						FindPasswordActivity.this, ResponseBaseDataBean.class,
						ConsWhat.REQUESTCODE_VERIFICATION));

	}

	/**
	 * 获取验证码
	 */
	private void getVerificationCode() {
		// This local shadows the phone field, so asking for a code does not change the number
		// later sent to ResetpwdActivity.
		String phone = et_registerphone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.ple_input_phone);
			return;
		}
		if (phone.length() != 11) {
			EBSApplication.showToast(R.string.pls_input_correct_mobile_phone);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", phone);
		String json = JSON.toJSONString(params);
		HttpUtils.getInstance(this).getSMS(json,
				new JSONHttpResponseHandler<ResponseBaseDataBean>(
						FindPasswordActivity.this, ResponseBaseDataBean.class,
						ConsWhat.REQUESTCODE_VERIFICATIONCODE));
		// The button is disabled as soon as the request is sent; onFail enables it again for this
		// request, and on success the countdown takes over.
		btn_findpwd_cehckcode.setText(getString(R.string.is_getting));
		btn_findpwd_cehckcode.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_findpwd_cehckcode:
			getVerificationCode();
			break;
		case R.id.btn_next:
			checkVerificationCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		// The base class handles every reply first, then this switch adds screen-specific steps.
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.REQUESTCODE_VERIFICATIONCODE: // 获取短信验证码
			// The countdown starts only after the server has accepted the SMS request.
			time.start();
			break;
		case ConsWhat.REQUESTCODE_VERIFICATION: // 验证验证码
			// Runs the timer's finish step at once, then hands the phone number and code to
			// ResetpwdActivity under "phone" and "verificationCode".
			time.onFinish();
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putString("verificationCode", verificationcode);
			changeView(ResetpwdActivity.class, bundle, true);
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
		// Only a failed SMS request restores the button, with the "get again" text, and enables
		// it.
		if (what == ConsWhat.REQUESTCODE_VERIFICATIONCODE) {
			btn_findpwd_cehckcode.setText(R.string.re_get_in);
			btn_findpwd_cehckcode.setEnabled(true);
		}
		// Every failure, whatever its request code, also goes to the base class.
		super.onFail(what, status, ex);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep running after the screen is destroyed.
		time.cancel();
		super.onDestroy();
	}
}
