/*
 * Shows a confirmation screen for a license service order, listing its fees and the details the
 * dealer provides. onCreate sets up the inherited views, reads the chosen business options and
 * dealer from the launching intent, and requests a fee breakdown from the server. The HTTP handler
 * reports back through onSuccess or onFail, tagged with HTTPREQUESTCODE_INFODETAILS. On success,
 * setData fills the price fields and shows only the fee sections that match the selected options.
 * On failure, an error view offers a retry that sends the same request again. The submit button
 * goes on to order confirmation using the fields stored in the base class.
 */
package com.melrotra.ebs.licenseplate;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLicenseOrderInfoActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseInfoConfirmBean;
import com.melrotra.ebs.bean.license.LicenseDealerListRqtParam;
import com.melrotra.ebs.bean.license.LicenseInfoBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

/**
 * 信息确认
 */
public class LicenseInfoConfirmActivity extends BaseLicenseOrderInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview must run before initData, because initData writes into views that
        // super.initView sets up.
        initview();
        initData();
    }

    private void initview() {
        super.initView();
        
        setTitle(getString(R.string.info_confirm));


    }

    private void initData() {
        // Both beans travel inside a nested bundle under the key "bundle", not as direct intent
        // extras; if it is absent, mLicenseBusiness and mDealer keep whatever value the base class
        // gave them.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mLicenseBusiness = (LicenseBusinessBean) bundle
                .getSerializable("com.melrotra.ebs.base.LicenseBusinessBean");
            mDealer = (DealerBean) bundle.getSerializable(DealerBean.class
                .getName());

        }


        // Registers this activity for changes to the purchase-quantity view before any data
        // arrives.
        asv_buynum.setOnTextChange(this);
        tv_address.setText(mDealer.getStoreName());
        tv_companyname.setText(mDealer.getDealerName());
        requestInfoDetails();
    }

    /**
     * A null entity goes through the same onFail path as a network failure, so the user gets the
     * retry error view instead of empty fields.
     */
    protected void setData(LicenseInfoConfirmBean entity) {
        if (entity == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
                getString(R.string.retry_err)));
        } else {
            // Stores the server result so gotoOrderConfirm in the base class can read it later.
            mLicenseInfoConfirm = entity;
            tv_taxprice.setText(Arith.numberFormat(entity
                .getPurchaseTaxAmount()) + "元");
            tv_examinedfee.setText(Arith.numberFormat(entity.getCertificateFee()) + "元");
            tv_orderfee.setText(Arith.numberFormat(entity.getTotalPrice()) + "元");
            // Concatenating an empty string turns the value into text, so setText treats it as
            // characters and not as a string resource id when the value is numeric.
            tv_integral.setText(entity.getIntegral()+"");

            // The purchase-tax row is hidden when tax is not paid; the other optional sections
            // below are only made visible when their option is set.
            if (!mLicenseBusiness.isPayPurchaseTax()) {
                layout_taxprice.setVisibility(View.GONE);
            }
            tv_serviceContent.setText(entity.getServiceContent());
            tv_provideInfo.setText(entity.getNeedInformation());
            tv_costInfo.setText(entity.getFeeDesc());
            // The driver-license section uses the x_money string resource for its amounts, unlike
            // the plain "元" suffix used above.
            if (mLicenseBusiness.isDriverLicense()) {
                layoutCertificatecost.setVisibility(View.VISIBLE);
                tvCertificatEcoPrice.setText(getString(R.string.x_money, Arith
                    .numberFormat(entity.getGreenFee())));
                tvCertificateExamprice.setText(getString(R.string.x_money, Arith
                    .numberFormat(entity.getLicenseTestFee())));
                tvCertificatePiccostPrice.setText(getString(R.string.x_money,
                    Arith.numberFormat(entity.getLicenseFee())));
                tvCertificateReplaceprice.setText(getString(R.string.x_money,
                    Arith.numberFormat(entity.getCommissionFee())));
                tvCertificateStuffprice.setText(getString(R.string.x_money, Arith
                    .numberFormat(entity.getMaterialsFee())));
                tv_certificate_driver_remark_cost.setText(getString(R.string.x_money, Arith.numberFormat(entity.getTachographsPrice())));
            }

            if (mLicenseBusiness.isRoadSportLicense()) {
                layoutRoadtransport.setVisibility(View.VISIBLE);
                tvRoadtransportProduct.setText(getString(R.string.x_money, Arith
                    .numberFormat(entity.getCost())));
                tvRoadtransportMember.setText(getString(R.string.x_money, Arith
                    .numberFormat(entity.getMembershipFees())));
                tvRoadtransportExamprice.setText(getString(R.string.x_money,
                    Arith.numberFormat(entity.getTestFee())));
                tvRoadtransportAgent.setText(getString(R.string.x_money, Arith.numberFormat(entity
                    .getAgentFee())));
                tv_roadtransport_license.setText(getString(R.string.x_money, Arith.numberFormat(entity
                        .getTransportLicenseFee())));
                tv_roadtransport_materail.setText(getString(R.string.x_money, Arith.numberFormat(entity
                        .getTransportMaterialsFee())));
            }
            // The exam-report section shows the same test fee and agent fee fields as the
            // road-transport section, so both show identical amounts when both options are chosen.
            if (mLicenseBusiness.isRoadSportExamReport()) {
                layoutRoadtransportReport.setVisibility(View.VISIBLE);
                tvRoadtransportReportExamprice.setText(getString(R.string.x_money,
                    Arith.numberFormat(entity.getTestFee())));
                tvRoadtransportReportAgent.setText(getString(R.string.x_money, Arith.numberFormat(entity
                    .getAgentFee())));

            }
        }
    }


    /**
     * 请求订单信息
     */
    private void requestInfoDetails() {
        // Without the business bean there are no options to send, so the screen goes straight to
        // the error view.
        if (mLicenseBusiness == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
                getString(R.string.incomplete_param)));
        } else {
            // Shows the loading state over rl_layout; onSuccess or onFail later replaces it
            // through restoreView or showErrorView.
            showLoading(rl_layout, getString(R.string.loading_data_wait));
            LicenseDealerListRqtParam param = new LicenseDealerListRqtParam();
            param.setShelvesId(mDealer.getShelvesId());
            param.setStoreId(mDealer.getStoreId());
            param.setBusinessType(Constants.SERVICETYPE_LICENSE);
            LicenseInfoBean licenseInfoBean = new LicenseInfoBean();
            // Each boolean option is sent as 1 when selected and 0 otherwise, for example a
            // driver-license-only order gives IsAnnualPapers 1 and the other three flags 0.
            licenseInfoBean.setBillAmount(mLicenseBusiness.getBillAmount());
            licenseInfoBean.setIsAnnualPapers(mLicenseBusiness
                .isDriverLicense() ? 1 : 0);
            licenseInfoBean.setIsPurchaseTax(mLicenseBusiness
                .isPayPurchaseTax() ? 1 : 0);
            licenseInfoBean.setIsRoadTransport(mLicenseBusiness
                .isRoadSportLicense() ? 1 : 0);
            licenseInfoBean.setIsTestReport(mLicenseBusiness
                .isRoadSportExamReport() ? 1 : 0);
            licenseInfoBean.setType(106402);
            param.setInfo(licenseInfoBean);
            // The parameter object is serialised to JSON with fastjson, and the handler parses the
            // reply into LicenseInfoConfirmBean and reports it under HTTPREQUESTCODE_INFODETAILS.
            HttpUtils.getInstance(this).getInfoComfirmDetails(
                JSON.toJSONString(param),
                new JSONHttpResponseHandler<>(this,
                    LicenseInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this class adds only the submit button.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_submitorder:
            gotoOrderConfirm();
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Callbacks that arrive after the activity starts finishing are dropped, so views are not
        // updated on a closing screen.
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                // Clears the loading view before filling it; setData may still turn it into the
                // error view if the entity is null.
                restoreView(rl_layout);
                setData((LicenseInfoConfirmBean) entity);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isFinishing()) {
            switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                // The retry listener calls requestInfoDetails again, which shows the loading view
                // and sends a new request with the same parameters.
                showErrorView(rl_layout, getString(R.string.retry_content),
                    getString(R.string.retry), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            requestInfoDetails();
                        }
                    });
                break;

            default:
                break;
            }
            // The base handler runs after the error view is shown, and only while the activity is
            // not finishing.
            super.onFail(what, status, ex);
        }
    }
}
