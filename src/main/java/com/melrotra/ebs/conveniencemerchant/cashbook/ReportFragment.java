/*
 * Shows one month of cash-book totals as a pie chart, a list of categories for the chosen group,
 * and a ranking of records for one category. request posts the month range and the income/expense
 * type; onSuccess parses the reply. setData then draws the slices, fills the category list and
 * chains requestRang for the first category, whose reply fills the ranking. Tapping a slice
 * re-titles and re-requests the ranking, and swaps the category list by matching the slice label
 * against pieDataDtos. The month comes from the host CashBookActivity when it reports a changed
 * time; otherwise the current month is used.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.MpChartsSettingUtils;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the pie chart's selection listener and the category list's click listener. The
 * chart listener is registered in setData and the list listener in initView.
 */
public class ReportFragment extends BaseFragment implements OnChartValueSelectedListener, AdapterView.OnItemClickListener {

    private View view;

    private PieChart pieChart;

    /**
     * 是否是当前月
     */
    private boolean isCurrentMonth = false;

    /**
     * Timestamp of the month last requested with an explicit time. onItemClick derives the detail
     * screen's begin and end from it, so it matters only while isCurrentMonth is false.
     */
    private long tmpTime = 0;

    /**
     * Last parsed pie reply, kept so updateAdapter can find a tapped slice's category rows by
     * name.
     */
    private List<PieDataDto> pieDataDtos = new ArrayList<PieDataDto>();

    /**
     * Category rows shown in mlv_type. setData replaces them with the first group's list, and
     * updateAdapter replaces them on each slice tap.
     */
    private List<PieData> TypedtoList = new ArrayList<>();

    private MyListView mlv_type;

    private MyListView mlv_rang;

    private ScrollView sc;

    private LinearLayout layoutRang;
    /**
     * Holds the category list; setEmptyData hides it and setData shows it again.
     */
    private LinearLayout layout_list;

    private CheckBox cb_change;

    /**
     * Label of the last tapped slice, used as the prefix of the ranking title.
     */
    private String strType = "";
    private TextView tvTitle;

    private ReportTypeAdapter adapter;

    /**
     * Ranking records from the last requestRang reply.
     */
    private List<CashBookItemBean> rangList = new ArrayList<>();

    private ReportRangAdapter reportRangAdapter;

    private ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

    /**
     * Sum of every group's raw value, computed by cal. It is shown in the chart centre and also
     * sizes the small slices in setData.
     */
    private float allToalt = 0;

    /**
     * 1 selects income and 2 selects expense, which is the default. It is sent as the request's
     * type parameter and picks the titles, centre text and slice palette.
     */
    private int type = 2;

    public static final int ACTIVITYREQUESTCODE_UPDATENOTE = 1;
    /**
     * Request code used when onItemClick opens the category detail screen.
     */
    public static final int ACTIVITYREQUESTCODE_DETAIL = 3;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_report, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the first request so the reply callbacks find them populated.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        pieChart = (PieChart) view.findViewById(R.id.piechart);
        mlv_type = (MyListView) view.findViewById(R.id.mlv_type);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mlv_rang = (MyListView) view.findViewById(R.id.mlv_rang);
        sc = (ScrollView) view.findViewById(R.id.sc);
        layoutRang = (LinearLayout) view.findViewById(R.id.layoutRang);
        layout_list = (LinearLayout) view.findViewById(R.id.layout_list);

        cb_change = (CheckBox) view.findViewById(R.id.cb_change);

        mlv_type.setOnItemClickListener(this);
        // Checked switches to income and unchecked to expense. Either way the pie is reloaded for
        // the month the host is showing, which also rebuilds the list and ranking.
        cb_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                    changeReq();
                } else {
                    type = 2;
                    changeReq();
                }

            }
        });
    }

    private void changeReq() {
        // The host must be a CashBookActivity, or this cast fails. When the host reports a changed
        // time, its date selects the month; otherwise the current month is requested.
        if (((CashBookActivity) getActivity()).isChangeTime()) {
            request(false, ((CashBookActivity) getActivity()).getDateTime());
        } else {
            request(true, 0);
        }
    }


    private void initData() {
        request(true, 0);
    }


    /**
     * 请求 饼状图
     */
    public void request(boolean isCurrentMonth, long time) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Stored so onItemClick can hand the detail screen the same range. requestRang overwrites
        // this field and tmpTime as well.
        this.isCurrentMonth = isCurrentMonth;
        if (isCurrentMonth) {
            params.put("beginTime", DateUtil.getMonthStart());
            params.put("endTime", DateUtil.getMonthEnd());
        } else {
            this.tmpTime = time;
            params.put("beginTime", DateUtil.getEveMonthStart(time));
            params.put("endTime", DateUtil.getEveMonthEnd(time));
        }
        params.put("type", type);
        // The reply reaches onSuccess tagged REQUEST_CBREPORT_PIECHART.
        HttpUtils.getInstance(getActivity()).cashBookPiechart(JSON.toJSONString(params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(ReportFragment.this,
                        ResponseBaseDataBean.class, ConsWhat.REQUEST_CBREPORT_PIECHART));
    }

    /**
     * 请求 分类排行记录
     */
    public void requestRang(boolean isCurrentMonth, long time, int id) {
        Map<String, Object> params = new HashMap<String, Object>();
        this.isCurrentMonth = isCurrentMonth;
        if (isCurrentMonth) {
            params.put("beginTime", DateUtil.getMonthStart());
            params.put("endTime", DateUtil.getMonthEnd());
        } else {
            this.tmpTime = time;
            params.put("beginTime", DateUtil.getEveMonthStart(time));
            params.put("endTime", DateUtil.getEveMonthEnd(time));
        }
        // bookCategoryId limits the ranking to one category; the reply reaches onSuccess tagged
        // REQUEST_CBREPORT_PIECHARTRANG.
        params.put("bookCategoryId", id);
        params.put("type", type);
        HttpUtils.getInstance(getActivity()).cashBookPiechartRang(JSON.toJSONString(params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(ReportFragment.this,
                        ResponseBaseDataBean.class, ConsWhat.REQUEST_CBREPORT_PIECHARTRANG));
    }


    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Replies that arrive while the host is finishing are dropped, so no view is touched.
        if (isActivityFinishing())
            return;
        switch (what) {
            case ConsWhat.REQUEST_CBREPORT_PIECHART:
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                pieDataDtos = JSON.parseObject(responseBaseDataBean.getData(),
                        new TypeReference<List<PieDataDto>>() {
                        }.getType());
                // A null or empty list shows the grey placeholder instead of calling setData,
                // which needs at least one group.
                if (!CommUtil.isEmpty(pieDataDtos) && CommUtil.getSize(pieDataDtos) > 0) {
                    // setData works on a copy, while pieDataDtos keeps the reply for later lookups
                    // in updateAdapter.
                    List<PieDataDto> pies = new ArrayList<>();
                    pies.addAll(pieDataDtos);
                    setData(pies);
                } else {
                    setEmptyData();
                }
                break;
            case ConsWhat.REQUEST_CBREPORT_PIECHARTRANG:
                ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
                rangList = JSON.parseObject(dataBean.getData(),
                        new TypeReference<List<CashBookItemBean>>() {
                        }.getType());
                // A null or empty ranking hides the ranking section. Otherwise a new adapter
                // replaces the previous one and the section is shown.
                if (!CommUtil.isEmpty(rangList) && CommUtil.getSize(rangList) > 0) {
                    reportRangAdapter = new ReportRangAdapter(getActivity(), rangList);
                    mlv_rang.setAdapter(reportRangAdapter);
                    layoutRang.setVisibility(View.VISIBLE);
                } else {
                    layoutRang.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    private void setEmptyData() {
        EBSApplication.showToast("暂无数据");
        // The centre text names total expense for type 2 and total income otherwise, with a zero
        // amount.
        if (type == 2) {
            MpChartsSettingUtils.setPieChartDefaultSetting(pieChart, "总支出\n0.0", Color.BLACK, R.color.et_hint_text_color);
        } else {
            MpChartsSettingUtils.setPieChartDefaultSetting(pieChart, "总收入\n0.0", Color.BLACK, R.color.et_hint_text_color);
        }

        // A single unlabelled slice of value 1 fills the whole ring in grey, so the empty chart
        // still shows a ring.
        String[] mParties = {""};
        float[] numbers = new float[]{1};
        setChartEmptyValue(mParties, numbers);
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        layout_list.setVisibility(View.GONE);
    }


    private void setData(List<PieDataDto> pies) {

        // cal must run first, because it fills allToalt, which the small-slice sizing and the
        // centre text below read.
        cal(pies);

        layout_list.setVisibility(View.VISIBLE);

        String[] mParties = new String[pies.size()];
        float[] numbers = new float[pies.size()];

        // Groups with a blank name are labelled 综合. That label is also what onValueSelected and
        // updateAdapter later receive for such a slice.
        for (PieDataDto pieDataDto : pies) {
            //设置匹配名称
            if (CommUtil.isEmpty(pieDataDto.getName())) {
                mParties[pies.indexOf(pieDataDto)] = "综合";
            } else {
                mParties[pies.indexOf(pieDataDto)] = pieDataDto.getName();
            }

            //设置占比
            if (Arith.ste(pieDataDto.getRate(), new BigDecimal("0.05"))) {
                BigDecimal b1 = Arith.multiply(new BigDecimal("0.05"), new BigDecimal(allToalt));
                numbers[pies.indexOf(pieDataDto)] = b1.floatValue();
            } else {
                numbers[pies.indexOf(pieDataDto)] = pieDataDto.getValue().floatValue();
            }
        }


        // The list starts with the first group's categories. This line and the title and ranking
        // calls below assume pies.get(0) holds a non-empty list, since they read its element 0.
        TypedtoList = pies.get(0).getList();
        pieChart.setOnChartValueSelectedListener(this);

        if (type == 2) {//支出
            tvTitle.setText(TypedtoList.get(0).getName() + "消费排行榜");
            MpChartsSettingUtils.setPieChartDefaultSetting(pieChart, "总支出\n" + Arith.numberFormat(new BigDecimal(allToalt)), Color.BLACK, R.color.et_hint_text_color);
        } else {
            tvTitle.setText(TypedtoList.get(0).getName() + "收入排行榜");
            MpChartsSettingUtils.setPieChartDefaultSetting(pieChart, "总收入\n" + Arith.numberFormat(new BigDecimal(allToalt)), Color.BLACK, R.color.et_hint_text_color);
        }
        setChartValue(mParties, numbers);

        adapter = new ReportTypeAdapter(getActivity(), TypedtoList);
        mlv_type.setAdapter(adapter);

        // The first category's ranking is requested right away, using the same month rule as
        // changeReq.
        if (((CashBookActivity) getActivity()).isChangeTime()) {
            requestRang(false, ((CashBookActivity) getActivity()).getDateTime(), TypedtoList.get(0).getId());
        } else {
            requestRang(true, 0, TypedtoList.get(0).getId());
        }
        // Animation is started after setChartValue has assigned the data, so the new slices are
        // the ones animated.
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
    }


    private void setChartEmptyValue(String[] mParties, float[] numbers) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Both arrays have the same length, so the modulo indexing simply pairs numbers[i] with
        // mParties[i].
        for (int i = 0; i < mParties.length; i++) {
            entries.add(new PieEntry(numbers[i % numbers.length], mParties[i % mParties.length]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        // One grey colour is enough here because the placeholder has a single slice.
        int[] ints = new int[]{ColorTemplate.rgb("#707070")};
        for (int c : ints) {
            colors.add(c);
        }

        dataSet.setColors(colors);
        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(16f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        pieChart.setNoDataText(getResources().getString(R.string.no_data));
        // 消除选中状态
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private void setChartValue(String[] mParties, float[] numbers) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < mParties.length; i++) {
            entries.add(new PieEntry(numbers[i % numbers.length], mParties[i % mParties.length]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        int[] ints = new int[]{ColorTemplate.rgb("#FB8800"), ColorTemplate.rgb("#FFD427"),
                ColorTemplate.rgb("#FFA518"), ColorTemplate.rgb("#EA4E2F"),
                ColorTemplate.rgb("#D83717"), ColorTemplate.rgb("#FF6600"), ColorTemplate.rgb("#FFC444"),
                ColorTemplate.rgb("#FE9A38"),
        };

        int[] intsIncome = new int[]{ColorTemplate.rgb("#9EE451"), ColorTemplate.rgb("#70C62A"),
                ColorTemplate.rgb("#0FB857"), ColorTemplate.rgb("#1C83BE"),
                ColorTemplate.rgb("#4099CC"), ColorTemplate.rgb("#48C77E"), ColorTemplate.rgb("#93ECCB"),
                ColorTemplate.rgb("#F5FC83"),
        };


        // Each palette holds eight colours. MPAndroidChart cycles the colour list by entry index,
        // so a ninth slice reuses the first colour.
        if (type == 2) {
            for (int c : ints) {
                colors.add(c);
            }
        } else {
            for (int c : intsIncome) {
                colors.add(c);
            }
        }

        dataSet.setColors(colors);
        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(16f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        //消除选中状态
        pieChart.highlightValues(null);
        pieChart.invalidate();

    }


    /**
     * Resets allToalt and then adds every group's raw value, before any small-slice adjustment;
     * values 150 and 50 give 200. It also appends one entry per group to yVals1, which is not
     * cleared between loads.
     */
    private void cal(List<PieDataDto> pies) {
        String[] mParties = new String[pies.size()];
        float[] numbers = new float[pies.size()];

        for (PieDataDto pieDataDto : pies) {
            if (CommUtil.isEmpty(pieDataDto.getName())) {
                mParties[pies.indexOf(pieDataDto)] = "综合";
            } else {
                mParties[pies.indexOf(pieDataDto)] = pieDataDto.getName();
            }
            numbers[pies.indexOf(pieDataDto)] = pieDataDto.getValue().floatValue();
        }

        allToalt = 0;
        for (int i = 0; i < numbers.length; i++) {
            allToalt += numbers[i];
            yVals1.add(new PieEntry(numbers[i], i));
        }
    }

    /**
     * 选中某一饼时被触发
     *
     * @param e
     * @param h
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        NumberFormat nt = NumberFormat.getCurrencyInstance();
        nt.setMaximumFractionDigits(1);

        PieEntry pieEntry = (PieEntry) e;

        // A label that neither mapping turns into an id is passed on with -1, which hides the
        // ranking. Otherwise the current type is passed, so change maps the label as income for 1
        // or as expense for 2.
        if (StringUtil.outcomeStrTransformId(pieEntry.getLabel()) == -1 && StringUtil.incomeStrTransformId(pieEntry.getLabel()) == -1) {
            change(pieEntry.getLabel(), -1);
        } else if (type == 2) {
            change(pieEntry.getLabel(), type);
        } else if (type == 1) {
            change(pieEntry.getLabel(), type);
        }
    }

    /**
     * 不选中时被触发
     */
    @Override
    public void onNothingSelected() {
    }


    /**
     * Shows the ranking section first, then hides it again for -1. For 1 or 2, the label is mapped
     * to a category id, the ranking is re-requested and the title is rebuilt. The category list is
     * refreshed from the label in every case.
     */
    public void change(String s, int id) {
        strType = s;
        layoutRang.setVisibility(View.VISIBLE);
        if (id == -1) {//综合
            layoutRang.setVisibility(View.GONE);
        } else if (id == 1) {
            changeRqeRang(s, StringUtil.incomeStrTransformId(s));
            tvTitle.setText(strType + "收入排行榜");
        } else if (id == 2) {
            changeRqeRang(s, StringUtil.outcomeStrTransformId(s));
            tvTitle.setText(strType + "消费排行榜");
        }
        updateAdapter(s);
    }

    /**
     * Applies the same month rule as changeReq, but to the ranking of category id. The label s is
     * not read here.
     */
    private void changeRqeRang(String s, int id) {
        if (((CashBookActivity) getActivity()).isChangeTime()) {
            requestRang(false, ((CashBookActivity) getActivity()).getDateTime(), id);
        } else {
            requestRang(true, 0, id);
        }
    }

    /**
     * The parameter holds a slice label, not the type field it shadows. The first group in
     * pieDataDtos whose name equals it supplies the rows; with no match the list is left empty.
     */
    private void updateAdapter(String type) {
        TypedtoList = null;
        TypedtoList = new ArrayList<>();
        for (PieDataDto pieDataDto : pieDataDtos) {
            if (CommUtil.equals(pieDataDto.getName(), type)) {
                TypedtoList.addAll(pieDataDto.getList());
                break;
            }
        }
        adapter.upDataList(TypedtoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the category list are handled; clicks from any other list fall through.
        switch (parent.getId()) {
            case R.id.mlv_type:
                Bundle bdl = new Bundle();
                PieData pieData = adapter.getItem(position);
                bdl.putSerializable(PieData.KEY, pieData);
                // For a past month, the detail screen receives explicit bounds built from tmpTime.
                // For the current month, only the flag is sent.
                if (!isCurrentMonth) {
                    bdl.putLong("beginTime", DateUtil.getEveMonthStart(tmpTime));
                    bdl.putLong("endTime", DateUtil.getEveMonthEnd(tmpTime));
                }
                bdl.putBoolean("isCurrentMonth", isCurrentMonth);
                changeViewForResult(ReportTypeDetailActivity.class, bdl, ACTIVITYREQUESTCODE_DETAIL);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the ranking rows, numbered from 1 in the order the reply lists them, each with date,
     * remark and signed amount.
     */
    public class ReportRangAdapter extends EsBaseAdapter<CashBookItemBean> {

        public ReportRangAdapter(Context context, List<CashBookItemBean> mList) {
            super(context, mList);
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            // A supplied convertView is reused; a new row is inflated only when none is given.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_type_rang, null);
            }
            TextView tvRang = getViewById(convertView, R.id.tvRang);
            TextView tv_type = getViewById(convertView, R.id.tv_type);
            TextView tv_money = getViewById(convertView, R.id.tv_money);
            TextView tv_date = getViewById(convertView, R.id.tv_date);

            CashBookItemBean cashBookItemBean = getItem(position);
            tv_date.setText(DateUtil.DateToString(cashBookItemBean.getCrtTime(), "yyyy.MM.dd"));
            tvRang.setText("" + (position + 1));
            tv_type.setText(cashBookItemBean.getRemark());

            // An incomeExpenditure of "2" marks an expense, shown with a minus and the out colour.
            // Any other value is shown as income, with a plus and the in colour.
            if (CommUtil.equals(cashBookItemBean.getIncomeExpenditure(), "2")) {
                tv_money.setText("-" + cashBookItemBean.getExpenditure());
                tvRang.setTextColor(mContext.getResources().getColor(R.color.rang_text_out_color));
            } else {
                tv_money.setText("+" + cashBookItemBean.getIncome());
                tvRang.setTextColor(mContext.getResources().getColor(R.color.rang_text_in_color));
            }
            return convertView;
        }
    }


    /**
     * Only delegates to the base fragment; results from ACTIVITYREQUESTCODE_DETAIL get no handling
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
