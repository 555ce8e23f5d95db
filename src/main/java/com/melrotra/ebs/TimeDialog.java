/*
 * Bottom-anchored picker dialog with scrolling wheels for year, month, day, hour and minute that
 * reports the chosen moment as a long through the ImpGetDate callback. The static initNormalData
 * must run before the dialog is created, because initData points the year, month, hour and minute
 * wheels at those shared static lists. Construction records the starting values and which columns
 * to show. onCreate binds the views and hides columns, then initData fills the wheels, sets them
 * to today and lets setCurrent override that with the requested values. Changing year or month
 * rebuilds the day list, and Submit reads the wheel indexes back out of the same lists.
 */
package com.melrotra.ebs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.widget.picker.LoopListener;
import com.melrotra.ebs.widget.picker.LoopView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *
 * 弹出式时间选择器
 * 
 */
public class TimeDialog extends Dialog implements View.OnClickListener {
	private LoopView j_year,j_month,j_hours,j_day,j_minute;
	/**
	 * Shared by every dialog instance and filled once by initNormalData; a year's index is the
	 * year minus 1900, so 1900 to 2049 map to items 0 to 149.
	 */
	private static final ArrayList<String> YEAR_LIST=new ArrayList<>();
	private static final ArrayList<String> MONTH_LIST=new ArrayList<>();
	private static final ArrayList<String> HOUR_LIST=new ArrayList<>();
	private static final ArrayList<String> MINUTE_LIST=new ArrayList<>();
	private RelativeLayout rlayoutHour,rlayoutMonth,rlayoutDay,rlayout_minute;
	/**
	 * After initData the year, month, hour and minute fields point at the static lists, while
	 * dayData stays per instance and is cleared and refilled by updateDays.
	 */
	private ArrayList<String> yearData = new ArrayList<String>();
	private ArrayList<String> monthData = new ArrayList<String>();
	private ArrayList<String> dayData = new ArrayList<String>();
	private ArrayList<String> hoursData = new ArrayList<String>();
	private ArrayList<String> minuteData = new ArrayList<String>();
	private Button btn_cancel, btn_submit;
	private boolean isShowHours = true, isShowDay = true, isShowMonth = true,isShowMinute = true;
	/**
	 * currentM is a zero-based month index, matching both Calendar.MONTH and the position in
	 * MONTH_LIST, so 0 selects "01".
	 */
	private int currentY, currentM, currentD, currentH,currentMT;
	/**
	 * Each list is filled only while CommUtil.isEmpty reports it empty, so repeated calls add no
	 * duplicates; months, hours and minutes are zero-padded to two digits, e.g. 7 becomes "07".
	 */
	public static void initNormalData() {
		if (CommUtil.isEmpty(YEAR_LIST)) {
			for (int i = 1900; i < 2050; i++) {
				YEAR_LIST.add(i + "");
			}
		}
		if (CommUtil.isEmpty(MONTH_LIST)) {
			for (int i = 1; i <= 12; i++) {
				if (i < 10) {
					MONTH_LIST.add("0" + i);
				} else {
					MONTH_LIST.add(i + "");
				}
			}
		}
		if (CommUtil.isEmpty(HOUR_LIST)) {
			for (int i = 0; i <= 23; i++) {
				if (i < 10) {
					HOUR_LIST.add("0" + i);
				} else {
					HOUR_LIST.add(i + "");
				}
			}
		}
		if (CommUtil.isEmpty(MINUTE_LIST)) {
			for (int i = 0; i <= 59; i++) {
				if (i < 10) {
					MINUTE_LIST.add("0" + i);
				} else {
					MINUTE_LIST.add(i + "");
				}
			}
		}
	}
	public TimeDialog(Context context, int theme) {
		super(context, theme);
		Calendar c = Calendar.getInstance();
		currentY = c.get(Calendar.YEAR);// 获取当前年份
		currentM = c.get(Calendar.MONTH);// 获取当前月份
		currentD = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		currentH = c.get(Calendar.HOUR_OF_DAY);// 获取当前的小时数
		currentMT = c.get(Calendar.MINUTE);
	}
	/**仅显示年月日时*/
	public TimeDialog(Context context, int y, int m, int d, int h) {
		// A negative month, day or hour hides that column; minutes are always hidden here, while
		// currentMT keeps the current minute set by the chained constructor.
		this(context, R.style.MyDialog);
		currentY = y;
		currentM = m;
		currentD = d;
		currentH = h;
		isShowMonth = m < 0 ? false : true;
		isShowDay = d < 0 ? false : true;
		isShowHours = h < 0 ? false : true;
		isShowMinute = false;
	}
	/**显示年月日时分*/
	public TimeDialog(Context context, int y, int m, int d, int h, int mm) {
		// Same as the four-value form, with a negative minute also hiding the minute column.
		this(context,R.style.MyDialog);
		currentY = y;
		currentM = m;
		currentD = d;
		currentH = h;
		currentMT = mm;
		isShowMonth = m < 0 ? false : true;
		isShowDay = d < 0 ? false : true;
		isShowHours = h < 0 ? false : true;
		isShowMinute = mm < 0 ? false : true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_picker);
		rlayoutHour =  (RelativeLayout)this.findViewById(R.id.rlayout_hour);
		rlayoutMonth =  (RelativeLayout)this.findViewById(R.id.rlayout_month);
		rlayoutDay =  (RelativeLayout)this.findViewById(R.id.rlayout_day);
		rlayout_minute = (RelativeLayout)this.findViewById(R.id.rlayout_minute);
		// Hidden columns are only made GONE; their wheels still exist and Submit still reads them.
		rlayoutHour.setVisibility(isShowHours ? View.VISIBLE : View.GONE);
		rlayout_minute.setVisibility(isShowMinute ? View.VISIBLE : View.GONE);
		rlayoutMonth.setVisibility(isShowMonth ? View.VISIBLE : View.GONE);
		rlayoutDay.setVisibility(isShowDay ? View.VISIBLE : View.GONE);
	    j_year = (LoopView)this.findViewById(R.id.j_year);
	    j_month = (LoopView)this.findViewById(R.id.j_month);
	    j_day = (LoopView)this.findViewById(R.id.j_day);
	    j_hours = (LoopView)this.findViewById(R.id.j_hours);
	    j_minute = (LoopView)this.findViewById(R.id.j_minute);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		initData();
		/* 设置window属性 */
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Anchors the window to the bottom edge; the attributes are applied through
		// onWindowAttributesChanged before the animation style is set.
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		this.onWindowAttributesChanged(lp);
		this.getWindow().setWindowAnimations(R.style.mystyledialoganim);
	}
	
	private void initData() {
		Calendar calendar=Calendar.getInstance();
		int mCurYear = calendar.get(Calendar.YEAR);
		int mCurMonth = calendar.get(Calendar.MONTH) + 1;
		int mCurDay = calendar.get(Calendar.DAY_OF_MONTH);
		int mCurHours = calendar.get(Calendar.HOUR_OF_DAY);
		int mCurMinute = calendar.get(Calendar.MINUTE);
		// Assigns the static lists by reference, so the wheels share them with every other dialog.
		yearData = YEAR_LIST;
		monthData = MONTH_LIST;
		hoursData = HOUR_LIST;
		minuteData = MINUTE_LIST;
		// Year and month changes rebuild the day list, passing the selected day number so it is
		// kept when it still fits, e.g. day item 30 is passed as "31".
		j_year.setListener(new LoopListener() {
			
			@Override
			public void onItemSelect(int item) {
				updateDays(""+ (j_day.getCurrentItem() + 1));
			}
		});
		j_year.setArrayList(yearData);
		j_year.setNotLoop();
		j_year.setCurrentItem(mCurYear-1900);
		j_month.setArrayList(monthData);
		j_month.setCurrentItem(mCurMonth-1);
		j_month.setNotLoop();
		j_month.setListener(new LoopListener() {
			
			@Override
			public void onItemSelect(int item) {
				updateDays(""+ (j_day.getCurrentItem() + 1));
			}
		});
		// The day list is built only after year and month have their items, since updateDays reads
		// both wheels to size it.
		updateDays(mCurDay < 10 ? "0"+mCurDay : ""+mCurDay);
		j_hours.setArrayList(hoursData);
		j_hours.setCurrentItem(mCurHours);
		j_minute.setArrayList(minuteData);
		j_minute.setCurrentItem(mCurMinute);
		// The wheels first show today, then setCurrent replaces that with any constructor values.
		setCurrent();
	}
	/** 设定当前值*/
	private void setCurrent() {
		// A zero year or day means unset and leaves today's item; the month is applied whenever
		// the year is non-zero, and negative hour or minute values are skipped.
		if (currentY != 0)
			j_year.setCurrentItem(currentY - 1900);
		if (currentY != 0)
			j_month.setCurrentItem(currentM);
		if (currentD != 0)
			j_day.setCurrentItem(currentD - 1);
		if (currentH >= 0)
			j_hours.setCurrentItem(currentH);
		if(currentMT >= 0)
			j_minute.setCurrentItem(currentMT);
	}

	/**
	 * Rebuilds dayData for the selected year and month, e.g. February 2023 gives "01" to "28". If
	 * the requested day exceeds the month length, such as "31" after switching to February, the
	 * first day is selected rather than the last.
	 */
	private void updateDays(String mCurDay) {
		dayData.clear();
		String myear = yearData.get(j_year.getCurrentItem());
		String mmonth = monthData.get(j_month.getCurrentItem());
		int maxDays = getDay(Integer.parseInt(myear),
				Integer.parseInt(mmonth));
		for (int i = 1; i <= maxDays; i++) {
			if (i < 10)
				dayData.add("0" + i);
			else
				dayData.add(i + "");
		}
		j_day.setArrayList(dayData);
		j_day.setNotLoop();
		if (maxDays < Integer.parseInt(mCurDay)) {
			j_day.setCurrentItem(0);
		} else if (!TextUtils.isEmpty(mCurDay)) {
			j_day.setCurrentItem(Integer.parseInt(mCurDay) - 1);
		}else {
			j_day.setCurrentItem(0);
		}
	}
	/**
	 * 获取选择的日期
	 *
	 * @return
	 */
	private String getDate() {
		String myear = yearData.get(j_year.getCurrentItem());
		String mmonth = monthData.get(j_month.getCurrentItem());
		String mday = dayData.get(j_day.getCurrentItem());
		String mhours = hoursData.get(j_hours.getCurrentItem());
		String mminute = minuteData.get(j_minute.getCurrentItem());
		// Builds a display string from the shown columns, e.g. with year, month, day and hours
		// shown it gives "2024-03-05 14:00".
		String date = myear;
		if (isShowMonth)
			date = date + "-" + mmonth;
		if (isShowDay)
			date = date + "-" + mday;
		if (isShowHours)
			date = date + " " + mhours + ":00";
		// With minutes shown the string is rebuilt from all five wheels, ignoring the other flags,
		// e.g. "2024-03-05 14:07".
		if (isShowMinute)
			date = myear + "-" + mmonth + "-" + mday + " " + mhours + ":" + mminute;
		return date;
	}
	/**
	 * 获取某年某月的天数
	 *
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDay(int year, int month) {
		// The month is one-based here because it is parsed from the "01" to "12" strings. Leap
		// years follow the Gregorian rule, divisible by 4 and not by 100 unless also by 400, so
		// 2000 gives a 29-day February and 1900 gives 28.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		// Covers April, June, September and November.
		default:
			day = 30;
			break;
		}
		return day;
	}
	
	public interface ImpGetDate {
		
		void getDate(long date);
		
	}
	
	private ImpGetDate impGetDate;

	public void setImpGetDate(ImpGetDate impGetDate) {
		this.impGetDate = impGetDate;
	}

	/**
	 * Submit acts only when a listener is set; with none, the press leaves the dialog open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.dismiss();
			break;
		case R.id.btn_submit:
			if (impGetDate != null) {
				String y = yearData.get(j_year.getCurrentItem());
				// Values come from the wheel positions even for hidden columns, so a hidden month
				// or day still contributes whatever item its wheel holds.
				String m = monthData.get(j_month.getCurrentItem());
				String d = dayData.get(j_day.getCurrentItem());
				String hrs = hoursData.get(j_hours.getCurrentItem());
				String mt = minuteData.get(j_minute.getCurrentItem());
				if (!isShowMinute) {
					mt = "0";
				}
				// With both hours and minutes shown, the callback fires once with the chosen
				// minute.
				if (isShowHours) {
					if(!isShowMinute){
						// The month string becomes a zero-based index before DateUtil.DateTolong,
						// e.g. "03" is passed as 2.
						impGetDate.getDate(DateUtil.DateTolong(Integer.parseInt(y),
								Integer.parseInt(m) - 1, Integer.parseInt(d),
								Integer.parseInt(hrs), 0));
					}
					if(isShowMinute){
						impGetDate.getDate(DateUtil.DateTolong(Integer.parseInt(y),
								Integer.parseInt(m) - 1, Integer.parseInt(d),
								Integer.parseInt(hrs), Integer.parseInt(mt)));
					}
				} else {
					// With hours hidden, hour and minute are passed as zero whatever the wheels
					// show.
					impGetDate.getDate(DateUtil.DateTolong(Integer.parseInt(y),
							Integer.parseInt(m) - 1, Integer.parseInt(d), 0, 0));
				}
				this.dismiss();
			}
			break;

		default:
			break;
		}
	}
	
}
