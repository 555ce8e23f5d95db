/*
 * Shows the user's add-on loans as a paged list with pull-to-refresh in both directions, plus a
 * summary footer. Each pull or retry sends requestLoanList for pageNo with ten rows per page, and
 * the answer comes back through onSuccess or onFail. pageNo is the shared cursor: pull-down resets
 * it to 1, pull-up advances it, and a failure on a later page moves it back. Page 1 replaces the
 * list and later pages append to it. The same list object is shared with the adapter, so it is
 * changed in place and then notified.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AttaloanFragmentAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlAttachLoanFragment extends BaseFragment {
	private final int ACTIVITYREQUESTCODE_PERFECT = 6;

	private PullToRefreshListView lv_attloan;
	private TextView tvTotal, tvCurShouldReturn, tvUnpaidPrincipal;
	private AttaloanFragmentAdapter adapter;
	private int pageNo = 1;
	/**
	 * Created up front so onResume can read it before any response has arrived. Afterwards it
	 * holds the latest page received.
	 */
	private MyLoanPage loanPage = new MyLoanPage();
	/**
	 * This exact instance is handed to the adapter, so it must never be reassigned, only cleared
	 * or added to.
	 */
	private List<AttachLoanBean> loanList = new ArrayList<AttachLoanBean>();
	private List<AttachLoanBean> loanFooterList = new ArrayList<AttachLoanBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_attach_loan, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view, savedInstanceState);
		initData();
		// Puts the list into its refreshing state, which happens only when a user is logged in.
		refreshData();
	}

	private void initView(View view, Bundle savedInstanceState) {
		lv_attloan = (PullToRefreshListView) view.findViewById(R.id.lv_attloan);
		tvTotal = (TextView) view.findViewById(R.id.tvTotal);
		tvCurShouldReturn = (TextView) view
				.findViewById(R.id.tvCurShouldReturn);
		tvUnpaidPrincipal = (TextView) view
				.findViewById(R.id.tvUnpaidPrincipal);
	}

	private void initData() {
		adapter = new AttaloanFragmentAdapter(getActivity(), loanList);
		lv_attloan.setAdapter(adapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		lv_attloan.setMode(PullToRefreshBase.Mode.BOTH);
		lv_attloan
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNo = 1;
						requestLoanList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (loanPage != null) {
							// Example: with three pages in total and pageNo already 3, no request
							// is sent; a toast is shown and the indicator stops.
							if (pageNo < loanPage.getTotalPage()) {
								pageNo++;
								requestLoanList();
							} else {
								EBSApplication.showToast(R.string.no_more_data);
								lv_attloan.onRefreshCompleteDelayMillis();
							}
						}
					}
				});

		lv_attloan
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions are one ahead of adapter indices, so position 1 opens the
						// first loan.
						AttachLoanBean attachLoanBean = adapter
								.getItem(position - 1);
						Bundle bundle = new Bundle();
						bundle.putSerializable(AttachLoanBean.KEY,
								attachLoanBean);
						changeView(AlLoanDetailActivity.class, bundle);
					}
				});
	}

	private void requestLoanList() {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("page", String.valueOf(pageNo));
		mapParam.put("rows", String.valueOf(10));
		HttpUtils
				.getInstance(getActivity())
				.getMyLoan(
						JSON.toJSONString(mapParam),
						new JSONHttpResponseHandler<MyLoanPage>(this,
								MyLoanPage.class, 634));
	}

	/**
	 * Reads only the first entry, so the list must not be empty; onSuccess calls this only after
	 * checking.
	 */
	private void setFooterData(List<AttachLoanBean> loanList) {
		AttachLoanBean attachLoanBean = new AttachLoanBean();
		attachLoanBean = loanList.get(0);
		tvTotal.setText("共" + attachLoanBean.getTotal() + "笔，总借款"
				+ attachLoanBean.getLoanAmount() + "元");
		tvCurShouldReturn.setText(Arith.numberFormat(attachLoanBean
				.getShouldReturned()) + "元");
		tvUnpaidPrincipal.setText(Arith.numberFormat(attachLoanBean
				.getNotYetPaid()) + "元");
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no rows yet, the request is sent directly. Once rows exist, resuming triggers a
		// refresh instead.
		if (CommUtil.isEmpty(loanPage.getRows())) {
			if (loanPage.getPageNo() == 1) {
				requestLoanList();
			}

		} else {
			refreshData(); // 列表数据已存在时，onResume执行刷新
		}

	}

	/**
	 * 下拉刷新
	 */
	public void refreshData() {
		if (lv_attloan != null
				&& UserCacheShared.getInstance(getActivity()).isLogin()) {
			lv_attloan.setRefreshing(PullToRefreshBase.State.REFRESHING);
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the host activity is finishing are dropped, so no view is
		// touched.
		if (!isActivityFinishing()) {
			super.onSuccess(what, status, entity);
			lv_attloan.onRefreshComplete();
			restoreView(lv_attloan);

			// The cast holds because the request handler was built with MyLoanPage.class.
			loanPage = (MyLoanPage) entity;
			// The page number in the response, not the local pageNo, decides whether the old rows
			// are cleared.
			if (loanPage.getPageNo() == 1) {
				loanList.clear();
			}
			// The footer summary changes only when the response carries footer data, so a page
			// without it keeps the previous totals.
			if (!CommUtil.isEmpty(loanPage.getFooter())) {
				loanFooterList.clear();
				loanFooterList.addAll(loanPage.getFooter());
				setFooterData(loanFooterList);
			}
			if (!CommUtil.isEmpty(loanPage.getRows())) {
				loanList.addAll(loanPage.getRows());
			} else if (loanPage.getPageNo() == 1) {
				// An empty later page leaves the rows already loaded. Only an empty first page
				// switches to the empty view.
				showEmptyDataView(lv_attloan, "暂无数据");
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isActivityFinishing()) {

			super.onFail(what, status, ex);

			// A failure on page 1 shows a full error view with retry. On later pages the error
			// stays inline: the requested page number steps back by one and the indicator stops.
			if (pageNo == 1) {
				showErrorView(lv_attloan, R.string.retry_err, R.string.retry,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// pageNo is still 1 here, so a retry asks for the first page
								// again.
								requestLoanList();
							}
						});
			} else {
				pageNo--;
				lv_attloan.onRefreshCompleteDelayMillis();
				if (status <= 0) {
					EBSApplication.showToast(R.string.retry_err);
				}
			}
		}
	}

}
