/*
 * Collects a merchant's base details (name, address, landline, mobile, contact and an SMS code) as
 * the first step of the collection flow. It fills those fields from a store bean when one is set,
 * and on save it validates them, writes them into the bean and sends the code to the server for
 * checking. Two flags record where the address came from: dingwei is set when setArea applies an
 * area, and isLoction is set when a geocode search of the typed text returns a hit. Saving is
 * refused unless one of them is set. Server replies come back through onSuccess/onFail by request
 * code, and an accepted code hands the bean and code to MerchantCollectionActivity and moves the
 * flow to step 1.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.TimeCount;
import com.melrotra.ebs.utils.gaode.GaoDeActivity;

import java.util.HashMap;
import java.util.Map;

public class MerchantCollectionBaseInfoFragment extends BaseFragment implements View.OnClickListener {

    private EditText  et_merchantName;// 商户名称
    private EditText  tv_address;  // 所在区域
    private EditText  et_linePhoneAreaNum;
    private EditText  et_linePhone;
    private EditText  et_contact;
    private EditText  et_cellPhone;
    private EditText  et_verifycode;
    private Button    btn_verifycode;
    private Button    btn_saveAndNext;
    private ImageButton tv_area_location;
    private LinearLayout  layout_area;
    /**
     * Area applied by setArea or rebuilt from the bean; the map buttons centre on its coordinates,
     * and while dingwei is set its address and coordinates go into the bean.
     */
    private CityDBBean mCityArea;
    private ConvenienceServiceBean mConvenienceService;// 当前操作的门店
    private TimeCount mCountDownTimer;
    /**
     * Set by checkBaseInfo and passed to the activity only after the server accepts it.
     */
    private String   mVerifyCode;
    /**
     * True only after a geocode search of the typed address found at least one match;
     * latitude/longitude then hold the first match.
     */
    private Boolean isLoction = false;
    /**
     * True after setArea applied a non-null area; focusing the address field clears it, so edited
     * text has to be geocoded again.
     */
    private Boolean dingwei = false;
    private double latitude;
    private double longitude;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated without a parent, and initView later finds its widgets through the
        // activity rather than through this returned view.
        return inflater.inflate(R.layout.fragment_merchantcollection_baseinfo,
                null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks widgets up through the activity, so it runs here, once the activity's
        // view tree holds this layout; initData follows because setUpdateBaseInfo writes into
        // those widgets.
        initView(getActivity());
        initData();
    }
    public ConvenienceServiceBean getmConvenienceService() {
        return mConvenienceService;
    }

    public void setmConvenienceService(ConvenienceServiceBean mConvenienceService) {
        this.mConvenienceService = mConvenienceService;
    }
    /**
     * Copies the bean into the fields and rebuilds mCityArea from it. It ends with setArea, which
     * sets dingwei, so an existing store can be saved without a new geocode search.
     */
    public void setUpdateBaseInfo(){
        if (mConvenienceService!=null){
            et_merchantName.setText(mConvenienceService.getName());
            String linePhone = mConvenienceService.getTel();
            if (!TextUtils.isEmpty(linePhone)) {
                // The landline is stored as "area-number": "010-12345678" splits into "010" and
                // "12345678".
                String[] linePhoneNumArr = linePhone.split("-");
                et_linePhoneAreaNum.setText(linePhoneNumArr[0]);
                et_linePhone.setText(linePhoneNumArr[1]);
            }
            et_cellPhone.setText(mConvenienceService.getPhone());
            et_contact.setText(mConvenienceService.getLinkman());
            mCityArea = new CityDBBean();
            mCityArea.setAddress(mConvenienceService.getAddress());
            mCityArea.setProvinceName(mConvenienceService.getProvince());
            mCityArea.setCityname(mConvenienceService.getCity());
            mCityArea.setZoneName(mConvenienceService.getArea());
            // The area code goes through an int and back to a string, so leading zeros drop:
            // "0371" becomes "371".
            mCityArea.setCode("" + Integer.parseInt(mConvenienceService.getAreaCode()));
            mCityArea.setLatitude(mConvenienceService.getLatitude());
            mCityArea.setLongitude(mConvenienceService.getLongitude());
            setArea(mCityArea);
        }

    }
    /**
     * Resets the visible fields, the picked area and the isLoction/dingwei flags. The store
     * bean is left as it is.
     */
    public void clearCacheData(){
        et_merchantName.setText("");
        tv_address.setText("");
        et_linePhoneAreaNum.setText("");
        et_linePhone.setText("");
        et_cellPhone.setText("");
        et_contact.setText("");
        et_verifycode.setText("");
        btn_verifycode.setText(getString(R.string.get_vitified_code));
        mCityArea = null;
        isLoction = false;
        dingwei = false;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(Activity activity) {
        layout_area = (LinearLayout) activity.findViewById(R.id.layout_area);
        et_merchantName = (EditText) activity.findViewById(R.id.et_merchantname);
        tv_address = (EditText) activity.findViewById(R.id.tv_area);

        et_contact = (EditText) activity.findViewById(R.id.et_contact);
        et_linePhoneAreaNum = (EditText) activity
                .findViewById(R.id.et_linephoneareanum);
        et_linePhone = (EditText) activity.findViewById(R.id.et_linephone);
        et_cellPhone = (EditText) activity.findViewById(R.id.et_cellphone);
        btn_verifycode = (Button) activity.findViewById(R.id.btn_verifycode);
        et_verifycode = (EditText) activity.findViewById(R.id.et_verifycode);
        btn_saveAndNext = (Button) activity.findViewById(R.id.btn_saveandnext);
        tv_area_location = (ImageButton) activity.findViewById(R.id.tv_area_location);

        btn_verifycode.setOnClickListener(this);
        btn_saveAndNext.setOnClickListener(this);
        tv_area_location.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        // Gaining focus clears both location flags so an old position can't be saved with new
        // text. Losing focus starts an asynchronous geocode of the text, scoped to the applied
        // area's city name, or to "" when no area is set.
        tv_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    dingwei=false;
                    isLoction=false;
                }else {
                    getGeocodeResult(tv_address.getText().toString(),mCityArea == null ? "" : mCityArea.getCityname());
                }
            }
        });

    }

    private void initData() {
        // 实例化倒计时
        mCountDownTimer = new TimeCount(120000, 1000, btn_verifycode);

        setUpdateBaseInfo();

    }


    /**
     * A non-null area sets dingwei, clears isLoction and shows province, city, zone and address
     * joined with no separator, skipping empty parts. For example, province "A", city "B", an
     * empty zone and address "C" show as "ABC". A null area still replaces mCityArea but leaves
     * the flags as they were and only shows an error toast.
     */
    public void setArea(CityDBBean area) {
        mCityArea = area;

        if (mCityArea != null) {
            isLoction = false;
            dingwei = true;
            StringBuffer detailName = new StringBuffer();
            if (!CommUtil.isEmpty(mCityArea.getProvinceName()))
                detailName.append(mCityArea.getProvinceName());
            if (!CommUtil.isEmpty(mCityArea.getCityname()))
                detailName.append(mCityArea.getCityname());
            if (!CommUtil.isEmpty(mCityArea.getZoneName()))
                detailName.append(mCityArea.getZoneName());
            if (!CommUtil.isEmpty(mCityArea.getAddress()))
                detailName.append(mCityArea.getAddress());
            String s = detailName.toString();
            // When every part is empty, the city name is shown instead.
            if (CommUtil.isEmpty(detailName.toString())) {
                s = mCityArea.getCityname();
            }
            tv_address.setText(s);
        } else {

            EBSApplication.showToast(getString(R.string.location_cur_err));
        }
    }

    /**
     * 获取验证码
     */
    private void getverifyCodeRequest() {
        // The only check is a length of exactly 11 characters after trimming.
        String phone = et_cellPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            EBSApplication
                    .showToast(getString(R.string.ple_input_phone));
        } else if (phone.length() != 11) {
            EBSApplication
                    .showToast(getString(R.string.ple_input_correct_phone));
        } else {
            // The button stays disabled with in-progress text until onSuccess starts the countdown
            // or onFail re-enables it.
            btn_verifycode.setEnabled(false);
            btn_verifycode.setText(getString(R.string.get_in));
            Map<String, String> mapParam = new HashMap<>();
            mapParam.put("phone", phone);
            // The handler routes the reply back to this fragment's onSuccess/onFail under
            // HTTPREQUESTCODE_VERIFYCODE.
            HttpUtils.getInstance(getContext()).getMerchantApplyVerifycode(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                    ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_VERIFYCODE));
        }
    }


    /**
     * 提交审核验证码验证
     *
     * @param phone  手机号
     * @param verifycode 验证码
     */
    private void checkVerifyCode(String phone, String verifycode) {
        // In this file the dialog is closed only in onFail's non-positive-status branch for
        // HTTPREQUESTCODE_CHECKVERIFYCODE.
        PromptManager.showProgressDialog(getContext(),
                R.string.verify_data_wait);
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("phone", phone);
        mapParam.put("code", verifycode);
        HttpUtils.getInstance(getContext()).checkMerchantApplyVerifycode(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_CHECKVERIFYCODE));

    }


    /**
     * 检查注册所有信息
     */
    private void checkBaseInfo() {

        // Checks run in a fixed order (name, address, landline, mobile, code, contact) and stop at
        // the first failure with a toast. Only when all of them pass is the bean written and the
        // code sent for checking, so the bean changes before the server has accepted the code.
        String name = et_merchantName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {

            EBSApplication
                    .showToast(getString(R.string.ple_input_merchant_dealer_name));
            return;
        }
        String address = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {

            EBSApplication
                    .showToast(getString(R.string.ple_choose_address));
            return;
        }

        String linePhoneAreaNum = et_linePhoneAreaNum.getText().toString()
                .trim();
        String linePhone = et_linePhone.getText().toString().trim();

        // The landline is optional and is checked only when either part is filled.
        if (!(TextUtils.isEmpty(linePhoneAreaNum) && TextUtils.isEmpty(linePhone))) {
            if (TextUtils.isEmpty(linePhoneAreaNum)) {

                EBSApplication.showToast(R.string.ple_input_area_code);
                return;
            }
            if (linePhoneAreaNum.length() < 3) {

                EBSApplication
                        .showToast(getString(R.string.ple_input_correct_area_code));
                return;
            }
            if (TextUtils.isEmpty(linePhone)) {

                EBSApplication
                        .showToast(getString(R.string.ple_input_landline_phone));
                return;
            }
            // The number needs at least 7 characters, and together with the area code no more than
            // 11: "010" + "12345678" passes with 11, while "0371" + "12345678" fails with 12.
            if (linePhone.length() < 7
                    || (linePhone.length() + linePhoneAreaNum.length()) > 11) {

                EBSApplication
                        .showToast(getString(R.string.ple_input_correct_landline_phone));
                return;
            }
        }
        String phone = et_cellPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {

            EBSApplication
                    .showToast(getString(R.string.ple_input_phone));
            return;
        } else if (phone.length() != 11) {

            EBSApplication
                    .showToast(getString(R.string.ple_input_correct_phone));
            return;
        }
        // Kept in the field so that onSuccess can pass it on; it must be exactly 6 characters.
        mVerifyCode = et_verifycode.getText().toString().trim();
        if (TextUtils.isEmpty(mVerifyCode)) {

            EBSApplication
                    .showToast(getString(R.string.ple_input_vitified_code));
            return;
        } else if (mVerifyCode.length() != 6) {
            EBSApplication
                    .showToast(getString(R.string.ple_input_correct_vitified_code));
            return;
        }
        String contact = et_contact.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {

            EBSApplication
                    .showToast(getString(R.string.ple_input_contact));
            return;
        }
        // No bean means a new store, so one is created here.
        if (mConvenienceService == null) {
            mConvenienceService = new ConvenienceServiceBean();
        }
        mConvenienceService.setName(name);
        if (mCityArea != null) {
            mConvenienceService.setArea(mCityArea.getCityCode());
        }

        // Geocoded coordinates are used only when both are positive, and the address then stored
        // is the typed text.
        if (isLoction&&longitude>0d&&latitude>0d) {
            mConvenienceService.setLatitude(latitude);
            mConvenienceService.setLongitude(longitude);
            mConvenienceService.setAddress(address);
        }
        // This block runs after the isLoction block, so the applied area's address and coordinates
        // would win if both flags were set.
        if (dingwei) {
            mConvenienceService.setAddress(mCityArea.getAddress());
            mConvenienceService.setLatitude(mCityArea.getLatitude());
            mConvenienceService.setLongitude(mCityArea.getLongitude());
        }


        // The tel field is written only when a landline number was entered, so clearing the fields
        // leaves an earlier value in the bean.
        if (!TextUtils.isEmpty(linePhone)) {
            mConvenienceService.setTel(linePhoneAreaNum + "-" + linePhone);
        }
        mConvenienceService.setPhone(phone);
        mConvenienceService.setLinkman(contact);

        // 检查验证码
        checkVerifyCode(phone, mVerifyCode);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_saveandnext: // 保存并进入到下一步
                // Clearing focus fires the focus listener's geocode, but that search is
                // asynchronous, so isLoction may still be false in the check below. The toast
                // tells the user to enter an address or wait for the location.
                tv_address.clearFocus();
                if (!(dingwei || isLoction)) {
                    EBSApplication
                            .showToast(getString(R.string.ple_input_address_or_wait_location));
                    return;
                }
                checkBaseInfo();
                break;
            case R.id.btn_verifycode: // 获取验证码
                getverifyCodeRequest();
                break;
            case R.id.layout_area:
                if (mCityArea != null) {
                    GaoDeActivity.changeGaodeActivity(getActivity(), new LatLng(mCityArea.getLatitude(), mCityArea.getLongitude()));
                } else {
                    EBSApplication
                            .showToast(R.string.get_address);
                }
                break;
            // Opens the map screen centred on the applied area's coordinates; with no area it only
            // shows a prompt.
            case R.id.tv_area_location:
                if (mCityArea != null) {
                    GaoDeActivity.changeGaodeActivity(getActivity(), new LatLng(mCityArea.getLatitude(), mCityArea.getLongitude()));
                } else {
                    EBSApplication
                            .showToast(R.string.get_address);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies are ignored while the activity is finishing.
        if (!isActivityFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_VERIFYCODE:

                    mCountDownTimer.start();
                    break;
                case ConsWhat.HTTPREQUESTCODE_CHECKVERIFYCODE:
                    // Both flags are cleared, so coming back to this step later needs the location
                    // set again before saving.
                    isLoction = false;
                    dingwei = false;
                    mCountDownTimer.onFinish();
                    ((MerchantCollectionActivity) getActivity())
                            .setBaseInfo(mConvenienceService, mVerifyCode);
                    ((MerchantCollectionActivity) getActivity())
                            .setCollectionStep(1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        // For both request codes the verify button is re-enabled with retry text. A positive
        // status goes to the base class handler, and any other status shows a local toast.
        if (!isActivityFinishing()) {
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_VERIFYCODE:
                    btn_verifycode.setEnabled(true);
                    btn_verifycode.setText(getString(R.string.re_get_in));
                    if (status > 0) {
                        super.onFail(what, status, ex);
                    } else
                        EBSApplication
                                .showToast(getString(R.string.ple_retry_get_in_code_fail));
                    break;
                case ConsWhat.HTTPREQUESTCODE_CHECKVERIFYCODE:
                    btn_verifycode.setEnabled(true);
                    btn_verifycode.setText(getString(R.string.re_get_in));
                    mCountDownTimer.onFinish();
                    if (status > 0) {
                        super.onFail(what, status, ex);
                    } else{
                        PromptManager.closeProgressDialog();
                        EBSApplication
                                .showToast(getString(R.string.code_invaild_ple_retry));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据地址查询经纬度
     * @param address 地址
     * @param city 城市
     *
     */
    private void getGeocodeResult(String address, String city) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (geocodeResult.getGeocodeAddressList().size() != 0) {
                    dingwei = false;
                    isLoction = true;
                } else {
                    EBSApplication.showToast(getString(R.string.ple_input_correct_address));
                    return;
                }
                latitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
                longitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
            }
        });
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }
}
