/*
 * Collects an offline bank-transfer recharge application: the user chooses a company bank account,
 * a past transfer time, an amount and a note, then submits. The account list arrives in the
 * launching intent's "bundle" extra and is forwarded to BankActivity. The chosen
 * CompanyAccountBean comes back through onActivityResult and fills companyAccountBean and the
 * three account text views. commitHttp validates the fields in a fixed order and then posts a JSON
 * body through HttpUtils.doRecharge. The reply is tagged ConsWhat.OFFLINE_RECHARGE and is routed
 * back to onSuccess or onFail, and a success opens the application-success screen.
 */
package com.melrotra.ebs.personal.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.CompanyAccountBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.BankActivity;
import com.melrotra.ebs.personal.OfRechargeApplySuccessActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MoneyEditText;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OflineRechargeActivity extends BaseActivity
{

	private EditText et_note_content;

	private Button btn_commit;

	private LinearLayout layout_activitysubsidy;

	private TextView tv_user_name, tv_bank_account, tv_charge_time;

	private MoneyEditText et_charge_money;

	/**
	 * Null when the intent carries no "bundle" extra; it is passed to BankActivity as it stands.
	 */
	private List<CompanyAccountBean> mList;

	/**
	 * Request code that matches the BankActivity result in onActivityResult.
	 */
	private final int ACTIVITYREQUESTCODE_BANK = 1;

	private TextView tv_bank_name;
	/**
	 * Set only in onActivityResult; commitHttp reads its id and relies on the earlier empty-name
	 * check to know an account was chosen.
	 */
	private CompanyAccountBean companyAccountBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ofline_recharge);
		setTitle(R.string.title_offline_recharge_application);
		initView();
		initData();
	}

	public void initView() {

		et_note_content = (EditText) findViewById(R.id.et_note_content);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		layout_activitysubsidy = (LinearLayout) findViewById(R.id.layout_activitysubsidy);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_bank_account = (TextView) findViewById(R.id.tv_bank_account);
		tv_charge_time = (TextView) findViewById(R.id.tv_charge_time);
		et_charge_money = (MoneyEditText) findViewById(R.id.et_charge_money);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);

		// All three views share this activity as click listener, and onClick dispatches on the
		// view id.
		btn_commit.setOnClickListener(this);
		layout_activitysubsidy.setOnClickListener(this);
		tv_charge_time.setOnClickListener(this);

	}

	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mList = (List<CompanyAccountBean>) bundle.getSerializable("companyList");
		}
	}

	public void commitHttp() {
		// tv_user_name is filled only when an account comes back from BankActivity, so an empty
		// name means no account has been chosen yet.
		if (CommUtil.isEmpty(tv_user_name.getText().toString())) {
			showToast(R.string.ple_choose_bank);
			return;
		}
		// 0 is the field's default and means no valid transfer time has been picked.
		if (mtime == 0) {
			showToast(R.string.pls_select_date);
			return;
		}
		// When the amount check fails, this method returns without showing a toast of its own.
		if (!et_charge_money.checkMoney()) {
			return;
		}

		// The amount text, already accepted by checkMoney, is parsed as a BigDecimal and compared
		// against the 300000 cap with Arith.gt.
		BigDecimal megnum = new BigDecimal(et_charge_money.getText().toString().trim());
		if (Arith.gt(megnum, new BigDecimal(300000))) {
			showToast(R.string.recharge_limit);
			return;
		}

		if (CommUtil.isEmpty(et_note_content.getText().toString().trim())) {
			showToast(R.string.ple_write_note);
			return;
		}

		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> mapParam = new HashMap<String, Object>();
		// mtime cannot be 0 here because that case returned earlier, so transferTime is always
		// sent.
		if (mtime != 0) {
			mapParam.put("transferTime", mtime);
		}
		// The amount goes out as the trimmed text, not as the parsed BigDecimal.
		mapParam.put("transferAmount", et_charge_money.getText().toString().trim());// 转账金额
		mapParam.put("companyAccountId", companyAccountBean.getId()); // 公司后台银行账户id
		mapParam.put("remark", et_note_content.getText().toString().trim());
		HttpUtils.getInstance(this).doRecharge(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.OFFLINE_RECHARGE));

	}

	/**
	 * Chosen transfer time in milliseconds, in the same units as System.currentTimeMillis; it
	 * stays 0 until a past time is picked.
	 */
	private long mtime;

	@Override
	public void onClick(View view) {
		// The base class handles the click first, then the view id selects this screen's action.
		super.onClick(view);

		switch (view.getId()) {
		case R.id.btn_commit:
			commitHttp();
			break;
		case R.id.layout_activitysubsidy:
			Bundle bundle = new Bundle();
			// mList may be null here if no list came in with the intent.
			bundle.putSerializable("companyList", (Serializable) mList);
			changeViewForResultFade(BankActivity.class, bundle, ACTIVITYREQUESTCODE_BANK);
			break;
		case R.id.tv_charge_time:

			// The dialog opens at the current date and time; Calendar.MONTH is zero-based, so
			// January is 0.
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int monthOfYear = c.get(Calendar.MONTH);
			int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			// 生成一个TimeDialog对象并显示，让用户选择转账时间。
			TimeDialog timeDialog = new TimeDialog(this, year, monthOfYear, dayOfMonth, hour, minute);
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {

				@Override
				public void getDate(long date) {
					// Only times strictly earlier than now are accepted. A time at or after now
					// leaves mtime and the label unchanged and shows the limit toast.
					if (System.currentTimeMillis() > date) {
						mtime = date;
						tv_charge_time.setText(DateUtil.DateToString(date, "yyyy-MM-dd HH:mm"));
					} else {
						EBSApplication.showToast(R.string.trans_money_limit);
					}
				}
			});
			timeDialog.show();
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive after the activity starts finishing are dropped.
		if (!this.isFinishing()) {

			// Replies with any other request code are ignored, and super.onSuccess is not called
			// for them.
			if (what != ConsWhat.OFFLINE_RECHARGE) {
				return;
			}

			super.onSuccess(what, status, entity);

			// Any other status is left to super.onSuccess alone and does not open the success
			// screen.
			if (status == ConsCode.HTTP_OK) {
				changeView(OfRechargeApplySuccessActivity.class, null);
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!this.isFinishing()) {
			if (what != ConsWhat.OFFLINE_RECHARGE) {
				return;
			}
			super.onFail(what, status, ex);
			// The exception message is shown after the base class has handled the failure.
			EBSApplication.showToast(ex.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns early, so any account chosen earlier stays selected.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case ACTIVITYREQUESTCODE_BANK:
			if (data != null) {
				// This local variable shadows the field; it is copied into the field only after
				// the three views have been filled.
				CompanyAccountBean companyAccountBean = (CompanyAccountBean) data.getSerializableExtra("data");
				tv_bank_name.setText(companyAccountBean.getBankName());
				tv_user_name.setText(companyAccountBean.getName());
				tv_bank_account.setText(companyAccountBean.getAccount());
				this.companyAccountBean = companyAccountBean;
			}
			break;
		}
	}

}
