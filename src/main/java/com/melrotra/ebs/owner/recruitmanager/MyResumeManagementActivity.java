/*
 * Shows an owner's received driver resumes in a paged pull-to-refresh list, with filters for
 * state, region, driving years and age, an edit mode for bulk deletion, and per-row actions (open
 * detail, call, interview invite or employ). Filter taps, pull gestures and action results all end
 * by setting the list to refreshing, and a pull-down reload resets to page 1 and calls getData.
 * getData builds the query from the filter fields and sends it to HttpUtils. The reply comes back
 * through onSuccess or onFail, keyed by a request code. resumeListBean carries the paging state
 * between these calls and is replaced by each successful reply.
 */
package com.melrotra.ebs.owner.recruitmanager;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MyResumeAdapetr;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.owner.MyResumeBean;
import com.melrotra.ebs.bean.owner.MyResumeListBean;
import com.melrotra.ebs.db.dao.AddressDB;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.owner.OwnerLookDriverDetailActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.TimeUtils;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.CityPopupWindow;
import com.melrotra.ebs.widget.ViewPopupWindow;
import com.melrotra.ebs.widget.dialog.InterviewDialog;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 简历管理
 */
public class MyResumeManagementActivity extends BaseLocationActivity implements MyResumeAdapetr.ItemMyOnclickListener, CityPopupWindow.PopCityOnClickListener,
        ViewPopupWindow.ViewOnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Request code for the detail screen opened with a result; onActivityResult matches it to
     * reload the list.
     */
    private static final int SELECTDRIVER = 1;
    private MyResumeAdapetr mAdapter;
    /**
     * Backing list shared with the adapter: the adapter is built on this same instance, so rows
     * are added or cleared here and then the adapter is notified, and the list is never
     * reassigned.
     */
    private List<MyResumeBean> mList = new ArrayList<>();
    private PullToRefreshListView ptrlv_listView;
    /**
     * Paging state for the list; it starts null, is created on the first pull or request, and is
     * replaced by each successful reply, so page number and total pages come from the server.
     */
    private MyResumeListBean resumeListBean;
    /**
     * Resumes picked for deletion, taken from the adapter when the delete button is pressed and
     * read by delete() once the user confirms.
     */
    private List<MyResumeBean> delList = new ArrayList<>();
    private boolean isAddDriver = false;
    private Button bt_delete;
    private DrawableCenterCheckBox dccb_checkall;
    /**
     * Shows the full loading overlay only until the first successful list reply; later reloads
     * rely on the pull-to-refresh indicator.
     */
    private boolean isFirstRequest = true;
    private TextView tv_title;
    /**
     * Edit mode flag: while true, the delete bar and row check boxes are shown and the filter tabs
     * ignore taps.
     */
    private boolean isBianJi = false;
    private TextView tv_search_merchant;
    private LinearLayout layout_back, layout_more, ly_delete, tab_all, ly_sex, ly_address, ly_driver_age, ly_age;
    private ViewPopupWindow window;
    private CityPopupWindow citywindow;
    private InterviewDialog dialog;
    private TextDialog tishidialog;
    private TextDialog phonedialog;
    private int type = -1;// 1：状态 2：区域 3：驾龄 4：年龄
    /**
     * Last picked list position per filter, indexed by type - 1 (so state is index 0 and age is
     * index 3); -1 means nothing picked, and the value is passed to the popup to mark the current
     * choice.
     */
    private int[] selectId = {-1, -1, -1, -1};
    private ImageView iv_sex_flag, iv_address_flag, iv_driver_age_flag, iv_age_flag;
    private TextView tv_state, tv_excp_workPlace, tv_driverAge, tv_age;
    /**
     * Value sent as the state filter, taken from the job_state_1 array at the position picked in
     * the popup; an empty value leaves the filter out.
     */
    private String state;
    /**
     * Filter bounds and region codes; any of them left at 0 is left out of the request, so 0 means
     * no limit.
     */
    private int minDriverAge, maxDriverAge, province, city, minAge, maxAge;
    private int[] isCustom = new int[]{0, 0};// 0：非自定义 1：自定义
    /**
     * Set from the row whose interview button was tapped, and sent by notifyInterview and
     * notifyWork.
     */
    private long driverApplyId;
    private long driverId;
    /**
     * Number from the row whose call button was tapped, held until the phone dialog is confirmed.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume_management);
        // Views must be bound before initData, which sets the adapter and listeners on them.
        initView();
        initData();
    }

    private void initView() {
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_more = (LinearLayout) findViewById(R.id.layout_more);
        ly_delete = (LinearLayout) findViewById(R.id.ly_delete);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
        tv_search_merchant.setTextColor(Color.GRAY);
        tab_all = (LinearLayout) findViewById(R.id.tab_all);
        ly_sex = (LinearLayout) findViewById(R.id.ly_sex);
        ly_address = (LinearLayout) findViewById(R.id.ly_address);
        ly_driver_age = (LinearLayout) findViewById(R.id.ly_driver_age);
        ly_age = (LinearLayout) findViewById(R.id.ly_age);
        iv_sex_flag = (ImageView) findViewById(R.id.iv_sex_flag);
        iv_address_flag = (ImageView) findViewById(R.id.iv_address_flag);
        iv_driver_age_flag = (ImageView) findViewById(R.id.iv_driver_age_flag);
        iv_age_flag = (ImageView) findViewById(R.id.iv_age_flag);
        bt_delete = (Button) findViewById(R.id.bt_delete);
        dccb_checkall = (DrawableCenterCheckBox) findViewById(R.id.dccb_checkall);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_excp_workPlace = (TextView) findViewById(R.id.tv_excp_workPlace);
        tv_driverAge = (TextView) findViewById(R.id.tv_driverAge);
        tv_age = (TextView) findViewById(R.id.tv_age);
        layout_back.setOnClickListener(this);
        ptrlv_listView = (PullToRefreshListView) findViewById(R.id.ptrlv_listView);
        ly_sex.setOnClickListener(this);
        ly_address.setOnClickListener(this);
        ly_driver_age.setOnClickListener(this);
        ly_age.setOnClickListener(this);
        layout_more.setOnClickListener(this);
        // Stays disabled until the first list reply arrives, so edit mode cannot start on an empty
        // list.
        layout_more.setClickable(false);
        bt_delete.setOnClickListener(this);
        dccb_checkall.setOnClickListener(this);
    }

    private void initData() {
        tv_title.setText(getString(R.string.resume_manager));
        mAdapter = new MyResumeAdapetr(this, mList);
        mAdapter.setListener(this);
        ptrlv_listView.setAdapter(mAdapter);
        ptrlv_listView.setOnRefreshListener(this);
        ptrlv_listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts the first load: the refresh listener set above handles this, and it is the only
        // route to getData at startup.
        ptrlv_listView.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    private void getData() {
        if (isFirstRequest) {
            // A retry from the error view also comes through here while isFirstRequest is still
            // true, so it shows the overlay again.
            showLoading(ptrlv_listView, R.string.loading_data_wait);
        }
        Map<String, String> map_params = new HashMap<>();
        // A retry from the error view can arrive with this already set, so it is only created when
        // missing.
        if (resumeListBean == null) {
            resumeListBean = new MyResumeListBean();
        }
        map_params.put("page", String.valueOf(resumeListBean.getPageNo()));
        // Page size is fixed at 10; the reply's total page count decides whether a pull-up loads
        // more.
        map_params.put("rows", String.valueOf(10));
        if (!CommUtil.isEmpty(state)) {
            map_params.put("state", state);
        }
        // Region, driving-year and age filters are sent only when non-zero; for example, picking
        // "all" regions sets province and city to 0, so neither key is sent.
        if (province != 0) {
            map_params.put("province", province + "");
        }
        if (city != 0) {
            map_params.put("city", city + "");
        }
        if (minDriverAge != 0) {
            map_params.put("minDriverAge", minDriverAge + "");
        }
        if (maxDriverAge != 0) {
            map_params.put("maxDriverAge", maxDriverAge + "");
        }
        if (minAge != 0) {
            map_params.put("minAge", minAge + "");
        }
        if (maxAge != 0) {
            map_params.put("maxAge", maxAge + "");
        }
        // The whole query is sent as one JSON string, and the reply comes back under
        // REQUESTCODE_OWNERRESUMER.
        HttpUtils.getInstance(this).ownerResumes(JSON.toJSONString(map_params), new JSONHttpResponseHandler<>(this, MyResumeListBean.class, ConsWhat.REQUESTCODE_OWNERRESUMER));
    }

    private void delete() {
        showLoading(ptrlv_listView, R.string.delete_info);
        // Each selected resume becomes a map holding its driverApplyId and its own id under
        // driverResumeDeliverableId, and the whole list is sent as one JSON array.
        List<Map<String, Object>> mListDelItem = new ArrayList<>();
        for (MyResumeBean resumeBean : delList) {
            Map<String, Object> mapObj = new HashMap<>();
            mapObj.put("driverApplyId", resumeBean.getDriverApplyId());
            mapObj.put("driverResumeDeliverableId", resumeBean.getId());
            mListDelItem.add(mapObj);
        }
        // Code 294 is shared with notifyWork and employDriver, so all three replies take the same
        // branch in onSuccess and onFail.
        HttpUtils.getInstance(this).ownerDelResume(JSON.toJSONString(mListDelItem), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 294));
    }

    /*
     * 通知面试
     */
    private void notifyInterview(long interviewTime, String phone, String contactAddress, String linkman) {
        showLoading(ptrlv_listView, R.string.notifyInterview_info);
        Map<String, String> map_params = new HashMap<>();
        // driverApplyId must already be set by the row action that opened the interview dialog,
        // because this call reads the field and takes no row argument.
        map_params.put("driverApplyId", driverApplyId + "");
        // The time goes out as the number returned by the dialog, turned into text.
        map_params.put("interviewTime", interviewTime + "");
        map_params.put("phone", phone);
        map_params.put("contactAddress", contactAddress);
        map_params.put("linkman", linkman);
        HttpUtils.getInstance(this).ownerNotifyInterview(JSON.toJSONString(map_params), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_OWNERNOTIFYINTERVIEW));
    }

    /*
     *通知上班
     */
    private void notifyWork() {
        showLoading(ptrlv_listView, R.string.notifyWork_info);
        Map<String, String> map_params = new HashMap<>();
        map_params.put("driverApplyId", driverApplyId + "");
        HttpUtils.getInstance(this).ownerNotifyWork(JSON.toJSONString(map_params), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 294));
    }

    private void employDriver() {
        // Sends only the driver id taken from the tapped row; no dialog asks the user first.
        Map<String, String> map = new HashMap<>();
        map.put("id", driverId + "");
        HttpUtils.getInstance(this).employDriver(JSON.toJSONString(map), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 294));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.REQUESTCODE_OWNERRESUMER:
                // Clears the loading overlay, then ends the pull animation.
                restoreView(ptrlv_listView);
                ptrlv_listView.onRefreshCompleteDelayMillis();
                isFirstRequest = false;
                resumeListBean = (MyResumeListBean) entity;
                // The page number comes from the new reply object; page 1 replaces the list, and
                // any other page is added after the rows already shown.
                if (resumeListBean.getPageNo() == 1) {
                    mList.clear();
                }
                for (MyResumeBean bean : resumeListBean.getRows()) {
                    // Adds a readable city name from the local address database when the row has a
                    // city code; if the lookup finds nothing, the name stays unset.
                    if (!CommUtil.isEmpty(bean.getCity())) {
                        CityDBBean cityDBBean = AddressDB.getInstance(this).getCityInfoByCityCode(bean.getCity());
                        if (cityDBBean != null) {
                            bean.setCityName(cityDBBean.getCityname());
                        }
                    }
                    mList.add(bean);
                }
                mAdapter.notifyDataSetChanged();
                tv_search_merchant.setTextColor(Color.BLACK);
                // From here on, edit mode can be used.
                layout_more.setClickable(true);
                break;
            case 294:
                restoreView(ptrlv_listView);
                showToast(((ResponseBaseDataBean) entity).getResultInfo());
                // After a delete, work notice or employ succeeds, the list is reloaded from the
                // current page state with the same filters.
                ptrlv_listView.setRefreshing(PullToRefreshBase.State.REFRESHING);
                break;
            case ConsWhat.REQUESTCODE_OWNERNOTIFYINTERVIEW:
                restoreView(ptrlv_listView);
                showToast(((ResponseBaseDataBean) entity).getResultInfo());
                ptrlv_listView.setRefreshing(PullToRefreshBase.State.REFRESHING);
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.REQUESTCODE_OWNERRESUMER:
                restoreView(ptrlv_listView);
                // getData always creates resumeListBean before sending, so it is non-null here.
                if (resumeListBean.getPageNo() == 1) {
                    // A failed first page replaces the list with an error view whose retry button
                    // calls getData again with the same page and filters.
                    showErrorView(ptrlv_listView, R.string.retry_err, R.string.retry, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    // A failed later page undoes the page step made in onPullUpToRefresh; for
                    // example, a failed page 3 sets it back to 2, so the next pull-up asks for 3
                    // again.
                    resumeListBean.setPageNo(resumeListBean.getPageNo() - 1);
                    ptrlv_listView.onRefreshCompleteDelayMillis();
                    // The retry toast is shown only for a status of zero or below.
                    if (status <= 0) {
                        EBSApplication.showToast(R.string.retry_err);
                    }
                }
                break;
            case 294:
                restoreView(ptrlv_listView);
                showToast(ex.getMessage());
                break;
            case ConsWhat.REQUESTCODE_OWNERNOTIFYINTERVIEW:
                restoreView(ptrlv_listView);
                showToast(ex.getMessage());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            // Toggles edit mode; leaving it restores the filter tab listeners, and entering it
            // removes them so filters cannot change while rows are being picked.
            case R.id.layout_more:
                if (isBianJi) {
                    isBianJi = false;
                    ly_delete.setVisibility(View.GONE);
                    findViewById(R.id.view_1).setVisibility(View.GONE);
                    tv_search_merchant.setText("编辑");
                    ly_sex.setOnClickListener(this);
                    ly_address.setOnClickListener(this);
                    ly_driver_age.setOnClickListener(this);
                    ly_age.setOnClickListener(this);
                } else {
                    isBianJi = true;
                    ly_delete.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                    tv_search_merchant.setText("完成");
                    ly_sex.setOnClickListener(null);
                    ly_address.setOnClickListener(null);
                    ly_driver_age.setOnClickListener(null);
                    ly_age.setOnClickListener(null);
                }
                // Tells the adapter whether to show row check boxes.
                mAdapter.setCheked(isBianJi);
                break;
            case R.id.bt_delete:
                // Takes the adapter's current selection, so delete() sends whatever is checked
                // when the user confirms.
                delList = mAdapter.getDelList();
                if (delList.size() == 0) {
                    showToast("请选择简历！");
                    return;
                } else {
                    tishidialog = new TextDialog(this, "提示");
                    tishidialog.setIconVisiable(false);
                    tishidialog.setContentText("是否确认删除这些简历？");
                    tishidialog.setBtnText(this.getString(R.string.cancel),
                            this.getString(R.string.confirm));
                    // Both dialog buttons report to this activity's onClick, where btn_cancel and
                    // btn_sure look at which dialog is showing.
                    tishidialog.setBtnClickListener(this, this);
                    tishidialog.show();
                }
                break;
            case R.id.dccb_checkall:
                // This sets the flag, and the adapter's delete list, only for rows already loaded.
                // Pages not yet fetched are not affected.
                for (MyResumeBean bean : mList) {
                    bean.setIsCheck(dccb_checkall.isChecked());
                }
                mAdapter.getDelList().clear();
                if (dccb_checkall.isChecked())
                    mAdapter.getDelList().addAll(mList);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ly_sex:
                type = 1;
                // The popup gets the saved position for this filter so the current choice is
                // marked; onItemClick handles the pick.
                window = new ViewPopupWindow(this, Arrays.asList(getResources().getStringArray(R.array.job_state)), -1, selectId[type - 1]);
                window.setOnClickLis(this);
                window.show(tab_all, true);
                iv_sex_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                break;
            case R.id.ly_address:
                type = 2;
                // Region uses its own popup, and its pick comes back through onCityClick, not
                // onItemClick.
                citywindow = new CityPopupWindow(this, ToolUtils.getProvinceList(), -1);
                citywindow.setCityDBBean(EBSApplication.getInstance().getCityBean());
                citywindow.setPopCityOnClickListener(this);
                citywindow.show(tab_all, true);
                iv_address_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                break;
            case R.id.ly_driver_age:
                type = 3;
                window = new ViewPopupWindow(this, Arrays.asList(getResources().getStringArray(R.array.job_title_2)), -1, selectId[type - 1]);
                // Adds custom min and max inputs to the popup; these come back through
                // viewOnClickListener.
                window.setAddView(true);
                window.setOnClickLis(this);
                // isCustom is indexed by type - 3, so driving years use index 0 and age uses index
                // 1; saved custom bounds fill the inputs again only if the last choice was custom.
                if (isCustom[type - 3] == 1) {
                    window.setAddViewData(minDriverAge, maxDriverAge);
                }
                window.show(tab_all, true);
                iv_driver_age_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                break;
            case R.id.ly_age:
                type = 4;
                window = new ViewPopupWindow(this, Arrays.asList(getResources().getStringArray(R.array.job_title_3)), -1, selectId[type - 1]);
                window.setAddView(true);
                window.setOnClickLis(this);
                if (isCustom[type - 3] == 1) {
                    window.setAddViewData(minAge, maxAge);
                }
                window.show(tab_all, true);
                iv_age_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                break;
            case R.id.btn_cancel:
                if (dialog != null && dialog.isShowing()) {
                    dialog.show();
                }
                if (tishidialog != null && tishidialog.isShowing()) {
                    tishidialog.show();
                }
                if (phonedialog != null && phonedialog.isShowing()) {
                    phonedialog.show();
                }
                break;
            case R.id.btn_sure:
                // Only one dialog is expected to be open, and they are checked in order: interview
                // invite, then delete prompt, then phone call.
                if (dialog != null && dialog.isShowing()) {
                    notifyInterview(dialog.getInterviewTime(), dialog.getContactPhone(), dialog.getContactAddress(), dialog.getContact());
                } else if (tishidialog != null && tishidialog.isShowing()) {
                    delete();
                } else if (phonedialog != null && phonedialog.isShowing()) {
                    // Only a number that passes this check is dialled; otherwise an error toast is
                    // shown and no call is made.
                    if (TimeUtils.isPhoneNumberValid(phoneNum)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                        // NEW_TASK is set on the call intent before it is started.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        EBSApplication.showToast(getString(R.string.phone_num_error));
                    }
                }
                break;
        }
    }

    @Override
    public void itemMyListener(int viewId, int position) {
        switch (viewId) {
            case R.id.ll_resumeMNG_item:
                MyResumeBean bean = mList.get(position);
                MyResumeBean b = mList.get(position);
                Bundle bu = new Bundle();
                bu.putLong("driverId", bean.getDriverId());
                bu.putLong("id", bean.getId());
                bu.putString("driverHeaderUrl", bean.getHeaderUrl());
                // A row with state 107704 opens the detail screen for a result, so a RESULT_OK
                // return reloads the list; every other state opens it without a result.
                if (b.getState() == 107704) {
                    bu.putString("Where_are_from", "OwnerFire");
                    changeViewForResult(OwnerLookDriverDetailActivity.class, bu, SELECTDRIVER);
                } else {
                    bu.putString("Where_are_from", "OwnerLook");
                    changeView(OwnerLookDriverDetailActivity.class, bu);
                }
                break;
            case R.id.ly_call_phone:
                // The number is stored now and only dialled when the phone dialog's confirm button
                // is pressed.
                phoneNum = mList.get(position).getPhone();
                phonedialog = new TextDialog(this, "提示");
                phonedialog.setIconVisiable(false);
                phonedialog.setContentText("是否确认给司机打电话？");
                phonedialog.setBtnText(this.getString(R.string.cancel),
                        this.getString(R.string.confirm));
                phonedialog.setBtnClickListener(this, this);
                phonedialog.show();
                break;
            case R.id.ly_inform_interview:
                MyResumeBean resumeBean = mList.get(position);
                // Both ids are saved in fields because the dialog confirm path and employDriver
                // read them later.
                driverApplyId = resumeBean.getDriverApplyId();
                driverId = resumeBean.getDriverId();
                // States 107701 and 107702 open the interview dialog, 107703 calls employDriver at
                // once, and any other state does nothing.
                switch (resumeBean.getState()) {
                    case 107701:
                    case 107702:
                        dialog = new InterviewDialog(this, "通知面试");
                        dialog.setIconVisiable(false);
                        dialog.setBtnText(this.getString(R.string.cancel),
                                this.getString(R.string.confirm));
                        dialog.setBtnClickListener(this, this);
                        dialog.show();
                        break;
                    case 107703:
                        employDriver();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCityClick(CityDBBean cityDBBean) {
        iv_address_flag.setImageResource(R.drawable.icon_sanjiao);
        if (cityDBBean != null) {
            province = cityDBBean.getProvinceCode();
            if (province != 0) {
                // The city code arrives as a string and is parsed to int so it can be compared
                // with 0 in getData.
                city = Integer.parseInt(cityDBBean.getCityCode());
                tv_excp_workPlace.setText(cityDBBean.getProvinceName() + cityDBBean.getCityname());
                tv_excp_workPlace.setTextColor(getResources().getColor(R.color.title_blue_press));
            } else {
                city = 0;
                tv_excp_workPlace.setText("全部");
                tv_excp_workPlace.setTextColor(getResources().getColor(R.color.title_blue_press));
            }
            citywindow.dismiss();
            ptrlv_listView.setRefreshing(PullToRefreshBase.State.REFRESHING);
        }
    }

    @Override
    public void viewOnClickListener(String num1, String num2) {
        if (CommUtil.isEmpty(num1) || CommUtil.isEmpty(num2)) {
            window.dismiss();
            return;
        }
        // Orders the bounds so the smaller one is the minimum; for example, inputs "10" and "3"
        // become 3 and 10.
        if (Integer.parseInt(num1) > Integer.parseInt(num2)) {
            String num = num1;
            num1 = num2;
            num2 = num;
        }
        switch (type) {
            case 3:
                // Marks this filter as custom, so reopening the popup fills the inputs with these
                // bounds.
                isCustom[type - 3] = 1;
                minDriverAge = Integer.parseInt(num1);
                maxDriverAge = Integer.parseInt(num2);
                iv_driver_age_flag.setImageResource(R.drawable.icon_sanjiao);
                tv_driverAge.setText(num1 + "年-" + num2 + "年");
                tv_driverAge.setTextColor(getResources().getColor(R.color.title_blue_press));
                break;
            case 4:
                isCustom[type - 3] = 1;
                iv_age_flag.setImageResource(R.drawable.icon_sanjiao);
                minAge = Integer.parseInt(num1);
                maxAge = Integer.parseInt(num2);
                tv_age.setText(num1 + "岁-" + num2 + "岁");
                tv_age.setTextColor(getResources().getColor(R.color.title_blue_press));
                break;
        }
        window.dismiss();
        // Every accepted custom range reloads the list with the new bounds.
        ptrlv_listView.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    @Override
    public void onItemClick(int position) {
        if (position == -1) {
            switch (type) {
                case 1:
                    iv_sex_flag.setImageResource(R.drawable.icon_sanjiao);
                    break;
                case 3:
                    iv_driver_age_flag.setImageResource(R.drawable.icon_sanjiao);
                    break;
                case 4:
                    iv_age_flag.setImageResource(R.drawable.icon_sanjiao);
                    break;
            }
            return;
        }
        switch (type) {
            case 1:
                iv_sex_flag.setImageResource(R.drawable.icon_sanjiao);
                // The shown label and the value sent to the server come from two parallel arrays
                // at the same position.
                selectId[type - 1] = position;
                String[] states = getResources().getStringArray(R.array.job_state_1);
                state = states[position];
                tv_state.setText(getResources().getStringArray(R.array.job_state)[position]);
                tv_state.setTextColor(getResources().getColor(R.color.title_blue_press));
                break;
            case 3:
                iv_driver_age_flag.setImageResource(R.drawable.icon_sanjiao);
                // A preset pick clears the custom flag, so the next opening of the popup does not
                // fill the inputs.
                isCustom[type - 3] = 0;
                selectId[type - 1] = position;
                String[] driverAge = getResources().getStringArray(R.array.job_title_2_1);
                // Each entry of the hidden array holds min and max split by ":"; an entry such as
                // "3:5" would give 3 and 5.
                String[] driverAgeRange = driverAge[position].split(":");
                minDriverAge = Integer.parseInt(driverAgeRange[0]);
                maxDriverAge = Integer.parseInt(driverAgeRange[1]);
                tv_driverAge.setText(getResources().getStringArray(R.array.job_title_2)[position]);
                tv_driverAge.setTextColor(getResources().getColor(R.color.title_blue_press));
                break;
            case 4:
                iv_age_flag.setImageResource(R.drawable.icon_sanjiao);
                isCustom[type - 3] = 0;
                selectId[type - 1] = position;
                String[] ages = getResources().getStringArray(R.array.job_title_3_1);
                String[] ageRange = ages[position].split(":");
                minAge = Integer.parseInt(ageRange[0]);
                maxAge = Integer.parseInt(ageRange[1]);
                tv_age.setText(getResources().getStringArray(R.array.job_title_3)[position]);
                tv_age.setTextColor(getResources().getColor(R.color.title_blue_press));
                break;
        }
        window.dismiss();
        // Every preset pick reloads the list through the refresh listener.
        ptrlv_listView.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no data intent is ignored, even with RESULT_OK, so the list is not
        // reloaded.
        if (null == data) {
            return;
        } else {
            switch (requestCode) {
                case SELECTDRIVER:
                    if (resultCode == RESULT_OK) {
                        ptrlv_listView.setRefreshing(PullToRefreshBase.State.REFRESHING);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (resumeListBean == null) {
            resumeListBean = new MyResumeListBean();
        }
        resumeListBean.setPageNo(1);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (resumeListBean != null) {
            // Loads the next page only while the current page is below the reply's total; at the
            // last page it shows a toast and just ends the pull animation.
            if (resumeListBean.getPageNo() < resumeListBean.getTotalPage()) {
                resumeListBean.setPageNo(resumeListBean.getPageNo() + 1);
                getData();
            } else {
                EBSApplication.showToast(R.string.no_more_data);
                ptrlv_listView.onRefreshCompleteDelayMillis();
            }
        }
    }
}
