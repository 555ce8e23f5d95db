/*
 * Lists the drivers returned by the fired-driver request and lets the user end a driver's
 * employment through a swipe and a confirm dialog. The load answer arrives in onSuccess tagged
 * 212, and the removal answer is tagged ConsWhat.FIRE. The confirmed row index is kept in current
 * so that a successful removal can drop that row and report the remaining count as result 200.
 * Tapping line_fire opens HireDriverActivity.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.BindDriverAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberDriverBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FireDriverActivity extends BaseActivity implements
		SwipeControlBarListener {
	private LinearLayout line_fire;
	private ListView lv_binddriver;
	private BindDriverAdapter mAdapter;
	private List<MemberDriverBean> mMemberDriverBeans;
    /**
     * Index of the driver being removed; the dialog's confirm button sets it and the FIRE success
     * branch reads it.
     */
    private int current;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firedriver);
		setTitle(getString(R.string.driver_info));
		mMemberDriverBeans = new ArrayList<MemberDriverBean>();
		lv_binddriver = (ListView) findViewById(R.id.lv_binddriver);
		line_fire = (LinearLayout) findViewById(R.id.line_fire);

		mAdapter = new BindDriverAdapter(this, mMemberDriverBeans, this);
		mAdapter.setDriverType(1);
		lv_binddriver.setAdapter(mAdapter);
		line_fire.setOnClickListener(this);

		// The loading overlay stays until onSuccess restores the list or onFail swaps in the retry
		// view.
		showLoading(lv_binddriver, R.string.loading_data_wait);
		getFireDriverList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.line_fire:
			changeView(HireDriverActivity.class, null, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取解雇的司机列表
	 */
	private void getFireDriverList() {
		// No parameters are sent, so fastjson turns this empty map into the body "{}".
		Map<String, String> map = new HashMap<String, String>();
		HttpUtils.getInstance(this).getFireDriverList(
				JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, 212));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Answers that arrive after the activity has started finishing are dropped before any view
		// is touched.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case 212:
			restoreView(lv_binddriver);
			String data = ((ResponseBaseDataBean) entity).getData();
			if (!TextUtils.isEmpty(data)) {
				// Parsed drivers are appended to the list; a null or empty data string leaves the
				// list as it is.
				mMemberDriverBeans.addAll(JSONArray.parseArray(data,
						MemberDriverBean.class));
				mAdapter.notifyDataSetChanged();
			}
			break;
		case ConsWhat.FIRE: // 司机解雇
			// 为了更新总数所以需要获取页面总数
			mMemberDriverBeans.remove(current);
			mAdapter.notifyDataSetChanged();
			Intent intent = new Intent(this, OwerActivity.class);
			intent.putExtra("count", mMemberDriverBeans.size());
			// The caller receives result 200 with the remaining total in "count", e.g. 3 drivers
			// minus one gives 2.
			setResult(200, intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		super.onFail(what, status, ex);
		switch (what) {
		case 212:
			// Only a failed list load gets a retry view here; a failed removal is left to the base
			// class.
			showErrorView(lv_binddriver, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showLoading(lv_binddriver, R.string.loading_data_wait);
							getFireDriverList();
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void onSwipeItemClick(int index, final int position, Object obj) {
        final MemberDriverBean mdBean = (MemberDriverBean) obj;
        final TextDialog textDialog=new TextDialog(FireDriverActivity.this,"");
        // The driver's name is wrapped in a font tag so it appears red inside the dialog text.
        textDialog.setContentText("确定解除与司机"+ "<font color='#ff4c4c'>"+mdBean.getDriverName()+"</font>"+"的雇佣关系？");
        textDialog.setTitleBarVisiable(false);
        textDialog.setBtnVisiable(true, true);
        // The first button gets no listener of its own; the confirm button stores the position,
        // finds the driver in this activity's list and sends the removal request.
        textDialog.setBtnClickListener(null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {                
                current = position;
                MemberDriverBean driverBean = mMemberDriverBeans
                        .get(position);
                expelDrive(driverBean.getId());
                textDialog.dismiss();
            }
        });
       
       textDialog.setBtnText(R.string.pay_cancel,R.string.confirm);
       textDialog.show();
	}

	/**
	 * 解雇司机
	 */
	private void expelDrive(Long id) {
		// Shows a progress dialog and sends a body of the form {"id": "<driver id>"} tagged
		// ConsWhat.FIRE.
		PromptManager.showProgressDialog(this,
				getString(R.string.unbinding));
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(id));
		HttpUtils.getInstance(this).expelDrive(
				JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.FIRE));
	}

}
