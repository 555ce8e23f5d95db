/*
 * Shows the company's bank accounts as a pick list in a dialog-sized window and returns the chosen
 * account. The accounts arrive as a serializable list in the intent bundle. Their bank names feed
 * the adapter in the same order, so a clicked position indexes straight back into that list.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ItemChoiceAdapter;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.CompanyAccountBean;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BasePicActivity implements AdapterView.OnItemClickListener{
	private ItemChoiceAdapter mItemChoiceAdapter;
	private MyListView mlv_bank;
	private List<CompanyAccountBean> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
		initView();
		initData();
	}

	private void initView() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		int parentWidth = DensityUtil.getWidth(this);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Width is five sevenths of the screen width in integer math: 1080 gives 5400 / 7 = 771.
		lp.width = parentWidth * 5 / 7;
		dialogWindow.setAttributes(lp);
		mlv_bank = (MyListView) findViewById(R.id.mlv_bank);
		mlv_bank.setOnItemClickListener(this);
		// Result 0 is RESULT_CANCELED, so closing without a pick reports a cancel.
		setResult(0);
	}
	
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		List<String> bankList = new ArrayList<String>();
		// Without the bundle, the list stays empty and mList stays null. With no rows, there is
		// nothing to click.
		if(bundle != null){
			mList = (List<CompanyAccountBean>) bundle.getSerializable("companyList");
			for (int i=0; i<mList.size(); i++) {
				bankList.add(mList.get(i).getBankName());
			}
		}
		mItemChoiceAdapter = new ItemChoiceAdapter(this, bankList);
		mlv_bank.setAdapter(mItemChoiceAdapter);
	}

	//点击listview的Item回调
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The whole CompanyAccountBean goes back under "data".
		intent.putExtra("data", mList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		this.changeAnimFade();
	}
	
}
