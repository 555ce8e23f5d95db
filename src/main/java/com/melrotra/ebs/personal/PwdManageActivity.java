/*
 * Password management menu that opens the login password screen or the payment password menu.
 * onCreate reads the cached MemberEntity. When that entity exists and its member level equals
 * "108202", the login password row and view_login_pwd are hidden, leaving only the pay password
 * entry.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.SerializableInterface;

public class PwdManageActivity extends BaseActivity {
	private View view_login_pwd;
	private TextView tv_login_pwd, tv_pay_pwd;
	private MemberEntity mMemberEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwdmanage);
		setTitle(R.string.title_password_management);
		mMemberEntity = (MemberEntity) SerializableInterface
				.getObject(this, MemberEntity.class.getName());
		tv_login_pwd = (TextView) findViewById(R.id.tv_login_pwd);
		tv_pay_pwd = (TextView) findViewById(R.id.tv_pay_pwd);
		view_login_pwd = findViewById(R.id.view_login_pwd);
		tv_login_pwd.setOnClickListener(this);
		tv_pay_pwd.setOnClickListener(this);
		// The null check covers a missing cache, but getMemberInfo and its level must be non-null
		// once an entity is present.
		if (null!=mMemberEntity&&mMemberEntity.getMemberInfo().getMemberLevel()
				.equals("108202")) {
			view_login_pwd.setVisibility(View.GONE);
			tv_login_pwd.setVisibility(View.GONE);
		}
	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_login_pwd:
			changeView(AlertPwdActivity.class, null);
			break;
		case R.id.tv_pay_pwd:
			changeView(PayPwdSelectActivity.class, null);
			break;
		}
	}
}
