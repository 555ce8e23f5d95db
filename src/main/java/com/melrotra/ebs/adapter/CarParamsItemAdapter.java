/*
 * Binds each car parameter group to a row that has a name, an arrow and a nested MyListView, which
 * expands or collapses when the row header is tapped. Each makeView call creates an
 * ItemClickListener for the row, and its constructor gives the nested list a KeyValueAdapter over
 * that group's key-value pairs. A tap calls setOpenItem, which toggles the position in
 * mOpenPostions and redraws everything. The next makeView then shows or hides each nested list and
 * rotates its arrow based on that set.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.KeyValueBean;
import com.melrotra.ebs.bean.entity.CarParamsEntity;
import com.melrotra.ebs.utils.AnimationUtils;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.HashSet;
import java.util.List;

/**
 * 车型参数，分组适配器
 * 
 */
public class CarParamsItemAdapter extends EsBaseAdapter<CarParamsEntity> {

	/**
	 * Positions of the groups that are currently expanded. Several groups can be open at once, and
	 * the state is kept by position rather than by view, so it survives row recycling.
	 */
	private HashSet<Integer> mOpenPostions = new HashSet<Integer>();
	public CarParamsItemAdapter(Context context, List<CarParamsEntity> mList) {
		super(context, mList);
		
	}

	/**
	 * Toggles one position and redraws all rows; tapping position 2 twice adds 2 and then removes
	 * it, which leaves that group collapsed.
	 */
	private void setOpenItem(int position,MyListView mlv){
		if (mOpenPostions.contains(position)) {
			mOpenPostions.remove(position);
		}else {
			mOpenPostions.add(position);
			
		}
		notifyDataSetChanged();
	}
	@Override
	protected View makeView(int position, View convertView,
			ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.listview_carbaseparams_item, null);
		}
		final RelativeLayout rl_itemParams=getViewById(convertView, R.id.rl_paramsitem);
		TextView tv_paramsItemName=getViewById(convertView, R.id.tv_paramsname);
		ImageView iv_arrows=getViewById(convertView, R.id.iv_rightarrows);
		MyListView mlv_params=getViewById(convertView, R.id.mlv_params);
		
		CarParamsEntity carParamsItem=getItem(position);
		rl_itemParams.setOnClickListener(new ItemClickListener(mlv_params, carParamsItem.getmParams(),position,iv_arrows));
		//按“_”分割取后半段
		tv_paramsItemName.setText(carParamsItem.getParamsItemName().split("_")[1]);
		
		// Visibility and arrow rotation are set on every bind, because a recycled view may still
		// show another position's open state.
		if (mOpenPostions.contains(position)) {
			mlv_params.setVisibility(View.VISIBLE);
			AnimationUtils.rotate90(iv_arrows);
		}else {
			mlv_params.setVisibility(View.GONE);
			AnimationUtils.rotate0(iv_arrows);
		}
		return convertView;
	}
	class ItemClickListener implements View.OnClickListener{

		private MyListView mlv_params;
		private int mPosition;
		private ImageView iv_arrows;
		private List<KeyValueBean> mListKeyValue;
		private KeyValueAdapter mKeyValueAdapter;
		public ItemClickListener(MyListView mlv,List<KeyValueBean> listKeyValue,int position,ImageView iv_arrows) {
			this.mlv_params=mlv;
			this.iv_arrows=iv_arrows;
			this.mListKeyValue=listKeyValue;
			this.mPosition=position;
			mKeyValueAdapter=new KeyValueAdapter(mContext, mListKeyValue);
			mlv_params.setAdapter(mKeyValueAdapter);
		}
		@Override
		public void onClick(View v) {
			setOpenItem(mPosition,mlv_params);
		}
		
	}
}
