/*
 * Builds one list row per dealer in a shopping cart: a checkbox labelled with the dealer name
 * above a nested list of that dealer's goods. Each bind gives the nested list a goods adapter
 * carrying this adapter's edit flag and the goods-level listener passed in. Ticking a dealer
 * checkbox copies its state to all of that dealer's goods, redraws the list, then notifies the
 * dealer listener.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

public class ShoppCartAdapter extends EsBaseAdapter<ShoppingCartBean> {

	private ShoppingCartGoodsAdapter.CheckChangeListener mCheckChangeListener;
	private DealerCheckChangeListener dealerCheckChangeListener;
	/**
	 * Read only while rows are built, so after setIsEdit rows already on screen keep the old mode
	 * until they are redrawn.
	 */
	private boolean isEdit;
	
	public boolean isEdit() {
		return isEdit;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public ShoppCartAdapter(Context context, List<ShoppingCartBean> mList,
			ShoppingCartGoodsAdapter.CheckChangeListener mCheckChangeListener,
			DealerCheckChangeListener dealerCheckChangeListener) {
		super(context, mList);
		this.mCheckChangeListener = mCheckChangeListener;
		this.dealerCheckChangeListener = dealerCheckChangeListener;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.shoppingcart_item, null);
		}
		final ShoppingCartBean shoppingCartBean = mList.get(position);
		CheckBox cb_business = (CheckBox) getViewById(convertView, R.id.cb_business);
		cb_business.setText(shoppingCartBean.getDealerName());
		MyListView mylv_goods = (MyListView) getViewById(convertView, R.id.mylv_goods);
		// A fresh goods adapter is made on every bind, even for a reused row, so the nested list
		// always shows the current bean and edit flag.
		ShoppingCartGoodsAdapter goodsAdapter = new ShoppingCartGoodsAdapter(mContext, shoppingCartBean,
				mCheckChangeListener);
		goodsAdapter.setIsEdit(isEdit);
		mylv_goods.setAdapter(goodsAdapter);
		// Clearing the listener first stops a recycled row's old listener, bound to a previous
		// bean, from firing when this bean's state is restored.
		cb_business.setOnCheckedChangeListener(null);
		cb_business.setChecked(shoppingCartBean.isCheck());
		cb_business.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				shoppingCartBean.setCheck(isChecked);
				// Both branches copy the same value, so unchecking a dealer sets every one of its
				// goods to false.
				if (shoppingCartBean.isCheck()) {
					for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartBean.getAllGoosInfo()) {
						shoppingCartGoodsInfo.setCheck(shoppingCartBean.isCheck());
					}
				} else {
					for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingCartBean.getAllGoosInfo()) {
						shoppingCartGoodsInfo.setCheck(shoppingCartBean.isCheck());
					}
				}
				// Redrawing updates the nested goods checkboxes before the listener runs, so the
				// listener sees data that is already updated.
				notifyDataSetChanged();
				if (dealerCheckChangeListener != null) {
					dealerCheckChangeListener.dealerCheckedChange();
				}
			}
		});
		return convertView;
	}

	/**
	 * Takes no arguments, so the receiver must read check states from the beans themselves.
	 */
	public interface DealerCheckChangeListener {
		void dealerCheckedChange();
	}
}
