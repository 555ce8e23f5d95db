/*
 * Hosts a SetPayPwdView password entry and hands the entered password back to the caller. initView
 * puts the widget's view into set_pwd_view. When the widget calls onSurePay, the password returns
 * in the "password" extra with RESULT_OK and the screen closes. initData only chooses the title
 * and prompt from "type" in the nested "bundle" extra, and a missing bundle means confirm mode.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.widget.view.SetPayPwdView;

/**
 *@ClassName SetPwdActivity.java
 *@Description: 设置支付密码
 */
public class SetPwdActivity extends BaseActivity{
    private LinearLayout set_pwd_view;
    private TextView pay_title;
    private Bundle bundle;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pwd_activity);
        initView();
        initData();
    }

    private void initView(){
        set_pwd_view = (LinearLayout)findViewById(R.id.set_pwd_view);
        pay_title = (TextView)findViewById(R.id.pay_title);
        SetPayPwdView payPasswordView = SetPayPwdView.getInstance("0.1", SetPwdActivity.this, new SetPayPwdView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                Intent intent = new Intent();
                intent.putExtra("password",password);
                // The password is returned to the caller as typed, with no processing on this
                // screen.
                setResult(RESULT_OK,intent);
                finish();

            }
            @Override
            public void onCancelPay() {
                //该方法用不到
            }
        });
        set_pwd_view.addView(payPasswordView.getView());
    }

    private static final int RESQUTCODEALETPWD = 17;
    private void initData(){
        bundle = getIntent().getBundleExtra("bundle");
        if(null != bundle){
            // getInt returns 0 when "type" is absent, so a bundle without it shows set mode.
            switch (bundle.getInt("type")){
                case 0:
                    setTitle(R.string.set_pay_password);
                    pay_title.setText(getString(R.string.pls_set_pay_password));
                    break;
                case 1:
                    setTitle(R.string.modify_pay_password);
                    pay_title.setText(getString(R.string.pls_input_original_vitified));
                    break;
                case 2:
                    setTitle(R.string.title_reset_password);
                    pay_title.setText(getString(R.string.pls_reset_pay_pwd));
                    break;
                // Types 2 and 3 show the same title and prompt.
                case 3:
                    setTitle(R.string.title_reset_password);
                    pay_title.setText(getString(R.string.pls_reset_pay_pwd));
                    break;
            }
        }else{
            setTitle(R.string.title_confirm_payment_password);
            pay_title.setText(getString(R.string.confirm_pay_pwd));
        }
    }
}
