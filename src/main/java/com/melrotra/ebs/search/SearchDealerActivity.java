/*
 * Lists merchants for one service type, filtered by city, keyword and brand, sorted by distance or
 * star rating, and paged through a pull-to-refresh list. The filter bar exists twice, pinned in
 * the layout and as a list header, and the handlers copy text and state between the two copies.
 * Every filter change clears or replaces dealerEntity so the next request asks for the first page
 * again. requestDealerList builds a JSON parameter map from the shared fields, and onSuccess keeps
 * the returned entity as paging state, clearing the list on page 1 and appending on later pages.
 * Brands load on first use into a right-hand drawer, and the location permission decides whether
 * located coordinates are sent.
 */
package com.melrotra.ebs.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBrandAdapter;
import com.melrotra.ebs.attach.AttachedMainActivity;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerSolrQueryDto;
import com.melrotra.ebs.bean.entity.SearchDealerEntity;
import com.melrotra.ebs.bean.usedcarbean.UsedCarBean2;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.car.filter.CarFilterActivity;
import com.melrotra.ebs.car.filter.PresaleCarFilterActivity;
import com.melrotra.ebs.carloan.CarLoanActivity;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.fittings.FilterFittingActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.insurance.InsuranceMainActivity;
import com.melrotra.ebs.licenseplate.LicensePlateMainActivity;
import com.melrotra.ebs.repair.RepairSeleProjectActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CarBrandComparator;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.ViewPopupWindow;
import com.melrotra.ebs.widget.dialog.DcDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 搜索商家
 */
public class SearchDealerActivity extends BaseLocationActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AbsListView.OnScrollListener, ViewPopupWindow.ViewOnClickListener {

    /**
     * Sort directions sent as the "order" parameter; the order fields below only ever hold one of
     * these two constants, so they are compared by reference.
     */
    private static final String ORDER_ASC = "ASC";
    private static final String ORDER_DESC = "DESC";

    /**
     * Values sent as the "sort" parameter: 1 sorts by rating (stars) and 2 by distance.
     */
    private static final int SORT_ESTIMATE = 1;
    private static final int SORT_DISTANCE = 2;
    /**
     * Arguments for selectButton, naming which sort button pair gets the highlighted arrow.
     */
    private static final int BTN_SORT_DISTANCE = 0x01;
    private static final int BTN_SORT_STAR = 0x02;
    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    private static final int ACTIVITYREQUESTCODE_CITYCHOICE = 1;
    /**
     * Views of the pinned filter bar in the activity layout; fields ending in Header below are
     * their twins inside the list header.
     */
    EditText etSearch;
    ImageButton ibSearch;
    LinearLayout layoutSearch;
    DrawableCenterButton btServiceType;
    CheckBox btnStars;
    DrawableCenterButton dcbtnArea;
    LinearLayout layoutControlbar;
    PullToRefreshListView lvDealer;
    LinearLayout rlParent;
    CheckBox btnDistance;
    Button btnPresale;
    DrawableCenterButton btBrand;
    LinearLayout layout_btn;
    Button btnSale;
    TextView tvItemTitle;
    MySearchBarListView lvRight;
    LinearLayout right;
    DrawerLayout drawerlayout;
    ImageView ivAllFlag;
    TextView allTitle;
    LinearLayout layoutAll;
    /**
     * Copies of the filter controls inside the list header view; every handler updates both copies
     * so they show the same state.
     */
    private EditText etSearchHeader;
    private ImageButton ibSearchHeader;
    private LinearLayout layoutSearchHeader;
    private CheckBox btnStarsHeader;
    private CheckBox btnDistanceHeader;
    private DrawableCenterButton btBrandHeader;
    private DrawableCenterButton btServiceTypeHeader;
    private DrawableCenterButton dcbtnAreaHeader;
    private LinearLayout layoutBtnHeader;
    private Button btnSaleHeader;
    private Button btnPresaleHeader;
    private ImageView header_car_flag;
    private AdvertisementFragment fgtAdvertise;
    private View header_ad;
    private View header_btn_search_filter;

    /**
     * City picked in the city picker; its code becomes the "city" filter, and null means the whole
     * country.
     */
    private CityDBBean cityBean;
    /**
     * Next direction for each sort button; a tap flips the field and then sends it, so the first
     * distance tap sends DESC and the first star tap sends ASC.
     */
    private String orderDistance = ORDER_ASC;
    private String orderStar = ORDER_DESC;
    private CarBrandAdapter brandAdapter;
    /**
     * Sort and direction of the request in flight; the initial pair (distance, ASC) matches the
     * distance button highlighted in initView.
     */
    private String curOrder = ORDER_ASC;
    private int curSort = SORT_DISTANCE;
    /**
     * Position from reverse geocoding, sent as longitude and latitude; it is an empty bean when
     * location permission was refused.
     */
    private CityDBBean curCityBean;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged updates the rows.
     */
    private List<DealerSolrQueryDto> mListDealers = new ArrayList<DealerSolrQueryDto>();
    private DealerAdapter mAdapter;
    /**
     * Paging state taken from the last response; null tells requestDealerList to start again from
     * a fresh entity.
     */
    private SearchDealerEntity dealerEntity;
    /**
     * Service type from the intent or the type popup; 0 leaves the "serviceType" parameter out of
     * the dealer request.
     */
    private int serviceType = 0;
    /**
     * Cached brand list for the drawer; while it is empty, the brand buttons request it instead of
     * opening the drawer.
     */
    private List<CarBrandBean> truckBrandList = new ArrayList<>();
    /**
     * chkBrandBean is the row just tapped, while beforeChkBrandBean is the brand actually sent in
     * requests; tapping the same brand again sets it back to null.
     */
    private CarBrandBean chkBrandBean;
    /**
     * initView points all three fittings fields at one shared instance, which is passed to the
     * fittings filter screens.
     */
    private FittingBean fittingBean;
    private FittingBean mtempFittingBean;
    private FittingBean fittingExpectBean;
    private DcDialog dialog;
    private CarBrandBean beforeChkBrandBean;
    /**
     * Pinned filter bar, shown once the header copy scrolls out of view.
     */
    private View hideView;
    /**
     * True after the "all" row in the drawer was chosen; decides whether that row shows its flag
     * when the drawer opens.
     */
    private boolean isCheckAll = false;
    /**
     * Service-type popup currently shown; onItemClick dismisses it.
     */
    private ViewPopupWindow window;
    /**
     * Result of the last remote advert request; false makes the delayed header task fall back to
     * bundled adverts.
     */
    private boolean isLoadNetAD = false;
    /**
     * Starts true and is set to false when location permission is found missing or refused;
     * regeocodeSearched reads it.
     */
    private boolean isOpenLocate = true;


    /**
     * On API 23 and above, asks for both location permissions only when neither is granted, using
     * request code 1. Below 23 it just records a missing fine-location grant in isOpenLocate.
     */
    private void checkPermissions(){
        if (Build.VERSION.SDK_INT >= 23)
        {   //检查位置访问权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
        else
        {
            //兼容6.0以下版本处理
            if (PermissionChecker.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                //如果没打开定位按钮
                isOpenLocate = false;
            }
        }
    }

    /**
     * Handles the answer to the permission request sent with code 1; only the first result, the
     * fine-location grant, is checked, and a refusal clears isOpenLocate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode==1)
        {
            if (grantResults.length > 0 && grantResults[0]!=PackageManager.PERMISSION_GRANTED)
            {
                //如果没打开定位按钮
                isOpenLocate = false;
            }
        }

    }

    /**
     * initView must run before initData, because initData changes header views that initHeader
     * creates inside initView. The permission check comes last, once the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dealer);
        setTitle("优质商家");
        initView();
        initData();

        checkPermissions();

    }

    /**
     * Binds the pinned filter bar, the drawer and the dealer list, builds the list headers, and
     * wires every click to onClick or to an inline listener.
     */
    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        ibSearch = (ImageButton) findViewById(R.id.ib_search);
        layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        btServiceType = (DrawableCenterButton) findViewById(R.id.btServiceType);
        btnStars = (CheckBox) findViewById(R.id.btn_stars);
        dcbtnArea = (DrawableCenterButton) findViewById(R.id.dcbtn_area);
        layoutControlbar = (LinearLayout) findViewById(R.id.layout_controlbar);
        lvDealer = (PullToRefreshListView) findViewById(R.id.lv_dealer);
        rlParent = (LinearLayout) findViewById(R.id.rl_parent);
        btnDistance = (CheckBox) findViewById(R.id.btn_distance);
        btBrand = (DrawableCenterButton) findViewById(R.id.bt_brand);
        layout_btn = (LinearLayout) findViewById(R.id.layout_btn);
        btnSale = (Button) findViewById(R.id.btn_sale);
        btnPresale = (Button) findViewById(R.id.btn_presale);
        tvItemTitle = (TextView) findViewById(R.id.tv_item_title);
        lvRight = (MySearchBarListView) findViewById(R.id.lv_right);
        right = (LinearLayout) findViewById(R.id.right);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        allTitle = (TextView) findViewById(R.id.all_title);
        ivAllFlag = (ImageView) findViewById(R.id.iv_all_flag);
        layoutAll = (LinearLayout) findViewById(R.id.layout_all);

        btBrand.setOnClickListener(this);
        dcbtnArea.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        btnDistance.setOnClickListener(this);
        btServiceType.setOnClickListener(this);
        btnStars.setOnClickListener(this);
        btnSale.setOnClickListener(this);
        btnPresale.setOnClickListener(this);

        initHeader();
        // fittingBean, mtempFittingBean and fittingExpectBean start as references to the same
        // object.
        fittingBean = new FittingBean();
        mtempFittingBean = fittingExpectBean = fittingBean;
        // The brand adapter starts with no list; onClick and onClickBrand give it truckBrandList
        // before the drawer opens.
        brandAdapter = new CarBrandAdapter(this, null);
        lvRight.setAdapter(brandAdapter);
        // Tapping a brand row selects it, and tapping the selected brand again clears it. For
        // example, tapping A sets beforeChkBrandBean to A and requests with brand A; tapping A
        // again nulls it, resets the label to "品牌" and requests with no brand. The closing
        // openRightLayout call shuts the open drawer.
        lvRight.setOnItemClickListener(new MySearchBarListView.OnItemClick() {

            @Override
            public void onItemClicklister(AdapterView<?> adapterView, View view, int position, long id) {
                isCheckAll = false;
                chkBrandBean = brandAdapter.getItem(position);
                btBrand.setText(chkBrandBean.getName());
                btBrandHeader.setText(chkBrandBean.getName());
                btBrand.setTextColor(getResources().getColor(R.color.blue_text_color));
                btBrandHeader.setTextColor(getResources().getColor(R.color.blue_text_color));
                if (beforeChkBrandBean != null && CommUtil.equals(beforeChkBrandBean.getName(), chkBrandBean.getName())) {
                    beforeChkBrandBean = null;
                    btBrand.setText("品牌");
                    btBrandHeader.setText("品牌");
                    btBrand.setTextColor(getResources().getColor(R.color.tv_title_text_color));
                    btBrandHeader.setTextColor(getResources().getColor(R.color.tv_title_text_color));
                } else {
                    beforeChkBrandBean = chkBrandBean;
                }
                // A new brand restarts paging from the first page.
                dealerEntity = null;
                requestDealerList(serviceType + "");
                openRightLayout();
            }
        });
        allTitle.setText("全部");
        ivAllFlag.setVisibility(View.GONE);

        // The "all" row clears the brand filter, reloads from page 1 and closes the drawer;
        // isCheckAll makes the row show its flag the next time the drawer opens.
        layoutAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                beforeChkBrandBean = null;
                dealerEntity = null;
                requestDealerList(serviceType + "");
                openRightLayout();
                isCheckAll = true;
                btBrand.setText("品牌");
                btBrandHeader.setText("品牌");
            }
        });

        mAdapter = new DealerAdapter(this, mListDealers);
        // Highlights the distance button to match the default sort, which is curSort set to
        // distance.
        selectButton(BTN_SORT_DISTANCE);
        // BOTH enables pull-down (onPullDownToRefresh, reload) and pull-up (onPullUpToRefresh,
        // next page).
        lvDealer.setMode(PullToRefreshBase.Mode.BOTH);
        lvDealer.setOnRefreshListener(this);
        lvDealer.setAdapter(mAdapter);
        lvDealer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // List positions count the header views, so taps on headers are ignored and the
                // header count is subtracted to index the adapter. For example, with two headers,
                // position 2 opens dealer 0.
                if (position >= lvDealer.getRefreshableView().getHeaderViewsCount()) {
                    DealerSolrQueryDto dealBean = mAdapter.getItem(position - lvDealer.getRefreshableView().getHeaderViewsCount());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DealerSolrQueryDto.KEY, dealBean);
                    changeView(DealerDetailsActivity.class, bundle);
                }
            }
        });

        // Hides the keyboard of both search boxes when a touch starts on the list; returning false
        // lets the list still scroll and handle clicks.
        lvDealer.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeKeyboard(etSearch);
                    closeKeyboard(etSearchHeader);
                }
                return false;
            }
        });
    }

    /**
     * Builds the advert header and the in-list copy of the filter bar, wires the copy's controls
     * to onClick, and adds both as list headers with the advert first.
     */
    private void initHeader() {
        View view = View.inflate(this, R.layout.carbrand_header, null);
        TextView header_title = (TextView) view.findViewById(R.id.title);
        header_car_flag = (ImageView) view.findViewById(R.id.iv_car_flag);
        header_title.setText("全部品牌");

        header_ad = View.inflate(this, R.layout.header_ad, null);
        // Runs after 500 ms and looks up the advert fragment at that point, reading serviceType
        // when the task runs. Type 0 and repair try a remote advert module when a current city is
        // known, and use bundled images when that request reports false.
        EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {

            @Override
            public void run() {
                fgtAdvertise = (AdvertisementFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_home_ad);
                switch (serviceType) {
                    case 0:
                        // 获取当前城市
                        if (EBSApplication.getInstance().getCityBean() != null)
                            getNetAD("107440");
                        if (!isLoadNetAD) {
                            getLocalAD(Constants.SERVICETYPE_TRUCK);
                        }
                        break;
                    case Constants.SERVICETYPE_REPAIR:// 维修
                        // 获取当前城市
                        if (EBSApplication.getInstance().getCityBean() != null)
                            getNetAD("107470");
                        if (!isLoadNetAD) {
                            getLocalAD(Constants.SERVICETYPE_REPAIR);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, 500);
        // In-list copy of the filter bar; its controls route to the same onClick as the pinned
        // bar.
        header_btn_search_filter = View.inflate(this, R.layout.header_btn_search_filter, null);
        btnSaleHeader = (Button) header_btn_search_filter.findViewById(R.id.btn_sale_header);
        btnPresaleHeader = (Button) header_btn_search_filter.findViewById(R.id.btn_presale_header);
        etSearchHeader = (EditText) header_btn_search_filter.findViewById(R.id.et_search_header);
        ibSearchHeader = (ImageButton) header_btn_search_filter.findViewById(R.id.ib_search_header);
        layoutSearchHeader = (LinearLayout) header_btn_search_filter.findViewById(R.id.layout_search_header);
        btnStarsHeader = (CheckBox) header_btn_search_filter.findViewById(R.id.btn_stars_header);
        btnDistanceHeader = (CheckBox) header_btn_search_filter.findViewById(R.id.btn_distance_header);
        btBrandHeader = (DrawableCenterButton) header_btn_search_filter.findViewById(R.id.bt_brand_header);
        btServiceTypeHeader = (DrawableCenterButton) header_btn_search_filter.findViewById(R.id.btServiceTypeHeader);
        dcbtnAreaHeader = (DrawableCenterButton) header_btn_search_filter.findViewById(R.id.dcbtn_area_header);
        layoutBtnHeader = (LinearLayout) header_btn_search_filter.findViewById(R.id.layout_btn_header);
        btnSaleHeader.setOnClickListener(this);
        btnPresaleHeader.setOnClickListener(this);
        ibSearchHeader.setOnClickListener(this);
        btnStarsHeader.setOnClickListener(this);
        btnDistanceHeader.setOnClickListener(this);
        btBrandHeader.setOnClickListener(this);
        btServiceTypeHeader.setOnClickListener(this);
        dcbtnAreaHeader.setOnClickListener(this);


        // The pinned bar from the activity layout, whose visibility onScroll and onSuccess switch.
        hideView = findViewById(R.id.header_btn_search_filter);
        lvDealer.getRefreshableView().addHeaderView(header_ad);
        lvDealer.getRefreshableView().addHeaderView(header_btn_search_filter);
        // Scroll events drive the switch between the header bar and the pinned bar in onScroll.
        lvDealer.setOnScrollListener(this);
    }

    /**
     * Asks the advert fragment for the given module, restricted to the current city's province,
     * and stores whether the request was made in isLoadNetAD. The caller has already checked that
     * the application's city bean is non-null, which the province lookup depends on.
     */
    public void getNetAD(String id) {
        if (CommUtil.isEmpty(id)) {
            EBSApplication.showToast("广告获取异常");
        } else {
            fgtAdvertise.setShowModule(id);
            fgtAdvertise.setShowProvince(EBSApplication.getInstance().getCityBean().getProvinceCode());
            isLoadNetAD = fgtAdvertise.requestAdvertisement();
        }
    }

    /**
     * Fills the advert fragment with bundled images for a service type: small and big image arrays
     * paired by index with the titles, then shown. Types without a case leave the fragment
     * unchanged.
     */
    public void getLocalAD(int serviceType) {
        switch (serviceType) {

            case Constants.SERVICETYPE_TRUCK:// 卡车
                fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.image03, R.drawable.image02, R.drawable.image05});
                fgtAdvertise.setBigIconArray(new Integer[]{R.drawable.image03_big, R.drawable.image02_big, R.drawable.image05_big});
                fgtAdvertise.setTitleArray(getResources().getStringArray(R.array.car_ad_title));
                fgtAdvertise.displayLocalAdvertisement();
                break;
            case Constants.SERVICETYPE_FITTING:// 零配件
                fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.fitting_image_04, R.drawable.fitting_image_03});
                fgtAdvertise.setBigIconArray(new Integer[]{R.drawable.fitting_image_04_big, R.drawable.fitting_image_03_big});
                fgtAdvertise.setTitleArray(new String[]{"抗磨配方与清净技术的无缝结合", "驱动人生，你我随性"});
                fgtAdvertise.displayLocalAdvertisement();
                break;
            case Constants.SERVICETYPE_REPAIR:// 维修
                fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.fitting_image_01, R.drawable.fitting_image_02});
                fgtAdvertise.setBigIconArray(new Integer[]{R.drawable.fitting_image_01_big, R.drawable.fitting_image_02_big});
                fgtAdvertise.setTitleArray(new String[]{"全球领先的汽车传动与底盘技术", "撑起世界，承起未来"});
                fgtAdvertise.displayLocalAdvertisement();
                break;
            case Constants.SERVICETYPE_ATTACH:
                fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.chongqingbenhui, R.drawable.chongqinglongqiang});
                fgtAdvertise.setBigIconArray(new Integer[]{R.drawable.chongqingbenhui_big, R.drawable.chongqinglongqiang_big});
                fgtAdvertise.setTitleArray(new String[]{"让天下车主快乐赚钱", "关怀每一个人，关爱每一部车"});
                fgtAdvertise.displayLocalAdvertisement();
                break;
            case Constants.SERVICETYPE_CARLOAN:
                fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.deyinzulin, R.drawable.zhongqicaiwu});
                fgtAdvertise.setBigIconArray(new Integer[]{R.drawable.deyinzulin_big, R.drawable.zhongqicaiwu_big});
                fgtAdvertise.setTitleArray(new String[]{"定制化产品设计，满足不同客户需求", "车贷险，购车无忧，贷动财富"});
                fgtAdvertise.displayLocalAdvertisement();
                break;
            case Constants.SERVICETYPE_LICENSE:
                fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.chongqingbenhui, R.drawable.chongqinglongqiang});
                fgtAdvertise.setBigIconArray(new Integer[]{R.drawable.chongqingbenhui_big, R.drawable.chongqinglongqiang_big});
                fgtAdvertise.setTitleArray(new String[]{"让天下车主快乐赚钱", "关怀每一个人，关爱每一部车"});
                fgtAdvertise.displayLocalAdvertisement();
                break;
            case Constants.SERVICETYPE_INSURANCE:
                fgtAdvertise.setSmallIconArray(new Integer[]{R.drawable.chongqingbenhui, R.drawable.chongqinglongqiang});
                fgtAdvertise.setBigIconArray(new Integer[]{R.drawable.chongqingbenhui_big, R.drawable.chongqinglongqiang_big});
                fgtAdvertise.setTitleArray(new String[]{"让天下车主快乐赚钱", "关怀每一个人，关爱每一部车"});
                fgtAdvertise.displayLocalAdvertisement();
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前的城市
     */
    public void setCurCity(CityDBBean city, boolean isRequest) {
        // A null city shows the "nation" label; a city without a city code leaves the button text
        // as it was. Callers that reload reset dealerEntity first, so the request asks for page 1.
        this.cityBean = city;
        if (cityBean == null) {
            dcbtnArea.setText(R.string.nation);
            dcbtnAreaHeader.setText(R.string.nation);
        } else if (cityBean.getCityCode() != null) {
            dcbtnArea.setText(cityBean.getCityname());
            dcbtnAreaHeader.setText(cityBean.getCityname());
        }
        if (isRequest) {
            requestDealerList(serviceType + "");
        }
    }

    /**
     * Reads the service type from the "bundle" extra, which must be present, and adapts the bars
     * to it: the brand button is hidden for types without brands. Truck and fittings hide the
     * sale/presale row and label its buttons, and the other types show a shortcut link to the
     * matching booking screen.
     */
    private void initData() {
        Bundle extras = getBundleExtra("bundle");
        serviceType = extras.getInt("INTENT_SERVICE_TYPE");
        if (serviceType == Constants.SERVICETYPE_ATTACH || serviceType == Constants.SERVICETYPE_CARLOAN || serviceType == Constants.SERVICETYPE_LICENSE || serviceType == Constants.SERVICETYPE_REPAIR || serviceType == Constants.SERVICETYPE_INSURANCE) {
            btBrand.setVisibility(View.GONE);
            btBrandHeader.setVisibility(View.GONE);
            findViewById(R.id.bt_brand_line).setVisibility(View.GONE);
        }
        // 卡车或者配件
        if (serviceType == Constants.SERVICETYPE_TRUCK || serviceType == Constants.SERVICETYPE_FITTING) {
            layout_btn.setVisibility(View.GONE);
            layoutBtnHeader.setVisibility(View.GONE);
            btnPresale.setText("预售");
            btnPresaleHeader.setText("预售");
            if (serviceType == Constants.SERVICETYPE_TRUCK) {
                btnSale.setText("现车");
                btnSaleHeader.setText("现车");
            } else {
                btnSale.setText("现货");
                btnSaleHeader.setText("现货");
            }
        } else {
            switch (serviceType) {
                case Constants.SERVICETYPE_REPAIR:// 维修
                    setTitle(R.string.service_repair);
                    findViewById(R.id.tv_search_merchant).setVisibility(View.VISIBLE);
                    btServiceType.setVisibility(View.GONE);
                    btServiceTypeHeader.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            findViewById(R.id.line_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_search).setVisibility(View.GONE);
            findViewById(R.id.tv_city).setVisibility(View.GONE);
            TextView tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
            if (serviceType == Constants.SERVICETYPE_REPAIR) {
                tv_search_merchant.setText("精确报修");
            } else {
                tv_search_merchant.setText("精确预算");
            }
            // Opens the dedicated screen for the current service type; types without a case do
            // nothing.
            findViewById(R.id.tv_search_merchant).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    switch (serviceType) {
                        case Constants.SERVICETYPE_REPAIR:
                            changeView(RepairSeleProjectActivity.class, null);
                            break;
                        case Constants.SERVICETYPE_ATTACH:
                            changeView(AttachedMainActivity.class, null);
                            break;
                        case Constants.SERVICETYPE_CARLOAN:
                            changeView(CarLoanActivity.class, null);
                            break;
                        case Constants.SERVICETYPE_LICENSE:
                            changeView(LicensePlateMainActivity.class, null);
                            break;
                        case Constants.SERVICETYPE_INSURANCE:
                            changeView(InsuranceMainActivity.class, null);
                            break;
                        default:
                            break;
                    }
                }
            });
        }


    }

    /**
     * Tells the user the location permission is off; its single button only dismisses the dialog.
     */
    private void showDialog() {
        dialog = new DcDialog(this, "您的定位权限未打开，请到设置->安全->权限管理打开权限");
        dialog.setBtnVisiable(true, false);
        dialog.setBtnText("我知道了", "");
        dialog.setBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        }, null);
        dialog.show();
    }

    /**
     * Toggles the brand drawer. Closing also locks it shut so a swipe cannot reopen it, and
     * opening unlocks it and hides the search keyboard first.
     */
    private void openRightLayout() {
        if (drawerlayout.isDrawerOpen(right)) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerlayout.closeDrawer(right);
        } else {
            closeKeyboard(etSearch);
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerlayout.openDrawer(right);
        }
    }

    /**
     * Shows a loading state over the list and asks for the brands of the current service type;
     * onSuccess or onFail with HTTPREQUESTCODE_BRANDLIST ends it.
     */
    private void requestBrandList() {
        showLoading(lvDealer, R.string.loading_data_wait);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("serviceType", serviceType);
        HttpUtils.getInstance(this).getSearchBrandLists(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_BRANDLIST));
    }


    /**
     * Builds the dealer query from the shared fields and sends it, with the answer arriving in
     * onSuccess or onFail under HTTPREQUESTCODE_DEALERLIST. The page sent is the one in
     * dealerEntity, so a null entity means a new first-page entity, and the keyword is always read
     * from the pinned search box.
     */
    private void requestDealerList(String serviceTypeText) {
        if (dealerEntity == null)
            dealerEntity = new SearchDealerEntity();
        String keyword = etSearch.getText().toString();
        Map<String, Object> mapParams = new HashMap<>();
        if (!CommUtil.equals(serviceTypeText, "0"))
            mapParams.put("serviceType", serviceTypeText);
        mapParams.put("name", keyword);
        // The selected brand is sent by name for all types (0), 11 and 12 and by id for type 17.
        // For any other type the selection is not sent.
        if (beforeChkBrandBean != null) {
            if (serviceType == 0 || serviceType == Constants.SERVICETYPE_TRUCK || serviceType == Constants.SERVICETYPE_FITTING)
                mapParams.put("brand", beforeChkBrandBean.getName());
            else if (serviceType == Constants.SERVICETYPE_INSURANCE)
                mapParams.put("brand", beforeChkBrandBean.getId());
        }

        // The city filter is sent only when the picked city has a non-empty code; otherwise the
        // search is not limited by city.
        if (cityBean != null && !CommUtil.isEmpty(cityBean.getCityCode())) {
            mapParams.put("city", cityBean.getCityCode());
        }
        // Located coordinates go with every request once regeocodeSearched has set curCityBean,
        // including the empty bean used when permission is refused.
        if (curCityBean != null) {
            mapParams.put("longitude", curCityBean.getLongitude());
            mapParams.put("latitude", curCityBean.getLatitude());
        }
        mapParams.put("order", curOrder);
        mapParams.put("sort", curSort);
        mapParams.put("page", dealerEntity.getPageNo());
        mapParams.put("rows", dealerEntity.getPageSize());

        HttpUtils.getInstance(this).getSearchDealerLists(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<SearchDealerEntity>(this, SearchDealerEntity.class, ConsWhat.HTTPREQUESTCODE_DEALERLIST));

    }

    /**
     * 切换服务类型
     */
    private int sType = -1;

    /**
     * Handles every control of both filter bars. Header controls mostly call the public helpers
     * below, while pinned controls run the same steps inline, so a change to one path should be
     * mirrored in the other.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.dcbtn_area_header:
                onClickArea();
                break;
            case R.id.btServiceType:
                sType = 0;
                window = new ViewPopupWindow(this, Arrays.asList(getResources().getStringArray(R.array.serviceType)), -1, -1);
                window.setOnClickLis(this);
                window.show(btServiceType, true);
                break;
            case R.id.btServiceTypeHeader:
                sType = 1;
                window = new ViewPopupWindow(this, Arrays.asList(getResources().getStringArray(R.array.serviceType)), -1, -1);
                window.setOnClickLis(this);
                window.show(btServiceTypeHeader, true);
                break;
            // With no cached brands, this tap only requests them and the drawer stays shut; a
            // later tap opens it. Otherwise the drawer opens with the current brand and the "all"
            // row marked.
            case R.id.bt_brand:// 汽车品牌
                if (CommUtil.isEmpty(truckBrandList)) {
                    requestBrandList();
                    break;
                }
                tvItemTitle.setText("品牌");
                if (beforeChkBrandBean != null)
                    brandAdapter.setSelCarName(beforeChkBrandBean.getName());
                else
                    brandAdapter.setSelCarName(null);
                if (isCheckAll) {
                    ivAllFlag.setVisibility(View.VISIBLE);
                    allTitle.setTextColor(getResources().getColor(R.color.blue_text_color));
                } else {
                    ivAllFlag.setVisibility(View.GONE);
                    allTitle.setTextColor(getResources().getColor(R.color.tv_title_text_color));
                }
                brandAdapter.setList(truckBrandList);
                lvRight.setAdapter(brandAdapter);
                lvRight.setTag(R.integer.type, 0);
                lvRight.setHideSideBar(false);
                openRightLayout();
                break;
            case R.id.bt_brand_header:
                onClickBrand();
                break;
            // Copies the pinned keyword into the header box before searching from page 1, because
            // requestDealerList reads only the pinned box.
            case R.id.ib_search:
                etSearchHeader.setText(etSearch.getText().toString());
                dealerEntity = null;
                requestDealerList(serviceType + "");
                break;
            case R.id.ib_search_header:
                onClickSearch();
                break;
            // Highlights the distance button, flips its direction and reloads from page 1.
            // Starting from the initial ASC, the first tap sends DESC and the next one ASC.
            case R.id.btn_distance:
                selectButton(BTN_SORT_DISTANCE);
                if (orderDistance == ORDER_ASC) {
                    orderDistance = ORDER_DESC;
                } else {
                    orderDistance = ORDER_ASC;
                }
                requestListBySort(SORT_DISTANCE, orderDistance);
                break;
            case R.id.btn_distance_header:
                onClickDistance();
                break;
            // Trucks open the presale car filter; any other type opens the fittings filter in mode
            // 1 with the shared expectation bean.
            case R.id.btn_presale:// 零配件筛选
                if (serviceType == Constants.SERVICETYPE_TRUCK) {
                    changeView(PresaleCarFilterActivity.class, null);
                } else {
                    bundle.putInt("type", 1);
                    bundle.putSerializable(FittingBean.EXPECTKEY, fittingExpectBean);
                    changeView(FilterFittingActivity.class, bundle);
                }
                break;
            case R.id.btn_presale_header:
                btnPresale();
                break;
            // Trucks open the in-stock car filter; any other type opens the fittings filter in
            // mode 2 with the shared fittings bean.
            case R.id.btn_sale:// 零配件筛选
                if (serviceType == Constants.SERVICETYPE_TRUCK) {
                    changeView(CarFilterActivity.class, null);
                } else {
                    bundle.putInt("type", 2);
                    bundle.putSerializable(FittingBean.KEY, fittingBean);
                    changeView(FilterFittingActivity.class, bundle);
                }
                break;
            case R.id.btn_sale_header:
                btnSale();
                break;
            case R.id.btn_stars:
                selectButton(BTN_SORT_STAR);
                if (orderStar == ORDER_ASC) {
                    orderStar = ORDER_DESC;
                } else {
                    orderStar = ORDER_ASC;
                }
                requestListBySort(SORT_ESTIMATE, orderStar);
                break;
            case R.id.btn_stars_header:
                onClickStar();
                break;
            // Opens the city picker with the current city; the choice comes back through
            // onActivityResult.
            case R.id.dcbtn_area:// 位置
                bundle.putSerializable("city", cityBean);
                changeViewForResult(CityListActivity.class, bundle, ACTIVITYREQUESTCODE_CITYCHOICE);
                break;
            default:
                break;
        }
    }

    /**
     * Header twin of the pinned brand button: it loads brands when none are cached, otherwise it
     * prepares and opens the drawer.
     */
    public void onClickBrand() {
        if (CommUtil.isEmpty(truckBrandList)) {
            requestBrandList();
        } else {
            tvItemTitle.setText("品牌");
            if (beforeChkBrandBean != null)
                brandAdapter.setSelCarName(beforeChkBrandBean.getName());
            else
                brandAdapter.setSelCarName(null);
            if (isCheckAll) {
                ivAllFlag.setVisibility(View.VISIBLE);
                allTitle.setTextColor(getResources().getColor(R.color.blue_text_color));
            } else {
                ivAllFlag.setVisibility(View.GONE);
                allTitle.setTextColor(getResources().getColor(R.color.tv_title_text_color));
            }
            brandAdapter.setList(truckBrandList);
            lvRight.setAdapter(brandAdapter);
            lvRight.setTag(R.integer.type, 0);
            lvRight.setHideSideBar(false);
            openRightLayout();
        }
    }

    public void onClickArea() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", cityBean);
        changeViewForResult(CityListActivity.class, bundle, ACTIVITYREQUESTCODE_CITYCHOICE);
    }

    /**
     * Copies the header keyword into the pinned box, since requestDealerList reads only the pinned
     * box, then searches from page 1.
     */
    public void onClickSearch() {
        etSearch.setText(etSearchHeader.getText().toString());
        dealerEntity = null;
        requestDealerList(serviceType + "");
    }

    /**
     * Header twin of the pinned distance button; both flip the same orderDistance field, so taps
     * on either bar alternate one shared direction.
     */
    public void onClickDistance() {
        selectButton(BTN_SORT_DISTANCE);
        if (orderDistance == ORDER_ASC) {
            orderDistance = ORDER_DESC;
        } else {
            orderDistance = ORDER_ASC;
        }
        requestListBySort(SORT_DISTANCE, orderDistance);
    }

    /**
     * Header twin of the star button; flips the shared orderStar and reloads sorted by rating.
     */
    public void onClickStar() {
        selectButton(BTN_SORT_STAR);
        if (orderStar == ORDER_ASC) {
            orderStar = ORDER_DESC;
        } else {
            orderStar = ORDER_ASC;
        }
        requestListBySort(SORT_ESTIMATE, orderStar);
    }

    /**
     * Header twin of the pinned sale button, with the same truck and fittings split.
     */
    public void btnSale() {
        if (serviceType == Constants.SERVICETYPE_TRUCK) {
            changeView(CarFilterActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable(FittingBean.KEY, fittingBean);
            changeView(FilterFittingActivity.class, bundle);
        }
    }

    /**
     * Header twin of the pinned presale button, with the same truck and fittings split.
     */
    public void btnPresale() {
        if (serviceType == Constants.SERVICETYPE_TRUCK) {
            changeView(PresaleCarFilterActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putSerializable(FittingBean.EXPECTKEY, fittingExpectBean);
            changeView(FilterFittingActivity.class, bundle);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.d(TAG, "scrollState:" + scrollState);
    }

    /**
     * While the first visible row is past index 1, the header bar has scrolled off, so the pinned
     * bar is shown and the header box takes the pinned keyword. Near the top, the pinned bar hides
     * and the pinned box takes the header keyword, so both boxes keep the same text.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 1) {
            etSearchHeader.setText(etSearch.getText().toString());
            hideView.setVisibility(View.VISIBLE);
        } else {
            etSearch.setText(etSearchHeader.getText().toString());
            hideView.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the new sort, empties the shown list at once so rows in the old order disappear, and
     * asks for page 1 through a fresh entity.
     */
    private void requestListBySort(int sort, String order) {
        curSort = sort;
        curOrder = order;
        mListDealers.clear();
        mAdapter.notifyDataSetChanged();
        dealerEntity = new SearchDealerEntity();
        requestDealerList(serviceType + "");
    }

    /**
     * Responses that arrive while the activity is finishing are ignored. A brand response becomes
     * the drawer list, sorted by the uppercase first letter of each name's pinyin, and a dealer
     * response updates the list and the paging state.
     */
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_BRANDLIST:
                    //请求卡车品牌
                    lvDealer.onRefreshComplete();
                    restoreView(lvDealer);
                    ResponseBaseDataBean rbean = (ResponseBaseDataBean) entity;
                    // Replaces the cached brands only when data arrives, so an empty answer leaves
                    // the brand buttons requesting again on the next tap.
                    if (rbean != null && !CommUtil.isEmpty(rbean.getData())) {
                        List<UsedCarBean2> brandList = JSON.parseObject(rbean.getData(), new TypeReference<List<UsedCarBean2>>() {
                        }.getType());
                        List<CarBrandBean> carlist = new ArrayList<>();
                        for (UsedCarBean2 s : brandList) {
                            CarBrandBean carBean = new CarBrandBean();
                            carBean.setId(s.getId());
                            carBean.setName(s.getBrandName());
                            String pinyin = StringUtil.getPinYin(s.getBrandName());
                            // 解决特殊情况
                            pinyin = StringUtil.correntPinyin(pinyin);
                            // Names whose corrected pinyin is empty get no sort key and are still
                            // added.
                            if (!CommUtil.isEmpty(pinyin))
                                carBean.setSortKey(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()));
                            carlist.add(carBean);
                        }
                        Collections.sort(carlist, new CarBrandComparator());
                        truckBrandList = carlist;
                    }
                    break;
                case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                    lvDealer.onRefreshComplete();
                    // The response becomes the paging state that pull-up increments. Page 1
                    // replaces the list, later pages append, and an empty first page shows the
                    // retry view and the pinned bar.
                    dealerEntity = (SearchDealerEntity) entity;
                    if (dealerEntity.getPageNo() == 1) {
                        restoreView(lvDealer);
                        mListDealers.clear();
                    }
                    if (!CommUtil.isEmpty(dealerEntity.getRows())) {
                        mListDealers.addAll(dealerEntity.getRows());
                    } else if (dealerEntity.getPageNo() == 1) {
                        showEmptyDataView(lvDealer, getString(R.string.retry_search_dealer));
                        hideView.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * A failed brand request only clears the loading state. A failed dealer request shows a retry
     * view that resends with the current dealerEntity, so the same page is asked for again.
     */
    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isFinishing()) {
            super.onFail(what, status, ex);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_BRANDLIST:
                    restoreView(lvDealer);
                    break;
                case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                    lvDealer.onRefreshComplete();
                    showErrorView(lvDealer, getString(R.string.retry_search_dealer), getString(R.string.retry), new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            requestDealerList(serviceType + "");
                        }
                    });
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Called with the reverse-geocoded city. With permission, it becomes the location sent in
     * requests; without permission, an empty bean is used and the dialog explains why. Within this
     * class, onCreate starts no dealer request, and this callback sends one either way.
     */
    @Override
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
        super.regeocodeSearched(rCode, cityBean);
        if (isOpenLocate)
            curCityBean = cityBean;
        else {
            curCityBean = new CityDBBean();
            showDialog();
        }
        requestDealerList(serviceType + "");
    }

    /**
     * Only RESULT_OK results are handled, and the base class sees only those. A city choice resets
     * paging and reloads for the new city; the result intent must carry the "city" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_CITYCHOICE:
                    CityDBBean cityBean = (CityDBBean) data.getSerializableExtra("city");
                    dealerEntity = null;
                    setCurCity(cityBean, true);
                    break;
            }
        }
    }

    /**
     * 选择按钮
     *
     * @param type 1：距离，2：星级
     */
    private void selectButton(int type) {
        // Every sort button first gets the plain arrow with explicit bounds, which
        // setCompoundDrawables needs. Then the chosen pair gets its highlighted drawable at
        // intrinsic size, so exactly one pair looks active.
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        Drawable bgSortprice = getResources().getDrawable(R.drawable.bg_sortprice);
        Drawable repairBgSortprice = getResources().getDrawable(R.drawable.repair_bg_sortprice);
        btnDistance.setCompoundDrawables(null, null, arrowDrawable, null);
        btnDistanceHeader.setCompoundDrawables(null, null, arrowDrawable, null);
        btnStars.setCompoundDrawables(null, null, arrowDrawable, null);
        btnStarsHeader.setCompoundDrawables(null, null, arrowDrawable, null);
        if (type == BTN_SORT_DISTANCE) {
            btnDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, repairBgSortprice, null);
            btnDistanceHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, repairBgSortprice, null);
        } else if (type == BTN_SORT_STAR) {
            btnStars.setCompoundDrawablesWithIntrinsicBounds(null, null, bgSortprice, null);
            btnStarsHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, bgSortprice, null);
        }
    }

    /**
     * Pull-down drops the paging state so the next request is page 1, which onSuccess treats as a
     * replacement of the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        dealerEntity = null;
        requestDealerList(serviceType + "");
    }

    /**
     * Pull-up asks for the next page while pageNo is below total / 10 + 1, using integer division.
     * For example, with total 25 the limit is 3: pages 2 and 3 are requested, and at page 3 it
     * stops and shows the no-more-data label.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no entity yet, pull-up requests nothing and only ends the refresh.
        if (dealerEntity != null) {
            if (dealerEntity.getPageNo() < (dealerEntity.getTotal() / 10 + 1)) {
                dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
                requestDealerList(serviceType + "");
            } else {
                // Completion is posted so it runs after this refresh callback has returned.
                lvDealer.post(new Runnable() {

                    @Override
                    public void run() {
                        lvDealer.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
            }
        } else {
            lvDealer.post(new Runnable() {

                @Override
                public void run() {
                    lvDealer.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void viewOnClickListener(String num1, String num2) {

    }

    /**
     * Position -1 is ignored. Otherwise both buttons take the chosen label, the popup closes, and
     * the label is mapped to a service id, which becomes the new type for a page 1 request.
     */
    @Override
    public void onItemClick(int position) {
        if (position != -1) {
            if (sType == 0) {
                btServiceType.setText(getResources().getStringArray(R.array.serviceType)[position]);
                btServiceTypeHeader.setText(getResources().getStringArray(R.array.serviceType)[position]);
                window.dismiss();
            } else {
                btServiceType.setText(getResources().getStringArray(R.array.serviceType)[position]);
                btServiceTypeHeader.setText(getResources().getStringArray(R.array.serviceType)[position]);
                window.dismiss();
            }
            //切换筛选
            serviceType = StringUtil.getServiceId(getResources().getStringArray(R.array.serviceType)[position]);
            dealerEntity = null;
            requestDealerList(serviceType + "");
        }
    }


    /**
     * Row adapter for mListDealers. It shows logo, name, address, rating, distance and one line
     * per business type the dealer offers.
     */
    class DealerAdapter extends EsBaseAdapter<DealerSolrQueryDto> {
        private DisplayImageOptions options;

        public DealerAdapter(Context context, List<DealerSolrQueryDto> mList) {
            super(context, mList);
            // One placeholder image stands in for empty, failed and loading logos; images are
            // cached in memory and on disk and honour EXIF orientation.
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.icon_default_logo_goodslist).showImageOnFail(R.drawable.icon_default_logo_goodslist).showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            // The holder is stored under the R.integer.viewholder tag key so recycled rows reuse
            // it; its fields are then looked up again through getViewById on every call.
            ViewHolder vholder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.search_dealer_item, null);
                vholder = new ViewHolder(convertView);
                convertView.setTag(R.integer.viewholder, vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);
            }

            vholder.ivIcon = (ImageView) getViewById(convertView, R.id.iv_icon);
            vholder.tvDistance = (TextView) getViewById(convertView, R.id.tv_distance);
            vholder.tvName = (TextView) getViewById(convertView, R.id.tv_name);
            vholder.ratbServicescore = (RatingBar) getViewById(convertView, R.id.ratb_servicescore);
            vholder.tvService = (TextView) getViewById(convertView, R.id.tv_service);
            vholder.tvAddress = (TextView) getViewById(convertView, R.id.tv_address);
            vholder.tvServiceCAr = (TextView) getViewById(convertView, R.id.tv_service_car);
            vholder.tvServiceFitting = (TextView) getViewById(convertView, R.id.tv_service_fitting);
            vholder.tvServiceRepair = (TextView) getViewById(convertView, R.id.tv_service_repair);
            vholder.tvServiceOther = (TextView) getViewById(convertView, R.id.tv_service_other);
            vholder.tv_service_title = (TextView) getViewById(convertView, R.id.tv_service_title);

            DealerSolrQueryDto dealerInfo = getItem(position);
            // Requests a thumbnail sized from the image_width_330 and image_height_220 dimensions
            // instead of the full main image.
            String minUrl = ImageUtils.getThumbnail(dealerInfo.getMainImage(), getResources().getDimensionPixelOffset(R.dimen.image_width_330), getResources().getDimensionPixelOffset(R.dimen.image_height_220));
            ImageLoader.getInstance().displayImage(minUrl, vholder.ivIcon, options);
            vholder.tvName.setText(dealerInfo.getName());
            vholder.tvAddress.setText(dealerInfo.getAddress());
            vholder.ratbServicescore.setRating(dealerInfo.getEstimateStar());
            // 服务范围
            vholder.tv_service_title.setText("服务范围：");
            // All four service lines are hidden first because a recycled row keeps the visibility
            // from its previous dealer. The loop then shows only the types this dealer has.
            vholder.tvServiceCAr.setVisibility(View.GONE);
            vholder.tvServiceFitting.setVisibility(View.GONE);
            vholder.tvServiceRepair.setVisibility(View.GONE);
            vholder.tvServiceOther.setVisibility(View.GONE);
            // Truck, fittings and repair ids each show their line with the matching main brand, or
            // only the label when the brand is empty. Any other id shows the "其他" line with text
            // built from the full id list.
            for (Long id : dealerInfo.getBusinessTypeIds()) {
                if (id == Constants.SERVICETYPE_TRUCK) {
                    vholder.tvServiceCAr.setVisibility(View.VISIBLE);
                    if (!CommUtil.isEmpty(dealerInfo.getTruckMainBrand()))
                        vholder.tvServiceCAr.setText("卡车:" + dealerInfo.getTruckMainBrand());
                    else
                        vholder.tvServiceCAr.setText("卡车:");
                } else if (id == Constants.SERVICETYPE_FITTING) {
                    vholder.tvServiceFitting.setVisibility(View.VISIBLE);
                    if (!CommUtil.isEmpty(dealerInfo.getPartMainBrand()))
                        vholder.tvServiceFitting.setText("配件:" + dealerInfo.getPartMainBrand());
                    else
                        vholder.tvServiceFitting.setText("配件:");
                } else if (id == Constants.SERVICETYPE_REPAIR) {
                    vholder.tvServiceRepair.setVisibility(View.VISIBLE);
                    if (!CommUtil.isEmpty(dealerInfo.getRepairBrand()))
                        vholder.tvServiceRepair.setText("维修:" + dealerInfo.getRepairBrand());
                    else
                        vholder.tvServiceRepair.setText("维修:");
                } else {
                    vholder.tvServiceOther.setVisibility(View.VISIBLE);
                    vholder.tvServiceOther.setText("其他:" + StringUtil.getService2(dealerInfo.getBusinessTypeIds()));
                }
            }


            // Distance is formatted by Arith.numberFormat and suffixed with kilometres.
            vholder.tvDistance.setText(Arith.numberFormat(new BigDecimal(dealerInfo.getDistance())) + "公里");
            return convertView;
        }

        /**
         * Opens map navigation from the application's current location to the dealer. A latitude
         * or longitude of zero or less on either side counts as missing and only shows a toast.
         */
        private void gotoNav(DealerSolrQueryDto dealerInfo) {
            if (dealerInfo.getLatitude() <= 0 || dealerInfo.getLongitude() <= 0) {
                showToast(R.string.no_gps);
            } else if (EBSApplication.getInstance().getCityBean() == null || EBSApplication.getInstance().getCityBean().getLatitude() <= 0 || EBSApplication.getInstance().getCityBean().getLongitude() <= 0) {
                showToast(R.string.location_cur_err);
            } else {
                LatLonPoint latLonPoint = new LatLonPoint(dealerInfo.getLatitude(), dealerInfo.getLongitude());
                PoiItem poiItem = new PoiItem(null, latLonPoint, dealerInfo.getAddress(), null);

                LatLonPoint ll = new LatLonPoint(EBSApplication.getInstance().getCityBean().getLatitude(), EBSApplication.getInstance().getCityBean().getLongitude());
                PoiItem startItem = new PoiItem(null, ll, EBSApplication.getInstance().getCityBean().getAddress(), null);
                MapUtils.gotoNaviMap(SearchDealerActivity.this, startItem, poiItem);
            }
        }

        /**
         * Holds the row views; makeView fills every field, so the constructor does nothing.
         */
        class ViewHolder {
            ImageView ivIcon;
            TextView tvName;
            RatingBar ratbServicescore;
            TextView tvDistance;
            TextView tvService;
            TextView tvAddress;
            TextView tvServiceCAr;
            TextView tvServiceFitting;
            TextView tvServiceRepair;
            TextView tvServiceOther;
            TextView tv_service_title;


            ViewHolder(View view) {

            }
        }
    }

}
