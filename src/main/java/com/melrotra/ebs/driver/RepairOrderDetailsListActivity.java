/*
 * Lists the logged-in driver's repair orders in pages of 10, with the order total in a footer.
 * Pulling down reloads from page 1, and pulling up asks for the next page until the last
 * response's total page count is reached. Every request returns through onSuccess or onFail,
 * matched by the repair-order-list request code. pageNo and mEntity carry the paging state between
 * requests, and onFail rolls both back when a later page fails.
 */
package com.melrotra.ebs.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairOrderDetailsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * tv_time is looked up but never set here; tv_totalPrice is the text view inside the footer.
	 */
	private TextView tv_time, tv_totalPrice;
	private PullToRefreshListView ptrlv_repair_order_detail_list;
	private int pageNo = 1;
	private RepairOrderDetailsListAdapter adapter;
	private boolean isFirstRequest = true;
	private List<RepairOrderDetailBean> mList;
	private RepairOrderListEntity mEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_order_details_list);
		setTitle(getString(R.string.is_driver_repair_order_details));
		initView();
	}

	private void initView() {
		tv_time = (TextView) findViewById(R.id.tv_time);
		ptrlv_repair_order_detail_list = (PullToRefreshListView) findViewById(R.id.ptrlv_repair_order_detail_list);
		// The header and footer are added before setAdapter, as ListView required on older Android
		// versions.
		initHeader();
		initFooter();
		mList = new ArrayList<RepairOrderDetailBean>();
		adapter = new RepairOrderDetailsListAdapter(this, null);
		ptrlv_repair_order_detail_list.setAdapter(adapter);
		// BOTH enables pull-down reload and pull-up paging, handled by this activity's
		// OnRefreshListener2 methods.
		ptrlv_repair_order_detail_list.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_repair_order_detail_list.setOnRefreshListener(this);
		getRepairOrderList();
	}

	private void initHeader() {
		View view = View.inflate(this, R.layout.header_repair_order_detail, null);
		ptrlv_repair_order_detail_list.getRefreshableView().addHeaderView(view);
	}

	private void initFooter() {
		View view = View.inflate(this, R.layout.footer_repair_order_detail, null);
		tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
		ptrlv_repair_order_detail_list.getRefreshableView().addFooterView(view);
	}

	private void getRepairOrderList() {
		// Nobody logged in: the login screen opens and no list is asked for.
		if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
			return;
		}
		MemberBean memberBean = ((MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName()))
				.getMemberInfo();
		// The full loading view is shown only until the first success; later requests rely on the
		// pull indicator.
		if (isFirstRequest) {
			showLoading(ptrlv_repair_order_detail_list, R.string.loading_data_wait);
		}
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("rows", String.valueOf(10));
		mapParam.put("page", String.valueOf(pageNo));
		mapParam.put("driverId", memberBean.getId());
		HttpUtils.getInstance(this).repairOrderList(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<RepairOrderListEntity>(this, RepairOrderListEntity.class,
						ConsWhat.REQUESTCODE_REPAIRORDERLIST));

	}

	private void setData(List<RepairOrderDetailBean> mList) {
		// The adapter is updated in place by onSuccess. Total is the first row's orderAmountTotal.
		// An empty list leaves the previous text.
		if (mList.size() != 0) {
			tv_totalPrice.setText(mList.get(0).getOrderAmountTotal() + "");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// This checks before super, so a finishing activity skips the base handling too.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		restoreView(ptrlv_repair_order_detail_list);
		ptrlv_repair_order_detail_list.onRefreshCompleteDelayMillis();
		isFirstRequest = false;
		RepairOrderListEntity repairOrderListEntity = (RepairOrderListEntity) entity;
		List<RepairOrderDetailBean> repairOrderDetailBeanList = repairOrderListEntity.getRows();
		// Only a non-empty page is appended and stored in mEntity, so an empty response leaves
		// both the list and the paging limit unchanged.
		if (repairOrderDetailBeanList.size() > 0) {
			mList.addAll(repairOrderDetailBeanList);
			adapter.upDataList(mList);
			// Calls notifyDataSetChanged explicitly after upDataList, so the list redraws whatever
			// upDataList itself does.
			adapter.notifyDataSetChanged();
			mEntity = repairOrderListEntity;
			setData(mList);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied before page 1 is asked for again, so the reload does not repeat
		// earlier rows.
		mList.clear();
		adapter.notifyDataSetChanged();
		pageNo = 1;
		getRepairOrderList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mEntity != null) {
			// Stops once pageNo reaches the total page count of the last loaded response.
			if (pageNo < mEntity.getTotalPage()) {
				pageNo++;
				getRepairOrderList();
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				ptrlv_repair_order_detail_list.onRefreshCompleteDelayMillis();
			}
		} else {
			ptrlv_repair_order_detail_list.onRefreshCompleteDelayMillis();
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		if (isFinishing())
			return;
		switch (what) {
		case ConsWhat.REQUESTCODE_REPAIRORDERLIST:
			// no page loaded yet counts as a failed first page
			if (mEntity == null || mEntity.getPageNo() == 1) {
				// The retry button repeats the request with the current pageNo.
				showErrorView(ptrlv_repair_order_detail_list, R.string.retry_err, R.string.retry,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getRepairOrderList();
							}
						});
			} else {
				// Steps the stored page numbers back by one.
				mEntity.setPageNo(mEntity.getPageNo() - 1);
				pageNo--;
				ptrlv_repair_order_detail_list.onRefreshCompleteDelayMillis();
				// A toast is shown only for a status of zero or less; a positive status shows no
				// message here.
				if (status <= 0)
					EBSApplication.showToast(R.string.retry_err);
			}
			break;
		default:
			break;
		}
	}
}
