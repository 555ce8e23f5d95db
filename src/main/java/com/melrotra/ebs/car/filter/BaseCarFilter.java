/*
 * An activity base whose showRightFragment slides a given fragment in from the right over the
 * rlayout_right container. The fragment is tagged with its class name and can optionally go on the
 * back stack, so Back removes it.
 */
package com.melrotra.ebs.car.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class BaseCarFilter extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    //用于显示筛选fragment
    protected void showRightFragment(Fragment fgt, boolean isBack) {
        FragmentManager fgtManager = getSupportFragmentManager();
        FragmentTransaction fgtTrans = fgtManager.beginTransaction();
        fgtTrans.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out,
                R.anim.anim_right_in, R.anim.anim_right_out);
        // add stacks the fragment on top of whatever is already in the container instead of
        // replacing it. The same slide animations are reused when the back stack pops it.
        fgtTrans.add(R.id.rlayout_right, fgt, fgt.getClass().getName());
        if (isBack) {
            // Without this, Back does not undo the transaction and the fragment stays until
            // removed in code.
            fgtTrans.addToBackStack(fgt.getClass().getName());
        }
        fgtTrans.commit();
    }
}
