/*
 * Shows the order-confirmation screen for an inquiry or purchase of a fitting. It fills dealer,
 * part and base-info views from beans passed in the launching intent's "bundle" extra, then asks
 * the server for deposit, points and delivery time. The sequence is onCreate, initView, initData,
 * then requestInfoConfirm, whose reply comes back through onSuccess or onFail under
 * HTTPREQUESTCODE_INFODETAILS. setData keeps the reply in mFittingConfirm. The submit click later
 * packs it with the dealer, base info and buyCount into a FittingInfoComfirmData for
 * FittingOrderConfirmActivity.
 */
package com.melrotra.ebs.fittings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.FittingInfoComfirmData;
import com.melrotra.ebs.bean.FittingInfoConfirmBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 询价或购买，订单确认界面，具体界面在父类中
 */
public class FittingInfoConfirmActivity extends BaseFittingInfoConfirmActivity {

	private TextView tv_picModel;

	/**
	 * Layout must be set before initView looks up views, and initView must run before initData
	 * writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fittings_infoconfirm);
		setTitle(getString(R.string.info_confirm));
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// The parent's initView binds the shared view fields such as as_num and rl_store, so it
		// has to run before they are used here.
		super.initView();
		tv_picModel = (TextView) findViewById(R.id.tv_picModel);
		as_num.setOnTextChange(this);
		rl_store.setOnClickListener(this);

		// Members whose level equals the fixed code "108202" do not see the points layout;
		// getMemberInfo() is dereferenced without a null check.
		if ((mMemberEntity.getMemberInfo().getMemberLevel()
				.equals("108202"))) {
			layout_integral.setVisibility(View.GONE);
		}
	}

	private void initData() {
		// All three beans are optional: a missing one skips its section, and a missing dealer or
		// fitting makes requestInfoConfirm report failure instead of sending.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {

			mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
			mFittingInfo = (FittingBean) bundle
					.getSerializable(FittingBean.KEY);

			baseInfo = (FittingBaseInfoBean) bundle
					.getSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean");

		}
		if (mDealer != null) {
			tv_store_num.setText(mDealer.getStock() + "件");
			tv_company.setText(mDealer.getDealerName());
			tv_they_address.setText(mDealer.getStoreName());
			tv_prices.setText(Arith.moneyWanFormat(mDealer.getPrice()));
			// The order amount starts out showing the same dealer price as the unit price.
			tv_order_money.setText(Arith.moneyWanFormat(mDealer.getPrice()));
		}
		if (mFittingInfo != null) {
			tv_tip.setText(mFittingInfo.getPartsName());
		}
		if (mFittingInfo != null && mFittingInfo.getType() == 1) {
			// INVISIBLE rather than GONE keeps the stock labels' space in the layout for type 1
			// parts.
			findViewById(R.id.tv_stock).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_store_num).setVisibility(View.INVISIBLE);
		}
		if (baseInfo != null) {
			layout_baseinfo.setVisibility(View.VISIBLE);
			tv_factoryName.setText(baseInfo.getManufacturerName());
			tv_fittingBrand.setText(baseInfo.getBrandName());
			tv_fittingName.setText(baseInfo.getName());
			tv_fittingAlias.setText(baseInfo.getAlias());
			tv_model.setText(baseInfo.getModel() + "");
			tv_picModel.setText(baseInfo.getDrawingNumber() + "");
			tv_standard.setText(baseInfo.getSpecifications());

			tv_expirationDate.setText(baseInfo.getGuaranteePeriod() + "天");

			// Each empty optional field hides both its row and the divider view under it.
			if (CommUtil.isEmpty(baseInfo.getManufacturerName())) {
				layout_factoryName.setVisibility(View.GONE);
			}
			if (CommUtil.isEmpty(baseInfo.getAlias())) {
				ll_fitting_alias.setVisibility(View.GONE);
				findViewById(R.id.view_alias).setVisibility(View.GONE);
			}
			if (CommUtil.isEmpty(baseInfo.getModel())) {
				ll_model.setVisibility(View.GONE);
				findViewById(R.id.view_model).setVisibility(View.GONE);
			}
			if (CommUtil.isEmpty(baseInfo.getDrawingNumber())) {
				ll_picModel.setVisibility(View.GONE);
				findViewById(R.id.view_picModel).setVisibility(View.GONE);
			}
			if (CommUtil.isEmpty(baseInfo.getSpecifications())) {
				ll_standard.setVisibility(View.GONE);
				findViewById(R.id.view_standard).setVisibility(View.GONE);
			}
			// The internal-encode row shows only when its flag is 1 and the parent-drawing flag is
			// 0. With both flags at 1, this and the next condition both fail, and both rows are
			// hidden.
			if (baseInfo.getIsShowApplyInternalEncode() == 1
					&& baseInfo.getIsShowApplyParentDrawingNumber() == 0) {
				// Only the first value is shown; the arrow appears when there are two or more,
				// matching the length > 1 check in onClick that opens the full list.
				if (baseInfo.getApplyInternalEncodes().length > 0) {
					tv_carNum.setText(baseInfo.getApplyInternalEncodes()[0]);
					if (baseInfo.getApplyInternalEncodes().length != 1) {
						iv_carNum.setVisibility(View.VISIBLE);
					}
				}

			} else {
				tv_carNum_layout.setVisibility(View.GONE);
				findViewById(R.id.view_carNum).setVisibility(View.GONE);
			}
			if (baseInfo.getIsShowApplyParentDrawingNumber() == 1
					&& baseInfo.getIsShowApplyInternalEncode() == 0) {
				tv_popularmodel_name
						.setText(getString(R.string.applyParentDrawingNumbers_content));
				if (baseInfo.getApplyParentDrawingNumbers().length > 0) {
					if (baseInfo.getApplyParentDrawingNumbers().length == 1) {
						tv_popularModel
								.setText(baseInfo
										.getApplyParentDrawingNumbers()[0]);
					} else {
						tv_popularModel
								.setText(baseInfo
										.getApplyParentDrawingNumbers()[0]);
						iv_parentNum.setVisibility(View.VISIBLE);
					}
				}

			} else {
				tv_popularmodel_layout.setVisibility(View.GONE);
				findViewById(R.id.view_popularmodel).setVisibility(View.GONE);
			}
			// Unlike the two rows above, manufacturer numbers depend only on their own flag.
			if (baseInfo.getIsShowManufacturerNumber() == 1) {
				if (baseInfo.getManufacturerNumbers().length > 0) {
					if (baseInfo.getManufacturerNumbers().length == 1) {
						tv_assemblyModel.setText(baseInfo
								.getManufacturerNumbers()[0]);
					} else {
						tv_assemblyModel.setText(baseInfo
								.getManufacturerNumbers()[0]);
						iv_orderNum.setVisibility(View.VISIBLE);
					}
				}

			} else {
				tv_assemblymodel_layout.setVisibility(View.GONE);
				findViewById(R.id.view_assemblymodel).setVisibility(View.GONE);
			}

		} else {
			layout_baseinfo.setVisibility(View.GONE);
		}

		// Quantity is capped at dealer stock only for type 2 with a dealer; otherwise
		// Integer.MAX_VALUE leaves no practical limit.
		if (mFittingInfo != null && mFittingInfo.getType() == 2 && mDealer != null) { // 只有现货才判断
			as_num.setMaxtCount(mDealer.getStock());
		} else {
			as_num.setMaxtCount(Integer.MAX_VALUE);
		}

		// Sent even when no bundle arrived, so a missing dealer or fitting still ends in the retry
		// view.
		requestInfoConfirm();
	}

	/**
	 * A null entity leaves the views and mFittingConfirm unchanged. An empty delivery time keeps
	 * whatever tv_time already shows.
	 */
	private void setData(FittingInfoConfirmBean entity) {
		if (entity != null) {
			this.mFittingConfirm = entity;
			tv_should_pay_deposit.setText(Arith.moneyWanFormat(entity
					.getDeposit()));
			tv_jifen.setText(entity.getIntegral() + "");
			if (!CommUtil.isEmpty(entity.getDeliveryTime()))
				tv_time.setText(entity.getDeliveryTime());
		}
	}

	private void requestInfoConfirm() {
		// Fails early through onFail with status 500 and the normal request code, so the user gets
		// the same retry view as for a network error, without any request.
		if (mFittingInfo == null || mDealer == null) {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
					getString(R.string.incomplete_param)));
			return;
		}
		// The loading overlay is cleared by restoreView in onSuccess or replaced by the error view
		// in onFail.
		showLoading(layout_parent, getString(R.string.loading_data_wait));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("skuId", mDealer.getSkuId());
		param.put("shelvesId", mFittingInfo.getShelvesId());
		param.put("businessType", Constants.SERVICETYPE_FITTING);
		// The handler parses the JSON reply into FittingInfoConfirmBean and delivers it to this
		// activity's callbacks, tagged with HTTPREQUESTCODE_INFODETAILS.
		HttpUtils.getInstance(this).getInfoComfirmDetails(
				JSON.toJSONString(param),
				new JSONHttpResponseHandler<FittingInfoConfirmBean>(this,
						FittingInfoConfirmBean.class,
						ConsWhat.HTTPREQUESTCODE_INFODETAILS));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_submitorder:
			// Either the login check or the verification check ends the click without leaving the
			// screen.
			if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
				break;
			}
			if (!UserCacheShared.getInstance(this).isVerify(this)) {

				break;
			}
			FittingInfoComfirmData bean = new FittingInfoComfirmData();
			bean.setBaseInfo(baseInfo);
			bean.setDealerBean(mDealer);
			// When the dealer bean carries no price, the price from the confirm reply is copied
			// into it before it is sent on to the order screen.
			if (mDealer.getPrice() == null) {
				mDealer.setPrice(mFittingConfirm.getPrice());
			}
			bean.setBuyCount(buyCount);
			bean.setmFittingConfirm(mFittingConfirm);
			bean.setmFittingInfo(mFittingInfo);
			Bundle bundle_order = new Bundle();
			bundle_order.putSerializable(
					"com.melrotra.ebs.bean.FittingInfoComfirmData", bean);
			changeView(FittingOrderConfirmActivity.class, bundle_order);
			break;
		// These rows open the list screen only when there are two or more values; "where" tells
		// ApplyParentDrawingNumberActivity which array of the base info to list.
		case R.id.tv_assemblymodel_layout:
			if (baseInfo.getManufacturerNumbers().length > 1) {
				bundle.putString("where", "ManufacturerNumber");
				bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean",
						baseInfo);
				changeView(
						ApplyParentDrawingNumberActivity.class,
						bundle);
			}
			break;
		case R.id.tv_carNum_layout:
			if (baseInfo.getApplyInternalEncodes().length > 1) {
				bundle.putString("where", "ApplyInternalEncodes");
				bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean",
						baseInfo);
				changeView(
						ApplyParentDrawingNumberActivity.class,
						bundle);
			}
			break;
		case R.id.tv_popularmodel_layout:
			if (baseInfo.getApplyParentDrawingNumbers().length > 1) {
				bundle.putString("where", "ApplyParentDrawingNumber");
				bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean",
						baseInfo);
				changeView(
						ApplyParentDrawingNumberActivity.class,
						bundle);
			}
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Results arriving after the activity has started finishing are dropped, so views of a
		// closing screen are not touched.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
			restoreView(layout_parent);
			setData((FittingInfoConfirmBean) entity);
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
			// The retry button calls requestInfoConfirm again, which re-checks the beans and shows
			// the loading overlay.
			showErrorView(layout_parent, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestInfoConfirm();
						}
					});
			break;
		}
		super.onFail(what, status, ex);
	}

}
