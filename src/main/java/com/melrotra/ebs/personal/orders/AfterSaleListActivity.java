/*
 * Lists the user's after-sale requests page by page and opens the progress screen for a tapped
 * entry. Every onResume triggers a refresh. Pull-down resets mHttpParams to page 1 and empties the
 * shared list, then requestAfterSaleList posts the parameters as JSON. The reply arrives under
 * HTTPREQUESTCODE_AFTERSALELIST, and setData stores the total page count in mHttpParams, where the
 * pull-up check reads it. isFirstRequest chooses between full-screen loading and error views
 * before any data has arrived and a toast-and-rollback path afterwards.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AfterSaleListAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AfterSaleBean;
import com.melrotra.ebs.bean.BaseHttpParamsBean;
import com.melrotra.ebs.bean.entity.AfterSaleEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView ptrlv_afterSale;
	private AfterSaleListAdapter mAfterSaleAdapter;
	private List<AfterSaleBean> mListAfterSale;
	private BaseHttpParamsBean mHttpParams;

	/**
	 * Cleared by the first successful reply and never set back to true.
	 */
	private boolean isFirstRequest = true;// 是否为第一次请求数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersalelist);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than only in onCreate reloads the list each time the screen
		// returns to the foreground.
		ptrlv_afterSale.setRefreshing();
	}

	private void initView() {
		setTitle(R.string.refund_after_sale);

		ptrlv_afterSale = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		ptrlv_afterSale.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_afterSale.setOnRefreshListener(this);
		ptrlv_afterSale.setOnItemClickListener(this);

	}

	private void initData() {
		mListAfterSale = new ArrayList<AfterSaleBean>();
		mAfterSaleAdapter = new AfterSaleListAdapter(this, mListAfterSale);
		ptrlv_afterSale.setAdapter(mAfterSaleAdapter);

		// One parameter object carries both the page to request and the total page count from the
		// last reply.
		mHttpParams = new BaseHttpParamsBean();
	}

	private void requestAfterSaleList() {
		if (isFirstRequest) {
			// The loading view covers the list only until the first success. Later pulls show only
			// the list's own refresh indicator.
			showLoading(ptrlv_afterSale,
					getString(R.string.loading_data_wait));
		}
		HttpUtils.getInstance(this).getAfterSaleList(
				JSON.toJSONString(mHttpParams),
				new JSONHttpResponseHandler<AfterSaleEntity>(this,
						AfterSaleEntity.class, ConsWhat.HTTPREQUESTCODE_AFTERSALELIST));
	}

	private void setData(AfterSaleEntity entity) {
		// Pull-up reads the total page count kept from the last response.
		mHttpParams.setTotalPage(entity.getTotalPage());
		// A null or empty rows list shows the empty-data view. This applies to any page, not only
		// the first.
		if (entity.getRows() != null && entity.getRows().size() > 0) {
			mListAfterSale.addAll(entity.getRows());
			mAfterSaleAdapter.notifyDataSetChanged();
		} else {
			showEmptyDataView(ptrlv_afterSale,
					getString(R.string.no_apply_after_sale));
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_AFTERSALELIST:
				isFirstRequest = false;
				// restoreView runs before setData, so an empty reply can still lay its own
				// empty-data view afterwards.
				restoreView(ptrlv_afterSale);
				ptrlv_afterSale.onRefreshCompleteDelayMillis();
				setData((AfterSaleEntity) entity);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_AFTERSALELIST:
				// Before any success, the failure replaces the list with an error view whose retry
				// re-sends the same parameters. super.onFail still runs after the break.
				if (isFirstRequest) {
					showErrorView(ptrlv_afterSale, R.string.retry_err,
							R.string.retry, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									requestAfterSaleList();
								}
							});
					break;
				} else {
					ptrlv_afterSale.onRefreshCompleteDelayMillis();
					// The page goes back one step, so the next pull-up asks for the same page
					// again. For example, a failed page 3 sets the page to 2.
					mHttpParams.setPage(mHttpParams.getPage() - 1);
					// With no server status, the return skips super.onFail.
					if (status <= 0) {
						showToast(R.string.data_exception);
						return;
					}
				}
				break;
			default:
				break;
			}
			super.onFail(what, status, ex);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the inner ListView, whose getItemAtPosition counts the same
		// header positions as the click position.
		AfterSaleBean afterSale = (AfterSaleBean) ptrlv_afterSale
				.getRefreshableView().getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable(AfterSaleBean.KEY, afterSale);
		changeView(AfterSaleProgressActivity.class, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mHttpParams.setPage(1);
		mListAfterSale.clear();
		// The adapter is notified right after clearing, so the old rows disappear before the new
		// first page arrives.
		mAfterSaleAdapter.notifyDataSetChanged();
		requestAfterSaleList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, page 2 of 3 moves to page 3, while page 3 of 3 shows the no-related-info
		// toast instead. Before any reply, the total page count is whatever BaseHttpParamsBean
		// starts with.
		if (mHttpParams.getPage() < mHttpParams.getTotalPage()) {
			mHttpParams.setPage(mHttpParams.getPage() + 1);
			requestAfterSaleList();
		} else {
			showToast(R.string.no_related_info);
			ptrlv_afterSale.onRefreshCompleteDelayMillis();
		}
	}

}
