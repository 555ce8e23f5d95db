/*
 * Shows one used-car sale listing loaded from the server. onCreate binds the views and wires the
 * image pager first, then reads a MyPublishBean from the intent's "bundle" extra and requests the
 * details by its id. The reply arrives in onSuccess, which removes the loading overlay and passes
 * the DTO to setData. setData fills the text fields and the dial action, and loads the same
 * picture paths into two places: the pager adapter, which displays them, and the activity's
 * ImageBean list, which a tapped page opens in a full-screen viewer at the same index.
 */
package com.melrotra.ebs.usedcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarInfoAppDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 卖二手车详情
 */
public class SaleUsedCarDetailActivity extends BaseActivity {

    /**
     * initView must run before initData, because the detail response writes into the views and the
     * adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_used_car_detail);
        setTitle(getString(R.string.used_car_detail_title));
        initView();
        initData();
    }

    ViewPager vpImages;

    TextView tvIndecater;

    TextView tvTitle1;

    TextView tvPrice;

    TextView tvTime;

    TextView tvDealAddress;

    TextView tvRegisterTime;

    TextView tvRegisterAddress;

    TextView tvMileage;

    TextView tvSubordinateType;
    TextView tvTransfer;

    TextView tvCarBrand;

    TextView tvSeriesName;

    TextView tvCarType;

    TextView tvCarCategory;

    TextView tvEngineBrand;

    TextView tvEmissionStandard;

    TextView tvGearBoxBrand;

    TextView tvMaxHorsepower;

    TextView tvGear;

    TextView tvAllowModel;

    TextView tvBoxLength;

    TextView tvCarDesc;

    TextView tvPhone;
    TextView tvCall;
    LinearLayout ll_call;

    ScrollView scLayout;


    private void initView() {
        vpImages = (ViewPager) findViewById(R.id.vp_images);
        tvIndecater = (TextView) findViewById(R.id.tv_indecater);
        tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDealAddress = (TextView) findViewById(R.id.tv_deal_address);
        tvRegisterTime = (TextView) findViewById(R.id.tv_register_time);
        tvRegisterAddress = (TextView) findViewById(R.id.tv_register_address);
        tvMileage = (TextView) findViewById(R.id.tv_mileage);
        tvSubordinateType = (TextView) findViewById(R.id.tv_subordinateType);
        tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        tvSeriesName = (TextView) findViewById(R.id.tv_seriesName);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        tvCarCategory = (TextView) findViewById(R.id.tv_car_category);
        tvEngineBrand = (TextView) findViewById(R.id.tv_engineBrand);
        tvEmissionStandard = (TextView) findViewById(R.id.tv_emissionStandard);
        tvGearBoxBrand = (TextView) findViewById(R.id.tv_gearBoxBrand);
        tvMaxHorsepower = (TextView) findViewById(R.id.tv_maxHorsepower);
        tvGear = (TextView) findViewById(R.id.tv_gear);
        tvAllowModel = (TextView) findViewById(R.id.tv_allowModel);
        tvBoxLength = (TextView) findViewById(R.id.tv_boxLength);
        tvCarDesc = (TextView) findViewById(R.id.tv_car_desc);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCall = (TextView) findViewById(R.id.tv_call);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);
        scLayout = (ScrollView) findViewById(R.id.sc_layout);
        tvTransfer = (TextView) findViewById(R.id.tv_transfer);

        imgAdapter = new ImageAdapter();
        vpImages.setAdapter(imgAdapter);
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Pages are 0-based but the indicator is 1-based, so selecting index 2 of 5 images
                // shows "3/5".
                tvIndecater.setText((index + 1) + "/" + imgAdapter.getCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 图片适配器
     */
    class ImageAdapter extends PagerAdapter implements View.OnClickListener {

        /**
         * Starts empty so the pager shows no pages before the response arrives; setPathList swaps
         * in a new list by reference rather than copying into this one.
         */
        private List<String> pathList = new ArrayList<String>();

        public void setPathList(List<String> pathList) {
            this.pathList = pathList;
        }

        @Override
        public int getCount() {
            return CommUtil.getSize(pathList);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(SaleUsedCarDetailActivity.this).inflate(R.layout.sale_usedcar_item,
                    container, false);
            ImageView ivwIcon = (ImageView) v.findViewById(R.id.iv_icon);
            String url = pathList.get(position);
            if (url.toLowerCase(Locale.getDefault()).startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, ivwIcon, getImageShowOptions());
            } else if (url.toLowerCase(Locale.getDefault()).startsWith("file")) {
                ImageLoader.getInstance().displayImage(url, ivwIcon, getImageShowOptions());
            } else {
                ImageLoader.getInstance().displayImage("file://" + url, ivwIcon, getImageShowOptions());
            }
            container.addView(v);
            // The page index is stored on the view so the single shared click listener can tell
            // which page was tapped.
            v.setTag(R.integer.image_position, position);
            v.setOnClickListener(this);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.integer.image_position);
            // Passes the activity's ImageBean list, not pathList. The index still matches because
            // setData builds both from the same urlList in the same order.
            ViewPagerActivity.changePhotoActivity(SaleUsedCarDetailActivity.this,
                    getString(R.string.car_contract), list, position);
        }

    }

    private ImageAdapter imgAdapter;

    private MyPublishBean myPublishBean;

    private void initData() {
        // When the extra is missing, myPublishBean stays null and the request is still sent, with
        // no id parameter.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            myPublishBean = (MyPublishBean) bundle.getSerializable(MyPublishBean.KEY);
        }
        getSaleUsedCarDetail();
    }

    /**
     * Filled by setData in the same order as the adapter's paths, so a pager index also indexes
     * this list.
     */
    private List<ImageBean> list = new ArrayList<ImageBean>();

    /**
     * 获取二手车详情
     */
    private void getSaleUsedCarDetail() {
        // The loading overlay stays over the scroll layout until onSuccess calls restoreView.
        showLoading(scLayout, getString(R.string.loading));
        Map<String, String> map_params = new HashMap<String, String>();
        if (myPublishBean != null) {
            // The id is sent as a string inside a JSON object, for example {"id":"42"}.
            map_params.put("id", myPublishBean.getId() + "");
        }
        // The handler is created with the result class and the REQUEST_SALE_USED_CAR_DETAIL tag,
        // and delivers the parsed bean to onSuccess.
        HttpUtils.getInstance(this).getUsedCarDetail(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<UsedCarInfoAppDto>(this, UsedCarInfoAppDto.class, ConsWhat.REQUEST_SALE_USED_CAR_DETAIL));
    }

    private void setData(final UsedCarInfoAppDto usedCarInfoAppDto) {
        tvTitle1.setText(usedCarInfoAppDto.getTitle());

        tvPrice.setText(getString(R.string.x_money2, usedCarInfoAppDto.getPrice()));

        tvTime.setText("发布时间：" + DateUtil.getTimeFormatText(usedCarInfoAppDto.getPublishTime()));
        
        tvDealAddress.setText(usedCarInfoAppDto.getTradingPlace());

        // Only the year and month of the registration date are shown.
        tvRegisterTime.setText(DateUtil.DateToString(
                usedCarInfoAppDto.getRegisterTime(), "yyyy年MM月"));

        tvRegisterAddress.setText(usedCarInfoAppDto.getRegisterPlace());

        tvMileage.setText(usedCarInfoAppDto.getMileage() + "公里");

        // Only the value "1" shows 挂靠; any other value shows 个人.
        if (CommUtil.equals(usedCarInfoAppDto.getSubordinateType(), "1")) {
            tvSubordinateType.setText("挂靠");
        } else {
            tvSubordinateType.setText("个人");
        }
        // Only "1" shows 是; every other value shows 否.
        if (CommUtil.equals(usedCarInfoAppDto.getFileTransfer(), "1")) {
            tvTransfer.setText("是");
        } else {
            tvTransfer.setText("否");
        }

        tvCarBrand.setText(usedCarInfoAppDto.getBrandName());

        tvSeriesName.setText(usedCarInfoAppDto.getSeriesName());

        tvCarType.setText(usedCarInfoAppDto.getTypeName());

        tvCarCategory.setText(usedCarInfoAppDto.getCategoryName());

        tvEngineBrand.setText(usedCarInfoAppDto.getEngineBrand());

        tvEmissionStandard.setText(usedCarInfoAppDto.getEmissionStandard());

        tvGearBoxBrand.setText(usedCarInfoAppDto.getGearBoxBrand());

        tvMaxHorsepower.setText(usedCarInfoAppDto.getMaxHorsepower());

        tvGear.setText(usedCarInfoAppDto.getGear());

        tvAllowModel.setText(usedCarInfoAppDto.getAllowModel());

        tvBoxLength.setText(usedCarInfoAppDto.getBoxLength());

        tvCarDesc.setText(usedCarInfoAppDto.getDesc());

        // Contact name and phone number are joined with a hyphen, for example "Wang-13800000000".
        tvPhone.setText(usedCarInfoAppDto.getContact() + "-" + usedCarInfoAppDto.getTelphone());

        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a tel: URI hands the number to the dialer rather than placing
                // the call directly.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + usedCarInfoAppDto.getTelphone()));
                startActivity(intent);
            }
        });
        List<String> urlList = new ArrayList<String>();
        // getPicSaveList is filled by convertUrlToUploadFiles in onSuccess, which therefore has to
        // run before setData.
        for (UploadFileResultBean upbean : usedCarInfoAppDto.getPicSaveList()) {
            urlList.add(upbean.getFilePath());
        }

        for (String url : urlList) {
            ImageBean imageBean = new ImageBean(url, false);
            list.add(imageBean);
        }

        imgAdapter.setPathList(urlList);
        // Resets the indicator to the first page; with no pictures it reads "1/0".
        tvIndecater.setText("1/" + imgAdapter.getCount());
        // Needed so the pager drops its old pages and rebuilds them from the new path list.
        imgAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // A response that arrives after the activity has begun finishing is ignored, so no views
        // are touched.
        if (isFinishing()) {
            return;
        }
        // The overlay is removed before the null check, so an empty response still clears the
        // loading state.
        restoreView(scLayout);
        if (entity == null) {
            return;
        }
        UsedCarInfoAppDto usedCarInfoAppDto = (UsedCarInfoAppDto) entity;
        if (usedCarInfoAppDto != null) {
            // Has to come before setData, which iterates the upload-file list this call fills.
            usedCarInfoAppDto.convertUrlToUploadFiles();
            setData(usedCarInfoAppDto);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image loader's in-memory bitmaps when this screen is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
    }

}
