/*
 * Asks the server for the allowed period counts when the screen opens and fills the period spinner
 * with them; a tap on Calculate checks the amount and the chosen period, then asks for the
 * repayment plan. Both answers come back through onSuccess, told apart by their request code, and
 * the plan's total interest, fee and instalment list replace whatever was shown before. The period
 * request must have succeeded before a plan can be asked for, since totalNumberPeriods starts
 * null.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AlRepaymentPlanAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.MoneyInputFilter;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loan calculator of the attach-loan progress screen. The repayment period choices come from the
 * server (request 640); for an amount and a period count the server's repayment plan (request 641)
 * gives the total interest, the service fee and the instalments, shown below the form. Nothing is
 * applied for here.
 */
public class AlLoanCalculateActivity extends BaseActivity {

	private EditText etLoanAmount;
	private Spinner spPeriod;
	private Button btnCalculate;
	private TextView tvTotalInterest;
	private TextView tvServiceFee;
	private ListView lvPlan;

	/** Period counts in spinner order, so a spinner position indexes this array. */
	private String[] spData;
	/**
	 * Chosen period count as sent to the server; null until periods arrive, which makes onClick
	 * refuse to calculate.
	 */
	private String totalNumberPeriods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_al_loan_calculator);
		initView();
		// Runs after initView so the spinner and its listener exist when the periods come back.
		requestPeriods();
	}

	private void initView() {
		setTitle("贷款计算器");
		etLoanAmount = (EditText) findViewById(R.id.etCalcLoanAmount);
		spPeriod = (Spinner) findViewById(R.id.spCalcPeriod);
		btnCalculate = (Button) findViewById(R.id.btnCalculate);
		tvTotalInterest = (TextView) findViewById(R.id.tvCalcTotalInterest);
		tvServiceFee = (TextView) findViewById(R.id.tvCalcServiceFee);
		lvPlan = (ListView) findViewById(R.id.lvCalcPlan);

		etLoanAmount.setFilters(new InputFilter[]{new MoneyInputFilter()});
		btnCalculate.setOnClickListener(this);
		spPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner's entries were built from spData in the same order, so position
				// indexes it directly.
				totalNumberPeriods = spData[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void requestPeriods() {
		PromptManager.showProgressDialog(this, R.string.loading_data_wait);
		HttpUtils.getInstance(this).getPeriods(null,
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_ATTACHLOAN_GETPERIODS));
	}

	/**
	 * The period list arrives either as a bare array or, like the apply info, as an object whose
	 * "list" holds it.
	 */
	private void setPeriods(String data) {
		if (CommUtil.isEmpty(data)) {
			return;
		}
		// Decided by the first non-blank character: for example ["6","12"] gives spData {"6","12"}
		// and the entries 6个月 and 12个月.
		if (data.trim().startsWith("[")) {
			List<String> periods = JSON.parseArray(data, String.class);
			spData = periods.toArray(new String[periods.size()]);
		} else {
			AlApplyInfoBean infoBean = JSON.parseObject(data, AlApplyInfoBean.class);
			spData = infoBean != null ? infoBean.getList() : null;
		}
		// An empty or missing list leaves the spinner and totalNumberPeriods as they were.
		if (spData == null || spData.length == 0) {
			return;
		}
		String[] dates = new String[spData.length];
		for (int i = 0; i < spData.length; i++) {
			dates[i] = spData[i] + "个月";
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, dates);
		adapter.setDropDownViewResource(R.layout.dropdown_stytle);
		spPeriod.setAdapter(adapter);
		// Set here too, so Calculate works even before the spinner reports its first selection.
		totalNumberPeriods = spData[0];
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnCalculate:
			String amount = etLoanAmount.getText().toString().trim();
			if (CommUtil.isEmpty(amount)) {
				showToast("请输入贷款金额");
			} else if (!isPositiveAmount(amount)) {
				showToast("请输入正确的贷款金额");
			} else if (CommUtil.isEmpty(totalNumberPeriods)) {
				showToast("请选择还款期数");
			} else {
				requestPlan(amount);
			}
			break;
		default:
			break;
		}
	}

	/** True for a number above zero; text such as "." is refused. */
	private boolean isPositiveAmount(String amount) {
		try {
			// compareTo ignores scale, so "0.00" counts as zero and is refused while "0.01"
			// passes.
			return new BigDecimal(amount).compareTo(BigDecimal.ZERO) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void requestPlan(String amount) {
		PromptManager.showProgressDialog(this, R.string.loading_data_wait);
		Map<String, Object> mapParam = new HashMap<String, Object>();
		// The amount goes as the trimmed text that was typed, not as a parsed number.
		mapParam.put("applyLoanAmount", amount);
		mapParam.put("totalNumberPeriods", totalNumberPeriods);
		// Request code 641 here must match the case in onSuccess that reads the AlPlanDto.
		HttpUtils.getInstance(this).getRepaymentPlan(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<AlPlanDto>(this, AlPlanDto.class, 641));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// A response arriving after the screen started closing changes no views.
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUEST_ATTACHLOAN_GETPERIODS:
			setPeriods(((ResponseBaseDataBean) entity).getData());
			break;
		case 641:
			AlPlanDto alPlanDto = (AlPlanDto) entity;
			tvTotalInterest.setText(Arith.numberFormat(alPlanDto.getTotalInterest()));
			tvServiceFee.setText(Arith.numberFormat(alPlanDto.getServiceFee()));
			// A new adapter per answer replaces the previous plan's rows.
			lvPlan.setAdapter(new AlRepaymentPlanAdapter(this, alPlanDto.getList()));
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// Failures of either request are left to BaseActivity; after a failed period request the
		// spinner stays empty and Calculate shows the choose-a-period toast.
		super.onFail(what, status, ex);
	}
}
