/*
 * Collects a star rating and text for the dealer and for each goods item of one order, then posts
 * them all as one JSON comment. The order arrives as a serialized OrderAllBean in the intent's
 * "bundle" extra, and initData shows its store thumbnail and fills a per-goods list adapter.
 * Submit reads every list row's widgets, builds an OrderCommentEntity and sends it through
 * HttpUtils. The reply comes back to onSuccess or onFail under HTTPREQUESTCODE_COMMENT, and
 * success closes the screen with RESULT_OK.
 */
package com.melrotra.ebs.personal.orders;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.OrderCommentAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.OrderCommentEntity;
import com.melrotra.ebs.bean.order.GoodsCommentBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.EmojiFilter;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends BaseActivity {
	/**
	 * Uses the same placeholder image while loading, for an empty URI and on failure; images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
			.showImageOnFail(R.drawable.icon_default_logo_orderlist)
			.showImageOnLoading(R.drawable.icon_default_logo_orderlist).build();
	private OrderCommentAdapter mCommentAdapter;
	private OrderAllBean mOrderBean;
	private MyListView mlv_goodsComments;
	private EditText et_commentContent;
	private TextView tv_commentObj;
	private RatingBar ratb_score;
	private ImageView iv_icon;
	private Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordercomment);
		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.title_evaluation);
		tv_commentObj = (TextView) findViewById(R.id.tv_commentobj);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		et_commentContent = (EditText) findViewById(R.id.et_commentcontent);
		ratb_score = (RatingBar) findViewById(R.id.ratb_score);
		mlv_goodsComments = (MyListView) findViewById(R.id.mlv_ordercomment);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Without the bundle or the bean, mOrderBean stays null and the list gets no adapter.
		if (bundle != null)
			mOrderBean = (OrderAllBean) bundle.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");

		if (null != mOrderBean) {
			// Requests a thumbnail sized from the image_width_240 and image_height_160 dimension
			// resources.
			String minUri = ImageUtils
					.getThumbnail(
							mOrderBean.getWebStorePic(),
							getResources().getDimensionPixelOffset(
									R.dimen.image_width_240),
							getResources().getDimensionPixelOffset(
									R.dimen.image_height_160));
			ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
			// The adapter gets the order's goods list and service type; its count drives the
			// submit loop.
			mCommentAdapter = new OrderCommentAdapter(this,
					mOrderBean.getOrderGoodsDto(), mOrderBean.getServiceType());
			mlv_goodsComments.setAdapter(mCommentAdapter);
		}
	}

	/**
	 * 提交评价
	 */
	private void submitComment() {
		OrderCommentEntity orderComment = new OrderCommentEntity();
		String dealerCommentContent = et_commentContent.getText().toString()
				.trim();
		dealerCommentContent = EmojiFilter.filterEmoji(dealerCommentContent);
		float dealerScore = ratb_score.getRating();
		// A zero rating means the dealer was not rated, so submission stops before any request is
		// built.
		if (dealerScore == 0) {
			showToast(R.string.pls_comment_to_dealer);
			return;
		}

		orderComment.setOrderId(mOrderBean.getOrderId());
		orderComment.setServiceType(mOrderBean.getServiceType());
		orderComment.setOrderDesc(mOrderBean.getOrderDesc());
		orderComment.setDealerId(mOrderBean.getDealerId());
		orderComment.setDealerName(mOrderBean.getDealerName());
		orderComment.setEstimateComment(dealerCommentContent);
		orderComment.setEstimateStar(dealerScore);

		List<GoodsCommentBean> mListGoods = new ArrayList<GoodsCommentBean>();
		View view;
		// Row-local widgets; this et_commentContent shadows the field of the same name.
		EditText et_commentContent;
		TextView tv_goodsName;
		RatingBar ratb_goodsScore;
		for (int i = 0; i < mCommentAdapter.getCount(); i++) {
			// Reads the widgets of list child i and pairs them with adapter item i.
			view = mlv_goodsComments.getChildAt(i);
			et_commentContent = (EditText) view
					.findViewById(R.id.et_commentcontent);
			tv_goodsName = (TextView) view.findViewById(R.id.tv_commentobj);
			ratb_goodsScore = (RatingBar) view.findViewById(R.id.ratb_score);
			String goodsCommentContent = et_commentContent.getText().toString()
					.trim();
			goodsCommentContent = EmojiFilter
					.filterEmoji(goodsCommentContent);
			float goodsScore = ratb_goodsScore.getRating();
			OrderAllGoodsDetailBean goodsInfo = mCommentAdapter.getItem(i);
			// Any unrated goods row aborts the whole submission, so no partial comment is sent.
			if (goodsScore == 0) {
				showToast(R.string.pls_comment_to_goods);
				return;
			}
			GoodsCommentBean goodsComment = new GoodsCommentBean();
			goodsComment.setEstimateComment(goodsCommentContent);
			goodsComment.setEstimateStar(goodsScore);
			goodsComment.setGoodsId(goodsInfo.getGoodsId());
			// The goods description is taken from the item's order description field.
			goodsComment.setGoodsDesc(goodsInfo.getOrderDesc());
			goodsComment.setGoodsUrl(goodsInfo.getGoodsUrlPic());
			goodsComment.setOrderGoodsId(goodsInfo.getOrderGoodsId());
			mListGoods.add(goodsComment);
		}
		orderComment.setEstimateDtos(mListGoods);
		// Shows a progress dialog before the request is sent; the handler reports back under
		// HTTPREQUESTCODE_COMMENT.
		PromptManager.showProgressDialog(this, R.string.upload_comment_wait);
		HttpUtils.getInstance(this).orderComment(JSON.toJSONString(orderComment),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_COMMENT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitComment();
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Results that arrive after the activity has begun finishing are ignored.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_COMMENT:
				ResponseBaseDataBean baseBean = (ResponseBaseDataBean) entity;
				showToast(baseBean.getResultInfo());
				// RESULT_OK lets the caller refresh; MyOrderActivity refreshes its visible list
				// for REQUEST_CODE_COMMENT.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_COMMENT:
				// A status of zero or below shows the comment-failed toast and skips the
				// superclass handler; a positive status breaks out to super.onFail, as other
				// request codes do.
				if (status <= 0)
					showToast(R.string.commment_fail);
				else
					break;
				return;
			}
			super.onFail(what, status, ex);
		}
	}
}
