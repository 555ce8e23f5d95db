/*
 * Single callback passing an OrderListFragment.ORDER_GOTO_CODE value and an item position.
 */
package com.melrotra.ebs.interfaces;

import com.melrotra.ebs.personal.orders.OrderListFragment;

public interface OrderControlListener {
    void orderControl(OrderListFragment.ORDER_GOTO_CODE type, int position);
}
