/*
 * Runs a dealer's car-loan form: the user types a vehicle price, picks down-payment ratio, term,
 * vehicle type and category from a right-hand drawer list, and picks a brand from a pinyin-sorted
 * popup, while the down payment and loan amount are recomputed on each change. Creation reads the
 * dealer from the intent bundle and requests that dealer's loan parameters, whose response
 * supplies the brand and type lists used by the brand and type rows. The shared type field tells
 * the drawer click handler what the list currently holds. Confirm validates the choices and hands
 * the assembled loan parameters to the details screen.
 */
package com.melrotra.ebs.car.dealer.carloan;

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

import com.alibaba.fastjson.JSON;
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
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.carloan.CarCategoryBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.bean.carloan.CarTypeBean;
import com.melrotra.ebs.bean.carloan.CarloanDealerHttpParams;
import com.melrotra.ebs.bean.entity.CarLoanParam;
import com.melrotra.ebs.bean.entity.DealerEntity;
import com.melrotra.ebs.carloan.CarLoanDetailsActivity;
import com.melrotra.ebs.carloan.InfoConfirmActivity;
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
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.FilterPopupWindow;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商家车贷界面
 */
public class DealerToCarLoanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, SortAdapter.OnItemChlick {

	private TextView tv_search_merchant;// --------------------标题左边的文字
	private ScrollView sv_parent;// --------------------加载状态的父布局
	private DrawerLayout drawerlayout;// 右侧菜单布局文件
	private RelativeLayout right;// 侧滑编辑布局
	private ListView lv_right;// 侧滑菜单listview
	private EditText et_car_prices;// 车价
	private LinearLayout layout_payment_credits;// 首付比例
	private TextView tv_payment_credits;// 首付比例
	private LinearLayout layout_periods;// 期数
	private TextView tv_periods;// 期数
	private TextView payment_ehicles;// 首付车款
	private TextView tv_loan_amount;// 贷款金额
	private LinearLayout layout_carbrand;// 车辆品牌表格
	private TextView tv_carbrand;// 车辆品牌
	private LinearLayout layout_cartype;// 车辆类型
	private TextView tv_cartype;// 车辆类型
	private LinearLayout layout_carcategory;// 车辆类别
	private TextView tv_carcategory;// 车辆类别
	private DrawableCenterCheckBox cb_anchored;// 强制挂靠
	private DrawableCenterCheckBox cb_insure;// 强制投保
	private Button btn_confirm;// 确定
	private BigDecimal mCarPrice;// 车价
	private BigDecimal mRatioPrice;// 首付款

	/**
	 * Down-payment percentage used by calMoney and sent as the first-pay scale; starts at 30 and,
	 * after a pick, is one of mFirstRatio's values.
	 */
	private int mCurRatio = 30;// 当前Ratio值
	/**
	 * Number of repayment periods sent with the request; starts at 18 and, after a pick, is one of
	 * mPeriods' values.
	 */
	private int mCurPeriod = 18;// 当前Period值

	private Integer[] mFirstRatio = { 5, 10, 15, 20, 25, 30, 35, 40, 45, 50,
			55, 60 };// 首付比例数组
	private Integer[] mPeriods = { 6, 12, 18, 24, 30, 36 };// 期数数组
	/**
	 * Set in onClick just before the drawer opens and read in onItemClick; 0 and 1 share mAdapter,
	 * while 3 and 4 use the type and category adapters.
	 */
	private int type; // 0:首付比例 1：期数 3：车辆类型 4:车辆类别

	/**
	 * Shared by the ratio and period lists; onClick swaps its unit suffix and data each time
	 * before the drawer shows it.
	 */
	private TextAdapter<Integer> mAdapter;// 共用数据源
	private CarTypesAdapter mTypeAdapter;// 车辆类型数据源
	private CarBrandBean mCarBrand;// 选中的汽车品牌对象
	private CarTypeBean mCarType;// 选中的车辆类型对象
	private CarCategoryAdapter mCategoryAdapter;// 汽车类别数据源
	private CarCategoryBean mCategory;// 选中的汽车类别对象
	private CarLoanParam mCarLoanParams;// 用于装载汽车参数的对象
	private DealerBean mDealerInfo;
	private CarloanDealerHttpParams mDealerHttpParams;// 商户车贷业务请求参数实体
	private CarLoanHttpParams httpParams;// 车贷业务请求参数实体
	private List<DealerBean> mListDealers;// 商家列表

	private CharacterParser characterParser; // 汉字转换成拼音的类
	private PinyinComparator pinyinComparator; // 根据拼音来排列ListView里面的数据类
	private SortAdapter adapter;
	private List<SortBean> sortList;
	private FilterPopupWindow filterPopupWindow;

	/**
	 * These flags make the brand, type and category rows act as toggles: when set, tapping the row
	 * clears that choice instead of showing the list.
	 */
	private boolean isCheckedBrand = false; // 汽车品牌是否选中
	private boolean isCheckedGotype = false; // 汽车类型是否选中
	private boolean isCheckedCategory = false; // 汽车类别是否选中

	private DealerEntity dealerEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_to_carloan);
		setTitle(getString(R.string.title_car_loans));
		initView();
		initData();
	}

	private void initView() {
		characterParser = CharacterParser.getInstance();
		merchantView();
		mListDealers = new ArrayList<DealerBean>();
		sv_parent = (ScrollView) findViewById(R.id.sv_parent);
		right = (RelativeLayout) findViewById(R.id.right);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
		// The drawer is kept locked closed except while openRightLayout shows it, so relocking on
		// close means it can only be opened through the form rows, not by swiping.
		drawerlayout
				.setDrawerListener(new android.support.v4.widget.DrawerLayout.DrawerListener() {
					@Override
					public void onDrawerStateChanged(int newState) {
					}

					@Override
					public void onDrawerSlide(View drawerView, float slideOffset) {
					}

					@Override
					public void onDrawerOpened(View drawerView) {
					}

					@Override
					public void onDrawerClosed(View drawerView) {
						drawerlayout
								.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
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
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text counts as zero, so clearing the field resets both computed amounts to
				// 0 instead of trying to parse an empty string.
				s = TextUtils.isEmpty(s) ? "0" : s;
				calMoney(new BigDecimal(s.toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// A transparent scrim keeps the form fully visible behind the open drawer.
		drawerlayout.setScrimColor(Color.TRANSPARENT);
		drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		layout_carbrand.setOnClickListener(this);
		layout_cartype.setOnClickListener(this);
		layout_carcategory.setOnClickListener(this);
		tv_search_merchant.setOnClickListener(this);
		tv_search_merchant.setVisibility(View.GONE);
	}

	/**
	 * 计算首付和车贷金额
	 * 
	 * @param money
	 */
	private void calMoney(BigDecimal money) {
		mCarPrice = money;
		// Down payment is price times ratio divided by 100; for example 123456 at 30% gives
		// 37036.8 before the adjustment below.
		mRatioPrice = Arith.divide(Arith.multiply(mCarPrice, mCurRatio), 100);
		BigDecimal loanMoney = Arith.subtract(mCarPrice, mRatioPrice);
		// Loans under 10,000 are not offered, so the whole price becomes the down payment; for
		// example 12000 at 30% leaves 8400 to borrow, so the loan shows 0 and the down payment
		// 12000.
		if (Arith.compareTo(loanMoney, new BigDecimal(Integer.toString(10000))) == -1) {// 贷款金额不足1万时不贷款
			loanMoney = new BigDecimal(Integer.toString(0));
			mRatioPrice = mCarPrice;
		}else{
			// Otherwise the loan is cut down to a whole thousand and the down payment takes the
			// remainder: 123456 at 30% leaves 86419.2, intValue gives 86419, dividing by 1000
			// gives 86, so the loan is 86000 and the down payment 37456.
			int lm=loanMoney.intValue()/1000;
			loanMoney=new BigDecimal(lm*1000);
			mRatioPrice = Arith.subtract(mCarPrice, loanMoney);
		}
		payment_ehicles.setText(Arith.numberFormat(mRatioPrice));
		tv_loan_amount.setText(Arith.numberFormat(loanMoney));
	}

	private void initData() {
		// The dealer is expected in the "bundle" extra; requestParams reads its id right away.
		Bundle bundle = getBundleExtra("bundle");
		if (bundle != null) {
			mDealerInfo = (DealerBean) bundle.getSerializable(DealerBean.class
					.getName());
		}
		tv_payment_credits.setText(mCurRatio + "%");
		tv_periods.setText(mCurPeriod + "期");
		// The adapters start without data; each is filled in onClick just before the drawer shows
		// it.
		mAdapter = new TextAdapter<Integer>(this, null);
		mTypeAdapter = new CarTypesAdapter(this, null);
		mCategoryAdapter = new CarCategoryAdapter(this, null);
		requestParams();
	}

	/**
	 * 请求参数类
	 */
	private void requestParams() {
		// Replaces the form with a loading state until onSuccess restores it or onFail shows a
		// retry view.
		showLoading(sv_parent, getString(R.string.effert_loading));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("dealerId", mDealerInfo.getDealerId());
		// 请求初始化数据字典参数
		HttpUtils
				.getInstance(this)
				.getLoanParams(
						JSON.toJSONString(mapParams),
						new JSONHttpResponseHandler<CarLoanParam>(this,
								CarLoanParam.class,
								ConsWhat.HTTPREQUESTCODE_GETLOANPARAMS));
	}

	/**
	 * Checks run in order and stop at the first problem, showing a single toast; parameters are
	 * assembled only when price, brand, type and category all pass.
	 */
	private void checkData() {

		if (Arith.steZero(mCarPrice)) {
			showToast(getString(R.string.carloan_perfect_conmmit));
		} else if (mCarBrand == null) {
			showToast(R.string.ple_choose_carBrand);
		} else if (mCarType == null) {
			showToast(R.string.pls_select_car_type);
		} else if (mCategory == null) {
			showToast(R.string.ple_choose_carCategray);
		} else {

			requestDealerList();
		}
	}

	/**
	 * 组装车贷参数并进入车贷详情
	 */
	private void requestDealerList() {
		if (dealerEntity == null)
			dealerEntity = new DealerEntity();
		PromptManager.showProgressDialog(DealerToCarLoanActivity.this,
				R.string.pls_waiting);
		httpParams = new CarLoanHttpParams();
		httpParams.setServiceType(Constants.SERVICETYPE_CARLOAN);
		httpParams.setTruckPrice(mCarPrice);
		httpParams.setFirstPayScale(mCurRatio);
		httpParams.setRepaymentPeriods(mCurPeriod);
		httpParams.setFirstPayAmount(mRatioPrice);
		// Loan amount is taken as price minus the stored down payment, so it matches the rounded
		// figure calMoney displayed, e.g. 123456 − 37456 = 86000.
		httpParams.setLoanAmount(Arith.subtract(mCarPrice, mRatioPrice));
		httpParams.setTruckBrandId(mCarBrand.getId());
		httpParams.setTruckTypeId(mCarType.getId());
		httpParams.setTruckCategoryId(mCategory.getId());
		// Checkbox states are sent as 1 for checked and 0 for unchecked.
		httpParams.setIsForceAffiliate(cb_anchored.isChecked() ? 1 : 0);
		httpParams.setIsForceInsurance(cb_insure.isChecked() ? 1 : 0);
		httpParams.setServiceType(Constants.SERVICETYPE_CARLOAN);
		httpParams.setDealerId(mDealerInfo.getDealerId());

		Bundle bundle = new Bundle();
		// The details screen receives the parameters under this fixed key, the dealer under the
		// DealerBean class name, and a title built from the brand, type and category names.
		bundle.putSerializable("com.melrotra.ebs.base.CarLoanHttpParams", httpParams);
		bundle.putSerializable(DealerBean.class.getName(), mDealerInfo);
		bundle.putString("carLoanName", mCarBrand.getName() + " "
				+ mCarType.getName() + " " + mCategory.getName() + "  车贷");
		changeView(CarLoanDetailsActivity.class, bundle);

	}

	/**
	 * Clearing the type also clears the category, because category choices come from the selected
	 * type's own list.
	 */
	private void reClickType() {
		tv_cartype.setText("请选择");
		tv_cartype.setTextColor(getResources()
				.getColor(R.color.title_color));
		tv_carcategory.setText("请选择");
		tv_carcategory.setTextColor(getResources().getColor(
				R.color.title_color));
		mCarType = null;
		mCategory = null;
		isCheckedGotype = false;
		isCheckedCategory = false;
	}

	/**
	 * Clears only the category, leaving brand and type as chosen.
	 */
	private void reClickCategory() {
		tv_carcategory.setText("请选择");
		tv_carcategory.setTextColor(getResources().getColor(
				R.color.title_color));
		mCategory = null;
		isCheckedCategory = false;
	}

	/**
	 * Builds one SortBean per name in input order, tagged with the uppercase first pinyin letter
	 * for grouping; a name whose pinyin starts with anything other than A–Z, such as a digit, is
	 * tagged "#".
	 */
	private List<SortBean> filledData(List<String> date) {
		List<SortBean> mSortList = new ArrayList<SortBean>();

		for (int i = 0; i < date.size(); i++) {
			SortBean sortModel = new SortBean();
			sortModel.setName(date.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString;
			// Empty pinyin gives "*", which then fails the letter test and also ends up as "#".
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
		case R.id.btn_confirm:
			checkData();
			break;
		case R.id.layout_carbrand:
			// Shows a data-empty toast and stops when the loaded brand list has no entries.
			if (CommUtil.isEmpty(mCarLoanParams.getTruckBrands())
					&& CommUtil.getSize(mCarLoanParams.getTruckBrands()) == 0) {
				EBSApplication.showToast(getString(R.string.data_empty));
				return;
			}

			// A second tap on an already chosen brand clears it rather than reopening the picker.
			if (isCheckedBrand) {
				tv_carbrand.setText("请选择");
				tv_carbrand.setTextColor(getResources().getColor(
						R.color.title_color));
				mCarBrand = null;
				isCheckedBrand = false;
				return;
			}
			// The names are sorted by pinyin here, and onitemClick relies on its position indexing
			// this same sortList.
			sortList = new ArrayList<SortBean>();
			List<String> mapparmList = new ArrayList<String>();
			for (CarBrandBean name : mCarLoanParams.getTruckBrands()) {
				mapparmList.add(name.getName());
			}
			// 为数据填充拼音首字母
			sortList = filledData(mapparmList);
			// 根据a-z进行排序
			pinyinComparator = new PinyinComparator();
			Collections.sort(sortList, pinyinComparator);
			adapter = new SortAdapter(this, sortList);
			adapter.setOnItemChlick(this);
			filterPopupWindow = new FilterPopupWindow(this, sortList, "车辆品牌",
					findViewById(R.id.btn_confirm), adapter);
			filterPopupWindow.showPopupWindow(findViewById(R.id.btn_confirm));
			break;
		case R.id.layout_carcategory:
			// Category needs a chosen type first, because its list is that type's categories.
			if (mCarType == null) {
				showToast(getString(R.string.ple_choose_cheliangleixing));
				return;
			}
			if (isCheckedCategory) {
				reClickCategory();
				return;
			}
			type = 4;
			lv_right.setAdapter(mCategoryAdapter);
			mCategoryAdapter.upDataList(mCarType.getCategorys());
			openRightLayout();
			break;
		case R.id.layout_cartype:
			if (isCheckedGotype) {
				reClickType();
				return;
			}
			type = 3;
			lv_right.setAdapter(mTypeAdapter);
			mTypeAdapter.upDataList(mCarLoanParams.getTruckTypes());
			openRightLayout();
			break;
		case R.id.layout_payment_credits:
			// 首付比例
			type = 0;
			// Ratio and period reuse one adapter; setting the unit before the data makes the rows
			// and the label built in onItemClick show "%" or "期".
			lv_right.setAdapter(mAdapter);
			mAdapter.setUnit("%");
			mAdapter.upDataList(Arrays.asList(mFirstRatio));
			openRightLayout();
			break;
		case R.id.layout_periods:
			// 期数
			type = 1;
			lv_right.setAdapter(mAdapter);
			mAdapter.setUnit("期");
			mAdapter.upDataList(Arrays.asList(mPeriods));
			openRightLayout();
			break;
		// Opens dealer search with the car-loan service type passed in the bundle.
		case R.id.tv_search_merchant:
			// 左上角查找商家事件
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_CARLOAN);
			changeView(SearchDealerActivity.class, bdl);
			break;
		default:
			break;
		}
	}

	// 监听返回键
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer and relocks it; only with the drawer closed does it
		// leave the screen.
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 打开右侧编辑栏
	 */
	public void openRightLayout() {
		// Works as a toggle: an open drawer is closed and relocked; otherwise the price field's
		// keyboard is hidden, the drawer is unlocked and opened.
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			closeKeyboard(et_car_prices);
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerlayout.openDrawer(right);
		}
	}

	/**
	 * 侧滑列表的点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The label text applies only to the integer lists of type 0 and 1; for 3 and 4 it is null
		// and not used.
		String str = type <= 1 ? mAdapter.getItem(position) + mAdapter.getUnit() : null;
		switch (type) {
		case 0:
			// 首付比例
			mCurRatio = mAdapter.getItem(position);
			tv_payment_credits.setText(str);
			// Recomputes both amounts with the new ratio against the price already entered.
			calMoney(mCarPrice);
			break;
		case 1:
			// 期数
			mCurPeriod = mAdapter.getItem(position);
			tv_periods.setText(str);
			break;

		case 3:
			// 车辆类型选中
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
			// 车辆类别选中
			mCategory = mCategoryAdapter.getItem(position);
			tv_carcategory.setText(mCategory.getName());
			tv_carcategory.setTextColor(getResources().getColor(
					R.color.blue_text_color));
			isCheckedCategory = true;
			break;
		}
		// The drawer is open while its list is tapped, so this call closes and relocks it after
		// each pick.
		openRightLayout();
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive once the activity is finishing are ignored, so no views are
		// touched.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETLOANPARAMS:
			restoreView(sv_parent);
			mCarLoanParams = (CarLoanParam) entity;
			// Each brand gets a sort key from the uppercased first letter of its corrected pinyin;
			// a brand whose name yields empty text keeps its existing key.
			for (CarBrandBean carBrandBean : mCarLoanParams.getTruckBrands()) {
						String name = carBrandBean.getName();
						name = StringUtil.getPinYin(name);
						name = StringUtil.correntPinyin(name);
						if (!CommUtil.isEmpty(name)) {
							carBrandBean.setSortKey(name.substring(0, 1)
									.toUpperCase(Locale.getDefault()));
						}

					}
					// The brand list is sorted in place. Keys "@" go first, keys "#" and missing
					// keys go last, and all other keys are ordered as strings.
					Collections.sort(mCarLoanParams.getTruckBrands(), new CarBrandComparator());

			break;
		case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
			dealerEntity = (DealerEntity) entity;
			// Only the first returned dealer is used; an empty row list shows the business-limit
			// toast instead.
			if (dealerEntity != null && dealerEntity.getRows().size() > 0) {
				DealerBean dealerBean = dealerEntity.getRows().get(0);
				if (dealerBean != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(DealerBean.class.getName(),
							dealerBean);
					bundle.putSerializable("com.melrotra.ebs.base.CarLoanHttpParams",
							httpParams);
					bundle.putString(
							"carLoanTypeName",
							mCarBrand.getName() + mCarType.getName()
									+ mCategory.getName() + "  车贷");
					changeView(InfoConfirmActivity.class, bundle);
				}
			} else {
				showToast(R.string.carloan_business_limit);
			}
			break;

		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETLOANPARAMS:
			// The retry button reruns the whole parameter request, which shows the loading state
			// again.
			showErrorView(sv_parent, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestParams();
						}
					});
			break;

		}
	}

	@Override
	public void onitemClick(int position) {
		// The position refers to the sorted sortList, so the brand is found by name; if several
		// share a name the last one wins, and if none matches mCarBrand stays a new empty bean.
		mCarBrand = new CarBrandBean();
		for (CarBrandBean carBrandBean : mCarLoanParams.getTruckBrands()) {
			if (CommUtil.equals(carBrandBean.getName(), sortList
					.get(position).getName())) {
				mCarBrand = carBrandBean;
			}
		}
		tv_carbrand.setText(mCarBrand.getName());
		tv_carbrand.setTextColor(getResources().getColor(
				R.color.blue_text_color));
		// From now on, tapping the brand row clears the choice instead of opening the popup.
		isCheckedBrand = true;
		filterPopupWindow.noPopupWind();

	}

}
