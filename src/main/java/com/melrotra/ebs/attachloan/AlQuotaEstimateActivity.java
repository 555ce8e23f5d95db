/*
 * Collects a loan application (plate number, debit card, bank phone, loan purpose, uploaded ID and
 * vehicle photos, and the located address) and posts it as JSON. When the intent bundle holds an
 * existing application, it shows that application's review stage instead. Each photo row opens an
 * upload screen for a result, and onActivityResult stores the returned bean and marks the row as
 * uploaded. checkParam requires every bean, and location permission through isOpenLocate, before
 * commitApply builds the request from those beans and from cityBean, which regeocodeSearched sets.
 * A successful submit switches the screen to the waiting layout in place.
 */
package com.melrotra.ebs.attachloan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DialogUtils;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.dialog.DcDialog;

/**
 * 挂靠额度预估
 *
 */
public class AlQuotaEstimateActivity extends BasePicActivity {

    private TextView tvNotice2, tvIdcardState, tvHandIdcardState, tvDriverAndDrivingLcsState, tvPersonAndCarState, tvBIGFee;
    private ImageView ivStatus;
    private Spinner spLoanPurpose;
    private Button btn_commit_apply, btnPerfectInfo;

    private EditText et_license, et_savings_deposit_card, et_phone;

    /**
     * Filled only by onActivityResult from the upload screens. Each stays null until its screen
     * returns RESULT_OK, and checkParam refuses submission while any of them is null.
     */
    private PicLoadBean picHandBean, picPersoncarBean, picDrivriBean;
    private IdcardBean idcardBean;
    /**
     * Holds the incoming intent bundle after initData, then is replaced by a fresh bundle on each
     * navigation click.
     */
    private Bundle bundle;

    private LinearLayout layoutIdcard, layoutHandIdcard, layoutDriverAndDrivingLcs, layoutPersonAndCar,layout_write,layout_wait,layouExamineSuccess;
    private final int ACTIVITYREQUESTCODE_PROTOCOL = 1;
    /**
     * Labels shown in the purpose spinner; the value actually stored in loanPurpose is taken by
     * the same position from the loanpurpose string resource.
     */
    private final String[] LOANPURPOSE = {"购买保险", "维修保养", "ETC充值", "加油卡充值"};

    /**
     * Request codes for the four upload screens. The photo screens also receive the code as the
     * "type" extra, and onActivityResult switches on it to decide which bean a result fills.
     */
    private final int TOIDCARD = 300, TOHANDIDCARD = 301, TODRIVERDRIVING = 302, TOPERSONCAR = 303;

    private AttachLoanBean attachLoanBean;
    /**
     * Starts true and is cleared only when a permission check finds location denied. Nothing sets
     * it back, so checkParam then blocks every submission on this screen.
     */
    private boolean isOpenLocate = true;

    /**
     * Empty until the spinner reports a selection; commitApply sends whatever text it holds at
     * that moment.
     */
    private String loanPurpose = "";
    private CityDBBean curCityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_quota_estimate);

        // Runs before the views are bound; on older systems it can clear isOpenLocate and show a
        // warning straight away.
        checkPermissions();

        initView();
        initData();
    }


    private void initView() {
        setTitle("借款申请");
        layout_write = (LinearLayout) findViewById(R.id.layout_write);
        layout_wait= (LinearLayout) findViewById(R.id.layout_wait);
        layouExamineSuccess = (LinearLayout) findViewById(R.id.layouExamineSuccess);
        tvNotice2 = (TextView) findViewById(R.id.tvNotice2);
        et_license = (EditText) findViewById(R.id.et_license);
        et_savings_deposit_card = (EditText) findViewById(R.id.et_savings_deposit_card);
        et_phone = (EditText) findViewById(R.id.et_phone);

        spLoanPurpose = (Spinner) findViewById(R.id.spLoanPurpose);
        layoutIdcard = (LinearLayout) findViewById(R.id.layoutIdcard);
        layoutHandIdcard = (LinearLayout) findViewById(R.id.layoutHandIdcard);
        layoutDriverAndDrivingLcs = (LinearLayout) findViewById(R.id.layoutDriverAndDrivingLcs);
        layoutPersonAndCar = (LinearLayout) findViewById(R.id.layoutPersonAndCar);

        tvIdcardState = (TextView) findViewById(R.id.tvIdcardState);
        tvHandIdcardState = (TextView) findViewById(R.id.tvHandIdcardState);
        tvDriverAndDrivingLcsState = (TextView) findViewById(R.id.tvDriverAndDrivingLcsState);
        tvPersonAndCarState = (TextView) findViewById(R.id.tvPersonAndCarState);
        btn_commit_apply = (Button) findViewById(R.id.btn_commit_apply);
        btnPerfectInfo = (Button) findViewById(R.id.btnPerfectInfo);

        tvBIGFee = (TextView) findViewById(R.id.tvBIGFee);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);

        // The waiting panel opens the application list when tapped; waitChangeLayout removes this
        // listener when the screen shows an existing application.
        layout_wait.setOnClickListener(this);
        layoutIdcard.setOnClickListener(this);
        layoutHandIdcard.setOnClickListener(this);
        layoutDriverAndDrivingLcs.setOnClickListener(this);
        layoutPersonAndCar.setOnClickListener(this);
        btn_commit_apply.setOnClickListener(this);
        btnPerfectInfo.setOnClickListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, LOANPURPOSE);
        adapter.setDropDownViewResource(R.layout.dropdown_stytle);
        spLoanPurpose.setAdapter(adapter);

        //添加Item选择事件
        spLoanPurpose.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes the loanpurpose string resource rather than LOANPURPOSE,
                // so the stored text comes from that resource.
                loanPurpose = getResources().getStringArray(R.array.loanpurpose)[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void initData() {
        // Without a bundle the editable form from the layout stays in place; with one, the
        // application's state picks which result layout replaces it.
        bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            attachLoanBean = (AttachLoanBean) bundle.getSerializable(AttachLoanBean.KEY);

            // Only state "108504" shows the approved layout with the loan limit; any other value
            // falls through to the waiting layout.
            if (CommUtil.equals(attachLoanBean.getState(), "108504")) {// 已经通过
                successChangeLayout();
            } else {
                waitChangeLayout();
            }
        }
    }

    private void commitApply() {
        PromptManager.showProgressDialog(this, R.string.committing_data_wait);
        // Every field below is read from the beans filled by onActivityResult and from cityBean,
        // so this relies on checkParam having already rejected any null bean.
        AlQuotaEstimate alQuotaEstimate = new AlQuotaEstimate();
        alQuotaEstimate.setLoanUsage(loanPurpose);
        alQuotaEstimate.setBankReservedMobilePhoneNumber(et_phone.getText().toString().trim());
        alQuotaEstimate.setDebitCardNumber(et_savings_deposit_card.getText().toString().trim());
        alQuotaEstimate.setLicensePlateNum(et_license.getText().toString().trim());
        // The address joins province, city, zone and street with no separator, so parts A, B, C
        // and D become "ABCD".
        alQuotaEstimate.setPicturesLocation(cityBean.getProvinceName() + cityBean.getCityname() + cityBean.getZoneName() + cityBean.getAddress());
        alQuotaEstimate.setLatitude(cityBean.getLatitude());
        alQuotaEstimate.setLongitude((cityBean.getLongitude()));
        //身份信息
        alQuotaEstimate.setHandheldIdCard(picHandBean.getUploadSuccessfrontHandIdcard());//手持身份证
        alQuotaEstimate.setIdCardNegative(idcardBean.getUploadSuccessnegative_idcard()); // 身份证反面
        alQuotaEstimate.setIdCardPositive(idcardBean.getUploadSuccessfront_idcard());// 身份证正面

        alQuotaEstimate.setDrivingLicense(picDrivriBean.getUploadSuccessDrivingFront());// 行驶证标识
        alQuotaEstimate.setDrivingLicenseSecondary(picDrivriBean.getUploadSuccessDrivingNegative());// 行驶证附页标识
        alQuotaEstimate.setDriverLicense(picDrivriBean.getUploadSuccessDriverFront());// 驾驶证标识
        alQuotaEstimate.setDriverLicenseSecondary(picDrivriBean.getUploadSuccessDriverNegative());// 驾驶证附页标识

        alQuotaEstimate.setCertAddr(idcardBean.getIdAddress());// 证件地址
        alQuotaEstimate.setIdCard(idcardBean.getIdNumber());// 身份证号
        alQuotaEstimate.setCarPicObject(picPersoncarBean.getUploadSuccessnegativePersonCar());// 人车合影标识

        // The body is the JSON of the bean, and the handler carries REQUEST_ATTACHLOAN_COMMITAPPLY
        // as its what code, which onSuccess switches on.
        HttpUtils.getInstance(this).commitApply(JSON.toJSONString(alQuotaEstimate), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_ATTACHLOAN_COMMITAPPLY));
    }

    /**
     * 参数检测
     */
    private boolean checkParam() {
            // Checks run in a fixed order and only the first failure is shown. For example, with
            // the plate filled but the card empty, the user sees only the card message, even if
            // photos are also missing.
            if (CommUtil.isEmpty(et_license.getText().toString().trim())) {
                showToast("车牌号不能为空!");
            } else if (CommUtil.isEmpty(et_savings_deposit_card.getText().toString().trim())) {
                showToast("储蓄卡卡号不能为空!");
            } else if (CommUtil.isEmpty(et_phone.getText().toString().trim())) {
                showToast("电话号码不能为空!");
            } else if (idcardBean == null) {
                showToast("请上传身份证");
            } else if (picPersoncarBean == null) {
                showToast("请上传人车合影");
            } else if (picDrivriBean == null) {
                showToast("请上传行驶证和驾驶证");
            } else if (picHandBean == null) {
                showToast("请上传手持身份证");
            } else if (!isOpenLocate) {
                showToast("定位失败，需要开启权限，重启APP再次定位");
            } else {
                return true;
            }
            return false;
    }

    /**
     * 审核进入
     */
    private void waitChangeLayout() {
        // Hides the form and the submit button, leaving the waiting panel and the step image.
        layout_write.setVisibility(View.GONE);
        btn_commit_apply.setVisibility(View.GONE);
        layout_wait.setVisibility(View.VISIBLE);
        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.statu_two));
        setTitle("担保审核");

        // The intent carries a bundle only when the screen was opened for an existing application.
        if(getIntent().getBundleExtra("bundle") != null){
            tvNotice2.setVisibility(View.GONE);
            // Clearing the listener stops the panel from opening the application list. After a
            // fresh submit the intent has no bundle, so the panel stays clickable.
            layout_wait.setOnClickListener(null);
        }

    }

    /**
     * 资料审核进入
     */
    private void successChangeLayout() {
        // Hides the form and the waiting panel, and shows the approved panel and the button
        // leading to AlPerfectInfoActivity.
        layout_write.setVisibility(View.GONE);
        btn_commit_apply.setVisibility(View.GONE);
        layout_wait.setVisibility(View.GONE);
        layouExamineSuccess.setVisibility(View.VISIBLE);
        btnPerfectInfo.setVisibility(View.VISIBLE);
        if (attachLoanBean != null) {
            // A loan amount of 50000 renders as "您当前借款最高额度为50000元，", then a line break and the
            // prompt; without a bean the text from the layout stays.
            tvBIGFee.setText("您当前借款最高额度为" + attachLoanBean.getLoanAmount() + "元，\n请完善借款信息!");
        }
        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.statu_two));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit_apply: //确认申请
                // Submits only when every check passes; otherwise checkParam has already shown the
                // reason.
                if (checkParam()) {
                    commitApply();
                }
                break;
            case R.id.layoutIdcard:
                // Each upload screen receives the current bean, which is null until that screen
                // has first returned RESULT_OK.
                bundle = new Bundle();
                bundle.putSerializable(IdcardBean.KEY, idcardBean);
                changeViewForResult(IdcardUploadActivity.class, bundle, TOIDCARD);
                break;
            case R.id.layoutHandIdcard:
                bundle = new Bundle();
                bundle.putSerializable(PicLoadBean.KEY, picHandBean);
                // The three photo rows all open AlPicUploadActivity; the "type" extra, equal to
                // the request code, is the only extra that differs between them.
                bundle.putInt("type", TOHANDIDCARD);
                changeViewForResult(AlPicUploadActivity.class, bundle, TOHANDIDCARD);
                break;
            case R.id.layoutDriverAndDrivingLcs:
                bundle = new Bundle();
                bundle.putSerializable(PicLoadBean.KEY, picDrivriBean);
                bundle.putInt("type", TODRIVERDRIVING);
                changeViewForResult(AlPicUploadActivity.class, bundle, TODRIVERDRIVING);
                break;
            case R.id.layoutPersonAndCar:
                bundle = new Bundle();
                bundle.putSerializable(PicLoadBean.KEY, picPersoncarBean);
                bundle.putInt("type", TOPERSONCAR);
                changeViewForResult(AlPicUploadActivity.class, bundle, TOPERSONCAR);
                break;
            case R.id.layout_wait:
                // Opens the application list with no extras.
                changeView(AttachloanListActivity.class, null);
                break;
            case R.id.btnPerfectInfo:
                bundle = new Bundle();
                // Forwards the same application bean that initData read from the intent.
                bundle.putSerializable(AttachLoanBean.KEY, attachLoanBean);
                changeView(AlPerfectInfoActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave both the row text and the stored bean unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TOIDCARD:
                    // The row text changes only when the flag is true, but the bean is replaced
                    // either way, so a returned null bean clears an earlier one.
                    boolean idcardSuccess = data.getBooleanExtra("idcardSuccess", false);
                    if (idcardSuccess) {
                        tvIdcardState.setText("已上传");
                    }
                    idcardBean = (IdcardBean) data.getSerializableExtra(IdcardBean.KEY);
                    break;
                case TOHANDIDCARD:
                    if (data.getBooleanExtra("picSuccess", false)) {
                        tvHandIdcardState.setText("已上传");
                    }
                    picHandBean = (PicLoadBean) data.getSerializableExtra(PicLoadBean.KEY);
                    break;
                case TODRIVERDRIVING:
                    if (data.getBooleanExtra("picSuccess", false)) {
                        tvDriverAndDrivingLcsState.setText("已上传");
                    }
                    picDrivriBean = (PicLoadBean) data.getSerializableExtra(PicLoadBean.KEY);
                    break;
                case TOPERSONCAR:
                    if (data.getBooleanExtra("picSuccess", false)) {
                        tvPersonAndCarState.setText("已上传");
                    }
                    picPersoncarBean = (PicLoadBean) data.getSerializableExtra(PicLoadBean.KEY);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Skips all handling, including the superclass's, once the screen is closing, so no toast
        // or layout change reaches a finishing activity.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.REQUEST_ATTACHLOAN_COMMITAPPLY:
                // Shows the server's result message, then switches this same screen to the waiting
                // layout.
                showToast(((ResponseBaseDataBean) entity).getResultInfo());
                waitChangeLayout();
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
    }

    /**
     * On Android 6.0 and later, a runtime request is made only when both fine and coarse location
     * are denied, so coarse alone is enough to skip it. The answer arrives in
     * onRequestPermissionsResult under request code 2.
     */
    private void checkPermissions() {
        // 判断6.0系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有权限
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
        } else {
            // Before Android 6.0, permissions are granted at install and cannot be asked for, so a
            // denied fine location at once clears the flag and shows a warning.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
                isOpenLocate = false;
                DialogUtils.popupWarningDialog("定位权限", this);
            }
        }
    }

    //用户申请权限后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Only the first result, fine location, is checked. An empty result array leaves
                // isOpenLocate true.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {//未允许申请权限
                    isOpenLocate = false;
                    DialogUtils.popupWarningDialog("定位权限", this);
                }
                break;
        }
    }

    private void showDialog(){
        final DcDialog dialog = new DcDialog(this, "您的定位权限未打开，请到设置->安全->权限管理打开权限,最后重启APP");
        dialog.setBtnVisiable(true,false);
        dialog.setBtnText("我知道了","");
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        },null);
        dialog.show();
    }


    @Override
    protected void regeocodeSearched(int rCode, CityDBBean bean) {
        super.regeocodeSearched(rCode, bean);
        // A null reverse-geocode result falls back to the application's stored city bean, so
        // commitApply still has an address and coordinates.
        if(bean == null){
            cityBean = EBSApplication.getInstance().getCityBean();
        } else {
            cityBean = bean;
        }
        // Logs the callback's own bean, which serializes as null when the fallback was used.
        LogUtils.e(TAG, JSON.toJSONString(bean));
    }


}
