/*
 * Shows a fixed release-notes screen: onCreate inflates the layout, then initview sets the title
 * and fills three text views with hard-coded version, completed-features and pending-features
 * text.
 */
package com.melrotra.ebs.login;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * 
 * 版本修改说明
 * 
 */
public class VersionDescriptionActivity extends BaseActivity {
	private TextView tv_version; // 版本
	private TextView tv_ok; // 已完成
	private TextView tv_no; // 未完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_description);
		initview();
	}

	private void initview() {
		setTitle(getString(R.string.title_release_notes));
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_no = (TextView) findViewById(R.id.tv_no);

		tv_version.setText("DS_YH_A_008(会员管理)");
		tv_ok.setText("已完成功能：1.我的账户中所有功能 2.实名认证 "
				+ "3.车主认证 4.我是车主（车辆管理， 司机管理[聘请司机未实现，原因：消息模块没做]） 5.我是司机");
		// The pending-features view is set to an empty string, so nothing shows there.
		tv_no.setText("");
	}
}
