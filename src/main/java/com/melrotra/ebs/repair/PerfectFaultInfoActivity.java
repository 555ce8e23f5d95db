/*
 * Collects the contact name, phone, repair method, repair time, location, fault text, photos and
 * an optional voice recording for a truck and its chosen repair items. It checks these inputs and
 * passes them in a bundle to RepairDetailsActivity. onCreate calls initView to wire the widgets
 * and load the stored member, then initData reads the incoming bundle and fills in the contact
 * fields. The location lives in cityBean, which is set by regeocodeSearched or by an activity
 * result, and checkData will not submit without it. Recording is wired up only once RECORD_AUDIO
 * is granted. The photo callbacks keep mFaultList and its adapter in step.
 */
package com.melrotra.ebs.repair;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.adapter.GvRepairAdapter;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.entity.RepairPersionBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.DialogUtils;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.MediaTools;
import com.melrotra.ebs.utils.PermissionChecke;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.utils.gaode.GaoDeActivity;
import com.melrotra.ebs.widget.view.MyGridView;
import com.melrotra.ebs.widget.view.MyRadioGroup;
import com.melrotra.ebs.widget.view.RecordButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PerfectFaultInfoActivity extends BasePicActivity implements AdapterView.OnItemClickListener {

	/**
	 * Maximum number of fault photos. It is given to the image adapter and used to work out how
	 * many more photos the picker may add.
	 */
	public static final int PHOTOSIZE = 8;
	/**
	 * Passed as the what value to the photo picker and to controlPic for the fault photo grid.
	 */
	public static final int WHAT_PIC_FAULT = 100;
	public final static int FROM_ONE_DEALER = 1;
	/**
	 * Bundle key for the source flag; initData reads it into mFrom_FLAG and defaults to 0 when it
	 * is absent.
	 */
	public final static String FROM_FLAG = "FROM_FLAG";

	private EditText et_contact, et_phone, et_fault;
	private TextView tv_brand, tv_license, tv_vin, tv_repair_address, tv_repair_time;
	private Button btn_confirm;
	/**
	 * Chosen repair time in epoch milliseconds. It stays 0 until a future time is picked, and
	 * checkData rejects any value of 0 or less.
	 */
	private long repairDate;
	private RepairTruckBean mRepiarTruck;
	private DealerBean mDealerBean;
	private GvRepairAdapter mRepairItemAdapter;
	private List<RepairChoiceItemBean> mListRepairItem;
	private List<ImageBean> mFaultList;
	private LinearLayout rl_repair_time;
	private int mFrom_FLAG;
	private MemberBean mMember;
	private RepairPersionBean repairPerson;
	/**
	 * Comma-joined names of the repair items, built in initData; it stays empty when no items
	 * arrive.
	 */
	private String repiarItems = "";

	private MyGridView gv_project, gv_iamage;
	private GvImageAdapter mFaultAdapter;
	private LinearLayout line_record, layout_address;
	private RecordButton mRecordButton;
	/**
	 * recordUrl is set only by doRecord for a non-empty file and cleared by the delete handler.
	 * The play handler uses it and it is forwarded as "recordUrl".
	 */
	private String audioPath, recordUrl;
	private MyRadioGroup mrg_tabhost;
	/**
	 * Service-way code that mirrors the selected radio option; the default equals the code set for
	 * option 0.
	 */
	private String repairWay = "106700";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_fault_info);
		setTitle(R.string.title_perfect_fault_information);
		initView();
		initData();
	}

	private void initView() {
		rl_repair_time = (LinearLayout) findViewById(R.id.rl_repair_time);
		tv_repair_time = (TextView) findViewById(R.id.tv_repair_time);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_phone = (EditText) findViewById(R.id.et_phone);
		layout_address = (LinearLayout) findViewById(R.id.layout_address);
		tv_repair_address = (TextView) findViewById(R.id.tv_repair_address);
		tv_repair_address.setOnClickListener(this);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		tv_license = (TextView) findViewById(R.id.tv_license);
		tv_vin = (TextView) findViewById(R.id.tv_vin_value);
		gv_project = (MyGridView) findViewById(R.id.gv_project);
		gv_iamage = (MyGridView) findViewById(R.id.gv_iamage);
		et_fault = (EditText) findViewById(R.id.et_fault);
		line_record = (LinearLayout) findViewById(R.id.line_record);
		mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
		// Builds two radio buttons whose titles come from a string array; the change listener
		// treats checkedId as index 0 or 1.
		mrg_tabhost.createView(2);
		mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(R.array.perfect_fault_info_activity));
		mrg_tabhost.setOnMyRadioGroupChangedListener(new MyRadioGroup.OnMyRadioGroupChangedListener() {

			@Override
			public void onMyRadioGroupReClickListener(RadioGroup group, int checkdId) {
			}

			@Override
			public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {
				switch (checkedId) {
					// Option 0 hides the address row, and option 1 shows it and makes checkData
					// require an address.
					case 0:
						layout_address.setVisibility(View.GONE);
						repairWay = "106700";
						break;
					case 1:
						layout_address.setVisibility(View.VISIBLE);
						repairWay = "106701";
						break;
					default:
						break;
				}
			}
		});

		// The adapter shares this list, so every add or remove must be followed by
		// notifyDataSetChanged for the grid to show it.
		mFaultList = new ArrayList<ImageBean>();
		mFaultAdapter = new GvImageAdapter(this, mFaultList, PHOTOSIZE);
		gv_iamage.setAdapter(mFaultAdapter);
		gv_iamage.setOnItemClickListener(this);

		line_record.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		rl_repair_time.setOnClickListener(this);
		// Called after the other listeners are set; openRadio may run now or later from
		// onRequestPermissionsResult.
		checkPermission();

		findViewById(R.id.line_play_audio).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ImageView iconIv = (ImageView) findViewById(R.id.iv_record_play);
				// Toggles playback. The icon shows the stop image while playing and goes back to
				// the play image on a second tap or when playback completes.
				if (MediaTools.isPlaying()) {
					MediaTools.stopRecord();
					iconIv.setImageResource(R.drawable.icon_bofang);
				} else {
					iconIv.setImageResource(R.drawable.icon_music_stop);
					MediaTools.playRecord(recordUrl, new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							iconIv.setImageResource(R.drawable.icon_bofang);
						}
					});
				}
			}
		});

		findViewById(R.id.line_delete_audio).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Playback is stopped, the file deleted and recordUrl cleared so a later submit
				// forwards null; the record row is then shown again and the play and delete rows
				// hidden.
				MediaTools.stopRecord();
				FileUtils.deleteFile(recordUrl);
				recordUrl = null;
				findViewById(R.id.line_record).setVisibility(View.VISIBLE);
				findViewById(R.id.line_play_audio).setVisibility(View.GONE);
				findViewById(R.id.line_delete_audio).setVisibility(View.GONE);
			}
		});

		layout_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The member is loaded here so that initData, which runs next, can prefill the phone and
		// contact name.
		mMember = ((MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();
	}

	private PermissionChecke mPermissionChecker = new PermissionChecke();

	private void checkPermission() {
		int permissionResult = -1;
		// On Android M and later the permission is requested at runtime with request code 100.
		// Older versions are only checked through PermissionChecker and get a warning dialog, with
		// no request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
					 
			if (permissionResult != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] {Manifest.permission.RECORD_AUDIO}, 100);
			} else {
				openRadio();
			}
		} else {
			permissionResult = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
			if (permissionResult != PackageManager.PERMISSION_GRANTED) {
			    	DialogUtils.popupWarningDialog("录音", this);
				return;
			} else {
				openRadio();
			}
		}
	}
	
	/**
	 * Points the record button at a new file path from createRecordFile. When recording finishes,
	 * the callback stores the path and hands it to doRecord.
	 */
	private void openRadio(){
		mRecordButton = (RecordButton) findViewById(R.id.record_button);
		String tempRecordUrl = FileUtils.createRecordFile();
		mRecordButton.setSavePath(tempRecordUrl);
		mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String audioPath) {
				PerfectFaultInfoActivity.this.audioPath = audioPath;
				doRecord(audioPath);
			}
		});
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 100 matches the request in checkPermission. An empty grantResults array, as when
		// the request is interrupted, counts as a denial and shows the warning.
		if (requestCode == 100) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openRadio();
			}else{
			    DialogUtils.popupWarningDialog("录音",this);
			}
		}
	}

	private void doRecord(String audioPath) {
		// An empty recording is ignored, so the record row stays visible and recordUrl keeps its
		// earlier value.
		if (FileUtils.isEmptyFile(audioPath)) {
			return;
		}
		this.recordUrl = audioPath;
		findViewById(R.id.line_record).setVisibility(View.GONE);
		findViewById(R.id.line_play_audio).setVisibility(View.VISIBLE);
		findViewById(R.id.line_delete_audio).setVisibility(View.VISIBLE);
	}

	private void initData() {
		// The bundle is optional; without it the truck, item list and dealer stay null and
		// mFrom_FLAG stays 0.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle) {
			mRepiarTruck = (RepairTruckBean) bundle.getSerializable("com.melrotra.ebs.bean.RepairTruckBean");
			mListRepairItem = (List<RepairChoiceItemBean>) bundle.getSerializable("INTENT_REPAIR_LIST_ITEM");
			mFrom_FLAG = bundle.getInt(FROM_FLAG, 0);
			mDealerBean = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}
		// Only non-empty member values overwrite the fields, so a blank telephone leaves the phone
		// box as it was.
		if (null != mMember) {
			if (!CommUtil.isEmpty(mMember.getTelphone())) {
				et_phone.setText(mMember.getTelphone());
			}
			if (!CommUtil.isEmpty(mMember.getRealname())) {
				et_contact.setText(mMember.getRealname());
			}
		}

		// The truck labels are filled in whenever an item list is present.
		if (null != mListRepairItem) {
			tv_brand.setText(mRepiarTruck.getBrandName());
			tv_license.setText(mRepiarTruck.getLicensePlateNumber());
			tv_vin.setText(mRepiarTruck.getVin());
		}
		if (null != mListRepairItem && mListRepairItem.size() > 0) {
			mRepairItemAdapter = new GvRepairAdapter(this, mListRepairItem);
			mRepairItemAdapter.setTextColor(Color.parseColor("#737373"));
			gv_project.setAdapter(mRepairItemAdapter);
			StringBuffer strBuf = new StringBuffer();
			for (RepairChoiceItemBean repairItem : mListRepairItem) {
				strBuf.append(repairItem.getItemName());
				strBuf.append(",");
			}
			// Drops the trailing comma the loop leaves behind: items "A" and "B" give "A,B," and
			// then "A,B". The size check above keeps this from running on an empty buffer.
			repiarItems = strBuf.subSequence(0, strBuf.length() - 1).toString();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playback when the screen pauses, so audio does not go on in the background.
		if (MediaTools.isPlaying()) {
			MediaTools.stopRecord();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch below reacts only to this screen's
		// view ids.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_confirm:
				checkData();
				break;
			case R.id.rl_repair_time:
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int monthOfYear = c.get(Calendar.MONTH);
				int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
				int mhours = c.get(Calendar.HOUR_OF_DAY);
				// The dialog opens at the current date and hour.
				TimeDialog timeDialog = new TimeDialog(this, year, monthOfYear, dayOfMonth, mhours, -1);
				timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {
					@Override
					public void getDate(long date) {
						// Only times later than now are accepted. A past time shows a toast and
						// keeps the earlier repairDate, which is the value the log line then
						// prints.
						if (System.currentTimeMillis() < date) {
							repairDate = date;
							tv_repair_time.setText(DateUtil.DateToString(date, "yyyy-MM-dd HH:mm"));
						} else {
							EBSApplication.showToast(R.string.repair_time_limit);
						}
						LogUtils.d("fanbo", getResources().getString(R.string.time) + repairDate);
					}
				});
				timeDialog.show();
				break;
			case R.id.tv_repair_address:
				// Opens the map at the current cityBean coordinates; without a location a toast is
				// shown instead.
				if (cityBean != null) {
					GaoDeActivity.changeGaodeActivity(PerfectFaultInfoActivity.this, new LatLng(cityBean.getLatitude(),
							cityBean.getLongitude()));
				} else {
					EBSApplication.showToast(R.string.get_address);
				}
				break;
		}
	}

	/**
	 * Checks in a fixed order: contact, phone, location, address (only for "106701") and then
	 * date. The first failure shows a toast and returns with nothing forwarded. repairPerson is
	 * created once and reused on later submits.
	 */
	private void checkData() {
		String faultNote = et_fault.getText().toString().trim();
		String linkMan = et_contact.getText().toString().trim();

		if (TextUtils.isEmpty(linkMan)) {
			showToast(R.string.ple_input_contact);
			return;
		} else if (!ToolUtils.checkName(linkMan)) {
			showToast(R.string.input_correct_name);
			return;
		}
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.ple_input_contact_phone);
			return;
		} else if (!ToolUtils.isMobileNO(phone)) {
			showToast(R.string.ple_input_correct_contact_phone);
			return;
		} else if (cityBean == null || cityBean.getLatitude() <= 0 || cityBean.getLongitude() <= 0) {
			showToast(R.string.local_city_err);
			return;
		}
		if (repairPerson == null) {
			repairPerson = new RepairPersionBean();
		}
		// The address is kept only for the second service way; otherwise it is cleared so a value
		// from an earlier submit is not carried forward.
		if (repairWay.equals("106701")) {
			String address = tv_repair_address.getText().toString().trim();
			if (TextUtils.isEmpty(address)) {
				showToast(R.string.ple_input_repair_address);
				return;
			}
			repairPerson.setRepairAddress(address);
		} else {
			repairPerson.setRepairAddress(null);
		}
		if (repairDate <= 0) {
			showToast(R.string.pls_select_date);
			return;
		}
		repairPerson.setServiceWay(repairWay);
		repairPerson.setRepairTime(repairDate);
		repairPerson.setName(linkMan);
		repairPerson.setPhone(phone);
		repairPerson.setTroubleDesc(faultNote);
		// Truck fields come from mRepiarTruck, which initData reads from the incoming bundle.
		repairPerson.setBrandId(mRepiarTruck.getBrandId());
		repairPerson.setBrandName(mRepiarTruck.getBrandName());
		repairPerson.setVin(mRepiarTruck.getVin());
		repairPerson.setLicensePlateNumber(mRepiarTruck.getLicensePlateNumber());
		repairPerson.setLatitude((cityBean.getLatitude()));
		repairPerson.setLongitude((cityBean.getLongitude()));
		repairPerson.setProvince(String.valueOf(cityBean.getProvinceCode()));
		// The city is the first four characters of the code and the area is the full code. For
		// example, a code "370102" gives city "3701" and area "370102", so the code must have at
		// least four characters.
		repairPerson.setCity(cityBean.getCode().substring(0, 4));
		repairPerson.setArea(cityBean.getCode());
		gotoRepairDetailsActivity();
	}

	/* 去维修明细页 */
	private void gotoRepairDetailsActivity() {
		// Hides the soft keyboard before leaving for the details screen.
		closeKeyboard(et_fault);
		Bundle bundle = new Bundle();
		// The truck, item list and dealer keys match the ones initData reads, so the details
		// screen can use the same keys.
		bundle.putSerializable("com.melrotra.ebs.bean.RepairTruckBean", mRepiarTruck);
		bundle.putSerializable("INTENT_REPAIR_LIST_ITEM", (Serializable) mListRepairItem);
		bundle.putSerializable("com.melrotra.ebs.bean.entity.RepairPersionBean", repairPerson);
		bundle.putSerializable("picUrls", (Serializable) mFaultList);
		bundle.putString("recordUrl", recordUrl);
		bundle.putSerializable("city", cityBean);
		bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerBean);
		changeView(RepairDetailsActivity.class, bundle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.gv_iamage:
				// View type 0 opens the picker limited to the free slots: with 3 photos and
				// PHOTOSIZE 8 it may add 5. Any other type passes the position to controlPic.
				if (mFaultAdapter.getItemViewType(position) == 0) {
					createPickPhotoDialog(WHAT_PIC_FAULT, getString(R.string.photo), PHOTOSIZE - mFaultList.size());
				} else {
					controlPic(WHAT_PIC_FAULT, mFaultList, position);
				}
				break;
		}
	}

	@Override
	protected void setImage(int what, List<String> imagePaths) {
		super.setImage(what, imagePaths);
		// Each returned path is added as a new ImageBean flagged false, after any photos already
		// in the list.
		for (String imgUri : imagePaths) {
			mFaultList.add(new ImageBean(imgUri, false));
		}
		mFaultAdapter.notifyDataSetChanged();
	}

	@Override
	protected void deleteImage(int what, int position) {
		super.deleteImage(what, position);
		// The position indexes mFaultList directly, so the list and the grid must stay in the same
		// order.
		mFaultList.remove(position);
		mFaultAdapter.notifyDataSetChanged();
	}

	@Override
	protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
		super.regeocodeSearched(rCode, cityBean);
		// A null result is ignored and the previous location is kept; otherwise the location and
		// the address label are both replaced.
		if (null != cityBean) {
			this.cityBean = cityBean;
			tv_repair_address.setText(cityBean.getAddress());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. Request 256 supplies a "city" extra that replaces
		// cityBean, and its address is shown when it is not null.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 256:
					cityBean = (CityDBBean) data.getSerializableExtra("city");
					if (null != cityBean) {
						tv_repair_address.setText(cityBean.getAddress());
					}
					break;
			}
		}
	}
}
