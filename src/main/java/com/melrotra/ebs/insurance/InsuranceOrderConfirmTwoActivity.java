/*
 * Shows an insurance order summary from beans passed in the intent's "bundle" extra and submits
 * the order once the user has agreed to the service protocol. initView links the agreement
 * checkbox to the confirm button, and initData fills the logo, company name, store name, store
 * address and insurance date. orderConfirm nests the insurance details inside a goods item, inside
 * an order item, inside the request object, then posts that object as fastjson text. The reply
 * comes back through onSuccess or onFail under the order-confirm request code. On success the code
 * finishes all but the first activity in the application's list and opens the order list.
 * Returning OK from the protocol screen ticks the checkbox.
 */
package com.melrotra.ebs.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.InsuranceOrderComfirmBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.OrderConfirmParamsBean;
import com.melrotra.ebs.bean.OrderItemParamsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.insurance.InsuranceInfo;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PromptManager;

/**
 * @类描述： 保险订单确认activity
 */
public class InsuranceOrderConfirmTwoActivity extends BaseActivity {
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_buycount;
    private LinearLayout ly_price;
    private LinearLayout ly_orderprice;
    private TextView tv_dealername;
    private TextView tv_storeaddress;
    private TextView tv_gaintime;
    private Button btn_orderConfirm;
    /**
     * Built once in onCreate and reused for the logo; the same default drawable shows while
     * loading, for an empty URI and on failure.
     */
    private DisplayImageOptions options;
    private CheckBox cb_agreemen;
    private TextView tv_agreement;
    private String token;
    /**
     * Filled from the bundle in initData; orderConfirm reads it without a null check, so it must
     * be supplied before the confirm button is used.
     */
    private InsuranceOrderComfirmBean mOrderConfirm;
    /**
     * When non-null, its id and subsidy price are copied onto the order item in orderConfirm.
     */
    private ActivitySubsidyBean mActivitysubsidy;

    /**
     * Passed to changeViewForResult for the protocol screen and matched again in onActivityResult.
     */
    private final int ACTIVITYREQUESTCODE_PROTOCOL = 32;

    /**
     * When non-null, its id becomes the payment id and payWayCode becomes the payment type of the
     * request.
     */
    private MemberBean otherPay;
    //如果是使用余额或者积分支付，传递申请ID即可，否则是其他支付方式需要传递支付方式代码
    private int payWayCode;
    //默认为不使用积分抵扣
    private int integralPay = 0;
    /**
     * Optional cart entry; when present it supplies the cart goods id and replaces the dealer's
     * store id.
     */
    private ShoppingCartGoodsInfo goodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_order_confirm);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
                .showImageOnFail(R.drawable.icon_default_logo_orderlist)
                .showImageOnLoading(R.drawable.icon_default_logo_orderlist)
                .build();
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        setTitle(R.string.order_confirm);
        initView();
        initData();
    }

    private void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_buycount = (TextView) findViewById(R.id.tv_buycount);
        ly_price = (LinearLayout) findViewById(R.id.ly_price);
        ly_orderprice = (LinearLayout) findViewById(R.id.ly_orderprice);
        tv_dealername = (TextView) findViewById(R.id.tv_dealername);
        tv_storeaddress = (TextView) findViewById(R.id.tv_storeaddress);
        tv_gaintime = (TextView) findViewById(R.id.tv_gaintime);
        btn_orderConfirm = (Button) findViewById(R.id.btn_orderconfirm);
        cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_orderConfirm.setOnClickListener(this);
        // The count row and both price rows stay hidden on this screen.
        tv_buycount.setVisibility(View.GONE);
        ly_price.setVisibility(View.GONE);
        ly_orderprice.setVisibility(View.GONE);
        tv_agreement.setOnClickListener(this);
        // The button starts disabled and only the checkbox listener enables it, so an order cannot
        // be confirmed until the box is ticked.
        btn_orderConfirm.setEnabled(false);
        cb_agreemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_agreemen.isChecked()) {
                    btn_orderConfirm.setEnabled(true);
                } else {
                    btn_orderConfirm.setEnabled(false);
                }
            }
        });
    }

    private void initData() {
        // A missing bundle, or a missing entry, leaves the beans null, and the views keep their
        // layout defaults.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mOrderConfirm = (InsuranceOrderComfirmBean) bundle.getSerializable("com.melrotra.ebs.bean.InsuranceOrderComfirmBean");
            goodsInfo = (ShoppingCartGoodsInfo) bundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
        }
        if (mOrderConfirm != null) {
            InsuranceCompanyBean mInsuranceCompany = mOrderConfirm.getmInsuranceCompany();
            mOrderConfirm.getmDealer();
            mOrderConfirm.getmStore();
            if (mInsuranceCompany != null) {
                // Requests a thumbnail sized from the image_width_240 and image_height_160
                // dimension resources, in pixels.
                String uri = ImageUtils.getThumbnail(mInsuranceCompany.getBrandPic(),
                        getResources().getDimensionPixelOffset(R.dimen.image_width_240),
                        getResources().getDimensionPixelOffset(R.dimen.image_height_160));
                ImageLoader.getInstance().displayImage(uri, iv_icon, options);
                tv_name.setText(mInsuranceCompany.getBrandName());
            }
            // Shop info takes priority; without it, the dealer's address and store name are shown
            // instead.
            if (mOrderConfirm.getInsuranceShopInfoBean() != null) {
                tv_storeaddress.setText(mOrderConfirm.getInsuranceShopInfoBean().getStoreAddress());
                tv_dealername.setText(mOrderConfirm.getInsuranceShopInfoBean().getStoreName());
            } else {
                tv_storeaddress.setText(mOrderConfirm.getmDealer().getAddress());
                tv_dealername.setText(mOrderConfirm.getmDealer().getStoreName());
            }
            // Formats the date with the pattern "yyyy年MM月dd日".
            tv_gaintime.setText(DateUtil.DateToString(mOrderConfirm.getInsuranceDate(), "yyyy年MM月dd日"));
        }
    }

    /**
     * 订单确认
     */
    private void orderConfirm() {
        // The progress dialog stays up until onSuccess or onFail closes it for the order-confirm
        // tag.
        PromptManager.showProgressDialog(InsuranceOrderConfirmTwoActivity.this, R.string.committing_order_wait);
        OrderConfirmParamsBean mOrderConfirmParamsBean = new OrderConfirmParamsBean();

        InsuranceInfo info = new InsuranceInfo();
        // Concatenating with an empty string turns each value into text; a null reference becomes
        // the text "null".
        info.setUseProperty(mOrderConfirm.getCarProperty() + "");
        info.setInsuranceDate(mOrderConfirm.getInsuranceDate() + "");
        info.setPhone(mOrderConfirm.getBasicInfoDto().getPhone() + "");
        // The picture lists and chosen items are passed on as the bean holds them.
        info.setInsuredPics(mOrderConfirm.getmListPaperPics());
        info.setTruckPics(mOrderConfirm.getmListTruckProvePics());
        info.setItems(mOrderConfirm.getmChoiceItem());

        AttachOrderConfirmBean mInConfirmGoodsDtos = new AttachOrderConfirmBean();
        // Each order carries exactly one insurance goods entry, with its count fixed at 1 and the
        // shelf id taken from the dealer.
        mInConfirmGoodsDtos.setCount(1);
        mInConfirmGoodsDtos.setShelvesId(mOrderConfirm.getmDealer().getShelvesId() + "");
        mInConfirmGoodsDtos.setInsuranceInfo(info);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (goodsInfo != null) {
            mInConfirmGoodsDtos.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId());
        }

        OrderItemParamsBean mOrgerItem = new OrderItemParamsBean();
        if (mActivitysubsidy != null) {
            mOrgerItem.setActivityId(mActivitysubsidy.getId());
            mOrgerItem.setActivitySubsidies(mActivitysubsidy.getSubsidyPrice() + "");
        }
        mOrgerItem.setBusinessType("17");
        // The dealer's store id is set first and then overwritten by the cart's store id when
        // goodsInfo exists, so a cart purchase uses the cart's store.
        mOrgerItem.setStoreId(mOrderConfirm.getmDealer().getStoreId());
        if (goodsInfo != null) {
            mOrgerItem.setStoreId(goodsInfo.getStoreId());
        }
        mOrgerItem.setInConfirmGoodsDtos(mInConfirmGoodsDtos);

        // Payment id and type are sent only when otherPay is set; without it, the request carries
        // only the integral flag.
        if (otherPay != null) {
            mOrderConfirmParamsBean.setPaymentId(otherPay.getId() + "");
            mOrderConfirmParamsBean.setPaymentType(payWayCode + "");
        }
        // integralPay starts at 0, so unless it is changed the text "0" is sent.
        mOrderConfirmParamsBean.setUseIntegral(integralPay + "");
        mOrderConfirmParamsBean.setDealerId(mOrderConfirm.getmDealer().getDealerId());
        mOrderConfirmParamsBean.setInConfirmGoodsOrderDtos(mOrgerItem);




        // The handler gets this activity and the order-confirm request code, which onSuccess and
        // onFail compare against the tag to route the parsed ResponseBaseDataBean.
        HttpUtils.getInstance(this).orderConfirm(
                JSON.toJSONString(mOrderConfirmParamsBean),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(
                        InsuranceOrderConfirmTwoActivity.this,
                        ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_orderconfirm:
                // This checks the box again even though the button is already disabled when the
                // box is unticked.
                if (cb_agreemen.isChecked()) {
                    orderConfirm();
                }
                break;
            case R.id.tv_agreement:
                Bundle bundle_protocol = new Bundle();
                // The protocol screen is told to show the insurance service type.
                bundle_protocol.putInt("serviceType", Constants.SERVICETYPE_INSURANCE);
                changeViewForResult(ProtocolActivity.class, bundle_protocol,
                        ACTIVITYREQUESTCODE_PROTOCOL);
                break;
        }
        // The base class also receives every click, after the cases above.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored entirely, including the call to super.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case ACTIVITYREQUESTCODE_PROTOCOL:
                    // Ticking the box fires the checkbox listener, which enables the confirm
                    // button.
                    cb_agreemen.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int tag, int checkCode, BaseBean result) {
        // Replies that arrive after the activity has started finishing are dropped, so no toast or
        // navigation happens then.
        if (!isFinishing()) {
            super.onSuccess(tag, checkCode, result);
            switch (tag) {
                case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
                    PromptManager.closeProgressDialog();
                    ResponseBaseDataBean mResult = (ResponseBaseDataBean) result;
                    showToast(mResult.getResultInfo());
                    // Pops the last activity from the application list and finishes it until only
                    // one remains; with four entries, three are finished and only the bottom one
                    // is kept.
                    while (EBSApplication.getInstance().getActivityList().size() > 1) {
                        EBSApplication.getInstance().getActivityList()
                                .remove(EBSApplication.getInstance().getActivityList().size() - 1)
                                .finish();
                    }
                    changeView(MyOrderActivity.class, null);
                    // Sends the refresh action so that screens listening for it can reload the
                    // shopping cart.
                    CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
                    break;
            }
        }
    }

    @Override
    public void onFail(int tag, int checkCode, AppException e) {
        if (!isFinishing()) {
            super.onFail(tag, checkCode, e);
            switch (tag) {
                case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
                    PromptManager.closeProgressDialog();
                    // The retry toast appears only for check codes of zero or less; positive codes
                    // get only what super.onFail did.
                    if (checkCode <= 0) {
                        showToast(getString(R.string.commit_order_fail_retry));
                    }
                    break;
            }
        }
    }
}
