/*
 * Shows one truck's details and lets the owner regroup, delete or, in state 102502, edit and
 * resubmit it. initData reads the truck id and state from the launching bundle and calls getData.
 * The detail response reaches onSuccess, and setData fills the views and the three image lists.
 * Picker screens return through onActivityResult into mCarType, mCarCategory, truckBean and the
 * group row. Resubmission starts in commit and continues in onResult as a fixed chain:
 * driving-licence images, then contract images, then truck images (code 280), then the carHostAuth
 * request (code 281), skipping any stage whose list is empty.
 */
package com.melrotra.ebs.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.GroupBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.OwnerCertification;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.owner.OwnerTruckDetailBean;
import com.melrotra.ebs.bean.owner.VehicleInformationBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.insurance.TruckPropertyActivity;
import com.melrotra.ebs.repair.CarBrandActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.NormalPopupWindow;
import com.melrotra.ebs.widget.dialog.DcDialog;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three image grids report taps through onItemClick, and MultiFileUploadManager reports each
 * finished batch through onResult, which drives the resubmission chain.
 */
public class VehicleInformationActivity extends BasePicActivity implements
		AdapterView.OnItemClickListener, MultiFileUploadManager.IFileUploadListener {
	private ImageView my_car_img;
	private TextView tv_title, tv_cartype, tv_car_brand, tv_car_group,tv_carCategory;
	private LinearLayout layout_more, layout_back, ll_group, ll_type, ll_brand,ll_category;
	private EditText et_vin, et_license_num;
	private MyGridView gv_vehicle_license, gv_attach_contract, gv_car_pic;

	/**
	 * These codes tag which image list a picker result (setImage), a delete (deleteImage) or
	 * controlPic acts on.
	 */
	private final int WHAT_PIC_DRIVER_MAIN = 1;
	private final int WHAT_PIC_DRIVER_ADJUUCT = 2;
	private final int WHAT_PIC_ATTACHED = 3;
	private final int WHAT_CARTYPE = 4;
	private final int WHAT_CATEGORY = 5;
	private final int WHAT_PIC_CAR = 6;
	private GvImageAdapter driverImgAdapter;
	private GvImageAdapter mAttachedImgAdapter, carImgAdapter;;
	/**
	 * listType holds whichever type or category list was fetched last, and list holds its names in
	 * the same order. An index returned by the picker is therefore resolved against the most
	 * recent fetch.
	 */
	private List<TypeBean> listType = new ArrayList<TypeBean>();
	private List<String> list = new ArrayList<String>();
	/**
	 * A value of -1 means the picker returned no selection.
	 */
	private int carTypeItemId = -1, carTypeCateItemId = -1;
	private TypeBean mCarCategory, mCarType;
	/**
	 * Created lazily by commit and kept between calls, so images already uploaded in an earlier
	 * attempt stay set and are not uploaded again.
	 */
	private OwnerCertification mCarHostAuth;
	// 车辆详情对象
	private OwnerTruckDetailBean newOwnerTruckDetailBean;

	private VehicleInformationBean informationBean;
	/**
	 * truckId is sent by every request; approval holds the state code that decides which rows are
	 * editable.
	 */
	private long truckId;
	private boolean  islast;
	private String approval;
	//删除车辆确定弹窗
	private TextDialog mDialog;
	/**
	 * Request codes passed to the picker screens and matched again in onActivityResult.
	 */
	private static final int ACTIVITYRESULTCODE_GROUP = 1;
	private DcDialog dialog;
	// 图片
	private List<ImageBean> mAttachedImgs = new ArrayList<ImageBean>();
	private List<ImageBean> carImgs = new ArrayList<ImageBean>();
	private List<ImageBean> driverImgs = new ArrayList<ImageBean>();
	private TruckBean truckBean;
	private static final int ACTIVITYRESULTCODE_CARBRAND = 7;
	private static final int ACTIVITYRESULTCODE_CARBRAND1 = 8;
	private static final int ACTIVITYRESULTCODE_CARBRAND2 = 9;
	private NormalPopupWindow np;
	
	/**
	 * Set only by updateGroup and sent by commit, so it stays 0 unless the group was changed on
	 * this screen.
	 */
	private long TruckGroupId;
	//传给选择界面的列表数据的key
	public static final String ListKey="ListKey";
	//车辆删除完成传回上个界面
	public static final String ISDELOK="ISDELOK";
	private ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_information);
		// initView must run first, because isApproval inside initData re-enables views that
		// initView looks up.
		initView();
		initData();
	}

	private void initView() {
		my_car_img = (ImageView) findViewById(R.id.my_car_img);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_more = (LinearLayout) findViewById(R.id.layout_more);
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		ll_group = (LinearLayout) findViewById(R.id.ll_group);
		tv_cartype = (TextView) findViewById(R.id.tv_cartype);
		tv_carCategory = (TextView) findViewById(R.id.tv_carCategory);
		tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_category = (LinearLayout) findViewById(R.id.ll_category);
		ll_brand = (LinearLayout) findViewById(R.id.ll_brand);

		et_vin = (EditText) findViewById(R.id.et_vin);
		et_license_num = (EditText) findViewById(R.id.et_license_num);

		tv_car_group = (TextView) findViewById(R.id.tv_car_group);

		gv_vehicle_license = (MyGridView) findViewById(R.id.gv_vehicle_license);
		gv_attach_contract = (MyGridView) findViewById(R.id.gv_attach_contract);
		gv_car_pic = (MyGridView) findViewById(R.id.gv_car_pic);
		scrollView =(ScrollView) findViewById(R.id.scrollView);

		findViewById(R.id.btn_delete).setOnClickListener(this);
		// The button stays hidden unless isApproval finds state 102502.
		findViewById(R.id.btn_delete).setVisibility(View.GONE);

		layout_back.setOnClickListener(this);
		layout_more.setOnClickListener(this);

		gv_vehicle_license.setOnItemClickListener(this);
		gv_attach_contract.setOnItemClickListener(this);
		gv_car_pic.setOnItemClickListener(this);

		ll_group.setOnClickListener(this);

		// 车辆类型
		ll_type.setOnClickListener(null);
		// With null listeners these rows stay read-only until isApproval attaches this activity.
		ll_category.setOnClickListener(null);
		ll_brand.setOnClickListener(null);
		// 车架编号 车牌号
		et_vin.setEnabled(false);
		et_license_num.setEnabled(false);

		// The adapters wrap the same list objects that setImage and deleteImage change, so
		// notifyDataSetChanged is enough to refresh them.
		mAttachedImgAdapter = new GvImageAdapter(this, mAttachedImgs,
				6);
		gv_attach_contract.setAdapter(mAttachedImgAdapter);

		carImgAdapter = new GvImageAdapter(this, carImgs,
				WHAT_PIC_DRIVER_ADJUUCT);
		gv_car_pic.setAdapter(carImgAdapter);

		driverImgAdapter = new GvImageAdapter(this, driverImgs,
				WHAT_PIC_DRIVER_ADJUUCT);
		gv_vehicle_license.setAdapter(driverImgAdapter);

	}

	private void initData() {
		tv_title.setText(R.string.vehicle_details);
		// If there is no bundle, truckId stays 0 and approval stays null, so every row stays
		// read-only.
		Bundle bundle = getBundleExtra("bundle");
		if (bundle != null) {
			//判断是车辆管理界面跳转过来的还是车辆审核界面跳转的
			if(bundle.getString("Where_are_from").equals("DriverManagementActivity")){
				truckId = bundle.getLong("ISFOCUS",0);
				approval = "102501";
			}else{
				informationBean = (VehicleInformationBean) bundle
						.getSerializable("ISFOCUS");
				truckId = informationBean.getTruckId();
				islast= bundle.getBoolean("islast",false);
				approval = informationBean.getState();
			}
		}
		// 车辆详情网络请求
		getData();
		// This runs on the state from the bundle, before the detail response arrives.
		isApproval();
		// State 102500 also blocks changing the group.
		if (CommUtil.equals(approval, "102500")){
			ll_group.setOnClickListener(null);
		}
	}
	/*
	 * 判断车辆是否认证
	 */
	private void isApproval() {
		if (CommUtil.equals(approval, "102502")) {
			//当车辆状态为 102502 的时候可以编辑
			ll_type.setOnClickListener(this);
			ll_category.setOnClickListener(this);
			ll_brand.setOnClickListener(this);
			et_vin.setEnabled(true);
			et_license_num.setEnabled(true);
			findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
		} 
	}

	// 车辆详情
	private void getData() {
		// The loading view covers the scroll view until onSuccess or onFail calls restoreView.
		showLoading(scrollView,R.string.loading_data_wait);
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("truckId", truckId + "");
		// The truck id is sent as a decimal string inside a JSON object, and the reply is routed
		// under REQUESTCODE_OWNERTRUCKSDETAIL.
		HttpUtils.getInstance(this).getOwnerTrucksDetail(
				JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<OwnerTruckDetailBean>(this,
						OwnerTruckDetailBean.class, ConsWhat.REQUESTCODE_OWNERTRUCKSDETAIL));
	}

	/**
	 * @des 删除车辆
	 */
	private void delTruck() {
		showLoading(scrollView,R.string.delete_info);
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("truckId", truckId + "");
		// The reply is handled under REQUESTCODE_OWNERDELTRUCK, which either closes the screen or
		// reports the error.
		HttpUtils.getInstance(this).getOwnerDelTrucks(
				JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_OWNERDELTRUCK));
	}

	/**
	 * @param ownerTruckDetailBean
	 *            设置数据 车辆详情
	 */
	private void setData(OwnerTruckDetailBean ownerTruckDetailBean) {
		// The bean is kept for commit and for the group lookup in onActivityResult.
		newOwnerTruckDetailBean = ownerTruckDetailBean;
		// Type and category are seeded from the server, so commit sends the current values if the
		// user picks nothing.
		mCarCategory = new TypeBean();
		mCarCategory.setName(newOwnerTruckDetailBean.getTruckCategoryName());
		mCarCategory.setId(newOwnerTruckDetailBean.getTruckCategoryId());
		mCarType = new TypeBean();
		mCarType.setName(newOwnerTruckDetailBean.getTruckTypeName());
		mCarType.setId(newOwnerTruckDetailBean.getTruckTypeId());
		// 设置车辆图片
		ImageLoader.getInstance().displayImage(
				ownerTruckDetailBean.getTruckPics() == null
						|| ownerTruckDetailBean.getTruckPics().isEmpty() ? null
						: ownerTruckDetailBean.getTruckPics().get(0),
				my_car_img, getImageShowOptions());
		// 设置车辆类型
		tv_cartype.setText(ownerTruckDetailBean.getTruckTypeName());
		// 设置车辆类别
		tv_carCategory.setText(ownerTruckDetailBean.getTruckCategoryName());
		// 设置车辆品牌
		tv_car_brand.setText(ownerTruckDetailBean.getTruckBrandName());
		// 设置车辆分组
		tv_car_group.setText(ownerTruckDetailBean.getGroupName());

		
		// 设置车牌号
		et_license_num.setText(ownerTruckDetailBean.getLicensePlateNum());
		// 设置车架号 VIN
		et_vin.setText(ownerTruckDetailBean.getVin());
		// 设置行驶证图片
		if (ownerTruckDetailBean.getDrivingLicensePics() != null
				&& ownerTruckDetailBean.getDrivingLicensePics().size() > 0) {

			// Server images are flagged true. On commit each one is resolved to its ImageLoader
			// cache file before upload, while user picks, flagged false, are uploaded by path.
			for (String picUrl : ownerTruckDetailBean.getDrivingLicensePics()) {
				driverImgs.add(new ImageBean(picUrl, true));
			}
			// In state 102502 the field is replaced with a new editable adapter, so onItemClick
			// queries the adapter that is actually shown. In other states a GvPicsAdapter is shown
			// instead, and onItemClick returns before it touches the field.
			if ("102502".equals(approval)) {
				driverImgAdapter = new GvImageAdapter(this, driverImgs, 2);
				gv_vehicle_license.setAdapter(driverImgAdapter);
			} else {
				GvPicsAdapter gvPicsAdapter = new GvPicsAdapter(this, driverImgs);
				gvPicsAdapter.setIsShowOrgPics(true);
				gv_vehicle_license.setAdapter(gvPicsAdapter);
			}

		}

		// 设置附带合同图片
		if (ownerTruckDetailBean.getAttachedContractPics() != null
				&& ownerTruckDetailBean.getAttachedContractPics().size() > 0) {
			for (String picUrl : ownerTruckDetailBean.getAttachedContractPics()) {
				mAttachedImgs.add(new ImageBean(picUrl, true));
			}
			if ("102502".equals(approval)) {
				mAttachedImgAdapter = new GvImageAdapter(this, mAttachedImgs,
						6);
				gv_attach_contract.setAdapter(mAttachedImgAdapter);
			} else {
				GvPicsAdapter gvPicsAdapter = new GvPicsAdapter(this, mAttachedImgs);
				gvPicsAdapter.setIsShowOrgPics(true);
				gv_attach_contract.setAdapter(gvPicsAdapter);
			}

		} else {
			// Only the contract grid is hidden when it has no images; the other two grids stay
			// visible while empty.
			gv_attach_contract.setVisibility(View.GONE);
		}
		// 设置车辆图片
		if (ownerTruckDetailBean.getTruckPics() != null
				&& ownerTruckDetailBean.getTruckPics().size() > 0) {
			for (String picUrl : ownerTruckDetailBean.getTruckPics()) {
				carImgs.add(new ImageBean(picUrl, true));
			}
			if ("102502".equals(approval)) {
				carImgAdapter = new GvImageAdapter(this, carImgs, 2);
				gv_car_pic.setAdapter(carImgAdapter);
			} else {
				GvPicsAdapter gvPicsAdapter = new GvPicsAdapter(this, carImgs);
				gvPicsAdapter.setIsShowOrgPics(true);
				gv_car_pic.setAdapter(gvPicsAdapter);
			}
		}

	}

	/**
	 * Wraps each URL with the flag false and returns an empty list when the input is null or empty
	 * by CommUtil.isEmpty.
	 */
	private List<ImageBean> getImageBean(List<String> list) {
		List<ImageBean> imageBeans = new ArrayList<ImageBean>();
		if (!CommUtil.isEmpty(list)) {
			for (String url : list) {
				imageBeans.add(new ImageBean(url, false));
			}
		}
		return imageBeans;
	}

	/**
	 * @des 车型
	 */
	private void requestAttachParams() {
		// No request body is sent; the reply under REQUESTCODE_CARTYPE opens the type picker.
		HttpUtils
				.getInstance(this)
				.getAllType(
						null,
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_CARTYPE));
	}

	/**
	 * @des 车辆类别
	 * @param id
	 */
	private void requestAttachQueryParams(long id) {
		// The type id goes into the JSON as a number, because the map holds Objects.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("typeId", id);
		HttpUtils
				.getInstance(this)
				.getCategory(
						JSON.toJSONString(map),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_CATEGORY));
	}

	/**
	 * @des 提交功能
	 */
	private void commit() {

		if (mCarHostAuth == null)
			mCarHostAuth = new OwnerCertification();
		// The plate is taken from the loaded detail. The text of et_license_num is sent below as
		// the engine number.
		mCarHostAuth.setLicensePlateNum(newOwnerTruckDetailBean
				.getLicensePlateNum());
		mCarHostAuth.setOwnerTruckGroupId(TruckGroupId);
		mCarHostAuth.setTruckId(truckId);
		mCarHostAuth.setType(mCarType);
		mCarHostAuth.setTruckTypeName(mCarType.getName());
		mCarHostAuth.setCategory(mCarCategory);
		mCarHostAuth.setTruckCategoryName(mCarCategory.getName());
		// A brand picked on this screen takes precedence; otherwise the loaded brand is sent
		// unchanged.
		if (truckBean != null) {
			mCarHostAuth.setTruckBrandName(truckBean.getTruckBrandName());
			mCarHostAuth.setTruckBrandId(truckBean.getId());
		} else {
			mCarHostAuth.setTruckBrandName(newOwnerTruckDetailBean
					.getTruckBrandName());
			mCarHostAuth.setTruckBrandId(newOwnerTruckDetailBean.getTruckBrandId());
		}
		mCarHostAuth.setVin(et_vin.getText().toString().trim());
		mCarHostAuth.setEngineNum(et_license_num.getText().toString().trim());

		// The chain starts only when there are licence images and none have been uploaded yet.
		// Otherwise commit only fills fields and sends nothing. Example: one server image whose
		// cache file exists plus one new pick gives a fileList of two.
		if (!CommUtil.isEmpty(driverImgs)&&CommUtil.isEmpty(mCarHostAuth.getDrivingLicensePics())) {
			List<ImageBean> fileList = new ArrayList<ImageBean>();
			for (ImageBean mListDriverLicensePic : driverImgs) {
				if (mListDriverLicensePic.isUpLoad()) {
					File file = FileUtils
							.getImageLoaderFilePath(mListDriverLicensePic
									.getImgUrl());
					// A server image whose cached file is missing is left out of the upload
					// without notice.
					if (file != null && file.exists()) {
						fileList.add(new ImageBean(file.getPath(), false));
					}

				} else {
					fileList.add(mListDriverLicensePic);
				}

			}

			if (!CommUtil.isEmpty(fileList)) {
				// Each later stage in onResult shows the dialog again, and the failure branches
				// there close it.
				PromptManager.showProgressDialog(this,
						R.string.loading_pic);
				MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(
						this, ConsWhat.REQUESTCODE_UPLOADDRIVERPIC, this, fileList);
				multiFileUpload.startUploadFiles();
			}


		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the cases below add this screen's actions.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_more:
			initmPopupWindowView();
			break;
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.ll_group:
			ArrayList<String> group = new ArrayList<String>();
			// Names are collected in list order, so the index returned by the picker maps straight
			// back into getGroupNameList.
			for (int i = 0; i < newOwnerTruckDetailBean.getGroupNameList()
					.size(); i++) {
				group.add(newOwnerTruckDetailBean.getGroupNameList().get(i)
						.getName());
			}

			Bundle bundle1 = new Bundle();
			bundle1.putString("name", "车辆分组");
			bundle1.putStringArrayList("group", group);
			changeViewForResultFade(TruckPropertyActivity.class, bundle1,
					ACTIVITYRESULTCODE_GROUP);
			break;
		case R.id.btn_delete:
			// This button, visible only in state 102502, starts the resubmission chain rather than
			// a delete.
			commit();
			break;
		case R.id.ll_brand:// 车辆品牌
			changeViewForResult(CarBrandActivity.class, null,
					ACTIVITYRESULTCODE_CARBRAND);
			break;
		case R.id.ll_type:// 车辆型号
			requestAttachParams();
			break;
		case R.id.ll_category:// 车辆类型
			// mCarType is seeded by setData, so it is null only before the details have loaded.
			if (mCarType == null) {
				showToast(R.string.ple_choose_carType);
				return;
			}
			requestAttachQueryParams(mCarType.getId());
			break;
		// The confirm dialog built in initmPopupWindowView routes both of its buttons to this
		// activity, so mDialog is already set when these cases run.
		case R.id.btn_sure:
			 mDialog.dismiss();
			// 审核中的车辆不能删除
			if ("102500".equals(approval)) {
				EBSApplication.showToast(getString(R.string.hint_truck_delete));
				break;
			}
			// 删除车辆
			delTruck();
			break;
		case R.id.btn_cancel:
			mDialog.dismiss();
			break;
		}
	}

	/**
	 * 弹出删除车辆菜单，点击后弹窗确认删除
	 */
	public void initmPopupWindowView() {
		// The menu has a single entry, so any position means delete.
		List<String> list = new ArrayList<String>();
		list.add(getString(R.string.remove_vehicle));

		np = new NormalPopupWindow(this, list, 500);
		np.show(layout_more);
		np.setPopOnClickListener(new NormalPopupWindow.PopOnClickListener() {

			@Override
			public void onClick(int position) {
				// 删除
				np.dismiss();
				// A new dialog is built on each tap and stored in mDialog so that onClick can
				// dismiss it.
				mDialog = new TextDialog(VehicleInformationActivity.this, "");
				mDialog.setIconVisiable(false);
				mDialog.setContentText(getString(R.string.remove_vehicle_information));
				mDialog.setBtnText(
						getString(R.string.cancel),
						getString(R.string.delete_sel_message));
				mDialog.setBtnClickListener(
						VehicleInformationActivity.this,
						VehicleInformationActivity.this);
				mDialog.show();

			}
		});
	}
	private void updateGroup(Long ownerTruckGroupId, Long memberOwnerCertificationId,Long oldOwnerTruckGroupId) {
		// Storing the new id lets a later commit carry the changed group.
		TruckGroupId = ownerTruckGroupId;
		PromptManager.showProgressDialog(this, R.string.committing_data_wait);
		Map<String, String> map_params = new HashMap<String, String>();
		// Each id is sent as a string, and a null Long is sent as the text "null".
		map_params.put("ownerTruckGroupId", ownerTruckGroupId + "");
		map_params.put("memberOwnerCertificationId",
				memberOwnerCertificationId + "");
		map_params.put("oldOwnerTruckGroupId", oldOwnerTruckGroupId + "");
		HttpUtils.getInstance(this).updateGruop(JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_UPDATEGROUP));
	}
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);

		switch (what) {
		// 调车辆详情
		case ConsWhat.REQUESTCODE_OWNERTRUCKSDETAIL:
			restoreView(scrollView);
			setData((OwnerTruckDetailBean) entity);
			break;
		// Code 281 is the final carHostAuth request from onResult. On success the caller receives
		// ISDELOK=true and the screen closes.
		case 281:
			EBSApplication.showToast(((ResponseBaseDataBean) entity)
					.getResultInfo());
			Intent data=new Intent();
			data.putExtra(ISDELOK,true);
			setResult(RESULT_OK, data);
			finish();
			break;
		// 删除车辆
		case ConsWhat.REQUESTCODE_OWNERDELTRUCK:
			restoreView(scrollView);
			EBSApplication.showToast(((ResponseBaseDataBean) entity)
					.getResultInfo());
			// When islast is set, this screen and the vehicle-management and MyOwer screens are
			// all closed. Otherwise ISDELOK=true is returned to the caller.
			if(islast){
				finish();
				EBSApplication.getInstance().finishActivity(VehicleManagementActivity.class);
				EBSApplication.getInstance().finishActivity(MyOwerActivity.class);
			}else{
				Intent data1=new Intent();
				data1.putExtra(ISDELOK,true);
				setResult(RESULT_OK, data1);
				finish();
			}
			
			break;
		// 调车辆类型
		case ConsWhat.REQUESTCODE_CARTYPE: {
			ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
			// The parsed list overwrites listType, which the category picker shares.
			listType = JSON.parseObject(responseBaseDataBean.getData(),
					new TypeReference<List<TypeBean>>() {
					}.getType());

			if (listType != null) {
				// list is refilled in step with listType so picker indexes line up. The cast holds
				// because list is created as an ArrayList and never reassigned.
				if (list.size() != 0) {
					list.clear();
				}
				for (TypeBean typeBean : listType) {
					list.add(typeBean.getName());
				}
				// 调转车辆型号
				Bundle bundle1 = new Bundle();
				bundle1.putString("name", "车辆类型");
				bundle1.putStringArrayList(ListKey, (ArrayList<String>) list);
				changeViewForResultFade(TruckPropertyActivity.class, bundle1,
						ACTIVITYRESULTCODE_CARBRAND1);
			} else {
				EBSApplication.showToast("数据为空");
			}
			break;
		}
		// 调车辆类别
		case ConsWhat.REQUESTCODE_CATEGORY: {
			ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
			listType = JSON.parseObject(responseBaseDataBean.getData(),
					new TypeReference<List<TypeBean>>() {
					}.getType());
			if (listType != null) {
				if (list.size() != 0) {
					list.clear();
				}
				for (TypeBean typeBean : listType) {
					list.add(typeBean.getName());
				}
				// 调转车辆类别
				Bundle bundle1 = new Bundle();
				bundle1.putString("name", "车辆类别");
				bundle1.putStringArrayList(ListKey, (ArrayList<String>) list);
				changeViewForResultFade(TruckPropertyActivity.class, bundle1,
						ACTIVITYRESULTCODE_CARBRAND2);
			} else {
				EBSApplication.showToast("数据为空");
			}
			break;
		}
		//变更车辆分组
		case ConsWhat.REQUESTCODE_UPDATEGROUP:
			// The result is only shown as a toast; tv_car_group was already changed in
			// onActivityResult whatever the outcome.
			showToast(((ResponseBaseDataBean)entity).getResultInfo());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without data changes nothing.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// Categories depend on the type, so any return from the type picker clears the category,
		// even when it returns -1.
		case ACTIVITYRESULTCODE_CARBRAND1:
			carTypeItemId = data.getIntExtra("item", -1);
			if (carTypeItemId != -1) {
				mCarType = listType.get(carTypeItemId);
				tv_cartype.setText(mCarType.getName());
			}
			mCarCategory=null;
			tv_carCategory.setText("");
			break;
		case ACTIVITYRESULTCODE_CARBRAND2:
			carTypeCateItemId = data.getIntExtra("item", -1);
			if (carTypeCateItemId != -1) {
				// At this point listType holds the category list, because the category request
				// overwrote it.
				mCarCategory = listType.get(carTypeCateItemId);
				tv_carCategory.setText(mCarCategory.getName());
			}
			break;
		case ACTIVITYRESULTCODE_CARBRAND:
			// The chosen TruckBean is kept so that commit sends its name and id.
			truckBean = (TruckBean) data
					.getSerializableExtra(TruckBean.KEY);
			tv_car_brand.setText(truckBean.getTruckBrandName());
			break;
		case ACTIVITYRESULTCODE_GROUP://接收变更车辆所分分组的数据
			// Example: groups [A id 3, B id 5] and index 1 gives B, so updateGroup(5, certId,
			// oldGroupId) runs. The id is matched by name, so when two groups share a name the id
			// of the last one wins.
			int checkID = data.getIntExtra("item", -1);
			if (checkID != -1) {
				GroupBean groupBean=newOwnerTruckDetailBean.getGroupNameList().get(checkID);
				tv_car_group.setText(groupBean.getName());
				//已经获取到了分组的名字  接下来需要对名字进行对比 取到id
				Long id = 0L;
				for(int i=0;i<newOwnerTruckDetailBean.getGroupNameList().size();i++){
					if(CommUtil.equals(groupBean.getName(),newOwnerTruckDetailBean.getGroupNameList().get(i).getName())){
						id= newOwnerTruckDetailBean.getGroupNameList().get(i).getId();
					}
				}
				// The old group id always comes from the loaded detail, even after an earlier
				// change on this screen.
				updateGroup(id,newOwnerTruckDetailBean.getMemberOwnerCertificationId(),newOwnerTruckDetailBean.getOwnerTruckGroupId());
			}
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		switch (what) {
		// A failed detail load replaces the content with an error view whose retry button calls
		// getData again. Other failures are left to the base class, except the delete failure
		// below.
		case ConsWhat.REQUESTCODE_OWNERTRUCKSDETAIL:
			restoreView(scrollView);
			showErrorView(scrollView, R.string.retry_err, R.string.retry, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getData();
				}
			});
			break;
		case ConsWhat.REQUESTCODE_OWNERDELTRUCK:
			restoreView(scrollView);
			EBSApplication.showToast(ex.getMessage());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		switch (parent.getId()) {
		case R.id.gv_vehicle_license:// 行驶证
			// Outside state 102502 a tap opens the photo viewer at that position.
			if (!CommUtil.equals(approval, "102502")) {
				ViewPagerActivity.changePhotoActivity(this,
						getString(R.string.photo_attached_contract),
						driverImgs, position);
				return;
			}
			// A cell of view type 0 opens the picker with the remaining allowance. Example: with
			// one licence image, 2 - 1 = 1 more may be picked. Other cells go to controlPic with
			// their list and position.
			if (driverImgAdapter.getItemViewType(position) == 0) {
				createPickPhotoDialog(WHAT_PIC_DRIVER_MAIN,
						getString(R.string.car_contract),
						2 - driverImgs.size());
			} else {
				controlPic(WHAT_PIC_DRIVER_MAIN, driverImgs, position);
			}
			break;
		case R.id.gv_attach_contract:// 附带合同
			if (!CommUtil.equals(approval, "102502")) {
				ViewPagerActivity.changePhotoActivity(this,
						getString(R.string.attach_contract), mAttachedImgs,
						position);
				return;
			}
			if (mAttachedImgAdapter.getItemViewType(position) == 0) {
				createPickPhotoDialog(WHAT_PIC_ATTACHED,
						getString(R.string.attach_contract),
						6 - mAttachedImgs.size());
			} else {
				controlPic(WHAT_PIC_ATTACHED, mAttachedImgs, position);
			}
			break;
		case R.id.gv_car_pic:// 车辆图片
			if (!CommUtil.equals(approval, "102502")) {
				ViewPagerActivity.changePhotoActivity(this,
						getString(R.string.the_vehicle_photos), carImgs,
						position);
				return;
			}
			if (carImgAdapter.getItemViewType(position) == 0) {
				createPickPhotoDialog(WHAT_PIC_CAR,
						getString(R.string.driver_contract),
						2 - carImgs.size());
			} else {
				controlPic(WHAT_PIC_CAR, carImgs, position);
			}
			break;

		}
	}

	@Override
	protected void setImage(int what, List<String> imagePaths) {
		// New picks are flagged false, so commit uploads them straight from their paths.
		switch (what) {
		// 添加选中的图片
		case WHAT_PIC_DRIVER_MAIN:
			for (String imgUri : imagePaths) {
				driverImgs.add(new ImageBean(imgUri, false));
			}
			driverImgAdapter.notifyDataSetChanged();
			break;
		case WHAT_PIC_ATTACHED:
			for (String imgUri : imagePaths) {
				mAttachedImgs.add(new ImageBean(imgUri, false));
			}
			mAttachedImgAdapter.notifyDataSetChanged();
			break;
		case WHAT_PIC_CAR:
			for (String imgUri : imagePaths) {
				carImgs.add(new ImageBean(imgUri, false));
				// Each picked truck image also replaces the header image, so after several picks
				// the last one is shown.
				ImageLoader.getInstance().displayImage("file:///" + imgUri, my_car_img);
			}
			carImgAdapter.notifyDataSetChanged();
			break;

		}
	}

	@Override
	protected void deleteImage(int what, int position) {
		switch (what) {
		case WHAT_PIC_DRIVER_MAIN:
			driverImgs.remove(position);
			driverImgAdapter.notifyDataSetChanged();
			break;
		case WHAT_PIC_ATTACHED:
			mAttachedImgs.remove(position);
			mAttachedImgAdapter.notifyDataSetChanged();
			break;
		case WHAT_PIC_CAR:
			carImgs.remove(position);
			// Only when the last truck image is removed does the header fall back to the default
			// icon.
			if (carImgs.size() == 0) {
				my_car_img.setImageResource(R.drawable.icon_default_logo_big);
			}
			carImgAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onResult(int what, List<UploadFileResultBean> mUploadedFile,
			List<UploadFileBean> mFailUploadFile) {
		// Each stage stores its uploaded results in mCarHostAuth and then starts the next
		// non-empty stage. If the fileList for the next stage ends up empty, no request starts and
		// the chain stops.
		switch (what) {
		case ConsWhat.REQUESTCODE_UPLOADDRIVERPIC:
			if (CommUtil.isEmpty(mFailUploadFile)) {
				mCarHostAuth.setDrivingLicensePics(mUploadedFile);
				// With no contract images the chain goes straight to truck images, or, if there
				// are none of those either, straight to the final submit.
				if (CommUtil.isEmpty(mAttachedImgs)) {
					if(CommUtil.isEmpty(carImgs)){
						HttpUtils.getInstance(this).carHostAuth(JSON.toJSONString(mCarHostAuth), 
								new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class,281));
						return;
					}
					if (!CommUtil.isEmpty(carImgs)
							&& CommUtil.isEmpty(mCarHostAuth.getTruckPics())) {
						List<ImageBean> fileList = new ArrayList<ImageBean>();
						for (ImageBean mListDriverLicensePic : carImgs) {
							if (mListDriverLicensePic.isUpLoad()) {
								File file = FileUtils
										.getImageLoaderFilePath(mListDriverLicensePic
												.getImgUrl());
								if (file != null && file.exists()) {
									fileList.add(new ImageBean(
											file.getPath(), false));
								}

							} else {
								fileList.add(mListDriverLicensePic);
							}

						}

						if (!CommUtil.isEmpty(fileList)) {
							PromptManager.showProgressDialog(
									VehicleInformationActivity.this,
									R.string.loading_pic);
							MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(
									this, 280,
									VehicleInformationActivity.this, fileList);
							multiFileUpload.startUploadFiles();
						}

					}


				} else {
					if (!CommUtil.isEmpty(mAttachedImgs)
							&& CommUtil.isEmpty(mCarHostAuth
							.getAttachedContractPics())) {
						List<ImageBean> fileList = new ArrayList<ImageBean>();
						for (ImageBean mListDriverLicensePic : mAttachedImgs) {
							if (mListDriverLicensePic.isUpLoad()) {
								File file = FileUtils
										.getImageLoaderFilePath(mListDriverLicensePic
												.getImgUrl());
								if (file != null && file.exists()) {
									fileList.add(new ImageBean(
											file.getPath(), false));
								}

							} else {
								fileList.add(mListDriverLicensePic);
							}

						}

						if (!CommUtil.isEmpty(fileList)) {
							PromptManager.showProgressDialog(
									VehicleInformationActivity.this,
									R.string.loading_pic);
							MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(
									this, ConsWhat.REQUESTCODE_UPLOADATTACHEDPIC,
									VehicleInformationActivity.this, fileList);
							multiFileUpload.startUploadFiles();
						}

					}

				}

			} else {
				PromptManager.closeProgressDialog();
				showToast(R.string.driver_not_loading);
			}
			break;
		case ConsWhat.REQUESTCODE_UPLOADATTACHEDPIC:
			// Contract upload succeeded; next come the truck images, or the submit if there are
			// none.
			if (mFailUploadFile.size() <= 0) {
				mCarHostAuth.setAttachedContractPics(mUploadedFile);
				if (CommUtil.isEmpty(carImgs)) {
					HttpUtils.getInstance(this).carHostAuth(JSON.toJSONString(mCarHostAuth),
							new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
									ResponseBaseDataBean.class, 281));
				}
				else {
					if (!CommUtil.isEmpty(carImgs)
							&& CommUtil.isEmpty(mCarHostAuth.getTruckPics())) {
						List<ImageBean> fileList = new ArrayList<ImageBean>();
						for (ImageBean mListDriverLicensePic : carImgs) {
							if (mListDriverLicensePic.isUpLoad()) {
								File file = FileUtils.getImageLoaderFilePath(mListDriverLicensePic
										.getImgUrl());
								if (file != null && file.exists()) {
									fileList.add(new ImageBean(file.getPath(), false));
								}
							} else {
								fileList.add(mListDriverLicensePic);
							}
						}
						if (!CommUtil.isEmpty(fileList)) {
							PromptManager.showProgressDialog(
									VehicleInformationActivity.this,
									R.string.loading_pic);
							MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(
									this, 280,
									VehicleInformationActivity.this, fileList);
							multiFileUpload.startUploadFiles();
						}
					}
				}
			} else {
				PromptManager.closeProgressDialog();
				showToast(getString(R.string.attach_contract_loading_fail_retry));
			}
			break;
		case 280:
			// Truck images are the last stage; when they succeed, the filled mCarHostAuth is
			// submitted under code 281.
			if (mFailUploadFile.size() <= 0) {
				mCarHostAuth.setTruckPics(mUploadedFile);
				HttpUtils.getInstance(this).carHostAuth(JSON.toJSONString(mCarHostAuth),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, 281));
			} else {
				PromptManager.closeProgressDialog();
				showToast(getString(R.string.car_contract_loading_fail_retry));
			}
			break;
		}

	}

}
