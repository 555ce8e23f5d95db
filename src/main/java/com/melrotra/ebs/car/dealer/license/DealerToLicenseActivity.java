/*
 * Hosts the dealer license-agency screen, where two radio-button tabs switch between a new-truck
 * fragment and a truck-inspection fragment inside frame_content. initview builds both fragments
 * and hands each the DealerBean read from the launching bundle. It then posts a shelves-id request
 * keyed by the dealer id. When the reply arrives, onSuccess routes each shelves id to the fragment
 * whose certificate type matches, so a fragment keeps shelvesId 0 until then. Both fragments hold
 * the same DealerBean instance.
 */
package com.melrotra.ebs.car.dealer.license;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**车证代办
 *
 */
public class DealerToLicenseActivity extends BaseActivity {
    private TextView tv_search_merchant;
    private MyRadioGroup mrg_type;
    private List<Fragment> list_fragments;
    private DealerToNewTruckUetoFragment newTruckUetoFragment;
    private DealerToTruckExaminedFragment truckExaminedFragment;
    /**
     * Read from the launching bundle and stays null when no bundle came; passed by reference to
     * both fragments.
     */
    private DealerBean dealerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_to_license);

        initview();
    }

    private void initview() {
        setTitle(R.string.title_certificate_is_dealt_with);
        Bundle bundle = getBundleExtra("bundle");
        if (bundle != null) {
            // The key is the bean's class name; the fragments write their shelvesId into this same
            // object before forwarding it.
            this.dealerBean = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
        }

        merchantView();
        // 查询商户按钮
        tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
        // 单选按钮
        mrg_type = (MyRadioGroup) findViewById(R.id.mrg_type);
        // Two buttons, one for each fragment added below.
        mrg_type.createView(2);
        mrg_type.setRadioButtonTitle(getResources().getStringArray(R.array.license_plate_main_activity));

        // Fragments are added in new-truck then truck-inspection order, and FragmentTabAdapter is
        // given the radio group to swap them inside frame_content.
        list_fragments = new ArrayList<>();
        newTruckUetoFragment = new DealerToNewTruckUetoFragment();
        newTruckUetoFragment.setIsDealerToLicense(true);
        newTruckUetoFragment.setDealerBean(dealerBean);
        list_fragments.add(newTruckUetoFragment);
        truckExaminedFragment = new DealerToTruckExaminedFragment();
        truckExaminedFragment.setIsDealerToLicense(true);
        truckExaminedFragment.setDealerBean(dealerBean);
        list_fragments.add(truckExaminedFragment);
        FragmentTabAdapter mAdapter = new FragmentTabAdapter(this, list_fragments,
                R.id.frame_content, mrg_type.getRadioGroup());
        mrg_type.setAdapter(mAdapter);

        tv_search_merchant.setOnClickListener(this);

        // The search button is hidden here, though its click listener stays set.
        tv_search_merchant.setVisibility(View.GONE);

        // Called last so both fragments already exist when the reply sets their shelves ids.
        checkService();
    }

    private void checkService() {
        Map<String, Object> mapParams = new HashMap<>();
        // Needs dealerBean from the bundle, since its dealer id is the only request parameter.
        mapParams.put("dealerId", dealerBean.getDealerId());
        HttpUtils.getInstance(this).getShelvesId(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_GETSHELVESID));
    }

    @Override
    public void onSuccess(int what, int statusCode, BaseBean entity) {
        super.onSuccess(what, statusCode, entity);
        // Skips the update once the activity is finishing.
        if (!isFinishing()) {
            ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
            if (dataBean != null && dataBean.getData() != null) {
                // data holds a JSON array string, parsed into ShelvesIdBean entries.
                List<ShelvesIdBean> mList = JSON.parseObject(dataBean.getData(),
                        new TypeReference<List<ShelvesIdBean>>() {
                        }.getType());
                // Entries are matched by certificate type: 106402 is the code the new-truck
                // fragment sends and 106401 the one the inspection fragment sends. If a type
                // repeats, the last entry wins; if one is absent, that fragment keeps shelvesId 0
                // and shows no_goods on submit.
                for (int i = 0; i < mList.size(); i++) {
                    if (CommUtil.equals(mList.get(i).getCertificateType(), 106402)) {
                        newTruckUetoFragment.setShelvesId(mList.get(i).getShelvesId());
                    }
                    if (CommUtil.equals(mList.get(i).getCertificateType(), 106401)) {
                        truckExaminedFragment.setShelvesId(mList.get(i).getShelvesId());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search_merchant:
                Bundle bdl = new Bundle();
                // Tells SearchDealerActivity to search dealers for the license service.
                bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_LICENSE);
                changeView(SearchDealerActivity.class, bdl);
                break;
            default:
                break;
        }
    }
}
