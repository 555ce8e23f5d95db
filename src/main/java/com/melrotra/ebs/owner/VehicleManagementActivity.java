/*
 * Shows a paged list of trucks in one of two modes chosen by the "Where_are_from" extra. When
 * opened from DriverManagementActivity, it lists one driver's trucks and lets the user bind a
 * truck to that driver. Otherwise it lists the member's trucks with group, type, category, brand
 * and name filters, and lets the user unbind drivers. Every list load goes through getData, which
 * builds the request from the paging state in vehicleInformationListBean and the current filter
 * ids. Results and failures come back through onSuccess and onFail, keyed by a ConsWhat request
 * code.
 */
package com.melrotra.ebs.owner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.OwnerDriverGridViewAdapter;
import com.melrotra.ebs.adapter.VehicleInformationAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.CarListTruckBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.GroupBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.owner.DriverInformationBean;
import com.melrotra.ebs.bean.owner.OwerDriverInformationBean;
import com.melrotra.ebs.bean.owner.VehicleInformationBean;
import com.melrotra.ebs.bean.owner.VehicleInformationListBean;
import com.melrotra.ebs.driver.PopupWindowBlueTxt;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.auth.CarHostAuthActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.TimeUtils;
import com.melrotra.ebs.widget.BasePopupWindow;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆管理界面
 */

public class VehicleManagementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        VehicleInformationAdapter.ItemOnClickListener, OwnerDriverGridViewAdapter.ItemGridViewOnClickListener {

    /**
     * Passed as the "Where_are_from" value when opening VehicleInformationActivity. It is also
     * used as both key and value in the bundle sent to CarHostAuthActivity.
     */
    public static final String KEY = "VehicleManagementActivity";
    public static final String ISLAST = "islast";
    /**
     * Request codes for changeViewForResult; onActivityResult uses them to tell the add-truck
     * result from the vehicle-detail result.
     */
    public static final int CARHOST = 200, DELTRUCK = 201;
    private PullToRefreshListView ptrlv_listview;
    /**
     * Backing list shared with mAdapter. It is cleared only when a page-1 response arrives and is
     * appended to for later pages.
     */
    private List<VehicleInformationBean> mList = new ArrayList<VehicleInformationBean>();
    private VehicleInformationAdapter mAdapter;
    /**
     * Vehicle picked in itemBindListener and kept until the user confirms the bind dialog in
     * onClick.
     */
    private VehicleInformationBean vehicleInformationBean;
    /**
     * Paging state: a fresh instance starts a reload, and each server response replaces it. Its
     * pageNo and totalPage drive pull-up loading and the rollback in onFail.
     */
    private VehicleInformationListBean vehicleInformationListBean;
    private boolean isFirstRequest = true;
    /**
     * Driver and truck of the pending unbind. They are set in itemGridViewListener and read by
     * unBundDriver once the dialog is confirmed.
     */
    private long driverId = 0;
    private long truckId = 0;
    private String where = "";
    /**
     * True only in driver mode. It picks the request parameter in getData and whether the confirm
     * button binds or unbinds.
     */
    private boolean isDriver = false;
    /**
     * One dialog field serves both the bind and the unbind confirmation. Whichever was shown last
     * is the one btn_cancel and btn_sure dismiss.
     */
    private TextDialog dialog;
    /**
     * Driver whose trucks are listed in driver mode. It stays 0 when the bundle carries no
     * OwerDriverInformationBean.
     */
    private long mDriverId = 0;
    private Button bt_add_car, bt_manager_car;
    private OwerDriverInformationBean owerDriverInformationBean;
    private MemberBean mMemberInfo;
    private LinearLayout ll_tab;
    private LinearLayout llayout_group, llayout_type, llayout_category, llayout_brand;
    private TextView tv_group, tv_type, tv_category, tv_brand;
    private ImageView iv_group_flag, iv_type_flag, iv_category_flag, iv_brand_flag;
    private PopupWindowBlueTxt window;
    /**
     * Index last picked in each filter popup, or -1 for none. It is passed back to
     * PopupWindowBlueTxt on the next opening.
     */
    private int groupCheckdeId = -1, typeCheckdeId = -1, categoryCheckdeId = -1, brandCheckdeId = -1;
    private List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
    /**
     * Display names for the type, category and brand popups. They are filled by setData in the
     * same order as mListType, mListCategory and mListBrand, so a popup position maps to the
     * matching TypeBean.
     */
    private List<String> typeStrList = new ArrayList<String>();
    private List<String> categoryStrList = new ArrayList<String>();
    private List<String> brandStrList = new ArrayList<String>();

    /**
     * Selected filter ids. Null means the filter is left out of the request; once set, an id stays
     * in effect for every later load.
     */
    private Long ownerTruckGroupId, truckCategoryId, truckTypeId, truckBrandId;

    private CarListTruckBean carListTruckBean;
    private List<TypeBean> mListBrand, mListCategory, mListType;
    private EditText et_serach;
    private Button btn_search;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_management);
        initView();
        // initView must run first, because initData attaches the adapter and listeners to views
        // that initView looks up.
        initData();
    }

    private void initView() {
        setTitle(R.string.repair_car_info);
        ptrlv_listview = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
        bt_add_car = (Button) findViewById(R.id.bt_add_car);
        bt_manager_car = (Button) findViewById(R.id.bt_manager_car);

        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        llayout_group = (LinearLayout) findViewById(R.id.llayout_group);
        llayout_type = (LinearLayout) findViewById(R.id.llayout_type);
        llayout_category = (LinearLayout) findViewById(R.id.llayout_category);
        llayout_brand = (LinearLayout) findViewById(R.id.llayout_brand);

        tv_group = (TextView) findViewById(R.id.tv_group);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_brand = (TextView) findViewById(R.id.tv_brand);

        iv_group_flag = (ImageView) findViewById(R.id.iv_group_flag);
        iv_type_flag = (ImageView) findViewById(R.id.iv_type_flag);
        iv_category_flag = (ImageView) findViewById(R.id.iv_category_flag);
        iv_brand_flag = (ImageView) findViewById(R.id.iv_brand_flag);

        et_serach = (EditText) findViewById(R.id.et_serach);
        btn_search = (Button) findViewById(R.id.btn_search);

        // All of these clicks are routed to this activity's onClick and told apart there by view
        // id.
        btn_search.setOnClickListener(this);

        llayout_group.setOnClickListener(this);
        llayout_type.setOnClickListener(this);
        llayout_category.setOnClickListener(this);
        llayout_brand.setOnClickListener(this);

        bt_add_car.setOnClickListener(this);
        bt_manager_car.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getBundleExtra("bundle");
        // Read before the bundle is checked. The cast result is dereferenced directly, so a stored
        // MemberEntity must exist at this point.
        mMemberInfo = ((MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();
        if (bundle != null) {
            owerDriverInformationBean = (OwerDriverInformationBean) bundle.getSerializable("ISFOCUS");
            if (owerDriverInformationBean != null) {
                mDriverId = owerDriverInformationBean.getDriverId();
            }
            where = bundle.getString("Where_are_from");
        }
        // Driver mode hides the add and manage buttons, the search bar and the filter tabs. It
        // also skips loading the filter data, which is why the filter lists stay empty in this
        // mode.
        if ("DriverManagementActivity".equals(where)) {
            mAdapter = new VehicleInformationAdapter(this, mList, true);
            isDriver = true;
            findViewById(R.id.layout_btn).setVisibility(View.GONE);
            findViewById(R.id.view_1).setVisibility(View.GONE);
            findViewById(R.id.layout_search).setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);

        } else {
            mAdapter = new VehicleInformationAdapter(this, mList, false);
            // Group and truck metadata feed the filter popups. Only the group list is refreshed
            // again in onResume.
            getGroup();
            getTruckInfo();
        }
        mAdapter.setItemImgViewOnClickListener(this);
        mAdapter.setItemGridViewOnClickListener(this);
        ptrlv_listview.setAdapter(mAdapter);
        // BOTH enables pull-down, which reloads from scratch, and pull-up, which loads the next
        // page.
        ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv_listview.setOnRefreshListener(this);
        // initData never calls getData itself; the first list load comes from this refresh state.
        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    private void getData() {

        showLoading(ptrlv_listview, R.string.loading_data_wait);
        Map<String, String> map_params = new HashMap<String, String>();

        // Guards the first call when no paging bean exists yet. Callers that want page one assign
        // a new bean before calling.
        if (vehicleInformationListBean == null) {
            vehicleInformationListBean = new VehicleInformationListBean();
        }
        map_params.put("page", String.valueOf(vehicleInformationListBean.getPageNo()));
        // Fixed page size of 10 rows per request.
        map_params.put("rows", String.valueOf(10));

        // In driver mode the query is scoped to the driver and no memberId is sent. In owner mode
        // it is scoped to the current member, re-read from storage on each call.
        if (isDriver) {
            map_params.put("driverId", mDriverId + "");
        } else {
            MemberEntity memberEntity = (MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity");
            if (memberEntity != null) {
                mMemberInfo = memberEntity.getMemberInfo();
                map_params.put("memberId", mMemberInfo.getId() + "");
            }
        }

        if (ownerTruckGroupId != null) {
            map_params.put("ownerTruckGroupId", ownerTruckGroupId + "");
        }
        if (truckTypeId != null) {
            map_params.put("truckTypeId", truckTypeId + "");
        }
        if (truckCategoryId != null) {
            map_params.put("truckCategoryId", truckCategoryId + "");
        }
        if (truckBrandId != null) {
            map_params.put("truckBrandId", truckBrandId + "");
        }

        // The search text is read on every load, not only on the search button. Pull-to-refresh
        // and filter changes therefore also apply whatever is currently typed.
        name = et_serach.getText().toString().trim();
        if (!CommUtil.isEmpty(name)) {
            map_params.put("name", name);
        }

        // The parameter map is sent as a JSON string. The response is parsed as
        // VehicleInformationListBean and delivered to onSuccess or onFail under
        // REQUESTCODE_OWNERTRUCKS.
        HttpUtils.getInstance(this).getOwnerTrucks(JSON.toJSONString(map_params), new JSONHttpResponseHandler<>(VehicleManagementActivity.this, VehicleInformationListBean.class,
                ConsWhat.REQUESTCODE_OWNERTRUCKS));
    }

    /**
     * 解绑司机
     */
    private void unBundDriver() {
        Map<String, String> map_params = new HashMap<String, String>();
        // Uses the pair captured in itemGridViewListener. Both are 0 if no unbind item was tapped
        // first.
        map_params.put("driverId", driverId + "");
        map_params.put("truckId", truckId + "");
        HttpUtils.getInstance(this).getOwnerDriverUnBundDriver(JSON.toJSONString(map_params), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_OWNERUNBUNDDRIVER));
    }

    /**
     * 绑定车辆
     */
    private void getBundTruck(long truck) {
        Map<String, String> map_params = new HashMap<String, String>();
        // Pairs the truck chosen in itemBindListener with the driver taken from the incoming
        // bundle.
        map_params.put("driverId", mDriverId + "");
        map_params.put("truckId", truck + "");
        HttpUtils.getInstance(this).getBundTruck(JSON.toJSONString(map_params), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_DRIVERBUNDTUCRK));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Owner mode reloads groups on every resume, so changes made in GroupDialogActivity show
        // up in the group popup. On first launch this runs after onCreate, so the group list is
        // requested twice and each response replaces groupBeanList.
        if (!"DriverManagementActivity".equals(where)) {
            getGroup();
        }

    }

    private void getGroup() {
        HttpUtils.getInstance(this).getCarhostGruop(null, new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_GETCARHOSTGRUOP));
    }

    private void getTruckInfo() {
        HttpUtils.getInstance(this).getTruckInfo(null, new JSONHttpResponseHandler<>(this, CarListTruckBean.class, ConsWhat.REQUESTCODE_GETTRUCKINFO));
    }

    /**
     * Copies names out of the truck metadata, appending to the string lists. getTruckInfo is
     * called once, from initData, so each list is filled once.
     */
    private void setData(CarListTruckBean carListTruckBean) {


        mListBrand = carListTruckBean.getTruckBrandNameList();
        for (TypeBean bean : mListBrand) {
            brandStrList.add(bean.getName());
        }
        mListCategory = carListTruckBean.getTruckCategoryNameList();
        for (TypeBean bean : mListCategory) {
            categoryStrList.add(bean.getName());
        }
        mListType = carListTruckBean.getTruckTypeNameList();
        for (TypeBean bean : mListType) {
            typeStrList.add(bean.getName());
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.REQUESTCODE_OWNERTRUCKS:
                // Clears any loading or empty view and ends the pull animation before the rows are
                // applied.
                restoreView(ptrlv_listview);
                ptrlv_listview.onRefreshCompleteDelayMillis();
                isFirstRequest = false;
                vehicleInformationListBean = (VehicleInformationListBean) entity;
                // The page number comes from the server's response. A page-1 result replaces the
                // list and any later page is appended. For example, a pull-down returning page 1
                // with 10 rows followed by a pull-up returning page 2 with 4 rows leaves 14 items.
                if (vehicleInformationListBean.getPageNo() == 1) {
                    mList.clear();
                }
                mList.addAll(vehicleInformationListBean.getRows());
                // The empty view appears only when the combined list is empty, not when a later
                // page simply adds nothing.
                if (mList.size() == 0) {
                    showEmptyDataView(ptrlv_listview, getString(R.string.loading_owner_truck_empty));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case ConsWhat.REQUESTCODE_OWNERUNBUNDDRIVER:
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                EBSApplication.showToast(responseBaseDataBean.getResultInfo());
                // Reloads the list after an unbind so the vehicle's driver grid reflects the
                // change.
                ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                break;
            // 绑定车辆
            case ConsWhat.REQUESTCODE_DRIVERBUNDTUCRK:
                ResponseBaseDataBean bundTruckBean = (ResponseBaseDataBean) entity;
                EBSApplication.showToast(bundTruckBean.getResultInfo());
                // Bind success returns RESULT_OK with an empty intent and closes the screen,
                // handing control back to the caller.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case ConsWhat.REQUESTCODE_GETCARHOSTGRUOP:
                ResponseBaseDataBean responseDataBean = (ResponseBaseDataBean) entity;
                // The group payload arrives as a raw data string and is parsed here into GroupBean
                // objects. It replaces the previous list rather than appending to it.
                groupBeanList = JSON.parseArray(responseDataBean.getData(), GroupBean.class);
                break;
            case ConsWhat.REQUESTCODE_GETTRUCKINFO:
                carListTruckBean = (CarListTruckBean) entity;
                setData(carListTruckBean);

                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.REQUESTCODE_OWNERTRUCKS:
                // A failed first page replaces the list with an error view whose retry button
                // calls getData again with the same paging bean.
                if (vehicleInformationListBean.getPageNo() == 1) {
                    showErrorView(ptrlv_listview, R.string.retry_err, R.string.retry, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });

                } else {
                    // A failed later page undoes the increment made in onPullUpToRefresh, so the
                    // next pull-up asks for the same page again. For example, pageNo 3 falls back
                    // to 2.
                    vehicleInformationListBean.setPageNo(vehicleInformationListBean.getPageNo() - 1);
                    ptrlv_listview.onRefreshCompleteDelayMillis();
                    // Only non-positive statuses get this generic toast here.
                    if (status <= 0) {
                        EBSApplication.showToast(R.string.retry_err);
                    }
                }
                break;
            // Bind and unbind failures only show the exception message; the list and the pending
            // ids are left as they are.
            case ConsWhat.REQUESTCODE_OWNERUNBUNDDRIVER:
                EBSApplication.showToast(ex.getMessage());
                break;
            case ConsWhat.REQUESTCODE_DRIVERBUNDTUCRK:
                EBSApplication.showToast(ex.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void itemImgListener(int position, VehicleInformationBean vehicleInformationBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ISFOCUS", vehicleInformationBean);
        bundle.putString("Where_are_from", KEY);
        // Tells the detail screen whether this is the member's only listed vehicle, judged by the
        // currently loaded rows only.
        bundle.putBoolean(ISLAST, (mList.size() == 1) ? true : false);
        // The detail screen reports back under DELTRUCK, and onActivityResult reloads when it
        // signals a deletion.
        changeViewForResult(VehicleInformationActivity.class, bundle, DELTRUCK);
    }

    @Override
    public void itemBindListener(int position, VehicleInformationBean vehicleInformationBean) {
        // The vehicle is kept so the confirm handler in onClick can bind its truck. Confirmation
        // arrives through onClick under btn_sure.
        this.vehicleInformationBean = vehicleInformationBean;
        dialog = new TextDialog(this, getString(R.string.sure));
        dialog.setIconVisiable(false);
        // Reads the driver name from the bundle bean, which is only set when the screen was opened
        // with an ISFOCUS driver.
        dialog.setContentText(String.format(getString(R.string.solution_driver_dialog_1), owerDriverInformationBean.getDriverName(), vehicleInformationBean.getLicensePlateNum()));
        dialog.setBtnText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setBtnClickListener(this, this);
        dialog.show();

    }

    @Override
    public void itemGridViewListener(int viewId, DriverInformationBean driverInformationBean, VehicleInformationBean vehicleInformationBean) {

        switch (viewId) {
            // 解绑
            case R.id.tv_unBind:
                // The pair is stored in fields because unbinding happens later, when btn_sure is
                // clicked in the dialog.
                driverId = driverInformationBean.getDriverId();
                truckId = vehicleInformationBean.getTruckId();

                dialog = new TextDialog(this, getString(R.string.hint));
                dialog.setIconVisiable(false);

                dialog.setContentText(String.format(getString(R.string.solution_driver_dialog), vehicleInformationBean.getLicensePlateNum(), driverInformationBean.getDriverName()));
                dialog.setBtnText(getString(R.string.cancel), getString(R.string.unwrap));
                dialog.setBtnClickListener(this, this);
                dialog.show();
                break;
            // 拨打司机电话
            case R.id.tv_phone:
                // Dials only numbers accepted by TimeUtils.isPhoneNumberValid; otherwise it shows
                // an error toast. ACTION_CALL places the call directly instead of opening the
                // dialer.
                if (TimeUtils.isPhoneNumberValid(driverInformationBean.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverInformationBean.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    EBSApplication.showToast(getString(R.string.phone_num_error));
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, including clicks on views this switch does
        // not list.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_add_car:
                Bundle bu = new Bundle();
                // Marks the start of the add-truck flow. A RESULT_OK under CARHOST triggers a
                // reload in onActivityResult.
                bu.putSerializable(KEY, KEY);
                changeViewForResult(CarHostAuthActivity.class, bu, CARHOST);
                break;
            case R.id.bt_manager_car:
                Bundle bundle = new Bundle();
                // Sends the currently loaded groups. The list is reloaded by onResume after
                // GroupDialogActivity closes.
                bundle.putSerializable("groupBean", (Serializable) groupBeanList);
                changeView(GroupDialogActivity.class, bundle);
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_search:
                // A new paging bean restarts from the first page so the search results replace the
                // current list.
                vehicleInformationListBean = new VehicleInformationListBean();
                getData();
                break;
            case R.id.btn_sure:
                dialog.dismiss();
                // The same confirm button serves two dialogs: driver mode binds the stored
                // vehicle's truck, and owner mode unbinds the stored driver/truck pair.
                if (isDriver) {
                    getBundTruck(vehicleInformationBean.getTruckId());
                } else {
                    unBundDriver();
                }

                break;
            case R.id.llayout_group:
                // Local list of group names, separate from the vehicle list field of the same
                // name. It is built fresh on each opening from the latest groupBeanList.
                final List<String> mList = new ArrayList<String>();
                for (int i = 0; i < groupBeanList.size(); i++) {
                    mList.add(groupBeanList.get(i).getName());
                }

                window = new PopupWindowBlueTxt(this, mList, -1, groupCheckdeId);
                window.show(ll_tab, false);
                // The arrow icon points up while the popup is open, and onDismiss resets it.
                iv_group_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                window.setPopOnClickListener(new BasePopupWindow.PopOnListener() {
                    @Override
                    public void onClick(int position, String itemString) {
                        groupCheckdeId = position;
                        // Maps the chosen name back to an id by scanning all groups. If two groups
                        // share a name, the last match wins.
                        for (GroupBean bean : groupBeanList) {
                            if (CommUtil.equals(bean.getName(), mList.get(position))) {
                                ownerTruckGroupId = bean.getId();
                            }
                        }

                        tv_group.setText(mList.get(position));
                        window.dismiss();
                        // The new filter id is applied by reloading the list from scratch.
                        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                    }

                    @Override
                    public void onDismiss() {
                        iv_group_flag.setImageResource(R.drawable.icon_sanjiao);
                    }
                });
                break;
            case R.id.llayout_type:
                // These popups list names collected by setData. They stay empty if the truck
                // metadata has not arrived yet.
                window = new PopupWindowBlueTxt(this, typeStrList, -1, typeCheckdeId);
                window.show(ll_tab, false);
                iv_type_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                window.setPopOnClickListener(new BasePopupWindow.PopOnListener() {
                    @Override
                    public void onClick(int position, String itemString) {
                        typeCheckdeId = position;

                        // Same name-to-id lookup as for groups, over the parallel TypeBean list.
                        for (TypeBean bean : mListType) {
                            if (CommUtil.equals(bean.getName(), typeStrList.get(position))) {
                                truckTypeId = bean.getId();
                            }
                        }
                        tv_type.setText(typeStrList.get(position));
                        window.dismiss();
                        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                    }

                    @Override
                    public void onDismiss() {
                        iv_type_flag.setImageResource(R.drawable.icon_sanjiao);
                    }
                });

                break;

            case R.id.llayout_category:
                window = new PopupWindowBlueTxt(this, categoryStrList, -1, categoryCheckdeId);
                window.show(ll_tab, false);
                iv_category_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                window.setPopOnClickListener(new BasePopupWindow.PopOnListener() {
                    @Override
                    public void onClick(int position, String itemString) {
                        categoryCheckdeId = position;
                        // Resolves the selected category name to its id; with duplicate names the
                        // last match is kept.
                        for (TypeBean bean : mListCategory) {
                            if (CommUtil.equals(bean.getName(), categoryStrList.get(position))) {
                                truckCategoryId = bean.getId();
                            }
                        }
                        tv_category.setText(categoryStrList.get(position));
                        window.dismiss();
                        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                    }

                    @Override
                    public void onDismiss() {
                        iv_category_flag.setImageResource(R.drawable.icon_sanjiao);
                    }
                });

                break;
            case R.id.llayout_brand:
                window = new PopupWindowBlueTxt(this, brandStrList, -1, brandCheckdeId);
                window.show(ll_tab, false);
                iv_brand_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
                window.setPopOnClickListener(new BasePopupWindow.PopOnListener() {
                    @Override
                    public void onClick(int position, String itemString) {
                        brandCheckdeId = position;
                        // Resolves the selected brand name to its id; with duplicate names the
                        // last match is kept.
                        for (TypeBean bean : mListBrand) {
                            if (CommUtil.equals(bean.getName(), brandStrList.get(position))) {
                                truckBrandId = bean.getId();
                            }
                        }
                        tv_brand.setText(brandStrList.get(position));
                        window.dismiss();
                        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                    }

                    @Override
                    public void onDismiss() {
                        iv_brand_flag.setImageResource(R.drawable.icon_sanjiao);
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A new bean resets paging so the next response is handled as a fresh first page.
        vehicleInformationListBean = new VehicleInformationListBean();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Does nothing before the first paging bean exists.
        if (vehicleInformationListBean != null) {
            // Loads another page only while the current page is below the server-reported total.
            // For example, page 2 of 2 shows the no-more-data toast and ends the pull.
            if (vehicleInformationListBean.getPageNo() < vehicleInformationListBean.getTotalPage()) {
                vehicleInformationListBean.setPageNo(vehicleInformationListBean.getPageNo() + 1);
                getData();
            } else {
                EBSApplication.showToast(R.string.no_more_data);
                ptrlv_listview.onRefreshCompleteDelayMillis();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, whatever their code.
        if (data != null) {
            switch (requestCode) {
                case CARHOST:
                    if (resultCode == RESULT_OK) {
                        // A successful add-truck flow reloads the list.
                        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                    }
                    break;
                case DELTRUCK:
                    if (resultCode == RESULT_OK) {
                        // The detail screen must both return RESULT_OK and set ISDELOK to true for
                        // the list to reload.
                        if (data.getBooleanExtra("ISDELOK", false)) {
                            ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                        }
                    }
                default:
                    break;
            }
        }
    }
}
