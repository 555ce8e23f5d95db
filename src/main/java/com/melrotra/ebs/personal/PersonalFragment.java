/*
 * Drives the signed-in member's personal page, filling it from the MemberEntity cached through
 * SerializableInterface. onViewCreated binds the views and draws cached data through refreshData.
 * Each onResume applies a layout for one member-level code and sends a member-info request.
 * onSuccess writes the reply back into the cache and calls refreshData again, so the page is
 * redrawn from the newer data. Most taps go through one onClick switch, whose branches check the
 * real-name certification state and the owner/driver flags before opening a screen. The version
 * row downloads an update config, compares version codes and offers a download dialog.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.attachloan.AlMyloanActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.driver.IisDriverActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.WTHttpClient;
import com.melrotra.ebs.owner.MyOwerActivity;
import com.melrotra.ebs.personal.auth.CarHostAuthActivity;
import com.melrotra.ebs.personal.auth.VerifiedActivity;
import com.melrotra.ebs.personal.auth.VerifiedManualActivity;
import com.melrotra.ebs.personal.help.HelpOrCustomServiceActivity;
import com.melrotra.ebs.personal.integral.IntegralAccountActivity;
import com.melrotra.ebs.personal.orders.AfterSaleListActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.update.UpdateCenter;
import com.melrotra.ebs.update.UpdateConfigInfo;
import com.melrotra.ebs.usedcar.MyPublishActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Config;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.BadgeView;
import com.melrotra.ebs.widget.view.CircleImageView;
import com.melrotra.share.onekeyshare.OnekeyShare;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Through BaseFragment overrides, the fragment is the click listener for most rows and the
 * callback target of the member-info request.
 */
public class PersonalFragment extends BaseFragment{
	/**
	 * Request code for opening MyAccountActivity from the avatar; onActivityResult uses it to
	 * reload only the avatar.
	 */
	private static final int ACTIVITY_RESULT_ACCOUNT = 200;
	/**
	 * Count badges on the order-status rows; each is shown only when its count is above zero.
	 */
	private BadgeView bv_obligation, bv_send, bv_receipt,
		bv_comment, bv_refund;
	private RelativeLayout rl_obligation, rl_send, rl_receipt,
		rl_comment, rl_refund;
	private CircleImageView iv_photo;
	private TextView tv_name, tv_level, tv_grow_up, tv_rel_name,
		tv_ower, tv_car_buy_numer, tv_account_balance, tv_integral_balance,
		tv_companyName;
	private ImageView iv_is_ower, iv_is_dirver;
	private LinearLayout line_ower, line_car_buy, line_accout_balance, 
				line_integral, line_help, line_dirver, line_share,
				line_collect, line_order, line_recommend_const,
				layout_driver_and_ower, layout_mypub, layout_attachloanl,
				layout_address, layout_manager_pwd, line_companyName;
	private View view_address, view_manager_pwd, view_companyName,
		view_integral, view_mypub, view_attachloan;
	private DisplayImageOptions options;
	/**
	 * Member data read from the cached entity. The click handlers dereference it with no null
	 * check, so they rely on it having been loaded first.
	 */
	private MemberBean mMemberInfo;
	/**
	 * Read only by refreshData, to choose between the real name and the user name.
	 */
	private MemberEntity mMemberEntity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes are not resolved
		// against the container.
		return inflater.inflate(R.layout.fragment_personal,null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//APP图片显示默认配置
		options=new DisplayImageOptions.Builder()
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中，true-表示保存至本地
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数
		        .showImageForEmptyUri(R.drawable.icon_defult_photo)// 设置图片Uri为空或是错误的时候显示的图片
		        .showImageOnLoading(R.drawable.icon_defult_photo)// 设置图片在下载期间显示的图片
		        .showImageOnFail(R.drawable.icon_defult_photo)//设置图片加载失败时显示图片
				.build();
		
		// Must run before refreshData, which writes into the views found here.
		initView(view);
		refreshData();
	}

	private void initView(View view) {
		//个人信息
		iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_level = (TextView) view.findViewById(R.id.tv_level);
		tv_grow_up = (TextView) view.findViewById(R.id.tv_grow_up);
		tv_rel_name = (TextView) view.findViewById(R.id.tv_rel_name);
		tv_ower = (TextView) view.findViewById(R.id.tv_ower);
		
		//我的订单
		line_order = (LinearLayout) view.findViewById(R.id.line_order);
		
		iv_is_ower = (ImageView) view.findViewById(R.id.iv_is_ower);//是否是车主
		iv_is_dirver = (ImageView) view.findViewById(R.id.iv_is_dirver);//是否是司机
		layout_driver_and_ower = (LinearLayout) view.findViewById(R.id.layout_driver_and_carhost);
		view_integral = view.findViewById(R.id.view_integral);
		// The driver/owner block starts hidden; the level branch in onResume also hides it.
		layout_driver_and_ower.setVisibility(View.GONE);
		layout_manager_pwd = (LinearLayout) view.findViewById(R.id.layout_manager_pwd);
		layout_address = (LinearLayout) view.findViewById(R.id.layout_address);
		view_address = view.findViewById(R.id.view_address);
		view_manager_pwd = view.findViewById(R.id.view_manager_pwd);
		// The password and address rows have their own listeners instead of going through the
		// onClick switch.
		layout_manager_pwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeView(PwdManageActivity.class, null);
			}
		});
		layout_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeView(ReceiveAddressActivity.class, null, false);
			}
		});
		
		//企业名称
		line_companyName = (LinearLayout) view.findViewById(R.id.line_companyName);
		line_companyName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeView(CompanyActivity.class, null);
			}
		});
		view_companyName = view.findViewById(R.id.view_companyName);
		tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
		
		//推荐有礼
		line_recommend_const = (LinearLayout) view.findViewById(R.id.line_recommend_const);
		
		//其它
		line_car_buy = (LinearLayout) view.findViewById(R.id.line_car_buy);
		line_accout_balance = (LinearLayout) view.findViewById(R.id.line_accout_balance);
		line_integral = (LinearLayout) view.findViewById(R.id.line_integral);
		line_collect = (LinearLayout) view.findViewById(R.id.line_collect);
		line_share = (LinearLayout) view.findViewById(R.id.line_share);
		line_help = (LinearLayout) view.findViewById(R.id.line_help);
		
		tv_car_buy_numer = (TextView) view.findViewById(R.id.tv_car_buy_numer);
		tv_account_balance = (TextView) view.findViewById(R.id.tv_account_balance);
		tv_integral_balance = (TextView) view.findViewById(R.id.tv_integral_balance);
		
		//车主与司机
		line_ower = (LinearLayout) view.findViewById(R.id.line_ower);
		line_dirver = (LinearLayout) view.findViewById(R.id.line_dirver);
		
		//待付款
		rl_obligation = (RelativeLayout) view.findViewById(R.id.rl_obligation);
		bv_obligation = (BadgeView) view.findViewById(R.id.bv_obligation);
		
		//待发货
		rl_send = (RelativeLayout) view.findViewById(R.id.rl_send);
		bv_send = (BadgeView) view.findViewById(R.id.bv_send);
		
		//待收货
		rl_receipt = (RelativeLayout) view.findViewById(R.id.rl_receipt);
		bv_receipt = (BadgeView) view.findViewById(R.id.bv_receipt);
		
		//待评价
		rl_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);
		bv_comment = (BadgeView) view.findViewById(R.id.bv_comment);
		
		//举报维权
		rl_refund = (RelativeLayout) view.findViewById(R.id.rl_refund);
		bv_refund = (BadgeView) view.findViewById(R.id.bv_refund);
		layout_mypub = (LinearLayout) view.findViewById(R.id.layout_mypub);
		layout_attachloanl = (LinearLayout) view.findViewById(R.id.layout_attachloan);
		view_mypub = view.findViewById(R.id.view_mypub);
		view_attachloan = view.findViewById(R.id.view_attachloan);
		
		//清空消息小红点
		getActivity().findViewById(R.id.bv_message).setVisibility(View.INVISIBLE);
		
		//版本号
		((TextView)view.findViewById(R.id.tv_versionname)).setText(ToolUtils.getAppVersionName(getActivity()));
		
		// These views all go to onClick below; a view id with no case there falls to default and
		// does nothing.
		view.findViewById(R.id.llayout_version).setOnClickListener(this);
		line_recommend_const.setOnClickListener(this);
		rl_refund.setOnClickListener(this);
		rl_obligation.setOnClickListener(this);
		rl_send.setOnClickListener(this);
		rl_receipt.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		line_dirver.setOnClickListener(this);
		line_ower.setOnClickListener(this);
		line_order.setOnClickListener(this);
		iv_photo.setOnClickListener(this);
		tv_rel_name.setOnClickListener(this);
		tv_ower.setOnClickListener(this);
		line_car_buy.setOnClickListener(this);
		line_collect.setOnClickListener(this);
		//发布
		layout_mypub.setOnClickListener(this);
		//附加贷款
		layout_attachloanl.setOnClickListener(this);
		line_integral.setOnClickListener(this);
		line_help.setOnClickListener(this);
		line_share.setOnClickListener(this);
		line_accout_balance.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// With no cached entity the member refresh is skipped, and updataMineHostOrDriver then
		// does nothing while mMemberInfo is still null.
		Object obj = SerializableInterface.getObject(getActivity(), MemberEntity.class.getName());
		if(obj != null){
			mMemberInfo = ((MemberEntity) obj).getMemberInfo();
			// Starts the network request; its reply reaches onSuccess, which saves it and redraws,
			// so each resume ends with a server-backed redraw.
			updateMemberInfo();
			
			//企业会员
			if(!CommUtil.isEmpty(mMemberInfo.getMemberLevel()) && mMemberInfo.getMemberLevel().equals("108202")){
				layout_driver_and_ower.setVisibility(View.GONE);
				tv_rel_name.setVisibility(View.GONE);
				tv_ower.setVisibility(View.GONE);
				line_integral.setVisibility(View.GONE);//屏蔽积分商城入口
				view_integral.setVisibility(View.GONE);
				layout_mypub.setVisibility(View.GONE);//屏蔽发布
				layout_attachloanl.setVisibility(View.GONE);//屏蔽附加贷款
				view_mypub.setVisibility(View.GONE);
				view_attachloan.setVisibility(View.GONE);
				// setCompoundDrawables uses the drawable's bounds as given, so without setBounds
				// the icon would have zero size; here it is 45×45 px with 5 px padding.
				Drawable drawable = getResources().getDrawable(R.drawable.icon_qiyerenzheng);
				drawable.setBounds(0, 0, 45, 45);
				tv_name.setCompoundDrawables(null, null, drawable, null);
				tv_name.setCompoundDrawablePadding(5);
				view_address.setVisibility(View.VISIBLE);
				view_manager_pwd.setVisibility(View.VISIBLE);
				layout_address.setVisibility(View.VISIBLE);
				layout_manager_pwd.setVisibility(View.VISIBLE);
				line_companyName.setVisibility(View.VISIBLE);//显示公司名称
				view_companyName.setVisibility(View.VISIBLE);
				tv_companyName.setText(mMemberInfo.getDealerName());
			}
		}
		updataMineHostOrDriver();
	}
	
	private void refreshData(){
		//如果已经登陆显示数据
		if (UserCacheShared.getInstance(getActivity()).isLogin()) {
			// Reads the same cached entity twice: once for the MemberBean and once kept whole in
			// mMemberEntity.
			mMemberInfo = ((MemberEntity) SerializableInterface.getObject(getActivity(), MemberEntity.class.getName())).getMemberInfo();
			mMemberEntity = (MemberEntity) SerializableInterface.getObject(getActivity(), MemberEntity.class.getName());
			if(mMemberInfo != null){
				//用户图像
				ImageLoader.getInstance().displayImage(mMemberInfo.getHeadImageUrl(), iv_photo, options);
				
				//是否实名认证(如果实名认证显示实名认证后的名字，否认显是用户设置的名字)
				if(mMemberEntity != null){
					if(mMemberEntity.getMemberInfo().getIsRealCertification() == 1){
						if(!CommUtil.isEmpty(mMemberInfo.getRealname())){
							tv_name.setText(mMemberInfo.getRealname());
						}else{
							tv_name.setText(mMemberInfo.getUserName());
						}
					}else{
						tv_name.setText(mMemberInfo.getUserName());
					}
				}else{
					tv_name.setText(mMemberInfo.getUserName());
				}
				
				//用户等级
				tv_level.setText(mMemberInfo.getLevel());
				tv_grow_up.setText(mMemberInfo.getGrowUp());
				tv_car_buy_numer.setText(mMemberInfo.getWaitCartSettleNum() + "件");
				// The balance passes through Arith.numberFormat before the unit suffix; the cart
				// count and points are shown as received.
				tv_account_balance.setText(Arith.numberFormat(mMemberInfo.getAccountBalance()) + "元");
				tv_integral_balance.setText(mMemberInfo.getIntegralBalance()+"");
				// The owner tag's background depends only on isCarHost, not on the certification
				// state.
				if(mMemberInfo.isCarHost()){
					tv_ower.setBackgroundResource(R.drawable.icon_we_car);
				}else{
					tv_ower.setBackgroundResource(R.drawable.icon_we_car_ower);
				}
				//是否实名认证
				switch (mMemberInfo.getIsRealCertification()) {
				case 0:
					tv_rel_name.setBackgroundResource(R.drawable.icon_we_car_ower);
					break;
				case 1:
					tv_rel_name.setBackgroundResource(R.drawable.icon_we_real_name);
					break;
				case 2:
					tv_rel_name.setBackgroundResource(R.drawable.icon_we_real_name_gray);
					break;
				default:
					break;
				}
				
				//待付款
				int waitPayCount = mMemberInfo.getWaitPayNum();
				if (waitPayCount > 0) {
					bv_obligation.setVisibility(View.VISIBLE);
					bv_obligation.setText(String.valueOf(waitPayCount));
				} else {
					bv_obligation.setVisibility(View.GONE);
				}
				//待发货
				int waitSendCount = 0;
				if (waitSendCount > 0) {
					bv_send.setVisibility(View.VISIBLE);
					bv_send.setText(String.valueOf(waitSendCount));
				} else {
					bv_send.setVisibility(View.GONE);
				}
				//待收货
				int waitTakeShopCount = mMemberInfo.getWaitDeliveryNum();
				if (waitTakeShopCount > 0) {
					bv_receipt.setVisibility(View.VISIBLE);
					bv_receipt.setText(String.valueOf(waitTakeShopCount));
				} else {
					bv_receipt.setVisibility(View.GONE);
				}
				//待评论
				int waitCommentCount = mMemberInfo.getWaitEvaluateNum();
				if (waitCommentCount > 0) {
					bv_comment.setVisibility(View.VISIBLE);
					bv_comment.setText(String.valueOf(waitCommentCount));
				} else {
					bv_comment.setVisibility(View.GONE);
				}
				//举报维权
				bv_refund.setVisibility(View.GONE);
				// Pushes the message count to the activity badge, then redraws the owner/driver
				// icons from the same data.
				updateMessageCount(mMemberInfo.getMsgNum());
				updataMineHostOrDriver();
			}
		}
	}

	//更新个人信息
	public void updateMemberInfo(){
		// Hides the activity badge when its text is empty or "0" before any new count arrives.
		BadgeView bdView=(BadgeView) (getActivity().findViewById(R.id.bv_message));
		String str=bdView.getText().toString();
		if(CommUtil.isEmpty(str)||CommUtil.equals(str, "0")){
			bdView.setVisibility(View.INVISIBLE);
		}
		if (UserCacheShared.getInstance(getActivity()).isLogin()) {
			//获取某会员信息
			Map<String, String> params = new HashMap<>();
			// The body is an empty JSON object "{}". The reply is matched in onSuccess by
			// REQUESSTCODE_UPDATE_MEMBER_INFO.
			HttpUtils.getInstance(getActivity()).updateMemberInfo(JSON.toJSONString(params), new JSONHttpResponseHandler<MemberBean>(this,MemberBean.class,ConsWhat.REQUESSTCODE_UPDATE_MEMBER_INFO));
		}
	}
	
	//更新车主/司机标记
	public void updataMineHostOrDriver() {
		// Type 102401 or 0 shows both "no" icons, 102402 shows the owner icon, and 102403 shows
		// the driver icon. Any other value leaves the icons unchanged; at most one of the ifs can
		// match.
		if(mMemberInfo != null){
			if(mMemberInfo.getType() == 102401L||mMemberInfo.getType() == 0){
				iv_is_ower.setImageResource(R.drawable.icon_we_owner_no);
				iv_is_dirver.setImageResource(R.drawable.icon_driver_no);
			}
			if(mMemberInfo.getType() == 102402L){
				iv_is_ower.setImageResource(R.drawable.icon_we_owner);
				iv_is_dirver.setImageResource(R.drawable.icon_driver_no);
			}
			if(mMemberInfo.getType() == 102403L){
				iv_is_ower.setImageResource(R.drawable.icon_we_owner_no);
				iv_is_dirver.setImageResource(R.drawable.icon_driver);
			}
		}
	}
	
	//更新消息条数
	public void updateMessageCount(int count){
		// Caps the display at "99+": 150 shows "99+", 42 shows "42", and 0 or a negative count
		// hides the badge.
		BadgeView bv = (BadgeView) getActivity().findViewById(R.id.bv_message);
		if (count <= 0) {
			bv.setVisibility(View.INVISIBLE);
		} else {
			bv.setVisibility(View.VISIBLE);
			if (count > 99) {
				bv.setText("99+");
			} else {
				bv.setText(Integer.toString(count));
			}
		}
	}
	
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Returns before any handling when isActivityFinishing reports true, so no views are
		// touched.
		if(isActivityFinishing()) return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.REQUESSTCODE_UPDATE_MEMBER_INFO:
			MemberBean memBean = (MemberBean)entity;
			// Puts the new MemberBean into the cached entity and saves it, so onResume,
			// refreshData and onActivityResult read it afterwards. With no cached entity the reply
			// is dropped and the page is not redrawn.
			MemberEntity mem = (MemberEntity) SerializableInterface.getObject(getActivity(), MemberEntity.class.getName());
			if(mem != null){
				mem.setMemberInfo(memBean);
				SerializableInterface.saveObject(getActivity(), MemberEntity.class.getName(), mem);
				refreshData();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent is ignored, even for a known request code.
		if (data != null) {
			switch (requestCode) {
			case ACTIVITY_RESULT_ACCOUNT:
				// Only the avatar is reloaded from the cache; other fields wait for the next
				// refresh.
				if(data.getBooleanExtra("isalert", false)){
					mMemberInfo = ((MemberEntity) SerializableInterface.getObject(getActivity(), MemberEntity.class.getName())).getMemberInfo();
					if(mMemberInfo != null){
						//用户图像
						ImageLoader.getInstance().displayImage(mMemberInfo.getHeadImageUrl(), iv_photo, options);
					}
				}
				break;
			// 205 is the request code used by gotoRealNameAuth; the page is redrawn only when
			// "Verified" comes back true.
			case 205:
				if (data.getBooleanExtra("Verified", false)) {
					refreshData();
				}
				break;
			default:
				break;
			}
		}
	}

	private void gotoCarHostAuth(){
		// Drivers are turned away first. Then only certification state 1 opens
		// CarHostAuthActivity, with the MemberBean under its class-name key.
		if(mMemberInfo.isDriver()){
			EBSApplication.showToast(getString(R.string.is_driver_not_carHost));
		}else{
			switch (mMemberInfo.getIsRealCertification()) {//需要实名认证
			case 0:
				EBSApplication.showToast(getString(R.string.first_realName));
				break;
			case 1://去车主认证
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.melrotra.ebs.bean.MemberBean", mMemberInfo);
				changeView(CarHostAuthActivity.class, bundle);
				break;
			case 2://实名认证正在审核
				EBSApplication.showToast(getString(R.string.isCertificating));
				break;
			default:
				break;
			}
		}
	}
	
	private void gotoRealNameAuth(){
		switch (mMemberInfo.getIsRealCertification()) {
		case 0://去实名认证
				// A getCertificationNum of 5 or more opens the manual screen; for example, 4 opens
				// VerifiedActivity and 5 opens VerifiedManualActivity.
				if(mMemberInfo.getCertificationNum() >= 5){
					changeViewForResult(VerifiedManualActivity.class, null, 205);
				}else{
					changeViewForResult(VerifiedActivity.class, null, 205);
				}
			break;
		case 1://去实名认证
			// State 1 also opens VerifiedActivity; every path returns through request code 205.
			changeViewForResult(VerifiedActivity.class, null, 205);
			break;
		case 2://实名认证审核中
			EBSApplication.showToast(getString(R.string.isCertificating));
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Shared bundle used by some cases; other cases build their own bundle or pass null.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		
		//附加贷款
		case R.id.layout_attachloan:
			// Certification state 1 opens the loan screen, 2 shows a wait message, and any other
			// value asks the user to certify first.
			if(mMemberInfo.getIsRealCertification() == 1){
				changeView(AlMyloanActivity.class, null);
			}else if(mMemberInfo.getIsRealCertification() == 2) {
				EBSApplication.showToast("实名认证正在审核中，请耐心等待...");
			}else{
				EBSApplication.showToast("请先实名认证哦");
			}
			
			break;
		//发布
		case R.id.layout_mypub:
			bundle.putSerializable("com.melrotra.ebs.bean.MemberBean", mMemberInfo);
			changeView(MyPublishActivity.class, bundle);
			break;
		case R.id.line_accout_balance:
			// Passes the balance under "account_result" for AccountResultActivity.
			bundle.putSerializable("account_result", mMemberInfo.getAccountBalance());
			changeView(AccountResultActivity.class, bundle);
			break;
		case R.id.line_car_buy:
			// Reopens MainActivity with a flag asking it to go to the shopping cart.
			bundle.putBoolean("ISGotoShopCart", true);
			changeView(MainActivity.class, bundle);
			break;
		case R.id.line_collect:
			changeView(CollectionActivity.class, null);
			break;
		case R.id.line_dirver:
			// Checks run in order: certified (1), then not a car host, then owner state not 2. For
			// example, a certified non-host with owner state 2 gets the under-review message.
			if(mMemberInfo.getIsRealCertification() == 1){
				if(!mMemberInfo.isCarHost()){//不是车主才能认证司机
					if(mMemberInfo.getOwnerState() == 2){//车主认证审核中
						EBSApplication.showToast(getString(R.string.carHost_is_examing));
					}else{
						changeView(IisDriverActivity.class, null);
					}
				}else{
					EBSApplication.showToast(getString(R.string.is_CarHost));
				}
			}else{
				EBSApplication.showToast(getString(R.string.first_realName_second_driver));
			}
			break;
		case R.id.line_help:
			changeView(HelpOrCustomServiceActivity.class, null);
			break;
		case R.id.iv_photo:
			// Uses request code 200 so onActivityResult can reload the avatar afterwards.
			changeFragmentForResult(MyAccountActivity.class, null, ACTIVITY_RESULT_ACCOUNT);
			break;
		case R.id.tv_rel_name:
			gotoRealNameAuth();
			break;
		case R.id.tv_ower:
			// A return in place of break; nothing follows the switch, so the effect is the same.
			if(mMemberInfo.isCarHost()){
				EBSApplication.showToast("您已经进行了车主认证，请去车管家中管理！");
				return;
			}
			gotoCarHostAuth();
			break;
		case R.id.line_integral:
				Bundle ibundle = new Bundle();
				ibundle.putLong("integral", mMemberInfo.getIntegralBalance());
				changeView(IntegralAccountActivity.class, ibundle);
			break;
		case R.id.line_order:
			changeView(MyOrderActivity.class, null);
			break;
		case R.id.line_ower:
			Bundle bu = new Bundle();
			bu.putSerializable("com.melrotra.ebs.bean.MemberBean", mMemberInfo);
			// Requires certification and not being a driver. Hosts go to MyOwerActivity; non-hosts
			// with owner state 2 or 0 go through gotoCarHostAuth; other owner states do nothing.
			if(mMemberInfo.getIsRealCertification() == 1){//需要实名认证
				if(!mMemberInfo.isDriver()){//不是司机才能认证车主
					if(mMemberInfo.isCarHost()){//如果是车主的话跳转到车管家
						changeView(MyOwerActivity.class, bu);
					}else{
						if(mMemberInfo.getOwnerState() == 2){//车主认证审核中
							gotoCarHostAuth();
						}else if(mMemberInfo.getOwnerState() == 0){//车主没认证
							gotoCarHostAuth();
						}
					}
				}else{
					EBSApplication.showToast(getString(R.string.is_driver_not_carHost));
				}
			}else{
				EBSApplication.showToast(getString(R.string.first_realName_second_carHost));
			}
			
			break;
			
			//推荐有礼
		case R.id.line_recommend_const:
			changeView(RecommendConstActivity.class, null);
			break;
		case R.id.line_share:
			// The shared link carries the member's phone number as its query string.
			String surl = "https://www.share-site.example/share/?" + mMemberInfo.getTelphone();
		     OnekeyShare oks = new OnekeyShare();  
		     oks.setDialogMode();  
		     oks.disableSSOWhenAuthorize();   
		     oks.setTitle(getString(R.string.sh_title));   
		     oks.setTitleUrl(surl);   
		     oks.setText(getString(R.string.sh_content));   
		     // Decodes the app icon and saves it under a file name from the current milliseconds;
		     // the path that saveBitmap returns becomes the share image.
		     String filePath = System.currentTimeMillis() + ".png";
		     Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		     filePath = FileUtils.saveBitmap(bmp, filePath);
		     oks.setImagePath(filePath);
		     oks.setShareType(4); 
		     oks.setUrl(surl);
		     oks.setSiteUrl(surl);
		     oks.show(getActivity());
			break;
		case R.id.llayout_version:
			checkVersion();
			break;
		//待评价
		case R.id.rl_comment:
			// Order-list tab indexes: pay 1, send 2, receive 3, comment 4. The refund row opens
			// the after-sale list instead.
			Bundle bdlc = new Bundle();
			bdlc.putInt("INTENT_INDEX_ID", 4);
			changeView(MyOrderActivity.class, bdlc);
			break;
		//待付款
		case R.id.rl_obligation:
			Bundle bdlp = new Bundle();
			bdlp.putInt("INTENT_INDEX_ID", 1);
			changeView(MyOrderActivity.class, bdlp);
			break;
		//待收货
		case R.id.rl_receipt:
			Bundle bdlr = new Bundle();
			bdlr.putInt("INTENT_INDEX_ID", 3);
			changeView(MyOrderActivity.class, bdlr);
			break;
		//举报维权
		case R.id.rl_refund:
			changeView(AfterSaleListActivity.class, null);
			break;
		//待发货
		case R.id.rl_send:
			Bundle bdsed = new Bundle();
			bdsed.putInt("INTENT_INDEX_ID", 2);
			changeView(MyOrderActivity.class, bdsed);
			break;
		default:
			break;
		}
	}
	
	private void checkVersion() {
		// The check runs only when HTTP_HOST equals one of the two configured hosts; otherwise it
		// reports no new version without using the network.
		if(!CommUtil.equals(Config.HTTP_HOST, Config.TAIXIANGCHE_HTTPS_HOST) && !CommUtil.equals(Config.HTTP_HOST, Config.RECHENWANG_HTTPS_HOST)){
			showToast(R.string.no_new_version);
		}else{
			if (NetUtils.isNetConnected()) {
				if (UpdateCenter.isDownloading()) {
					showToast(R.string.in_downloading);
				} else {
					PromptManager.showProgressDialog(getActivity(), R.string.pls_waiting);
					// Downloads to a ".temp" sibling and renames it on success; the config file is
					// deleted after reading and on failure.
					final File configFile = UpdateCenter.getConfigFile();
					File tempFile = new File(configFile.getPath() + ".temp");
					WTHttpClient.getInstance(getActivity()).getHttpClient().get(Config.CONFIG_URL,
						new FileAsyncHttpResponseHandler(tempFile) {
							@Override
							public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
								PromptManager.closeProgressDialog();
								FileUtils.deleteFile(configFile);
								showToast(R.string.update_error);
							}
							
							@Override
							public void onSuccess(int i, Header[] headers, File file) {
								PromptManager.closeProgressDialog();
								file.renameTo(configFile);
								String str = FileUtils.readTextFile(configFile);
								FileUtils.deleteFile(configFile);
								if (!CommUtil.isEmpty(str)) {
									UpdateConfigInfo cfg = JSON.parseObject(str, UpdateConfigInfo.class);
									// Server version code minus installed code: 12 against 10
									// gives 2 and opens the dialog, while equal codes fall through
									// to the no-new-version toast.
									int num = cfg.getVersionCode() - ToolUtils.getAppVersionCode(getActivity());
									if (cfg != null && num > 0) {
										showNewVersionDialog(cfg);
										return;
									}
								}
								showToast(R.string.no_new_version);
							}
						});
				}
			} else {
				showToast(R.string.no_net);
			}
		}
	}
	
	private void showNewVersionDialog(UpdateConfigInfo cfg) {
		// Cancel only dismisses. Download dismisses and opens APK_URL with ACTION_VIEW, so the
		// download is left to whichever app handles that link.
		final TextDialog dialog = new TextDialog(getActivity(), cfg.getTitle());
		dialog.setIconVisiable(false);
		dialog.setContentPlainText(cfg.getContent());
		dialog.setBtnText(getString(R.string.cancel), getString(R.string.download));
		dialog.setBtnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, 
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(Config.APK_URL));
					startActivity(intent);
				}
			});
		dialog.show();
	}

}
