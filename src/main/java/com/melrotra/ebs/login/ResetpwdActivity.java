/*
 * Final step of a password reset: takes the phone number and SMS code from the launching bundle,
 * asks for the new password twice, and sends all three with the password in the same Md5Utils form
 * used by login. On success it clears the number's failed-login record, finishes every tracked
 * activity except LoginActivity, and sends the number and new password to LoginActivity with
 * INTENT_GOTO_MAIN set. That screen then logs in automatically and opens MainActivity.
 */
package com.melrotra.ebs.login;

import android.app.Activity;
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
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class ResetpwdActivity extends BaseActivity {

    private EditText et_newpwd;
    private EditText et_surenewpwd;
    private Button btn_submit;
    /**
     * phone and verificationCode come from the "bundle" extra under keys "phone" and
     * "verificationCode"; both stay null if that extra is absent.
     */
    private String phone;
    private String verificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset);
        initView();
    }

    private void initView() {
        setTitle(R.string.title_reset_password);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_surenewpwd = (EditText) findViewById(R.id.et_surenewpwd);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            phone = bundle.getString("phone");
            verificationCode = bundle.getString("verificationCode");
        }
    }

    private void resetPWD() {
        // Not trimmed here, so surrounding spaces count toward the 6-character minimum and the
        // match check.
        String newPwd = et_newpwd.getText().toString();
        String confirmPWD = et_surenewpwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            EBSApplication.showToast(R.string.ple_input_pwd);
            return;
        }
        if (newPwd.length() < 6) {
            EBSApplication.showToast(R.string.login_password_hint);
            return;
        }
        if (TextUtils.isEmpty(confirmPWD)) {
            EBSApplication.showToast(R.string.ple_re_input_pwd);
            return;
        }
        if (!newPwd.equals(confirmPWD)) {
            EBSApplication.showToast(R.string.two_pwd_is_differ);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", phone);
        params.put("password", Md5Utils.md5(newPwd, 3));
        params.put("verifyCode", verificationCode);
        PromptManager.showProgressDialog(this, R.string.reset_password);
        HttpUtils.getInstance(this).forgetPWD(JSON.toJSONString(params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        ConsWhat.RESET_PASSWORD));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                resetPWD();
                break;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing()) {
            return;
        }
        switch (what) {
            // Only RESET_PASSWORD replies are handled here; failures are left to the base class.
            case ConsWhat.RESET_PASSWORD:
                super.onSuccess(what, status, entity);
                // Clears the failure count and time that LoginActivity records for this number.
                UserCacheShared.getInstance(this).clearErrorInfo(phone);
                String newPwd = et_newpwd.getText().toString();
                // Every tracked activity except LoginActivity instances is finished, closing the
                // reset flow and the screens before it.
                for (Activity activity : EBSApplication.getInstance().getActivityList()) {
                    if (!(activity instanceof LoginActivity)) {
                        activity.finish();
                    }
                }
                Bundle bdl = new Bundle();
                bdl.putString("INTENT_PHONE", phone);
                bdl.putString("INTENT_PASSWORD", newPwd);
                // INTENT_GOTO_MAIN makes LoginActivity open MainActivity after its automatic
                // login.
                bdl.putBoolean("INTENT_GOTO_MAIN", true);

                changeView(LoginActivity.class, bdl, true);
                break;
        }
    }

}
