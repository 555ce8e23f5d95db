/*
 * Lets the user pick a vehicle brand. The brand list is fetched from the server, each entry gets
 * the upper-case first letter of its pinyin (or `#`), and the list is sorted by `PinyinComparator`
 * and shown in the search-bar list view. Tapping a row returns a `TruckBean` with that brand's
 * name and id as the activity result and closes the screen. A failed request shows a retry view
 * that sends the same request again.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SortAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CharacterParser;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PinyinComparator;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择车辆品牌
 */
public class CarBrandActivity extends BaseActivity implements
        SortAdapter.OnItemChlick {

    /**
     * `sortList` is the same list object given to the adapter, so adapter positions index straight
     * into it.
     */
    private MySearchBarListView mySearchBarListView;
    private SortAdapter adapter;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    private PinyinComparator pinyinComparator;
    private List<SortBean> sortList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_brand);
        setTitle(R.string.car_brand);

        mySearchBarListView = (MySearchBarListView) findViewById(R.id.mysearchbarlistview);

        // The parser gives pinyin for Chinese names, and `filledData` uses it to derive the index
        // letters.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        getCarQueryParm();
    }

    /**
     * 为ListView填充数据
     */
    private List<SortBean> filledData(List<TypeBean> date) {
        // Copies name and id from each `TypeBean` and derives its index letter from the first
        // character of the pinyin, upper-cased. For example, a name whose pinyin begins with `d`
        // gets `D`, while a name starting with a digit such as `3` does not match `[A-Z]` and gets
        // `#`.
        List<SortBean> mSortList = new ArrayList<SortBean>();
        for (int i = 0; i < date.size(); i++) {
            SortBean sortModel = new SortBean();
            sortModel.setName(date.get(i).getName());
            sortModel.setId(date.get(i).getId());
            // 汉字转换成拼音
            String sortString = characterParser.getSelling(date.get(i).getName())
                    .substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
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
        // The position maps to `sortList` in its sorted order, which is the order the adapter was
        // built with.
        SortBean sortBean = sortList.get(postion);

        // Only the brand name and id are set on the returned `TruckBean`. The caller reads it from
        // the result intent under `TruckBean.KEY`.
        TruckBean truckBean = new TruckBean();
        truckBean.setTruckBrandName(sortBean.getName());
        truckBean.setId(sortBean.getId());
        Intent intent = new Intent();
        intent.putExtra(TruckBean.KEY, truckBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getCarQueryParm() {
        // The loading view covers the list until `onSuccess` or `onFail` restores it or replaces
        // it with an error view.
        showLoading(mySearchBarListView, getString(R.string.loading));
        // No request parameters are sent. The response is parsed into `ResponseBaseDataBean` and
        // delivered back to this activity under `BRANDCODE`.
        HttpUtils.getInstance(this).getCarBrands(
                null,
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        ConsWhat.BRANDCODE));
    }

    @Override
    public void onSuccess(int requestCode, int httpCode, BaseBean data) {
        // The `isFinishing` check keeps late responses from touching views after the activity is
        // closing.
        if (!isFinishing()) {
            super.onSuccess(requestCode, httpCode, data);
            switch (requestCode) {
                case ConsWhat.BRANDCODE:
                    restoreView(mySearchBarListView);
                    ResponseBaseDataBean result = (ResponseBaseDataBean) data;
                    // The data field is a JSON string holding an array of `TypeBean`. An empty
                    // string or an empty array leaves the list without an adapter, after the
                    // loading view has been restored.
                    String resultStr = result.getData();
                    if (!TextUtils.isEmpty(resultStr)) {
                        List<TypeBean> datas = JSON.parseArray(resultStr, TypeBean.class);
                        if (datas.size() > 0) {
                            sortList = filledData(datas);
                            // 根据a-z进行排序源数据
                            Collections.sort(sortList, pinyinComparator);
                            adapter = new SortAdapter(this, sortList);
                            mySearchBarListView.setAdapter(adapter);
                            adapter.setOnItemChlick(this);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onFail(int requestCode, int httpCode, AppException e) {
        if (!isFinishing()) {
            super.onFail(requestCode, httpCode, e);
            switch (requestCode) {
                case ConsWhat.BRANDCODE:
                    // The retry button calls `getCarQueryParm` again, which shows the loading view
                    // and resends the same request.
                    showErrorView(mySearchBarListView, getString(R.string.retry_content),
                            getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCarQueryParm();
                                }
                            });
                    break;
            }
        }
    }

}
