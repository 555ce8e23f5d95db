/*
 * Inflates or reuses a my_public_list_item row for each MyPublishBean and returns it without
 * binding any item data.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;

import java.util.List;

public class PublicAdapter extends EsBaseAdapter<MyPublishBean>{

	public PublicAdapter(Context context, List<MyPublishBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.my_public_list_item, null);
		}
		return convertView;
	}

}
