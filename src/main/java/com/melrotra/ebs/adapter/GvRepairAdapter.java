/*
 * Lists chosen repair items as text cells and, in edit mode, lets each one be deleted. Every bind
 * records an itemId_itemType key in mCheckedItemId. A delete removes the item from mList and its
 * key from the set, refreshes the grid and then tells the DeleteItemCallBackListener.
 * getmCheckedItemId hands out the set itself, not a copy.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.RepairChoiceItemBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GvRepairAdapter extends EsBaseAdapter<RepairChoiceItemBean> {

	public interface DeleteItemCallBackListener{
		void deleteItem(RepairChoiceItemBean repairBean);
	}
	private int mTextColor = Color.parseColor("#099cdc");
	private DeleteItemCallBackListener mDelCallBackListener;
	/**已选项的itemId_itemType*/ 
	private Set<String> mCheckedItemId =  new HashSet<String>();

	/**
	 * Keys are added as cells are bound, so the set holds only items that have been drawn at least
	 * once, and a duplicate key is stored once.
	 */
	public Set<String> getmCheckedItemId() {
		return mCheckedItemId;
	}

	/**是否可删除*/
	private boolean isEdit = false;

	
	public GvRepairAdapter(Context context, List<RepairChoiceItemBean> mList) {
		super(context, mList);
	}
	
	
	public void setDelCallBackListener(DeleteItemCallBackListener delCallBackListener) {
		this.mDelCallBackListener = delCallBackListener;
	}

	public void setTextColor(int textColor) {
		this.mTextColor = textColor;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean getEditable() {
		return this.isEdit;
	}
	

	@Override
	protected View makeView(final int position, View convertView, final ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.gv_repair_item, null);
		}
		
		TextView tv_text = (TextView) getViewById(convertView, R.id.tv_text);
		TextView tv_edit = (TextView) getViewById(convertView, R.id.tv_edit);
		final RepairChoiceItemBean bean = getItem(position);
		mCheckedItemId.add(bean.getItemId()+"_"+bean.getItemType());
		tv_text.setText(bean.getItemName());
		tv_text.setTextColor(mTextColor);
		
		// Hidden and unhooked first, so a recycled cell from edit mode does not keep a delete
		// button when editing is off.
		tv_edit.setVisibility(View.GONE);
		tv_edit.setOnClickListener(null);
		if(isEdit){
			tv_edit.setVisibility(View.VISIBLE);
			//处理删除的逻辑
			tv_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses the position captured at bind time; the notifyDataSetChanged that
					// follows rebinds every cell, so later clicks use fresh positions.
					RepairChoiceItemBean bean = mList.remove(position);
					mCheckedItemId.remove(bean.getItemId()+"_"+bean.getItemType());
					notifyDataSetChanged();
					if(mDelCallBackListener!=null){
						mDelCallBackListener.deleteItem(bean);
					}
					
				}
			});
			
		}
		
		
		return convertView;
	}

}
