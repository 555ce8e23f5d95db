/*
 * Shows a two-page ViewPager of used-car lists, with a sale page (UsedCarInfoFragment) at index 0
 * and a buy page (BuyUsedCarFragment) at index 1, plus a right-hand drawer that holds a filter
 * list. The public open methods fill the drawer and record in tabPosition which filter is being
 * chosen. A tap in the drawer then hands the chosen bean to whichever fragment the pager currently
 * shows and closes the drawer. Header clicks start the search, city-picker, publish and my-publish
 * screens. The results of the city picker and the two publish screens come back in
 * onActivityResult, which resets the affected fragments and reloads their data.
 */
package com.melrotra.ebs.usedcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBrandAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarBean;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.util.ArrayList;
import java.util.List;

public class UsedCarActivity extends BaseActivity {

    /**
     * Values that tabPosition can take; the drawer's item click checks for them. None of them is
     * 0, so until an open method runs, a drawer tap matches no branch and does nothing.
     */
    public static final int POSITION_BRAND = 1;

    public static final int POSITION_CATEGORY = 2;

    public static final int POSITION_PRICE = 3;

    public static final int POSITION_CARAGE = 4;

    /**
     * Pages in pager order: index 0 is the sale fragment and index 1 is the buy fragment.
     * TabAdapter reads this list, so it must be filled before the adapter is set on the pager.
     */
    private List<Fragment> mListFragment = new ArrayList<>();

    private TabAdapter mPagerAdapter;

    private UsedCarInfoFragment usedCarInfoFragment;

    private BuyUsedCarFragment buyUsedCarFragment;

    /**
     * Current city filter; null stands for nationwide, as the null branch in onActivityResult
     * shows. It is sent to the city picker and passed to both fragments.
     */
    private CityDBBean mCurCity;

    /**
     * Set by each open method from its caller's argument; it decides which setter on the fragment
     * a drawer tap calls.
     */
    private int tabPosition = 0;

    TextView tvBack;

    LinearLayout layoutBack;

    LinearLayout searchFilter;

    TextView tvSearch;

    TextView tvCity;

    LinearLayout layoutMore;

    LinearLayout rlTitle;

    LinearLayout ll_sale_btn;

    LinearLayout ll_buy_btn;

    TextView iv_my_publish;

    RadioButton btnSale;

    RadioButton btnBuy;

    ViewPager pagerContent;

    TextView tvItemTitle;

    MySearchBarListView lvRight;

    LinearLayout right;

    DrawerLayout drawerlayout;

    /**
     * Adapter for the drawer's brand list; the three other filters share normalAdapter, which each
     * open method refills.
     */
    private CarBrandAdapter brandAdapter;

    private UsedNormalAdapter normalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before init, because init dereferences the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car);
        initView();
        init();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        searchFilter = (LinearLayout) findViewById(R.id.search_filter);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvCity = (TextView) findViewById(R.id.tv_city);
        layoutMore = (LinearLayout) findViewById(R.id.layout_more);
        rlTitle = (LinearLayout) findViewById(R.id.rl_title);
        ll_sale_btn = (LinearLayout) findViewById(R.id.ll_sale_btn);
        ll_buy_btn = (LinearLayout) findViewById(R.id.ll_buy_btn);
        iv_my_publish = (TextView) findViewById(R.id.iv_my_publish);
        btnSale = (RadioButton) findViewById(R.id.btn_sale);
        btnBuy = (RadioButton) findViewById(R.id.btn_buy);
        pagerContent = (ViewPager) findViewById(R.id.pager_content);
        tvItemTitle = (TextView) findViewById(R.id.tv_item_title);
        lvRight = (MySearchBarListView) findViewById(R.id.lv_right);
        right = (LinearLayout) findViewById(R.id.right);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        tvSearch.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ll_sale_btn.setOnClickListener(this);
        ll_buy_btn.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        iv_my_publish.setOnClickListener(this);
        btnSale.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
    }

    private void init() {
        // Both adapters start with no list; an open method sets the list before the drawer is
        // shown, so a tap always reads from a loaded list.
        brandAdapter = new CarBrandAdapter(this, null);
        normalAdapter = new UsedNormalAdapter(this, null);
        // After the activity is recreated, FragmentPagerAdapter restores its fragments under its
        // own tags. Looking them up here keeps these fields pointing at the instances actually on
        // screen, instead of new, unattached copies.
        Fragment saleFragment = getSupportFragmentManager().findFragmentByTag(pagerTag(0));
        usedCarInfoFragment = saleFragment instanceof UsedCarInfoFragment
                ? (UsedCarInfoFragment) saleFragment : new UsedCarInfoFragment();
        // mCurCity is still null at this point, so both fragments start with no city filter.
        usedCarInfoFragment.setmCurCity(mCurCity);
        mListFragment.add(usedCarInfoFragment);
        Fragment buyFragment = getSupportFragmentManager().findFragmentByTag(pagerTag(1));
        buyUsedCarFragment = buyFragment instanceof BuyUsedCarFragment
                ? (BuyUsedCarFragment) buyFragment : new BuyUsedCarFragment();
        buyUsedCarFragment.setmCurCity(mCurCity);
        mListFragment.add(buyUsedCarFragment);
        mPagerAdapter = new TabAdapter(getSupportFragmentManager());
        pagerContent.setAdapter(mPagerAdapter);
        pagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    btnSaleClick();
                } else {
                    btnBuyClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps the other page created, so switching tabs does
        // not rebuild its views.
        pagerContent.setOffscreenPageLimit(2);
        pagerContent.setCurrentItem(0);
        // Initial styling matches page 0, the sale tab, which is the same as btnSaleClick.
        btnSale.setTextColor(getResources().getColor(R.color.white));
        btnSale.setBackgroundResource(R.drawable.used_car_tab_btn_left_blue_bg);
        btnBuy.setTextColor(getResources().getColor(R.color.tv_text_color_1));
        btnBuy.setBackgroundResource(R.drawable.used_car_tab_btn_right_normal_bg);
        // Routes a drawer pick by tabPosition (the filter kind) and the pager's current item (0 is
        // sale, anything else is buy). Each branch reads from the adapter that the matching open
        // method put on lvRight.
        lvRight.setOnItemClickListener(new MySearchBarListView.OnItemClick() {

            @Override
            public void onItemClicklister(AdapterView<?> parent, View view, int position, long id) {
                if (tabPosition == UsedCarActivity.POSITION_BRAND) {
                    CarBrandBean tmpBean = brandAdapter.getItem(position);
                    if (pagerContent.getCurrentItem() == 0) {
                        usedCarInfoFragment.setTmpBean(tmpBean);
                        // The drawer is open while it is being tapped, so this toggle closes it.
                        openRightLayout();
                    } else {
                        buyUsedCarFragment.setTmpBean(tmpBean);
                        openRightLayout();
                    }

                } else if (tabPosition == UsedCarActivity.POSITION_CATEGORY) {
                    UsedCarBean usedCarBean = normalAdapter.getItem(position);
                    if (pagerContent.getCurrentItem() == 0) {
                        usedCarInfoFragment.setUsedCarBean(usedCarBean);
                        openRightLayout();
                    } else {
                        buyUsedCarFragment.setUsedCarBean(usedCarBean);
                        openRightLayout();
                    }

                } else if (tabPosition == UsedCarActivity.POSITION_PRICE) {
                    UsedCarBean usedCarBean = normalAdapter.getItem(position);
                    if (pagerContent.getCurrentItem() == 0) {
                        usedCarInfoFragment.setUsedPriceBean(usedCarBean);
                        openRightLayout();
                    } else {
                        buyUsedCarFragment.setUsedPriceBean(usedCarBean);
                        openRightLayout();
                    }

                } else if (tabPosition == UsedCarActivity.POSITION_CARAGE) {
                    UsedCarBean usedCarBean = normalAdapter.getItem(position);
                    if (pagerContent.getCurrentItem() == 0) {
                        usedCarInfoFragment.setUsedCarAgeBean(usedCarBean);
                        openRightLayout();
                    } else {
                        buyUsedCarFragment.setUsedCarAgeBean(usedCarBean);
                        openRightLayout();
                    }

                }
            }
        });
    }

    /**
     * Each open method follows the same order: set the title, record tabPosition, set the selected
     * id and the list on the adapter, attach the adapter, tag the list type, then toggle the
     * drawer. The category, price and age lists share normalAdapter and differ only in title, list
     * and tag value.
     */
    public void openCarCategoryList(long selItemId, List<UsedCarBean> truckCategoryList, int tabPosition) {
        tvItemTitle.setText("类别");
        this.tabPosition = tabPosition;
        normalAdapter.setSelID(selItemId);
        normalAdapter.setList(truckCategoryList);
        lvRight.setAdapter(normalAdapter);
        // Stores a per-list type value in the list view's tag under the R.integer.type key.
        lvRight.setTag(R.integer.type, 2);
        // The side bar is hidden for the plain category, price and age lists and shown only for
        // the brand list.
        lvRight.setHideSideBar(true);
        openRightLayout();
    }

    public void openCarBrandList(String selItem, List<CarBrandBean> truckBrandList, int tabPosition) {
        tvItemTitle.setText("品牌");
        this.tabPosition = tabPosition;
        // Brand selection is tracked by name rather than by id, unlike the other three lists.
        brandAdapter.setSelCarName(selItem);
        brandAdapter.setList(truckBrandList);
        lvRight.setAdapter(brandAdapter);
        lvRight.setTag(R.integer.type, 0);
        lvRight.setHideSideBar(false);
        openRightLayout();
    }

    public void openPriceList(long selItemId, List<UsedCarBean> truckPriceList, int tabPosition) {
        tvItemTitle.setText("价格");
        this.tabPosition = tabPosition;
        normalAdapter.setSelID(selItemId);
        normalAdapter.setList(truckPriceList);
        lvRight.setAdapter(normalAdapter);
        lvRight.setTag(R.integer.type, 20);
        lvRight.setHideSideBar(true);
        openRightLayout();
    }

    public void openCarAgeList(long selItemId, List<UsedCarBean> truckCarAgeList, int tabPosition) {
        tvItemTitle.setText("车龄");
        this.tabPosition = tabPosition;
        normalAdapter.setSelID(selItemId);
        normalAdapter.setList(truckCarAgeList);
        lvRight.setAdapter(normalAdapter);
        lvRight.setTag(R.integer.type, 21);
        lvRight.setHideSideBar(true);
        openRightLayout();
    }

    /**
     * Toggles the drawer. Closing it also locks it closed, so it cannot be swiped open again.
     * Opening it unlocks it first, because openDrawer has no effect on a drawer that is locked
     * closed.
     */
    public void openRightLayout() {
        if (drawerlayout.isDrawerOpen(right)) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerlayout.closeDrawer(right);

        } else {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerlayout.openDrawer(right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Each request code matches one changeViewForResult
        // call in onClick: 3017 for selling, 3015 for buying and 32 for the city picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3017: {
                    // After a sale listing is published, the pager shows the sale page and that
                    // fragment is cleared and reloaded.
                    pagerContent.setCurrentItem(0);
                    usedCarInfoFragment.reset();
                    usedCarInfoFragment.getSaleInfo();
                    break;
                }
                case 3015: {
                    // After a buy request is published, the pager shows the buy page and that
                    // fragment is cleared and reloaded.
                    pagerContent.setCurrentItem(1);
                    buyUsedCarFragment.reset();
                    buyUsedCarFragment.getBuyInfo();
                    break;
                }

                case 32: {
                    // The picker returns the city under the same "city" key used when it was
                    // opened. A null city switches the header to the nationwide text and clears
                    // the city on both fragments.
                    mCurCity = (CityDBBean) data.getSerializableExtra("city");
                    if (mCurCity == null) {
                        tvCity.setText(R.string.nation);
                        usedCarInfoFragment.reset();
                        usedCarInfoFragment.setmCurCity(null);
                        usedCarInfoFragment.getSaleInfo();

                        buyUsedCarFragment.reset();
                        buyUsedCarFragment.setmCurCity(null);
                        buyUsedCarFragment.getBuyInfo();

                    } else {

                        tvCity.setText(mCurCity.getCityName());
                        // Both fragments get the same order of calls: reset, set the city, then
                        // fetch, so each fetch uses the new city.
                        usedCarInfoFragment.reset();
                        usedCarInfoFragment.setmCurCity(mCurCity);
                        usedCarInfoFragment.getSaleInfo();
                        buyUsedCarFragment.reset();
                        buyUsedCarFragment.setmCurCity(mCurCity);
                        buyUsedCarFragment.getBuyInfo();
                    }
                    break;
                }
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_search:
                Bundle bdl = new Bundle();
                // Tells the search screen whether the buy page (index 1) is the one showing.
                bdl.putBoolean("INTENT_IS_BUY_USED_CARD", pagerContent.getCurrentItem() == 1);
                changeView(SearchUsedCarActivity.class, bdl);
                break;
            case R.id.tv_city: {
                bundle = new Bundle();
                bundle.putSerializable("city", mCurCity);
                changeViewForResult(CityListActivity.class, bundle, 32);
                break;
            }
            case R.id.ll_sale_btn:
                // Publishing goes ahead only when isGotoLogin returns false and isVerify returns
                // true. Otherwise nothing is started here.
                if (!UserCacheShared.getInstance(this).isGotoLogin(this) && UserCacheShared.getInstance(this).isVerify(this)) {
                    Bundle salebdl = new Bundle();
                    salebdl.putBoolean("INTENT_IS_PUB_USEDCAR", true);
                    changeViewForResult(SaleUsedCarActivity.class, salebdl, 3017);
                }
                break;
            case R.id.ll_buy_btn:
                if (!UserCacheShared.getInstance(this).isGotoLogin(this) && UserCacheShared.getInstance(this).isVerify(this)) {
                    Bundle buybdl = new Bundle();
                    buybdl.putBoolean("INTENT_IS_PUB_USEDCAR", true);
                    changeViewForResult(BuyUsedCarActivity.class, buybdl, 3015);
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.iv_my_publish:
                if (!UserCacheShared.getInstance(this).isGotoLogin(this) && UserCacheShared.getInstance(this).isVerify(this)) {
                    changeView(MyPublishActivity.class, null);
                }
                break;
            case R.id.btn_sale:
                // Setting the page may also fire onPageSelected, which restyles the buttons again.
                // Both calls apply the same styling, so doing it twice does no harm.
                pagerContent.setCurrentItem(0);
                btnSaleClick();
                break;
            case R.id.btn_buy:
                pagerContent.setCurrentItem(1);
                btnBuyClick();
                break;
        }
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives the fragments it adds: a fixed prefix, the
     * pager's view id, then the page position.
     */
    private String pagerTag(int position) {
        return "android:switcher:" + R.id.pager_content + ":" + position;
    }

    /**
     * Selected tab gets white text and the blue background; the other tab gets the normal text
     * colour and background.
     */
    private void btnSaleClick() {
        btnSale.setTextColor(getResources().getColor(R.color.white));
        btnSale.setBackgroundResource(R.drawable.used_car_tab_btn_left_blue_bg);
        btnBuy.setTextColor(getResources().getColor(R.color.tv_text_color_1));
        btnBuy.setBackgroundResource(R.drawable.used_car_tab_btn_right_normal_bg);
    }

    private void btnBuyClick() {
        btnBuy.setTextColor(getResources().getColor(R.color.white));
        btnBuy.setBackgroundResource(R.drawable.used_car_tab_btn_right_blue_bg);
        btnSale.setTextColor(getResources().getColor(R.color.tv_text_color_1));
        btnSale.setBackgroundResource(R.drawable.used_car_tab_btn_left_normal_bg);
    }

    /**
     * Serves pages straight from mListFragment, so the page index equals the list index.
     */
    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows the list size, which is two once init has run.
            return CommUtil.getSize(mListFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

    }
}
