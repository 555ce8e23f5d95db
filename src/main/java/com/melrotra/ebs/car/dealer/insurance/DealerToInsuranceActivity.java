/*
 * Merchant-side insurance selection screen. On creation it reads the dealer from the intent bundle
 * and requests the insurance types; onSuccess then builds the list adapter, or onFail shows a
 * retry view. A list header holds the vehicle-use and start-date pickers, and each tapped list
 * item is checked either directly, through an amount dialog, or through a chooser activity whose
 * result returns to onActivityResult. The next-step button validates all of these choices and
 * passes the checked items, with the vehicle use, date and dealer, to
 * DealerToInsuranceCompanyActivity. Because the header sits at list position 0, adapter indices
 * are always the list position minus one.
 */
package com.melrotra.ebs.car.dealer.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.adapter.InsuranceTypeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceTypeBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.insurance.InsuranceCarPersonChoice;
import com.melrotra.ebs.insurance.InsuranceLimitChoice;
import com.melrotra.ebs.insurance.TruckPropertyActivity;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.widget.dialog.InputInsuranceDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商户端保险页面
 *
 */
public class DealerToInsuranceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes that let onActivityResult tell the insurance-limit choosers apart from the
     * vehicle-use chooser.
     */
    private final int ACTIVITYREQUESTCODE_INSURANCETYPE = 0X20, ACTIVITYREQUESTCODE_CARPROPERTY = 0X21;
    private ListView lv_insurance;
    private InsuranceTypeAdapter mInsuranceAdapter;
    private LinearLayout ll_parent, layout_carproperty, layout_insurancestartdate;
    private TextView tv_carproperty, tv_insurancestartdate, tv_search_merchant;
    private Button btn_nextStep;
    private List<InsuranceTypeBean> listInsurance;
    /**
     * Vehicle use returned by TruckPropertyActivity; while it is empty the next step is blocked.
     */
    private String carProperty;
    /**
     * Start date in milliseconds taken from the date dialog; 0 means no date has been chosen yet.
     */
    private long insuranceDate;
    private DealerBean mDealerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurancemain);
        initView();
        initData();
    }

    private void initView() {

        setTitle(getString(R.string.insurance));
        merchantView();

        tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);

        lv_insurance = (ListView) findViewById(R.id.lv_insurances);

        View view = View.inflate(this, R.layout.dealer_to_insurance_header, null);
        // The header takes list position 0, which is why the item handlers subtract one to get
        // adapter indices.
        lv_insurance.addHeaderView(view);

        layout_carproperty = (LinearLayout) view.findViewById(R.id.layout_carproperty);
        tv_carproperty = (TextView) view.findViewById(R.id.tv_carproperty);

        layout_insurancestartdate = (LinearLayout) view.findViewById(R.id.layout_insurancestartdate);
        tv_insurancestartdate = (TextView) view.findViewById(R.id.tv_insurancestartdate);

        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        btn_nextStep = (Button) findViewById(R.id.btn_nextstep);

        layout_carproperty.setOnClickListener(this);
        layout_insurancestartdate.setOnClickListener(this);
        btn_nextStep.setOnClickListener(this);
        lv_insurance.setOnItemClickListener(this);
        tv_search_merchant.setOnClickListener(this);
        // The merchant search link is given a click listener but is hidden on this screen.
        tv_search_merchant.setVisibility(View.GONE);

    }

    private void initData() {
        Bundle bundle = getBundleExtra("bundle");
        if (bundle != null) {
            mDealerInfo = (DealerBean) bundle
                    .getSerializable("com.melrotra.ebs.bean.DealerBean");
        }
        requestInsuranceType();
    }

    private void setData(ResponseBaseDataBean entity) {

        // An empty body or an empty JSON array is treated as a failure, so onFail shows the retry
        // view instead of an empty list.
        if (TextUtils.isEmpty(entity.getData()) || entity.getData().equals("[]")) {
            onFail(ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE, 500, new AppException(getString(R.string.no_request_data)));

            return;
        }

        listInsurance = JSON.parseArray(entity.getData(), InsuranceTypeBean.class);

        mInsuranceAdapter = new InsuranceTypeAdapter(this, listInsurance);
        lv_insurance.setAdapter(mInsuranceAdapter);
        System.out.println("解析完成");

    }

    private void requestInsuranceType() {
        // The loading view over ll_parent is replaced by restoreView in onSuccess or by the error
        // view in onFail.
        showLoading(ll_parent, getString(R.string.loading_data_wait));
        HttpUtils.getInstance(this).getInsuranceType("", new JSONHttpResponseHandler<ResponseBaseDataBean>(
                this, ResponseBaseDataBean.class,
                ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case ACTIVITYREQUESTCODE_CARPROPERTY: // 选择车辆用途
                    carProperty = data.getStringExtra("data");
                    tv_carproperty.setText(carProperty);
                    tv_carproperty.setTextColor(getResources().getColor(R.color.et_text_color));
                    break;
                case ACTIVITYREQUESTCODE_INSURANCETYPE: { // 选择具体保险种类
                    // The position is the adapter index the chooser sends back; the default of -1
                    // skips the update when none was returned.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        String jsonData = data.getStringExtra("data");
                        // Marks that item as checked, with the chooser's JSON string as its
                        // content.
                        mInsuranceAdapter.setCheckedItem(position, jsonData);
                        mInsuranceAdapter.notifyDataSetChanged();
                    }
                }
                break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true and shows a toast when a required pairing of checked ids is broken: 21 or 22
     * require 11, and 23 requires 13. For example, {22, 13} breaks the first rule and returns
     * true, while {11, 22} returns false.
     */
    public boolean limit(Set<Long> setCheckedId) {
        if (setCheckedId.contains(22L) || setCheckedId.contains(21L)) {
            if (!setCheckedId.contains(11L)) {
                showToast(getString(R.string.insurance_11));
                return true;
            }
        }

        if (setCheckedId.contains(23L)) {

            if (!setCheckedId.contains(13L)) {
                showToast(getString(R.string.insurance_13));
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_carproperty: // 车辆用途
                changeViewForResultFade(TruckPropertyActivity.class, null,
                        ACTIVITYREQUESTCODE_CARPROPERTY);

                break;
            case R.id.layout_insurancestartdate: {

                // The dialog opens on today's date.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR); // 获取当前年份
                int monthOfYear = c.get(Calendar.MONTH);// 获取当前月份
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

                TimeDialog timeDialog = new TimeDialog(this, year, monthOfYear, dayOfMonth, -1, -1);
                timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {

                    @Override
                    public void getDate(long date) {
                        // Accepts any date less than one day before now. A date 30 hours in the
                        // past gives date plus 24 hours, which is still 6 hours before now, so it
                        // is refused.
                        if (System.currentTimeMillis() < date + (24 * 60 * 60 * 1000)) {
                            insuranceDate = date;
                            tv_insurancestartdate.setText(DateUtil.DateToString(
                                    date, "yyyy-MM-dd"));
                            tv_insurancestartdate.setTextColor(getResources().getColor(R.color.et_text_color));
                        } else {
                            EBSApplication.showToast(getString(R.string.insurance_time_limit));
                        }

                    }
                });
                timeDialog.show();

            }
            break;
            case R.id.btn_nextstep: {
                // The checks run in order: vehicle use, start date, at least one checked item,
                // then the id pairings in limit. The first failure shows a toast and stops.
                if (TextUtils.isEmpty(carProperty)) {
                    showToast(getString(R.string.ple_choose_use_property));
                    return;
                }

                if (insuranceDate <= 0) {
                    showToast(getString(R.string.ple_choose_insurance_time));
                    return;
                }

                Map<Integer, String> mapCheckedItem = mInsuranceAdapter.getCheckedItems();

                Set<Long> setCheckedId = mInsuranceAdapter.getCheckedItemId();

                if (mapCheckedItem == null || mapCheckedItem.size() <= 0) {
                    showToast(getString(R.string.ple_choose_insurance_project));
                    return;
                }

                if (limit(setCheckedId)) {
                    return;
                }

                List<OutInsuranceKindChoiceDto> mChoiceItem = new ArrayList<OutInsuranceKindChoiceDto>();
                Iterator<Integer> it = mapCheckedItem.keySet().iterator();
                while (it.hasNext()) {
                    // The keys are adapter indices, so getItem reads the matching type directly.
                    int position = it.next();

                    InsuranceTypeBean typeItem = mInsuranceAdapter.getItem(position);
                    OutInsuranceKindChoiceDto insuranceItem = new OutInsuranceKindChoiceDto(typeItem.getId(), typeItem.getInsuranceKindName(), mapCheckedItem.get(position));
                    
                    // Choosing the item with id 10 also adds an item with id 31 and a fixed name,
                    // placed just before it in the list.
                    if(typeItem.getId() == 10){
                        OutInsuranceKindChoiceDto newItem = new OutInsuranceKindChoiceDto();
                        newItem.setInsuranceKindId(31L);
                        newItem.setInsuranceKindName("车船税");
                        mChoiceItem.add(newItem);
                    }

                    mChoiceItem.add(insuranceItem);
                }

                Bundle bundle = new Bundle();
                // The choices travel with the vehicle use, date and dealer to the insurance
                // company screen.
                bundle.putSerializable("InsuranceChoiceItem", (java.io.Serializable) mChoiceItem);
                bundle.putString("carProperty", carProperty);
                bundle.putLong("insuranceDate", insuranceDate);
                bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerInfo);

                changeView(DealerToInsuranceCompanyActivity.class, bundle);
            }
            break;
            case R.id.tv_search_merchant: {
                Bundle bdl = new Bundle();
                bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_INSURANCE);
                changeView(SearchDealerActivity.class, bdl);
            }
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {

        // Replies that arrive after the activity has started finishing are ignored.
        if (isFinishing()) {
            return;
        }

        super.onSuccess(what, status, entity);

        switch (what) {

            case ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE:
                // Removes the loading view before the adapter is built.
                restoreView(ll_parent);
                setData((ResponseBaseDataBean) entity);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE:
                // The retry button sends the same request again, which shows the loading view once
                // more.
                showErrorView(ll_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestInsuranceType();
                    }
                });
                break;
        }

        super.onFail(what, status, ex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Tapping an item that is already checked unchecks it; position - 1 turns the list
        // position into the adapter index.
        if (mInsuranceAdapter.isCheckedItem(position - 1)) { // 取消保险项目的选取
            mInsuranceAdapter.removeCheckedItem(position - 1);
            mInsuranceAdapter.notifyDataSetChanged();
        } else { // 输入

            // The adapter returned by the ListView includes the header, so the raw position is
            // used here.
            final InsuranceTypeBean insuranceType = (InsuranceTypeBean) parent.getAdapter().getItem(position);
            // Position 0 is the header row, so a tap on it does nothing.
            if (position != 0) {
                // 输入货物运输险金额
                if (insuranceType.getId() == 25) {
                    // Id 25 asks for an amount. Only a confirm with non-empty text checks the
                    // item, storing the amount formatted through the x_wan string.
                    final InputInsuranceDialog itDialog = new InputInsuranceDialog(this, R.string.goods_insurance);
                    itDialog.setIconVisiable(false);
                    itDialog.setBtnText(R.string.cancel, R.string.confirm);
                    itDialog.setBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeKeyboard(itDialog.getEdittext());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeKeyboard(itDialog.getEdittext());
                            String strMoney = itDialog.getContentText();
                            if (!CommUtil.isEmpty(strMoney)) {
                                // 不为空，设置内容
                                mInsuranceAdapter.setCheckedItem(position - 1, getString(R.string.x_wan, strMoney));
                                mInsuranceAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    itDialog.show();
                } else if (insuranceType.getInsuranceKindContent() == null) {

                    // Items without content are checked at once with an empty string.
                    mInsuranceAdapter.setCheckedItem(position - 1, "");
                    mInsuranceAdapter.notifyDataSetChanged();

                } else { // 有限额保险
                    Bundle bundle = new Bundle();
                    bundle.putString("title", insuranceType.getInsuranceKindName());
                    bundle.putInt("position", position - 1);
                    // If the content map has an entry keyed by the item's own name, that entry
                    // goes to InsuranceLimitChoice; otherwise the whole map goes to
                    // InsuranceCarPersonChoice. Both reply with the position put here, and
                    // onActivityResult uses it.
                    if (insuranceType.getInsuranceKindContent().containsKey(insuranceType.getInsuranceKindName())) {
                        bundle.putSerializable("data", (Serializable) insuranceType.getInsuranceKindContent().get(insuranceType.getInsuranceKindName()));
                        changeViewForResultFade(InsuranceLimitChoice.class, bundle, ACTIVITYREQUESTCODE_INSURANCETYPE);
                    } else {
                        bundle.putSerializable("data", (Serializable) insuranceType.getInsuranceKindContent());
                        changeViewForResultFade(InsuranceCarPersonChoice.class, bundle, ACTIVITYREQUESTCODE_INSURANCETYPE);
                    }
                }
            }
        }

    }
}
