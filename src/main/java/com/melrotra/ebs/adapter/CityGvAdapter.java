/*
 * Shows city names in a grid, colouring a name blue when mapCache holds a non-null value under
 * that name and grey otherwise. setMapCache swaps in a whole new map and redraws, so the colours
 * follow the new keys.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市网格适配器，mapCache中存在的城市以高亮颜色显示
 */
public class CityGvAdapter extends EsBaseAdapter<String> {

    /**
     * Keyed by city name; only whether a non-null value is present matters, not what that value
     * is.
     */
    private Map<String, Object> mapCache = new HashMap<String, Object>();

    public CityGvAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    /**
     * Returns the same map the adapter uses, so edits made through it show only after the next
     * redraw.
     */
    public Map<String, Object> getMapCache() {
        return mapCache;
    }

    public void setMapCache(Map<String, Object> mapCache) {
        this.mapCache = mapCache;
        notifyDataSetChanged();
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.city_gv_item, null);
        }
        String cityName = mList.get(position);

        TextView tv_city = (TextView) getViewById(convertView, R.id.tv_city);
        tv_city.setText(cityName);
        // A key mapped to null counts as absent and the name stays grey.
        if (mapCache.get(cityName) != null) {
            //设置可以使用
            tv_city.setTextColor(Color.parseColor("#8ec0e1"));
        } else {
            tv_city.setTextColor(Color.parseColor("#747474"));
        }
        return convertView;
    }

}
