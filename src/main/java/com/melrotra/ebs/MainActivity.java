/*
 * Hosts the main screen: six tab fragments under one bottom radio group, a shared title bar whose
 * parts change per tab, and a broadcast receiver. onCreate binds the title bar views, reads
 * whether to open on the cart, builds the tabs, starts an update check and registers the receiver,
 * which onDestroy unregisters. MainFragmentTabAdapter switches fragments and calls
 * OnRgsExtraCheckedChanged with the tab index, which sets the title, the right-hand action and the
 * message entry for that tab. onNewIntent can move to a tab later, and the back key sends the user
 * to the home screen instead of closing this activity.
 */
package com.melrotra.ebs;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.adapter.MainFragmentTabAdapter;
import com.melrotra.ebs.attachloan.AlAttachLoanFragment;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.conveniencemerchant.ConvenicencemerFragment;
import com.melrotra.ebs.conveniencemerchant.MerchantCollectionActivity;
import com.melrotra.ebs.conveniencemerchant.MerchantServiceProtocolActivity;
import com.melrotra.ebs.conveniencemerchant.NearbyFragment;
import com.melrotra.ebs.home.HomeFragment;
import com.melrotra.ebs.personal.MessageActivity;
import com.melrotra.ebs.personal.PersonalFragment;
import com.melrotra.ebs.shoppingcar.ShopingCarFragment;
import com.melrotra.ebs.update.UpdateCenter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.widget.view.BadgeView;
import com.melrotra.ebs.widget.view.NestRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseLocationActivity implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener
{
	
	/**
	 * Index of the tab most recently reported by the tab adapter.
	 */
	private int mCurTabIndex = 0;
	private MainFragmentTabAdapter fragmentAdapter;
	private HomeFragment homeFragment;
	private NearbyFragment nearbyFragment;
	private AlAttachLoanFragment alAttachLoanFragment;
	private ConvenicencemerFragment mConvenicencemer;
	private ShopingCarFragment shopingCarFragment;
	private BadgeView bv_message;
	private RelativeLayout rl_title;
	private RelativeLayout layout_rightinfo;
	private LinearLayout layout_back;
	private LinearLayout layout_control;
	private CheckBox cb_control;
	private TextView tv_rightInfo;
	private View layoutMsg;

	//商家协议
	private final int ACTIVITYREQUESTCODE_MERCHANTPROTOCOL=33;
    /**
     * Set from the launch bundle before init runs, so that init can select the cart tab.
     */
    private Boolean isGotoShopCart =false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		
		layout_rightinfo = (RelativeLayout)findViewById(R.id.layout_rightinfo);
		layout_control = (LinearLayout)findViewById(R.id.layout_control);
		cb_control = (CheckBox)findViewById(R.id.cb_control);
		layout_back = (LinearLayout)findViewById(R.id.layout_back);
		tv_rightInfo = (TextView)findViewById(R.id.tv_rightinfo);
		layout_control.setVisibility(View.GONE);
		layout_back.setVisibility(View.GONE);
		// This activity listens for clicks on the title bar parts; onClick passes each click to
		// the base class before handling it.
		layout_rightinfo.setOnClickListener(this);
		layout_control.setOnClickListener(this);
		cb_control.setOnClickListener(this);
		layoutMsg=findViewById(R.id.layout_message);
		//解析bundle
		getBundle();
		// getBundle must run before init, because init reads isGotoShopCart.
		init();
		checkUpdate();

		// Listens for the cart refresh action and for connectivity changes; only connectivity
		// changes lead to work in br.
		IntentFilter filter = new IntentFilter("ACTION_REFRESH_SHOPPING_CART");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(br, filter);
	}

	/**
	 * 解析是否直接去购物车
	 */
	private void getBundle(){
		// A missing bundle leaves isGotoShopCart false, so the first tab stays selected.
		Bundle bundle=getIntent().getBundleExtra("bundle");
		if(bundle!=null)
			isGotoShopCart =bundle.getBoolean("ISGotoShopCart");
	}
	
	private void init()
	{
		// The home tab is shown first and has no title bar.
		isHideTitle(true);
		homeFragment = new HomeFragment();
		nearbyFragment = new NearbyFragment();
		mConvenicencemer = new ConvenicencemerFragment();
		alAttachLoanFragment=new AlAttachLoanFragment();
		PersonalFragment personalFragment = new PersonalFragment();
		// Order sets the tab index handled in OnRgsExtraCheckedChanged: 0 home, 1 nearby, 2
		// convenience, 3 loan, 4 personal, 5 the cart (rb_shopcart, a button not shown).
		List<Fragment> list_fragment = new ArrayList<Fragment>();
		list_fragment.add(homeFragment);
		list_fragment.add(nearbyFragment);
		list_fragment.add(mConvenicencemer);
		list_fragment.add(alAttachLoanFragment);

		list_fragment.add(personalFragment);
		shopingCarFragment = new ShopingCarFragment();
		list_fragment.add(shopingCarFragment);

		// The adapter places the fragments in fl_main, links them to rg_menu and starts at index
		// 0.
		fragmentAdapter = new MainFragmentTabAdapter(this, list_fragment, R.id.fl_main,
				(NestRadioGroup) findViewById(R.id.rg_menu), 0);

		fragmentAdapter.setOnRgsExtraCheckedChangedListener(this);
		if(isGotoShopCart){
			((NestRadioGroup)findViewById(R.id.rg_menu)).check(R.id.rb_shopcart);
		}
	}
	
	/**
	 * 检测版本更新
	 */
	private void checkUpdate()
	{
		UpdateCenter.checkUpdate(EBSApplication.getInstance());
	}
	
	/**
	 * Writes nothing and skips the base call, so no view or fragment state is saved for a later
	 * restore.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.layout_rightinfo:
			//附近商家跳转到商家协议页面
			changeViewForResult(MerchantServiceProtocolActivity.class,null,ACTIVITYREQUESTCODE_MERCHANTPROTOCOL);
			break;
			// Tapping the row flips the check box in code and then applies the change. Tapping the
			// box itself (cb_control) only applies the state that the tap already set.
			case R.id.layout_control:
				shopToggleCheckbox();
				break;
			case R.id.cb_control:
				toggleCheckbox();
				break;
			case R.id.btn_continueshopping:
				((NestRadioGroup)findViewById(R.id.rg_menu)).check(R.id.rb_home);
				break;
		}
	}

	/**
	 * 修改编辑按钮的文字显示
	 */
	private void toggleCheckbox() {
		// A checked box means the cart is in edit mode: the label shows the finish text and the
		// cart is told to enter edit mode. Unchecking it returns the cart to normal mode.
		if (cb_control.isChecked()) {
			cb_control.setText("完成");
		}
		else {
			cb_control.setText("编辑");

		}
		shopingCarFragment.editItem(cb_control.isChecked());
	}
	/** 给购物车调用,切换编辑状态*/
	public void shopToggleCheckbox(){
	// Flips the box first, so toggleCheckbox reads the new state.
	cb_control.setChecked(!cb_control.isChecked());
	toggleCheckbox();
	}


	/**
	 * @param isHideTitle 是否隐藏标题栏
	 */
	public void isHideTitle(boolean isHideTitle)
	{
		if (isHideTitle)
		{
			rl_title.setVisibility(View.GONE);
		} else
		{
			rl_title.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkId, int index)
	{
		// The right-hand action is hidden on every tab change, and only tab 1 shows it again.
		layout_rightinfo.setVisibility(View.GONE);
		mCurTabIndex = index;
		switch (index)
		{
		case 0://主页
			isHideTitle(true);
			setTitle(getString(R.string.home));
			layoutMsg.setVisibility(View.GONE);
			layout_control.setVisibility(View.GONE);
			break;
		case 1://附近
			isHideTitle(false);
			setTitle(getString(R.string.title_near_the_service));
			layoutMsg.setVisibility(View.GONE);
			layout_control.setVisibility(View.GONE);
			// On the nearby tab the right-hand action opens the merchant protocol screen through
			// onClick. Its icon sits above the text and its count badge is hidden.
			tv_rightInfo.setText(getString(R.string.recommend_dealer));
			tv_rightInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			tv_rightInfo.setTextColor(getResources().getColor(R.color.blue_text_color));
			Drawable drawable = getResources().getDrawable(R.drawable.icon_merchant_add);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// own minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_rightInfo.setCompoundDrawables(null, drawable, null, null);
			findViewById(R.id.bv_rightinfocount).setVisibility(View.GONE);
			findViewById(R.id.layout_rightinfo).setVisibility(View.VISIBLE);
			break;
			case 2://车辆管理
					isHideTitle(false);
					setTitle(getString(R.string.car_manage));
				layoutMsg.setVisibility(View.GONE);
				layout_control.setVisibility(View.GONE);
					break;
		case 3:// 我的贷款
			isHideTitle(false);
			setTitle("我的贷款");
			layoutMsg.setVisibility(View.GONE);
			layout_control.setVisibility(View.GONE);
			// The loan tab reloads its data every time it is selected.
			alAttachLoanFragment.refreshData();
			break;
		case 4://个人中心
			isHideTitle(false);
			setTitle(getString(R.string.personal));
			layoutMsg.setVisibility(View.VISIBLE);
			layout_control.setVisibility(View.GONE);
			// A new listener replaces the old one each time tab 4 is shown.
			layoutMsg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeView(MessageActivity.class, null);
				}
			});
			break;
		case 5://购物车
			isHideTitle(false);
			setTitle(getString(R.string.shop_car));
			layoutMsg.setVisibility(View.GONE);
			// The cart reloads each time it is shown; it shows layout_control once it holds goods.
			shopingCarFragment.refreshData();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{ // 监控/拦截/屏蔽返回键
		// The home activity is resolved on every key press, before the key code is checked.
		PackageManager pm = getPackageManager();
		ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		// Back starts the launcher's home activity in a new task and consumes the key, so this
		// activity is not finished. Other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ActivityInfo ai = homeInfo.activityInfo;
			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_HOME);
			startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startIntent);
			
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){

			// Only an accepted protocol (RESULT_OK) leads to the merchant collection screen; any
			// other result does nothing.
			case ACTIVITYREQUESTCODE_MERCHANTPROTOCOL:
				if(resultCode==RESULT_OK){
					//同意商家协议后跳转到商家合集页面
					changeView(MerchantCollectionActivity.class,null);
				}
				break;
		}
	}

	private BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The cart refresh action is skipped here. For other actions, only a connectivity
			// change while Wi-Fi is connected reloads the ad images of the home, nearby and
			// convenience tabs.
			if (!CommUtil.equals("ACTION_REFRESH_SHOPPING_CART",action)) {
				if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					if (NetUtils.isWifiConnected()) {

						//用来重新加载首页图片
						if (homeFragment != null)
							homeFragment.requestAllAdvertisement();

						//用来重新加载附近页面图片
						if (nearbyFragment != null)
							nearbyFragment.requestAllAdvertisement();

						//用来重新加载商家业务图片
						if (mConvenicencemer != null)
							mConvenicencemer.requestAllAdvertisement();
					}
				}
			}
		}
	};



	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Runs when the activity is brought back with a new intent; an attached bundle picks which
		// tab to show.
		Bundle bdl=intent.getBundleExtra("bundle");
		if(bdl!=null){
			// Home wins, then the cart. Otherwise a missing or zero tab id leaves the current tab unchanged.
			boolean isHomePage=bdl.getBoolean("INTENT_GOTO_HOME_PAGE");
			if(isHomePage){
				((NestRadioGroup)findViewById(R.id.rg_menu)).check(R.id.rb_home);
			}else if(bdl.getBoolean("ISGotoShopCart")){
				((NestRadioGroup)findViewById(R.id.rg_menu)).check(R.id.rb_shopcart);
			}else{
				int lastID=bdl.getInt("INTENT_GOTO_LOGIN_LAST_PAGE_ID");
				if(lastID>0) ((NestRadioGroup)findViewById(R.id.rg_menu)).check(lastID);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(br);
	}
}
