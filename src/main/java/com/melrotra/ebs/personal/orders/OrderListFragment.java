/*
 * Shows a paged order list with pull-down refresh and pull-up loading, filtered by an order state
 * that subclasses set before the view is created. initData builds the request params, adapter and
 * member, then requestOrders posts the params as JSON. onSuccess passes the response to setData,
 * which replaces or appends rows according to the current page. The page number lives in
 * mOrderHttpParams: pull-up increments it, pull-down resets it to 1, and a failed later page rolls
 * it back. Row actions from the adapter arrive in orderControl, which opens the matching screen,
 * and a cancel result marks the affected order in place.
 */
package com.melrotra.ebs.personal.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.OrderAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.entity.MyOrderHttpParams;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderBean;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.OrderControlListener;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.pay.PaymentIsActivity;
import com.melrotra.ebs.repair.RepairOrderDetailsActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.SerializableInterface;

import java.math.BigDecimal;

@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseLoctionFragament implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, OrderControlListener {

	private PullToRefreshListView ptrlv_orders;
	private OrderAdapter mOrderAdapter;
	private MyOrderHttpParams mOrderHttpParams;
	private MemberBean mMember;
	private CityDBBean locationCity;
	/**
	 * Only requests made before the first successful response show the full loading overlay;
	 * setData clears this flag, but failures do not.
	 */
	private boolean isFirstRequest = true;
	/**
	 * Stays null in this base class unless setOrderState is called; a null or empty state skips
	 * the state-specific empty messages in setData.
	 */
	private String mOrderState;

	/**
	 * Request code for the cancel screen, matched in onActivityResult.
	 */
	public static final int CANCEL = 100;

	/**
	 * Must run before onViewCreated, because initData copies the value into the request params
	 * only once.
	 */
	public void setOrderState(String orderState) {
		mOrderState = orderState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class runs its setup, but the returned view is this fragment's own layout.
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_all_order, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initview(view);
		initData();
	}

	private void initview(View view) {

		ptrlv_orders = (PullToRefreshListView) view
				.findViewById(R.id.ptrlv_orders);
		// BOTH enables both gestures, which arrive as onPullDownToRefresh and onPullUpToRefresh.
		ptrlv_orders.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_orders.setOnRefreshListener(this);
		ptrlv_orders.setOnItemClickListener(this);
	}

	private void initData() {
		mOrderHttpParams = new MyOrderHttpParams();
		mOrderHttpParams.setOrderState(this.mOrderState);

		// This is the starting city; regeocodeSearched replaces it once a location lookup
		// finishes.
		locationCity = EBSApplication.getInstance().getCityBean();

		// The adapter starts with no list and reports row actions back through orderControl.
		mOrderAdapter = new OrderAdapter(getActivity(), null);
		mOrderAdapter.setControlListener(this);
		ptrlv_orders.setAdapter(mOrderAdapter);

		// The member is read from serialized storage; orderControl uses its member level to choose
		// a payment path.
		mMember = ((MemberEntity) SerializableInterface.getObject(
				getActivity(), MemberEntity.class.getName())).getMemberInfo();

		requestOrders();
	}

	/**
	 * Stores the total page count for the pull-up check. Rows on page 1 replace the list, and rows
	 * on later pages append to it. An empty page 1 shows a generic empty view, which known states
	 * replace with their own message; an empty later page only shows a toast.
	 */
	private void setData(OrderBean entity) {
		isFirstRequest = false;
		mOrderHttpParams.setTotalPage(entity.getTotalPage());
		if (entity.getRows() != null && entity.getRows().size() > 0) {
			if (mOrderHttpParams.getPage() == 1) {
				mOrderAdapter.setList(entity.getRows());
			} else {
				mOrderAdapter.appendListData(entity.getRows());
			}
			mOrderAdapter.notifyDataSetChanged();
		} else {
			if (mOrderHttpParams.getPage() == 1) {
				showEmptyView(ptrlv_orders, getString(R.string.no_order));
				if (!CommUtil.isEmpty(mOrderState)) {

					// For example, state "103602" replaces the generic empty view with the
					// no_wait_send message; any state other than the four checked here keeps the
					// generic one.
					if (mOrderState.equalsIgnoreCase(Integer
							.toString(103601))) {
						showEmptyDataView(ptrlv_orders,
								getString(R.string.no_wait_pay));
					}
					if (mOrderState.equalsIgnoreCase(Integer
							.toString(103602))) {
						showEmptyDataView(ptrlv_orders,
								getString(R.string.no_wait_send));
					}
					if (mOrderState.equalsIgnoreCase(Integer
							.toString(103603))) {
						showEmptyDataView(ptrlv_orders,
								getString(R.string.no_wait_achieve));
					}
					if (mOrderState.equalsIgnoreCase(Integer
							.toString(103604))) {
						showEmptyDataView(ptrlv_orders,
								getString(R.string.no_wait_comment));
					}
				}
			} else {
				EBSApplication.showToast(R.string.no_more_data);
			}
		}
	}

	private void requestOrders() {
		// Later requests rely on the pull indicator instead of the overlay.
		if (isFirstRequest) {
			showLoading(ptrlv_orders, R.string.loading_data_wait);
		}
		// The whole params object is serialized, so the page and order state travel in the body.
		HttpUtils.getInstance(getActivity()).allorder(
				JSON.toJSONString(mOrderHttpParams),
				new JSONHttpResponseHandler<OrderBean>(this, OrderBean.class,
						ConsWhat.ORDER_LIST));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isActivityFinishing()) {
			return;
		}
		if (what == ConsWhat.ORDER_LIST) {
			// The overlay is removed and the pull indicator is closed before the rows are applied.
			restoreView(ptrlv_orders);
			ptrlv_orders.onRefreshCompleteDelayMillis();
			setData((OrderBean) entity);
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing()) {
			return;
		}
		if (what == ConsWhat.ORDER_LIST) {
			// A failure on page 1 shows a full error view with retry. On a later page, the page
			// number is rolled back (for example, 3 becomes 2), so the next pull-up asks for the
			// same page again. A status of zero or below only shows a toast and skips the base
			// handling.
			if (mOrderHttpParams.getPage() == 1) {
				showErrorView(ptrlv_orders, this.getString(R.string.no_order_info),
						this.getString(R.string.retry), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestOrders();
							}
						});
			} else {
				mOrderHttpParams.setPage(mOrderHttpParams.getPage() - 1);
				ptrlv_orders.onRefreshCompleteDelayMillis();
				if (status <= 0) {
					EBSApplication.showToast(R.string.retry_err);
					return;
				}
			}
			// Base failure handling runs for page-1 failures and for later-page failures with a
			// positive status.
			super.onFail(what, status, ex);
		}
	}

	/**
	 * The order last acted on in orderControl; the CANCEL result updates this object, so it must
	 * still be the cancelled row.
	 */
	private OrderAllBean orderAllBean;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The inner ListView's getItemAtPosition is used, because the position counts header rows.
		OrderAllBean mOrderBean = (OrderAllBean) ptrlv_orders.getRefreshableView()
				.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable(OrderAllBean.class.getName(), mOrderBean);
		changeViewForResult(OrderDetailActivity.class, bundle, 1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData();
	}

	public void refreshList() {
		if (null != ptrlv_orders) {
			// The null check covers calls made before the view exists.
			ptrlv_orders.setRefreshing(PullToRefreshBase.State.REFRESHING);
		}
	}

	private void requestData() {
		// Guards against pulls that arrive before initData has run.
		if (mOrderAdapter == null || mOrderHttpParams == null) {
			return;
		}
		// Resetting to page 1 and clearing the rows makes setData take its replace branch.
		mOrderHttpParams.setPage(1);
		mOrderAdapter.setList(null);
		mOrderAdapter.notifyDataSetChanged();

		requestOrders();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// totalPage comes from the last response. For example, on page 2 of 2, no request is sent:
		// the toast shows and the indicator closes.
		if (mOrderHttpParams.getPage() < mOrderHttpParams.getTotalPage()) {
			mOrderHttpParams.setPage(mOrderHttpParams.getPage() + 1);

			requestOrders();
		} else {
			EBSApplication.showToast(R.string.no_more_data);
			ptrlv_orders.onRefreshCompleteDelayMillis();
		}
	}

	/**
	 * Actions the adapter reports through orderControl. Each constant selects one switch branch
	 * there; ORDER_DETAIL has no case of its own and falls to the default.
	 */
	public static enum ORDER_GOTO_CODE {
		/**
		 * 去跟踪界面
		 */
		ORDER_TRACK,
		/**
		 * 去支付界面
		 */
		ORDER_PAY,
		/**
		 * 确认收货
		 */
		CONFIRM_RECEIVE_GOODS,
		/**
		 * 退货
		 */
		REFUND,
		/**
		 * 取消订单
		 */
		CANCEL_ORDER,

		/**
		 * 订单评价
		 */
		COMMENT,
		/**
		 * 查看订单评价
		 */
		VIEW_COMMENT,
		/**
		 * 查看经销商详情
		 */
		DEALER_DETAIL,
		/**
		 * 订单详情
		 */
		ORDER_DETAIL;
	}

	@Override
	public void orderControl(ORDER_GOTO_CODE controlCode, int position) {
		Bundle bundle = new Bundle();

		// The bundle carries the tapped order under its class-name key, the same key target
		// screens read.
		orderAllBean = mOrderAdapter.getItem(position);

		bundle.putSerializable(OrderAllBean.class.getName(), orderAllBean);
		Log.v("zdy", "controlCode="+controlCode);
		switch (controlCode) {
		case ORDER_TRACK:
			changeView(OrderFollowActivity.class, bundle);
			break;
		case ORDER_PAY:
			// Payment gets a fresh bundle with type 1 and the other-pay flag, and re-puts the
			// order.
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putBoolean(
					"INTENT_TYPE_SHOW_OTHER_PAY", true);
			bundle.putSerializable(
					OrderAllBean.class.getName(),
					orderAllBean);
			// Member level "108201" branches on service type. License orders open the payment
			// screen, insurance orders open the insurance detail (34), and repair orders with a
			// paid deposit open the repair detail (33). Other orders open the payment screen when
			// a deposit is paid, or the goods payment screen with a zero balance when it is not.
			if (CommUtil.equals(mMember.getMemberLevel(), "108201")) {
				if (orderAllBean.getServiceType() == Constants.SERVICETYPE_LICENSE) {

					PayParamBean pp = new PayParamBean(
							orderAllBean.getDepositTotal(),// 定金
							orderAllBean.getGoodsPayTotalAmount(),// 商品值
							orderAllBean.getSurplusAmount(),// 尾款
							orderAllBean.getOrderId(),// 订单id
							orderAllBean.getOrderAmount());
					bundle.putSerializable("payBean",
							pp);
					bundle.putSerializable(
							OrderAllBean.class.getName(),
							orderAllBean);
					changeViewForResult(PaymentIsActivity.class, bundle,
							1);

					// 保险订单
				} else if (orderAllBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {

					changeViewForResult(
							InsuranceOrderDetailActivity.class, bundle, 34);

				} else if ((orderAllBean.getServiceType() == Constants.SERVICETYPE_REPAIR)
						&& orderAllBean.getIsPaidDeposit() > 0) {

					changeViewForResult(
							RepairOrderDetailsActivity.class, bundle, 33);

				} else {
					if (orderAllBean.getIsPaidDeposit() > 0) {

						PayParamBean pp = new PayParamBean(
								orderAllBean.getDepositTotal(),// 定金
								orderAllBean.getGoodsPayTotalAmount(),// 商品值
								orderAllBean.getSurplusAmount(),// 尾款
								orderAllBean.getOrderId(),// 订单id
								orderAllBean.getOrderAmount());
						bundle.putSerializable(
								"payBean", pp);
						changeViewForResult(PaymentIsActivity.class,
								bundle, 1);

					} else {
						// 定金支付为0,都是0元定金支付
						PayParamBean pp = new PayParamBean(
								orderAllBean.getDepositTotal(),// 定金
								orderAllBean.getGoodsPayTotalAmount(),// 商品值
								BigDecimal.ZERO, orderAllBean.getOrderId(),// 尾款, 订单id
								orderAllBean.getOrderAmount());
						// With a zero balance passed, the original total price is set to the full
						// order amount.
						pp.setOrgTotalPrices(orderAllBean.getOrderAmount());
						bundle.putSerializable(
								"payBean", pp);
						bundle.putInt("SERVICETYPE",
								orderAllBean.getServiceType());
						bundle.putBoolean("isPayDepositMore", true);// 判断是否是更多里面支付定金
						bundle.putSerializable("OrderList", "OrderList");
						changeViewForResult(PayGoodsActivity.class,
								bundle, 1);
						return;
					}
				}

			} else {

				// 尾款支付
				if (!Arith.ste(orderAllBean.getHasPayAmount(),
						new BigDecimal(0))) {
					PayParamBean pp = new PayParamBean(
							orderAllBean.getDepositTotal(),// 定金
							orderAllBean.getGoodsPayTotalAmount(),// 商品值
							orderAllBean.getSurplusAmount(),// 尾款
							orderAllBean.getOrderId(),// 订单id
							orderAllBean.getOrderAmount());
					bundle.putSerializable("payBean",
							pp);
					changeViewForResult(PaymentIsActivity.class, bundle,
							1);

				} else {
					// 0元尾款支付
					PayParamBean pp = new PayParamBean(
							orderAllBean.getDepositTotal(),// 定金
							orderAllBean.getGoodsPayTotalAmount(),// 商品值
							BigDecimal.ZERO, orderAllBean.getOrderId(),// 尾款, 订单id
							orderAllBean.getOrderAmount());
					pp.setOrgTotalPrices(orderAllBean.getOrderAmount());
					bundle.putSerializable("payBean",
							pp);
					bundle.putInt("SERVICETYPE",
							orderAllBean.getServiceType());
					bundle.putBoolean("isPayDepositMore", true);// 判断是否是更多里面支付定金
					bundle.putBoolean(
							"isOrderList", true);
					bundle.putSerializable("OrderList", "OrderList");
					changeViewForResult(PayGoodsActivity.class, bundle,
							1);
					return;
				}
			}

			break;
		case CONFIRM_RECEIVE_GOODS:
			// The row position travels with the order to the receive screen.
			bundle.putInt("position", position);
			// Reads the first goods entry, so this branch expects the order to have at least one
			// goods item.
			LogUtils.d("ycm",
					orderAllBean.getOrderGoodsDto().get(0)
							.getGoodsUrlPic() + " 应该显示的图片");
			changeViewForResult(FirmOrderActivity.class, bundle,
					32);
			break;
		case REFUND:
			changeView(RequestRefundActivity.class, bundle);
			break;
		case CANCEL_ORDER:
			// The CANCEL code brings the result back to onActivityResult below.
			changeFragmentForResult(CancelOrderActivity.class, bundle,
					CANCEL);
			break;
		case COMMENT:
			changeViewForResult(OrderCommentActivity.class, bundle,
					35);
			break;
		case VIEW_COMMENT:
			changeView(OrderCommentPreviewActivity.class, bundle);
			break;
		case DEALER_DETAIL:
			// Adds the current city, which may have been updated by regeocodeSearched.
			bundle.putSerializable("city", locationCity);
			changeView(DealerDetailsActivity.class, bundle);
			break;
		default:
			// ORDER_DETAIL and any other unhandled code choose the detail screen by service type.
			if (orderAllBean.getServiceType() == Constants.SERVICETYPE_REPAIR) {
				// 跳转到维修界面
				changeViewForResult(RepairOrderDetailsActivity.class,
						bundle, 33);
			} else if (orderAllBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
				// 跳转到保险界面
				changeViewForResult(InsuranceOrderDetailActivity.class,
						bundle, 34);
			} else {
				// 跳转到其他订单详情界面
				changeViewForResult(OrderDetailActivity.class, bundle,
						1);
			}
			break;
		}
	}

	/**
	 * 此处用于“取消订单”回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the cancel screen acts. It sets state 103606 on the order last
		// picked in orderControl and redraws the list without a new request.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CANCEL:
				orderAllBean.setOrderState(103606);
				mOrderAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
		super.regeocodeSearched(rCode, cityBean);
		// Keeps the latest geocoded city for DEALER_DETAIL.
		locationCity = cityBean;
	}

}
