/*
 * Shows one attached-service goods item of an order. The order bean and the goods-detail bean
 * arrive in the intent's "bundle" extra. initData fills the dealer name, years and quantity from
 * them, then requests the goods details by business type and skuId. A successful response fills
 * the service content, fee, business requirement and needed-information sections. A failure puts
 * an error view with a retry over the scroll view.
 */
package com.melrotra.ebs.goodsdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AttachDetailsGoodsBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class OrderAttachGoodsDetailActivity extends BaseActivity {
	TextView tvDealername;
	EditText etAttaYears;
	EditText etAttaNum;
	RelativeLayout rlDealerservicecontent;
	TextView tvDealerservicecontent;
	LinearLayout layoutDealerservicecontent;
	RelativeLayout rlFeecontent;
	TextView tvFeecontent;
	LinearLayout layoutFeecontent;
	RelativeLayout rlBscontent;
	TextView tvBscontent;
	LinearLayout layoutBscontent;
	RelativeLayout rlClientprovider;
	TextView tvClientprovider;
	LinearLayout layoutClientprovider;
	ScrollView scAttaGoodsDetails;
	private OrderAllBean orderAllBean;
	private OrderAllGoodsDetailBean allGoodsDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_attach_goods_detail);
		setTitle(getString(R.string.goodsDetails));
		initView();
		initData();
	}

	/**
	 * 商品信息
	 */
	private void requestOrderGoodsDetails() {
		// The loading view covers the scroll view until onSuccess restores it or onFail swaps in
		// the error view. Both beans must already have been set by initData, since their fields
		// are read here.
		showLoading(scAttaGoodsDetails, getString(R.string.loading_data_wait));
		Map<String, Object> mapParams = new HashMap<>();
		mapParams.put("businessType",orderAllBean.getServiceType());
		mapParams.put("skuId", allGoodsDetailBean.getSkuId());
		// 264 identifies this request, but the callbacks here do not switch on it.
		HttpUtils.getInstance(this).getGoodsDetails(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<AttachDetailsGoodsBean>(this,AttachDetailsGoodsBean.class, 264));
	}

	private void initView() {
		tvDealername = (TextView) findViewById(R.id.tv_dealername);
		etAttaYears = (EditText) findViewById(R.id.et_atta_years);
		etAttaNum = (EditText) findViewById(R.id.et_atta_num);
		rlDealerservicecontent = (RelativeLayout) findViewById(R.id.rl_dealerservicecontent);
		tvDealerservicecontent = (TextView) findViewById(R.id.tv_dealerservicecontent);
		layoutDealerservicecontent = (LinearLayout) findViewById(R.id.layout_dealerservicecontent);
		rlFeecontent = (RelativeLayout) findViewById(R.id.rl_feecontent);
		tvFeecontent = (TextView) findViewById(R.id.tv_feecontent);
		layoutFeecontent = (LinearLayout) findViewById(R.id.layout_feecontent);
		rlBscontent = (RelativeLayout) findViewById(R.id.rl_bscontent);
		tvBscontent = (TextView) findViewById(R.id.tv_bscontent);
		layoutBscontent = (LinearLayout) findViewById(R.id.layout_bscontent);
		rlClientprovider = (RelativeLayout) findViewById(R.id.rl_clientprovider);
		tvClientprovider = (TextView) findViewById(R.id.tv_clientprovider);
		layoutClientprovider = (LinearLayout) findViewById(R.id.layout_clientprovider);
		scAttaGoodsDetails = (ScrollView) findViewById(R.id.sc_atta_goods_details);
	}

	private void initData() {
		// Only the dealer name sits inside the bundle check. The lines after it also read
		// allGoodsDetailBean, so they need the bundle and its goods-detail bean to be present.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			orderAllBean = (OrderAllBean) bundle.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");
			allGoodsDetailBean = (OrderAllGoodsDetailBean) bundle.getSerializable("OrderAllGoodsDetailBean");
			tvDealername.setText(allGoodsDetailBean.getOrderDesc());
		}
		// Years are shown through the x_year format string, and the count as a plain number.
		etAttaYears.setText(getString(R.string.x_year,Integer.toString(allGoodsDetailBean.getYears())));
		etAttaNum.setText(Integer.toString(allGoodsDetailBean.getNumber()));
		requestOrderGoodsDetails();

	}
	/**
	 * Copies the four text fields of the response into their sections.
	 */
	private void setData(AttachDetailsGoodsBean entity){
		tvDealerservicecontent.setText(entity.getServiceContent());
		tvFeecontent.setText(entity.getFeeDesc());
		tvBscontent.setText(entity.getBusinessRequirement());
		tvClientprovider.setText(entity.getNeedInformation());
	}
	/** 服务器返回成功 **/
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// A null entity is ignored. Any exception from the base handler, the cast or setData is
		// printed and dropped rather than ending the screen.
		try {
			super.onSuccess(what, status, entity);
			if (entity!=null) {
				restoreView(scAttaGoodsDetails);
				setData((AttachDetailsGoodsBean) entity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 服务器返回失败 **/
	@Override
	public void onFail(int what, int status, AppException ex) {
		try {
			super.onFail(what, status, ex);
			// Retry sends the same request again, which puts the loading view back.
			showErrorView(scAttaGoodsDetails, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestOrderGoodsDetails();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
