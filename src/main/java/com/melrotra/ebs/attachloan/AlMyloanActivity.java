/*
 * Sets the layout and title, then replaces the container's content with a new
 * AlAttachLoanFragment. The commit is allowed even after the activity state has been saved, so the
 * change can be lost on restore.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class AlMyloanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_myloan);
        setTitle("我的贷款");
        getSupportFragmentManager().beginTransaction().replace(R.id.container,new AlAttachLoanFragment()).commitAllowingStateLoss();
    }
}
