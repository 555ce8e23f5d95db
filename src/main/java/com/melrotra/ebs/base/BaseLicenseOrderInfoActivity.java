/*
 * Base activity for the license-plate order confirmation screen, holding the quantity and fee
 * views that subclasses fill. onCreate only sets the layout; initView must be run afterwards to
 * bind the views and send clicks on the cart button, the submit button and the three info sections
 * to this activity. The quantity stepper calls back into showLimitString and onTextChangeComplete,
 * which keep buyCount current and rescale the fees shown. addShoppingCar and gotoOrderConfirm turn
 * buyCount and the dealer, business and confirmation beans into cart parameters or an order
 * entity. Those beans have to be set before either method is called, because both read them
 * without null checks.
 */
package com.melrotra.ebs.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseInfoConfirmBean;
import com.melrotra.ebs.bean.entity.License2ShoppingCarparamsBean;
import com.melrotra.ebs.bean.entity.LicenseOrderConifrmEntity;
import com.melrotra.ebs.licenseplate.LicenseOrderInfoConfirmActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

/**
 * 车牌订单信息确认页面
 */
public class BaseLicenseOrderInfoActivity extends BaseActivity implements AddSubView.OnTextChange {

    /**
     * Quantity stepper; its limit and change callbacks arrive in showLimitString and
     * onTextChangeComplete below.
     */
    protected AddSubView                  asv_buynum;
    protected DrawableCenterButton        dcbtn_addbuycar;
    protected Button                      btn_submitorder;
    protected LinearLayout                layout_taxprice;
    protected TextView                    tv_taxprice, tv_examinedfee, tv_companyname;
    protected TextView                    tv_orderfee, tv_integral;
    protected TextView                    tv_address;
    protected LinearLayout                layout_store;

    protected LinearLayout                layout_costinfo, layout_provideinfo,
            layoutRoadtransport, layoutCertificatecost, layout_service_content, layoutRoadtransportReport;
    protected TextView                    tv_serviceContent, tv_provideInfo, tv_costInfo;
    protected TextView                    tv_roadtransport_license, tv_roadtransport_materail,
            tvCertificateStuffprice;
    protected TextView                    tvRoadtransportProduct, tvRoadtransportMember,
                                               tvRoadtransportExamprice, tvRoadtransportAgent;
    protected TextView                    tvRoadtransportReportExamprice, tvRoadtransportReportAgent;
    protected TextView                    tvCertificatEcoPrice, tvCertificateReplaceprice,
            tvCertificateExamprice, tvCertificatePiccostPrice, tv_certificate_driver_remark_cost;
    protected RelativeLayout              rl_layout;
    protected final int                   ACTIVITYREQUESTCODE_STOREADDRESS = 0X20;

    /**
     * Dealer, business choice and priced confirmation data that every fee, flag and id below is
     * read from. All three are dereferenced without checks, so a subclass must assign them before
     * addShoppingCar, gotoOrderConfirm or a stepper change.
     */
    protected DealerBean                  mDealer;
    protected LicenseBusinessBean         mLicenseBusiness;
    protected LicenseInfoConfirmBean      mLicenseInfoConfirm;
    /**
     * Units to buy; it is 1 from the constructor until the stepper reports another count.
     */
    protected int                         buyCount;

    public BaseLicenseOrderInfoActivity() {
        super();
        buyCount = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the view fields stay null until initView runs, so initView
        // has to be called after this.
        setContentView(R.layout.activity_liceseplate_infoconfirm);

    }

    protected void initView() {

        layoutCertificatecost = (LinearLayout) findViewById(R.id.layout_certificate_cost);
        tvCertificatEcoPrice = (TextView) findViewById(R.id.tv_certificate_eco_price);
        tvCertificateExamprice = (TextView) findViewById(R.id.tv_certificate_examprice);
        tvCertificatePiccostPrice = (TextView) findViewById(R.id.tv_certificate_piccost_price);
        tvCertificateReplaceprice = (TextView) findViewById(R.id.tv_certificate_replaceprice);
        tvCertificateStuffprice = (TextView) findViewById(R.id.tv_certificate_stuffprice);
        tv_certificate_driver_remark_cost = (TextView) findViewById(R.id.tv_certificate_driver_remark_cost);

        layoutRoadtransport = (LinearLayout) findViewById(R.id.layout_roadtransport);
        tvRoadtransportProduct = (TextView) findViewById(R.id.tv_roadtransport_product);
        tv_roadtransport_license = (TextView) findViewById(R.id.tv_roadtransport_license);
        tv_roadtransport_materail = (TextView) findViewById(R.id.tv_roadtransport_materail);

        tvRoadtransportMember = (TextView) findViewById(R.id.tv_roadtransport_member);
        tvRoadtransportExamprice = (TextView) findViewById(R.id.tv_roadtransport_examprice);
        tvRoadtransportAgent = (TextView) findViewById(R.id.tv_roadtransport_agent);

        layoutRoadtransportReport = (LinearLayout) findViewById(R.id.layout_roadtransport_report);
        tvRoadtransportReportExamprice = (TextView) findViewById(R.id.tv_roadtransport_report_examprice);
        tvRoadtransportReportAgent = (TextView) findViewById(R.id.tv_roadtransport_report_agent);

        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);

        asv_buynum = (AddSubView) findViewById(R.id.asv_buynum);
        layout_taxprice = (LinearLayout) findViewById(R.id.layout_taxprice);
        tv_taxprice = (TextView) findViewById(R.id.tv_taxprice);
        tv_examinedfee = (TextView) findViewById(R.id.tv_examinedfee);
        tv_orderfee = (TextView) findViewById(R.id.tv_orderfee);

        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        layout_store = (LinearLayout) findViewById(R.id.layout_store);
        tv_address = (TextView) findViewById(R.id.tv_address);

        layout_service_content = (LinearLayout) findViewById(R.id.layout_service_content);
        layout_provideinfo = (LinearLayout) findViewById(R.id.layout_provideinfo);
        layout_costinfo = (LinearLayout) findViewById(R.id.layout_cost_instruction);
        tv_serviceContent = (TextView) findViewById(R.id.tv_servicecontent);
        tv_provideInfo = (TextView) findViewById(R.id.tv_provider);
        tv_costInfo = (TextView) findViewById(R.id.tv_cost_instruction);

        dcbtn_addbuycar = (DrawableCenterButton) findViewById(R.id.dcbtn_addbuycar);
        btn_submitorder = (Button) findViewById(R.id.btn_submitorder);

        // All five listeners are this activity, so clicks on any of these views reach its onClick.
        dcbtn_addbuycar.setOnClickListener(this);
        layout_service_content.setOnClickListener(this);
        layout_provideinfo.setOnClickListener(this);
        layout_costinfo.setOnClickListener(this);
        btn_submitorder.setOnClickListener(this);

        asv_buynum.addViewGone(true, "");

    }

    /**
     * 添加到购物车参数设置
     * */
    protected License2ShoppingCarparamsBean addShoppingCar() {
        // Each boolean choice on the business bean becomes 1 or 0; for example, a driver-license
        // choice sets isAnnualPapers to 1. Prices come per unit from the confirmation bean and are
        // not multiplied by buyCount; the count is sent separately through setCount, and total
        // price and deposit get the same unit total.
        License2ShoppingCarparamsBean carShoppingCarParams = new License2ShoppingCarparamsBean();
        // 购买数量
        carShoppingCarParams.setCount(buyCount);
        // 是否包含年检
        carShoppingCarParams.setIsAnnualPapers(mLicenseBusiness.isDriverLicense() ? 1 : 0);
        // 道路运输
        carShoppingCarParams.setIsRoadTransport(mLicenseBusiness.isRoadSportLicense() ? 1 : 0);
        // 营运费用
        carShoppingCarParams.setRoadTransportExpense(mLicenseInfoConfirm.getRoadTransportTotal());
        // 是否包含检测报告
        carShoppingCarParams.setIsTestReport(mLicenseBusiness.isRoadSportExamReport() ? 1 : 0);
        // 购置税
        carShoppingCarParams.setIsPurchaseTax(mLicenseBusiness.isPayPurchaseTax() ? 1 : 0);
        // Bill amount takes the invoice price and purchase-tax amount takes the invoice amount,
        // both taken straight from the business bean.
        carShoppingCarParams.setBillAmount(mLicenseBusiness.getInvoicePrice());
        carShoppingCarParams.setPurchaseTaxAmount(mLicenseBusiness.getInvoiceAmount());

        // 订单总价
        carShoppingCarParams.setTotalPrice(mLicenseInfoConfirm.getTotalPrice());
        // 经销商ID
        carShoppingCarParams.setDealerId(mDealer.getDealerId());
        // 产品id
        carShoppingCarParams.setShelvesId(mDealer.getShelvesId());
        // 商城积分

        carShoppingCarParams.setGetIntegral(mLicenseInfoConfirm.getIntegral());
        // 订单总价
        carShoppingCarParams.setDeposit(mLicenseInfoConfirm.getTotalPrice());
        // 证照类型
        carShoppingCarParams.setCertificateType(mLicenseBusiness.getLicenseType());
        return carShoppingCarParams;
    }

    /**
     * Stops at once when isGotoLogin returns true. Otherwise the order screen opens only if
     * isVerify passes; a failed check just falls through and nothing else happens here.
     */
    protected void gotoOrderConfirm() {
        if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
            return;
        }

        if (UserCacheShared.getInstance(this).isVerify(this)) {
            // The entity carries buyCount, the unscaled unit total and all three beans.
            LicenseOrderConifrmEntity licenseOrder = new LicenseOrderConifrmEntity();
            licenseOrder.setBuyCount(buyCount);
            licenseOrder.setTotalPrice(mLicenseInfoConfirm.getTotalPrice());
            licenseOrder.setmDealer(mDealer);
            licenseOrder.setmLicenseInfoConfirm(mLicenseInfoConfirm);
            licenseOrder.setmLicenseBusiness(mLicenseBusiness);

            // The entity is added to the bundle read under the "bundle" key, which must not be
            // null. The receiving screen has to read the entity with the same long key string.
            Bundle bundle_order = getBundleExtra("bundle");
            bundle_order.putSerializable("com.melrotra.ebs.base.entity.LicenseOrderConifrmEntity", licenseOrder);
            changeView(LicenseOrderInfoConfirmActivity.class, bundle_order);
        }
    }

    @Override
    public void showLimitString(int maxCount) {
        // The toast text is the limit string with the maximum appended; for example, maxCount 5
        // makes the text end in 5.
        ToolUtils.showToast(this, this.getString(R.string.limitString) + maxCount);
    }

    @Override
    public void onTextChangeComplete(View v, int count) {
        // The count is stored first, because the fee views below and later calls to addShoppingCar
        // and gotoOrderConfirm all read it.
        buyCount = count;

        // Each fee shown is the unit value times the count. For example, a unit total of 120.5 and
        // a count of 2 give 241, which is passed through numberFormat into the x_money string.
        tv_taxprice.setText(getString(R.string.x_money,
                Arith.numberFormat(Arith.multiply(mLicenseInfoConfirm.getPurchaseTaxAmount(), buyCount))));
        tv_examinedfee.setText(getString(R.string.x_money,
                Arith.numberFormat(Arith.multiply(mLicenseInfoConfirm.getAnnualPapersTotal(), buyCount))));
        tv_orderfee.setText(getString(R.string.x_money,
                Arith.numberFormat(Arith.multiply(mLicenseInfoConfirm.getTotalPrice(), buyCount))));
        // Points are multiplied the same way, then intValue drops any fraction; for example, 2.5
        // per unit times 3 shows 7.
        tv_integral.setText(Arith.multiply(mLicenseInfoConfirm.getIntegral(), buyCount).intValue() + "");
    }
}
