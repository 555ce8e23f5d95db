/*
 * Provides one inflated listview_helplist_item row per entry and leaves the count to the base
 * class.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.entity.HelpListEntity;

import java.util.List;

public class HelpListAdapter extends EsBaseAdapter<HelpListEntity> {

	public HelpListAdapter(Context context, List<HelpListEntity> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are returned as they are.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.listview_helplist_item, null);
		}
		return convertView;
	}

}
