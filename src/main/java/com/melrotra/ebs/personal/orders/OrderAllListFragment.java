/*
 * Uses OrderListFragment unchanged; MyOrderActivity sets no order state on it.
 */
package com.melrotra.ebs.personal.orders;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class OrderAllListFragment extends OrderListFragment {

}
