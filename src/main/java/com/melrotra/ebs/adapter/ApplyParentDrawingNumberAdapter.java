/*
 * Shows a plain list of strings, one per row, in a single text view, inflating a row only when no
 * recycled view is supplied.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

public class ApplyParentDrawingNumberAdapter extends EsBaseAdapter {

	public ApplyParentDrawingNumberAdapter(Context context, List mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		// The base adapter is used as a raw type, so each element is cast to String here. A
		// non-String element throws ClassCastException.
		String s=(String) mList.get(position);
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.applyparentdrawingnumberdapter, null);
		}
		TextView  tv_ApplyParentDrawingNumberItem=(TextView) getViewById(convertView, R.id.tv_ApplyParentDrawingNumberItem);
		tv_ApplyParentDrawingNumberItem.setText(s);
		return convertView;
	}

}
