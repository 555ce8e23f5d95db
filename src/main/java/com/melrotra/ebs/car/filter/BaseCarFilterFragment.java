/*
 * An activity base with the same behaviour as BaseCarFilter. showRightFragment adds a fragment
 * into rlayout_right with right-side slide animations, tagged by class name and optionally placed
 * on the back stack.
 */
package com.melrotra.ebs.car.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class BaseCarFilterFragment extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void showRightFragment(Fragment fgt, boolean isBack) {
        FragmentManager fgtManager = getSupportFragmentManager();
        FragmentTransaction fgtTrans = fgtManager.beginTransaction();
        fgtTrans.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out,
                R.anim.anim_right_in, R.anim.anim_right_out);
        // The class name serves as both tag and back-stack name, so findFragmentByTag or
        // popBackStack can refer to it later by class.
        fgtTrans.add(R.id.rlayout_right, fgt, fgt.getClass().getName());
        if (isBack) {
            fgtTrans.addToBackStack(fgt.getClass().getName());
        }
        fgtTrans.commit();
    }
}
