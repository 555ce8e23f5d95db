/*
 * Hosts the repair trend chart and lets the user narrow it by car number, by orderer and by year.
 * The car number and driver lists are fetched on create and parsed in onSuccess. Each top tab
 * opens a popup built from those lists, and a pick is written into the trend fragment as a filter
 * before requestTrend runs again. Filter state lives in the fragment: null means no filter and the
 * tab shows its default title, "" means the "all" row was picked, and any other value names one
 * car or one driver id. Year picks come through the date filter's listener.
 */
package com.melrotra.ebs.owner.report;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.DriverNameResultDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.BasePopupWindow;
import com.melrotra.ebs.widget.NormalPopupWindow2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairTrendActivity extends BaseActivity{

    /**
     * Found by id in initViews. Every filter change is written to it and followed by requestTrend.
     */
    private RepairTrendFragment fgtTrend;
    RelativeLayout right;
    DrawerLayout drawerlayout;
    TextView tvCarnumberFlag,tvDriverFlag;
    ImageView ivCarnumberFlag,ivDriverFlag;
    LinearLayout llayoutCarNumber,llayoutDriver,llayoutRepairTrend,llayoutTopTab;

    /**
     * Filled from the car number reply, and null until that reply arrives.
     */
    private List<String> carNumberList;
    /**
     * Filled from the driver reply. Its names fill the popup, and its ids are what gets sent as
     * the filter.
     */
    private List<DriverNameResultDto> driverList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_repair_trend);
        initViews();
        requestDriverList();
        requestCarNumberList();
        // The delay flag is set before the first trend request. The two list requests go out
        // first, but the popups read the lists only when they are opened.
        fgtTrend.setIsDelayRefreshWeb(true);
        fgtTrend.requestTrend();
        setTitle(R.string.car_repair_pic);
        // The title's right button opens the filter drawer through onRightPressed.
        setTitleRight(0, R.string.filter);
    }

    private void initViews(){
        tvCarnumberFlag = (TextView)findViewById(R.id.tv_carnumber_flag);
        ivCarnumberFlag = (ImageView)findViewById(R.id.iv_carnumber_flag);
        llayoutCarNumber = (LinearLayout)findViewById(R.id.llayout_car_number);
        tvDriverFlag = (TextView)findViewById(R.id.tv_driver_flag);
        ivDriverFlag = (ImageView)findViewById(R.id.iv_driver_flag);
        llayoutDriver = (LinearLayout)findViewById(R.id.llayout_driver);
        llayoutTopTab = (LinearLayout)findViewById(R.id.llayout_top_tab);
        llayoutRepairTrend = (LinearLayout)findViewById(R.id.llayout_repair_trend);
        right = (RelativeLayout) findViewById(R.id.right);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        llayoutCarNumber.setOnClickListener(this);
        llayoutDriver.setOnClickListener(this);
        fgtTrend = (RepairTrendFragment)getSupportFragmentManager().findFragmentById(R.id.fgt_repair_trend);
        DateFilterFragment dateFgt = (DateFilterFragment)getSupportFragmentManager().findFragmentById(R.id.fgt_date_filter);
        // After a year pick, the trend is requested again and the drawer is toggled, which closes
        // it when it is open.
        dateFgt.setOnCompleteListener(new DateFilterFragment.OnCompleteListener() {
            @Override
            public void onComplete(int year) {
                fgtTrend.setYear(year);
                fgtTrend.requestTrend();
                openRightLayout();
            }
        });
    }

    @Override
    public void onRightPressed() {
        super.onRightPressed();
        openRightLayout();
    }

    @Override
    public void onBackPressed() {
        if(drawerlayout.isDrawerOpen(right)){
            // While closed, the drawer stays locked, so it cannot be swiped open and opens only
            // through openRightLayout.
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerlayout.closeDrawer(right);
        }else{
            super.onBackPressed();
        }
    }

    private void openRightLayout(){
        if(drawerlayout.isDrawerOpen(right)){
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerlayout.closeDrawer(right);
        }else{
            // Unlocked while open so the user can swipe it closed.
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerlayout.openDrawer(right);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llayout_car_number:
                checkCarNumberOption();
                break;
            case R.id.llayout_driver:
                checkDriverOption();
                break;
        }
    }

    /*******************
     *  车牌操作*
     ********************/
    private void checkCarNumberOption(){
        // If the list has not arrived, a new request starts and the popup still opens at once with
        // what is loaded, which can be only the "all" row.
        if(CommUtil.isEmpty(carNumberList)){
            requestCarNumberList();
        }
        showCarNumberOption();
    }

    /**
     * @Description: 显示车牌
     */
    private void showCarNumberOption(){
        // The tab works as a toggle. With no car filter, the popup opens; with one set, the else
        // branch clears it.
        if(fgtTrend.getLicensePlateNum() == null){
            List<String> nameList = new ArrayList<String>();
            nameList.add(getString(R.string.all));
            if(!CommUtil.isEmpty(carNumberList)){
                for(String str : carNumberList){
                    nameList.add(str);
                }
            }
            final NormalPopupWindow2 pop = new NormalPopupWindow2(this, nameList, -1);
            pop.setSearchHint("输入车牌号");
            pop.show(llayoutTopTab, false);
            // The arrow points up while the popup is shown.
            ivCarnumberFlag.setImageResource(R.drawable.icon_jiantou2_press_up);
            pop.setPopOnClickListener(new BasePopupWindow.PopOnListener() {
                @Override
                public void onClick(int position, String itemString) {
                    // Row 0 is the "all" row. It sets "" rather than null, so the tab counts as
                    // filtered and the next tap clears it.
                    if(position == 0){
                        fgtTrend.setLicensePlateNum("");
                    }else{
                        fgtTrend.setLicensePlateNum(itemString);
                    }
                    tvCarnumberFlag.setText(itemString);
                    // After a pick, the tab shows the picked text in blue with the arrow hidden
                    // until the filter is cleared.
                    ivCarnumberFlag.setVisibility(View.GONE);
                    tvCarnumberFlag.setTextColor(getResources().getColor(R.color.blue));
                    fgtTrend.requestTrend();
                    pop.dismiss();
                }
                @Override
                public void onDismiss() {
                    // The arrow goes back to the triangle only when the popup closes without a
                    // pick.
                    if(fgtTrend.getLicensePlateNum() == null){
                        ivCarnumberFlag.setImageResource(R.drawable.icon_sanjiao);
                    }
                }
            });
        }else{
            // Clearing restores the default title, colour and arrow, then reloads the trend
            // without a car filter.
            fgtTrend.setLicensePlateNum(null);
            ivCarnumberFlag.setVisibility(View.VISIBLE);
            ivCarnumberFlag.setImageResource(R.drawable.icon_sanjiao);
            tvCarnumberFlag.setText(R.string.repair_trend_title0);
            tvCarnumberFlag.setTextColor(getResources().getColor(R.color.tv_title_text_color));
            fgtTrend.requestTrend();
        }
    }

    /**********************
     *  司机操作*
     ********************/
    private void checkDriverOption(){
        // Same lazy retry as the car tab: a missing list is requested, and the popup opens with
        // whatever is loaded now.
        if(CommUtil.isEmpty(driverList)){
            requestDriverList();
        }
        showDriverOption();
    }

    /**
     * @Description: 显示司机名称
     */
    private void showDriverOption(){
        // Same toggle as the car tab, but driven by the driver filter.
        if(fgtTrend.getDriverName() == null){
            List<String> nameList = new ArrayList<String>();
            nameList.add(getString(R.string.all));
            if(!CommUtil.isEmpty(driverList)){
                for(DriverNameResultDto model : driverList){
                    nameList.add(model.getDriverName());
                }
            }
            final NormalPopupWindow2 pop = new NormalPopupWindow2(this, nameList, -1);
            pop.setSearchHint("输入下单人姓名");
            pop.show(llayoutTopTab, false);
            ivDriverFlag.setImageResource(R.drawable.icon_jiantou2_press_up);
            pop.setPopOnClickListener(new BasePopupWindow.PopOnListener() {
                @Override
                public void onClick(int position, String itemString) {
                    if(position == 0){
                        fgtTrend.setDriverName("");
                    }else{
                        String item = null;
                        // The popup returns a name, so the id is found by matching names. If
                        // several drivers share the name, the last match wins, and if none
                        // matches, null is set.
                        for(DriverNameResultDto model : driverList){
                            if(CommUtil.equals(itemString,model.getDriverName())){
                                item = "" + model.getDriverId();
                            }
                        }
                        fgtTrend.setDriverName(item);
                    }
                    tvDriverFlag.setText(itemString);
                    ivDriverFlag.setVisibility(View.GONE);
                    tvDriverFlag.setTextColor(getResources().getColor(R.color.blue));
                    fgtTrend.requestTrend();
                    pop.dismiss();
                }
                @Override
                public void onDismiss() {
                    if(fgtTrend.getDriverName() == null){
                        ivDriverFlag.setImageResource(R.drawable.icon_sanjiao);
                    }
                }
            });
        }else{
            // Clearing puts back the literal 下单人 title, the default colour and the triangle, then
            // reloads the trend.
            fgtTrend.setDriverName(null);
            ivDriverFlag.setVisibility(View.VISIBLE);
            ivDriverFlag.setImageResource(R.drawable.icon_sanjiao);
            tvDriverFlag.setText("下单人");
            tvDriverFlag.setTextColor(getResources().getColor(R.color.tv_title_text_color));
            fgtTrend.requestTrend();
        }
    }

    /**************
     * 请求车牌信息数据 *
     *****************/
    private void requestCarNumberList(){
        // Sends no parameters: fastjson writes the empty map as {}.
        Map<String,Object> mapParam=new HashMap<String,Object>();
        HttpUtils.getInstance(this).getCarNumberListInfoData(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_CAR_NUMBER_LIST));
    }

    /*****************
     * 请求司机名称列表 *
     *******************/
    private void requestDriverList(){
        Map<String,Object> mapParam=new HashMap<String,Object>();
        HttpUtils.getInstance(this).getDriverListInfoData(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_DRIVER_LIST));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Replies that arrive after the activity starts finishing are dropped.
        if(isFinishing())return;
        switch (what) {
            case ConsWhat.REQUEST_CAR_NUMBER_LIST:
                // Removes any loading or error view over the trend layout. Other what codes are
                // not handled here.
                restoreView(llayoutRepairTrend);
                ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean)entity;
                // data is a JSON string. The TypeReference keeps the element type, so each entry
                // parses as a String.
                carNumberList = JSON.parseObject(baseDataBean.getData(), new TypeReference<List<String>>() {}.getType());
                break;
            case ConsWhat.REQUEST_DRIVER_LIST:
                restoreView(llayoutRepairTrend);
                ResponseBaseDataBean dataBean = (ResponseBaseDataBean)entity;
                // Each entry becomes a DriverNameResultDto, which supplies both the name shown and
                // the id sent.
                driverList = JSON.parseObject(dataBean.getData(), new TypeReference<List<DriverNameResultDto>>() {}.getType());
                break;
        }
    }
}
