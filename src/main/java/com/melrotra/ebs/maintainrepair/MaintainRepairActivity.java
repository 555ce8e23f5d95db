/*
 * Collects the inputs for a maintenance booking (vehicle, service items, address, time and
 * contact) and, once they pass validation, requests a price confirmation and opens the order
 * confirmation screen with everything gathered. On creation it fetches the dealer maintenance info
 * asynchronously, and replies arrive in onSuccess keyed by request code. Vehicle, item and address
 * choices come back from child screens through onActivityResult and are kept in fields, while the
 * time is set by a dialog callback. The confirm step depends on the earlier fetch: if
 * maintainInfoAllBean is still null, it re-requests the info instead of submitting.
 */
package com.melrotra.ebs.maintainrepair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MaintainConfirmBean;
import com.melrotra.ebs.bean.MaintainInfoAllBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.repair.RepairCarSelectActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintainRepairActivity extends BaseActivity {
    TextView tvCarinfo, tvMaintainProject, tvMaintainAddress;
    LinearLayout layoutCarinfo, layoutMaintainProject, rlMaintainAddress, rlRepairTime;
    TextView tvRepairTime;
    EditText etContact, etPhone;
    private RepairTruckBean mRepairTruck;
    Button btn_confirm;
    private List<RepairChoiceItemBean> repairChoiceItemBeanList;
    /**
     * Ids of the chosen items, rebuilt on every confirm request and handed unchanged to the order
     * bean, so the request and the order use the same list.
     */
    private List<Long> itemIds;
    private MaintainConfirmBean maintainConfirmBean;
    private String address;
    /**
     * Epoch milliseconds of the chosen service time. It stays 0 until a future time is picked, and
     * check() treats 0 as unset.
     */
    private long maintainDate;
    /**
     * Dealer info from the initial fetch. It is null until that fetch succeeds, and onSuccess
     * reads it when building the order.
     */
    private MaintainInfoAllBean maintainInfoAllBean;
    /**
     * Request codes that tell onActivityResult which child screen returned, so each must stay
     * distinct.
     */
    private final int ACTIVITYREQUESTCODE_REPAIRITEM=0x20;
    private final int ACTIVITYREQUESTCODE_CARCHOICE=0x21;
    private final int ACTIVITYREQUESTCODE_CHOOSEADDRESS = 0x22;
    private AdvertisementFragment fgtAdvertise;
    private ScrollView sc_parent;
    private CityDBBean cityBean = new CityDBBean();
    /**
     * Item selection last returned by the item picker, sent back to it so the previous choice can
     * be shown. It starts empty rather than null.
     */
    private List<Item> lastSelectList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_repair);
        setTitle(getString(R.string.reservation_maintenance));
        initView();
        initData();

    }

    private void initView(){
        tvCarinfo = (TextView) findViewById(R.id.tv_carinfo);
        layoutCarinfo = (LinearLayout) findViewById(R.id.layout_carinfo);
        tvMaintainProject=(TextView) findViewById(R.id.tv_maintain_project);
        layoutMaintainProject=(LinearLayout)findViewById(R.id.layout_maintain_project);
        tvMaintainAddress=(TextView)findViewById(R.id.tv_maintain_address);
        rlMaintainAddress=(LinearLayout)findViewById(R.id.rl_maintain_address);
        tvRepairTime = (TextView) findViewById(R.id.tv_repair_time);
        rlRepairTime=(LinearLayout)findViewById(R.id.rl_repair_time);
        etContact=(EditText)findViewById(R.id.et_contact);
        etPhone=(EditText)findViewById(R.id.et_phone);
        btn_confirm=(Button)findViewById(R.id.btn_confirm);
        fgtAdvertise = (AdvertisementFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_home_ad);
        sc_parent = (ScrollView) findViewById(R.id.sc_parent);
        layoutCarinfo.setOnClickListener(this);
        tvMaintainProject.setOnClickListener(this);
        rlRepairTime.setOnClickListener(this);
        rlMaintainAddress.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Starts the dealer info request as soon as the views exist, and its reply lands in
        // onSuccess.
        getMaintainInfoAll();
    }

    private void initData() {
        fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.wanjing_ad});
        fgtAdvertise.displayLocalAdvertisement();
    }

    /**
     * 获取信息
     *
     */
    private void getMaintainInfoAll(){
        // Sends an empty parameter string. The handler parses the reply into MaintainInfoAllBean
        // and routes it to onSuccess under REQUESTCODE_GETMAINTAININFOALL.
        HttpUtils.getInstance(this).getMaintainInfoAll("",new JSONHttpResponseHandler<MaintainInfoAllBean>(this, MaintainInfoAllBean.class, ConsWhat.REQUESTCODE_GETMAINTAININFOALL));
    }

    /**
     * 请求确认详情
     */
    private void requestInfoDetails(){
        // The progress dialog is closed in onSuccess when the confirm reply arrives.
        PromptManager.showProgressDialog(this,getString(R.string.loading));
        // Assumes repairChoiceItemBeanList and mRepairTruck are already set, since the confirm
        // path runs check() before calling this.
        itemIds = new ArrayList<Long>();
        for (RepairChoiceItemBean repairChoiceItemBean : repairChoiceItemBeanList) {
            itemIds.add(Long.valueOf(repairChoiceItemBean.getItemId()));
        }
        Map<String,Object> param = new HashMap<>();
        param.put("repairTime",maintainDate);
        param.put("repairTruckId",mRepairTruck.getId());
        param.put("itemIds",itemIds);
        // The body is the map serialized as JSON, for example
        // {"repairTime":5000,"repairTruckId":5,"itemIds":[3,7]}, and the reply comes back under
        // HTTPREQUESTCODE_MIANTAININFOCONFIRM.
        HttpUtils.getInstance(this).getTongjingInfoComfirmDetails(JSON.toJSONString(param), new JSONHttpResponseHandler<MaintainConfirmBean>(this, MaintainConfirmBean.class, ConsWhat.HTTPREQUESTCODE_MIANTAININFOCONFIRM));
    }

    /**
     * Validates in a fixed order (address, contact present, contact valid, phone present, phone
     * valid, vehicle, items, then time) and shows a toast for the first failed rule only. Returns
     * true only when every rule passes.
     */
    private boolean check() {
        if (CommUtil.isEmpty(address)) {
            showToast(getString(R.string.ple_choose_address));
        } else if (CommUtil.isEmpty(etContact.getText().toString().trim())) {
            showToast(R.string.ple_input_contact);
        } else if (!ToolUtils.checkName(etContact.getText().toString().trim())) {
            showToast(R.string.input_correct_name);
        } else if (CommUtil.isEmpty(etPhone.getText().toString().trim())) {
            showToast(R.string.ple_input_contact_phone);
        } else if (!ToolUtils.isMobileNO(etPhone.getText().toString().trim())) {
            showToast(R.string.ple_input_correct_contact_phone);
        } else if (mRepairTruck == null) {
            showToast("请选择车辆信息");
        } else if (CommUtil.isEmpty(repairChoiceItemBeanList)&&CommUtil.getSize(repairChoiceItemBeanList) == 0) {
            showToast("请选择保养项目");
        }else if(maintainDate <= 0l){
            showToast(R.string.pls_select_date);
        }
        else {
            return true;
        }
        return false;
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new bundle is made per click, so extras put by one branch never reach another.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.btn_confirm:
                if (check()){
                    // If the dealer info fetch has not yet succeeded, confirming re-sends it
                    // instead of submitting, and the user must tap again after it arrives.
                    if (maintainInfoAllBean == null) {
                        showToast(getString(R.string.loading));
                        getMaintainInfoAll();
                    } else {
                        requestInfoDetails();
                    }
                }
                break;
            case R.id.layout_carinfo:
                // The vehicle picker opens only when isGotoLogin returns false. It receives the
                // dealer info, which may still be null.
                if (!UserCacheShared.getInstance(this).isGotoLogin(this)){
                    bundle.putSerializable("com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean",maintainInfoAllBean);
                    changeViewForResult(RepairCarSelectActivity.class,bundle,ACTIVITYREQUESTCODE_CARCHOICE);
                }
                break;
            case R.id.rl_maintain_address:
            changeViewForResult(ChooseAdressDialogActivity.class, null, ACTIVITYREQUESTCODE_CHOOSEADDRESS);
            break;
            case R.id.rl_repair_time:
                // 获取当前的日期
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int monthOfYear = c.get(Calendar.MONTH);
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                int mhours = c.get(Calendar.HOUR_OF_DAY);
                // The dialog starts at the current date and hour.
                TimeDialog timeDialog = new TimeDialog(MaintainRepairActivity.this,
                        year, monthOfYear, dayOfMonth, mhours, -1);
                timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {
                    @Override
                    public void getDate(long date) {
                        //两个时间戳，前者大于后者说明时间未过期，可以进行下步操作；
                        //前者小于后者，则为过期时间，不让其进行下步操作，弹出提示
                        long currentTime = System.currentTimeMillis();
                        // Only times strictly later than now are kept. For an earlier pick, the
                        // toast appears and maintainDate keeps its previous value, so an earlier
                        // valid choice survives.
                        if(currentTime < date) {
                            maintainDate = date;
                            tvRepairTime.setText(DateUtil.DateToString(date, "yyyy-MM-dd HH:mm"));
                        }else{
                            EBSApplication.showToast(R.string.maintain_time_limit);
                        }
                        LogUtils.d("fanbo", MaintainRepairActivity.this.getResources().getString(R.string.time) + maintainDate);
                    }
                });
                timeDialog.show();
                break;
            case R.id.tv_maintain_project:
                // Passes the previous selection and the dealer info to the item picker, which
                // returns both item lists plus a display name.
                bundle.putSerializable(Item.KEY, (java.io.Serializable) lastSelectList);
                bundle.putSerializable("com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean",maintainInfoAllBean);
                changeViewForResult(TakeChioseActivity.class, bundle, ACTIVITYREQUESTCODE_REPAIRITEM);
                break;
        }
    }
    @Override
    public void onSuccess(int what, int result, BaseBean entity) {
        super.onSuccess(what, result, entity);
        switch (what) {
            case ConsWhat.REQUESTCODE_GETMAINTAININFOALL:
                // Stored for the confirm branch below and for the pickers opened later.
                maintainInfoAllBean = (MaintainInfoAllBean) entity;
                break;
            case ConsWhat.HTTPREQUESTCODE_MIANTAININFOCONFIRM:
                PromptManager.closeProgressDialog();
                maintainConfirmBean = (MaintainConfirmBean)entity;
                Bundle bundle = new Bundle();
                // Merges dealer data, server prices and the form's current values into one bean
                // for the confirmation screen. Contact and phone are reread from the fields at
                // this moment, so edits made while the request ran are included.
                MaintainBean maintainBean = new MaintainBean();
                maintainBean.setDealerAddress(maintainInfoAllBean.getDealerAddress());
                maintainBean.setDeposit(maintainConfirmBean.getDeposit());
                maintainBean.setTotalPrice(maintainConfirmBean.getPrice());
                maintainBean.setAddress(address);
                maintainBean.setContact(etContact.getText().toString().trim());
                maintainBean.setPhone(etPhone.getText().toString().trim());
                maintainBean.setRepairChoiceItemBeanList(repairChoiceItemBeanList);
                maintainBean.setRepairTruckBean(mRepairTruck);
                maintainBean.setTime(maintainDate);
                maintainBean.setDealerId(maintainInfoAllBean.getDealerId());
                maintainBean.setDealerName(maintainInfoAllBean.getDealerName());
                maintainBean.setItemIds(itemIds);
                bundle.putSerializable("com.melrotra.ebs.MaintainRepair.MaintainBean", maintainBean);
                bundle.putSerializable(MaintainConfirmBean.KEY, maintainConfirmBean);
                changeView(MaintainOderConfirmActivity.class, bundle);
                break;
            default:
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, leave all previous selections
        // in place.
        if (resultCode ==RESULT_OK){
            switch (requestCode){
                case ACTIVITYREQUESTCODE_REPAIRITEM:
                    repairChoiceItemBeanList = (List<RepairChoiceItemBean>)data.getSerializableExtra("com.melrotra.ebs.bean.RepairChoiceItemBean");
                    // Both lists are replaced together so that the next opening of the picker
                    // shows what this one returned.
                    lastSelectList = (List<Item>)data.getSerializableExtra(Item.KEY);
                    tvMaintainProject.setText(data.getStringExtra("itemName"));
                    break;
                case ACTIVITYREQUESTCODE_CARCHOICE:
                    mRepairTruck =(RepairTruckBean)data.getSerializableExtra("com.melrotra.ebs.bean.RepairTruckBean");
                    // The label updates only for a non-null vehicle, but the field itself is still
                    // overwritten even when the value is null.
                    if(mRepairTruck !=null){
                        tvCarinfo.setText(mRepairTruck.getBrandName());
                    }
                    break;
                case ACTIVITYREQUESTCODE_CHOOSEADDRESS:
                    address = data.getStringExtra("address");
                    tvMaintainAddress.setText(address);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
