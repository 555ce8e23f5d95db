/*
 * Shows each string of the list unchanged in the tv_option text of an item_string_array_grid cell,
 * inflating a cell only when the grid has none to reuse.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

/**
 * A grid of option texts, one per cell.
 */
public class StringArrayAdapter extends EsBaseAdapter<String> {

	public StringArrayAdapter(Context context, List<String> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.item_string_array_grid, null);
		}
		TextView tv_option = getViewById(convertView, R.id.tv_option);
		// Reset on every call so a reused cell shows this position's option.
		tv_option.setText(getItem(position));
		return convertView;
	}
}
