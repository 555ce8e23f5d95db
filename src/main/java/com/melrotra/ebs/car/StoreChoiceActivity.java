/*
 * Lets the user pick one store from a list passed in the intent's "bundle" extra and returns it to
 * the caller as an activity result. Row taps only move the adapter's selection; the confirm button
 * reads the chosen store and finishes with RESULT_OK, the store and its position. The result stays
 * RESULT_CANCELED if the user leaves without confirming.
 */
package com.melrotra.ebs.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.StoreChoiceAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

/**
 * <b>Note:多门店选择界面 </br>
 * 
 */
public class StoreChoiceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView ptrlv_stores;
	private StoreChoiceAdapter mStoreAdapter;
	private List<StoreBean> mListStore;
	private Button btn_choiced;
	private int storePosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storechoice);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.title_select_stores));
		ptrlv_stores = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		ptrlv_stores.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrlv_stores.setOnItemClickListener(this);
		btn_choiced = (Button) findViewById(R.id.btn_sure);
		btn_choiced.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mListStore = (List<StoreBean>) bundle.getSerializable("stores");
			storePosition = bundle.getInt("storePosition", -1);
		}
		mStoreAdapter = new StoreChoiceAdapter(this, mListStore);
		ptrlv_stores.setAdapter(mStoreAdapter);
		// A single store is preselected automatically. Otherwise the caller's storePosition is
		// restored, where -1 leaves nothing chosen.
		if (CommUtil.getSize(mListStore) == 1) {
			mStoreAdapter.setChoicePosition(0);
		} else {
			mStoreAdapter.setChoicePosition(storePosition);
		}

		// Set up front so that leaving by back reports a cancel.
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_sure:
			StoreBean store = mStoreAdapter.getChoiceStore();
			if (store != null) {
				Intent intent = new Intent();
				intent.putExtra("com.melrotra.ebs.bean.StoreBean", store);
				intent.putExtra("storePosition",
						mStoreAdapter.getmChoicePosition());
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			// With nothing chosen, the toast is shown and control falls through to the default
			// branch, so the base class also handles this click.
			showToast(R.string.ple_choose_address);
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One is subtracted because the pull-to-refresh list counts its header row in the reported
		// position. A tap on the first store arrives as 1 and selects index 0.
		mStoreAdapter.setChoicePosition(position - 1);
		mStoreAdapter.notifyDataSetChanged();
	}
}
