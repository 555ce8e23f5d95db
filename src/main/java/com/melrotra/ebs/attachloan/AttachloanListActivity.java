/*
 * Shows a paged list of the user's attached-loan applications. Ten rows are fetched per request:
 * pulling down reloads page 1, and pulling up fetches the next page until the total page count is
 * reached. Responses arrive through onSuccess and onFail, which share pageNo, the latest page
 * entity and the list that backs the adapter. Tapping a row routes by its status code to the
 * waiting, application, signing or detail screen, and any returning activity result reloads the
 * list from page 1.
 */
package com.melrotra.ebs.attachloan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AttaloanAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachloanListActivity extends BaseActivity {
	private final int ACTIVITYREQUESTCODE_PERFECT = 6;

	private PullToRefreshListView lv_attloan;
	private AttaloanAdapter adapter;
	// 页数
	private int pageNo = 1;
	/**
	 * Holds the latest page response, whose total page count decides whether pull-up may ask for
	 * another page.
	 */
	private AttaloanEntity attaloanEntity = new AttaloanEntity();
	/**
	 * Backs the adapter; onSuccess clears or extends this same list, then calls
	 * notifyDataSetChanged.
	 */
	private List<AttachLoanBean> loanBeans = new ArrayList<AttachLoanBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachloan_list);
		setTitle("申请记录");
		initView();
		initData();
	}
	
	private void initView() {
		lv_attloan = (PullToRefreshListView)findViewById(R.id.lv_attloanlist);
		requestLoanList();
	}
	
	private void initData() {
		adapter = new AttaloanAdapter(this, loanBeans);
		lv_attloan.setAdapter(adapter);
		// BOTH enables pull-down to refresh and pull-up to load more.
		lv_attloan.setMode(PullToRefreshBase.Mode.BOTH);
		lv_attloan.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes onSuccess clear the old rows before adding the new
				// ones.
				pageNo = 1;
				requestLoanList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (attaloanEntity != null) {
					// 页码小于总页数
					if (pageNo < attaloanEntity.getTotalPage()) {
						pageNo++;
						requestLoanList();
					} else {
						EBSApplication.showToast(R.string.no_more_data);
						lv_attloan.onRefreshCompleteDelayMillis();
					}
				}
			}
		});

		lv_attloan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions are one ahead of adapter positions, so a click at position 1
				// reads adapter item 0.
				AttachLoanBean loanBean = adapter.getItem(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable(AttachLoanBean.KEY, loanBean);

				// An empty state becomes "0" because switching on a null String throws; "0"
				// matches no case, so the click opens nothing.
				if (CommUtil.isEmpty(loanBean.getState())){
					loanBean.setState("0");
				}
				// Codes 108500, 108502, 108506 and 108511 open the waiting screen; 108501, 108503,
				// 108507 and 108512 open the application screen; 108509 and 108510 open signing.
				// Any other code does nothing.
				switch (loanBean.getState()) {
					case "108500": //待审核
						changeView(WaitLoanActivity.class, bundle);
						break;
					case "108501": //拒贷
						changeView(AlAttachloanApplyActivity.class, bundle);
						break;
					case "108503": //提交失败
						changeView(AlAttachloanApplyActivity.class, bundle);
						break;
					case "108502":	//待放款
						changeView(WaitLoanActivity.class, bundle);
						break;
					case "108506": //待放款
						changeView(WaitLoanActivity.class, bundle);
						break;
					case "108507": //提交失败
						changeView(AlAttachloanApplyActivity.class, bundle);
						break;
					case "108509":  //待签署
						changeView(AlSignActivity.class, bundle);
						break;
					case "108510": //待签署
						changeView(AlSignActivity.class, bundle);
						break;
					case "108511":
						changeView(WaitLoanActivity.class, bundle);
						break;
					case "108512": //拒贷
						changeView(AlAttachloanApplyActivity.class, bundle);
						break;
					case "108508":
						if (CommUtil.equals(loanBean.getSettleState(), "108601"))
							changeView(AlLoanDetailActivity.class, bundle);
						break;
				}
			}
		});
	}

	private void requestLoanList() {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		// Page and row count are sent as strings inside a JSON body, with a fixed page size of 10.
		mapParam.put("page", String.valueOf(pageNo));
		mapParam.put("rows", String.valueOf(10));
		// The response is parsed into AttaloanEntity and arrives tagged with this request's what
		// code in onSuccess or onFail.
		HttpUtils.getInstance(this).getAttachloanList(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<>(this, AttaloanEntity.class, ConsWhat.REQUEST_ATTACHLOAN_GETATTACHLOANLIST));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the activity is finishing are dropped before any view is
		// touched.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);

		lv_attloan.onRefreshComplete();
		restoreView(lv_attloan);

		attaloanEntity = (AttaloanEntity)entity;
		// The page number in the response decides the outcome: page 1 replaces the list, and any
		// later page appends to it.
		if (attaloanEntity.getPageNo() == 1)
			loanBeans.clear();

		// An empty first page shows the empty-data view, while an empty later page adds nothing.
		if (!CommUtil.isEmpty(attaloanEntity.getRows()))
			loanBeans.addAll(attaloanEntity.getRows());
		else if (attaloanEntity.getPageNo() == 1)
			showEmptyDataView(lv_attloan, "暂无数据");

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		super.onFail(what, status, ex);
		// A failed first page shows a retry view that requests again; a failed later page undoes
		// the increment, so the next pull-up asks for the same page.
		if (pageNo == 1) {
			showErrorView(lv_attloan, R.string.retry_err, R.string.retry, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestLoanList();
				}
			});
		} else {
			pageNo--;
			lv_attloan.onRefreshCompleteDelayMillis();
			// The retry toast appears only when the status is zero or negative.
			if (status <= 0)
				EBSApplication.showToast(R.string.retry_err);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result, whatever its request or result code, reloads the list from page 1.
		pageNo = 1;
		requestLoanList();
	}
}
