/*
 * Applies one fixed look to an MPAndroidChart PieChart. That look is a white centre hole, an
 * optional two-size centre text, rotation and tap highlighting enabled, and the legend set up and
 * then hidden.
 */
package com.melrotra.ebs.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;

public class MpChartsSettingUtils {
    /**
     * centerText is a colour int used for the centre text. Call this before setting data so the
     * chart draws with these settings.
     */
    public static void setPieChartDefaultSetting(PieChart mChart, String data, int centerText, int infoTextColor) {
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        // Empty or null data turns the centre text off; the colour parameter is then not applied.
        if (TextUtils.isEmpty(data)) {
            mChart.setDrawCenterText(false);
        } else {
            SpannableString s = new SpannableString(data);
            // The first three characters are drawn at 50 px and the rest at 35 px; shorter data is
            // drawn entirely at 50 px.
            int split = Math.min(3, data.length());
            s.setSpan(new AbsoluteSizeSpan(50), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // When data has exactly three characters, for example "12%", this second span covers
            // the empty range 3..3, so every character is drawn at 50 px.
            s.setSpan(new AbsoluteSizeSpan(35), split, data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mChart.setCenterText(s);
            mChart.setDrawCenterText(true);
            mChart.setCenterTextSize(13f);
            mChart.setCenterTextColor(centerText);
        }

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setHoleRadius(50f);

        // The transparent ring radius, 20, is smaller than the 50 hole radius.
        mChart.setTransparentCircleRadius(20);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        // The alignment and spacing above only take effect if the legend is enabled again later.
        legend.setEnabled(false);

        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);
    }
}
