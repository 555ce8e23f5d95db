/*
 * Binds each driver in the list to a grid cell that shows the driver name. The cell's phone and
 * unbind text views both report clicks to one ItemGridViewOnClickListener. The callback gets the
 * clicked view's id, which is what tells the two actions apart, plus the driver and the vehicle
 * bean fixed at construction.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.owner.DriverInformationBean;
import com.melrotra.ebs.bean.owner.VehicleInformationBean;

import java.util.List;

public class OwnerDriverGridViewAdapter extends EsBaseAdapter<DriverInformationBean>{

	/**
	 * 司机的点击监听器
	 *
	 */
	public interface ItemGridViewOnClickListener {
		/**
		 * 司机条目中控件的点击事件
		 */
		void itemGridViewListener(int id,DriverInformationBean dir,VehicleInformationBean vehicleInformationBean);

	}
    private ItemGridViewOnClickListener itemGridViewOnClickListener;
	/**
	 * The same vehicle is used for every cell and is passed back unchanged with each click.
	 */
	private VehicleInformationBean vehicleInformationBean;
	public void setItemGridViewOnClickListener(ItemGridViewOnClickListener listener) {
		this.itemGridViewOnClickListener = listener;
	}
	public OwnerDriverGridViewAdapter(Context context, List<DriverInformationBean> mList,VehicleInformationBean vehicleInformationBean) {
		super(context, mList);
		this.vehicleInformationBean=vehicleInformationBean;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView=View.inflate(mContext, R.layout.owner_driver_grid_view, null);
		
		final DriverInformationBean driverInformationBean=mList.get(position);
		TextView tv_name=(TextView) getViewById(convertView, R.id.tv_name);
		TextView tv_phone=(TextView) getViewById(convertView, R.id.tv_phone);
		TextView tv_unBind=(TextView) getViewById(convertView, R.id.tv_unBind);

		tv_name.setText(driverInformationBean.getDriverName());
		// The listener must already be set, since a click with none registered throws a
		// NullPointerException. A new listener is attached on each bind, so a recycled cell
		// reports its current driver.
		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemGridViewOnClickListener.itemGridViewListener(v.getId(),driverInformationBean,vehicleInformationBean);
			}
		});

		tv_unBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemGridViewOnClickListener.itemGridViewListener(v.getId(),driverInformationBean,vehicleInformationBean);
			}
		});
		return convertView;
	}

}
