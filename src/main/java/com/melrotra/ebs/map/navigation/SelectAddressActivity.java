/*
 * Lets the user pick a destination by keyword search on AMap, and keeps two stored lists of recent
 * searches: a general one and a route one. onCreate reads the start point, preset text and flags
 * from the "bundle" extra, shows the history list, and may start a search at once. serachAddress
 * switches the screen to the result list and queries asynchronously; onPoiSearched fills the
 * adapter and records the search through saveHistory. Tapping a result either returns it to the
 * caller as "LATING" or opens navigation from the start point via goRoutePlanning; tapping a
 * history row reruns its search or navigates to it.
 */
package com.melrotra.ebs.map.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.HistoryAdapter;
import com.melrotra.ebs.adapter.SearchAddressAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.PoiItemBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.gaode.AMapServicesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择地址页面
 */
public class SelectAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        AdapterView.OnItemClickListener {

    private LinearLayout layout_back;
    private LinearLayout layout_cancel,line_search;
    private LinearLayout layout_return;
    private ListView lv_address, lv_history;
    private SearchAddressAdapter mAdapter;
    private HistoryAdapter mHistoryAdapter;
    private EditText et_search;
    private ImageButton ib_search;
    private RelativeLayout rl_title;
    private Button btn_cancel;


    /**
     * Backing list of the result adapter; onPoiSearched clears and refills it in place, so the
     * adapter keeps working on the same list object.
     */
    private List<PoiItem> mpoItem;
    /**
     * Start point supplied by the caller; it gives the city code for searches and the origin for
     * navigation, and may be null.
     */
    private PoiItem mLatlng;
    /**
     * Preset destination text; when it is non-empty, picking a result always goes to navigation
     * instead of returning a result.
     */
    private String dstr;
    private String strSearch;
    public static final String HISTORY = "address_history";
    /**
     * Lazily loaded caches of the two stored lists; shownHistory_list points at whichever list
     * saveHistory wrote last, and is null before any save.
     */
    private List<PoiItemBean> history_list;
    private List<PoiItemBean> rounteHistory_list;
    private List<PoiItemBean> shownHistory_list;
    /**
     * True when the caller sets "ROUNTKEY"; each successful search is then also saved into the
     * route history.
     */
    private boolean isRounte;
    /**
     * Optional keyword from the caller; if non-empty, it replaces the preset text and is searched
     * as soon as the screen opens.
     */
    private String routeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        setTitle(getString(R.string.sure_destination));
        mpoItem = new ArrayList<>();
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            dstr = bundle.getString("DestinationSearch", "");
            mLatlng = (PoiItem) bundle.getParcelable("LATING");
            isRounte = bundle.getBoolean("ROUNTKEY", false);
            routeSearch = bundle.getString("SEARCHKEY", "");
        }
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_return = (LinearLayout) findViewById(R.id.layout_return);
        line_search = (LinearLayout) findViewById(R.id.line_search);
        et_search = (EditText) findViewById(R.id.et_search);
        ib_search = (ImageButton) findViewById(R.id.ib_search);
        lv_address = (ListView) findViewById(R.id.lv_address);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        layout_cancel = (LinearLayout) findViewById(R.id.layout_cancel);
        mAdapter = new SearchAddressAdapter(this, mpoItem, mLatlng);
        lv_address.setAdapter(mAdapter);
        lv_history = (ListView) findViewById(R.id.lv_history);
        // The history adapter starts on the general list, which getHistoryList loads from storage
        // or creates empty.
        mHistoryAdapter = new HistoryAdapter(this, getHistoryList());
        lv_history.setAdapter(mHistoryAdapter);
        lv_history.setOnItemClickListener(this);
        layout_back.setOnClickListener(this);
        layout_return.setOnClickListener(this);
        lv_address.setOnItemClickListener(this);
        ib_search.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Starts in history mode: the search bar and history list are visible, while the result
        // list and cancel bar are hidden.
        line_search.setVisibility(View.VISIBLE);
        lv_address.setVisibility(View.GONE);
        layout_cancel.setVisibility(View.GONE);
        strSearch = dstr;
        et_search.setText(strSearch);
        // Only fills the route-history cache; the adapter still shows the general list until a
        // save.
        if (isRounte) {
            getRounteHistoryList();
        }

        // For example, routeSearch "station" replaces dstr in the box and triggers the search, so
        // results appear without a tap.
        if (!TextUtils.isEmpty(routeSearch)) {
            strSearch = routeSearch;
            et_search.setText(strSearch);
            serachAddress(strSearch);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.ib_search:
                // Reads the box at tap time, so edited text replaces the preset search.
                strSearch = et_search.getText().toString();
                serachAddress(strSearch);
                break;
            case R.id.layout_back:
                // Back and cancel do the same reset: remove any loading, empty or error view and
                // return to history mode; the result list keeps its last items.
                restoreView(lv_address);
                lv_history.setVisibility(View.VISIBLE);
                lv_address.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                line_search.setVisibility(View.VISIBLE);
                layout_cancel.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                restoreView(lv_address);
                lv_history.setVisibility(View.VISIBLE);
                lv_address.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                line_search.setVisibility(View.VISIBLE);
                layout_cancel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 开始搜索
     *
     * @param strStart 搜索关键字
     */
    private void serachAddress(String strStart) {
        // An empty keyword only shows a toast and leaves the views as they are.
        if (TextUtils.isEmpty(strStart)) {
            EBSApplication.showToast(getString(R.string.ple_input_address));
        } else {
            // Switches to result mode before the query, so the loading view covers the result list
            // until onPoiSearched runs.
            layout_cancel.setVisibility(View.VISIBLE);
            lv_address.setVisibility(View.VISIBLE);
            lv_history.setVisibility(View.GONE);
            rl_title.setVisibility(View.VISIBLE);
            line_search.setVisibility(View.GONE);
            btn_cancel.setText(getResources().getString(R.string.pay_cancel));
            showLoading(lv_address, getString(R.string.loading));
            String s = null;
            // With no start point, the city argument stays null.
            if (mLatlng != null) {
                s = mLatlng.getCityCode();
            }
            PoiSearch.Query query = new PoiSearch.Query(strStart, "", s);

            // One page of up to 999 items holds the whole answer, so no further pages are
            // requested.
            query.setPageNum(0);// 设置查询页码
            query.setPageSize(999);// 设置每页最多返回多少条poiitem
            PoiSearch poiSearch = new PoiSearch(SelectAddressActivity.this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The answer arrives through onPoiSearched on this activity.
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int state) {
        // 1000 is the AMap success code; any other state, or a null result, goes to the error
        // branch.
        if (state == 1000 && result != null) {
            List<PoiItem> poiItems = result.getPois();
            // Removes the loading view before either the empty view or the list update.
            restoreView(lv_address);
            if (CommUtil.isEmpty(poiItems)) {
                // Skips the empty view if the user has already gone back to history mode while the
                // search was running.
                if (lv_history.getVisibility() == View.GONE) {
                    showEmptyView(lv_address, getString(R.string.dear_not_find_address),
                            getString(R.string.refresh), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    serachAddress(strSearch);
                                }
                            });
                }

            } else {
                PoiItemBean mPoiItem = null;
                // A single hit is saved as a full point; several hits are saved as a keyword-only
                // entry titled with the search text, so a later tap on it reruns the search.
                if (poiItems.size() == 1) {
                    mPoiItem = AMapServicesUtil.convertToPoiItem(poiItems.get(0));
                } else {
                    mPoiItem = AMapServicesUtil.convertToPoiItem(new PoiItem(null, null, strSearch, null));
                }
                // Always saves to the general history; with isRounte it saves again into the route
                // history, and that second save is the list the history view then shows.
                saveHistory(mPoiItem, false);
                if (isRounte) {
                    saveHistory(mPoiItem, isRounte);
                }

                mpoItem.clear();
                mpoItem.addAll(poiItems);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            restoreView(lv_address);
            // As in the empty case, the retry view appears only while result mode is still
            // showing.
            if (lv_history.getVisibility() == View.GONE) {
                showErrorView(lv_address, getString(R.string.dear_find_fail_retry), getString(R.string.retry),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                serachAddress(strSearch);
                            }
                        });
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    /**
     * Records one entry in the general or route history, chosen by the parameter (which shadows
     * the field), stores it under "address_history" or "ROUTHISTORY", and refreshes the history
     * adapter; a null bean changes nothing.
     */
    private void saveHistory(PoiItemBean mPoiItem, boolean isRounte) {
        List<PoiItemBean> mlist = null;
        if (!isRounte) {
            mlist = getHistoryList();
        } else {
            mlist = getRounteHistoryList();
        }

        if (mPoiItem != null) {
            boolean iCExist = false;
            int existIndex = -1;
            // Titles are the key: an entry with the same title counts as a duplicate, whatever its
            // coordinates.
            for (int i = 0; i < mlist.size(); i++) {
                PoiItemBean poitem = mlist.get(i);
                if (poitem.getTitle().equals(mPoiItem.getTitle())) {
                    iCExist = true;
                    existIndex = i;
                    break;
                }
            }
            // 不存在，
            if (!iCExist) {
                // 不超过8个，直接保存，否则去掉最前边的地址
                if (mlist.size() <= 8) {
                    mlist.add(mPoiItem);
                } else {
                    // Reached only with more than 8 entries: the oldest, at index 0, is removed
                    // and the new one appended, so a list built here stops growing at nine.
                    mlist.remove(0);
                    mlist.add(mPoiItem);
                }
            }
            // 存在，直接排序
            else {
                // A duplicate moves to the end, replaced by the new bean: with [A, B, C], saving B
                // gives [A, C, B].
                mlist.remove(existIndex);
                mlist.add(mPoiItem);
            }
            if (!isRounte) {
                SerializableInterface.saveObject(this, SelectAddressActivity.HISTORY, mlist);
            } else {
                SerializableInterface.saveObject(this, "ROUTHISTORY", mlist);
            }
            // mlist is the same cached object as history_list or rounteHistory_list, so the caches
            // stay in step with what was stored.
            shownHistory_list = mlist;
            mHistoryAdapter.updateList(mlist);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler; the list's view id picks the branch.
        switch (parent.getId()) {
            case R.id.lv_address:
                PoiItem mPoitem = (PoiItem) lv_address.getItemAtPosition(position);
                // Without preset text, the caller's "searchlocation" int decides: zero returns the
                // point as "LATING" with RESULT_OK, and any other value starts navigation.
                if (TextUtils.isEmpty(dstr)) {
                    Intent secondIntent = getIntent();
                    Bundle secondBundle = secondIntent.getBundleExtra("bundle");
                    // 非0 选择路线上地址
                    if (secondBundle.getInt("searchlocation") != 0) {
                        goRoutePlanning(mPoitem);

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("LATING", mPoitem);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    goRoutePlanning(mPoitem);
                }
                break;
            case R.id.lv_history:
                // Falls back to the general list when nothing has been saved during this session.
                List<PoiItemBean> shownList = shownHistory_list != null ? shownHistory_list : getHistoryList();
                // The row whose position equals the entry count, one past the last entry, clears
                // the stored general history and empties the adapter; the route history stays in
                // storage.
                if (position == shownList.size()) {
                    SerializableInterface.saveObject(getApplicationContext(), SelectAddressActivity.HISTORY, null);// 清除数据
                    history_list = null;
                    shownHistory_list = null;
                    mHistoryAdapter.updateList(new ArrayList<PoiItemBean>());
                } else {
                    if (shownList.size() > 0) {
                        // Rows map in reverse: with three entries, position 0 reads index 2, the
                        // most recently saved.
                        PoiItemBean poItem = (PoiItemBean) lv_history.getItemAtPosition(shownList.size() - 1
                                - position);
                        if (poItem != null) {
                            // A latitude of 0 marks an entry without a point, such as a
                            // keyword-only entry, so its title is searched again; otherwise the
                            // stored point is converted back and navigation starts.
                            if (poItem.getLatitude() == 0){
                                LogUtils.d("fanbo", "mPtion" + poItem.toString());
                                strSearch = poItem.getTitle();
                                serachAddress(strSearch);
                            }else {
                                PoiItem item = AMapServicesUtil.convertToPoiItemBean(poItem);
                                goRoutePlanning(item);
                            }
                            et_search.setText(poItem.getTitle());
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * 获取搜索历史记录
     */
    private List<PoiItemBean> getHistoryList() {

        // Loads from storage only once; a missing stored value becomes a new empty list, so
        // callers never get null.
        if (history_list == null) {
            history_list = (List<PoiItemBean>) SerializableInterface.getObject(this, SelectAddressActivity.HISTORY);
        }
        if (history_list == null) {
            history_list = new ArrayList<PoiItemBean>();
        }
        return history_list;
    }

    /**
     * 获取搜索路线上的历史记录
     */
    private List<PoiItemBean> getRounteHistoryList() {
        // Same lazy loading as getHistoryList, under the "ROUTHISTORY" key.
        if (rounteHistory_list == null) {
            rounteHistory_list = (List<PoiItemBean>) SerializableInterface.getObject(this, "ROUTHISTORY");
        }
        if (rounteHistory_list == null) {
            rounteHistory_list = new ArrayList<PoiItemBean>();
        }
        return rounteHistory_list;
    }

    /**
     * 规划路线
     *
     * @param mPoitem 目的地
     */
    private void goRoutePlanning(PoiItem mPoitem) {
        // Navigation runs from the caller's start point mLatlng to the chosen point.
        MapUtils.gotoNaviMap(SelectAddressActivity.this, mLatlng, mPoitem);

    }

}
