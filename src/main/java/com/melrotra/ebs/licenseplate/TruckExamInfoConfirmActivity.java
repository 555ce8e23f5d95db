/*
 * The activity reads a license business and a dealer from the launching intent's "bundle" extra
 * and requests the fee breakdown for that dealer's store and shelf. It then fills the confirmation
 * screen with the result. The response handler is built with this activity and the request code
 * HTTPREQUESTCODE_INFODETAILS, which is the code onSuccess and onFail switch on. A failure shows
 * an error view whose retry button sends the request again. Submitting packs the buy count, the
 * fetched details, the dealer and the business into an order entity and opens the order
 * confirmation screen.
 */
package com.melrotra.ebs.licenseplate;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseInfoConfirmBean;
import com.melrotra.ebs.bean.entity.LicenseOrderConifrmEntity;
import com.melrotra.ebs.bean.license.LicenseDealerListRqtParam;
import com.melrotra.ebs.bean.license.LicenseInfoBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.widget.view.AddSubView;

import java.util.ArrayList;
import java.util.List;

public class TruckExamInfoConfirmActivity extends BaseTruckExamInfoConfirmActivity
		implements AddSubView.OnTextChange {
	
	private int storePosition = -1;
	private boolean isFirstAddShoppingCar =true;
	private long firstAdd = 0;
	
	private List<Long> storeIdList = new ArrayList<>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData writes into the views and starts the request, so it runs after initView.
		initView();
		initData();
	}
	
	
	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.info_confirm));
		
	}
	private void initData(){
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			// Both objects are read under their class-name keys, the same keys gotoOrderConfirm
			// later passes on in this bundle.
			mLicenseBusiness = (LicenseBusinessBean) bundle.getSerializable("com.melrotra.ebs.base.LicenseBusinessBean");
			mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}
		asv_buynum.setOnTextChange(this);
		tv_companyname.setText(mDealer.getDealerName());
		tv_address.setText(mDealer.getStoreName());
		requestInfoDetails();
	}
	
	private void setData(LicenseInfoConfirmBean entity) {
		// A null result goes through onFail with status 500, so the user gets the same retry view
		// as for a network failure.
		if (entity == null) {// 没有数据
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS,
					500, new AppException(
							getString(R.string.no_request_data)));
		} else {
			// Kept so gotoOrderConfirm can read the total price and pass the whole details object
			// on.
			mLicenseInfoConfirm = entity;
			tv_examinedfee.setText(Arith.numberFormat(entity.getCertificateFee()) + "元");
			tv_orderfee.setText(Arith.numberFormat(entity.getTotalPrice()) + "元");
			tv_integral.setText(entity.getIntegral()+"");
			tv_serviceContent.setText(entity.getServiceContent());
			tv_provideInfo.setText(entity.getNeedInformation());
			tv_cost_instruction.setText(entity.getFeeDesc());
			//年检字段
			if(mLicenseBusiness.isYearExam()){
				layoutAnnualExamine.setVisibility(View.VISIBLE);
				tvAnnualexamineCheckprice.setText(getString(R.string.x_money,Arith.numberFormat(entity.getLicenseTestFee())));
				tvAnnualexamineAgent.setText(getString(R.string.x_money, Arith.numberFormat(entity.getCommissionFee())));
				tvAnnualexamineMaterial.setText(getString(R.string.x_money, Arith.numberFormat(entity.getMaterialsFee())));
				tvAnnualexamineAreafee.setText(getString(R.string.x_money, Arith.numberFormat(entity.getGreenFee())));
				tv_annualexamine_licensefee.setText(getString(R.string.x_money, Arith.numberFormat(entity.getLicenseFee())));
			}
			//道运字段
			if(mLicenseBusiness.isRoadSportLicenseExam()){
				layoutAnnuaRoadtransport.setVisibility(View.VISIBLE);
				tvAnnualRoadtransportCheckprice.setText(getString(R.string.x_money,Arith.numberFormat(entity.getTestFee())));
				tvAnnualRoadtransportAgent.setText(getString(R.string.x_money, Arith.numberFormat(entity.getAgentFee())));
				tvAnnualRoadtransportCommercial.setText(getString(R.string.x_money, Arith.numberFormat(entity.getMembershipFees())));
				tv_annual_roadtransport_license.setText(getString(R.string.x_money, Arith.numberFormat(entity.getTransportLicenseFee())));
				tv_annual_roadtransport_materail.setText(getString(R.string.x_money, Arith.numberFormat(entity.getTransportMaterialsFee())));
			}
			
		}
	}
	/**请求详情数据*/
	private void requestInfoDetails() {
		// Without a business no request is sent; onFail shows the retry view, and retrying repeats
		// this same check.
		if(mLicenseBusiness==null){
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS,
					500, new AppException(
							getString(R.string.incomplete_param)));
		}else{
			// The loading view over rl_layout stays until onSuccess calls restoreView or onFail
			// calls showErrorView.
			showLoading(rl_layout,getString(R.string.loading_data_wait));
			LicenseInfoBean licenseInfoBean = new LicenseInfoBean();
			// The two business flags are sent as 1 or 0; for example, a year exam without road
			// transport gives isRoadTransport 0 and isAnnualPapers 1.
			licenseInfoBean.setIsRoadTransport(mLicenseBusiness.isRoadSportLicenseExam()?1:0);
			licenseInfoBean.setIsAnnualPapers(mLicenseBusiness.isYearExam()?1:0);
			licenseInfoBean.setType(106401);
			LicenseDealerListRqtParam param = new LicenseDealerListRqtParam();
			param.setStoreId(mDealer.getStoreId());
			param.setShelvesId(mDealer.getShelvesId());
			param.setBusinessType(Constants.SERVICETYPE_LICENSE);
			param.setInfo(licenseInfoBean);
			// The parameter object is serialized to a JSON string with fastjson before it is sent.
			HttpUtils.getInstance(this).getInfoComfirmDetails(
					JSON.toJSONString(param),
					new JSONHttpResponseHandler<LicenseInfoConfirmBean>(
							this, LicenseInfoConfirmBean.class,
							ConsWhat.HTTPREQUESTCODE_INFODETAILS));
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the submit button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submitorder:
			gotoOrderConfirm();
			break;

		default:
			break;
		}
	}
	
	/**进入订单确认页*/
	private void gotoOrderConfirm(){
		LicenseOrderConifrmEntity licenseOrder = new LicenseOrderConifrmEntity();
		licenseOrder.setBuyCount(buyCount);
		// The total price is copied from the fetched details as it stands, and buyCount is stored
		// beside it.
		licenseOrder.setTotalPrice(mLicenseInfoConfirm.getTotalPrice());
		licenseOrder.setmDealer(mDealer);
		licenseOrder.setmLicenseInfoConfirm(mLicenseInfoConfirm);
		licenseOrder.setmLicenseBusiness(mLicenseBusiness);
		
		// The incoming bundle is reused, so the next screen receives the business and the dealer
		// under their original keys plus the new order entity.
		Bundle bundle_order = getIntent().getBundleExtra("bundle");
		bundle_order.putSerializable("com.melrotra.ebs.base.entity.LicenseOrderConifrmEntity", licenseOrder);
		changeView(TruckExamOrderInfoConfirmActivity.class, bundle_order);
	}
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the activity is finishing are ignored, so they do not update
		// a closing screen.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				restoreView(rl_layout);
				setData((LicenseInfoConfirmBean) entity);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				showErrorView(rl_layout, getString(R.string.retry_content),
						getString(R.string.retry), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Retry runs the whole request again, including the loading view
								// and the missing-business check.
								requestInfoDetails();
							}
						});
				break;

			default:
				break;
			}
		}
	}
	
	
	
}
