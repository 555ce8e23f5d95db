/*
 * Binds repair order rows to a list layout, showing the order id, creation date, licence plate and
 * orderAmount for each row. It reads raw items from the base adapter's list and casts each to
 * RepairOrderDetailBean, so that list may hold only those beans.
 */
package com.melrotra.ebs.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class RepairOrderDetailsListAdapter extends EsBaseAdapter {

	public RepairOrderDetailsListAdapter(Context context, List mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters of the row layout are not
			// applied.
			convertView = mInflater.inflate(R.layout.listview_repair_order_detail_adapter, null);
		}
		TextView tv_order_num = (TextView) getViewById(convertView, R.id.tv_order_num);
		TextView tv_order_time = (TextView) getViewById(convertView, R.id.tv_order_time);
		TextView tv_license_num = (TextView) getViewById(convertView, R.id.tv_license_num);
		TextView tv_order_price = (TextView) getViewById(convertView, R.id.tv_order_price);
		// Each bind reads the item at the given position and formats crtTime as year-month-day.
		RepairOrderDetailBean bean = (RepairOrderDetailBean) mList.get(position);
		tv_order_num.setText(bean.getOrderId() + "");
		tv_order_time.setText(DateUtil.DateToString(bean.getCrtTime(), "yyyy-MM-dd"));
		tv_license_num.setText(bean.getLicensePlateNum());
		tv_order_price.setText(bean.getOrderAmount() + "");
		return convertView;
	}

}
