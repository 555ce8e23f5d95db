/*
 * A MarkerView for line chart highlights. It inflates the given layout, keeps its text views, and
 * holds the three entry lists and a month string handed in by LineChartManager. refreshContent
 * leaves the content as inflated.
 */
package com.melrotra.ebs.widget.chart;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.melrotra.ebs.R;

import java.util.ArrayList;
import java.util.HashSet;

public class MyMakerView extends MarkerView {

    private HashSet<String> clickData = new HashSet<>();

    private TextView tvContent;
    private LinearLayout lly;
    private LinearLayout.LayoutParams params;
    private ArrayList<Entry> yValue;
    private ArrayList<Entry> yValue1;
    private ArrayList<Entry> yValue2;
    private Context context;
    private TextView tvContentTwo, tvContentThree;

    private String month;

    public MyMakerView(Context context, int layoutResource, ArrayList<Entry> yValue,
                       ArrayList<Entry> yValue1, ArrayList<Entry> yValue2) {
        super(context, layoutResource);
        // The layout must contain tvContent and lly. The layout params cast requires tvContent's
        // parent to be a LinearLayout.
        tvContent = (TextView) findViewById(R.id.tvContent);
        lly = (LinearLayout) findViewById(R.id.lly);
        params = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        tvContent.setLayoutParams(params);

        // The lists are held by reference, so later changes by the caller are visible here.
        this.yValue = yValue;
        this.yValue1 = yValue1;
        this.yValue2 = yValue2;
        this.context = context;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }

    /**
     * Holds the month string that LineChartManager sets after construction.
     */
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
