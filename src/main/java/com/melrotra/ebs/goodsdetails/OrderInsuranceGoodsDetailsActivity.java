/*
 * Insurance product detail screen. onCreate inflates the layout and binds the brand, start date,
 * vehicle property, service content and fee note text views, plus the choice list view. initData
 * then attaches an InsuranceChoiceItemAdapter, built from the mChoiceItem field, to the choice
 * list. No text view is given text in this class.
 */
package com.melrotra.ebs.goodsdetails;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.InsuranceChoiceItemAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

/**
 * @Description:保险产品详情  
 */
public class OrderInsuranceGoodsDetailsActivity extends BaseActivity {


	private TextView tv_insurancebrand;//保险品牌
	private TextView tv_insurancestartdate;//保险起始日期
	private TextView tv_carproperty;//车辆性质
	private MyListView mlv_insurancechoiceitem;//保险类别详情
	private TextView tv_servicecontent;//服务内容
	private TextView tv_chargenote;//费用说明
	
	protected InsuranceChoiceItemAdapter mInsuranceItemAdapter;
	/**
	 * The list is passed as is to the adapter created in initData.
	 */
	protected List<OutInsuranceKindChoiceDto> mChoiceItem;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_insurance_goods_detalis_activity);
		setTitle(R.string.public_merchandise_details);
		// initView must come first, because initData sets the adapter on the list view that
		// initView looks up.
		initView();
		initData();
	}
	
	private void initView(){
		tv_insurancebrand = (TextView)findViewById(R.id.tv_insurancebrand);
		tv_insurancestartdate = (TextView)findViewById(R.id.tv_insurancestartdate);
		tv_carproperty = (TextView)findViewById(R.id.tv_carproperty);
		mlv_insurancechoiceitem = (MyListView)findViewById(R.id.mlv_insurancechoiceitem);
		tv_servicecontent = (TextView)findViewById(R.id.tv_servicecontent);
		tv_chargenote = (TextView)findViewById(R.id.tv_chargenote);
	}
	
	private void initData(){
		
		
	mInsuranceItemAdapter = new InsuranceChoiceItemAdapter(this, mChoiceItem, true, null);
 	mlv_insurancechoiceitem.setAdapter(mInsuranceItemAdapter);
	}
	
	
	
	private void getData(){
		
		
	}
	

}
