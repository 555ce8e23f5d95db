/*
 * Lets the user narrow a parts or car search to one dealer. The rows come from
 * R.array.filter_array. Tapping a row posts the current FittingBean parameters, that row's field
 * name and the dealer id; the values that come back are sorted by pinyin and shown in a
 * FilterPopupWindow. Picking a value writes it into both mapSeleParam, which drives the row
 * labels, and mFittingBean. Confirm returns the bean to the caller. type, set by the host before
 * attach, decides which argument key the bean is read from and written back under.
 */
package com.melrotra.ebs.car.dealer.fitting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FilterAdapter;
import com.melrotra.ebs.adapter.SortAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CharacterParser;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PinyinComparator;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.FilterPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 筛选界面
 */
public class FilterForOneDealerFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SortAdapter.OnItemChlick {

    // 参数
    private List<String> mapparmList;
    // 适配器
    private FilterAdapter mAdapter;
    private ListView lv_filter;
    private Button btn_confirm;
    private SortAdapter adapter;
    // 列表
    private List<String> mListParam = new ArrayList<String>();
    // 筛选Popopwind
    private FilterPopupWindow filterPopupWindow;
    /**
     * Chosen value for each facet key. The keys follow the shifted scheme in onitemClick, not
     * plain row positions.
     */
    private Map<Integer, String> mapSeleParam = new HashMap<Integer, String>();

    private List<SortBean> sortList;
    // 加载框布局
    private LinearLayout ld_layout;
    // 标题
    private String title;
    // 收缩展开提示
    private TextView itemText;

    private CharacterParser characterParser;
    private View view;// view 布局
    private Button btn_clear;
    /**
     * Last tapped row. The retry button and onitemClick both read it, so it must stay set until
     * the popup choice arrives.
     */
    private int itemId = 0;
    private int type;// 1:找配件，2：找车

    private FittingBean mFittingBean;// 筛选后的结果

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Row i here lines up with entry i of filter_array_param, which getFittingFacetsParm sends
        // as the field name.
        mListParam.addAll(Arrays.asList(getResources().getStringArray(R.array.filter_array)));

        // The string compare is equivalent to type == 2. Type 2 reads FittingBean.KEY; any other
        // value reads EXPECTKEY.
        if (String.valueOf(type).equals(String.valueOf(2))) {
            // 获取初次筛选的bundle
            mFittingBean = (FittingBean) getArguments().getSerializable(FittingBean.KEY);
        } else {
            mFittingBean = (FittingBean) getArguments().getSerializable(FittingBean.EXPECTKEY);
        }

        initView(view);
    }

    /**
     * initView:初始化控件
     */
    private void initView(View view) {
        lv_filter = (ListView) view.findViewById(R.id.lv_filter);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_clear = (Button) view.findViewById(R.id.btn_clear);
        ld_layout = (LinearLayout) view.findViewById(R.id.ld_layout);
        mAdapter = new FilterAdapter(getActivity(), mListParam);
        lv_filter.setAdapter(mAdapter);
        // Seeds the labels from the incoming bean's facets. The bean therefore has to be present
        // under the chosen key.
        mapSeleParam.putAll(mFittingBean.getmMapFacets());
        mAdapter.setMapSeleParam(mapSeleParam);
        // Button clicks go through onClick, which first passes them to BaseFragment.
        btn_confirm.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        lv_filter.setOnItemClickListener(this);
        characterParser = CharacterParser.getInstance();
    }

    /**
     * 判断前9项筛选条件是否都已选中
     */
    private boolean isShowSurplusParm() {
        // Returns true only if keys 0 through 8 all hold non-empty text; a key that is absent
        // counts as empty.
        boolean issame = true;

        for (int i = 0; i < 9; i++) {
            if (TextUtils.isEmpty(mapSeleParam.get(i))) {
                issame = false;
                break;
            }
        }
        return issame;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                Intent intent = new Intent();
                // The bean goes back under the same key it was read from, so the caller can tell
                // the two search types apart.
                intent.putExtra("INTENT_GOODS_TYPE", type);
                if (type == 2) {
                    intent.putExtra(FittingBean.KEY, mFittingBean);
                } else {
                    intent.putExtra(FittingBean.EXPECTKEY, mFittingBean);
                }
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;

            // 清空操作
            case R.id.btn_clear:

                // Cleared in place and handed to the adapter again, so every row loses its label.
                mapSeleParam.clear();

                mAdapter.setMapSeleParam(mapSeleParam);

                // The fresh bean keeps only the keyword and the city. All other filter values are
                // dropped, so Confirm after Clear returns just those two.
                FittingBean fittingBean = new FittingBean();
                fittingBean.setPartsKeyWord(mFittingBean.getPartsKeyWord());
                fittingBean.setCity(mFittingBean.getCity());
                mFittingBean = fittingBean;
                break;
            default:
                break;
        }
    }

    /**
     * @param requestCode  筛选项位置
     * @param resultCode
     * @param data
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String str = "";
            str = data.getStringExtra("String");
            // requestCode itself is the map key. A missing "String" extra is stored as null.
            mapSeleParam.put(requestCode, str);
            mAdapter.setMapSeleParam(mapSeleParam);
            // 将对应的值赋值到mFittingBean
            if (requestCode == 0) {
                mFittingBean.setFactsInfo(requestCode, str);
            } else {
                mFittingBean.setFactsInfo(requestCode, str);
            }
        }
    }

    // 按经销商获取该筛选项的可选值
    private void getFittingFacetsParm(int position) {
        PromptManager.showProgressDialog(getActivity(), R.string.pls_waiting);

        List<String> mParms = Arrays.asList(getResources().getStringArray(R.array.filter_array_param));
        List<String> mTemp = Arrays.asList(getResources().getStringArray(R.array.filter_array));
        // The title is later used for the empty-result toast and the popup header, and it decides
        // which SortAdapter variant is built.
        title = mTemp.get(position);

        Map<String, Object> mapParam;
        if (mFittingBean == null) {
            mapParam = new HashMap<String, Object>();
        } else {
            mapParam = mFittingBean.getMapParam();
            // A non-empty value already set for this field is blanked before posting. That way the
            // server's choices are not limited to the value already picked for that same field.
            if (mapParam.get(mParms.get(position)) != null
                    && !CommUtil.isEmpty(mapParam.get(mParms.get(position)).toString())) {
                mapParam.put(mParms.get(position), "");
            }
        }

        mapParam.put("facetField", mParms.get(position));

        // This cast requires the host to be FilterForOneDealerActivity.
        mapParam.put("dealerId", ((FilterForOneDealerActivity) getActivity()).getmDealerId());

        // The answer arrives in onSuccess or onFail tagged FILTER_PARAMS.
        HttpUtils.getInstance(getContext()).getFittingFacetsParmForDealer(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.FILTER_PARAMS));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        itemText = (TextView) itemView.findViewById(R.id.tv_tip);
        itemId = position;
        getFittingFacetsParm(position);
    }

    @Override
    public void onSuccess(int whatApi, int statusCode, BaseBean entity) {
        // Responses that arrive after the activity starts finishing are ignored.
        if (isActivityFinishing())
            return;
        if (whatApi == ConsWhat.FILTER_PARAMS) {
            super.onSuccess(whatApi, statusCode, entity);
            restoreView(ld_layout);
            ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
            // Blank data does nothing. An empty JSON array shows the row title plus data_empty as
            // a toast.
            if (!TextUtils.isEmpty(baseDataBean.getData())) {
                mapparmList = JSONArray.parseArray(baseDataBean.getData(), String.class);
                if (mapparmList.size() == 0) {
                    EBSApplication.showToast(title + getString(R.string.data_empty));
                } else {
                    sortList = filledData(mapparmList);
                    // 根据a-z进行排序源数据
                    pinyinComparator = new PinyinComparator();
                    Collections.sort(sortList, pinyinComparator);
                    // The name and brand rows use the two-argument adapter; every other row passes
                    // true.
                    if (title.equals(getString(R.string.fitting_name)) || title.equals(getString(R.string.fitting_brand))) {
                        adapter = new SortAdapter(getActivity(), sortList);
                    } else {
                        adapter = new SortAdapter(getActivity(), sortList, true);
                    }

                    adapter.setOnItemChlick(this);
                    // 传递列表
                    filterPopupWindow = new FilterPopupWindow(getActivity(), sortList, title,
                            view.findViewById(R.id.btn_confirm), adapter);
                    // The popup is anchored to the confirm button; onitemClick closes it.
                    filterPopupWindow.showPopupWindow(view.findViewById(R.id.btn_confirm));
                    LogUtils.d("content", baseDataBean.getData());
                }
            }
        }
    }

    @Override
    public void onFail(int whatApi, int statusCode, AppException error) {
        if (isActivityFinishing())
            return;
        if (whatApi == ConsWhat.FILTER_PARAMS) {
            super.onFail(whatApi, statusCode, error);
            showErrorView(ld_layout, getString(R.string.retry_content), getString(R.string.retry),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retries the request for the row that failed, using the stored
                            // itemId.
                            getFittingFacetsParm(itemId);
                        }
                    });
        }
    }

    // 根据拼音来排列listview 列表
    private PinyinComparator pinyinComparator;

    /**
     * Builds one SortBean per value and gives it a section letter for PinyinComparator. Example: a
     * value whose pinyin starts with "b" gets "B". Empty pinyin gives "*", which fails [A-Z] and
     * becomes "#", and a leading digit also becomes "#".
     */
    private List<SortBean> filledData(List<String> date) {
        List<SortBean> mSortList = new ArrayList<SortBean>();

        for (int i = 0; i < date.size(); i++) {
            SortBean sortModel = new SortBean();
            sortModel.setName(date.get(i));
            String pinyin = characterParser.getSelling(date.get(i));

            String sortString = "";
            if (pinyin.length() == 0) {
                sortString = "*";
            } else {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);

        }
        return mSortList;
    }

    @Override
    public void onitemClick(int postion) {

        // Row 0 stores under key 0, and every other row is shifted by 4: row 1 goes to key 5 and
        // row 3 to key 7. The same key is passed to setFactsInfo, so the labels and the bean stay
        // in step.
        if (itemId == 0) {
            // postion indexes sortList, the sorted list the adapter shows, not the raw server
            // order.
            mapSeleParam.put(itemId, sortList.get(postion).getName());
        } else {
            mapSeleParam.put(itemId + 4, sortList.get(postion).getName());
        }

        mAdapter.setMapSeleParam(mapSeleParam);
        // 将对应的值赋值到mFittingBean
        if (itemId == 0) {
            mFittingBean.setFactsInfo(itemId, sortList.get(postion).getName());
        } else {
            mFittingBean.setFactsInfo(itemId + 4, sortList.get(postion).getName());
        }

        // Closes the popup once the choice is stored.
        filterPopupWindow.noPopupWind();
    }

}
