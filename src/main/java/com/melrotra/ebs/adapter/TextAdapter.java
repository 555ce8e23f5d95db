/*
 * Shows each item as text, using its string form followed by an optional unit suffix, in a simple
 * text_item row.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

public class TextAdapter<T> extends EsBaseAdapter<T> {
	/**
	 * Empty by default so items show bare; e.g. item 5 with unit "kg" shows "5kg".
	 */
	private String mUnit = "";
	
	public TextAdapter(Context context, List<T> mList) {
		super(context, mList);
	}

	/**
	 * Takes effect on the next redraw; it does not call notifyDataSetChanged itself.
	 */
	public void setUnit(String unit) {
		this.mUnit = unit;
	}
	
	public String getUnit() {
		return mUnit;
	}
	
	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.text_item, null);
		}

		TextView tv_name=getViewById(convertView, R.id.tv_name);
		tv_name.setText(mList.get(position)+mUnit);

		return convertView;
	}
}
