/*
 * Lists the comments on one dealer, whose id comes from the long "dealerId" in the intent's
 * "bundle" extra, 10 per page, in a pull-to-refresh list. Pulling down clears the list and reloads
 * page 1. Pulling up moves pageNo forward while it is below the total page count of the last
 * response. Successful responses append their rows to commentLists, which the adapter shows. A
 * failure on page 1 shows a retry view, and a failure on a later page rolls pageNo back.
 */
package com.melrotra.ebs.car;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MerchantCommentAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.EsrimateCommentBean;
import com.melrotra.ebs.bean.EsrimateCommentListBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarMerchantComment extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	private List<EsrimateCommentBean> commentLists = new ArrayList<EsrimateCommentBean>();
	private PullToRefreshListView lv_carlistview;
	private MerchantCommentAdapter merchantCommentAdapter;
	/**
	 * Stays 0 if the bundle has no "dealerId"; if there is no bundle at all, no request is sent.
	 */
	private Long id = 0l;
	private LinearLayout ll_empty;
	private int pageNo = 1;
	/**
	 * Replaced by each successful response; its total page count limits pulling up.
	 */
	private EsrimateCommentListBean comment = new EsrimateCommentListBean();
	private TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_comment_1);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getResources().getString(R.string.look_comment));
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		textView1 = (TextView) findViewById(R.id.textView1);

		lv_carlistview = (PullToRefreshListView) findViewById(R.id.lv_carlistview);
		merchantCommentAdapter = new MerchantCommentAdapter(this,commentLists);
		lv_carlistview.setAdapter(merchantCommentAdapter);
		// BOTH turns on pull-down reload and pull-up paging.
		lv_carlistview.setMode(PullToRefreshBase.Mode.BOTH);
		lv_carlistview.setOnRefreshListener(this);

	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			id = bundle.getLong("dealerId");
			getCommentInfo();
		}
	}

	/**
	 * Sends the current pageNo with a fixed page size of 10.
	 */
	private void getCommentInfo() {
		showLoading(lv_carlistview, getString(R.string.loading));
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("page", String.valueOf(pageNo));
		map_params.put("rows", String.valueOf(10));
		map_params.put("dealerId", String.valueOf(id));
		HttpUtils.getInstance(CarMerchantComment.this).esrimateCommentList(JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<EsrimateCommentListBean>(CarMerchantComment.this, EsrimateCommentListBean.class, ConsWhat.WHAT_CAR_MERCHANT_COMMENT));

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}

		// Responses with other codes are ignored, and super.onSuccess is not called for them.
		if (what == ConsWhat.WHAT_CAR_MERCHANT_COMMENT) {
			super.onSuccess(what, status, entity);
			restoreView(lv_carlistview);
			lv_carlistview.onRefreshComplete();
			lv_carlistview.onRefreshCompleteDelayMillis();
			comment = (EsrimateCommentListBean) entity;
			// Appends rows; onPullDownToRefresh clears the list first, so reloading page 1 does
			// not duplicate entries.
			commentLists.addAll(comment.getRows());
			// If the list is still empty after appending, the placeholder is shown and the adapter
			// is not refreshed.
			if(CommUtil.getSize(commentLists)>0){
			ll_empty.setVisibility(View.GONE);
			merchantCommentAdapter.upDataList(commentLists);
			merchantCommentAdapter.notifyDataSetChanged();
			}else{
				ll_empty.setVisibility(View.VISIBLE);
				textView1.setText("暂无商家评价");
				}
		

		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		if (what == ConsWhat.WHAT_CAR_MERCHANT_COMMENT) {
			super.onFail(what, status, ex);
			restoreView(lv_carlistview);
			// On page 1 the retry button asks for page 1 again. On a later page pageNo is stepped
			// back, so the next pull-up asks for the same page again: page 3 fails, pageNo goes
			// back to 2, and the next pull-up asks for 3 again.
			if (pageNo == 1) {
				showErrorView(lv_carlistview, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getCommentInfo();
					}
				});
			} else {
				pageNo--;
				lv_carlistview.onRefreshCompleteDelayMillis();
				// The toast appears only for non-positive status values.
				if (status <= 0) {
					EBSApplication.showToast(getString(R.string.retry_err));
				}

			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		commentLists.clear();
		pageNo = 1;
		getCommentInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (comment != null) {
			// With totalPage 3, a pull-up from page 2 loads page 3, and a pull-up at page 3 only
			// shows the no-more-data toast.
			if (pageNo < comment.getTotalPage()) {
				pageNo++;
				getCommentInfo();
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				lv_carlistview.onRefreshCompleteDelayMillis();
			}
		}
	}

}
