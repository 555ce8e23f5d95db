/*
 * Shows a driver's repair orders as a paged, pull-up-to-load list, with the running total above
 * it, and opens an order's details when a row is tapped. The host sets the time range through
 * setDate, setStartTime and setEndTime before getRepairOrderList runs, and those values become
 * request parameters. Each response comes back through onSuccess into refreshData. refreshData
 * either starts the adapter's list afresh or appends to it, based on the page number in the
 * response, and keeps that response in mEntity so the next pull-up knows how many pages exist.
 */
package com.melrotra.ebs.driver;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.repair.RepairOrderDetailsActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.SerializableInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairCostDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Page number sent with the next request, starting at 1; pull-up raises it by one.
     */
    private int pageNo = 1;
    PullToRefreshListView plvCarcost;

    private View headerView;
    /**
     * Last successful response; its total page count limits pull-up paging, and while it is null
     * pull-up only ends the refresh animation.
     */
    private RepairOrderListEntity mEntity;
    private List<RepairOrderDetailBean> mList;
    private RepairCostAdapter repairCostAdapter;
    /**
     * Time-range selector read by getRepairOrderList: 1 adds no time filter, 2 to 6 add start
     * and/or end times, and any other value also adds none.
     */
    private int position;
    private long startTime;
    private long endTime;
    TextView tvTtprice;
    /**
     * True until the first successful response, so the full loading view is shown only for the
     * first request.
     */
    private boolean isFirstRequest = true;


    public void setDate(int position) {
        this.position=position;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;

    }

    /**
     * A new start time also sends the next request back to page 1; setEndTime does not reset the
     * page.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        pageNo = 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_repair_cost_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        plvCarcost = (PullToRefreshListView) view.findViewById(R.id.plv_carcost);
        tvTtprice = (TextView) view.findViewById(R.id.tv_ttprice);
        // The header is added to the inner ListView before setAdapter is called below.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_repair_cost_detail_header,
                plvCarcost.getRefreshableView(), false);
        plvCarcost.getRefreshableView().addHeaderView(headerView);

        // Only pulling from the end triggers a refresh in this mode, so the pull-down handler
        // below is not reached through the gesture.
        plvCarcost.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        plvCarcost.setOnItemClickListener(this);
        mList = new ArrayList<>();
        repairCostAdapter = new RepairCostAdapter(getActivity(), null);
        plvCarcost.setAdapter(repairCostAdapter);
        initData();
        plvCarcost.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mList.clear();
                pageNo = 1;
                getRepairOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Asks for the next page while pageNo is not above the total page count of the
                // last response; otherwise it reports no more data and closes the refresh
                // indicator.
                if (mEntity != null) {
                    if (pageNo <= mEntity.getTotalPage()) {
                        pageNo++;
                        getRepairOrderList();
                    } else {
                        EBSApplication.showToast(R.string.no_more_data);
                        plvCarcost.onRefreshCompleteDelayMillis();
                    }
                } else {
                    plvCarcost.onRefreshCompleteDelayMillis();
                }
            }
        });


    }

    private void initData() {

        getRepairOrderList();

    }

    public void getRepairOrderList() {
        if(!CommUtil.isEmpty(mList)){
            mList.clear();
        }
        // The driver is read from the cached serialized member entity, and only when the user
        // cache reports a login.
        MemberBean memberBean = null;
        if(UserCacheShared.getInstance(getActivity()).isLogin()){
            memberBean = ( (MemberEntity) SerializableInterface.getObject(getActivity(),MemberEntity.class.getName())).getMemberInfo();
        }
        if(isFirstRequest){
            showLoading(plvCarcost, R.string.loading_data_wait);
        }
        Map<String, Object> mapParam = new HashMap<String, Object>();
        // Pages hold 10 rows; rows and page are sent as strings, while driverId and the custom
        // times keep their own types.
        mapParam.put("rows", String.valueOf(10));
        mapParam.put("page", String.valueOf(pageNo));
        mapParam.put("driverId", memberBean.getId());

        if(position==1){

        }else if(position==2){//今天
            mapParam.put("startTime", DateUtil.getToday());
        }else if(position==3){//本周
            mapParam.put("startTime", DateUtil.getWeekStart());
            mapParam.put("endTime", DateUtil.getWeekEnd());
        }else if(position==4){//本月
            mapParam.put("startTime", DateUtil.getThisMonth());
        }else if(position==5){//本季度
            mapParam.put("startTime", DateUtil.getThisQuater()[0]);
        }else if(position==6){//自定义
            mapParam.put("startTime", startTime);
            // 86,400,000 ms is one day, so the end sent is one day after the chosen end time.
            mapParam.put("endTime", endTime+86400000);
        }
        // The handler is given this fragment and a request code, so the parsed
        // RepairOrderListEntity comes back through onSuccess.
        HttpUtils.getInstance(getActivity()).repairOrderList(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<RepairOrderListEntity>(RepairCostDetailFragment.this, RepairOrderListEntity.class, ConsWhat.REQUESTCODE_REPAIRORDERLIST));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // If the host activity is finishing, nothing in the views is touched.
        if (isActivityFinishing())
            return;
        restoreView(plvCarcost);
        isFirstRequest = false;
        RepairOrderListEntity repairOrderListEntity = (RepairOrderListEntity) entity;
        plvCarcost.onRefreshCompleteDelayMillis();
        refreshData(repairOrderListEntity);

    }

    private void refreshData(RepairOrderListEntity tmpRepairPage) {
        if (tmpRepairPage != null) {
            List<RepairOrderDetailBean> rows = tmpRepairPage.getRows();
            List<RepairOrderDetailBean> tmpList = new ArrayList<RepairOrderDetailBean>();
            // A response for page 1 replaces the list; a later page is appended to what the
            // adapter already shows. For example, 10 rows from page 1 and then 4 from page 2 leave
            // 14 rows.
            if (tmpRepairPage.getPageNo() > 1)
                tmpList.addAll(repairCostAdapter.getList());
            tmpList.addAll(rows);
            repairCostAdapter.upDataList(tmpList);
            mEntity = tmpRepairPage;
            // The total comes from the first row's driverOrderAmountTotal, and it shows "0" when
            // the list is empty.
            if(!CommUtil.isEmpty(repairCostAdapter.getList()))
                tvTtprice.setText(repairCostAdapter.getList().get(0).getDriverOrderAmountTotal()+"");
            else
                tvTtprice.setText("0");
            if(tmpRepairPage.getPageNo() > 1 && CommUtil.isEmpty(rows))
                EBSApplication.showToast(R.string.no_more_data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 维修项
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions 0 and 1 come before the adapter's first item, so position 2 maps to item
        // 0.
        if (position > 1) {
            RepairOrderDetailBean dto = repairCostAdapter.getItem(position - 2);
            Bundle bundle = new Bundle();
            OrderAllBean orderAllBean = new OrderAllBean();
            orderAllBean.setOrderId(Long.toString(dto.getOrderId()));
            // The order state and payment flags are fixed values, and the goods total is
            // orderAmount plus driverOrderAmount added through Arith.add.
            orderAllBean.setOrderState(103605);
            orderAllBean.setServiceType(Constants.SERVICETYPE_REPAIR);
            orderAllBean.setIsPaidFull(2);
            orderAllBean.setIsPaidDeposit(1);
            orderAllBean.setDriverId(dto.getDriverId());
            orderAllBean.setGoodsPayTotalAmount(Arith.add(dto.getOrderAmount(), dto.getDriverOrderAmount()));
            // The detail screen gets the bean under the class name of OrderAllBean as its key.
            bundle.putSerializable(OrderAllBean.class.getName(), orderAllBean);
            changeView(RepairOrderDetailsActivity.class, bundle);
        }
    }


    class RepairCostAdapter extends EsBaseAdapter<RepairOrderDetailBean> {

        public RepairCostAdapter(Context context, List<RepairOrderDetailBean> mList) {
            super(context, mList);
        }

        /**
         * Replaces the list the adapter reads and redraws, so callers pass the full merged list.
         */
        @Override
        public void upDataList(List<RepairOrderDetailBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }


        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            ViewHolder vholder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_repair_cost_detail_lv_item,
                        parent, false);
                vholder = new ViewHolder(convertView);
                // The holder is stored under the R.integer.viewholder tag key and is taken from
                // the same key when a view is recycled.
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);
            }
            // The holder's fields are looked up again on every bind, because its constructor does
            // not set them.
            vholder.tvOrderId = (TextView) getViewById(convertView, R.id.tv_orderId);
            vholder.tvOrderTime = (TextView) getViewById(convertView, R.id.tv_orderTime);
            vholder.tvLicenseNum= (TextView) getViewById(convertView, R.id.tv_licenseNum);
            vholder.tvOrderPrice = (TextView) getViewById(convertView, R.id.tv_orderPrice);
            vholder.tvOrderId.setText(getItem(position).getOrderId() + "");
            vholder.tvOrderTime.setText(DateUtil.DateToString(getItem(position).getCrtTime(),"yyyy-MM-dd"));
            vholder.tvLicenseNum.setText(getItem(position).getLicensePlateNum());
            // The price column shows driverOrderAmount.
            vholder.tvOrderPrice.setText(getItem(position).getDriverOrderAmount() + "");
            return convertView;
        }

        class ViewHolder {

            TextView tvOrderId;
            TextView tvOrderTime;
            TextView tvLicenseNum;
            TextView tvOrderPrice;

            ViewHolder(View view) {
            }
        }
    }
}
