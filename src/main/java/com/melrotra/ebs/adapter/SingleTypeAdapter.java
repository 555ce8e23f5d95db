/*
 * Shows TypeBean names as single-choice rows, drawing only the row at the stored index as checked.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.TypeBean;

import java.util.List;

public class SingleTypeAdapter extends EsBaseAdapter<TypeBean> {

	/**
	 * -1 means no row is checked; setCheckedIndex does not redraw by itself.
	 */
	private int mCurIndex = -1;

	public SingleTypeAdapter(Context context, List<TypeBean> mList) {
		super(context, mList);
	}

	@Override
	public void upDataList(List<TypeBean> brand) {
		// Replaces the list and redraws but keeps mCurIndex, which then refers to whatever sits at
		// that position in the new list.
		this.mList = brand;
		notifyDataSetChanged();
	}

	public void setCheckedIndex(int position) {
		this.mCurIndex = position;
	}
	
	public int getCheckPosition(){
		return mCurIndex;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_checkbox_single, null);
		}

		TypeBean brandBean = mList.get(position);
		CheckBox tv_brand = (CheckBox) getViewById(convertView, R.id.tv_single_brand);
		CheckBox cb_brand = (CheckBox) getViewById(convertView, R.id.cb_single_brand);
		tv_brand.setText(brandBean.getName());
		// Both the label and the box are CheckBoxes and are set together, so every recycled row is
		// cleared or checked explicitly.
		if (position == mCurIndex) {
			cb_brand.setChecked(true);
			tv_brand.setChecked(true);
		} else {
			cb_brand.setChecked(false);
			tv_brand.setChecked(false);
		}

		return convertView;
	}

}
