/*
 * Form for new-truck certificate services. The user toggles services by tapping a checkbox or its
 * row, and may enter an invoice amount from which an estimated purchase tax is recalculated on
 * every edit. On confirm, the choices are packed into a LicenseBusinessBean and passed to
 * LicensePlateDetailActivity. The boolean fields, not the checkbox widgets, hold the selection:
 * each click flips a field and then copies it onto its box. The two road-transport options are
 * mutually exclusive.
 */
package com.melrotra.ebs.licenseplate;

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
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.widget.view.MoneyEditText;

import java.math.BigDecimal;

public class NewTruckUetoFragment extends BaseFragment {


    // 行驶证
    private CheckBox cb_drivinglicense;
    /**
     * Each isSelected flag is the source of truth for its service; its CheckBox only mirrors it.
     */
    private boolean isSelectedDrivinglicense;
    // 道路运输许可证
    private CheckBox cb_road_transport_permits;
    private boolean isSelectedRoadTransport;
    // 道路运输许可证及考核合格报告
    private CheckBox cb_road_transport_permits_checkreport;
    private boolean isSelectedRoadTransportReport;
    // 购置税
    private CheckBox cb_purchase_tax;
    private boolean isSelectedPurchase;

    // 购置税发票金额
    private MoneyEditText et_invoice_money;
    private TextView btn_sure, tv_purchasetax_tip;
    private LinearLayout layout_drivinglicense, layout_road_transport_permits,
            layout_road_transport_permits_checkreport, layout_purchase_tax;

    private DealerBean dealerBean;
    /**
     * Maximum number of characters in the invoice amount; it is set on the field and checked again
     * in the watcher.
     */
    private static final int MAX_MONEY_NUM = 7;
    /**
     * Tax last computed by the watcher; newTruckUeto reads it instead of recalculating.
     */
    private BigDecimal invoiceAmount = BigDecimal.ZERO;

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
        btn_sure.setOnClickListener(this);
        layout_drivinglicense.setOnClickListener(this);
        layout_road_transport_permits.setOnClickListener(this);
        layout_road_transport_permits_checkreport.setOnClickListener(this);
        layout_purchase_tax.setOnClickListener(this);
        // Checkboxes and rows share one toggle path; a CheckBox flips itself on click, and
        // setChecked in onClick then forces it back to the field's value.
        cb_drivinglicense.setOnClickListener(this);
        cb_purchase_tax.setOnClickListener(this);
        cb_road_transport_permits.setOnClickListener(this);
        cb_road_transport_permits_checkreport.setOnClickListener(this);

        et_invoice_money.setMaxLen(MAX_MONEY_NUM);
        et_invoice_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                // One character or fewer shows the default tip and leaves invoiceAmount unchanged;
                // more than MAX_MONEY_NUM characters shows a toast and keeps the previous result.
                if (str.length() > 1) {
                    if (str.length() > MAX_MONEY_NUM) {
                        EBSApplication.showToast(R.string.money_outnumber7);
                        return;
                    }
                    BigDecimal money = new BigDecimal(str);
                    // The amount is divided by 1.17 and then by 10, with 2 passed as the scale
                    // each time; for example, 11700 gives 10000.00 and then 1000.00.
                    BigDecimal val = Arith.divide(money, new BigDecimal("1.17"), 2);
                    invoiceAmount = Arith.divide(val, new BigDecimal("10"), 2);
                    tv_purchasetax_tip.setText(getString(R.string.purchase_tax) + String.valueOf(invoiceAmount) + "元");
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
     * 新车提车办证
     */
    public void newTruckUeto() {
        BigDecimal invoicePrice = BigDecimal.ZERO;
        // At least one of the three certificate services is required; purchase tax on its own is
        // rejected.
        if (!isSelectedDrivinglicense && !isSelectedRoadTransport && !isSelectedRoadTransportReport) {
            EBSApplication.showToast(R.string.pls_choose_business);
            return;
        }
        // An invoice amount is required only when purchase tax is selected; otherwise the price
        // stays zero.
        if (isSelectedPurchase) {
            String strInvoicePrice = et_invoice_money.getText().toString().trim();
            if (TextUtils.isEmpty(strInvoicePrice)) {
                EBSApplication.showToast(R.string.pls_input_sales_invoice_amount);
                return;
            }
            invoicePrice = new BigDecimal(strInvoicePrice);
        }
        LicenseBusinessBean licenseBusiness = new LicenseBusinessBean(106402,
                isSelectedDrivinglicense, isSelectedRoadTransport,
                isSelectedRoadTransportReport, isSelectedPurchase, invoicePrice);

        // The tax comes from the watcher's last calculation, and the bill amount equals the
        // entered invoice price.
        licenseBusiness.setInvoiceAmount(invoiceAmount);
        licenseBusiness.setBillAmount(invoicePrice);
        Bundle bundle = new Bundle();
        // This key must match the one LicensePlateDetailActivity reads in initData.
        bundle.putSerializable("com.melrotra.ebs.base.LicenseBusinessBean",
                licenseBusiness);
        changeView(LicensePlateDetailActivity.class, bundle);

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
            case R.id.cb_purchase_tax:
            case R.id.layout_purchase_tax:
                isSelectedPurchase = !isSelectedPurchase;
                cb_purchase_tax.setChecked(isSelectedPurchase);
                // Deselecting purchase tax hides the input (INVISIBLE keeps its space), clears its
                // text, keeps the tip visible and moves focus away from the field.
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
            case R.id.cb_road_transport_permits:
            case R.id.layout_road_transport_permits:
                isSelectedRoadTransport = !isSelectedRoadTransport;
                cb_road_transport_permits.setChecked(isSelectedRoadTransport);
                // Toggling the plain permit always clears the permit-with-report option, and the
                // case below does the reverse, so at most one of the two can be selected.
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
            default:
                break;
        }
    }
}
