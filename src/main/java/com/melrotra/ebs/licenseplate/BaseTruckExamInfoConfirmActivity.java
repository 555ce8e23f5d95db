/*
 * Base screen for confirming a truck exam or license order. It shows itemised fees grouped by
 * service kind, the store and provider details, and order totals that follow a quantity stepper.
 * onCreate only inflates the layout, so a subclass must call initView after it before touching any
 * view field; until then every view field is null. mLicenseInfoConfirm must be set before the
 * stepper reports a change, because onTextChangeComplete reads its unit price, total price and
 * integral. buyCount holds the current quantity and is read by whatever code builds the order.
 */
package com.melrotra.ebs.licenseplate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseInfoConfirmBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

/**
 * Implements AddSubView.OnTextChange so the quantity stepper reports limit hits and finished edits
 * back here, where totals are recalculated.
 */
public class BaseTruckExamInfoConfirmActivity extends BaseActivity implements
        AddSubView.OnTextChange {
    /**
     * Container rows for each fee group, plus the service, provider and store sections; subclasses
     * show or hide groups according to the business type.
     */
    protected LinearLayout layoutCertificatecost,
            layoutRoadtransport, layoutRoadtransportReport, layoutAnnualExamine,
            layoutAnnuaRoadtransport, layout_service_content,
            layout_provideinfo, layout_store;
    protected DrawableCenterButton dcbtn_addbuycar;
    protected Button btn_submitorder;
    protected RelativeLayout rl_layout;
    /**
     * Value cells inside the fee groups above; each belongs to the container it is looked up next
     * to in initView.
     */
    protected TextView tvCertificatEcoPrice, tvCertificateExamprice,
            tvCertificatePiccostPrice, tvCertificateReplaceprice,
            tvCertificateStuffprice, tvRoadtransportMember,
            tvRoadtransportExamprice, tvRoadtransportAgent,
            tvRoadtransportReportExamprice, tvRoadtransportReportAgent,
            tvAnnualexamineCheckprice, tvAnnualexamineAgent,
            tvAnnualexamineMaterial, tvAnnualexamineAreafee,
            tvAnnualRoadtransportCheckprice, tvAnnualRoadtransportAgent,
            tvAnnualRoadtransportCommercial, tv_provideInfo,
            tv_annual_roadtransport_license, tv_annual_roadtransport_materail;
    /**
     * Order-level fields: unit fee, order total, store name and address, cost note and earned
     * integral, the last three totals updated on each quantity change.
     */
    protected TextView tv_serviceContent, tv_examinedfee, tv_orderfee,
            tv_companyname, tv_address, tv_cost_instruction, tv_integral;
    protected AddSubView asv_buynum;
    protected TextView tv_annualexamine_licensefee, tvRoadtransportProduct;
    /**
     * Pricing source for the totals; must be non-null before the stepper fires, or
     * onTextChangeComplete throws.
     */
    protected LicenseInfoConfirmBean mLicenseInfoConfirm;
    protected DealerBean mDealer;
    protected LicenseBusinessBean mLicenseBusiness;

    /**
     * Request code for a store-address result; it must stay distinct from other request codes this
     * activity uses so returned results can be told apart.
     */
    protected final int ACTIVITYREQUESTCODE_STOREADDRESS = 32;

    /**
     * Starts at 1 so an order placed without touching the stepper counts a single unit; only
     * onTextChangeComplete changes it.
     */
    protected int buyCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truckexam_infoconfirm);
    }

    /**
     * Looks up every widget in the layout inflated by onCreate, so it must run after
     * setContentView or findViewById returns null.
     */
    protected void initView() {
        // ----------费用明细----------
        layoutCertificatecost = (LinearLayout) findViewById(R.id.layout_certificate_cost);

        tvCertificatEcoPrice = (TextView) findViewById(R.id.tv_certificate_eco_price);
        tvCertificateExamprice = (TextView) findViewById(R.id.tv_certificate_examprice);
        tvCertificatePiccostPrice = (TextView) findViewById(R.id.tv_certificate_piccost_price);
        tvCertificateReplaceprice = (TextView) findViewById(R.id.tv_certificate_replaceprice);
        tvCertificateStuffprice = (TextView) findViewById(R.id.tv_certificate_stuffprice);

        layoutRoadtransport = (LinearLayout) findViewById(R.id.layout_roadtransport);
        tvRoadtransportMember = (TextView) findViewById(R.id.tv_roadtransport_member);
        tvRoadtransportExamprice = (TextView) findViewById(R.id.tv_roadtransport_examprice);
        tvRoadtransportAgent = (TextView) findViewById(R.id.tv_roadtransport_agent);

        layoutRoadtransportReport = (LinearLayout) findViewById(R.id.layout_roadtransport_report);
        tvRoadtransportReportExamprice = (TextView) findViewById(R.id.tv_roadtransport_report_examprice);
        tvRoadtransportReportAgent = (TextView) findViewById(R.id.tv_roadtransport_report_agent);

        layoutAnnualExamine = (LinearLayout) findViewById(R.id.layout_annual_examine);
        tvAnnualexamineCheckprice = (TextView) findViewById(R.id.tv_annualexamine_checkprice);
        tvAnnualexamineAgent = (TextView) findViewById(R.id.tv_annualexamine_agent);
        tvAnnualexamineMaterial = (TextView) findViewById(R.id.tv_annualexamine_material);
        tvAnnualexamineAreafee = (TextView) findViewById(R.id.tv_annualexamine_areafee);
        tv_annualexamine_licensefee = (TextView) findViewById(R.id.tv_annualexamine_licensefee);

        layoutAnnuaRoadtransport = (LinearLayout) findViewById(R.id.layout_annual_roadtransport);
        tvAnnualRoadtransportCheckprice = (TextView) findViewById(R.id.tv_annual_roadtransport_checkprice);
        tvAnnualRoadtransportAgent = (TextView) findViewById(R.id.tv_annual_roadtransport_agent);
        tvAnnualRoadtransportCommercial = (TextView) findViewById(R.id.tv_annual_roadtransport_commercial);
        tv_annual_roadtransport_license = (TextView) findViewById(R.id.tv_annual_roadtransport_license);
        tv_annual_roadtransport_materail = (TextView) findViewById(R.id.tv_annual_roadtransport_materail);

        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        asv_buynum = (AddSubView) findViewById(R.id.asv_buynum);
        tv_examinedfee = (TextView) findViewById(R.id.tv_examinedfee);
        tv_orderfee = (TextView) findViewById(R.id.tv_orderfee);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_serviceContent = (TextView) findViewById(R.id.tv_servicecontent);
        tv_provideInfo = (TextView) findViewById(R.id.tv_provider);
        layout_service_content = (LinearLayout) findViewById(R.id.layout_service_content);
        layout_provideinfo = (LinearLayout) findViewById(R.id.layout_provideinfo);
        layout_store = (LinearLayout) findViewById(R.id.layout_store);
        btn_submitorder = (Button) findViewById(R.id.btn_submitorder);
        dcbtn_addbuycar = (DrawableCenterButton) findViewById(R.id.dcbtn_addbuycar);
        tv_cost_instruction = (TextView) findViewById(R.id.tv_cost_instruction);

        // The service, provider, cart and submit controls all send clicks to this activity's own
        // onClick, which tells them apart by view.
        layout_service_content.setOnClickListener(this);
        layout_provideinfo.setOnClickListener(this);
        dcbtn_addbuycar.setOnClickListener(this);
        btn_submitorder.setOnClickListener(this);

        asv_buynum.addViewGone(true, "");

    }

    /**
     * Called by the stepper when the user goes past its maximum; the toast appends the limit to
     * the message, e.g. a limit of 99 gives the string text followed by 99.
     */
    @Override
    public void showLimitString(int maxCount) {
        ToolUtils.showToast(this, getString(R.string.limitString) + maxCount);
    }

    /**
     * Recomputes the three totals from per-unit values times the new count, e.g. price 150, total
     * price 180, integral 20 and num 3 show 450, 540 and 60.
     */
    @Override
    public void onTextChangeComplete(View v, int num) {
        // Stored first because the order-building code reads buyCount, not the stepper.
        buyCount = num;

        tv_examinedfee.setText(getString(R.string.x_money, Arith
                .numberFormat(Arith.multiply(
                        mLicenseInfoConfirm.getPrice(), buyCount))));
        tv_orderfee.setText(getString(R.string.x_money, Arith.numberFormat(Arith
                .multiply(mLicenseInfoConfirm.getTotalPrice(), buyCount))));

        // intValue drops any fraction before multiplying, so an integral of 20.9 with 3 units
        // shows 60, not 62.
        tv_integral.setText((mLicenseInfoConfirm.getIntegral().intValue() * buyCount)
                + "");

    }
}
