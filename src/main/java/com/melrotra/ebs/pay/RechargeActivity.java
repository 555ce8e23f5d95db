/*
 * Collects a recharge amount and forwards it to PayWayActivity. MoneyInputFilter constrains typing
 * and MoneyTextWatcher watches it. The next button validates the text before passing the amount as
 * a BigDecimal under the key "money".
 */
package com.melrotra.ebs.pay;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ToolUtils;

import java.math.BigDecimal;

public class RechargeActivity extends BaseActivity {

	private EditText et_recharge_money;
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initview();

	}

	/**
	 * 初始化界面
	 */
	private void initview() {
		setTitle(R.string.online);
		et_recharge_money = (EditText) findViewById(R.id.et_recharge_money);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// The watcher is given the amount-limit message resource for this field.
		et_recharge_money.addTextChangedListener(new MoneyTextWatcher(
				et_recharge_money, null, R.string.this_pay_amount_limit));
		et_recharge_money.setFilters(new InputFilter[] { new MoneyInputFilter() });
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			// Blank or whitespace-only input stops here with a prompt, before any BigDecimal
			// parsing.
			if (TextUtils.isEmpty(et_recharge_money.getText().toString()
					.trim())) {
				EBSApplication.showToast(R.string.ple_input_recharge_amount);
				return;
			}
			BigDecimal money = new BigDecimal(et_recharge_money.getText()
					.toString());
			Bundle bundle = new Bundle();
			bundle.putSerializable("money", money);
			// Only amounts above zero proceed. For example, "0" or "0.00" shows the limit toast
			// and stays on this screen.
			if (Arith.gtZero(money)) {
				changeView(PayWayActivity.class, bundle);
			} else {
				ToolUtils.showToast(this,getString(R.string.recharge_amount_limit));
			}
			break;
		default:
			break;
		}
	}
}
