/*
 * Shows each truck in the list as its license plate text in a grid cell. A tap on a cell passes
 * that truck, together with the driver bean given to the constructor, to the registered
 * ItemGridViewOnClickListener. The listener has to be set through setItemGridViewOnClickListener
 * before any cell is tapped, because the click calls it with no null check.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.owner.OwerDriverInformationBean;
import com.melrotra.ebs.bean.owner.OwnerTruckBean;

import java.util.List;

public class OwenrVehicleGridViewAdapter extends EsBaseAdapter<OwnerTruckBean>{

	/**
	 * 车辆点击监听器
	 */
	public interface ItemGridViewOnClickListener {
		/**
		 * 车辆点击事件
		 */
		void itemGridViewListener(OwnerTruckBean ownerTruckBean,OwerDriverInformationBean owerDriverInformationBean);

	}
    private ItemGridViewOnClickListener itemGridViewOnClickListener;
    private OwerDriverInformationBean owerDriverInformationBean;
	public void setItemGridViewOnClickListener(ItemGridViewOnClickListener listener) {
		this.itemGridViewOnClickListener = listener;
	}
	public OwenrVehicleGridViewAdapter(Context context, List<OwnerTruckBean> mList,OwerDriverInformationBean owerDriverInformationBean) {
		super(context, mList);
		this.owerDriverInformationBean=owerDriverInformationBean;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView=View.inflate(mContext, R.layout.text_view_3, null);
		
		final OwnerTruckBean ownerTruckBean=mList.get(position);
		
		// A null entry is skipped, and the cell is returned without being bound.
		if(null!=ownerTruckBean){
			TextView tv_name=(TextView) getViewById(convertView, R.id.tv_name);
			tv_name.setText(ownerTruckBean.getLicensePlateNum());
			tv_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					itemGridViewOnClickListener.itemGridViewListener(ownerTruckBean,owerDriverInformationBean);
				}
			});
		}
		return convertView;
	}

}
