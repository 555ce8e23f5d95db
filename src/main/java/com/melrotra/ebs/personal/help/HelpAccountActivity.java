/*
 * Shows the account-help screen: two list views, each with a footer row inflated from the same
 * lv_help_more layout, and four option rows that all open ProtocolActivity. Each option row sends
 * a different integer serviceType in a Bundle, so the one target activity decides what to show
 * from that value. The base class's onClick runs after this dispatch.
 */
package com.melrotra.ebs.personal.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.HelpAccountAdapter;
import com.melrotra.ebs.adapter.HelpAccountPwdAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpAccountActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private HelpAccountAdapter helpaccountAapter;

	private MyListView lv_help_accountname, lv_help_accountpwd;
	private TextView tv_help_more;
	private LinearLayout layout_verifyName, layout_memberQuit, layout_forgetPwd,
			layout_verifyPwd;
	private List<String> list;
	private View clearView;

	private HelpAccountPwdAdapter helpaccountpwdAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_account);
		initView();
	}

	private void initView() {
        setTitle(R.string.title_account_problem);
		helpaccountAapter = new HelpAccountAdapter(this, list);

		// The first footer is kept in clearView so its tv_help_more text view can be reached
		// later. The second list gets its own new inflation, because one view instance cannot sit
		// in two lists.
		clearView = LayoutInflater.from(this).inflate(
				R.layout.lv_help_more, null);
		tv_help_more = (TextView) clearView.findViewById(R.id.tv_help_more);

		lv_help_accountname = (MyListView) findViewById(R.id.lv_help_accountname);
		lv_help_accountname.addFooterView(clearView);
		lv_help_accountname.setAdapter(helpaccountAapter);

		// Both adapters are built with the same list field that the name adapter received.
		helpaccountpwdAdapter = new HelpAccountPwdAdapter(this, list);
		lv_help_accountpwd = (MyListView) findViewById(R.id.lv_help_accountpwd);
		lv_help_accountpwd.addFooterView(LayoutInflater.from(this).inflate(
				R.layout.lv_help_more, null));
		lv_help_accountpwd.setAdapter(helpaccountpwdAdapter);

		layout_verifyName = (LinearLayout) findViewById(R.id.layout_verifyname);
		layout_memberQuit = (LinearLayout) findViewById(R.id.layout_memberquit);
		layout_forgetPwd = (LinearLayout) findViewById(R.id.layout_forgetpwd);
		layout_verifyPwd = (LinearLayout) findViewById(R.id.layout_verifypwd);
		// The activity itself is the click listener for all four rows, and onClick below maps each
		// row id to a serviceType.
		layout_verifyName.setOnClickListener(this);
		layout_memberQuit.setOnClickListener(this);
		layout_forgetPwd.setOnClickListener(this);
		layout_verifyPwd.setOnClickListener(this);
	}

	private void postHttp() {
		int id = 0;
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("key", "" + id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_help_accountname:

			break;
		case R.id.lv_help_accountpwd:

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A new Bundle is made on each click, so it carries only the serviceType of the tapped
		// row. For example, tapping layout_memberquit sends serviceType 2 and tapping
		// layout_forgetpwd sends 4.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.layout_verifyname:
			bundle.putInt("serviceType", 5);
			changeView(ProtocolActivity.class,bundle);
			break;
		case R.id.layout_memberquit:
			bundle.putInt("serviceType", 2);
			changeView(ProtocolActivity.class,bundle);
			break;
		case R.id.layout_verifypwd:
			bundle.putInt("serviceType", 3);
			changeView(ProtocolActivity.class,bundle);
			break;
		case R.id.layout_forgetpwd:
			bundle.putInt("serviceType", 4);
			changeView(ProtocolActivity.class,bundle);
			break;
		default:
			break;
		}

		// The base handler runs after the switch for every view, including ids that no case
		// matches.
		super.onClick(v);
	}
}
