/*
 * Fills a text_item row with the name of each CarTypeBean in the list, in list order; a recycled
 * row is kept and only its text is replaced.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.carloan.CarTypeBean;

import java.util.List;

/**
 * Truck types offered for a car loan, one name per row of the picker list.
 */
public class CarTypesAdapter extends EsBaseAdapter<CarTypeBean> {

	public CarTypesAdapter(Context context, List<CarTypeBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.text_item, null);
		}
		TextView tv_name = getViewById(convertView, R.id.tv_name);
		// Set on every call, new or recycled, so a reused row never keeps the previous type's
		// name.
		tv_name.setText(getItem(position).getName());
		return convertView;
	}
}
