/*
 * Shows the name, price and service text of one repair item, read as a serialized RepairQuoteBean
 * from the intent's "bundle" extra.
 */
package com.melrotra.ebs.repair;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.RepairQuoteBean;
import com.melrotra.ebs.utils.Arith;

public class RepairProjectDetailActivity extends BaseActivity {
	
	private RepairQuoteBean repairItem;
	
	private TextView tv_name;
	
	private TextView tv_prices;
	
	private TextView tv_serve_content;
	
	private TextView tv_cost_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_project_detail);
		initView();
		initData();
	}
	
	private void initView(){
		setTitle(R.string.title_repair_item_detail);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_prices = (TextView) findViewById(R.id.tv_prices);
		tv_serve_content = (TextView) findViewById(R.id.tv_serve_content);
		tv_cost_content = (TextView) findViewById(R.id.tv_cost_content);
	}
	
	private void initData(){
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null){
			// The key is a fixed string, and the sender must use the same one; on a mismatch
			// repairItem stays null.
			repairItem = (RepairQuoteBean) bundle.getSerializable("com.melrotra.ebs.base.RepairQuoteBean");
		}
		// Without the bundle or the bean, nothing is set, and the four views keep their layout
		// text.
		if(repairItem != null){
			tv_name.setText(repairItem.getItemName());
			// The price is the hours total formatted by Arith.numberFormat with the 元 suffix
			// appended.
			tv_prices.setText(Arith.numberFormat(repairItem.getHoursTotal()) + "元");
			tv_serve_content.setText(repairItem.getServiceContent());
			tv_cost_content.setText(repairItem.getServiceContent());
		}
	}

}
