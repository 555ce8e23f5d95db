/*
 * Shows a truck's basic parameters on one screen. onCreate reads a TruckBean from the intent's
 * "bundle" extra under TruckBean.KEY, binds the TextViews in initView, then fills them in
 * showData. Without the extra, the bean stays null and every field stays blank.
 */
package com.melrotra.ebs.car;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.TruckBean;

/**
 * 车辆基本参数
 *
 */
public class CarBaseParamActivity extends BaseActivity {

	private TextView tv_factory_name;//生产厂家名称

	private TextView tv_vehicle_brand;//车辆品牌名称

	private TextView tv_vehicle_type;//车辆型号

	private TextView tv_vehicle_category;//车辆分类名称

	private TextView tv_vehicles_cars;//车系名称

	private TextView tv_public_model;//公告型号

	private TextView tv_drive_type;//驱动形式

	private TextView tv_curb_weight;//整备质量

	private TextView tv_car_height;//车厢高度

	private TextView tv_car_length;//车厢长度

	private TextView tv_car_width;//车厢宽度

	private TextView tv_quasi_off_weight;//准牵引质量

	private TextView tv_rated_contained_mass;//额定载荷质量

	private TextView tv_car_color;//车辆颜色

	/**
	 * Null when the intent carried no "bundle" extra; showData checks this before touching it.
	 */
	private TruckBean truckBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carbaseparam);
		setTitle(getString(R.string.title_the_basic_parameters));
		// The bean is read before initView and showData run, so showData already sees it.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			truckBean = (TruckBean) bundle.getSerializable(TruckBean.KEY);
		}
		// initView must come before showData, because showData writes to the views that initView
		// looks up.
		initView();
		showData();
	}

	private void initView() {
		tv_factory_name = (TextView) findViewById(R.id.tv_factory_name);
		tv_vehicle_brand = (TextView) findViewById(R.id.tv_vehicle_brand);
		tv_vehicle_type = (TextView) findViewById(R.id.tv_vehicle_type);
		tv_vehicle_category = (TextView) findViewById(R.id.tv_vehicle_category);
		tv_vehicles_cars = (TextView) findViewById(R.id.tv_vehicles_cars);
		tv_public_model = (TextView) findViewById(R.id.tv_public_model);
		tv_drive_type = (TextView) findViewById(R.id.tv_drive_type);
		tv_curb_weight = (TextView) findViewById(R.id.tv_curb_weight);
		tv_car_height = (TextView) findViewById(R.id.tv_car_height);
		tv_car_length = (TextView) findViewById(R.id.tv_car_length);
		tv_car_width = (TextView) findViewById(R.id.tv_car_width);
		tv_quasi_off_weight = (TextView) findViewById(R.id.tv_quasi_off_weight);
		tv_rated_contained_mass = (TextView) findViewById(R.id.tv_rated_contained_mass);
		tv_car_color = (TextView) findViewById(R.id.tv_car_color);
	}

	private void showData() {
		// With no bean, the screen keeps whatever text the layout defines.
		if(truckBean != null){
			tv_factory_name.setText(truckBean.getManufacturerName());
			tv_vehicle_brand.setText(truckBean.getBrandName());
			tv_vehicle_type.setText(truckBean.getType());
			tv_vehicle_category.setText(truckBean.getCategoryName());
			tv_vehicles_cars.setText(truckBean.getSeriesName());
			tv_public_model.setText(truckBean.getAnnouncementModel());
			tv_drive_type.setText(truckBean.getTruckDrive());
			
			// intValue drops any fractional part, so a value of 7.9 is shown as "7". The same
			// rounding-down applies to each numeric field below.
			tv_curb_weight.setText(String.valueOf(truckBean.getServicingQuality().intValue()));
			tv_car_height.setText(String.valueOf(truckBean.getTruckBodyHeight().intValue()));
			tv_car_length.setText(String.valueOf(truckBean.getTruckBodyLength().intValue()));
			tv_car_width.setText(String.valueOf(truckBean.getTruckBodyWeight().intValue()));
			tv_quasi_off_weight.setText(String.valueOf(truckBean.getTractionQuality().intValue()));
			tv_rated_contained_mass.setText(String.valueOf(truckBean.getRatedQuality().intValue()));
			tv_car_color.setText(truckBean.getColor());
		}
	}
}
