/*
 * Lists the child categories of one repair category and forwards the chosen child to
 * RepairOptionActivity. When that screen confirms, its result is passed back unchanged to this
 * screen's caller, and both screens close.
 */
package com.melrotra.ebs.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.RepairParamsAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.OutRepairCategoryDto;
import com.melrotra.ebs.bean.OutRepairChildCategoryDto;

/**
 * 设置维修项目
 */
public class RepairParamsProjectActivity extends BaseActivity implements
	AdapterView.OnItemClickListener {
	/**
	 * Request code that onActivityResult matches to the option screen's reply.
	 */
	private static final int ACTIVITYREQUESTCODE_REPAIRITEM = 1;
	
	private ListView lv_option;

	private RepairParamsAdapter mAdapter;
	private OutRepairCategoryDto mRepairItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_param);
		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.title_repair_select);

		lv_option = (ListView) findViewById(R.id.lv_option);
		
		lv_option.setOnItemClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mRepairItem = (OutRepairCategoryDto) bundle
					.getSerializable(OutRepairCategoryDto.KEY);
			setTitle(mRepairItem.getName());
		}
		if (mRepairItem != null) {
			mAdapter = new RepairParamsAdapter(this, mRepairItem.getRepairChildCategory());
			lv_option.setAdapter(mAdapter);
		}
		// Default result, so backing out of this screen reports a cancel.
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reuses the incoming bundle and adds the chosen child under its KEY, so
		// RepairOptionActivity also receives everything the caller passed, such as the choice
		// list.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		bundle.putSerializable(OutRepairChildCategoryDto.KEY, mAdapter.getItem(position));
		changeViewForResult(RepairOptionActivity.class, bundle, ACTIVITYREQUESTCODE_REPAIRITEM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only confirmed results are forwarded; a cancel from the option screen leaves the user on
		// this list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_REPAIRITEM:
				// The option screen's data intent goes to the caller as it is, then this screen
				// finishes.
				setResult(Activity.RESULT_OK, data);
				finish();
				break;
			}
		}
	}

}
