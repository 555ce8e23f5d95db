/*
 * Stand-in for the MPAndroidChart library (3.0 API), a chart renderer that no registry serves; see
 * charts/Chart. The description text of a chart.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
