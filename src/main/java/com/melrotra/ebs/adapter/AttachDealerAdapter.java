/*
 * Lists dealers with their thumbnail, rating, distance, fees, margin and yearly price, and wires
 * the buttons on each row. Buy clicks and whole-row clicks are passed to listeners set by the
 * host. The call button opens a confirmation dialog before dialing. Add-to-cart posts the dealer's
 * sku to the server after login and verification checks. The activity given to the three-argument
 * constructor is passed to those checks; the two-argument constructor leaves it null.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachDealerAdapter extends EsBaseAdapter<DealerBean> {

	/**
	 * Receives the dealer whose buy button was clicked. While unset, buy clicks do nothing.
	 */
	private BuyCallBackListener mBuyCallBack;
	private DealerDtCallBackListener mDealerDtCallBackListener;
	private AttachTypeBean mAttachType;

	public void setmAttachType(AttachTypeBean mAttachType) {
		this.mAttachType = mAttachType;
	}

	public AttachDealerAdapter(Context context, List<DealerBean> mList) {
		super(context, mList);
	}

	/**
	 * Passed to the login and verification checks in add2ShoppingCar.
	 */
	private BaseActivity activity;

	public AttachDealerAdapter(BaseActivity activity, Context context,
			List<DealerBean> mList) {
		super(context, mList);
		this.activity = activity;
	}

	public void setBuyCallBackListener(BuyCallBackListener listener) {
		mBuyCallBack = listener;
	}

	public void setmDealerDtCallBackListener(
			DealerDtCallBackListener mDealerDtCallBackListener) {
		this.mDealerDtCallBackListener = mDealerDtCallBackListener;
	}

	@Override
	protected View makeView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.listview_attachdealer_item,
					null);

		ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
		TextView tv_dealerName = getViewById(convertView, R.id.tv_name);
		TextView iv_activity = getViewById(convertView, R.id.iv_activity);
		RatingBar ratb_serviceScore = getViewById(convertView, R.id.ratb_servicescore);
		TextView tv_address = getViewById(convertView, R.id.tv_address);
		TextView tv_changeNativeFee = getViewById(convertView, R.id.tv_changeNativeFee);
		TextView tv_transferOwnershipFee = getViewById(convertView, R.id.tv_transferOwnershipFee);
		TextView tv_store_name = getViewById(convertView, R.id.tv_store_name);
		TextView tv_kilometre = getViewById(convertView, R.id.tv_kilometre);
		TextView tvcall = getViewById(convertView, R.id.tv_call);
		TextView tv_orderprice = getViewById(convertView, R.id.tv_orderprice);
		TextView tv_attachpricedistance = getViewById(convertView, R.id.tv_attachpricedistance);
		DrawableCenterButton dcbtn_buy = getViewById(convertView, R.id.dcbtn_buy);
		DrawableCenterButton addShopping = getViewById(convertView, R.id.dcbtn_addtoshoppingcar);		//加入购物车按钮
		// Fresh listeners holding the current position are attached on every bind, so a recycled
		// row always acts on the dealer it now displays.
		dcbtn_buy.setOnClickListener(new BtnBuyOnclicklistener(position));
		addShopping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				add2ShoppingCar(position);
			}
		});
		
		DealerBean dealerInfo = getItem(position);
		tvcall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				call(position);
			}
		});

		// A default logo shows while loading, on failure and for an empty uri. Images are cached
		// in memory and on disk, and EXIF orientation is applied.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
				.showImageOnFail(R.drawable.icon_default_logo_goodslist)
				.showImageOnLoading(R.drawable.icon_default_logo_goodslist)
				.build();
		// Requests a thumbnail sized from the image_width_330 and image_height_220 dimensions,
		// converted to pixels, rather than the full picture.
		String minUri = ImageUtils.getThumbnail(
				dealerInfo.getPic(),
				mContext.getResources().getDimensionPixelOffset(
						R.dimen.image_width_330),
				mContext.getResources().getDimensionPixelOffset(
						R.dimen.image_height_220));
		getViewById(convertView, R.id.layout_att_dlitem).setOnClickListener(
				new BtnIntoDealerDtsListener(position));

		ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
		tv_dealerName.setText(dealerInfo.getDealerName());
		tv_store_name.setText(dealerInfo.getStoreName());
		// The distance is wrapped in a BigDecimal so Arith.numberFormat can format it, then
		// suffixed with 公里.
		tv_kilometre.setText(Arith.numberFormat(new BigDecimal(dealerInfo.getDistance())) + "公里");
		tv_address.setText(dealerInfo.getAddress());
		ratb_serviceScore.setRating(dealerInfo.getEstimate());
		// The margin fills the attach_dealer_attachsureprice format and the yearly price fills
		// x_money_year.
		tv_orderprice.setText(String.format(mContext.getString(R.string.attach_dealer_attachsureprice), Arith.numberFormat(dealerInfo.getMargin())));
		tv_attachpricedistance.setText(String.format(mContext.getString(R.string.x_money_year),Arith.numberFormat(dealerInfo.getPrice())));
		tv_changeNativeFee.setText(mContext.getString(R.string.changeNativeFee, Arith.numberFormat(dealerInfo.getChangeNativeFee())));
		tv_transferOwnershipFee.setText(mContext.getString(R.string.transferOwnershipFee, Arith.numberFormat(dealerInfo.getTransferOwnershipFee())));
		// 判断是否是活动
		if (dealerInfo.getInActivity() == 1) {
			iv_activity.setVisibility(View.VISIBLE);
		} else {
			iv_activity.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Shows the dealer's phone in a two-button dialog and dials on confirm. Numbers containing a
	 * comma are formatted by replaceHotLinePhone, and otherwise those containing a hyphen by
	 * replaceLandLinePhone. Any other number is shown as is.
	 */
	void call(int position) {
		String phone = getItem(position).getPhone();
		final TextDialog textDialog = new TextDialog(mContext, "");
		textDialog.setBtnVisiable(true, true);
		textDialog.setTitleText("电话");
		if(phone.contains(",")) {
			textDialog.setContentText(StringUtil.replaceHotLinePhone(phone));
		} else if(phone.contains("-")){
			textDialog.setContentText(StringUtil.replaceLandLinePhone(phone));
		} else {
			textDialog.setContentText(phone);
		}
		 textDialog.setIconVisiable(false);
		textDialog.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textDialog.dismiss();
				// The tel: uri is built from the raw phone string, not from the formatted text
				// shown in the dialog.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("tel:" + phone));
				mContext.startActivity(intent);
			}
		});

		// Left button text is cancel and right is call, matching the listener order above: dismiss
		// only, then dismiss and dial.
		textDialog.setBtnText(mContext.getString(R.string.cancel),
				mContext.getString(R.string.call_phone));
		textDialog.show();
	}

	/**
	 * 购买回调接口
	 */
	public interface BuyCallBackListener {
		void buy(DealerBean dealerInfo);

	}

	public interface DealerDtCallBackListener {
		void intoDealerDts(DealerBean dealerbean);
	}

	/**
	 * Holds the row position and passes that row's dealer to mBuyCallBack only when a callback is
	 * set.
	 */
	class BtnBuyOnclicklistener implements View.OnClickListener {
		private int mPosition;

		public BtnBuyOnclicklistener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if (mBuyCallBack != null)
				mBuyCallBack.buy(getItem(mPosition));
		}
	}

	/**
	 * Handles clicks on the whole row layout, passing that row's dealer to the detail listener
	 * when one is set.
	 */
	class BtnIntoDealerDtsListener implements View.OnClickListener {
		private int mPosition;

		public BtnIntoDealerDtsListener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if (mDealerDtCallBackListener != null) {
				mDealerDtCallBackListener.intoDealerDts(getItem(mPosition));
			}
		}
	}
	/**
	 * 加入购物车
	 * @param position
	 */
	private void add2ShoppingCar(int position) {
		// Continues only when isGotoLogin returns false and isVerify returns true for the
		// activity. Otherwise nothing is sent.
		if (!UserCacheShared.getInstance(mContext).isGotoLogin(activity)) {
			if(UserCacheShared.getInstance(mContext).isVerify(activity)){
				DealerBean dealerInfo = getItem(position);
				// This progress dialog is closed in the entity onSuccess and in the two-argument
				// onFail. The other callbacks leave it open.
				PromptManager.showProgressDialog(mContext, mContext.getString(R.string.loading));
				Map<String, Object> param = new HashMap<String, Object>();
				// The JSON body holds the service type, the dealer's skuId and a fixed term of 1
				// year, serialised with fastjson.
				param.put("businessType", Constants.SERVICETYPE_ATTACH);
				param.put("skuId", dealerInfo.getSkuId());
				param.put("years", 1);
				HttpUtils.getInstance(mContext).Add2ShoppingCar(JSON.toJSONString(param), new JSONHttpResponseHandler<ResponseBaseDataBean>(new IResponseListener() {
					
					@Override
					public void onSuccess(int what, int status, File file) {
						
					}
					
					@Override
					public void onSuccess(int what, int status, BaseBean entity) {
						PromptManager.closeProgressDialog();
						ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
						// Shows the server's resultInfo text whatever it says. No status is
						// checked here.
						EBSApplication.showToast(dataBean.getResultInfo());
					}
					
					@Override
					public void onRetry(int what, int tryNo) {
						
					}
					
					@Override
					public void onProgress(int what, long progress, long totalSize) {
						
					}
					
					@Override
					public void onFail(int what, int status, AppException ex,
							File file) {
						
						
					}
					
					@Override
					public void onFail(int what, int status, AppException ex) {
						PromptManager.closeProgressDialog();
						// If building the error text throws, a generic add-to-cart failure message
						// is shown instead.
						try {
							EBSApplication.showToast(StringUtil.getErrString(status, ex.getMessage()));
						} catch (Exception e) {
							e.printStackTrace();
							EBSApplication.showToast(mContext.getString(R.string.add_shoppingcar_fail));
						}
					}
				}, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
				
			}
		}
	}
}
