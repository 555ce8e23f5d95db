/*
 * Menu for the payment password, with one row to set or modify it and one row to reset it.
 * initData reads the cached MemberEntity and sets isInitPwd when the stored pay password is empty.
 * That flag relabels the first row and decides what each click does. Every path opens
 * ForgetPwdActivity with a "type" of 0 to set, 1 to modify or 2 to reset. initView must run before
 * initData, because initData writes into tv_modify_pay_pwd.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.SerializableInterface;

/**
 *@ClassName PayPwdSelectActivity.java
 *@Description: 支付密码选择
 */
public class PayPwdSelectActivity extends BaseActivity{
    private TextView tv_modify_pay_pwd,tv_forget_pay_pwd;
    /**
     * Boxed flag that stays null until initData runs, while onClick unboxes it on every tap.
     */
    private Boolean isInitPwd ;
	/**
	 * Comes from the caller's nested bundle and is passed on only when a password is being set for
	 * the first time.
	 */
	private Boolean isClose = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_pwd_activity);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView(){
        setTitle(R.string.title_payment_management);
        tv_modify_pay_pwd = (TextView)findViewById(R.id.tv_modify_pay_pwd);
        tv_forget_pay_pwd = (TextView)findViewById(R.id.tv_forget_pay_pwd);

        tv_modify_pay_pwd.setOnClickListener(this);
        tv_forget_pay_pwd.setOnClickListener(this);
    }

    private void initData(){
    	 // The cached entity and its member info are used without null checks, so they must be
    	 // cached before this screen opens.
    	 MemberEntity mMemberEntity = (MemberEntity) SerializableInterface
                 .getObject(this, MemberEntity.class.getName());

    	 
        // TextUtils.isEmpty treats both null and "" as no password set.
        isInitPwd = TextUtils.isEmpty(mMemberEntity.getMemberInfo().getPayPasswd());

        if(isInitPwd){
            tv_modify_pay_pwd.setText(getString(R.string.set_pay_password));
        }else {
            tv_modify_pay_pwd.setText(getString(R.string.modify_pay_password));
        }
        // Caller options arrive inside a nested Bundle under the key "bundle", not as plain intent
        // extras.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
			isClose = bundle.getBoolean("isClose", false);
		}
     
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.tv_modify_pay_pwd:
                if(isInitPwd){
                    //未设置过
                    //设置支付密码
                	bundle.putInt("type", 0);
                	// Only the first-time set path forwards isClose; the modify path sends type
                	// alone.
                	bundle.putBoolean("isClose", isClose);
                }else{
                    //已经设置过
                    //修改支付密码
                	bundle.putInt("type", 1);
                }
                changeView(ForgetPwdActivity.class,bundle);
                break;
            case R.id.tv_forget_pay_pwd:
                // A reset needs an existing password; without one the user gets a toast and no
                // screen opens.
                if(isInitPwd){
                    //未设置
                    EBSApplication.showToast(R.string.pls_set_pay_password);
                }else {
                   //重置支付密码
                    bundle.putInt("type", 2);
                    changeView(ForgetPwdActivity.class,bundle);
                }

                break;
        }
    }
}
