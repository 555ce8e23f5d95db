/*
 * Shows a repair-cost report made of three parts: a chart drawn by a local HTML page in a WebView
 * inside the list header, a numbered list of name/value rows and a total. requestCost posts the
 * owner id, the optional time range and the type, and the reply comes back to onSuccess or onFail
 * on this fragment. onSuccess stores the result in costData and calls refreshData. refreshData
 * fills the adapter and the total, then passes the rows as JSON to the page's refreshData script
 * function. refreshData also runs the first time the fragment becomes visible, and it does nothing
 * while costData is still null.
 */
package com.melrotra.ebs.owner.report;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.owner.NameValueDto;
import com.melrotra.ebs.bean.owner.TruckCostResultDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarCostFragment extends BaseFragment {

    PullToRefreshListView plvCarcost;
    TextView tvTtprice;
    private TextView tvCostTitle1;
    private TruckCostResultDto costData;
    private CarCostAdapter costAdapter;
    private View headerView;
    private WebView webvw;
    private long startTime;
    private long endTime;
    /**
     * Sent with each request. The value 2 also switches the first column title to the literal 下单人,
     * and any other value uses the car number title.
     */
    private int type = 1;
    /**
     * When true, the next chart update is posted 400 ms later instead of being sent at once.
     * refreshData clears the flag, so it covers only one update.
     */
    private boolean isDelayRefreshWeb;
    private boolean isFirstRequest = true;
    private boolean isFirstRefreshedWeb;//用于控制web view是否为第一次刷新

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_car_cost,container,false);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        plvCarcost= (PullToRefreshListView)view.findViewById(R.id.plv_carcost);
        tvTtprice= (TextView)view.findViewById(R.id.tv_ttprice);
        // The header is inflated against the ListView so it gets list layout params, but it is not
        // attached there. addHeaderView then makes the chart scroll together with the rows.
        headerView= LayoutInflater.from(getActivity()).inflate(R.layout.activity_car_cost_header,plvCarcost.getRefreshableView(),false);
        plvCarcost.getRefreshableView().addHeaderView(headerView);
        webvw=(WebView)headerView.findViewById(R.id.webvw);
        tvCostTitle1 = (TextView)headerView.findViewById(R.id.tv_cost_title1);
        // Starts with no list. Rows arrive through setList in refreshData.
        costAdapter=new CarCostAdapter(getActivity(),null);
        // With pulling disabled, the list reloads only through requestCost, and the listener's two
        // callbacks are empty.
        plvCarcost.setMode(PullToRefreshBase.Mode.DISABLED);
        plvCarcost.setAdapter(costAdapter);
        plvCarcost.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // initData has to come before requestCost, because it loads the chart page that
        // refreshData later scripts.
        initData();
        requestCost();
    }

    private void initData(){
        webvw.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webvw.getSettings();
        // JavaScript must be enabled, because every chart update is a javascript: URL that calls
        // the page's refreshData.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webvw.loadUrl("file:///android_asset/car_report/car_cost.html");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden changes nothing. Becoming visible may trigger the one-time refresh.
        if(isVisibleToUser){
            checkFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webvw.onResume();
    }

    /**
     * 检测是否是第一次可见
     */
    private void checkFirstVisible( ){
        // The flag is set only once webvw exists, so a visibility hint that arrives before
        // onViewCreated does not use up the first refresh. If costData is still null, refreshData
        // does nothing here and the chart waits for onSuccess.
        if(webvw != null && !isFirstRefreshedWeb){
            isFirstRefreshedWeb = true;
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webvw.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run even if the view was never created, so webvw may be null here.
        if (webvw != null) {
            webvw.destroy();
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Once the activity is finishing, the reply is dropped and no views are touched.
        if(isActivityFinishing())return;
        // Removes the loading view that requestCost showed over the list.
        restoreView(plvCarcost);
        plvCarcost.onRefreshCompleteDelayMillis();
        // The cast holds because requestCost builds its handler with TruckCostResultDto.class.
        costData=(TruckCostResultDto)entity;
        refreshData();
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if(isActivityFinishing())return;
        // The retry button repeats the request with the current time range and type.
        showErrorView(plvCarcost,R.string.retry_err, R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCost();
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshData(){
        // Nothing is drawn until a reply has been stored.
        if(costData!=null){
            costAdapter.setList(costData.getList());
            costAdapter.notifyDataSetChanged();
            tvTtprice.setText(StringUtil.toString(costData.getRepairTotalAmount()));
            /***如果空也要显示图标,添加一个空对象**/
            String json = JSON.toJSONString(costData.getList());
            String DefaultJson = null;
            // fastjson writes an empty list as "[]". The placeholder row goes into a separate
            // list that only the chart receives, so the adapter never shows it.
            if (json.equals("[]")){
                // Example: an empty result serializes to "[]", so the page gets a one-element list
                // with an empty name and a value of 0.00, while the list and the total show the
                // result as returned.
                NameValueDto nameValueDto = new NameValueDto();
                nameValueDto.setName("");
                nameValueDto.setValue(new BigDecimal("0.00"));
                List<NameValueDto> defaultList = new ArrayList<NameValueDto>();
                defaultList.add(nameValueDto);
                DefaultJson = JSON.toJSONString(defaultList);
            }
            // Copied into a final local so the Runnable can read it. It is non-null only in the
            // empty-list case, which is how the branches below choose between it and json.
            final String finalDefaultJson = DefaultJson;
            if(isDelayRefreshWeb){
                // The flag is cleared before posting, so only this update waits. Later calls
                // script the page at once.
                isDelayRefreshWeb=false;
                EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommUtil.isEmpty(finalDefaultJson)){
                            webvw.loadUrl("javascript: refreshData("+finalDefaultJson+")");
                        }else {
                            webvw.loadUrl("javascript: refreshData("+json+")");
                        }
                    }
                },400);
            }else if (!CommUtil.isEmpty(finalDefaultJson)){
                webvw.loadUrl("javascript: refreshData("+finalDefaultJson+")");
            }else{
                webvw.loadUrl("javascript: refreshData("+json+")");
            }
        }
    }

    /**
     * Only positive values are sent, so 0, the default, leaves this bound out. Setting it does not
     * start a request; call requestCost afterwards.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Writes to the header title, so it must be called after onViewCreated. The new type is only
     * sent on the next requestCost; this method does not request.
     */
    public void setType(int type) {
        this.type = type;
        if(type == 2){
            tvCostTitle1.setText("下单人");
        }
        else{
            tvCostTitle1.setText(R.string.car_nummber);
        }
    }

    public void setIsDelayRefreshWeb(boolean isDelayRefreshWeb) {
        this.isDelayRefreshWeb = isDelayRefreshWeb;
    }

    /**
     * Reads the user id from the cached member, so a member must be cached before this runs.
     * Example: with startTime 0 and endTime set, the body holds ownerId, endTime and type, but no
     * startTime.
     */
    public void requestCost(){
        showLoading(plvCarcost,R.string.loading_data_wait);
        long userID = UserCacheShared.getInstance(getActivity()).getMemberbean().getId();
        Map<String,Object> mapParam=new HashMap<String,Object>();
        mapParam.put("ownerId", userID);
        if(startTime > 0){
            mapParam.put("startTime", startTime);
        }
        if(endTime > 0){
            mapParam.put("endTime", endTime);
        }
        mapParam.put("type", type);
        // The reply is tagged REQUEST_CAR_REPAIR_COST and is delivered to onSuccess or onFail on
        // this fragment.
        HttpUtils.getInstance(getActivity()).getCarRepairCostData(JSON.toJSONString(mapParam), new JSONHttpResponseHandler(this, TruckCostResultDto.class, ConsWhat.REQUEST_CAR_REPAIR_COST));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows each cost row with a 1-based number, its name and its value.
     */
    class CarCostAdapter extends EsBaseAdapter<NameValueDto>{

        public CarCostAdapter(Context context, List<NameValueDto> mList) {
            super(context, mList);
        }

        /**
         * Replaces the whole list and redraws at once.
         */
        @Override
        public void upDataList(List<NameValueDto> mList){
            this.mList=mList;
            notifyDataSetChanged();
        }


        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            // The holder is stored under the R.integer.viewholder tag key. Its three fields are
            // looked up again on every call, so it only carries them between calls.
            ViewHolder vholder=null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_car_cost_lv_item, parent, false);
                vholder = new ViewHolder(convertView);
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);
            }
            vholder.tvNumber=(TextView)getViewById(convertView,R.id.tv_number);
            vholder.tvName=(TextView)getViewById(convertView,R.id.tv_name);
            vholder.tvMoney=(TextView)getViewById(convertView,R.id.tv_money);
            NameValueDto value = getItem(position);
            // Positions start at 0, so the first row shows "1".
            vholder.tvNumber.setText(Integer.toString(position + 1));
            vholder.tvName.setText(value.getName());
            vholder.tvMoney.setText(StringUtil.toString(value.getValue()));
            return convertView;
        }

        /**
         * The constructor takes the row view but sets nothing; makeView fills the fields.
         */
        class ViewHolder {
            TextView tvNumber,tvName,tvMoney;
            ViewHolder(View v) {
            }
        }
    }
}
