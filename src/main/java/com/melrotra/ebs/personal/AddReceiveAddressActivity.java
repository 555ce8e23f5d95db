/*
 * Form for adding or editing a shipping address and for deleting one. When the launching bundle
 * carries an AddressBean under "addressbean", the form is prefilled and saving sends an update;
 * otherwise saving sends an add. The area comes back from CityZoneActivity as a CityDBBean, and
 * the full address is stored as the area text followed directly by the detail text. Each server
 * reply reaches onSuccess, which puts the bean in the result intent under "addressBean", sets a
 * result code for that request and closes the screen.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.CityZoneActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AddressBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class AddReceiveAddressActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Public request codes for callers of this screen; the result codes set in onSuccess are
     * separate values.
     */
    public static final int REQUESTADD = 201;
    public static final int REQUESTALERT = 202;
    public static final int REQUESTDELETE = 203;

    /**
     * Request code for the area picker, matched in onActivityResult.
     */
    private static final int GET_ZONE_CODE = 0x10;

    private EditText et_receive_name, et_phone, et_detail_address;
    private TextView tv_zone;
    private CheckBox cb_default_address;
    private ImageButton ib_delete;
    private Button btn_ok;

    /**
     * Address being edited; null in add mode until addAddress creates one.
     */
    private AddressBean bean;
    /**
     * Last area picked; null until the picker returns, and while null a save leaves the bean's
     * region fields as they were.
     */
    private CityDBBean mCityBean;
    private RelativeLayout rl_defautaddress;

    @Override
    protected void onCreate(Bundle bundles) {
        super.onCreate(bundles);
        setContentView(R.layout.activity_add_receiveaddress);
        initview();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            bean = (AddressBean) bundle.getSerializable("addressbean");
        } else {
            // Without a bundle there is nothing to delete, so the delete button is hidden.
            ib_delete.setVisibility(View.GONE);
        }
        if (bean != null) {
            setTitle(R.string.title_modify_the_shipping_address);
            showData();
        } else {
            setTitle(R.string.title_add_the_shipping_address);
        }
    }

    private void initview() {
        rl_defautaddress = (RelativeLayout) findViewById(R.id.rl_defautaddress);
        et_receive_name = (EditText) findViewById(R.id.et_receive_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_zone = (TextView) findViewById(R.id.tv_zone);
        et_detail_address = (EditText) findViewById(R.id.et_detailaddress);
        cb_default_address = (CheckBox) findViewById(R.id.cb_defautaddress);
        ib_delete = (ImageButton) findViewById(R.id.ib_delete);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_zone.setOnClickListener(this);
        cb_default_address.setOnCheckedChangeListener(this);
        ib_delete.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        rl_defautaddress.setOnClickListener(this);
    }

    private void showData() {
        et_receive_name.setText(bean.getName());
        et_phone.setText(bean.getPhone());
        // Recovers the area text by cutting the detail address off the end of the full address,
        // undoing the zone + detail join in addAddress: full "ZoneARoad5" with detail "Road5"
        // leaves "ZoneA".
        tv_zone.setText(bean.getFullAddress().substring(0, bean.getFullAddress().length() - bean.getAddress().length()));
        et_detail_address.setText(bean.getAddress());
        // 当为默认地址时
        cb_default_address.setChecked(bean.getIsDefaultAddress() == 0 ? false : true);
    }

    /**
     * 默认地址被选中的状态
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping anywhere on the default-address row flips the checkbox, so the whole row
            // acts as the toggle.
            case R.id.rl_defautaddress:
                cb_default_address.setChecked(!cb_default_address.isChecked());
                break;
            case R.id.tv_zone://选择地区
                changeViewForResult(CityZoneActivity.class,
                        null, GET_ZONE_CODE);
                break;
            case R.id.btn_ok:
                addAddress();
                break;
            case R.id.ib_delete:
                deleteAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as the picker sent data back; the chosen area's text
        // replaces the zone field.
        if (requestCode == GET_ZONE_CODE && data != null) {
            mCityBean = (CityDBBean) data.getSerializableExtra("city");
            tv_zone.setText(mCityBean.getAddress());
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing())
            return;

        super.onSuccess(what, status, entity);
        ResponseBaseDataBean baseDataBean = null;
        Long id = null;
        // Stays 0 for any reply code not listed below.
        int requestCode = 0;
        switch (what) {
            case ConsWhat.ADDADDRESS:
                // An add reply returns 157 to the caller, an edit 158 and a delete 159.
                requestCode = 157;
                // 保存地址ID
                baseDataBean = (ResponseBaseDataBean) entity;
                // The add reply's data is a JSON object whose "id" is the new address id; setting
                // it on the bean returns it to the caller with the rest of the address.
                JSONObject jo = JSON.parseObject(baseDataBean.getData());
                id = jo.getLong("id");
                bean.setId(id);
                break;
            case ConsWhat.DELETEADDRESS:
                requestCode = 159;
                break;
            case ConsWhat.ALEATADDRESS:
                requestCode = 158;
                break;
            default:
                break;
        }
        // The bean goes back for every reply, including delete, so the caller can tell which
        // address changed.
        Intent intent = new Intent();
        intent.putExtra("addressBean", bean);
        setResult(requestCode, intent);
        finish();
    }

    //添加或修改地址
    private void addAddress() {

        // Checks run in order name, phone present, phone format, area, detail; the first failure
        // shows its toast and returns before any request is sent.
        boolean isAdd = false;
        String name = et_receive_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            EBSApplication
                    .showToast(R.string.pls_input_rechieve_people);
            return;
        }
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            EBSApplication
                    .showToast(R.string.pls_input_mobile_phone);
            return;
        }
        if (!ToolUtils.isMobileNO(phone)) {
            EBSApplication
                    .showToast(R.string.pls_input_correct_mobile_phone);
            return;
        }
        String zone = tv_zone.getText().toString();
        if (TextUtils.isEmpty(zone)) {
            EBSApplication.showToast(R.string.pls_choose_area);
            return;
        }
        String detailaddress = et_detail_address.getText().toString();
        if (TextUtils.isEmpty(detailaddress)) {
            EBSApplication.showToast(R.string.pls_input_details_address);
            return;
        }

        // No address in the bundle means add mode. The bean is created here so the success
        // handler has an object to set the id on.
        if (bean == null) {
            bean = new AddressBean();
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Add versus edit is decided from the launching bundle rather than from bean, because bean
        // was just created above in add mode and a null check would no longer tell the two apart.
        isAdd = bundle == null || bundle.getSerializable("addressbean") == null;
        bean.setName(name);
        bean.setPhone(phone);
        bean.setAddress(detailaddress);
        // Joined with no separator, which showData relies on when it splits the two apart again.
        bean.setFullAddress(zone + detailaddress);
        // 获取勾选状态
        bean.setIsDefaultAddress(cb_default_address.isChecked() ? 1 : 0);
        // Region codes are copied only when an area was picked on this screen; an edit that keeps
        // the old area sends the codes the bean already had.
        if (mCityBean != null) {
            bean.setStreet(mCityBean.getStreetName());
            bean.setProvince(mCityBean.getpCode());
            bean.setCity(mCityBean.getCode());
            bean.setArea(mCityBean.getStreetCode());
        }
        if (isAdd) {
            // A progress dialog opens before the request; the reply in onSuccess ends the screen.
            PromptManager.showProgressDialog(this, R.string.upload_info);
            HttpUtils.getInstance(this).addAddress
                    (JSON.toJSONString(bean),
                            new JSONHttpResponseHandler<ResponseBaseDataBean>(
                                    this, ResponseBaseDataBean.class,
                                    ConsWhat.ADDADDRESS));
        } else {
            PromptManager.showProgressDialog(this, R.string.modify_info);
            HttpUtils.getInstance(this).alertAddress
                    (JSON.toJSONString(bean),
                            new JSONHttpResponseHandler<ResponseBaseDataBean>(
                                    this, ResponseBaseDataBean.class,
                                    ConsWhat.ALEATADDRESS));
        }
    }

    private void deleteAddress() {
        // Does nothing while bean is null, that is before any address was loaded or saved here.
        if (bean != null) {
            PromptManager.showProgressDialog(this, R.string.delete_info);
            Map<String, String> map = new HashMap<String, String>();
            // The id is sent as a string under "addressId".
            map.put("addressId", String.valueOf(bean.getId()));
            HttpUtils.getInstance(this).deleteAddress(
                    JSON.toJSONString(map),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class, ConsWhat.DELETEADDRESS));
        }
    }
}
