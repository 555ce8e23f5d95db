/*
 * Lets the user pick truck-purchase parameter values, one level per instance of this activity.
 * Tapping a row in a map-backed list opens another instance for that key's value list, and the
 * value chosen there comes back through onActivityResult and is passed on upward with
 * returnIntent. When a TruckBean is present, onCreate requests facet data with getCarBuyInfoData.
 * onSuccess fills the rows, and for position 9 it chains getCarBuyTopParam to fill a second list.
 * Positions 8 and 9 keep chosen values in tempValueMap and tempValueTopParam and write them back
 * into the TruckBean. Other positions show a plain string list.
 */
package com.melrotra.ebs.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarTypeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ActivityManager;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * description:选择需要修改的信息
 *
 */
public class CarSeleParamActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Server maps from each key to its list of values. When either is non-null, onItemClick opens
     * a deeper level instead of returning the tapped row.
     */
    private TreeMap<String, String> carMaps, carbuyTopMaps;
    private CarTypeAdapter mAdapter;
    private TruckBean mTruckBean;
    private List<String> mCarTypes, mCarBuyTopParams;
    private CarTypeAdapter mAdapterTopParam;
    private ScrollView sc_scrollview;
    private ListView lv_tops_optional, lv_carsele;
    /**
     * Id of the list whose row launched the last child. It arrives from the parent through LISTID
     * and is checked in onActivityResult to decide which selection map to update.
     */
    private int clickListId;
    /**
     * Cleared in initParameter when any key has a single value, which suppresses the empty result.
     */
    private boolean isRestInent = true;

    public final static String VALUES = "VALUELIST";
    public final static String LISTID = "ID";
    public final static String TYPE = "TYPE";
    public final static String TOPPARAMS = "TOPPARAMS";
    private String firstTopParam;

    /**
     * Chosen value per key for the main list and for the top-options list; only position 8 fills
     * the first from the TruckBean, and only position 9 fills both.
     */
    private Map<String, String> tempValueMap, tempValueTopParam;

    /**
     * Sent back with every result, so the caller sees how many keys each list had.
     */
    private int numChassis = 0;// 底盘数据个数
    private int numTopParams = 0;// 顶装机数据个数
    private int numTopm = 0;// 顶配数据个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsele_param);
        ActivityManager.getInstance().addActivity(this);
        mCarTypes = new ArrayList<String>();
        mCarBuyTopParams = new ArrayList<String>();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A child launched from onItemClick receives no TruckBean. mTruckBean is then null, no
        // request is made, and the rows are just the value list passed as "carbuyfactor".
        mTruckBean = (TruckBean) bundle.getSerializable(TruckBean.KEY);
        List<String> mList = (List<String>) bundle.getSerializable("carbuyfactor");
        clickListId = bundle.getInt(LISTID, 0);

        if (mList != null) {
            mCarTypes.addAll(mList);
        }

        if (mTruckBean != null && mTruckBean.getPostion() == 8) {
            tempValueMap = mTruckBean.getmChassisList();
        } else if (mTruckBean != null && mTruckBean.getPostion() == 9) {
            tempValueMap = mTruckBean.getmTopParams();
            tempValueTopParam = mTruckBean.getmTopMatch();
        }

        initView();
        if (mTruckBean != null) {
            // The title comes from car_buy_detail at the TruckBean's position; -1 means no
            // position and uses the generic title.
            setTitle(mTruckBean.getPostion() != -1 ? getResources().getStringArray(R.array.car_buy_detail)[mTruckBean.getPostion()] : getString(R.string.choose_param));
            getCarBuyInfoData();
        } else {
            setTitle(getString(R.string.choose_param));
        }

    }

    private void initView() {
        if (mTruckBean != null && mTruckBean.getPostion() == 9) {
            findViewById(R.id.tv_topparam).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_topselec).setVisibility(View.VISIBLE);
            lv_tops_optional = (ListView) findViewById(R.id.lv_tops_optional);
            lv_tops_optional.setVisibility(View.VISIBLE);
            // When the incoming LISTID is the top-options list, that list shows the passed-in
            // values instead of the server's top parameters.
            if (R.id.lv_tops_optional == clickListId) {
                mAdapterTopParam = new CarTypeAdapter(this, mCarTypes);
            } else {
                mAdapterTopParam = new CarTypeAdapter(this, mCarBuyTopParams);
            }
            mAdapterTopParam.setValue(tempValueTopParam);
            lv_tops_optional.setAdapter(mAdapterTopParam);
            lv_tops_optional.setOnItemClickListener(this);
        }
        sc_scrollview = (ScrollView) findViewById(R.id.sc_scrollview);
        lv_carsele = (ListView) findViewById(R.id.lv_carsele);
        mAdapter = new CarTypeAdapter(this, mCarTypes);
        mAdapter.setValue(tempValueMap);
        lv_carsele.setAdapter(mAdapter);
        lv_carsele.setOnItemClickListener(this);
    }

    private void getCarBuyInfoData() {
        // The loading view stays up until onSuccess restores it or onFail shows the retry view.
        showLoading(sc_scrollview, getString(R.string.loading));
        Map<String, Object> mapParam = TruckBean.getMapParam(mTruckBean);
        if (mTruckBean.getPostion() != -1) {
            // The facet field is taken from car_buy_field at the same index as the position used
            // for the title.
            mapParam.put("facetField", getResources().getStringArray(R.array.car_buy_field)[mTruckBean.getPostion()]);
        }
        HttpUtils.getInstance(this).getCarQueryParm(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.CARBUYINFCODE));
    }

    private void getCarBuyTopParam() {
        Map<String, Object> mapParam = TruckBean.getMapParam(mTruckBean);
        // Index 10 of car_buy_field selects the top-match facet for the second list.
        mapParam.put("facetField", getResources().getStringArray(R.array.car_buy_field)[10]);
        HttpUtils.getInstance(this).getCarQueryParm(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.CARBUYTOPPARAM));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Skips responses that arrive after the activity has begun finishing.
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            ResponseBaseDataBean mResponseDataBean = (ResponseBaseDataBean) entity;
            String data = mResponseDataBean.getData();
            restoreView(sc_scrollview);
            switch (what) {
                case ConsWhat.CARBUYINFCODE:
                    switch (mTruckBean.getPostion()) {
                        case 8:
                        case 9:
                            if (!TextUtils.isEmpty(data)) {
                                // Parsing into a TreeMap orders the keys, and those keys become
                                // the rows.
                                carMaps = JSON.parseObject(data, TreeMap.class);
                                if (carMaps != null) {
                                    List<String> arraylist = new ArrayList<String>(carMaps.keySet());
                                    if (tempValueMap == null)
                                        tempValueMap = new HashMap<String, String>();
                                    if (mTruckBean.getPostion() == 8) {
                                        numChassis = CommUtil.getSize(arraylist);
                                        // With no keys, an empty result is set at once. setResult
                                        // does not finish the activity, so a later result can
                                        // still replace it.
                                        if (numChassis == 0) {
                                            returnIntent("");
                                        }
                                        // For type 1, the adapter gets the full map and
                                        // initParameter fills in any key that has only one value.
                                        if (mTruckBean.getType() == 1) {
                                            mAdapter.setValueYS(carMaps);
                                            initParameter(carMaps, 0);
                                        }
                                    }
                                    if (mTruckBean.getPostion() == 9) {
                                        numTopParams = CommUtil.getSize(arraylist);
                                        if (numTopParams == 0) {
                                            returnIntent("");
                                        }
                                        if (mTruckBean.getType() == 1) {
                                            if (CommUtil.getSize(arraylist) > 0) {
                                                firstTopParam = arraylist.get(0);
                                            }
                                            mAdapter.setValueYS(carMaps);
                                            initParameter(carMaps, 1);
                                        }
                                    }
                                    mCarTypes.clear();
                                    mCarTypes.addAll(arraylist);
                                }
                            } else {
                                // Empty data clears the rows and still sets an empty result for
                                // positions 8 and 9.
                                if (tempValueMap != null) {
                                    mCarTypes.clear();
                                }
                                if (mTruckBean.getPostion() == 8
                                        || mTruckBean.getPostion() == 9) {
                                    returnIntent("");
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // 选择顶配
                            if (mTruckBean.getPostion() == 9) {
                                getCarBuyTopParam();
                            }
                            break;
                        default:
                            // For other positions the data is a JSON array of strings, appended to
                            // whatever the parent passed in.
                            if (!TextUtils.isEmpty(data)) {
                                mCarTypes.addAll(JSON.parseArray(data, String.class));
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                    break;
                case ConsWhat.CARBUYTOPPARAM:
                    if (!TextUtils.isEmpty(data)) {
                        carbuyTopMaps = JSON.parseObject(data, TreeMap.class);
                        if (carbuyTopMaps != null) {
                            List<String> arraylist = new ArrayList<String>(carbuyTopMaps.keySet());
                            mCarBuyTopParams.clear();
                            mCarBuyTopParams.addAll(arraylist);
                            numTopm = CommUtil.getSize(arraylist);
                            if (numTopm == 0) {
                                // When the top-match list is empty, the first top-parameter key
                                // recorded earlier is returned instead, or an empty string if
                                // there was none.
                                if (CommUtil.isEmpty(firstTopParam)) {
                                    returnIntent("");
                                } else {
                                    returnIntent(firstTopParam);
                                }
                            }
                            if (tempValueTopParam == null)
                                tempValueTopParam = new HashMap<String, String>();
                        }
                    } else if (tempValueTopParam != null) {
                        mCarBuyTopParams.clear();
                    }
                    if (mTruckBean.getType() == 1) {
                        mAdapterTopParam.setValueYS(carbuyTopMaps);
                        initParameter(carbuyTopMaps, 2);
                    }
                    mAdapterTopParam.notifyDataSetChanged();
                    // Both lists are filled by now, so the view returns to the top.
                    sc_scrollview.scrollTo(0, 0);
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isFinishing()) {
            super.onFail(what, status, ex);
            // Only the first request gets a retry view; a failed top-match request reaches only
            // the base handler.
            switch (what) {
                case ConsWhat.CARBUYINFCODE:
                    showErrorView(sc_scrollview, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCarBuyInfoData();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().popActivity(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before launching the child, because onActivityResult uses it to pick the map to
        // update.
        clickListId = parent.getId();
        // Row text for the tapped list. For the top-options list it is read again below from that
        // list.
        String strType = (String) parent.getItemAtPosition(position);
        // With no maps this is a leaf level: the tapped string becomes the result and the activity
        // closes.
        if (carMaps == null && carbuyTopMaps == null) {
            returnIntent(strType);
            finish();
        } else {
            Bundle bundle = new Bundle();
            if (parent.getId() == R.id.lv_carsele) {
                bundle.putSerializable("carbuyfactor", carMaps.get(strType));
            } else if (parent.getId() == R.id.lv_tops_optional) {
                strType = (String) lv_tops_optional.getItemAtPosition(position);
                bundle.putSerializable("carbuyfactor", carbuyTopMaps.get(strType));
            }
            bundle.putInt(LISTID, clickListId);
            // The row position doubles as the request code. For example, tapping row 2 keyed "X"
            // opens a child with carMaps.get("X"). If that child returns value V,
            // tempValueMap.put(mCarTypes.get(2), V) is called.
            changeViewForResult(CarSeleParamActivity.class, bundle, position);
        }
    }

    /**
     * Sets result code -1 (Activity.RESULT_OK) with the chosen string, the three counts and both
     * maps. Each call replaces the previous result, so the last call before the activity finishes
     * is what the caller receives.
     */
    private void returnIntent(String strType) {
        Intent intent = new Intent();
        intent.putExtra(TYPE, strType);
        intent.putExtra("numChassis", numChassis);
        intent.putExtra("numTopParams", numTopParams);
        intent.putExtra("numTopm", numTopm);
        intent.putExtra(VALUES, (Serializable) tempValueMap);
        intent.putExtra(TOPPARAMS, (Serializable) tempValueTopParam);
        setResult(-1, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && -1 == resultCode) {
            String strType = data.getStringExtra(TYPE);
            // The request code is the tapped row's position, so it indexes the same row list that
            // was shown.
            if (tempValueMap != null && clickListId == R.id.lv_carsele) {
                tempValueMap.put(mCarTypes.get(requestCode), strType);
                mAdapter.setValue(tempValueMap);
                mAdapter.notifyDataSetChanged();
                if (mTruckBean != null && mTruckBean.getPostion() == 8) {
                    mTruckBean.setmChassisList(tempValueMap);
                } else if (mTruckBean != null && mTruckBean.getPostion() == 9) {
                    mTruckBean.setmTopParams(tempValueMap);
                }
            }
            if (tempValueTopParam != null && clickListId == R.id.lv_tops_optional) {
                tempValueTopParam.put(mCarBuyTopParams.get(requestCode), strType);
                mAdapterTopParam.setValue(tempValueTopParam);
                mAdapterTopParam.notifyDataSetChanged();
                mTruckBean.setmTopMatch(tempValueTopParam);
            }
            // Passes the child's choice on as this instance's own result, so a selection travels
            // up every level.
            returnIntent(strType);
        }
    }

    /*
     * description:若某项只有一个值，则默认显示，不需要点击进行数据选择
     */
    private void initParameter(Map<String, String> mValues, int type) {
        // Example with type 0 and {"A":[x], "B":[y,z]}: A is set to x, the TruckBean's chassis map
        // is updated, returnIntent("A") runs, and no empty result follows. If no key has exactly
        // one value, returnIntent("") runs once.
        if (!CommUtil.isEmpty(mValues)) {
            isRestInent = true;
            List<String> arraylist = new ArrayList<String>(mValues.keySet());
            for (String key : arraylist) {
                // Values parsed from JSON arrays are lists at runtime even though the map is
                // declared with String values, hence the double cast.
                List<String> mList = (List<String>) (Serializable) mValues.get(key);
                if (CommUtil.getSize(mList) == 1) {
                    isRestInent = false;
                    // onSuccess creates tempValueMap before calling this, so this check holds in
                    // that flow.
                    if (tempValueMap != null) {
                        if (type == 0) { // 底盘
                            tempValueMap.put(key, mList.get(0));
                            mTruckBean.setmChassisList(tempValueMap);
                        } else if (type == 1) { // 顶装机
                            tempValueMap.put(key, mList.get(0));
                            mTruckBean.setmTopParams(tempValueMap);
                        } else if (type == 2) { // 顶配
                            tempValueTopParam.put(key, mList.get(0));
                            mTruckBean.setmTopMatch(tempValueTopParam);
                        }

                        returnIntent(key);
                    }
                }
            }
            if (isRestInent) {
                returnIntent("");
            }
        }
    }
}
