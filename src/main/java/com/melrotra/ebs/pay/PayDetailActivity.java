/*
 * Shows the payment records of one order in a list. onCreate binds PayDetailAdapter to
 * mPayDetailList, turns pulling off, shows the refreshing indicator and sends the detail request
 * with the order id from the launching bundle. onSuccess parses the response data as a JSON array
 * of PayWayBean and replaces the list contents in place. For the PAY_DETAIL request, both
 * onSuccess and onFail end the refreshing indicator.
 */
package com.melrotra.ebs.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.PayDetailAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.PayWayBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.PayDetailEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDetailActivity extends BaseActivity {
	private PullToRefreshListView ptrlv_pay_detail;
	private PayDetailAdapter mAdapter;
	/**
	 * The adapter holds this same list object, so it is refilled in place and never reassigned.
	 */
	private List<PayWayBean> mPayDetailList = new ArrayList<PayWayBean>();
	private PayDetailEntity payDetailEntity;
	private OrderAllBean mOrderAllBean;
	/**
	 * Request code that onActivityResult matches.
	 */
	public static final int BINDCODE = 201;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_detail);
		setTitle(R.string.title_payment_details);

		payDetailEntity = new PayDetailEntity();
		ptrlv_pay_detail = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		mAdapter = new PayDetailAdapter(this, mPayDetailList);
		ptrlv_pay_detail.setAdapter(mAdapter);
		// Pull gestures are off, so the refreshing state set next serves only as a loading
		// indicator.
		ptrlv_pay_detail.setMode(PullToRefreshBase.Mode.DISABLED);
		// The indicator stays visible until onSuccess or onFail calls onRefreshComplete for
		// PAY_DETAIL.
		ptrlv_pay_detail.setRefreshing(PullToRefreshBase.State.REFRESHING);
		getPayDetailInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case BINDCODE:
				if (RESULT_OK == resultCode) {

					ptrlv_pay_detail.setRefreshing(PullToRefreshBase.State.REFRESHING);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.PAY_DETAIL:
				// super.onSuccess runs only for PAY_DETAIL responses.
				super.onSuccess(what, status, entity);
				ptrlv_pay_detail.onRefreshComplete();
				ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
				String data = responseBaseDataBean.getData();
				// Null or empty data leaves the previous rows shown; the indicator has already
				// been ended above.
				if (!TextUtils.isEmpty(data)) {
					List<PayWayBean> mlist = JSON
							.parseArray(data, PayWayBean.class);
					// Clearing and refilling the shared list keeps the adapter's reference valid.
					// For example, a two-element array leaves exactly those two rows.
					if (!mPayDetailList.isEmpty()) {
						mPayDetailList.clear();
					}
					mPayDetailList.addAll(mlist);
					mAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// The indicator is stopped only for PAY_DETAIL failures while not finishing, but
		// super.onFail runs for every failure.
		if (!isFinishing() && what == ConsWhat.PAY_DETAIL) {
			ptrlv_pay_detail.onRefreshComplete();
		}
		super.onFail(what, status, ex);
	}

	private void getPayDetailInfo() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle) {
			mOrderAllBean = (OrderAllBean) bundle
					.getSerializable(OrderAllBean.class.getName());
		}
		Map<String, String> map_params = new HashMap<String, String>();
		// The order id is sent as the single JSON field orderId.
		map_params.put("orderId", mOrderAllBean.getOrderId());
		JSONHttpResponseHandler<ResponseBaseDataBean> handler = new JSONHttpResponseHandler<ResponseBaseDataBean>(
				this, ResponseBaseDataBean.class,
				ConsWhat.PAY_DETAIL);
		HttpUtils.getInstance(this).getPayDetailInfo(
				JSON.toJSONString(map_params), handler);
	}
}
