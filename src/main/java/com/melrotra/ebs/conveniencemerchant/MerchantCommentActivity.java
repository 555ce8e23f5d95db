/*
 * Shows a merchant passed in through the intent bundle, lets the user pick a star score and type a
 * comment, and posts the comment to the server. Moving the total-score bar updates a preview of
 * the merchant's average rating as if this vote were already counted. Submit reads the stored
 * member, builds a parameter map, shows a progress dialog and sends the map as JSON, and the
 * response comes back through onSuccess or onFail under ConsWhat.MERCHANT_COMMENT. On success the
 * activity returns RESULT_OK with the commenter's names, text and time, so the caller can show the
 * new comment without reloading; in every other case the result stays RESULT_CANCELED.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.NetWorkUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论界面
 */
public class MerchantCommentActivity extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener {

	private RatingBar ratb_score;
	private ImageView iv_merchantIcon;
	private RatingBar ratb_totalScore;
	private TextView tv_merchantName;
	private TextView tv_merchantType;
	private TextView tv_hintTotalScore;
	private EditText et_comment;
	private Button btn_cancel;
	private Button btn_submit;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
            .showImageOnFail(R.drawable.icon_default_logo_goodslist)
            .showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();
	
	/**
	 * Set once in onCreate from the caller's bundle. It is read by the header, by the rating
	 * preview and for the request's dealer id.
	 */
	private ConvenienceServiceBean convenienceBean;
	
	/**
	 * Whole-star score sent as estimateLevel. The bar value is truncated, so 3.5 becomes 3, and it
	 * stays 0 until the user touches the bar.
	 */
	private int currentStars = 0;
	
	/**
	 * These are captured at submit time so that onSuccess returns exactly what was sent, even if
	 * the text box changes while the request is running.
	 */
	private String userName;
	private String nickName;
	private String commentContent;
	private long time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_comment);

		// 由上一个界面传过来的实体对象
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Without the bundle, convenienceBean stays null and initView leaves the merchant header
		// unfilled.
		if (bundle != null) {
			convenienceBean = (ConvenienceServiceBean) bundle
					.getSerializable(ConvenienceServiceBean.KEY);
		}

		initView();

	}

	/**
	 * 初始化Views
	 */
	private void initView() {

		setTitle(getString(R.string.comment));

		iv_merchantIcon = (ImageView) findViewById(R.id.iv_icon);

		tv_merchantName = (TextView) findViewById(R.id.tv_name);
		tv_merchantType = (TextView) findViewById(R.id.tv_type);
		ratb_score = (RatingBar) findViewById(R.id.ratb_score);
		ratb_totalScore = (RatingBar) findViewById(R.id.ratb_totalscore);
		tv_hintTotalScore = (TextView) findViewById(R.id.tv_totalscore_hint);
		
		et_comment = (EditText) findViewById(R.id.et_commentcontent);
		
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		// Only the total-score bar gets a listener. ratb_score is display-only and is driven by
		// onRatingChanged.
		ratb_totalScore.setOnRatingBarChangeListener(this);
		
		btn_cancel.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		
		if (convenienceBean != null) {
			if (convenienceBean.getPicUrlList() != null
					&& convenienceBean.getPicUrlList().size() > 0) {
				
				// Thumbnail of the first picture, sized by the image_width_330 and
				// image_height_220 dimension resources.
				String minUrl = ImageUtils.getThumbnail(convenienceBean.getPicUrlList().get(0), getResources().getDimensionPixelOffset(R.dimen.image_width_330), 
						  getResources().getDimensionPixelOffset(R.dimen.image_height_220));
				ImageLoader.getInstance().displayImage(minUrl, iv_merchantIcon, options);
			}

			tv_merchantName.setText(convenienceBean.getName());
			// The merchant type name is looked up in the application's merchant types by this
			// merchant's service type.
			TypeBean mMerchantType = EBSApplication.getInstance().getMerchantTypes(MerchantCommentActivity.this).get(convenienceBean.getServiceType());
			tv_merchantType.setText(mMerchantType.getName());
			ratb_score.setRating(convenienceBean.getAvgEstimateLevel());
		}

		// Default result, so backing out or pressing cancel reports RESULT_CANCELED to the caller.
		// Only onSuccess replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.btn_cancel:
				finish();
				
				break;
				
			case R.id.btn_submit:
				submitComment();
				
				break;

			default:
				break;
		}

		// The base class handler runs after the cases above, including after finish().
		super.onClick(v);
	}
	
	
	/**
	 * 评论星级改变监听器
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		switch (ratingBar.getId()) {
		
			case R.id.ratb_totalscore:
				
				// The hint shows the raw float, for example "4.0分".
				tv_hintTotalScore.setText(rating + "分");
				currentStars = (int)rating;
				
				// The existing score sum is rebuilt as average × count, then this rating is added
				// and the total is divided by count+1. For example, an average of 4.0 over 9
				// comments plus a new 5 gives (36+5)/10 = 4.1.
				float totalScore = convenienceBean.getAvgEstimateLevel() * convenienceBean.getEstimateTotal();
				totalScore += rating;
				float totalRating = totalScore / (convenienceBean.getEstimateTotal()+1);
				
				ratb_score.setRating(totalRating);
				
				break;

			default:

				break;
		}

	}
	
	/**
	 * 提交留言内容
	 */
	private void submitComment() {
		// Whitespace-only text counts as empty, so only a toast is shown and no request is sent.
		if(TextUtils.isEmpty(et_comment.getText().toString().trim())) {
			EBSApplication.showToast(getString(R.string.plaese_into_comment));
		} else { // 请求提交
			Map<String, String> map = new HashMap<String, String>();
			// The current member is read from the locally serialized MemberEntity, which is keyed
			// by its class name.
			MemberEntity memberEntity = (MemberEntity) SerializableInterface
					.getObject(MerchantCommentActivity.this, "com.melrotra.ebs.bean.entity.MemberEntity");
			userName = memberEntity.getMemberInfo().getUserName();
			nickName = memberEntity.getMemberInfo().getNickname();
			commentContent = et_comment.getText().toString().trim();
			// This is the device's time at submission. It is returned to the caller as the comment
			// date, not a server timestamp.
			time = System.currentTimeMillis();
			
			map.put("convenienceDealerId", "" + convenienceBean.getId());
			map.put("estimateContent", commentContent);
			map.put("memberName", userName);
			// The level comes from currentStars, so submitting without touching the bar sends 0.
			map.put("estimateLevel", "" + currentStars);
			map.put("memberId", "" + memberEntity.getMemberInfo().getId());
			map.put("memberIp", NetWorkUtils.getLocalIpAddress(MerchantCommentActivity.this));
			
			// The dialog stays open until onSuccess or onFail closes it for this request code.
			PromptManager.showProgressDialog(MerchantCommentActivity.this, getString(R.string.committing_data_wait));
			HttpUtils.getInstance(MerchantCommentActivity.this).submitComment(JSON.toJSONString(map),
						new JSONHttpResponseHandler<BaseBean>(MerchantCommentActivity.this, BaseBean.class, ConsWhat.MERCHANT_COMMENT));
		}
	}
	
	/**
	 * 数据成功的回调
	 */
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive after the activity has started finishing are ignored, for example
		// when the user cancels while the request is in flight.
		if(this.isFinishing()) {
			return;
		}
		
		// Only this request code is handled. Status and entity are not inspected here, so any
		// success callback counts as a posted comment.
		if (what == ConsWhat.MERCHANT_COMMENT) {
			super.onSuccess(what, status, entity);
			PromptManager.closeProgressDialog();
			EBSApplication.showToast(getString(R.string.commment_success));
			
			Intent intent_data = new Intent();
			// When nickName is null, the detail screen falls back to showing the masked user name.
			if (nickName != null) {
				intent_data.putExtra("nickName", nickName);
			}
			intent_data.putExtra("userName", userName);
			intent_data.putExtra("commentContent", commentContent);
			intent_data.putExtra("time", time);
			
			setResult(RESULT_OK, intent_data);
			finish();
		}
	}
	
	/**
	 * 数据失败的回调
	 */
	@Override
	public void onFail(int what, int status, AppException ex) {
		if(this.isFinishing()) {
			return;
		}
		
		if (what == ConsWhat.MERCHANT_COMMENT) {
			PromptManager.closeProgressDialog();
			
			// The exception's message is preferred over the generic failure text. The screen stays
			// open with the typed text kept, so the user can submit again.
			if (ex != null) {
				EBSApplication.showToast(ex.getMessage());
			} else {
				EBSApplication.showToast(getString(R.string.commment_fail));
			}
		}
		
	}

}
