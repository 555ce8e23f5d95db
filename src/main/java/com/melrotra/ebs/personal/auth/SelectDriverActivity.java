/*
 * Lists free drivers for the user to tick, then posts the chosen ids for one truck and returns the
 * chosen beans to the caller. The free list loads under what-code 212, and the upload goes out
 * under code 213. A 213 success sets result code 300 with the ticked beans under
 * "MemberDriverBean" and finishes. It reuses the bound-driver layout, hides its add icon and
 * relabels the bottom row as a confirm button. driverType from the bundle picks the title, and for
 * value 1 it also shows a header entry to HireDriverActivity. Ticked drivers are kept in two
 * parallel lists, ids for the upload and beans for the result.
 */
package com.melrotra.ebs.personal.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SelectAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberDriverBean;
import com.melrotra.ebs.bean.OwnerCertification;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.HireDriverActivity;
import com.melrotra.ebs.utils.PromptManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择司机
 */
public class SelectDriverActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private SelectAdapter mAdapter;
	private LinearLayout line_add, line_content;
	private OwnerCertification ownerCertification;
	/**
	 * Holds every driver returned by the last 212 reply; the adapter shows this same list.
	 */
	private List<MemberDriverBean> mMemberDriverBeans; // 司机列表
	/**
	 * Beans ticked so far, in tick order, sent back to the caller after a successful upload.
	 */
	private List<MemberDriverBean> mMemberDriverBeanTemp; // 司机临时数据
	/**
	 * Driver ids as strings, parallel to mMemberDriverBeanTemp; posted as driverIds.
	 */
	private List<String> mMemberDriverIds;
	private RelativeLayout layout_rightinfo;
	private ListView lv_binddriver;
	/**
	 * 0 (the default) sets the free-driver title; 1 sets the driver-info title and shows the
	 * header button; other values set no title.
	 */
	private int driverType;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binddriver);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The "truckId" key holds the whole OwnerCertification, whose id is used in the upload.
		ownerCertification = (OwnerCertification) bundle.getSerializable("truckId");
		mMemberDriverIds = new ArrayList<String>();
		mMemberDriverBeanTemp = new ArrayList<MemberDriverBean>();
		mMemberDriverBeans = new ArrayList<MemberDriverBean>();

		Bundle bundle2 = this.getIntent().getBundleExtra("bundle");
		if (bundle2 != null) {
			// Defaults to 0 when the bundle has no driverType.
			driverType = bundle2.getInt("driverType", 0);
		}

		if (driverType == 0) {
			this.setTitle(R.string.title_free_driver);
		} else if (driverType == 1) {
			this.setTitle(R.string.driver_info);
			// The header view is looked up and shown only in type 1; onClick routes its taps to
			// HireDriverActivity.
			layout_rightinfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
			layout_rightinfo.setVisibility(View.VISIBLE);
			layout_rightinfo.setOnClickListener(this);
		}
		initView();
		// The loading view covers the whole content area, not just the list.
		showLoading(line_content, getString(R.string.loading_data_wait));
		getFreeDriver();
	}
	/**
	 * 初始化布局
	 */
	private void initView() {
		line_content = (LinearLayout) findViewById(R.id.line_content);
		lv_binddriver = (ListView) findViewById(R.id.lv_binddriver);
		findViewById(R.id.iv_add).setVisibility(View.GONE);
		line_add = (LinearLayout) findViewById(R.id.line_add);
		TextView tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setText("确定");
		mAdapter = new SelectAdapter(this, mMemberDriverBeans);
		// The adapter is given driverType so that rows can be drawn per type.
		mAdapter.setDriverType(driverType);
		lv_binddriver.setAdapter(mAdapter);
		lv_binddriver.setOnItemClickListener(this);
		line_add.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_rightinfo:
			changeView(HireDriverActivity.class, null, false);
			break;
		case R.id.line_add:
			// Confirming needs at least one ticked driver; otherwise a toast asks the user to
			// choose one.
			if (mMemberDriverIds.size() > 0) {
				uploadDriverInfo();
			} else {
				EBSApplication.showToast(R.string.pls_choose_driver);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onSuccess(int what, int status, final BaseBean entity) {
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case 212:
				restoreView(line_content);
				// Cleared before parsing; if the reply data is empty, an empty view is shown whose
				// refresh button reloads the list.
				mMemberDriverBeans.clear();
				ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
				String data = responseBaseDataBean.getData();
				if (!TextUtils.isEmpty(data)) {
					List<MemberDriverBean> beans = JSONArray.parseArray(data, MemberDriverBean.class);
					mMemberDriverBeans.addAll(beans);
					mAdapter.notifyDataSetChanged();
				}else{
					showEmptyView(line_content, getString(R.string.dear_no_relax_driver),
							getString(R.string.refresh), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showLoading(line_content, R.string.loading_data_wait);
									getFreeDriver();
								}
							});
				}
				break;
			// 213 means the upload succeeded; BindDriverActivity appends these beans when it sees
			// request code 300 and a non-null intent.
			case 213:
				Intent intent = new Intent();
				// The cast holds because mMemberDriverBeanTemp is the ArrayList created in
				// onCreate, and ArrayList is Serializable.
				intent.putExtra("MemberDriverBean", (Serializable) mMemberDriverBeanTemp);
				setResult(300, intent);
				finish();
				break;
			}
		}
	}
	@Override
	public void onFail(int what, int status, final AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			// Only a failed list load gets an error view here; a failed 213 upload is left to the
			// base class.
			case 212:
				showErrorView(line_content, R.string.retry_err, R.string.retry, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLoading(line_content, R.string.loading_data_wait);
						getFreeDriver();
					}
				});
				break;
			}
		}
	}

	private void getFreeDriver() {
		String str = "";
		// Requests the free-driver list under what-code 212 without a truck id or other field.
		HttpUtils.getInstance(this)
				.getFreeDriver(JSON.toJSONString(str),
						new JSONHttpResponseHandler<>(SelectDriverActivity.this, ResponseBaseDataBean.class,
								212));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Flips the bean's flag and copies it to the checkbox; the checkbox state then decides add
		// or remove. For example, tapping an unticked driver 7 adds "7" and its bean, and tapping
		// it again removes both.
		CheckBox cb_check = (CheckBox) view.findViewById(R.id.cb_check);
		MemberDriverBean mMemberDriverBean = mMemberDriverBeans.get(position);
		boolean isCheck = mMemberDriverBean.isCheck();
		mMemberDriverBean.setCheck(!isCheck);
		cb_check.setChecked(mMemberDriverBean.isCheck());
		if (cb_check.isChecked()) {
			mMemberDriverIds.add(String.valueOf(mMemberDriverBean.getDriverId()));
			mMemberDriverBeanTemp.add(mMemberDriverBean);
		} else {
			// List.remove(Object) drops the first equal element; the id string matches by value,
			// and the bean is the same instance that was added.
			mMemberDriverIds.remove(String.valueOf(mMemberDriverBean.getDriverId()));
			mMemberDriverBeanTemp.remove(mMemberDriverBean);
		}
	}

	private void uploadDriverInfo() {
		PromptManager.showProgressDialog(this, getString(R.string.effert_loading));
		// Object values let the map hold a list; the body looks like
		// {"truckId":"15","driverIds":["7","9"]}.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("truckId", String.valueOf(ownerCertification.getId()));
		map.put("driverIds", mMemberDriverIds);
		HttpUtils.getInstance(this).uploadDriverInfo(JSON.toJSONString(map),
				new JSONHttpResponseHandler<>(SelectDriverActivity.this, ResponseBaseDataBean.class, 213));
	}
}
