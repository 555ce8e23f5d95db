/*
 * Stand-in for the MPAndroidChart library (3.0 API), a chart renderer that no registry serves; see
 * charts/Chart. The options of an axis.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private int axisLineColor;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
