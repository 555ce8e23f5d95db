/*
 * Lists the user's shipping addresses with the default one first, plus a footer row for adding a
 * new address. getAddressList fetches the list with tag 212, and onSuccess replaces mList and
 * sorts it. Tapping a row stores its index in mCurrent and opens AddReceiveAddressActivity with
 * that address; the footer opens the same screen empty. onActivityResult patches mList by result
 * code, re-sorts it, and then reloads from the server anyway.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.RecevieAddressAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AddressBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.PromptManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReceiveAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView lv_recevieaddress;
	private LinearLayout line_add;
	private RecevieAddressAdapter mAdapter;
	private List<AddressBean> mList;
	/**
	 * Index into mList of the last tapped row. Result codes 158 and 159 replace or remove the
	 * entry at this index.
	 */
	private int mCurrent;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_receiveaddress);
		mList = new ArrayList<>();
		initView();
		getAddressList();
	}

	private void initView() {
		setTitle(R.string.title_shipping_address);
		lv_recevieaddress = (ListView) findViewById(R.id.lv_recevie_address);
		View v = View.inflate(this, R.layout.layout_add, null);
		line_add = (LinearLayout) v.findViewById(R.id.line_add);
		v.findViewById(R.id.iv_add).setVisibility(View.GONE);
		((TextView) v.findViewById(R.id.tv_add)).setText(getString(R.string.add_receipt_address));
		// The footer is added before setAdapter, which older platform versions require for footer
		// views.
		lv_recevieaddress.addFooterView(v);
		mAdapter = new RecevieAddressAdapter(this, mList);
		lv_recevieaddress.setAdapter(mAdapter);
		lv_recevieaddress.setOnItemClickListener(this);
		line_add.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.line_add:
			// 新增地址
			changeViewForResult(AddReceiveAddressActivity.class, null, 200);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
			// A returned default address clears the flag on every entry first, so only one default
			// remains. The returned bean is added or set only after this loop, so it keeps its 1.
			if (addressBean.getIsDefaultAddress() == 1) {
				for (AddressBean bean : mList) {
					bean.setIsDefaultAddress(0);
				}
			}
			switch (resultCode) {
			// The result code picks the edit: 157 appends the bean, 158 replaces the entry at
			// mCurrent, and 159 removes the entry at mCurrent.
			case 157:
				mList.add(addressBean);
				break;
			case 158:
				mList.set(mCurrent, addressBean);
				break;
			case 159:
				mList.remove(mCurrent);
				break;

			}

			Collections.sort(mList, new Comparator<AddressBean>() {

				@Override
				public int compare(AddressBean o1, AddressBean o2) {
					// Compares the flags as decimal strings in descending order, so an entry with
					// 1 sorts ahead of entries with 0. Collections.sort is stable, so the other
					// entries keep their order.
					return String.valueOf(o2.getIsDefaultAddress()).compareTo(String.valueOf(o1.getIsDefaultAddress()));
				}
			});
			mAdapter.notifyDataSetChanged();
			// The local edit gives immediate feedback, and the server list then replaces it when
			// it arrives.
			getAddressList();
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {

		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case 212:
			// mList is emptied before data is checked, so an empty reply leaves the list with no
			// entries.
			mList.clear();
			ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;

			String data = responseBaseDataBean.getData();
			if (!TextUtils.isEmpty(data)) {
				// fastjson maps each object in the data array to an AddressBean.
				List<AddressBean> list = JSONArray.parseArray(data, AddressBean.class);
				mList.addAll(list);
				Collections.sort(mList, new Comparator<AddressBean>() {

					@Override
					public int compare(AddressBean o1, AddressBean o2) {
						return String.valueOf(o2.getIsDefaultAddress())
								.compareTo(String.valueOf(o1.getIsDefaultAddress()));
					}
				});
				mAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	private void getAddressList() {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		HttpUtils.getInstance(this).getAddressList(JSON.toJSONString(""),
				new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 212));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header views are added, so list positions line up with mList indexes.
		mCurrent = position;
		AddressBean bean = mList.get(position);
		Bundle bundle = new Bundle();
		// The outgoing key is "addressbean" while onActivityResult reads "addressBean"; the two
		// differ in case.
		bundle.putSerializable("addressbean", bean);
		changeViewForResult(AddReceiveAddressActivity.class, bundle, 200);
	}
}
