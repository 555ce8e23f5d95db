/*
 * Shows the details of an attachment type. A header shows the car type, the deposit and the price
 * range. Below it is a two-page ViewPager with a dealer fragment and a guarantee fragment, and a
 * custom radio-group tab bar that stays in step with the pager both ways. Launch data comes in a
 * Bundle stored under the "bundle" intent extra. The dealer fragment gets the launch dealer at
 * start and, later, any city picked in CityListActivity. A floating view offers a shortcut to the
 * shopping cart through MainActivity.
 */
package com.melrotra.ebs.attach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class AttachedDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener, FloatView.GotoShopCartListener {

    private MyRadioGroup mrg_tabhost;
    private LinearLayout layout_progress;
    private TextView tv_cartype;
    private TextView tv_orderprice;
    private TextView tv_attachPricedistance;
    private DrawableCenterCheckBox dccb_collections;

    private ViewPager mViewPager;
    private FragmentPagerAdapter mPagerAdapter;
    private List<Fragment> mListFragment;

    private AttachTypeBean mAttachType;
    /**
     * Request code for the city picker in onClick and onActivityResult; the same value is also
     * passed to createFloatView.
     */
    public final static int ACTIVITYREQUESTCODE_CITYCHOICE = 100;
    private CityDBBean cityBean;
    private DealerBean fromDealer;
    private FloatView floatView;
    /**
     * This is the same instance as page 0; it is kept in a field so onActivityResult can push a
     * newly chosen city into it.
     */
    private AttachDealerFragment mAttachDealerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachdetails);
        // initView must run before initData, because initData writes into tv_cartype and
        // mViewPager, which stay null until findViewById has been called.
        initView();
        initData();
        floatView();
    }

    private void floatView() {
        floatView = new FloatView(this);
        floatView.createFloatView(ACTIVITYREQUESTCODE_CITYCHOICE);
        floatView.setGotoShopCartListener(this);
    }

    @Override
    public void gotoShopCart() {
        // The cart is opened only when isGotoLogin returns false; MainActivity then receives
        // ISGotoShopCart=true in its bundle.
        if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ISGotoShopCart", true);
            changeView(MainActivity.class, bundle);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The float view is created in onCreate and removed here, so it lives exactly as long as
        // the activity.
        floatView.removeFloatView();
    }

    private void initView() {
        setTitle(getString(R.string.atta_dealer_title));
        layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
        tv_cartype = (TextView) findViewById(R.id.tv_cartype);
        tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);
        tv_attachPricedistance = (TextView) findViewById(R.id.tv_attachpricedistance);
        dccb_collections = (DrawableCenterCheckBox) findViewById(R.id.dccb_collection);
        mViewPager = (ViewPager) findViewById(R.id.frame_content);
        mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
        // Two tabs are built to match the two fragments added in initData; the titles come from
        // the attachedDetails_title array.
        mrg_tabhost.createView(2);
        String[] str = getResources().getStringArray(R.array.attachedDetails_title);
        mrg_tabhost.setRadioButtonTitle(str);
    }

    /**
     * 跳转界面三个方式参数bundle
     * 1、com.melrotra.ebs.bean.AttachTypeBean
     * 2、city
     * 3、com.melrotra.ebs.bean.DealerBean
     */
    private void initData() {
        // Any of the three extras may be missing. If there is no bundle at all, every field stays
        // null: the header is not filled in and the dealer fragment gets no dealer.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mAttachType = (AttachTypeBean) bundle.getSerializable("com.melrotra.ebs.bean.AttachTypeBean");
            cityBean = (CityDBBean) bundle.getSerializable("city");
            fromDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
        }
        if (mAttachType != null) {
            tv_cartype.setText(mAttachType.getGoodsDesc());
            setData(mAttachType);
        }
        mListFragment = new ArrayList<>();
        mAttachDealerFragment = new AttachDealerFragment();

        if (fromDealer != null) {
            mAttachDealerFragment.setFromDealer(fromDealer);
        }
        // The order in which pages are added sets their index: 0 is the dealer page and 1 is the
        // guarantee page. onMyRadioGroupChangedListener uses checkedId directly as a page index,
        // so this order must match the tab titles.
        mListFragment.add(mAttachDealerFragment);
        mListFragment.add(new CarGuaranteeFragment());
        mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        // With two pages, a limit of 2 keeps both fragments alive when the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mrg_tabhost.setOnMyRadioGroupChangedListener(this);
    }

    public void setData(AttachTypeBean bean) {
        tv_orderprice.setVisibility(View.VISIBLE);
        // When the minimum and maximum deposit are equal, one amount is shown with
        // attach_dealer_orderprice; for example, min = max = 500 shows only 500. Otherwise a
        // min–max range is shown, with the yuan suffix added to the maximum.
        if (Arith.eq(bean.getMinDeposit(), bean.getMaxDeposit())) {
            tv_orderprice.setText(String.format(getString(R.string.attach_dealer_orderprice), Arith.numberFormat(bean.getMinDeposit())));
        } else {
            tv_orderprice.setText(String.format(getString(R.string.cardetail_orderprice), Arith.numberFormat(bean.getMinDeposit()),
                    Arith.numberFormat(bean.getMaxDeposit()) + getString(R.string.yuan)));
        }
        // Same rule for price: equal bounds give a single value from cardetail_attachprice_2;
        // otherwise both bounds go into cardetail_attachprice_3.
        if (Arith.eq(bean.getMaxPrice(), bean.getMinPrice())) {
            tv_attachPricedistance.setText(String.format(getString(R.string.cardetail_attachprice_2), Arith.numberFormat(bean.getMinPrice())));
        } else {
            tv_attachPricedistance.setText(String.format(getString(R.string.cardetail_attachprice_3),
                    Arith.numberFormat(bean.getMinPrice()), Arith.numberFormat(bean.getMaxPrice())));
        }
    }

    public AttachTypeBean getAttachType() {
        return mAttachType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, including the call to super, which runs only
        // inside this branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_CITYCHOICE:
                    // Both branches call setCurCity with the true flag, so a picker that returns
                    // no city sends null to the dealer fragment.
                    cityBean = (CityDBBean) data.getSerializableExtra("city");
                    if (cityBean != null)
                        mAttachDealerFragment.setCurCity(cityBean, true);
                    else {
                        mAttachDealerFragment.setCurCity(null, true);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Bundle bundle = new Bundle();
                // cityBean holds the launch city or the last pick, and may be null.
                bundle.putSerializable("city", cityBean);
                changeViewForResult(CityListActivity.class, bundle, ACTIVITYREQUESTCODE_CITYCHOICE);
                break;
        }
        // super.onClick runs for every view, after the city case has been handled.
        super.onClick(v);
    }

    /**
     * Tab界面的Adapter
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return CommUtil.getSize(mListFragment);
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and stays below getCount, so it indexes straight
            // into the list.
            return mListFragment.get(position);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager to tabs: a swipe moves the tab indicator.
        mrg_tabhost.trantAnimator(position);
    }

    @Override
    public void onMyRadioGroupChangedListener(RadioGroup radioGroup, int checkedId) {
        // Tabs to pager: checkedId is used as the page index.
        mViewPager.setCurrentItem(checkedId);
    }

    @Override
    public void onMyRadioGroupReClickListener(RadioGroup radioGroup, int checkedId) {

    }

    public void setCurCity(CityDBBean cityBean) {
    }
}
