/*
 * Stand-in for the MPAndroidChart library (3.0 API), a chart renderer that no registry serves; see
 * charts/Chart. A data set that a line chart draws.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();
}
