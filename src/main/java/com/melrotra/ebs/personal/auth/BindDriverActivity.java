/*
 * Shows the drivers bound to one truck, taken from the OwnerCertification passed in the "bundle"
 * extra under key "truckId". On create it requests the bound list under what-code 212. A swipe
 * action deletes one driver under code 200, and the add row opens SelectDriverActivity with
 * request code 300, whose chosen drivers are appended. Server replies arrive through onSuccess and
 * onFail, which branch on those what-codes, and mCurrent carries the row being deleted from the
 * swipe to the reply.
 */
package com.melrotra.ebs.personal.auth;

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
import com.melrotra.ebs.adapter.BindDriverAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberDriverBean;
import com.melrotra.ebs.bean.OwnerCertification;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定的司机
 */
public class BindDriverActivity extends BaseActivity implements SwipeControlBarListener {
	/**
	 * The truck record from the intent; its id goes into every request and its plate number into
	 * the title.
	 */
	private OwnerCertification ownerCertification;
	private BindDriverAdapter mAdapter;
	private LinearLayout line_add;
	private ListView lv_binddriver;
	/**
	 * Backing list shared with the adapter; it is changed in place and then the adapter is
	 * notified.
	 */
	private List<MemberDriverBean> mMemberDriverBeans;
	/**
	 * Row index of the pending delete, set in onSwipeItemClick and used by onSuccess case 200.
	 */
	private int mCurrent;
	private LinearLayout line_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binddriver);
		// Must exist before initView, which hands this same list to the adapter.
		mMemberDriverBeans = new ArrayList<MemberDriverBean>();
		Bundle bundle = getIntent().getBundleExtra("bundle");
		ownerCertification = (OwnerCertification) bundle.getSerializable("truckId");
		this.setTitle(ownerCertification.getLicensePlateNum() + this.getString(R.string.bind_driver));
		initView();
		// The list stays covered by a loading view until a 212 reply restores it or replaces it
		// with an error view.
		showLoading(lv_binddriver, getString(R.string.loading_data_wait));
		getMemberDriverList(ownerCertification.getId());
	}
	/**
	 * 初始化布局
	 */
	private void initView() {
		line_content = (LinearLayout) findViewById(R.id.line_content);
		lv_binddriver = (ListView) findViewById(R.id.lv_binddriver);
		line_add = (LinearLayout) findViewById(R.id.line_add);
		TextView tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setText(getString(R.string.add_driver));
		mAdapter = new BindDriverAdapter(this, mMemberDriverBeans, this);
		lv_binddriver.setAdapter(mAdapter);
		line_add.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.line_add:
			Bundle bundle = new Bundle();
			bundle.putSerializable("truckId", ownerCertification);
			// Request code 300 is the value onActivityResult matches.
			changeViewForResult(SelectDriverActivity.class, bundle, 300);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a non-null data intent with request code 300 is treated as a
		// confirmed selection.
		if (data != null && requestCode == 300) {
			// Clears any loading or error view over the list so the appended drivers are visible.
			restoreView(lv_binddriver);
			List<MemberDriverBean> beans = (List<MemberDriverBean>) data.getSerializableExtra("MemberDriverBean");
			mMemberDriverBeans.addAll(beans);
			// Builds a new adapter over the same list instead of notifying the old one.
			mAdapter = new BindDriverAdapter(this, mMemberDriverBeans, this);
			lv_binddriver.setAdapter(mAdapter);
		}
	}
	@Override
	public void onSuccess(int what, int status, final BaseBean entity) {
		// Replies that arrive while the activity is finishing are ignored, so views are not
		// touched.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case 200:
				// Removes by index; for example, swiping row 2 sets mCurrent to 2, and a
				// successful 200 reply removes row 2.
				mMemberDriverBeans.remove(mCurrent);
				mAdapter.notifyDataSetChanged();
				break;
			case 212:
				restoreView(lv_binddriver);
				// Cleared before refilling so that a reload does not duplicate rows.
				mMemberDriverBeans.clear();
				ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
				String data = responseBaseDataBean.getData();
				if (!TextUtils.isEmpty(data)) {
					// fastjson turns the JSON array text in data into MemberDriverBean objects.
					List<MemberDriverBean> beans = JSONArray.parseArray(data, MemberDriverBean.class);
					mMemberDriverBeans.addAll(beans);
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
	@Override
	public void onFail(int what, int status, final AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			case 212:
				switch (status) {
				// Status 201 shows the no-driver message; any other status shows a generic retry
				// message, and both buttons reload the list the same way.
				case 201:
					showErrorView(lv_binddriver, getString(R.string.no_driver_info),
							getString(R.string.refresh), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showLoading(lv_binddriver, R.string.loading_data_wait);
									getMemberDriverList(ownerCertification.getId());
								}
							});
					break;
				default:
					showErrorView(lv_binddriver, getString(R.string.retry_content),
							getString(R.string.retry), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showLoading(lv_binddriver, R.string.loading_data_wait);
									getMemberDriverList(ownerCertification.getId());
								}
							});
					break;
				}
				break;
			}
		}
	}

	private void getMemberDriverList(Long truckId) {
		// Body is a JSON object with the id as a string, for example {"truckId":"15"}.
		Map<String, String> map = new HashMap<String, String>();
		map.put("truckId", String.valueOf(truckId));
		HttpUtils.getInstance(this)
				.getMemberDriverList(
						JSON.toJSONString(map),
						new JSONHttpResponseHandler<>(BindDriverActivity.this, ResponseBaseDataBean.class, 212));
	}

	@Override
	public void onSwipeItemClick(int index, int position, Object obj) {
		// Sends the truck id with the driverId of the swiped row under code 200; the index
		// argument is not used.
		PromptManager.showProgressDialog(this, R.string.delete_info);
		Map<String, String> map = new HashMap<String, String>();
		map.put("truckId", String.valueOf(ownerCertification.getId()));
		map.put("driverId", String.valueOf(mMemberDriverBeans.get(position).getDriverId()));
		HttpUtils.getInstance(this).getDeleteBindDriver(JSON.toJSONString(map),
				new JSONHttpResponseHandler<>(BindDriverActivity.this, ResponseBaseDataBean.class, 200));
		// Records the row so that onSuccess case 200 can remove it from the list.
		mCurrent = position;
	}
}
