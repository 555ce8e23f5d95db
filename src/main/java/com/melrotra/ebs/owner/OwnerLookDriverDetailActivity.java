/*
 * Shows a driver's job-application resume to a vehicle owner and can also dismiss that driver.
 * initData reads the logged-in owner from the serialized cache, and reads the resume id, the
 * driverId and the avatar URL from the "bundle" extra. getData then requests resumeDetail under
 * request code 271. onSuccess parses the response's data string into a MyResumeBean, and setData
 * fills the text fields and the two picture grids. When the screen was opened with Where_are_from
 * set to "OwnerFire", the delete button appears; confirming in a TextDialog posts ownerFireDriver,
 * and on success the screen returns RESULT_OK and finishes. Both requests report failure only
 * through a toast.
 */
package com.melrotra.ebs.owner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.driver.MyResumeBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.CircleImageView;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看应聘司机的详情
 * 
 */
public class OwnerLookDriverDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ScrollView scrollView;
	private CircleImageView iv_photo;// 头像
	private TextView tv_member_account;// 账号,电话号码
	private TextView tv_name;// 姓名
	private TextView tv_sex;// 性别
	private TextView tv_nation;// 民族
	private TextView tv_birth;// 出生
	private TextView tv_age;// 年龄
	private TextView tv_contact_phone;// 联系电话
	private TextView tv_current_residence;// 当前居住地点
	private TextView tv_expect_work_position;// 期望工作地点
	private TextView tv_first_get_certificate_time;// 初次领证时间
	private TextView tv_driver_age;// 驾龄
	private TextView tv_driver_lisence_type;// 驾驶证类型
	private MyGridView mgv_driver_lisence;// 驾驶证
	private MyGridView mgv_qualification_certificate;// 从业资格证
	private TextView tv_work_experience;// 工作经历
	private Button btn_delete;
	private TextDialog dialog;

	/**
	 * 应聘简历
	 */
	private long id;
	/**
	 * Read from the bundle and sent as driverId when firing. Bundle.getLong gives 0 if the key is
	 * absent.
	 */
	private long driverId;
	/**
	 * 车主数据
	 */
	private MemberBean memberBean;

	// 图片显示配置
	private DisplayImageOptions options;

	/**
	 * These lists back the grid adapters and are also handed to the photo viewer, so a grid
	 * position indexes the same list. setData appends to them.
	 */
	private List<ImageBean> mListDriverLicensePics = new ArrayList<ImageBean>();
	private List<ImageBean> mcertificatePics = new ArrayList<ImageBean>();

	/**
	 * 
	 * 司机的头像
	 */
	private String driverHeaderUrl;
	private MyResumeBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_look_detail);
		// The same default photo is shown for an empty URI, while loading and on failure. Images
		// are cached in memory and on disk, and EXIF orientation is honoured.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.icon_defult_photo)
				.showImageOnLoading(R.drawable.icon_defult_photo).showImageOnFail(R.drawable.icon_defult_photo).build();
		initView();
		initData();
	}

	private void initView() {
		setTitle("应聘详情");
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
		tv_member_account = (TextView) findViewById(R.id.tv_member_account);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);

		tv_nation = (TextView) findViewById(R.id.tv_nation);
		tv_birth = (TextView) findViewById(R.id.tv_birth);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_current_residence = (TextView) findViewById(R.id.tv_current_residence);
		tv_expect_work_position = (TextView) findViewById(R.id.tv_expect_work_position);
		tv_first_get_certificate_time = (TextView) findViewById(R.id.tv_first_get_certificate_time);
		tv_driver_age = (TextView) findViewById(R.id.tv_driver_age);
		tv_driver_lisence_type = (TextView) findViewById(R.id.tv_driver_lisence_type);
		mgv_driver_lisence = (MyGridView) findViewById(R.id.mgv_driver_lisence);
		mgv_qualification_certificate = (MyGridView) findViewById(R.id.mgv_qualification_certificate);
		tv_work_experience = (TextView) findViewById(R.id.tv_work_experience);
		btn_delete = (Button) findViewById(R.id.btn_delete);

		btn_delete.setOnClickListener(this);
		mgv_driver_lisence.setOnItemClickListener(this);
		mgv_qualification_certificate.setOnItemClickListener(this);
	}

	private void initData() {
		// memberBean is set only when a user is logged in, and fireDriver reads memberBean's id.
		if (UserCacheShared.getInstance(OwnerLookDriverDetailActivity.this).isLogin()) {
			MemberEntity entity = (MemberEntity) SerializableInterface.getObject(OwnerLookDriverDetailActivity.this, MemberEntity.class.getName());
			memberBean = entity.getMemberInfo();
		}

		Bundle bundle = this.getBundleExtra("bundle");
		if (bundle != null) {

			id = bundle.getLong("id");
			driverId = bundle.getLong("driverId");
			driverHeaderUrl = bundle.getString("driverHeaderUrl");
			// The avatar comes from the caller's URL, not from the resume response, and is shown
			// before the detail request is sent.
			ImageLoader.getInstance().displayImage(driverHeaderUrl, iv_photo, options);
			// The "-" default keeps equals from being called on null when the key is missing. Only
			// the exact value "OwnerFire" shows the button.
			if (bundle.getString("Where_are_from", "-").equals("OwnerFire")) {
				btn_delete.setVisibility(View.VISIBLE);
			} else {
				btn_delete.setVisibility(View.GONE);
			}
		}
		// Runs even without a bundle, in which case the resume id sent is 0.
		getData();
	}

	private void getData() {
		showLoading(scrollView, R.string.asking_data_wait);
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("driverResumeDeliverableId", id);
		// The literal 271 is the request code that onSuccess and onFail match on.
		HttpUtils.getInstance(this).resumeDetail(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 271));
	}

	private void fireDriver() {
		showLoading(scrollView, R.string.loading_fire_driver_info);
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("ownerId", memberBean.getId());
		mapParam.put("driverId", driverId);
		HttpUtils.getInstance(this).ownerFireDriver(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_OWNERFIREDRIVER));
	}

	private void setData(MyResumeBean bean) {
		if (bean.getName() != null)
			tv_name.setText(bean.getName());
		if (bean.getPhone() != null) {
			tv_member_account.setText(bean.getPhone());
		}
		// Only the value 1 shows 男, and any other value, including 0, shows 女.
		tv_sex.setText(bean.getSex() == 1 ? "男" : "女");

		if (bean.getNation() != null)
			tv_nation.setText(bean.getNation());
		if (bean.getDriverAge() != null)
			tv_driver_age.setText("" + bean.getDriverAge());
		if (bean.getAge() != null)
			tv_age.setText(bean.getAge());
		if (bean.getBirthday() != null)
			tv_birth.setText(DateUtil.DateToString(bean.getBirthday().longValue(), "yyyy-MM-dd"));

		if (bean.getPhone() != null)
			tv_contact_phone.setText(bean.getPhone());
		if (bean.getNowAddress() != null)
			tv_current_residence.setText(bean.getNowAddress());
		// Province and city are joined with no separator, and a missing part becomes empty. For
		// example, a province "A" with a null city shows "A".
		tv_expect_work_position.setText((bean.getProvinceName() != null ? bean.getProvinceName() : "") + (bean.getCityName() != null ? bean.getCityName() : ""));
		if (bean.getFirstRegisterDate() != null)
			tv_first_get_certificate_time.setText(DateUtil.DateToString(bean.getFirstRegisterDate().longValue(), "yyyy-MM-dd"));

		if (bean.getDriverType() != null)
			tv_driver_lisence_type.setText(bean.getDriverType());

		if (bean.getWorkExperience() != null)
			tv_work_experience.setText(bean.getWorkExperience());

		// A grid gets an adapter only when its list of URLs is non-empty, so with no pictures it
		// shows nothing.
		if (bean.getDrivingLicencePicList() != null && bean.getDrivingLicencePicList().size() > 0) {
			for (String picUrl : bean.getDrivingLicencePicList()) {
				mListDriverLicensePics.add(new ImageBean(picUrl, true));
			}
			mgv_driver_lisence.setAdapter(new GvPicsAdapter(this, mListDriverLicensePics));
		}

		if (bean.getCertificationPicList() != null && bean.getCertificationPicList().size() > 0) {
			for (String picUrl : bean.getCertificationPicList()) {
				mcertificatePics.add(new ImageBean(picUrl, true));
			}
			mgv_qualification_certificate.setAdapter(new GvPicsAdapter(this, mcertificatePics));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_delete:
			// A new dialog is built on every tap. Its two buttons report back to this same onClick
			// through setBtnClickListener(this, this).
			dialog = new TextDialog(OwnerLookDriverDetailActivity.this, "提示");
			dialog.setIconVisiable(false);
			dialog.setContentText("注意，解聘之后将不在是你司机了！");
			dialog.setBtnText(getString(R.string.cancel), getString(R.string.unbunding_driver));
			dialog.setBtnClickListener(this, this);
			dialog.show();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		case R.id.btn_sure:
			// The dialog is closed first, and fireDriver then puts the loading overlay on the
			// scroll view.
			dialog.dismiss();
			fireDriver();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		switch (what) {
		case 271:
			restoreView(scrollView);
			String data = ((ResponseBaseDataBean) entity).getData();
			// If data is empty, setData is skipped and the fields keep whatever they showed
			// before.
			if (!CommUtil.isEmpty(data)) {
				bean = JSON.parseObject(data, MyResumeBean.class);
				setData(bean);
			}
			break;
		case ConsWhat.REQUESTCODE_OWNERFIREDRIVER:
			restoreView(scrollView);
			showToast(((ResponseBaseDataBean) entity).getResultInfo());
			//回掉刷新
			Intent intent=new Intent();
			// The empty result intent with RESULT_OK is how the calling screen learns that the
			// driver was dismissed.
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		switch (what) {
		// Unlike the owner centre, a failed detail load offers no retry, only a toast.
		case 271:
			restoreView(scrollView);
			showToast(ex.getMessage());
			break;
		case ConsWhat.REQUESTCODE_OWNERFIREDRIVER:
			restoreView(scrollView);
			showToast(ex.getMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any grid other than the licence grid is treated as the certificate grid. The list passed
		// is the one behind the tapped grid, so position opens the matching picture.
		if (parent == mgv_driver_lisence) {
			ViewPagerActivity.changePhotoActivity(this, "驾驶证", mListDriverLicensePics, position);
		} else {
			ViewPagerActivity.changePhotoActivity(this, "资格证", mcertificatePics, position);
		}

	}

}
