/*
 * Shows the confirmation page for a repair item taken from the shopping cart and passes the
 * gathered order data on to the order confirmation screen. onCreate inflates the layout and sets
 * up the views. initData then reads the dealer and cart item from the intent's "bundle" extra and
 * requests the item's details. The reply arrives in onSuccess, and setData fills the charge list,
 * deposits, truck and fault views while storing mInfoConfirm, mListRepairItem, mRepairPerson and
 * mRepiarTruck. The submit click packs those fields into a RepairOrderDataBean, so it takes
 * whatever setData last stored.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.adapter.RepairChargeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseRepairOrderInfoConfirmActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairInfoConfirmBean;
import com.melrotra.ebs.bean.RepairOrderDataBean;
import com.melrotra.ebs.bean.RepairQuoteBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.RepairPersionBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.repair.OderConfirmActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.MediaTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 维修信息确认页面
 * 
 */
public class RepairOrderInfoActivity extends BaseRepairOrderInfoConfirmActivity {

	/** 购物车商品信息 */
	private ShoppingCartGoodsInfo goodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView so the views it looks up exist.
		setContentView(R.layout.activity_repair_infoconfirm);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.info_confirm);
		// 隐藏加入购物车按钮
		dcbtn_addtoshoppingcar.setVisibility(View.GONE);
		// 设置服务商标签
		TextView tv_storeName = (TextView) findViewById(R.id.tv_storeName);
		tv_storeName.setText(getString(R.string.store));
	}

	private void setData(RepairInfoConfirmBean entity) {
		if (entity == null) {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500,
					new AppException(getString(R.string.no_request_data)));
		} else {
			// A trouble recording from the reply is kept in recordUrl; when there is none, the
			// recording row is hidden.
			if (entity.getTroubleRecord() != null)
				recordUrl = entity.getTroubleRecord();
			else
				ll_record.setVisibility(View.GONE);
			mInfoConfirm = entity;
			// 保存好项目列表数据
			mInfoConfirm.setItems(entity.getItems());
			// 服务内容
			if (entity.getItems() != null) {
				// The service text comes only from the first item; an empty list shows 无 and a
				// null list leaves the view unchanged.
				if (entity.getItems().size() == 0) {
					tv_serve_content.setText("无");
				} else {
					tv_serve_content.setText(entity.getItems().get(0).getServiceContent());
				}
			}
			repairChargeAdapter = new RepairChargeAdapter(this, mInfoConfirm.getItems());
			mlv_repairItem.setAdapter(repairChargeAdapter);

			// 项目维修金额汇总
			// 保证金
			tv_prices.setText(getString(R.string.x_money, Arith.numberFormat(entity
					.getItemDeposit())));
			// 出车费
			tv_outPrice.setText(getString(R.string.x_money, Arith.numberFormat(entity
					.getGooutDeposit())));
			// 总计
			tv_pay_deposit.setText(getString(R.string.x_money, Arith.numberFormat(Arith.add(
					entity.getItemDeposit(), entity.getGooutDeposit()))));
			// 服务商地址
			tv_storeAddress.setText(entity.getStoreAddress());

			// Each quote is flattened into a choice item of id, name and type, which the submit
			// click forwards; a null item list yields an empty list.
			mListRepairItem = new ArrayList<RepairChoiceItemBean>();
			if (mInfoConfirm.getItems() != null) {
				for (RepairQuoteBean repairBean : mInfoConfirm.getItems()) {
					mListRepairItem.add(new RepairChoiceItemBean(repairBean.getItemId(), repairBean
							.getItemName(), repairBean.getItemType()));
				}
			}

			/* 车辆故障信息 */

			/* 故障图片 */
			if (entity != null && entity.getTroublePics() != null) {
				// mFaultList is replaced only when the reply has a picture list; otherwise it
				// keeps any earlier value. Each URL is wrapped with the flag true.
				mFaultList = new ArrayList<ImageBean>();
				for (String url : entity.getTroublePics()) {
					ImageBean imgBean = new ImageBean(url, true);
					mFaultList.add(imgBean);
				}
			}
			if (mFaultList != null && mFaultList.size() > 0) {
				// The adapter also receives the picture count, so three URLs give a count of 3.
				// With no pictures the grid is hidden and its placeholder text is shown instead.
				mFaultAdapter = new GvImageAdapter(this, mFaultList, mFaultList.size());
				gv_iamage.setAdapter(mFaultAdapter);
			} else {
				gv_iamage.setVisibility(View.GONE);
				tv_gv_iamage.setVisibility(View.VISIBLE);
			}
			// The person bean takes the truck and fault data from the reply; its remaining fields
			// are filled with empty strings and 0L.
			mRepairPerson = new RepairPersionBean(entity.getTruckBrandName(),
					entity.getTruckPlateNo(), entity.getTruckVin(), entity.getTroubleDesc(), "", 0L,
					"", "", "", "", "", "", "", entity.getTroubleRecord());

			// 故障描述
			if (CommUtil.isEmpty(entity.getTroubleDesc())) {
				// An empty fault description swaps tv_fault for its placeholder view; tv_fault is
				// still set further down but stays hidden.
				tv_fault.setVisibility(View.GONE);
				tv_fault_d.setVisibility(View.VISIBLE);
			}

			// 车辆信息
			mRepiarTruck = new RepairTruckBean();
			// The truck bean is rebuilt from the reply's brand, VIN and plate number, and those
			// values then fill the truck rows.
			mRepiarTruck.setBrandName(entity.getTruckBrandName());
			mRepiarTruck.setVin(entity.getTruckVin());
			mRepiarTruck.setLicensePlateNumber(entity.getTruckPlateNo());
			if (mRepiarTruck != null) {
				tv_brand.setText(mRepiarTruck.getBrandName());
				tv_lices.setText(mRepiarTruck.getLicensePlateNumber());
				tv_vin.setText(mRepiarTruck.getVin());
			}
			// 故障信息
			if (mRepairPerson != null) {
				tv_fault.setText(mRepairPerson.getTroubleDesc());
			}
		}
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");

			// 购物车商品信息
			goodsInfo = (ShoppingCartGoodsInfo) bundle
					.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
		}
		// The shelf id, an outing fee of 1 and a distance of 1.0 are set on the dealer only when
		// both beans arrived.
		if (goodsInfo != null && mDealer != null) {
			mDealer.setShelvesId(goodsInfo.getShelvesId());
			mDealer.setGooutFee(new BigDecimal(1));
			mDealer.setDistance(1.0);
		}

		requestInfoDetails();
	}

	/**
	 * 获取订单信息列表
	 */
	private void requestInfoDetails() {
		// Both beans are required; the request body is a one-key JSON object holding the cart
		// goods id.
		if (mDealer != null && goodsInfo != null) {
			showLoading(layout_parent, getString(R.string.loading_data_wait));

			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("shoppingCartGoodsId", goodsInfo.getShoppingCartGoodsId());
			HttpUtils.getInstance(this).getOrderDetailsFromShoppingCar(JSON.toJSONString(mapParams),
					new JSONHttpResponseHandler<RepairInfoConfirmBean>(this,
							RepairInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));

		} else {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
					getString(R.string.incomplete_param)));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops MediaTools when it reports it is playing, so it doesn't keep running after the
		// page is paused.
		if (MediaTools.isPlaying()) {
			MediaTools.stopRecord();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submitorder:
			// Submitting goes on only when isGotoLogin returns false and isVerify returns true;
			// otherwise this handler does nothing more.
			if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
				if (UserCacheShared.getInstance(this).isVerify(this)) {
					RepairOrderDataBean orderBean = new RepairOrderDataBean();
					orderBean.setmDealer(mDealer);
					orderBean.setmInfoConfirm(mInfoConfirm);
					orderBean.setmListRepairItem(mListRepairItem);
					orderBean.setmRepairPerson(mRepairPerson);
					orderBean.setmRepiarTruck(mRepiarTruck);
					// The repair item name comes from the cart item's description.
					orderBean.setRepairItemName(goodsInfo.getGoodsDesc());
					// The incoming bundle is reused, so the dealer and cart item it already held
					// travel to OderConfirmActivity along with the shopping flag and the order
					// bean.
					Bundle bundle_order = getIntent().getBundleExtra("bundle");
					bundle_order.putBoolean("ACTION_IS_SHOPPING", true);// 标识从购物车去的订单页面
					bundle_order.putSerializable("com.melrotra.ebs.bean.RepairOrderDataBean",
							orderBean);
					bundle_order.putSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo",
							goodsInfo);
					changeView(OderConfirmActivity.class, bundle_order);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the activity has started finishing are dropped, so no views of
		// a closing page are touched.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				restoreView(layout_parent);
				// Any other bean type becomes null, which setData routes into onFail with the
				// retry view.
				setData(entity instanceof RepairInfoConfirmBean ? (RepairInfoConfirmBean) entity : null);

				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				showErrorView(layout_parent, getString(R.string.retry_content),
						getString(R.string.retry), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Retry re-runs the same request using the current mDealer and
								// goodsInfo.
								requestInfoDetails();
							}
						});
				break;
			default:
				break;
			}
			// The base handler runs for every request code, after the error view is in place.
			super.onFail(what, status, ex);
		}
	}
}
