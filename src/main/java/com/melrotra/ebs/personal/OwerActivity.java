/*
 * Shows how many trucks and drivers the current user has, with rows that open car management and
 * driver management. onCreate finds the views and calls getCount. getCount shows a loading state
 * over line_content and sends a request tagged ConsWhat.GETCOUNT. The reply comes back through the
 * BaseActivity callbacks: onSuccess fills both counters, and onFail puts a retry view over
 * line_content. Child screens can also push a new count back through onActivityResult without a
 * round trip.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SettingPrefrence;

public class OwerActivity extends BaseActivity {

	private LinearLayout line_content, line_car_manage, line_driver_manage;
	private TextView tv_car_number, tv_person_numer;
	/**
	 * Becomes true after the first successful count load. It only decides whether onResume resets
	 * the "owerNumber" preference flag.
	 */
	private boolean isHttp;
	/**
	 * DELETE and CARMANAGE serve as request codes and also as the result codes that
	 * onActivityResult matches, so child screens must finish with these same values for the
	 * counters to update.
	 */
	public static final int DELETE = 200;
	public static final int CARMANAGE = 201;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ower);
		setTitle(getString(R.string.i_is_carHost));
		initView();
		getCount();

	}

	private void initView() {
		line_content = (LinearLayout) findViewById(R.id.line_content);
		tv_car_number = (TextView) findViewById(R.id.tv_car_number);
		tv_person_numer = (TextView) findViewById(R.id.tv_person_numer);
		line_car_manage = (LinearLayout) findViewById(R.id.line_car_manage);
		line_driver_manage = (LinearLayout) findViewById(R.id.line_driver_manage);
		line_car_manage.setOnClickListener(this);
		line_driver_manage.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.line_car_manage:
			changeViewForResult(CarManageActivity.class, null, CARMANAGE);
			break;
		case R.id.line_driver_manage:
			Bundle bundle = new Bundle();
			// A driverType of 1 is handed to FireDriverActivity, and its result comes back under
			// DELETE.
			bundle.putInt("driverType", 1);
			changeViewForResult(FireDriverActivity.class, bundle, DELETE);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both branches call getCount, so every resume refreshes the counts. The branch only
		// controls whether "owerNumber" is first cleared, and that happens only after a successful
		// load.
		if (isHttp
				&& SettingPrefrence.getInstance(this).getBoolean("owerNumber",
						false)) {
			SettingPrefrence.getInstance(this).putBoolean("owerNumber", false);
			getCount();
		} else {
			getCount();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			int count = data.getIntExtra("count", 0);
			// Switches on resultCode, not requestCode. For example, a child that finishes with 200
			// and count 3 sets tv_person_numer to 3 followed by its unit suffix.
			switch (resultCode) {
			case DELETE:
				tv_person_numer.setText(count + "人");
				break;
			case CARMANAGE:
				tv_car_number.setText(count + "辆");
				break;
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the screen is closing are dropped so they never touch its
		// views.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.GETCOUNT:
			isHttp = true;
			// Takes line_content back from the loading state that getCount set before the counters
			// are filled.
			restoreView(line_content);
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			// data must hold numeric truckCount and driverCount keys; an absent key gives a null
			// Integer, which cannot be unboxed into int.
			int truckCount = JSON.parseObject(baseDataBean.getData())
					.getInteger("truckCount");
			int driverCount = JSON.parseObject(baseDataBean.getData())
					.getInteger("driverCount");
			tv_car_number.setText(truckCount + "辆");
			tv_person_numer.setText(driverCount + "人");
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.GETCOUNT:
			// The retry button calls getCount again, which puts the loading state back and resends
			// the same request.
			showErrorView(line_content,
					getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getCount();
						}
					});
			break;
		}
	}

	private void getCount() {
		showLoading(line_content, R.string.loading_data_wait);
		// The handler tags the reply with ConsWhat.GETCOUNT, the value that onSuccess and onFail
		// switch on, and parses it as ResponseBaseDataBean.
		HttpUtils.getInstance(this).getCount(JSON.toJSONString(""),
				new JSONHttpResponseHandler<>(this,
						ResponseBaseDataBean.class, ConsWhat.GETCOUNT));
	}
}
