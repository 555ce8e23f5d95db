/*
 * Shows the signed-in member's profile from the locally saved MemberEntity and lets the user
 * change it, keeping that saved copy in step with each change. initview loads the entity and wires
 * the rows, and showData fills them in. Nickname, phone and sex are edited on other screens and
 * come back through onActivityResult. Birthday goes from a TimeDialog to alertBirthday, and its
 * server result arrives in onSuccess. A new portrait passes through setImage, uploadPortrait and
 * two onSuccess steps, first the file upload and then a call that registers the stored file with
 * the server.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.FileUploadManager;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.auth.VerifiedActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.QiniuBucketEnum;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.RoundImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAccountActivity extends BasePicActivity {

	/**
	 * Result extra key, set to true when a new portrait has been saved, so the calling screen can
	 * tell the photo changed.
	 */
	public static final String ISALERT = "isalert";
	public static final int ALERTPHOTO = 1;
	private RoundImageView iv_photo;
	private TextView tv_phone, tv_account, tv_birthday, tv_sex, tv_name,
			tv_nickname, tv_companyName;
	private RelativeLayout layout_tel, layout_account, rl_name, rl_sex,
			rl_birthday, rl_nickname, rl_address, rl_updatepwd,layout_companyName;
	private Button btn_logout;
	/**
	 * Member data read from local storage in initview; each successful edit updates it and writes
	 * it back under the MemberEntity class name.
	 */
	private MemberEntity mMemberEntity;
	private DisplayImageOptions options;
	/**
	 * Birthday picked in the dialog, in yyyy-MM-dd form; held until the ALERTBIRTHDAY success case
	 * copies it into the view and the entity.
	 */
	private String seleDday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		// Portraits are cached on disk but not in memory, and the default account icon stands in
		// while loading, on failure or for an empty URL.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_defult_account_photo)
				.showImageOnFail(R.drawable.icon_defult_account_photo)
				.showImageOnLoading(R.drawable.icon_defult_account_photo)
				.build();
		// initview must run first, because showData reads mMemberEntity and the views that
		// initview sets up.
		initview();
		showData();
	}

	private void initview() {
		setTitle(R.string.title_my_account);
		mMemberEntity = (MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName());
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_phone = (TextView) findViewById(R.id.tv_account_phone);
		iv_photo = (RoundImageView) findViewById(R.id.iv_photo);
		rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		layout_account = (RelativeLayout) findViewById(R.id.layout_account);
		layout_companyName = (RelativeLayout) findViewById(R.id.layout_companyName);
		tv_companyName = (TextView) findViewById(R.id.tv_companyName);
		layout_tel = (RelativeLayout) findViewById(R.id.layout_tel);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_updatepwd = (RelativeLayout) findViewById(R.id.rl_updatepwd);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		iv_photo.setOnClickListener(this);
		layout_tel.setOnClickListener(this);
		rl_nickname.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_birthday.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		rl_updatepwd.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
	}

	private void showData() {
		if (mMemberEntity != null) {
			MemberBean memberBean = mMemberEntity.getMemberInfo();
			ImageLoader.getInstance().displayImage(
					memberBean.getHeadImageUrl(), iv_photo, options);
			// Certification state 0 shows the prompt text, 1 shows the real name, and any other
			// value shows the in-progress text; onClick treats 2 as in progress.
			if (memberBean.getIsRealCertification() == 0) {
				tv_name.setText(getString(R.string.myAccount_realName));
			} else if (memberBean.getIsRealCertification() == 1) {
				tv_name.setText(memberBean.getRealname());
			} else {
				tv_name.setText(getString(R.string.myAccount_realName_ing));
			}
			tv_nickname.setText(memberBean.getNickname());
			// Sex 1 is shown as 男 and any other value as 女; onActivityResult uses the same
			// mapping.
			tv_sex.setText(memberBean.getSex() == 1 ? "男" : "女");
			tv_account.setText(memberBean.getUserName());
			tv_phone.setText(memberBean.getTelphone());
			tv_birthday.setText(memberBean.getBirthday());
			// For member level "108202" the personal rows are hidden, the portrait stops
			// responding to taps and the company name row is shown instead.
			if (!CommUtil.isEmpty(memberBean.getMemberLevel())) {
				if (memberBean.getMemberLevel().equals("108202")) {
					layout_account.setVisibility(View.GONE);
					layout_tel.setVisibility(View.GONE);
					rl_nickname.setVisibility(View.GONE);
					rl_name.setVisibility(View.GONE);
					rl_sex.setVisibility(View.GONE);
					rl_birthday.setVisibility(View.GONE);
					iv_photo.setOnClickListener(null);
					layout_companyName.setVisibility(View.VISIBLE);
					tv_companyName.setText(memberBean.getDealerName());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_photo:
			// The picked image comes back through setImage.
			createPickPhotoDialog(ALERTPHOTO,
					getString(R.string.myAccount_realName_choosePic),
					ALERTPHOTO);
			break;
		case R.id.layout_tel:
			AlertTelPhoneActivity.toNickNameActivity(this, tv_phone.getText()
					.toString());
			break;
		case R.id.rl_nickname:
			AlertNickNameActivity.toNickNameActivity(this, tv_nickname.getText()
					.toString());
			break;
		case R.id.rl_name:
			// A missing entity counts as not in certification, so the tap opens VerifiedActivity.
			MemberBean memberBean = mMemberEntity != null ? mMemberEntity.getMemberInfo() : null;
			// State 2 only shows a toast; any other state opens VerifiedActivity.
			if (memberBean != null && memberBean.getIsRealCertification() == 2) {
				EBSApplication
						.showToast(getString(R.string.myAccount_realName_isCertificating));
			} else {
				changeView(VerifiedActivity.class, null);
			}
			break;
		case R.id.rl_sex:
			SexActivity.toSexActivity(this, mMemberEntity.getMemberInfo()
					.getSex());
			break;
		case R.id.rl_birthday:
			// Kept final so the dialog callback can compare the new date with the one shown when
			// the dialog opened.
			final String day = tv_birthday.getText().toString();
			Calendar c = Calendar.getInstance();
			// An empty birthday leaves the calendar at the current date; otherwise the text is
			// parsed as yyyy-MM-dd to preselect it.
			if (!TextUtils.isEmpty(day)) {
				c.setTimeInMillis(DateUtil.StringTolong("yyyy-MM-dd", day));
			}
			int year = c.get(Calendar.YEAR);
			int monthOfYear = c.get(Calendar.MONTH);
			int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
			TimeDialog timeDialog = new TimeDialog(MyAccountActivity.this,
					year, monthOfYear, dayOfMonth, -1, -1);
			timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {

				@Override
				public void getDate(long date) {
					// The server is called only when the date changed. For example, shown
					// "1990-05-01" and picked 1990-05-01 sends nothing, while 1990-05-02 is stored
					// in seleDday and sent.
					if (!day.equals(DateUtil.DateToString(date, "yyyy-MM-dd"))) {
						seleDday = DateUtil.DateToString(date, "yyyy-MM-dd");
						alertBirthday(seleDday);
					}
				}
			});
			timeDialog.show();
			break;
		case R.id.rl_address:
			changeView(ReceiveAddressActivity.class, null, false);
			break;
		case R.id.rl_updatepwd:
			changeView(PwdManageActivity.class, null);
			break;
		case R.id.btn_logout:
			PromptManager.showProgressDialog(this,
					getString(R.string.myAccount_exit));
			// The logout result is handled in the LOGINOUT case of onSuccess.
			HttpUtils.getInstance(this).loginOut(JSON.toJSONString(""),
					new JSONHttpResponseHandler<>(this,
							ResponseBaseDataBean.class,
							ConsWhat.LOGINOUT));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no returned Intent, nothing is updated or saved.
		if (data != null) {
			String nickName = "";
			String telPhone = "";
			int sex = 1;
			// Request codes 1, 2 and 10 carry the nickname (extra "nickName"), phone ("TELPHONE")
			// and sex ("sex") results.
			switch (requestCode) {
			case 1:
				nickName = data.getStringExtra("nickName");
				tv_nickname.setText(nickName);
				mMemberEntity.getMemberInfo().setNickname(nickName);
				break;
			case 2:
				telPhone = data.getStringExtra("TELPHONE");
				tv_phone.setText(telPhone);
				mMemberEntity.getMemberInfo().setTelphone(telPhone);
				break;
			case 10:
				// Falls back to 1 if the extra is absent.
				sex = data.getIntExtra("sex", 1);
				tv_sex.setText(sex == 1 ? "男" : "女");
				mMemberEntity.getMemberInfo().setSex(sex);
				break;

			default:
				break;
			}
			// Runs for any non-null data, including request codes not listed above, which re-saves
			// the entity unchanged.
			SerializableInterface.saveObject(this,
					MemberEntity.class.getName(), mMemberEntity);
		}
	}

	@Override
	protected void setImage(int what, List<String> imagePaths) {
		ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0),
				iv_photo);
		// fileName is the inherited field from BasePicActivity and is used as the upload file
		// name.
		uploadPortrait(imagePaths.get(0), fileName);
	}

	private void uploadPortrait(String path, String fileName) {
		PromptManager.showProgressDialog(this,
				getString(R.string.myAccount_upload));
		UploadFileBean uploadFileInfo = new UploadFileBean(new File(path),
				fileName, QiniuBucketEnum.getDefaultBucket());
		FileUploadManager fileUploadManager = new FileUploadManager(this,
				uploadFileInfo, ConsWhat.REQUESTCODEUPLOADPORTRAIT, this);
		fileUploadManager.startUploadFile();
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Results that arrive after the screen has begun closing are dropped.
		if (isFinishing())
			return;
		switch (what) {
		// Portrait step two: the bucket and key of the uploaded file are sent to the server, and
		// the reply comes back as REQUESTCODEPHOTO.
		case ConsWhat.REQUESTCODEUPLOADPORTRAIT:
			UploadFileResultBean fileResult = (UploadFileResultBean) entity;
			Map<String, Object> map;
			map = new HashMap<String, Object>();
			map.put("bucket", fileResult.getBucket());
			map.put("key", fileResult.getKey());
			HttpUtils.getInstance(this).uploadPhoto(
					JSON.toJSONString(map),
					new JSONHttpResponseHandler<>(this,
							ResponseBaseDataBean.class,
							ConsWhat.REQUESTCODEPHOTO));
			break;

		case ConsWhat.REQUESTCODEPHOTO:
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			// The response data is parsed as a JSON object, and its headImageUrl becomes the
			// member's new portrait URL.
			String hearImag = JSON.parseObject(baseDataBean.getData())
					.getString("headImageUrl");
			mMemberEntity.getMemberInfo().setHeadImageUrl(hearImag);
			EBSApplication.showToast(baseDataBean.getResultInfo());
			SerializableInterface.saveObject(this,
					MemberEntity.class.getName(), mMemberEntity);
			PromptManager.closeProgressDialog();
			// RESULT_OK with ISALERT true tells the caller the portrait changed.
			Intent intent = new Intent();
			intent.putExtra(ISALERT, true);
			setResult(RESULT_OK, intent);
			break;
		case ConsWhat.LOGINOUT:
			EBSApplication.showToast(getString(R.string.myAccount_exit_success));
			// After the logout succeeds, UserCacheShared performs the local logout.
			UserCacheShared.getInstance(this).logout(this, true);
			break;
		case ConsWhat.ALERTBIRTHDAY:
			// Copies the birthday stored in seleDday before the request into the view and the
			// entity, then saves it.
			tv_birthday.setText(seleDday);
			mMemberEntity.getMemberInfo().setBirthday(seleDday);
			SerializableInterface.saveObject(this,
					MemberEntity.class.getName(), mMemberEntity);
			PromptManager.closeProgressDialog();
			EBSApplication.showToast(getString(R.string.myAccount_updateBirth_success));
			break;
		default:
			break;
		}
	}

	/**
	 * 修改生日
	 * 
	 * @param birthdaty
	 */
	private void alertBirthday(String birthdaty) {
		// Today's date in the same format as the birthday, so the two strings can be compared by
		// DateUtil.
		String nowDate = DateUtil.DateToString(new Date(), "yyyy-MM-dd");
		// When compareDate returns false for the birthday against today, only the limit toast is
		// shown and no request is made.
		if (!DateUtil.compareDate(birthdaty, nowDate, "yyyy-MM-dd")) {
			EBSApplication
					.showToast(getString(R.string.myAccount_limit_birthTime));
		} else {
			PromptManager.showProgressDialog(this,
					getString(R.string.myAccount_updating_birth));
			// The request body is {"birthday": "<yyyy-MM-dd>"}, and the reply is handled in the
			// ALERTBIRTHDAY case.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("birthday", birthdaty);
			HttpUtils.getInstance(this).alertBirthday(
					JSON.toJSONString(map),
					new JSONHttpResponseHandler<>(this,
							ResponseBaseDataBean.class,
							ConsWhat.ALERTBIRTHDAY));
		}
	}
}
