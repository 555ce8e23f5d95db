/*
 * Shows the existing review of one order. initData reads the order from the intent, requestComment
 * fetches the review data for that order's id, and the HTTP handler sends the result back through
 * onSuccess or onFail, keyed by request code. setData fills the dealer section and adds one
 * inflated row per goods review. A follow-up comment is entered in a dialog and posted. On success
 * the goods rows are cleared and the review is fetched again, so the screen is rebuilt from the
 * server's data.
 */
package com.melrotra.ebs.personal.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.OrderCommentPreviewEntity;
import com.melrotra.ebs.bean.order.MemberCommentGoodsBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.EmojiFilter;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.TimeUtils;
import com.melrotra.ebs.widget.dialog.AddOrderCommentDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderCommentPreviewActivity extends BaseActivity {

	/**
	 * Shared by every image load here; the same placeholder drawable is used for an empty URI, a
	 * failed load and while loading.
	 */
	private DisplayImageOptions options;
	private Button btn_addordercomment;
	/**
	 * Order passed in by the caller; when it is null, requestComment reports a parameter error
	 * instead of sending a request.
	 */
	private OrderAllBean mOrderBean;
	private TextView tv_commentObj;
	private ImageView iv_icon;
	private TextView tv_commentContent;
	private RatingBar ratb_score;
	/**
	 * Last rendered entity, kept so the follow-up dialog's confirm handler can read the dealer
	 * estimate id.
	 */
	private OrderCommentPreviewEntity item;
	private LinearLayout layout_goodsComment;
	private TextView tv_reCommentcontent;
	private TextView tv_commentTime;
	/**
	 * Views for the dealer's reply and its time; they are shown only when that reply is non-empty.
	 */
	TextView tvCommentBusinessMember,tvCommentMemberTime;
	private TextView tv_reCommentTime;
	// 追加评论对话框
	private AddOrderCommentDialog addOrderComment;
	/**
	 * Follow-up text after emoji filtering, which is what gets sent.
	 */
	private String AddOrderCommentContent;
	private OrderCommentPreviewEntity mOrderCommentEntity;
	private final int ACTIVITYREQUESTCODE_ADDCOMMENT = 0x20;
	/**
	 * Container that showLoading and showErrorView cover and restoreView brings back.
	 */
	private ScrollView sv_parent;
	/**
	 * Made visible only when the response has no dealer estimate.
	 */
	private LinearLayout layoutCmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordercommentpreview);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
				.showImageOnFail(R.drawable.icon_default_logo_orderlist)
				.showImageOnLoading(R.drawable.icon_default_logo_orderlist).build();
		// initView must run before initData, because requestComment uses sv_parent for the loading
		// view and onFail uses it for the error view.
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.comment_preview));
		tvCommentBusinessMember=(TextView) findViewById(R.id.tv_CommentBusinessMember);
		tvCommentMemberTime=(TextView) findViewById(R.id.tv_CommentMemberTime);
		sv_parent = (ScrollView) findViewById(R.id.sv_parent);
		tv_commentObj = (TextView) findViewById(R.id.tv_commentobj);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_commentContent = (TextView) findViewById(R.id.tv_commentcontent);
		ratb_score = (RatingBar) findViewById(R.id.ratb_score);
		btn_addordercomment = (Button) findViewById(R.id.btn_addordercomment);
		layout_goodsComment = (LinearLayout) findViewById(R.id.layout_goodscomment);
		tv_reCommentcontent = (TextView) findViewById(R.id.tv_reCommentcontent);
		tv_reCommentTime = (TextView) findViewById(R.id.tv_reCommentTime);
		tv_commentTime = (TextView) findViewById(R.id.tv_commentTime);
		layoutCmt = (LinearLayout) findViewById(R.id.llayout_comment_preview);
		
		// The activity itself is the listener, so clicks arrive in onClick below.
		btn_addordercomment.setOnClickListener(this);
	
	}

	private void initData() {
		// The order is read from a "bundle" extra under its class name; if the bundle is missing,
		// mOrderBean stays null.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(null != bundle) {
			mOrderBean = (OrderAllBean) bundle.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");
		}
		requestComment();
	}

	/**
	 * 
	 * Title: 渲染界面
	 * 
	 * Description:
	 */
	private void setData(OrderCommentPreviewEntity servicescore) {
		// Stored before rendering so the add-comment dialog can later find the dealer estimate id.
		item = servicescore;
		if (servicescore.getMemberDealerEstimate() != null) {
			tv_commentObj.setText("商家评分:");
			// Asks for a thumbnail sized to the image_width_240 and image_height_160 dimensions
			// instead of the full image.
			String minUri = ImageUtils.getThumbnail(servicescore.getMemberDealerEstimate().getDealerPicUrl(),
					getResources().getDimensionPixelOffset(R.dimen.image_width_240),
					getResources().getDimensionPixelOffset(R.dimen.image_height_160));
			ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
			String comment = servicescore.getMemberDealerEstimate().getEstimateComment();
			// The comment text and its time are set only for a non-empty comment; otherwise both
			// views keep whatever the layout gives them.
			if (comment != null && comment.length() > 0) {
				tv_commentTime.setVisibility(View.VISIBLE);
				tv_commentContent.setText(servicescore.getMemberDealerEstimate().getEstimateComment());
				tv_commentTime.setText(TimeUtils.getTime(String.valueOf(servicescore.getMemberDealerEstimate().getEstimateTime())));
			}
			ratb_score.setRating(servicescore.getMemberDealerEstimate().getEstimateStar());

			// Returning true consumes every touch, so the rating bar only displays the stored star
			// count and cannot be changed.
			ratb_score.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			if (servicescore.getMemberDealerEstimate() != null) {
				String additionalComment = item.getMemberDealerEstimate().getAdditionalComment();
				// A non-empty additional comment hides the add button, so a follow-up can be added
				// only while none exists.
				if (!CommUtil.isEmpty(additionalComment)) {
					btn_addordercomment.setVisibility(View.GONE);
					tv_reCommentTime.setVisibility(View.VISIBLE);
					tv_reCommentcontent.setVisibility(View.VISIBLE);
					tv_reCommentcontent.setText(additionalComment);
					tv_reCommentTime.setText(TimeUtils.getTime(String.valueOf(item
							.getMemberDealerEstimate().getAdditionalTime())));

				}
			}

			if (servicescore.getMemberDealerEstimate() != null) {
				String busiRePlay = servicescore.getMemberDealerEstimate().getDealerReplyComment();
				if (!CommUtil.isEmpty(busiRePlay)) {
					tvCommentBusinessMember.setVisibility(View.VISIBLE);
					tvCommentMemberTime.setVisibility(View.VISIBLE);
					tvCommentBusinessMember.setText(busiRePlay);
					tvCommentMemberTime.setText(TimeUtils.getTime(String.valueOf(servicescore.getMemberDealerEstimate().getDealerReplyTime())));
				}
			}
		} else {
			// Without a dealer estimate, the dealer fields are left untouched and only this layout
			// is shown.
			layoutCmt.setVisibility(View.VISIBLE);
		}
		if (servicescore.getMemberGoodsEstimates() != null && servicescore.getMemberGoodsEstimates().size() > 0) {// 有商品评论
			LayoutInflater inflater = LayoutInflater.from(this);
			// The loop variable and the locals below shadow the fields of the same names, so
			// inside the loop they refer to the inflated row, not to the activity's own views.
			for (MemberCommentGoodsBean item : servicescore.getMemberGoodsEstimates()) {
				View view = inflater.inflate(R.layout.layout_ordercomment_preview, null);
				TextView tv_commentObj = (TextView) view.findViewById(R.id.tv_commentobj);
				ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				TextView tv_commentContent = (TextView) view.findViewById(R.id.tv_commentcontent);
				TextView tv_commentTime = (TextView) view.findViewById(R.id.tv_commentTime);
				TextView tv_reCommentcontent = (TextView) view.findViewById(R.id.tv_reCommentcontent);
				TextView tv_reCommentBusiness=(TextView)view.findViewById(R.id.tv_reCommentBusiness);
				TextView tv_reCommentBusinessTime=(TextView)view.findViewById(R.id.tv_reCommentBusinessTime);
				// mOrderBean is non-null here because requestComment never sends a request without
				// it. Repair, attach, car loan and licence orders show a fixed icon, while
				// insurance and every other type load the goods image URL. Only the default case
				// uses the goods-score label.
				switch (mOrderBean.getServiceType()) {
				case Constants.SERVICETYPE_REPAIR:
					tv_commentObj.setText(getString(R.string.service_score));
					iv_icon.setImageResource(R.drawable.icon_repair_hint_orderlist);
					break;
				case Constants.SERVICETYPE_ATTACH:
					tv_commentObj.setText(getString(R.string.service_score));
					iv_icon.setImageResource(R.drawable.icon_attach_hint_orderlist);
					break;
				case Constants.SERVICETYPE_CARLOAN:
					tv_commentObj.setText(getString(R.string.service_score));
					iv_icon.setImageResource(R.drawable.icon_carloan_orderlist);
					break;
				case Constants.SERVICETYPE_LICENSE:
					tv_commentObj.setText(getString(R.string.service_score));
					iv_icon.setImageResource(R.drawable.icon_license_hint_orderlist);
					break;
				case Constants.SERVICETYPE_INSURANCE:
					tv_commentObj.setText(getString(R.string.service_score));
					ImageLoader.getInstance().displayImage(item.getGoodsUrl(), iv_icon, options);
					break;
				default:
					tv_commentObj.setText(getString(R.string.goods_score));
					ImageLoader.getInstance().displayImage(item.getGoodsUrl(), iv_icon, options);
					break;
				}
				Button btn_addordercomment = (Button) view.findViewById(R.id.btn_addordercomment);
				RatingBar ratb_scores = (RatingBar) view.findViewById(R.id.ratb_score);
				// Same display-only rating bar as in the dealer section.
				ratb_scores.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				// Goods rows never offer a follow-up and never show the reply fields.
				btn_addordercomment.setVisibility(View.GONE);
				tv_reCommentcontent.setVisibility(View.GONE);
				ratb_scores.setRating(item.getEstimateStar());
				tv_commentContent.setText(item.getEstimateComment());
				tv_commentTime.setVisibility(View.VISIBLE);
				tv_commentTime.setText(TimeUtils.getTime(String.valueOf(item.getEstimateTime())));
				tv_reCommentBusiness.setVisibility(View.GONE);
				tv_reCommentBusinessTime.setVisibility(View.GONE);
				// Rows are only appended, which is why the follow-up success path clears this
				// layout before fetching again.
				layout_goodsComment.addView(view);
			}
		}

	}

	private void requestComment() {
		if (mOrderBean == null) {
			// Status 500 takes the error-view branch of onFail. Its retry button calls this method
			// again, which fails the same way while the order is still missing.
			onFail(ConsWhat.HTTPREQUESTCODE_COMMENTPREVIEW, 500, new AppException(
					getString(R.string.param_error)));
			return;
		}
		// The loading view covers sv_parent until onSuccess calls restoreView or onFail replaces
		// it with the error view.
		showLoading(sv_parent, getString(R.string.loading_data_wait));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("orderId", mOrderBean.getOrderId());
		// The body is JSON such as {"orderId": ...}. The handler parses the reply into
		// OrderCommentPreviewEntity and reports it under the preview request code.
		HttpUtils.getInstance(this).getOrderComment(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<OrderCommentPreviewEntity>(this, OrderCommentPreviewEntity.class,
						ConsWhat.HTTPREQUESTCODE_COMMENTPREVIEW));
	}

	/**
	 * 
	 * Title: 追加评论
	 * 
	 * Description:
	 */
	private void addOrdderComment() {
		// A new dialog is built on every tap, and the field keeps the latest one so onSuccess can
		// dismiss it.
		addOrderComment = new AddOrderCommentDialog(OrderCommentPreviewActivity.this);
		addOrderComment.setTitleText(getString(R.string.comment));
		addOrderComment.setBtnClickListener(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddOrderCommentContent = addOrderComment.getCommentText();
				// Emojis are stripped before the emptiness check, so text made only of emoji
				// counts as empty and the stripped text is written back into the dialog.
				AddOrderCommentContent = EmojiFilter.filterEmoji(AddOrderCommentContent);
				if (CommUtil.isEmpty(AddOrderCommentContent)) {
					addOrderComment.setCommentText(AddOrderCommentContent);
					showToast(getString(R.string.ple_input_additional_comment));
					return;
				}
				Map<String, Object> mapParams = new HashMap<String, Object>();
				// The request is sent only when a dealer estimate exists; otherwise confirming
				// does nothing and the dialog stays open.
				if(item.getMemberDealerEstimate()!=null){
					mapParams.put("id", item.getMemberDealerEstimate().getId());
					LogUtils.d("ycm", item.getMemberDealerEstimate().getId()+"=id为");
					mapParams.put("additionalComment", AddOrderCommentContent);
					// This progress dialog is closed in onSuccess, or in onFail when the status is
					// zero or negative.
					PromptManager.showProgressDialog(OrderCommentPreviewActivity.this,
							R.string.committing_data_wait);
					HttpUtils.getInstance(OrderCommentPreviewActivity.this).addOrderComment(JSON.toJSONString(mapParams),
							new JSONHttpResponseHandler<ResponseBaseDataBean>(OrderCommentPreviewActivity.this,
									ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ADDCOMMENT));
				}
			}
		});
		addOrderComment.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addordercomment:
			addOrdderComment();
			break;
		default:
			break;
		}
		// After handling its own button, the click is passed on to BaseActivity.
		super.onClick(v);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Callbacks that arrive after the activity begins finishing are dropped, so views are not
		// updated then.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_COMMENTPREVIEW:
			restoreView(sv_parent);
			setData((OrderCommentPreviewEntity) entity);
			break;
		case ConsWhat.HTTPREQUESTCODE_ADDCOMMENT:
			showToast(((ResponseBaseDataBean) entity).getResultInfo());
			PromptManager.closeProgressDialog();
			addOrderComment.dismiss();
			// Clearing the goods rows before fetching again stops them from being added twice. The
			// new data then shows the follow-up text and hides the add button.
			layout_goodsComment.removeAllViews();
			requestComment();
			break;
		default:
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}

		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_COMMENTPREVIEW:
			showErrorView(sv_parent, getString(R.string.retry_content), getString(R.string.retry),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestComment();
						}
					});
			break;
		case ConsWhat.HTTPREQUESTCODE_ADDCOMMENT:
			// A status of zero or below is handled here and returns without calling super. A
			// positive status closes neither the progress dialog nor the input dialog here and
			// only goes on to super.onFail.
			if (status <= 0) {
				PromptManager.closeProgressDialog();
				showToast(getString(R.string.additional_comment_fail));
				return;
			}
			break;
		default:
			break;
		}
		// Reached for the preview error and for codes not handled above, after any local handling.
		super.onFail(what, status, ex);
	}

}
