/*
 * Phone-number login screen that checks the typed number and password, sends them with the JPush
 * registration ID, and on a successful reply saves the member, optionally remembers the user name,
 * sets the push alias and routes onward. RegisterActivity and ResetpwdActivity hand a number and
 * typed password back through onNewIntent, which fills the fields and runs the same checkAndLogin
 * and login path. The userName field links the steps: it is set during validation and read again
 * by the request and by both network callbacks. Failed logins with status 2002 update a per-number
 * failure count and time in UserCacheShared, and a later success clears them.
 */
package com.melrotra.ebs.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

    private EditText et_userName;
    private EditText et_password;
    private CheckBox cb_pwd;
    private Button btn_loginIn;
    private TextView tv_forgetpwd;
    private TextView tv_version;
    private TextView tv_register;
    /**
     * Trimmed number from the last checkAndLogin call; login(), onSuccess and onFail all read it,
     * so the saved name and failure counters use the number as it was when the request was built.
     */
    private String userName;
    private UserCacheShared mUserCache;
    /**
     * Bundle from the most recent onNewIntent, or null if none arrived; the dealer-login link
     * forwards it.
     */
    private Bundle bdl;
    private TextView tv_title;
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initView() {
        et_userName = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        cb_pwd = (CheckBox) findViewById(R.id.cb_pwd);
        tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
        tv_register = (TextView) findViewById(R.id.tv_register);
        btn_loginIn = (Button) findViewById(R.id.btn_loginin);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back = (TextView) findViewById(R.id.tv_back);

        findViewById(R.id.tv_dealer_login).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeView(DealerLoginActivity.class, bdl);
            }
        });
        // The dealer-login link is wired but set INVISIBLE, which still keeps its space in the
        // layout.
        findViewById(R.id.tv_dealer_login).setVisibility(View.INVISIBLE);

        tv_forgetpwd.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        btn_loginIn.setOnClickListener(this);
        tv_version.setOnClickListener(this);
        tv_back.setOnClickListener(this);

        setTitle(getString(R.string.title_the_login));

        et_userName.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Both field listeners act only on finger-up: 200 ms later, via the
                    // application handler, they scroll the login ScrollView to its bottom and move
                    // focus to the touched field, taking it from the other one.
                    EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ScrollView sv_root = (ScrollView) findViewById(R.id.sv_login);
                            sv_root.fullScroll(ScrollView.FOCUS_DOWN);
                            et_userName.requestFocus();
                            et_password.clearFocus();
                        }
                    }, 200);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });
        et_password.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ScrollView sv_root = (ScrollView) findViewById(R.id.sv_login);
                            sv_root.fullScroll(ScrollView.FOCUS_DOWN);
                            et_userName.clearFocus();
                            et_password.requestFocus();
                        }
                    }, 200);
                }
                return false;
            }
        });
    }

    /**
     * 初始化信息
     */
    private void initData() {
        // Only the user name is restored, and only when a previous successful login with the box
        // checked stored isRemember as true; the password field is never filled here.
        mUserCache = UserCacheShared.getInstance(this);
        boolean isRemember = mUserCache.getBoolean("isRemember", false);
        if (isRemember) {
            et_userName.setText(mUserCache.getString("username", ""));
            cb_pwd.setChecked(true);
        }
    }

    /**
     * Stops at the first failing rule with one toast: empty number, number refused by
     * ToolUtils.isMobileNO, empty password, then a password under 6 characters after trimming ("
     * abc12 " trims to 5 and is refused).
     */
    private void checkAndLogin() {
        // Kept in the field rather than a local because login() and the callbacks read it later.
        userName = et_userName.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            EBSApplication.showToast(R.string.ple_input_phone);
            return;
        }
        if (!ToolUtils.isMobileNO(userName)) {
            EBSApplication.showToast(R.string.ple_input_correct_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            EBSApplication.showToast(R.string.ple_input_pwd);
            return;
        }
        if (password.length() < 6) {
            EBSApplication.showToast(R.string.login_password_hint);
            return;
        }
        login();
    }

    private void login() {
        // Push is resumed if stopped before the registration ID is read into the request.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }

        // Read again from the view with the same trim used in checkAndLogin.
        String password = et_password.getText().toString().trim();
        // Closed by onFail or by the delayed step in onSuccess.
        PromptManager.showProgressDialog(this, R.string.pls_waiting);

        Map<String, String> map_params = new HashMap<String, String>();
        map_params.put("userName", userName);
        // The number goes out as both userName and alias; onSuccess sets the same value as the
        // JPush alias.
        map_params.put("alias", userName);
        // The password field carries Md5Utils.md5(password, 3); registration and password reset
        // build theirs with the same call, so all three must stay matched.
        map_params.put("password", Md5Utils.md5(password, 3));
        map_params.put("registerId", JPushInterface.getRegistrationID(this));
        // The ConsWhat.NETMSG_WHAT_LOGIN code is how onSuccess and onFail recognise this reply.
        HttpUtils.getInstance(this).checkLogin(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<MemberEntity>(this, MemberEntity.class,
                        ConsWhat.NETMSG_WHAT_LOGIN));
    }

    /**
     * Counts logo taps toward the test configuration page and resets only when that page opens.
     */
    private int clickLogoCount;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_loginin:
                checkAndLogin();
                break;
            case R.id.iv_taixiang_logo:
                // hidden entry to the test configuration page
                if (clickLogoCount++ > 14) {
                    // Post-increment compares the old value, so taps 1 to 15 see 0 to 14 and do
                    // nothing; the 16th sees 15, resets the count and opens TestConfigActivity.
                    clickLogoCount = 0;
                    changeView(TestConfigActivity.class, null);
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_forgetpwd:
                changeView(FindPasswordActivity.class, null);
                break;
            case R.id.tv_register:
                changeView(RegisterActivity.class, null);
                break;
            case R.id.tv_version:
                changeView(VersionDescriptionActivity.class, null);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in onSuccess, return this
        // intent and its bundle instead of the one that first started the screen.
        setIntent(intent);
        // RegisterActivity and ResetpwdActivity put the number and typed password under
        // INTENT_PHONE and INTENT_PASSWORD inside the "bundle" extra.
        bdl = intent.getBundleExtra("bundle");
        if (bdl != null) {
            String phone = bdl.getString("INTENT_PHONE");
            String password = bdl.getString("INTENT_PASSWORD");
            et_userName.setText(phone);
            et_password.setText(password);

            // Logs in at once through the normal validation, so a bad number or short password
            // still stops with a toast.
            checkAndLogin();
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // A reply arriving while the screen is finishing is dropped before it touches views or
        // storage.
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.NETMSG_WHAT_LOGIN:
                MemberEntity memberEntity = (MemberEntity) entity;
                // The returned member is saved under its class name as key before any navigation.
                SerializableInterface.saveObject(LoginActivity.this, "com.melrotra.ebs.bean.entity.MemberEntity", memberEntity);
                // Clears the failure count and time that onFail recorded for this number.
                mUserCache.clearErrorInfo(userName);
                // A checked box stores the name and the flag read by initData; an unchecked one
                // calls clearMemberInfo instead.
                if (cb_pwd.isChecked()) {
                    mUserCache.putString("username", userName);
                    mUserCache.putBoolean("isRemember", true);
                } else {
                    mUserCache.clearMemberInfo();
                }
                // 配置jpush 信息
                JPushInterface.setAlias(EBSApplication.getInstance(), userName, null);
                // Navigation waits 500 ms, and the progress dialog stays up until then.
                EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        PromptManager.closeProgressDialog();
                        // No bundle means the screen just finishes; INTENT_GOTO_MAIN opens
                        // MainActivity with no extras; otherwise a positive
                        // INTENT_GOTO_LOGIN_LAST_PAGE_ID passes the whole bundle to MainActivity,
                        // and zero or a missing key falls to checkGotoMain. A reset login sets
                        // INTENT_GOTO_MAIN, while a register login sets neither key and so reaches
                        // checkGotoMain.
                        Bundle bundle = getIntent().getBundleExtra("bundle");
                        if (null != bundle) {
                            boolean isGotoMain = bundle.getBoolean("INTENT_GOTO_MAIN");
                            if (isGotoMain) {
                                changeView(MainActivity.class, null, false);
                            } else {
                                int lastID = bundle.getInt("INTENT_GOTO_LOGIN_LAST_PAGE_ID");
                                if (lastID > 0) {
                                    changeView(MainActivity.class, bundle, false);
                                } else {
                                    checkGotoMain();
                                }
                            }
                        }
                        // Runs on every path, whichever screen was opened.
                        finish();
                    }
                }, 500);
                break;
            default:
                // Replies with other codes get the base class handling.
                super.onSuccess(what, status, entity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so a login screen that was the only tracked
        // activity is replaced by MainActivity.
        checkGotoMain();
    }

    private void checkGotoMain() {
        // MainActivity opens only when the application's activity list holds at most one entry;
        // with two or more nothing happens.
        if (CommUtil.getSize(EBSApplication.getInstance().getActivityList()) <= 1) {
            changeView(MainActivity.class, null);
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        // Only login failures are handled; other codes are ignored here.
        switch (what) {
            case ConsWhat.NETMSG_WHAT_LOGIN:
                PromptManager.closeProgressDialog();
                // Status 2002 adds one to this number's stored failure count and records the
                // current time in milliseconds.
                if (status == 2002) {
                    int errorCount = mUserCache.getErrorCount(userName);
                    mUserCache.setErrorCount(userName, ++errorCount);
                    mUserCache.setErrorTime(userName, System.currentTimeMillis());
                }
                // Positive statuses go to the base class with the exception; zero or negative ones
                // show the generic login-failure toast.
                if (status > 0) {
                    super.onFail(what, status, ex);
                } else {
                    showToast(R.string.login_fail);
                }
                break;
        }
    }

}
