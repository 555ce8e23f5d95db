/*
 * Stand-in for the AMap search SDK's place search, whose servers cannot be had here. It searches
 * the places listed in the start's data folder (see core/Places): those whose name or address holds
 * the query's keyword and that lie in the query's city (name, city code or adcode; none means
 * anywhere), in the file's order, one page of them (pages count from 1, a page holds 1 to 30
 * places, 20 unless set, as the SDK's query keeps them). The answer comes on the main thread after
 * searchPOIAsyn has returned, with code 1000 (the SDK's success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(1, pageNum);
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize <= 0 ? 20 : Math.min(30, pageSize);
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> found = new ArrayList<PoiItem>();
                for (JSONObject place : Places.all()) {
                    String name = Places.text(place, "name");
                    if ((name.contains(query.query) || Places.address(place).contains(query.query))
                            && Places.inCity(place, query.city)) {
                        PoiItem item = new PoiItem(null, Places.point(place), name, Places.street(place));
                        item.setCityCode(Places.text(place, "citycode"));
                        item.setCityName(Places.text(place, "city"));
                        found.add(item);
                    }
                }
                int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
                ArrayList<PoiItem> page = new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), 1000);
                }
            }
        });
    }
}
