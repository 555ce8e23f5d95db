/*
 * Shows the full details of one vehicle along with its owner's contact details. onCreate finds the
 * views and then calls initData. initData takes the CarInfoBean passed in the "bundle" intent
 * extra and requests the details by its id. The response arrives in onSuccess, which fills every
 * field through setData.
 */
package com.melrotra.ebs.driver;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆信息详情
 */
public class CarInfoDetailActivity extends BaseActivity {

	private ImageView iv_carpics;// 车辆图片

	private TextView tv_carHost_name;// 车主姓名
	private TextView tv_contact_way;// 联系方式
	private TextView tv_contact_address;// 联系地址

	private TextView tv_car_type;// 车辆类型
	private TextView tv_car_categroy;// 车辆类别
	private TextView tv_car_brand;// 车辆品牌
	private TextView tv_VIN;// VIN码
	private TextView tv_engine_num;// 发动机号
	private TextView tv_lisence_num1;// 车牌号

	/**
	 * The list row received from CarInfoActivity; only its id is used, to build the detail
	 * request.
	 */
	private CarInfoBean carInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_car_info_detail);
		setTitle(getString(R.string.repair_car_info));

		initView();
		initData();

	}

	private void initView() {
		iv_carpics = (ImageView) this.findViewById(R.id.iv_carpics);
		// 车主信息
		tv_carHost_name = (TextView) this.findViewById(R.id.tv_carHost_name);
		tv_contact_way = (TextView) this.findViewById(R.id.tv_contact_way);
		tv_contact_address = (TextView) this
				.findViewById(R.id.tv_contact_address);

		// 车辆信息
		tv_car_type = (TextView) this.findViewById(R.id.tv_car_type);
		tv_car_categroy = (TextView) this.findViewById(R.id.tv_car_categroy);
		tv_car_brand = (TextView) this.findViewById(R.id.tv_car_brand);
		tv_VIN = (TextView) this.findViewById(R.id.tv_VIN);
		tv_engine_num = (TextView) this.findViewById(R.id.tv_engine_num);
		tv_lisence_num1 = (TextView) this.findViewById(R.id.tv_lisence_num1);
	}

	private void initData() {
		// Reads from the extra named "bundle". If that extra is missing, carInfoBean stays null.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			carInfoBean = (CarInfoBean) bundle
					.getSerializable(CarInfoBean.KEY);
		}
		getCarInfoDetail();

	}

	/**
	 * 获取车辆信息详情
	 */
	private void getCarInfoDetail() {
		Map<String, Object> mapParam = new HashMap<>();
		// Requires carInfoBean to be set by initData. The detail is requested by the row's id
		// under the key "truckId".
		mapParam.put("truckId", carInfoBean.getId());

		HttpUtils.getInstance(this).getCarinfoDetail(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<>(this,
						CarInfoDetailBean.class, ConsWhat.REQUESTCODE_CARINFODETAIL));

	}

	/**
	 * Shows the owner and vehicle fields from the detail response, then the photo.
	 */
	private void setData(CarInfoDetailBean carinfodetailBean) {
		// 车主信息
		tv_carHost_name.setText(carinfodetailBean.getName());
		tv_contact_way.setText(carinfodetailBean.getPhone());
		tv_contact_address.setText(carinfodetailBean.getContactAddress());

		// 车辆信息
		tv_car_type.setText(carinfodetailBean.getTruckTypeName());
		tv_car_categroy.setText(carinfodetailBean.getTruckCategoryName());
		tv_car_brand.setText(carinfodetailBean.getTruckBrandName());
		tv_VIN.setText(carinfodetailBean.getVin());
		tv_engine_num.setText(carinfodetailBean.getEngineNum());
		tv_lisence_num1.setText(carinfodetailBean.getLicensePlateNum());
		// Only the first picture is shown, and nothing is loaded when the list is missing or empty.
		if (carinfodetailBean.getTruckPics() != null
				&& carinfodetailBean.getTruckPics().size() != 0) {
			ImageLoader.getInstance().displayImage(
					carinfodetailBean.getTruckPics().get(0), iv_carpics,
					getImageShowOptions());
		}
	}

	@Override
	public void onSuccess(int what, int status, final BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		// The screen sends only the detail request, so every successful response is cast straight
		// to CarInfoDetailBean.
		setData((CarInfoDetailBean) entity);

	}

	@Override
	public void onFail(int what, int status, AppException ex) {

		// Skips the base failure handling when the activity is already finishing.
		if (isFinishing()) {
			return;
		}
		super.onFail(what, status, ex);
	}

}
