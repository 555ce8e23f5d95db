/*
 * Lets the user narrow a truck model by purchase factors shown in a header grid, then lists
 * matching in-stock trucks below it and opens a truck's details when a row is tapped. The grid
 * labels come from one of two string arrays, chosen by whether the category name contains 牵引车.
 * Tapping an empty cell opens CarSeleParamActivity with the cell index as request code, and its
 * result is written into the shared mTruckBean. The footer's reserve button checks the selection,
 * asks the server for one facet, and only then queries trucks page by page. Every request returns
 * through onSuccess or onFail, dispatched on its what code (101, CARBUYTOPPARAM or CARBUYINFCODE).
 */
package com.melrotra.ebs.car.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBuyAdapter;
import com.melrotra.ebs.adapter.CarBuyHeadAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.CarSeleParamActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @ClassName:CarOrderFragment
 * @Description: 现车订购
 */
public class CarOrderFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        OnRefreshListener2<ListView> {

    public static final String CARBUYFACTOR = "carbuyfactor";// 汽车选购因素
    public static final String CARBUYMAP = "carbuyMap";// 汽车选购因素
    public static final String POSTIONKEY = "postionkey";// 点击因素

    private PullToRefreshListView lv_car;
    private GridView gv_car_buy;
    private CarBuyAdapter mCarBuyAdapter;
    private CarBuyHeadAdapter mCarBuyHeadAdapter;
    private List<TruckBean> mTrucks;
    private TruckBean mTruckBean;
    private TruckEntity mTruckEntity;
    private Button btn_clear;
    private Button btn_reserve;
    private TextView tv_tishi;
    /**
     * Header cell labels indexed by factor position; a chosen type replaces the label at its
     * index, and the list is rebuilt from resources whenever selections are reset.
     */
    private List<String> mCarbuyDetatils;
    /**
     * Footer holding the reserve button; it is removed once a truck query returns data and
     * re-added when selections are cleared or changed.
     */
    private View footView;
    // 底盘和上装
    private int numChassis = -1;
    private int numTopParams = -1;
    private int numTopm = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_car_exist, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTrucks = new ArrayList<TruckBean>();
        getArguments().getSerializable("city");
            // The passed bean is copied before it is changed, and type is set to 1 for every query
            // made from this screen.
            TruckBean tb = (TruckBean) getArguments().getSerializable(
                    TruckBean.KEY);
            mTruckBean = TruckBean.copy(tb);
            mTruckBean.setType(1);
        lv_car = (PullToRefreshListView) view.findViewById(R.id.lv_car);
        // Pulling stays off until a validated reserve request switches the list to PULL_FROM_END.
        lv_car.setMode(Mode.DISABLED);
        mCarBuyAdapter = new CarBuyAdapter(getActivity(), mTrucks, false);
        lv_car.setAdapter(mCarBuyAdapter);
        // initHead reads mTruckBean's category name, so the bean must be set first; initFooter
        // must run before the next lines use btn_reserve.
        initHead();
        initFooter();
        lv_car.setOnItemClickListener(this);
        lv_car.setOnRefreshListener(this);
        btn_reserve.setOnClickListener(this);
        // Initial load asks only for facet data (what 101) to decide whether the grid is usable;
        // trucks are not listed yet.
        getCarBuyInfoData();
    }

    /**
     * @Method:initFooter
     * @Description:初始化尾部
     */
    private void initFooter() {
        footView = View.inflate(getActivity(),
                R.layout.layout_carbuy_footer, null);
        btn_reserve = (Button) footView.findViewById(R.id.btn_reserve);
        btn_reserve.setOnClickListener(this);
        lv_car.getRefreshableView().addFooterView(footView);
    }

    /**
     * @Method:initHead
     * @Description:初始化头部
     */
    private void initHead() {
        View headView = View.inflate(getActivity(), R.layout.layout_car_buy_head, null);
        gv_car_buy = (GridView) headView.findViewById(R.id.gv_car_buy);
        btn_clear = (Button) headView.findViewById(R.id.btn_clear);
        tv_tishi = (TextView) headView.findViewById(R.id.tv_tishi);
        // Category names containing 牵引车 use car_buy_detail_1 as labels, the rest car_buy_detail;
        // clearData and onItemClick repeat the same choice.
        if (mTruckBean.getTruckCategoryName().contains("牵引车")) {
            mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
                    R.array.car_buy_detail_1));
        } else {
            mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
                    R.array.car_buy_detail));
        }
        mCarBuyHeadAdapter = new CarBuyHeadAdapter(getActivity(),
                mCarbuyDetatils, mTruckBean);
        gv_car_buy.setAdapter(mCarBuyHeadAdapter);
        lv_car.getRefreshableView().addHeaderView(headView);
        btn_clear.setOnClickListener(this);
        gv_car_buy.setOnItemClickListener(this);
    }

    /**
     * @Method:getCarBuyInfoData
     * @Description:条件查询车辆信息
     */
    private void getCarBuyInfoData() {
        Map<String, Object> mapParam = TruckBean.getMapParam(mTruckBean);
        // A position other than -1 adds the first car_buy_field entry as the facet to return.
        if (mTruckBean.getPostion() != -1) {
            mapParam.put("facetField",
                    getResources().getStringArray(R.array.car_buy_field)[0]);
        }
        showLoading(lv_car, "正在加载数据");
        HttpUtils
                .getInstance(getContext())
                .getCarQueryParm(JSON.toJSONString(mapParam),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                                ResponseBaseDataBean.class, 101));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_clear:
                lv_car.setMode(Mode.DISABLED);
                clearData();
                break;
            case R.id.btn_reserve:
            // Factors 0 to 7 must all be filled; the first empty one shows a toast and stops.
            for (int i = 0; i < 8; i++) {
                String str = mTruckBean.getFactorInfo(i);
                if (TextUtils.isEmpty(str)) {
                    EBSApplication
                            .showToast(R.string.pls_choice_configuration);
                    return;
                }
            }
            // -1 means the chassis screen never returned, so the user is asked to confirm it even
            // if there is nothing to pick.
            if (numChassis == -1) {
                EBSApplication
                        .showToast("请确认底盘选配，若无选配参数则可不选");
                break;
            }
            // The count returned by the chassis screen must match the chassis list size, e.g. 3
            // returned with 2 picked shows a toast and stops.
            if (numChassis != mTruckBean.getmChassisList().size()) {
                EBSApplication
                        .showToast("请选全底盘选配参数");
                break;
            }
            // Body options are checked only for categories without 牵引车 in the name.
            if (!mTruckBean.getTruckCategoryName().contains("牵引车")) {
                if (numTopm != mTruckBean.getmTopMatch().size()) {
                    EBSApplication
                            .showToast("请选全上装选配");
                    break;
                }
            }
            // The truck query starts only after the facet check in onSuccess under CARBUYTOPPARAM.
            getCarBuyTopParam();
            break;
            default:
                break;
        }
    }

    /**
     * @Method:getCarBuyTopParam
     * @Description:得到汽车上装参数
     */
    private void getCarBuyTopParam() {
        PromptManager.showProgressDialog(getActivity(), R.string.pls_waiting);
        Map<String, Object> mapParam = TruckBean.getMapParam(mTruckBean);
        // Asks for the facet named by the tenth car_buy_field entry; the reply is compared with
        // the chosen body parameters.
        mapParam.put("facetField",
                getResources().getStringArray(R.array.car_buy_field)[9]);
        HttpUtils.getInstance(getActivity()).getCarQueryParm(
                JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class, ConsWhat.CARBUYTOPPARAM));
    }

    /**
     * @Method:clearData
     * @Description:清空数据
     */
    private void clearData() {
        // Counters return to "not chosen", so reserve fails again until the chassis screen reports
        // back.
        numTopParams = -1;
        numChassis = -1;
        numTopm = -1;
        // A new bean keeps only page 1, brand, type, category, series and type 1, dropping every
        // factor choice.
        TruckBean truckBean = new TruckBean();
        truckBean.setPageNo(1);
        truckBean.setTruckBrandName(mTruckBean.getTruckBrandName());
        truckBean.setTruckTypeName(mTruckBean.getTruckTypeName());
        truckBean.setTruckCategoryName(mTruckBean.getTruckCategoryName());
        truckBean.setTruckSeriesName(mTruckBean.getTruckSeriesName());
        truckBean.setType(1);
        if (mTruckBean.getTruckCategoryName().contains("牵引车")) {
            mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
                    R.array.car_buy_detail_1));
        } else {
            mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
                    R.array.car_buy_detail));
        }
        // Swapped in only after the label arrays are chosen, which still read the old bean's
        // category name.
        mTruckBean = truckBean;
        mCarBuyHeadAdapter.setmTruckBean(mTruckBean);
        mCarBuyHeadAdapter.setNumChassis(numChassis);
        mCarBuyHeadAdapter.setNumTopParams(numTopParams);
        mCarBuyHeadAdapter.setNumTopm(numTopm);
        mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
        mTrucks.clear();
        mCarBuyAdapter.notifyDataSetChanged();
        // Fewer than two footers is taken to mean footView is absent, so it is not added twice.
        if (lv_car.getRefreshableView().getFooterViewsCount() < 2) {
            lv_car.getRefreshableView().addFooterView(footView);
        }
    }

    /**
     * @param isFlag 是否显示加载视图
     * @Method:getCarBuyInfoData
     * @Description: 获得车辆信息(公共方法)
     */
    private void getCarBuyInfoData(boolean isFlag) {
        if (isFlag)
            showLoading(lv_car, "正在加载数据");
        // Pages through trucks matching mTruckBean; each reply goes to CARBUYINFCODE, which
        // appends rows and advances the page.
        if (mTruckBean != null) {
            Map<String, Object> mapParam = TruckBean.getMapParam(mTruckBean);
            HttpUtils
                    .getInstance(getActivity())
                    .getCarBuyInfoData(
                            JSON.toJSONString(mapParam),
                            new JSONHttpResponseHandler<ResponseBaseDataBean>(
                                    this, ResponseBaseDataBean.class, ConsWhat.CARBUYINFCODE));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            // The bean's position is the cell that was tapped last, so only positions 8 and 9
            // update their counters; a missing extra reads as 0.
            if (mTruckBean.getPostion() == 8) {
                numChassis = data.getIntExtra("numChassis", 0);
            }
            if (mTruckBean.getPostion() == 9) {
                numTopParams = data.getIntExtra("numTopParams", 0);
                numTopm = data.getIntExtra("numTopm", 0);
            }
            String strType = data.getStringExtra("TYPE");
            // An empty TYPE leaves the bean unchanged, and the grid only redraws with the new
            // counters.
            if (!CommUtil.isEmpty(strType)) {
                // requestCode equals the tapped cell index, so the values go to that factor;
                // VALUELIST is passed as both the chassis and parameter maps.
                mTruckBean.setVaulues(requestCode, strType,
                        (Map) data.getSerializableExtra("VALUELIST"),
                        (Map) data.getSerializableExtra("VALUELIST"),
                        (Map) data.getSerializableExtra("TOPPARAMS"));
                mTruckBean.setPageNo(1);
                // Cells 8 and 9 keep their fixed labels; other cells show the chosen type.
                if (requestCode != 8 && requestCode != 9) {
                    mCarbuyDetatils.set(requestCode, strType);
                }
                mCarBuyHeadAdapter.setmTruckBean(mTruckBean);
                mCarBuyHeadAdapter.setNumChassis(numChassis);
                mCarBuyHeadAdapter.setNumTopParams(numTopParams);
                mCarBuyHeadAdapter.setNumTopm(numTopm);
                mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
            } else {
                mCarBuyHeadAdapter.setNumChassis(numChassis);
                mCarBuyHeadAdapter.setNumTopParams(numTopParams);
                mCarBuyHeadAdapter.setNumTopm(numTopm);
                mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Results that arrive after the activity starts finishing are dropped before any view is
        // touched.
        if (isActivityFinishing())
            return;
        super.onSuccess(what, status, entity);
        String data = ((ResponseBaseDataBean) entity).getData();
        switch (what) {
            case ConsWhat.CARBUYINFCODE:
                restoreView(lv_car);
                lv_car.onRefreshComplete();
                if (!TextUtils.isEmpty(data)) {
                    mTruckEntity = JSON.parseObject(data, TruckEntity.class);
                    // Page 1 replaces the list, later pages append; the page number goes up only
                    // when rows came back, so an empty later page fetches the same page next time.
                    if (mTruckBean.getPageNo() == 1) {
                        mTrucks.clear();
                        mCarBuyAdapter.notifyDataSetChanged();
                    }
                    List<TruckBean> truckBeans = mTruckEntity.getRows();
                    if (truckBeans.size() > 0) {
                        mTrucks.addAll(truckBeans);
                        mCarBuyAdapter.notifyDataSetChanged();
                        mTruckBean.setPageNo(mTruckBean.getPageNo() + 1);
                    } else {
                        if (mTruckBean.getPageNo() == 1) {
                            EBSApplication
                                    .showToast(getString(R.string.no_you_find_car));
                        }
                    }
                    // Once results are shown, the reserve footer leaves the list until selections
                    // change.
                    lv_car.getRefreshableView().removeFooterView(footView);
                }
                break;
            case 101:
                restoreView(lv_car);
                // Empty facet data means no stock: the grid is rebuilt with the flag set, a hint
                // is shown, and clear, reserve and grid clicks are disabled.
                if (TextUtils.isEmpty(data)) {
                    mCarBuyHeadAdapter = new CarBuyHeadAdapter(getActivity(),
                            mCarbuyDetatils, mTruckBean, true);
                    gv_car_buy.setAdapter(mCarBuyHeadAdapter);
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishi.setText(R.string.no_exit_car_1);
                    btn_clear.setVisibility(View.GONE);
                    footView.setVisibility(View.GONE);
                    gv_car_buy.setEnabled(false);
                } else {
                    mCarBuyHeadAdapter = new CarBuyHeadAdapter(getActivity(),
                            mCarbuyDetatils, mTruckBean, false);
                    gv_car_buy.setAdapter(mCarBuyHeadAdapter);
                }
                break;
            case ConsWhat.CARBUYTOPPARAM:
                if (!TextUtils.isEmpty(data)) {
                    // If the server reports more body parameters than the user chose (and the
                    // category lacks 牵引车), the truck query is cancelled with a prompt.
                    TreeMap<String, String> carMaps = JSON.parseObject(data,
                            TreeMap.class);
                    if (carMaps != null
                            && mTruckBean.getmTopParams() != null
                            && carMaps.size() > mTruckBean.getmTopParams()
                            .size()
                            && !mTruckBean.getTruckCategoryName().contains("牵引车")) {
                        EBSApplication
                                .showToast(getString(R.string.ple_choose_shangzhuang_param));
                        break;
                    }
                }
                // A new query always starts from page 1 and allows loading more by pulling from
                // the end.
                mTruckBean.setPageNo(1);
                lv_car.setMode(Mode.PULL_FROM_END);
                getCarBuyInfoData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isActivityFinishing())
            return;
        super.onFail(what, status, ex);
        // Ends any pull in progress for every failure; only a truck query failure gets a retry
        // screen.
        lv_car.onRefreshComplete();
        switch (what) {
            case ConsWhat.CARBUYINFCODE:
                showErrorView(lv_car, getString(R.string.retry_content),
                        getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCarBuyInfoData(true);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.gv_car_buy:
                // An empty cell opens its selection screen; a filled cell is cleared at once and
                // the current results are discarded.
                if (TextUtils.isEmpty(mTruckBean.getFactorInfo(position))) {
                    Bundle bundle = new Bundle();
                    mTruckBean.setPostion(position);
                    bundle.putSerializable(TruckBean.KEY, mTruckBean);
                    // The request code is the cell position, which onActivityResult uses to place
                    // the returned values.
                    changeFragmentForResult(CarSeleParamActivity.class, bundle, position);
                } else {
                    mTruckBean.setPageNo(1);
                    // Writing "" into this position clears it, while the chassis, parameter and
                    // match lists are passed back unchanged.
                    mTruckBean.setVaulues(position, "",
                            mTruckBean.getmChassisList(), mTruckBean
                                    .getmTopParams(), mTruckBean.getmTopMatch());
                    if (mTruckBean.getTruckCategoryName().contains("牵引车")) {
                        mCarbuyDetatils = Arrays.asList(getResources()
                                .getStringArray(R.array.car_buy_detail_1));
                    } else {
                        mCarbuyDetatils = Arrays.asList(getResources()
                                .getStringArray(R.array.car_buy_detail));
                    }
                    mCarBuyHeadAdapter.setmTruckBean(mTruckBean);
                    mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
                    mTrucks.clear();
                    mCarBuyAdapter.notifyDataSetChanged();
                    if (lv_car.getRefreshableView().getFooterViewsCount() < 2) {
                        lv_car.getRefreshableView().addFooterView(footView);
                    }
                }
                break;
            default:
                // Rows are looked up through the list, so the header offset is handled; header and
                // footer items are null and are ignored.
                TruckBean truckBean = (TruckBean) lv_car.getRefreshableView()
                        .getItemAtPosition(position);
                if (truckBean == null) {
                    break;
                }
                // The details screen receives the user's chassis and body choices along with the
                // tapped truck.
                if (mTruckBean != null) {
                    truckBean.setmChassisList(mTruckBean.getmChassisList());
                    truckBean.setmTopParams(mTruckBean.getmTopParams());
                    truckBean.setmTopMatch(mTruckBean.getmTopMatch());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(TruckBean.KEY, truckBean);
                changeView(CarDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts from page 1 without the loading overlay; the first page clears the list in
        // onSuccess.
        mTruckBean.setPageNo(1);
        getCarBuyInfoData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mTruckEntity != null) {
            // The last page is taken as total / 10 + 1 using integer division, e.g. total 25 gives
            // 3, so pages 1 and 2 load more and page 3 stops.
            if (mTruckEntity.getPageNo() < mTruckEntity.getTotal()
                    / 10 + 1) {
                getCarBuyInfoData(false);
            } else {
                // Completion is posted rather than called directly, so it runs after this callback
                // returns.
                lv_car.post(new Runnable() {
                    @Override
                    public void run() {
                        lv_car.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getString(R.string.dear_no_more_data));
            }
        } else {
            // No data has loaded yet, so the pull just ends.
            lv_car.post(new Runnable() {
                @Override
                public void run() {
                    lv_car.onRefreshComplete();
                }
            });
        }
    }
}
