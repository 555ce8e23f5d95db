/*
 * Shows stores as rows of a checkbox labelled with the store name, plus an address, and lets one
 * row at a time be chosen. mChoicePosition holds the chosen index, or -1 for none. A checkbox
 * click stores its row's index and redraws the list, so only the matching row stays checked.
 * getChoiceStore returns that store, or null.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.StoreBean;

import java.util.List;

/**
 * 门店选择
 */
public class StoreChoiceAdapter extends EsBaseAdapter<StoreBean> {
	private int mChoicePosition = -1;

	public StoreChoiceAdapter(Context context, List<StoreBean> mList) {
		super(context, mList);
	}

	public StoreBean getChoiceStore() {
		// Any negative index, including the initial -1, yields null.
		return mChoicePosition >= 0 ? getItem(mChoicePosition) : null;
	}

	public int getmChoicePosition() {
		return mChoicePosition;
	}

	/**
	 * Only stores the index; callers must call notifyDataSetChanged themselves to redraw.
	 */
	public void setChoicePosition(int mChoicePosition) {
		this.mChoicePosition = mChoicePosition;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.listview_storeschoice_item, null);
		}
		
		CheckBox cb_storechoice = getViewById(convertView, R.id.cb_storechoice);
		TextView address = getViewById(convertView, R.id.tv_address);

		// A fresh listener each bind captures this row's position, so a recycled view never
		// reports its old row.
		cb_storechoice.setOnClickListener(new StoreCheckedListener(position));
		cb_storechoice.setChecked(mChoicePosition == position);

		StoreBean store = getItem(position);
		cb_storechoice.setText(store.getStoreName());
		address.setText(store.getAddress());
		return convertView;
	}

	class StoreCheckedListener implements View.OnClickListener {
		private int position;
		
		public StoreCheckedListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The redraw re-checks this row even if the click had just toggled it off, so tapping
			// the chosen store keeps it chosen.
			setChoicePosition(position);
			StoreChoiceAdapter.this.notifyDataSetChanged();
		}
	}
}
