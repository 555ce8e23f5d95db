/*
 * Loan-terms step of the attach-loan flow. It reads an AttachLoanBean from the launching intent,
 * posts its business order number to getCompleteInfo, and fills the screen when the reply arrives
 * under request code 636. setData shows the limit, the daily rate and the period choices, then
 * computes interest and service fee for the current amount and period. It recomputes both whenever
 * the amount text or the spinner selection changes. The chosen period and the amount text are
 * shared through a field and the edit text, and onClick packs them with the order number into a
 * ConnectInfoBean for the repayment-plan or next-step screen.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.MoneyInputFilter;
import com.melrotra.ebs.pay.MoneyTextWatcher;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AlPerfectInfoActivity extends BaseActivity {

	/** 可贷额度 */
	private TextView tvMayAmount;
	/** 申请贷款额度 */
	private EditText etLoanAmount;
	/** 日利率 */
	private TextView tvDayRate;
	/**还款期数*/
	private Spinner spinner;
	/** 总利息 */
	private TextView tvTotalInterest;
	/** 服务费 */
	private TextView tvServiceFee;
	/** 总费用 */
	private TextView tvTotalFee;
	/** 还款计划 */
	private LinearLayout lineRepaymentPlan;
	/** 联系信息 */
	private LinearLayout lineConnectInfo;
	/** 下一步 */
	private Button btnNext;
	/** 勾选征信协议 */
	private CheckBox cb_agreemen;
	/** 征信协议 */
	private TextView tvAgreement;

	/**还款总期数*/
	private String totalNumberPeriods="1";
	/**
	 * Raw period values from the server, index-aligned with the spinner labels, so a selected
	 * position maps back to its number of months.
	 */
	private String [] spData;

	/**
	 * Latest results of calculateInterest and calculateServiceFee, overwritten on each
	 * recomputation and read only to build the total-fee text.
	 */
	private BigDecimal totalInterest;
	private BigDecimal serviceFee;
	private AttachLoanBean attachLoanBean;
	
	/**
	 * Holds the "bundle" intent extra; when it is null, attachLoanBean stays null and the request
	 * carries no order number.
	 */
	private Bundle bundle;
	/**
	 * 连接信息Bean
	 */
	private ConnectInfoBean connectInfoBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_al_perfect_info);
		// Views are looked up before the request is sent, so they exist when setData later fills
		// them from the asynchronous reply.
		initView();
		initData();
	}
	
	private void initView(){
		setTitle("完善信息");
		tvMayAmount = (TextView) findViewById(R.id.tvMayAmount);
		etLoanAmount = (EditText) findViewById(R.id.etLoanAmount);
		tvDayRate = (TextView) findViewById(R.id.tvDayRate);
		tvTotalInterest = (TextView) findViewById(R.id.tvTotalInterest);
		tvServiceFee = (TextView) findViewById(R.id.tvServiceFee);
		tvTotalFee = (TextView) findViewById(R.id.tvTotalFee);

		lineRepaymentPlan = (LinearLayout) findViewById(R.id.lineRepaymentPlan);
		lineConnectInfo = (LinearLayout) findViewById(R.id.lineConnectInfo);

		btnNext = (Button) findViewById(R.id.btnNext);
		spinner = (Spinner) findViewById(R.id.spinner);

		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tvAgreement = (TextView) findViewById(R.id.tvAgreement);

		lineRepaymentPlan.setOnClickListener(this);
		lineConnectInfo.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		tvAgreement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeView(ZhengXinProtocolActivity.class, null);
			}
		});
	}

	private void initData(){
		bundle = getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			attachLoanBean = (AttachLoanBean) bundle.getSerializable(AttachLoanBean.KEY);
		}
		// The request is sent even when attachLoanBean is null, and then posts an empty JSON
		// object.
		request(attachLoanBean);
	}

	/** 获取完善信息数据 */
	private void request(AttachLoanBean attachLoanBean){
		Map<String, Object>mapParam = new HashMap<String, Object>();
		if(attachLoanBean!=null){
			mapParam.put("businessOrderNumber", attachLoanBean.getBusinessOrderNumber());
		}
		
		// The handler delivers the parsed AlPerfectInfo to onSuccess with what = 636, the value
		// onSuccess switches on.
		HttpUtils.getInstance(this).getCompleteInfo(JSON.toJSONString(mapParam), 
				new JSONHttpResponseHandler<AlPerfectInfo>(this, AlPerfectInfo.class, 636));
	}
	
	private void setData(final AlPerfectInfo perfectInfo){
		tvMayAmount.setText(Arith.numberFormat(perfectInfo.getMaxAmount()));
		// The amount field starts at the maximum. Its text is set before any watcher is attached,
		// so nothing recomputes here and the explicit calculation below is needed.
		etLoanAmount.setText(Arith.numberFormat(perfectInfo.getMaxAmount()));
		// Day rate rounded up to 4 decimals, then trailing zeros dropped: 0.05 shows as "0.05%",
		// 0.03331 as "0.0334%".
		tvDayRate.setText(perfectInfo.getDayInterest().setScale(4,BigDecimal.ROUND_UP).stripTrailingZeros() + "%");
		spData = perfectInfo.getList();
		// Each label is the raw value plus the month suffix, e.g. "3" becomes "3个月"; adapter
		// position i matches spData[i].
		String[] dates = new String[spData.length];
		for (int i = 0; i < spData.length; i++) {
			dates[i] = spData[i] + "个月";
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,dates);
		adapter.setDropDownViewResource(R.layout.dropdown_stytle);
		spinner.setAdapter(adapter);
		
		BigDecimal canLoanAmount = new BigDecimal(etLoanAmount.getText().toString().trim());
		// First estimate uses the current totalNumberPeriods, which is "1" on the first call
		// because no spinner listener exists yet.
		totalInterest = calculateInterest(new BigDecimal(totalNumberPeriods), perfectInfo.getAnnualInterest(), canLoanAmount);
		tvTotalInterest.setText(Arith.numberFormat(totalInterest));
		
		serviceFee = calculateServiceFee(new BigDecimal(totalNumberPeriods), perfectInfo.getFeeRate(), canLoanAmount);
		
		tvServiceFee.setText(Arith.numberFormat(serviceFee));
		tvTotalFee.setText(Arith.numberFormat(Arith.add(totalInterest,serviceFee)));
		etLoanAmount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is skipped because new BigDecimal("") would throw
				// NumberFormatException; the displayed figures then keep their previous values.
				if(s != null && !CommUtil.isEmpty(s.toString())){
					BigDecimal canLoanAmount = new BigDecimal(etLoanAmount.getText().toString().trim());
					totalInterest = calculateInterest(new BigDecimal(totalNumberPeriods), perfectInfo.getAnnualInterest(), canLoanAmount);
					tvTotalInterest.setText(Arith.numberFormat(totalInterest));
					
					serviceFee = calculateServiceFee(new BigDecimal(totalNumberPeriods), perfectInfo.getFeeRate(), canLoanAmount);
					
					tvServiceFee.setText(Arith.numberFormat(serviceFee));
					tvTotalFee.setText(Arith.numberFormat(Arith.add(totalInterest,serviceFee)));
				}
			}
		});
		
		// MoneyTextWatcher is given the maximum amount and the limit message resource. setFilters
		// below replaces any filters the field had with only MoneyInputFilter.
		etLoanAmount.addTextChangedListener(new MoneyTextWatcher(etLoanAmount, 
				perfectInfo.getMaxAmount(), R.string.amount_limit3));
		
		etLoanAmount.setFilters(new InputFilter[] { new MoneyInputFilter() });
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String amountText = etLoanAmount.getText().toString().trim();
				// The period is stored before the empty check, so the click handlers pick up the
				// new choice even when no amount has been entered yet.
				totalNumberPeriods=spData[position];
				if (CommUtil.isEmpty(amountText)) {
					return;
				}
				BigDecimal canLoanAmount = new BigDecimal(amountText);
				
				totalInterest = calculateInterest(new BigDecimal(totalNumberPeriods), perfectInfo.getAnnualInterest(), canLoanAmount);
				
				serviceFee = calculateServiceFee(new BigDecimal(totalNumberPeriods), perfectInfo.getFeeRate(), canLoanAmount);
				
				tvServiceFee.setText(Arith.numberFormat(serviceFee));

				tvTotalInterest.setText(Arith.numberFormat(totalInterest));
				
				tvTotalFee.setText(Arith.numberFormat(Arith.add(totalInterest,serviceFee)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
	}
	
	/**
	 * 计算服务费
	 * 
	 * @param period
	 *            还款期数
	 * @param feeRate
	 *            服务费率
	 * @param loanAmout
	 *            可贷款额
	 * @return 服务费
	 */
	private BigDecimal calculateServiceFee(BigDecimal period,BigDecimal feeRate,BigDecimal loanAmout) {
		// The fee rate is an annual fraction, not a percentage as in calculateInterest.
		// Level-payment formula: the monthly payment P·r·(1+r)^n / ((1+r)^n − 1) is rounded up to
		// cents, multiplied by n, and the principal is subtracted. E.g. P=1200, rate 0.12, n=2:
		// r=0.01, payment 609.02, total 1218.04, fee 18.04. A zero rate gives no fee. Zero periods
		// make the divisor zero, and divide throws ArithmeticException.
		if (feeRate.signum() == 0) {
			return BigDecimal.ZERO;
		}
		BigDecimal monthInte = feeRate
				.divide(new BigDecimal(12), 8, BigDecimal.ROUND_UP);
		return loanAmout
				.multiply(monthInte)
				.multiply(BigDecimal.ONE.add(monthInte).pow(period.intValue()))
				.divide(BigDecimal.ONE.add(monthInte).pow(period.intValue())
						.subtract(BigDecimal.ONE), 2, BigDecimal.ROUND_UP)
				.multiply(period)
				.subtract(loanAmout);

	}
	/**
	 * 计算利息
	 * 
	 * @param period
	 *            还款期数
	 * @param annualInterest
	 *            年利率
	 * @param loanAmout
	 *            可贷款额
	 * @return 利息
	 */
	private BigDecimal calculateInterest(BigDecimal period,BigDecimal annualInterest,BigDecimal loanAmout) {
		// The annual rate is a percentage, so it is divided by 1200 into a monthly fraction at 8
		// decimals, rounded up. The same level-payment formula as calculateServiceFee then
		// applies. E.g. P=1000, rate 12, n=1: r=0.01, payment 1010.00, interest 10.00. There is no
		// zero-rate shortcut here, so a zero rate makes the divisor zero and divide throws
		// ArithmeticException.
		BigDecimal monthInte = annualInterest.divide(
				new BigDecimal(12)
						.multiply(new BigDecimal(100)),
				8, BigDecimal.ROUND_UP);
		return loanAmout
				.multiply(monthInte)
				.multiply(BigDecimal.ONE.add(monthInte).pow(period.intValue()))
				.divide(BigDecimal.ONE.add(monthInte).pow(period.intValue())
						.subtract(BigDecimal.ONE), 2, BigDecimal.ROUND_UP)
				.multiply(period)
				.subtract(loanAmout);

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A fresh Bundle per click, separate from the field holding the intent extra.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.lineRepaymentPlan:
			// The repayment plan gets the current period, the trimmed amount text (possibly empty)
			// and the order number, which is null when no AttachLoanBean arrived; this screen
			// stays open.
			ConnectInfoBean infoBean = new ConnectInfoBean();
			infoBean.setTotalNumberPeriods(totalNumberPeriods);
			infoBean.setApplyLoanAmount(etLoanAmount.getText().toString().trim());
			infoBean.setBusinessOrderNumber(attachLoanBean == null ? null : attachLoanBean.getBusinessOrderNumber());
			bundle.putSerializable(ConnectInfoBean.KEY, infoBean);
			changeView(AlRepaymentPlanActivity.class, bundle);
			break;

		case R.id.btnNext:
			// Proceeds only with the agreement box ticked. The same three values go to the second
			// info step, and this activity finishes so that back does not return here.
			if(cb_agreemen.isChecked()){
				ConnectInfoBean connectInfoBean = new ConnectInfoBean();
				connectInfoBean.setTotalNumberPeriods(totalNumberPeriods);
				connectInfoBean.setApplyLoanAmount(etLoanAmount.getText().toString().trim());
				connectInfoBean.setBusinessOrderNumber(attachLoanBean == null ? null : attachLoanBean.getBusinessOrderNumber());
				bundle.putSerializable(ConnectInfoBean.KEY, connectInfoBean);
				changeView(AlPerfectInfoTwoActivity.class, bundle);
				finish();
			}else{
				showToast("请勾选征信协议");
			}
			break;

		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// Skips view updates when the activity is already closing by the time the reply arrives.
		if (isFinishing()) {
			return;
		}
		switch (what) {
		// 636 matches the code passed in request; other codes are ignored.
		case 636:
			AlPerfectInfo perfectInfo = (AlPerfectInfo) entity;
			setData(perfectInfo);
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// Failure handling is left to BaseActivity, and no views are filled.
		super.onFail(what, status, ex);
		if (isFinishing()) {
			return;
		}
	}

}
