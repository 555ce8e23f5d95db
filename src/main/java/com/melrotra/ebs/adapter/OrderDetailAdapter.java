/*
 * Shows shopping-cart entries and tracks which ones are checked. Checked rows are kept as
 * positions in mSetPosition, and mTotalPrice holds the sum of their getPrice values. Check-box
 * clicks, checkAll and removeCheckedItem update both and report through
 * OntotalPriceChangeListener. Because stored positions index into mList, the set has to be cleared
 * whenever the list changes, which removeCheckedItem does. Truck entries are bound by
 * setTruckShoppingInfo; attach entries are inflated from the same layout.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ShoppingCarBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OrderDetailAdapter extends EsBaseAdapter<ShoppingCarBean> {

	/**
	 * A HashSet, so a position is counted once; getCheckItem turns the positions back into items.
	 */
	private HashSet<Integer> mSetPosition = new HashSet<Integer>();
    /**总价*/
	private BigDecimal mTotalPrice = BigDecimal.ZERO;

	/**
	 * Also decides whether the running total moves: the check-box handler adds or subtracts prices
	 * only when this is set.
	 */
	private OntotalPriceChangeListener mTotalPriceChangeListener;

	public OrderDetailAdapter(Context context, List<ShoppingCarBean> mList) {
		super(context, mList);
	}

	/**
	 * Attach rows get view type 1 and all others get 0. With a type count of 2, the ListView
	 * recycles attach rows only among themselves.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getServiceType() == Constants.SERVICETYPE_ATTACH ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * The order follows HashSet iteration, not list order.
	 */
	public List<ShoppingCarBean> getCheckItem() {
		List<ShoppingCarBean> listCheckedItem = new ArrayList<ShoppingCarBean>();
		for (Integer position : mSetPosition) {
			listCheckedItem.add(getItem(position));
		}

		return listCheckedItem;
	}

	/**
	 * removeAll matches items with equals. The positions and the total are then reset to zero, and
	 * the listener is told the new total.
	 */
	public void removeCheckedItem() {
		mList.removeAll(getCheckItem());
		mSetPosition.clear();
		mTotalPrice = BigDecimal.ZERO;
		if (mTotalPriceChangeListener != null) {
			mTotalPriceChangeListener.onTotalPriceChange(mTotalPrice);
		}
	}

	public void setOnTotalPriceChangeListener(
			OntotalPriceChangeListener totalPriceChangeListener) {
		this.mTotalPriceChangeListener = totalPriceChangeListener;
	}

	/**
	 * Example: items priced 10, 20 and 30 give a total of 60 and positions {0,1,2}. The total is
	 * rebuilt from scratch, so rows that were already checked are not counted twice.
	 */
	public void checkAll(boolean checked) {
		if (!checked) {
			mSetPosition.clear();
			mTotalPrice = BigDecimal.ZERO;
		} else {
			mTotalPrice = getAllItemTotalPrice();
		}

		if (mTotalPriceChangeListener != null) {
			mTotalPriceChangeListener.onTotalPriceChange(mTotalPrice);
		}
	}

	/**
	 * Besides summing the prices, this marks every position as checked; checkAll relies on that
	 * side effect.
	 */
	private BigDecimal getAllItemTotalPrice() {
		ShoppingCarBean orderEntity;
		BigDecimal totalPrice = BigDecimal.ZERO;
		for (int i = 0; i < getCount(); i++) {
			orderEntity = getItem(i);
			totalPrice = Arith.add(totalPrice, orderEntity.getPrice());
			mSetPosition.add(i);
		}

		return totalPrice;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		// Only truck and attach types inflate a row; any other type returns convertView unchanged.
		int ViewType = getItem(position).getServiceType();
		switch (ViewType) {
		case Constants.SERVICETYPE_TRUCK:
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_shoppingcar_item,
						null);
			}
			setTruckShoppingInfo(convertView, position);
			break;
		case Constants.SERVICETYPE_ATTACH:
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_shoppingcar_item,
						null);
			}
			break;
		}

		return convertView;
	}

	private void setTruckShoppingInfo(View convertView, final int position) {

		CheckBox cb_checkState = (CheckBox) getViewById(convertView, R.id.cb_check);
		TextView tv_merchantname = (TextView) getViewById(convertView,
				R.id.cb_business);
		TextView tv_state = (TextView) getViewById(convertView,
				R.id.tv_state);
		ImageView iv_icon = (ImageView) getViewById(convertView,
				R.id.iv_icon);
		TextView tv_name = (TextView) getViewById(convertView,
				R.id.tv_name);
		AddSubView asv_buyNum = (AddSubView) getViewById(convertView,
				R.id.asv_buynum);
		TextView tv_ordermoney = (TextView) getViewById(convertView,
				R.id.tv_ordermoney);
		TextView tv_totalmoney = (TextView) getViewById(convertView,
				R.id.tv_totalmoney);

		final ShoppingCarBean shoppingCar = getItem(position);

		// The check state comes from the set on every bind, because recycled check boxes keep
		// their previous state.
		cb_checkState.setChecked(mSetPosition.contains(position));
		// State 1 shows a presale tag for type 1 and a present tag for type 2; any other state
		// shows the gray invalid tag.
		if (shoppingCar.getState() == 1) {
			switch (shoppingCar.getType()) {
			case 1:
				tv_state.setBackgroundResource(R.drawable.icon_tip_bg_blue);
				tv_state.setText(mContext.getString(R.string.presale_car));
				break;
			case 2:
				tv_state.setBackgroundResource(R.drawable.icon_tip_bg_red);
				tv_state.setText(mContext.getString(R.string.present_car));
				break;
			}
		} else {
			tv_state.setBackgroundResource(R.drawable.icon_tip_bg_gray);
			tv_state.setText(mContext.getString(R.string.other_pay_invalid));
		}

		// New listeners capture this row's item and position on each bind.
		cb_checkState.setOnClickListener(new OnCheckBoxClickListener(
				shoppingCar, position));
		asv_buyNum.setOnTextChange(new OnBuyCountChangeListener(shoppingCar,
				position));

		tv_merchantname.setText(shoppingCar.getDealerName());
		tv_name.setText(shoppingCar.getGoodsDesc());

		tv_ordermoney.setText(mContext.getString(R.string.x_money,Arith.numberFormat(shoppingCar.getEarnest())));
		asv_buyNum.setCount(shoppingCar.getNumber(), false);
		// The row total is price × number, for example 150.00 × 2 = 300.00, formatted by
		// Arith.numberFormat.
		tv_totalmoney.setText(mContext.getString(R.string.shoppingcar_totalprice, Arith.numberFormat(Arith.multiply(shoppingCar.getPrice(), shoppingCar.getNumber()))));
	}

	/**
	 * Reads the box's state after the click. Checking adds the position and price once, and
	 * reports check-all when every row is checked. Unchecking removes them and always reports
	 * check-all as false.
	 */
	class OnCheckBoxClickListener implements View.OnClickListener {
		private ShoppingCarBean mOrderEntity;
		private int mPosition;

		private OnCheckBoxClickListener(ShoppingCarBean orderEntity,
				int position) {
			this.mOrderEntity = orderEntity;
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			boolean isChecked = ((CheckBox) v).isChecked();
			if (isChecked) {
				if (!mSetPosition.contains(mPosition)) {
					mSetPosition.add(mPosition);
					if (mTotalPriceChangeListener != null) {
						mTotalPrice = Arith.add(mTotalPrice, mOrderEntity.getPrice());
						mTotalPriceChangeListener.onTotalPriceChange(mTotalPrice);
					}
				}

				if (CommUtil.getSize(mSetPosition) == getCount()
						&& mTotalPriceChangeListener != null) {
					mTotalPriceChangeListener.onCheckAllChange(true);
				}
			} else {
				if (mSetPosition.contains(mPosition)) {
					// The int is autoboxed to Integer, so HashSet.remove(Object) removes the
					// element by value.
					mSetPosition.remove(mPosition);
					if (mTotalPriceChangeListener != null) {
						mTotalPrice = Arith.subtract(mTotalPrice, mOrderEntity.getPrice());
						mTotalPriceChangeListener.onTotalPriceChange(mTotalPrice);
					}
				}
				if (mTotalPriceChangeListener != null) {
					mTotalPriceChangeListener.onCheckAllChange(false);
				}
			}
		}
	}

	/**
	 * When the buy count hits its limit, shows a toast with the limit text followed by the maximum
	 * count.
	 */
	class OnBuyCountChangeListener implements AddSubView.OnTextChange {

		private ShoppingCarBean mOrderEntity;
		private int mPosition;

		private OnBuyCountChangeListener(ShoppingCarBean orderEntity,
				int position) {
			this.mOrderEntity = orderEntity;
			this.mPosition = position;
		}

		@Override
		public void onTextChangeComplete(View v, int count) {
		}

		@Override
		public void showLimitString(int maxCount) {
			ToolUtils.showToast(mContext, mContext.getString(R.string.limitString)
					+ maxCount);
		}
	}

	/**
	 * onTotalPriceChange receives the new sum of checked prices; onCheckAllChange tells whether
	 * every row is checked.
	 */
	public interface OntotalPriceChangeListener {
		public void onCheckAllChange(boolean checkAll);

		public void onTotalPriceChange(BigDecimal totalPrice);
	}
}
