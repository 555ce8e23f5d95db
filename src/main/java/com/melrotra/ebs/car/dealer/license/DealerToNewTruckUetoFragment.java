/*
 * Collects the new-truck license options a dealer wants handled and forwards them to
 * LicensePlateDetailActivity. A tap on a checkbox or on its surrounding row flips a boolean flag
 * and re-syncs the checkbox, so newTruckUeto reads the flags, not the checkbox states. A
 * TextWatcher on the invoice field computes the purchase-tax estimate shown in the tip and kept in
 * invoiceAmount. The hosting activity calls setDealerBean before the fragment is shown and
 * setShelvesId once its request returns; until then submit only shows no_goods.
 */
package com.melrotra.ebs.car.dealer.license;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.licenseplate.LicensePlateDetailActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.widget.view.MoneyEditText;

import java.math.BigDecimal;

public class DealerToNewTruckUetoFragment extends BaseFragment {
    /**
     * Digit limit handed to the money field and checked again in the watcher.
     */
    private static final int MAX_MONEY_NUM = 7;//最大数字可输入位数7
    private CheckBox cb_drivinglicense, cb_road_transport_permits, cb_road_transport_permits_checkreport, cb_purchase_tax;
    private MoneyEditText et_invoice_money;
    private TextView tv_purchasetax_tip, btn_sure;
    /**
     * Selection state toggled in onClick and read by newTruckUeto.
     */
    private boolean isSelectedDrivinglicense, isSelectedRoadTransport, isSelectedRoadTransportReport, isSelectedPurchase;
    private LinearLayout layout_drivinglicense, layout_road_transport_permits, layout_road_transport_permits_checkreport, layout_purchase_tax;
    /**
     * Last estimate from the watcher, copied into LicenseBusinessBean on submit.
     */
    private BigDecimal invoiceAmount = BigDecimal.ZERO;//税金
    private boolean isDealerToLicense = false;//是否是经销商车证代办
    private DealerBean dealerBean;
    /**
     * 0 means no shelves id has arrived yet, and submit stops at that check.
     */
    private long shelvesId;

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public void setIsDealerToLicense(boolean isDealerToLicense) {
        this.isDealerToLicense = isDealerToLicense;
    }

    public void setDealerBean(DealerBean dealerBean) {
        this.dealerBean = dealerBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_newtruck_ueto, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cb_drivinglicense = (CheckBox) view.findViewById(R.id.cb_drivinglicense);
        cb_road_transport_permits = (CheckBox) view.findViewById(R.id.cb_road_transport_permits);
        cb_road_transport_permits_checkreport = (CheckBox) view.findViewById(R.id.cb_road_transport_permits_checkreport);
        cb_purchase_tax = (CheckBox) view.findViewById(R.id.cb_purchase_tax);
        et_invoice_money = (MoneyEditText) view.findViewById(R.id.et_invoice_money);
        tv_purchasetax_tip = (TextView) view.findViewById(R.id.tv_purchasetax_tip);
        btn_sure = (TextView) view.findViewById(R.id.btn_sure);
        layout_drivinglicense = (LinearLayout) view.findViewById(R.id.layout_drivinglicense);
        layout_road_transport_permits = (LinearLayout) view.findViewById(R.id.layout_road_transport_permits);
        layout_road_transport_permits_checkreport = (LinearLayout) view.findViewById(R.id.layout_road_transport_permits_checkreport);
        layout_purchase_tax = (LinearLayout) view.findViewById(R.id.layout_purchase_tax);

        // The checkbox and its row are both wired here so a tap on either lands in the same
        // onClick case.
        btn_sure.setOnClickListener(this);
        layout_drivinglicense.setOnClickListener(this);
        layout_road_transport_permits.setOnClickListener(this);
        layout_road_transport_permits_checkreport.setOnClickListener(this);
        layout_purchase_tax.setOnClickListener(this);
        cb_drivinglicense.setOnClickListener(this);
        cb_purchase_tax.setOnClickListener(this);
        cb_road_transport_permits.setOnClickListener(this);
        cb_road_transport_permits_checkreport.setOnClickListener(this);

        et_invoice_money.setMaxLen(MAX_MONEY_NUM);
        et_invoice_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input of one character or none shows the default tip. Longer input over 7
                // characters only raises a toast; anything else is priced.
                String str = s.toString().trim();
                if (str.length() > 1) {
                    if (str.length() > MAX_MONEY_NUM) {
                        EBSApplication.showToast(R.string.money_outnumber7);
                    } else {
                        BigDecimal money = new BigDecimal(str);
                        // Estimate = amount / 1.17 / 10, each Arith.divide given scale 2; for
                        // example 11700 gives 10000 then 1000, shown in the tip followed by 元.
                        BigDecimal bigDecimal = Arith.divide(money, new BigDecimal("1.17"), 2);
                        invoiceAmount = Arith.divide(bigDecimal, new BigDecimal("10"), 2);
                        tv_purchasetax_tip.setText(getString(R.string.purchase_tax) + String.valueOf(invoiceAmount) + "元");
                    }
                } else {
                    tv_purchasetax_tip.setText(getString(R.string.purchase_tax_default));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Validates in order: a shelves id is present, at least one of driving license, road transport
     * permit or its check report is chosen, then an invoice amount if purchase tax is chosen.
     * Purchase tax alone does not count as a choice.
     */
    public void newTruckUeto() {
        // Stays zero unless purchase tax is selected.
        BigDecimal invoicePrice = BigDecimal.ZERO;
        if (shelvesId == 0) {
            showToast(R.string.no_goods);
        } else if (!isSelectedDrivinglicense && !isSelectedRoadTransport && !isSelectedRoadTransportReport) {
            EBSApplication.showToast(R.string.pls_choose_business);
        } else {
            if (isSelectedPurchase) {
                String strInvoicePrice = et_invoice_money.getText().toString().trim();
                if (TextUtils.isEmpty(strInvoicePrice)) {
                    EBSApplication.showToast(R.string.pls_input_sales_invoice_amount);
                    // Returns without navigating so the amount can be filled in.
                    return;
                } else {
                    invoicePrice = new BigDecimal(strInvoicePrice);
                }
            }

            // 106402 is the certificate type the activity matches to this fragment's shelves id.
            LicenseBusinessBean licenseBusiness = new LicenseBusinessBean(106402, isSelectedDrivinglicense, isSelectedRoadTransport, isSelectedRoadTransportReport, isSelectedPurchase, invoicePrice);
            licenseBusiness.setInvoiceAmount(invoiceAmount);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.melrotra.ebs.base.LicenseBusinessBean", licenseBusiness);
            // This DealerBean is the same instance the sibling fragment holds, so the shelves id
            // is set right before it is bundled.
            dealerBean.setShelvesId(shelvesId);
            bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealerBean);
            changeView(LicensePlateDetailActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                newTruckUeto();
                break;
            case R.id.cb_drivinglicense:
            case R.id.layout_drivinglicense:
                isSelectedDrivinglicense = !isSelectedDrivinglicense;
                cb_drivinglicense.setChecked(isSelectedDrivinglicense);
                break;
            case R.id.cb_road_transport_permits:
            case R.id.layout_road_transport_permits:
                // Road transport permit and its check report exclude each other: toggling either
                // clears the other, even when the toggle turns the first one off.
                isSelectedRoadTransport = !isSelectedRoadTransport;
                cb_road_transport_permits.setChecked(isSelectedRoadTransport);
                isSelectedRoadTransportReport = false;
                cb_road_transport_permits_checkreport.setChecked(false);
                break;
            case R.id.cb_road_transport_permits_checkreport:
            case R.id.layout_road_transport_permits_checkreport:
                isSelectedRoadTransportReport = !isSelectedRoadTransportReport;
                cb_road_transport_permits_checkreport.setChecked(isSelectedRoadTransportReport);
                isSelectedRoadTransport = false;
                cb_road_transport_permits.setChecked(false);
                break;
            case R.id.cb_purchase_tax:
            case R.id.layout_purchase_tax:
                isSelectedPurchase = !isSelectedPurchase;
                cb_purchase_tax.setChecked(isSelectedPurchase);
                // Unchecking hides and empties the field; setText(null) fires the watcher, which
                // resets the tip to its default. Focus moves to the checkbox, away from the hidden
                // field.
                if (isSelectedPurchase) {
                    et_invoice_money.setVisibility(View.VISIBLE);
                    tv_purchasetax_tip.setVisibility(View.VISIBLE);
                } else {
                    et_invoice_money.setVisibility(View.INVISIBLE);
                    et_invoice_money.setText(null);
                    tv_purchasetax_tip.setVisibility(View.VISIBLE);
                    cb_purchase_tax.requestFocus();
                }
                break;
        }
    }
}
