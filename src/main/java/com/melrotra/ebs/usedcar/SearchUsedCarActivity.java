/*
 * Search screen for the user's used-car entries, hosting both a sale-order fragment and a
 * buy-request fragment in its layout. A boolean extra read in onCreate chooses which fragment
 * stays visible and which hint the search box shows. Pressing search resets that fragment, gives
 * it the typed text as its phrase, and asks it to fetch again.
 */
package com.melrotra.ebs.usedcar;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class SearchUsedCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_usedcar);
        tvBack = (TextView) findViewById(R.id.tv_back);
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        etSearchkey = (EditText) findViewById(R.id.et_searchkey);
        ibSearch = (ImageButton) findViewById(R.id.ib_search);
        layoutUsedcar = (LinearLayout) findViewById(R.id.layout_usedcar);
        layoutBuyUsedcar = (LinearLayout) findViewById(R.id.layout_buy_usedcar);
        ibSearch.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
        // The mode is read once here. Every later search goes to the fragment it selects.
        isBuy=getBundleExtra().getBoolean("INTENT_IS_BUY_USED_CARD");
        fgtUsedCar = (UsedCarInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_usedcar);
        fgtBuyUsedCar = (BuyUsedCarFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_buy_usedcar);//求购的二手车订单
        // The unused fragment's container is hidden, and tabInVisible is called on the visible
        // fragment only.
        if (isBuy) {
        	etSearchkey.setHint(R.string.pls_input_search_usedcar2);
            layoutUsedcar.setVisibility(View.GONE);
            fgtBuyUsedCar.tabInVisible();
        } else {
            fgtUsedCar.tabInVisible();
            etSearchkey.setHint(R.string.pls_input_search_usedcar);
            layoutBuyUsedcar.setVisibility(View.GONE);
        }
    }

    ImageButton ibSearch;
    EditText etSearchkey;
    private UsedCarInfoFragment fgtUsedCar;//我的二手车订单
    private BuyUsedCarFragment fgtBuyUsedCar;//我的求购二手车
    private boolean isBuy;//是否为 我的求购
    LinearLayout layoutBuyUsedcar;
    LinearLayout layoutUsedcar;
    TextView tvBack;
    LinearLayout layoutBack;

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this method only adds handling for the search
        // button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_search:
                if (isBuy) {
                	// The order matters: reset runs first, then the new phrase is set, and only
                	// then is the fetch issued, so the request uses the typed text.
                	fgtBuyUsedCar.reset();
                	fgtBuyUsedCar.setPhase(etSearchkey.getText().toString());
                	fgtBuyUsedCar.getBuyInfo();
                } else {
                    fgtUsedCar.reset();
                    fgtUsedCar.setPhase(etSearchkey.getText().toString());
                    fgtUsedCar.getSaleInfo();
                }
                break;

            default:
                break;
        }
    }

}
