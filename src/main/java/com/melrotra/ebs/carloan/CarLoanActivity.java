/*
 * Lets a user price a truck loan: the typed price drives calMoney, which derives the down payment
 * and loan amount from the chosen down-payment ratio. Ratio, period, truck type and category are
 * picked from a list in a right-hand drawer, and the brand from a letter-sorted popup. onCreate
 * binds the views, then starts the loan-parameter request whose success fills mCarLoanParams, the
 * source of brands and types. The shared field type tells onItemClick which list the drawer is
 * showing, and the isChecked flags make a second tap on a chosen field clear it. checkData
 * validates every choice and passes the assembled request parameters to CarLoanDetailsActivity.
 */
package com.melrotra.ebs.carloan;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarCategoryAdapter;
import com.melrotra.ebs.adapter.CarTypesAdapter;
import com.melrotra.ebs.adapter.SortAdapter;
import com.melrotra.ebs.adapter.TextAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.carloan.CarCategoryBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.bean.carloan.CarTypeBean;
import com.melrotra.ebs.bean.entity.CarLoanParam;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CarBrandComparator;
import com.melrotra.ebs.utils.CharacterParser;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PinyinComparator;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.FilterPopupWindow;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CarLoanActivity extends BaseActivity implements AdapterView.OnItemClickListener, SortAdapter.OnItemChlick {
	private EditText et_car_prices;// 车辆价格
	private LinearLayout layout_payment_credits;// 首付比例点击区
	private LinearLayout layout_periods;// 还款期数点击区
	private LinearLayout layout_carbrand;// 车辆品牌点击区
	private LinearLayout layout_cartype;// 车辆型号点击区
	private LinearLayout layout_carcategory;// 车辆类别点击区
	private TextView tv_payment_credits;// 首付比例选择区域
	private TextView payment_ehicles;// 首付金额
	private TextView tv_periods;// 还款期数选择区域
	private TextView tv_loan_amount;// 贷款金额
	private TextView tv_carbrand;// 车辆品牌
	private TextView tv_cartype;// 车辆型号
	private TextView tv_carcategory;// 车辆类别
	private Button btn_confirm;
	private DrawableCenterCheckBox cb_anchored;// 必须挂靠
	private DrawableCenterCheckBox cb_insure;// 必须保险
	private TextView tv_search_merchant;// 搜索经销商
	private DrawerLayout drawerlayout;
	private AdvertisementFragment fgtAdvertise;
	
	private ScrollView sv_parent;
	
	private TextAdapter<Integer> mAdapter;
	private CarTypesAdapter mTypeAdapter;
	private CarCategoryAdapter mCategoryAdapter;
	private ListView lv_right;
	private RelativeLayout right;
	/**
	 * Price most recently handed to calMoney, reused when the ratio changes so both amounts can be
	 * recomputed.
	 */
	private BigDecimal mCarPrice;
	/**
	 * Down payment after calMoney's rounding, so price minus this value is the loan amount shown
	 * on screen.
	 */
	private BigDecimal mRatioPrice;
	/**
	 * Default ratio of 30 percent and 18 periods, written into the labels by initData before any
	 * choice is made.
	 */
	private int mCurRatio = 30;
	private int mCurPeriod = 18;
	/**
	 * Drawer options: whole percentages from 5 to 60 in steps of 5, and period counts from 6 to 36
	 * in steps of 6.
	 */
	private Integer[] mFirstRatio = new Integer[] { 5, 10, 15, 20, 25, 30, 35, 40,
			45, 50, 55, 60 };
	private Integer[] mPeriods = new Integer[] { 6, 12, 18, 24, 30, 36 };

	private CarLoanParam mCarLoanParams;
	private CarBrandBean mCarBrand;
	private CarTypeBean mCarType;
	private CarCategoryBean mCategory;
	private int type;// 0:首付比例，1:还款期数，3:车辆型号，4:车辆类别

	/**
	 * True while a brand, type or category is chosen; onClick then clears that choice instead of
	 * opening its picker.
	 */
	private boolean isCheckedBrand = false;
	private boolean isCheckedGotype = false;
	private boolean isCheckedCategory = false;

	private FilterPopupWindow filterPopupWindow;
	
	/**
	 * Brand names with index letters, rebuilt each time the popup opens; onitemClick maps the
	 * popup position back through this list.
	 */
	private List<SortBean> sortList;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private SortAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_loan);
		setTitle(getString(R.string.title_car_loans));

		initView();
		initData();
	}

	private void initView() {
		characterParser = CharacterParser.getInstance();
		sv_parent = (ScrollView) findViewById(R.id.sv_parent);
		right = (RelativeLayout) findViewById(R.id.right);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {
			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}

			@Override
			public void onDrawerOpened(View arg0) {
			}

			@Override
			public void onDrawerClosed(View arg0) {
				// Re-locks after every close, so the drawer opens only through openRightLayout and
				// not by an edge swipe.
				drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		});
		lv_right = (ListView) findViewById(R.id.lv_right);
		et_car_prices = (EditText) findViewById(R.id.tv_car_prices);
		layout_payment_credits = (LinearLayout) findViewById(R.id.layout_payment_credits);
		tv_payment_credits = (TextView) findViewById(R.id.tv_payment_credits);
		payment_ehicles = (TextView) findViewById(R.id.payment_ehicles);
		layout_periods = (LinearLayout) findViewById(R.id.layout_periods);
		tv_periods = (TextView) findViewById(R.id.tv_periods);
		tv_loan_amount = (TextView) findViewById(R.id.tv_loan_amount);
		layout_carbrand = (LinearLayout) findViewById(R.id.layout_carbrand);
		layout_cartype = (LinearLayout) findViewById(R.id.layout_cartype);
		layout_carcategory = (LinearLayout) findViewById(R.id.layout_carcategory);
		tv_carbrand = (TextView) findViewById(R.id.tv_carbrand);
		tv_cartype = (TextView) findViewById(R.id.tv_cartype);
		tv_carcategory = (TextView) findViewById(R.id.tv_carcategory);
		cb_anchored = (DrawableCenterCheckBox) findViewById(R.id.cb_anchored);
		cb_insure = (DrawableCenterCheckBox) findViewById(R.id.cb_insure);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		
		lv_right.setOnItemClickListener(this);
		btn_confirm.setOnClickListener(this);
		layout_payment_credits.setOnClickListener(this);
		layout_periods.setOnClickListener(this);
		et_car_prices.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text counts as zero, so clearing the field resets both amounts to 0
				// instead of parsing an empty string.
				s =  TextUtils.isEmpty(s) ? "0" : s;
				calMoney(new BigDecimal(s.toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Scrim colour 0 is fully transparent, so the form behind the open drawer is not dimmed;
		// the drawer starts locked closed.
		drawerlayout.setScrimColor(0);
		drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		layout_carbrand.setOnClickListener(this);
		layout_cartype.setOnClickListener(this);
		layout_carcategory.setOnClickListener(this);

	}

	/**
	 * 首付金额、贷款金额=车辆价格-首付金额（可选）
	 */
	private void calMoney(BigDecimal money) {
		mCarPrice = money;

		// Down payment before rounding is price times ratio over 100, e.g. 123450 at 30% gives
		// 37035, leaving a raw loan of 86415.
		mRatioPrice = Arith.divide(Arith.multiply(mCarPrice, mCurRatio), 100);
		BigDecimal loanMoney = Arith.subtract(mCarPrice, mRatioPrice);

		// Loans below 10000 are not offered: the whole price becomes the down payment and the loan
		// is 0, e.g. 12000 at 30% leaves 8400, so nothing is lent.
		if (Arith.compareTo(loanMoney, new BigDecimal(Integer.toString(10000))) == -1) {
			loanMoney = new BigDecimal(Integer.toString(0));
			mRatioPrice = mCarPrice;
		} else {
			// Otherwise the loan is cut down to whole thousands and the remainder moves into the
			// down payment: 86415 becomes 86000 and the down payment becomes 37450.
			int lm = loanMoney.intValue() / 1000;
			loanMoney = new BigDecimal(lm * 1000);
			mRatioPrice = Arith.subtract(mCarPrice, loanMoney);
		}

		payment_ehicles.setText(Arith.numberFormat(mRatioPrice));
		tv_loan_amount.setText(Arith.numberFormat(loanMoney));
	}

	private void initData() {
		tv_payment_credits.setText(mCurRatio + "%");
		tv_periods.setText(mCurPeriod + "期");

		// The adapters start empty; onClick fills one of them each time the drawer opens.
		mAdapter = new TextAdapter<>(this, null);

		mTypeAdapter = new CarTypesAdapter(this, null);
		
		mCategoryAdapter = new CarCategoryAdapter(this, null);
		// Brands and truck types used by the pickers arrive only through this request's onSuccess.
		requestParams();
		
	}

	/**
	 * 请求车贷参数信息
	 */
	private void requestParams() {
		// The loading state covers the form until onSuccess restores it or onFail replaces it with
		// an error view.
		showLoading(sv_parent,getString(R.string.effert_loading));
		// The result comes back to onSuccess or onFail tagged HTTPREQUESTCODE_GETLOANPARAMS, which
		// both methods switch on.
		HttpUtils.getInstance(this).getLoanParams("",
				new JSONHttpResponseHandler<CarLoanParam>(this, CarLoanParam.class, ConsWhat.HTTPREQUESTCODE_GETLOANPARAMS));
	}

	/**
	 * 检测数据，并跳转过去
	 */
	private void checkData() {
		// Checks run in form order (price, brand, type, category) and only the first missing item
		// is reported.
		if (Arith.steZero(mCarPrice)) {
			showToast(getString(R.string.carloan_perfect_conmmit));
		} else if (mCarBrand == null) {
			showToast(R.string.ple_choose_carBrand);
		} else if (mCarType == null) {
			showToast(R.string.pls_select_car_type);
		} else if (mCategory == null) {
			showToast(R.string.ple_choose_carCategray);
		} else {
			CarLoanHttpParams httpParams = new CarLoanHttpParams();
			httpParams.setServiceType(Constants.SERVICETYPE_CARLOAN);// 固定为 15
			httpParams.setTruckPrice(mCarPrice);
			httpParams.setFirstPayScale(mCurRatio);
			httpParams.setRepaymentPeriods(mCurPeriod);
			httpParams.setFirstPayAmount(mRatioPrice);

			// Loan amount is taken from the rounded down payment, so it equals the figure calMoney
			// displayed.
			httpParams.setLoanAmount(Arith.subtract(mCarPrice, mRatioPrice));
			httpParams.setTruckBrandId(mCarBrand.getId());
			httpParams.setTruckTypeId(mCarType.getId());
			httpParams.setTruckCategoryId(mCategory.getId());
			// Checkbox states are sent as 1 for checked and 0 otherwise.
			httpParams.setIsForceAffiliate(cb_anchored.isChecked() ? 1 : 0);
			httpParams.setIsForceInsurance(cb_insure.isChecked() ? 1 : 0);

			Bundle bundle = new Bundle();
			bundle.putSerializable("com.melrotra.ebs.base.CarLoanHttpParams",
					httpParams);
			// Title for the details screen: brand, type and category names joined by spaces.
			bundle.putString("carLoanName", mCarBrand.getName() + " "
					+ mCarType.getName() + " " + mCategory.getName() + "  车贷");
			changeView(CarLoanDetailsActivity.class, bundle);
		}

	}

	/**
	 * Clears the truck type and, because the category list comes from the chosen type, the
	 * category too.
	 */
	private void reClickType() {
		tv_cartype.setText("请选择");
		tv_cartype.setTextColor(getResources().getColor(
				R.color.title_color));
		tv_carcategory.setText("请选择");
		tv_carcategory.setTextColor(getResources().getColor(
				R.color.title_color));
		mCarType = null;
		mCategory = null;
		isCheckedGotype = false;
		isCheckedCategory = false;
	}

	/**
	 * Clears only the category; brand and type stay as chosen.
	 */
	private void reClickCategory() {
		tv_carcategory.setText("请选择");
		tv_carcategory.setTextColor(getResources().getColor(
				R.color.title_color));
		mCategory = null;
		isCheckedCategory = false;
	}
	
	/**
	 * Wraps each name in a SortBean with an index letter: the upper-cased first pinyin letter when
	 * it is A to Z, otherwise "#", which also covers names whose pinyin is empty. Output keeps
	 * input order; the caller sorts it.
	 */
	private List<SortBean> filledData(List<String> date) {
		List<SortBean> mSortList = new ArrayList<SortBean>();

		for (int i = 0; i < date.size(); i++) {
			SortBean sortModel = new SortBean();
			sortModel.setName(date.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString;
			if (pinyin.length() == 0) {
				sortString = "*";
			} else {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}
	
	
	@Override
	@SuppressLint("WrongViewCast")
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:// 提交确认
			checkData();
			break;
		case R.id.layout_carbrand:// 车辆品牌
			// Stops with a toast when the brand list is empty.
			if(CommUtil.isEmpty(mCarLoanParams.getTruckBrands()) && CommUtil.getSize(mCarLoanParams.getTruckBrands()) == 0){
				EBSApplication.showToast(getString(R.string.data_empty));
				return;
			}
			// A second tap on a chosen brand resets it; the type and category are left as they
			// are.
			if(isCheckedBrand){
				tv_carbrand.setText("请选择");
				tv_carbrand.setTextColor(getResources().getColor(R.color.title_color));
				mCarBrand = null;
				isCheckedBrand = false;
			}else{
			// Otherwise the letter-indexed list is rebuilt from the current brand names, sorted by
			// PinyinComparator and shown in a popup anchored at the confirm button; the pick
			// returns through onitemClick.
			sortList = new ArrayList<>();
			List<String> mapparmList = new ArrayList<>();
			
			for (CarBrandBean name : mCarLoanParams.getTruckBrands()) {
				mapparmList.add(name.getName());
			}
			sortList = filledData(mapparmList);
			// 根据a-z进行排序源
			pinyinComparator = new PinyinComparator();
			Collections.sort(sortList, pinyinComparator);
			
			adapter = new SortAdapter(this, sortList);
			adapter.setOnItemChlick(this);
			filterPopupWindow = new FilterPopupWindow(this, sortList,"车辆品牌", findViewById(R.id.btn_confirm), adapter);
			filterPopupWindow.showPopupWindow(findViewById(R.id.btn_confirm));
			}
			break;
		case R.id.layout_carcategory:// 车辆类别
			// Categories belong to a truck type, so this picker will not open until a type is
			// chosen.
			if (mCarType == null) {
				showToast(getString(R.string.ple_choose_cheliangleixing));
			} else {
				if (isCheckedCategory) {
					reClickCategory();
				} else {
					type = 4;
					// Each picker sets type and swaps the drawer's adapter before opening, so
					// onItemClick reads the position from the matching list.
					lv_right.setAdapter(mCategoryAdapter);
					mCategoryAdapter.upDataList(mCarType.getCategorys());
					openRightLayout();
				}

			}
			break;
		case R.id.layout_cartype:// 车辆型号
			if (isCheckedGotype) {
				reClickType();
			} else {
				type = 3;
				lv_right.setAdapter(mTypeAdapter);
				mTypeAdapter.upDataList(mCarLoanParams.getTruckTypes());
				openRightLayout();
			}
			break;
		case R.id.layout_payment_credits:// 首付比例
			type = 0;
			lv_right.setAdapter(mAdapter);
			// Ratio and period share mAdapter; the unit set here is what onItemClick appends to
			// the chosen value in the label.
			mAdapter.setUnit("%");
			mAdapter.upDataList(Arrays.asList(mFirstRatio));
			openRightLayout();
			break;
		case R.id.layout_periods:// 还款期数
			type = 1;
			lv_right.setAdapter(mAdapter);
			mAdapter.setUnit("期");
			mAdapter.upDataList(Arrays.asList(mPeriods));
			openRightLayout();
			break;
			
		case R.id.tv_search_merchant:
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_CARLOAN);
			changeView(SearchDealerActivity.class,bdl);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and only leaves the screen when the drawer is already
		// closed.
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout
					.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Toggles the drawer: closing re-locks it, while opening hides the price keyboard and unlocks
	 * it so it can also be dragged shut.
	 */
	public void openRightLayout() {
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout
					.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			closeKeyboard(et_car_prices);
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerlayout.openDrawer(right);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String str = mAdapter.getItem(position) + mAdapter.getUnit();
		switch (type) {
		case 0:
			mCurRatio = mAdapter.getItem(position);
			tv_payment_credits.setText(str);
			// A new ratio recomputes both amounts for the last entered price.
			calMoney(mCarPrice);
			break;
		case 1:
			mCurPeriod = mAdapter.getItem(position);
			tv_periods.setText(str);
			break;
		case 3:
			// Picking a type invalidates any earlier category, which is cleared and its label
			// reset to the prompt text.
			mCarType = mTypeAdapter.getItem(position);
			tv_cartype.setText(mCarType.getName());
			tv_carcategory.setText(getString(R.string.cheliangleibie));
			mCategory = null;

			tv_cartype.setTextColor(getResources().getColor(
					R.color.blue_text_color));
			tv_carcategory.setTextColor(Color.parseColor("#404040"));
			isCheckedGotype = true;
			isCheckedCategory = false;
			break;
		case 4:
			mCategory = mCategoryAdapter.getItem(position);
			tv_carcategory.setText(mCategory.getName());
			tv_carcategory.setTextColor(getResources().getColor(
					R.color.blue_text_color));
			isCheckedCategory = true;
			break;
		}
		// The drawer is open whenever an item is clicked, so this call closes and re-locks it.
		openRightLayout();
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Ignores responses that arrive after the activity has started finishing.
		if(isFinishing()) return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETLOANPARAMS:
			restoreView(sv_parent);
			mCarLoanParams = (CarLoanParam) entity;
			// Each brand gets a sort key from its first corrected pinyin letter, upper-cased;
			// brands with empty pinyin keep their existing key. The brand list is then sorted in
			// place.
			for (CarBrandBean carBrandBean : mCarLoanParams.getTruckBrands()) {
				String name = carBrandBean.getName();
				String pinyin = StringUtil.getPinYin(name);
				pinyin = StringUtil.correntPinyin(pinyin);
				if(!CommUtil.isEmpty(pinyin)) {
					carBrandBean.setSortKey(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()));
				}
			}
			
			Collections.sort(mCarLoanParams.getTruckBrands(), new CarBrandComparator());
			
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if(isFinishing()) return;
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETLOANPARAMS:
			// Replaces the form with an error view whose button sends the same request again.
			showErrorView(sv_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestParams();
				}
			});
			break;
		}
	}


	@Override
	public void onitemClick(int postion) {
		// Maps the popup position to a brand by name through sortList; if several brands share
		// that name the last one wins, and if none matches the new empty bean remains.
		mCarBrand = new CarBrandBean();
		for (CarBrandBean carBrandBean : mCarLoanParams.getTruckBrands()) {
			if(CommUtil.equals(carBrandBean.getName(), sortList.get(postion).getName())){
				mCarBrand = carBrandBean;
			}
		}
		
		tv_carbrand.setText(mCarBrand.getName());
		tv_carbrand.setTextColor(getResources().getColor(
				R.color.blue_text_color));
		isCheckedBrand = true;
		filterPopupWindow.noPopupWind();
	}

}
