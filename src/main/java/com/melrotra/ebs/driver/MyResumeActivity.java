/*
 * Shows a driver's resume and lets the signed-in driver edit and save it, or lets a vehicle owner
 * view another driver's resume or unbind that driver. onCreate binds the views, then initData
 * picks the mode from the launching bundle and fetches the resume, which onSuccess writes into the
 * form through setData. A checkbox switches between a read-only layout and an edit layout that
 * swaps text views for inputs and display grids for add/delete picture grids. On submit,
 * checkParams validates the fields and may first upload the licence and certificate pictures;
 * onResult collects the upload results and calls httpRequest, which builds the save request from
 * the inputs, the picked dates and city, and the fetched bean.
 */
package com.melrotra.ebs.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.CityZoneActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.NormalPopupWindow;
import com.melrotra.ebs.widget.view.CircleImageView;
import com.melrotra.ebs.widget.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives item clicks from the two picture grids and upload results from MultiFileUploadManager.
 * Button and row clicks reach onClick, which overrides the base class's handler.
 */
public class MyResumeActivity extends BasePicActivity implements AdapterView.OnItemClickListener,
        MultiFileUploadManager.IFileUploadListener {

    private LinearLayout layout_control;
    /**
     * Checked means read-only mode and unchecked means edit mode; toggleCheckbox reads this state
     * to pick the layout.
     */
    private CheckBox cb_control;
    private CircleImageView iv_photo;      //头像
    private TextView tv_member_account;    //手机号码（账号）
    private TextView tv_name;              //姓名
    private TextView tv_sex;               //性别
    private EditText et_nation;            //民族
    private TextView tv_nation;            //民族
    private TextView tv_birth;             //出生日期
    private TextView tv_contact_phone;     //联系电话
    private EditText et_current_residence; //现居住地
    private TextView tv_current_residence;
    private EditText et_expect_work_position;//期望工作地
    private TextView tv_expect_work_position;
    private TextView tv_first_get_certificate_time; //初次领取准驾证时间
    private EditText et_driver_lisence_type; //准驾车型
    private TextView tv_driver_lisence_type;
    private EditText et_work_experience;   //工作经验
    private EditText et_driver_age;        //几年驾龄
    private TextView tv_driver_age;
    private EditText et_age;               //几岁
    private TextView tv_age;
    private MyGridView mgv_driver_lisence;       //驾驶证
    private MyGridView mgv_qualification_certificate;     //从业资格证
    private CheckBox cb_open_resume;       //公开简历
    private Button btn_ok;

    private LinearLayout ll_birth;

    /**
     * Picture-group codes passed to createPickPhotoDialog and controlPic; they come back as the
     * what argument of setImage and deleteImage.
     */
    private final int DRIVER_LISENCE = 1; //驾驶证请求码
    private final int QC = 2;             //从业资格证请求码

    private DisplayImageOptions options;

    /**
     * Request code for the city picker started from the expected-work-place row, matched in
     * onActivityResult.
     */
    private final int ChooseWorkAddress = 3;

    /**
     * Pictures for the two grids; both edit and display adapters wrap these same list objects, so
     * a change to a list shows in whichever adapter is bound.
     */
    private List<ImageBean> mListDriverLicensePics;
    private List<ImageBean> mcertificatePics;

    /**
     * Edit-mode adapters; onItemClick asks them for item view types, and setImage and deleteImage
     * refresh them.
     */
    private GvImageAdapter driverLisenceImgAdapter;
    private GvImageAdapter qcImgAdapter;

    /**
     * Server results of the last successful upload of each picture group, sent in the save
     * request. setImage sets a list to null when new pictures are added, so that group must be
     * uploaded again.
     */
    private List<UploadFileResultBean> uploadSuccessJiaoZhao;
    private List<UploadFileResultBean> uploadSuccessZhigeZhen;

    /**
     * Last resume fetched from the server; it stays null when the fetch returns no data. initParam
     * reads fallback dates, province, city and the id from it.
     */
    private MyResumeBean bean;

    //准驾证取证时间
    private LinearLayout ll_fitst_get_certificate_time;
    //期望工作地
    private LinearLayout ll_expect_work_position;
    //性别
    private LinearLayout ll_sex;
    //准驾车型
    private LinearLayout ll_license_type;

    //用户出生时间
    private long driverTimeday;
    //准驾证取证时间
    private long firstGetLicense;

    /**
     * Starts as the signed-in member's id and is replaced by the bundle's driverId in the two
     * owner modes; getMyResumeInfo and fireDriver both send it.
     */
    private long driverId;
    private long ownerDriverID;
    private ScrollView scrollView;
    private String driverHeaderUrl;
    private MemberBean memberBean;

    /**
     * True when the bundle's Where_are_from is OwnerFire; in this mode the bottom button unbinds
     * the driver.
     */
    private Boolean isOwnerDel = false;

    /**
     * True when Where_are_from is OwnerLook; the resume is view-only and setData masks the
     * driver's name.
     */
    private Boolean isOwnerLook = false;

    /**
     * Taken from the bundle's where entry; when it is set, the edit toggle stays hidden and a save
     * does not close the screen.
     */
    private String fromWhere;

    /**
     * City picked in CityZoneActivity, or null if none was picked this session; when null,
     * initParam sends the fetched bean's province and city.
     */
    private CityDBBean mCityBean;

    public MyResumeActivity() {
        // Every avatar state (empty URL, failure, loading) falls back to the same default photo.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_defult_photo).showImageOnFail(R.drawable.icon_defult_photo)
                .showImageOnLoading(R.drawable.icon_defult_photo).build();
        // initView creates fresh lists again before any adapter is built, so the adapters wrap the
        // lists made there.
        mListDriverLicensePics = new ArrayList<ImageBean>();
        mcertificatePics = new ArrayList<ImageBean>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into views and may switch
        // modes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume);
        setTitle(R.string.my_resume);
        initView();
        initData();
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout_control = (LinearLayout) findViewById(R.id.layout_control);
        cb_control = (CheckBox) findViewById(R.id.cb_control);
        iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
        tv_member_account = (TextView) findViewById(R.id.tv_member_account);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        et_nation = (EditText) findViewById(R.id.et_nation);
        tv_nation = (TextView) findViewById(R.id.tv_nation);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        et_current_residence = (EditText) findViewById(R.id.et_current_residence);
        tv_current_residence = (TextView) findViewById(R.id.tv_current_residence);
        et_expect_work_position = (EditText) findViewById(R.id.et_expect_work_position);
        tv_expect_work_position = (TextView) findViewById(R.id.tv_expect_work_position);
        tv_first_get_certificate_time = (TextView) findViewById(R.id.tv_first_get_certificate_time);
        et_driver_lisence_type = (EditText) findViewById(R.id.et_driver_lisence_type);
        tv_driver_lisence_type = (TextView) findViewById(R.id.tv_driver_lisence_type);
        et_work_experience = (EditText) findViewById(R.id.et_work_experience);
        et_driver_age = (EditText) findViewById(R.id.et_driver_age);
        tv_driver_age = (TextView) findViewById(R.id.tv_driver_age);
        et_age = (EditText) findViewById(R.id.et_age);
        tv_age = (TextView) findViewById(R.id.tv_age);
        cb_open_resume = (CheckBox) findViewById(R.id.cb_open_resume);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_expect_work_position.setOnClickListener(this);
        ll_birth = (LinearLayout) findViewById(R.id.ll_birth);
        ll_fitst_get_certificate_time = (LinearLayout) findViewById(R.id.ll_fitst_get_certificate_time);
        ll_expect_work_position = (LinearLayout) findViewById(R.id.ll_expect_work_position);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_license_type = (LinearLayout) findViewById(R.id.ll_license_type);

        mgv_driver_lisence = (MyGridView) findViewById(R.id.mgv_driver_lisence);
        mgv_qualification_certificate = (MyGridView) findViewById(R.id.mgv_qualification_certificate);

        // The edit toggle stays hidden until the fetch succeeds, and onSuccess shows it only for
        // the driver's own resume.
        layout_control.setVisibility(View.VISIBLE);
        cb_control.setOnClickListener(this);
        cb_control.setVisibility(View.GONE);
        // Starting checked makes initViewVisibility open the screen in read-only mode.
        cb_control.setChecked(true);
        mgv_driver_lisence.setOnItemClickListener(this);
        mgv_qualification_certificate.setOnItemClickListener(this);
        btn_ok.setOnClickListener(this);
        // The button appears only in edit mode or, through initData, in unbind mode.
        btn_ok.setVisibility(View.GONE);

        tv_first_get_certificate_time.setOnClickListener(this);
        tv_birth.setOnClickListener(this);
        ll_birth.setOnClickListener(this);

        ll_fitst_get_certificate_time.setOnClickListener(this);
        ll_expect_work_position.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_license_type.setOnClickListener(this);

        mListDriverLicensePics = new ArrayList<ImageBean>();
        mcertificatePics = new ArrayList<ImageBean>();

        // The third argument is 2, which matches the 2 minus list size that onItemClick passes to
        // the picker.
        driverLisenceImgAdapter = new GvImageAdapter(this, mListDriverLicensePics, 2);
        qcImgAdapter = new GvImageAdapter(this, mcertificatePics, 2);

        mgv_driver_lisence.setAdapter(driverLisenceImgAdapter);
        mgv_qualification_certificate.setAdapter(qcImgAdapter);

        // These start as empty lists, not null.
        uploadSuccessJiaoZhao = new ArrayList<UploadFileResultBean>();
        uploadSuccessZhigeZhen = new ArrayList<UploadFileResultBean>();
        initViewVisibility();
    }

    /**
     * Hides every input and text pair, then lets toggleCheckbox show the correct half for the
     * current checkbox state.
     */
    private void initViewVisibility() {
        et_nation.setVisibility(View.GONE);
        tv_nation.setVisibility(View.GONE);
        tv_driver_age.setVisibility(View.GONE);
        et_driver_age.setVisibility(View.GONE);
        tv_age.setVisibility(View.GONE);
        et_age.setVisibility(View.GONE);
        tv_current_residence.setVisibility(View.GONE);
        et_current_residence.setVisibility(View.GONE);
        tv_expect_work_position.setVisibility(View.GONE);
        et_expect_work_position.setVisibility(View.GONE);
        tv_driver_lisence_type.setVisibility(View.GONE);
        et_driver_lisence_type.setVisibility(View.GONE);
        // Age and driving years are not typed; they are filled from the birth and licence dates
        // picked in onClick.
        et_age.setEnabled(false);
        et_driver_age.setEnabled(false);
        toggleCheckbox();
    }

    /**
     * Chooses the mode from the launching bundle and then fetches the resume. memberBean is read
     * from the cached login entity, and its id is the default driverId.
     */
    private void initData() {
        //读取缓存的登录用户信息
        if (UserCacheShared.getInstance(this).isLogin()) {
            memberBean = ((MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName())).getMemberInfo();
        }
        driverId = memberBean.getId();
        Bundle bundle = new Bundle();
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // A missing Where_are_from defaults to "-", so both flags stay false and the screen
            // shows the signed-in driver's own resume.
            isOwnerDel = bundle.getString("Where_are_from", "-").equals("OwnerFire");
            isOwnerLook = bundle.getString("Where_are_from", "-").equals("OwnerLook");
            fromWhere = (String) bundle.getSerializable("where");
        }
        // Unbind mode shows the driver from the bundle with the open-resume row hidden and the
        // button relabelled to unbind.
        if (isOwnerDel) {
            driverId = bundle.getLong("driverId");
            driverHeaderUrl = bundle.getString("driverHeaderUrl");
            ImageLoader.getInstance().displayImage(driverHeaderUrl, iv_photo, options);
            setTitle(getString(R.string.driver_detail));
            cb_control.setVisibility(View.GONE);
            findViewById(R.id.rl_open_resume).setVisibility(View.GONE);
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setText(getString(R.string.unbunding_driver));
        } else if (isOwnerLook) {
            driverId = bundle.getLong("driverId");
            driverHeaderUrl = bundle.getString("driverHeaderUrl");
            ImageLoader.getInstance().displayImage(driverHeaderUrl, iv_photo, options);
            setTitle(getString(R.string.driver_detail));
            cb_control.setVisibility(View.GONE);
            findViewById(R.id.rl_open_resume).setVisibility(View.GONE);
        } else {
            // Own-resume mode fills the avatar, account, name and phone from the cached member at
            // once; setData overwrites most of them when the fetch returns.
            ImageLoader.getInstance().displayImage(memberBean.getHeadImageUrl(), iv_photo, options);
            tv_member_account.setText(memberBean.getTelphone());
            tv_name.setText(memberBean.getRealname());
            tv_contact_phone.setText(memberBean.getTelphone());
        }

        // Opened from a post detail, the screen goes straight into edit mode and hides the toggle,
        // so the user cannot switch back to read-only.
        if (!CommUtil.isEmpty(fromWhere)) {
            if (CommUtil.equals(fromWhere, "PostDetailActivity")) {  //从货源详情进入的简历
                cb_control.setChecked(false);
                toggleCheckbox();
                cb_control.setVisibility(View.GONE);
            }
        }

        getMyResumeInfo();
    }

    /**
     * The CheckBox flips its checked state before its click listener runs, so a click on
     * cb_control reaches this method with the new state.
     */
    private void toggleCheckbox() {
        if (cb_control.isChecked()) {
            doComplete();
        } else {
            doEdit();
        }
    }

    /**
     * Edit mode shows inputs for nation, ages and residence. Expected work place and licence type
     * stay as text views because they are filled by the city picker and a popup.
     */
    private void doEdit() {
        cb_control.setText("完成");
        et_nation.setVisibility(View.VISIBLE);
        tv_nation.setVisibility(View.GONE);
        et_driver_age.setVisibility(View.VISIBLE);
        tv_driver_age.setVisibility(View.GONE);
        et_age.setVisibility(View.VISIBLE);
        tv_age.setVisibility(View.GONE);
        et_current_residence.setVisibility(View.VISIBLE);
        tv_current_residence.setVisibility(View.GONE);
        et_expect_work_position.setVisibility(View.GONE);
        tv_expect_work_position.setVisibility(View.VISIBLE);

        et_driver_lisence_type.setVisibility(View.GONE);
        tv_driver_lisence_type.setVisibility(View.VISIBLE);

        // Restores the row listeners that doComplete cleared, so the date, sex, city and
        // licence-type pickers work again.
        ll_birth.setOnClickListener(this);
        ll_fitst_get_certificate_time.setOnClickListener(this);
        ll_expect_work_position.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_license_type.setOnClickListener(this);
        btn_ok.setVisibility(View.VISIBLE);
        et_work_experience.setEnabled(true);
        cb_open_resume.setClickable(true);
        // Builds new edit adapters around the same lists, which replaces the display adapters that
        // doComplete set.
        driverLisenceImgAdapter = new GvImageAdapter(this, mListDriverLicensePics, 2);
        qcImgAdapter = new GvImageAdapter(this, mcertificatePics, 2);
        mgv_driver_lisence.setAdapter(driverLisenceImgAdapter);
        mgv_qualification_certificate.setAdapter(qcImgAdapter);
    }

    /**
     * Read-only mode shows text views, disables the work-experience input and the open-resume
     * checkbox, and hides the save button.
     */
    private void doComplete() {
        cb_control.setText("编辑");
        et_nation.setVisibility(View.GONE);
        tv_nation.setVisibility(View.VISIBLE);
        et_driver_age.setVisibility(View.GONE);
        tv_driver_age.setVisibility(View.VISIBLE);
        et_age.setVisibility(View.GONE);
        tv_age.setVisibility(View.VISIBLE);
        et_current_residence.setVisibility(View.GONE);
        tv_current_residence.setVisibility(View.VISIBLE);
        et_expect_work_position.setVisibility(View.GONE);
        tv_expect_work_position.setVisibility(View.VISIBLE);

        et_driver_lisence_type.setVisibility(View.GONE);
        tv_driver_lisence_type.setVisibility(View.VISIBLE);

        // Null listeners make these rows inert, so no picker can open while the resume is
        // read-only.
        ll_birth.setOnClickListener(null);
        ll_fitst_get_certificate_time.setOnClickListener(null);
        ll_expect_work_position.setOnClickListener(null);
        ll_sex.setOnClickListener(null);
        ll_license_type.setOnClickListener(null);
        btn_ok.setVisibility(View.GONE);
        et_work_experience.setEnabled(false);
        cb_open_resume.setClickable(false);
        // Display adapters are bound here, but the adapter fields keep the edit adapters;
        // onItemClick uses those only when the checkbox is unchecked.
        GvPicsAdapter gvlisenceAdapter = new GvPicsAdapter(this, mListDriverLicensePics);
        mgv_driver_lisence.setAdapter(gvlisenceAdapter);
        GvPicsAdapter gvcertificateAdapter = new GvPicsAdapter(this, mcertificatePics);
        mgv_qualification_certificate.setAdapter(gvcertificateAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Reads the shown dates so each date dialog opens on the current value; an empty field
        // leaves its Calendar at the current time.
        String day1 = tv_birth.getText().toString();
        String day2 = tv_first_get_certificate_time.getText().toString();

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        if (!TextUtils.isEmpty(day1)) {// 当执行时间选择器时候传进现行选择的时间值
            c1.setTimeInMillis(DateUtil.StringTolong("yyyy-MM-dd", day1));
        }

        if (!TextUtils.isEmpty(day2)) {// 当执行时间选择器时候传进现行选择的时间值
            c2.setTimeInMillis(DateUtil.StringTolong("yyyy-MM-dd", day2));
        }

        // Calendar.MONTH is zero-based, so a date in March gives 2; the values go to TimeDialog
        // unchanged.
        int year = c1.get(Calendar.YEAR);
        int monthOfYear = c1.get(Calendar.MONTH);
        int dayOfMonth = c1.get(Calendar.DAY_OF_MONTH);

        int year2 = c2.get(Calendar.YEAR);
        int monthOfYear2 = c2.get(Calendar.MONTH);
        int dayOfMonth2 = c2.get(Calendar.DAY_OF_MONTH);

        // Both dialogs are built on every click but shown only in the two date cases below.
        final TimeDialog timeDialog1 = new TimeDialog(this, year, monthOfYear, dayOfMonth, -1, -1);
        final TimeDialog timeDialog2 = new TimeDialog(this, year2, monthOfYear2, dayOfMonth2, -1, -1);

        switch (v.getId()) {
            case R.id.cb_control:
                toggleCheckbox();
                break;
            // In unbind mode the button unbinds the driver. Otherwise, if checkParams returns
            // false because uploads have started, the save continues from onResult once they
            // finish.
            case R.id.btn_ok:
                if (isOwnerDel) {
                    fireDriver();
                } else {
                    if (checkParams()) {
                        httpRequest();
                    }
                }

                break;
            case R.id.ll_sex:
                // The chosen index selects the label, and initParam later maps 男 to 1 and anything
                // else to 2.
                final String[] sex = new String[]{"男", "女"};
                final NormalPopupWindow sexWindow = new NormalPopupWindow(this, sex, -1);
                sexWindow.show(ll_sex);
                sexWindow.setPopOnClickListener(new NormalPopupWindow.PopOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_sex.setText(sex[position]);
                        sexWindow.dismiss();
                    }
                });
                break;
            case R.id.ll_birth:
                // Accepts only a birth date before now. It stores the timestamp for initParam and
                // fills both age widgets.
                timeDialog1.setImpGetDate(new TimeDialog.ImpGetDate() {
                    @Override
                    public void getDate(long l) {
                        if (!day1.equals(l)) {
                            if (System.currentTimeMillis() > l) {
                                driverTimeday = l;
                                tv_birth.setText(DateUtil.DateToString(l, "yyyy-MM-dd"));

                                // Formatting to yyyy-MM-dd and parsing back drops the time of day
                                // before the age is computed.
                                Date dateBirth = DateUtil.StringToDate(DateUtil.DateToString(l, "yyyy-MM-dd"), "yyyy-MM-dd");
                                tv_age.setText(DateUtil.getAgeByBirthday(dateBirth) + "岁");
                                et_age.setText(DateUtil.getAgeByBirthday(dateBirth) + "岁");
                            } else {
                                // A date in the future shows a toast and leaves the stored date
                                // and the fields unchanged.
                                EBSApplication.showToast(R.string.birth_time_limit);
                            }

                        }

                    }
                });
                timeDialog1.show();
                break;
            case R.id.ll_fitst_get_certificate_time:
                // Same rule for the first licence date: it must be before now. The years held are
                // written with a 年 suffix, which initParam strips again.
                timeDialog2.setImpGetDate(new TimeDialog.ImpGetDate() {
                    @Override
                    public void getDate(long l) {
                        if (!day2.equals(l)) {
                            if (System.currentTimeMillis() > l) {
                                firstGetLicense = l;
                                tv_first_get_certificate_time.setText(DateUtil.DateToString(l, "yyyy-MM-dd"));

                                Date aujourdui = DateUtil.StringToDate(DateUtil.DateToString(l, "yyyy-MM-dd"), "yyyy-MM-dd");
                                tv_driver_age.setText(DateUtil.getAgeByBirthday(aujourdui) + "年");
                                et_driver_age.setText(DateUtil.getAgeByBirthday(aujourdui) + "年");
                            } else {
                                EBSApplication.showToast(R.string.get_lisence_time_limit);
                            }

                        }

                    }
                });
                timeDialog2.show();
                break;
            case R.id.ll_expect_work_position:
                // Level 2 is passed to CityZoneActivity; the chosen city comes back in
                // onActivityResult under ChooseWorkAddress.
                final Bundle bundle = new Bundle();
                bundle.putInt("INTENT_CITY_LEVEL", 2);
                changeViewForResult(CityZoneActivity.class, bundle, ChooseWorkAddress);
                break;
            case R.id.ll_license_type:
                final String[] licenseType = new String[]{"A1", "A2", "A3", "B1", "B2", "B3", "C1", "C2", "C3"};
                final NormalPopupWindow typWindow = new NormalPopupWindow(this, licenseType, -1);
                typWindow.show(ll_license_type);
                typWindow.setPopOnClickListener(new NormalPopupWindow.PopOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_driver_lisence_type.setText(licenseType[position]);
                        typWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 校验控件上的值，图片未上传时先上传图片
     *
     * @return 是否可以直接提交
     */
    private boolean checkParams() {
        // Checks the fields in this order. The first empty one shows its toast, and the method
        // returns false without uploading.
        if (CommUtil.isEmpty(et_nation.getText().toString().trim())) {
            showToast("请输入民族");
        } else if (CommUtil.isEmpty(tv_birth.getText().toString().trim())) {
            showToast("请输入出生日期");
        } else if (CommUtil.isEmpty(et_current_residence.getText().toString().trim())) {
            showToast("请输入现居住地");
        } else if (CommUtil.isEmpty(tv_expect_work_position.getText().toString().trim())) {
            showToast("请输入期望工作地");
        } else if (CommUtil.isEmpty(tv_first_get_certificate_time.getText().toString().trim())) {
            showToast("请输入初次领证时间");
        } else if (CommUtil.isEmpty(tv_driver_lisence_type.getText().toString().trim())) {
            showToast("请输入准驾车型");
        } else if (CommUtil.isEmpty(et_work_experience.getText().toString().trim())) {
            showToast("请输入工作经验");
        } else if (CommUtil.isEmpty(et_driver_age.getText().toString().trim())) {
            showToast("请输入驾龄");
        } else if (CommUtil.isEmpty(et_age.getText().toString().trim())) {
            showToast("请输入年龄");
        } else if (CommUtil.isEmpty(mListDriverLicensePics)) {
            showToast("请上传驾驶证");
        } else if (CommUtil.isEmpty(mcertificatePics)) {
            showToast("请上传从业资格证");
        } else {
            // Stays true only when neither picture group needs uploading, so the caller may submit
            // at once.
            boolean canU = true;
            // A group is uploaded only when it has pictures and no upload results yet.
            if (!CommUtil.isEmpty(mListDriverLicensePics) && CommUtil.isEmpty(uploadSuccessJiaoZhao)) {
                List<ImageBean> fileList = new ArrayList<ImageBean>();
                for (ImageBean imgUri : mListDriverLicensePics) {
                    // Pictures flagged as uploaded came from the server, so their image-loader
                    // cache file is sent as a new local file. If that cache file is missing, the
                    // picture is skipped; local picks are sent as they are.
                    if (imgUri.isUpLoad()) {
                        File file = FileUtils.getImageLoaderFilePath(imgUri.getImgUrl());
                        if (file != null && file.exists()) {
                            fileList.add(new ImageBean(file.getPath(), false));
                        }
                    } else {
                        fileList.add(imgUri);
                    }
                }
                // Starts one upload job for this group; onResult gets the outcome under the
                // licence request code.
                if (!CommUtil.isEmpty(fileList)) {
                    PromptManager.showProgressDialog(MyResumeActivity.this, R.string.loading_pic);
                    MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(MyResumeActivity.this, ConsWhat.REQUESTCODE_UPLOADDRIVERLICENSE, this, fileList);
                    multiFileUpload.startUploadFiles();
                    canU = false;
                }
            }
            // Same steps for the certificate pictures, reported under the certificate request
            // code.
            if (!CommUtil.isEmpty(mcertificatePics) && CommUtil.isEmpty(uploadSuccessZhigeZhen)) {
                List<ImageBean> fileList = new ArrayList<ImageBean>();
                for (ImageBean imgUri : mcertificatePics) {
                    if (imgUri.isUpLoad()) {
                        File file = FileUtils.getImageLoaderFilePath(imgUri.getImgUrl());
                        if (file != null && file.exists()) {
                            fileList.add(new ImageBean(file.getPath(), false));
                        }
                    } else {
                        fileList.add(imgUri);
                    }
                }
                if (!CommUtil.isEmpty(fileList)) {
                    PromptManager.showProgressDialog(MyResumeActivity.this, R.string.loading_pic);
                    MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(MyResumeActivity.this, ConsWhat.REQUESTCODE_UPLOADCERTIFICATE, this, fileList);
                    multiFileUpload.startUploadFiles();
                    canU = false;
                }
            }
            return canU;
        }
        return false;
    }

    /**
     * Builds the save parameters and sends them. It is called directly after validation or from
     * onResult after uploads.
     */
    private void httpRequest() {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        initParam(mapParam);
        http(mapParam);
    }

    /**
     * 保存或更新简历 HTTP 请求
     */
    private void http(Map<String, Object> mapParam) {
        // The progress dialog is closed in onSuccess for the save request code.
        PromptManager.showProgressDialog(MyResumeActivity.this, R.string.pls_waiting);
        HttpUtils
                .getInstance(this)
                .saveOrUpdateMyResume(JSON.toJSONString(mapParam),
                        new JSONHttpResponseHandler<MyResumeBean>(this, MyResumeBean.class, ConsWhat.REQUESTCODE_SAVEORUPDATE));
    }

    /**
     * Fills the save request. Dates, province and city fall back to the fetched bean when nothing
     * was picked this session.
     */
    private void initParam(Map<String, Object> mapParam) {
        mapParam.put("nation", et_nation.getText().toString().trim());
        //出生时间
        mapParam.put("birthday", driverTimeday);
        // A value of 0 means no birth date was picked since the screen opened, so the fetched
        // birthday is sent instead.
        if (driverTimeday == 0) {
            mapParam.put("birthday", bean.getBirthday());
        }

        mapParam.put("nowAddress", et_current_residence.getText().toString().trim());
        // A city picked this session wins; otherwise the bean's stored province and city codes are
        // sent.
        if (mCityBean == null) {
            mapParam.put("province", bean.getProvince());
            mapParam.put("city", bean.getCity());
        } else {
            mapParam.put("province", mCityBean.getProvinceCode());
            mapParam.put("city", mCityBean.getCode());
        }
        mapParam.put("firstRegisterDate", firstGetLicense);
        if (firstGetLicense == 0) {
            mapParam.put("firstRegisterDate", bean.getFirstRegisterDate());
        }
        if (tv_sex.getText().toString().trim().equalsIgnoreCase("男")) {
            mapParam.put("sex", 1);
        } else {
            mapParam.put("sex", 2);
        }
        mapParam.put("driverType", tv_driver_lisence_type.getText().toString().trim());
        mapParam.put("workExperience", et_work_experience.getText().toString().trim());
        // Strips the display suffix so only the number is sent, for example "8年" becomes "8" and
        // "30岁" becomes "30".
        String driver_age = et_driver_age.getText().toString().trim().replace("年", "");
        mapParam.put("driverAge", driver_age);
        String age = et_age.getText().toString().trim().replace("岁", "");
        mapParam.put("age", age);
        // The uploaded result beans of each group are sent as lists and serialized by fastjson
        // with the rest of the map.
        mapParam.put("drivingLicencePicBeans", uploadSuccessJiaoZhao);
        mapParam.put("certificationPicBeans", uploadSuccessZhigeZhen);
        // The open-resume flag is sent as the string "1" or "0", the same form setData compares
        // against.
        if (cb_open_resume.isChecked()) {
            mapParam.put("isOpen", "1");
        } else {
            mapParam.put("isOpen", "0");
        }

        // The id is sent only when a resume was fetched, which lets the server tell an update from
        // a new resume.
        if (bean != null) {
            mapParam.put("id", bean.getId());
        }


    }

    /**
     * 我的简历 HTTP 请求
     */
    private void getMyResumeInfo() {
        // Overlays a loading view on the scroll view; onSuccess and onFail restore it for this
        // request code.
        showLoading(scrollView, R.string.loading_driver_info);
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("driverId", driverId);
        HttpUtils
                .getInstance(this)
                .getMyResume(JSON.toJSONString(mapParam),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_GETMYRESUME));
    }

    /**
     * 车主解绑司机 HTTP 请求
     */
    private void fireDriver() {
        // Sends the signed-in member as owner and the bundle's driver; on success onSuccess closes
        // the screen with RESULT_OK.
        showLoading(scrollView, R.string.loading_fire_driver_info);
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("ownerId", memberBean.getId());
        mapParam.put("driverId", driverId);
        HttpUtils
                .getInstance(this)
                .ownerFireDriver(JSON.toJSONString(mapParam),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_OWNERFIREDRIVER));
    }

    /**
     * Copies the fetched resume into both the input and the text widget of each pair, so either
     * mode shows the same values.
     */
    private void setData(MyResumeBean bean) {
        if (isOwnerLook) {
            // An owner viewing the resume sees the name masked by disposeName.
            tv_name.setText(disposeName(bean.getName()));
        } else {
            tv_name.setText(bean.getName());
        }
        tv_member_account.setText(bean.getPhone());
        // A sex code of 1 shows 男 and any other value shows 女, matching the mapping in initParam.
        tv_sex.setText(bean.getSex() == 1 ? "男" : "女");
        et_nation.setText(bean.getNation());
        tv_nation.setText(bean.getNation());
        // The 年 and 岁 suffixes added here are the ones initParam removes before saving.
        et_driver_age.setText(bean.getDriverAge() + "年");
        tv_driver_age.setText(bean.getDriverAge() + "年");
        et_age.setText(bean.getAge() + "岁");
        tv_age.setText(bean.getAge() + "岁");
        tv_birth.setText(DateUtil.DateToString(bean.getBirthday(), "yyyy-MM-dd"));
        tv_contact_phone.setText(bean.getPhone());
        et_current_residence.setText(bean.getNowAddress());
        tv_current_residence.setText(bean.getNowAddress());
        // Province and city names are joined with no separator.
        et_expect_work_position.setText(bean.getProvinceName() + bean.getCityName());
        tv_expect_work_position.setText(bean.getProvinceName() + bean.getCityName());
        tv_first_get_certificate_time.setText(DateUtil.DateToString(bean.getFirstRegisterDate(), "yyyy-MM-dd"));

        et_driver_lisence_type.setText(bean.getDriverType());
        tv_driver_lisence_type.setText(bean.getDriverType());

        et_work_experience.setText(bean.getWorkExperience());
        if (bean.getIsOpen().toString().trim().equalsIgnoreCase("1")) {
            cb_open_resume.setChecked(true);
        } else {
            cb_open_resume.setChecked(false);
        }

        // Server pictures are appended to the lists and flagged as uploaded, which checkParams
        // relies on. The grid is rebound to a display adapter that shows original pictures.
        if (bean.getDrivingLicencePicList() != null && bean.getDrivingLicencePicList().size() > 0) {
            for (String pic_url : bean.getDrivingLicencePicList()) {
                mListDriverLicensePics.add(new ImageBean(pic_url, true));
            }
            GvPicsAdapter gvPicsAdapter = new GvPicsAdapter(this, mListDriverLicensePics);
            gvPicsAdapter.setIsShowOrgPics(true);
            mgv_driver_lisence.setAdapter(gvPicsAdapter);
        }
        if (bean.getCertificationPicList() != null && bean.getCertificationPicList().size() > 0) {
            for (String pic_url : bean.getCertificationPicList()) {
                mcertificatePics.add(new ImageBean(pic_url, true));
            }
            GvPicsAdapter gvPicsAdapter = new GvPicsAdapter(this, mcertificatePics);
            gvPicsAdapter.setIsShowOrgPics(true);
            mgv_qualification_certificate.setAdapter(gvPicsAdapter);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.REQUESTCODE_GETMYRESUME:
                restoreView(scrollView);
                ResponseBaseDataBean responseBean = (ResponseBaseDataBean) entity;
                String data = responseBean.getData();
                // The edit toggle appears only for the driver's own resume opened without a where
                // value.
                if (!isOwnerDel && !isOwnerLook && CommUtil.isEmpty(fromWhere)) {
                    cb_control.setVisibility(View.VISIBLE);
                }
                // Empty data means no resume yet; the form stays blank and bean stays null.
                if (!CommUtil.isEmpty(data)) {
                    bean = JSON.parseObject(data, MyResumeBean.class);
                    setData(bean);
                }
                break;
            // After an unbind the server message is shown and the screen closes with RESULT_OK so
            // the caller can refresh.
            case ConsWhat.REQUESTCODE_OWNERFIREDRIVER:
                restoreView(scrollView);
                responseBean = (ResponseBaseDataBean) entity;
                showToast(responseBean.getResultInfo());
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case ConsWhat.REQUESTCODE_SAVEORUPDATE:
                PromptManager.closeProgressDialog();
                restoreView(scrollView);
                responseBean = (ResponseBaseDataBean) entity;
                showToast(responseBean.getResultInfo());
                // When opened with a where value, the screen stays open after saving.
                if (CommUtil.isEmpty(fromWhere)) {
                    setResult(Activity.RESULT_OK, null);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.REQUESTCODE_GETMYRESUME:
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
        switch (parent.getId()) {
            case R.id.mgv_driver_lisence:
                if (isOwnerLook) {
                    ViewPagerActivity.changePhotoActivity(this,
                            getString(R.string.driver_lisence_pic_title),
                            mListDriverLicensePics, position);
                } else {
                    if (cb_control.isChecked()) {
                        ViewPagerActivity.changePhotoActivity(this,
                                getString(R.string.driver_lisence_pic_title),
                                mListDriverLicensePics, position);
                    } else {
                        if (driverLisenceImgAdapter.getItemViewType(position) == 0) {
                            // The picker may add at most 2 minus the current count; with one
                            // licence picture already present, one more can be picked.
                            createPickPhotoDialog(DRIVER_LISENCE, getString(R.string.driver_lisence_pic_title),
                                    2 - mListDriverLicensePics.size());
                        } else {
                            controlPic(DRIVER_LISENCE, mListDriverLicensePics, position);
                        }
                    }
                }
                break;
            case R.id.mgv_qualification_certificate:
                if (isOwnerLook) {
                    ViewPagerActivity.changePhotoActivity(this,
                            getString(R.string.driver_qualification_certificate_pic_title),
                            mcertificatePics, position);
                } else {
                    if (cb_control.isChecked()) {
                        ViewPagerActivity.changePhotoActivity(this,
                                getString(R.string.driver_qualification_certificate_pic_title),
                                mcertificatePics, position);
                    } else {
                        if (qcImgAdapter.getItemViewType(position) == 0) {
                            createPickPhotoDialog(QC, getString(R.string.driver_qualification_certificate_pic_title),
                                    2 - mcertificatePics.size());
                        } else {
                            controlPic(QC, mcertificatePics, position);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setImage(int what, List<String> imagePaths) {
        super.setImage(what, imagePaths);
        switch (what) {
            case DRIVER_LISENCE:
                uploadSuccessJiaoZhao = null;
                for (String imgUri : imagePaths) {
                    mListDriverLicensePics.add(new ImageBean(imgUri, false));
                }
                driverLisenceImgAdapter.notifyDataSetChanged();
                break;
            case QC:
                uploadSuccessZhigeZhen = null;
                for (String imgUri : imagePaths) {
                    mcertificatePics.add(new ImageBean(imgUri, false));
                }
                qcImgAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void deleteImage(int what, int position) {
        super.deleteImage(what, position);
        switch (what) {
            case DRIVER_LISENCE:
                mListDriverLicensePics.remove(position);
                driverLisenceImgAdapter.notifyDataSetChanged();
                break;
            case QC:
                mcertificatePics.remove(position);
                qcImgAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(int what, List<UploadFileResultBean> mUploadedFile, List<UploadFileBean> mFailUploadFile) {
        if (isFinishing()) {
            return;
        }
        // Both groups report through this method, so the store-and-check steps run under one lock.
        synchronized (this) {
            switch (what) {
                case ConsWhat.REQUESTCODE_UPLOADDRIVERLICENSE:
                    if (CommUtil.isEmpty(mFailUploadFile)) {
                        uploadSuccessJiaoZhao = mUploadedFile;
                        if (uploadSuccessZhigeZhen != null) {
                            httpRequest();
                        }
                    } else {
                        // If any file failed, the progress dialog closes with an error toast, and
                        // the stored results for this group stay as they were.
                        PromptManager.closeProgressDialog();
                        EBSApplication.showToast(getString(R.string.LoadingPicError));
                    }
                    break;
                case ConsWhat.REQUESTCODE_UPLOADCERTIFICATE:
                    if (CommUtil.isEmpty(mFailUploadFile)) {
                        uploadSuccessZhigeZhen = mUploadedFile;
                        if (uploadSuccessJiaoZhao != null) {
                            httpRequest();
                        }
                    } else {
                        PromptManager.closeProgressDialog();
                        EBSApplication.showToast(getString(R.string.LoadingPicError));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChooseWorkAddress && data != null) {
            mCityBean = (CityDBBean) data.getSerializableExtra("city");
            tv_expect_work_position.setText(mCityBean.getProvinceName() + mCityBean.getCityname());
        }
    }

    /**
     * Keeps the first and last character and stars the rest: "AB" becomes "A*", "ABCD" becomes
     * "A**D", and a one-character name is returned unchanged.
     */
    public String disposeName(String name) {
        char[] names = name.toCharArray();
        int leng = names.length;
        if (leng == 2) {
            name = names[0] + "*";
        } else if (leng > 2) {
            String string = "";
            for (int i = 0; i < leng - 2; i++) {
                string = string + "*";
            }
            name = names[0] + string + names[leng - 1];
        }
        return name;
    }
}
