/*
 * Shows a paged, pull-to-refresh list of used-vehicle sale listings, filtered by four buttons:
 * brand, category, price and vehicle age. Each filter setter toggles its choice, so picking the
 * same id again clears it. Each then goes back to page 1 and calls getSaleInfo, which builds the
 * query from the city, phase, chosen filters, page and row count. Replies come back through
 * onSuccess and onFail, keyed by ConsWhat codes. A listing reply adds its rows to the shown list,
 * clearing it first when the reply's page is 1; brand and category replies are cached for the
 * pickers that onClick opens through UsedCarActivity. Price and age options are built locally from
 * two paired string arrays, one shown to the user and one holding the "start:end" values sent in
 * the query.
 */
package com.melrotra.ebs.usedcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SortAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CarBrandComparator;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 二手车交易
 *
 */
public class UsedCarInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, SortAdapter.OnItemChlick {

    // 品牌
    Button btnBrand;
    // 品牌
    private List<CarBrandBean> truckBrandList = new ArrayList<>();
    /**
     * Chosen brand, or null for no brand filter; its id is sent as brandId.
     */
    private CarBrandBean tmpBrandBean;
    /**
     * Category options from the server; while this is empty, tapping the category button only
     * requests them again.
     */
    private List<UsedCarBean> categoryList = new ArrayList<>();
    /**
     * Price options shown in the picker, with ids 1..n matching the entries of mPriceList.
     */
    private List<UsedCarBean> priceList = new ArrayList<>();
    private List<UsedCarBean> carAgeList = new ArrayList<>();
    /**
     * Query values for the price options, each a "start:end" pair, looked up by the same id as
     * priceList.
     */
    private List<UsedCarBean> mPriceList = new ArrayList<>();
    /**
     * Query values for the age options, each a "start:end" pair, matched by id to carAgeList.
     */
    private List<UsedCarBean> mCarAgeList = new ArrayList<>();
    Button btnCategory;
    Button btnPrice;
    Button btnCarAge;
    LinearLayout llTab;
    /**
     * Chosen category, price and age; null means that filter is not applied.
     */
    private UsedCarBean usedCategoryBean;
    private UsedCarBean usedPriceBean;
    private UsedCarBean usedCarAgeBean;
    /**
     * City whose code is sent as the city parameter; when null, no city is sent.
     */
    private CityDBBean mCurCity;
    /**
     * Extra filter value, sent only when not empty; reset() clears it.
     */
    private String phase;
    PullToRefreshListView lvCarlistview;
    private List<MyPublishBean> myPublishBeanList = new ArrayList<>();
    /**
     * Page of listings to request, counted from 1; it goes up on pull-up and back down when a
     * later page fails.
     */
    private int pageNo = 1;
    private UsedCarAdapter usedCarAdapter;
    /**
     * Last successful listing reply; onPullUpToRefresh uses its total page count to decide whether
     * another page exists.
     */
    private MyPublishEntity mEntity = new MyPublishEntity();

    public UsedCarInfoFragment() {

    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    /**
     * Toggles the brand filter: the same id again clears it and restores the "品牌" label, while a
     * new brand shows its name in blue. The view must already exist, because btnBrand is used, and
     * tmpBean must not be null.
     */
    public void setTmpBean(CarBrandBean tmpBean) {
        if (tmpBrandBean != null) {
            if (tmpBrandBean.getId() == tmpBean.getId()) {
                tmpBrandBean = null;
                btnBrand.setText("品牌");
                btnBrand.setTextColor(getResources().getColor(R.color.tv_title_text_color));
            } else {
                tmpBrandBean = tmpBean;
                btnBrand.setText(tmpBean.getName());
                btnBrand.setTextColor(getResources().getColor(R.color.blue_text_color));
            }
        } else {
            tmpBrandBean = tmpBean;
            btnBrand.setText(tmpBean.getName());
            btnBrand.setTextColor(getResources().getColor(R.color.blue_text_color));
        }
        pageNo = 1;
        getSaleInfo();
    }

    /**
     * Same toggle as setTmpBean, applied to the category filter and its "类别" label.
     */
    public void setUsedCarBean(UsedCarBean usedCarBean) {
        if (usedCategoryBean != null) {
            if (usedCategoryBean.getId() == usedCarBean.getId()) {
                usedCategoryBean = null;
                btnCategory.setText("类别");
                btnCategory.setTextColor(getResources().getColor(R.color.tv_title_text_color));
            } else {
                usedCategoryBean = usedCarBean;
                btnCategory.setText(usedCarBean.getName());
                btnCategory.setTextColor(getResources().getColor(R.color.blue_text_color));
            }
        } else {
            usedCategoryBean = usedCarBean;
            btnCategory.setText(usedCarBean.getName());
            btnCategory.setTextColor(getResources().getColor(R.color.blue_text_color));
        }
        pageNo = 1;
        getSaleInfo();
    }

    /**
     * Toggles the price filter and its "价格" label, then refetches page 1; getSaleInfo turns the
     * chosen id into price bounds.
     */
    public void setUsedPriceBean(UsedCarBean usedPriceBean) {
        if (this.usedPriceBean != null) {
            if (this.usedPriceBean.getId() == usedPriceBean.getId()) {
                this.usedPriceBean = null;
                btnPrice.setText("价格");
                btnPrice.setTextColor(getResources().getColor(R.color.tv_title_text_color));
            } else {
                this.usedPriceBean = usedPriceBean;
                btnPrice.setText(usedPriceBean.getName());
                btnPrice.setTextColor(getResources().getColor(R.color.blue_text_color));
            }
        } else {
            this.usedPriceBean = usedPriceBean;

            btnPrice.setText(usedPriceBean.getName());
            btnPrice.setTextColor(getResources().getColor(R.color.blue_text_color));
        }
        pageNo = 1;
        getSaleInfo();
    }

    /**
     * Toggles the age filter and its "车龄" label, then refetches page 1; getSaleInfo turns the
     * chosen id into age bounds.
     */
    public void setUsedCarAgeBean(UsedCarBean usedCarAgeBean) {
        if (this.usedCarAgeBean != null) {
            if (this.usedCarAgeBean.getId() == usedCarAgeBean.getId()) {
                this.usedCarAgeBean = null;
                btnCarAge.setText("车龄");
                btnCarAge.setTextColor(getResources().getColor(R.color.tv_title_text_color));
            } else {
                this.usedCarAgeBean = usedCarAgeBean;
                btnCarAge.setText(usedCarAgeBean.getName());
                btnCarAge.setTextColor(getResources().getColor(R.color.blue_text_color));
            }
        } else {
            this.usedCarAgeBean = usedCarAgeBean;

            btnCarAge.setText(usedCarAgeBean.getName());
            btnCarAge.setTextColor(getResources().getColor(R.color.blue_text_color));
        }
        pageNo = 1;
        getSaleInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_usedcar, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData uses the list view it finds.
        initView(view);
        initData();
    }

    /**
     * All four buttons route their taps through onClick. Mode BOTH allows pull-down, which reloads
     * page 1, and pull-up, which loads the next page. The adapter built here is replaced in
     * initData before it is attached.
     */
    private void initView(View view) {
        lvCarlistview = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);
        btnBrand = (Button) view.findViewById(R.id.btn_brand);
        btnCategory = (Button) view.findViewById(R.id.btn_category);
        btnPrice = (Button) view.findViewById(R.id.btn_price);
        btnCarAge = (Button) view.findViewById(R.id.btn_car_age);
        llTab = (LinearLayout) view.findViewById(R.id.ll_tab);
        btnBrand.setOnClickListener(this);
        btnCategory.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
        btnCarAge.setOnClickListener(this);
        usedCarAdapter = new UsedCarAdapter(getContext(), myPublishBeanList);
        lvCarlistview.setOnItemClickListener(this);
        lvCarlistview.setOnRefreshListener(this);
        lvCarlistview.setMode(PullToRefreshBase.Mode.BOTH);
        lvCarlistview.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    /**
     * The empty map serialises to "{}", so no filter is sent; the reply arrives in onSuccess under
     * REQUEST_TRUCK_BRAND_LIST.
     */
    private void requestBrandList() {

        Map<String, Object> mapParams = new HashMap<>();
        HttpUtils.getInstance(getActivity()).getUsedCarBrand(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class,
                        ConsWhat.REQUEST_TRUCK_BRAND_LIST));
    }

    /**
     * The reply arrives in onSuccess under REQUEST_TRUCK_CATEGORY_LIST and replaces categoryList.
     */
    private void requestCarCategoryList() {
        Map<String, Object> mapParams = new HashMap<>();
        HttpUtils.getInstance(getActivity()).getUsedCarCategory(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class,
                        ConsWhat.REQUEST_TRUCK_CATEGORY_LIST));
    }

    /**
     * Clears only the page and phase; filter choices and shown items stay, and nothing is fetched.
     */
    public void reset() {
        pageNo = 1;
        phase = null;
    }

    public void tabInVisible() {
        llTab.setVisibility(View.GONE);
    }

    /**
     * Requests one page of listings using every active filter; the reply is handled in onSuccess
     * or onFail under REQUEST_SALE_USED_CARD.
     */
    public void getSaleInfo() {
        // The loading view needs a context, so it is shown only while the fragment is attached.
        if (isAdded()) {
            showLoading(lvCarlistview, getString(R.string.loading_data_wait));
        }
        Map<String, String> map_params = new HashMap<>();
        if (mCurCity != null) {
            map_params.put("city", mCurCity.getCityCode());
        }
        if (!CommUtil.isEmpty(phase)) {
            map_params.put("phase", phase);
        }
        if (tmpBrandBean != null) {
            map_params.put("brandId", "" + tmpBrandBean.getId());
        }
        if (usedCategoryBean != null) {
            map_params.put("categoryId", "" + usedCategoryBean.getId());
        }
        // Finds the query entry with the chosen id and splits its "start:end" value. A zero bound
        // is left out, so the range stays open on that side: "0:5" sends only endPrice=5 and
        // "10:0" sends only startPrice=10. Each entry must hold two integers, or parseInt or the
        // index lookup throws.
        if (usedPriceBean != null) {
            for (UsedCarBean usedCarBean : mPriceList) {
                if (usedPriceBean.getId() == usedCarBean.getId()) {
                    String price[] = usedCarBean.getName().split(":");
                    int startPrice = Integer.parseInt(price[0]);
                    int endPrice = Integer.parseInt(price[1]);
                    if (startPrice != 0) {
                        map_params.put("startPrice", price[0]);
                    }
                    if (endPrice != 0) {
                        map_params.put("endPrice", price[1]);
                    }
                }
            }
        }

        // Same rule for age: a zero start or end means no lower or upper age bound is sent.
        if (usedCarAgeBean != null) {
            for (UsedCarBean usedCarBean : mCarAgeList) {
                if (usedCarAgeBean.getId() == usedCarBean.getId()) {
                    String age[] = usedCarBean.getName().split(":");
                    int startAge = Integer.parseInt(age[0]);
                    int endAge = Integer.parseInt(age[1]);
                    if (startAge != 0) {
                        map_params.put("startAge", age[0]);
                    }
                    if (endAge != 0) {
                        map_params.put("endAge", age[1]);
                    }
                }
            }
        }

        map_params.put("page", String.valueOf(pageNo));
        // Page size is fixed at 10 rows.
        map_params.put("rows", String.valueOf(10));
        HttpUtils.getInstance(getContext()).getSaleInfoList(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<>(this, MyPublishEntity.class, ConsWhat.REQUEST_SALE_USED_CARD));
    }


    /**
     * Attaches the adapter, loads the first page and starts both server lookups. Price and age
     * options are built locally and need no reply.
     */
    private void initData() {
        usedCarAdapter = new UsedCarAdapter(getContext(), myPublishBeanList);
        lvCarlistview.setAdapter(usedCarAdapter);
        getSaleInfo();
        requestBrandList();
        requestCarCategoryList();
        getPriceList();
        getCarAgeList();
    }

    /**
     * Ids start at 1 so they never match the 0L that onClick passes when no price is chosen. Both
     * arrays are read at the same index, so used_car_price1 must be at least as long as
     * used_car_price.
     */
    private void getPriceList() {
        String price[] = getResources().getStringArray(R.array.used_car_price);
        String usePrice[] = getResources().getStringArray(R.array.used_car_price1);
        for (int i = 1; i <= price.length; i++) {
            UsedCarBean tmpUsedCarBean = new UsedCarBean();
            UsedCarBean mUsedCarBean = new UsedCarBean();
            tmpUsedCarBean.setName(price[i - 1]);
            mUsedCarBean.setName(usePrice[i - 1]);
            tmpUsedCarBean.setId(i);
            mUsedCarBean.setId(i);
            priceList.add(tmpUsedCarBean);
            mPriceList.add(mUsedCarBean);
        }
    }

    /**
     * Builds the age options the same way as getPriceList, pairing used_car_car_age (shown) with
     * used_car_car_age1 (query values).
     */
    private void getCarAgeList() {
        String age[] = getResources().getStringArray(R.array.used_car_car_age);
        String useAge[] = getResources().getStringArray(R.array.used_car_car_age1);
        for (int i = 1; i <= age.length; i++) {
            UsedCarBean tmpUsedCarBean = new UsedCarBean();
            UsedCarBean mUsedCarBean = new UsedCarBean();
            tmpUsedCarBean.setName(age[i - 1]);
            mUsedCarBean.setName(useAge[i - 1]);
            tmpUsedCarBean.setId(i);
            mUsedCarBean.setId(i);
            carAgeList.add(tmpUsedCarBean);
            mCarAgeList.add(mUsedCarBean);
        }
    }

    /**
     * Brand and category options come from the server: if they have not arrived, a tap only sends
     * the request again and opens nothing. Price and age options are local, so their buttons
     * always open. Each picker receives the current choice (null or 0L when none) and a number
     * from 1 to 4 that tells the pickers apart.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_brand:
                if (CommUtil.isEmpty(truckBrandList)) {
                    requestBrandList();
                } else {
                    if (getActivity() != null) {
                        if (tmpBrandBean != null) {
                            ((UsedCarActivity) getActivity()).openCarBrandList(tmpBrandBean.getName(), truckBrandList, 1);
                        } else {
                            ((UsedCarActivity) getActivity()).openCarBrandList(null, truckBrandList, 1);
                        }
                    }
                }
                break;
            case R.id.btn_category:
                if (CommUtil.isEmpty(categoryList)) {
                    requestCarCategoryList();
                } else {
                    if (getActivity() != null) {
                        if (usedCategoryBean != null) {
                            ((UsedCarActivity) getActivity()).openCarCategoryList(usedCategoryBean.getId(), categoryList, 2);
                        } else {
                            ((UsedCarActivity) getActivity()).openCarCategoryList(0L, categoryList, 2);
                        }
                    }
                }
                break;
            case R.id.btn_price:
                if (getActivity() != null) {
                    if (usedPriceBean != null) {
                        ((UsedCarActivity) getActivity()).openPriceList(usedPriceBean.getId(), priceList, 3);
                    } else {
                        ((UsedCarActivity) getActivity()).openPriceList(0L, priceList, 3);
                    }
                }
                break;
            case R.id.btn_car_age:
                if (getActivity() != null) {
                    if (usedCarAgeBean != null) {
                        ((UsedCarActivity) getActivity()).openCarAgeList(usedCarAgeBean.getId(), carAgeList, 4);
                    } else {
                        ((UsedCarActivity) getActivity()).openCarAgeList(0L, carAgeList, 4);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Replies that arrive while the activity is finishing are dropped, so no views are
        // touched.
        if (isActivityFinishing())
            return;
        switch (what) {
            case ConsWhat.REQUEST_SALE_USED_CARD:
                lvCarlistview.onRefreshComplete();
                restoreView(lvCarlistview);
                MyPublishEntity myPublishEntity = (MyPublishEntity) entity;
                // Any page with no rows, including a later page, shows the empty view and leaves
                // the list and mEntity as they were.
                if (CommUtil.getSize(myPublishEntity.getRows()) == 0) {
                    showEmptyView(lvCarlistview, getString(R.string.no_data));
                    break;
                } else if (myPublishEntity.getPageNo() == 1) {
                    myPublishBeanList.clear();
                }
                List<MyPublishBean> publishBeanList = myPublishEntity.getRows();
                myPublishBeanList.addAll(publishBeanList);
                usedCarAdapter.notifyDataSetChanged();
                mEntity = myPublishEntity;
                break;
            // The server sends id/name pairs, which are turned into brand entries. Each entry's
            // sort key is the upper-cased first letter of the name's pinyin, and stays unset when
            // the pinyin is empty. truckBrandList is replaced only when the parsed list is not
            // empty.
            case ConsWhat.REQUEST_TRUCK_BRAND_LIST:
                ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
                if (bean != null) {
                    if (!CommUtil.isEmpty(bean.getData())) {
                        List<UsedCarBean> tmpList = JSON.parseObject(bean.getData(),
                                new TypeReference<List<UsedCarBean>>() {
                                }.getType());
                        if (!CommUtil.isEmpty(tmpList)) {
                            List<CarBrandBean> carlist = new ArrayList<>();
                            for (UsedCarBean s : tmpList) {

                                CarBrandBean carBean = new CarBrandBean();
                                carBean.setId(s.getId());
                                carBean.setName(s.getName());
                                // 首字母索引设置
                                String pinyin = StringUtil.getPinYin(s.getName());
                                pinyin = StringUtil.correntPinyin(pinyin);
                                if (!CommUtil.isEmpty(pinyin)) {
                                    carBean.setSortKey(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()));
                                }

                                carlist.add(carBean);

                            }

                            // 按首字母排序，"@" 排在最前，"#" 排在最后
                            Collections.sort(carlist, new CarBrandComparator());
                            truckBrandList = carlist;
                        }
                    }
                }

                break;
            // categoryList is replaced only when the reply carries data; otherwise the previous
            // list stays.
            case ConsWhat.REQUEST_TRUCK_CATEGORY_LIST:
                ResponseBaseDataBean categoryResponse = (ResponseBaseDataBean) entity;
                if (categoryResponse != null) {
                    if (!CommUtil.isEmpty(categoryResponse.getData())) {
                        categoryList = JSON.parseObject(categoryResponse.getData(),
                                new TypeReference<List<UsedCarBean>>() {
                                }.getType());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed first page shows an error view whose retry button repeats the request with the same
     * filters. A failed later page rolls back both pageNo and mEntity's page, so the next pull-up
     * asks for the same page again. The toast is shown only when status is 0 or less.
     */
    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (isActivityFinishing())
            return;
        switch (what) {
            case ConsWhat.REQUEST_SALE_USED_CARD:
                if (pageNo == 1) {
                    lvCarlistview.onRefreshComplete();
                    showErrorView(lvCarlistview, R.string.retry_err,
                            R.string.retry, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    getSaleInfo();
                                }
                            });
                } else {
                    mEntity.setPageNo(mEntity.getPageNo() - 1);
                    pageNo--;
                    lvCarlistview.onRefreshCompleteDelayMillis();
                    if (status <= 0) {
                        EBSApplication.showToast(R.string.retry_err);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Clears the shown rows at once, before the reply arrives, then reloads from page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        myPublishBeanList.clear();
        pageNo = 1;
        getSaleInfo();
    }

    /**
     * Loads another page only while pageNo is below the total page count. For example, with 3
     * pages and pageNo 3 no request is sent, a toast appears and the indicator closes.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mEntity != null) {
            if (pageNo < mEntity.getTotalPage()) {
                pageNo++;
                getSaleInfo();
            } else {
                EBSApplication.showToast(R.string.no_more_data);
                lvCarlistview.onRefreshCompleteDelayMillis();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // List positions are one ahead of the data index, so position 1 opens the first listing.
        bundle.putSerializable(MyPublishBean.KEY, myPublishBeanList.get(position - 1));
        changeView(SaleUsedCarDetailActivity.class, bundle);
    }

    @Override
    public void onitemClick(int postion) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public CityDBBean getmCurCity() {
        return mCurCity;
    }

    /**
     * Only stores the city; it takes effect on the next getSaleInfo call.
     */
    public void setmCurCity(CityDBBean mCurCity) {
        this.mCurCity = mCurCity;
    }

}
