/*
 * Shows a read-only detail of an insurance order taken from the shopping cart and passes it on to
 * the second order-confirm screen. initData reads the dealer and cart-item beans from the "bundle"
 * extra, and requestInfoDetails posts the cart item's id. A successful answer reaches setData,
 * which copies the insurance items, car property and start date into inherited fields, fills the
 * labels, disables the policy inputs and builds the item list. A failure shows a retry view that
 * repeats the request. The submit button runs gotoOrderInfoConfirm, which gathers the policy
 * fields and the inherited picture lists into one bean for the next screen.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.InsuranceChoiceItemAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceOrderComfirmBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.InsurancePersonBean;
import com.melrotra.ebs.bean.insurance.InsuranceShopInfoBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.insurance.BaseInsuranceInfoConfirmActivity;
import com.melrotra.ebs.insurance.InsuranceOrderConfirmTwoActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 保险订单详情类
 */
public class InsuranceOrderDetailActivity extends BaseInsuranceInfoConfirmActivity {

    private RelativeLayout rl_parent;
    private ShoppingCartGoodsInfo goodsInfo;
    /**
     * Holds the last successful response so gotoOrderInfoConfirm can forward it. It is null until
     * the first success.
     */
    private InsuranceShopInfoBean insuranceShopInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView binds rl_parent, and that binding is needed before the
        // loading view can be shown in requestInfoDetails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_insuranceinfoconfirm);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle!=null){
            mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
            goodsInfo = (ShoppingCartGoodsInfo) bundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
        }
        // The request is always issued, even when the beans are missing. requestInfoDetails then
        // reports the failure itself.
        requestInfoDetails();
    }

    /**
     * Overwrites the inherited mChoiceItem, carProperty and insuranceDate, which
     * gotoOrderInfoConfirm later copies into the confirmation bean.
     */
    private void setData(InsuranceShopInfoBean orderDetails){
        insuranceShopInfoBean = orderDetails;
        this.mChoiceItem = orderDetails.getInsuranceItems();
        this.carProperty = orderDetails.getUseProperty();
        this.insuranceDate = orderDetails.getInsuranceDate();

        // The start date is shown in the yyyy-MM-dd pattern, for example 2 for day and month
        // digits each after the four-digit year.
        tv_insuranceStartdate.setText(DateUtil.DateToString(insuranceDate, "yyyy-MM-dd"));
        tv_carProperty.setText(carProperty);

        if (goodsInfo!=null){
            tv_insuranceBrand.setText(goodsInfo.getGoodsDesc());
        }
        // The service content and fee description are filled only when a dealer was passed in,
        // even though both values come from the response.
        if (mDealer!=null){
            tv_serviceContent.setText(orderDetails.getServiceContent());
            tv_chargeNote.setText(orderDetails.getFeeDesc());
            tv_dealer.setText(mDealer.getDealerName());
        }
        // Ensures that checkInsurancePersonInfo has an object to write the policy fields into.
        if (basicInfoDto == null) {
            basicInfoDto = new InsurancePersonBean();
        }
        tv_store.setText(orderDetails.getStoreAddress()); //提货点

        //保单事项
        et_phone.setText(orderDetails.getPhone());
        // Every policy input is disabled. Only the phone field is filled from the response.
        et_beInsurancePerson.setEnabled(false);
        et_beInsurancePersoncardID.setEnabled(false);
        et_benefitPerson.setEnabled(false);
        et_benefitPersoncardID.setEnabled(false);
        et_carType.setEnabled(false);
        et_specialNote.setEnabled(false);
        et_phone.setEnabled(false);
        et_receiverAddress.setEnabled(false);

        // An item whose kind id equals 31 also opens a separate section with its name and fee,
        // showing "--" when the fee is empty. If several items match, the last one wins.
        for (int i = 0; i < mChoiceItem.size(); i++) {
            OutInsuranceKindChoiceDto dto = mChoiceItem.get(i);
            if (dto.getInsuranceKindId() == 31) {
                ll_chechuan_title.setVisibility(View.VISIBLE);
                ll_chechuan.setVisibility(View.VISIBLE);
                tv_chechuanInsurance.setText(dto.getInsuranceKindName());
                if (CommUtil.isEmpty(dto.getInsuranceFee())) {
                    tv_chechuanInsurance_price.setText("--");
                } else {
                    tv_chechuanInsurance_price.setText(dto.getInsuranceFee());
                }
            }
        }
        // The adapter receives the full item list, including any item with kind id 31.
        mInsuranceItemAdapter = new InsuranceChoiceItemAdapter(this, mChoiceItem, false, null);
        mlv_insuranceChoiceItem.setAdapter(mInsuranceItemAdapter);
    }

    private void requestInfoDetails(){
        // A dealer and a cart item are both required. Otherwise a local failure with status 500
        // brings up the retry view.
        if (mDealer != null && goodsInfo!=null){
            showLoading(rl_parent, getString(R.string.loading_data_wait));
            Map<String ,Object> mapParams = new HashMap<String , Object>();
            mapParams.put("shoppingCartGoodsId",goodsInfo.getShoppingCartGoodsId());
            HttpUtils.getInstance(this).getOrderDetailsFromShoppingCar(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<InsuranceShopInfoBean>(this , InsuranceShopInfoBean.class ,ConsWhat.HTTPREQUESTCODE_INFODETAILS));
        } else {
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.incomplete_param)));
        }
    }

    /**
     * 收集被保险人、受益人等保单信息
     */
    private boolean checkInsurancePersonInfo() {
        // Copies the trimmed text of each input into basicInfoDto. It returns true in every case,
        // so gotoOrderInfoConfirm continues once login and verification pass.
        String beInsurancePerson = et_beInsurancePerson.getText().toString().trim();
        String beInsurancePersoncardID = et_beInsurancePersoncardID.getText().toString().trim();
        String benefitPerson = et_benefitPerson.getText().toString().trim();
        String benefitPersoncardID = et_benefitPersoncardID.getText().toString().trim();
        String carType = et_carType.getText().toString().trim();
        String specialNote = et_specialNote.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String receiverAddress = et_receiverAddress.getText().toString().trim();
        if (basicInfoDto == null) {
            basicInfoDto = new InsurancePersonBean();
        }
        basicInfoDto.setInsured(beInsurancePerson);
        basicInfoDto.setInsuredCredentialsNumber(beInsurancePersoncardID);
        basicInfoDto.setBeneficiary(benefitPerson);
        basicInfoDto.setBeneficiaryCredentialsNumber(benefitPersoncardID);
        basicInfoDto.setTruckModel(carType);
        basicInfoDto.setSpecialAppoint(specialNote);
        basicInfoDto.setPhone(phone);
        basicInfoDto.setReceiveAddress(receiverAddress);

        return true;
    }

    /**
     * 进入订单确认页面
     */
    private void gotoOrderInfoConfirm() {
        // Submission stops when isGotoLogin returns true or isVerify returns false.
        if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
            return;
        }
        if (!UserCacheShared.getInstance(this).isVerify(this)) {
            return;
        }
        if (!checkInsurancePersonInfo()) {
            return;
        }
        // Combines the response-derived values with the inherited picture lists and insurance
        // company, so the next screen needs no new request.
        InsuranceOrderComfirmBean orderConfirm = new InsuranceOrderComfirmBean();
        orderConfirm.setCarProperty(carProperty);
        orderConfirm.setInsuranceDate(insuranceDate);
        orderConfirm.setmDealer(mDealer);
        orderConfirm.setmChoiceItem(mChoiceItem);
        orderConfirm.setmListPaperPics(mListPaperPics);
        orderConfirm.setmListTruckProvePics(mListTruckProvePics);
        orderConfirm.setBasicInfoDto(basicInfoDto);
        orderConfirm.setInsuranceShopInfoBean(insuranceShopInfoBean);
        orderConfirm.setmInsuranceCompany(mInsuranceCompany);

        // The cart item is added again next to the confirmation bean, so the next screen receives
        // both under their class-name keys.
        Bundle bundle = getBundleExtra("bundle");
        bundle.putSerializable("com.melrotra.ebs.bean.InsuranceOrderComfirmBean", orderConfirm); //bean续传
        bundle.putSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo",goodsInfo);
        changeView(InsuranceOrderConfirmTwoActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // The submit case runs before the base handler, which is the reverse of the order in the
        // parts screen.
        switch (v.getId()) {
            case R.id.btn_submitorder: // 提交
                gotoOrderInfoConfirm();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:{
                // A body of the wrong type becomes a failure with status 500, so the retry view
                // appears instead of a half-filled screen.
                if (!(entity instanceof InsuranceShopInfoBean)) {
                    onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.no_request_data)));
                    break;
                }
                restoreView(rl_parent);
                setData((InsuranceShopInfoBean)entity);
            }
            break;
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        // Late failures after finishing are dropped. Otherwise the retry view is shown before the
        // base handler runs.
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                showErrorView(rl_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestInfoDetails();
                    }
                });
                break;
            default:
                break;
        }
        super.onFail(what, status, ex);
    }
}
