/*
 * Shows each OwnerCertification as a vehicle row with plate, type, category, brand, VIN and engine
 * number. Taps go to one listener as (position, type) pairs: 2 for unbind and 1 for driver info.
 * The state string decides the check box's checked state and text and whether the operations area
 * is visible. The driver-info tap is forwarded only in that same state; otherwise a toast says
 * certification is in progress.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.OwnerCertification;

import java.util.List;

public class CarManageAdapter extends EsBaseAdapter<OwnerCertification> {
	/**
	 * Optional; while null, unbind and driver-info taps do nothing, not even the toast.
	 */
	private OnitemClickListener onitemClickListener;
	public CarManageAdapter(Context context, List<OwnerCertification> mList) {
		super(context, mList);
	}

	public void setOnitemClickListener(OnitemClickListener onitemClick) {
		this.onitemClickListener = onitemClick;
	}

	@Override
	protected View makeView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.car_manage_item,
					null);
		}

		// Read from mList directly and kept final so the click listeners below can use this row's
		// item.
		final OwnerCertification mOwnerCertification = mList.get(position);

		TextView tv_license_value = getViewById(convertView,R.id.tv_license_value);
		TextView tv_car_type_value = getViewById(convertView,R.id.tv_car_type_value);
		TextView tv_car_category_value = getViewById(convertView,R.id.tv_car_category_value);
		TextView tv_car_model_value = getViewById(convertView,R.id.tv_car_model_value);
		TextView tv_driverInfo = getViewById(convertView,R.id.tv_driverInfo);
		TextView tv_vin = getViewById(convertView,R.id.tv_vin);
		CheckBox check_attestation = getViewById(convertView,R.id.check_attestation);
		TextView tv_driver_info = getViewById(convertView, R.id.tv_driver_info);
		TextView tv_engin_model = getViewById(convertView,R.id.tv_engin_model);
		LinearLayout llyOperation = getViewById(convertView,R.id.item_llyOperation);
		TextView tv_unBind = getViewById(convertView,R.id.tv_unBind);

		tv_license_value.setText(mOwnerCertification.getLicensePlateNum());
		tv_car_type_value.setText(mOwnerCertification.getTruckTypeName());
		tv_car_category_value.setText(mOwnerCertification.getTruckCategoryName());
		tv_vin.setText(mOwnerCertification.getVin());
		tv_engin_model.setText(mOwnerCertification.getEngineNum());
		tv_car_model_value.setText(mOwnerCertification.getTruckBrandName());

		// Unbind forwards type 2 without checking the state.
		tv_unBind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onitemClickListener != null) {
					onitemClickListener.onItemClick(position, 2);
				}
			}
		});
		tv_driverInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onitemClickListener != null){
					// Type 1 is forwarded only when the state equals 102501; any other state shows
					// the in-progress toast instead.
					if (mOwnerCertification.getState().equals("102501")) {
						onitemClickListener.onItemClick(position, 1);
					} else {
						EBSApplication.showToast("认证中,不能添加司机信息");
					}
				}
			}
		});
		// Both branches set checked state, text and visibility, so a recycled row never keeps the
		// previous vehicle's look.
		if (mOwnerCertification.getState().equals("102501")) {
			check_attestation.setChecked(true);
			check_attestation.setText("已认证");
			llyOperation.setVisibility(View.VISIBLE);
		} else {
			check_attestation.setChecked(false);
			check_attestation.setText("正在审核...");
			llyOperation.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The host gets the row position and the tapped action: 1 for driver info, 2 for unbind.
	 */
	public  interface OnitemClickListener{
		public void  onItemClick(int position, int type);
	}
}
