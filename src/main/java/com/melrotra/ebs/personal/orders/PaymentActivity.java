/*
 * Checkout screen where the user picks one of two payment options and then confirms or cancels.
 * Tapping either option row checks its own checkbox and clears the other, so after a row tap only
 * that option is checked. The confirm button builds request parameters and the cancel button
 * closes the screen.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.interfaces.IResponseListener;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends BaseActivity implements IResponseListener {
    private LinearLayout linear_pay_all;
    private LinearLayout linear_apart;
    private CheckBox cb_all;
    private CheckBox cb_pay_apart;
    private Button btn_sure;
    private Button btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_payment);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.checkstand));
        linear_pay_all = (LinearLayout) findViewById(R.id.linear_pay_all);
        linear_apart = (LinearLayout) findViewById(R.id.linear_apart);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        cb_pay_apart = (CheckBox) findViewById(R.id.cb_pay_apart);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // The activity itself handles all four clicks through onClick, which switches on the view
        // id.
        linear_pay_all.setOnClickListener(this);
        linear_apart.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles only the ids registered
        // in initView and ignores the rest.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_pay_all:
                // The two checkboxes act as one exclusive choice: selecting a row sets its box and
                // clears the other.
                cb_all.setChecked(true);
                cb_pay_apart.setChecked(false);
                break;
            case R.id.linear_apart:
                cb_pay_apart.setChecked(true);
                cb_all.setChecked(false);
                break;
            case R.id.btn_sure:
                postHttp();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void postHttp() {
        Map<String, String> map_params = new HashMap<String, String>();
        map_params.put("ownSystem", "member");
        map_params.put("ownModule", "integral");
        map_params.put("rows", 10 + "");
    }
}
