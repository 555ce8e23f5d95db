/*
 * Stand-in for the MPAndroidChart library (3.0 API), a chart renderer that no registry serves; see
 * charts/Chart. A y axis (left or right) of a line chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
