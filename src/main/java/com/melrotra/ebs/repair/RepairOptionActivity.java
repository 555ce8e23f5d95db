/*
 * Lets the user pick sub-items under one repair child category and returns the choice to the
 * caller. initData reads the choice list and the category from the "bundle" extra and builds a
 * RepairOptionAdapter from the list and the category's repair item DTO. It sets RESULT_CANCELED as
 * the default, so leaving without confirming reports a cancel. Tapping a row marks it through the
 * adapter unless the main-item checkbox is checked. Confirm returns the list and the category with
 * RESULT_OK.
 */
package com.melrotra.ebs.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.RepairOptionAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.OutRepairChildCategoryDto;
import com.melrotra.ebs.bean.RepairChoiceItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择维修子项
 */
public class RepairOptionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private RelativeLayout rl_mainOption;
	private TextView tv_mainOption;
	private CheckBox cb_mainOption;
	private ListView lv_option;
	private Button btn_confirm;

	private RepairOptionAdapter mAdapter;
	/**
	 * Passed to the adapter at start and returned under "INTENT_REPAIR_LIST_ITEM" when the user
	 * confirms.
	 */
	private List<RepairChoiceItemBean> mListRepairChoiceItem;
	private OutRepairChildCategoryDto mRepairItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_option);
		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.title_repair_select);

		rl_mainOption = (RelativeLayout) findViewById(R.id.rl_mainoption);
		tv_mainOption = (TextView) findViewById(R.id.tv_mainoption);
		cb_mainOption = (CheckBox) findViewById(R.id.cb_mainoption);
		lv_option = (ListView) findViewById(R.id.lv_option);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		lv_option.setOnItemClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mListRepairChoiceItem = (List<RepairChoiceItemBean>) bundle
					.getSerializable("INTENT_REPAIR_LIST_ITEM");
			mRepairItem = (OutRepairChildCategoryDto) bundle
					.getSerializable(OutRepairChildCategoryDto.KEY);
			setTitle(mRepairItem.getName());
		}
		if (mRepairItem != null) {
			tv_mainOption.setText(mRepairItem.getName());
			mAdapter = new RepairOptionAdapter(this, mListRepairChoiceItem,
					mRepairItem.getRepairItemDto());
			lv_option.setAdapter(mAdapter);
		}
		// Default result, so the back button reports a cancel to the caller.
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While the main item is checked, sub-items cannot be picked; the user only sees a toast.
		if (cb_mainOption.isChecked()) {
			showToast("您已选择主项");
		} else {
			mAdapter.setCheckItem(position);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent_data = new Intent();
			intent_data.putExtra("INTENT_REPAIR_LIST_ITEM",
					(Serializable) mListRepairChoiceItem);
			intent_data.putExtra(OutRepairChildCategoryDto.KEY, mRepairItem);
			setResult(Activity.RESULT_OK, intent_data);
			finish();
			break;
		// Flips the main-item checkbox, which decides whether list taps can select sub-items.
		case R.id.rl_mainoption:
			cb_mainOption.setChecked(!cb_mainOption.isChecked());
			break;
		}
		// The base class handles its own clicks after this switch.
		super.onClick(v);
	}
}
