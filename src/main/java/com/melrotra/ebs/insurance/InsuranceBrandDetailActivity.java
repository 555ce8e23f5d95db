/*
 * Shows the name and description of one insurance company, passed in as a serializable bean inside
 * the intent's "bundle" extra.
 */
package com.melrotra.ebs.insurance;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.InsuranceCompanyBean;

public class InsuranceBrandDetailActivity extends BaseActivity{
	private TextView tv_insurance_brand_name, tv_brand_detail_content;
	private InsuranceCompanyBean insuranceCompanyBean;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
   	super.onCreate(savedInstanceState);
   	setContentView(R.layout.activity_insurance_brand_detail);
   	initView();
   	initData();
   }
   private void initView() {
   	setTitle(R.string.title_brand_introduction);
   	tv_insurance_brand_name = (TextView) findViewById(R.id.tv_insurance_brand_name);
   	tv_brand_detail_content = (TextView) findViewById(R.id.tv_brand_detail_content);
   	
   }
   private void initData() {
   	Bundle bundle = getIntent().getBundleExtra("bundle");
   	if (bundle != null) {
   		// The key starts with a space, so a sender must use this exact string; with any other key
   		// the bean stays null.
   		insuranceCompanyBean = (InsuranceCompanyBean) bundle.getSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean");
   	}
   	// Runs even when no bundle arrived, so a missing bean makes these calls throw
   	// NullPointerException.
   	tv_insurance_brand_name.setText(insuranceCompanyBean.getBrandName());
   	tv_brand_detail_content.setText(insuranceCompanyBean.getBrandDesc());
   }
   
}
