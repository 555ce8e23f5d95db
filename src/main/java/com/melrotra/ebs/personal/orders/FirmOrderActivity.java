/*
 * Shows an order's goods for receipt confirmation and sends the confirmation. initData reads the
 * order and list position from the intent, shows the goods at once, and then requests confirmation
 * details tagged 222. When those arrive, onSuccess calls setData, which rebuilds the adapter with
 * the details, sets the points total and fills the invoice picture grid. Confirm calls
 * confirmRececipt, tagged 253, whose success returns RESULT_OK with the position and closes.
 * Tapping an invoice picture opens the photo viewer at that index.
 */
package com.melrotra.ebs.personal.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.FirmOrderGoodsAdapter;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.OrderConfirmBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.MyGridView;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirmOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Intent extra keys that ImageActivity reads: the first holds a comma-separated picture list
	 * and the second a start index.
	 */
	public final static String TOIMAGEACTIVITY = "com.melrotra.ebs.personal.orders.FirmOrderActivity.topic";//大图
	public final static String TOIMAGEACTIVITYTAG = "com.melrotra.ebs.personal.orders.FirmOrderActivity.topictag";
	private LinearLayout layout_parent, layout_integral;
	private MyGridView mgv_pics;//发票区
	private TextView tv_integral, tv_price, tv_num;
	private MyListView lv_firmOrderGoods;//商品区
	private Button btn_sure, btn_cancel;//底部
	private FirmOrderGoodsAdapter mAdapter;//商品适配器

	/**
	 * Starts empty and is replaced by the order's own goods list when an order is present, so the
	 * adapter is given that same list object.
	 */
	private List<OrderAllGoodsDetailBean> mList;//商品列表放在orderBean里面

	/**
	 * Read from the bundle's "position" entry (0 if the key is absent) and sent back in the
	 * success result; stays -1 without a bundle.
	 */
	private int position = -1;
	private OrderAllBean mOrderBean;
	private OrderConfirmBean orderConfirmBean;
	private StringBuffer sbAllPics;
	private List<ImageBean> mListPics;
	private GvPicsAdapter mPicAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firm_order);

		setTitle(getString(R.string.firm_goods_receipt));
		initView();
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initView()
	{
		// Member data comes from SerializableInterface under the MemberEntity class name and may
		// be null, which the level check below guards against.
		MemberEntity mMemberEntity = (MemberEntity) SerializableInterface.getObject(FirmOrderActivity.this, MemberEntity.class.getName());
		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		layout_integral = (LinearLayout) findViewById(R.id.layout_integral);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_num = (TextView) findViewById(R.id.tv_num);
		mgv_pics = (MyGridView) findViewById(R.id.mgv_pics);

		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		lv_firmOrderGoods = (MyListView) findViewById(R.id.lv_firmOrderGoods);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		//会员等级为108202时不显示积分区
		if (mMemberEntity != null
				&& mMemberEntity.getMemberInfo() != null
				&& !CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())
				&& mMemberEntity.getMemberInfo().getMemberLevel().equals("108202"))
		{
			layout_integral.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化绑定数据
	 */
	private void initData()
	{
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null)
		{
			mOrderBean = (OrderAllBean) bundle.getSerializable(OrderAllBean.class.getName());
			position = bundle.getInt("position");
		}

		mList = new ArrayList<OrderAllGoodsDetailBean>();
		if (mOrderBean != null)
		{
			mList = mOrderBean.getOrderGoodsDto();
		}

		// This first adapter has no confirmation bean (null), so the goods show before the request
		// returns; setData replaces it.
		mAdapter = new FirmOrderGoodsAdapter(this, mList, null, mOrderBean);
		lv_firmOrderGoods.setAdapter(mAdapter);

		requestOrderInfo();//获取报价信息
		setResult(RESULT_CANCELED);//默认是取消，确认收货成功后再变成OK
	}

	/**
	 * 设置报价信息
	 */
	private void setData(OrderConfirmBean entity)
	{
		this.orderConfirmBean = entity;

		// Replaces the adapter so the confirmation bean reaches it through the constructor.
		mAdapter = new FirmOrderGoodsAdapter(this, mList, entity, mOrderBean);
		lv_firmOrderGoods.setAdapter(mAdapter);

		//服务类型不是11时隐藏发票区
		if (entity.getServiceType() != Constants.SERVICETYPE_TRUCK)
		{
			findViewById(R.id.qr_fapiao).setVisibility(View.GONE);
			mgv_pics.setVisibility(View.GONE);
		}

		//发票图片
		sbAllPics = new StringBuffer();
		/**
		 * 本次订单积分合计，转换成int
		 */
		tv_integral.setText(entity.getGeneratingIntegralTotal().intValue() + "");
		// Each URL is appended followed by a comma, so two pictures give "a,b,"; the grid adapter
		// and click listener are set only when at least one picture exists.
		if (entity.getInvoicePics() != null && entity.getInvoicePics().size() > 0)
		{
			mListPics = new ArrayList<>();
			for (String imgUrl : entity.getInvoicePics())
			{
				ImageBean imgBean = new ImageBean(imgUrl, true);
				sbAllPics.append(imgUrl);
				sbAllPics.append(",");
				mListPics.add(imgBean);
			}
			mPicAdapter = new GvPicsAdapter(this, mListPics);
			mgv_pics.setOnItemClickListener(this);
			mgv_pics.setAdapter(mPicAdapter);
		}
	}

	/**
	 * 获取订单确认信息
	 */
	private void requestOrderInfo()
	{
		// Without an order no request is made, and onFail is called directly with tag 222 so the
		// retry error view appears.
		if (mOrderBean == null)
		{
			onFail(222, 500, new AppException(getString(R.string.param_error)));
			return;
		}

		// The loading view covers layout_parent until restoreView runs in onSuccess.
		showLoading(layout_parent, getString(R.string.loading_data_wait));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("orderId", mOrderBean.getOrderId());

		HttpUtils.getInstance(this).getOrderConfirmInfo(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<OrderConfirmBean>(this, OrderConfirmBean.class,
						222));
	}

	/**
	 * 确认收货
	 */
	private void confirmRececipt()
	{
		// Same guard as requestOrderInfo, reported under tag 253, whose failure branch re-enables
		// confirm.
		if (mOrderBean == null)
		{
			onFail(253, 500, new AppException(getString(R.string.param_error)));
			return;
		}
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		// Confirm stays disabled until a callback for tag 253 enables it again.
		btn_sure.setEnabled(false);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("orderId", mOrderBean.getOrderId());

		HttpUtils.getInstance(this).confirmRececipt(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<OrderConfirmBean>(this, OrderConfirmBean.class,
						253));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_sure:
				confirmRececipt();
				break;
		}
		super.onClick(v);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity)
	{
		if (!isFinishing())
		{
			// Base success handling runs for every tag before the tag-specific work.
			super.onSuccess(what, status, entity);
			switch (what)
			{
				case 222:
					restoreView(layout_parent);
					setData((OrderConfirmBean) entity);
					break;
				case 253:
					{
						// The server's result text is shown, and the result intent carries
						// position back to the caller.
						showToast(((ResponseBaseDataBean) entity).getResultInfo());
						btn_sure.setEnabled(true);
						Intent data = new Intent();
						data.putExtra("position", position);
						setResult(RESULT_OK, data);
						finish();
					}
					break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex)
	{
		if (!isFinishing())
		{
			switch (what)
			{
				case 222:
					// The retry button calls requestOrderInfo again, which repeats the null-order
					// check and shows loading again.
					showErrorView(layout_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							requestOrderInfo();
						}
					});
					break;
				case 253:
					btn_sure.setEnabled(true);
					// A non-positive status shows a fixed failure toast, closes the dialog and
					// returns before the base onFail; positive statuses fall through to base
					// handling.
					if (status <= 0)
					{//失败
						showToast(R.string.sure_accept_fail);
						PromptManager.closeProgressDialog();
						return;
					}
					break;
			}
			super.onFail(what, status, ex);
		}
	}

	/**
	 * 图片点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		// index is the grid position, which lines up with mListPics because the grid adapter was
		// built from that list.
		ViewPagerActivity.changePhotoActivity(this, null, mListPics, index);
	}
}
