/*
 * Holds the views of one category: its title checkbox, its summary text and the checkbox for each
 * child item.
 */
package com.melrotra.ebs.maintainrepair;

import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class ViewHolder {
    CheckBox titleCheckBox;
    TextView choisedTextView;
    Map<ChildItem, CheckBox> child = new HashMap<>();

    public ViewHolder() {}
}
