/*
 * Collects a truck's brand, type, category, plate, VIN, engine number and licence photos, then
 * submits them in two network steps. The brand comes back from CarBrandActivity through
 * onActivityResult; the type and category lists are fetched from the server, turned into a name
 * list by openPicker and, once TruckPropertyActivity returns an index, resolved against listType.
 * Photos reach setImage and are kept only as local paths until submit. On submit, commit builds
 * mCarHostAuth and starts the multi-file upload; onResult attaches the uploaded pictures and posts
 * the certification, and onSuccess with code 281 hands it back to the caller.
 */
package com.melrotra.ebs.personal.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.OwnerCertification;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.insurance.TruckPropertyActivity;
import com.melrotra.ebs.repair.CarBrandActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owner certification for one more truck (车主认证 / add a car). The member picks the brand
 * (CarBrandActivity), the truck type and the category of that type (TruckPropertyActivity over the
 * lists the server gives), enters plate, VIN and engine number and adds the main and second page of
 * the driving licence. Submitting uploads the licence pictures, then posts the certification; the
 * server reviews it. The screen then returns RESULT_OK with the submitted OwnerCertification under
 * "truckId".
 */
public class CarHostAuthActivity extends BasePicActivity implements
		MultiFileUploadManager.IFileUploadListener {

	/**
	 * Picture codes passed to createPickPhotoDialog and handed back to setImage, which uses them
	 * to tell the main licence page from the second.
	 */
	private static final int WHAT_PIC_LICENSE_MAIN = 1;
	private static final int WHAT_PIC_LICENSE_ADJUNCT = 2;
	/**
	 * Request codes for the brand, type and category pickers, matched in onActivityResult.
	 */
	private static final int ACTIVITYRESULTCODE_CARBRAND = 7;
	private static final int ACTIVITYRESULTCODE_CARTYPE = 8;
	private static final int ACTIVITYRESULTCODE_CATEGORY = 9;

	private LinearLayout ll_brand, ll_type, ll_category;
	private TextView tv_brand, tv_type, tv_category;
	private EditText et_license, et_vin, et_engine;
	private ImageView iv_license_main, iv_license_adjunct;
	private Button btn_submit;

	/**
	 * Null until the matching picker returns; checkParams refuses to submit while any of them is
	 * null.
	 */
	private TruckBean mBrand;
	private TypeBean mCarType, mCarCategory;
	/** The list the last type or category picker was opened with; "item" indexes it. */
	private List<TypeBean> listType = new ArrayList<TypeBean>();
	/**
	 * Local file paths of the chosen licence pictures; only the main page is required, and the
	 * second page is uploaded only when set.
	 */
	private String mLicenseMainPath, mLicenseAdjunctPath;
	/**
	 * Built in commit, given its uploaded pictures in onResult and put into the result Intent when
	 * the post succeeds, so it must exist before the upload callback runs.
	 */
	private OwnerCertification mCarHostAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_truck_certification);
		initView();
	}

	private void initView() {
		setTitle("车主认证");
		ll_brand = (LinearLayout) findViewById(R.id.ll_host_brand);
		ll_type = (LinearLayout) findViewById(R.id.ll_host_type);
		ll_category = (LinearLayout) findViewById(R.id.ll_host_category);
		tv_brand = (TextView) findViewById(R.id.tv_host_brand);
		tv_type = (TextView) findViewById(R.id.tv_host_type);
		tv_category = (TextView) findViewById(R.id.tv_host_category);
		et_license = (EditText) findViewById(R.id.et_host_license);
		et_vin = (EditText) findViewById(R.id.et_host_vin);
		et_engine = (EditText) findViewById(R.id.et_host_engine);
		iv_license_main = (ImageView) findViewById(R.id.iv_host_license_main);
		iv_license_adjunct = (ImageView) findViewById(R.id.iv_host_license_adjunct);
		btn_submit = (Button) findViewById(R.id.btn_host_submit);

		ll_brand.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_category.setOnClickListener(this);
		iv_license_main.setOnClickListener(this);
		iv_license_adjunct.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_host_brand:
			changeViewForResult(CarBrandActivity.class, null, ACTIVITYRESULTCODE_CARBRAND);
			break;
		case R.id.ll_host_type:
			// No parameters are sent; the reply arrives in onSuccess under REQUESTCODE_CARTYPE,
			// which opens the type picker.
			HttpUtils.getInstance(this).getCarType(null,
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_CARTYPE));
			break;
		case R.id.ll_host_category:
			// Categories are listed per type, so a type must be chosen first.
			if (mCarType == null) {
				showToast(R.string.ple_choose_carType);
				return;
			}
			// The category request carries the chosen type's id as JSON, e.g. {"typeId":5} when
			// the type's id is 5.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("typeId", mCarType.getId());
			HttpUtils.getInstance(this).getCarCategory(JSON.toJSONString(map),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_CATEGORY));
			break;
		case R.id.iv_host_license_main:
			createPickPhotoDialog(WHAT_PIC_LICENSE_MAIN, "行驶证主页", 0);
			break;
		case R.id.iv_host_license_adjunct:
			createPickPhotoDialog(WHAT_PIC_LICENSE_ADJUNCT, "行驶证副页", 0);
			break;
		case R.id.btn_host_submit:
			if (checkParams()) {
				commit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setImage(int what, List<String> images) {
		super.setImage(what, images);
		// A cancelled or empty pick leaves the previous picture and path in place.
		if (images == null || images.isEmpty() || CommUtil.isEmpty(images.get(0))) {
			return;
		}
		// Only the first picked image is used, since each slot shows one picture.
		String path = images.get(0);
		switch (what) {
		case WHAT_PIC_LICENSE_MAIN:
			mLicenseMainPath = path;
			// The local path is turned into a file URI for ImageLoader.
			ImageLoader.getInstance().displayImage("file:///" + path, iv_license_main,
					getImageShowOptions());
			break;
		case WHAT_PIC_LICENSE_ADJUNCT:
			mLicenseAdjunctPath = path;
			ImageLoader.getInstance().displayImage("file:///" + path, iv_license_adjunct,
					getImageShowOptions());
			break;
		default:
			break;
		}
	}

	/**
	 * Checks in form order and reports only the first missing field.
	 */
	private boolean checkParams() {
		// The engine number and the second licence page are not checked, so both may be left
		// empty.
		if (mBrand == null) {
			showToast("请选择车辆品牌");
		} else if (mCarType == null) {
			showToast(R.string.ple_choose_carType);
		} else if (mCarCategory == null) {
			showToast("请选择车辆类别");
		} else if (CommUtil.isEmpty(et_license.getText().toString().trim())) {
			showToast("请输入车牌号");
		} else if (CommUtil.isEmpty(et_vin.getText().toString().trim())) {
			showToast("请输入车架号");
		} else if (mLicenseMainPath == null) {
			showToast("请上传行驶证照片");
		} else {
			return true;
		}
		return false;
	}

	private void commit() {
		mCarHostAuth = new OwnerCertification();
		mCarHostAuth.setTruckBrandId(mBrand.getId());
		mCarHostAuth.setTruckBrandName(mBrand.getTruckBrandName());
		mCarHostAuth.setType(mCarType);
		mCarHostAuth.setTruckTypeName(mCarType.getName());
		mCarHostAuth.setCategory(mCarCategory);
		mCarHostAuth.setTruckCategoryName(mCarCategory.getName());
		// The plate is sent in upper case, so "abc123" is stored as "ABC123".
		mCarHostAuth.setLicensePlateNum(et_license.getText().toString().trim().toUpperCase());
		mCarHostAuth.setVin(et_vin.getText().toString().trim());
		mCarHostAuth.setEngineNum(et_engine.getText().toString().trim());

		// The main page goes into the list first and the second page after it only when one was
		// picked, so the list holds one or two files.
		List<ImageBean> fileList = new ArrayList<ImageBean>();
		fileList.add(new ImageBean(mLicenseMainPath, false));
		if (mLicenseAdjunctPath != null) {
			fileList.add(new ImageBean(mLicenseAdjunctPath, false));
		}
		// The progress dialog stays up through the upload; onResult either replaces it with the
		// commit message or closes it on failure.
		PromptManager.showProgressDialog(this, R.string.loading_pic);
		new MultiFileUploadManager(this, ConsWhat.REQUESTCODE_UPLOADDRIVERPIC, this, fileList).startUploadFiles();
	}

	@Override
	public void onResult(int what, List<UploadFileResultBean> uploadeded,
			List<UploadFileBean> uploadFail) {
		// Upload callbacks can arrive after the screen has started closing, when its views and
		// result are no longer wanted.
		if (isFinishing()) {
			return;
		}
		if (what == ConsWhat.REQUESTCODE_UPLOADDRIVERPIC) {
			// If any file failed, nothing is posted and the member must submit again, which
			// rebuilds mCarHostAuth and re-uploads every picture.
			if (CommUtil.isEmpty(uploadFail)) {
				mCarHostAuth.setDrivingLicensePics(uploadeded);
				PromptManager.showProgressDialog(this, R.string.committing_data_wait);
				// The certification post uses what code 281, which onSuccess matches to finish the
				// screen.
				HttpUtils.getInstance(this).carHostAuth(JSON.toJSONString(mCarHostAuth),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, 281));
			} else {
				PromptManager.closeProgressDialog();
				showToast(R.string.driver_not_loading);
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUESTCODE_CARTYPE:
			// Both pickers share openPicker and listType; only the request code tells
			// onActivityResult which field the chosen index fills.
			openPicker((ResponseBaseDataBean) entity, "车辆类型", ACTIVITYRESULTCODE_CARTYPE);
			break;
		case ConsWhat.REQUESTCODE_CATEGORY:
			openPicker((ResponseBaseDataBean) entity, "车辆类别", ACTIVITYRESULTCODE_CATEGORY);
			break;
		case 281:
			// The message shown is the server's own resultInfo text.
			showToast(((ResponseBaseDataBean) entity).getResultInfo());
			Intent intent = new Intent();
			// The extra is named "truckId" but carries the whole submitted certification object.
			intent.putExtra("truckId", mCarHostAuth);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the type or category list and opens the picker on its names.
	 */
	private void openPicker(ResponseBaseDataBean entity, String title, int requestCode) {
		// An empty data string skips parsing, so types stays null and the empty-data toast below
		// is shown.
		List<TypeBean> types = null;
		if (!CommUtil.isEmpty(entity.getData())) {
			types = JSON.parseObject(entity.getData(), new TypeReference<List<TypeBean>>() {
			}.getType());
		}
		// On an empty list the picker is not opened and listType keeps its previous contents.
		if (CommUtil.isEmpty(types)) {
			showToast("数据为空");
			return;
		}
		// listType is replaced before the picker opens so that the index it returns refers to this
		// list; with types [A, B, C], picking B returns item 1 and listType.get(1) is B.
		listType = types;
		ArrayList<String> names = new ArrayList<String>();
		for (TypeBean typeBean : types) {
			names.add(typeBean.getName());
		}
		Bundle bundle = new Bundle();
		bundle.putString("name", title);
		bundle.putStringArrayList("ListKey", names);
		changeViewForResultFade(TruckPropertyActivity.class, bundle, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data or a non-OK code, leaving every choice as it was.
		if (data == null || resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case ACTIVITYRESULTCODE_CARBRAND:
			TruckBean truckBean = (TruckBean) data.getSerializableExtra(TruckBean.KEY);
			if (truckBean != null) {
				mBrand = truckBean;
				tv_brand.setText(truckBean.getTruckBrandName());
			}
			break;
		case ACTIVITYRESULTCODE_CARTYPE: {
			// A missing index gives -1, and the range check keeps a missing or stale index from
			// throwing.
			int item = data.getIntExtra("item", -1);
			if (item >= 0 && item < listType.size()) {
				mCarType = listType.get(item);
				tv_type.setText(mCarType.getName());
			}
			// A new type clears the category, which belongs to a type.
			mCarCategory = null;
			tv_category.setText("");
			break;
		}
		case ACTIVITYRESULTCODE_CATEGORY: {
			int item = data.getIntExtra("item", -1);
			if (item >= 0 && item < listType.size()) {
				mCarCategory = listType.get(item);
				tv_category.setText(mCarCategory.getName());
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// Failures are left entirely to the base class.
		super.onFail(what, status, ex);
	}
}
