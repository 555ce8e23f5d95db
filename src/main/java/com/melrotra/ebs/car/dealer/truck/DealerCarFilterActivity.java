/*
 * Shows one dealer's vehicles in a pull-to-refresh list that pages through server results and can
 * be narrowed by four top tabs plus a vehicle-type menu on the right. The selected filter texts
 * live in selFilterMap, and the paging state lives in mTruckEntity. Every filter change goes the
 * same way: update the map, replace mTruckEntity with a fresh one, call requestTruckList, and let
 * onSuccess or onFail handle the reply. requestTruckList reads the views from initView and the
 * dealer from initData, so onCreate must run those two first.
 */
package com.melrotra.ebs.car.dealer.truck;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.filter.BaseCarFilter;
import com.melrotra.ebs.car.filter.CarBrandFragment;
import com.melrotra.ebs.car.filter.CarFilterFragment;
import com.melrotra.ebs.car.filter.CarFilterNormalFragment;
import com.melrotra.ebs.car.filter.FilterHelper;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.NormalPopupWindow;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealerCarFilterActivity extends BaseCarFilter implements
        FloatView.GotoShopCartListener {

    ImageView ivCarBrandFlag;
    ImageView ivCarCategoryFlag;
    ImageView ivEngineBrandFlag;
    ImageView ivDriveFlag;
    LinearLayout llayoutTopTab;
    TextView tvCarBrand;
    LinearLayout llayoutCarBrand;
    TextView tvCarCategory;
    LinearLayout llayoutCarCategory;
    TextView tvEngineBrand;
    LinearLayout llayoutEngineBrand;
    TextView tvDrive;
    LinearLayout llayoutDrive;
    PullToRefreshListView plvTruck;
    RelativeLayout rlayoutRight;

    /**
     * Holds the rows on screen; refreshData either replaces its list (page 1) or appends to it
     * (later pages).
     */
    private CarBuyAdapter carBuyAdapter;
    private FloatView floatView;
    /**
     * Paging state: page number, page size and total pages. A fresh instance means "start over".
     * refreshData swaps in the server's entity only on a successful reply, so totalPage comes from
     * the last good response.
     */
    private TruckEntity mTruckEntity = new TruckEntity();
    /**
     * 存储被选中的过滤项
     */
    private Map<Integer, Object> selFilterMap = new HashMap<Integer, Object>();
    /**
     * 车型，由右侧弹出菜单选择
     */
    private int carType;
    public final static int FLAG_FROM_DEALER = 1; // 传给适配器的来源标识

    private DealerBean mDealerInfo; // 车行信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_car_filter);

        initView();
        initData();
        // The first load needs initView (views) and initData (mDealerInfo) to have run, because
        // requestTruckList touches both.
        requestTruckList();
        setTitle(R.string.car_title);
        setTitleRight(R.drawable.icon_shaixuan, R.string.filter);
        // Adds the floating cart button; onDestroy removes it again.
        floatView();
    }

    /**
     * 购物车控件
     */
    private void floatView() {
        floatView = new FloatView(this);
        // The 100 passed here is handed straight to FloatView; its meaning is decided there.
        floatView.createFloatView(100);
        floatView.setGotoShopCartListener(this);
    }

    /**
     * 跳转至购物车
     */
    @Override
    public void gotoShopCart() {
        // Only when isGotoLogin returns false does the code open MainActivity with the cart flag.
        // Otherwise nothing happens here.
        boolean islogin = UserCacheShared.getInstance(this).isGotoLogin(this);
        if (!islogin) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ISGotoShopCart", true);
            changeView(MainActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the floating view created in floatView() so it does not outlive this screen.
        floatView.removeFloatView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each top tab opens its own filter panel. The car brand tab uses a dedicated fragment,
        // while the other three share showNormalItems.
        switch (view.getId()) {
            case R.id.llayout_car_brand:
                showTruckBrand();
                break;
            case R.id.llayout_car_category:
                showTruckCategory();
                break;
            case R.id.llayout_engine_brand:
                showEngineBrand();
                break;
            case R.id.llayout_drive:
                showDrive();
                break;
            default:
                break;
        }
    }

    private void initView() {
        tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        ivCarBrandFlag = (ImageView) findViewById(R.id.iv_car_brand_flag);
        llayoutCarBrand = (LinearLayout) findViewById(R.id.llayout_car_brand);
        llayoutCarBrand.setOnClickListener(this);
        tvCarCategory = (TextView) findViewById(R.id.tv_car_category);
        ivCarCategoryFlag = (ImageView) findViewById(R.id.iv_car_category_flag);
        llayoutCarCategory = (LinearLayout) findViewById(R.id.llayout_car_category);
        llayoutCarCategory.setOnClickListener(this);
        tvEngineBrand = (TextView) findViewById(R.id.tv_engine_brand);
        ivEngineBrandFlag = (ImageView) findViewById(R.id.iv_engine_brand_flag);
        llayoutEngineBrand = (LinearLayout) findViewById(R.id.llayout_engine_brand);
        llayoutEngineBrand.setOnClickListener(this);
        tvDrive = (TextView) findViewById(R.id.tv_drive);
        ivDriveFlag = (ImageView) findViewById(R.id.iv_drive_flag);
        llayoutDrive = (LinearLayout) findViewById(R.id.llayout_drive);
        llayoutDrive.setOnClickListener(this);
        llayoutTopTab = (LinearLayout) findViewById(R.id.llayout_top_tab);
        plvTruck = (PullToRefreshListView) findViewById(R.id.plv_truck);
        rlayoutRight = (RelativeLayout) findViewById(R.id.rlayout_right);

        // The adapter starts with no list and is tagged with FLAG_FROM_DEALER, so it can tell this
        // screen apart from other callers.
        carBuyAdapter = new CarBuyAdapter(this, null, false);
        carBuyAdapter.setmFromFlag(DealerCarFilterActivity.FLAG_FROM_DEALER);
        // BOTH enables pull-down (reload from the start) and pull-up (load the next page).
        plvTruck.setMode(PullToRefreshBase.Mode.BOTH);
        plvTruck.setAdapter(carBuyAdapter);
        plvTruck.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Clears the visible rows and the paging state before reloading, so page 1
                // replaces the list instead of being appended to stale rows.
                carBuyAdapter.upDataList(null);
                mTruckEntity = new TruckEntity();
                requestTruckList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Loads the next page only while pages remain. For example, pageNo 2 of totalPage
                // 3 requests page 3, while pageNo 3 of 3 shows the "no more data" toast and just
                // ends the refresh animation.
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row positions here count one leading row in front of the adapter's items, so
                // position 0 is ignored and the adapter index is position - 1 (position 1 opens
                // item 0).
                if (position > 0) {
                    TruckBean tb = carBuyAdapter.getItem(position - 1);
                    Bundle bundle = new Bundle();
                    // The dealer goes along with the chosen vehicle so the detail screen has both.
                    bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerInfo);
                    bundle.putSerializable(TruckBean.KEY, tb);
                    // Type 2 vehicles open the general CarDetailsActivity, and every other type
                    // opens the dealer-specific detail screen.
                    if (tb.getType() == 2) {
                        changeView(CarDetailsActivity.class, bundle);
                    } else {
                        changeView(DealerCarDetailsActivity.class, bundle);
                    }
                }
            }
        });
    }

    // 接受外部传入的参数
    private void initData() {
        // Expects the launching screen to have put a DealerBean under this key. requestTruckList
        // and both filter panels later read its dealer id without a null check.
        Bundle dealerBund = getBundleExtra();
        mDealerInfo = (DealerBean) dealerBund
                .getSerializable("com.melrotra.ebs.bean.DealerBean");
    }

    /**
     * First redraws the tab bar from selFilterMap, then sends the list request for the current
     * mTruckEntity page. The reply arrives in onSuccess or onFail, tagged REQUEST_TRUCK_LIST.
     */
    private void requestTruckList() {
        // 重置顶部过滤项
        ivCarBrandFlag.setVisibility(ImageView.VISIBLE);
        tvCarBrand.setText(R.string.car_brand);
        tvCarBrand.setTextColor(getResources().getColor(
                R.color.tv_title_text_color));
        ivCarCategoryFlag.setVisibility(ImageView.VISIBLE);
        tvCarCategory.setText(R.string.carCategory);
        tvCarCategory.setTextColor(getResources().getColor(
                R.color.tv_title_text_color));
        ivEngineBrandFlag.setVisibility(ImageView.VISIBLE);
        tvEngineBrand.setText(R.string.engine_brand);
        tvEngineBrand.setTextColor(getResources().getColor(
                R.color.tv_title_text_color));
        ivDriveFlag.setVisibility(ImageView.VISIBLE);
        tvDrive.setText(R.string.car_drive);
        tvDrive.setTextColor(getResources().getColor(
                R.color.tv_title_text_color));

        // Each selected filter hides its tab's arrow and shows the chosen text in blue. Tabs with
        // no entry keep the default label set just above.
        for (Map.Entry<Integer, Object> integerStringEntry : selFilterMap
                .entrySet()) {
            switch (integerStringEntry.getKey()) {
                case CarFilterFragment.POSITION_CAR_BRAND:
                    ivCarBrandFlag.setVisibility(ImageView.GONE);
                    tvCarBrand.setText(integerStringEntry.getValue()
                            .toString());
                    tvCarBrand.setTextColor(getResources().getColor(
                            R.color.blue_text_color));
                    break;
                case CarFilterFragment.POSITION_CAR_CATEGORY:
                    ivCarCategoryFlag.setVisibility(ImageView.GONE);
                    tvCarCategory.setText(integerStringEntry.getValue()
                            .toString());
                    tvCarCategory.setTextColor(getResources().getColor(
                            R.color.blue_text_color));
                    break;
                case CarFilterFragment.POSITION_ENGINE_BRAND:
                    ivEngineBrandFlag.setVisibility(ImageView.GONE);
                    tvEngineBrand.setText(integerStringEntry.getValue()
                            .toString());
                    tvEngineBrand.setTextColor(getResources().getColor(
                            R.color.blue_text_color));
                    break;
                case CarFilterFragment.POSITION_DRIVE:
                    ivDriveFlag.setVisibility(ImageView.GONE);
                    tvDrive.setText(integerStringEntry.getValue().toString());
                    tvDrive.setTextColor(getResources().getColor(
                            R.color.blue_text_color));
                    break;
            }
        }
        // 处理参数
        if (mTruckEntity.getPageNo() == 1) {
            showLoading(plvTruck, R.string.loading_data_wait);
        }
        // The -1 asks FilterHelper for parameters without naming a filter position. The filter
        // panels pass their own position instead.
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false,
                selFilterMap, carType, -1);
        mapParam.put("page", mTruckEntity.getPageNo());
        // The page number goes in as a number, while the page size is sent as a string.
        mapParam.put("rows", String.valueOf(mTruckEntity.getPageSize()));
        mapParam.put("dealerId", mDealerInfo.getDealerId());

        // The parameter map is sent as one JSON string. The handler parses the reply into a
        // TruckEntity and tags it with REQUEST_TRUCK_LIST, which the switches in onSuccess and
        // onFail use.
        HttpUtils.getInstance(this).getDealerCarBuyInfoData(
                JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<TruckEntity>(this, TruckEntity.class,
                        ConsWhat.REQUEST_TRUCK_LIST));
    }

    @Override
    public void onSuccess(int what, int resultCode, BaseBean entity) {
        super.onSuccess(what, resultCode, entity);
        // Replies can arrive after the activity has started closing. Returning early keeps the
        // code from touching views that are going away.
        if (isFinishing()) {
            return;
        }

        switch (what) {
            case ConsWhat.REQUEST_TRUCK_LIST:
                // Removes the loading overlay and stops the pull animation before the rows are
                // merged.
                restoreView(plvTruck);
                plvTruck.onRefreshCompleteDelayMillis();
                refreshData((TruckEntity) entity);
                break;
        }
    }

    @Override
    public void onFail(int what, int errorCode, AppException err) {
        super.onFail(what, errorCode, err);
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.REQUEST_TRUCK_LIST:
                restoreView(plvTruck);
                // Shows an error panel whose retry button repeats the request for the current
                // mTruckEntity page.
                showErrorView(plvTruck, R.string.retry_err, R.string.retry,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestTruckList();
                            }
                        });
                break;
        }
    }

    private void refreshData(TruckEntity tmpTruck) {
        // Accepts the reply unless it is null or an empty first page. An empty later page is still
        // merged, and an empty page 1 falls through to the "no data" panel.
        if (tmpTruck != null
                && (tmpTruck.getPageNo() != 1 || !CommUtil.isEmpty(tmpTruck
                .getRows()))) {
            List<TruckBean> rows = tmpTruck.getRows();
            List<TruckBean> curList = new ArrayList<>();
            // Page 1 replaces the list, and later pages are appended. For example, 20 rows on
            // screen plus 10 from page 3 gives 30 rows.
            if (tmpTruck.getPageNo() > 1) {
                curList.addAll(carBuyAdapter.getList());
            }
            curList.addAll(rows);
            carBuyAdapter.upDataList(curList);
            // Adopting the server's entity updates pageNo and totalPage, which drive the pull-up
            // check.
            mTruckEntity = tmpTruck;
        } else {
            // Clears the rows so the "no data" panel is not shown over an old list.
            carBuyAdapter.upDataList(null);
            showErrorView(plvTruck, R.string.no_data, R.string.retry,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestTruckList();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 车辆品牌
    private void showTruckBrand() {
        // Builds the brand panel's request from the other active filters, the current carType and
        // the brand position, then adds the dealer id so only this dealer's brands are offered.
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false,
                selFilterMap, carType, CarFilterFragment.POSITION_CAR_BRAND);
        // The currently selected brand, or null, is passed to the panel so it can show the current
        // choice.
        String s = selFilterMap.get(CarFilterFragment.POSITION_CAR_BRAND) != null ? selFilterMap
                .get(CarFilterFragment.POSITION_CAR_BRAND).toString() : null;
        mapParam.put("dealerId", mDealerInfo.getDealerId());
        // 显示fragment
        final Bundle bdl = new Bundle();
        bdl.putInt("INTENT_DATA_INTEGER", CarFilterFragment.POSITION_CAR_BRAND);
        bdl.putString("INTENT_FROM", getClass().getName());
        bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
        bdl.putString("INTENT_STRING", s);
        final CarBrandFragment fgtTruckBrand = new CarBrandFragment();
        fgtTruckBrand.setArguments(bdl);
        // The panel is shown first and the click listener is attached right after.
        showRightFragment(fgtTruckBrand, true);
        fgtTruckBrand
                .setOnItemClickListener(new MySearchBarListView.OnItemClick() {
                    @Override
                    public void onItemClicklister(AdapterView<?> parent,
                                                  View view, int position, long id) {
                        String selItem = selFilterMap
                                .get(CarFilterFragment.POSITION_CAR_BRAND) == null ? null
                                : selFilterMap.get(CarFilterFragment.POSITION_CAR_BRAND)
                                .toString();
                        String str = fgtTruckBrand.getBrandList().get(position);
                        // Tapping the brand that is already selected clears the brand filter; any
                        // other brand replaces it. For example, with "A" selected, tapping "A"
                        // removes the entry, while tapping "B" stores "B".
                        if (CommUtil.equals(selItem, str)) {
                            selFilterMap.remove(CarFilterFragment.POSITION_CAR_BRAND);
                        } else {
                            selFilterMap.put(CarFilterFragment.POSITION_CAR_BRAND, str);
                        }
                        // Any filter change restarts paging from a fresh entity, reloads the list
                        // and closes the panel.
                        mTruckEntity = new TruckEntity();
                        requestTruckList();
                        getSupportFragmentManager().popBackStack();
                    }
                });
    }

    // 普通请求
    private void showNormalItems(final int positionType) {
        // Shared by the category, engine brand and drive tabs. positionType is both the key in
        // selFilterMap and the index into FilterHelper.getFieldArray(), which gives the facet
        // field the server groups by.
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false,
                selFilterMap, carType, positionType);
        mapParam.put("facetField", FilterHelper.getFieldArray()[positionType]);
        String s = selFilterMap.get(positionType) != null ? selFilterMap.get(
                positionType).toString() : null;
        mapParam.put("dealerId", mDealerInfo.getDealerId());
        // 显示fragment
        final Bundle bdl = new Bundle();
        bdl.putString("INTENT_FROM", getClass().getName());
        bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
        bdl.putString("INTENT_STRING", s);
        bdl.putInt("INTENT_POSITION", positionType);
        final CarFilterNormalFragment fgtNormal = new CarFilterNormalFragment();
        fgtNormal.setArguments(bdl);
        showRightFragment(fgtNormal, true);
        fgtNormal
                .setOnItemClickListener(new CarFilterNormalFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            int positionType, View view, int position, long id) {
                        // The panel's list has one leading row before its data, so position 0 is
                        // ignored and the value is read at position - 1. The positionType used
                        // here is the one the panel reports back, not the outer parameter.
                        if (position > 0) {
                            String selItem = selFilterMap.get(positionType) == null ? null
                                    : selFilterMap.get(positionType).toString();
                            String str = fgtNormal.getLvData().get(
                                    position - 1);
                            // Same toggle as the brand panel: tapping the current value removes
                            // that filter, and any other value replaces it. Paging then restarts
                            // and the panel closes.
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

    // 车辆类别
    private void showTruckCategory() {
        // Vehicle category goes through the shared panel, keyed by POSITION_CAR_CATEGORY.
        showNormalItems(CarFilterFragment.POSITION_CAR_CATEGORY);
    }

    // 发动机
    private void showEngineBrand() {
        showNormalItems(CarFilterFragment.POSITION_ENGINE_BRAND);
    }

    // 驾驶
    private void showDrive() {
        showNormalItems(CarFilterFragment.POSITION_DRIVE);
    }

    /**
     * 右侧过滤：切换车型并清空已选过滤项
     */
    @Override
    public void onRightPressed() {
        // Opens a popup listing the vehicle types from dealer_car_right_filter, sized to
        // right_menu_width, and anchored to layout_right.
        super.onRightPressed();
        // 弹出pop的代码
        final NormalPopupWindow pop = new NormalPopupWindow(this,
                getResources()
                        .getStringArray(R.array.dealer_car_right_filter),
                getResources()
                        .getDimensionPixelOffset(R.dimen.right_menu_width)
        );
        pop.show(findViewById(R.id.layout_right));
        pop.setPopOnClickListener(new NormalPopupWindow.PopOnClickListener() {
            @Override
            public void onClick(int position) {
                pop.dismiss();
                // Picking the type already in use only closes the popup. Picking a different one
                // (0, 1 or 2) stores it, clears every selected tab filter, restarts paging and
                // reloads.
                if (position != carType) {
                    switch (position) {
                        case 0:
                            carType = 0;
                            break;
                        case 1:
                            carType = 1;
                            break;
                        case 2:
                            carType = 2;
                            break;
                    }
                    // The tab filters are cleared because values chosen under the old vehicle type
                    // may not apply to the new one.
                    selFilterMap.clear();
                    mTruckEntity = new TruckEntity();
                    requestTruckList();
                }
            }
        });
    }

}
