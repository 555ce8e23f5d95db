/*
 * Shows a fitting product's base information for one order line and lets the user open the full
 * lists of its codes. initData reads the order bean and the order goods bean from the intent's
 * "bundle" extra, then requests goods details by the order's service type and the goods skuId.
 * setData fills the text rows and hides each row whose value is empty or whose show flag is off.
 * Each code list shows only its first entry, plus an arrow icon when it holds more. baseInfo is
 * shared between setData and onClick: tapping a row that has more than one entry passes it to
 * ApplyParentDrawingNumberActivity.
 */
package com.melrotra.ebs.goodsdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.entity.FittingDeetailsEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.fittings.ApplyParentDrawingNumberActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.BadgeView;

import java.util.HashMap;
import java.util.Map;

public class OrderFittingGoodsDetailActivity extends BaseActivity {
	/** 返回键 */
	TextView tvBack;
	LinearLayout layoutBack;
	/** 标题 */
	TextView tvTitle;
	RelativeLayout rlTitle;
	BadgeView bvMessage;
	RelativeLayout layoutMessage;
	CheckBox cbControl;
	LinearLayout layoutControl;
	/** 搜索 */
	ImageView ivSearch;
	/** 城市 */
	TextView tvCity;
	LinearLayout lineLayout;
	View viewDivideline;
	TextView tvRightinfo;
	BadgeView bvRightinfocount;
	RelativeLayout layoutRightinfo;

	LinearLayout tvFactorynameLayout;
	/** 所属厂家 */
	TextView tvFactoryname;
	LinearLayout tvFittingbrandLayout;
	/** 零件品牌 */
	TextView tvFittingbrand;
	LinearLayout tvFittingnameLayout;
	/** 零件名称 */
	TextView tvFittingname;
	LinearLayout tvFittingaliasLayout;
	/** 零件别名 */
	TextView tvFittingalias;
	LinearLayout tvModelLayout;
	/** 型号 */
	TextView tvModel;
	LinearLayout tvNumberLayout;
	/** 图号 */
	TextView tvNumber;
	LinearLayout tvStandardLayout;
	/** 规格 */
	TextView tvStandard;
	LinearLayout tvExpirationdateLayout;
	/** 保质期 */
	TextView tvExpirationdate;
	/** 车型号码 */
	TextView tvPopularmodelName;
	LinearLayout tvPopularmodelLayout;
	/** 车型 */
	TextView tvPopularmodel;
	ImageView ivCarNum;
	/** 装配关系（图号） */
	TextView tvParNumName;
	LinearLayout llParNum;
	TextView tvParNum;
	ImageView ivParNum;
	/** 装配号码 */
	TextView tvAssemblymodelName;
	LinearLayout tvAssemblymodelLayout;
	TextView tvAssemblymodel;
	ImageView ivOrderNum;

	ScrollView lvCarlistview;

	/**
	 * Read only for its service type, which becomes the request's businessType.
	 */
	private OrderAllBean orderAllBean;
	/**
	 * Supplies the skuId for every request, including retries.
	 */
	private OrderAllGoodsDetailBean allGoodsDetailBean;
	/**
	 * Stays null until a successful reply has been handled by setData; onClick reads its code
	 * arrays.
	 */
	private FittingBaseInfoBean baseInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_fitting_detail);
		setTitle(getString(R.string.goodsDetails));
		
		initView();
		initData();
	}

	/**
	 * Description: 商品详情请求服务接口。
	 */
	private void requestOrderGoodsDetails() {
		// Loading, error and restored states all cover this scroll view.
		showLoading(lvCarlistview, getString(R.string.loading_data_wait));

		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("businessType", orderAllBean.getServiceType());
		mapParams.put("skuId", allGoodsDetailBean.getSkuId());
		HttpUtils.getInstance(this).getGoodsDetails(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<FittingDeetailsEntity>(this,
						FittingDeetailsEntity.class,
						ConsWhat.FITTINGGOODSDETAILS));
	}

	/**
	 * Binds the title-bar and detail views. Only four views get the activity as their click
	 * listener, so only taps on those reach onClick.
	 */
	private void initView() {
		tvBack = (TextView) findViewById(R.id.tv_back);
		layoutBack = (LinearLayout) findViewById(R.id.layout_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		bvMessage = (BadgeView) findViewById(R.id.bv_message);
		layoutMessage = (RelativeLayout) findViewById(R.id.layout_message);
		cbControl = (CheckBox) findViewById(R.id.cb_control);
		layoutControl = (LinearLayout) findViewById(R.id.layout_control);
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		tvCity = (TextView) findViewById(R.id.tv_city);
		lineLayout = (LinearLayout) findViewById(R.id.line_layout);
		viewDivideline = findViewById(R.id.view_divideline);
		tvRightinfo = (TextView) findViewById(R.id.tv_rightinfo);
		bvRightinfocount = (BadgeView) findViewById(R.id.bv_rightinfocount);
		layoutRightinfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		tvFactoryname = (TextView) findViewById(R.id.tv_factoryname);
		tvFactorynameLayout = (LinearLayout) findViewById(R.id.tv_factoryname_layout);
		tvFittingbrand = (TextView) findViewById(R.id.tv_fittingbrand);
		tvFittingbrandLayout = (LinearLayout) findViewById(R.id.tv_fittingbrand_layout);
		tvFittingname = (TextView) findViewById(R.id.tv_fittingname);
		tvFittingnameLayout = (LinearLayout) findViewById(R.id.tv_fittingname_layout);
		tvFittingalias = (TextView) findViewById(R.id.tv_fittingalias);
		tvFittingaliasLayout = (LinearLayout) findViewById(R.id.tv_fittingalias_layout);
		tvModel = (TextView) findViewById(R.id.tv_model);
		tvModelLayout = (LinearLayout) findViewById(R.id.tv_model_layout);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		tvNumberLayout = (LinearLayout) findViewById(R.id.tv_number_layout);
		tvStandard = (TextView) findViewById(R.id.tv_standard);
		tvStandardLayout = (LinearLayout) findViewById(R.id.tv_standard_layout);
		tvExpirationdate = (TextView) findViewById(R.id.tv_expirationdate);
		tvExpirationdateLayout = (LinearLayout) findViewById(R.id.tv_expirationdate_layout);
		tvPopularmodelName = (TextView) findViewById(R.id.tv_popularmodel_name);
		tvPopularmodel = (TextView) findViewById(R.id.tv_popularmodel);
		ivCarNum = (ImageView) findViewById(R.id.iv_carNum);
		tvPopularmodelLayout = (LinearLayout) findViewById(R.id.tv_popularmodel_layout);
		tvParNumName = (TextView) findViewById(R.id.tv_parNum_name);
		tvParNum = (TextView) findViewById(R.id.tv_parNum);
		ivParNum = (ImageView) findViewById(R.id.iv_parNum);
		llParNum = (LinearLayout) findViewById(R.id.ll_parNum);
		tvAssemblymodelName = (TextView) findViewById(R.id.tv_assemblymodel_name);
		tvAssemblymodel = (TextView) findViewById(R.id.tv_assemblymodel);
		ivOrderNum = (ImageView) findViewById(R.id.iv_orderNum);
		tvAssemblymodelLayout = (LinearLayout) findViewById(R.id.tv_assemblymodel_layout);


		lvCarlistview = (ScrollView) findViewById(R.id.lv_carlistview);

	
		// These three code rows react to taps only when their list has more than one entry; see
		// onClick.
		tvPopularmodelLayout.setOnClickListener(this);
		llParNum.setOnClickListener(this);
		tvAssemblymodelLayout.setOnClickListener(this);


		tvBack.setOnClickListener(this);
	}

	private void initData() {
		
		Bundle bundle = getIntent().getBundleExtra("bundle");

		if (bundle != null) {
			orderAllBean = (OrderAllBean) bundle
					.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");
			allGoodsDetailBean = (OrderAllGoodsDetailBean) bundle
					.getSerializable("OrderAllGoodsDetailBean");
		}

		// The request reads both beans set just above.
		requestOrderGoodsDetails();
	}

	private void setData(BaseBean entity) {

		// The reply is cast to the type that JSONHttpResponseHandler was given in
		// requestOrderGoodsDetails.
		FittingDeetailsEntity fittingDetailsEntity = (FittingDeetailsEntity) entity;
		// If the entity or its base info is null, every row keeps its current text and visibility.
		if (fittingDetailsEntity != null
				&& fittingDetailsEntity.getBaseInfoDto() != null) {

			baseInfo = fittingDetailsEntity.getBaseInfoDto();

			if (baseInfo != null) {
				tvFactoryname.setText(baseInfo.getManufacturerName());
				tvFittingbrand.setText(baseInfo.getBrandName());
				tvFittingname.setText(baseInfo.getName());
				tvFittingalias.setText(baseInfo.getAlias());
				tvModel.setText(baseInfo.getModel());
				// The + "" concatenation turns any value into text; a null value shows as the word
				// "null".
				tvNumber.setText(baseInfo.getDrawingNumber() + "");
				tvStandard.setText(baseInfo.getSpecifications());
				tvExpirationdate.setText(baseInfo.getGuaranteePeriod() + "");

				// The alias, model, drawing number and specification rows are hidden when
				// CommUtil.isEmpty reports their value empty. The manufacturer, brand, name and
				// guarantee period rows are always shown.
				if (CommUtil.isEmpty(baseInfo.getAlias())) {
					tvFittingaliasLayout.setVisibility(View.GONE);
				}
				if (CommUtil.isEmpty(baseInfo.getModel())) {
					tvModelLayout.setVisibility(View.GONE);
				}
				if (CommUtil.isEmpty(baseInfo.getDrawingNumber())) {
					tvNumberLayout.setVisibility(View.GONE);
				}
				if (CommUtil.isEmpty(baseInfo.getSpecifications())) {
					tvStandardLayout.setVisibility(View.GONE);
				}

				// The internal-encode row shows only for flags (encode 1, parent 0), and the
				// parent-drawing row only for (parent 1, encode 0). Equal flags, both 1 or both 0,
				// hide both rows.
				if (baseInfo.getIsShowApplyInternalEncode() == 1
						&& baseInfo.getIsShowApplyParentDrawingNumber() == 0) {

					// For an empty array the row stays visible with no text set. The arrow appears
					// only when there are two or more entries.
					if (baseInfo.getApplyInternalEncodes().length > 0) {
						tvPopularmodel
								.setText(baseInfo.getApplyInternalEncodes()[0]);
						if (baseInfo.getApplyInternalEncodes().length != 1) {
							ivCarNum.setVisibility(View.VISIBLE);
						}
					}
				} else {
					tvPopularmodelLayout.setVisibility(View.GONE);
				}
				if (baseInfo.getIsShowApplyParentDrawingNumber() == 1
						&& baseInfo.getIsShowApplyInternalEncode() == 0) {
					// The row label is replaced with the parent-drawing-number caption from
					// resources.
					tvParNumName
							.setText(getString(R.string.applyParentDrawingNumbers_content));
					if (baseInfo.getApplyParentDrawingNumbers().length > 0) {
						// Both branches show the first entry. With three numbers, for example, the
						// first one is shown and the arrow is made visible.
						if (baseInfo.getApplyParentDrawingNumbers().length == 1) {
							tvParNum.setText(baseInfo
									.getApplyParentDrawingNumbers()[0]);
						} else {
							tvParNum.setText(baseInfo
									.getApplyParentDrawingNumbers()[0]);
							ivParNum.setVisibility(View.VISIBLE);
						}
					}
				} else {
					llParNum.setVisibility(View.GONE);
				}

				// This row depends only on its own flag, so it can appear alongside either of the
				// rows above.
				if (baseInfo.getIsShowManufacturerNumber() == 1) {

					if (baseInfo.getManufacturerNumbers().length > 0) {
						if (baseInfo.getManufacturerNumbers().length == 1) {
							tvAssemblymodel.setText(baseInfo
									.getManufacturerNumbers()[0]);
						} else {

							tvAssemblymodel.setText(baseInfo
									.getManufacturerNumbers()[0]);
							ivOrderNum.setVisibility(View.VISIBLE);
						}
					}
				} else {
					tvAssemblymodelLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// The what code is not checked, so any successful reply is handled as fitting details.
		try {
			super.onSuccess(what, status, entity);
			/**
			 * 处理根据订单查询到的产品详情
			 */
			if (entity != null) {
				// A null entity shows the retry view instead of the details.
				restoreView(lvCarlistview);
				setData(entity);
			} else {
				showRetryView();
			}
		} catch (Exception e) {
			// Any exception from the cast or from setData is printed, and the retry view replaces
			// the partly filled rows.
			e.printStackTrace();
			showRetryView();
		}
	}

	/**
	 * Shows the error view over the scroll view. Its retry button sends the details request again,
	 * which brings back the loading state.
	 */
	private void showRetryView() {
		showErrorView(lvCarlistview, getString(R.string.retry_content),
				getString(R.string.retry), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestOrderGoodsDetails();
					}
				});
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		try {
			super.onFail(what, status, ex);
			// Builds the same error view as showRetryView, with the same retry action.
			showErrorView(lvCarlistview, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestOrderGoodsDetails();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// One bundle carries baseInfo plus a "where" tag that names which of its lists the opened
		// screen should show.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// The back label closes this screen.
		case R.id.tv_back:
			finish();
			break;
		case R.id.ll_parNum:
			// The list screen opens only for two or more entries, the same case in which setData
			// shows the arrow. A single entry makes the tap do nothing.
			if (baseInfo.getApplyParentDrawingNumbers().length > 1) {
				bundle.putString("where", "ApplyParentDrawingNumber");
				bundle.putSerializable(
						"com.melrotra.ebs.bean.FittingBaseInfoBean", baseInfo);
				changeView(ApplyParentDrawingNumberActivity.class, bundle);
			}
			break;
		case R.id.tv_popularmodel_layout:
			if (baseInfo.getApplyInternalEncodes().length > 1) {
				bundle.putString("where", "ApplyInternalEncodes");
				bundle.putSerializable(
						"com.melrotra.ebs.bean.FittingBaseInfoBean", baseInfo);
				changeView(ApplyParentDrawingNumberActivity.class, bundle);
			}
			break;
		case R.id.tv_assemblymodel_layout:
			if (baseInfo.getManufacturerNumbers().length > 1) {
				bundle.putString("where", "ManufacturerNumber");
				bundle.putSerializable(
						"com.melrotra.ebs.bean.FittingBaseInfoBean", baseInfo);
				changeView(ApplyParentDrawingNumberActivity.class, bundle);
			}
			break;

		default:
			break;
		}
	}
}
