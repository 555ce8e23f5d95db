/*
 * Shows a truck's parameter groups in a ListView. onViewCreated binds the list, reads the truck
 * from the arguments and, under a CarDetailsActivity host, its bundle, then requests the details
 * over HTTP. The response comes back through onSuccess, which passes the truck to the host
 * activity and builds the groups in setBaseParams. A failure shows an error view whose retry
 * button repeats the request.
 */
package com.melrotra.ebs.car;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarParamsItemAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.KeyValueBean;
import com.melrotra.ebs.bean.entity.CarParamsEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.dealer.truck.DealerCarDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 车辆基本参数
 */
public class CarBaseParamsFragment extends BaseFragment{

    /**
     * Serves both as the list of groups and as the anchor for the loading, empty and error views.
     */
    private ListView mlv_carParamsItem;

    /**
     * Rebuilt from scratch on every setBaseParams call.
     */
    private List<CarParamsEntity> mListCarParams;

    private CarParamsItemAdapter mParamsItemAdapter;

    /**车辆信息*/
    private TruckBean mTruckInfo;

    /**
     * Set only when the host is a CarDetailsActivity; otherwise it stays null.
     */
    private Bundle bu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_carbaseparams, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        // initData runs after initView because requestCarDetails shows its loading view on the
        // list.
        initData();
    }

    private void initView(View view, Bundle savedInstanceState) {
        mlv_carParamsItem = (ListView) view.findViewById(R.id.lv_carlistview);
    }

    private void initData(){
        if(getArguments() != null){
            mTruckInfo = (TruckBean) getArguments().getSerializable(TruckBean.KEY);
        }
        // Under any other host, bu stays null, and the request takes its shelvesId from
        // mTruckInfo.
        if(getActivity() instanceof CarDetailsActivity){
            bu = ((CarDetailsActivity)getActivity()).getBundle();
        }
        requestCarDetails();
    }

    public void requestCarDetails(){
        showLoading(mlv_carParamsItem,getString(R.string.loading_data_wait));
        Map<String,Object> mapParams = new HashMap<>();
        // A shelvesId comes from the host bundle only when its "where" value is
        // "CollectionMerchandiseFragment". Otherwise mTruckInfo must have been passed in the
        // arguments.
        if(bu!=null&&CommUtil.equals(bu.getString("where"), "CollectionMerchandiseFragment")){
            mapParams.put("shelvesId",bu.getString("shelvesId"));
        }else{
            mapParams.put("shelvesId", mTruckInfo.getShelvesId());
        }
        mapParams.put("serviceType", Constants.SERVICETYPE_TRUCK);
        // The handler carries this fragment and the request code, so the parsed TruckBean arrives
        // in onSuccess, or the error in onFail, with what set to HTTPREQUESTCODE_CARDEETAILS.
        HttpUtils.getInstance(getContext()).getCarDetails(JSON.toJSONString(mapParams),new JSONHttpResponseHandler<TruckBean>(this,TruckBean.class,ConsWhat.HTTPREQUESTCODE_CARDEETAILS));
    }

    public void setBaseParams(TreeMap<String, TreeMap<String, Object>> baseParams){
        // The outer keys come out in natural String order, and each one becomes one titled
        // CarParamsEntity group.
        Iterator<String> parentKeys = baseParams.keySet().iterator();
        mListCarParams = new ArrayList<>();
        while(parentKeys.hasNext()) {
            String key = parentKeys.next();
            CarParamsEntity params = new CarParamsEntity(key);
            TreeMap<String, Object> mapParams = baseParams.get(key);
            TreeMap<String, Object> datasm = new TreeMap<>();
            //对baseParams里面的参数进行排序
            TreeMap<String, Object> sortMapParams = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    int i =0;
                    // When both keys contain "_", the numeric parts before the first "_" decide
                    // the order. For example, "2_a" sorts before "10_b", although plain String
                    // order would put "10_b" first. Both prefixes must parse as int, or a
                    // NumberFormatException is thrown.
                    if(lhs.contains("_")&&rhs.contains("_")) {
                        String[] lhsParts = lhs.split("_");
                        String[] rhsParts = rhs.split("_");
                        int lhsNumber = Integer.parseInt(lhsParts[0]);
                        int rhsNumber = Integer.parseInt(rhsParts[0]);

                        if (lhsNumber != rhsNumber) {
                            i = lhsNumber > rhsNumber ? 1 : -1;
                        }
                    }
                    return i != 0 ? i : lhs.compareTo(rhs);
                }
            });
            // Keys with the same prefix, or a key lacking an underscore, fall back to String order,
            // so each keeps its own entry.
            sortMapParams.putAll(mapParams);
            // Walks the sorted copy but reads each value from the original map, which holds the
            // same keys.
            Iterator<String> paramsKey = sortMapParams.keySet().iterator();
            while(paramsKey.hasNext()){
                String paramskey = paramsKey.next();
                String paramsValue = mapParams.get(paramskey).toString();
                // Drops entries whose value text is empty. A group can end up with no rows and is
                // still added to the list.
                if (!CommUtil.isEmpty(paramsValue)) {
                    KeyValueBean keyValueBean = new KeyValueBean(paramskey, paramsValue);
                    params.getmParams().add(keyValueBean);
                }
            }
            mListCarParams.add(params);
        }
        // Extra groups are added only when the type of mTruckInfo, the bean from the arguments,
        // equals 1. They are appended after the base groups in a fixed order: top params 1, top
        // params 2, chassis. An empty map adds no group.
        if(mTruckInfo.getType()==1){
            TreeMap<String, Object> map = new TreeMap<String, Object>();
            if(!CommUtil.isEmpty(mTruckInfo.getmTopParams())){
                CarParamsEntity par = new CarParamsEntity(getString(R.string.top_params1));
                map.putAll(mTruckInfo.getmTopParams());
                for (Map.Entry<String, String> et : mTruckInfo.getmTopParams().entrySet()) {
                    String paramskey = et.getKey();
                    String paramsValue = et.getValue();
                    KeyValueBean keyValueBean = new KeyValueBean(paramskey, paramsValue);
                    par.getmParams().add(keyValueBean);
                }
                mListCarParams.add(par);
            }
            if(!CommUtil.isEmpty(mTruckInfo.getmTopMatch())){
                CarParamsEntity par = new CarParamsEntity(getString(R.string.top_params2));
                map.putAll(mTruckInfo.getmTopMatch());
                for (Map.Entry<String, String> et : mTruckInfo.getmTopMatch().entrySet()) {
                    String paramskey = et.getKey();
                    String paramsValue = et.getValue();
                    KeyValueBean keyValueBean = new KeyValueBean(paramskey, paramsValue);
                    par.getmParams().add(keyValueBean);
                }
                mListCarParams.add(par);
            }
            if(!CommUtil.isEmpty(mTruckInfo.getmChassisList())){
                CarParamsEntity par = new CarParamsEntity(getString(R.string.top_params3));
                map.putAll(mTruckInfo.getmChassisList());
                for (Map.Entry<String, String> et : mTruckInfo.getmChassisList().entrySet()) {
                    String paramskey = et.getKey();
                    String paramsValue = et.getValue();
                    KeyValueBean keyValueBean = new KeyValueBean(paramskey, paramsValue);
                    par.getmParams().add(keyValueBean);
                }
                mListCarParams.add(par);
            }
        }
        // getActivity is null once the fragment is detached. The list is still built, but no
        // adapter is set.
        Context contenxt = getActivity();
        if(contenxt != null){
            mParamsItemAdapter = new CarParamsItemAdapter(contenxt,mListCarParams);
            mlv_carParamsItem.setAdapter(mParamsItemAdapter);
        }
    }
    /** 设置车辆基本数据*/
    public void setCarBaseInfo(TruckBean truckBean){
        // A null truck changes nothing.
        if(truckBean != null){
            if(getActivity()!=null){
                // DealerCarDetailsActivity is checked before CarDetailsActivity, and any other
                // host is not told about the truck. setBaseParams runs either way.
                if(getActivity() instanceof DealerCarDetailsActivity){
                    ((DealerCarDetailsActivity)getActivity()).setCarBaseInfo(truckBean);
                }else if(getActivity() instanceof CarDetailsActivity){
                    ((CarDetailsActivity)getActivity()).setCarBaseInfo(truckBean);
                }
            }

            setBaseParams(truckBean.getBaseParams());
        }
    }


    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive while the activity is finishing are ignored, so no views are
        // touched.
        if (!isActivityFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_CARDEETAILS:
                    // Removes the loading view before the data or the empty view is shown.
                    restoreView(mlv_carParamsItem);
                    //获取车辆详情实体
                    if(entity != null){
                        TruckBean truckBean = (TruckBean)entity;
                        setCarBaseInfo(truckBean);
                    }else{
                        // A null entity means no details came back, so an empty message is shown
                        // in place of the list.
                        showEmptyView(mlv_carParamsItem,getString(R.string.no_car_comment));
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        // Failures are also ignored while the activity is finishing.
        if (!isActivityFinishing()) {
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_CARDEETAILS:
                    showErrorView(mlv_carParamsItem,getString(R.string.retry_content),getString(R.string.retry),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying shows the loading view again and sends the same request.
                            requestCarDetails();
                        }
                    });
                    break;
                default:
                    break;
            }
            // The base handler runs after the error view is set up.
            super.onFail(what, status, ex);
        }
    }

}
