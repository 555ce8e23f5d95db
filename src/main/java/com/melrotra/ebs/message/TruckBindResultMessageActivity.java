/*
 * Reads a JpushExtraBean from the "bundle" extra under "JpushBean", then binds the truck detail
 * and result views. If the bean exists, it posts the bean's id and asks for the reply to be parsed
 * as a MessageBean tagged TRUCK_BIND. This class has no onSuccess of its own, so the reply is
 * handled only by BaseActivity, and no view is filled by the code here. The bind-driver button is
 * registered, but onClick has a case for no id.
 */
package com.melrotra.ebs.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.JpushExtraBean;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

public class TruckBindResultMessageActivity extends BaseActivity {

	private ImageView iv_truck;// 车辆图标
	private TextView tv_licenseplate;// 车牌号
	private TextView tv_truck_type;// 车辆类型
	private TextView tv_truck_model;// 车辆型号
	private TextView tv_engine_number;// 发动机号
	private TextView tv_vin;// 车架号
	private TextView tv_message_time;// 消息时间
	private ImageView iv_result_icon;// 绑定结果图标
	private TextView tv_result;// 绑定结果
	private Button btn_bind_driver;// 绑定司机

	private JpushExtraBean		mJpushExtraBean;//接收到的极光推送额外参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_truckbind_resultmessage);

		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mJpushExtraBean = (JpushExtraBean) bundle.getSerializable("JpushBean");
		}
		
		initView();
		getData();
	}
	
	private void getData(){
		// With no push bean there is no id to send, so no request is made.
		if (mJpushExtraBean == null) {
			return;
		}
		Map<String,String> map_params=new HashMap<String, String>();
		// The id is sent as a JSON string value, e.g. id "42" gives {"id":"42"}.
		map_params.put("id", mJpushExtraBean.getId());
		HttpUtils.getInstance(this).getCommentList(JSON.toJSONString(map_params), new JSONHttpResponseHandler<MessageBean>(
				this, MessageBean.class, ConsWhat.TRUCK_BIND));
	}

	private void initView() {
		setTitle(R.string.title_vehicle_binding);
		tv_message_time = (TextView) findViewById(R.id.tv_message_time);
		iv_truck = (ImageView) findViewById(R.id.iv_truck);
		tv_licenseplate = (TextView) findViewById(R.id.tv_licenseplate);
		tv_truck_type = (TextView) findViewById(R.id.tv_truck_type);
		tv_truck_model = (TextView) findViewById(R.id.tv_truck_model);
		tv_engine_number = (TextView) findViewById(R.id.tv_engine_number);
		tv_vin = (TextView) findViewById(R.id.tv_vin);
		iv_result_icon = (ImageView) findViewById(R.id.iv_result_icon);
		tv_result = (TextView) findViewById(R.id.tv_result);
		btn_bind_driver = (Button) findViewById(R.id.btn_bind_driver);
		btn_bind_driver.setOnClickListener(this);

		if (mJpushExtraBean != null && !mJpushExtraBean.isFull()) {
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
