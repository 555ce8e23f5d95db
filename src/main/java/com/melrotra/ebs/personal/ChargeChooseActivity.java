/*
 * Offers two recharge routes: the online option opens RechargeActivity and the offline option
 * opens a notice screen for offline charging, both without extras.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.pay.RechargeActivity;

public class ChargeChooseActivity extends BaseActivity {

    private TextView btn_online;
    private TextView btn_ofline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_choose);
        setTitle(R.string.title_recharge);
        initView();
    }

    public void initView() {
        btn_online = (TextView) findViewById(R.id.tv_online);
        btn_ofline = (TextView) findViewById(R.id.tv_ofline);

        /** 设置响应事件 */
        btn_online.setOnClickListener(this);
        btn_ofline.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on any other view get only the base handling already done by super.onClick.
        switch (v.getId()) {

            case R.id.tv_ofline:
                changeView(OflineChargeNoticeActivity.class, null);
                break;

            case R.id.tv_online:
                changeView(RechargeActivity.class, null);
                break;
        }
    }

}
