/*
 * Fills each address_item row from an AddressBean with recipient name, phone and full address. The
 * default-address marker is shown only when the bean's default flag is 1. Rows are reused through
 * convertView and inflated only when none is supplied.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.AddressBean;

import java.util.List;

public class RecevieAddressAdapter extends EsBaseAdapter<AddressBean> {

    public RecevieAddressAdapter(Context context, List<AddressBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.address_item, null);
        }
        TextView tv_recevie_name = (TextView) getViewById(convertView,
                R.id.tv_recevie_name);
        ImageView iv_defaut_address = (ImageView) getViewById(convertView,
                R.id.iv_defaut_address);
        TextView tv_phone = (TextView) getViewById(convertView, R.id.tv_phone);
        TextView tv_address = (TextView) getViewById(convertView,
                R.id.tv_address);
        AddressBean bean = mList.get(position);
        tv_recevie_name.setText(bean.getName());
        tv_phone.setText(bean.getPhone());
        tv_address.setText(bean.getFullAddress());
        // Both branches set visibility because a reused row may still show the marker from the
        // previous address. Any flag other than 1 hides it.
        if (bean.getIsDefaultAddress() == 1) {
            iv_defaut_address.setVisibility(View.VISIBLE);
        } else {
            iv_defaut_address.setVisibility(View.GONE);
        }
        return convertView;
    }

}
