/*
 * Edits the member's contact phone number. A caller opens it through toNickNameActivity with the
 * current number. Confirm validates the entry and sends it. On the server's success reply it shows
 * the returned message, hands the new number back with result code 200, and closes.
 */
package com.melrotra.ebs.personal;

import android.app.Activity;
import android.content.Intent;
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
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class AlertTelPhoneActivity extends BaseActivity {

	private EditText et_telPhone;
	private Button btn_confirm;
	public static final String TELPHONE = "TELPHONE";
	public static final int CODETELPHONE = 2;
	/**
	 * Holds the number last submitted so onSuccess can return it. It is set only in onClick.
	 */
	private String telPhone ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_tel_phone);
		// This local copy only pre-fills the edit box. The field of the same name stays unset
		// here.
		String telPhone = getIntent().getStringExtra(TELPHONE);
		setTitle("修改联系电话");
		et_telPhone = (EditText) findViewById(R.id.et_telPhone);
		et_telPhone.setText(telPhone);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			telPhone = et_telPhone.getText().toString();
			alertNickName(telPhone);
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if(isFinishing()){
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		// Matches the request number 160 given in alertNickName.
		case 160:
			ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
			EBSApplication.showToast(responseBaseDataBean.getResultInfo());
			Intent intent = new Intent();
			intent.putExtra(TELPHONE, telPhone);
			// The result code is 200 rather than RESULT_OK, so the caller must test for 200 to
			// read the TELPHONE extra.
			setResult(200,intent);
			finish();
			break;

		}
	}

	/**
	 * 修改联系电话
	 * 
	 * @param telphone
	 */
	private void alertNickName(String telphone) {
		// Empty input and numbers failing ToolUtils.isMobileNO get a toast, and no request is
		// sent.
		if (TextUtils.isEmpty(telphone)) {
			EBSApplication.showToast("联系电话不能为空");
			return;
		} else if (!ToolUtils.isMobileNO(telphone)) {
			showToast("请输入正确的号码");
			return;
		}
		PromptManager.showProgressDialog(this, "正在修改联系电话...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("telphone", telphone);
		HttpUtils.getInstance(this).alertTelPhone(JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, 160));

	}

	/**
	 * 跳转修改电话页面
	 * 
	 * @param mContext
	 * @param telphone
	 */
	public static void toNickNameActivity(Activity mContext, String telphone) {
		Intent intent = new Intent(mContext, AlertTelPhoneActivity.class);
		intent.putExtra(TELPHONE, telphone);
		// Request code CODETELPHONE, 2, lets the caller's onActivityResult tell this screen's
		// result apart.
		mContext.startActivityForResult(intent, CODETELPHONE);
	}
}
