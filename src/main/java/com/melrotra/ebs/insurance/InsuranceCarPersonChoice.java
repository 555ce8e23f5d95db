/*
 * Dialog-styled picker for three car-occupant values: the driver limit, the number of insured
 * passengers and the limit per passenger. The caller passes a title, a map of option lists keyed
 * by string resources, and a position. Tapping a row loads that row's list into the grid and hides
 * the main panel; tapping an option stores it and swaps back. Confirm returns the choices as JSON
 * under the same resource keys, together with the position, so the caller can tell which item to
 * update.
 */
package com.melrotra.ebs.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.StringArrayAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceCarPersonChoice extends BaseActivity implements AdapterView.OnItemClickListener {

	private LinearLayout layout_driver, layout_insuranceperson, layout_passenger, layout_main, layout_items;
	private TextView tv_driver, tv_insuranceperson, tv_passenger, tv_title;
	private MyGridView mgv_insuranceType;
	private List<String> list_driver, list_gassengerperson, list_gassenger;
	private StringArrayAdapter mDataAdapter;
	private Button btn_cancel, btn_sure;
	// 0为驾驶人限额，1为乘坐人数，2为每位乘客限额
	private int choiceType = 0;

	private String driverLimit, passengerLimit, passengerNum;// 选择好的数据
	private int mPosition; // 当前的选择item的位置
	private String mTitle; // 本次数据类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurancecarpersonlimit);
		initView();
		initData();

	}

	/**
	 * Sizes the window as a dialog: centred vertically, wrapping its content in height and 5/7 of
	 * the screen width. For example, 1080 px gives 1080*5/7 = 771 px, because the multiply runs
	 * before the integer divide.
	 */
	private void initView() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		int parentWidth = DensityUtil.getWidth(this);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = parentWidth * 5 / 7;
		dialogWindow.setAttributes(lp);
		layout_driver = (LinearLayout) findViewById(R.id.layout_driver);
		layout_insuranceperson = (LinearLayout) findViewById(R.id.layout_insuranceperson);
		layout_passenger = (LinearLayout) findViewById(R.id.layout_passenger);
		tv_driver = (TextView) findViewById(R.id.tv_driver);
		tv_insuranceperson = (TextView) findViewById(R.id.tv_insuranceperson);
		tv_passenger = (TextView) findViewById(R.id.tv_passenger);
		layout_main = (LinearLayout) findViewById(R.id.layout_main);
		layout_items = (LinearLayout) findViewById(R.id.layout_items);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		mgv_insuranceType = (MyGridView) findViewById(R.id.mgv_insurancetype);

		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		mgv_insuranceType.setOnItemClickListener(this);
		layout_driver.setOnClickListener(this);
		layout_insuranceperson.setOnClickListener(this);
		layout_passenger.setOnClickListener(this);
	}



	@SuppressWarnings("unchecked")
	private void initData() {
		// With no bundle, the title and all three option lists stay null; a key missing from the
		// map leaves only that list null.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		Map<String, List<String>> insuranceKindContent = null;
		if (bundle != null) {
			mTitle = bundle.getString("title");
			insuranceKindContent = (Map<String, List<String>>) bundle.getSerializable("data");
			mPosition = bundle.getInt("position");
		}
		if (insuranceKindContent != null) {
			list_driver = insuranceKindContent.get(getString(R.string.driver_insurance_num));
			list_gassengerperson = insuranceKindContent.get(getString(R.string.insurance_passger_num));
			list_gassenger = insuranceKindContent.get(getString(R.string.passger_insurance_num));
		}
		tv_title.setText(mTitle);
		mDataAdapter = new StringArrayAdapter(this, null);
		mgv_insuranceType.setAdapter(mDataAdapter);
		// Set up front so that leaving by cancel or back reports RESULT_CANCELED; only a valid
		// confirm replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// choiceType was set by the row tapped in onClick, so the option lands in the matching
		// field and label. The grid is then hidden and the main panel shown again.
		switch (choiceType) {
		case 0:
			driverLimit = mDataAdapter.getItem(position);
			tv_driver.setText(driverLimit);
			break;
		case 1:
			passengerNum = mDataAdapter.getItem(position);
			tv_insuranceperson.setText(passengerNum);
			break;
		case 2:
			passengerLimit = mDataAdapter.getItem(position);
			tv_passenger.setText(passengerLimit);
			break;

		default:
			break;
		}
		layout_main.setVisibility(View.VISIBLE);
		layout_items.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent_data;
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_sure:
			// At least one value must be chosen, and the passenger count and the per-passenger
			// limit must be given together or not at all. For example, a driver limit alone
			// passes, but a passenger limit without a count is rejected with a prompt. These early
			// returns also skip super.onClick.
			if (TextUtils.isEmpty(driverLimit) && TextUtils.isEmpty(passengerLimit) && TextUtils.isEmpty(passengerNum)) {
				showToast(R.string.ple_choose);
				return;
			} else if (!TextUtils.isEmpty(passengerLimit) && TextUtils.isEmpty(passengerNum)) {
				showToast(R.string.ple_choose_insurance_passger_num);
				return;
			} else if (!TextUtils.isEmpty(passengerNum) && TextUtils.isEmpty(passengerLimit)) {
				showToast(R.string.ple_choose_passger_insurance_num);
				return;
			} else {
				// Unchosen values are put as null. fastjson's toJSONString leaves null map entries
				// out by default, so the JSON carries only the chosen keys.
				Map<String, Object> mapData = new HashMap<String, Object>();
				mapData.put(getString(R.string.driver_insurance_num), driverLimit);
				mapData.put(getString(R.string.passger_insurance_num), passengerLimit);
				mapData.put(getString(R.string.insurance_passger_num), passengerNum);
				intent_data = new Intent();
				intent_data.putExtra("data", JSON.toJSONString(mapData));
				intent_data.putExtra("position", mPosition);
				setResult(RESULT_OK, intent_data);
				finish();
			}
			break;
		case R.id.layout_driver:
			// Each row sets choiceType before loading its list, so the next grid tap is stored in
			// the matching field.
			choiceType = 0;
			mDataAdapter.upDataList(list_driver);
			layout_main.setVisibility(View.GONE);
			layout_items.setVisibility(View.VISIBLE);
			break;
		case R.id.layout_insuranceperson:
			choiceType = 1;
			mDataAdapter.upDataList(list_gassengerperson);
			layout_main.setVisibility(View.GONE);
			layout_items.setVisibility(View.VISIBLE);
			break;
		case R.id.layout_passenger:
			choiceType = 2;
			mDataAdapter.upDataList(list_gassenger);
			layout_main.setVisibility(View.GONE);
			layout_items.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Reached for every id except the rejected confirm paths, so the base activity also
		// handles the click.
		super.onClick(v);
	}

	@Override
	public void finish() {
		super.finish();
		changeAnimFade();
	}

}
