/*
 * Screen whose title names a service type and whose single button closes it. The type is an int
 * read from the intent bundle and compared with the Constants service types to choose the title
 * string.
 */
package com.melrotra.ebs.car.dealer;

import android.os.Bundle;
import android.view.View;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.Constants;

public class DealerToNullActivity extends BaseActivity {
    private int serviceType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_to_null);
        initDate();
    }

    private void initDate() {
        Bundle bundle = getBundleExtra("bundle");
        if (bundle != null) {
            // The int is stored under the key mDealerInfo. Without a bundle, serviceType stays 0,
            // and a value that matches no branch leaves the title unset.
            serviceType = bundle.getInt("mDealerInfo");
        }
        if (serviceType == Constants.SERVICETYPE_TRUCK) {
            setTitle(R.string.service_car);
        } else if (serviceType == Constants.SERVICETYPE_FITTING) {
            setTitle(R.string.service_fitting);
		} else if (serviceType == Constants.SERVICETYPE_REPAIR) {
			setTitle(R.string.service_repair);
		} else if (serviceType == Constants.SERVICETYPE_LICENSE) {
			setTitle(R.string.service_certificate);
		} else if (serviceType == Constants.SERVICETYPE_CARLOAN) {
			setTitle(R.string.service_carloan);
		} else if (serviceType == Constants.SERVICETYPE_ATTACH) {
			setTitle(R.string.service_attach);
		} else if (serviceType == Constants.SERVICETYPE_INSURANCE) {
			setTitle(R.string.service_insurance);
		} else if (serviceType == 18) {
			setTitle(R.string.service_tire);
		}
        // The button only finishes this activity, returning to whichever screen started it.
        findViewById(R.id.btn_choose_other_business).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
