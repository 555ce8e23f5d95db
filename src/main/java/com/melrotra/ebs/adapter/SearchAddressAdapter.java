/*
 * Lists map points of interest with their title, address snippet and, when a reference point was
 * given, the straight-line distance in metres from it. The two-argument constructor passes null as
 * the reference, which leaves the distance text unset.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.gaode.AMapServicesUtil;

import java.util.List;

/**
 * 获取搜索关键字对应的数据
 */
public class SearchAddressAdapter extends EsBaseAdapter<PoiItem> {
    /**
     * Reference point for distances; null when none was supplied.
     */
    private PoiItem mLatLng;

    public SearchAddressAdapter(Context context, List<PoiItem> mList) {
        this(context, mList, null);
    }
    public SearchAddressAdapter(Context context, List<PoiItem> mList,PoiItem mLatLng) {
        super(context, mList);
        this.mLatLng=mLatLng;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.search_address_item, null);
        }
        PoiItem mPoiItem = mList.get(position);
        TextView tv_name = (TextView) getViewById(convertView, R.id.tv_name);
        TextView tv_distance = (TextView) getViewById(convertView, R.id.tv_distance);
        TextView tv_address = (TextView) getViewById(convertView, R.id.tv_address);

        String address;
        // A POI without a snippet shows the fixed text 中 国 in place of an address.
        if (mPoiItem.getSnippet() != null)
            address = mPoiItem.getSnippet();
        else
            address = "中 国";
        if (mLatLng != null) {
            LatLonPoint lonPoint = mPoiItem.getLatLonPoint();
            // calculateLineDistance returns metres as a float, and the cast truncates it, so 152.9
            // m is shown as 152米.
            int distance = (int) AMapUtils.calculateLineDistance(AMapServicesUtil.convertToLatLng(mLatLng.getLatLonPoint()),
                    new LatLng(lonPoint.getLatitude(), lonPoint.getLongitude()));
            tv_distance.setText(distance + "米");
        }
        tv_name.setText(mPoiItem.getTitle());
        tv_address.setText(address);
        return convertView;
    }
}
