/*
 * Shows the tracking progress of one order passed in through the launching intent. onCreate fills
 * a list header with the dealer, goods count, totals and a goods list, then postHttp requests the
 * follow data for that order's id. onSuccess reads the type_0, type_1 and type_2 arrays from the
 * response data. It picks which array and which OrderFollowData default step list to pair based on
 * the order's service type, and showProgress turns that pair into the list adapter. Failures show
 * an error view whose retry button calls postHttp again, and tapping the dealer name opens the
 * dealer screen for the same order.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.OrderFollowAdapter;
import com.melrotra.ebs.adapter.OrderGoodsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderFollowBean;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.OrderFollowData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFollowActivity extends BaseActivity implements
		IResponseListener {

	/**
	 * Its header holds the order summary, and its rows are the progress entries set in
	 * showProgress.
	 */
	private ListView lv_order_follow;
	private OrderFollowAdapter orderFollowAdapter;

	private TextView tv_dealer;
	private TextView tv_state;
	private TextView tv_orderprice;
	private TextView tv_totalprice;
	private TextView tv_goodssize;
	private ListView mlv_goods;
	/**
	 * Read from the intent in initData and used by every later step, including the request body
	 * and the service-type branches.
	 */
	private OrderAllBean mOrderBean;
	private LinearLayout layout_orderprice;
	/**
	 * Holds the most recently parsed progress list; each parse in onSuccess or showProgress
	 * overwrites it.
	 */
	private List<OrderFollowBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_follow);

		initView();

		initData();
	}

	private void initView() {
		setTitle(R.string.title_order_tracking);
		lv_order_follow = (ListView) findViewById(R.id.lv_order_follow);
		// The header is added here, before showProgress calls setAdapter; on older platform
		// versions, adding a header after an adapter is set throws.
		View view = View.inflate(this, R.layout.layout_order, null);
		lv_order_follow.addHeaderView(view);
		tv_dealer = (TextView) view.findViewById(R.id.tv_dealer);
		tv_orderprice = (TextView) view.findViewById(R.id.tv_orderprice);
		tv_totalprice = (TextView) view.findViewById(R.id.tv_totalprice);
		tv_goodssize = (TextView) view.findViewById(R.id.tv_goodssize);
		layout_orderprice = (LinearLayout) view
				.findViewById(R.id.layout_orderprice);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
		tv_state.setVisibility(View.GONE);

		mlv_goods = (ListView) view.findViewById(R.id.mlv_goods);

		// The activity itself is the listener, so the tap arrives in onClick below.
		tv_dealer.setOnClickListener(this);
	}

	private void initData() {
		// The order sits in a nested bundle under the "bundle" extra. Its key string equals
		// OrderAllBean.class.getName(), the key OrderListFragment uses when it puts the order.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mOrderBean = (OrderAllBean) bundle
					.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");
		}

		// The goods adapter gets the service type as well as the order, so its rows can differ per
		// type.
		OrderGoodsAdapter mAdaper = new OrderGoodsAdapter(this, mOrderBean);
		mAdaper.setServiceType(mOrderBean.getServiceType());
		mlv_goods.setAdapter(mAdaper);

		tv_dealer.setText(mOrderBean.getDealerName());
		// For example, a goods total of 3 displays as "共3件商品".
		tv_goodssize.setText("共" + mOrderBean.getGoodsTotalAmount() + "件商品");
		tv_totalprice.setText((Arith.numberFormat(mOrderBean.getOrderAmount())
				+ "元"));
		tv_orderprice.setText((Arith
				.numberFormat(mOrderBean.getDepositTotal()) + "元"));

		// Insurance orders hide the whole deposit row instead of showing a deposit price.
		if (mOrderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
			layout_orderprice.setVisibility(View.GONE);
		}

		// The request is sent only after the header is filled, so the summary shows while loading.
		postHttp();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; only the dealer name is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_dealer:
			Bundle bundle = new Bundle();
			bundle.putSerializable(OrderAllBean.class.getName(), mOrderBean);
			this.changeView(DealerDetailsActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	private void postHttp() {
		// With no order there is no id to send, so the missing-order case goes to onFail with
		// status 500 instead of a request.
		if (mOrderBean == null) {
			onFail(0, 500, new AppException(
					getString(R.string.param_error)));
		} else {
			// This loading overlay is removed by restoreView in onSuccess or replaced by the error
			// view in onFail.
			showLoading(lv_order_follow, R.string.loading_data_wait);
			Map<String, String> map_params = new HashMap<String, String>();
			// The body is a one-key JSON object, for example {"orderId":"123"}.
			map_params.put("orderId", mOrderBean.getOrderId());
			HttpUtils.getInstance(this).orderfollow(
					JSON.toJSONString(map_params),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class,
							ConsWhat.ORDER_FOLLOW));
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		// Responses with other what tags are ignored.
		if (what == ConsWhat.ORDER_FOLLOW) {
			super.onSuccess(what, status, entity);
			restoreView(lv_order_follow);
			// The response data is a JSON string parsed once per key; a key the server leaves out
			// yields null, and the null checks below rely on that.
			String typeSkuCar = JSON
					.parseObject(((ResponseBaseDataBean) entity).getData())
					.getString("type_2");
			String typePresaleCar = JSON
					.parseObject(((ResponseBaseDataBean) entity).getData())
					.getString("type_1");
			String typeOther = JSON
					.parseObject(((ResponseBaseDataBean) entity).getData())
					.getString("type_0");

			// Truck, fitting and repair orders use type_2 and type_1. When both are present, the
			// type_1 call runs second, and its adapter replaces the one set for type_2.
			if (mOrderBean.getServiceType() == Constants.SERVICETYPE_TRUCK) {
				if (typeSkuCar != null) {
					showProgress(typeSkuCar, OrderFollowData
							.skuGetDefaultData());
				}
				if (typePresaleCar != null) {
					showProgress(typePresaleCar, OrderFollowData
							.presaleGetDefaultData());
				}
			} else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_FITTING) {// 配件
				if (typeSkuCar != null) {
					showProgress(typeSkuCar, OrderFollowData
							.fittingGetDefaultData());
				}
				if (typePresaleCar != null) {
					showProgress(typePresaleCar, OrderFollowData
							.presaleFittingGetDefaultData());
				}
			} else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_REPAIR) {// 维修
				if (typeSkuCar != null) {
					showProgress(typeSkuCar, OrderFollowData
							.inRepairDefaultData());
				}
				if (typePresaleCar != null) {
					showProgress(typePresaleCar, OrderFollowData
							.outRepairDefaultData());
				}
			} else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_CARLOAN) {
				// For car loans, each type_0 entry picks a default step list by comparing its
				// occurred-events text with the fixed text below. Every call re-parses the same
				// array and sets a new adapter, so the last entry decides which list is shown.
				mList = JSON.parseArray(typeOther, OrderFollowBean.class);
				if (mList != null)
				for (OrderFollowBean orderFollowBean : mList) {
					if (CommUtil.equals(
							orderFollowBean.getOccurredEvents(),
							"调查未通过拒绝放贷")) {
						showProgress(typeOther, OrderFollowData
								.loanCarDefaultData2());
					} else {
						showProgress(typeOther, OrderFollowData
								.loanCarDefaultData());
					}
				}

			} else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {// 保险
				// Insurance and attached-service orders pass type_0 without a null check, leaving
				// the empty case to showProgress.
				showProgress(typeOther, OrderFollowData
						.insuranceDefaultData());
			} else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_ATTACH) {
				showProgress(typeOther, OrderFollowData
						.attachedDefaultData());
			}
		}
	}

	/**
	 * Parses type into mList and pairs it with the given default steps. A non-empty list builds
	 * the adapter with those entries and flag 1. A missing or empty list builds it with null
	 * entries and flag 0, then shows the wait-for-dealer toast.
	 */
	public void showProgress(String type, List<OrderFollowBean> list) {
		mList = JSON.parseArray(type, OrderFollowBean.class);

		if (mList != null && mList.size() != 0) {
			orderFollowAdapter = new OrderFollowAdapter(OrderFollowActivity.this, mList,
					list, 1);
			lv_order_follow.setAdapter(orderFollowAdapter);
			// 两段刷新
			lv_order_follow.post(new Runnable() {
				@Override
				public void run() {
					// used to Refresh ListView at first time
					orderFollowAdapter.notifyDataSetChanged();
				}
			});
		} else {
			orderFollowAdapter = new OrderFollowAdapter(OrderFollowActivity.this, null,
					list, 0);
			lv_order_follow.setAdapter(orderFollowAdapter);
			// 两段刷新
			lv_order_follow.post(new Runnable() {

				@Override
				public void run() {
					// used to Refresh ListView at first time
					orderFollowAdapter.notifyDataSetChanged();
				}
			});
			// This toast appears only in the empty case.
			EBSApplication.showToast(getString(R.string.wait_dealer_confirm_order));
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		// Only failures tagged ORDER_FOLLOW are handled; the base class gets them before the error
		// view is shown.
		if (what == ConsWhat.ORDER_FOLLOW) {
			super.onFail(what, status, ex);
			showErrorView(lv_order_follow, this.getString(R.string.retry_content),
					this.getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Retrying re-enters postHttp, which shows the loading overlay again
							// before resending.
							postHttp();
						}
					});
		}
	}

}
