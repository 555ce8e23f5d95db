/*
 * Order list fragment that sets a fixed order-state filter before the parent class builds its
 * view, so the inherited list uses that state.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrderSendGoodsListFragment extends OrderListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setOrderState(Integer.toString(103602));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
