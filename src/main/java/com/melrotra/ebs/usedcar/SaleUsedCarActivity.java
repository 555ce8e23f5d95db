/*
 * Runs a form for publishing a used vehicle listing, or for loading and resubmitting an existing
 * one, with every choice and input gathered into one UsedCarInfoAppDto held in detailInfo.
 * onCreate binds the views, then init reads the bundle extras, wires the listeners and starts the
 * detail, brand and type requests. Each HTTP handler is built with this activity and a ConsWhat
 * code, and onSuccess switches on that same code. Brand and type lists are cached in fields.
 * Series and category lists are fetched by parent id each time and shown in a shared drawer list.
 * pubCar copies the inputs into detailInfo, validates them, uploads any new local images and then
 * posts detailInfo as JSON.
 */
package com.melrotra.ebs.usedcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.CityZoneActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.adapter.CarBrandAdapter;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarInfoAppDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CarBrandComparator;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.MySearchBarListView;
import com.melrotra.ebs.widget.view.UsedCarEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows register this activity as their click listener and land in onClick; screen results for the
 * city and image pickers arrive in onActivityResult, keyed by the request code passed to
 * changeViewForResult.
 */
public class SaleUsedCarActivity extends BasePicActivity {

	TextView tvShangpai, tvShangpaiArea, tvTrade, tvCarBrand, tvCarSeries,
			tvCarType, tvCarCategory, tvItemTitle;

	EditText etCarMileage, etEngineBrand, etEmission, etMaxPower,
			etGearboxBrand, etGear, etRearAxle, etCarDes, etCarPrice,
			etContact, etPhone;

	UsedCarEditText etCarriages;

	LinearLayout layoutShangpai, layoutShangpaiArea, layoutTrade,
			layoutCarBrand, layoutCarSeries, layoutCarType, layoutCarCategory,
			layoutIconCamera, layoutCarDes;

	RelativeLayout layoutIconCameraRb;

	Button btnPubUsedcar;

	RadioButton cbAttach, cbPersonal, cbYes, cbNo;

	/**
	 * Brand cache, filled only by a non-empty brand response and already sorted by
	 * CarBrandComparator; while it is empty, tapping the brand row requests it again instead of
	 * opening the drawer.
	 */
	private List<CarBrandBean> truckBrandList = new ArrayList<CarBrandBean>();
	/**
	 * Type cache, filled only by a non-empty type response and kept in server order, unlike the
	 * brand list.
	 */
	private List<UsedCarBean> truckCarTypeList = new ArrayList<UsedCarBean>();

	/**
	 * One drawer list shows brands, series, types or categories; its R.integer.type tag records
	 * which (0 brand, 1 series, 4 type, 2 category), and the item click handler branches on that
	 * tag.
	 */
	MySearchBarListView lvRight;
	LinearLayout right;
	DrawerLayout drawerlayout;
	LinearLayout rlParent;

	private CarBrandAdapter brandAdapter;
	/**
	 * Shared by the series, type and category lists, so its contents and selected id are replaced
	 * each time one of them is shown.
	 */
	private UsedNormalAdapter normalAdapter;

	/**
	 * Built lazily on the first tap of the shangpai row and reused afterwards, so it keeps the
	 * year and month it was created with.
	 */
	private TimeDialog timeDialog;

	/**
	 * Read from the bundle; when non-null its id is used to load the existing record into
	 * detailInfo.
	 */
	private MyPublishBean pubBean;

	/**
	 * Read from the bundle; when true the back key asks for confirmation and the shangpai date row
	 * opens the picker, otherwise the date row does nothing.
	 */
	private boolean isPubUsedcar;

	/**
	 * The single model behind the form: picker selections are written here at once, text inputs
	 * only in pubCar, and the whole object is serialized for submission. A detail response
	 * replaces this instance outright.
	 */
	private UsedCarInfoAppDto detailInfo = new UsedCarInfoAppDto();
	ImageView ivCarIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_usedcar);
		setTitle(R.string.pub_usedcar);
		initView();
		init();
	}

	/**
	 * Looks up every view once; the rows and the car image get this activity as their click
	 * listener, and onClick dispatches on view id.
	 */
	private void initView() {
		tvShangpai = (TextView) findViewById(R.id.tv_shangpai);
		layoutShangpai = (LinearLayout) findViewById(R.id.layout_shangpai);
		tvShangpaiArea = (TextView) findViewById(R.id.tv_shangpai_area);
		layoutShangpaiArea = (LinearLayout) findViewById(R.id.layout_shangpai_area);
		tvTrade = (TextView) findViewById(R.id.tv_trade);
		layoutTrade = (LinearLayout) findViewById(R.id.layout_trade);
		etCarMileage = (EditText) findViewById(R.id.et_car_mileage);
		tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
		layoutCarBrand = (LinearLayout) findViewById(R.id.layout_car_brand);
		tvCarSeries = (TextView) findViewById(R.id.tv_car_series);
		layoutCarSeries = (LinearLayout) findViewById(R.id.layout_car_series);
		tvCarType = (TextView) findViewById(R.id.tv_car_type);
		layoutCarType = (LinearLayout) findViewById(R.id.layout_car_type);
		tvCarCategory = (TextView) findViewById(R.id.tv_car_category);
		layoutCarCategory = (LinearLayout) findViewById(R.id.layout_car_category);
		etEngineBrand = (EditText) findViewById(R.id.et_engine_brand);
		etEmission = (EditText) findViewById(R.id.et_emission);
		etMaxPower = (EditText) findViewById(R.id.et_max_power);
		etGearboxBrand = (EditText) findViewById(R.id.et_gearbox_brand);
		etGear = (EditText) findViewById(R.id.et_gear);
		etRearAxle = (EditText) findViewById(R.id.et_rear_axle);
		etCarriages = (UsedCarEditText) findViewById(R.id.et_carriages);
		etCarDes = (EditText) findViewById(R.id.et_car_des);
		layoutCarDes = (LinearLayout) findViewById(R.id.layout_car_des);
		etCarPrice = (EditText) findViewById(R.id.et_car_price);
		etContact = (EditText) findViewById(R.id.et_contact);
		etPhone = (EditText) findViewById(R.id.et_phone);

		btnPubUsedcar = (Button) findViewById(R.id.btn_pub_usedcar);
		lvRight = (MySearchBarListView) findViewById(R.id.lv_right);
		right = (LinearLayout) findViewById(R.id.right);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		rlParent = (LinearLayout) findViewById(R.id.rl_parent);
		ivCarIcon = (ImageView) findViewById(R.id.iv_car_icon);
		layoutIconCamera = (LinearLayout) findViewById(R.id.layout_icon_camera);
		layoutIconCameraRb = (RelativeLayout) findViewById(R.id.layout_icon_camera_rb);
		cbAttach = (RadioButton) findViewById(R.id.cb_attach);
		cbPersonal = (RadioButton) findViewById(R.id.cb_personal);
		tvItemTitle = (TextView) findViewById(R.id.tv_item_title);
		cbYes = (RadioButton) findViewById(R.id.cb_yes);
		cbNo = (RadioButton) findViewById(R.id.cb_no);
		layoutShangpai.setOnClickListener(this);
		layoutShangpaiArea.setOnClickListener(this);
		layoutTrade.setOnClickListener(this);
		layoutCarBrand.setOnClickListener(this);
		layoutCarSeries.setOnClickListener(this);
		layoutCarType.setOnClickListener(this);
		layoutCarCategory.setOnClickListener(this);
		btnPubUsedcar.setOnClickListener(this);
		ivCarIcon.setOnClickListener(this);
	}

	private void init() {
		// pubBean may be null; only then does requestDetailInfo skip the detail load.
		pubBean = (MyPublishBean) getBundleExtra().getSerializable(
				MyPublishBean.KEY);
		isPubUsedcar = getBundleExtra().getBoolean("INTENT_IS_PUB_USEDCAR");

		// Prefills the contact with the real name, or the nickname when the real name is empty,
		// plus the phone; a later detail load overwrites both in refreshUI.
		MemberBean mber = UserCacheShared.getInstance(this).getMemberbean();
		if (mber != null) {
			String s = TextUtils.isEmpty(mber.getRealname()) ? mber
					.getNickname() : mber.getRealname();
			etContact.setText(s);
			etPhone.setText(mber.getTelphone());
		}
		brandAdapter = new CarBrandAdapter(this, null);
		normalAdapter = new UsedNormalAdapter(this, null);
		// Each branch toggles its choice: tapping the item whose id already sits in detailInfo
		// clears the text, id and name, any other item selects it. For example, with brand id 5
		// stored, tapping brand 5 leaves no brand.
		lvRight.setOnItemClickListener(new MySearchBarListView.OnItemClick() {

			@Override
			public void onItemClicklister(AdapterView<?> parent, View view,
					int position, long id) {
				if (CommUtil.equals(lvRight.getTag(R.integer.type), 0)) {
					CarBrandBean tmpBean = brandAdapter.getItem(position);
					// Any brand tap clears the series first, since the series list is fetched by
					// brand id and an old series would not belong to the new brand.
					resetCarBrandAndSeries();
					if (CommUtil.equals(tmpBean.getId(),
							detailInfo.getBrandId())) {
						tvCarBrand.setText(null);
						detailInfo.setBrandId(null);
						detailInfo.setBrandName(null);
					} else {
						tvCarBrand.setText(tmpBean.getName());
						detailInfo.setBrandId(tmpBean.getId());
						detailInfo.setBrandName(tmpBean.getName());
					}

				} else if (CommUtil.equals(lvRight.getTag(R.integer.type), 1)) {
					UsedCarBean tmpBean = normalAdapter.getItem(position);
					if (CommUtil.equals(tmpBean.getId(),
							detailInfo.getSeriesId())) {
						tvCarSeries.setText(null);
						detailInfo.setSeriesId(null);
						detailInfo.setSeriesName(null);
					} else {
						tvCarSeries.setText(tmpBean.getName());
						detailInfo.setSeriesId(tmpBean.getId());
						detailInfo.setSeriesName(tmpBean.getName());
					}
				} else if (CommUtil.equals(lvRight.getTag(R.integer.type), 4)) {
					UsedCarBean tmpBean = normalAdapter.getItem(position);
					// Any type tap clears the category for the same reason, because categories are
					// fetched by type id.
					resetCarTypeAndCategory();
					if (CommUtil.equals(tmpBean.getId(),
							detailInfo.getTypeId())) {
						tvCarType.setText(null);
						detailInfo.setTypeId(null);
						detailInfo.setTypeName(null);
					} else {
						tvCarType.setText(tmpBean.getName());
						detailInfo.setTypeId(tmpBean.getId());
						detailInfo.setTypeName(tmpBean.getName());
					}

				} else if (CommUtil.equals(lvRight.getTag(R.integer.type), 2)) {
					UsedCarBean tmpBean = normalAdapter.getItem(position);
					if (CommUtil.equals(tmpBean.getId(),
							detailInfo.getCategoryId())) {
						tvCarCategory.setText(null);
						detailInfo.setCategoryId(null);
						detailInfo.setCategoryName(null);
					} else {
						tvCarCategory.setText(tmpBean.getName());
						detailInfo.setCategoryId(tmpBean.getId());
						detailInfo.setCategoryName(tmpBean.getName());
					}
				}
				// The drawer is open while an item is tapped, so this call closes it and locks it
				// closed.
				openRightLayout();
			}
		});

		// The four listeners make each pair of radio buttons exclusive by hand: checking one
		// unchecks its partner, but unchecking one never rechecks the other.
		cbAttach.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					cbPersonal.setChecked(false);
			}
		});

		cbPersonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					cbAttach.setChecked(false);
			}
		});

		cbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					cbNo.setChecked(false);
			}
		});

		cbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					cbYes.setChecked(false);
			}
		});
		// All three requests start at once and each shows the progress dialog; the detail request
		// is sent only when pubBean is set.
		requestDetailInfo();
		requestBrandList();
		requestCarTypeList();
	}

	/**
	 * Clears only the series text and ids; callers set or clear the brand themselves afterwards.
	 */
	private void resetCarBrandAndSeries() {
		tvCarSeries.setText(null);
		detailInfo.setSeriesId(null);
		detailInfo.setSeriesName(null);
	}

	/**
	 * Clears only the category text and ids; the type is set or cleared by the caller.
	 */
	private void resetCarTypeAndCategory() {
		tvCarCategory.setText(null);
		detailInfo.setCategoryId(null);
		detailInfo.setCategoryName(null);
	}

	/**
	 * Copies a freshly loaded detailInfo into every view. The register time is shown as yyyy-MM-dd
	 * here but as yyyy-MM when picked.
	 */
	private void refreshUI() {
		disCarImage();

		tvShangpai
				.setText(DateUtil.DateToString(detailInfo.getRegisterTime().longValue(),
						"yyyy-MM-dd"));
		tvShangpaiArea.setText(detailInfo.getRegisterPlace());
		tvTrade.setText(detailInfo.getTradingPlace());
		etCarMileage.setText(detailInfo.getMileage());
		tvCarBrand.setText(detailInfo.getBrandName());
		tvCarSeries.setText(detailInfo.getSeriesName());
		tvCarType.setText(detailInfo.getTypeName());
		tvCarCategory.setText(detailInfo.getCategoryName());
		etEngineBrand.setText(detailInfo.getEngineBrand());
		etEmission.setText(detailInfo.getEmissionStandard());
		etMaxPower.setText(detailInfo.getMaxHorsepower());
		etGearboxBrand.setText(detailInfo.getGearBoxBrand());
		etGear.setText(detailInfo.getGear());
		etRearAxle.setText(detailInfo.getAllowModel());
		etCarriages.setText(detailInfo.getBoxLength());
		etCarDes.setText(detailInfo.getDesc());
		etCarPrice.setText(detailInfo.getPrice().toString());
		etContact.setText(detailInfo.getContact());
		etPhone.setText(detailInfo.getTelphone());

		// Only the string "1" selects the first button of a pair; any other value, null included,
		// selects the second. pubCar writes the same "1"/"0" mapping back.
		if (CommUtil.equals(detailInfo.getSubordinateType(), "1")) {
			cbAttach.setChecked(true);
			cbPersonal.setChecked(false);
		} else {
			cbAttach.setChecked(false);
			cbPersonal.setChecked(true);
		}

		if (CommUtil.equals(detailInfo.getFileTransfer(), "1")) {
			cbYes.setChecked(true);
			cbNo.setChecked(false);
		} else {
			cbYes.setChecked(false);
			cbNo.setChecked(true);
		}
	}

	@Override
	public void onBackPressed() {
		// While publishing, back shows a two-button dialog: cancel only dismisses it, confirm
		// dismisses it and finishes; otherwise back behaves as usual.
		if (isPubUsedcar) {
			final TextDialog textDialog = new TextDialog(this, null);
			textDialog.setTitleBarVisiable(false);
			textDialog.setContentText(getString(R.string.pub_usedcar_hint));
			textDialog.setBtnVisiable(true, true);
			textDialog.setBtnText(R.string.cancel, R.string.confirm);
			textDialog.setBtnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					textDialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					textDialog.dismiss();
					finish();
				}
			});
			textDialog.show();
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Sends {"id": ...} with the record's id; the reply arrives as WHAT_CAR_DETAIL_INFO and
	 * replaces detailInfo.
	 */
	private void requestDetailInfo() {
		if (pubBean != null) {
			PromptManager.showProgressDialog(this, R.string.pls_waiting);
			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("id", pubBean.getId());
			HttpUtils.getInstance(this).getUsedCarDetail(
					JSON.toJSONString(mapParams),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class,
							ConsWhat.WHAT_CAR_DETAIL_INFO));
		}
	}

	/**
	 * 获取车辆品牌
	 */
	private void requestBrandList() {
		// The body is the JSON of an empty map, so the request carries no filter.
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		HttpUtils.getInstance(this).getUsedCarBrand(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.REQUEST_TRUCK_BRAND_LIST));
	}

	/**
	 * pid is the chosen brand id; the reply opens the drawer with the series list.
	 */
	private void requestCarSeriesList(long pid) {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("pid", pid);
		HttpUtils.getInstance(this).getUsedCarSeries(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.REQUEST_TRUCK_SERIES_LIST));
	}

	/**
	 * The reply only fills truckCarTypeList; the drawer is opened later from the type row.
	 */
	private void requestCarTypeList() {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		HttpUtils.getInstance(this).getUsedCarType(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.REQUEST_TRUCK_TYPE_LIST));
	}

	/**
	 * pid is the chosen type id; the reply opens the drawer with the category list.
	 */
	private void requestCarCategoryList(long pid) {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("pid", pid);
		HttpUtils.getInstance(this).getUsedCarCategory(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.REQUEST_TRUCK_CATEGORY_LIST));
	}

	/**
	 * Toggles the drawer. Closing also locks it closed so it can't be swiped open without a list
	 * loaded; opening calls closeKeyboard with etCarDes and unlocks it first.
	 */
	private void openRightLayout() {
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			closeKeyboard(etCarDes);
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerlayout.openDrawer(right);
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first, then the switch handles this screen's own views.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_pub_usedcar:
			pubCar();
			break;
		case R.id.iv_car_icon:
			// The image screen gets the whole detailInfo, and its result comes back under
			// WHAT_PUB_IMAGE.
			Bundle bdl = new Bundle();
			bdl.putSerializable(UsedCarInfoAppDto.KEY, detailInfo);
			changeViewForResult(PubUsedcarImageActivity.class, bdl, ConsWhat.WHAT_PUB_IMAGE);
			break;
		case R.id.layout_car_brand:
			tvItemTitle.setText(R.string.car_brand);
			// With no cached brands this only re-requests them; the brand response doesn't open
			// the drawer, so the user has to tap the row again.
			if (CommUtil.isEmpty(truckBrandList)) {
				requestBrandList();
				break;
			} else {
				brandAdapter.setSelCarName(tvCarBrand.getText().toString());
				brandAdapter.setList(truckBrandList);
				lvRight.setAdapter(brandAdapter);
				lvRight.setTag(R.integer.type, 0);
				lvRight.setHideSideBar(false);

				openRightLayout();
			}
			break;
		case R.id.layout_car_category:
			tvItemTitle.setText(R.string.cheliangleibie);
			// Categories depend on the type, so without a type id only a prompt is shown; with
			// one, the drawer opens when the response arrives.
			if (detailInfo.getTypeId() == null) {
				showToast(R.string.pls_select_cartype);
				break;
			}
			requestCarCategoryList(detailInfo.getTypeId());
			break;
		case R.id.layout_car_series:
			tvItemTitle.setText(R.string.cheliangchexi);
			// Series depend on the brand, so a brand id is required before the request is sent.
			if (detailInfo.getBrandId() == null) {
				showToast(R.string.pls_select_carbrand);
				break;
			}
			requestCarSeriesList(detailInfo.getBrandId());
			break;
		case R.id.layout_car_type:
			tvItemTitle.setText(R.string.cheliangleixing);
			// Same pattern as brands: an empty cache triggers a request, and the drawer opens only
			// once a later tap finds the cache filled.
			if (CommUtil.isEmpty(truckCarTypeList)) {
				requestCarTypeList();
			} else {
				normalAdapter.setSelID(detailInfo.getTypeId());
				normalAdapter.setList(truckCarTypeList);
				lvRight.setAdapter(normalAdapter);
				lvRight.setTag(R.integer.type, 4);
				lvRight.setHideSideBar(true);
				openRightLayout();
			}
			break;
		case R.id.layout_shangpai:
			// The date picker only works while publishing; during an edit the row ignores taps.
			if (isPubUsedcar) {
				if (timeDialog == null) {
					Calendar c = Calendar.getInstance();
					int year = c.get(Calendar.YEAR);
					int monthOfYear = c.get(Calendar.MONTH);
					c.get(Calendar.DATE);
					timeDialog = new TimeDialog(SaleUsedCarActivity.this, year,
							monthOfYear, -1, -1, -1);
					timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {
						@Override
						public void getDate(long date_time) {
							// A date is accepted only if it is strictly before
							// DateUtil.getMonthEnd(); otherwise nothing is stored and a limit
							// message is shown.
							if (DateUtil.getMonthEnd() > date_time) {
								tvShangpai.setText(DateUtil.DateToString(
										date_time,
										"yyyy-MM"));
								detailInfo.setRegisterTime(date_time);
							} else {
								EBSApplication
										.showToast(getString(R.string.shangpai_time_limit));
							}
						}
					});
				}
				timeDialog.show();
			}
			break;

		case R.id.layout_shangpai_area:
			Bundle abdl = new Bundle();
			// The city picker is opened with level 2 for this row and level 3 for the trade row,
			// and the two results are told apart by request code.
			abdl.putInt("INTENT_CITY_LEVEL", 2);
			changeViewForResult(CityZoneActivity.class, abdl, ConsWhat.REQUEST_SHANGPAI_AREA);
			break;
		case R.id.layout_trade:
			Bundle tbdl = new Bundle();
			tbdl.putInt("INTENT_CITY_LEVEL", 3);

			changeViewForResult(CityZoneActivity.class, tbdl, ConsWhat.REQUEST_TRADE_AREA);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks detailInfo in a fixed order and stops at the first gap with its prompt. Only when
	 * every earlier check passes is etCarriages.checkMoney() asked, and its answer becomes the
	 * result. Text inputs must already have been copied into detailInfo, which pubCar does first.
	 */
	private boolean checkPubParams() {
		boolean valid = false;

		// The image check passes if either new local paths or already uploaded pictures exist.
		if (CommUtil.isEmpty(detailInfo.getSelImagePaths())
				&& CommUtil.isEmpty(detailInfo.getPicSaveList())) {
			showToast("请选择车辆图片");
		} else if (detailInfo.getRegisterTime() == null) {
			showToast("请选择上牌时间");
		} else if (CommUtil.isEmpty(detailInfo.getRegisterPlace())) {
			showToast("请选择上牌地点");
		} else if (CommUtil.isEmpty(detailInfo.getTradingPlace())) {
			showToast("请选择交易地点");
		} else if (CommUtil.isEmpty(detailInfo.getMileage())) {
			showToast("请输入行驶里程");
		} else if (detailInfo.getBrandId() == null) {
			showToast("请选择车辆品牌");
		} else if (detailInfo.getSeriesId() == null) {
			showToast("请选择车系");
		} else if (detailInfo.getTypeId() == null) {
			showToast("请选择车辆类型");
		} else if (detailInfo.getCategoryId() == null) {
			showToast("请选择车辆类别");
		} else if (CommUtil.isEmpty(detailInfo.getEngineBrand())) {
			showToast("请输入发动机品牌");
		} else if (CommUtil.isEmpty(detailInfo.getEmissionStandard())) {
			showToast("请输入排放标准");
		} else if (CommUtil.isEmpty(detailInfo.getMaxHorsepower())) {
			showToast("请输入马力");
		} else if (CommUtil.isEmpty(detailInfo.getGear())) {
			showToast("请输入档位");
		} else if (CommUtil.isEmpty(detailInfo.getBoxLength())) {
			showToast("请输入货厢长度");
		} else if (StringUtil.getLength(detailInfo.getDesc()) < 10) {
			showToast("请输入10个字以上的描述");
		} else if (CommUtil.isEmpty(detailInfo.getContact())) {
			showToast("请输入联系人");
		} else if (!ToolUtils.isMobileNO(detailInfo.getTelphone())) {
			showToast("请输入手机号");
		} else if (etCarriages.checkMoney()) {
			valid = true;
		}
		return valid;
	}

	private void pubCar() {
		// The login and verification checks return early before any input is read.
		if (UserCacheShared.getInstance(this).isGotoLogin(this))
			return;

		if (!UserCacheShared.getInstance(this).isVerify(this))
			return;

		String strPrice = etCarPrice.getText().toString();
		// The price is checked before the other fields, so an empty or unparsable price stops here
		// and checkPubParams is never reached.
		if (CommUtil.isEmpty(strPrice)) {
			showToast("请输入价格");
		} else {
			// The price text is parsed as a BigDecimal; text it cannot parse shows the price
			// prompt instead.
			BigDecimal price;
			try {
				price = new BigDecimal(strPrice);
			} catch (NumberFormatException e) {
				showToast("请输入价格");
				return;
			}
			// Text fields are copied only now; picker choices and addresses were written into
			// detailInfo when they were made.
			detailInfo.setMileage(etCarMileage.getText().toString());
			detailInfo.setEngineBrand(etEngineBrand.getText().toString());
			detailInfo.setEmissionStandard(etEmission.getText().toString());
			detailInfo.setMaxHorsepower(etMaxPower.getText().toString());
			detailInfo.setGearBoxBrand(etGearboxBrand.getText().toString());
			detailInfo.setGear(etGear.getText().toString());
			detailInfo.setAllowModel(etRearAxle.getText().toString());
			detailInfo.setBoxLength(etCarriages.getText().toString());
			detailInfo.setDesc(etCarDes.getText().toString());
			detailInfo.setPrice(price);
			detailInfo.setContact(etContact.getText().toString());
			detailInfo.setTelphone(etPhone.getText().toString());
			// Radio states map to "1" for the first button of each pair and "0" otherwise,
			// matching how refreshUI reads them.
			if (cbAttach.isChecked())
				detailInfo.setSubordinateType("1");
			else
				detailInfo.setSubordinateType("0");

			if (cbYes.isChecked())
				detailInfo.setFileTransfer("1");
			else
				detailInfo.setFileTransfer("0");

			if (checkPubParams()) {
				PromptManager.showProgressDialog(this, R.string.pls_waiting);
				// Only new local paths in selImagePaths are uploaded; pictures already in
				// picSaveList are kept as they are.
				final List<ImageBean> upList = new ArrayList<ImageBean>();
				for (String s : detailInfo.getSelImagePaths()) {
					ImageBean b = new ImageBean();
					b.setImgUrl(s);
					upList.add(b);
				}

				if (!CommUtil.isEmpty(upList)) {
					final MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(
							SaleUsedCarActivity.this, 258,
							new MultiFileUploadManager.IFileUploadListener() {
								@Override
								public void onResult(int what,
										List<UploadFileResultBean> mUploadedFile,
										List<UploadFileBean> mFailUploadFile) {
									// If any file fails, this callback neither records the results
									// nor submits.
									if (CommUtil.isEmpty(mFailUploadFile)) {
										// uploaded keys start with the md5 of the local path
										for (ImageBean limg : upList) {
											// Each local image takes the first result whose key
											// starts with the MD5 of that image's path, and the
											// inner break stops it from being matched twice.
											for (UploadFileResultBean upbean : mUploadedFile) {
												String strmd5 = Md5Utils
														.md5(limg.getImgUrl());
												if (upbean.getKey()
														.startsWith(strmd5)) {
													addPicImage(upbean);
													break;
												}
											}
										}
										// The local paths are cleared once their results are in
										// picSaveList, so a later pubCar won't upload them again.
										detailInfo.getSelImagePaths().clear();
										submitPubInfo();
									}
								}
							}, upList);
					multiFileUpload.startUploadFiles();
				} else
					submitPubInfo();
			}
		}
	}

	/**
	 * Skips a result whose key is already present, so picSaveList holds each uploaded key at most
	 * once.
	 */
	private void addPicImage(UploadFileResultBean upbean) {
		for (UploadFileResultBean pic : detailInfo.getPicSaveList()) {
			if (CommUtil.equals(pic.getKey(), upbean.getKey())) {
				return;
			}
		}
		detailInfo.getPicSaveList().add(upbean);
	}

	private void submitPubInfo() {
		// Posts the whole detailInfo as JSON; success arrives as WHAT_PUB_CAR_INFO.
		HttpUtils.getInstance(this).pubUsedCar(
				JSON.toJSONString(detailInfo),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.WHAT_PUB_CAR_INFO));
	}

	private void disCarImage() {
		layoutIconCamera.setVisibility(View.GONE);
		layoutIconCameraRb.setVisibility(View.VISIBLE);
		if (!CommUtil.isEmpty(detailInfo.getPicSaveList())) {
			String filePath = detailInfo.getPicSaveList().get(0).getFilePath();
			ImageLoader.getInstance().displayImage(filePath, ivCarIcon);
		} else {
			ImageLoader.getInstance().displayImage(
					"file://" + detailInfo.getSelImagePaths().get(0),
					ivCarIcon);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent is ignored, which leaves the current selections untouched.
		if (data != null) {
			switch (requestCode) {
			case ConsWhat.REQUEST_TRADE_AREA:// 交易地址
				CityDBBean cityArea = (CityDBBean) data
						.getSerializableExtra("city");
				// No city means nationwide: the label shows the nation string and every trading
				// place and address field is cleared.
				if (cityArea == null) {
					tvTrade.setText(R.string.nation);
					detailInfo.setTradingPlace(null);
					detailInfo.setProvince(null);
					detailInfo.setCity(null);
					detailInfo.setArea(null);
					detailInfo.setStreet(null);
					detailInfo.setAddress(null);
					break;
				}

				// When the province and city names differ, the full address is used; when they are
				// equal, the text is the province name followed by the zone name.
				if (!CommUtil.equals(cityArea.getProvinceName(),
						cityArea.getCityName())) {
					tvTrade.setText(cityArea.getAddress());
					detailInfo.setTradingPlace(cityArea.getAddress());
				} else {
					tvTrade.setText(cityArea.getProvinceName()
							+ cityArea.getZoneName());
					detailInfo.setTradingPlace(cityArea.getProvinceName()
							+ cityArea.getZoneName());
				}
				// The province and city codes are turned into strings by appending "".
				detailInfo.setProvince(cityArea.getProvinceCode() + "");
				detailInfo.setCity(cityArea.getCityCode() + "");
				detailInfo.setArea(cityArea.getZoneCode());
				detailInfo.setStreet(cityArea.getStreetCode());
				detailInfo.setAddress(cityArea.getAddress());
				break;
			case ConsWhat.REQUEST_SHANGPAI_AREA:// 上牌地址
				CityDBBean mCurCity = (CityDBBean) data
						.getSerializableExtra("city");
				if (mCurCity == null) {
					tvShangpaiArea.setText(R.string.nation);
					detailInfo.setRegisterPlace(null);
					break;
				}

				if (!CommUtil.equals(mCurCity.getProvinceName(),
						mCurCity.getCityName())) {
					tvShangpaiArea.setText(mCurCity.getAddress());
					detailInfo.setRegisterPlace(mCurCity.getAddress());
				} else {
					tvShangpaiArea.setText(mCurCity.getCityname());
					detailInfo.setRegisterPlace(mCurCity.getCityname());
				}
				break;
			case ConsWhat.WHAT_PUB_IMAGE:// 拍照上传
				List<String> tmplist = data.getStringArrayListExtra("INTENT_DATA");
				if (!CommUtil.isEmpty(tmplist)) {
					// Deleted files are dropped from picSaveList by file path; breaking right
					// after remove stops the loop over the list that was just changed.
					List<String> dellist = data
							.getStringArrayListExtra("INTENT_DELETE_FILES");
					if (!CommUtil.isEmpty(dellist)) {
						for (String path : dellist) {
							for (UploadFileResultBean upbean : detailInfo.getPicSaveList()) {
								if (CommUtil.equals(upbean.getFilePath(), path)) {
									detailInfo.getPicSaveList().remove(upbean);
									break;
								}
							}
						}
					}
					// The returned list replaces the previous local selection as a whole, rather
					// than being added to it.
					detailInfo.setSelImagePaths(tmplist);
					disCarImage();
					List<ImageBean> imgList = new ArrayList<ImageBean>();
					for (String s : tmplist) {
						ImageBean b = new ImageBean();
						b.setImgUrl(s);
						imgList.add(b);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive after the activity starts finishing are dropped before the base
		// class sees them.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
		switch (what) {
		case ConsWhat.REQUEST_TRUCK_BRAND_LIST:
			// Brands are parsed as UsedCarBean and copied into CarBrandBean, whose sort key is the
			// first letter of the corrected pinyin in upper case; a name whose pinyin starts with
			// "d" gets "D". The cache is replaced only when the parsed list is non-empty.
			if (bean != null && !CommUtil.isEmpty(bean.getData())) {
				List<UsedCarBean> tmpList = (List<UsedCarBean>) JSON
						.parseObject(
								bean.getData(),
								new TypeReference<List<UsedCarBean>>() {
								}.getType());
				if (!CommUtil.isEmpty(tmpList)) {
					List<CarBrandBean> carlist = new ArrayList<CarBrandBean>();
					for (UsedCarBean s : tmpList) {
						CarBrandBean carBean = new CarBrandBean();
						carBean.setId(s.getId());
						carBean.setName(s.getName());
						String pinyin = StringUtil.getPinYin(s.getName());
						pinyin = StringUtil.correntPinyin(pinyin);
						if (!CommUtil.isEmpty(pinyin))
							carBean.setSortKey(pinyin.substring(0, 1)
									.toUpperCase(Locale.getDefault()));
						carlist.add(carBean);
					}

					Collections.sort(carlist, new CarBrandComparator());
					truckBrandList = carlist;
				}
			}
			break;
		// A category reply opens the drawer at once, with the current category marked; an empty
		// parsed list shows no_data, and an empty data string does nothing.
		case ConsWhat.REQUEST_TRUCK_CATEGORY_LIST:
			if (bean != null && !CommUtil.isEmpty(bean.getData())) {
				List<UsedCarBean> tmpList = (List<UsedCarBean>) JSON
						.parseObject(
								bean.getData(),
								new TypeReference<List<UsedCarBean>>() {
								}.getType());
				if (!CommUtil.isEmpty(tmpList)) {
					normalAdapter.setSelID(detailInfo.getCategoryId());
					normalAdapter.setList(tmpList);
					lvRight.setAdapter(normalAdapter);
					lvRight.setTag(R.integer.type, 2);
					lvRight.setHideSideBar(true);
					openRightLayout();
				} else
					showToast(R.string.no_data);
			}
			break;
		// A series reply works the same way: it marks the current series, tags the list with 1 and
		// opens the drawer.
		case ConsWhat.REQUEST_TRUCK_SERIES_LIST:
			if (bean != null && !CommUtil.isEmpty(bean.getData())) {
				List<UsedCarBean> tmpList = (List<UsedCarBean>) JSON
						.parseObject(
								bean.getData(),
								new TypeReference<List<UsedCarBean>>() {
								}.getType());
				if (!CommUtil.isEmpty(tmpList)) {
					normalAdapter.setSelID(detailInfo.getSeriesId());
					normalAdapter.setList(tmpList);
					lvRight.setAdapter(normalAdapter);
					lvRight.setTag(R.integer.type, 1);
					lvRight.setHideSideBar(true);
					openRightLayout();
				} else
					showToast(R.string.no_data);
			}
			break;
		case ConsWhat.REQUEST_TRUCK_TYPE_LIST:
			// A type reply is only cached; the drawer opens from the type row.
			if (bean != null && !CommUtil.isEmpty(bean.getData())) {
				List<UsedCarBean> tmpList = (List<UsedCarBean>) JSON
						.parseObject(
								bean.getData(),
								new TypeReference<List<UsedCarBean>>() {
								}.getType());
				if (!CommUtil.isEmpty(tmpList)) {
					truckCarTypeList = tmpList;
				}
			}
			break;
		// On a successful publish, shows the server's result text, returns RESULT_OK with
		// INTENT_DATA set to true, and closes the screen.
		case ConsWhat.WHAT_PUB_CAR_INFO: {
			showToast(((ResponseBaseDataBean) entity).getResultInfo());
			Intent it = new Intent();
			it.putExtra("INTENT_DATA", true);
			setResult(RESULT_OK, it);
			finish();
		}
			break;
		case ConsWhat.WHAT_CAR_DETAIL_INFO:
			if (bean != null && !CommUtil.isEmpty(bean.getData())) {
				// detailInfo is replaced by the parsed record, and convertUrlToUploadFiles runs
				// before refreshUI, whose image display reads picSaveList first.
				detailInfo = JSON.parseObject(bean.getData(),
						UsedCarInfoAppDto.class);
				detailInfo.convertUrlToUploadFiles();
				refreshUI();
			}
			break;
		default:
			break;
		}
	}
}
