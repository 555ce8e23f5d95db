/*
 * Builds one cashbook entry, income or expense, from an on-screen number keypad, a category chosen
 * from radio buttons, a date and an optional remark, then either posts it over HTTP or hands the
 * values back to the calling screen. Keypad presses go into mList one character at a time, and the
 * amount field is rebuilt from that list after each change. Expense categories are spread over
 * four pager pages, each with its own MutilRadioGroup, and their listeners use clearCheckedRgBtn
 * and lastCheck so only one expense button stays checked. The types field picks which group, which
 * category text and which id mapping apply. When the intent carries a CashBookItemBean, initData
 * pre-fills the form, so it must run after initView has built the groups.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.MoneyInputFilter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.MutilRadioGroup;
import com.melrotra.ebs.widget.ViewPopupWindow;
import com.melrotra.ebs.widget.pay.KeyboardEnum;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNoteActivity extends BaseActivity implements
		ViewPopupWindow.ViewOnClickListener {
	/**
	 * Request code for the RemarkActivity launch; onActivityResult matches it to read back the
	 * "remark" extra.
	 */
	public static final int ACTIVITYREQUESTCODE_UPDATENOTE = 3;
	private TextView tv_title;
	private LinearLayout layout_pay_and_income;
	private LinearLayout layout_back;
	private TextView tv_time;
	private TextView tv_note;
	private ImageView pay_keyboard_one;
	private ImageView pay_keyboard_two;
	private ImageView pay_keyboard_three;
	private ImageView pay_keyboard_four;
	private ImageView pay_keyboard_five;
	private ImageView pay_keyboard_sex;
	private ImageView pay_keyboard_seven;
	private ImageView pay_keyboard_eight;
	private ImageView pay_keyboard_nine;
	private ImageView pay_keyboard_point;
	private ImageView pay_keyboard_zero;
	private ImageView pay_keyboard_del;
	private ImageView pay_keyboard_sure;
	private LinearLayout mLinearLayout;
	private EditText et_this_tranche;
	private ViewPager vp_layout;
	private MutilRadioGroup mrg_zero;
	private MutilRadioGroup mrg_income;
	private MutilRadioGroup mrg_one;
	private MutilRadioGroup mrg_two;
	private MutilRadioGroup mrg_three;
	private ViewPopupWindow window;
	/**
	 * Popup position last picked, 0 for expense and 1 for income; -1 until the user picks one. It
	 * is passed to ViewPopupWindow so the popup can mark the current choice.
	 */
	private int checkId = -1;
	private LayoutAdapter adapter;
	/**
	 * Typed amount, one string per key press. This list is the real amount state, and the EditText
	 * text is always rebuilt from it.
	 */
	private List<String> mList = new ArrayList<String>();
	private LayoutInflater mInflater;
	/**
	 * Page indicator dots; index i belongs to pager page i.
	 */
	private List<ImageView> dots;
	/**
	 * The four expense pages, inflated once; their order fixes the page numbers that
	 * outcomeDefaultIcon passes to setCurrentItem.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Set only when the launching intent carries a bundle with this bean; non-null means the form
	 * is pre-filled from an existing entry.
	 */
	private CashBookItemBean cbDetailItemBean;
	/**
	 * Text of the checked income button, mapped to a category id by StringUtil on submit.
	 */
	private String incomeType;
	/**
	 * Text of the checked expense button, from any of the four pages.
	 */
	private String outcomeType;
	/**
	 * Caller tag from the bundle; "RemarkActivity" makes the sure key return values instead of
	 * posting them.
	 */
	private String where;
	/**
	 * Id of the button being unchecked by clearCheckedRgBtn, or -1 outside it. The expense
	 * listeners ignore a change that reports this same id.
	 */
	private int lastCheck = -1;
	/**
	 * Chosen date in milliseconds from TimeDialog; 0 means none was chosen, and then submit uses
	 * the current time.
	 */
	private long data;
	/**
	 * 1 for income and 2 for expense; it starts as expense, matching initVisible(0).
	 */
	private int types = 2;
	/**
	 * Remark returned by RemarkActivity; it is only sent when not empty.
	 */
	private String remark = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first, because initData checks buttons inside the groups that
		// initViewPager creates.
		setContentView(R.layout.activity_add_note);
		initView();
		initData();
	}

	private void initView() {
		dots = new ArrayList<ImageView>();
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_pay_and_income = (LinearLayout) findViewById(R.id.layout_pay_and_income);
		tv_title = (TextView) findViewById(R.id.tv_title);
		mrg_income = (MutilRadioGroup) findViewById(R.id.mrg_income);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_note = (TextView) findViewById(R.id.tv_note);
		vp_layout = (ViewPager) findViewById(R.id.vp_layout);
		et_this_tranche = (EditText) findViewById(R.id.et_this_tranche);
		pay_keyboard_one = (ImageView) findViewById(R.id.pay_keyboard_one);
		pay_keyboard_two = (ImageView) findViewById(R.id.pay_keyboard_two);
		pay_keyboard_three = (ImageView) findViewById(R.id.pay_keyboard_three);
		pay_keyboard_four = (ImageView) findViewById(R.id.pay_keyboard_four);
		pay_keyboard_five = (ImageView) findViewById(R.id.pay_keyboard_five);
		pay_keyboard_sex = (ImageView) findViewById(R.id.pay_keyboard_sex);
		pay_keyboard_seven = (ImageView) findViewById(R.id.pay_keyboard_seven);
		pay_keyboard_eight = (ImageView) findViewById(R.id.pay_keyboard_eight);
		pay_keyboard_nine = (ImageView) findViewById(R.id.pay_keyboard_nine);
		pay_keyboard_point = (ImageView) findViewById(R.id.pay_keyboard_point);
		pay_keyboard_zero = (ImageView) findViewById(R.id.pay_keyboard_zero);
		pay_keyboard_del = (ImageView) findViewById(R.id.pay_keyboard_del);
		pay_keyboard_sure = (ImageView) findViewById(R.id.pay_keyboard_sure);
		mLinearLayout = (LinearLayout) findViewById(R.id.linerlayout);
		et_this_tranche.setFilters(new InputFilter[] { new MoneyInputFilter() });
		// The soft keyboard is kept hidden for the window, since amounts come from the custom
		// keypad.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Calls setShowSoftInputOnFocus(false) by reflection, so focusing the amount field does
		// not raise the system keyboard. Any exception, such as the method not being found, is
		// printed and setup goes on; the field may then still show the keyboard.
		try {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
					boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(et_this_tranche, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/** 数字键盘的监听 */
		pay_keyboard_one.setOnClickListener(this);
		pay_keyboard_two.setOnClickListener(this);
		pay_keyboard_three.setOnClickListener(this);
		pay_keyboard_four.setOnClickListener(this);
		pay_keyboard_five.setOnClickListener(this);
		pay_keyboard_sex.setOnClickListener(this);
		pay_keyboard_seven.setOnClickListener(this);
		pay_keyboard_eight.setOnClickListener(this);
		pay_keyboard_nine.setOnClickListener(this);
		pay_keyboard_point.setOnClickListener(this);
		pay_keyboard_zero.setOnClickListener(this);
		pay_keyboard_del.setOnClickListener(this);
		pay_keyboard_sure.setOnClickListener(this);
		layout_pay_and_income.setOnClickListener(this);
		layout_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Income uses one group only, so its listener just records the text and clears nothing.
		mrg_income
				.setOnCheckedChangeListener(new MutilRadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(MutilRadioGroup group,
							int checkedId) {
						// The activity-wide lookup works here because mrg_income is part of the
						// activity layout, not a pager page.
						RadioButton typeRb = (RadioButton) findViewById(checkedId);
						incomeType = typeRb.getText().toString();
					}
				});
		tv_time.setOnClickListener(this);
		tv_note.setOnClickListener(this);
		// The screen opens in expense mode: pager and dots shown, income group hidden.
		initVisible(0);
		initPoint();
		initViewPager();
	}

	/**
	 * 0 shows the expense pager and dots, and 1 shows the income group instead; any other value
	 * leaves visibility as it is.
	 */
	private void initVisible(int position) {
		if (position == 0) {
			vp_layout.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.VISIBLE);
			mrg_income.setVisibility(View.GONE);
		} else if (position == 1) {
			vp_layout.setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.GONE);
			mrg_income.setVisibility(View.VISIBLE);
		}
	}

	private void initPoint() {
		// Four dots, one per page in views; onPageSelected indexes this list by page position, so
		// the two counts must stay equal.
		for (int i = 0; i < 4; i++) {
			ImageView iv = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			iv.setImageResource(R.drawable.point_normal);
			iv.setLeft(50);
			dots.add(iv);
			mLinearLayout.addView(iv);
		}
		// The first page starts selected, so its dot starts focused.
		dots.get(0).setImageResource(R.drawable.point_focus);
	}

	/**
	 * All four pages are inflated here and kept in views, so their radio groups exist and can be
	 * searched or cleared even while the pager has them detached.
	 */
	private void initViewPager() {
		View view_zero = getLayoutInflater().inflate(
				R.layout.layout_income_outcome_zreo, null);
		View view_one = getLayoutInflater().inflate(
				R.layout.layout_income_outcome_one, null);
		View view_two = getLayoutInflater().inflate(
				R.layout.layout_income_outcome_two, null);
		View view_three = getLayoutInflater().inflate(
				R.layout.layout_income_outcome_three, null);
		mrg_zero = (MutilRadioGroup) view_zero.findViewById(R.id.mrg);
		mrg_one = (MutilRadioGroup) view_one.findViewById(R.id.mrg);
		mrg_two = (MutilRadioGroup) view_two.findViewById(R.id.mrg);
		mrg_three = (MutilRadioGroup) view_three.findViewById(R.id.mrg);

		mrg_zero.setOnCheckedChangeListener(new MutilRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
				// When no other page has a selection, nothing is cleared. Example: page 2 has a
				// checked button and the user checks one on page 0, so clearCheckedRgBtn unchecks
				// page 2 and outcomeType becomes the page-0 button's text.
				if (lastCheck != checkedId) {
					if (mrg_one.getCheckedRadioButtonId() == -1
							&& mrg_two.getCheckedRadioButtonId() == -1
							&& mrg_three.getCheckedRadioButtonId() == -1) {

					} else {
						clearCheckedRgBtn(mrg_one, mrg_two, mrg_three);
					}
					// The lookup goes through the group itself, so it also finds a button on a page
					// the pager has not attached. If it comes back null, outcomeType is left as it was.
					RadioButton typeRb = (RadioButton) group.findViewById(checkedId);
					if (typeRb != null) {
						outcomeType = typeRb.getText().toString();
					}
				}
			}
		});
		mrg_one.setOnCheckedChangeListener(new MutilRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
				if (lastCheck != checkedId) {
					if (mrg_two.getCheckedRadioButtonId() == -1
							&& mrg_three.getCheckedRadioButtonId() == -1
							&& mrg_zero.getCheckedRadioButtonId() == -1) {

					} else {
						clearCheckedRgBtn(mrg_two, mrg_three, mrg_zero);
					}
					RadioButton typeRb = (RadioButton) group.findViewById(checkedId);
					if (typeRb != null) {
						outcomeType = typeRb.getText().toString();
					}
				}
			}
		});
		mrg_two.setOnCheckedChangeListener(new MutilRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
				if (lastCheck != checkedId) {
					if (mrg_one.getCheckedRadioButtonId() == -1
							&& mrg_three.getCheckedRadioButtonId() == -1
							&& mrg_zero.getCheckedRadioButtonId() == -1) {

					} else {
						clearCheckedRgBtn(mrg_one, mrg_three, mrg_zero);
					}
					RadioButton typeRb = (RadioButton) group.findViewById(checkedId);
					if (typeRb != null) {
						outcomeType = typeRb.getText().toString();
					}
				}
			}
		});
		mrg_three.setOnCheckedChangeListener(new MutilRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
				if (lastCheck != checkedId) {
					if (mrg_one.getCheckedRadioButtonId() == -1
							&& mrg_three.getCheckedRadioButtonId() == -1
							&& mrg_zero.getCheckedRadioButtonId() == -1) {

					} else {
						clearCheckedRgBtn(mrg_one, mrg_two, mrg_zero);
					}
					RadioButton typeRb = (RadioButton) group.findViewById(checkedId);
					if (typeRb != null) {
						outcomeType = typeRb.getText().toString();
					}
				}
			}
		});
		views.add(view_zero);
		views.add(view_one);
		views.add(view_two);
		views.add(view_three);
		// Only onPageSelected does work: it resets every dot, then focuses the dot of the new
		// page.
		vp_layout
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						for (ImageView iv : dots) {
							iv.setImageResource(R.drawable.point_normal);
						}
						dots.get(position).setImageResource(
								R.drawable.point_focus);
					}
				});
		// The adapter is set after views is filled, because getCount reads its size.
		adapter = new LayoutAdapter();
		vp_layout.setAdapter(adapter);
	}

	private void initData() {
		// The extras are read from a bundle stored under "bundle"; without it the screen stays a
		// blank new entry dated today.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			cbDetailItemBean = (CashBookItemBean) bundle
					.getSerializable(CashBookItemBean.KEY);
			where = bundle.getString("where");
		}
		if (cbDetailItemBean != null) {
			tv_time.setText(DateUtil.DateToString(
					cbDetailItemBean.getCrtTime(), "MM-dd"));
			tv_note.setVisibility(View.GONE);
			// An incomeExpenditure value of "1" is treated as income, and any other value as
			// expense.
			if (CommUtil.equals(cbDetailItemBean.getIncomeExpenditure(), "1")) {
				incomeDefaultIcon(cbDetailItemBean.getBookCategory().getName());
				et_this_tranche.setText(cbDetailItemBean.getIncome() + "");
				et_this_tranche.setSelection(cbDetailItemBean.getIncome()
						.toString().length());
				// Seeds the keypad state with the stored amount, so later keys append to it or
				// delete from it. Example: an amount of 12.5 gives ["1","2",".","5"].
				mList = strFromat(cbDetailItemBean.getIncome().toString());
				initVisible(1);
				tv_title.setText("收入");
				types = 1;
			} else {
				outcomeDefaultIcon(cbDetailItemBean.getBookCategory().getName());
				et_this_tranche.setText(cbDetailItemBean.getExpenditure() + "");
				et_this_tranche.setSelection(cbDetailItemBean.getExpenditure()
						.toString().length());
				mList = strFromat(cbDetailItemBean.getExpenditure().toString());
				initVisible(0);
				tv_title.setText("支出");
				types = 2;
			}
		} else {
			tv_time.setText(DateUtil.DateToString(System.currentTimeMillis(),
					"MM-dd"));
		}
	}

	/**
	 * Searches the pages in order 0 to 3 for a button whose text equals name. It checks the first
	 * match, moves the pager to that page and returns. With no match, nothing is checked. Each
	 * group's direct children must be LinearLayout rows holding only RadioButtons, or the casts
	 * fail.
	 */
	private void outcomeDefaultIcon(String name) {
		boolean iszero = false;
		boolean isone = false;
		boolean istwo = false;
		LogUtils.d(TAG, name);
		for (int i = 0; i < mrg_zero.getChildCount(); i++) {
			LinearLayout item = (LinearLayout) mrg_zero.getChildAt(i);
			for (int j = 0; j < item.getChildCount(); j++) {
				RadioButton child = (RadioButton) item.getChildAt(j);
				if (CommUtil.equals(child.getText().toString(), name)) {
					child.setChecked(true);
					vp_layout.setCurrentItem(0);
					return;
				}
			}
		}
		if (!iszero) {
			for (int i = 0; i < mrg_one.getChildCount(); i++) {
				LinearLayout item = (LinearLayout) mrg_one.getChildAt(i);
				for (int j = 0; j < item.getChildCount(); j++) {
					RadioButton child = (RadioButton) item.getChildAt(j);
					if (CommUtil.equals(child.getText().toString(), name)) {
						child.setChecked(true);
						vp_layout.setCurrentItem(1);
						return;
					}
				}
			}
		}
		if (!isone) {
			for (int i = 0; i < mrg_two.getChildCount(); i++) {
				LinearLayout item = (LinearLayout) mrg_two.getChildAt(i);
				for (int j = 0; j < item.getChildCount(); j++) {
					RadioButton child = (RadioButton) item.getChildAt(j);
					if (CommUtil.equals(child.getText().toString(), name)) {
						child.setChecked(true);
						vp_layout.setCurrentItem(2);
						return;
					}
				}
			}
		}
		if (!istwo) {
			for (int i = 0; i < mrg_three.getChildCount(); i++) {
				LinearLayout item = (LinearLayout) mrg_three.getChildAt(i);
				for (int j = 0; j < item.getChildCount(); j++) {
					RadioButton child = (RadioButton) item.getChildAt(j);
					if (CommUtil.equals(child.getText().toString(), name)) {
						child.setChecked(true);
						vp_layout.setCurrentItem(3);
						return;
					}
				}
			}
		}
	}

	/**
	 * Same text search over the income group's rows, with no pager to move.
	 */
	private void incomeDefaultIcon(String name) {
		for (int i = 0; i < mrg_income.getChildCount(); i++) {
			LinearLayout item = (LinearLayout) mrg_income.getChildAt(i);
			for (int j = 0; j < item.getChildCount(); j++) {
				RadioButton child = (RadioButton) item.getChildAt(j);
				if (CommUtil.equals(child.getText().toString(), name)) {
					child.setChecked(true);
					return;
				}
			}
		}
	}

	/**
	 * For each group that has a selection, records its id in lastCheck, unchecks the button, and
	 * resets the group without firing its listener. lastCheck is reset to -1 once all groups are
	 * cleared.
	 */
	private void clearCheckedRgBtn(MutilRadioGroup mrg1, MutilRadioGroup mrg2,
			MutilRadioGroup mrg3) {
		// Activity-wide findViewById only reaches pages attached to the window, so a button on a
		// detached page comes back null. setCheckWithoutNotification still resets that group's
		// state without calling its listener.
		if (mrg1.getCheckedRadioButtonId() != -1) {
			lastCheck = mrg1.getCheckedRadioButtonId();
			// 这里我们先根据RadioGroup的ID来查找到该RadioDroup下的控件，再去查找其是否被选中
			RadioButton typeRb1 = (RadioButton) findViewById(mrg1
					.getCheckedRadioButtonId());
			if (typeRb1 != null) {
				typeRb1.setChecked(false);
			}
			mrg1.setCheckWithoutNotification(-1);
		}
		if (mrg2.getCheckedRadioButtonId() != -1) {
			lastCheck = mrg2.getCheckedRadioButtonId();

			RadioButton typeRb2 = (RadioButton) findViewById(mrg2
					.getCheckedRadioButtonId());
			if (typeRb2 != null) {
				typeRb2.setChecked(false);
			}
			mrg2.setCheckWithoutNotification(-1);
		}
		if (mrg3.getCheckedRadioButtonId() != -1) {
			lastCheck = mrg3.getCheckedRadioButtonId();

			RadioButton typeRb3 = (RadioButton) findViewById(mrg3
					.getCheckedRadioButtonId());
			if (typeRb3 != null) {
				typeRb3.setChecked(false);
			}
			mrg3.setCheckWithoutNotification(-1);
		}
		adapter.notifyDataSetChanged();
		// Reset after clearing, so a later real check of the same id is not ignored by the
		// listeners.
		lastCheck = -1;
	}

	/**
	 * 根据类型解析
	 * 
	 * @param type
	 */
	private void parseActionType(KeyboardEnum type) {
		if (type.getType() == KeyboardEnum.ActionEnum.add) { // 添加数字
			// A digit is refused once the amount has one point and two decimals. Example: "3.14"
			// plus "5" gives occurTimes 1 and getIndexNum 4 - 1 - 1 = 2, so nothing is added. The
			// point key also comes here, after onClick has refused a second point.
			if ((occurTimes(ergodic(), ".") == 1 && getIndexNum() == 2)) {

			} else {
				mList.add(type.getValue());
				updata();
			}
		} else if (type.getType() == KeyboardEnum.ActionEnum.delete) { // 单个删除
			delete();
		} else if (type.getType() == KeyboardEnum.ActionEnum.sure) {
			// Returned to RemarkActivity: "type" and "typeValue" are only added when a category
			// was picked, "date" only when a date was picked, and "money" always, even if empty.
			if (CommUtil.equals(where, "RemarkActivity")) {
				Intent intent = new Intent();
				if (data != 0) {
					intent.putExtra("date", data);
				}
				if (types == 1) {
					if (!CommUtil.isEmpty(incomeType)) {
						intent.putExtra("type", incomeType);
						intent.putExtra("typeValue", types + "");
					}
					intent.putExtra("money", et_this_tranche.getText()
							.toString());
				} else {
					if (!CommUtil.isEmpty(outcomeType)) {
						intent.putExtra("type", outcomeType);
						intent.putExtra("typeValue", types + "");
					}
					intent.putExtra("money", et_this_tranche.getText()
							.toString());
				}
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Before posting, a category is checked first, then a non-empty amount; a failed
				// check shows a toast and leaves the screen open. An amount of only "." passes
				// this check.
				if (types == 1) {
					if (CommUtil.isEmpty(incomeType)) {
						showToast("请选择收入类型");
						return;
					}
				} else {
					if (CommUtil.isEmpty(outcomeType)) {
						showToast("请选择支出类型");
						return;
					}
				}
				if (CommUtil.isEmpty(et_this_tranche.getText().toString()))
					showToast("请填写金额");
				else {
					addNoteRequest();
				}
			}
		}
	}

	/**
	 * Builds the JSON body: the category id mapped from the chosen text, the remark if any,
	 * crtTime (the picked date or now), incomeExpenditure from types, and the amount as the raw
	 * field text. The reply comes back through onSuccess or onFail tagged REQUEST_CASHBOOKADD.
	 */
	private void addNoteRequest() {
		PromptManager.showProgressDialog(this, "正在提交数据，请稍后...");
		Map<String, Object> params = new HashMap<>();
		if (types == 1) {
			params.put("bookCategoryId", StringUtil.incomeStrTransformId(incomeType));
		} else {
			params.put("bookCategoryId", StringUtil.outcomeStrTransformId(outcomeType));
		}
		if(!CommUtil.isEmpty(remark))
			params.put("remark", remark);
		if (data == 0) {
			params.put("crtTime", System.currentTimeMillis());
		} else {
			params.put("crtTime", data);
		}
		params.put("incomeExpenditure", types);
		params.put("amount", et_this_tranche.getText().toString());
		HttpUtils
				.getInstance(this)
				.addNote(
						JSON.toJSONString(params),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class,
								ConsWhat.REQUEST_CASHBOOKADD));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// A reply that arrives while the activity is already finishing does not call finish again.
		// Otherwise the caller gets RESULT_OK with no data.
		if (!isFinishing()) {
			setResult(RESULT_OK, null);
			finish();
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
	}

	/**
	 * 遍历用户输入的
	 */
	private String ergodic() {
		String result = "";
		if (CommUtil.getSize(mList) > 0) {
			for (String str : mList) {
				result += str;
			}
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * 每一个字符转换成集合中的每一项
	 */
	private List<String> strFromat(String name) {
		// Appends to mList itself and returns that same list, so the assignment in initData only
		// works as a fresh seed while mList is still empty.
		for (int i = 0; i < name.length(); i++) {
			mList.add(name.charAt(i) + "");
		}
		return mList;
	}

	/**
	 * 获取到小数点后面几位，最多俩位
	 * 
	 * @return
	 */
	private int getIndexNum() {
		int num = 0;
		if (!CommUtil.isEmpty(mList)) {
			if (CommUtil.getSize(mList) > 0) {
				// Counts characters after the first point. Example: "12.3" gives 4 - 2 - 1 = 1.
				// With no point, indexOf is -1 and the whole length comes back, so callers only
				// rely on it when a point is present.
				num = ergodic().length() - ergodic().indexOf( ".") - 1;
			} else {
				num = 0;
			}
		}
		return num;
	}

	/**
	 * 获取输入框一共输入 "."出现的次数
	 * 
	 * @param main
	 * @param sub
	 * @return
	 */
	private int occurTimes(String main, String sub) {
		int count = 0;
		// The -2 start value marks the first pass, so the first search begins at index 0. The loop
		// stops when indexOf returns -1, and an empty main string returns 0 at once.
		int start = -2;
		while (start != -1 && !CommUtil.isEmpty(main)) {
			if (start == -2) {
				start = -1;
			}
			start = main.indexOf(sub, start + 1);
			if (start != -1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 把集合里面的内容拼接成String赋给输入框
	 */
	private void updata() {
		// Writes the joined text, then moves the cursor to its end and focuses the field, so the
		// caret follows each key.
		et_this_tranche.setText(ergodic());
		// 光标跟随
		et_this_tranche.setSelection(ergodic().length());
		et_this_tranche.requestFocus();
	}

	/**
	 * 删除一项,把集合里面的内容拼接成String赋给输入框
	 */
	private void delete() {
		// Removes the last typed character; on an empty list the field is not touched.
		if (CommUtil.getSize(mList) != 0) {
			mList.remove(mList.size() - 1);
			et_this_tranche.setText(ergodic());
			// 光标跟随
			et_this_tranche.setSelection(ergodic().length());
			et_this_tranche.requestFocus();
		}
	}

	/**
	 * 删除全部
	 */
	private void allDelete() {
		// Clears every typed character and empties the field; it does nothing when the list is
		// already empty.
		if (CommUtil.getSize(mList) != 0) {
			mList.clear();
			et_this_tranche.setText(ergodic());
			// 光标跟随
			et_this_tranche.setSelection(ergodic().length());
			et_this_tranche.requestFocus();
		}
	}

	@Override
	public void viewOnClickListener(String str1, String str2) {

	}

	/**
	 * Serves the prebuilt pages from views. Each page is its own key, so isViewFromObject compares
	 * identities. destroyItem only detaches a page and keeps it in views, so its radio state
	 * survives.
	 */
	class LayoutAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_pay_and_income:
			window = new ViewPopupWindow(this, Arrays.asList(this.getResources()
					.getStringArray(R.array.pay_and_income)), -1, checkId);
			window.setOnClickLis(this);
			window.show(layout_pay_and_income, true);
			break;
		/** 数字键盘的监听 */
		case R.id.pay_keyboard_one:
			parseActionType(KeyboardEnum.one);
			break;
		case R.id.pay_keyboard_two:
			parseActionType(KeyboardEnum.two);
			break;
		case R.id.pay_keyboard_three:
			parseActionType(KeyboardEnum.three);
			break;
		case R.id.pay_keyboard_four:
			parseActionType(KeyboardEnum.four);
			break;
		case R.id.pay_keyboard_five:
			parseActionType(KeyboardEnum.five);
			break;
		case R.id.pay_keyboard_sex:
			parseActionType(KeyboardEnum.sex);
			break;
		case R.id.pay_keyboard_seven:
			parseActionType(KeyboardEnum.seven);
			break;
		case R.id.pay_keyboard_eight:
			parseActionType(KeyboardEnum.eight);
			break;
		case R.id.pay_keyboard_nine:
			parseActionType(KeyboardEnum.nine);
			break;
		case R.id.pay_keyboard_point:
			// The point key is ignored when the amount already holds a point. Example: "1.5" stays
			// "1.5".
			if (occurTimes(ergodic(), ".") == 1) {

			} else {
				parseActionType(KeyboardEnum.point);
			}
			break;
		case R.id.pay_keyboard_zero:
			parseActionType(KeyboardEnum.zero);
			break;
		case R.id.pay_keyboard_del:
			parseActionType(KeyboardEnum.del);
			break;
		case R.id.pay_keyboard_sure:
			parseActionType(KeyboardEnum.sure);
			break;
		case R.id.tv_time:
			// The date dialog opens on today's year, month and day; Calendar.MONTH counts from 0.
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH);
			int curDay = c.get(Calendar.DAY_OF_MONTH);
			TimeDialog dialog = new TimeDialog(this, curYear, curMonth, curDay,
					-1, -1);
			dialog.setImpGetDate(new TimeDialog.ImpGetDate() {

				@Override
				public void getDate(long date) {
					// Stores the picked time for submit or return, and shows it as MM-dd.
					data = date;
					String time = DateUtil.DateToString(date, "MM-dd");
					tv_time.setText(time);
				}
			});
			dialog.show();
			break;
		case R.id.tv_note:
			// RemarkActivity gets the trimmed amount, types and the current category text under
			// "id"; its result comes back to onActivityResult with ACTIVITYREQUESTCODE_UPDATENOTE.
			Bundle bundle = new Bundle();
			bundle.putString("where", "AddNoteActivity");
			bundle.putString("money", et_this_tranche.getText().toString().trim());
			bundle.putInt("types", types);
			if(types == 1)
			bundle.putString("id", incomeType);
			else
			bundle.putString("id", outcomeType);
			changeViewForResult(RemarkActivity.class, bundle,
					ACTIVITYREQUESTCODE_UPDATENOTE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled remark screen leaves remark unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_UPDATENOTE:
				remark = data.getStringExtra("remark");
				break;
			}
		}
	}

	@Override
	public void onItemClick(int position) {
		// Popup position 0 switches to expense and 1 to income. Switching keeps the typed amount
		// and both category texts, and types decides which text is used.
		checkId = position;
		if (position == 0) {
			tv_title.setText("支出");
			types = 2;
		} else if (position == 1) {
			tv_title.setText("收入");
			types = 1;
		}
		// checkId doubles as the initVisible argument, so the positions 0 and 1 must stay in step
		// with initVisible's branches.
		initVisible(checkId);
		window.dismiss();
	}
}
