/*
 * Hosts one dealer's parts-list fragment behind a screening button and a floating cart button.
 * onCreate sets the goods type to 2, adds the fragment with the intent bundle as its arguments,
 * and creates the float view, which is removed in onDestroy. Tapping screening opens
 * FilterForOneDealerActivity for a result, with both current filters, the type and the dealer.
 * onActivityResult stores the returned filter under the returned goods type and passes it to the
 * fragment's showData. The cart listener sends a logged-in user to MainActivity with a cart flag.
 */
package com.melrotra.ebs.car.dealer.fitting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FittingsAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.entity.FittingsEntity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个经销商的配件列表
 * 
 */
public class FittingForOneDealerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        FloatView.GotoShopCartListener {

    private List<Fragment> mlist_fragment;
    private FittingForOneDealerFragment filterExistFragment;
    private TextView tv_search_merchant;
    private MyRadioGroup mrg_tabhost;

    private FittingBean fittingBean;
    private FittingBean fittingExpectBean;

    private FittingsAdapter mAdapter;

    private List<FittingBean> mFittings = new ArrayList<FittingBean>();

    private PullToRefreshListView ptrlv_listview;

    /**
     * The intent bundle, kept so that it can also serve as the fragment's arguments.
     */
    private Bundle bundle;
    private DealerBean mDealerBean;
    private FittingBean mtempFittingBean;
    private FittingsEntity mFittingsEntity;

    /**
     * Goods type: 2 selects fittingBean and FittingBean.KEY, and any other value selects
     * fittingExpectBean and FittingBean.EXPECTKEY.
     */
    private int type;

    private FloatView floatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_fittings);
        merchantView();
        setTitle(getString(R.string.fitting));
        tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
        tv_search_merchant.setText(R.string.title_screening);
        tv_search_merchant.setOnClickListener(this);

        // Must be set before initFragment, which passes it to the fragment through setType.
        type = 2;

        initFragment();

        floatView();
    }

    private void floatView() {
        floatView = new FloatView(this);
        floatView.createFloatView(100);
        floatView.setGotoShopCartListener(this);
    }

    @Override
    public void gotoShopCart() {
        // When this check returns true, the method stops and does not open the cart.
        if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("ISGotoShopCart", true);
        changeView(MainActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the floating view created in onCreate.
        floatView.removeFloatView();
    }

    private void initFragment() {
        filterExistFragment = new FittingForOneDealerFragment();
        // The fragment reads its initial filter under the key of this goods type.
        filterExistFragment.setType(type);
        bundle = getIntent().getBundleExtra("bundle");

        if (bundle != null) {
            mDealerBean = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
        }

        filterExistFragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_main, filterExistFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public static final int GETLIST = 201;
    /**
     * Request code for the screening screen; onActivityResult keeps the returned filter only under
     * this code.
     */
    public static final int GETPARAM = 202;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data, for example when the filter screen returns nothing, the fragment
        // keeps its current list.
        if (data != null) {
            switch (requestCode) {
                case GETPARAM:
                    // The type defaults to 2 when the extra is missing.
                    type = data.getIntExtra("INTENT_GOODS_TYPE", 2);

                    if (type == 2) {
                        fittingBean = (FittingBean) data.getSerializableExtra(FittingBean.KEY);
                        // A missing filter becomes an empty bean, so showData never receives null.
                        if (fittingBean == null) {
                            fittingBean = new FittingBean();
                        }

                        mtempFittingBean = fittingBean;

                    } else {
                        fittingExpectBean = (FittingBean) data
                                .getSerializableExtra(FittingBean.EXPECTKEY);
                        if (fittingExpectBean == null) {
                            fittingExpectBean = new FittingBean();
                        }

                        mtempFittingBean = fittingExpectBean;
                    }

                    break;
                default:
                    // Any other request code passes an empty filter to the fragment.
                    mtempFittingBean = new FittingBean();
                    break;
            }

            filterExistFragment.showData(mtempFittingBean);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_search_merchant:
                Bundle bu = new Bundle();
                // Both filters are sent, with empty beans for any that are unset, so the filter
                // screen gets non-null values for either type.
                bu.putSerializable(FittingBean.KEY, fittingBean == null ? new FittingBean()
                        : fittingBean);
                bu.putSerializable(FittingBean.EXPECTKEY, fittingExpectBean == null ? new FittingBean()
                        : fittingExpectBean);
                bu.putInt("type", type);
                bu.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerBean);
                changeViewForResult(FilterForOneDealerActivity.class, bu, GETPARAM);
                break;

            default:
                break;
        }
    }

}
