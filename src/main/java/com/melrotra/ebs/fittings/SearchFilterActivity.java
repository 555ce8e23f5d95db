/*
 * Searches fittings by keyword with paged results and keeps a saved search history. Typing shows
 * the history list. A search from the button, a history item or a pull sends a request for the
 * current page, records the keyword and hides the history. Responses come back to onSuccess or
 * onFail under request code 212: page 1 replaces the rows, and each later page that has rows is
 * appended and moves page on. The page field is shared state: it is reset to 1 before a fresh
 * search, and onPullUpToRefresh reads it to decide whether more rows remain.
 */
package com.melrotra.ebs.fittings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FittingsAdapter;
import com.melrotra.ebs.adapter.SearchAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.FittingsEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFilterActivity extends BaseActivity implements TextWatcher,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lv_binddriver;
	private ListView lvHistory;
	private EditText et_search;
	private ImageButton ib_search;
	private View footView;
	private FittingsAdapter mAdapter;
	private SearchAdapter mSearchAdapter;
	/**
	 * Search history cache, loaded on first use by getHistoryList and written back under
	 * FILTERSEARCHHISTORY after each change.
	 */
	private List<String> mlist;
	private static final String FILTERSEARCHHISTORY = "filterhistory";
	private List<FittingBean> mTrucks;
	private FittingsEntity mFittingsEntity;
	private LinearLayout line_search;
	/**
	 * Next page to request, counted from 1; reset to 1 for a new search and moved on only when a
	 * response brings rows.
	 */
	private int page = 1;
	private static final int ROWS = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hiredriver);
		setTitle(getString(R.string.fitting_buy));
		lv_binddriver = (PullToRefreshListView) findViewById(R.id.lv_binddriver);
		// BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the next
		// page.
		lv_binddriver.setMode(PullToRefreshBase.Mode.BOTH);
		et_search = (EditText) findViewById(R.id.et_search);
		ib_search =  (ImageButton) findViewById(R.id.ib_search);

		mTrucks = new ArrayList<>();
		mAdapter = new FittingsAdapter(this, mTrucks);
		lv_binddriver.setAdapter(mAdapter);
		line_search = (LinearLayout) findViewById(R.id.line_search);
		lv_binddriver.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard when a touch starts on the results; returning false lets the
				// list still scroll and handle item clicks.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					closeKeyboard(et_search);
				}
				return false;
			}
		});
		lvHistory = (ListView) findViewById(R.id.lv_history);
		// The footer row sits below the history entries, and its click is routed to onClick.
		footView = View.inflate(this, R.layout.serach_item, null);
		lvHistory.addFooterView(footView);
		((TextView) footView.findViewById(R.id.tv_search)).setText(R.string.empty_data);
		footView.setOnClickListener(this);
		// The adapter is built over the list getHistoryList returns, which starts with what was
		// saved earlier.
		mSearchAdapter = new SearchAdapter(this, getHistoryList());
		lvHistory.setOnItemClickListener(this);
		lvHistory.setAdapter(mSearchAdapter);
		lvHistory.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeKeyboard(et_search);
				return false;
			}
		});
		et_search.setHint(getString(R.string.ple_input_fitting_name_soso));
		lv_binddriver.setOnRefreshListener(this);
		et_search.addTextChangedListener(this);

		ib_search.setOnClickListener(this);
		lv_binddriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(FittingBean.KEY,(Serializable)lv_binddriver.getRefreshableView().getItemAtPosition(position));
				changeView(FittingDetailsActivity.class, bundle);
			}
		});
		getIntent().getBundleExtra("bundle");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		showHistory(s);
	}

	/**
	 * Hides the history when the box is empty; otherwise shows it only if at least one entry
	 * exists, and leaves its visibility alone when there are none.
	 */
	private void showHistory(Editable s) {
		if (CommUtil.isEmpty(s.toString())) {
			lvHistory.setVisibility(View.GONE);
		}else {
			if (getHistoryList().size() > 0) {
				lvHistory.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// A visible history list takes the first back press, so the list closes before the screen
		// does.
		if (lvHistory.getVisibility() == View.VISIBLE) {
			lvHistory.setVisibility(View.GONE);
		}else {
			super.onBackPressed();
		}
	}

	private List<String> getHistoryList(){
		// Reads storage only once; later calls return the cached list. If storage yields null, a
		// new empty list is used, so callers never get null.
		if (mlist ==null) {
			mlist = (List<String>) SerializableInterface.getObject(this,FILTERSEARCHHISTORY);
		}
		if (mlist == null) {
			mlist = new ArrayList<String>();
		}
		return mlist;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		 switch (v.getId()) {
		case R.id.ib_search:
			closeKeyboard(et_search);
			// A button search always starts again at page 1 and shows the loading overlay.
			page = 1;
			search(et_search.getText().toString(),true);
			break;
		case R.id.layout_search_footer:
			// Empties the cached list in place, saves the empty list and hides the history.
			getHistoryList().clear();
			SerializableInterface.saveObject(this,FILTERSEARCHHISTORY, getHistoryList());
			lvHistory.setVisibility(View.GONE);
			break;
		}
	}

	/***
	 * 查找配件
	 */
	private void searchFitting(String searchStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The keyword passes through StringUtil.transformMetachar before it is sent. Page and rows
		// go as strings, and 212 is the code that onSuccess and onFail switch on.
		map.put("partsKeyWord", StringUtil.transformMetachar(searchStr));
		map.put("page", String.valueOf(this.page));
		map.put("rows", String.valueOf(ROWS));
		map.put("type", Integer.toString(2));
		HttpUtils.getInstance(this).getFittingsList(JSON.toJSONString(map), new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class, 212));
	}

	private void search(String serach, boolean isClickay) {
		// Empty input only shows a toast and ends a pull's refresh. No request is sent and the
		// history is unchanged.
		if (TextUtils.isEmpty(serach)) {
			showToast(getString(R.string.ple_input_content));
			lv_binddriver.onRefreshComplete();
		} else {
			if (isClickay) {
				// Only clicks show the loading overlay; pulls already show the library's refresh
				// indicator.
				showLoading(lv_binddriver,R.string.loading_data_wait);
			}
			searchFitting(serach);

			// Keeps at most 11 entries. While the size is at most 10 the keyword is appended, so
			// 10 becomes 11; at 11 the oldest entry at index 0 is dropped before appending. A
			// repeated keyword is neither re-added nor moved, and nothing is saved then.
			if (!getHistoryList().contains(serach)) {
				if (getHistoryList().size() <= 10) {
					getHistoryList().add(serach);
				} else {
					getHistoryList().remove(0);
					getHistoryList().add(serach);
				}
				SerializableInterface.saveObject(this,FILTERSEARCHHISTORY, getHistoryList());
				mSearchAdapter.notifyDataSetChanged();
			}
			lvHistory.setVisibility(View.GONE);
			closeKeyboard(et_search);
		}
	}

	/** 服务器返回成功 **/
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
			case 212: {
				// restoreView, the counterpart of the showLoading and showErrorView calls used on
				// this list, is called only for page 1.
				if (page == 1) {
					restoreView(lv_binddriver);
				}
				lv_binddriver.onRefreshComplete();
				ResponseBaseDataBean fittingResponse = (ResponseBaseDataBean) entity;
				String data = fittingResponse.getData();
				if(!TextUtils.isEmpty(data)){
					// Clearing only for page 1 lets pull-up pages append to the earlier rows.
					if (page == 1) {
						mTrucks.clear();
						mAdapter.notifyDataSetChanged();
					}
					mFittingsEntity = JSON.parseObject(data, FittingsEntity.class);
					List<FittingBean> fittingBeans = mFittingsEntity.getRows();
					// An empty page leaves page unchanged, so the next pull-up asks for the same
					// page again.
					if(fittingBeans.size()> 0) {
						mTrucks.addAll(fittingBeans);
						mAdapter.notifyDataSetChanged();
						page++;
					}else {
						EBSApplication.showToast(R.string.no_search_data);
					}
					break;

				}else {
					EBSApplication.showToast(R.string.no_search_data);
					break;
				}
			}

		}
	}

	/** 服务器返回失败 **/
	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		super.onFail(what, status, ex);

		switch (what) {
			case 212: {
				if (page == 1) {
					// Only a first-page failure covers the list with an error view. Its retry
					// calls searchFitting directly, skipping the history update and the loading
					// overlay.
					showErrorView(lv_binddriver, getString(R.string.retry_content),getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							searchFitting(et_search.getText().toString());
						}
					});
				}
				lv_binddriver.onRefreshComplete();
				break;
			}
		}
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reruns the current text from page 1 without the overlay.
		page =1;
		search(et_search.getText().toString(),false);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before the first response arrives, pulling up sends no request and only ends the refresh.
		if (mFittingsEntity != null){
			// Allows pages up to total / ROWS + 1 with integer division. For a total of 25 that is
			// 25 / 10 + 1 = 3, so pages 1 to 3 are fetched, and a pull-up at page 4 shows the
			// no-more-data label instead.
			if(this.page <= mFittingsEntity.getTotal() / ROWS + 1) {
				search(et_search.getText().toString(),false);
			}else {
				// Posting runs onRefreshComplete after this callback returns rather than inside
				// it.
				lv_binddriver.post(new Runnable() {
					@Override
					public void run() {
						lv_binddriver.onRefreshComplete();
					}
				});
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
			}
		} else {
			lv_binddriver.post(new Runnable() {
				@Override
				public void run() {
					lv_binddriver.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Picking an entry fills the box with it, puts the cursor at the end and searches at once
		// with the overlay.
		String str = (String)lvHistory.getItemAtPosition(position);
		et_search.setText(str);
		et_search.setSelection(str.length());
		search(str,true);
	}




}
