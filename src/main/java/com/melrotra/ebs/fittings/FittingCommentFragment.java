/*
 * Lists comments on a part in a pull-to-refresh list, ten per request. initData takes the part and
 * goods from the host activity and attaches an adapter over mListComments; pulling down discards
 * the paging state and pulling up loads the next page while pages remain. Every page goes through
 * requestComment, and onSuccess appends the rows, clearing the list first on page 1, then advances
 * goodsMessage's page number so it names the next page to fetch. onFail offers a retry of that
 * same page.
 */
package com.melrotra.ebs.fittings;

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
import com.melrotra.ebs.bean.CommentListHttpParams;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.GoodsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.GoodsMessage;
import com.melrotra.ebs.car.dealer.fitting.FittingDetailForOneDealerActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配件评价列表
 */
public class FittingCommentFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView mlv_comment;
	private CarCommentAdapter mCarCommentAdapter;
	/**
	 * Backing list shared with the adapter; it is changed in place and the adapter notified, so it
	 * must not be replaced by a new list.
	 */
	private List<CommentBean> mListComments;
	private CommentListHttpParams mHttpParams;
	private GoodsBean goodsBean;
	private FittingBean fittingInfo;
	/**
	 * Paging state: replaced by each parsed response and then advanced by one page; a fresh
	 * instance means start over.
	 */
	private GoodsMessage goodsMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fittingcomment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view, savedInstanceState);
		initData();

	}

	private void initView(View view, Bundle savedInstanceState) {
		mlv_comment = (PullToRefreshListView) view
				.findViewById(R.id.lv_carlistview);
		mlv_comment.setOnItemClickListener(this);
		mlv_comment.setOnRefreshListener(this);
		// BOTH enables pull-down refresh and pull-up loading, handled by the two
		// OnRefreshListener2 methods at the end.
		mlv_comment.setMode(PullToRefreshBase.Mode.BOTH);
		
	}

	private void initData() {
		// Any host other than FittingDetailForOneDealerActivity must be a FittingDetailsActivity,
		// since the else branch casts without a check.
		if (getActivity() instanceof FittingDetailForOneDealerActivity) {
			fittingInfo = ((FittingDetailForOneDealerActivity) getActivity()).getFittingInfo();
			goodsBean = ((FittingDetailForOneDealerActivity) getActivity()).getGoodsBean();
		} else {
			fittingInfo = ((FittingDetailsActivity) getActivity()).getFittingInfo();
			goodsBean = ((FittingDetailsActivity) getActivity()).getGoodsBean();
		}
		goodsMessage = new GoodsMessage();
		mListComments = new ArrayList<CommentBean>();
		mCarCommentAdapter = new CarCommentAdapter(getContext(), mListComments);
		mlv_comment.setAdapter(mCarCommentAdapter);
		goodsMessage = new GoodsMessage();
		mlv_comment.setRefreshing(PullToRefreshBase.State.REFRESHING);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 网络请求
	 */
	private void requestComment() {
		showLoading(mlv_comment, getString(R.string.loading_data_wait));
		Map<String, String> map_params = new HashMap<String, String>();
		// The page comes from goodsMessage, so callers reset or advance it before calling.
		map_params.put("page", String.valueOf(goodsMessage.getPageNo()));
		map_params.put("rows", String.valueOf(10));
		// goodsBean's part id is used when present, otherwise fittingInfo's, so the host must
		// supply at least one of them.
		if (goodsBean != null) {
			map_params.put("goodsId", String.valueOf(goodsBean.getPartsId()));
		} else {
			map_params.put("goodsId", String.valueOf(fittingInfo.getPartsId()));
		}
		map_params.put("serviceType",
				String.valueOf(12));

		HttpUtils.getInstance(getContext()).getCommentList(
				JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.HTTPREQUESTCODE_COMMENT));
	}

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isActivityFinishing())
			return;
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_COMMENT:
			// The refresh indicator and loading view are cleared before parsing, so they end even
			// when data is empty.
			mlv_comment.onRefreshComplete();
			restoreView(mlv_comment);
			String data = ((ResponseBaseDataBean) entity).getData();

			if (!TextUtils.isEmpty(data)) {
				goodsMessage = JSON.parseObject(data, GoodsMessage.class);
				// A page with no rows shows the empty view and leaves the list and page number as
				// they are.
				if (goodsMessage.getRows().size() == 0) {
					showEmptyView2(mlv_comment,
							getString(R.string.no_car_comment1),
							getString(R.string.no_car_comment2));
				} else {
					// Page 1 replaces the list; later pages append to it.
					if (goodsMessage.getPageNo() == 1) {
						mListComments.clear();
					}
					List<CommentBean> messagelist = goodsMessage.getRows();
					mListComments.addAll(messagelist);
					mCarCommentAdapter.notifyDataSetChanged();
					// E.g. a reply for page 2 leaves pageNo at 3, which the next pull-up requests.
					goodsMessage.setPageNo(goodsMessage.getPageNo() + 1);
				}
			}
			super.onSuccess(what, status, entity);
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing())
			return;
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_COMMENT:
			// Retry re-sends the page held in goodsMessage, which a failure leaves unchanged.
			showErrorView(mlv_comment, R.string.retry_err, R.string.retry,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestComment();
						}
					});
			break;
		}
		super.onFail(what, status, ex);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A fresh GoodsMessage drops the previous page number, so the request starts from its
		// default page.
		goodsMessage = new GoodsMessage();
		requestComment();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (goodsMessage != null) {
			// E.g. total 25 and page size 10 give (25+9)/10 = 3, so pages up to 3 are requested.
			int lastPage = (goodsMessage.getTotal() + goodsMessage.getPageSize() - 1)
					/ goodsMessage.getPageSize();
			// pageNo already points past the last loaded page: after pages 1 to 3 of 25 items it
			// is 4, which exceeds 3, so the else branch runs.
			if (goodsMessage.getPageNo() <= lastPage) {
				requestComment();
			}else {
				// onRefreshComplete is posted to the list's queue so it runs after this callback
				// returns, ending the pull-up indicator; the label then says there is no more
				// data.
				mlv_comment.post(new Runnable() {
					@Override
					public void run() {
						mlv_comment.onRefreshComplete();
					}
				});
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						getString(R.string.dear_no_more_data));
			}

		}
	}
}
