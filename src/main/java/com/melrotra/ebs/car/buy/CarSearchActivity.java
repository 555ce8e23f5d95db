/*
 * Searches trucks by keyword, lists the paged results in a pull-to-refresh list, and keeps a
 * persisted search history that drops down below the search bar. Typing opens the history popup
 * when it holds entries, and picking an entry fills the search box. The search button and
 * pull-down reset page to 1 and call serach, which records the term and sends request 212 through
 * searchCar; onSuccess and onFail handle that request. Pull-up requests the next page while
 * truckEntity's total says more remain, so page, truckEntity and the history list mlist are shared
 * across these callbacks.
 */
package com.melrotra.ebs.car.buy;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBuyAdapter;
import com.melrotra.ebs.adapter.SearchAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private ListView listView;

    private SearchAdapter mSearchAdapter;

    private EditText et_search;

    private ImageButton ib_search;

    private PopupWindow popupWindow;

    private PullToRefreshListView lv_binddriver;// 搜索结果listview

    private View footView;

    /**
     * Backing list for mAdapter: cleared when a first-page response arrives and appended to by
     * every later non-empty page.
     */
    private List<TruckBean> mTrucks;

    private CarBuyAdapter mAdapter;

    private LinearLayout line_search;

    /**
     * Cached history list, loaded lazily by getHistoryList; the popup adapter is built from this
     * same list object.
     */
    private List<String> mlist; // 历史记录

    private final static String HISTORY = "carhistory";

    /**
     * Page number of the next request: reset to 1 by a new search or pull-down, and incremented
     * only after a response that added rows.
     */
    private int page = 1;

    /**
     * Last parsed response; its total bounds how far pull-up paging can go, and it is null until
     * the first successful search.
     */
    private TruckEntity truckEntity;
    /**
     * Page size used in the pull-up page count; searchCar sends a literal 10, so the two must stay
     * equal.
     */
    private int rows = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiredriver);
        setTitle(getString(R.string.car_buy));
        mTrucks = new ArrayList<>();
        lv_binddriver = (PullToRefreshListView) findViewById(R.id.lv_binddriver);
        lv_binddriver.setMode(PullToRefreshBase.Mode.BOTH);
        et_search = (EditText) findViewById(R.id.et_search);
        ib_search = (ImageButton) findViewById(R.id.ib_search);
        mAdapter = new CarBuyAdapter(this, mTrucks, false);
        lv_binddriver.setAdapter(mAdapter);
        line_search = (LinearLayout) findViewById(R.id.line_search);
        lv_binddriver.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when a touch starts on the results; returning false still
                // lets the list scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeKeyboard(et_search);
                }
                return false;
            }
        });

        et_search.setHint(getString(R.string.ple_input_keyword));
        lv_binddriver.setOnRefreshListener(this);
        et_search.addTextChangedListener(this);
        ib_search.setOnClickListener(this);

        lv_binddriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked item is passed to the details screen as a Serializable, so the
                // adapter's items must be serializable TruckBean objects.
                bundle.putSerializable(TruckBean.KEY, (Serializable) lv_binddriver.getRefreshableView()
                        .getItemAtPosition(position));
                changeView(CarDetailsActivity.class, bundle);

            }
        });

    }

    /**
     * 功能：显示历史记录列表
     */
    private void showPop() {
        // The popup, its list and its footer are built only once; later calls reuse them and just
        // refresh and show the popup.
        if (popupWindow == null) {
            listView = new ListView(this);
            footView = View.inflate(this, R.layout.serach_item, null);
            listView.setDividerHeight(0);
            listView.setScrollbarFadingEnabled(false);
            listView.addFooterView(footView);
            TextView textView = (TextView) footView.findViewById(R.id.tv_search);
            textView.setText(getString(R.string.empty_data));
            textView.setTextColor(getResources().getColor(R.color.text_gray));
            // The footer row is the clear-history action handled by onClick's layout_search_footer
            // case.
            footView.setOnClickListener(this);
            mSearchAdapter = new SearchAdapter(this, getHistoryList());
            listView.setOnItemClickListener(this);
            listView.setAdapter(mSearchAdapter);
            popupWindow = new PopupWindow(listView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(false);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // The fixed height of 400 replaces the WRAP_CONTENT height given to the constructor.
            popupWindow.setHeight(400);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.showAsDropDown(line_search, 0, 0);
        } else {
            // getHistoryList returns the cached mlist, the same object passed to the adapter, so
            // notifying the adapter shows its current contents.
            getHistoryList();
            mSearchAdapter.notifyDataSetChanged();
            popupWindow.showAsDropDown(line_search);
        }
    }

    /**
     * 功能：获取历史记录
     *
     * @return 历史记录
     */
    @SuppressWarnings("unchecked")
    private List<String> getHistoryList() {
        // Read from storage only on the first call; after that the cached list is returned and
        // edited in place.
        if (mlist == null) {
            mlist = (List<String>) SerializableInterface.getObject(this, HISTORY);
        }

        // If nothing was stored yet, an empty list is used, so callers never get null.
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
        return mlist;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_search:

                closeKeyboard(et_search);
                page = 1;
                serach(et_search.getText().toString(), true);
                break;

            case R.id.layout_search_footer:
                // Clears the shared list in place and saves it, so the popup adapter and the
                // stored history both become empty.
                getHistoryList().clear();
                SerializableInterface.saveObject(this, HISTORY, getHistoryList());
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

            default:
                break;
        }
    }

    /**
     * 功能：执行搜索并保存历史记录
     */
    private void serach(String serach, boolean isClickay) {
        // Hides the history dropdown before searching, so it does not cover the results.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        if (TextUtils.isEmpty(serach)) {
            EBSApplication.showToast(getString(R.string.pls_input_content));
            // With an empty term no request is sent, so the pull-to-refresh indicator is stopped
            // here.
            lv_binddriver.onRefreshComplete();
        } else {
            searchCar(serach);
            // Only the search button shows the full loading view; pull-to-refresh already shows
            // its own indicator.
            if (isClickay) {
                showLoading(lv_binddriver, R.string.loading_data_wait);
            }
            // Duplicate terms are not stored again. Once the list holds more than 10 entries, the
            // oldest at index 0 is dropped before the new term is appended.
            if (!getHistoryList().contains(serach)) {
                if (getHistoryList().size() <= 10) {
                    getHistoryList().add(serach);
                } else {
                    getHistoryList().remove(0);
                    getHistoryList().add(serach);
                }
                SerializableInterface.saveObject(this, HISTORY, getHistoryList());
            }
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive after the activity starts finishing are ignored.
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case 212:
                    if (page == 1) {
                        // A first-page result replaces the loading or error view shown over the
                        // list.
                        restoreView(lv_binddriver);
                    }
                    lv_binddriver.onRefreshComplete();
                    String data = ((ResponseBaseDataBean) entity).getData();
                    if (!TextUtils.isEmpty(data)) {
                        if (page == 1) {
                            // A first-page response clears the old results only when it carries
                            // data, so an empty reply leaves them in place.
                            mTrucks.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        truckEntity = JSON.parseObject(data, TruckEntity.class);
                        List<TruckBean> truckBeans = truckEntity.getRows();

                        if (truckBeans.size() > 0) {
                            mTrucks.addAll(truckBeans);
                            mAdapter.notifyDataSetChanged();
                            // page advances only after rows were added. The break skips the toast,
                            // so the toast shows only when the data string or its rows are empty.
                            page++;
                            break;
                        }
                    }

                    EBSApplication.showToast(R.string.no_search_data);

                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isFinishing()) {
            super.onFail(what, status, ex);
            switch (what) {
                case 212:
                    // The error view with a retry button replaces the list only for a first-page
                    // failure; later pages just stop the refresh indicator.
                    if (page == 1) {
                        showErrorView(lv_binddriver, getString(R.string.retry_content), getString(R.string.retry),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Retry resends with the current page and search text but
                                        // does not touch the history list.
                                        searchCar(et_search.getText().toString());
                                    }
                                });
                    }
                    lv_binddriver.onRefreshComplete();

                default:
                    break;
            }
        }
    }

    /**
     * 功能：搜索车辆
     */
    private void searchCar(String searchStr) {
        // The keyword is passed through StringUtil.transformMetachar before being sent, and the
        // request is a JSON object with keyWord, page, rows and type fields.
        String s = StringUtil.transformMetachar(searchStr);
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", s);
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(10));
        map.put("type", Integer.toString(2));
        // Request code 212 makes the response come back to onSuccess or onFail under case 212.
        HttpUtils.getInstance(this).serachCar(JSON.toJSONString(map),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 212));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // History opens on any text change, but only when the popup is not already showing and
        // history is not empty.
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (getHistoryList().size() != 0) {
                showPop();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) listView.getItemAtPosition(position);
        // setText runs while the popup is still showing, so the onTextChanged it triggers does not
        // reopen it; the popup is dismissed afterwards.
        et_search.setText(item);
        popupWindow.dismiss();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from the first page with the current text, so the first-page response
        // replaces the list.
        page = 1;
        serach(et_search.getText().toString(), false);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Without a previous result there is no total, so pull-up only ends the refresh.
        if (truckEntity != null) {
            // The last page to fetch is total / rows rounded up: total 25 with rows 10 gives 3,
            // so pages 1 to 3 load and the request stops once page reaches 4.
            if (page <= (truckEntity.getTotal() + rows - 1) / rows) {
                serach(et_search.getText().toString(), false);
            } else {
                // onRefreshComplete is posted to the view's queue instead of being called
                // directly, so it runs after this callback returns.
                lv_binddriver.post(new Runnable() {

                    @Override
                    public void run() {
                        lv_binddriver.onRefreshComplete();
                    }
                });
                // When the last page has been loaded, the pull-up label shows the no-more-data
                // text instead of sending a request.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
            }
        } else {
            lv_binddriver.post(new Runnable() {

                @Override
                public void run() {
                    lv_binddriver.onRefreshComplete();
                }
            });
        }
    }
}
