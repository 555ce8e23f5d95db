/*
 * Merchant search tab: the typed approval code or phone is sent as JSON {"searchText": key}
 * through HttpUtils. The MerchantAuditEntity reply fills a MerchantAuditAdapter with its results
 * and service phone. The search button is disabled on tap and enabled again on success, on
 * failure, or when the input is blank, so the button starts one query at a time. A failed query
 * swaps the list for an error view whose retry repeats the search. When the adapter asks to update
 * a merchant, VerificationActivity is opened for a result with the dealer id and
 * MerchantCollectionActivity's update request code.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MerchantAuditAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.entity.MerchantAuditEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家认证Fragemnt
 */
public class MerchantCheckFragment extends BaseFragment implements
		MerchantAuditAdapter.IUpdateMerchantInfoListener {

	private EditText et_searchKey;
	private ImageButton ib_search;
	private ListView lv_merchants;

	private MerchantAuditAdapter mAuditAdapter;
	private LinearLayout layout_parent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_merchantcheck, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment object survives configuration changes, but its views and adapter are still
		// rebuilt in onViewCreated.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);
		initData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		System.out.println("===============>Check onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		System.out.println("===============>Check onDestroyView");
		super.onDestroyView();
	}

	/**
	 * The host calls this before switching to update mode. It needs the views and adapter set up
	 * in onViewCreated, or the fields are null.
	 */
	public void clearCacheData() {
		et_searchKey.setText("");
		mAuditAdapter.clearData();
		mAuditAdapter.notifyDataSetChanged();
	}

	private void initView(View view) {
		layout_parent = (LinearLayout) view.findViewById(R.id.layout_parent);

		ib_search = (ImageButton) view.findViewById(R.id.ib_search);
		et_searchKey = (EditText) view.findViewById(R.id.et_searchkey);
		lv_merchants = (ListView) view.findViewById(R.id.lv_applymerchants);

		et_searchKey.setHint(getString(R.string.ple_input_approval_code_or_phone));
		ib_search.setOnClickListener(this);
	}

	private void initData() {
		// Starts with no data; rows arrive only through refreshData.
		mAuditAdapter = new MerchantAuditAdapter(getContext(), null);
		mAuditAdapter.setIUpdateMerchantInfoListener(this);
		lv_merchants.setAdapter(mAuditAdapter);
	}

	private void requestMerchants() {
		// The text is trimmed, so input of only spaces counts as empty and sends nothing.
		String searchKey = et_searchKey.getText().toString().trim();
		if (TextUtils.isEmpty(searchKey)) {
			EBSApplication.showToast(getString(R.string.ple_input_approval_code_or_phone));
			// no request is sent, so the search button must be usable again
			ib_search.setEnabled(true);
		} else {
			showLoading(lv_merchants, getString(R.string.loading_data_wait));

			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("searchText", searchKey);
			HttpUtils
					.getInstance(getActivity())
					.queryMerchants(
							JSON.toJSONString(mapParams),
							new JSONHttpResponseHandler<MerchantAuditEntity>(
									this, MerchantAuditEntity.class, ConsWhat.HTTPREQUESTCODE_QUERYMERCHANTS));
		}
	}

	/**
	 * Replaces the adapter's rows and service phone with the reply and redraws the list.
	 */
	private void refreshData(MerchantAuditEntity merchantAuditEntity) {
		mAuditAdapter.setData(merchantAuditEntity.getResults(),
				merchantAuditEntity.getServicePhone());
		mAuditAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_search:
			// Disabled before the request so a second tap cannot send another query while one is
			// in flight.
			ib_search.setEnabled(false);
			requestMerchants();
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the host activity has begun finishing are dropped, for both
		// the UI and the base handling.
		if (!isActivityFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_QUERYMERCHANTS:
				ib_search.setEnabled(true);
				// Removes the loading view shown in requestMerchants before the rows appear.
				restoreView(lv_merchants);
				refreshData((MerchantAuditEntity) entity);
				break;
			}
			super.onSuccess(what, status, entity);
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isActivityFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_QUERYMERCHANTS:
				ib_search.setEnabled(true);
				showErrorView(lv_merchants,
						getString(R.string.retry_content_remove),
						getString(R.string.retry), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Retry calls requestMerchants again with whatever is in the
								// search box at that moment.
								requestMerchants();
							}
						});
				break;
			}
			super.onFail(what, status, ex);
		}
	}

	@Override
	public void uploadMerchantInfo(long dealerId) {
		// dealerId is the only data passed on.
		Bundle bundle = new Bundle();
		bundle.putLong("dealerId", dealerId);
		changeViewForResult(VerificationActivity.class, bundle,
				MerchantCollectionActivity.ACTIVITYREQUESTCODE_UPDATEMERCHANT);
	}
}
