/*
 * Shows an insurance order built on an earlier screen for the user to confirm, and submits it once
 * the user accepts a service protocol. onCreate binds the views, then initData reads the order
 * bean and a shopping cart bean from the intent's "bundle" extra, fills the labels and remembers a
 * cart goods id. Pressing submit opens ProtocolActivity for a result, and only an OK result with
 * the matching request code calls orderConfirm, which builds the request beans and posts them as
 * JSON. The reply comes back through onSuccess or onFail, keyed by the order-confirm request code.
 * On success every tracked activity but the first is finished and the order list is opened.
 */
package com.melrotra.ebs.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.InsuranceChoiceItemAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.GoodsItemBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.InsuranceOrderComfirmBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.OrderConfirmParamsBean;
import com.melrotra.ebs.bean.OrderItemParamsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;

/**
 * 保险类产品订单确认
 */
public class InsuranceOrderConfirmActivity extends BaseActivity {

    /**
     * Order details handed in through the intent. initData sets it and orderConfirm reads it
     * without a null check, so a submit needs it to have been present in the bundle.
     */
    private InsuranceOrderComfirmBean mOrderConfirm;
    private TextView

            tv_insuranceBrand,
            tv_insuranceStartdate,
            tv_carProperty,

            tv_serviceContent,
            tv_chargeNote,
            tv_beInsurancePerson,
            tv_beInsurancePersoncardID,
            tv_benefitPerson,
            tv_benefitPersoncardID,
            tv_carType,
            tv_phone,
            tv_receiverAddress,
            tv_dealer,
            tv_store,
            tv_specialNote;

    private MyListView
            mlv_insuranceChoiceItem;

    private Button
            Btn_sumitOrder;

    /**
     * Request code for the protocol screen; onActivityResult compares against it to decide whether
     * to submit.
     */
    private final int
            ACTIVITYREQUESTCODE_PROTOCOL = 32;

    private ActivitySubsidyBean mActivitysubsidy;
    private MemberBean otherPay;
    private int payWayCode;
    /**
     * Cart goods id picked in initData and sent as the shopping cart id. It stays 0 when no
     * unchecked goods are found, which is sent as "0".
     */
    private long curShoppingcardID;

    /**
     * Points to spend, sent as text by orderConfirm; starts at 0.
     */
    private int
            integralPay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insuranceorderconfirm);

        initView();

        // Views must be bound first, because initData writes into them.
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.order_confirm));

        tv_insuranceBrand = ((TextView) findViewById(R.id.tv_insurancebrand));
        tv_insuranceStartdate = ((TextView) findViewById(R.id.tv_insurancestartdate));
        tv_carProperty = ((TextView) findViewById(R.id.tv_carproperty));
        mlv_insuranceChoiceItem = ((MyListView) findViewById(R.id.mlv_insurancechoiceitem));
        tv_serviceContent = ((TextView) findViewById(R.id.tv_servicecontent));
        tv_chargeNote = ((TextView) findViewById(R.id.tv_chargenote));
        tv_beInsurancePerson = ((TextView) findViewById(R.id.tv_beinsuranceperson));
        tv_beInsurancePersoncardID = ((TextView) findViewById(R.id.tv_beinsurancepersoncardid));
        tv_benefitPerson = ((TextView) findViewById(R.id.tv_benefitperson));
        tv_benefitPersoncardID = ((TextView) findViewById(R.id.tv_benefitpersoncardid));
        tv_carType = ((TextView) findViewById(R.id.tv_cartype));
        tv_specialNote = ((TextView) findViewById(R.id.tv_specialnote));
        tv_phone = ((TextView) findViewById(R.id.tv_phone));
        tv_receiverAddress = ((TextView) findViewById(R.id.tv_receiveraddress));
        tv_dealer = ((TextView) findViewById(R.id.tv_dealer));
        tv_store = ((TextView) findViewById(R.id.tv_store));

        Btn_sumitOrder = ((Button) findViewById(R.id.btn_submitorder));
        // The activity itself is the listener, so clicks land in onClick below.
        Btn_sumitOrder.setOnClickListener(this);
    }

    private void initData() {
        // Both beans are optional: a missing bundle leaves the labels as laid out and skips the
        // cart scan.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ShoppingCartBean mShoppingCarBean = null;
        if (bundle != null) {
            mOrderConfirm = ((InsuranceOrderComfirmBean) bundle.getSerializable("com.melrotra.ebs.bean.InsuranceOrderComfirmBean"));
            mShoppingCarBean = ((ShoppingCartBean) bundle.getSerializable(ShoppingCartBean.KEY));

        }
        if (mOrderConfirm != null) {
            // Each getter chain assumes the company, dealer, basic info and store sub-beans are
            // set; a null one would throw here.
            tv_insuranceBrand.setText(mOrderConfirm.getmInsuranceCompany().getBrandName());
            tv_carProperty.setText(mOrderConfirm.getCarProperty());
            tv_insuranceStartdate.setText(DateUtil.DateToString(mOrderConfirm.getInsuranceDate(), "yyyy-MM-dd"));
            tv_serviceContent.setText(mOrderConfirm.getmDealer().getServiceContent());
            tv_chargeNote.setText(mOrderConfirm.getmDealer().getFeeDesc());
            tv_dealer.setText(mOrderConfirm.getmDealer().getDealerName());

            tv_beInsurancePerson.setText(mOrderConfirm.getBasicInfoDto().getInsured());
            tv_beInsurancePersoncardID.setText(mOrderConfirm.getBasicInfoDto().getInsuredCredentialsNumber());
            tv_benefitPerson.setText(mOrderConfirm.getBasicInfoDto().getBeneficiary());
            tv_benefitPersoncardID.setText(mOrderConfirm.getBasicInfoDto().getBeneficiaryCredentialsNumber());
            tv_carType.setText(mOrderConfirm.getBasicInfoDto().getTruckModel());
            tv_specialNote.setText(mOrderConfirm.getBasicInfoDto().getSpecialAppoint());
            tv_phone.setText(mOrderConfirm.getBasicInfoDto().getPhone());
            tv_receiverAddress.setText(mOrderConfirm.getBasicInfoDto().getReceiveAddress());

            tv_store.setText(mOrderConfirm.getmStore().getAddress());

            InsuranceChoiceItemAdapter mInsuranceItemAdapter = new InsuranceChoiceItemAdapter(this, mOrderConfirm.getmChoiceItem(), false, null);

            mlv_insuranceChoiceItem.setAdapter(mInsuranceItemAdapter);

        }

        if (mShoppingCarBean != null) {
            // An index loop is used because orders are removed during the scan. i is stepped back
            // after each removal so the order that shifted into slot i is still checked.
            for (int i = 0; i < mShoppingCarBean.getShoppingCartOrders().size(); i++) {
                // Within one order only the first unchecked goods matters: its id is stored, the
                // order is dropped, and break leaves the inner loop. For example, orders A (all
                // checked), B (unchecked id 7) and C (unchecked id 9) leave only A, and
                // curShoppingcardID ends as 9, because later matches overwrite earlier ones.
                for (ShoppingCartGoodsInfo goodInfo : mShoppingCarBean.getShoppingCartOrders().get(i).getGoodsInfos()) {
                    if (!goodInfo.isCheck()) {
                        // The id is held as text, so a non-numeric value would throw
                        // NumberFormatException here.
                        curShoppingcardID = Long.parseLong(goodInfo.getShoppingCartGoodsId());
                        //从本地购物车中移除该订单
                        mShoppingCarBean.getShoppingCartOrders().remove(i);
                        --i;
                        break;
                    }
                }
            }
        }

    }

    private void orderConfirm() {
        // The dialog opened here is closed in onSuccess or onFail for the order-confirm code.
        PromptManager.showProgressDialog(this, R.string.committing_order_wait);

        OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();

        GoodsItemBean goodsItem = new GoodsItemBean();

        goodsItem.setShelvesId(mOrderConfirm.getmDealer().getShelvesId()+"");
        // Empty SKU by default; replaced below when the bundle carries a ShoppingCartGoodsInfo.
        goodsItem.setSkuId("");
        goodsItem.setGoodsName(mOrderConfirm.getmInsuranceCompany().getBrandName());
        goodsItem.setDealerName(mOrderConfirm.getmDealer().getDealerName());
        // An insurance order is always a single unit.
        goodsItem.setCount("1");
        // Numeric ids become text by appending an empty string.
        goodsItem.setDealerId(mOrderConfirm.getmDealer().getDealerId() + "");
        goodsItem.setStoreId(mOrderConfirm.getmStore().getStoreId() + "");
        goodsItem.setPhone(mOrderConfirm.getBasicInfoDto().getPhone() + "");
        goodsItem.setUseProperty(mOrderConfirm.getCarProperty()+"");
        goodsItem.setInsuranceDate(mOrderConfirm.getInsuranceDate() + "");
        goodsItem.setInsuranceBrandId(mOrderConfirm.getmInsuranceCompany().getBrandId() + "");
        goodsItem.setInsuranceBrandName(mOrderConfirm.getmInsuranceCompany().getBrandName());
        goodsItem.setTruckModel(mOrderConfirm.getBasicInfoDto().getTruckModel());
        goodsItem.setInsured(mOrderConfirm.getBasicInfoDto().getInsured());
        goodsItem.setInsuredCredentialsNumber(mOrderConfirm.getBasicInfoDto().getInsuredCredentialsNumber());
        goodsItem.setBeneficiary(mOrderConfirm.getBasicInfoDto().getBeneficiary());
        goodsItem.setBeneficiaryCredentialsNumber(mOrderConfirm.getBasicInfoDto().getBeneficiaryCredentialsNumber());
        goodsItem.setSpecialAppoint(mOrderConfirm.getBasicInfoDto().getSpecialAppoint());
        goodsItem.setReceiveAddress(mOrderConfirm.getBasicInfoDto().getReceiveAddress());
        goodsItem.setInsuredPics(mOrderConfirm.getmListPaperPics());
        goodsItem.setTruckPics(mOrderConfirm.getmListTruckProvePics());
        goodsItem.setInsuranceItems(mOrderConfirm.getmChoiceItem());
        // This is "0" when initData found no unchecked cart goods.
        goodsItem.setShoppingCartId(curShoppingcardID+"");
        Bundle bdl = getIntent().getBundleExtra("bundle");
        if (bdl != null) {

            // The SKU is set both on the goods item and on the top-level request.
            ShoppingCartGoodsInfo goodsInfo = (ShoppingCartGoodsInfo) bdl.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
            if (goodsInfo != null) {
                goodsItem.setSkuId(goodsInfo.getSkuId() + "");
                orderConfirm.setSkuId(goodsInfo.getSkuId());
            }
        }

        // The picture comes from the order's company or, failing that, from a company bean stored
        // in the bundle.
        if (mOrderConfirm.getmInsuranceCompany() != null) {
            goodsItem.setGoodsUrlPic(mOrderConfirm.getmInsuranceCompany().getBrandPic());
        } else {
            if (bdl != null) {
                InsuranceCompanyBean mInsuranceCompany = (InsuranceCompanyBean) bdl.getSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean");
                if (mInsuranceCompany != null) {
                    goodsItem.setGoodsUrlPic(mInsuranceCompany.getBrandPic());
                }
            }
        }

        OrderItemParamsBean orderItems = new OrderItemParamsBean();

        // The activity subsidy id is only sent when a subsidy bean is present.
        if (mActivitysubsidy != null) {
            orderItems.setActivityId(mActivitysubsidy.getId());

        }

        // The total price is sent as zero.
        orderItems.setTotalPrice(BigDecimal.ZERO);

        // Payment id and type travel together, and only when otherPay is set; payWayCode on its
        // own is not sent.
        if (otherPay != null) {
            orderConfirm.setPaymentId(otherPay.getId() + "");
            orderConfirm.setPaymentType(payWayCode + "");
        }

        orderConfirm.setUseIntegral(integralPay + "");
        orderConfirm.setInConfirmGoodsOrderDtos(orderItems);

        // fastjson serialises the request bean. The handler is given this activity and
        // HTTPREQUESTCODE_ORDERCONFIRM, the code that onSuccess and onFail switch on.
        HttpUtils.getInstance(this).orderConfirm(
                JSON.toJSONString(orderConfirm),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_submitorder:
                Bundle bundle_protocol = new Bundle();
                bundle_protocol.putInt("serviceType",Constants.SERVICETYPE_INSURANCE);
                // Submission waits for the protocol screen, whose result arrives in
                // onActivityResult under request code 32.
                changeViewForResult(ProtocolActivity.class, bundle_protocol, ACTIVITYREQUESTCODE_PROTOCOL);
                break;

            default:
                break;
        }
        // super.onClick runs for every view after the switch, so base-class click handling still
        // applies.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled protocol screen submits nothing, and the user can press submit again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_PROTOCOL:
                    //提交订单
                    orderConfirm();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive after the screen has started finishing are dropped, before
        // super.onSuccess runs.
        if (isFinishing())
            return;

        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
                PromptManager.closeProgressDialog();
                ResponseBaseDataBean responseBaseData = (ResponseBaseDataBean) entity;
                showToast(responseBaseData.getResultInfo());

                //清空集合中的Activity
                while (EBSApplication.getInstance().getActivityList().size() > 1) {
                    Activity activity = EBSApplication.getInstance().getActivityList().remove(EBSApplication.getInstance().getActivityList().size() - 1);
                    activity.finish();
                }

                // Once the stack is trimmed, the order list is opened.
                changeView(MyOrderActivity.class, null);
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing())
            return;

        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
                PromptManager.closeProgressDialog();
                // A status of zero or below shows a retry toast and returns without calling
                // super.onFail. A positive status falls through to the base handling, as do other
                // request codes.
                if (status <= 0) {
                    showToast(getString(R.string.commit_order_fail_retry));
                    return;
                }
                break;
        }

        super.onFail(what, status, ex);
    }

}
