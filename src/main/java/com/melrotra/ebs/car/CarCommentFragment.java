/*
 * Shows a paged list of comments for one truck, using pull-down to reload from the first page and
 * pull-up to append the next page. The truck comes from the fragment arguments, and goodsMessage
 * carries the paging state between requests. Each request goes through getMessageInfo, and its
 * reply comes back through onSuccess or onFail under the WHAT_CAR_COMMENT code. On success the
 * page's rows are merged into mListComments and the page number is advanced for the next pull-up.
 */
package com.melrotra.ebs.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarCommentAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.CommentBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.GoodsMessage;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarCommentFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mlv_carComment; // 车辆评论列表

	private CarCommentAdapter mCarCommentAdapter; // 车辆评论列表适配器

	private List<CommentBean> mListComments; // 评论数据列表

	private TruckBean mTruckInfo; // 车辆信息

	/**
	 * Paging state: it holds the next page number to request and the server's total page count,
	 * and it is replaced by each parsed response.
	 */
	private GoodsMessage goodsMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_carcomment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view, savedInstanceState);
		initData();
	}

	/**
	 * @function 初始化界面元素
	 * @param view
	 * @param savedInstanceState
	 */
	private void initView(View view, Bundle savedInstanceState) {
		mlv_carComment = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);
		mCarCommentAdapter = new CarCommentAdapter(getContext(), mListComments);
		mlv_carComment.setAdapter(mCarCommentAdapter);
		mlv_carComment.setOnItemClickListener(this);
		mlv_carComment.setOnRefreshListener(this);
		// BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) on the same
		// list.
		mlv_carComment.setMode(PullToRefreshBase.Mode.BOTH);
		mlv_carComment.setRefreshing(PullToRefreshBase.State.REFRESHING);
	}

	/**
	 * 加载更多
	 */
	private void getMessageInfo() {
		showLoading(mlv_carComment, getString(R.string.loading_data_wait));
		Map<String, String> map_params = new HashMap<String, String>();
		// Page size is fixed at 10 rows, and the page number comes from goodsMessage as advanced
		// by the last successful response.
		map_params.put("page", String.valueOf(goodsMessage.getPageNo()));
		map_params.put("rows", String.valueOf(10));
		// Relies on mTruckInfo having been read from the arguments in initData.
		map_params.put("goodsId", String.valueOf(mTruckInfo.getTruckId()));
		map_params.put("serviceType", String.valueOf(11));
		HttpUtils.getInstance(getContext()).getCommentList(JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
						ConsWhat.WHAT_CAR_COMMENT));
	}

	/**
	 * @function 初始化数据
	 */
	private void initData() {

		if (getArguments() != null) {
			mTruckInfo = (TruckBean) getArguments().getSerializable(TruckBean.KEY);
		}
		// The list and adapter are built here once the data holders exist, and they replace the
		// adapter set in initView.
		goodsMessage = new GoodsMessage();
		mListComments = new ArrayList<CommentBean>();
		mCarCommentAdapter = new CarCommentAdapter(getContext(), mListComments);
		mlv_carComment.setAdapter(mCarCommentAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isActivityFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.WHAT_CAR_COMMENT:
			super.onSuccess(what, status, entity);
			mlv_carComment.onRefreshComplete();
			restoreView(mlv_carComment);
			ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
			String data = dataBean.getData();
			// An empty data string leaves the list and paging state unchanged and only stops the
			// refresh indicator.
			if (!TextUtils.isEmpty(data)) {
				// The parsed response replaces the paging state, so its page number and total page
				// count come from the server.
				goodsMessage = JSON.parseObject(data,GoodsMessage.class);
				// An empty page shows the empty view and does not advance the page number.
				if (CommUtil.getSize(goodsMessage.getRows()) == 0) {
					showEmptyView2(mlv_carComment, getString(R.string.no_car_comment1),getString(R.string.no_car_comment2));
				} else {
					// Page 1 means a fresh load, so old rows are dropped before appending.
					if (goodsMessage.getPageNo() == 1) {
						mListComments.clear();
					}
					List<CommentBean> messagelist = goodsMessage.getRows();
					mListComments.addAll(messagelist);
					mCarCommentAdapter.notifyDataSetChanged();
					// Advances past the page just shown. For example, after page 3 of 3 the next
					// pull-up sees 4 > 3 and stops.
					goodsMessage.setPageNo(goodsMessage.getPageNo()+1);
				}
				super.onSuccess(what, status, entity);
			}
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing()) {
			return;
		}
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.WHAT_CAR_COMMENT:
			showErrorView(mlv_carComment, getString(R.string.retry_content), getString(R.string.retry),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Retries with the current paging state, so the same page is requested
							// again.
							getMessageInfo();
						}
					});
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// A fresh GoodsMessage resets the page number so the reload starts over and its reply
		// clears the list.
		goodsMessage = new GoodsMessage();
		getMessageInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(goodsMessage != null) {
			if (goodsMessage.getPageNo() <= goodsMessage.getTotalPage()) {
				getMessageInfo();
			} else {
				// The refresh-complete call is deferred to the list's message queue, so it runs
				// after this refresh callback returns.
				mlv_carComment.post(new Runnable() {
					@Override
					public void run() {
						mlv_carComment.onRefreshComplete();
					}
				});
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
			}
		}
	}

}
