/*
 * Lets a signed-in member change the login password. The code button asks for a verification code
 * and starts a countdown. The confirm button runs alertPws, which checks every input and then
 * sends both passwords hashed, the code, and the stored access token. Replies come back to
 * onSuccess keyed by request number, and only the password change has a case there.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

public class AlertPwdActivity extends BaseActivity {

	private EditText et_currentpwd;// 判断原始密码
	private EditText et_newpwd;// 新密码
	private EditText et_confirmpwd;// 确认密码
	private EditText et_code;// 验证码
	private TimeCount time;// 倒计时
	private Button btn_checkcode;// 点击获取验证码
	private Button btn_confirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_pwd);
		setTitle(getString(R.string.modify_login_password));
		et_currentpwd = (EditText) findViewById(R.id.et_currentpwd);//原始密码
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_checkcode = (Button) findViewById(R.id.btn_checkcode);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_checkcode.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		// Built once and bound to the code button. Each code request starts it, and onDestroy
		// cancels it so it does not outlive the screen.
		time = new TimeCount(120000, 1000,btn_checkcode);
	}

	/**
	 * 判断密码是否一致
	 * 
	 * @param orlPwd
	 * @param newPwd
	 * @param code
	 */
	private void alertPws(String orlPwd, String newPwd, String code) {
		// The checks form one else-if chain, so only the first failing check shows its toast and
		// nothing is sent. For example, a five-character original password stops at the length
		// branch even though that branch has no return.
		if (TextUtils.isEmpty(orlPwd)) {
			EBSApplication.showToast(R.string.ple_input_original_pwd);
			return;
		}else if(orlPwd.length()<6){
			EBSApplication.showToast(R.string.login_password_hint);
		}else if (TextUtils.isEmpty(newPwd)) {
			EBSApplication.showToast(R.string.ple_input_new_pwd);
			return;
		}else if(newPwd.length()<6){
			EBSApplication.showToast(R.string.login_password_hint);
		} else {
			// The confirmation is trimmed like the new password, so "abc123 " matches "abc123".
			// The original password is passed untrimmed.
			String confirmpwd = et_confirmpwd.getText().toString().trim();
			if (TextUtils.isEmpty(confirmpwd)) {
				EBSApplication.showToast(R.string.ple_re_input_pwd);
				return;
			}else if(confirmpwd.length()<6){
				EBSApplication.showToast(R.string.login_password_hint);
				return;
			}else if (!newPwd.equals(confirmpwd)) {
				EBSApplication.showToast(R.string.new_pwd_and_confirm_pwd_not_same);
				return;
			} else if(orlPwd.equals(newPwd)){
				EBSApplication.showToast(R.string.new_pwd_and_original_pwd_same);
				return;
			}else if(TextUtils.isEmpty(code)){
				EBSApplication.showToast(R.string.pls_input_verifycode);
				return ;
			}
			// The access token comes from the member object saved under its class name, read again
			// on every submit.
			MemberEntity mMemberEntity = (MemberEntity) SerializableInterface
					.getObject(AlertPwdActivity.this,
							"com.melrotra.ebs.bean.entity.MemberEntity");
			PromptManager.showProgressDialog(AlertPwdActivity.this, R.string.change_password);
			Map<String, String> map = new HashMap<>();
			// Both passwords are hashed the same way with Md5Utils before sending. The code and
			// token go as typed and as stored.
			map.put("oldPsw", Md5Utils.md5(orlPwd, 3));
			map.put("newPsw", Md5Utils.md5(newPwd, 3));
			map.put("verifyCode", code);
			map.put("token", mMemberEntity.getAccessToken());
			HttpUtils.getInstance(this).alertPwd(JSON.toJSONString(map),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, ConsWhat.RESQUTCODEALETPWD));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_checkcode:
			getCode();
			// The countdown starts on every tap, right after the request is queued, without
			// waiting for the reply.
			time.start();
			break;
		case R.id.btn_confirm:

			alertPws(et_currentpwd.getText().toString(), et_newpwd.getText().toString().trim(),et_code.getText().toString());
			break;
		default:
			break;
		}
	}
	/**
	 * 获取验证码
	 */
	private void getCode() {
		// The body is an empty JSON object. Its request number, 194, has no case in onSuccess, so
		// the reply only reaches the base class handling.
		Map<String, String> map = new HashMap<>();
		HttpUtils.getInstance(this).getCode(
				JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, 194));
	}
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive once the screen is finishing are dropped before the base class sees
		// them.
		if(isFinishing()){
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.RESQUTCODEALETPWD:
			showToast(R.string.login_pwd_modify_success);
			// Success is followed by a logout through UserCacheShared instead of a finish call
			// here.
			UserCacheShared.getInstance(this).logout(this,true);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}
}
