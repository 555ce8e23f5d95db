/*
 * Shows the progress records of one after-sale request, passed in as an AfterSaleBean, and offers
 * the actions its handle state allows. initData hides all four action buttons, re-shows some
 * according to the handle state, then loads the records through requestASProInfos. Each reply
 * returns to onSuccess or onFail by request code. The progress list is rebuilt from the JSON array
 * in data. A platform-intervention reply either appends a record and reloads or opens
 * PlatformInTimeActivity. A revoke reply reloads and hides the control bar.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AfterSaleProgressAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AfterSaleBean;
import com.melrotra.ebs.bean.AfterSaleProgressInfoBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSaleProgressActivity extends BaseActivity {

	private RelativeLayout rl_parent;
	private PullToRefreshListView ptrlv_aftersaleprogress;
	private AfterSaleProgressAdapter mASProAdapter;
	private List<AfterSaleProgressInfoBean> mListASProgress;
	private LinearLayout layout_controlBar;
	private Button btn_updateApply;// 更新申请
	private Button btn_platformIn;// 平台介入
	private Button btn_revoke;// 撤销申请
	private Button btn_saleReturn;// 退货

	private AfterSaleBean mAfterSale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersaleprogress);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.refund_after_sale));

		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		ptrlv_aftersaleprogress = (PullToRefreshListView) findViewById(R.id.ptrlv_progress);
		layout_controlBar = (LinearLayout) findViewById(R.id.layout_controlbar);
		btn_updateApply = (Button) findViewById(R.id.btn_update);
		btn_platformIn = (Button) findViewById(R.id.btn_platformin);
		btn_revoke = (Button) findViewById(R.id.btn_revoke);
		btn_saleReturn = (Button) findViewById(R.id.btn_salereturn);

		// DISABLED turns off both pull directions, so the list is refreshed only through
		// requestASProInfos.
		ptrlv_aftersaleprogress.setMode(PullToRefreshBase.Mode.DISABLED);

		// listener
		btn_updateApply.setOnClickListener(this);
		btn_platformIn.setOnClickListener(this);
		btn_revoke.setOnClickListener(this);
		btn_saleReturn.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mAfterSale = (AfterSaleBean) bundle
					.getSerializable(AfterSaleBean.KEY);
		}

		// All four buttons start hidden. Without an AfterSaleBean, or for a handle state not
		// listed below, the bar stays visible with no buttons. The click handlers read mAfterSale
		// without a null check, but they can only be reached once it is non-null, because only
		// then is a button shown.
		btn_platformIn.setVisibility(View.GONE);
		btn_revoke.setVisibility(View.GONE);
		btn_updateApply.setVisibility(View.GONE);
		btn_saleReturn.setVisibility(View.GONE);

		// 根据售后处理状态显示操作按钮
		if (mAfterSale != null) {
			switch (mAfterSale.getHandleState()) {
			case 105601:
				btn_revoke.setVisibility(View.VISIBLE);
				btn_updateApply.setVisibility(View.VISIBLE);
				break;
			case 105602:
				btn_platformIn.setVisibility(View.VISIBLE);
				btn_revoke.setVisibility(View.VISIBLE);
				btn_updateApply.setVisibility(View.VISIBLE);
				break;
			case 105603:
				btn_platformIn.setVisibility(View.VISIBLE);
				btn_updateApply.setVisibility(View.VISIBLE);
				break;
			case 105604:
				btn_saleReturn.setVisibility(View.VISIBLE);
				break;
			case 105605:
				btn_platformIn.setVisibility(View.VISIBLE);
				break;
			case 105606:
				// These states hide the whole control bar instead of leaving individual buttons
				// hidden.
				layout_controlBar.setVisibility(View.GONE);
				break;
			case 105607:
				layout_controlBar.setVisibility(View.GONE);
				break;
			case 105608:
				layout_controlBar.setVisibility(View.GONE);
				break;
			case 105609:
				btn_updateApply.setVisibility(View.VISIBLE);
				btn_revoke.setVisibility(View.VISIBLE);
				btn_platformIn.setVisibility(View.VISIBLE);
				break;
			case 105610:
				layout_controlBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		requestASProInfos();
	}

	private void setData(ResponseBaseDataBean entity) {
		// The data field is parsed as a JSON array on every load, and each non-empty result gets a
		// new adapter instead of updating the old one.
		mListASProgress = JSON.parseArray(entity.getData(),
				AfterSaleProgressInfoBean.class);
		if (mListASProgress != null && mListASProgress.size() > 0) {
			mASProAdapter = new AfterSaleProgressAdapter(this, mListASProgress);
			ptrlv_aftersaleprogress.setAdapter(mASProAdapter);
		} else {
			// A null or empty parsed list shows an empty view over the whole layout, with a
			// refresh button that repeats the load.
			showEmptyView(rl_parent,
					getString(R.string.no_find_after_sale_info),
					getString(R.string.refresh), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestASProInfos();
						}
					});
		}
	}

	private void setData(AfterSaleProgressInfoBean entity) {
		// A reply carrying an after-sale id takes the success path. A reply without one forwards
		// getUsableTime to PlatformInTimeActivity under the key "timeDown".
		if (!TextUtils.isEmpty(entity.getAfterSalesId())) {
			// When a list is shown, the record is appended at once; the full list is then reloaded from the server.
			if (mListASProgress != null && mASProAdapter != null) {
				mListASProgress.add(entity);
				mASProAdapter.notifyDataSetChanged();
			}
			showToast(getString(R.string.platform_intervention_success));
			btn_platformIn.setVisibility(View.GONE);// 隐藏介入平台按钮
			requestASProInfos();
		} else {
			Bundle bundle = new Bundle();
			bundle.putLong("timeDown", entity.getUsableTime());
			changeView(PlatformInTimeActivity.class, bundle);
		}
	}

	private void requestASProInfos() {
		if (mAfterSale == null) {
			// Without a request bean, the load is reported as a failure with status 500, which
			// shows the error view. Its retry button lands back here and fails the same way.
			onFail(ConsWhat.HTTPREQUESTCODE_GETASPROINFOS, 500, new AppException(
					getString(R.string.param_error)));
		} else {
			showLoading(rl_parent, getString(R.string.loading_data_wait));
			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("afterSalesId", mAfterSale.getAfterSalesId());
			HttpUtils.getInstance(this).getAfterSaleProgress(
					JSON.toJSONString(mapParams),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class,
							ConsWhat.HTTPREQUESTCODE_GETASPROINFOS));
		}
	}

	/** 平台介入 **/
	private void platformIn() {
		// This class closes the dialog opened here only in onFail, when the status is 0 or below.
		PromptManager.showProgressDialog(this, R.string.ask_help_wait);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("afterSalesId", mAfterSale.getAfterSalesId());
		HttpUtils.getInstance(this).requestPlatformIn(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<AfterSaleProgressInfoBean>(this,
						AfterSaleProgressInfoBean.class,
						ConsWhat.HTTPREQUESTCODE_PLATFORMIN));
	}

	/** 撤销申请 **/
	private void revokeAfterSale() {
		// An isCancelAfter of 1 stops the request locally with a toast and makes no network call.
		if (mAfterSale.getIsCancelAfter() == 1) {
			showToast(R.string.revoke_limit);
			return;
		} else {
			PromptManager.showProgressDialog(this, R.string.cancel_apply);
			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("afterSalesId", mAfterSale.getAfterSalesId());
			HttpUtils.getInstance(this).revokeAfterSale(
					JSON.toJSONString(mapParams),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class,
							ConsWhat.HTTPREQUESTCODE_REVOKEAFTERSALE));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_platformin:
			platformIn();
			break;
		case R.id.btn_revoke:
			revokeAfterSale();
			break;
		case R.id.btn_salereturn:
			Bundle bundle_refund = new Bundle();
			bundle_refund.putString("afterSaleId",
					mAfterSale.getAfterSalesId());// 售后的ID
			changeView(RefundAddrActivity.class, bundle_refund);
			break;
		case R.id.btn_update:
			Bundle bundle = new Bundle();
			bundle.putString("afterSaleId", mAfterSale.getAfterSalesId());
			changeView(RequestRefundActivity.class, bundle, true);
			break;
		default:
			break;
		}
		// super.onClick runs after the local switch, for every view.
		super.onClick(v);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GETASPROINFOS:
				restoreView(rl_parent);
				setData((ResponseBaseDataBean) entity);
				break;
			case ConsWhat.HTTPREQUESTCODE_PLATFORMIN:
				setData((AfterSaleProgressInfoBean) entity);
				break;
			case ConsWhat.HTTPREQUESTCODE_REVOKEAFTERSALE:
				showToast(getString(R.string.withdrawal_application_success));
				requestASProInfos();
				// The bar is hidden right after the reload is sent, so this screen offers no
				// further actions after a successful revoke.
				layout_controlBar.setVisibility(View.GONE);// 隐藏底部控制条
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
			// Load failures, including the local one raised for a missing bean, replace the layout
			// with an error view and also fall through to super.onFail.
			case ConsWhat.HTTPREQUESTCODE_GETASPROINFOS:
				showErrorView(rl_parent, getString(R.string.retry_content),
						getString(R.string.retry), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestASProInfos();
							}
						});
				break;
			case ConsWhat.HTTPREQUESTCODE_PLATFORMIN:
				// Status 0 or below closes the dialog and shows a local toast, and the return
				// skips super.onFail. A positive status goes to super.onFail instead.
				if (status <= 0) {
					PromptManager.closeProgressDialog();
					showToast(getString(R.string.platform_intervention_fail_retry));
					return;
				}
				break;
			case ConsWhat.HTTPREQUESTCODE_REVOKEAFTERSALE:
				if (status <= 0) {
					PromptManager.closeProgressDialog();
					showToast(getString(R.string.withdrawal_application_fail_retry));
					return;
				}
				break;
			default:
				break;
			}
			super.onFail(what, status, ex);
		}
	}
}
