/*
 * Shows the details of a vehicle annual-exam item from the shopping cart and lets the user go on
 * to order confirmation. onCreate builds the views, and initData then reads the dealer, license
 * business and cart goods from the intent bundle and requests the details by cart goods id. The
 * reply reaches onSuccess, which hands the bean to setData to fill the fees, points and exam
 * sections. Missing data or a failed request goes to onFail, which shows a retry view. Submitting
 * packs the count, price, dealer and details into an entity and passes it on in the same bundle.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseInfoConfirmBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.LicenseOrderConifrmEntity;
import com.melrotra.ebs.bean.license.LicenseInfoBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.licenseplate.BaseTruckExamInfoConfirmActivity;
import com.melrotra.ebs.licenseplate.TruckExamOrderInfoConfirmActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆年审类订单详细
 */
public class TruckExamOrderDetailActivity extends BaseTruckExamInfoConfirmActivity {
	
	/**购物车商品信息**/
	private ShoppingCartGoodsInfo goodsInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.info_confirm);
		findViewById(R.id.dcbtn_addbuycar).setVisibility(View.GONE);
		TextView tv_storeName=(TextView) findViewById(R.id.tv_storeName);
		tv_storeName.setText(getString(R.string.store));
	}
	
	private void initData() {
		// The bundle may be absent, in which case goodsInfo stays null and requestInfoDetails
		// takes its error path.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mLicenseBusiness = (LicenseBusinessBean) bundle.getSerializable("com.melrotra.ebs.base.LicenseBusinessBean");
			mDealer=(DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
			goodsInfo=(ShoppingCartGoodsInfo) bundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
		}
		if(goodsInfo!=null){
		    // The buy count starts from the cart quantity, and the totals in setData are
		    // multiplied by it.
		    buyCount=goodsInfo.getNumber();
			asv_buynum.setCount(buyCount, false);
			if (mDealer != null) {
				mDealer.setShelvesId(goodsInfo.getShelvesId());
			}
		}
		if (mDealer != null) {
			tv_companyname.setText(mDealer.getDealerName());
		}
		// The count listener is registered only after the initial count has been set.
		asv_buynum.setOnTextChange(this);
		requestInfoDetails();
	}
	
	private void setData(LicenseInfoConfirmBean orderDetial) {
		// A null response is routed to onFail with status 500, so the retry view appears instead
		// of an empty page.
		if(orderDetial==null){
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS,
					500, new AppException(getString(R.string.no_request_data)));
		}else{
			mLicenseInfoConfirm=orderDetial;
			LicenseInfoBean bean=mLicenseInfoConfirm.getInfo();
			// The license business from the bundle is replaced by one rebuilt from the response
			// flags, where a value of 1 means that section applies.
			mLicenseBusiness = new LicenseBusinessBean();
			mLicenseBusiness.setYearExam(bean.getIsAnnualPapers() == 1);//设置是否年审
			mLicenseBusiness.setRoadSportLicenseExam(bean.getIsRoadTransport() == 1);//设置道路运输证
			mLicenseBusiness.setLicenseType(bean.getType());//设置类型
			//设置总价
			tv_examinedfee.setText(Arith.numberFormat(Arith.multiply(mLicenseInfoConfirm.getCertificateFee(), buyCount))+"元");
			tv_orderfee.setText(Arith.numberFormat(Arith.multiply(mLicenseInfoConfirm.getTotalPrice(), buyCount))+"元");
			// Points are truncated to an int before multiplying, so 10.7 points with a count of 3
			// show 30.
			tv_integral.setText(""+mLicenseInfoConfirm.getIntegral().intValue()*buyCount);//设置积分
			tv_serviceContent.setText(orderDetial.getServiceContent());
			tv_provideInfo.setText(orderDetial.getNeedInformation());
			tv_cost_instruction.setText(orderDetial.getFeeDesc());
			tv_address.setText(orderDetial.getStoreAddress());
			// Each fee section is only ever made visible here, and only when its flag is set.
			if (mLicenseBusiness.isYearExam()) {
                layoutAnnualExamine.setVisibility(View.VISIBLE);
				tvAnnualexamineCheckprice.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getLicenseTestFee())));
				tvAnnualexamineAgent.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getCommissionFee())));
				tvAnnualexamineMaterial.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getMaterialsFee())));
				tvAnnualexamineAreafee.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getGreenFee())));
				tv_annualexamine_licensefee.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getLicenseFee())));
            }
            if (mLicenseBusiness.isRoadSportLicenseExam()) {
        		layoutAnnuaRoadtransport.setVisibility(View.VISIBLE);
				tvAnnualRoadtransportCheckprice.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getTestFee())));
				tvAnnualRoadtransportAgent.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getAgentFee())));
				tvAnnualRoadtransportCommercial.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getMembershipFees())));
				tv_annual_roadtransport_license.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getTransportLicenseFee())));
				tv_annual_roadtransport_materail.setText(getString(R.string.x_money,Arith.numberFormat(orderDetial.getTransportMaterialsFee())));
            }
			
			
		}
		
	}
	
	/**
	 * 请求订单信息详情
	 */
	private void requestInfoDetails() {
		// Both the cart item and the dealer are required; without them the error view appears, and
		// its retry button runs this same check again.
		if (goodsInfo== null || mDealer == null) {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500,new AppException(getString(R.string.incomplete_param)));
			return;
		}
		showLoading(rl_layout, getString(R.string.loading_data_wait));
		Map<String, Object> mapParams=new HashMap<>();
        // Only the cart goods id is sent, serialized as a JSON object.
        mapParams.put("shoppingCartGoodsId",goodsInfo.getShoppingCartGoodsId());
		String postParams = JSON.toJSONString(mapParams);
		// The handler reports back to this activity under HTTPREQUESTCODE_INFODETAILS, which is
		// the code that onSuccess and onFail switch on.
		HttpUtils.getInstance(this).getOrderDetailsFromShoppingCar(postParams, new JSONHttpResponseHandler<LicenseInfoConfirmBean>(TruckExamOrderDetailActivity.this, LicenseInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submitorder://提交订单
			gotoOrderConfirm();
			break;

		default:
			break;
		}
	}
	
	private void gotoOrderConfirm() {
        // A user who is not logged in, or is not verified, is stopped before any order data is
        // read.
        if (UserCacheShared.getInstance(TruckExamOrderDetailActivity.this).isGotoLogin(this)) {
            return;
         }
        if (!UserCacheShared.getInstance(TruckExamOrderDetailActivity.this).isVerify(this)) {
        	return;
        }
        // The entity uses mLicenseInfoConfirm, so submitting needs a detail response that setData
        // has already handled.
        LicenseOrderConifrmEntity licenseOrder=new LicenseOrderConifrmEntity();
		licenseOrder.setBuyCount(buyCount);//设置购买数量
		licenseOrder.setTotalPrice(mLicenseInfoConfirm.getTotalPrice());//设置总价格
        licenseOrder.setmDealer(mDealer);
        licenseOrder.setmLicenseInfoConfirm(mLicenseInfoConfirm);
        licenseOrder.setmLicenseBusiness(mLicenseBusiness);
        // The incoming bundle is reused, so the next screen gets the original dealer, business and
        // goods extras along with the entity.
        Bundle bundle_order=this.getIntent().getBundleExtra("bundle");
        bundle_order.putSerializable("com.melrotra.ebs.base.entity.LicenseOrderConifrmEntity", licenseOrder);
        changeView(TruckExamOrderInfoConfirmActivity.class, bundle_order);
    }
	
	@Override
	public void onSuccess(int what, int statusCode, BaseBean entity) {
	      try {
	         // Replies that arrive after the activity has started finishing are ignored.
	         if (isFinishing()) {
	            return;
	         }
	         super.onSuccess(what, statusCode, entity);
	         switch (what) {
             case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
             	// The loading view is restored before setData, so a null bean can still switch to
             	// the error view.
             	restoreView(rl_layout);
				setData((LicenseInfoConfirmBean) entity);
             	break;
             default:
                break;
	         }
	      } catch (Exception e) {
	         // Any exception while filling the data is treated as a failed request, so the user
	         // gets the retry view.
	         e.printStackTrace();
	         onFail(what, 500, new AppException(getString(R.string.no_request_data)));
	      }
	 }
	   
	@Override
	public void onFail(int what, int statusCode, AppException ex) {
	      try {
	         if (isFinishing()) {
	            return;
	         }
	         super.onFail(what, statusCode, ex);
	         switch (what) {
	            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                    // Only the detail request gets a retry view, and its button repeats
                    // requestInfoDetails.
                    showErrorView(rl_layout, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            requestInfoDetails();
                        }
                    });
	               break;
	            default:
	               break;
	         }
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	 }
}
