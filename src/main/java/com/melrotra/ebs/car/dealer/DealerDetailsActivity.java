/*
 * Shows one dealer's details above a pull-to-refresh list of its customer comments. onCreate runs
 * initView and then initData. initData takes the dealer id source from the intent bundle, builds
 * the list header and starts two requests: the dealer detail request and the first comment page.
 * Replies come back through onSuccess and onFail, keyed by a request code (what). The detail reply
 * fills the header through setData, and comment replies are added to commentLists. The dealer id
 * is always taken from mDealerInfo first, then morderAllBean, then dealerDto. Taps on the favorite
 * box, the business tiles, the photos and the store buttons start further requests or open other
 * screens.
 */
package com.melrotra.ebs.car.dealer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.DealerStoreAdapter;
import com.melrotra.ebs.adapter.MerchantCommentAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.EsrimateCommentBean;
import com.melrotra.ebs.bean.EsrimateCommentListBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerSolrQueryDto;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.car.dealer.attach.DealerToAttachedActivity;
import com.melrotra.ebs.car.dealer.carloan.DealerToCarLoanActivity;
import com.melrotra.ebs.car.dealer.fitting.FittingForOneDealerActivity;
import com.melrotra.ebs.car.dealer.insurance.DealerToInsuranceActivity;
import com.melrotra.ebs.car.dealer.license.DealerToLicenseActivity;
import com.melrotra.ebs.car.dealer.repair.RepairForOneDealerActivity;
import com.melrotra.ebs.car.dealer.truck.DealerCarFilterActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.DialogUtils;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.PermissionChecke;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DealerStoreAdapter.TelCallListener so that call(String) can be handed a phone number.
 * It extends BaseLocationActivity, whose reverse-geocode callback is overridden below to keep
 * locationCity current.
 */
public class DealerDetailsActivity extends BaseLocationActivity implements DealerStoreAdapter.TelCallListener{
    /**
     * Each list row is a comment. The dealer header is added as a list header view in initHeader,
     * so the whole screen scrolls as one list.
     */
    private PullToRefreshListView lv_carlistview;  //商家评论列表
    /**
     * Bound to commentLists, which is the same list object that onSuccess and onFail add rows to
     * before calling notifyDataSetChanged.
     */
    private MerchantCommentAdapter merchantCommentAdapter;
    /**
     * First of the three dealer id sources. It comes from the bundle and is then replaced by the
     * full server bean in setData, so later favorite and service requests use the server's id and
     * isCollected flag.
     */
    private DealerBean mDealerInfo;
    /**
     * Second dealer id source, used only when mDealerInfo is null. When it is present, initData
     * takes locationCity from the bundle's "city" entry instead of the application's city.
     */
    private OrderAllBean morderAllBean;
    /**
     * Third dealer id source, used only when both mDealerInfo and morderAllBean are null.
     */
    private DealerSolrQueryDto dealerDto;
    /**
     * Shared image options for the dealer logo, the photo grid and the store thumbnails. They
     * cache in memory and on disk and show the default logo while loading, on failure and for an
     * empty URI.
     */
    private DisplayImageOptions options;
    private CityDBBean mCityBean;

    private ImageView iv_icon; //商家图标
    /**
     * Favorite toggle. Its checked state is compared with initCheck in onBackPressed, and it is
     * disabled while an add or cancel request is pending.
     */
    private DrawableCenterCheckBox dccb_collection;
    private DrawableCenterButton btn_share;
    private RecyclerView ryDealer;
    /**
     * Business grid adapter. A new one is created on every setData call, because its filtering
     * depends on both the member and the dealer.
     */
    private MyAdapter ryAdaper;
    private RecyclerView ry_dealer_pic;
    private DealerPicAdapter dealerPicAdapter;
    private RecyclerView ry_store;
    private StoreListAdapter storeListAdapter;
    /**
     * Vertical layout manager for the store list. setData also reads its attached children to
     * measure the list's real height.
     */
    private LinearLayoutManager layoutManager;
    private TextView tv_dealerIntroduce;
    private RatingBar ratb_score;
    private TextView tv_registTime;
    private TextView tv_floorSpace;
    private TextView tv_name;


    /**
     * One-based comment page number. The pull-up handler increments it before requesting, and it
     * is stepped back when a later page fails, so it always names the last page asked for.
     */
    private int pageNo = 1;

    /**
     * Coordinates sent with the detail request. They come from the application's city, from the
     * bundle's "city" when opened from an order, or from a later reverse-geocode result.
     */
    private CityDBBean locationCity;

    /**
     * Latest comment page reply, which holds the total page count. It starts as an empty bean so
     * the pull-up and failure handlers can read it before the first reply arrives.
     */
    private EsrimateCommentListBean comment = new EsrimateCommentListBean(); //评论列表

    /**
     * Comment rows gathered across pages. When nothing has been loaded, it may instead hold one
     * placeholder bean flagged as empty data.
     */
    private List<EsrimateCommentBean> commentLists = new ArrayList<EsrimateCommentBean>();

    /**
     * While true, getCommentInfo shows the full loading view over the list before it sends the
     * request.
     */
    private boolean FirstGetComment = true;
    private PermissionChecke mPermissionChecker = new PermissionChecke();
    private LinearLayout layout_parent;
    /**
     * Logged-in member read in initView. It may be null, so every use checks it and its member
     * info first; the member level then decides the business grid's contents and height.
     */
    private MemberEntity mMemberEntity;
    /**
     * Number kept by call(String) so that onRequestPermissionsResult can dial it once CALL_PHONE
     * is granted.
     */
    private String phone;


    /**
     * Full-size photo entries built in setData from the dealer's non-empty picture URLs. The same
     * list object is handed to DealerPicAdapter.
     */
    private List<ImageBean> mListDealerPics;
    /**
     * Checked state of the favorite box right after the last setData. onBackPressed compares it
     * with the current state to report a change.
     */
    private boolean initCheck;

    /**
     * Stores shown in the store list. It is replaced only when the server returns at least one
     * store.
     */
    private List<StoreBean> stores = new ArrayList<StoreBean>();
    /**
     * Holds a single entry with the full logo URL, so that tapping the logo opens the photo viewer
     * at index 0.
     */
    private List<ImageBean> DealerImageBeanList = new ArrayList<>();

    /**
     * One entry per store, in the same order as stores, so a store's adapter position opens the
     * viewer on that store's picture.
     */
    private List<ImageBean> StoreImageBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealerdetails);

        // Built before initView and initData because setData and the adapters pass these options
        // to every displayImage call.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist)
                .build();
        // initView must run first: initData sets the adapter and listener on lv_carlistview, which
        // initView looks up.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        setTitle(getString(R.string.dealer_details));


        lv_carlistview = (PullToRefreshListView) findViewById(R.id.lv_carlistview);

        // Reads the stored member by its class name. The result may be null, for example when no
        // member is stored, and later code handles that case.
        mMemberEntity = (MemberEntity) SerializableInterface.getObject(this, MemberEntity.class
                .getName());

    }

    /**
     * Inflates the header with the list's inner ListView as parent, so its layout params match,
     * but with attachToRoot false. The list attaches it itself through addHeaderView at the end.
     */
    private void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.dealer_details_header, (ViewGroup) lv_carlistview.getRefreshableView(), false);

        layout_parent = (LinearLayout) view.findViewById(R.id.layout_parent);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

        tv_name = (TextView) view.findViewById(R.id.tv_dealername);
        dccb_collection = (DrawableCenterCheckBox) view.findViewById(R.id.dccb_collection);
        ryDealer = (RecyclerView) view.findViewById(R.id.ry_dealer_detail);
        ry_store = (RecyclerView) view.findViewById(R.id.ry_store);
        ry_dealer_pic = (RecyclerView) view.findViewById(R.id.ry_dealer_pic);
        ratb_score = (RatingBar) view.findViewById(R.id.ratb_score);
        tv_registTime = (TextView) view.findViewById(R.id.tv_registtime);
        tv_floorSpace = (TextView) view.findViewById(R.id.tv_floorspace);
        tv_dealerIntroduce = (TextView) view.findViewById(R.id.tv_dealerintroduce);


        ryDealer.setHasFixedSize(true);
        // Four columns. setData uses this to choose the grid height: more than 4 businesses needs
        // a second row.
        GridLayoutManager gdManger = new GridLayoutManager(this, 4);
        ryDealer.setLayoutManager(gdManger);
        // The grid sits inside a list header, so nested scrolling is turned off and its height is
        // fixed in setData rather than scrolling on its own.
        ryDealer.setNestedScrollingEnabled(false);

        ry_store.setHasFixedSize(true);
        // setData sums this manager's child heights to size the store list so that it shows all
        // stores without scrolling.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ry_store.setLayoutManager(layoutManager);
        ry_store.setNestedScrollingEnabled(false);

        ry_dealer_pic.setHasFixedSize(true);
        // Three columns. setData's photo thresholds follow from this: up to 3 photos fill one row,
        // 4 to 6 fill two, and more than 6 get the three-row height.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        ry_dealer_pic.setLayoutManager(gridLayoutManager);
        ry_dealer_pic.setNestedScrollingEnabled(false);

        // Both listeners are this activity. onClick handles these two ids and then passes every
        // click on to super.onClick.
        dccb_collection.setOnClickListener(this);
        iv_icon.setOnClickListener(this);

        lv_carlistview.getRefreshableView().addHeaderView(view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads the "bundle" extra. When it is missing, all three id sources stay null and
        // requestDealDetails sends nothing.
        Bundle bundle = getBundleExtra("bundle");
        if (bundle != null) {
            mDealerInfo = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");

            morderAllBean = (OrderAllBean) bundle.getSerializable(OrderAllBean
                    .class.getName());

            dealerDto = (DealerSolrQueryDto) bundle.getSerializable(DealerSolrQueryDto.KEY);

            if (mDealerInfo != null) {

            }
        }
        // Defaults to the application's current city. An order-based launch overrides it on the
        // next line.
        locationCity = EBSApplication.getInstance().getCityBean();
        if (morderAllBean != null) {
            // bundle cannot be null here, because morderAllBean is only ever set from it.
            locationCity = (CityDBBean) bundle.getSerializable("city");
        }


        // The adapter starts with the empty commentLists. Later replies change that same list and
        // then notify the adapter.
        merchantCommentAdapter = new MerchantCommentAdapter(this, commentLists);
        lv_carlistview.setAdapter(merchantCommentAdapter);
        initHeader();


        // Only pulling at the end of the list does anything: it loads the next comment page. The
        // pull-down callback is left empty.
        lv_carlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_carlistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {


                        if (comment != null) {
                            // Requests the next page while pageNo is below the total page count
                            // held in comment. For example, with totalPage 3, pulls at pageNo 1
                            // and 2 load pages 2 and 3. After that a no-more-data toast is shown.
                            if (pageNo < comment.getTotalPage()) {
                                pageNo++;
                                getCommentInfo();
                            } else {
                                EBSApplication.showToast(R.string.no_more_data);
                                // No request is sent in this branch, so the refresh indicator has
                                // to be ended here.
                                lv_carlistview.onRefreshCompleteDelayMillis();
                            }
                        }
                    }
                });


        // Both requests are sent at once and can finish in either order. Each reply is handled on
        // its own through its request code.
        requestDealDetails();

        getCommentInfo();
    }

    /**
     * Fills the header from the server's DealerBean and keeps that bean as mDealerInfo. Later
     * favorite toggles and service checks therefore use the server's id and collected flag.
     */
    private void setData(DealerBean dealerInfo) {
        mDealerInfo = dealerInfo;

        // The logo view gets a thumbnail URL sized 330 by 220 dimension units, while the photo
        // viewer gets the full-size URL below.
        String minUrl = ImageUtils.getThumbnail(
                dealerInfo.getWebStorePic(),
                getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                getResources().getDimensionPixelOffset(R.dimen.image_height_220));

        ImageLoader.getInstance().displayImage(minUrl, iv_icon, options);

        ImageBean imageBean = new ImageBean();
        imageBean.setImgUrl(dealerInfo.getWebStorePic());
        // Cleared before adding so that a repeated setData, such as after a retry, still leaves
        // exactly one logo entry.
        DealerImageBeanList.clear();
        DealerImageBeanList.add(imageBean);

        tv_name.setText(dealerInfo.getDealerName());


        //判断商家是否已经被当前用户收藏
        dccb_collection.setEnabled(true);
        if (dealerInfo.isCollected()) {
            dccb_collection.setChecked(true);
            dccb_collection.setText("已收藏");
        } else {
            dccb_collection.setChecked(false);
            dccb_collection.setText("收藏");
        }
        // Recorded after the collected flag is applied, so a back press right after loading
        // reports no change.
        initCheck = dccb_collection.isChecked();


        // Picks the photo grid height from the picture count with 3 per row. For example, 5
        // pictures fall in the 4 to 6 range and get the two-row height, while 2 or 9 pictures get
        // the one-row or three-row height.
        if (CommUtil.getSize(dealerInfo.getPics()) > 3 && CommUtil.getSize(dealerInfo.getPics()) <= 6) {

            // The params object is changed in place without setLayoutParams. The new height takes
            // effect the next time the view is laid out.
            ViewGroup.LayoutParams layoutParams = ry_dealer_pic.getLayoutParams();
            layoutParams.height = (getResources().getDimensionPixelOffset(R.dimen.dealer_pic_minheight2));

        } else if (CommUtil.getSize(dealerInfo.getPics()) > 6) {

            ViewGroup.LayoutParams layoutParams = ry_dealer_pic.getLayoutParams();
            layoutParams.height = (getResources().getDimensionPixelOffset(R.dimen.dealer_pic_minheight3));

        } else {

            ViewGroup.LayoutParams layoutParams = ry_dealer_pic.getLayoutParams();
            layoutParams.height = (getResources().getDimensionPixelOffset(R.dimen.dealer_pic_minheight1));
        }

        // Chooses the business grid height. Level "108202" always gets the single-row height,
        // because MyAdapter keeps at most two labels for it. Any other level, or no member info at
        // all, gets two rows when there are more than 4 businesses; 6 businesses, for example,
        // need two rows of 4. A member whose level is empty leaves the height unchanged.
        if(mMemberEntity != null && mMemberEntity.getMemberInfo() != null){
            if (!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())) {
                if (mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {

                    ViewGroup.LayoutParams lps = ryDealer.getLayoutParams();
                    lps.height = getResources().getDimensionPixelOffset(R.dimen
                            .dealer_ry_minheight);

                } else {

                    if (CommUtil.getSize(dealerInfo.getBusiness()) > 4) {
                        ViewGroup.LayoutParams lps = ryDealer.getLayoutParams();
                        lps.height = getResources().getDimensionPixelOffset(R.dimen
                                .dealer_ry_minheight2);
                    } else {

                        ViewGroup.LayoutParams lps = ryDealer.getLayoutParams();
                        lps.height = getResources().getDimensionPixelOffset(R.dimen
                                .dealer_ry_minheight);
                    }
                }
            }
        }else {
            if (CommUtil.getSize(dealerInfo.getBusiness()) > 4) {
                ViewGroup.LayoutParams lps = ryDealer.getLayoutParams();
                lps.height = getResources().getDimensionPixelOffset(R.dimen
                        .dealer_ry_minheight2);
            } else {

                ViewGroup.LayoutParams lps = ryDealer.getLayoutParams();
                lps.height = getResources().getDimensionPixelOffset(R.dimen
                        .dealer_ry_minheight);
            }
        }

        // MyAdapter filters the labels again for level "108202", so the grid contents match the
        // height chosen above.
        ryAdaper = new MyAdapter(dealerInfo.getBusiness());
        ryDealer.setAdapter(ryAdaper);

        ratb_score.setRating(dealerInfo.getEstimate());

        // Shows the setup time as a date only, for example 2015-03-08.
        tv_registTime.setText(DateUtil.DateToString(dealerInfo.getSetupTime(), "yyyy-MM-dd"));

        // Shows the operating area with the square-metre unit appended.
        tv_floorSpace.setText(dealerInfo.getOperatingArea() + "平方米");


        // The two leading tabs act as a first-line indent for the introduction.
        tv_dealerIntroduce.setText("\t\t" + dealerInfo.getCompanyProfile());

        // Rebuilt on every call. Blank URLs are skipped, and the photo adapter is only set when
        // the dealer has a non-empty picture array.
        mListDealerPics = new ArrayList<ImageBean>();

        if (dealerInfo.getPics() != null && dealerInfo.getPics().length > 0) {
            for (String picUrl : dealerInfo.getPics()) {
                if(!CommUtil.isEmpty(picUrl)){
                    mListDealerPics.add(new ImageBean(picUrl, true));
                }
            }
            dealerPicAdapter = new DealerPicAdapter(mListDealerPics);
            ry_dealer_pic.setAdapter(dealerPicAdapter);
        }


        // Replaces stores and rebuilds StoreImageBeanList in the same loop order, which keeps
        // image index i matched to store i.
        if (dealerInfo.getStores() != null && CommUtil.getSize(dealerInfo.getStores()) > 0) {

            stores = dealerInfo.getStores();
            StoreImageBeanList.clear();

            for (StoreBean storeBean : dealerInfo.getStores()) {
                ImageBean storeImage = new ImageBean();
                storeImage.setImgUrl(storeBean.getStoreFar());
                StoreImageBeanList.add(storeImage);
            }

        }


        // Defers the store list setup with nested posts. The outer post waits for the current
        // message to finish, and ry_store.post runs once the list can take the new height and
        // adapter.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ry_store.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = ry_store.getLayoutParams();
                        WindowManager wm = (WindowManager) DealerDetailsActivity.this
                                .getSystemService(Context.WINDOW_SERVICE);
                        wm.getDefaultDisplay().getHeight();
                        // A temporary tall height, set before the adapter, so that the layout
                        // manager lays out as many store rows as fit in 5000 pixels. The inner
                        // post then measures those rows.
                        layoutParams.height = 5000;
                        storeListAdapter = new StoreListAdapter(stores);
                        ry_store.setAdapter(storeListAdapter);
                        // 门店列表布局完成后，按各子项实际高度之和重设列表高度
                        ry_store.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only the rows the layout manager has attached as children are
                                // counted. For example, three laid-out rows of 320 px each set the
                                // list to 960 px.
                                int height = 0;
                                for (int i = 0; i < layoutManager.getChildCount(); i++) {
                                    height = height + layoutManager.getChildAt(i).getHeight();
                                }

                                ViewGroup.LayoutParams layoutParams = ry_store.getLayoutParams();
                                layoutParams.height = height;
                                ry_store.setLayoutParams(layoutParams);

                            }
                        });

                    }
                });


            }
        });


    }

    /**
     * 请求经销商商家详情
     */
    private void requestDealDetails() {

        // The three branches differ only in where the dealer id comes from. When all three sources
        // are null, no loading view is shown and nothing is sent.
        if (mDealerInfo != null) {
            // Covers the list with a loading view. onSuccess removes it by restoring
            // layout_parent, and onFail replaces it with a retry view.
            showLoading(lv_carlistview, R.string.getting_dealer_detail);

            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("dealerId", mDealerInfo.getDealerId());
            // Coordinates are added only when a city is known. Otherwise the request carries the
            // dealer id alone.
            if (locationCity != null) {
                mapParams.put("longitude", locationCity.getLongitude());
                mapParams.put("latitude", locationCity.getLatitude());
            }

            // The reply goes to onSuccess or onFail with HTTPREQUESTCODE_DEALERDETAILS, where the
            // success case calls setData.
            HttpUtils.getInstance(this)
                    .getDealerDetails(JSON.toJSONString(mapParams),
                            new JSONHttpResponseHandler<DealerBean>(this, DealerBean.class,
                                    ConsWhat.HTTPREQUESTCODE_DEALERDETAILS));
        } else if (morderAllBean != null) {
            showLoading(lv_carlistview, R.string.getting_dealer_detail);

            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("dealerId", morderAllBean.getDealerId());
            if (locationCity != null) {
                mapParams.put("longitude", locationCity.getLongitude());
                mapParams.put("latitude", locationCity.getLatitude());
            }

            HttpUtils.getInstance(this)
                    .getDealerDetails(JSON.toJSONString(mapParams),
                            new JSONHttpResponseHandler<DealerBean>(this, DealerBean.class,
                                    ConsWhat.HTTPREQUESTCODE_DEALERDETAILS));
        } else if (dealerDto != null) {
            showLoading(lv_carlistview, R.string.getting_dealer_detail);

            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("dealerId", dealerDto.getId());
            if (locationCity != null) {
                mapParams.put("longitude", locationCity.getLongitude());
                mapParams.put("latitude", locationCity.getLatitude());
            }

            HttpUtils.getInstance(this)
                    .getDealerDetails(JSON.toJSONString(mapParams),
                            new JSONHttpResponseHandler<DealerBean>(this, DealerBean.class,
                                    ConsWhat.HTTPREQUESTCODE_DEALERDETAILS));
        }
    }

    /**
     * 获取商家评论信息
     */
    private void getCommentInfo() {
        // The loading view is shown only while FirstGetComment is true; pull-up loads rely on the
        // list's own refresh indicator.
        if (FirstGetComment) {
            showLoading(lv_carlistview, getString(R.string.loading));
        }

        Map<String, String> map_params = new HashMap<String, String>();
        map_params.put("page", String.valueOf(pageNo));
        // Asks for 10 comments per page. For example, pageNo 3 requests the third block of ten.
        // The reply's total page count then limits further pull-ups.
        map_params.put("rows", String.valueOf(10));
        // Uses the same id order as requestDealDetails. When all three sources are null, no
        // dealerId is sent.
        if (mDealerInfo != null) {
            map_params.put("dealerId", String.valueOf(mDealerInfo.getDealerId()));
        } else if (morderAllBean != null) {
            map_params.put("dealerId", String.valueOf(morderAllBean.getDealerId()));
        } else if (dealerDto != null) {
            map_params.put("dealerId", String.valueOf(dealerDto.getId()));
        }

        // The reply arrives with WHAT_CAR_MERCHANT_COMMENT. Page 1 replaces the gathered rows, and
        // later pages are appended.
        HttpUtils.getInstance(DealerDetailsActivity.this).esrimateCommentList(
                JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<EsrimateCommentListBean>(DealerDetailsActivity.this,
                        EsrimateCommentListBean.class, ConsWhat.WHAT_CAR_MERCHANT_COMMENT));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dccb_collection:
                // When isGotoLogin returns true, the box is reset to unchecked and no request is
                // sent.
                if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
                    dccb_collection.setChecked(false);
                    return;
                }
                if (mDealerInfo != null) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The add or cancel choice follows mDealerInfo.isCollected, not the checkbox
                    // state. Add replies come back as code 125 and cancel replies as 126, both
                    // with collectionType "2".
                    if (!mDealerInfo.isCollected()) {
                        params.put("dealerId", mDealerInfo.getDealerId());
                        params.put("collectionType", "2");
                        HttpUtils.getInstance(this)
                                .dealerCollection(
                                        JSON.toJSONString(params),
                                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                                                ResponseBaseDataBean.class, 125));
                        // Disabled until onSuccess or onFail for code 125 or 126 enables it again,
                        // so further taps are ignored while a request is pending.
                        dccb_collection.setEnabled(false);
                    } else {
                        params.put("dealerId", mDealerInfo.getDealerId());
                        params.put("collectionType", "2");
                        HttpUtils.getInstance(this)
                                .dealerCollectionCancel(
                                        JSON.toJSONString(params),
                                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                                                ResponseBaseDataBean.class, 126));
                        dccb_collection.setEnabled(false);
                    }
                }
                break;
            case R.id.iv_icon:
                // Opens the photo viewer on the single full-size logo entry at index 0.
                ViewPagerActivity.changePhotoActivity(this, "商家图片", DealerImageBeanList, 0);
                break;
            default:
                break;
        }
        // Runs after the switch for every id, including the two handled above.
        super.onClick(v);
    }

    /**
     * Asks the server whether the dealer offers serviceType. The same serviceType value is also
     * used as the request code, so onSuccess's switch on what picks the matching service screen.
     * In the shown code, only MyAdapter's "维修" tile calls it.
     */
    public void checkGoodsISShelves(int serviceType) {
        // A progress dialog is shown while the check runs.
        PromptManager.showProgressDialog(this, R.string.pls_waiting);
        Map<String, Object> mapParams = new HashMap<String, Object>();
        if (mDealerInfo != null) {
            mapParams.put("dealerId", mDealerInfo.getDealerId());
        } else if (morderAllBean != null) {
            mapParams.put("dealerId", morderAllBean.getDealerId());
        } else if (dealerDto != null) {
            mapParams.put("dealerId", dealerDto.getId());
        } else {
            showToast(R.string.dealerdto_err);
        }
        mapParams.put("serviceType", serviceType);
        HttpUtils
                .getInstance(DealerDetailsActivity.this)
                .checkBusiness(
                        JSON.toJSONString(mapParams),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(
                                DealerDetailsActivity.this, ResponseBaseDataBean.class,
                                serviceType));
    }


    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive after the activity has started finishing are ignored.
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            Bundle publicBundle = new Bundle();
            // Every service screen opened below gets the current dealer under this key. The detail
            // case fills mDealerInfo itself, through setData.
            publicBundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerInfo);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_DEALERDETAILS:
                    // Restores the header content that showLoading covered and then fills it from
                    // the reply.
                    restoreView(layout_parent);
                    DealerBean dealerInfo = (DealerBean) entity;
                    setData(dealerInfo);
                    break;
                case Constants.SERVICETYPE_TRUCK:
                    // A data value of "1" opens the service screen. Any other value opens
                    // DealerToNullActivity, with the service type under the int key "mDealerInfo".
                    // The same rule applies to the fitting, repair, attach, car-loan and insurance
                    // cases below.
                    if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "1")) {
                        changeView(DealerCarFilterActivity.class, publicBundle);
                    } else {
                        publicBundle.putInt("mDealerInfo", Constants.SERVICETYPE_TRUCK);
                        changeView(DealerToNullActivity.class, publicBundle);
                    }
                    break;
                case Constants.SERVICETYPE_FITTING:
                    if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "1")) {
                        changeView(FittingForOneDealerActivity.class, publicBundle);
                    } else {
                        publicBundle.putInt("mDealerInfo", Constants.SERVICETYPE_FITTING);
                        changeView(DealerToNullActivity.class, publicBundle);
                    }
                    break;
                case Constants.SERVICETYPE_REPAIR:
                    if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "1")) {
                        changeView(RepairForOneDealerActivity.class, publicBundle);
                    } else {
                        publicBundle.putInt("mDealerInfo", Constants.SERVICETYPE_REPAIR);
                        changeView(DealerToNullActivity.class, publicBundle);
                    }
                    break;
                case Constants.SERVICETYPE_ATTACH:
                    if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "1")) {
                        changeView(DealerToAttachedActivity.class, publicBundle);
                    } else {
                        publicBundle.putInt("mDealerInfo", Constants.SERVICETYPE_ATTACH);
                        changeView(DealerToNullActivity.class, publicBundle);
                    }
                    break;
                case Constants.SERVICETYPE_CARLOAN:
                    if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "1")) {
                        changeView(DealerToCarLoanActivity.class, publicBundle);
                    } else {
                        publicBundle.putInt("mDealerInfo", Constants.SERVICETYPE_CARLOAN);
                        changeView(DealerToNullActivity.class, publicBundle);
                    }
                    break;
                case Constants.SERVICETYPE_LICENSE:
                    // The license check works the other way round: "0" opens the empty screen, and
                    // any other data value is passed on as "id" to the license screen.
                    if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "0")) {
                        publicBundle.putInt("mDealerInfo", Constants.SERVICETYPE_LICENSE);
                        changeView(DealerToNullActivity.class, publicBundle);
                    } else {
                        publicBundle.putString("id", ((ResponseBaseDataBean) entity).getData());
                        changeView(DealerToLicenseActivity.class, publicBundle);
                    }
                    break;
                case Constants.SERVICETYPE_INSURANCE:
                    if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "1")) {
                        changeView(DealerToInsuranceActivity.class, publicBundle);
                    } else {
                        publicBundle.putInt("mDealerInfo", Constants.SERVICETYPE_INSURANCE);
                        changeView(DealerToNullActivity.class, publicBundle);
                    }
                    break;
                case 18:
                    // Request code 18 opens the empty screen only when data is not "1". When it is
                    // "1", nothing happens.
                    if (!CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "1")) {
                        publicBundle.putInt("mDealerInfo", 18);
                        changeView(DealerToNullActivity.class, publicBundle);
                    }
                    break;

                case 125:// 收藏
                    if (mDealerInfo != null) {
                        // Shows the server's result message, confirms the collected state on the
                        // dealer bean and re-enables the box. The checked state stays as the
                        // user's tap left it.
                        EBSApplication.showToast(((ResponseBaseDataBean) entity).getResultInfo());
                        dccb_collection.setEnabled(true);
                        dccb_collection.setText("已收藏");
                        mDealerInfo.setCollected(true);
                    }
                    break;

                case 126:// 取消收藏
                    if (mDealerInfo != null) {
                        EBSApplication.showToast(((ResponseBaseDataBean) entity).getResultInfo());
                        dccb_collection.setEnabled(true);
                        dccb_collection.setText("收藏");
                        mDealerInfo.setCollected(false);
                    }
                    break;

                case ConsWhat.WHAT_CAR_MERCHANT_COMMENT: // 获取评论信息
                    restoreView(lv_carlistview);
                    // Both refresh-complete calls end the pull-up indicator, whether this reply
                    // was the first page or a later one.
                    lv_carlistview.onRefreshComplete();
                    lv_carlistview.onRefreshCompleteDelayMillis();

                    comment = (EsrimateCommentListBean) entity;
                    // Page 1 starts fresh, so a retry after a failure replaces rows instead of
                    // doubling them.
                    if (pageNo == 1) {
                        commentLists.clear();
                    }
                    // A page with rows is appended. An empty page adds the placeholder only when
                    // nothing is shown yet, so an empty page 2 after 10 rows leaves the list as it
                    // is.
                    if (!CommUtil.isEmpty(comment.getRows())) {
                        commentLists.addAll(comment.getRows());
                    } else if (commentLists.isEmpty()) {
                        EsrimateCommentBean esrimateCommentBean = new EsrimateCommentBean();
                        esrimateCommentBean.setIsEmptyData(true);
                        commentLists.add(esrimateCommentBean);
                    }
                    merchantCommentAdapter.upDataList(commentLists);
                    merchantCommentAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        // The base handler runs even when the activity is finishing; only the handling below is
        // skipped in that case.
        super.onFail(what, status, ex);
        if (!isFinishing()) {
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_DEALERDETAILS://获取商家信息
                    restoreView(lv_carlistview);
                    // The retry view reloads both the details and the comments, keeping the
                    // current pageNo.
                    showErrorView(lv_carlistview, getString(R.string.retry_content),
                            getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    requestDealDetails();
                                    getCommentInfo();
                                }
                            });
                    break;
                // Adding to favorites failed, so the box goes back to unchecked and is enabled
                // again.
                case 125: // 收藏失败
                    dccb_collection.setChecked(false);
                    dccb_collection.setEnabled(true);
                    break;
                case 126:
                    // Cancelling failed, so the box goes back to checked, matching mDealerInfo's
                    // unchanged collected flag.
                    dccb_collection.setChecked(true);
                    dccb_collection.setEnabled(true);
                    break;
                // The comment failure branch depends on the rows already held in comment and on
                // the requested page number. On the first page with rows, a full retry view is shown. On a
                // later page, the page number is stepped back and a toast is shown only when
                // status is not positive. Otherwise an empty-data placeholder row is appended.
                case ConsWhat.WHAT_CAR_MERCHANT_COMMENT:
                    restoreView(lv_carlistview);
                    if (!CommUtil.isEmpty(comment.getRows()) && pageNo == 1) {
                        showErrorView(lv_carlistview, getString(R.string.retry_content),
                                getString(R.string.retry), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Reloads the comments at the current pageNo together with
                                        // the details.
                                        getCommentInfo();
                                        requestDealDetails();
                                    }
                                });
                    } else if (!CommUtil.isEmpty(comment.getRows()) && pageNo != 1) {
                        // Steps the requested page number back by one after a failed later
                        // page.
                        pageNo--;
                        lv_carlistview.onRefreshCompleteDelayMillis();

                        if (status <= 0) {
                            EBSApplication.showToast(getString(R.string.retry_err));
                        }

                    } else {
                        // Adds a placeholder row flagged as empty data and refreshes the adapter
                        // so it can draw that row.
                        EsrimateCommentBean esrimateCommentBean = new EsrimateCommentBean();
                        esrimateCommentBean.setIsEmptyData(true);
                        commentLists.add(esrimateCommentBean);
                        merchantCommentAdapter.upDataList(commentLists);
                        merchantCommentAdapter.notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Always returns RESULT_OK. The "isBecome" extra is true only when the favorite box differs
     * from initCheck. For example, collecting an uncollected dealer sets it, but collecting and
     * then cancelling does not.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (initCheck != dccb_collection.isChecked()) {
            intent.putExtra("isBecome", true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called through TelCallListener. The number is kept first so that the permission callback can
     * dial it later.
     */
    @Override
    public void call(String phone) {

        this.phone = phone;

        // On API 23 and above, CALL_PHONE is a runtime permission. When it is missing, it is
        // requested with code 1, and dialing continues in onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT) >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        1);

            } else {
                ToolUtils.callPhone(this, phone);
            }
        } else {
            // Below API 23, PermissionChecker also checks the app-op state, so a denied call
            // permission shows the warning dialog instead of dialing.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                DialogUtils.popupWarningDialog("拨打电话", this);
            } else {
                ToolUtils.callPhone(this, phone);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the request code is not compared. Any grant
        // dials the stored phone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ToolUtils.callPhone(this, phone);
        } else {
            DialogUtils.popupWarningDialog("拨打电话", this);
        }

    }

    /**
     * Updates locationCity for later detail requests. A request already sent keeps the coordinates
     * it was built with.
     */
    @Override
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
        super.regeocodeSearched(rCode, cityBean);
        locationCity = cityBean;

    }

    /**
     * Grid of the dealer's business names. datas comes from DealerBean.getBusiness(); for member
     * level "108202" it keeps only "卡车" and "配件", and what is shown depends on the member level.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {


        /**
         * Labels shown in the grid. This can be the caller's array itself or, for level "108202",
         * a new filtered array.
         */
        public String[] datas = null;

        public MyAdapter(String[] Data) {
            datas = Data;
            if (Data != null && mMemberEntity != null && mMemberEntity.getMemberInfo() != null
                    && "108202".equals(mMemberEntity.getMemberInfo().getMemberLevel())) {
                List<String> kept = new ArrayList<String>();
                for (String str : Data) {
                    if ("卡车".equals(str) || "配件".equals(str)) {
                        kept.add(str);
                    }
                }
                datas = kept.toArray(new String[kept.size()]);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView ivIcon;
            public TextView tvNmae;

            public ViewHolder(View view) {
                super(view);
                ivIcon = (ImageView) view.findViewById(R.id.iv_dealer_icon);
                tvNmae = (TextView) view.findViewById(R.id.iv_dealer_name);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                // Reads the label at the tapped holder's current adapter position in datas.
                String str = datas[getAdapterPosition()];

                // When login is required, the tap does nothing more here.
                if (UserCacheShared.getInstance(DealerDetailsActivity.this).isGotoLogin(DealerDetailsActivity.this)) {

                } else {
                    // Only "维修" starts a server check, through checkGoodsISShelves with
                    // SERVICETYPE_REPAIR. Every other known label only shows a toast, and unknown
                    // labels are ignored.
                    switch (str) {
                        case "卡车":
                        case "整车":
                            showToast("如需购买请与商家联系");
                            break;
                        case "配件":
                            showToast("如需购买请与商家联系");
                            break;
                        case "维修":
                            checkGoodsISShelves(Constants.SERVICETYPE_REPAIR);
                            break;
                        case "牌证":
                            showToast("如需购买请与商家联系");
                            break;
                        case "车贷":
                            showToast("如需购买请与商家联系");
                            break;
                        case "挂靠":
                            showToast("如需购买请与商家联系");
                            break;
                        case "保险":
                            showToast("如需购买请与商家联系");
                            break;
                        case "轮胎":
                            showToast("如需购买请与商家联系");
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dealer_detail_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {

            // "整车" is shown with the same name and icon as "卡车". Each other label gets its own
            // icon, but only when there is no member info, or when the member level is non-empty
            // and not "108202".
            switch (datas[position]) {
                case "卡车":
                case "整车":
                    viewHolder.tvNmae.setText("卡车");
                    viewHolder.ivIcon.setImageResource(R.drawable.icon_zhenche);
                    break;
                case "配件":
                    viewHolder.tvNmae.setText("配件");
                    viewHolder.ivIcon.setImageResource(R.drawable.icon_peijian);
                    break;
                case "维修":

                    if (mMemberEntity != null
                            && mMemberEntity.getMemberInfo() != null) {
                        if (!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())) {
                            if (!mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
                                viewHolder.tvNmae.setText("维修");
                                viewHolder.ivIcon.setImageResource(R.drawable.icon_weixiu);
                            }
                        }
                    }else {
                        viewHolder.tvNmae.setText("维修");
                        viewHolder.ivIcon.setImageResource(R.drawable.icon_weixiu);
                    }
                    break;
                case "牌证":


                    if (mMemberEntity != null
                            && mMemberEntity.getMemberInfo() != null) {
                        if (!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())) {
                            if (!mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
                                viewHolder.tvNmae.setText("牌证");
                                viewHolder.ivIcon.setImageResource(R.drawable.icon_paizheng);
                            }
                        }
                    }else {
                        viewHolder.tvNmae.setText("牌证");
                        viewHolder.ivIcon.setImageResource(R.drawable.icon_paizheng);
                    }
                    break;
                case "车贷":

                    if (mMemberEntity!=null
                            &&mMemberEntity.getMemberInfo()!=null) {
                        if (!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())) {
                            if (!mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
                                viewHolder.tvNmae.setText("车贷");
                                viewHolder.ivIcon.setImageResource(R.drawable.icon_chedai);
                            }
                        }
                    }else {
                        viewHolder.tvNmae.setText("车贷");
                        viewHolder.ivIcon.setImageResource(R.drawable.icon_chedai);
                    }
                    break;
                case "挂靠":
                    if (mMemberEntity != null
                            && mMemberEntity.getMemberInfo() != null) {
                        if (!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())) {
                            if (!mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
                                viewHolder.tvNmae.setText("挂靠");
                                viewHolder.ivIcon.setImageResource(R.drawable.icon_guakao);
                            }
                        }
                    }else {
                        viewHolder.tvNmae.setText("挂靠");
                        viewHolder.ivIcon.setImageResource(R.drawable.icon_guakao);
                    }
                    break;
                case "保险":
                    if (mMemberEntity != null
                            && mMemberEntity.getMemberInfo() != null) {
                        if (!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())) {
                            if (!mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
                                viewHolder.tvNmae.setText("保险");
                                viewHolder.ivIcon.setImageResource(R.drawable.icon_baoxian);
                            }
                        }
                    }else {
                        viewHolder.tvNmae.setText("保险");
                        viewHolder.ivIcon.setImageResource(R.drawable.icon_baoxian);
                    }
                    break;
                case "轮胎":
                    if (mMemberEntity != null
                            && mMemberEntity.getMemberInfo() != null) {
                        if(!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())){
                            if (!mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
                                viewHolder.tvNmae.setText("轮胎");
                                viewHolder.ivIcon.setImageResource(R.drawable.icon_luntai);
                            }
                        }
                    }else {
                        viewHolder.tvNmae.setText("轮胎");
                        viewHolder.ivIcon.setImageResource(R.drawable.icon_luntai);
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // For level "108202", it counts the entries equal to "卡车" or "配件". Because the
            // constructor already filtered datas, that count equals the array length; for example,
            // {"卡车","维修","配件"} becomes {"卡车","配件"} and gives 2. In every other case it returns
            // CommUtil.getSize(datas).
            int i = 0;
            if (mMemberEntity != null
                    && mMemberEntity.getMemberInfo() != null) {
                if (!CommUtil.isEmpty(mMemberEntity.getMemberInfo().getMemberLevel())) {
                    if (mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
                        for (String str : datas) {
                            if (str.equals("卡车")) {
                                i++;
                            }
                            if (str.equals("配件")) {
                                i++;
                            }
                        }
                    } else {
                        i = CommUtil.getSize(datas);
                    }
                } else {
                    i = CommUtil.getSize(datas);
                }
            } else {
                i = CommUtil.getSize(datas);
            }
            return i;
        }

    }


    /**
     * Photo grid adapter. It holds the same list object that setData built in mListDealerPics.
     */
    public class DealerPicAdapter extends RecyclerView.Adapter<DealerPicAdapter.ViewHolder2> {


        List<ImageBean> mListDealerPics;

        public DealerPicAdapter(List<ImageBean> mListDealerPics) {
            this.mListDealerPics = mListDealerPics;
        }

        public class ViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView ivIcon;

            public ViewHolder2(View view) {
                super(view);
                ivIcon = (ImageView) view.findViewById(R.id.iv_pic);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Opens the viewer on the full photo list at the tapped position, so the user can
                // swipe to the other photos.
                ViewPagerActivity.changePhotoActivity(DealerDetailsActivity.this, "公司形象照片", mListDealerPics, getAdapterPosition());
            }
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dealer_detail_dealerpic, parent, false);
            DealerPicAdapter.ViewHolder2 vh = new DealerPicAdapter.
                    ViewHolder2(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder2 holder, int position) {

            // Each cell loads a 330 by 220 thumbnail, while the viewer opened on tap uses the
            // full-size URLs in the list.
            String minUrl = ImageUtils.getThumbnail(
                    mListDealerPics.get(position).getImgUrl(),
                    getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                    getResources().getDimensionPixelOffset(R.dimen.image_height_220));

            ImageLoader.getInstance().
                    displayImage(minUrl, holder.ivIcon, options);

        }

        @Override
        public int getItemCount() {
            return mListDealerPics.size();
        }
    }

    /**
     * Store list adapter. It holds the stores list object that setData passes when the adapter is
     * created.
     */
    public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.DSViewHolder> {

        List<StoreBean> mStoreList;

        public StoreListAdapter(List<StoreBean> mList) {
            mStoreList = mList;
        }

        public class DSViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView iv_icon;
            public TextView tv_name;
            public TextView tv_business;
            public TextView tv_address;
            public TextView tv_service_car;
            public TextView tv_service_fitting;
            public TextView tv_service_repair;
            public TextView tv_kilometre;
            public TextView tv_storePhone;

            public DrawableCenterButton dcbtn_phone;
            public DrawableCenterButton dcbtn_navigation;

            public DSViewHolder(View itemView) {
                super(itemView);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_business = (TextView) itemView.findViewById(R.id.tv_business);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_service_car = (TextView) itemView.findViewById(R.id.tv_service_car);
                tv_service_fitting = (TextView) itemView.findViewById(R.id.tv_service_fitting);
                tv_service_repair = (TextView) itemView.findViewById(R.id.tv_service_repair);
                tv_kilometre = (TextView) itemView.findViewById(R.id.tv_kilometre);
                tv_storePhone = (TextView) itemView.findViewById(R.id.tv_storePhone);
                dcbtn_phone = (DrawableCenterButton) itemView.findViewById(R.id.dcbtn_phone);
                dcbtn_navigation = (DrawableCenterButton) itemView.findViewById(R.id.dcbtn_navigation);
                dcbtn_phone.setOnClickListener(this);
                dcbtn_navigation.setOnClickListener(this);

                iv_icon.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The three clickable parts of a store row are dispatched by view id: picture,
                // phone button and navigation button.
                switch (v.getId()) {
                    case R.id.iv_icon:
                        // Uses the adapter position as the index into StoreImageBeanList, which
                        // setData keeps in store order.
                        ViewPagerActivity.changePhotoActivity(DealerDetailsActivity.this, "门店图片",
                                StoreImageBeanList, getAdapterPosition());
                        break;
                    case R.id.dcbtn_phone:
                        call();
                        break;
                    case R.id.dcbtn_navigation:
                        navigation();
                        break;
                    default:
                        break;
                }

            }

            /**
             * Shows a confirm dialog with the store's formatted number. A comma means the hot-line
             * formatter is used, a dash means the landline formatter, and otherwise the number is
             * shown as stored. Confirming dials the unformatted stored number.
             */
            private void call() {
                final TextDialog textDialog = new TextDialog(DealerDetailsActivity.this, "");
                textDialog.setBtnVisiable(true, true);
                textDialog.setTitleText("电话");
                if (mStoreList.get(getAdapterPosition()).getPhone().contains(",")) {
                    textDialog.setContentText(StringUtil.replaceHotLinePhone(mStoreList.get(getAdapterPosition()).getPhone()));
                } else if (mStoreList.get(getAdapterPosition()).getPhone().contains("-")) {
                    textDialog.setContentText(StringUtil.replaceLandLinePhone(mStoreList.get(getAdapterPosition()).getPhone()));
                } else {
                    textDialog.setContentText(mStoreList.get(getAdapterPosition()).getPhone());
                }
                textDialog.setIconVisiable(false);
                textDialog.setBtnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       textDialog.dismiss();
                                                   }
                                               },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textDialog.dismiss();
                                // ACTION_VIEW with a tel: URI opens the dialer with the number
                                // filled in, so this path does not go through the CALL_PHONE
                                // permission check.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse
                                                (
                                                        "tel:"
                                                                + mStoreList.get(getAdapterPosition
                                                                ()).getPhone()));
                                startActivity(intent);
                            }
                        }
                );
                textDialog.setBtnText(getString(R.string.cancel), getString(R.string.call_phone));
                textDialog.show();
            }

            /**
             * Starts navigation from the application's current city to the store. A latitude or
             * longitude of zero or below, on either end, counts as missing and shows a toast
             * instead.
             */
            public void navigation() {

                if (mStoreList.get(getAdapterPosition()).getLatitude() <= 0 || mStoreList.get(getAdapterPosition()).getLongitude() <= 0) {
                    EBSApplication.getInstance();
                    EBSApplication.showToast(R.string.no_gps);
                    return;
                } else if (EBSApplication.getInstance().getCityBean() == null || EBSApplication.getInstance().getCityBean().getLatitude() <= 0 || EBSApplication.getInstance().getCityBean().getLongitude() <= 0) {
                    EBSApplication.getInstance();
                    EBSApplication.showToast(R.string.location_cur_err);
                    return;
                } else {
                    LatLonPoint latLonPoint = new LatLonPoint(mStoreList.get(getAdapterPosition
                            ()).getLatitude(), mStoreList.get(getAdapterPosition()).getLongitude());

                    // The destination point is labelled with the store's address.
                    PoiItem poiItem = new PoiItem(null, latLonPoint, mStoreList.get(getAdapterPosition()).getAddress(), null);


                    // The start point comes from the application's city bean, not from
                    // locationCity.
                    LatLonPoint ll = new LatLonPoint(EBSApplication.getInstance().getCityBean()
                            .getLatitude(), EBSApplication.getInstance().getCityBean()
                            .getLongitude());
                    PoiItem startItem = new PoiItem(null, ll, EBSApplication.getInstance()
                            .getCityBean().getAddress(), null);

                    MapUtils.gotoNaviMap(DealerDetailsActivity.this, startItem, poiItem);
                }
            }
        }

        @Override
        public DSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_dealerstore_item, parent, false);
            return new DSViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DSViewHolder holder, int position) {
            StoreBean storeBean = mStoreList.get(position);

            // Shows the distance with the kilometre unit appended.
            holder.tv_kilometre.setText(storeBean.getDistance() + "公里");

            // All three service lines are hidden first because holders are reused. Only the ids
            // found in the loop below show them again.
            holder.tv_service_car.setVisibility(View.GONE);
            holder.tv_service_fitting.setVisibility(View.GONE);
            holder.tv_service_repair.setVisibility(View.GONE);
            holder.tv_storePhone.setText(storeBean.getPhone());

            // In the list, only numbers containing a comma are formatted; dashed numbers are
            // formatted only in the call dialog.
            if (storeBean.getPhone().contains(",")) {
                holder.tv_storePhone.setText(StringUtil.replaceHotLinePhone(storeBean.getPhone()));
            } else {
                holder.tv_storePhone.setText(storeBean.getPhone());
            }

            holder.tv_name.setText(storeBean.getStoreName());

            // The summary line comes from StringUtil.getService over the same id list that the
            // loop below reads.
            holder.tv_business.setText(StringUtil.getService(storeBean.getStoreBusiness()));

            holder.tv_address.setText(storeBean.getAddress());
            // Ids 11, 12 and 13 show the truck, parts and repair lines with the matching brand, or
            // with just the label when the brand is empty. Other ids are ignored here.
            for (Long id : storeBean.getStoreBusiness()) {
                if (id.longValue() == 11L) {
                    //卡车
                    holder.tv_service_car.setVisibility(View.VISIBLE);
                    if (!CommUtil.isEmpty(storeBean.getTruckMainBrand())) {
                        holder.tv_service_car.setText("卡车品牌:" + storeBean.getTruckMainBrand());
                    } else {
                        holder.tv_service_car.setText("卡车品牌:");
                    }
                } else if (id.longValue() == 12L) {
                    //配件
                    holder.tv_service_fitting.setVisibility(View.VISIBLE);
                    if (!CommUtil.isEmpty(storeBean.getPartMainBrand())) {
                        holder.tv_service_fitting.setText("配件品牌:" + storeBean.getPartMainBrand());
                    } else {
                        holder.tv_service_fitting.setText("配件品牌:");
                    }
                } else if (id.longValue() == 13L) {
                    //维修
                    holder.tv_service_repair.setVisibility(View.VISIBLE);
                    if (!CommUtil.isEmpty(storeBean.getRepairBrand())) {
                        holder.tv_service_repair.setText("维修品牌:" + storeBean.getRepairBrand());
                    } else {
                        holder.tv_service_repair.setText("维修品牌:");
                    }
                }


            }

            // The store thumbnail is requested once per bind, for every store.
            String minUrl = ImageUtils.getThumbnail(storeBean.getStoreFar(),
                    getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                    getResources().getDimensionPixelOffset(R.dimen.image_height_220));

            ImageLoader.getInstance().displayImage(minUrl, holder.iv_icon,
                    options);
        }

        @Override
        public int getItemCount() {
            return mStoreList.size();
        }
    }
}
