/*
 * Checks a code sent to the member's phone, then chains SetPwdActivity screens to collect a
 * six-digit pay password and sends it as a set or a modify request. The caller's type picks the
 * flow: 0 and 2 ask for the password twice and send setPwd, and 1 asks for the old password, the
 * new one and a confirmation and sends alertPws. Each screen's answer returns through
 * onActivityResult, where the request code selects the next step. On success the saved
 * MemberEntity is updated and the activity closes.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.TimeCount;
import com.melrotra.ebs.widget.pay.PayPasswordView;

import java.util.HashMap;
import java.util.Map;

/*
 * 
 可设置支付密码，链接另一个SetPwdActivity
 */
public class ForgetPwdActivity extends BaseActivity {

	private EditText et_code;
	private Button btn_checkcode, btn_confirm;

	/**
	 * Passwords gathered from successive screens: in the set flow, entry then confirmation; in the
	 * modify flow, old, new, then confirmation.
	 */
	private String password1, password2, password3;

	/**
	 * Request codes for the SetPwdActivity steps; FORGETPWD and FORGETPWD1 drive the set flow, and
	 * the three RESQUTCODEALETPWD codes drive the modify flow.
	 */
	private static final int FORGETPWD = 17;
	private static final int FORGETPWD1 = 18;
	private static final int RESQUTCODEALETPWD = 33;
	private static final int RESQUTCODEALETPWD1 = 34;
	private static final int RESQUTCODEALETPWD2 = 35;

	/**
	 * Flow selector taken from the caller's bundle; it stays 0 when no bundle is passed and
	 * becomes -1 when the key is missing, and then no case in onClick matches.
	 */
	private int type;
	private boolean isClose = false;

	private TimeCount time;
	private TextView phone_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forget_pwd_activity);
		initView(); // 初始化控件
		initData();
	}

	private void initView() {
		setTitle(R.string.title_phone_verification);
		phone_num = (TextView) findViewById(R.id.phone_num);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_checkcode = (Button) findViewById(R.id.btn_checkcode);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		btn_checkcode.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	private void initData() {
		MemberEntity mMemberEntity = (MemberEntity) SerializableInterface
				.getObject(this, MemberEntity.class.getName());
		// A member whose level equals this code is shown the finance phone; every other member is
		// shown the account phone.
		if (mMemberEntity.getMemberInfo().getMemberLevel()
				.equals("108202")) {
			phone_num.setText(mMemberEntity.getMemberInfo().getFinancePhone());
		} else {
			phone_num.setText(mMemberEntity.getMemberInfo().getTelphone());
		}
		// A 120-second countdown ticking every second on the code button.
		time = new TimeCount(120000L, 1000L, btn_checkcode);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) { // 通过这个参数区分，设置、修改还是忘记
			type = bundle.getInt("type", -1);
			isClose = bundle.getBoolean("isClose", false); // 成功后是否同时关闭选择界面
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_checkcode:
			// Each flow sends its own code-type value to getCode; the countdown starts even when
			// no case matched.
			switch (type) {
			case 0:
				getCode(107104);
				break;
			case 1:
				getCode(107105);
				break;
			case 2:
				getCode(107106);
				break;
			}
			time.start();
			break;
		case R.id.btn_confirm:
			// 校验验证码后进入密码输入界面
			if (et_code.getText().toString().equals("")) {
				EBSApplication.showToast(R.string.pls_input_verifycode);
			} else {
				// Only the length is checked here; the code itself travels with the final set or
				// modify request.
				if (et_code.getText().toString().length() != 6) {
					EBSApplication.showToast(R.string.pls_input_6_verifycode);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("type", type);
					switch (type) {
					case 0:
						changeViewForResult(SetPwdActivity.class, bundle,
								FORGETPWD);
						break;
					case 1:
						changeViewForResult(SetPwdActivity.class, bundle,
								RESQUTCODEALETPWD);
						break;
					case 2:
						changeViewForResult(SetPwdActivity.class, bundle,
								FORGETPWD);
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode(int type) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(type));
		HttpUtils.getInstance(this).getPayVerifyCode(
				JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						194));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled screen ends the flow at that step.
		if (-1 == resultCode) {
			switch (requestCode) {
			case FORGETPWD:
				// Opens the confirmation screen, then keeps the first entry; data must carry
				// extras or this line throws.
				changeViewForResult(SetPwdActivity.class, null, FORGETPWD1);
				password1 = data.getExtras().getString("password");
				break;
			case FORGETPWD1:
				password2 = data.getExtras().getString("password");
				// e.g. "123456" against "123457" shows a toast and sends nothing.
				if (!password1.equals(password2)) {
					EBSApplication.showToast(R.string.two_pwd_is_differ);
				} else {
					setPwd(password1, et_code.getText().toString());
				}
				break;
			case RESQUTCODEALETPWD:
				Bundle bundle = new Bundle();
				// Type 3 is passed only to the modify flow's second screen.
				bundle.putInt("type", 3);
				password1 = data.getExtras().getString("password");
				changeViewForResult(SetPwdActivity.class, bundle,
						RESQUTCODEALETPWD1);
				break;
			case RESQUTCODEALETPWD1:
				password2 = data.getExtras().getString("password");
				changeViewForResult(SetPwdActivity.class, null,
						RESQUTCODEALETPWD2);
				break;

			case RESQUTCODEALETPWD2:
				password3 = data.getExtras().getString("password");
				if (!password2.equals(password3)) {
					EBSApplication.showToast(R.string.two_pwd_is_differ);
				} else {
					alertPws(password1, password2, et_code.getText().toString());
				}
				break;

			}
		}
	}

	/**
	 * 设置支付密码
	 */
	private void setPwd(String password, String code) {
		// The password must be non-empty and exactly 6 characters, and it is hashed with
		// Md5Utils.md5(password, 3) before sending.
		if (TextUtils.isEmpty(password)) {
			EBSApplication.showToast(R.string.ple_input_new_pwd);
		} else if (password.length() != 6) {
			EBSApplication.showToast(R.string.pwd_limit);
		} else {
			PromptManager.showProgressDialog(ForgetPwdActivity.this,
					R.string.loading_data_wait);
			Map<String, String> map = new HashMap<String, String>();
			map.put("verifyCode", code);
			map.put("payPasswd", Md5Utils.md5(password, 3));
			HttpUtils.getInstance(this).setPayPwd(
					JSON.toJSONString(map),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, 178));
		}
	}

	/**
	 * 修改支付密码
	 */
	private void alertPws(String orlPwd, String newPwd, String code) {
		// A new password equal to the old one is rejected before any request is made.
		if (orlPwd.equals(newPwd)) {
			EBSApplication.showToast(R.string.new_pwd_and_original_pwd_same);
		} else {
			PromptManager.showProgressDialog(ForgetPwdActivity.this,
					R.string.pls_waiting);
			Map<String, String> map = new HashMap<String, String>();
			map.put("verifyCode", code);
			map.put("oldPasswd", Md5Utils.md5(orlPwd, 3));
			map.put("newPasswd", Md5Utils.md5(newPwd, 3));
			HttpUtils.getInstance(this).modifyPayPwd(
					JSON.toJSONString(map),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, 179));
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		// Reloads the saved entity so the updated flag is written back to storage.
		MemberEntity mMemberEntity = (MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName());
		switch (what) {
		case 178:
			// Stores a fixed placeholder instead of any real password value, then saves the
			// entity.
			mMemberEntity.getMemberInfo().setPayPasswd("save_pay_password");
			EBSApplication.showToast(R.string.pay_pwd_set_success);
			SerializableInterface.saveObject(this,
					MemberEntity.class.getName(), mMemberEntity);
			PayPasswordView.resetErrCount();
			finish();
			// When the caller asked for it, also closes the open PayPwdSelectActivity.
			if (isClose) { // 关闭选择界面
				EBSApplication.getInstance().finishActivity(
						PayPwdSelectActivity.class);
			}
			break;
		case 179:
			mMemberEntity.getMemberInfo().setPayPasswd("save_pay_password");
			EBSApplication.showToast(R.string.pay_pwd_modify_success);
			SerializableInterface.saveObject(this,
					MemberEntity.class.getName(), mMemberEntity);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer ticks onto the button after the activity is gone.
		time.cancel();
		super.onDestroy();
	}
}
