/*
 * An order list fragment fixed to order state 103603. The state is set before the superclass
 * builds its view, because initData copies it into the request.
 */
package com.melrotra.ebs.personal.orders;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("ValidFragment")
public class OrderGoodsListFragment extends OrderListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		this.setOrderState(Integer.toString(103603));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
