/*
 * Shows a single-choice list and hands the picked entry back to the caller through setResult, then
 * closes. The "type" value from the "bundle" extra chooses the source. Types 1 and 2 fill the list
 * at once from string array resources. Types 3 and 4 send a request, and onSuccess appends the
 * names of the returned TypeBean items. mList backs the adapter while listType keeps the fetched
 * beans, so a click can return the bean at the same position, and onFail replaces the list with a
 * retry view that repeats the matching request.
 */
package com.melrotra.ebs.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SelectListAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.entity.AttachParamsEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerSelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter keeps this same list object, so entries are added in place rather than by
     * reassigning the field.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mSalaryList = new ArrayList<>();

    /**
     * Beans from the last successful request; their order matches the names appended to mList, so
     * a clicked position indexes both.
     */
    private List<TypeBean> listType = new ArrayList<>();
    /**
     * Passed to the adapter; it stays -1 when the bundle has no "id".
     */
    private int selectId;
    /**
     * Stays 0 when no bundle is given; then no case below matches, the list stays empty and clicks
     * return nothing.
     */
    private int type;
    private SelectListAdapter mAdapter;
    private ListView listView;
    /**
     * Sent as "typeId" for type 4 and reused when that request is retried.
     */
    private long carTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_select_list);
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        Bundle bundle = getBundleExtra("bundle");
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            selectId = bundle.getInt("id", -1);
            carTypeId = bundle.getLong("carTypeId", 0);
        }

        // The adapter is built before the switch but shares mList, so the addAll calls below
        // appear after the notify at the end. For types 3 and 4 that notify sees an empty list,
        // and the rows arrive later in onSuccess.
        mAdapter = new SelectListAdapter(this, mList, selectId);
        listView.setAdapter(mAdapter);
        switch (type) {
            case 1:
                setTitle("选择驾照");
                mList.addAll(Arrays.asList(getResources().getStringArray(R.array.driving_license)));
                break;
            case 2:
                setTitle("选择薪资");
                mList.addAll(Arrays.asList(getResources().getStringArray(R.array.salary)));
                break;
            case 3:
                setTitle("车辆类型");
                requestAttachParams();
                break;
            case 4:
                setTitle("车辆类别");
                requestAttachQueryParams(carTypeId);
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void requestAttachParams() {
        showLoading(listView, R.string.loading_data_wait);
        // No parameters are sent; the what code routes the parsed AttachParamsEntity to the
        // matching case in onSuccess and onFail.
        HttpUtils.getInstance(this).getAttachParams(null, new JSONHttpResponseHandler<>(this, AttachParamsEntity.class, ConsWhat.REQUESTCODE_CARTYPE));
    }

    private void requestAttachQueryParams(long id) {
        showLoading(listView, R.string.loading_data_wait);
        Map<String, Object> map = new HashMap<>();
        // For example, a carTypeId of 5 gives the body {"typeId":5}.
        map.put("typeId", id);
        HttpUtils.getInstance(this).getAttachQueryParams(JSON.toJSONString(map),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_CATEGORY));
    }

    @Override
    public DisplayImageOptions getImageShowOptions() {
        return super.getImageShowOptions();
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.REQUESTCODE_CARTYPE:
                // Removes the loading state set by showLoading before the list is filled or
                // emptied.
                restoreView(listView);
                listType = ((AttachParamsEntity) entity).getTruckTypes();
                if (listType != null) {
                    for (TypeBean typeBean : listType
                            ) {
                        mList.add(typeBean.getName());
                    }
                    // An empty truckTypes list shows the empty view, while a null list only shows
                    // a toast.
                    if (mList.size() == 0) {
                        showEmptyDataView(listView, getString(R.string.loading_num_empty));
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    EBSApplication.showToast("数据为空");
                }
                break;
            case ConsWhat.REQUESTCODE_CATEGORY:
                restoreView(listView);
                // The data field holds a JSON array string that is parsed into TypeBean objects.
                listType = JSON.parseArray(((ResponseBaseDataBean) entity).getData(), TypeBean.class);
                if (listType != null) {
                    for (TypeBean typeBean : listType
                            ) {
                        mList.add(typeBean.getName());
                    }
                    if (mList.size() == 0) {
                        showEmptyDataView(listView, getString(R.string.loading_num_empty));
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    EBSApplication.showToast("数据为空");
                }
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.REQUESTCODE_CARTYPE:
                // The retry button sends the same request again, which shows the loading state
                // once more.
                showEmptyView(listView,
                        getString(R.string.get_car_categrey_error_retry),
                        getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestAttachParams();
                            }
                        });
                break;
            case ConsWhat.REQUESTCODE_CATEGORY:
                showEmptyView(listView,
                        getString(R.string.get_car_type_error_retry),
                        getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestAttachQueryParams(carTypeId);
                            }
                        });
                break;
        }
    }

    /**
     * Every case closes the screen with RESULT_OK and returns the clicked position as "itemId".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 1:
                // Reloads the same array the list was filled from, so the position picks the label
                // that was shown.
                mList = Arrays.asList(getResources().getStringArray(R.array.driving_license));
                Intent intent = new Intent();
                intent.putExtra("license", mList.get(position));
                intent.putExtra("itemId", position);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 2:
                // salary_1 is read in parallel with the shown salary array. Position 2, for
                // example, returns entry 2 of salary_1 as "money" and shown entry 2 as "moneyStr".
                mSalaryList = Arrays.asList(getResources().getStringArray(R.array.salary_1));
                Intent intent1 = new Intent();
                intent1.putExtra("money", mSalaryList.get(position));
                intent1.putExtra("moneyStr", mList.get(position));
                intent1.putExtra("itemId", position);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case 3:
                Intent intent2 = new Intent();
                // Returns the whole bean rather than its name, so the caller gets every field of
                // the chosen type.
                intent2.putExtra("TypeBean", listType.get(position));
                intent2.putExtra("itemId", position);
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case 4:
                Intent intent3 = new Intent();
                // Same keys as type 3; only the request that filled listType differs.
                intent3.putExtra("TypeBean", listType.get(position));
                intent3.putExtra("itemId", position);
                setResult(RESULT_OK, intent3);
                finish();
                break;
        }


    }
}
