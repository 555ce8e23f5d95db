/*
 * Shows a fixed-title screen whose container view holds a ConvenicencemerFragment.
 */
package com.melrotra.ebs.carhousekeeper;

import android.os.Bundle;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.conveniencemerchant.ConvenicencemerFragment;

public class CarHousekeeperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_housekeeper);
        setTitle("车管家");

        // replace clears any fragment already in the container. commitAllowingStateLoss does not
        // throw if the activity state was already saved, but the transaction may then be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,new ConvenicencemerFragment()).commitAllowingStateLoss();
    }
}
