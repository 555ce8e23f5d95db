/*
 * Lists subsidies with one checkbox per row and tracks at most one checked row in mCheckPosition.
 * Clicks on a row or its checkbox go through the inner listener, which updates the selection and
 * redraws the list so every row re-reads its checked state. getCheckedSubsidy returns the selected
 * bean, or null when none is selected.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ActivitySubsidyBean;

import java.util.List;

public class ActivitySubsidyAdapter extends EsBaseAdapter<ActivitySubsidyBean> {
	
	/**
	 * -1 means no row is checked.
	 */
	private int mCheckPosition = -1;
	
	public ActivitySubsidyAdapter(Context context, List<ActivitySubsidyBean> mList) {
		super(context, mList);
	}
	
	/**
	 * Works as a toggle: when any row is checked, the call clears the selection whatever position
	 * is given. With row 2 checked, a click on row 5 clears the selection, and a second click on
	 * row 5 then checks it.
	 */
	public void setCheckPosition(int position){
		if(mCheckPosition >= 0){
			mCheckPosition = -1;
		}else{
			mCheckPosition = position;
		}
		
	}
	
	public ActivitySubsidyBean getCheckedSubsidy(){
		return mCheckPosition >= 0?getItem(mCheckPosition):null;
	}

	@Override
	protected View makeView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null)	convertView = mInflater.inflate(R.layout.listview_activitysubsidy_item, null);
		
		TextView tv_name = getViewById(convertView, R.id.tv_subsidyname);
		CheckBox cb_price = getViewById(convertView, R.id.cb_subsidy);
		ActivitySubsidyBean subsidyBean = getItem(position);
		
		tv_name.setText(subsidyBean.getName());
		cb_price.setText(subsidyBean.getSubsidyPrice() + mContext.getResources().getString(R.string.unit_yuan));
		// Both branches set the state because a recycled convertView keeps the checked state of
		// the row it last showed.
		if(position == mCheckPosition){
			cb_price.setChecked(true);
		}else{
			cb_price.setChecked(false);
		}
		
		// Each listener holds the position it was bound with, so a click acts on the row the view
		// shows now.
		cb_price.setOnClickListener(new OnClickListener(position));
		convertView.setOnClickListener(new OnClickListener(position));
		return convertView;
	}
	
	class OnClickListener implements android.view.View.OnClickListener{

		private int mPosition;
		
		public OnClickListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View v) {
			ActivitySubsidyAdapter.this.setCheckPosition(mPosition);
			notifyDataSetChanged();
		}
		
	}

}
