/*
 * Lists the user's vehicles and lets them add one, open one to bind drivers, or unbind one. On
 * creation the list shows a loading state while the list is requested with code 212. The response
 * replaces the shared mOwnerCertification list that the adapter displays. Adding goes through
 * CarHostAuthActivity and appends the returned vehicle locally, while a successful removal
 * refetches the whole list. Network callbacks are ignored once the activity is finishing.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarManageAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.OwnerCertification;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.personal.auth.BindDriverActivity;
import com.melrotra.ebs.personal.auth.CarHostAuthActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆管理
 *
 */
public class CarManageActivity extends BaseActivity implements CarManageAdapter.OnitemClickListener,IResponseListener {
	
	/**
	 * Request code for the add-vehicle screen; onActivityResult only acts on results returned
	 * under this code.
	 */
	public final static  int CARHOST = 200;
	private ListView lv_binddriver;
	private CarManageAdapter mAdapter;
	private LinearLayout line_add;
	/**
	 * Backing list shared with the adapter by reference, so every change here must be followed by
	 * notifyDataSetChanged before it shows on screen.
	 */
	private List<OwnerCertification> mOwnerCertification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binddriver);
		mOwnerCertification = new ArrayList<OwnerCertification>();
		setTitle(getString(R.string.car_manager));
		initView();
		// The loading state stays until the 212 response restores the list or a failure replaces
		// it with the retry view.
		showLoading(lv_binddriver, getString(R.string.loading_data_wait));
		getCarManageList();
	}
	private void initView() {
		lv_binddriver = (ListView) findViewById(R.id.lv_binddriver);
		line_add = (LinearLayout)findViewById(R.id.line_add);
		TextView tv_add = (TextView)findViewById(R.id.tv_add);
		tv_add.setText(getString(R.string.add_car));
		mAdapter = new CarManageAdapter(this, mOwnerCertification);
		mAdapter.setOnitemClickListener(this);
		lv_binddriver.setAdapter(mAdapter);
		line_add.setOnClickListener(this);
	}
	/**
	 * 获取车辆列表
	 */
	private void getCarManageList() {
		String req = JSON.toJSONString("");
		// Request code 212 ties the response to the list-handling branches of onSuccess and
		// onFail.
		HttpUtils.getInstance(this).getCarManageList(req,new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 212));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.line_add:
			changeViewForResult(CarHostAuthActivity.class, null, CARHOST);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add screen may return no Intent; without this check the extra lookup below
		// would throw.
		if (data == null)
			return;
		switch (requestCode) {
		case CARHOST:
			if (resultCode == RESULT_OK) {
				// 添加车辆返回
				OwnerCertification certification = (OwnerCertification) data.getSerializableExtra("truckId");
				mOwnerCertification.add(certification);
				mAdapter.notifyDataSetChanged();
				Intent intent = new Intent();
				// Hands the new vehicle count back to the caller under result code 201; for
				// example, two listed vehicles plus one added gives count 3.
				intent.putExtra("count", mOwnerCertification.size());
				setResult(201, intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case 212:
				restoreView(lv_binddriver);
				// The list is cleared before refilling so that a repeated fetch replaces rows
				// rather than duplicating them.
				mOwnerCertification.clear();
				ResponseBaseDataBean ownerCert = (ResponseBaseDataBean)entity;
				String jsonValue = ownerCert.getData();
				if(!TextUtils.isEmpty(jsonValue)){
					mOwnerCertification.addAll(JSONArray.parseArray(jsonValue,OwnerCertification.class));
					mAdapter.notifyDataSetChanged();
				} else {
					mOwnerCertification.clear();
					mAdapter.notifyDataSetChanged();
				}
				break;
			case ConsWhat.REMOVECAR:
				// When the list is already empty there is nothing to refetch; otherwise the full
				// list is requested again so that it shows the server's state after the removal.
				if(mOwnerCertification != null && mOwnerCertification.size() < 1) {
					mOwnerCertification.clear();
					mAdapter.notifyDataSetChanged();
					break;
				}
				getCarManageList();
				break;
			}
		}
	}
	
	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			case 212:
				// The retry button restores the loading state and repeats the same request.
				showErrorView(lv_binddriver, getString(R.string.retry_content),getString(R.string.retry),new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLoading(lv_binddriver,
								R.string.loading_data_wait);
						getCarManageList();
					}
				});
				break;
			case ConsWhat.REMOVECAR:
				EBSApplication.showToast(getString(R.string.unbund_fail_retry));
				break;
			}
		}
	}
	@Override
	public void onItemClick(final int position, int type) {
		switch (type) {
		// Type 1 opens the driver-binding screen for the tapped vehicle; type 2 asks for
		// confirmation before unbinding it.
		case 1:
			Bundle bundle = new Bundle();
			bundle.putSerializable("truckId", mOwnerCertification.get(position));
			changeView(BindDriverActivity.class, bundle);
			break;
		case 2:
			if(mOwnerCertification == null || mOwnerCertification.get(position) == null) {
				EBSApplication.showToast(getString(R.string.get_car_info_errro));
				break;
			}
			final TextDialog textDialog = new TextDialog(this, "");
			textDialog.setContentText(getString(R.string.confirm_car_bind));
			textDialog.setTitleBarVisiable(false);
			textDialog.setBtnVisiable(true, true);
			// Only the confirm button gets a handler, and it reads the vehicle at position when
			// tapped, so the list must not have changed since the dialog opened.
			textDialog.setBtnClickListener(null,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							removeCar(mOwnerCertification.get(position));
							textDialog.dismiss();
						}

					});
			textDialog.setBtnText(R.string.pay_cancel, R.string.confirm);
			textDialog.show();
			break;
		}
	}
	private void removeCar(OwnerCertification carInfo) {
		// The delete request carries only the vehicle id under "truckId" and answers under
		// ConsWhat.REMOVECAR.
		PromptManager.showProgressDialog(this, R.string.committing_data_wait);
		Map<String, String> params = new HashMap<String, String>();
		params.put("truckId", String.valueOf(carInfo.getId()));
		HttpUtils.getInstance(CarManageActivity.this).getOwnerDelTrucks(
				JSON.toJSONString(params),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(
						CarManageActivity.this, ResponseBaseDataBean.class,
						ConsWhat.REMOVECAR));
	}
}
