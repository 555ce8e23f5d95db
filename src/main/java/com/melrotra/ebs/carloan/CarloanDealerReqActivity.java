/*
 * Shows what the merchant requires of the customer: an affiliation section and an insurance
 * section. onCreate hides both sections, reads the dealer from the intent and requests the
 * requirements for that dealer's shelvesId. The reply arrives in onSuccess, and setData shows each
 * section only when the dealer's matching flag is 1, filling it from the reply. dealerBean is set
 * in initData and read again in request and setData, so both depend on the intent having carried
 * it.
 */
package com.melrotra.ebs.carloan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家对客户要求
 * 
 */
public class CarloanDealerReqActivity extends BaseActivity {
	/**
	 * These are the section containers; initView sets the attach and insurance sections to GONE.
	 */
	private LinearLayout layout_parent_attach = null;
	private LinearLayout layout_parent_insurance = null;
	private LinearLayout layout_insurance_type = null;

	private DealerBean dealerBean;
	/**
	 * 最低附加金年限
	 */
	private TextView tv_lowest_years;
	/**
	 * 附加金价格（元/年）
	 */
	private TextView tv_attach_price;
	/**
	 * 变更到籍费用
	 */
	private TextView tv_changeNativeFee;
	/**
	 * 过户费用
	 */
	private TextView tv_transferOwnershipFee;

	/**
	 * initView runs before initData because the request's reply writes into views that initView
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carloan_dealer_req);
		initView();
		initData();
	}

	private void initView() {
		setTitle("商家要求");
		this.tv_lowest_years = (TextView) this
				.findViewById(R.id.tv_lowest_years);
		this.tv_attach_price = (TextView) this
				.findViewById(R.id.tv_attach_price);

		this.tv_transferOwnershipFee = (TextView) this
				.findViewById(R.id.tv_transferOwnershipFee);
		this.tv_changeNativeFee = (TextView) this
				.findViewById(R.id.tv_changeNativeFee);

		this.layout_insurance_type = (LinearLayout) this
				.findViewById(R.id.layout_insurance_type);
		this.layout_parent_attach = (LinearLayout) this
				.findViewById(R.id.layout_parent_attach);
		this.layout_parent_insurance = (LinearLayout) this
				.findViewById(R.id.layout_parent_insurance);
		// Both sections start hidden, and setData is the only place that reveals them.
		this.layout_parent_attach.setVisibility(View.GONE);
		this.layout_parent_insurance.setVisibility(View.GONE);

	}

	private void initData() {
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			// The dealer arrives inside the "bundle" extra, serialized under its class's full name
			// as the key.
			this.dealerBean = (DealerBean) bundle.getSerializable(DealerBean.class.getName());
		}
		request();
	}

	private void request() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shelvesId", this.dealerBean.getShelvesId()); // 货架ID
		// The body is the JSON object built from params. The handler parses the reply into
		// CarLoanDealerReqBean and reports it with REQUEST_DEALER_REQ, which onSuccess switches
		// on.
		HttpUtils.getInstance(this).getDealerReq(JSON.toJSONString(params),
				new JSONHttpResponseHandler<CarLoanDealerReqBean>(this,
						CarLoanDealerReqBean.class,
						ConsWhat.REQUEST_DEALER_REQ));
	}

	private void setData(CarLoanDealerReqBean carLoanDealerReqBean) {
		// Only a flag of exactly 1 reveals the affiliation section. Years get the suffix "年", the
		// yearly price "元/年", and the change and transfer fees "元", with amounts passed through
		// Arith.numberFormat.
		if (this.dealerBean.getIsForceAffiliate() == 1) {
			this.layout_parent_attach.setVisibility(View.VISIBLE);
			this.tv_lowest_years.setText(carLoanDealerReqBean
					.getMinAffiliateYear() + "年");
			this.tv_attach_price.setText(Arith.numberFormat(
					carLoanDealerReqBean.getAffiliateFee()) + "元/年");
			this.tv_changeNativeFee.setText(Arith.numberFormat(
					carLoanDealerReqBean.getChangeFee()) + "元");
			this.tv_transferOwnershipFee.setText(Arith.numberFormat(
					carLoanDealerReqBean.getTransferFee()) + "元");
		}

		if (this.dealerBean.getIsForceInsurance() == 1) {
			this.layout_parent_insurance.setVisibility(View.VISIBLE);

			// One row is inflated for each insurance item and appended in list order to
			// layout_insurance_type.
			for (String s : carLoanDealerReqBean.getInsuranceItems()) {
				View view = this.getLayoutInflater().inflate(
						R.layout.layout_insurance_context_textview, null);

				TextView textView = (TextView) view
						.findViewById(R.id.tv_textview);
				// An item containing both "(" and ")" is drawn in three colored pieces:
				// getSubString2(s) plus "(" in #404040, getSubString(s) in #a6a6a6, then ")" in
				// #404040. Any other item is set as plain text.
				if (s.contains("(") && s.contains(")")) {
					textView.setText(StringUtil.formatStringColor(
							StringUtil.getSubString2(s) + "(", "#404040",
							StringUtil.getSubString(s), "#a6a6a6", ")",
							"#404040"));
				} else {
					textView.setText(s);
				}
				this.layout_insurance_type.addView(view);
			}
		}

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// The base handler runs first; the views are then left alone once the activity is
		// finishing.
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUEST_DEALER_REQ:
			CarLoanDealerReqBean carLoanDealerReqBean = (CarLoanDealerReqBean) entity;
			setData(carLoanDealerReqBean);
			break;
		}

	}

}
