/*
 * Runs the cash book screen. It shows a two-page pager, with day-by-day details on page 0 and a
 * report on page 1, under a year/month header, the month's expense and income totals, and an entry
 * for adding a record. Radio-button clicks and pager swipes both lead to the same pair of
 * tab-styling methods, so the buttons follow the shown page either way. Picking a month in the
 * date dialog stores its time in dateTime, sets isChangeTime and asks both fragments to reload for
 * that month. Later add-note results reuse that stored month. The detail fragment pushes the month
 * totals back through setValue.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.widget.MainViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 记账本
 */
public class CashBookActivity extends BaseActivity {
    /**
     * Request code passed when opening the add-note screen; onActivityResult switches on it.
     */
    public static final int ACTIVITYREQUESTCODE_ADDNOTE = 1;

    private RelativeLayout layout_year_and_month, layout_add_note;
    private TextView tv_year, tv_month, tv_pay, tv_income;
    private MainViewPager pagerContent;
    private RadioButton btn_detail, btn_report;
    private TabAdapter mPagerAdapter;
    private List<Fragment> mListFragment = new ArrayList<Fragment>();
    private CashBookDetailFragment cashBookDetailFragment;
    private ReportFragment reportFragment;
    /**
     * Millisecond time of the month last picked in the date dialog, 0 until a pick;
     * onActivityResult reads it only when isChangeTime is true.
     */
    private long dateTime;
    /**
     * Nothing in this class sets it back to false, so once a month is picked every later add-note
     * reload targets that month instead of the current one.
     */
    private boolean isChangeTime = false;// 时间选择器是否改变时间

    /**
     * Returns the last picked month's time, or 0 if no month was picked.
     */
    public long getDateTime() {
        return dateTime;
    }

    public boolean isChangeTime() {
        return isChangeTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into the year and month views
        // that initView looks up.
        setContentView(R.layout.activity_cash_book);
        initView();
        initData();
    }

    private void initView() {
        setTitle("记账本");
        layout_year_and_month = (RelativeLayout) findViewById(R.id.layout_year_and_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_month = (TextView) findViewById(R.id.tv_month);

        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_income = (TextView) findViewById(R.id.tv_income);
        pagerContent = (MainViewPager) findViewById(R.id.pager_content);
        btn_detail = (RadioButton) findViewById(R.id.btn_detail);
        btn_report = (RadioButton) findViewById(R.id.btn_report);

        layout_add_note = (RelativeLayout) findViewById(R.id.layout_add_note);
        layout_add_note.setOnClickListener(this);
        layout_year_and_month.setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        btn_report.setOnClickListener(this);

        // The order in mListFragment fixes the page index: 0 is the detail page and 1 is the
        // report page, matching the position checks in onPageSelected and onClick.
        cashBookDetailFragment = new CashBookDetailFragment();
        mListFragment.add(cashBookDetailFragment);
        reportFragment = new ReportFragment();
        mListFragment.add(reportFragment);
        mPagerAdapter = new TabAdapter(
                getSupportFragmentManager());
        pagerContent.setAdapter(mPagerAdapter);
        // These starting styles are the same as btnDetailClick, because page 0 is shown first.
        btn_detail.setTextColor(getResources().getColor(R.color.tv_text_color_1));
        btn_detail.setBackgroundResource(R.drawable.cashbook_tab_btn_left_normal_bg);
        btn_report.setTextColor(getResources().getColor(R.color.white));
        btn_report.setBackgroundResource(R.drawable.cashbook_tab_btn_left_pressed_bg);

        pagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe also restyles the tabs here, so the buttons stay in step without a
                // click; the add-note entry is visible only on the detail page.
                if (position == 0) {
                    btnDetailClick();
                    layout_add_note.setVisibility(View.VISIBLE);
                } else {
                    btnReportClick();
                    layout_add_note.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With two pages and a limit of 2, the pager keeps the off-screen page rather than tearing
        // it down.
        pagerContent.setOffscreenPageLimit(2);
        pagerContent.setCurrentItem(0);
    }

    private void initData() {
        // Formats now as "yyyy-MM" and splits at the dash: the part before it goes to the year
        // view, the two-digit month after it to the month view.
        String[] yearMonth = DateUtil.DateToString(System.currentTimeMillis(),
                "yyyy-MM").split("-");
        tv_year.setText(yearMonth[0]);
        tv_month.setText(yearMonth[1]);
    }

    /**
     * 点击当日明细
     */
    private void btnDetailClick() {
        btn_detail.setTextColor(getResources().getColor(
                R.color.tv_text_color_1));
        btn_detail
                .setBackgroundResource(R.drawable.cashbook_tab_btn_left_normal_bg);

        btn_report.setTextColor(getResources().getColor(R.color.white));
        btn_report
                .setBackgroundResource(R.drawable.cashbook_tab_btn_left_pressed_bg);
    }

    /**
     * 点击经营分析
     */
    private void btnReportClick() {
        btn_report.setTextColor(getResources().getColor(
                R.color.tv_text_color_1));
        btn_report
                .setBackgroundResource(R.drawable.cashbook_tab_btn_left_normal_bg);

        btn_detail.setTextColor(getResources().getColor(R.color.white));
        btn_detail
                .setBackgroundResource(R.drawable.cashbook_tab_btn_right_blue_bg);
    }

    /**
     * 数据显示
     *
     * @param cashBookHeaderBean
     */
    public void setValue(CashBookHeaderBean cashBookHeaderBean) {
        // Concatenating with "" prints each BigDecimal through its string form; a null total would
        // show as the text null.
        tv_pay.setText(cashBookHeaderBean.getExpenditureTotal() + "");
        tv_income.setText(cashBookHeaderBean.getIncomeTotal() + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_detail:
                // 当日明细
                pagerContent.setCurrentItem(0);
                // If the page actually changes, onPageSelected applies the same styling again;
                // calling it here also covers a click on the tab already shown.
                btnDetailClick();
                break;
            case R.id.btn_report:
                // 经营分析
                pagerContent.setCurrentItem(1);
                btnReportClick();
                break;

            case R.id.layout_add_note:// 添加记帐
                changeViewForResult(AddNoteActivity.class, null, ACTIVITYREQUESTCODE_ADDNOTE);
                break;

            case R.id.layout_year_and_month:// 年月的选择
                // The dialog always opens on the current year and month, not on the last picked
                // one; Calendar.MONTH is zero-based, so January is passed as 0.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int monthOfYear = c.get(Calendar.MONTH);

                TimeDialog timeDialog = new TimeDialog(CashBookActivity.this, year, monthOfYear, -1, -1, -1);
                timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {
                    @Override
                    public void getDate(long date) {
                        // Stored before the reloads so onActivityResult can later ask for the same
                        // month.
                        dateTime = date;
                        String[] s = DateUtil.DateToString(date,
                                "yyyy-MM").split("-");
                        tv_year.setText(s[0]);
                        tv_month.setText(s[1]);
                        // false tells each fragment to query the month containing date instead of
                        // the current month.
                        cashBookDetailFragment.requestParam(false, date);
                        reportFragment.request(false, date);
                        isChangeTime = true;
                    }
                });
                timeDialog.show();
                break;
        }

    }

    /**
     * 处理返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result, whatever the request code, reloads both pages for the month
        // shown: a picked month is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 添加记账
                case ACTIVITYREQUESTCODE_ADDNOTE:
                    // Until a month is picked this passes true with 0, and requestParam's
                    // current-month branch ignores the 0.
                    cashBookDetailFragment.requestParam(!isChangeTime, isChangeTime ? dateTime : 0);
                    reportFragment.request(!isChangeTime, isChangeTime ? dateTime : 0);
                    break;
                default:
                    cashBookDetailFragment.requestParam(!isChangeTime, isChangeTime ? dateTime : 0);
                    reportFragment.request(!isChangeTime, isChangeTime ? dateTime : 0);
                    break;
            }
        }
    }

    /**
     * Page count and pages come straight from mListFragment, so adding a fragment to that list in
     * initView adds a page.
     */
    class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public int getCount() {
            return CommUtil.getSize(mListFragment);
        }

        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }
    }
}
