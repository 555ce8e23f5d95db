/*
 * Reuses the common filter fragment logic with the presale-specific layout.
 */
package com.melrotra.ebs.car.filter;

import com.melrotra.ebs.R;

public class PresaleCarFilterFragment extends CarFilterFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_presale_car_filter;
    }
}
