/*
 * Binds one vehicle row for CarInfoActivity's list, showing plate number, brand, type, category,
 * engine number and a photo. Rows come from the list held by the EsBaseAdapter base class, and
 * views are looked up through its getViewById.
 */
package com.melrotra.ebs.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

/**
 * 车辆信息listview 数据:车牌号，品牌，车辆类型，车辆类别，发动机号 组成
 */
public class CarInfoAdapter extends EsBaseAdapter<CarInfoBean> {

	/**
	 * The list may be null, as it is for the placeholder adapter CarInfoActivity creates before
	 * initData.
	 */
	public CarInfoAdapter(Context context, List mList) {
		super(context, mList);

	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflates the row layout only when there is no recycled view to reuse.
			convertView = mInflater.inflate(R.layout.listview_car_info, null);

		}

		// listview item内容
		TextView tv_car_license_number = (TextView) getViewById(convertView,
				R.id.tv_car_license_number);// 车牌号
		TextView tv_car_brand = (TextView) getViewById(convertView,
				R.id.tv_car_brand);// 车辆品牌
		TextView tv_car_type = (TextView) getViewById(convertView,
				R.id.tv_car_type);// 车辆类型
		TextView tv_car_category = (TextView) getViewById(convertView,
				R.id.tv_car_category);// 车辆类别
		TextView tv_engine_num = (TextView) getViewById(convertView,
				R.id.tv_engine_num);// 发动机号

		ImageView car_img = (ImageView) getViewById(convertView,
				R.id.car_img);// 车辆照片
		// Reads from the base class's list, so it shows whatever list was last given to the
		// adapter.
		CarInfoBean item = mList.get(position);

		// 设置数据
		tv_car_license_number.setText(item.getLicensePlateNum());
		tv_car_brand.setText(item.getTruckBrandName());
		tv_car_type.setText(item.getTruckTypeName());
		tv_car_category.setText(item.getTruckCategoryName());
		tv_engine_num.setText(item.getEngineNum());
		// Loads the photo URL asynchronously with the display options from the base class.
		ImageLoader.getInstance().displayImage(item.getTruckPic(), car_img,
				options);

		return convertView;
	}

}
