/*
 * Same selection flow as the plain store chooser, but over repair-store results that the caller
 * passes under "repairStoreResultAppDtos" in the intent's "bundle" extra. Tapping a row moves the
 * adapter's selection and redraws the list. Confirming returns the chosen entry and its position
 * with RESULT_OK. The result is set to RESULT_CANCELED at start, so backing out reports a cancel.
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
import com.melrotra.ebs.adapter.StoreChoiceDistanceAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.entity.RepairStoreResultAppDtos;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class StoreChoiceDistanceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView ptrlv_stores;
	private StoreChoiceDistanceAdapter mStoreAdapter;
	private List<RepairStoreResultAppDtos> listRepairStoreResultAppDtos;
	private RepairStoreResultAppDtos mRepairStoreResultAppDtos;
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
			listRepairStoreResultAppDtos = (List<RepairStoreResultAppDtos>) bundle.getSerializable("repairStoreResultAppDtos");
			storePosition = bundle.getInt("storePosition", -1);
		}
		mStoreAdapter = new StoreChoiceDistanceAdapter(this, listRepairStoreResultAppDtos);
		ptrlv_stores.setAdapter(mStoreAdapter);
		// A one-entry list preselects index 0. Otherwise the passed storePosition is used,
		// defaulting to -1 for no choice.
		if (CommUtil.getSize(listRepairStoreResultAppDtos) == 1) {
			mStoreAdapter.setChoicePosition(0);
		} else {
			mStoreAdapter.setChoicePosition(storePosition);
		}

		setResult(RESULT_CANCELED);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_sure:
			RepairStoreResultAppDtos store = mStoreAdapter.getChoiceStore();
			if (store != null) {
				Intent intent = new Intent();
				// The caller must read the result with this exact key string, including its
				// leading space, and read "storePosition" to restore the choice next time.
				intent.putExtra(" com.melrotra.ebs.bean.entity.RepairStoreResultAppDtos", store);
				intent.putExtra("storePosition", mStoreAdapter.getmChoicePosition());
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			// With no entry chosen, the toast shows and execution falls through to super.onClick.
			showToast(R.string.ple_choose_address);
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header row of the pull-to-refresh list shifts positions by one, so the reported
		// position minus one is the index in the data list.
		mStoreAdapter.setChoicePosition(position - 1);
		mStoreAdapter.notifyDataSetChanged();
	}
	
}
