/*
 * Shows a paged, pull-to-refresh list of trucks that can be narrowed by brand, series, category
 * and a full filter panel. Every chosen filter value is stored in selFilterMap, keyed by the
 * CarFilterFragment position constants. Each tab opens a side fragment. A pick there updates the
 * map, replaces mTruckEntity to restart paging and calls requestTruckList. That method redraws the
 * tab labels from the map and sends the query. The response comes back through onSuccess or
 * onFail, tagged with ConsWhat.REQUEST_TRUCK_LIST, and refreshData either replaces the list or
 * appends to it.
 */
package com.melrotra.ebs.car.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBuyAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.buy.CarSearchActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车源筛选
 */
public class CarFilterActivity extends BaseCarFilter implements FloatView.GotoShopCartListener {
    protected RelativeLayout rlTitle;
    protected LinearLayout llayoutTopTab;
    protected LinearLayout llayoutCarBrand;
    protected TextView tvCarBrand;
    protected ImageView ivCarBrandFlag;
    protected LinearLayout llayoutCarSeries;
    protected TextView tvCarSeries;
    protected ImageView ivCarSeriesFlag;
    protected LinearLayout llayoutCarCategory;
    protected TextView tvCarCategory;
    protected ImageView ivCarCategoryFlag;
    protected LinearLayout llayoutMore;
    protected RelativeLayout rlayoutRight;
    protected PullToRefreshListView plvTruck;
    protected TextView tvBack;
    protected LinearLayout layoutBack;

    private CarFilterFragment fgtFilter;
    private CarBuyAdapter dtAdapter;
    /**
     * Holds the paging state (page number, page size, total pages) used to build the next request.
     * Creating a new one restarts paging. After each successful load it is replaced by the
     * server's response, so totalPage always reflects the last reply.
     */
    private TruckEntity mTruckEntity = new TruckEntity();
    /**
     * Values are read back with toString() both as tab labels and as the current selection. Keys
     * outside brand, series and category are still sent to the server but change no tab label.
     */
    private Map<Integer, Object> selFilterMap = new HashMap<Integer, Object>();//选择的筛选项
    private EditText et_serach;
    private FloatView floatView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before requestTruckList, because the request code immediately writes
        // to the tab views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_filter);
        initView();
        requestTruckList();
        setTitleRight(R.drawable.icon_shaixuan, R.string.filter);
        floatView();
    }

    private void floatView() {
        // The listener set here sends taps on the floating view to gotoShopCart. The view is
        // removed again in onDestroy.
        floatView = new FloatView(this);
        floatView.createFloatView(100);
        floatView.setGotoShopCartListener(this);
    }

    @Override
    public void gotoShopCart() {
        // Navigation happens only when isGotoLogin returns false. The ISGotoShopCart flag tells
        // MainActivity to open the cart.
        if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ISGotoShopCart", true);
            changeView(MainActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the createFloatView call made in onCreate. Without it the floating view would
        // outlive the activity.
        floatView.removeFloatView();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        ivCarBrandFlag = (ImageView) findViewById(R.id.iv_car_brand_flag);
        llayoutCarBrand = (LinearLayout) findViewById(R.id.llayout_car_brand);
        llayoutCarBrand.setOnClickListener(this);
        tvCarSeries = (TextView) findViewById(R.id.tv_car_series);
        ivCarSeriesFlag = (ImageView) findViewById(R.id.iv_car_series_flag);
        llayoutCarSeries = (LinearLayout) findViewById(R.id.llayout_car_series);
        llayoutCarSeries.setOnClickListener(this);
        tvCarCategory = (TextView) findViewById(R.id.tv_car_category);
        ivCarCategoryFlag = (ImageView) findViewById(R.id.iv_car_category_flag);
        llayoutCarCategory = (LinearLayout) findViewById(R.id.llayout_car_category);
        llayoutCarCategory.setOnClickListener(this);
        llayoutMore = (LinearLayout) findViewById(R.id.llayout_more);
        llayoutMore.setOnClickListener(this);
        llayoutTopTab = (LinearLayout) findViewById(R.id.llayout_top_tab);
        plvTruck = (PullToRefreshListView) findViewById(R.id.plv_truck);
        rlayoutRight = (RelativeLayout) findViewById(R.id.rlayout_right);
        // The adapter starts with a null list. Rows arrive only through upDataList in refreshData.
        dtAdapter = new CarBuyAdapter(this, null, false);
        et_serach = (EditText) findViewById(R.id.et_serach);

        // The search field does not filter this list. Tapping it opens CarSearchActivity instead.
        et_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeView(CarSearchActivity.class, null);
            }
        });
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // BOTH lets a pull down reload from the start and a pull up fetch the next page.
        plvTruck.setMode(PullToRefreshBase.Mode.BOTH);
        plvTruck.setAdapter(dtAdapter);
        plvTruck.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the rows and resets paging before requesting, so refreshData sees the
                // first page and replaces the list instead of appending to it.
                dtAdapter.upDataList(null);
                mTruckEntity = new TruckEntity();
                requestTruckList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is increased only while it is below the server's total.
                // Otherwise the refresh is ended here, because no request will arrive to complete
                // it.
                if (mTruckEntity.getPageNo() < mTruckEntity.getTotalPage()) {
                    mTruckEntity.setPageNo(mTruckEntity.getPageNo() + 1);
                    requestTruckList();
                } else {
                    EBSApplication.showToast(R.string.no_more_data);
                    plvTruck.onRefreshCompleteDelayMillis();
                }
            }
        });
        plvTruck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one. Position 0 is ignored, and position 1 maps to
                // adapter item 0.
                if (position > 0) {
                    TruckBean tb = dtAdapter.getItem(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TruckBean.KEY, tb);
                    changeView(CarDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 请求车源数据
     */
    private void requestTruckList() {
        //品牌，类别，系列
        ivCarBrandFlag.setVisibility(View.VISIBLE);
        // All three tabs are first reset to their default label, color and arrow. The loop below
        // then overwrites only the tabs that have a selection, so a removed selection reverts to
        // its default label.
        tvCarBrand.setText(R.string.brand);
        tvCarBrand.setTextColor(getResources().getColor(R.color.tv_title_text_color));
        ivCarSeriesFlag.setVisibility(View.VISIBLE);
        tvCarSeries.setText(R.string.series);
        tvCarSeries.setTextColor(getResources().getColor(R.color.tv_title_text_color));
        ivCarCategoryFlag.setVisibility(View.VISIBLE);
        tvCarCategory.setText(R.string.category);
        tvCarCategory.setTextColor(getResources().getColor(R.color.tv_title_text_color));
        for (Map.Entry<Integer, Object> entry : selFilterMap.entrySet()) {
            switch (entry.getKey()) {
                case CarFilterFragment.POSITION_CAR_BRAND:
                    ivCarBrandFlag.setVisibility(View.GONE);
                    tvCarBrand.setText(entry.getValue().toString());
                    tvCarBrand.setTextColor(getResources().getColor(R.color.blue_text_color));
                    break;
                case CarFilterFragment.POSITION_CAR_SERIES:
                    ivCarSeriesFlag.setVisibility(View.GONE);
                    tvCarSeries.setText(entry.getValue().toString());
                    tvCarSeries.setTextColor(getResources().getColor(R.color.blue_text_color));
                    break;
                case CarFilterFragment.POSITION_CAR_CATEGORY:
                    ivCarCategoryFlag.setVisibility(View.GONE);
                    tvCarCategory.setText(entry.getValue().toString());
                    tvCarCategory.setTextColor(getResources().getColor(R.color.blue_text_color));
                    break;
            }
        }

        // The full loading overlay is shown only for the first page. Later pages rely on the
        // pull-up footer instead.
        if (mTruckEntity.getPageNo() == 1) {
            showLoading(plvTruck, R.string.loading_data_wait);
        }
        // Parameters are built from the whole selection map. page is sent as a number, while rows
        // is turned into a string before serializing.
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, 2, -1);
        mapParam.put("page", mTruckEntity.getPageNo());
        mapParam.put("rows", mTruckEntity.getPageSize() + "");
        // The response handler is tagged with REQUEST_TRUCK_LIST. That tag is how onSuccess and
        // onFail recognize this reply.
        HttpUtils.getInstance(this)
                .getCarBuyInfoData(
                        JSON.toJSONString(mapParam),
                        new JSONHttpResponseHandler<TruckEntity>(this, TruckEntity.class, ConsWhat.REQUEST_TRUCK_LIST));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Skips the view updates if the activity is already closing by the time the reply arrives.
        if (isFinishing()) return;
        switch (what) {
            case ConsWhat.REQUEST_TRUCK_LIST://车源列表信息
                restoreView(plvTruck);
                // Stops any pull animation, whether the reply came from pull down, pull up or a
                // filter change.
                plvTruck.onRefreshCompleteDelayMillis();
                refreshData((TruckEntity) entity);
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (isFinishing()) return;
        switch (what) {
            case ConsWhat.REQUEST_TRUCK_LIST://车源列表信息
                restoreView(plvTruck);
                // Retry calls requestTruckList with mTruckEntity unchanged. After a failed
                // pull-up, this asks for the page number that was already increased.
                showErrorView(plvTruck, R.string.retry_err, R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestTruckList();
                    }
                });
                break;
        }
    }

    private void refreshData(TruckEntity tmpTruck) {
        // The empty-result toast does not stop processing, so the list is still rebuilt with zero
        // new rows.
        if (CommUtil.isEmpty(tmpTruck.getRows())) {
            EBSApplication.showToast(R.string.no_data);
        }
        List<TruckBean> rows = tmpTruck.getRows();
        List<TruckBean> curList = new ArrayList<TruckBean>();
        // A response page above 1 is appended to the current rows, while page 1 replaces them. For
        // example, 10 existing rows plus 10 rows on page 2 gives 20 rows.
        if (tmpTruck.getPageNo() > 1) {
            curList.addAll(dtAdapter.getList());
        }
        curList.addAll(rows);
        dtAdapter.upDataList(curList);
        // Keeping the response object means the next pull-up compares against the server's own
        // pageNo and totalPage.
        mTruckEntity = tmpTruck;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 品牌
     */
    private void showTruckBrand() {
        // Builds the query with the brand position passed to FilterHelper and hands the current
        // brand as INTENT_STRING.
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, 2, CarFilterFragment.POSITION_CAR_BRAND);
        String s = selFilterMap.get(CarFilterFragment.POSITION_CAR_BRAND) != null ? selFilterMap.get(CarFilterFragment.POSITION_CAR_BRAND).toString() : null;
        Bundle bdl = new Bundle();
        bdl.putInt("INTENT_DATA_INTEGER", CarFilterFragment.POSITION_CAR_BRAND);
        bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
        bdl.putString("INTENT_STRING", s);
        final CarBrandFragment fgtTruckBrand = new CarBrandFragment();
        fgtTruckBrand.setArguments(bdl);
        showRightFragment(fgtTruckBrand, true);
        // Tapping the brand that is already selected clears it, and tapping any other brand
        // replaces it. For example, with "A" selected, tapping "A" removes the key and tapping "B"
        // stores "B". Paging is then reset, the list is reloaded and the panel is closed with
        // popBackStack.
        fgtTruckBrand.setOnItemClickListener(new MySearchBarListView.OnItemClick() {
            @Override
            public void onItemClicklister(AdapterView<?> parent, View view, int position, long id) {
                String selItem = selFilterMap.get(CarFilterFragment.POSITION_CAR_BRAND) == null ? null : selFilterMap.get(CarFilterFragment.POSITION_CAR_BRAND).toString();
                String str = fgtTruckBrand.getBrandList().get(position);
                if (CommUtil.equals(selItem, str)) {
                    selFilterMap.remove(CarFilterFragment.POSITION_CAR_BRAND);
                } else {
                    selFilterMap.put(CarFilterFragment.POSITION_CAR_BRAND, str);
                }
                mTruckEntity = new TruckEntity();
                requestTruckList();
                getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * 车系
     */
    private void showSeries() {
        // Follows the same flow as showTruckBrand and reuses CarBrandFragment. It differs only in
        // the series key and the INTENT_TITLE it passes.
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, 2, CarFilterFragment.POSITION_CAR_SERIES);
        String s = selFilterMap.get(CarFilterFragment.POSITION_CAR_SERIES) != null ? selFilterMap.get(CarFilterFragment.POSITION_CAR_SERIES).toString() : null;
        Bundle bdl = new Bundle();
        bdl.putString("INTENT_TITLE", getString(R.string.series));
        bdl.putInt("INTENT_DATA_INTEGER", CarFilterFragment.POSITION_CAR_SERIES);
        bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
        bdl.putString("INTENT_STRING", s);
        final CarBrandFragment fgtTruckBrand = new CarBrandFragment();
        fgtTruckBrand.setArguments(bdl);
        showRightFragment(fgtTruckBrand, true);
        fgtTruckBrand.setOnItemClickListener(new MySearchBarListView.OnItemClick() {
            @Override
            public void onItemClicklister(AdapterView<?> parent, View view, int position, long id) {
                String selItem = selFilterMap.get(CarFilterFragment.POSITION_CAR_SERIES) == null ? null : selFilterMap.get(CarFilterFragment.POSITION_CAR_SERIES).toString();
                String str = fgtTruckBrand.getBrandList().get(position);
                if (CommUtil.equals(selItem, str)) {
                    selFilterMap.remove(CarFilterFragment.POSITION_CAR_SERIES);
                } else {
                    selFilterMap.put(CarFilterFragment.POSITION_CAR_SERIES, str);
                }
                mTruckEntity = new TruckEntity();
                requestTruckList();
                getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * 筛选项
     *
     * @param position 筛选项类型
     */
    private void showNormalItems(final int position) {
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, 2, position);
        // The field name for this filter is taken from FilterHelper.getFieldArray() at index
        // position. Position must therefore be a valid index into that array.
        mapParam.put("facetField", FilterHelper.getFieldArray()[position]);
        String s = selFilterMap.get(position) != null ? selFilterMap.get(position).toString() : null;
        Bundle bdl = new Bundle();
        bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
        bdl.putString("INTENT_STRING", s);
        bdl.putInt("INTENT_POSITION", position);
        final CarFilterNormalFragment fgtNormal = new CarFilterNormalFragment();
        fgtNormal.setArguments(bdl);
        showRightFragment(fgtNormal, true);
        fgtNormal.setOnItemClickListener(new CarFilterNormalFragment.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, int positionType, View view, int position, long id) {
                // Position 0 is skipped and rows are read at position - 1. The key comes from the
                // fragment's positionType, not from the outer position, which this parameter
                // shadows. Selecting the same value again clears it.
                if (position > 0) {
                    String selItem = selFilterMap.get(positionType) == null ? null : selFilterMap.get(positionType).toString();
                    String str = fgtNormal.getLvData().get(position - 1);
                    if (CommUtil.equals(selItem, str)) {
                        selFilterMap.remove(positionType);
                    } else {
                        selFilterMap.put(positionType, str);
                    }
                    mTruckEntity = new TruckEntity();
                    requestTruckList();
                    getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * 类别
     */
    private void showTruckCategory() {
        // Category has no dedicated picker. It uses the generic list with the category key.
        showNormalItems(CarFilterFragment.POSITION_CAR_CATEGORY);
    }

    /**
     * 筛选
     */
    private void showFilter() {
        // The filter panel gets a copy of the selection, so the activity's map is left untouched
        // until onComplete hands back a result.
        Map<Integer, Object> map = new HashMap<Integer, Object>();
        map.putAll(selFilterMap);
        Bundle bdl = new Bundle();
        bdl.putInt("INTENT_CAR_TYPE", 2);
        bdl.putSerializable("INTENT_DATA", (Serializable) map);
        fgtFilter = new CarFilterFragment();
        fgtFilter.setArguments(bdl);
        showRightFragment(fgtFilter, true);
        fgtFilter.setOnCompleteListener(new CarFilterFragment.OnCompleteListener() {
            @Override
            public void onComplete(Map<Integer, Object> selFilterMap) {
                // Replaces the whole selection map with the fragment's result instead of merging
                // it, so any key the fragment dropped is cleared.
                CarFilterActivity.this.selFilterMap = selFilterMap;
                mTruckEntity = new TruckEntity();
                //筛选列表并刷新
                requestTruckList();
                getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Calls the base class first so its own views are handled. Then only the four tab layouts
        // registered in initView are routed here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llayout_car_brand://品牌
                showTruckBrand();
                break;
            case R.id.llayout_car_category://类别
                showTruckCategory();
                break;
            case R.id.llayout_car_series://车系
                showSeries();
                break;
            case R.id.llayout_more://筛选
                showFilter();
                break;
        }
    }
}
