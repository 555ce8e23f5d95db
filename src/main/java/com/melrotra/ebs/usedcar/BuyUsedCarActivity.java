/*
 * Runs a form screen for posting a want-to-buy used-car request, or editing one when a
 * MyPublishBean arrives in the launch bundle. Text fields and picker choices all end up in one
 * shared UsedCarInfoAppDto, detailInfo, which is the body sent on submit. The brand and vehicle
 * type lists are fetched at startup and cached. The category list is fetched each time it is
 * opened, and any of the three lists is shown in a right-side drawer whose tag records which
 * picker it is. Every HTTP reply returns through onSuccess, keyed by a ConsWhat code. Submit runs
 * pubCar, then checkPubParams, then submitPubInfo, and a success reply sets RESULT_OK and finishes
 * the screen.
 */
package com.melrotra.ebs.usedcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.CityZoneActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBrandAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarInfoAppDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CarBrandComparator;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 求购二手车
 */
public class BuyUsedCarActivity extends BaseActivity {
    EditText etBuyTitle;
    EditText etBuyTime;
    EditText et_mileage;
    TextView tvTrade;
    LinearLayout layoutTrade;
    TextView tvCarBrand;
    LinearLayout layoutCarBrand;
    TextView tvCarType;
    LinearLayout layoutCarType;
    TextView tvCarCategory;
    LinearLayout layoutCarCategory;
    EditText etCarDes;
    LinearLayout layoutCarDes;
    EditText etCarPrice;
    EditText etContact;
    EditText etPhone;
    Button btnPubUsedcar;
    CheckBox cbMianyi;

    DrawerLayout drawerlayout;
    LinearLayout rlParent;
    LinearLayout right;
    MySearchBarListView lvRight;
    TextView tvItemTitle;

    /**
     * Stays empty until a brand reply arrives, then is replaced by a pinyin-sorted list; the brand
     * picker only opens once this is non-empty.
     */
    private List<CarBrandBean> truckBrandList = new ArrayList<CarBrandBean>();
    /**
     * Cached vehicle type list, filled only by the REQUEST_TRUCK_TYPE_LIST reply and left
     * unchanged if that reply is empty.
     */
    private List<UsedCarBean> truckCarTypeList = new ArrayList<UsedCarBean>();
    private CarBrandAdapter brandAdapter;
    private UsedNormalAdapter normalAdapter;

    /**
     * Single source of truth for submission. Picker choices write to it at once, text fields are
     * copied in only at submit, and a detail reply replaces the whole object.
     */
    private UsedCarInfoAppDto detailInfo = new UsedCarInfoAppDto();

    /**
     * Null for a new post; when present, its id is used to load the existing post for editing.
     */
    private MyPublishBean pubBean;
    /**
     * Read from the bundle; when true, Back asks for confirmation before leaving.
     */
    private boolean isPubUsedcar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_used_car);
        setTitle(R.string.buy_usedcar_title);
        // initView must run before init, because init writes to etContact, etPhone and lvRight.
        initView();
        init();
    }

    private void initView() {
        etBuyTitle = (EditText) findViewById(R.id.et_buy_title);
        etBuyTime = (EditText) findViewById(R.id.et_buy_time);
        tvTrade = (TextView) findViewById(R.id.tv_trade);
        layoutTrade = (LinearLayout) findViewById(R.id.layout_trade);
        tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        layoutCarBrand = (LinearLayout) findViewById(R.id.layout_car_brand);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        layoutCarType = (LinearLayout) findViewById(R.id.layout_car_type);
        tvCarCategory = (TextView) findViewById(R.id.tv_car_category);
        layoutCarCategory = (LinearLayout) findViewById(R.id.layout_car_category);
        etCarDes = (EditText) findViewById(R.id.et_car_des);
        layoutCarDes = (LinearLayout) findViewById(R.id.layout_car_des);
        etCarPrice = (EditText) findViewById(R.id.et_car_price);
        etContact = (EditText) findViewById(R.id.et_contact);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnPubUsedcar = (Button) findViewById(R.id.btn_pub_usedcar);
        lvRight = (MySearchBarListView) findViewById(R.id.lv_right);
        right = (LinearLayout) findViewById(R.id.right);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        rlParent = (LinearLayout) findViewById(R.id.rl_parent);
        cbMianyi = (CheckBox) findViewById(R.id.cb_mianyi);
        et_mileage = (EditText) findViewById(R.id.et_mileage);
        tvItemTitle = (TextView) findViewById(R.id.tv_item_title);
        // These five layouts route their clicks to this activity's onClick switch.
        layoutTrade.setOnClickListener(this);
        layoutCarBrand.setOnClickListener(this);
        layoutCarType.setOnClickListener(this);
        layoutCarCategory.setOnClickListener(this);
        btnPubUsedcar.setOnClickListener(this);
    }

    private void init() {
        // Stays null when the bundle lacks this key, and then requestDetailInfo sends nothing.
        pubBean = (MyPublishBean) getBundleExtra().getSerializable(MyPublishBean.KEY);
        // Bundle.getBoolean returns false for a missing key, so Back behaves normally by default.
        isPubUsedcar = getBundleExtra().getBoolean("INTENT_IS_PUB_USEDCAR");

        MemberBean mber = UserCacheShared.getInstance(this).getMemberbean();
        if (mber != null) {
            // Prefills the contact with the real name, falling back to the nickname when the real
            // name is empty; refreshUI overwrites both fields if a detail reply arrives.
            String s = TextUtils.isEmpty(mber.getRealname()) ? mber.getNickname() : mber.getRealname();
            etContact.setText(s);
            etPhone.setText(mber.getTelphone());
        }
        // Both adapters start with no list; their lists are set each time a picker opens.
        brandAdapter = new CarBrandAdapter(this, null);
        normalAdapter = new UsedNormalAdapter(this, null);
        lvRight.setOnItemClickListener(new MySearchBarListView.OnItemClick() {

            @Override
            public void onItemClicklister(AdapterView<?> parent, View view,
                                          int position, long id) {
                // Tag 0 marks the brand list, set when the brand layout is clicked. Tapping the
                // brand that is already chosen clears it: with brand id 7 selected, tapping id 7
                // again sets the brand to null.
                if (CommUtil.equals(lvRight.getTag(R.integer.type), 0)) {
                    CarBrandBean tmpBean = brandAdapter.getItem(position);
                    if (CommUtil.equals(tmpBean.getId(), detailInfo.getBrandId())) {
                        tvCarBrand.setText(null);
                        detailInfo.setBrandId(null);
                        detailInfo.setBrandName(null);
                    } else {
                        tvCarBrand.setText(tmpBean.getName());
                        detailInfo.setBrandId(tmpBean.getId());
                        detailInfo.setBrandName(tmpBean.getName());
                    }
                } else if (CommUtil.equals(lvRight.getTag(R.integer.type), 4)) {
                    // Tag 4 marks the vehicle type list. The same tap toggling used for brands
                    // applies here.
                    UsedCarBean tmpBean = normalAdapter.getItem(position);

                    // Any type tap clears the category first, because categories are fetched per
                    // type id and an old category may not belong to the new type.
                    resetCarTypeAndCategory();
                    if (CommUtil.equals(tmpBean.getId(), detailInfo.getTypeId())) {
                        tvCarType.setText(null);
                        detailInfo.setTypeId(null);
                        detailInfo.setTypeName(null);
                    } else {
                        tvCarType.setText(tmpBean.getName());
                        detailInfo.setTypeId(tmpBean.getId());
                        detailInfo.setTypeName(tmpBean.getName());
                    }
                } else if (CommUtil.equals(lvRight.getTag(R.integer.type), 2)) {
                    UsedCarBean tmpBean = normalAdapter.getItem(position);
                    if (CommUtil.equals(tmpBean.getId(), detailInfo.getCategoryId())) {
                        tvCarCategory.setText(null);
                        detailInfo.setCategoryId(null);
                        detailInfo.setCategoryName(null);
                    } else {
                        tvCarCategory.setText(tmpBean.getName());
                        detailInfo.setCategoryId(tmpBean.getId());
                        detailInfo.setCategoryName(tmpBean.getName());
                    }
                }
                // The drawer is showing while one of its items is tapped, so this toggle takes the
                // close branch and locks the drawer shut.
                openRightLayout();
            }
        });
        // A checked box means the price is negotiable: the price field is cleared and disabled.
        // Unchecking enables it again but does not restore the old text.
        cbMianyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    etCarPrice.setEnabled(false);
                    etCarPrice.setText(null);
                } else {
                    etCarPrice.setEnabled(true);
                }
            }
        });
        // Starts up to three requests, each showing a progress dialog. The detail request is sent
        // only for an existing post, and the brand and type replies only fill the caches.
        requestDetailInfo();
        requestBrandList();
        requestCarTypeList();
    }

    /**
     * Clears only the category, because a category depends on the chosen type.
     */
    private void resetCarTypeAndCategory() {
        tvCarCategory.setText(null);
        detailInfo.setCategoryId(null);
        detailInfo.setCategoryName(null);
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        etBuyTitle.setText(detailInfo.getTitle());
        etBuyTime.setText(detailInfo.getPurchaseTime());
        et_mileage.setText(detailInfo.getMileage());
        tvTrade.setText(detailInfo.getTradingPlace());
        tvCarBrand.setText(detailInfo.getBrandName());
        tvCarType.setText(detailInfo.getTypeName());
        tvCarCategory.setText(detailInfo.getCategoryName());
        etCarDes.setText(detailInfo.getDesc());
        // Converts the BigDecimal price to text and keeps null as null, so an empty price leaves
        // the field blank.
        etCarPrice.setText(detailInfo.getPrice() == null ? null : detailInfo.getPrice().toString());
        etContact.setText(detailInfo.getContact());
        etPhone.setText(detailInfo.getTelphone());
        // This runs after the price is set, so for a negotiable post the checkbox listener then
        // clears and disables that price field.
        cbMianyi.setChecked(detailInfo.isNegotiable());
    }

    @Override
    public void onBackPressed() {
        // The confirm button dismisses the dialog and calls finish directly; cancel only dismisses
        // it, so the user stays on the form.
        if (isPubUsedcar) {
            final TextDialog textDialog = new TextDialog(this, null);
            textDialog.setTitleBarVisiable(false);
            textDialog.setContentText(getString(R.string.pub_usedcar_hint));
            textDialog.setBtnVisiable(true, true);
            textDialog.setBtnText(R.string.cancel, R.string.confirm);
            textDialog.setBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    textDialog.dismiss();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    textDialog.dismiss();
                    finish();
                }
            });
            textDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 请求详情
     */
    private void requestDetailInfo() {
        // The request body is JSON carrying only the post id; the reply is handled under
        // WHAT_BUY_CAR_DETAIL_INFO.
        if (pubBean != null) {
            PromptManager.showProgressDialog(this, R.string.pls_waiting);
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("id", pubBean.getId());

            HttpUtils.getInstance(this).getBuyUsedCarDetail(JSON.toJSONString(mapParams),
                    new JSONHttpResponseHandler<>(this,
                            ResponseBaseDataBean.class, ConsWhat.WHAT_BUY_CAR_DETAIL_INFO));
        }
    }

    /**
     * 请求品牌列表
     */
    private void requestBrandList() {
        PromptManager.showProgressDialog(this, R.string.pls_waiting);
        // No filters are added, so the request body is an empty JSON object.
        Map<String, Object> mapParams = new HashMap<String, Object>();

        HttpUtils.getInstance(this).getUsedCarBrand(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<>(BuyUsedCarActivity.this,
                        ResponseBaseDataBean.class, ConsWhat.REQUEST_TRUCK_BRAND_LIST));
    }

    /**
     * Requests the vehicle type list; onSuccess caches it in truckCarTypeList and does not open
     * the drawer.
     */
    private void requestCarTypeList() {
        PromptManager.showProgressDialog(this, R.string.pls_waiting);
        Map<String, Object> mapParams = new HashMap<String, Object>();
        HttpUtils.getInstance(this).getUsedCarType(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<>(BuyUsedCarActivity.this,
                        ResponseBaseDataBean.class, ConsWhat.REQUEST_TRUCK_TYPE_LIST));
    }

    /**
     * pid is the chosen type id. Unlike brands and types, this list is not cached, so it always
     * matches the current type.
     */
    private void requestCarCategoryList(long pid) {
        PromptManager.showProgressDialog(this, R.string.pls_waiting);
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("pid", pid);

        HttpUtils.getInstance(this).getUsedCarCategory(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<>(BuyUsedCarActivity.this,
                        ResponseBaseDataBean.class, ConsWhat.REQUEST_TRUCK_CATEGORY_LIST));
    }

    /**
     * 打开右边筛选栏
     */
    private void openRightLayout() {
        // Acts as a toggle. When closing, the drawer is locked shut so a swipe cannot reopen it;
        // when opening, it is unlocked and the keyboard is hidden first so it does not cover the
        // list.
        if (drawerlayout.isDrawerOpen(right)) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerlayout.closeDrawer(right);
        } else {
            closeKeyboard(etCarDes);
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerlayout.openDrawer(right);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the switch below handles this screen's views.
        super.onClick(v);
        Bundle tbdl = null;
        switch (v.getId()) {
            case R.id.btn_pub_usedcar:
                pubCar();
                break;
            case R.id.layout_trade:
                tbdl = new Bundle();
                // Opens the city picker with level 3 under REQUEST_TRADE_AREA; the choice comes
                // back in onActivityResult.
                tbdl.putInt("INTENT_CITY_LEVEL", 3);
                changeViewForResult(CityZoneActivity.class, tbdl,
                        ConsWhat.REQUEST_TRADE_AREA);
                break;
            case R.id.layout_car_brand:
                tvItemTitle.setText(R.string.car_brand);
                // If brands have not loaded yet, this click only requests them again. The reply
                // only fills the cache, so the user must tap again to open the picker.
                if (CommUtil.isEmpty(truckBrandList)) {
                    requestBrandList();
                } else {
                    // The brand adapter marks the current choice by its displayed name, while the
                    // type and category adapters use ids.
                    brandAdapter.setSelCarName(tvCarBrand.getText().toString());
                    brandAdapter.setList(truckBrandList);
                    lvRight.setAdapter(brandAdapter);
                    lvRight.setTag(R.integer.type, 0);
                    // The side bar stays visible only for brands, the one list sorted by a
                    // first-letter sort key.
                    lvRight.setHideSideBar(false);
                    openRightLayout();
                }
                break;
            case R.id.layout_car_type:
                tvItemTitle.setText(R.string.cheliangleixing);
                // Same pattern as brands: an empty cache triggers a fetch instead of opening the
                // drawer.
                if (CommUtil.isEmpty(truckCarTypeList)) {
                    requestCarTypeList();

                } else {
                    normalAdapter.setSelID(detailInfo.getTypeId());
                    normalAdapter.setList(truckCarTypeList);
                    lvRight.setAdapter(normalAdapter);
                    lvRight.setTag(R.integer.type, 4);
                    lvRight.setHideSideBar(true);
                    openRightLayout();
                }
                break;
            case R.id.layout_car_category:
                tvItemTitle.setText(R.string.cheliangleibie);
                // A category needs a chosen type. Otherwise the drawer opens later, from
                // onSuccess, once the category list arrives.
                if (detailInfo.getTypeId() == null) {
                    showToast(R.string.pls_select_cartype);
                } else {
                    requestCarCategoryList(detailInfo.getTypeId());
                }
                break;
        }
    }

    /**
     * 检查发布车辆参数
     */
    private boolean checkPubParams() {
        // Checks the fields in a fixed order, stops at the first failure, and shows that field's
        // prompt, so only one toast appears per attempt. It reads only detailInfo, so pubCar must
        // copy the text fields in first. Price is checked in pubCar, not here.
        boolean valid = false;
        if (CommUtil.isEmpty(detailInfo.getTitle())) {
            showToast("请输入标题");
        } else if (CommUtil.isEmpty(detailInfo.getPurchaseTime())) {
            showToast("请输入购买时间");
        } else if (CommUtil.isEmpty(detailInfo.getMileage())) {
            showToast("请输入行驶里程");
        } else if (CommUtil.isEmpty(detailInfo.getTradingPlace())) {
            showToast("请选择交易地点");
        } else if (detailInfo.getBrandId() == null) {
            showToast("请选择车辆品牌");
        } else if (detailInfo.getTypeId() == null) {
            showToast("请选择车辆类型");
        } else if (detailInfo.getCategoryId() == null) {
            showToast("请选择车辆类别");
        } else if (StringUtil.getLength(detailInfo.getDesc()) < 10) {
            showToast("请输入10个字以上的求购意向");
        } else if (CommUtil.isEmpty(detailInfo.getContact())) {
            showToast("请输入联系人");
        } else if (!ToolUtils.isMobileNO(detailInfo.getTelphone())) {
            showToast("请输入手机号");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 发布二手车车辆
     */
    private void pubCar() {
        // Returns early whenever isGotoLogin reports true, before any field is read.
        if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
            return;
        }
        // If isVerify returns false, nothing below runs and no request is sent.
        if (UserCacheShared.getInstance(this).isVerify(this)) {
            String strPrice = etCarPrice.getText().toString();
            // A price is required only when the negotiable box is unchecked.
            if (!cbMianyi.isChecked() && CommUtil.isEmpty(strPrice)) {
                showToast("请输入价格");
                return;
            }
            // Copies the text inputs into detailInfo, because checkPubParams and the request body
            // both read the DTO, not the views.
            detailInfo.setTitle(etBuyTitle.getText().toString());
            detailInfo.setPurchaseTime(etBuyTime.getText().toString());
            detailInfo.setMileage(et_mileage.getText().toString());
            detailInfo.setDesc(etCarDes.getText().toString());
            detailInfo.setContact(etContact.getText().toString());
            detailInfo.setTelphone(etPhone.getText().toString());
            if (cbMianyi.isChecked()) {
                detailInfo.setNegotiable(true);
            } else {
                detailInfo.setNegotiable(false);
                BigDecimal price;
                try {
                    // Text such as "12.5" parses to 12.5, while "abc" throws and gets the same
                    // price prompt as an empty field.
                    price = new BigDecimal(strPrice);
                } catch (NumberFormatException e) {
                    showToast("请输入价格");
                    return;
                }
                detailInfo.setPrice(price);
            }
            if (checkPubParams()) {
                // The progress dialog is shown only after validation passes, just before the
                // request is sent.
                PromptManager.showProgressDialog(this, R.string.pls_waiting);
                submitPubInfo();
            }
        }
    }

    /**
     * 提交发布信息
     */
    private void submitPubInfo() {
        // The whole detailInfo is serialized as the request body, including ids, display names and
        // location codes.
        HttpUtils.getInstance(this).buyUsedCar(JSON.toJSONString(detailInfo),
                new JSONHttpResponseHandler<>(BuyUsedCarActivity.this,
                        ResponseBaseDataBean.class, ConsWhat.WHAT_BUY_CAR_INFO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored, so closing the city picker without a result keeps the
        // previous location.
        if (data != null) {
            switch (requestCode) {
                case ConsWhat.REQUEST_TRADE_AREA:
                    CityDBBean cityArea = (CityDBBean) data.getSerializableExtra("city");
                    // A null city shows the R.string.nation label and clears every location field.
                    // With tradingPlace null, checkPubParams then blocks submission until a place
                    // is chosen.
                    if (cityArea == null) {
                        tvTrade.setText(R.string.nation);
                        detailInfo.setTradingPlace(null);
                        detailInfo.setProvince(null);
                        detailInfo.setCity(null);
                        detailInfo.setArea(null);
                        detailInfo.setStreet(null);
                        detailInfo.setAddress(null);
                    } else {
                        tvTrade.setText(cityArea.getAddress());
                        detailInfo.setTradingPlace(cityArea.getAddress());
                        // Concatenating with "" turns the numeric province and city codes into
                        // strings, so code 5 becomes "5".
                        detailInfo.setProvince("" + cityArea.getProvinceCode());
                        detailInfo.setCity("" + cityArea.getCityCode());
                        detailInfo.setArea(cityArea.getZoneCode());
                        detailInfo.setStreet(cityArea.getStreetCode());
                        detailInfo.setAddress(cityArea.getAddress());
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive after the activity starts finishing are dropped, so views and
        // detailInfo are not touched on a closing screen.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        // The cast matches every request in this class, since each handler is built with
        // ResponseBaseDataBean.class.
        ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
        switch (what) {
            case ConsWhat.REQUEST_TRUCK_BRAND_LIST:
                if (bean != null && !CommUtil.isEmpty(bean.getData())) {
                    // Brands arrive as UsedCarBean items and are copied into CarBrandBean objects.
                    // Each gets a sort key: the upper-cased first letter of its corrected pinyin,
                    // so a name whose pinyin starts with "dong" gets "D".
                    List<UsedCarBean> tmpList = JSON.parseObject(bean.getData(),
                            new TypeReference<List<UsedCarBean>>() {
                            }.getType());
                    if (!CommUtil.isEmpty(tmpList)) {
                        List<CarBrandBean> carlist = new ArrayList<CarBrandBean>();
                        CarBrandBean carBean;
                        for (UsedCarBean s : tmpList) {
                            carBean = new CarBrandBean();
                            carBean.setId(s.getId());
                            carBean.setName(s.getName());
                            String pinyin = StringUtil.getPinYin(s.getName());
                            pinyin = StringUtil.correntPinyin(pinyin);
                            // An empty pinyin leaves the sort key unset, and the bean is still
                            // added to the list.
                            if (!CommUtil.isEmpty(pinyin)) {
                                carBean.setSortKey(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()));
                            }
                            carlist.add(carBean);
                        }
                        // Sorted by CarBrandComparator before caching; the cache is replaced only
                        // when the parsed list is non-empty, so an empty reply keeps the old list.
                        Collections.sort(carlist, new CarBrandComparator());
                        truckBrandList = carlist;
                    }
                }
                break;
            case ConsWhat.REQUEST_TRUCK_CATEGORY_LIST:
                if (bean != null && !CommUtil.isEmpty(bean.getData())) {
                    List<UsedCarBean> tmpList = JSON.parseObject(bean.getData(),
                            new TypeReference<List<UsedCarBean>>() {
                            }.getType());
                    if (!CommUtil.isEmpty(tmpList)) {
                        // Category replies are not cached; they fill the shared adapter, set tag 2
                        // and open the drawer right away.
                        normalAdapter.setSelID(detailInfo.getCategoryId());
                        normalAdapter.setList(tmpList);
                        lvRight.setAdapter(normalAdapter);
                        lvRight.setTag(R.integer.type, 2);
                        lvRight.setHideSideBar(true);
                        openRightLayout();
                    } else {
                        // The no-data toast appears only when data is present but parses to an
                        // empty list; empty or missing data shows nothing.
                        showToast(R.string.no_data);
                    }
                }
                break;
            case ConsWhat.REQUEST_TRUCK_TYPE_LIST:
                if (bean != null && !CommUtil.isEmpty(bean.getData())) {
                    List<UsedCarBean> tmpList = JSON.parseObject(bean.getData(),
                            new TypeReference<List<UsedCarBean>>() {
                            }.getType());
                    if (!CommUtil.isEmpty(tmpList)) {
                        // The type list is cached only; the drawer opens on the user's next tap of
                        // the type layout.
                        truckCarTypeList = tmpList;
                    }
                }
                break;
            case ConsWhat.WHAT_BUY_CAR_INFO:
                // Reports success to the caller with INTENT_DATA set to true and closes the form.
                // The reply body is not inspected.
                Intent it = new Intent();
                it.putExtra("INTENT_DATA", true);
                setResult(RESULT_OK, it);
                finish();
                break;
            case ConsWhat.WHAT_BUY_CAR_DETAIL_INFO:
                if (bean != null && !CommUtil.isEmpty(bean.getData())) {
                    // Replaces detailInfo with the server copy, discarding any picker choices made
                    // before the reply, and then fills every field from it.
                    detailInfo = JSON.parseObject(bean.getData(), UsedCarInfoAppDto.class);
                    refreshUI();
                }
                break;
        }

    }

}
