/*
 * Loads the current user's hiring record and truck details as a driver and lets them send a hire
 * message to the truck owner. postHttp shows a loading view over the scroll area and requests the
 * data; onSuccess fills the fields and stores the record's state in driver_state. The OK button
 * reads driver_state: "true" shows an already-submitted notice that closes the screen, and any
 * other value asks for confirmation before sending. On a load failure, a fired-driver status
 * offers only a way back, while other errors offer a retry through postHttp.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DriverBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.dialog.TextDialog;

/**
 * 我的车手信息
 * 
 */
public class MyDriverActivity extends BaseActivity {

	private ScrollView sc_driver;
	private TextView tv_driver_name, tv_driver_phone, tv_employ_time,
			tv_license_plate, tv_car_type, tv_car_category, tv_car_vin,
			tv_brand;
	private Button btn_ok;
	/**
	 * Text form of the loaded record's state; it stays null until the first load succeeds.
	 */
	String driver_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydriver);
		initview();
		postHttp();
	}

	private void initview() {
		setTitle(getString(R.string.i_is_driver));
		sc_driver = (ScrollView) findViewById(R.id.sc_driver);
		tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
		tv_driver_phone = (TextView) findViewById(R.id.tv_driver_phone);
		tv_employ_time = (TextView) findViewById(R.id.tv_employ_time);
		tv_license_plate = (TextView) findViewById(R.id.tv_license_plate);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_car_category = (TextView) findViewById(R.id.tv_car_category);
		tv_car_vin = (TextView) findViewById(R.id.tv_car_vin);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	private void postHttp() {
		// The loading view covers sc_driver until restoreView or showErrorView replaces it.
		showLoading(sc_driver, getString(R.string.loading));
		HttpUtils.getInstance(this).getMyDriverInfo(
				JSON.toJSONString(""),
				new JSONHttpResponseHandler<DriverBean>(this, DriverBean.class,
						ConsWhat.GET_MYDRIVER_CODE));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			// The comparison is on the string "true", the toString of DriverBean.getState().
			if (driver_state.equals("true")) {
				final TextDialog dialog = new TextDialog(MyDriverActivity.this,
						getString(R.string.apply_was_commit));
				dialog.setContentText(getString(R.string.msg_was_commit_wait));
				// An empty left label plus visibility (false, true) leaves only the confirm
				// button, which closes both the dialog and the screen.
				dialog.setBtnText("", getString(R.string.confirm));
				dialog.setBtnVisiable(false, true);
				dialog.setBtnClickListener(null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
				return;
			}
			// An empty title with the title bar hidden leaves only the message and the cancel and
			// send buttons.
			final TextDialog textDialog = new TextDialog(MyDriverActivity.this, "");
			textDialog.setTitleBarVisiable(false);
			textDialog.setContentText(getString(R.string.send_hireMsg_to_carHost));
			textDialog.setBtnText(R.string.pay_cancel, R.string.send);
			// No listener is set for cancel; send closes the dialog, shows progress and posts the
			// request, whose reply arrives as SEND_MYDRIVER_NO.
			textDialog.setBtnClickListener(null, new View.OnClickListener() {
				public void onClick(View v) {
					textDialog.dismiss();
					PromptManager.showProgressDialog(MyDriverActivity.this, getString(R.string.sending_wait));
					HttpUtils.getInstance(MyDriverActivity.this).sendDriverInfo(
							JSON.toJSONString(""), 
							new JSONHttpResponseHandler<ResponseBaseDataBean>(
									MyDriverActivity.this,
									ResponseBaseDataBean.class,
									ConsWhat.SEND_MYDRIVER_NO));
				}

			});
			textDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean baseBean) {
		if (isFinishing())
			return;
		// The base handler runs only while the screen is still open.
		super.onSuccess(what, status, baseBean);
		switch (what) {
		case ConsWhat.GET_MYDRIVER_CODE:
			// Removes the loading view so the filled fields show.
			restoreView(sc_driver);
			DriverBean driverBean = (DriverBean) baseBean;
			tv_driver_name.setText(driverBean.getOwnerName());
			tv_driver_phone.setText(driverBean.getPhone());
			tv_employ_time.setText(driverBean.getHiringTime());
			tv_license_plate.setText(driverBean.getLicensePlateNum());
			tv_car_type.setText(driverBean.getTruckTypeName());
			tv_car_category.setText(driverBean.getTruckCategoryName());
			tv_car_vin.setText(driverBean.getVin());
			tv_brand.setText(driverBean.getTruckBrand());
			driver_state = driverBean.getState().toString();
			break;
		case ConsWhat.SEND_MYDRIVER_NO:
			PromptManager.closeProgressDialog();
			EBSApplication.showToast(getString(R.string.send_success));
			// After a successful send the screen closes.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.GET_MYDRIVER_CODE:
			// A fired-driver status gets its own error view whose button only finishes the screen,
			// and it returns before the generic retry view is set up.
			if (status == ConsCode.DRIVER_BE_FIRED) {
				showErrorView(sc_driver,
						getString(R.string.dear_was_unbind),
						getString(R.string.back), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						});
				return;
			}
			showErrorView(sc_driver, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retry repeats the whole load, including the loading view.
							postHttp();
						}
					});
			break;

		default:
			break;
		}
	}
}
