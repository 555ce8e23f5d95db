/*
 * Shows the logged-in member's company verification details: company name, company code, buyer and
 * phone, all read from the locally saved MemberEntity.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.SerializableInterface;

public class CompanyActivity extends BaseActivity {

    private TextView tv_companyName, tv_companyCode, tv_buyer, tv_buyer_tel;
    private MemberEntity mMemberEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        setTitle("企业认证信息");
        initView();
        initDate();
    }

    private void initView() {
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_companyCode = (TextView) findViewById(R.id.tv_companyCode);
        tv_buyer = (TextView) findViewById(R.id.tv_buyer);
        tv_buyer_tel = (TextView) findViewById(R.id.tv_buyer_tel);
    }

    private void initDate() {
        // If no entity has been saved, the method stops here and every field keeps its layout
        // text.
        mMemberEntity = (MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName());
        if (mMemberEntity != null) {
            MemberBean memberBean = mMemberEntity.getMemberInfo();
            tv_companyName.setText(memberBean.getDealerName());
            tv_companyCode.setText(memberBean.getCompanyCode());
            // Shows the real name when one is set, and otherwise the user name.
            if (!CommUtil.isEmpty(memberBean.getRealname())) {
                tv_buyer.setText(memberBean.getRealname());
            } else {
                tv_buyer.setText(memberBean.getUserName());
            }
            tv_buyer_tel.setText(memberBean.getTelphone());
        }

    }
}
