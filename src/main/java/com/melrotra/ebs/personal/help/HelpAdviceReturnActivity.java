/*
 * Builds the feedback form. A FlexLayout expands to reveal a list of five fixed question types,
 * and picking one marks it in the adapter and copies its name into tv_advicetype. The FlexLayout
 * calls open and close back with the what code set on it, and both callbacks rotate the arrow icon
 * between 0 and 90 degrees. A click on btn_submit increments pageNo and passes it to postHttp,
 * which reads the type label, title and content text.
 */
package com.melrotra.ebs.personal.help;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SingleTypeAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.widget.view.FlexLayout;
import com.melrotra.ebs.widget.view.SearchListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助 && 建议与反馈页面
 */
@SuppressLint("NewApi")
public class HelpAdviceReturnActivity extends BaseActivity implements
		FlexLayout.IOpenClose, AdapterView.OnItemClickListener {

	/**
	 * This tag is handed to the FlexLayout through setWhat, and open and close act only when they
	 * get this same value back.
	 */
	private final int WHAT_ADVICETYPE = 0x10;
	private RelativeLayout rlayout_cartype;
	private ImageView iv_advicetype_arrows;
	private SearchListView slv_advicetype;
	private FlexLayout layout_cartype;
	private EditText et_help_title, et_advice_content;
	private Button btn_submit;
	private ScrollView sv_parent;
	private SingleTypeAdapter mCarTypeAdapter;// 问题类型Adapter

	private TextView tv_advicetype;
	private int pageNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_advice);
		initView();
	}

	private void initView() {
		setTitle(R.string.feedback);
		slv_advicetype = (SearchListView) findViewById(R.id.slv_advicetype);
		rlayout_cartype = (RelativeLayout) findViewById(R.id.rlayout_advicetype);

		tv_advicetype = (TextView) findViewById(R.id.tv_advicetype);
		et_help_title = (EditText) findViewById(R.id.et_help_title);
		et_advice_content = (EditText) findViewById(R.id.et_advice_content);

		iv_advicetype_arrows = (ImageView) findViewById(R.id.iv_advicetype_arrows);
		layout_cartype = (FlexLayout) findViewById(R.id.line_advicetype);
		layout_cartype.setWhat(WHAT_ADVICETYPE);
		slv_advicetype.setOnItemClickListener(this);

		// setmView gives the FlexLayout the RelativeLayout it controls, and setiOpenClose
		// registers this activity for its open and close callbacks.
		layout_cartype.setmView(rlayout_cartype);
		layout_cartype.setiOpenClose(this);
		// The adapter keeps the order from getCartypes, so a clicked list position indexes
		// straight into it.
		mCarTypeAdapter = new SingleTypeAdapter(this, getCartypes());
		slv_advicetype.setAdapter(mCarTypeAdapter);
	}

	/**
	 * 获取问题类型
	 */
	public List<TypeBean> getCartypes() {
		// Five labels are built from string resources on each call. Their order here is the
		// display order and the index that setCheckedIndex later receives.
		List<TypeBean> listTypes = new ArrayList<TypeBean>();
		listTypes.add(new TypeBean(getString(R.string.pay_question)));
		listTypes.add(new TypeBean(getString(R.string.account_question)));
		listTypes.add(new TypeBean(getString(R.string.order_question)));
		listTypes.add(new TypeBean(getString(R.string.other_question)));
		listTypes.add(new TypeBean(getString(R.string.complaint_and_return_goods)));
		return listTypes;
	}

	/**
	 * 翻转箭头
	 */
	@SuppressLint("NewApi")
	private void rotate(ImageView iv_image) {
		if (iv_image != null) {
			// This picks the target angle. An arrow at 0 goes to 90 and any other angle goes back
			// to 0, so the first open turns it to 90 and the next close returns it to 0. A toggle
			// during the 100 ms animation reads a midway angle, which is not 0, so the arrow heads
			// back to 0.
			float rotation = 0;
			if (iv_image.getRotation() == 0) {
				rotation = 90.0f;
			}
			AnimatorSet set = new AnimatorSet();
			// With a single value, ObjectAnimator animates from the current rotation to the
			// target.
			ValueAnimator transrAnim = ObjectAnimator.ofFloat(iv_image,
					"rotation", rotation);
			set.setDuration(100);
			set.play(transrAnim);
			set.start();
		}
	}

	@Override
	public void open(int what) {
		switch (what) {
		case WHAT_ADVICETYPE:
			rotate(iv_advicetype_arrows);
			break;
		default:
			break;
		}
	}

	@Override
	public void close(int what) {
		// This does the same thing as open, because rotate chooses the direction from the current
		// angle and not from which callback fired.
		switch (what) {
		case WHAT_ADVICETYPE:
			rotate(iv_advicetype_arrows);
			break;
		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.slv_advicetype:
			// setCheckedIndex followed by notifyDataSetChanged makes the list redraw the check
			// mark on the new row. The label then shows the chosen item's name.
			mCarTypeAdapter.setCheckedIndex(position);
			mCarTypeAdapter.notifyDataSetChanged();
			tv_advicetype.setText(mCarTypeAdapter.getItem(position).getName());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Here the base handler runs before the switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			// pageNo starts at 0 and is raised before each call, so the first submit passes 1 and
			// the second passes 2.
			pageNo += 1;
			postHttp(pageNo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 意见反馈提交
	 */
	private void postHttp(int pageNo) {
		String adviceType = tv_advicetype.getText().toString();
		String adviceTitle = et_help_title.getText().toString();
		String adviceContent = et_advice_content.getText().toString();
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("key", adviceType);
		map_params.put("key", adviceTitle);
		map_params.put("key", adviceContent);
	}

}
