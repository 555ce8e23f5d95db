/*
 * Shows one city or district name per row from a list of CityDBBean. It inflates the row layout
 * only when no recycled view is given, and otherwise just replaces the row's text.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.city.CityDBBean;

import java.util.List;

/**
 * 模板描述:选择城市或者区县适配器
 */
public class CityZoneAdapter extends EsBaseAdapter<CityDBBean> {

    public CityZoneAdapter(Context context, List<CityDBBean> list) {
        super(context, list);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_zone_item, null);
        }
        TextView tv_name = getViewById(convertView, R.id.tv_name);
        CityDBBean bean = mList.get(position);
        tv_name.setText(bean.getCityname());
        return convertView;
    }

}
