/*
 * Lists banks the user can pick to add a card, loading them page by page into a pull-to-refresh
 * list. requestBankcardList starts a request. onSuccess parses the reply into bkEntity, fills or
 * extends the adapter and advances the page number. The pull gestures either reset bkEntity and
 * reload, or ask for the next page while more remain. Tapping a row opens
 * BindBankCardDetailActivity with the chosen item, and the activity sits in
 * BindBankCardDetailActivity.actList from onCreate until onDestroy.
 */
package com.melrotra.ebs.pay.cash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.BankEntity;
import com.melrotra.ebs.bean.pay.BankCardsResultDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankcardActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView lvBanckcard;
	LinearLayout layoutRoot;
	private MyAdapter adapter;
	/**
	 * Paging state holding the next page to request plus the total and page size from the last
	 * reply; each parsed response replaces it and pull-down resets it.
	 */
	private BankEntity bkEntity=new BankEntity();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		initView();
		initData();
		// Added after setup and removed in onDestroy, so the shared list holds this instance only
		// while it is alive.
		BindBankCardDetailActivity.actList.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BindBankCardDetailActivity.actList.remove(this);
	}

	private void initView() {
		setTitle(R.string.title_select_bankcard);
		lvBanckcard = (PullToRefreshListView) findViewById(R.id.lv_bankcard);
		lvBanckcard.setOnRefreshListener(this);
		layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
		adapter = new MyAdapter(this,null);
		lvBanckcard.setAdapter(adapter);
		lvBanckcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bdl=new Bundle();
				// One is subtracted from the list position to index the adapter, treating the
				// first list row as a header.
				bdl.putSerializable(BankCardsResultDto.KEY,(Serializable) adapter.getItem(position-1));
				changeView(BindBankCardDetailActivity.class,bdl);
			}
		});
	}

	private void initData() {
		requestBankcardList();
	}

	

	private void requestBankcardList() {
		// The loading view covers layoutRoot until onSuccess restores it or onFail swaps in the
		// error view.
		showLoading(layoutRoot, getString(R.string.pls_waiting));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("page", bkEntity.getPageNo());
		mapParam.put("rows", String.valueOf(10));
		HttpUtils.getInstance(this).getBankLists(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.REQUEST_BANKCARD));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUEST_BANKCARD:
			super.onSuccess(what, status, entity);
			restoreView(layoutRoot);
			// Ends the pull animation for both the initial load and paged loads.
			lvBanckcard.onRefreshCompleteDelayMillis();
			ResponseBaseDataBean baseEntity = (ResponseBaseDataBean) entity;
			String data = baseEntity.getData();
			// An empty data string leaves both the list and the page number unchanged.
			if (!TextUtils.isEmpty(data)) {
				bkEntity = JSON.parseObject(data, BankEntity.class);
				// Page 1 replaces the rows. Later pages append, or set the list when the adapter
				// has none yet, since it starts with null.
				if (bkEntity.getPageNo()==1) {
					adapter.setList(bkEntity.getRows());
				} else {
					if(CommUtil.isEmpty(adapter.getList())){
						adapter.setList(bkEntity.getRows());
					}else{
						adapter.getList().addAll(bkEntity.getRows());
					}
				}
				adapter.notifyDataSetChanged();
				// Moves past the page just shown, so the next pull-up asks for the following one.
				bkEntity.setPageNo(bkEntity.getPageNo() + 1);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUEST_BANKCARD:
			super.onFail(what, status, ex);
			showErrorView(layoutRoot, R.string.retry_content, R.string.retry,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestBankcardList();
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A fresh BankEntity restarts paging from a new page number before reloading.
		bkEntity=new BankEntity();
		requestBankcardList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (bkEntity != null) {
			// Integer division bounds the last page. With total 25 and page size 10, 25/10+1 = 3,
			// so pages up to 3 are requested; after page 3 the number becomes 4 and the else
			// branch runs.
			if (bkEntity.getPageNo() <= bkEntity.getTotal()
					/ bkEntity.getPageSize() + 1) {
				requestBankcardList();
			} else {
				// Completion is posted so it runs after this refresh callback returns, and the
				// header label then reports no more data.
				lvBanckcard.post(new Runnable() {

					@Override
					public void run() {
						lvBanckcard.onRefreshComplete();
					}
				});
				refreshView
						.getLoadingLayoutProxy()
						.setLastUpdatedLabel(
								getString(R.string.no_more_data));
			}
		}
	}


	public static class MyAdapter extends EsBaseAdapter<BankCardsResultDto> {

		public MyAdapter(Context context, List<BankCardsResultDto> mList) {
			super(context, mList);
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			ViewHolder vholder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.activity_bankcard_list_item, parent, false);
				vholder = new ViewHolder(convertView);
				// The holder is stored under a keyed tag so recycled rows can reuse it.
				convertView.setTag(R.integer.viewholder, vholder);
			} else {
				vholder = (ViewHolder) convertView
						.getTag(R.integer.viewholder);
			}
			// Child views are looked up again on every bind, for new and recycled rows alike; only
			// the bank name and logo are filled.
			vholder.ivBankcard = getViewById(convertView, R.id.iv_bankcard);
			vholder.tvBankname = getViewById(convertView, R.id.tv_bankname);
			vholder.tvBankdes = getViewById(convertView, R.id.tv_bankdes);
			vholder.tvBankname.setText(getItem(position).getBankName());
			ImageLoader.getInstance().displayImage(getItem(position).getBankLogo(),vholder.ivBankcard,options);
			return convertView;
		}

		static class ViewHolder {
			ImageView ivBankcard;
			TextView tvBankname;
			TextView tvBankdes;

			ViewHolder(View view) {
			}
		}
	}

	

}
