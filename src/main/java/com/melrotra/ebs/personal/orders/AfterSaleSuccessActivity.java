/*
 * Confirms that an after-sale request was submitted, showing the current device time as the
 * application time and offering a button to the after-sale list. The time is formatted as
 * yyyy-MM-dd HH:mm:ss into the apply_time string, which therefore must hold a format placeholder.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.DateUtil;

public class AfterSaleSuccessActivity extends BaseActivity {

	private TextView tv_time;
	private Button btn_progress;

	private long mAfterSaleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersalesuccess);
		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.title_no);

		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_progress = (Button) findViewById(R.id.btn_schedule);

		// listener
		btn_progress.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			// Read with getLong, so a missing key leaves it 0. Without a bundle the field is never
			// set and stays 0.
			mAfterSaleId = bundle.getLong("afterSaleId");
		}
		String time = getResources().getString(R.string.apply_time);
		time = String.format(
				time,
				DateUtil.DateToString(System.currentTimeMillis(),
						"yyyy-MM-dd HH:mm:ss"));
		tv_time.setText(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_schedule:// 售后进度
			changeView(AfterSaleListActivity.class, null, true);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

}
