package com.melrotra.ebs.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.List;

/**
 * Dialog-styled picker for the compensation limit of one insurance kind. The "bundle" extra holds
 * the kind name ("title"), the limit options ("data", a list of strings) and the caller's list
 * position ("position"). Sure returns the chosen option under "data" with the same "position";
 * cancel and back return RESULT_CANCELED.
 */
public class InsuranceLimitChoice extends BaseActivity {

	private TextView tv_title;
	private ListView lv_limit;
	private Button btn_cancel, btn_sure;
	private InsuranceLimitAdapter mAdapter;

	private int mPosition; // 当前的选择item的位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_limit_choice);
		initView();
		initData();
	}

	private void initView() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Same size as the car/person picker: 5/7 of the screen width.
		lp.width = DensityUtil.getWidth(this) * 5 / 7;
		dialogWindow.setAttributes(lp);

		tv_title = (TextView) findViewById(R.id.tv_limit_title);
		lv_limit = (ListView) findViewById(R.id.lv_limit);
		btn_cancel = (Button) findViewById(R.id.btn_limit_cancel);
		btn_sure = (Button) findViewById(R.id.btn_limit_sure);
		btn_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		List<String> limits = null;
		String title = null;
		if (bundle != null) {
			title = bundle.getString("title");
			limits = (List<String>) bundle.getSerializable("data");
			mPosition = bundle.getInt("position");
		}
		tv_title.setText(title);
		mAdapter = new InsuranceLimitAdapter(this, limits);
		lv_limit.setAdapter(mAdapter);
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_limit_cancel:
			finish();
			break;
		case R.id.btn_limit_sure:
			String value = mAdapter.getCheckItemValue();
			if (TextUtils.isEmpty(value)) {
				showToast(R.string.ple_choose);
				return;
			}
			Intent intent_data = new Intent();
			intent_data.putExtra("data", value);
			intent_data.putExtra("position", mPosition);
			setResult(RESULT_OK, intent_data);
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void finish() {
		super.finish();
		changeAnimFade();
	}
}
