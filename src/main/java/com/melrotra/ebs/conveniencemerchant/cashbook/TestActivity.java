/*
 * Demo screen that draws an MPAndroidChart pie chart from fixed sample labels and numbers.
 * Selecting a slice or clearing the selection shows a toast. The chart's default look comes from
 * MpChartsSettingUtils, and setData builds the data set, colours and value formatting before
 * redrawing.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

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
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.MpChartsSettingUtils;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements
		OnChartValueSelectedListener {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_report);
		piechart = (PieChart) findViewById(R.id.piechart);
		MpChartsSettingUtils.setPieChartDefaultSetting(piechart,
				"考试记录啊考试\n记录啊考\n试记录啊",Color.BLUE,Color.BLACK);
		piechart.setOnChartValueSelectedListener(this);
		// Five entries are asked for and range is not used. With four sample values, the fifth
		// slice wraps back to the first value and label.
		setData(5, 100);
	}

	PieChart piechart;

	// these parties used for chart
	protected String[] mParties = new String[] {
			"Party A", "Party B", "Party C", "Party D"};

	/**
	 * Sample slice values, paired by index with mParties.
	 */
	private int[] numbers = new int[] {1, 70, 20, 9 };

	// 设置数据
	private void setData(int count, float range) {

		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		// NOTE: The order of the entries when being added to the entries array
		// determines their position around the center of
		// the chart.
		for (int i = 0; i < count; i++) {
			// The modulo lets count exceed the arrays. For example, i = 4 gives numbers[0] = 1 and
			// "Party A", so the slices are 1, 70, 20, 9, 1.
			entries.add(new PieEntry((numbers[i % (numbers.length)]),
					mParties[i % mParties.length]));
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setDrawIcons(false);

		dataSet.setSliceSpace(3f);
		dataSet.setIconsOffset(new MPPointF(0, 40));
		dataSet.setSelectionShift(5f);

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// Concatenates several built-in palettes plus holo blue, so neighbouring slices get
		// distinct colours.
		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.COLORFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());
		dataSet.setColors(colors);
		com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(
				dataSet);
		// Slice values are drawn through PercentFormatter, in 16-point black text.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(16f);
		data.setValueTextColor(Color.BLACK);
		piechart.setData(data);
		// undo all highlights
		piechart.highlightValues(null);

		// 更新视图
		piechart.invalidate();

	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		// The toast shows the selected entry's string form and the highlight's stack index.
		EBSApplication.showToast(" "+e+"  h "+h.getStackIndex());
	}

	@Override
	public void onNothingSelected() {
		EBSApplication.showToast("onNothingSelected.");
	}
}
