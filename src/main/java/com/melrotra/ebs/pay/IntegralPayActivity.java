/*
 * Lets the user enter how many points to spend on an order, and returns that count with its yuan
 * value to the calling activity. onCreate sets up the views and sends a request for the point
 * limit rate. The response reaches onSuccess, which calls setData to show the balance and attach
 * an extra input watcher and filter. While the user types, afterTextChanged converts points to
 * yuan at 100 points per yuan and keeps the result in integeralPrice. The pay button checks the
 * count against the cached member's balance, and only then sets RESULT_OK with both values.
 */
package com.melrotra.ebs.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.IntegralRateBean;
import com.melrotra.ebs.bean.entity.CarOrderConfirmEntity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.math.BigDecimal;

public class IntegralPayActivity extends BaseActivity implements TextWatcher {
	private EditText et_integralPay;
	private TextView tv_most_use_integral;
	private TextView tv_integralBalance;
	/**
	 * Point balance taken from the rate response. It stays 0 until setData runs, and
	 * afterTextChanged uses it as the upper bound for the typed points.
	 */
	private long integralBalance;
	private MemberEntity mMemberEntity;
	private TextView tv_integralReplace;
	private Button btn_pay, btn_cancel;
	/**
	 * Points currently typed, parsed as a float; it is 0 when the field is empty.
	 */
	private float integeral;
	/**
	 * Yuan value returned as integralPayPrice. It is only updated when the typed points do not
	 * exceed integralBalance, so an over-limit entry leaves the previous value in place.
	 */
	private float integeralPrice;
	private CarOrderConfirmEntity confirmEntity;
	private IntegralRateBean integralRateBean;
	/**
	 * ddPrice is the order price read from the launching bundle and is null when there is no
	 * bundle; integralLimit is only computed in setData's last branch.
	 */
	private BigDecimal integralLimit, ddPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralpay);
		initView();
		initData();
	}

	private void initView() {
		setTitle("积分使用");
		// Sets the default result, so leaving by cancel, by back or by any other path reports
		// RESULT_CANCELED; only the pay button replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
		tv_most_use_integral = (TextView) findViewById(R.id.tv_most_use_integral);
		tv_integralBalance = (TextView) findViewById(R.id.tv_integralbalance);
		et_integralPay = (EditText) findViewById(R.id.et_integralpay);
		tv_integralReplace = (TextView) findViewById(R.id.tv_integralreplace);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_pay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// The activity is the first text watcher. setData adds a MoneyTextWatcher later, so until
		// the rate response arrives only afterTextChanged reacts to input.
		et_integralPay.addTextChangedListener(this);

	}

	private void initData() {
		mMemberEntity = (MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName());
		tv_integralReplace.setText("0.00元");
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle) {
			ddPrice = (BigDecimal) bundle.getSerializable("INTENT_PRICE");
		}
		// The request is asynchronous; its response arrives in onSuccess, which calls setData.
		getIntegralLimitRate();
		tv_most_use_integral.setVisibility(View.GONE);

	}

	/**
	 * Applies the rate response: it shows and stores the balance, bounds input with a
	 * MoneyTextWatcher set to that balance, and chooses the maximum-usable text from the limit. A
	 * zero limit shows 0, a limit equal to 100.0 shows the whole balance, and any other limit is
	 * combined with ddPrice through Arith.multiply.
	 */
	private void setData(IntegralRateBean integralRateBean) {

		tv_integralBalance.setText(integralRateBean.getIntegral() + "");
		integralBalance = integralRateBean.getIntegral();
		et_integralPay.addTextChangedListener(new MoneyTextWatcher(
				et_integralPay,
				new BigDecimal(integralBalance + ""),
				R.string.this_pay_amount_limit));
		et_integralPay.setFilters(new InputFilter[] { new MoneyInputFilter() });

		if (integralRateBean.getLimit().compareTo(BigDecimal.ZERO) == 0) {
			tv_most_use_integral.setText(String.format(
					getString(R.string.most_use_integral), "0"));
		} else if (CommUtil.equals(integralRateBean.getLimit().toString()
				.trim(), 100.0)) {
			tv_most_use_integral.setText(String.format(
					getString(R.string.most_use_integral), integralBalance
							+ ""));
		} else {
			// Only the integer part is shown because intValue drops the fraction, so a result of
			// 99.8 displays as 99.
			integralLimit = Arith.multiply(ddPrice, integralRateBean.getLimit());
			tv_most_use_integral.setText(String.format(
					getString(R.string.most_use_integral),
					integralLimit.intValue() + ""));
		}
	}

	/**
	 * 获取积分使用额度
	 */
	private void getIntegralLimitRate() {
		PromptManager.showProgressDialog(this, "正在加载");
		HttpUtils.getInstance(this).getIntegralLimitRate(
				null,
				new JSONHttpResponseHandler<IntegralRateBean>(this,
						IntegralRateBean.class,
						ConsWhat.REQUESTCODE_GETINTEGRAL_RATE));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// Once the activity is finishing, responses no longer touch the views.
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.REQUESTCODE_GETINTEGRAL_RATE:
				PromptManager.closeProgressDialog();
				integralRateBean = (IntegralRateBean) entity;
				setData(integralRateBean);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_pay:
			String str = et_integralPay.getText().toString();
			int integralPay;
			// An empty field counts as 0 points.
			if (TextUtils.isEmpty(str)) {
				integralPay = 0;
			} else {
				integralPay = Integer.parseInt(str);
			}

			// The check uses the balance in the cached MemberEntity, not the integralBalance from
			// the rate response.
			if (integralPay > mMemberEntity.getMemberInfo()
					.getIntegralBalance()) {
				EBSApplication
						.showToast(R.string.available_integral_not_enough);
				// Returning here keeps the activity open and skips super.onClick.
				return;
			}

			Intent intent_data = new Intent();
			intent_data.putExtra("INTENT_INTEGRAY", integralPay);
			// integeralPrice comes from the last afterTextChanged call; for 250 points it is 2.5.
			intent_data.putExtra("integralPayPrice", integeralPrice);

			setResult(RESULT_OK, intent_data);
			closeKeyboard(et_integralPay);
			finish();
			break;
		}
		super.onClick(v);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String strInteger = s.toString();
		integeral = (TextUtils.isEmpty(et_integralPay.getText().toString()) ? 0
				: (Float.parseFloat(strInteger)));

		// When the typed points exceed the balance, the label shows the balance's value instead
		// and integeralPrice keeps its old value. Before the rate response integralBalance is 0,
		// so any positive entry lands here and shows the value of 0 points.
		if (Arith.compareTo(new BigDecimal(integeral + ""), new BigDecimal(
				integralBalance + "")) > 0) {
			tv_integralReplace.setText(Arith.numberFormat(new BigDecimal(
					integralBalance / 100f))
					+ "元");
		} else {
			// Example: 250 points gives 2.5, which Arith.numberFormat formats before 元 is
			// appended.
			integeralPrice = integeral / 100f;
			tv_integralReplace.setText(Arith.numberFormat(new BigDecimal(integeral / 100f))
					+ "元");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeKeyboard(et_integralPay);
	}

}
