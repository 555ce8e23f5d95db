/*
 * Shows the full detail of one used-car buy posting. onCreate binds the views first, then initData
 * reads the posting passed in the intent and getBuyUsedCarDetail sends its id to the server while
 * a loading state covers the scroll view. The reply arrives in onSuccess, which removes the
 * loading state and passes the decoded UsedCarInfoAppDto to setData. setData fills the text fields
 * and wires the call row to the dialer, so initView must run before the request is sent.
 */
package com.melrotra.ebs.usedcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarInfoAppDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

public class BuyUsedCarDetailActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvPrice;
    TextView tvTime;
    TextView tvDealAddress;
    TextView tvBuyTime;
    TextView tvMileage;
    TextView tvCarBrand;
    TextView tvCarType;
    TextView tvCarCategory;
    TextView tvJobIntension;
    TextView tvPhone;
    TextView tvCall;
    LinearLayout ll_call;
    ScrollView scLayout;

    /**
     * This is the posting handed in by the caller, and only its id is used. It stays null when the
     * intent has no "bundle" extra.
     */
    private MyPublishBean myPublishBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_used_car_detail);

        setTitle(getString(R.string.used_car_detail_title));
        initView();
        initData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title1);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDealAddress = (TextView) findViewById(R.id.tv_deal_address);
        tvBuyTime = (TextView) findViewById(R.id.tv_buy_time);
        tvMileage = (TextView) findViewById(R.id.tv_mileage);
        tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        tvCarCategory = (TextView) findViewById(R.id.tv_car_category);
        tvJobIntension = (TextView) findViewById(R.id.tv_job_intension);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCall = (TextView) findViewById(R.id.tv_call);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);
        scLayout = (ScrollView) findViewById(R.id.sc_layout);

    }

    private void initData() {
        // The bean is read under MyPublishBean.KEY inside the "bundle" extra. If the extra is
        // missing, the field stays null and the request is still sent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            myPublishBean = (MyPublishBean) bundle.getSerializable(MyPublishBean.KEY);
        }

        getBuyUsedCarDetail();
    }

    private void getBuyUsedCarDetail() {
        showLoading(scLayout, getString(R.string.loading));
        Map<String, String> map_params = new HashMap<>();
        // Without a bean the map stays empty and the body serializes to an empty JSON object. With
        // id 42 the body becomes {"id":"42"}, since the id is turned into a string.
        if (myPublishBean != null) {
            map_params.put("id", myPublishBean.getId() + "");
        }
        // The handler gets this activity, the DTO class to decode into and the
        // REQUEST_BUY_USED_CAR_DETAIL tag for the reply.
        HttpUtils.getInstance(this).getBuyInfoDetail(JSON.toJSONString(map_params), new JSONHttpResponseHandler<UsedCarInfoAppDto>(
                this, UsedCarInfoAppDto.class, ConsWhat.REQUEST_BUY_USED_CAR_DETAIL));
    }

    private void setData(final UsedCarInfoAppDto usedCarInfoAppDto) {
        tvTitle.setText(usedCarInfoAppDto.getTitle());
        // A negotiable posting shows a fixed text in place of the price. Otherwise the price goes
        // through the x_money format string.
        if (usedCarInfoAppDto.isNegotiable()) {
            tvPrice.setText("面议");
        } else {
            tvPrice.setText(getString(R.string.x_money, usedCarInfoAppDto.getPrice()));
        }
        tvTime.setText("发布时间：" + DateUtil.getTimeFormatText(usedCarInfoAppDto.getPublishTime()));
        tvDealAddress.setText(usedCarInfoAppDto.getTradingPlace());
        tvMileage.setText(usedCarInfoAppDto.getMileage());
        tvCarBrand.setText(usedCarInfoAppDto.getBrandName());
        // The purchase time is shown as the raw value with a fixed suffix appended, not formatted
        // as a date.
        tvBuyTime.setText(usedCarInfoAppDto.getPurchaseTime() + "年以内");
        tvCarType.setText(usedCarInfoAppDto.getTypeName());
        tvCarCategory.setText(usedCarInfoAppDto.getCategoryName());
        tvJobIntension.setText(usedCarInfoAppDto.getDesc());
        // The contact and phone are joined with a hyphen, so "A" and "123" give "A-123".
        tvPhone.setText(usedCarInfoAppDto.getContact() + "-" + usedCarInfoAppDto.getTelphone());
        // The listener is set again on each setData call. ACTION_VIEW with a tel: URI opens the
        // dialer with the number filled in rather than placing the call directly.
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + usedCarInfoAppDto.getTelphone()));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onSuccess(int what, int code, BaseBean entity) {
        super.onSuccess(what, code, entity);
        // The UI is left alone when the activity is already finishing, because the reply may
        // arrive after the screen was closed.
        if (!isFinishing()) {
            // This removes the loading state that getBuyUsedCarDetail put over the scroll view.
            restoreView(scLayout);
            if (entity != null) {
                // The detail request is the only request this activity sends, so the entity is
                // cast directly without checking what.
                UsedCarInfoAppDto usedCarInfoAppDto = (UsedCarInfoAppDto) entity;
                if (usedCarInfoAppDto != null) {
                    setData(usedCarInfoAppDto);
                }
            }
        }
    }
}
