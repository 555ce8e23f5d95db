/*
 * Shows a pushed request to bind or unbind, from a JpushExtraBean read out of the "bundle" extra
 * under "JpushBean". The bean's type picks the title and whether the bind description shows.
 * Title, content and time are copied in only when the bean reports itself full. Both buttons are
 * registered, but onClick has a case for no id.
 */
package com.melrotra.ebs.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.JpushExtraBean;

public class UnbundlingMessageActivity extends BaseActivity {

	private TextView tv_message_title;
	private TextView tv_message_time;
	private TextView tv_message_content;

	private LinearLayout layout_bind_description;// 请求绑定时显示
	private Button btn_refuse;
	private Button btn_ok;

	private JpushExtraBean mJpushExtraBean;// 接收到的极光推送额外参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbundlingmessage);

		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mJpushExtraBean = (JpushExtraBean) bundle.getSerializable("JpushBean");
		}

		initView();
	}

	private void initView() {
		tv_message_time = (TextView) findViewById(R.id.tv_message_time);
		tv_message_title = (TextView) findViewById(R.id.tv_message_title);
		tv_message_content = (TextView) findViewById(R.id.tv_message_content);
		layout_bind_description = (LinearLayout) findViewById(R.id.layout_bind_description);
		btn_refuse = (Button) findViewById(R.id.btn_refuse);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_refuse.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

		if (mJpushExtraBean != null) {

			// The type is compared as a string. "106803" gives the request-to-bind title with the
			// description shown; every other type gives the unbind title with the description
			// hidden.
			if (mJpushExtraBean.getType().equals("106803")) {// 请求绑定
				setTitle(R.string.title_request_the_binding);
				layout_bind_description.setVisibility(View.VISIBLE);
			} else {
				setTitle(R.string.title_request_unbundling);
				layout_bind_description.setVisibility(View.GONE);
			}

			// When isFull() is false, the three text views keep whatever the layout gives them.
			if (mJpushExtraBean.isFull()) {
				tv_message_title.setText(mJpushExtraBean.getTitle());
				tv_message_content.setText(mJpushExtraBean.getContent());
				tv_message_time.setText(mJpushExtraBean.getSendTimeString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}
}
