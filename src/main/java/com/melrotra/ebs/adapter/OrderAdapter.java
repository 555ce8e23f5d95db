/*
 * Binds each order to an order_item row showing the dealer, the state text, the goods count, the
 * amounts, a nested goods list and action buttons whose visibility depends on the order state and
 * the service type. Every bind resets all views first and then turns on only what the current
 * order allows, because rows are recycled. Clicks on the buttons, the dealer header or the row
 * itself are turned by MyOnClick into an ORDER_GOTO_CODE plus the row position and passed to the
 * OrderControlListener. Call setControlListener before rows are built: each nested goods adapter
 * receives the listener reference at bind time, while row clicks read the field only when clicked.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.interfaces.OrderControlListener;
import com.melrotra.ebs.personal.orders.OrderListFragment;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Title:OrderAdapter
 */

public class OrderAdapter extends EsBaseAdapter<OrderAllBean> {

	/**
	 * Read at click time by MyOnClick, and copied into each row's OrderGoodsAdapter when that row
	 * is bound.
	 */
	private OrderControlListener mControlListener;

	/**
	 * Holds only the goods adapter of the most recently bound row, because every makeView call
	 * replaces it.
	 */
	private OrderGoodsAdapter mAdaper;

	/**
	 * Overwritten on every bind, so outside makeView it holds the last-bound order, not a
	 * particular row's order.
	 */
	private OrderAllBean orderBean;
	private OrderAllBean mOrderBean;
	private MyListView mlv_goods;
	private View view;

	public OrderAdapter(Context mContext, List<OrderAllBean> mList) {
		super(mContext, mList);

	}

	public void setControlListener(OrderControlListener listener) {
		this.mControlListener = listener;
	}

	@Override
	protected View makeView(final int position, View convertView,
			ViewGroup parent) {
		// A recycled row keeps whatever it showed before, so every view below is set explicitly on
		// each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_item, null);
		}

		TextView tv_dealer = (TextView) getViewById(convertView,
				R.id.tv_dealer);
		TextView tv_state = (TextView) getViewById(convertView,
				R.id.tv_state);
		TextView tv_goodsSize = (TextView) getViewById(convertView, R.id.tv_goodssize);
		TextView tv_totalPrice = (TextView) getViewById(convertView, R.id.tv_totalprice);
		TextView tv_freightprice = (TextView)getViewById(convertView, R.id.tv_freightprice);
		TextView tv_ensureprice = (TextView)getViewById(convertView, R.id.tv_ensureprice);
		TextView tv_orderPrice = (TextView)getViewById(convertView, R.id.tv_orderprice);
		 RelativeLayout rl_dealer =(RelativeLayout)getViewById(convertView, R.id.rl_dealer);
		mlv_goods = (MyListView) getViewById(convertView, R.id.mlv_goods);
		final Button btn_orderProgress = (Button) getViewById(convertView,
				R.id.btn_orderprogress);
		final Button btn_applyRefund = (Button) getViewById(convertView,
				R.id.btn_applyrefund);
		final Button btn_confirmReceiver = (Button) getViewById(convertView,
				R.id.btn_confirmreceiver);
		final Button btn_payfor = (Button) getViewById(convertView,
				R.id.btn_payfor);
		Button btn_cancelOrder = (Button) getViewById(convertView,
				R.id.btn_cancelorder);
		final Button btn_comment = (Button) getViewById(convertView,
				R.id.btn_comment);
		final Button btn_commentpreview = (Button) getViewById(convertView,
				R.id.btn_commentpreview);
		final LinearLayout linear_choose = (LinearLayout) getViewById(
				convertView, R.id.linear_choose);

		orderBean = getItem(position);
		// Reset to visible first, because a recycled row may still be hidden from an order in
		// state 103606.
		linear_choose.setVisibility(View.VISIBLE);
		if (orderBean.getOrderState() == 103606) {
			linear_choose.setVisibility(View.GONE);
		}
		tv_dealer.setText(orderBean.getDealerName());
		 tv_state.setText(orderBean.getOrderStateStr());
		 // The color is reset to the title color and turns red only when getOrderStateIntager
		 // returns 103606; the check above reads getOrderState instead.
		 tv_state.setTextColor(mContext.getResources()
		 .getColor(R.color.tv_title_text_color));
		 if(orderBean.getOrderStateIntager()==103606){
			 tv_state.setTextColor(mContext.getResources()
					 .getColor(R.color.real_red));
		 }
	
		tv_goodsSize.setText(mContext.getString(R.string.total_goods_num, orderBean.getGoodsTotalAmount()));
		tv_totalPrice.setText(mContext.getString(R.string.x_money, Arith.numberFormat(orderBean.getOrderAmount())));
		tv_orderPrice.setText(mContext.getString(R.string.x_money, Arith.numberFormat(orderBean.getDepositTotal())));
		// Each bind builds a new goods adapter for this order and position and hands it the same
		// control listener, so clicks in the nested list reach the same listener as the row's
		// buttons.
		mAdaper = new OrderGoodsAdapter(mContext, orderBean,position);
		mAdaper.setServiceType(orderBean.getServiceType());
		mlv_goods.setAdapter(mAdaper);
		mAdaper.setControlListener(mControlListener);

		// All buttons start hidden, and the paid-total layout starts visible, so the switch only
		// needs to turn on what a state allows.
		btn_orderProgress.setVisibility(View.GONE);
		btn_applyRefund.setVisibility(View.GONE);
		btn_confirmReceiver.setVisibility(View.GONE);
		btn_payfor.setVisibility(View.GONE);
		btn_cancelOrder.setVisibility(View.GONE);
		btn_comment.setVisibility(View.GONE);
		btn_commentpreview.setVisibility(View.GONE);
		getViewById(convertView, R.id.layout_totalprice).setVisibility(
				View.VISIBLE); // 实付款
		getViewById(convertView, R.id.layout_orderprice).setVisibility(
				View.GONE);
		// INVISIBLE keeps the layout's space. For insurance, states 103602 to 103605 show the
		// total again, so it stays hidden only in 103601, 103606, 103607 and any unlisted state.
		if (orderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
			getViewById(convertView, R.id.layout_totalprice).setVisibility(
					View.INVISIBLE);

		} else if (orderBean.getServiceType() == Constants.SERVICETYPE_LICENSE) {

		}

		// Button visibility depends on the order state
		switch (orderBean.getOrderState()) {
		// Cancel is shown here for every service type; pay is shown unless getIsPaidFull returns
		// 2.
		case 103601:
			btn_cancelOrder.setVisibility(View.VISIBLE);
			if (orderBean.getIsPaidFull() == 2)
				btn_payfor.setVisibility(View.GONE);
			else {
				btn_payfor.setVisibility(View.VISIBLE);
			}

			break;
		// Example: a license order with isPaidFull 1 and a paid amount of 0.00 gets pay and cancel
		// but no progress. compareTo ignores scale, so 0.00 counts as zero; a null paid amount
		// keeps cancel hidden.
		case 103602:
			if (orderBean.getServiceType() != Constants.SERVICETYPE_LICENSE) {
				btn_orderProgress.setVisibility(View.VISIBLE);
			}
			if (orderBean.getIsPaidFull() != 2)
				btn_payfor.setVisibility(View.VISIBLE);
			if (orderBean.getServiceType() == Constants.SERVICETYPE_LICENSE) {
				if (orderBean.getHasPayAmount() != null
						&& orderBean.getHasPayAmount().compareTo(BigDecimal.ZERO) == 0)
					btn_cancelOrder.setVisibility(View.VISIBLE);
			} else if (orderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
				// For insurance in this state, cancel needs getIsPaidFull to be exactly 0.
				if (orderBean.getIsPaidFull() == 0) {
					btn_cancelOrder.setVisibility(View.VISIBLE);
				}
			}

			if (orderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
				getViewById(convertView, R.id.layout_totalprice)
						.setVisibility(View.VISIBLE);
			}

			break;
		// Confirm-receipt is shown for every service type; progress is shown for every type but
		// license.
		case 103603:
			if (orderBean.getServiceType() != Constants.SERVICETYPE_LICENSE)
				btn_orderProgress.setVisibility(View.VISIBLE);
			btn_confirmReceiver.setVisibility(View.VISIBLE);

			if (orderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
				getViewById(convertView, R.id.layout_totalprice)
						.setVisibility(View.VISIBLE);
			}

			break;
		// Adds the comment button; progress follows the same license rule as the states above.
		case 103604:
			if (orderBean.getServiceType() != Constants.SERVICETYPE_LICENSE)
				btn_orderProgress.setVisibility(View.VISIBLE);
			btn_comment.setVisibility(View.VISIBLE);
			if (orderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
				getViewById(convertView, R.id.layout_totalprice)
						.setVisibility(View.VISIBLE);
			}

			break;
		// Adds the view-comment button, with the same progress rule.
		case 103605:
			if (orderBean.getServiceType() != Constants.SERVICETYPE_LICENSE)
				btn_orderProgress.setVisibility(View.VISIBLE);
			btn_commentpreview.setVisibility(View.VISIBLE);
			if (orderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
				getViewById(convertView, R.id.layout_totalprice)
						.setVisibility(View.VISIBLE);
			}

			break;
		// Only insurance orders can be cancelled in this state.
		case 103607:
			if (orderBean.getServiceType() != Constants.SERVICETYPE_LICENSE)
				btn_orderProgress.setVisibility(View.VISIBLE);
			if (orderBean.getServiceType() == Constants.SERVICETYPE_INSURANCE) {
				btn_cancelOrder.setVisibility(View.VISIBLE);
			}

			break;
		default:
			break;
		}

		// Each bind attaches new listeners that capture the current position, so a recycled row
		// reports the order it now shows.
		btn_orderProgress.setOnClickListener(new MyOnClick(position));
		btn_applyRefund.setOnClickListener(new MyOnClick(position));
		btn_confirmReceiver.setOnClickListener(new MyOnClick(position));
		btn_payfor.setOnClickListener(new MyOnClick(position));
		btn_cancelOrder.setOnClickListener(new MyOnClick(position));
		btn_comment.setOnClickListener(new MyOnClick(position));
		// Clicks on the row itself match no id in MyOnClick, so they fall to its default branch
		// and open the order detail.
		convertView.setOnClickListener(new MyOnClick(position));
		btn_commentpreview.setOnClickListener(new MyOnClick(position));
		rl_dealer.setOnClickListener(new MyOnClick(position));
		return convertView;
	}

	/**
	 * Maps the clicked view's id to an ORDER_GOTO_CODE. Example: tapping btn_payfor on row 3 calls
	 * orderControl(ORDER_PAY, 3).
	 */
	private class MyOnClick implements android.view.View.OnClickListener {

		int position;

		public MyOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			OrderListFragment.ORDER_GOTO_CODE controlCode;

			switch (v.getId()) {
			case R.id.btn_applyrefund:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.REFUND;
				break;
			case R.id.btn_confirmreceiver:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.CONFIRM_RECEIVE_GOODS;
				break;
			case R.id.btn_orderprogress:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.ORDER_TRACK;
				break;
			case R.id.btn_payfor:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.ORDER_PAY;
				break;
			case R.id.btn_cancelorder:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.CANCEL_ORDER;
				break;
			case R.id.btn_comment:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.COMMENT;
				break;
			case R.id.btn_commentpreview:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.VIEW_COMMENT;
				break;
			case R.id.rl_dealer:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.DEALER_DETAIL;
				break;
			// Covers the row view and any id not listed above.
			default:
				controlCode = OrderListFragment.ORDER_GOTO_CODE.ORDER_DETAIL;
				break;
			}

			// With no listener set, the click is dropped without effect.
			if (mControlListener != null) {
				mControlListener.orderControl(controlCode, position);
			}

		}

	}

}
