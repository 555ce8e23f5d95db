/*
 * Shows each string label as a radio-button row whose text and checked state depend on an optional
 * TruckBean. When the bean has non-empty factor text for a position, that text replaces the label
 * and the row is checked. Otherwise the label is shown, and rows 8 and 9 are checked only when the
 * counts passed through the setters agree with the bean's chassis and top-parameter lists. The
 * setters don't redraw, so their values apply on the next render.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class CarBuyHeadAdapter extends EsBaseAdapter<String> {
    private TruckBean mTruckBean;
    /**
     * -1 means unset: while a count stays -1, its row (8 for chassis, 9 for top parameters) is
     * never checked from counts.
     */
    private int numChassis = -1;
    private int numTopParams = -1;
    private int numTopm = -1;
    /**
     * When true, makeView sets the row text to a fixed gray; the three-argument constructor leaves
     * it false.
     */
    private Boolean isTure;

    public CarBuyHeadAdapter(Context context, List<String> mList,
                             TruckBean mTruckBean) {
        super(context, mList);
        this.mTruckBean = mTruckBean;
        isTure = false;
    }

    public CarBuyHeadAdapter(Context context, List<String> mList,
                             TruckBean mTruckBean, Boolean isTure) {
        super(context, mList);
        this.mTruckBean = mTruckBean;
        this.isTure = isTure;
    }

    /**
     * Swaps the backing list reference and redraws; the setters below never redraw on their own.
     */
    @Override
    public void upDataList(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setmTruckBean(TruckBean mTruckBean) {
        this.mTruckBean = mTruckBean;
    }

    public void setNumChassis(int numChassis) {
        this.numChassis = numChassis;
    }

    public void setNumTopParams(int numTopParams) {
        this.numTopParams = numTopParams;
    }

    public void setNumTopm(int numTopm) {
        this.numTopm = numTopm;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.car_buy_head_item,
                    null);
        }
        RadioButton rb_carbuy = getViewById(convertView, R.id.rb_carbuy);

        if (isTure) {
            rb_carbuy.setTextColor(Color.parseColor("#D9D9D9"));
        }
        if (mTruckBean != null) {
            // A non-empty factor text for this position means the row is already filled in from
            // the bean.
            String factorInfo = mTruckBean.getFactorInfo(position);
            if (TextUtils.isEmpty(factorInfo)) {
                rb_carbuy.setText(mList.get(position));
                rb_carbuy.setChecked(false);
                // Example: numChassis 2 with a chassis list of size 2 checks row 8, and numChassis
                // 0 checks it whatever the size. Row 9 needs the top-parameter and top-match sizes
                // to equal numTopParams and numTopm, or both counts to be 0.
                if (position == 8 && numChassis != -1
                        && ((CommUtil.getSize(mTruckBean.getmChassisList()) == numChassis) || numChassis == 0)) {
                    rb_carbuy.setChecked(true);
                } else if (position == 9 && numTopParams != -1 && numTopm != -1
                        && (((CommUtil.getSize(mTruckBean.getmTopParams()) == numTopParams) && mTruckBean
                        .getmTopMatch().size() == numTopm) || (numTopm == 0 && numTopParams == 0))) {
                    rb_carbuy.setChecked(true);
                } else {
                    rb_carbuy.setChecked(false);
                }

            } else {
                rb_carbuy.setText(factorInfo);
                rb_carbuy.setChecked(true);
            }
        } else {
            // Without a bean, every row shows its plain label unchecked, whatever the counts.
            rb_carbuy.setText(mList.get(position));
            rb_carbuy.setChecked(false);
        }

        return convertView;
    }
}
