/*
 * Signs a dealer in with a company code, an account name and a password. checkAndLogin checks the
 * three fields, then login() sends a JSON request with the hashed password and the push
 * registration id. The server's reply comes back to onSuccess or onFail under
 * ConsWhat.NETMSG_WHAT_LOGIN. checkAndLogin fills userName and companyCode, and the callbacks read
 * them later, so they always hold the last submitted attempt. On success the member is saved, the
 * remember choice is updated, the push alias is bound, and after 500 ms the screen moves to
 * MainActivity. onNewIntent can prefill the account and password and submit at once.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 经销商登录
 */
public class DealerLoginActivity extends BaseActivity {

	private EditText et_company_code;
	private EditText et_userName;       //用户名;
	private EditText et_password;       //用户密码;
	private CheckBox cb_pwd;


	private TextView tv_back;           //标题栏返回按钮
	private TextView tv_title;          //标题栏标题

	private TextView tv_register;
	private Button btn_loginIn;
	private TextView tv_forgetpwd;

	/**
	 * Counts taps on the logo view id; onClick resets it once the hidden config screen opens.
	 */
	private int clickLogoCount;
	private TextView tv_version;


	/**
	 * Set by checkAndLogin and read by login(), onSuccess and onFail, so error counts and the
	 * remembered account belong to the same attempt.
	 */
	private String userName;            //用户名;
	private UserCacheShared mUserCache;
	/**
	 * Set by checkAndLogin with the trimmed field text and stored on success when "remember" is
	 * checked.
	 */
	private String companyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_login);
		initView();
		initData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {

		et_company_code = (EditText) findViewById(R.id.et_company_code);
		et_userName = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		cb_pwd = (CheckBox) findViewById(R.id.cb_pwd);


		tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
		tv_register = (TextView) findViewById(R.id.tv_register);

		btn_loginIn = (Button) findViewById(R.id.btn_loginin);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_back = (TextView) findViewById(R.id.tv_back);

		findViewById(R.id.tv_member_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeView(LoginActivity.class, null);
			}
		});
		tv_forgetpwd.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		btn_loginIn.setOnClickListener(this);
		tv_version.setOnClickListener(this);
		tv_back.setOnClickListener(this);

		setTitle(getString(R.string.title_the_login));


		// On finger lift this posts a 200 ms delayed job on the application handler that scrolls
		// the form to the bottom and gives focus to this field; returning false lets the EditText
		// still handle the touch itself.
		et_company_code.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
						@Override
						public void run() {
							((ScrollView) findViewById(R.id.sv_login)).fullScroll(View.FOCUS_DOWN);
							et_userName.clearFocus();
							et_password.clearFocus();
							et_company_code.requestFocus();

						}
					}, 200);
				}
				return false;
			}
		});

		// Same as the company code listener, but the account field takes focus.
		et_userName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
						@Override
						public void run() {
							((ScrollView) findViewById(R.id.sv_login)).fullScroll(View.FOCUS_DOWN);
							et_userName.requestFocus();
							et_password.clearFocus();
							et_company_code.clearFocus();

						}
					}, 200);
				}
				return false;
			}
		});
		// Same again, with focus moving to the password field.
		et_password.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
						@Override
						public void run() {
							((ScrollView) findViewById(R.id.sv_login)).fullScroll(View.FOCUS_DOWN);
							et_userName.clearFocus();
							et_password.requestFocus();
							et_company_code.clearFocus();

						}
					}, 200);
				}
				return false;
			}
		});


	}

	/**
	 * 初始化UI数据,判断是否有缓存数据,进行回显操作
	 */
	private void initData() {
		//获取用户信息缓存类
		mUserCache = UserCacheShared.getInstance(this);
		//判断是否需要回显登陆
		boolean isRemember = mUserCache.getBoolean("isRemember", false);
		//有缓存
		if (isRemember) {
			//回显用户名
			et_userName.setText(mUserCache.getString("companyName", ""));
			// The account name is stored under the key "companyName" by onSuccess, so both places
			// must use the same key; the password is never restored and must be typed again.
			et_company_code.setText(mUserCache.getString("companyCode", ""));
			cb_pwd.setChecked(true);
		}
	}

	/**
	 * 检查并提交
	 */
	private void checkAndLogin() {
		userName = et_userName.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		companyCode = et_company_code.getText().toString().trim();
		// Checks run in the order company code, account, password, and the first empty one shows
		// its toast and stops; trim() makes whitespace-only input count as empty.
		if (TextUtils.isEmpty(companyCode)) {
			EBSApplication.showToast(R.string.ple_input_dealer_number);
		} else if (TextUtils.isEmpty(userName)) {
			EBSApplication.showToast(R.string.ple_input_dealer_account);
		} else if (TextUtils.isEmpty(password)) {
			EBSApplication.showToast(R.string.ple_input_pwd);
		} else {
			login();
		}
	}


	/**
	 * 登录
	 */
	private void login() {
		//检查RegistrationID
		String registerId = JPushInterface.getRegistrationID(this);
		// Without a push registration id no request is sent at all, only a toast.
		if (TextUtils.isEmpty(registerId)) {
			EBSApplication.showToast(R.string.jpush_error);
		} else {
			//重新开启推送功能
			if (JPushInterface.isPushStopped(this)) {
				JPushInterface.resumePush(this);
			}
			// The password is read again from the field rather than kept as a field, so it is not
			// held after the request.
			String password = et_password.getText().toString().trim();
			//显示用户登陆对话框
			PromptManager.showProgressDialog(this, R.string.pls_waiting);
			//请求服务器
			Map<String, String> map_params = new HashMap<String, String>();
			// The account name is sent both as userName and as alias; onSuccess binds the same
			// value as the push alias.
			map_params.put("userName", userName);
			map_params.put("alias", userName);
			map_params.put("companyCode", companyCode);
			// The password leaves the device only in the form returned by Md5Utils.md5 with
			// argument 2, so the server must compare against that same form.
			map_params.put("password", Md5Utils.md5(password, 2));
			map_params.put("registerId", JPushInterface.getRegistrationID(this));

			String json = JSON.toJSONString(map_params);
			// Building the handler with NETMSG_WHAT_LOGIN is what sends the reply to the
			// NETMSG_WHAT_LOGIN cases of onSuccess and onFail.
			HttpUtils.getInstance(this).checkLogin(json, new JSONHttpResponseHandler<MemberEntity>(this, MemberEntity.class, ConsWhat.NETMSG_WHAT_LOGIN));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_register://注册
				changeView(RegisterActivity.class, null);
				break;
			case R.id.btn_loginin://登录
				checkAndLogin();
				break;
			case R.id.tv_forgetpwd://忘记密码
				changeView(FindPasswordActivity.class, null);
				break;
			case R.id.iv_taixiang_logo: //连续点击logo进入网址配置界面
				// The old value is compared before the increment, so taps 1 to 15 see 0 to 14 and
				// do nothing; the 16th tap sees 15, resets the count and opens TestConfigActivity.
				if (clickLogoCount++ > 14) {
					clickLogoCount = 0;
					changeView(TestConfigActivity.class, null);
				}
				break;
			case R.id.tv_back:
				// Goes through onBackPressed so checkGotoMain also runs.
				onBackPressed();
				break;
			case R.id.tv_version:
				changeView(VersionDescriptionActivity.class, null);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent matters because the delayed runnable in onSuccess reads
		// getIntent() for its "bundle" extra.
		setIntent(intent);
		// Fills only account and password; the company code keeps whatever is in its field, so if
		// it is empty checkAndLogin stops with a toast.
		Bundle bdl = intent.getBundleExtra("bundle");
		if (bdl != null) {
			String phone = bdl.getString("INTENT_PHONE");
			String password = bdl.getString("INTENT_PASSWORD");
			et_userName.setText(phone);
			et_password.setText(password);

			checkAndLogin();
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the screen starts closing are dropped.
		if (isFinishing()) {
			return;
		}
		switch (what) {
			case ConsWhat.NETMSG_WHAT_LOGIN: //登录;
				final MemberEntity memberEntity = (MemberEntity) entity;
				// The member is saved under its class name as the key.
				SerializableInterface.saveObject(this, "com.melrotra.ebs.bean.entity.MemberEntity", memberEntity);

				//登录成功.更新错误次数和错误时间
				mUserCache.clearErrorInfo(userName);

				//选中了记住密码;
				if (cb_pwd.isChecked()) {
					//记住账号和企业编号
					mUserCache.putString("companyName", userName);
					// Written together with the account and the isRemember flag that initData
					// checks on the next start.
					mUserCache.putString("companyCode", companyCode);
					mUserCache.putBoolean("isRemember", true);
					//没有勾选记住密码;
				} else {
					//清除用户登陆信息
					mUserCache.clearMemberInfo();
				}


				// Binds the account name as the push alias using the application context.
				JPushInterface.setAlias(EBSApplication.getInstance(), userName, null);//绑定极光推送
				// Closing the dialog and moving on run 500 ms later on the application handler.
				EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
					@Override
					public void run() {
						//关闭加载对话框
						PromptManager.closeProgressDialog();
						//跳转到主页;
						Bundle bundle = getIntent().getBundleExtra("bundle");
						// A "bundle" extra comes from the intent that opened this screen or from
						// the latest onNewIntent.
						if (bundle != null) {
							boolean isGotoMain = bundle.getBoolean("INTENT_GOTO_MAIN");
							if (isGotoMain) {
								changeView(MainActivity.class, null, false);
							} else {
								// getInt returns 0 when the key is missing, so only a positive id
								// passes the bundle on to MainActivity.
								int lastID = bundle.getInt("INTENT_GOTO_LOGIN_LAST_PAGE_ID");
								if (lastID > 0) {
									changeView(MainActivity.class, bundle, false);
								} else {
									checkGotoMain();
								}
							}
						}
						// Runs on every path, so when there is no "bundle" extra this is the only
						// navigation.
						changeView(MainActivity.class, null, false);
					}
				}, 500);

				break;
			default:
				super.onSuccess(what, status, entity);
				break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the normal back handling, checkGotoMain opens MainActivity when CommUtil.getSize
		// reports at most one entry in the application's activity list.
		checkGotoMain();
	}

	private void checkGotoMain() {
		int size = CommUtil.getSize(EBSApplication.getInstance().getActivityList());
		if (size <= 1) {
			changeView(MainActivity.class, null);
		}
	}


	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
			//登录失败
			case ConsWhat.NETMSG_WHAT_LOGIN:
				// The progress dialog is closed for every login failure before the status is
				// looked at.
				PromptManager.closeProgressDialog();
				//登录失败的原因是用户名或密码不对
				if (status == 2002) {
					int errorCount = mUserCache.getErrorCount(userName);
					mUserCache.setErrorCount(userName, errorCount + 1);
					mUserCache.setErrorTime(userName, System.currentTimeMillis());
				}
				// Positive statuses use the base class handling; zero or negative ones show the
				// generic login failure toast.
				if (status > 0) {
					super.onFail(what, status, ex);
				} else {
					showToast(R.string.login_fail);
				}
				break;
			default:
				// Failures for other request codes are ignored here.
				break;
		}
	}

}
