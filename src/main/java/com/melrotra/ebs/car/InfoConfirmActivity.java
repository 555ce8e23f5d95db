/*
 * Shows the purchase details of one truck from one dealer, asks the server for the deposit,
 * delivery time and points, and forwards the user to order confirmation. The truck and dealer
 * arrive serialized in the intent's "bundle" extra. initData fills the screen from them and then
 * sends the request, whose reply reaches onSuccess and then setData, which stores mCarInfoConfirm.
 * Submitting reads mCarInfoConfirm, so it relies on that reply having arrived; onFail replaces the
 * content with a retry view instead.
 */
package com.melrotra.ebs.car;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.CarInfoConfirmBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.bean.entity.CarOrderConfirmEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.buy.BaseCarInfoComfirmActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>Note:</b>信息确认界面 </br>
 * <p>
 */

public class InfoConfirmActivity extends BaseCarInfoComfirmActivity {
	/** 界面上一次选择的门店ID **/
	private long mOldSkuid;

	private final int ACTIVITYREQUESTCODE_STOREADDRESS = 32;

	private int storePosition = -1;

	/** 是否是第一次添加购物车 **/
	private boolean isFirstAddShoppingCar = true;

	/** 第一添加的门店Id **/
	private long firstAdd = 0;

	/** ID列表 **/
	private List<Long> storeIdList = new ArrayList<Long>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoconfirm);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.info_confirm));
		asv_buyNum.setOnTextChange(this);
		// For the member level code compared here, the points row is removed from the layout.
		if (mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
			layout_integral.setVisibility(View.GONE);
		}

	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mTruck = (TruckBean) bundle.getSerializable(TruckBean.KEY);
			mDealer = (DealerBean) bundle
					.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}
		if (mTruck != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.showImageForEmptyUri(R.drawable.icon_default_logo_big)
					.showImageOnFail(R.drawable.icon_default_logo_big)
					.showImageOnLoading(R.drawable.icon_default_logo_big)
					.build();
			String minUrl = ImageUtils.getThumbnail(mTruck.getMainImage(),
					getWindowManager().getDefaultDisplay().getWidth(),
					getResources()
							.getDimensionPixelOffset(R.dimen.image_height_720));
			ImageLoader.getInstance().displayImage(minUrl, iv_icon, options);
			tv_cartype.setText(mTruck.getName());
			// Type 1 trucks keep the inventory row's space but hide it (INVISIBLE, not GONE).
			if (mTruck.getType() == 1) {
				layout_inventory.setVisibility(View.INVISIBLE);
			}
			// getSize is used so that an absent parameter list is treated like an empty one and
			// the list view is dropped.
			if (CommUtil.getSize(mTruck.getBaseParams()) <= 0) {
				mlv_carParamsItem.setVisibility(View.GONE);
			} else {
				setBaseParams(mTruck.getBaseParams());
			}
		}
		if (mDealer != null) {
			tv_dealerName.setText(mDealer.getDealerName());
			tv_storeAddress.setText(mDealer.getStoreName());
			tv_inventory.setText(mDealer.getStock() + "");
			// Only type 2 trucks are limited by dealer stock. With stock 3 the buy count tops out
			// at 3, and with stock 0 submit is also disabled. Every other type gets an effectively
			// unlimited count.
			if (mTruck != null && mTruck.getType() == 2) {
				if (mDealer.getStock() <= 0) {
					Btn_sumitOrder.setEnabled(false);
				}
				asv_buyNum.setMaxtCount(mDealer.getStock());
			} else {
				asv_buyNum.setMaxtCount(Integer.MAX_VALUE);
			}

		}
		asv_buyNum.setOnTextChange(this);
		// Sent only after mTruck and mDealer have been read, because the request parameters come
		// from both.
		requestInfoConfirm();
	}

	/**
	 * Runs on the server reply and caches it in mCarInfoConfirm, which gotoOrderConfirmActivity
	 * later reads for the deposit.
	 */
	private void setData(CarInfoConfirmBean entity) {
		mCarInfoConfirm = entity;
		tv_earnest.setText(getString(R.string.x_money,
				Arith.numberFormat(entity.getDeposit())));
		if (!CommUtil.isEmpty(entity.getDeliveryTime())) {
			tv_deliverTime.setText(entity.getDeliveryTime());
		}
		tv_gainInteger.setText(entity.getIntegral().intValue() + "");
		// Both the total and the payable amount show the dealer's formatted price as it is; the
		// buy count is not applied here.
		tv_totalPrice.setText(getString(R.string.x_money,
				Arith.numberFormat(mDealer.getPrice())));
		tv_totalPayPrice.setText(getString(R.string.x_money,
				Arith.numberFormat(mDealer.getPrice())));
		if (mTruck.getType() != 2) {
			asv_buyNum.setMaxtCount(Integer.MAX_VALUE);
		}
		// Re-evaluates the submit button from stock so that a type 2 truck with stock above zero
		// is enabled again once the reply arrives.
		if (mTruck.getType() == 2) {
			if (mDealer.getStock() <= 0) {
				Btn_sumitOrder.setEnabled(false);
			} else {
				Btn_sumitOrder.setEnabled(true);
			}
		}

	}

	private void requestInfoConfirm() {
		// Without a truck or dealer, the request is not sent. The same onFail path a network error
		// would take is called directly, so the user still sees the retry view.
		if (mTruck == null || mDealer == null) {
			showToast(getString(R.string.data_exception));
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
					getString(R.string.incomplete_param)));
			return;
		}
		showLoading(rl_parent, getString(R.string.loading_data_wait));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("skuId", mDealer.getSkuId());
		param.put("shelvesId", mTruck.getShelvesId());
		// The nested truck selections are sent as JSON strings inside the outer JSON body rather
		// than as nested objects.
		param.put("topParam", JSON.toJSONString(mTruck.getmTopParams()));
		param.put("topMatch", JSON.toJSONString(mTruck.getmTopMatch()));
		param.put("chassisMatch", JSON.toJSONString(mTruck.getmChassisList()));
		param.put("businessType", Constants.SERVICETYPE_TRUCK);
		HttpUtils.getInstance(this).getInfoComfirmDetails(
				JSON.toJSONString(param),
				new JSONHttpResponseHandler<CarInfoConfirmBean>(this,
						CarInfoConfirmBean.class,
						ConsWhat.HTTPREQUESTCODE_INFODETAILS));
	}

	/**
	 * [前往订单确认界面]
	 * 
	 * @param newSkuID
	 * */
	private void gotoOrderConfirmActivity(long newSkuID) {
		Bundle bundle = new Bundle();
		CarOrderConfirmEntity orderConfirm = new CarOrderConfirmEntity();
		orderConfirm.setmTruck(mTruck);
		orderConfirm.setmDealer(mDealer);
		StoreBean newBean = new StoreBean();
		newBean.setSkuId(mDealer.getSkuId());
		newBean.setStoreName(mDealer.getStoreName());
		newBean.setDistance(mDealer.getDistance());
		newBean.setAddress(mDealer.getAddress());
		// A positive newSkuID replaces the dealer's skuId on the store. The submit button passes
		// 0, so the dealer's own skuId is kept.
		if (newSkuID > 0) {
			newBean.setSkuId(newSkuID);
		}
		orderConfirm.setmStore(newBean);
		orderConfirm.setBuyCount(mBuyCount);
		orderConfirm.setOrderPrice(Arith.multiply(mCarInfoConfirm.getDeposit()));
		orderConfirm.setmInforOrder(mCarInfoConfirm);
		orderConfirm.setOldSkuId(mOldSkuid);
		bundle.putSerializable("com.melrotra.ebs.bean.entity.CarOrderConfirmEntity", orderConfirm);
		changeView(OrderConfirmActivity.class,bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submitorder:
			// Proceeds only when no login redirect is needed and the user is verified. Otherwise
			// the method returns without reaching super.onClick, so the base class never sees this
			// click.
			if (!UserCacheShared.getInstance(this).isGotoLogin(this)
					&& UserCacheShared.getInstance(this).isVerify(this)) {
				gotoOrderConfirmActivity(0);
				break;
			}
			return;
		}
		super.onClick(v);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Skips all view work once the activity is finishing, including the super call.
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				restoreView(rl_parent);
				setData((CarInfoConfirmBean) entity);
				break;
			}
			super.onSuccess(what, status, entity);
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				// The retry button simply re-runs requestInfoConfirm, so a missing truck or dealer
				// fails the same way again.
				showErrorView(rl_parent, getString(R.string.retry_content),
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

	/**
	 * Parses text of the form "k1:v1,k2:v2" into a map, where a later duplicate key overwrites an
	 * earlier one. Empty text yields an empty map.
	 */
	private Map<String, String> setMap(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (!CommUtil.isEmpty(text)) {
			String[] parts = text.split(",");
			for (int i = 0; i < parts.length; i++) {
				String[] in = parts[i].split(":");
				map.put(in[0], in[1]);
			}
		}
		return map;
	}

}
