/*
 * Switches main-screen tabs and guards two of them behind login: choosing myLoan or rb_me while
 * logged out puts the check back on the last allowed tab and opens login for a result, passing the
 * requested tab id.
 */
package com.melrotra.ebs.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.melrotra.ebs.R;
import com.melrotra.ebs.login.LoginActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.widget.view.NestRadioGroup;

import java.util.List;

public class MainFragmentTabAdapter extends FragmentTabAdapter {

	/**
	 * The last tab allowed to stay checked, starting at home; a guarded tab picked while logged
	 * out reverts to it.
	 */
	private int lastCheckID =R.id.rb_home;

	public MainFragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, NestRadioGroup tabs, int tabID) {
		super(fragmentActivity, fragments, fragmentContentId, tabs, tabID);
	}
	
	@Override
	public void onCheckedChanged(NestRadioGroup group, int checkedId) {
		// The base class handles the change first, and the guard then runs on the new check.
		super.onCheckedChanged(group, checkedId);
		if ((checkedId == R.id.myLoan || checkedId == R.id.rb_me) && !UserCacheShared.getInstance(getActivity()).isLogin()) {
			// Only allowed choices update lastCheckID, so repeated guarded clicks keep returning
			// to the same tab.
			group.check(lastCheckID);
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_GOTO_LOGIN_LAST_PAGE_ID", checkedId);
			// Request code 1000 and the bundle key carry the tab id the user tried to open to the
			// login screen.
			getActivity().changeViewForResult(LoginActivity.class, bdl, 1000);
		} else {
			lastCheckID = checkedId;
		}
	}
	
}
