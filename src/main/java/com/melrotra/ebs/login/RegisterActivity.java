/*
 * Registers an account by phone number: the user requests an SMS code, then submits number, code,
 * password twice and a recommend code that is not checked. The code button is disabled as soon as
 * the SMS request goes out, re-enabled if it fails, and given a 120-second countdown when it
 * succeeds. The agreement box can be ticked by hand or by the protocol page returning RESULT_OK. A
 * successful registration sends the number and typed password to LoginActivity, whose onNewIntent
 * fills its fields and logs in.
 */
package com.melrotra.ebs.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.TimeCount;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    private EditText et_phonenumber;
    private EditText et_checkcode;
    private EditText et_pwd;
    private EditText et_surepwd;
    private CheckBox cb_agreemen;
    private TextView tv_agreement;
    private Button btn_submit;
    private Button btn_checkcode;
    private EditText et_recommendcode;
    /**
     * Countdown on the code button, built with a 120000 ms total and 1000 ms step; started only
     * after the SMS request succeeds and cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        initView();
    }

    private void initView() {
        setTitle(R.string.title_register);
        et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_checkcode = (EditText) findViewById(R.id.et_checkcode);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_surepwd = (EditText) findViewById(R.id.et_surepwd);
        cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_submit = (Button) findViewById(R.id.btn_register);
        btn_checkcode = (Button) findViewById(R.id.btn_checkcode);
        et_recommendcode = (EditText) findViewById(R.id.et_recommendcode);

        time = new TimeCount(120000, 1000, btn_checkcode);

        tv_agreement.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_checkcode.setOnClickListener(this);
    }

    /**
     * 注册账号
     */
    private void register() {
        // Neither trimmed nor checked, and sent even when empty.
        String recommendCode = et_recommendcode.getText().toString();
        String phone = et_phonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            EBSApplication.showToast(R.string.ple_input_phone);
            return;
        }
        // Only the length of 11 is checked here, while getVerificationCode also applies
        // ToolUtils.isMobileNO.
        if (phone.length() != 11) {
            EBSApplication.showToast(R.string.ple_input_correct_phone);
            return;
        }
        String verificationcode = et_checkcode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationcode)) {
            EBSApplication.showToast(R.string.pls_input_verifycode);
            return;
        }
        // The SMS code must be exactly 6 characters after trimming.
        if (verificationcode.length() != 6) {
            EBSApplication.showToast(R.string.ple_input_correct_vitified_code);
            return;
        }
        String password = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            EBSApplication.showToast(R.string.ple_input_pwd);
            return;
        }
        if (password.length() < 6) {
            EBSApplication.showToast(R.string.login_password_hint);
            return;
        }
        String confirmPwd = et_surepwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            EBSApplication.showToast(R.string.ple_re_input_pwd);
            return;
        }
        // Both values are trimmed before the compare, so "abc123 " matches "abc123".
        if (!password.equals(confirmPwd)) {
            EBSApplication.showToast(R.string.two_pwd_is_differ);
            return;
        }
        // Nothing is sent until the agreement box is ticked.
        if (!cb_agreemen.isChecked()) {
            EBSApplication.showToast(R.string.txkc_agree);
            return;
        }

        PromptManager.showProgressDialog(this, R.string.upload_register_info);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", phone);
        params.put("verifyCode", verificationcode);
        // Same Md5Utils.md5(password, 3) call as login and reset, so the value stored at
        // registration matches what LoginActivity sends later.
        params.put("password", Md5Utils.md5(password, 3));
        params.put("recommendCode", recommendCode);
        HttpUtils.getInstance(this).register(JSON.toJSONString(params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        ConsWhat.REQUESSTCODE_REGISTER));
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        String phone = et_phonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.ple_input_phone);
            return;
        }
        if (!ToolUtils.isMobileNO(phone)) {
            showToast(R.string.ple_input_correct_phone);
            return;
        }
        PromptManager.showProgressDialog(this, R.string.pls_waiting);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", phone);
        // checkRegister is sent as the string "false", not a boolean.
        params.put("checkRegister", "false");
        HttpUtils.getInstance(this).getSMS(JSON.toJSONString(params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        ConsWhat.REQUESTCODE_VERIFICATIONCODE));

        // Disabled right after sending; onFail re-enables it and onSuccess starts the countdown,
        // so no second request can be fired meanwhile.
        btn_checkcode.setText(getString(R.string.is_getting));
        btn_checkcode.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_checkcode:
                getVerificationCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("serviceType", 1);
                // Opens the protocol page with serviceType 1 and request code 1.
                changeViewForResult(ProtocolActivity.class, bundle, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK ticks the box whatever the request code; other results leave it unchanged.
        if (resultCode == RESULT_OK) {
            cb_agreemen.setChecked(true);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing()) {
            return;
        }
        // The base class handles every reply first; the cases below add their own steps.
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.REQUESTCODE_VERIFICATIONCODE:
                time.start();
                break;
            case ConsWhat.REQUESSTCODE_REGISTER:
                showToast(R.string.register_success);
                // onFinish is called directly to end the countdown state on the code button.
                time.onFinish();

                String phone = et_phonenumber.getText().toString().trim();
                String password = et_pwd.getText().toString().trim();

                Bundle bdl = new Bundle();
                bdl.putString("INTENT_PHONE", phone);
                bdl.putString("INTENT_PASSWORD", password);
                // Number and trimmed password go under the keys LoginActivity's onNewIntent reads,
                // which then runs its own validation and login.
                changeView(LoginActivity.class, bdl, true);
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        // Base failure handling runs for every request before the code button is restored.
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.REQUESTCODE_VERIFICATIONCODE:
                btn_checkcode.setText(getString(R.string.re_get_in));
                btn_checkcode.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown so the countdown stops updating this screen's button.
        time.cancel();
        super.onDestroy();
    }
}
