/*
 * Lists the user comments for one convenience dealer, ten rows per request, with pull-to-refresh
 * at both ends. The dealer id comes from a ConvenienceServiceBean in the intent's "bundle" extra.
 * getData sends the dealer id and commentEntity's page number. onSuccess replaces commentEntity
 * with the server's reply, appends its rows (clearing first on page 1) and advances pageNo. A
 * pull-down starts over with a new CommentEntity, and a pull-up checks the total before asking for
 * another page.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CommentPreviewAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.CommentBean;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.entity.CommentEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentPreviewActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView ptrlv_comments;
	private CommentPreviewAdapter mCommentAdapter;
	private List<CommentBean> mList = new ArrayList<>();
	/**
	 * Stays 0 when the intent has no bundle; getData sends it regardless.
	 */
	private long convenienceDealerId = 0;
	/**
	 * Holds the paging state between requests. After each reply it is the server's entity, with
	 * pageNo already moved to the next page to fetch.
	 */
	private CommentEntity commentEntity = new CommentEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentpreview);
		initView();
	}

	private void initView() {
		setTitle(getString(R.string.title_user_comments));
		ptrlv_comments = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		ptrlv_comments.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		ptrlv_comments.setOnRefreshListener(this);
		mCommentAdapter = new CommentPreviewAdapter(this, mList);
		ptrlv_comments.setAdapter(mCommentAdapter);
		// Only the bundle itself is null-checked; its serialized bean is cast and read without a
		// check.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle) {
			ConvenienceServiceBean convenienService = (ConvenienceServiceBean)bundle.getSerializable(ConvenienceServiceBean.KEY);
			convenienceDealerId = convenienService.getId();
		}
		getData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Dropping the old entity discards the advanced page number and total, so the request uses
		// a new entity's page.
		commentEntity = new CommentEntity();
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (null != commentEntity) {
			// onSuccess has already advanced pageNo past the last loaded page. With total 25 and
			// pageSize 10, the limit is (25+9)/10 = 3, so loading stops once pageNo reaches 4.
			if (commentEntity.getPageNo() > (commentEntity.getTotal() + commentEntity.getPageSize() - 1)/commentEntity.getPageSize()) {
				// Posting the completion lets the refresh indicator close after this callback has
				// returned.
				ptrlv_comments.post(new Runnable() {
					@Override
					public void run() {
						ptrlv_comments.onRefreshComplete();
					}
				});
				// The label tells the user that no further pages remain.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
			} else {
				getData();
			}
		}
	}

	private void getData() {
			HashMap<String,String> map = new HashMap<>();
			map.put("convenienceDealerId", "" + convenienceDealerId);
			map.put("page", "" + commentEntity.getPageNo());
			// The row count is fixed at ten. The pageSize used in the pull-up limit comes from the
			// server's reply, not from this value.
			map.put("rows", "" + "10");
			HttpUtils httpUtils = HttpUtils.getInstance(CommentPreviewActivity.this);
			httpUtils.getCommentPreviewInfo(JSON.toJSONString(map),
					new JSONHttpResponseHandler<CommentEntity>(CommentPreviewActivity.this, CommentEntity.class,
							ConsWhat.COMMENT_PREVIEW));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.COMMENT_PREVIEW:
				super.onSuccess(what, status, entity);
				// The indicator is stopped even when the entity is null, so a failed parse does
				// not leave it spinning.
				ptrlv_comments.onRefreshComplete();
				if(null != entity){
					commentEntity = (CommentEntity) entity;
					// Page 1 means a fresh load, either the first one or a pull-down, so earlier
					// rows are dropped; later pages append.
					if (commentEntity.getPageNo() == 1) {
						mList.clear();
					}
					List<CommentBean> messagelist = commentEntity.getRows();
					mList.addAll(messagelist);
					mCommentAdapter.notifyDataSetChanged();
					// This moves the page number to the next page to fetch. For example, a reply
					// for page 2 leaves pageNo at 3 for the next pull-up.
					commentEntity.setPageNo(commentEntity.getPageNo()+1);
				}
				break;
			default:
				break;
			}
		}
	}
}
