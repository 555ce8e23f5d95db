/*
 * Binds each RepairOrderDetailBean to an activity_repair_cost_detail_lv_item row; all four text
 * views are set on every call, so a recycled row keeps nothing of the order it showed before.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.driver.RepairOrderDetailBean;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

/**
 * A driver's repair orders: order id, order date, plate number and the driver's amount per row
 * (the same rows as RepairCostDetailFragment's list).
 */
public class RepairCostAdapter extends EsBaseAdapter<RepairOrderDetailBean> {

    public RepairCostAdapter(Context context, List<RepairOrderDetailBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the root's layout_
            // attributes; the list adds the row itself.
            convertView = mInflater.inflate(R.layout.activity_repair_cost_detail_lv_item,
                    parent, false);
        }
        TextView tvOrderId = getViewById(convertView, R.id.tv_orderId);
        TextView tvOrderTime = getViewById(convertView, R.id.tv_orderTime);
        TextView tvLicenseNum = getViewById(convertView, R.id.tv_licenseNum);
        TextView tvOrderPrice = getViewById(convertView, R.id.tv_orderPrice);
        RepairOrderDetailBean item = getItem(position);
        // Appending "" hands setText text rather than a number, which for an int would be read as
        // a string resource id.
        tvOrderId.setText(item.getOrderId() + "");
        // Only the date part of the creation time is shown; the time of day is dropped.
        tvOrderTime.setText(DateUtil.DateToString(item.getCrtTime(), "yyyy-MM-dd"));
        tvLicenseNum.setText(item.getLicensePlateNum());
        // The row shows the driver's amount, not orderAmount.
        tvOrderPrice.setText(item.getDriverOrderAmount() + "");
        return convertView;
    }
}
