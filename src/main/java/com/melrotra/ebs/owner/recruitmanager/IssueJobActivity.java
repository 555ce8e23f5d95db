/*
 * Screen where an owner fills in and publishes a hiring post. Contact name and phone are prefilled
 * from a MemberBean passed in the "bundle" extra. Licence, salary and work city are picked in
 * OwnerSelectListActivity or CityZoneActivity, and onActivityResult stores each pick both in its
 * text view and in fields that submit later reads. submit checks the fields in a fixed order,
 * stops at the first missing one with a toast, and otherwise posts them as JSON. onSuccess or
 * onFail then removes the loading view; success returns RESULT_OK and closes the screen.
 */
package com.melrotra.ebs.owner.recruitmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.CityZoneActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.owner.OwnerSelectListActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.ViewPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class IssueJobActivity extends BaseActivity implements ViewPopupWindow.ViewOnClickListener {

    private EditText et_job,et_car_detail,et_unit,et_people,
            et_phone,et_address,et_people_num;
    private TextView et_license,et_money,et_work_address;
    private Button bt_submit;
    private ScrollView scrollView;

    /**
     * Request codes passed to changeViewForResult and matched again in onActivityResult.
     */
    private static final int CITY = 1;
    private static final int MONEY = 2;
    private static final int LICENSE = 3;

    private MemberBean mMemberInfo;

    /**
     * Set when a selection list is opened, and read by onItemClick to know which list a picked
     * position belongs to.
     */
    private int type = -1;

    /**
     * Ids of the last chosen licence and salary items, -1 until a choice comes back. Each is sent
     * as "id" when its list is opened again.
     */
    private int licenseId = -1;
    private int moneyId = -1;
    private ViewPopupWindow window;

    private String str_license;

    //薪资待遇
    private String salary_min;
    /**
     * Both bounds are filled from the MONEY result or from viewOnClickListener, and stay null
     * until one of those runs.
     */
    private String salary_max;

    //工作地址
    private CityDBBean mCityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_job);
        setTitle("发布招聘");
        initView();
        initData();
    }

    private void initView() {
        et_job = (EditText) findViewById(R.id.et_job);
        et_car_detail = (EditText) findViewById(R.id.et_car_detail);
        et_unit = (EditText) findViewById(R.id.et_unit);
        et_people = (EditText) findViewById(R.id.et_people);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        et_license = (TextView) findViewById(R.id.et_license);
        et_money = (TextView) findViewById(R.id.et_money);
        et_people_num = (EditText) findViewById(R.id.et_people_num);
        et_work_address = (TextView) findViewById(R.id.et_work_address);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        bt_submit.setOnClickListener(this);
        et_license.setOnClickListener(this);
        et_money.setOnClickListener(this);
        et_work_address.setOnClickListener(this);
    }

    /**
     * The member is read from the "bundle" extra under its class-name key. Without it the contact
     * fields start empty and submit sends no ownerId.
     */
    private void initData() {
        Bundle bundle = getBundleExtra("bundle");
        if(bundle != null){
            mMemberInfo = (MemberBean) bundle.getSerializable("com.melrotra.ebs.bean.MemberBean");
        }
        if(mMemberInfo != null){
            et_people.setText(mMemberInfo.getRealname());
            et_phone.setText(mMemberInfo.getTelphone());
        }
    }

    /**
     * Checks run top to bottom and only the first empty field gets a toast, so each tap reports a
     * single missing field.
     */
    private void submit(){
        if(CommUtil.isEmpty(et_job.getText().toString())){
            EBSApplication.showToast("请输入职位信息");
        }else if(CommUtil.isEmpty(et_car_detail.getText().toString())){
            EBSApplication.showToast("请输入驾驶车辆描述");
        }else if(CommUtil.isEmpty(et_unit.getText().toString())){
            EBSApplication.showToast("请输入招人单位");
        }else if(CommUtil.isEmpty(et_people.getText().toString())){
            EBSApplication.showToast("请输入联系人");
        }else if(CommUtil.isEmpty(et_phone.getText().toString())){
            EBSApplication.showToast("请输入联系电话");
        }else if(CommUtil.isEmpty(et_address.getText().toString())){
            EBSApplication.showToast("请输入联系地址");
        }else if(CommUtil.isEmpty(et_license.getText().toString())){
            EBSApplication.showToast("请选择驾照要求");
        }else if(CommUtil.isEmpty(salary_max) && CommUtil.isEmpty(salary_min)){
            EBSApplication.showToast("请选择薪资待遇");
        }else if(CommUtil.isEmpty(et_people_num.getText().toString())){
            EBSApplication.showToast("请输入招聘人数");
        }else if(mCityBean == null){
            EBSApplication.showToast("请选择工作地点");
        }else{
            // The loading view over the scroll view stays until onSuccess or onFail calls
            // restoreView for this request code.
            showLoading(scrollView,R.string.committing_data_wait);
            Map<String,Object> map_params = new HashMap<>();
            // ownerId is added only when a member was passed in. The other values are trimmed
            // field text, and the province and city codes come from the chosen mCityBean.
            if(mMemberInfo != null){
                map_params.put("ownerId",mMemberInfo.getId());
            }
            map_params.put("jobInfo",et_job.getText().toString().trim());
            map_params.put("driveCarDesc",et_car_detail.getText().toString().trim());
            map_params.put("hiringAddress",et_unit.getText().toString().trim());
            map_params.put("province",mCityBean.getProvinceCode());
            map_params.put("city",mCityBean.getCityCode());
            map_params.put("linkman",et_people.getText().toString().trim());
            map_params.put("phone",et_phone.getText().toString().trim());
            map_params.put("contactAddress",et_address.getText().toString().trim());
            map_params.put("driverLicenseRequirement",et_license.getText().toString().trim());
            map_params.put("hiringNumber",et_people_num.getText().toString().trim());
            map_params.put("salaryMax",salary_max);
            map_params.put("salaryMin",salary_min);
            // The map is serialized with fastjson, and the reply is parsed as ResponseBaseDataBean
            // tagged with REQUESTCODE_PUBLISHHIRING, so the callbacks below can tell this request
            // apart.
            HttpUtils.getInstance(this).ownerPublishHiring(JSON.toJSONString(map_params),new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class,ConsWhat.REQUESTCODE_PUBLISHHIRING));
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        switch (what) {
            // Shows the server's result text, then hands RESULT_OK with an empty Intent back to
            // the caller before closing.
            case ConsWhat.REQUESTCODE_PUBLISHHIRING:
                restoreView(scrollView);
                ResponseBaseDataBean data = (ResponseBaseDataBean)entity;
                EBSApplication.showToast(data.getResultInfo());
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK,intent);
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
            // The form stays as filled in, so the user can submit again after the error message.
            case ConsWhat.REQUESTCODE_PUBLISHHIRING:
                restoreView(scrollView);
                EBSApplication.showToast(ex.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_submit:
                submit();
                break;
            case R.id.et_license:
                // The licence list is opened with type 1 in its bundle, request code LICENSE, and
                // the last licenseId as "id".
                type = 1;
                Bundle bu2 = new Bundle();
                bu2.putInt("type",type);
                bu2.putInt("id",licenseId);
                changeViewForResult(OwnerSelectListActivity.class,bu2,LICENSE);
                break;
            case R.id.et_money:
                type = MONEY;
                Bundle bu1 = new Bundle();
                bu1.putInt("type",type);
                bu1.putInt("id",moneyId);
                changeViewForResult(OwnerSelectListActivity.class,bu1,MONEY);
                break;
            case R.id.et_work_address:
                // Level 2 is passed to CityZoneActivity as INTENT_CITY_LEVEL, and the chosen city
                // comes back as the "city" extra under request code CITY.
                Bundle bundle = new Bundle();
                bundle.putInt("INTENT_CITY_LEVEL",2);
                changeViewForResult(CityZoneActivity.class,bundle,CITY);
                break;
        }
    }

    @Override
    public void viewOnClickListener(String num1, String num2) {

        et_money.setText(num1+"元-"+num2+"元");
        salary_min = num1;
        salary_max = num2;
        if(window != null){
            window.dismiss();
        }
    }



    @Override
    public void onItemClick(int position) {
        // A position of -1 is ignored. For type 1 the position indexes the driving_license string
        // array, and no other type is handled here.
        if(position != -1){
            switch (type){
                case 1:
                    str_license = getResources().getStringArray(R.array.driving_license)[position];
                    break;
            }
            if(window != null){
                window.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null data Intent is applied, and the result code is not read. A request code
        // with no matching case leaves everything as it was.
        if(data != null){
            switch (requestCode){
                case CITY:
                    // The bean is kept for submit, which reads its province and city codes, while
                    // the text view shows the province name followed by the city name.
                    mCityBean = (CityDBBean) data.getSerializableExtra("city");
                    et_work_address.setText(mCityBean.getProvinceName()+mCityBean.getCityname());
                    break;
                case MONEY:
                    String moneyStr = data.getStringExtra("moneyStr");
                    String money = data.getStringExtra("money");
                    // moneyStr is only displayed. The stored bounds come from the "money" extra,
                    // which is parsed below.
                    moneyId = data.getIntExtra("itemId",-1);
                    et_money.setText(moneyStr);
                    // "money" is expected as "min:max", so "3000:5000" gives 3000 and 5000. A
                    // value without ":" sets only salary_min, and salary_max is cleared.
                    String [] salaryRange = money.split(":");
                    if(salaryRange.length == 2){
                        salary_min = salaryRange[0];
                        salary_max = salaryRange[1];
                    }else{
                        salary_min = salaryRange[0];
                        salary_max = null;
                    }
                    break;
                case LICENSE:
                    // The returned licence text is put into et_license, and submit sends that
                    // view's text as driverLicenseRequirement.
                    str_license = data.getStringExtra("license");
                    licenseId = data.getIntExtra("itemId",-1);
                    et_license.setText(str_license);
                    break;
            }
        }
    }
}
