/*
 * Shows one spare part's detail page for a single dealer: a header with name, alias, deposit and
 * price, main image and picture count, a collection checkbox, and a three-tab pager. onCreate
 * builds the views, then the fragments, then initData, which takes the part from the intent bundle
 * and sends the detail request. The reply comes back through onSuccess or onFail under ConsWhat
 * request codes, and setData fills the header and hands the base info to the first tab. Toggling
 * the checkbox sends an add or a cancel request and keeps the box disabled until the reply
 * arrives. Buy forwards dealer, part and base info to the confirm screen, and back reports whether
 * the collection state changed.
 */
package com.melrotra.ebs.car.dealer.fitting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.GoodsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.FittingDeetailsEntity;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.fittings.FittingBaseInfoFragment;
import com.melrotra.ebs.fittings.FittingCommentFragment;
import com.melrotra.ebs.fittings.FittingDlearFragment;
import com.melrotra.ebs.fittings.FittingInfoConfirmActivity;
import com.melrotra.ebs.fittings.FittingPicsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FittingDetailForOneDealerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MyRadioGroup.OnMyRadioGroupChangedListener {

    private LinearLayout layout_progress;
    private LinearLayout ll_alias;
    private ImageView iv_pics;
    private TextView tv_name;
    private TextView tv_alias;
    private TextView tv_order_money;
    private TextView tv_prices;
    private TextView tv_picsize;
    private Button mBtn_buy;

    private FittingBean mFittingInfo;
    /**
     * Set only by setData after a successful detail reply and null until then, which
     * getFittingBaseInfo and the picture click check for.
     */
    private FittingDeetailsEntity mFittingDetails;
    /**
     * Set only through setCurCity; while it or its city code is null, the detail request is sent
     * without a city parameter.
     */
    private CityDBBean mCityBean;
    private DrawableCenterCheckBox dccb_collection;

    private MyRadioGroup mrg_tabhost;
    private ViewPager mViewPager;
    /**
     * List order is the tab order: index 0 base info, 1 comments, 2 guarantee, matching the three
     * radio buttons created in initView.
     */
    private List<Fragment> mListFragment;

    private FittingBaseInfoFragment fittingBaseInfo;
    private FittingDlearFragment fittingBussiness;
    private GoodsBean goodsBean;
    /**
     * Compared with the checkbox in onBackPressed to decide whether the caller is told that the
     * collection state changed.
     */
    private boolean initCheck;// 初始化选中状态
    public static final int ACTIVITYREQUESTCODE_CITYCHOICE = 32;// 地区选择

    /**
     * Read from the intent bundle and passed unchanged to the confirm screen by buy; null when the
     * bundle lacks it.
     */
    private DealerBean mDealerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fittings);
        setTitle(getString(R.string.fitting));
        initView();

        // initView must run first because initFragment sets the adapter on mViewPager;
        // initFragment must run before any detail reply because setData calls
        // fittingBaseInfo.setBaseInfo.
        initFragment();
        initData();
    }

    private void initView() {
        layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
        ll_alias = (LinearLayout) findViewById(R.id.ll_alias);
        iv_pics = (ImageView) findViewById(R.id.iv_pics);

        tv_picsize = (TextView) findViewById(R.id.tv_picsize);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_alias = (TextView) findViewById(R.id.tv_alias);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_prices = (TextView) findViewById(R.id.tv_prices);

        dccb_collection = (DrawableCenterCheckBox) findViewById(R.id.dccb_collection);
        mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
        mViewPager = (ViewPager) findViewById(R.id.frame_content);

        mViewPager.setOnPageChangeListener(this);
        // A limit of 4 is more than the three pages, so every tab stays alive once it has been
        // created.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        // Pager and radio group drive each other: a page swipe animates the tab, and a tab click
        // moves the pager.
        mrg_tabhost.setOnMyRadioGroupChangedListener(this);

        // 事件监听
        dccb_collection.setOnClickListener(this);
        // The checkbox, the image and the buy button all route to onClick below, which dispatches
        // on the view id.
        iv_pics.setOnClickListener(this);
        // Three buttons, one for each fragment added in initFragment; titles come from the string
        // array in the same order.
        mrg_tabhost.createView(3);
        mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(R.array.fitting_title_one_dealer));

        mBtn_buy = (Button) findViewById(R.id.btn_buy);
        mBtn_buy.setVisibility(View.VISIBLE);
        mBtn_buy.setOnClickListener(this);
    }

    /**
     * Builds mFittingInfo from one of two sources. Opened from the collection list, the shelves
     * id, main image, prices and deposits are filled from the GoodsBean. Otherwise the whole
     * FittingBean is read from the bundle. With no bundle, no request is sent and only the loading
     * view is shown.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            if (bundle.getString("where") != null
                    && bundle.getString("where").equals("CollectionMerchandiseFragment")) {
                if (mFittingInfo == null) {
                    mFittingInfo = new FittingBean();
                }

                goodsBean = (GoodsBean) bundle.getSerializable(GoodsBean.KEY);
                mFittingInfo.setShelvesId(goodsBean.getGoodsId());
                mFittingInfo.setMainImage(goodsBean.getImageUrl());
                mFittingInfo.setMinPrice(goodsBean.getMinPrice());
                mFittingInfo.setMinDeposit(goodsBean.getMinDeposit());
                mFittingInfo.setMaxPrice(goodsBean.getMaxPrice());
                mFittingInfo.setMaxDeposit(goodsBean.getMaxDeposit());

            } else {
                mFittingInfo = (FittingBean) bundle.getSerializable(FittingBean.KEY);
            }

            // Read the same way in both branches above, whichever source filled mFittingInfo.
            mDealerBean = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");

            requestFittingDetails();
        }

        showLoading(getString(R.string.loading_data_wait));
    }

    private void initFragment() {
        mListFragment = new ArrayList<Fragment>();

        fittingBussiness = new FittingDlearFragment();

        fittingBaseInfo = new FittingBaseInfoFragment();

        mListFragment.add(fittingBaseInfo);
        mListFragment.add(new FittingCommentFragment());
        mListFragment.add(new CarGuaranteeFragment());

        // The adapter reads mListFragment on demand, so the list is filled before the adapter is
        // set.
        mViewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager()));
    }

    public FittingBean getFittingInfo() {
        return mFittingInfo;
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    /**
     * Returns the base-info DTO from the last detail reply, or null before one arrives; buy passes
     * this value along as is.
     */
    public FittingBaseInfoBean getFittingBaseInfo() {
        FittingBaseInfoBean bean = null;
        if (mFittingDetails != null) {
            bean = mFittingDetails.getBaseInfoDto();
        }

        return bean;
    }

    /**
     * A null entity is routed to onFail with status 500, which shows the retry view. Otherwise the
     * entity is stored and drives the header and the collection state, while deposit and price
     * come from mFittingInfo and not from the reply.
     */
    private void setData(FittingDeetailsEntity entity) {
        if (entity == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_FITTINGDETAILS, 500, new AppException(getString(R.string.data_exception)));
        } else {
            mFittingDetails = entity;
            tv_alias.setText(entity.getAlias());
            // Only hides the alias row; nothing here makes it visible again.
            if (CommUtil.isEmpty(entity.getAlias())) {
                ll_alias.setVisibility(View.GONE);
            }
            // A single amount when min equals max, otherwise a range: min 100 and max 100 shows
            // one amount of 100, while min 50 and max 200 fills section_price with both values.
            if (Arith.eq(mFittingInfo.getMinDeposit(), mFittingInfo.getMaxDeposit())) {
                tv_order_money.setText(getString(R.string.x_money,
                        Arith.numberFormat(mFittingInfo.getMinDeposit())));
            } else {
                tv_order_money.setText(getString(R.string.section_price,
                        Arith.numberFormat(mFittingInfo.getMinDeposit()),
                        Arith.numberFormat(mFittingInfo.getMaxDeposit())));
            }

            if (Arith.eq(mFittingInfo.getMinPrice(), mFittingInfo.getMaxPrice())) {
                tv_prices.setText(getString(R.string.x_money, Arith.numberFormat(mFittingInfo.getMinPrice())));
            } else {
                tv_prices.setText(getString(R.string.section_price, Arith.numberFormat(mFittingInfo.getMinPrice()),
                        Arith.numberFormat(mFittingInfo.getMaxPrice())));
            }

            tv_name.setText(entity.getName());
            tv_picsize.setVisibility(View.VISIBLE);
            tv_picsize.setText(getString(R.string.total_pic, entity.getPicCount()));

            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_default_logo_big)
                    .showImageOnFail(R.drawable.icon_default_logo_big)
                    .showImageOnLoading(R.drawable.icon_default_logo_big).build();

            // Requests a thumbnail sized to the screen width and the image_height_720 dimension,
            // not the full main image.
            String minUrl = ImageUtils.getThumbnail(
                    entity.getMainImage(),
                    getWindowManager().getDefaultDisplay().getWidth(),
                    getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.image_height_720));
            ImageLoader.getInstance().displayImage(minUrl, iv_pics, options);

            // 设置收藏
            dccb_collection.setEnabled(true);
            // A positive collect id means the part is already collected; the same id is later sent
            // to cancel it.
            if (entity.getCollectId() > 0) {
                dccb_collection.setChecked(true);
            } else {
                dccb_collection.setChecked(false);
            }
            // Recorded after every successful load, so a reload through setCurCity also resets the
            // baseline used on back.
            initCheck = dccb_collection.isChecked();

            // 刷新基本信息
            fittingBaseInfo.setBaseInfo(entity.getBaseInfoDto());

        }
    }

    /**
     * A null mFittingInfo goes straight to onFail, whose retry button calls this method again.
     * Otherwise the request carries serviceType, an optional city and shelvesId as a JSON string,
     * and the handler reports back under HTTPREQUESTCODE_FITTINGDETAILS.
     */
    private void requestFittingDetails() {
        // 根据shelvesId 查询配件详情
        if (mFittingInfo == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_FITTINGDETAILS, 500, new AppException(getString(R.string.param_error)));
        } else {
            showLoading(getString(R.string.loading_data_wait));

            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("serviceType", Constants.SERVICETYPE_FITTING);
            if (mCityBean != null && mCityBean.getCityCode() != null) {
                mapParams.put("city", mCityBean.getCityCode());
            }
            mapParams.put("shelvesId", mFittingInfo.getShelvesId());

            HttpUtils.getInstance(this).getFittingDetails(JSON.toJSONString(mapParams),
                    new JSONHttpResponseHandler<FittingDeetailsEntity>(this,
                            FittingDeetailsEntity.class, ConsWhat.HTTPREQUESTCODE_FITTINGDETAILS));
        }
    }

    /**
     * Runs after the click has already toggled the box, so isChecked is the new state: checked
     * sends an add, unchecked sends a cancel using the stored collect id.
     */
    private void FittingCollection() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (dccb_collection.isChecked()) {
            // 收藏
            params.put("shelvesId", mFittingInfo.getShelvesId());
            // When opened from the collection list, mFittingInfo holds no parts id, so the parts
            // id is taken from the GoodsBean.
            if (goodsBean != null) {
                params.put("partsId", goodsBean.getPartsId());
            } else {
                params.put("partsId", mFittingInfo.getPartsId());
            }
            params.put("type", Constants.SERVICETYPE_FITTING);
            // 加入收藏请求
            HttpUtils.getInstance(this).goodsCollection(JSON.toJSONString(params),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION));
            // Stays disabled until onSuccess or onFail re-enables it, so a second tap cannot send
            // another request while one is in flight.
            dccb_collection.setEnabled(false);
        } else {
            // 取消收藏
            params.put("id", mFittingDetails.getCollectId());
            // 取消收藏请求
            HttpUtils.getInstance(this).goodsCollectionCancel(JSON.toJSONString(params),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL));
            dccb_collection.setEnabled(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mrg_tabhost.trantAnimator(position);
    }

    @Override
    public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {
        // checkedId is used directly as the page index.
        mViewPager.setCurrentItem(checkedId);
    }

    @Override
    public void onMyRadioGroupReClickListener(RadioGroup group, int checkedId) {

    }

    /**
     * Serves the prebuilt fragments from mListFragment; getCount and getItem both depend on that
     * list.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {
        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }
    }

    /**
     * 显示loading
     * 
     * @param title
     *            底部文字
     */
    private void showLoading(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_progress, null);
        TextView tv_title = (TextView) view.findViewById(R.id.textView1);
        tv_title.setText(title);

        // Clearing first means the loading and error views replace each other instead of stacking.
        layout_progress.removeAllViews();
        layout_progress.addView(view);
        layout_progress.setVisibility(View.VISIBLE);
    }

    /**
     * 显示失败loading
     * 
     * @param title
     *            显示标题
     * @param btnText
     *            按钮文字
     */
    private void showErrorView(String title, String btnText, View.OnClickListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.load_error, null);
        TextView tv_title = (TextView) view.findViewById(R.id.textView1);
        tv_title.setText(title);
        Button btn_try = (Button) view.findViewById(R.id.button1);
        btn_try.setText(btnText);
        btn_try.setOnClickListener(listener);

        layout_progress.removeAllViews();
        layout_progress.addView(view);
        layout_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dccb_collection:// 收藏
                // When this check returns true, the box is unchecked and no request is sent.
                if (UserCacheShared.getInstance(FittingDetailForOneDealerActivity.this).isGotoLogin(
                        FittingDetailForOneDealerActivity.this)) {
                    dccb_collection.setChecked(false);
                    return;
                }

                FittingCollection();
                break;

            case R.id.iv_pics: // 查看图片
                // Pictures open only after details have loaded and the count is above zero.
                if (mFittingDetails != null && mFittingDetails.getPicCount() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.melrotra.ebs.bean.entity.FittingDeetailsEntity", mFittingDetails);
                    changeView(FittingPicsActivity.class, bundle);
                }

                break;

            case R.id.btn_buy: // 购买

                buy(mDealerBean);

                break;

            default:
                break;
        }
        // The base class also receives every click, after the cases above.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are not forwarded to the base class.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean content) {
        // Replies arriving after the activity has begun finishing are ignored.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, content);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_FITTINGDETAILS:
                // The loading view is hidden first; if the entity is null, setData calls onFail,
                // which shows the error view in its place.
                layout_progress.setVisibility(View.GONE);
                setData((FittingDeetailsEntity) content);
                break;
            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION: {
                EBSApplication.showToast(((ResponseBaseDataBean) content).getResultInfo());
                // The reply's data string is parsed as JSON and its id becomes the collect id used
                // by a later cancel; getIntValue yields 0 when the id is missing.
                JSONObject jsonObj = JSONObject.parseObject(((ResponseBaseDataBean) content).getData());
                mFittingDetails.setCollectId(jsonObj.getIntValue("id"));
                dccb_collection.setEnabled(true);

            }
                break;
            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
                EBSApplication.showToast(((ResponseBaseDataBean) content).getResultInfo());
                dccb_collection.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException e) {
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_FITTINGDETAILS:
                showErrorView(getString(R.string.retry_content), getString(R.string.retry),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                requestFittingDetails();
                            }
                        });
                break;
            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
                // A failed add reverts the box to unchecked and a failed cancel reverts it to
                // checked, undoing the click's toggle before re-enabling it.
                dccb_collection.setChecked(false);
                dccb_collection.setEnabled(true);
                break;
            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
                dccb_collection.setChecked(true);
                dccb_collection.setEnabled(true);
                break;
            default:
                break;
        }
        // Unlike onSuccess, the base class is called here after local handling.
        super.onFail(what, status, e);
    }

    /**
     * Stores the city and reloads the details so the city code is sent with the request.
     */
    public void setCurCity(CityDBBean cityBean) {
        this.mCityBean = cityBean;

        requestFittingDetails();
    }

    /**
     * back
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The extra is set only when the state differs from the load-time state: loaded collected
        // (true) and left uncollected (false) sets isBecome. The result is RESULT_OK in every
        // case.
        if (initCheck != dccb_collection.isChecked()) {
            intent.putExtra("isBecome", true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Bundles dealer, part and base info for the confirm screen; the base info is null if details
     * have not loaded yet.
     */
    private void buy(DealerBean dealer) {
        FittingBaseInfoBean bean = getFittingBaseInfo();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
        bundle.putSerializable(FittingBean.KEY, mFittingInfo);
        bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean", bean);
        FittingDetailForOneDealerActivity.this.changeView(FittingInfoConfirmActivity.class, bundle);
    }
}
