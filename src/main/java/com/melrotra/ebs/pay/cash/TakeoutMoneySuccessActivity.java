/*
 * Shows a finished withdrawal: the bank name with the last four account digits and the withdrawn
 * amount. All of these come from the BankCardsResultDto in the intent's "bundle" extra, and the
 * button leads on to AccountResultActivity.
 */
package com.melrotra.ebs.pay.cash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.pay.BankCardsResultDto;
import com.melrotra.ebs.personal.AccountResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现成功通知界面
 */
public class TakeoutMoneySuccessActivity extends BaseActivity {
	TextView tvBank, tvTakeoutMoney;
	Button btnNext;
	private BankCardsResultDto bankInfo;
	/**
	 * Static list that TakeOutMoneyActivity joins in onCreate and leaves in onDestroy.
	 */
	public static final List<BaseActivity> actList = new ArrayList<BaseActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeout_success);
		tvBank = (TextView) findViewById(R.id.tv_bank);
		tvTakeoutMoney = (TextView) findViewById(R.id.tv_takeout_money);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		setTitle(R.string.takeout_detail);
		initData();
	}

	private void initData() {
		// Without the bundle or the card object, the labels keep their layout text.
		Bundle bdl = this.getIntent().getBundleExtra("bundle");
		if(bdl!=null){
			bankInfo = (BankCardsResultDto) bdl
					.getSerializable(BankCardsResultDto.KEY);
			if (bankInfo != null) {// 显示提现信息
				// Keeps the last four characters of the account; for example, an account of length
				// 16 gives substring(12).
				String num = bankInfo.getBankAccount().substring(
						bankInfo.getBankAccount().length() - 4);
				tvBank.setText(bankInfo.getBankName()
						+ getString(R.string.bank_num, num));
				// The amount is the string TakeOutMoneyActivity stored with setMoney, formatted
				// through R.string.x_money.
				tvTakeoutMoney.setText(getString(R.string.x_money,
						bankInfo.getMoney()));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			changeView(AccountResultActivity.class, null);
			break;

		default:
			break;
		}
	}
}
