/*
 * Static helpers that style an MPAndroidChart LineChart and fill it with either one or three line
 * data sets. initThreeLineChart first applies the touch settings, marker, legend and axis styling
 * through initDataStyle, then builds the three colored sets in refreshChart. refreshChart can also
 * be called on its own to swap in new data. Data set labels come from three static names that all
 * charts in the process share. These names are read only when a LineDataSet is created, so the
 * setters must run before a chart is built.
 */
package com.melrotra.ebs.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public class LineChartManager {
    /**
     * The static label names stay null until their setters are called.
     */
    private Handler mHandler;

    private static String lineName = null;
    private static String lineName1 = null;
    private static String lineName2 = null;


    /**
     * 初始化单条折线
     *
     * @param mLineChart
     * @param xValues
     * @param yValue
     * @param resourId
     */
    public static void initSingleLineChart(Context context, LineChart mLineChart, ArrayList<String> xValues,
                                           ArrayList<Entry> yValue, int resourId) {
        //线条的样式、颜色
        LineDataSet set = new LineDataSet(yValue, lineName);
        // The single-line chart uses red for both line and circles and draws value labels, none of
        // the three-line styling.
        set.setColor(Color.RED);
        set.setCircleColor(Color.RED);
        set.setDrawValues(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set);

        LineData lineData = new LineData(dataSets);
        // setData replaces any data the chart already held.
        mLineChart.setData(lineData);
        // animateY and animateX each drive a separate axis phase, so both 2000 ms linear
        // animations run together.
        mLineChart.animateY(2000, Easing.EasingOption.Linear);
        mLineChart.animateX(2000, Easing.EasingOption.Linear);

        // invalidate redraws the chart with the new data.
        mLineChart.invalidate();
    }


    /**
     * 初始化三条折线的函数
     *
     * @param mLineChart
     * @param xValues
     * @param yValue
     * @param yValue1
     * @param yValue2
     * @param resourId
     */
    public static void initThreeLineChart(Context context, LineChart mLineChart, ArrayList<String> xValues,
                                          ArrayList<Entry> yValue, ArrayList<Entry> yValue1, ArrayList<Entry> yValue2, int resourId,String month) {
        // Styling is applied first and data second; refreshChart ends with invalidate, so the
        // chart draws with both in place.
        initDataStyle(context, mLineChart, resourId, yValue, yValue1, yValue2,month);
        refreshChart(mLineChart, xValues, yValue, yValue1, yValue2);
    }

    /**
     * 初始化数据图表的类型和样式
     *
     * @param context
     * @param mLineChart
     * @param layoutResource
     * @param yValue
     * @param yValue1
     * @param yValue2
     */
    private static void initDataStyle(Context context, LineChart mLineChart, int layoutResource, ArrayList<Entry> yValue,
                                      ArrayList<Entry> yValue1, ArrayList<Entry> yValue2,String month) {
        // Touch and drag are on and scaling is off, so a user can pan and highlight points without
        // zooming.
        mLineChart.setTouchEnabled(true);//设置是否可以触摸
        mLineChart.setScaleEnabled(false);

        mLineChart.setDragEnabled(true);//设置是否可以拖拽
        mLineChart.setScaleEnabled(false);//设置是否可以缩放
        mLineChart.setPinchZoom(true);
        // This 1000 ms animation is the only one on the three-line path; refreshChart does not
        // animate.
        mLineChart.animateX(1000);
        // A null description hides the description label.
        mLineChart.setDescription(null);// 数据描述
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);
        mLineChart.setPinchZoom(true);
        mLineChart.setBackgroundColor(Color.WHITE);

        /**************标记******************************************************************************************************/
        MyMakerView mv = new MyMakerView(context, layoutResource, yValue, yValue1, yValue2);
        // The marker gets the same three entry lists as the data sets, plus the month string.
        mv.setMonth(month);
        mLineChart.setMarkerView(mv);
        /**************************************************************************************************************************/

        Legend title = mLineChart.getLegend();
        title.setForm(Legend.LegendForm.LINE);
        title.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        // Reads the font file from the app's assets each time a chart is styled.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        title.setTextSize(11f);
        title.setTypeface(tf);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The X axis and the left Y axis share one line color and a width of 2.
        xAxis.setAxisLineColor(Color.parseColor("#66CDAA"));
        xAxis.setAxisLineWidth(2);
        xAxis.setDrawGridLines(true);
        xAxis.setEnabled(true);


        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setAxisLineColor(Color.parseColor("#66CDAA"));
        yAxisLeft.setAxisLineWidth(2);
        yAxisLeft.setDrawGridLines(true);

        // With the right axis off, the only value scale is on the left.
        mLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * 当要修改图表中的数据和状态时，通过这个方法进行刷新
     *
     * @param mLineChart
     * @param xValues
     * @param yValue
     * @param yValue1
     * @param yValue2
     */
    public static void refreshChart(LineChart mLineChart, ArrayList<String> xValues,
                                    ArrayList<Entry> yValue, ArrayList<Entry> yValue1, ArrayList<Entry> yValue2) {
        //线条的样式，设置颜色、线宽、弧线曲率等等
        LineDataSet set = new LineDataSet(yValue, lineName);
        // Each set has its own color and a line width of 1, 1.5 or 2. A circle radius of 0 and a
        // value text size of 0 hide point dots and labels, and touching a point shows only a red
        // vertical highlight line.
        set.setColor(Color.parseColor("#D585CD"));
        set.setCircleColor(Color.parseColor("#D585CD"));
        set.setLineWidth(1f);
        set.setCubicIntensity(0.2f);

        set.setCircleRadius(0f);
        set.setValueTextSize(0.0f);
        set.setDrawCircleHole(false);

        set.setHighLightColor(Color.RED);
        set.setHighlightLineWidth(1f);
        set.setDrawVerticalHighlightIndicator(true);
        set.setDrawHorizontalHighlightIndicator(false);

        // Same styling as the first set except color and a 1.5 line width.
        LineDataSet set1 = new LineDataSet(yValue1, lineName1);
        set1.setColor(Color.parseColor("#FAD240"));
        set1.setCircleColor(Color.parseColor("#FAD240"));
        set1.setLineWidth(1.5f);
        set1.setCubicIntensity(0.2f);

        set1.setCircleRadius(0f);
        set1.setValueTextSize(0.0f);
        set1.setDrawCircleHole(false);

        set1.setHighLightColor(Color.RED);
        set1.setHighlightLineWidth(1f);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);

        // Same styling again, with a 2 line width.
        LineDataSet set2 = new LineDataSet(yValue2, lineName2);
        set2.setColor(Color.parseColor("#98C7FD"));
        set2.setCircleColor(Color.parseColor("#98C7FD"));
        set2.setLineWidth(2f);
        set2.setCubicIntensity(0.2f);

        set2.setCircleRadius(0f);
        set2.setValueTextSize(0.0f);
        set2.setDrawCircleHole(false);

        set2.setHighLightColor(Color.RED);
        set2.setHighlightLineWidth(1f);
        set2.setDrawVerticalHighlightIndicator(true);
        set2.setDrawHorizontalHighlightIndicator(false);


        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // Insertion order gives the sets indexes 0, 1 and 2 within the LineData.
        dataSets.add(set);
        dataSets.add(set1);
        dataSets.add(set2);

        LineData lineData = new LineData(dataSets);
        // Replaces the chart's data and redraws; axis and marker settings from earlier calls are
        // kept.
        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }

    /**
     * Takes effect for sets created after this call.
     */
    public static void setLineName(String name) {
        lineName = name;
    }

    public static void setLineName1(String name) {
        lineName1 = name;
    }

    public static void setLineName2(String name) {
        lineName2 = name;
    }
}
