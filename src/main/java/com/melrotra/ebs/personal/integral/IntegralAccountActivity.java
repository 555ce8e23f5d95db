/*
 * Shows the member's point balance passed in by the caller and a paged list of point records,
 * loaded ten at a time through HttpUtils.integral. The pull-to-refresh list drives paging. Pulling
 * down clears the list and asks for page 1. Pulling up asks for the next page while the last
 * response reports more pages. Every reply comes back through onSuccess or onFail tagged
 * ConsWhat.INTEGRAL_ACCOUNT. mIntegralDetails is the one list the adapter holds, so rows are
 * appended or cleared in place, and integralEntity keeps the last non-empty response so pull-up
 * can read its total page count.
 */
package com.melrotra.ebs.personal.integral;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.IntegralAccountAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.integral.IntegralBean;
import com.melrotra.ebs.bean.integral.IntegralEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.web.WebViewLinkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralAccountActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private LinearLayout linear_integral;
	private TextView tv_integral_help, tv_integral_incomedetail, tv_integral_use;
	private PullToRefreshListView lv_account;
	private IntegralAccountAdapter integralAccount;
	private List<IntegralBean> mIntegralDetails;
	private IntegralEntity integralEntity;
	/**
	 * Page last requested, counted from 1. Pull-down resets it to 1 and pull-up advances it before
	 * the request is sent.
	 */
	private int pageNo = 1;
	private int count;
	private View clearView;
	private DisplayImageOptions options;
	private ImageView img_advertisemen;
	private String linkurl;
	private IntegralBean intgralBean;
	private boolean isFirst;
	private long integral;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_account);
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.icon_bind_photo)
				.showImageOnFail(R.drawable.icon_add_pic).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.title_integral_balance);
		clearView = LayoutInflater.from(this).inflate(
				R.layout.lv_integral_footer, null);
		tv_integral_incomedetail = (TextView) clearView
				.findViewById(R.id.tv_integral_incomedetail);
		tv_integral_use = (TextView) findViewById(R.id.tv_integral_use);
		tv_integral_help = (TextView) findViewById(R.id.tv_integral_help);
		img_advertisemen = (ImageView) findViewById(R.id.img_advertisemen);
		lv_account = (PullToRefreshListView) findViewById(R.id.lv_account);
		lv_account.setOnItemClickListener(this);
		linear_integral = (LinearLayout) findViewById(R.id.linear_integral);
		img_advertisemen.setVisibility(ImageView.GONE);
		tv_integral_help.setOnClickListener(this);
		tv_integral_incomedetail.setOnClickListener(this);
		clearView.setOnClickListener(this);
		img_advertisemen.setOnClickListener(this);
		// The adapter gets the same list object that onSuccess appends to and pull-down clears, so
		// changes to mIntegralDetails reach the list after notifyDataSetChanged.
		integralEntity = new IntegralEntity();
		mIntegralDetails = new ArrayList<IntegralBean>();
		integralAccount = new IntegralAccountAdapter(this, mIntegralDetails);
		lv_account.setAdapter(integralAccount);
		lv_account.setOnRefreshListener(this);
		lv_account.setMode(PullToRefreshBase.Mode.BOTH);
		// Puts the list into its refreshing state on open. In this class postHttp is reached only
		// from the pull callbacks and the error view's retry button, so loading the first page
		// depends on a refresh callback.
		lv_account.setRefreshing(PullToRefreshBase.State.REFRESHING);
		isFirst = true;
	}

	private void initData() {
		// Reads the balance from the "bundle" extra. Without that extra, the balance label keeps
		// whatever text the layout gives it.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			integral = bundle.getLong("integral");
			tv_integral_use.setText(Long.toString(integral));
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies for other request codes are ignored, as is anything that arrives after the
		// activity has started finishing.
		if (!isFinishing() && what == ConsWhat.INTEGRAL_ACCOUNT) {
			super.onSuccess(what, status, entity);
			// The refresh indicator is closed before the rows are checked, so an empty page still
			// ends the spinner.
			lv_account.onRefreshComplete();
			IntegralEntity tmpEt = (IntegralEntity) entity;
			List<IntegralBean> truckBeans = tmpEt.getRows();
			// Only a non-empty page replaces integralEntity. An empty page leaves the previous
			// total page count in place for the next pull-up.
			if (truckBeans.size() > 0) {
				mIntegralDetails.addAll(truckBeans);
				integralAccount.setList(mIntegralDetails);
				integralAccount.notifyDataSetChanged();
				integralEntity = tmpEt;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing() && what == ConsWhat.INTEGRAL_ACCOUNT) {
			super.onFail(what, status, ex);
			// Retry re-sends the current pageNo. A failed pull-up has already advanced it, so
			// retry asks for that same next page.
			showErrorView(lv_account, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntegralAccountActivity.this.postHttp();
						}
					});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view. This class handles only the advertisement image
		// and the help label, and the image opens a web page only when linkurl is not null.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_advertisemen:
			if (linkurl != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("linkUrl", linkurl);
				changeView(WebViewLinkActivity.class, bundle);
			}
			break;
		case R.id.tv_integral_help:
			changeView(IntegralActivity.class, null);
			break;
		default:
			break;
		}

	}

	private void postHttp() {
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("page", String.valueOf(pageNo));
		// Fixed page size of 10 rows. ownSystem and ownModule go out as constant values with every
		// page.
		map_params.put("rows", String.valueOf(10));
		map_params.put("ownSystem", "member");
		map_params.put("ownModule", "integral");
		HttpUtils.getInstance(this).integral(JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<IntegralEntity>(this,
						IntegralEntity.class, ConsWhat.INTEGRAL_ACCOUNT));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A fresh entity drops the old total page count until the new first page arrives.
		integralEntity = new IntegralEntity();
		mIntegralDetails.clear();
		pageNo = 1;
		postHttp();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (integralEntity != null) {
			// While pageNo is below the total page count, pull-up loads the next page. Otherwise
			// it shows a toast and closes the refresh indicator.
			if (pageNo < integralEntity.getTotalPage()) {
				// For example, with 3 total pages and page 2 loaded, pageNo becomes 3 here. The
				// next pull-up finds 3 not below 3 and takes the toast branch.
				pageNo++;
				postHttp();
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				lv_account.onRefreshCompleteDelayMillis();
			}
		}
	}

}
