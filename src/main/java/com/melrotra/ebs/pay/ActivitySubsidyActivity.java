/*
 * Lets the user pick one activity subsidy for an item and hands it back to the calling screen.
 * initData reads serialized request parameters and a position from the launching intent, and
 * requestGoodsActivitys fetches the subsidy list. onSuccess fills the list and shows either the
 * control bar or the empty-data view. Confirming returns the checked subsidy together with the
 * original position as an OK result, so the caller can tell which item it belongs to.
 */
package com.melrotra.ebs.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ActivitySubsidyAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ActivityHttpParams;
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

/**
 * 活动补贴选择
 */
public class ActivitySubsidyActivity extends BaseActivity {
	private MyListView mlv_activitys;
	private ActivitySubsidyAdapter mSubsidyAdapter;
	private List<ActivitySubsidyBean> mListSubsidys;
	/**
	 * Request body for the list call, read from the intent bundle; without it the request is not
	 * sent.
	 */
	private ActivityHttpParams mHttpParams;
	private List<ActivityHttpParams> mHttpParamsGoods;
	private Button btn_sure;
	private Button btn_cancel;
	private RelativeLayout rl_parent;
	/**
	 * Passed back unchanged in the result intent.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitysubsidy);
		initView();
		initData();

	}

	private void initView() {
		setTitle(getString(R.string.activity_subside_title));
		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		mlv_activitys = (MyListView) findViewById(R.id.mlv_activitys);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		// Both buttons route to this activity's onClick.
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	private void requestGoodsActivitys() {
		if (mHttpParams != null) {
			showLoading(rl_parent, R.string.get_act);
			HttpUtils.getInstance(this).getGoodsActivitys(JSON.toJSONString(mHttpParams),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ACTIVITYS));
		} else {
			// Missing parameters go through the same failure path as a network error, with status
			// 500, so the error view appears.
			onFail(ConsWhat.HTTPREQUESTCODE_ACTIVITYS, 500, new AppException(getString(R.string.param_error)));
		}
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// With no bundle, no request is made and the screen keeps its initial layout.
		if (bundle != null) {
			mHttpParams = (ActivityHttpParams) bundle.getSerializable("com.melrotra.ebs.bean.ActivityHttpParams");
			mPosition = bundle.getInt("INTENT_POSITION");
			requestGoodsActivitys();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_sure:
			// mSubsidyAdapter is assigned only in onSuccess. If nothing is checked, a toast is
			// shown and the screen stays open.
			ActivitySubsidyBean subsidy = mSubsidyAdapter.getCheckedSubsidy();
			if (subsidy == null) {
				EBSApplication.showToast(getString(R.string.ple_choose_subsidy));
				break;
			}
			Intent intent_data = new Intent();
			// The result carries the subsidy under ActivitySubsidyBean.KEY and the position under
			// INTENT_POSITION.
			intent_data.putExtra(ActivitySubsidyBean.KEY, subsidy);
			intent_data.putExtra("INTENT_POSITION", mPosition);
			setResult(RESULT_OK, intent_data);
			finish();
			break;
		default:

			break;
		}

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_ACTIVITYS:
			// The base handler is called only for this request code, and only after the finishing
			// check.
			super.onSuccess(what, status, entity);
			restoreView(rl_parent);
			ResponseBaseDataBean responseBean = (ResponseBaseDataBean) entity;
			mListSubsidys = JSON.parseArray(responseBean.getData(), ActivitySubsidyBean.class);
			mSubsidyAdapter = new ActivitySubsidyAdapter(this, mListSubsidys);
			mlv_activitys.setAdapter(mSubsidyAdapter);
			// An empty list shows the empty-data view instead of the control bar; the adapter is
			// set either way.
			if (!CommUtil.isEmpty(mListSubsidys)) {
				findViewById(R.id.layout_controlbar).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.llayout_emptydata).setVisibility(View.VISIBLE);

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
		case ConsWhat.HTTPREQUESTCODE_ACTIVITYS:
			
			showErrorView(rl_parent, getString(R.string.retry_subsidy), getString(R.string.retry), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			// super.onFail runs after the error view is shown, and only for this request code.
			super.onFail(what, status, ex);
			break;

		default:
			break;
		}
	}
}
