/*
 * Shows one loan's figures from the bean passed in the intent and loads that loan's repayment
 * instalments into a list. onCreate builds the views and binds the adapter to mList before
 * initData fills the header texts and sends the request. The reply is copied into that same mList,
 * and the adapter is told to redraw; no new adapter is set. Both callbacks act only on their own
 * what code and return early once the activity is finishing. A loading view covers the content
 * area until restoreView clears it, after which the empty view or the retry error view may be
 * shown.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AlLoanDetailAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail of one attach-loan borrowing: the loan figures from the AttachLoanBean in the "bundle"
 * extra, and the repayment instalments of that borrowing (request 635 on its business order
 * number), one row each, paid rows in grey.
 */
public class AlLoanDetailActivity extends BaseActivity {

	private LinearLayout layout_content;
	private TextView tvLoanAmount;
	private TextView tvNotYetPaid;
	private TextView tvLendTime;
	private TextView tvPeriods;
	private ListView lvDetail;

	private AttachLoanBean attachLoanBean;
	/**
	 * Created with the activity and never replaced, because it is the list handed to the adapter
	 * in initView; results are copied into it rather than assigned.
	 */
	private List<AlLoanDetailBean> mList = new ArrayList<AlLoanDetailBean>();
	private AlLoanDetailAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_al_borrowing_detail);
		// initView must run first: initData writes into the text views it looks up, and the
		// request's reply goes to the adapter it creates.
		initView();
		initData();
	}

	private void initView() {
		setTitle("借款详情");
		layout_content = (LinearLayout) findViewById(R.id.layout_borrowing_content);
		tvLoanAmount = (TextView) findViewById(R.id.tvBorrowingAmount);
		tvNotYetPaid = (TextView) findViewById(R.id.tvBorrowingNotYetPaid);
		tvLendTime = (TextView) findViewById(R.id.tvBorrowingLendTime);
		tvPeriods = (TextView) findViewById(R.id.tvBorrowingPeriods);
		lvDetail = (ListView) findViewById(R.id.lvBorrowingDetail);
		mAdapter = new AlLoanDetailAdapter(this, mList);
		lvDetail.setAdapter(mAdapter);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			attachLoanBean = (AttachLoanBean) bundle.getSerializable(AttachLoanBean.KEY);
		}
		// With no bundle or no bean, the header texts keep their layout defaults, and the request
		// below still goes out, with an empty parameter map.
		if (attachLoanBean != null) {
			// The lent amount is shown when known, otherwise the amount applied for.
			if (attachLoanBean.getLoanAmount() != null) {
				tvLoanAmount.setText(Arith.numberFormat(attachLoanBean.getLoanAmount()) + "元");
			} else if (attachLoanBean.getApplyLoanAmount() != null) {
				tvLoanAmount.setText(Arith.numberFormat(attachLoanBean.getApplyLoanAmount()) + "元");
			}
			if (attachLoanBean.getNotYetPaid() != null) {
				tvNotYetPaid.setText(Arith.numberFormat(attachLoanBean.getNotYetPaid()) + "元");
			}
			if (attachLoanBean.getLendTime() != null) {
				// The pattern gives a four-digit year and two-digit month and day, joined by the
				// Chinese year, month and day characters.
				tvLendTime.setText(DateUtil.DateToString(attachLoanBean.getLendTime(), "yyyy年MM月dd日"));
			}
			if (!CommUtil.isEmpty(attachLoanBean.getTotalNumberPeriods())) {
				tvPeriods.setText(attachLoanBean.getTotalNumberPeriods() + "期");
			}
		}
		request();
	}

	private void request() {
		// The loading view stays over layout_content until a callback calls restoreView; a retry
		// from the error view comes back here and shows it again.
		showLoading(layout_content, R.string.loading_data_wait);
		Map<String, Object> mapParam = new HashMap<String, Object>();
		if (attachLoanBean != null) {
			mapParam.put("businessOrderNumber", attachLoanBean.getBusinessOrderNumber());
		}
		// With a null bean the map is empty and fastjson turns it into "{}"; the what code routes
		// the reply to onSuccess or onFail below.
		HttpUtils.getInstance(this).getLoanDetail(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_ATTACHLOAN_GETLOANDETAIL));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// A reply can arrive after the user has left the screen; touching the views is then
		// skipped.
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUEST_ATTACHLOAN_GETLOANDETAIL:
			restoreView(layout_content);
			String data = ((ResponseBaseDataBean) entity).getData();
			// Cleared before refilling so that a repeated request does not duplicate rows; an
			// empty data string leaves the list empty, which leads to the empty view below.
			mList.clear();
			if (!CommUtil.isEmpty(data)) {
				mList.addAll(JSON.parseArray(data, AlLoanDetailBean.class));
			}
			mAdapter.notifyDataSetChanged();
			if (mList.isEmpty()) {
				showEmptyDataView(layout_content, "暂无还款明细");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUEST_ATTACHLOAN_GETLOANDETAIL:
			restoreView(layout_content);
			// The retry button calls request again, which puts the loading view back before the
			// new reply arrives.
			showErrorView(layout_content, R.string.retry_err, R.string.retry, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					request();
				}
			});
			break;
		default:
			break;
		}
	}
}
