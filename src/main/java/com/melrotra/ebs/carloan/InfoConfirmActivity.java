/*
 * Confirms a car-loan order before it is submitted. initData reads the loan type name, the dealer
 * and the loan parameters from the intent, shows the dealer and store names, and requests the
 * confirmation details. On success the loading view is removed and setData fills the screen and
 * passes the reply to the base class's setCarloanCharge. A failure of that request, or an empty
 * reply, replaces layout_parent with an error view whose retry button sends the request again.
 * Submitting is allowed only for a logged-in, verified user.
 */
package com.melrotra.ebs.carloan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseCarloanInfoConfirmActivity;
import com.melrotra.ebs.bean.CarLoanInfoConfirmBean;
import com.melrotra.ebs.bean.CarLoanInfoConfirmParams;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

/**
 * 确认信息
 * 
 */
public class InfoConfirmActivity extends BaseCarloanInfoConfirmActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_loan_infoconfirm);
		setTitle(getString(R.string.info_confirm));
		initView();
		initData();
	}

	protected void initView() {
		// The base initView runs before layout_store, a base-class field, gets this activity as
		// its listener.
		super.initView();
		layout_store.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			this.carLoanTypeName = bundle.getString("carLoanTypeName");
			this.mDealer = (DealerBean) bundle.getSerializable(DealerBean.class.getName());
			// The loan parameters use a fixed string key, while the dealer uses its class name as
			// the key.
			this.carloanParams = (CarLoanHttpParams) bundle.getSerializable("com.melrotra.ebs.base.CarLoanHttpParams");
		}

		if (mDealer != null) {
			tv_company.setText(mDealer.getDealerName());
			tv_they_address.setText(mDealer.getStoreName());
		}

		// as_num is given this activity as its text-change listener.
		as_num.setOnTextChange(this);
		as_num.addViewGone(true, "");
		requestInfoConfirm();
	}

	private void setData(CarLoanInfoConfirmBean entity) {
		
		// An empty reply goes down the same onFail path as a network failure, with status 500, so
		// the user gets the retry view.
		if(entity == null){
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.no_request_data)));
		}else{
			mCarLoanInfoConfirm  = entity;
			tv_car.setText(carLoanTypeName);
			// The deposit comes from the reply, while the car price comes from the caller's
			// parameters. Both are formatted by Arith.numberFormat inside the x_money string.
			tv_amounts_payable.setText(getString(R.string.x_money, Arith.numberFormat(entity.getDeposit())));
			tv_car_prices.setText(getString(R.string.x_money, Arith.numberFormat(carloanParams.getTruckPrice())));
			tv_jifen.setText("" + entity.getIntegral());
			// The delivery time is written only when non-empty, so the layout's default text stays
			// otherwise.
			if (!CommUtil.isEmpty(entity.getDeliveryTime()))
				tv_time.setText(entity.getDeliveryTime());
			tv_business_content.setText(entity.getServiceContent());
			tv_need_data_content.setText(entity.getNeedInformation());
			tv_cost_detail_content.setText(entity.getFeeDesc());
			tv_business_requirements_content.setText(entity.getBusinessRequirement());
			// These values echo the caller's parameters: a first-pay scale of 30 shows "30%", and
			// 12 periods shows "12期".
			tv_so_ratio.setText(carloanParams.getFirstPayScale() + "%");
			tv_repayment_periods.setText(carloanParams.getRepaymentPeriods() + "期");
			// The reply is kept in both mCarLoanInfoConfirm and carLoanInfoConfirmBean after the
			// base class computes the charges from it.
			super.setCarloanCharge(entity);
			this.carLoanInfoConfirmBean = entity;
		}
	}


	/**
	 * 请求确认信息详情
	 */
	private void requestInfoConfirm() {
		// With no type name or no dealer, no request is sent; the user sees a toast and the error
		// view instead of the loading view.
		if (TextUtils.isEmpty(carLoanTypeName) || mDealer == null) {
			showToast(getString(R.string.data_exception));
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.incomplete_param)));
			return;
		} else {
			showLoading(layout_parent, getString(R.string.loading_data_wait));
		}
		CarLoanInfoConfirmParams params = new CarLoanInfoConfirmParams();
		params.setShelvesId(mDealer.getShelvesId());
		params.setTruckPrice(this.carloanParams.getTruckPrice());
		params.setFirstPayScale(this.carloanParams.getFirstPayScale());
		// The repayment periods are sent under the name refundPeriods, and the business type is
		// always SERVICETYPE_CARLOAN.
		params.setRefundPeriods(this.carloanParams.getRepaymentPeriods());
		params.setStoreId(mDealer.getStoreId());
		params.setBusinessType(Constants.SERVICETYPE_CARLOAN);
		HttpUtils.getInstance(this).getInfoComfirmDetails(JSON.toJSONString(params),
				new JSONHttpResponseHandler<CarLoanInfoConfirmBean>(this, CarLoanInfoConfirmBean.class,
						ConsWhat.HTTPREQUESTCODE_INFODETAILS));

	}

	@Override
	public void onClick(View v) {
		// The base class gets every click first; here only the submit button is handled.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_submitorder:
			// Submission stops if the login check returns true or the user is not verified; only
			// then does gotoOrderConfirm run.
			if (UserCacheShared.getInstance(this).isGotoLogin(this)
					|| !UserCacheShared.getInstance(this).isVerify(this))
				return;

			gotoOrderConfirm();
			break;
		}

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Unlike onFail's local handling, the base onSuccess here runs after the data is set. A
		// finishing activity skips both.
		if (isFinishing()) {
			return;
		}

		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
			// restoreView takes down the loading view that requestInfoConfirm put over
			// layout_parent.
			restoreView(layout_parent);
			CarLoanInfoConfirmBean carLoanInfoConfirmBean = (CarLoanInfoConfirmBean) entity;
			setData(carLoanInfoConfirmBean);
			break;
		}

		super.onSuccess(what, status, entity);

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
			showErrorView(layout_parent,
					getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Retrying calls requestInfoConfirm again, which repeats the parameter
							// check and shows the loading view.
							requestInfoConfirm();
						}
					});
			break;
		}
		// The base failure handler runs for every request code once local handling is done.
		super.onFail(what, status, ex);
	}
}
