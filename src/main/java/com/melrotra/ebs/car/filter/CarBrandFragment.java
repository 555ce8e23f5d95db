/*
 * A filter panel that loads a list of brand names from a query endpoint and shows them sorted by
 * initial letter. Its arguments carry the title, the facet index, the current selection, the query
 * map and the caller's class name. The response is turned into beans on a background thread,
 * sorted, and passed back to the UI thread for the adapter. The host supplies the item listener,
 * and any click on the panel pops the back stack.
 */
package com.melrotra.ebs.car.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBrandAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.car.dealer.truck.DealerCarFilterActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CarBrandComparator;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ThreadManagerN;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CarBrandFragment extends BaseFragment {
    /**
     * Index into FilterHelper.getFieldArray(), which picks the facetField sent with the query.
     */
    private int filterType;//筛选品牌的类型，例如：汽车品牌
    private LinearLayout llayoutContainer;
    private TextView tvItemTitle;
    private MySearchBarListView lvBrand;
    private LinearLayout layoutFgtBack;//返回
    private CarBrandAdapter adapter;
    /**
     * May be set before the view exists; checkListener attaches it once lvBrand has been found.
     */
    private MySearchBarListView.OnItemClick lis;
    //数据集合
    private List<String> brandList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_car_brand, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvBrand = (MySearchBarListView) view.findViewById(R.id.lv_brand);
        llayoutContainer = (LinearLayout) view.findViewById(R.id.llayout_container);
        tvItemTitle = (TextView) view.findViewById(R.id.tv_item_title);
        layoutFgtBack = (LinearLayout) view.findViewById(R.id.layout_fgt_back);
        // Both views route to onClick, which only pops the back stack, so the container and the
        // back button each close this panel.
        llayoutContainer.setOnClickListener(this);
        layoutFgtBack.setOnClickListener(this);
        // Attaches a listener that was set before the view was created.
        checkListener();
        adapter = new CarBrandAdapter(getActivity(), null);
        lvBrand.setAdapter(adapter);
        // getArguments() must be non-null here; any missing key makes the map read at the end
        // null, and the request then fails on put.
        String title = getArguments().getString("INTENT_TITLE");
        if (!CommUtil.isEmpty(title)) {
            tvItemTitle.setText(title);
        }
        filterType = getArguments().getInt("INTENT_DATA_INTEGER");
        String selTruck = getArguments().getString("INTENT_STRING");
        Map<String, Object> mapParam = (Map<String, Object>) getArguments().getSerializable("INTENT_DATA");
        requestTruckBrandList(mapParam, selTruck);
    }

    /**
     * 列表已创建时设置点击监听
     */
    private void checkListener() {
        // Skipped when setOnItemClickListener runs before onViewCreated; the stored listener is
        // attached later.
        if (lvBrand != null) {
            lvBrand.setOnItemClickListener(lis);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnItemClickListener(MySearchBarListView.OnItemClick lis) {
        this.lis = lis;
        checkListener();
    }

    /**
     * 请求卡车品牌列表
     *
     * @param mapParam 传递的参数
     */
    private void requestTruckBrandList(Map<String, Object> mapParam, String selTruck) {
        // Clears the old selection state and the list before requesting, so stale brands never
        // show while loading.
        showLoading(lvBrand, R.string.loading_data_wait);
        adapter.setSelCarName(selTruck);
        adapter.upDataList(null);
        // Writes into the map taken from the arguments. filterType must be a valid index into the
        // field array, or the lookup throws.
        mapParam.put("facetField", FilterHelper.getFieldArray()[filterType]);
        String from = getArguments().getString("INTENT_FROM");
        // The caller's class name decides the endpoint. Both use request code 3004, which
        // onSuccess and onFail match on.
        if (CommUtil.equals(from, DealerCarFilterActivity.class.getName())) {
            HttpUtils.getInstance(getActivity()).getDealerCarQueryParm(JSON.toJSONString(mapParam),
                    new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 3004));
        } else {
            HttpUtils.getInstance(getActivity()).getCarQueryParm(JSON.toJSONString(mapParam),
                    new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 3004));
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Drops responses that arrive after the host activity is finishing.
        if (isActivityFinishing()) {
            return;
        }
        if (what == 3004) {
            restoreView(lvBrand);
            ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
            // A null bean or empty data shows a no-data toast and leaves the adapter empty, since
            // it was cleared before the request.
            if (bean == null || CommUtil.isEmpty(bean.getData())) {
                showToast(R.string.no_data);
                return;
            }
            brandList = JSON
                    .parseObject(bean.getData(),
                            new TypeReference<List<String>>() {
                            }.getType());
            if (CommUtil.isEmpty(brandList)) {
                showToast(R.string.no_data);
                return;
            }
            // Pinyin conversion and sorting run off the UI thread, and only the adapter update is
            // posted back.
            ThreadManagerN.execute(new Runnable() {
                @Override
                public void run() {//如果线程未执行完就销毁Activity，不能更新ui
                    final List<CarBrandBean> carlist = new ArrayList<>();
                    for (String s : brandList) {
                        CarBrandBean bean = new CarBrandBean();
                        bean.setName(s);
                        // The first letter of the corrected pinyin becomes the sort key. For
                        // example, "dongfeng" gives "D". If the pinyin is empty, the bean keeps no
                        // sort key.
                        String pinyin = StringUtil.getPinYin(s);
                        pinyin = StringUtil.correntPinyin(pinyin);
                        if (!CommUtil.isEmpty(pinyin)) {
                            bean.setSortKey(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()));
                        }
                        carlist.add(bean);
                    }
                    // Rechecked after the slow conversion, because the activity may have started
                    // finishing meanwhile.
                    if (isActivityFinishing()) {
                        return;
                    }
                    Collections.sort(carlist, new CarBrandComparator());
                    // Rewrites brandList in place in sorted order, so getBrandList matches what
                    // the adapter will show.
                    brandList.clear();
                    for (CarBrandBean carBrandBean : carlist) {
                        brandList.add(carBrandBean.getName());
                    }
                    // Only this posted step touches views, keeping the adapter update on the UI
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.upDataList(carlist);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (isActivityFinishing()) {
            return;
        }
        // Clears the loading view on failure. Unlike onSuccess, it shows no toast here.
        if (what == 3004) {
            restoreView(lvBrand);
        }
    }

    /**
     * Returns null before any successful load, and the unsorted parsed list while the background
     * sort is still running.
     */
    public List<String> getBrandList() {
        return brandList;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ignores which view was clicked: every click closes the top back-stack entry, normally
        // this panel.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
