/*
 * Runs an AMap keyword place search near a starting point, lists the results and records the
 * search in a shared history. The keyword and the starting PoiItem arrive in the "bundle" extra.
 * The search is asynchronous, and onPoiSearched fills the list or shows an empty or error view
 * with a retry. The history is stored through SerializableInterface under CONFIRMADDRESSHISTORY,
 * and DestinationSearchActivity reads it from there. Tapping a result either returns it to the
 * caller or starts navigation from the starting point to it.
 */
package com.melrotra.ebs.map.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SearchAddressAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.PoiItemBean;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.gaode.AMapServicesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认目的地
 */
public class ConfirmAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {

    private ListView lv_address;

    private SearchAddressAdapter mAdapter;

    /**
     * The adapter shares this list, so onPoiSearched refills it in place and then notifies the
     * adapter.
     */
    private List<PoiItem> mpoItem = new ArrayList<>();

    private PoiItem mLatlng;

    private PoiSearch.Query startSearchQuery;

    private Bundle bundle;

    private String search_keywords;

    private Button btn_cancel;

    /**
     * Storage key of the search history, which DestinationSearchActivity also reads.
     */
    public static final String CONFIRMADDRESSHISTORY = "ConfirmAddress";

    private List<PoiItemBean> history_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        setTitle(getString(R.string.sure_end));
        //接受上个页面的值
        bundle = getIntent().getBundleExtra("bundle");
        // The bundle must be present. A missing keyword defaults to "", which serachAddress
        // rejects with a toast.
        search_keywords = bundle.getString(DestinationSearchActivity.DESTIANTION, "");
        mLatlng = bundle.getParcelable(GaodeMapActivity.LATING);
        lv_address = (ListView) findViewById(R.id.lv_address);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        lv_address.setOnItemClickListener(this);
        btn_cancel.setOnClickListener(this);
        mAdapter = new SearchAddressAdapter(this, mpoItem, mLatlng);
        lv_address.setAdapter(mAdapter);
        serachAddress(search_keywords);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 根据搜索关键字查找位置
     *
     * @param strStart
     */
    private void serachAddress(String strStart) {
        // A blank keyword only shows a toast; no search is started and no loading view is shown.
        if (TextUtils.isEmpty(strStart)) {
            EBSApplication.showToast(getString(R.string.ple_input_address));
            return;
        }
        // 初始化搜索条件
        showLoading(lv_address, getString(R.string.loading));


        // Searches the keyword with no category filter, within the city code of the starting
        // point.
        startSearchQuery = new PoiSearch.Query(strStart, "", mLatlng.getCityCode());


        // 设置查第一页
        startSearchQuery.setPageNum(0);
        // 设置每页最多返回多少条poiitem
        startSearchQuery.setPageSize(20);
        // 初始化poisearch对象

        PoiSearch poiSearch = new PoiSearch(this, startSearchQuery);
        poiSearch.setOnPoiSearchListener(this);
        // Returns at once; the outcome is delivered to onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only code 1000 with a result counts as success. Anything else shows a retry view that
        // repeats the same keyword.
        if (rCode == 1000 && poiResult != null) {
            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            // Clears the loading view before either the empty view or the list is shown.
            restoreView(lv_address);
            if (poiItems.size() == 0) {//未查到数据
                showEmptyView(lv_address, getString(R.string.dear_not_find_address), getString(R.string.refresh), new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        serachAddress(search_keywords);
                    }


                });
            } else {//查到数据
                mpoItem.clear();
                mpoItem.addAll(poiItems);
                mAdapter.notifyDataSetChanged();
                PoiItemBean mPoiItem = null;
                //判断查询出来的就一个还是多个
                if (poiItems.size() == 1) {
                    mPoiItem = AMapServicesUtil.convertToPoiItem(poiItems.get(0));
                } else {
                    mPoiItem = AMapServicesUtil.convertToPoiItem(new PoiItem(null, null, search_keywords, null));
                }
                //保存搜索历史
                saveHistory(mPoiItem);
                // Signals that the history changed. DestinationSearchActivity reloads the history
                // when it gets RESULT_OK.
                setResult(RESULT_OK);
            }
        } else {
            //重新刷新
            restoreView(lv_address);
            showErrorView(lv_address, getString(R.string.dear_find_fail_retry), getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    serachAddress(search_keywords);
                }
            });
        }
    }

    /**
     * 保存设置历史
     */
    private void saveHistory(PoiItemBean mPoiItem) {
        // Entries are matched by title. A match is moved to the end, so the newest entry is last.
        // A new entry is appended, and once the list already holds 9 entries the oldest one at
        // index 0 is dropped first. For example, with 8 entries an append gives 9, and with 9
        // entries one is removed and one added, which keeps 9. The whole list is saved after every
        // change.
        int poi_position = -1;
        if (mPoiItem != null) {
            //本地标识位默认不存在
            boolean IsExist = false;
            for (int i = 0; i < getHistoryList().size(); i++) {
                PoiItemBean poitem = getHistoryList().get(i);
                if (poitem.getTitle().equals(mPoiItem.getTitle())) {
                    IsExist = true;
                    poi_position = i;
                    break;
                }
            }
            if (!IsExist) {
                if (getHistoryList().size() <= 8) {
                    getHistoryList().add(mPoiItem);
                } else {
                    getHistoryList().remove(0);
                    getHistoryList().add(mPoiItem);
                }
            } else {
                getHistoryList().remove(poi_position);
                getHistoryList().add(mPoiItem);
            }
            SerializableInterface.saveObject(this, CONFIRMADDRESSHISTORY, getHistoryList());
        }
    }

    /**
     * Loads from storage only while the cached list is null, and uses an empty list when nothing
     * is stored. Changes made through it reach storage only when saveHistory saves the list.
     */
    private List<PoiItemBean> getHistoryList() {
        if (history_list == null) {
            history_list = (List<PoiItemBean>) SerializableInterface.getObject(this, CONFIRMADDRESSHISTORY);
        }
        if (history_list == null) {
            history_list = new ArrayList<PoiItemBean>();
        }
        return history_list;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no keyword the tapped place is returned to the caller under LATING. Otherwise
        // navigation starts from the starting point to the tapped place.
        PoiItem mPoitem = (PoiItem) lv_address.getItemAtPosition(position);
        if (TextUtils.isEmpty(search_keywords)) {
            Intent intent = new Intent();
            intent.putExtra(GaodeMapActivity.LATING, mPoitem);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            MapUtils.gotoNaviMap(ConfirmAddressActivity.this, mLatlng, mPoitem);
        }
    }


}
