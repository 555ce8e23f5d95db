/*
 * Loads the help entries for one help item and shows them in a pull-to-refresh list. The item id
 * comes from the "bundle" extra of the starting Intent. Without a positive id no request is sent
 * and an error view with a retry button appears instead. A successful response's data string is
 * parsed as a HelpListEntity array for a new HelpListAdapter, a failure shows the same retry view,
 * and both callbacks do nothing once the activity is finishing.
 */
package com.melrotra.ebs.personal.helpcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.HelpListAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.HelpListEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

public class HelpListActivity extends BaseActivity {

	private PullToRefreshListView ptrlv_help;

	/**
	 * This stays 0 when the bundle or its id is missing, and requestHelpList treats 0 as invalid.
	 */
	private long helpItemId;

	public HelpListActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helplist);
		initView();
		initData();
	}

	private void initView() {
		ptrlv_help = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		if (bundle != null) {
			helpItemId = bundle.getLong("id");
		}
		requestHelpList();
	}

	private void requestHelpList() {
		// This guard stops the request for a missing or non-positive id and shows the retry view
		// in place of the list.
		if (helpItemId <= 0) {
			showErrorView(ptrlv_help, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestHelpList();
						}
					});
			return;
		}
		// The loading view covers the list until onSuccess calls restoreView or onFail swaps in
		// the error view.
		showLoading(ptrlv_help, getString(R.string.loading_data_wait));

		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("", helpItemId);
		// The reply arrives through onSuccess or onFail tagged HTTPREQUESTCODE_GETHELPLIST, which
		// both methods switch on.
		HttpUtils.getInstance(this).getHelpList(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GETHELPLIST));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the activity is closing are ignored, so no views of a
		// finishing screen are touched.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GETHELPLIST:
				restoreView(ptrlv_help);
				// A new adapter is set on each success, so a retried load replaces the list
				// instead of appending to it.
				ptrlv_help.setAdapter(new HelpListAdapter(this, JSON.parseArray(
						((ResponseBaseDataBean) entity).getData(), HelpListEntity.class)));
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
			case ConsWhat.HTTPREQUESTCODE_GETHELPLIST:
				showErrorView(ptrlv_help, getString(R.string.retry_content),
						getString(R.string.retry), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestHelpList();
							}
						});
				break;
			default:
				// Only other request codes reach the base handler. The help-list failure is
				// handled completely above.
				super.onFail(what, status, ex);
				break;
			}
		}
	}

}
