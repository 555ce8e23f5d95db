/*
 * Base screen for confirming an insurance order. It declares the widgets and data fields that
 * subclass code fills and displays. initView binds every widget by id and sends clicks on the
 * store row, the two picture rows, the add-to-cart button and the submit button to this activity's
 * onClick. The content view must be set before initView runs, and the fields are populated after
 * it; the protected fields are shared state that subclass code reads and writes between those
 * steps.
 */
package com.melrotra.ebs.insurance;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.InsuranceChoiceItemAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.entity.InsurancePersonBean;
import com.melrotra.ebs.widget.view.DrawableCenterButton;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

/**
 * Declares no onCreate or onClick of its own, so the layout and the handling of the five
 * registered clicks come from the class that uses it.
 */
public class BaseInsuranceInfoConfirmActivity extends BaseActivity {

	/** 保险列表选择项adapter */
	protected InsuranceChoiceItemAdapter mInsuranceItemAdapter;

	/** 保单保险险种 */
	protected TextView tv_insuranceBrand, tv_insuranceStartdate, tv_carProperty, tv_serviceContent, tv_chechuanInsurance, tv_chechuanInsurance_price,
			tv_chargeNote, tv_dealer, tv_store, tv_cardPicState, tv_carprovePicState;
	/** 联系信息 */
	protected EditText et_phone, et_benefitPerson, et_beInsurancePerson, et_beInsurancePersoncardID, et_benefitPersoncardID, et_receiverAddress,
			et_specialNote, et_carType;
	protected Button Btn_sumitOrder;
	protected LinearLayout layout_store, layout_cardPic, layout_carProvePic, ll_chechuan_title, ll_chechuan;
	protected DrawableCenterButton dcbtn_addToShoppingCar;
	protected MyListView mlv_insuranceChoiceItem;

	/** 参数传递 */
	protected InsurancePersonBean basicInfoDto;// 被保险人基本信息
	protected List<OutInsuranceKindChoiceDto> mChoiceItem;
	protected List<UploadFileResultBean>  mListPaperPics, mListTruckProvePics;// 证书列表
	protected int paperPos, truckprovePos;

	/** 用于计算的参数 */
	protected InsuranceCompanyBean mInsuranceCompany;
	protected DealerBean mDealer;
	protected String carProperty;
	protected long insuranceDate; // 保险开始日期

	/**
	 * Must run after setContentView, because findViewById returns null before a layout is set and
	 * the setOnClickListener calls below would then throw NullPointerException. Every id must also
	 * name a widget of the cast type, or the cast throws ClassCastException.
	 */
	protected void initView() {
		setTitle(R.string.info_confirm);
		tv_insuranceBrand = (TextView) findViewById(R.id.tv_insurancebrand);
		tv_insuranceStartdate = (TextView) findViewById(R.id.tv_insurancestartdate);
		tv_carProperty = (TextView) findViewById(R.id.tv_carproperty);
		mlv_insuranceChoiceItem = (MyListView) findViewById(R.id.mlv_insurancechoiceitem);
		tv_serviceContent = (TextView) findViewById(R.id.tv_servicecontent);
		tv_chechuanInsurance = (TextView) findViewById(R.id.tv_chechuanInsurance);
		tv_chechuanInsurance_price = (TextView) findViewById(R.id.tv_chechuanInsurance_price);
		tv_chargeNote = (TextView) findViewById(R.id.tv_chargenote);
		et_beInsurancePerson = (EditText) findViewById(R.id.et_beinsuranceperson);
		et_beInsurancePersoncardID = (EditText) findViewById(R.id.et_beinsurancepersoncardid);
		et_benefitPerson = (EditText) findViewById(R.id.et_benefitperson);
		et_benefitPersoncardID = (EditText) findViewById(R.id.et_benefitpersoncardid);
		et_carType = (EditText) findViewById(R.id.et_cartype);
		et_specialNote = (EditText) findViewById(R.id.et_specialnote);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_receiverAddress = (EditText) findViewById(R.id.et_receiveraddress);
		layout_cardPic = (LinearLayout) findViewById(R.id.layout_cardpic);
		tv_cardPicState = (TextView) findViewById(R.id.tv_cardpicstate);
		layout_carProvePic = (LinearLayout) findViewById(R.id.layout_carprovepic);
		tv_carprovePicState = (TextView) findViewById(R.id.tv_carprovepicstate);
		tv_dealer = (TextView) findViewById(R.id.tv_dealer);
		layout_store = (LinearLayout) findViewById(R.id.layout_store);
		tv_store = (TextView) findViewById(R.id.tv_store);
		ll_chechuan_title = (LinearLayout) findViewById(R.id.ll_chechuan_title);
		ll_chechuan = (LinearLayout) findViewById(R.id.ll_chechuan);
		dcbtn_addToShoppingCar = (DrawableCenterButton) findViewById(R.id.dcbtn_addtoshoppingcar);
		Btn_sumitOrder = (Button) findViewById(R.id.btn_submitorder);

		// Only these five views get a listener, so from this setup onClick sees only these five
		// ids. Passing this compiles only because the activity is a View.OnClickListener.
		layout_store.setOnClickListener(this);
		layout_cardPic.setOnClickListener(this);
		layout_carProvePic.setOnClickListener(this);
		dcbtn_addToShoppingCar.setOnClickListener(this);
		Btn_sumitOrder.setOnClickListener(this);

	}
}
