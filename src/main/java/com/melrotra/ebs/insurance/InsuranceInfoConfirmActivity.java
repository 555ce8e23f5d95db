/*
 * Shows an insurance order confirmation screen built from a passed-in bundle holding the dealer,
 * insurer, chosen insurance kinds, car property and start date, then fetches the service details
 * for the dealer's shelf. The user attaches certificate and truck-proof pictures through two
 * upload screens, and their results replace the picture lists kept in the base class. A contact
 * phone and both picture lists are checked before either action. The user can then add the order
 * to the shopping cart, allowed once per screen instance, or pack everything into an
 * InsuranceOrderComfirmBean and move to the second confirmation step. Network replies come back
 * through onSuccess, told apart by request code.
 */
package com.melrotra.ebs.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.InsuranceChoiceItemAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.InsuranceOrderComfirmBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.InsurancePersonBean;
import com.melrotra.ebs.bean.insurance.InsuranceInfo;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class InsuranceInfoConfirmActivity extends BaseInsuranceInfoConfirmActivity {

    // var --------------------------------------------------
    private final int ACTIVITYREQUESTCODE_STOREADDRESS = 32;
    /**
     * Request codes that onActivityResult uses to tell the two picture upload screens apart.
     */
    private final int ACTIVITYREQUESTCODE_PARPERPIC = 33;
    private final int ACTIVITYREQUESTCODE_TRUCKPROVIDEPICS = 34;
    private int storePosition = -1;
    /**
     * Cleared only in onSuccess for the add-to-cart reply, so a failed request leaves adding
     * possible.
     */
    private boolean isFirstAddShoppingCar = true;//只有第一次能加入到购物车
    private long firstAdd = 0;
    /**
     * Gets firstAdd appended on each successful add-to-cart reply.
     */
    private List<Long> storeIdList = new ArrayList<Long>();

    // override ---------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insuranceinfoconfirm);
        // initView runs before initData because initData writes into the inherited view fields.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Only delegates; the tv_, et_ and ll_ view fields used in this class are inherited.
        super.initView();
    }

    // method ----------------------------------------------
    private void initData() {
        // All screen data comes from the nested bundle stored under "bundle"; gotoOrderInfoConfirm
        // later reuses this same bundle for the next screen.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
            mInsuranceCompany =
                    (InsuranceCompanyBean) bundle
                            .getSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean");
            mChoiceItem = (List<OutInsuranceKindChoiceDto>) bundle.getSerializable("InsuranceChoiceItem");
            carProperty = bundle.getString("carProperty");
            insuranceDate = bundle.getLong("insuranceDate");
        }
        // -----------数据
        tv_insuranceBrand.setText(mInsuranceCompany.getBrandName());
        // The long start date is shown as year-month-day text.
        tv_insuranceStartdate.setText(DateUtil.DateToString(insuranceDate, "yyyy-MM-dd"));
        tv_carProperty.setText(carProperty);

        // Dealer and store names are filled only when a dealer was passed.
        if (mDealer != null) {
            tv_dealer.setText(mDealer.getDealerName());
            tv_store.setText(mDealer.getStoreName());
        }
        // -----------车船
        for (int i = 0; i < mChoiceItem.size(); i++) {
            OutInsuranceKindChoiceDto dto = mChoiceItem.get(i);
            // Items with kind id 31 also get the separate section, which stays hidden unless one
            // is found; the loop does not stop at a match, so the last matching item sets the
            // texts.
            if (dto.getInsuranceKindId() == 31L) {
                ll_chechuan_title.setVisibility(View.VISIBLE);
                ll_chechuan.setVisibility(View.VISIBLE);
                tv_chechuanInsurance.setText(dto.getInsuranceKindName());
                // An empty fee is shown as "--" instead of blank text.
                if (CommUtil.isEmpty(dto.getInsuranceFee()))
                    tv_chechuanInsurance_price.setText("--");
                else
                    tv_chechuanInsurance_price.setText(dto.getInsuranceFee());
            }
        }

        // The list shows every chosen item, including any shown in the separate section above.
        mInsuranceItemAdapter = new InsuranceChoiceItemAdapter(this, mChoiceItem, false, null);
        mlv_insuranceChoiceItem.setAdapter(mInsuranceItemAdapter);

        // Sent last, after the views are filled; its reply is handled in onSuccess under
        // HTTPREQUESTCODE_INFODETAILS.
        requestInfoDetails();
    }

    /**
     * 辅助资料详情
     */
    private void requestInfoDetails() {
        // The request body is the JSON object {shelvesId, businessType} built from the dealer's
        // shelf.
        Map<String, Object> map = new HashMap<>();
        map.put("shelvesId", mDealer.getShelvesId());
        map.put("businessType", Constants.SERVICETYPE_INSURANCE);
        HttpUtils.getInstance(this).getInfoComfirmDetails(JSON.toJSONString(map),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        ConsWhat.HTTPREQUESTCODE_INFODETAILS));

    }

    /**
     * 加入购物车
     */
    private void add2ShoppingCar() {
        // Stops without a request when the user is not logged in or not verified.
        if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
            return;
        }
        if (!UserCacheShared.getInstance(this).isVerify(this)) {
            return;
        }

        // Once an add has succeeded, further taps only show the limit message.
        if (!isFirstAddShoppingCar) {// 已加入过购物车
            showToast(getString(R.string.add_shopcar_limit));
            return;
        }
        PromptManager.showProgressDialog(this, getString(R.string.loading));
        InsuranceInfo insuranceInfo = new InsuranceInfo();
        insuranceInfo.setUseProperty(carProperty);
        // The date is sent as the decimal text of the long value.
        insuranceInfo.setInsuranceDate(insuranceDate + "");
        insuranceInfo.setPhone(et_phone.getText().toString());
        insuranceInfo.setItems(mChoiceItem);
        insuranceInfo.setInsuredPics(mListPaperPics);
        insuranceInfo.setTruckPics(mListTruckProvePics);
        // fastjson serializes the nested InsuranceInfo together with the store and shelf ids into
        // one JSON body.
        Map<String, Object> param = new HashMap<>();
        param.put("businessType", Constants.SERVICETYPE_INSURANCE);
        param.put("storeId", mDealer.getStoreId());
        param.put("shelvesId", mDealer.getShelvesId());
        param.put("insuranceInfo", insuranceInfo);

        HttpUtils.getInstance(this).Add2ShoppingCar(JSON.toJSONString(param),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
    }

    /**
     * 保险人信息检查
     */
    private boolean checkInsurancePersonInfo() {
        // Returns false at the first failed check, after a toast; the order is phone, then
        // certificate pictures, then truck pictures. Names, ID numbers, car type, note and address
        // are not validated and may be empty.
        boolean isCheck = false;

        String beInsurancePerson = et_beInsurancePerson.getText().toString().trim();
        String beInsurancePersoncardID = et_beInsurancePersoncardID.getText().toString().trim();
        String benefitPerson = et_benefitPerson.getText().toString().trim();
        String benefitPersoncardID = et_benefitPersoncardID.getText().toString().trim();
        String carType = et_carType.getText().toString().trim();
        String specialNote = et_specialNote.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (!ToolUtils.isMobileNO(phone)) {
            showToast(R.string.ple_input_correct_contact_phone);
            return isCheck;
        }
        String receiverAddress = et_receiverAddress.getText().toString().trim();

        if (CommUtil.isEmpty(mListPaperPics)) {
            showToast(R.string.pls_upload_certificate_pic);
            return isCheck;
        }
        if (CommUtil.isEmpty(mListTruckProvePics)) {
            showToast(R.string.pls_upload_car_pic);
            return isCheck;
        }
        // Created once and then reused; each passing check overwrites all eight fields from the
        // current inputs.
        if (basicInfoDto == null)
            basicInfoDto = new InsurancePersonBean();
        basicInfoDto.setInsured(beInsurancePerson);
        basicInfoDto.setInsuredCredentialsNumber(beInsurancePersoncardID);
        basicInfoDto.setBeneficiary(benefitPerson);
        basicInfoDto.setBeneficiaryCredentialsNumber(benefitPersoncardID);
        basicInfoDto.setTruckModel(carType);
        basicInfoDto.setSpecialAppoint(specialNote);
        basicInfoDto.setPhone(phone);
        basicInfoDto.setReceiveAddress(receiverAddress);

        isCheck = true;
        return isCheck;
    }

    /**
     * 转到订单详情确定
     */
    private void gotoOrderInfoConfirm() {
        if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
            return;
        }
        if (!UserCacheShared.getInstance(this).isVerify(this)) {
            return;
        }
        // A passing check has just filled basicInfoDto, which is then copied into the order bean.
        if (!checkInsurancePersonInfo())
            return;

        InsuranceOrderComfirmBean orderComfirm = new InsuranceOrderComfirmBean();
        orderComfirm.setCarProperty(carProperty);
        orderComfirm.setInsuranceDate(insuranceDate);
        orderComfirm.setmDealer(mDealer);
        orderComfirm.setmChoiceItem(mChoiceItem);
        orderComfirm.setmListPaperPics(mListPaperPics);
        orderComfirm.setmListTruckProvePics(mListTruckProvePics);
        orderComfirm.setBasicInfoDto(basicInfoDto);
        orderComfirm.setmInsuranceCompany(mInsuranceCompany);

        // Putting the bean into the incoming bundle means the next screen also receives the
        // original keys.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        bundle.putSerializable("com.melrotra.ebs.bean.InsuranceOrderComfirmBean", orderComfirm);

        changeView(InsuranceOrderConfirmTwoActivity.class, bundle);
    }

    // listener --------------------------------------------
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below add this screen's own buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dcbtn_addtoshoppingcar:
                // Adding to the cart needs the same phone and picture checks as submitting.
                if (!checkInsurancePersonInfo())
                    return;
                add2ShoppingCar();
                break;
            case R.id.btn_submitorder:
                gotoOrderInfoConfirm();
                break;
            case R.id.layout_cardpic:// 卡证图片
                Bundle bdlpic = new Bundle();
                // The current position and picture list go to the upload screen, which returns
                // them under "INTENT_POSITION" and "data".
                bdlpic.putInt("INTENT_POSITION", paperPos);
                bdlpic.putSerializable("INTENT_DATA", (Serializable) mListPaperPics);
                changeViewForResult(ParpersUploadActivity.class, bdlpic, ACTIVITYREQUESTCODE_PARPERPIC);
                break;
            case R.id.layout_carprovepic:// 车辆证明
                Bundle bdlpro = new Bundle();
                bdlpro.putInt("INTENT_POSITION", truckprovePos);
                bdlpro.putSerializable("INTENT_DATA", (Serializable) mListTruckProvePics);
                changeViewForResult(TruckProveUploadActivity.class, bdlpro, ACTIVITYREQUESTCODE_TRUCKPROVIDEPICS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave the picture lists and labels unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_PARPERPIC:// 卡证图片
                    mListPaperPics = (List) data.getSerializableExtra("data");
                    tv_cardPicState.setText(getString(R.string.was_upLoad));
                    tv_cardPicState.setTextColor(getResources().getColor(R.color.title_color));
                    // Falls back to position 0 when the upload screen returns no position.
                    paperPos = data.getIntExtra("INTENT_POSITION", 0);
                    break;
                case ACTIVITYREQUESTCODE_TRUCKPROVIDEPICS:// 车辆证明
                    mListTruckProvePics = (List) data.getSerializableExtra("data");
                    tv_carprovePicState.setText(getString(R.string.was_upLoad));
                    tv_carprovePicState.setTextColor(getResources().getColor(R.color.title_color));
                    truckprovePos = data.getIntExtra("INTENT_POSITION", 0);
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(int what, int state, BaseBean entity) {
        // Replies arriving after the activity has started finishing are dropped, so closing views
        // are not touched.
        if (isFinishing())
            return;
        super.onSuccess(what, state, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
                showToast(R.string.add_shoppingcar_success);
                storeIdList.add(firstAdd);
                // From here on add2ShoppingCar only shows the limit toast.
                isFirstAddShoppingCar = false;
                break;
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                // The data field is a JSON string; its "serviceContent" and "feeDesc" values fill
                // the two text views, and an empty field leaves them as they were.
                if (!TextUtils.isEmpty(responseBaseDataBean.getData())) {
                    JSONObject jsonObj = JSONObject.parseObject(responseBaseDataBean.getData());
                    tv_serviceContent.setText(jsonObj.getString("serviceContent"));
                    tv_chargeNote.setText(jsonObj.getString("feeDesc"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int state, AppException ex) {
        // Failures are also dropped once finishing; otherwise the base class handles them.
        if (isFinishing())
            return;
        super.onFail(what, state, ex);
    }

}
