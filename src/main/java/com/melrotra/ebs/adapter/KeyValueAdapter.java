/*
 * Shows key/value rows, using only the part of the key after the first underscore as the label.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.KeyValueBean;

import java.util.List;

public class KeyValueAdapter extends EsBaseAdapter<KeyValueBean>{
	public KeyValueAdapter(Context context, List<KeyValueBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView	=		mInflater.inflate(R.layout.listview_keyvalue_item, null);
		}
		
		TextView	tv_key			=	getViewById(convertView, R.id.tv_key);
		TextView	tv_value		=	getViewById(convertView, R.id.tv_value);
		KeyValueBean	keyValue	=	getItem(position);
		// split returns the pieces between underscores and only index 1 is shown, so "01_姓名" shows
		// "姓名" and "a_b_c" shows "b".
		if(keyValue.getKey().contains("_")){
			tv_key.setText(keyValue.getKey().split("_")[1]);
		}else{
			tv_key.setText(keyValue.getKey());
		}
		tv_value.setText(keyValue.getValue());
		return convertView;
	}

}
