/*
 * Confirms a car-loan item from the shopping cart, using the views and fields of
 * BaseCarloanInfoConfirmActivity. initData reads the dealer, the loan parameters and the cart
 * goods from the "bundle" extra, sets the item name and count, and then requests the details by
 * shoppingCartGoodsId. On success, setData keeps the reply, rebuilds carloanParams from it, fills
 * the text views and passes the bean to setCarloanCharge. A reply of the wrong type and missing
 * input both end in onFail, which shows a retry view that sends the request again. The submit
 * button hands off to the inherited gotoOrderConfirm.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseCarloanInfoConfirmActivity;
import com.melrotra.ebs.bean.CarLoanInfoConfirmBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

public class CarloanOrderDetialActivity extends BaseCarloanInfoConfirmActivity {

	private ShoppingCartGoodsInfo goodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_loan_infoconfirm);
		// The title is set after setContentView, once the layout is in place.
		setTitle(R.string.info_confirm);

		initView();
		initData();

	}

	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.dcbtn_addtoshoppingcar).setVisibility(View.GONE);
		// The store-name label is replaced with the R.string.store text.
		TextView tv_storeName = (TextView) findViewById(R.id.tv_storeName);
		tv_storeName.setText(getString(R.string.store));
	}

	private void initData() {
		Bundle mBundle = this.getIntent().getBundleExtra("bundle");
		if(mBundle != null) {
			mDealer = (DealerBean) mBundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
			// This carloanParams is used only until a reply arrives, because setData replaces it
			// with a new object.
			carloanParams = (CarLoanHttpParams) mBundle.getSerializable("com.melrotra.ebs.base.CarLoanHttpParams");
			goodsInfo = (ShoppingCartGoodsInfo) mBundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
		}
		if(goodsInfo != null) {
			carLoanTypeName = goodsInfo.getGoodsDesc();
			buyCount = goodsInfo.getNumber();
			// The purchase count comes from the cart quantity and is shown in the count selector.
			as_num.setCount(buyCount, false);
		}
		if(mDealer != null && goodsInfo != null) {
			tv_car.setText(goodsInfo.getGoodsDesc());
		}
		as_num.setOnTextChange(CarloanOrderDetialActivity.this);
		as_num.addViewGone(true, "");
		requestInfoConfirm();
	}

	private void setData(CarLoanInfoConfirmBean entity) {
		// A null here means the reply was not a CarLoanInfoConfirmBean (onSuccess maps that case
		// to null). It is reported as a 500 failure with the no_request_data message.
		if(entity == null) {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.no_request_data)));
		} else {
			mCarLoanInfoConfirm = entity;
			// A fresh params object is built: the service type comes from the cart goods, and
			// every other field comes from the reply.
			carloanParams = new CarLoanHttpParams();
			carloanParams.setServiceType(goodsInfo.getBusinessType());
			carloanParams.setTruckPrice(entity.getTruckPrice());
			carloanParams.setFirstPayScale(entity.getFirstPayScale());
			carloanParams.setRepaymentPeriods(entity.getRefundPeriods());
			carloanParams.setIsForceAffiliate(entity.getIsForceAffiliate());
			carloanParams.setIsForceInsurance(entity.getIsForceInsurance());
			carloanParams.setFirstPayAmount(entity.getFirstPayAmount());
			carloanParams.setLoanAmount(entity.getLoanAmount());
			tv_they_address.setText(entity.getStoreName());
			tv_amounts_payable.setText(Arith.numberFormat(mCarLoanInfoConfirm.getDeposit()) + "元");
			tv_car_prices.setText(Arith.numberFormat(carloanParams.getTruckPrice()) + "元");
			// Appending "" turns the integral value into text for setText.
			tv_jifen.setText(mCarLoanInfoConfirm.getIntegral() + "");
			tv_company.setText(mDealer.getDealerName());
			// Each optional text view is only overwritten when the reply value is non-empty;
			// otherwise it keeps its layout text.
			if(!CommUtil.isEmpty(mCarLoanInfoConfirm.getDeliveryTime())) {
				tv_time.setText(mCarLoanInfoConfirm.getDeliveryTime());
			}
			if(!CommUtil.isEmpty(mCarLoanInfoConfirm.getServiceContent())) {
				tv_business_content.setText(mCarLoanInfoConfirm.getServiceContent() + "");
			}
			if(!CommUtil.isEmpty(mCarLoanInfoConfirm.getNeedInformation())) {
				tv_need_data_content.setText(mCarLoanInfoConfirm.getNeedInformation() + "");
			}
			if(!CommUtil.isEmpty(mCarLoanInfoConfirm.getFeeDesc())) {
				tv_cost_detail_content.setText(mCarLoanInfoConfirm.getFeeDesc() + "");
			}
			if(!CommUtil.isEmpty(mCarLoanInfoConfirm.getBusinessRequirement())) {
				tv_business_requirements_content.setText(mCarLoanInfoConfirm.getBusinessRequirement() + "");
			}
			// For example, a first-pay scale of 30 shows as "30%" and 36 repayment periods show as
			// "36期".
			tv_so_ratio.setText(carloanParams.getFirstPayScale() + "%");
			tv_repayment_periods.setText(carloanParams.getRepaymentPeriods() + "期");
			// The charge details are set last, once mCarLoanInfoConfirm and carloanParams are both
			// in place.
			super.setCarloanCharge(mCarLoanInfoConfirm);
		}
	}

	private void requestInfoConfirm() {
		if(goodsInfo == null || mDealer == null) {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.incomplete_param)));
			return;
		}
		showLoading(layout_parent, getString(R.string.loading_data_wait));
		Map<String, Object> mapParams = new HashMap<>();
		mapParams.put("shoppingCartGoodsId", goodsInfo.getShoppingCartGoodsId());
		HttpUtils.getInstance(this).getOrderDetailsFromShoppingCar(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<>(CarloanOrderDetialActivity.this, CarLoanInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
	}

	@Override
	public void onClick(View v) {
		// Unlike the attach screen, super.onClick runs before the submit check.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submitorder:
				gotoOrderConfirm();
				break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				restoreView(layout_parent);
				// Any reply that is not a CarLoanInfoConfirmBean becomes null, which setData turns
				// into a failure with a retry view.
				setData(entity instanceof CarLoanInfoConfirmBean ? (CarLoanInfoConfirmBean) entity : null);
				break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		// The error view is shown first, and super.onFail runs after the switch.
		switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				showErrorView(layout_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The retry repeats the input check before sending the request again.
						requestInfoConfirm();
					}
				});
				break;
		}
		super.onFail(what, status, ex);
	}


}
