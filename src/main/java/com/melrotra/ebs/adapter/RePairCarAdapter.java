/*
 * Binds each repair-truck bean to a row of repair_car_item, showing brand, plate number and VIN. A
 * truck whose in-repair flag is 1 gets its brand followed by the red "repairing" label in
 * parentheses. The edit button is shown only for trucks that are neither owner-certified nor in
 * repair. Its click is forwarded with the row position to the listener set through
 * setEditListener.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.utils.StringUtil;

import java.util.List;

public class RePairCarAdapter extends EsBaseAdapter<RepairTruckBean> {
    /**
     * Optional. Edit clicks are dropped while it is null, and it can be set or replaced at any
     * time because the click handler reads the field when the click fires.
     */
    private EditClickListener mEditListener;

    public void setEditListener(EditClickListener mEditListener) {
        this.mEditListener = mEditListener;
    }

    public RePairCarAdapter(Context context, List<RepairTruckBean> mList) {
        super(context, mList);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.repair_car_item, null);
        }
        TextView tv_brand = (TextView) getViewById(convertView, R.id.tv_brand);
        TextView tv_license_value = (TextView) getViewById(convertView, R.id.tv_license);
        TextView tv_vin_value = (TextView) getViewById(convertView, R.id.tv_vin_value);
        TextView tv_edit = (TextView) getViewById(convertView, R.id.tv_edit);
        RepairTruckBean bean = getItem(position);

        // Both branches set the text, so a recycled row never keeps the previous truck's repair
        // label.
        if (bean.getInRepair() == 1) {
            tv_brand.setText(StringUtil.formatStringColor(bean.getBrandName() + "(", "#707070",
                    mContext.getString(R.string.repairing), "#FF0000", ")", "#707070"));
        } else {
            tv_brand.setText(bean.getBrandName());
        }

        tv_license_value.setText(bean.getLicensePlateNumber());
        tv_vin_value.setText(bean.getVin());

        // A value of 1 on either flag hides the button and any other values show it, so a recycled
        // row's visibility is always reset.
        if(bean.getIsOwnerCertification() == 1 || bean.getInRepair() == 1)
        {
            tv_edit.setVisibility(View.GONE);
        }
        else
        {
            tv_edit.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so that the captured position matches the
            // bean now shown in this row.
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEditListener != null)
                        mEditListener.editTruck(position);
                }
            });
        }

        return convertView;
    }

    public interface EditClickListener {
        void editTruck(int position);
    }
}
