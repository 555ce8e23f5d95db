/*
 * Comment-pending tab fragment that sets its order state to the string of 103604 each time its
 * view is created, before OrderListFragment builds that view.
 */
package com.melrotra.ebs.personal.orders;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("ValidFragment")
public class OrderCommentListFragment extends OrderListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setOrderState(Integer.toString(103604));
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
