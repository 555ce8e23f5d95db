/*
 * Stand-in for the MPAndroidChart library (3.0 API), a chart renderer that no registry serves; see
 * charts/Chart. One slice of a pie: its value and either a label or an object of the caller's.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public PieEntry(float value, Object data) {
        super(0f, value, data);
        this.label = null;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
