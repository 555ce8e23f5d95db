/*
 * Static helpers that load a PieChart from parallel name and value lists, style its legend, and
 * react to slice selection. On selection the chart's center shows the slice name and its share of
 * the total. A shared static ChangeListener is also told the name and a type code derived through
 * StringUtil. datas must hold at least as many items as nameDatas, since both are read by the same
 * index.
 */
package com.melrotra.ebs.widget.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.melrotra.ebs.utils.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartManager {


    /**
     * Static and shared by every chart, so the last setter wins; it may be null and is checked
     * before use.
     */
    public static ChangeListener changeListener;

    public interface ChangeListener {
        void change(String name, int type);
    }

    /**
     * Replaces the listener for all charts.
     */
    public static void setChangeListener(ChangeListener changeListener) {
        PieChartManager.changeListener = changeListener;
    }


    public static void initTenColors(final Context context, final PieChart mPieChart, final List<String> nameDatas, final ArrayList<Float> datas) {

        float mydata;

        ArrayList<Integer> colors = new ArrayList<>();
        int[] palette = new int[]{
                //橙色
                ColorTemplate.rgb("#FB8800"),
                ColorTemplate.rgb("#FFD427"),
                ColorTemplate.rgb("#FFA518"),
                ColorTemplate.rgb("#EA4E2F"),
                ColorTemplate.rgb("#D83717"),
                ColorTemplate.rgb("#FF6600"),
                ColorTemplate.rgb("#FFC444"),
                ColorTemplate.rgb("#FE9A38")};

        // There are eight palette colors; with more slices than that, the data set reuses them in
        // order.
        for (int c : palette) {
            colors.add(c);
        }

        final ArrayList<PieEntry> yVals1 = new ArrayList<>();

        float allToalt = 0;
        // Adds up the total and stores each entry's list index as its data, which the selection
        // handler later casts back to find the name.
        for (int i = 0; i < nameDatas.size(); i++) {
            allToalt += (float) datas.get(i);
            yVals1.add(new PieEntry(datas.get(i), i));
        }
        // Copies the total into a variable that is never reassigned, so the anonymous listener can
        // capture it.
        mydata = allToalt;

        final ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < nameDatas.size(); i++)
            xVals.add(nameDatas.get(i));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
        dataSet.setSelectionShift(10f);//点击偏离距离
        dataSet.setColors(colors);


        // Placement is set on the whole data set, not per slice. If any slice is under 10% of the
        // total (e.g. 5 of 60 ≈ 0.083), all labels move outside with leader lines. With a total of
        // 0 the share is NaN or infinite and the test is false.
        for (PieEntry entry : yVals1) {

            float share = entry.getValue() / allToalt;

            if (share < 0.1) {
                dataSet.setValueLinePart1OffsetPercentage(80.f);  //设置线离饼图距离
                dataSet.setValueLinePart1Length(0.4f);
                dataSet.setValueLinePart2Length(0.6f);//设置线的长度
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            }

        }


        PieData data = new PieData(dataSet);
        // Values are formatted by PercentFormatter, in gray 11-point text.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.GRAY);
        mPieChart.setData(data);

        setLengend(mPieChart);//图例

        // Clears any highlight left over from earlier data.
        mPieChart.highlightValues(null);
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                NumberFormat nt = NumberFormat.getPercentInstance();
                nt.setMaximumFractionDigits(1);//格式化小数
                // The cast depends on the Integer index stored as entry data above.
                int xIdx = (Integer) e.getData();

                // Center text is the name, a newline and the share with at most one decimal, e.g.
                // 1 of a total of 3 gives "33.3%".
                mPieChart.setCenterText(xVals.get(xIdx) + "\n" + nt.format(yVals1.get(xIdx).getValue() / mydata));

                //监听改变状态
                if (changeListener != null) {
                    // The type is -1 when StringUtil maps the name to neither list. It is 2 when
                    // the outcome lookup matches, which is checked first and so wins if both
                    // match, and 1 for an income-only match.
                    if (StringUtil.outcomeStrTransformId(xVals.get(xIdx)) == -1 && StringUtil.incomeStrTransformId(xVals.get(xIdx)) == -1) {
                        changeListener.change(xVals.get(xIdx), -1);
                    } else {

                        if (StringUtil.outcomeStrTransformId(xVals.get(xIdx)) != -1) {
                            //支出
                            changeListener.change(xVals.get(xIdx), 2);
                        } else if (StringUtil.incomeStrTransformId(xVals.get(xIdx)) != -1) {
                            changeListener.change(xVals.get(xIdx), 1);
                        }

                    }
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }


    /**
     * 图表初始化的样式的设置
     *
     * @param context
     * @param pieChart
     */
    private static void initDataStyle(final Context context, PieChart pieChart) {

        //饼形图
        pieChart.setHoleRadius(54); // 半径
        // Hole radius 54 and transparent circle radius 20 are percentages of the pie radius; the
        // first slice starts at 90 degrees.
        pieChart.setTransparentCircleRadius(20); // 半透明圈
        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setCenterTextSize(18);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setNoDataText("数据加载中...");
        pieChart.setDrawSliceText(true);


        // 设置数据
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationEnabled(true);
        // With percent values off, entries are drawn from their raw values.
        pieChart.setUsePercentValues(false);
        pieChart.setDescription(null); // 数据描述


        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.invalidate();
    }


    /**
     * 是否添加mChart 底部文字说明
     *
     * @param mChart
     */
    private static void setLengend(PieChart mChart) {


        Legend mLegend = mChart.getLegend();  //设置比例图
        // The legend sits centered below the chart, with square 12-size forms and 8-unit spacing
        // between entries.
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setFormSize(12f);// 图例形状大小
        mLegend.setXEntrySpace(8f);
        mLegend.setYEntrySpace(8f);

        // Word wrap lets a long list of names continue on further lines.
        mLegend.setWordWrapEnabled(true);
        mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        mLegend.setForm(Legend.LegendForm.SQUARE);
    }
}
