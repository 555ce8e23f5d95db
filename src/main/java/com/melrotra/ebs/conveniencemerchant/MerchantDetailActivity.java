/*
 * Loads and shows one merchant's full details from the server. The caller's bundle supplies the
 * merchant and the user's location. onCreate builds the views and requests details by merchant id,
 * showing a loading view over rl_parent. onSuccess replaces mCurMerchant with the server copy and
 * fills the page. Clicks open the comment screen (after login), the full comment list, the phone
 * dialer, navigation and a photo pager. When the comment screen returns RESULT_OK, the
 * latest-comment block and the count are updated locally from its extras instead of refetching.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.login.LoginActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.NetWorkUtils;
import com.melrotra.ebs.utils.PhoneHide;
import com.melrotra.ebs.utils.TimeUtils;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.DrawableCenterButton;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家详情界面
 */
public class MerchantDetailActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener {

	private RelativeLayout rl_rightInfo; // 右上角布局
	private TextView tv_rightInfo; // 右上角文本
	
	/**
	 * Request codes matched in onActivityResult. The login screen is started with 1000, which that
	 * method does not handle.
	 */
	private final int ACTIVITYREQUESTCODE_MERCHANTPROTOCOL = 33; // 请求新增商家精真帮服务协议界面
	private final int ACTIVITYREQUESTCODE_MERCHANCOMMENT = 34; // 请求添加评论界面

	private RelativeLayout rl_parent; // 父布局
	/**
	 * Starts as the caller's copy and is replaced in onSuccess by the server's entity. Later
	 * clicks and results work on the server copy.
	 */
	private ConvenienceServiceBean mCurMerchant; // 当前商家
	/**
	 * The user's position, used as the navigation start point. It is null if the bundle has no
	 * "LATING" entry.
	 */
	private PoiItem mCurLocation;

	private ImageView iv_icon;
	private TextView tv_name;
	private TextView tv_type;
	private RatingBar ratb_score;
	private TextView tv_address;
	private MyGridView mgv_pics;
	private GvPicsAdapter mPicsAdapter;
	private Button btPerfectData;

	private TextView tv_serviceContent;
	/**
	 * Shared with the grid adapter and the photo pager. It is filled in place so that
	 * notifyDataSetChanged picks up new items.
	 */
	private List<ImageBean> mListPics;
	private TypeBean mMerchantType;

	private LinearLayout layout_comment;
	private TextView tv_commentSize;
	private TextView tv_commentName;
	private TextView tv_contentContent;
	private TextView tv_contentDate;

	private TextView tv_linephone;
	private TextView tv_cellPhone;

	private TextView tv_navigation;
	private LinearLayout layout_commentMore; //查看更多评论

	private DrawableCenterButton dcbtn_share;
	private DrawableCenterButton dcbtn_comment;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
			.showImageOnFail(R.drawable.icon_default_logo_goodslist)
			.showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();

	/**
	 * Replaced in initData by the application's current city, whose province and city codes go
	 * into the detail request.
	 */
	private CityDBBean cityDBBean = new CityDBBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicemerchant_detail);

		initView();
		initData();
	}

	private void initView() {
		
		setTitle(getString(R.string.dealer_details));

		rl_rightInfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
		tv_rightInfo = (TextView) findViewById(R.id.tv_rightinfo);

		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);

		iv_icon = (ImageView) findViewById(R.id.iv_icon);

		tv_name = (TextView) findViewById(R.id.tv_name);

		tv_type = (TextView) findViewById(R.id.tv_type);
		ratb_score = (RatingBar) findViewById(R.id.ratb_score);
		btPerfectData = (Button) findViewById(R.id.btn_perfect_content);
		tv_address = (TextView) findViewById(R.id.tv_address);

		tv_serviceContent = (TextView) findViewById(R.id.tv_servicecontent);
		mgv_pics = (MyGridView) findViewById(R.id.mgv_pics);
		
		layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		tv_commentSize = (TextView) findViewById(R.id.tv_comment_size);
		tv_commentName = (TextView) findViewById(R.id.tv_username);
		tv_contentContent = (TextView) findViewById(R.id.tv_comment_content);
		tv_contentDate = (TextView) findViewById(R.id.tv_time);

		tv_linephone = (TextView) findViewById(R.id.tv_linephone);
		tv_cellPhone = (TextView) findViewById(R.id.tv_cellphone);

		tv_navigation = (TextView) findViewById(R.id.tv_navigation);
		// This looks up the same view id as layout_comment, so tapping the latest comment opens
		// the full list through the R.id.layout_comment case in onClick.
		layout_commentMore = (LinearLayout) findViewById(R.id.layout_comment);

		dcbtn_share = (DrawableCenterButton) findViewById(R.id.dcbtn_share);
		dcbtn_comment = (DrawableCenterButton) findViewById(R.id.dcbtn_comment);

		tv_rightInfo.setText(getString(R.string.new_add_dealer));
		tv_rightInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		tv_rightInfo.setTextColor(getResources().getColor(R.color.blue_text_color));
		Drawable drawable = getResources().getDrawable(R.drawable.icon_merchant_add);
		// setCompoundDrawables draws nothing without bounds, so the intrinsic minimum size is set
		// first. The icon is placed above the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_rightInfo.setCompoundDrawables(null, drawable, null, null);
		
		findViewById(R.id.bv_rightinfocount).setVisibility(View.GONE);
		
		mListPics = new ArrayList<ImageBean>();
		mPicsAdapter = new GvPicsAdapter(MerchantDetailActivity.this, mListPics);
		mPicsAdapter.setIsShowRectanglePics(true);
		mgv_pics.setAdapter(mPicsAdapter);

		// Hidden here, although its click listener is still registered below.
		rl_rightInfo.setVisibility(View.GONE);

		mgv_pics.setOnItemClickListener(this);
		rl_rightInfo.setOnClickListener(this);
		tv_navigation.setOnClickListener(this);
		layout_commentMore.setOnClickListener(this);
		dcbtn_share.setOnClickListener(this);
		dcbtn_comment.setOnClickListener(this);
		tv_linephone.setOnClickListener(this);
		tv_cellPhone.setOnClickListener(this);

	}

	// 完善资料
	public void clickPerfectData(View v) {
		// A user who is not logged in goes to the login screen. Its result is not acted on, so the
		// user has to tap again afterwards.
		if (!UserCacheShared.getInstance(MerchantDetailActivity.this).isLogin()) {
			Class<?> c = LoginActivity.class;
			Bundle bdl = new Bundle();
			changeViewForResult(c , bdl , 1000);
		} else{
			Bundle bdl = new Bundle();
			bdl.putSerializable(ConvenienceServiceBean.KEY, mCurMerchant);
			changeView(MerchantCollectionActivity.class, bdl);
		}
	}

	/**
	 * 设置商家界面
	 */
	private void setMerchantDetials() {

		if(mCurMerchant != null) {
			if (mCurMerchant.getPicUrlList() != null && mCurMerchant.getPicUrlList().size() > 0) {

				String minUrl = ImageUtils.getThumbnail(mCurMerchant.getPicUrlList().get(0), getResources().getDimensionPixelOffset(R.dimen.image_width_330),
						getResources().getDimensionPixelOffset(
								R.dimen.image_height_220));
				ImageLoader.getInstance().displayImage(minUrl, iv_icon, options);
	
			}
			
			// The complete-data button is made visible only for merchants whose isAuth is 0.
			// Nothing here hides it again.
			if(mCurMerchant.getIsAuth()==0){
				btPerfectData.setVisibility(View.VISIBLE);
			}
						
			tv_name.setText(mCurMerchant.getName());
			// Kept in a field so that the right-info click can hand it to the application.
			mMerchantType = EBSApplication.getInstance().getMerchantTypes(MerchantDetailActivity.this).get(mCurMerchant.getServiceType());
			tv_type.setText(mMerchantType.getName());
			ratb_score.setRating(mCurMerchant.getAvgEstimateLevel());
			tv_address.setText(mCurMerchant.getDetailsAddress());
			
			tv_linephone.setText(mCurMerchant.getTel()); 
			tv_cellPhone.setText(mCurMerchant.getPhone());
			tv_serviceContent.setText(mCurMerchant.getServiceContent());
			
			// 评论
			tv_commentSize.setText("(" + mCurMerchant.getEstimateTotal()+ "条)");
			if (mCurMerchant.getConvenienceDealerEstimate() != null) {
				layout_comment.setVisibility(View.VISIBLE);
				
				// 用*号隐藏手机号码
				tv_commentName.setText(PhoneHide.replacePhone(mCurMerchant.getConvenienceDealerEstimate().getMemberName()));
				tv_contentContent.setText(mCurMerchant.getConvenienceDealerEstimate().getEstimateContent());
				tv_contentDate.setText(DateUtil.DateToString(mCurMerchant.getConvenienceDealerEstimate().getEstimateTime(), "yyyy-MM-dd"));
			} else {
				layout_comment.setVisibility(View.GONE);
			}
	
			// Every picture URL, including the one used for the icon, is appended to the grid list
			// as an ImageBean.
			if (mCurMerchant.getPicUrlList() != null) {
				for (int i = 0; i < mCurMerchant.getPicUrlList().size(); i++) {
					ImageBean imageBean = new ImageBean(mCurMerchant.getPicUrlList().get(i), true);
					mListPics.add(imageBean);
				}
			}
			mPicsAdapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		cityDBBean = EBSApplication.getInstance().getCityBean();
		
		Bundle bundle =getIntent().getBundleExtra("bundle");
		if(bundle != null) {
			mCurMerchant = (ConvenienceServiceBean) bundle.getSerializable(ConvenienceServiceBean.KEY);
			mCurLocation = (PoiItem)bundle.getParcelable("LATING");
		}

		// Called even when no merchant arrived; requestMerchantDetails then shows an error view
		// instead.
		requestMerchantDetails();
	}

	/**
	 * 请求网络数据
	 */
	private void requestMerchantDetails() {
		// Without a merchant there is no id to ask for, so the else branch offers only a way back.
		if(mCurMerchant != null) {

			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("id", "" + mCurMerchant.getId());
			mapParams.put("memberIp", NetWorkUtils.getLocalIpAddress(MerchantDetailActivity.this));
			mapParams.put("province", "" + cityDBBean.getProvinceCode());
			mapParams.put("city", "" + cityDBBean.getCityCode());
	
			HttpUtils.getInstance(MerchantDetailActivity.this).getMerchantDetail(JSON.toJSONString(mapParams),
					new JSONHttpResponseHandler<ConvenienceServiceBean>(MerchantDetailActivity.this, ConvenienceServiceBean.class, ConsWhat.HTTPREQUESTCODE_MERCHANTDETAILS));
			// The loading view covers rl_parent until onSuccess restores it or onFail swaps in a
			// retry view.
			showLoading(rl_parent, R.string.getting_dealer);
			
		} else {
			showErrorView(rl_parent,  getString(R.string.data_lose_back_and_retry), getString(R.string.back), 
				new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int resourceCode, int resultCode, Intent data) {
		
		switch (resourceCode) {
		
			case ACTIVITYREQUESTCODE_MERCHANTPROTOCOL:
				if (resultCode == RESULT_OK) {
					// After the protocol screen accepts, the collection screen opens with no
					// bundle.
					changeView(MerchantCollectionActivity.class, null);
				}
				
				break;
				
			case ACTIVITYREQUESTCODE_MERCHANCOMMENT: // 添加评论界面回调
				if (resultCode == RESULT_OK) {
					String userName = data.getStringExtra("userName");
					String commentContent = data.getStringExtra("commentContent");
					String nickName = data.getStringExtra("nickName");
					// Falls back to the current time if the extra is missing.
					long time = data.getLongExtra("time", System.currentTimeMillis());
					
					layout_comment.setVisibility(View.VISIBLE);
					
					// 用*号隐藏手机号码
					tv_commentName.setText(ToolUtils.replacePhone(userName));
					if(nickName != null) {
						tv_commentName.setText(nickName);
					}
					tv_contentContent.setText(commentContent);
					tv_contentDate.setText(DateUtil.DateToString(time, "yyyy-MM-dd"));
					
					// The local increment keeps the shown count and the "more comments" check in
					// step with the new comment without refetching. The rating bar is not
					// recalculated here.
					mCurMerchant.setEstimateTotal(mCurMerchant.getEstimateTotal() + 1);
					tv_commentSize.setText("(" + mCurMerchant.getEstimateTotal() + "条)");
				}
				
				break;

			default:
				break;
		}

		super.onActivityResult(resourceCode, resultCode, data);
	}

	/**
	 * Http请求成功回调
	 */
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		
		if(this.isFinishing()) {
			return;
		}
		
		super.onSuccess(what, status, entity);

		switch (what) {
		
			case ConsWhat.HTTPREQUESTCODE_MERCHANTDETAILS:
				// The cast holds because the handler was built with ConvenienceServiceBean.class
				// for this request code.
				mCurMerchant = (ConvenienceServiceBean) entity;
				setMerchantDetials(); 
				restoreView(rl_parent);
				
				break;

			default:
				break;
		}
	}

	/**
	 * Http请求失败回调
	 */
	@Override
	public void onFail(int what, int status, AppException ex) {
		
		if(this.isFinishing()) {
			return;
		}
		
		switch (what) {
		
			case ConsWhat.HTTPREQUESTCODE_MERCHANTDETAILS:
				showErrorView(rl_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Reuses mCurMerchant and cityDBBean, so the retry sends the same
						// parameters.
						requestMerchantDetails(); // 参数已作为成员变量保存，无需再传
					}
				});
				break;

			default:
				break;
		}
		
		// Unlike onSuccess, the base handler runs after the local handling.
		super.onFail(what, status, ex);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
			case R.id.dcbtn_comment: // 添加评论
				
				if (!UserCacheShared.getInstance(MerchantDetailActivity.this).isLogin()) {
					Class<?> c = LoginActivity.class;
					Bundle bdl = new Bundle();
					changeViewForResult(c , bdl , 1000);
					return;
				}
				
				Bundle bundle_comment = new Bundle();
				bundle_comment.putSerializable(ConvenienceServiceBean.KEY, mCurMerchant);
				changeViewForResult(MerchantCommentActivity.class, bundle_comment, ACTIVITYREQUESTCODE_MERCHANCOMMENT);
				
				break;
				
			case R.id.layout_comment: // 查看更多评论
				
				// With a total of 0, a toast is shown instead of an empty list. The total includes
				// local increments made after a successful comment.
				if(mCurMerchant.getEstimateTotal() <= 0) {
					EBSApplication.showToast(getString(R.string.no_more_comment_content));
					return ;
				}
				
				Bundle bundle_commentPreview= new Bundle();
				bundle_commentPreview.putSerializable(ConvenienceServiceBean.KEY, mCurMerchant);
				changeView(CommentPreviewActivity.class, bundle_commentPreview);
				
				break;

			case R.id.layout_rightinfo:
				
				// The merchant type is passed through the application singleton because the
				// protocol screen is started with a null bundle.
				EBSApplication.getInstance().setmCurMerchantType(mMerchantType);
				changeViewForResult(MerchantServiceProtocolActivity.class, null, ACTIVITYREQUESTCODE_MERCHANTPROTOCOL);

				break;

			case R.id.tv_cellphone:
				
				// The number is read back from the text view, that is, whatever setMerchantDetials
				// displayed.
				String moblieNumber = tv_cellPhone.getText().toString().trim();
				callPhone(moblieNumber);
				
				break;
				
			case R.id.tv_linephone:
				String phoneNumber = tv_linephone.getText().toString().trim();
				callPhone(phoneNumber);
				
				break;

			case R.id.tv_navigation: // 导航
				
				// The destination is built from the merchant's coordinates and address. The route
				// starts from mCurLocation.
				LatLonPoint latLonPoint = new LatLonPoint(mCurMerchant.getLatitude(), 
													mCurMerchant.getLongitude());
				PoiItem poiItem = new PoiItem(null, latLonPoint, mCurMerchant.getAddress(), null);
				MapUtils.gotoNaviMap(MerchantDetailActivity.this, mCurLocation, poiItem);

				break;

			default:
				break;
		}

		super.onClick(v);
	}

	private void callPhone(String phoneNumber) {
		// ACTION_CALL dials immediately rather than opening the dialer, which on Android needs the
		// CALL_PHONE permission. Numbers that fail the check only produce a toast.
		if (TimeUtils.isPhoneNumberValid(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			EBSApplication.showToast(getString(R.string.phone_num_error));
		}
	}

	/**
	 * 商家照片点击跳转界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mListPics, which has the same order as the grid.
		ViewPagerActivity.changePhotoActivity(MerchantDetailActivity.this, mListPics, position);

	}
}
