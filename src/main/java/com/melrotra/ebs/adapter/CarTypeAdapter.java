/*
 * Lists car type names, each with a value looked up by that name in one of two maps set by
 * callers. makeView prefers mValues whenever it has entries. Otherwise it reads mValuesYS, whose
 * values are treated as lists and shown only when a list holds exactly one entry.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 模板描述:选择车型，异型适配器
 */
public class CarTypeAdapter extends EsBaseAdapter<String> {

    private Map<String, String> mValues;
    private Map<String, String> mValuesYS;

    public CarTypeAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    /**
     * Replaces the list reference without notifying, so callers must trigger a redraw themselves
     * for the change to appear.
     */
    @Override
    public void upDataList(List<String> mlist) {
        this.mList = mlist;
    }

    public void setValue(Map<String, String> values) {
        this.mValues = values;
    }

    public void setValueYS(Map<String, String> values) {
        this.mValuesYS = values;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.cartype_item, null);
        }
        String carType = mList.get(position);
        TextView tv_cartype = getViewById(convertView, R.id.tv_cartype);
        TextView tv_value = getViewById(convertView, R.id.tv_value);
        tv_cartype.setText(carType);
        // A non-empty mValues wins even when mValuesYS is also set; a missing or empty value
        // clears the text so a recycled row does not keep an old value.
        if (CommUtil.getSize(mValues) > 0) {
            String value = mValues.get(carType);
            if (!TextUtils.isEmpty(value)) {
                tv_value.setText(value);
            } else {
                tv_value.setText("");
            }
        } else {
            if (mValuesYS != null) {
                // Values are read as lists despite the map's declared type; a one-element list
                // such as ["Auto"] shows "Auto", while zero or several entries show nothing.
                List<String> mList = (List) (Serializable) mValuesYS.get(carType);
                if (CommUtil.getSize(mList) == 1) {
                    tv_value.setText(mList.get(0));
                } else {
                    tv_value.setText("");
                }
            }
        }

        return convertView;
    }

}
