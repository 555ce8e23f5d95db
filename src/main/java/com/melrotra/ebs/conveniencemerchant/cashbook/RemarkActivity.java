/*
 * Shows one cash-book entry: its amount, category, date and an editable remark, filled from the
 * launching Bundle and then from the selected list item. Tapping the item row opens
 * AddNoteActivity. The amount, date and category it returns are kept in fields and shown at once,
 * but they are only sent to the server when the user presses back. On back, a caller named
 * "AddNoteActivity" just gets the remark text back. Otherwise changed fields go to update(), and
 * onSuccess sets the result and closes the screen.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 备注
 *
 */
public class RemarkActivity extends BaseActivity {
	/**
	 * Request code for the AddNoteActivity edit; onActivityResult only handles this code.
	 */
	public static final int ACTIVITYREQUESTCODE_ADDNOTE = 1;//添加
	private TextView tv_month,tv_type,tv_money;
	private LinearLayout layout_item;
	private ImageView iv_pic;
	private EditText et_title;
	private CashBookBean cbDetailBean;
	private CashBookItemBean cbDetailItemBean;
	/**
	 * where names the caller; when set, the item row is not clickable. money stays empty until
	 * AddNoteActivity returns an amount.
	 */
	private String where,money = "";
	private int position;
	/**
	 * Zero means no new date was picked, so neither the label nor the update request gets crtTime.
	 */
	private long date = 0;
	private String typeValue = ""; // 1收入,2支出
	/**
	 * Category name returned by AddNoteActivity; it is turned into an id by the income or
	 * expenditure lookup chosen by typeValue.
	 */
	private String type = "";
	/**
	 * Set once an edit comes back or the remark differs on back press, and never cleared; it
	 * decides whether back sends an update.
	 */
	private boolean isChange = false;  //是否有改变数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);
		initView();
		initData();
	}
	
	private void initView(){
		setTitle("详情");
		tv_month = (TextView) this.findViewById(R.id.tv_month);
		tv_type = (TextView) this.findViewById(R.id.tv_type);
		tv_money = (TextView) this.findViewById(R.id.tv_money);
		layout_item = (LinearLayout) this.findViewById(R.id.layout_item);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		et_title = (EditText) this.findViewById(R.id.et_title);

		layout_item.setOnClickListener(this);
		// Cancels any pending image-loader task on iv_pic, so a late load cannot replace the
		// category icon set in initData.
		ImageLoader.getInstance().cancelDisplayTask(iv_pic);
	}
	
	private void initData(){
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null){
			cbDetailBean = (CashBookBean) bundle.getSerializable(CashBookBean.KEY);
			position = bundle.getInt("position");
			where = bundle.getString("where");
			String strMoney = bundle.getString("money"); //账款
			String strType = bundle.getString("id"); //类型
			// 1 means income and 2 means expenditure; other values leave the amount and type views
			// untouched.
			int isWhat = bundle.getInt("types");
			if(isWhat == 1){ //收入
				if(!CommUtil.isEmpty(strMoney)){
					tv_money.setText("+" + strMoney);
				}
				if(!CommUtil.isEmpty(strType)){
					tv_type.setText(strType);
					iv_pic.setImageResource(StringUtil.incomTransferRes(StringUtil.incomeStrTransformId(strType)));
				}
			}else if(isWhat == 2){ //支出
				if(!CommUtil.isEmpty(strMoney)){
					tv_money.setText("-" + strMoney);
				}
				if(!CommUtil.isEmpty(strType)){
					tv_type.setText(strType);
					iv_pic.setImageResource(StringUtil.outComeTransferRes(StringUtil.outcomeStrTransformId(strType)));
				}
			}

			// With a caller set, the row loses its drawables and its click, and the date shows
			// today. The item block below may then overwrite that date.
			if(!CommUtil.isEmpty(where)){
				tv_money.setCompoundDrawables(null, null, null, null);
				layout_item.setOnClickListener(null);
				String week = DateUtil.getWeek(DateUtil.DateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
				tv_month.setText(DateUtil.DateToString(System.currentTimeMillis(), "MM月dd日") + week);
			}
		}
		// Values from the list item run after the Bundle values, so they win when both are
		// present.
		if(cbDetailBean != null && cbDetailBean.getDetailList().get(position) != null){
			cbDetailItemBean = cbDetailBean.getDetailList().get(position);
			String date1 = cbDetailBean.getDate();
			String[] dateArray = date1.split("-");
			// Month label is the item's creation day plus the second hyphen-separated part of the
			// group date, so that date must contain a hyphen.
			tv_month.setText(DateUtil.DateToString(cbDetailItemBean.getCrtTime(), "MM月dd日") + " " + dateArray[1]);
			if(CommUtil.equals(cbDetailItemBean.getIncomeExpenditure(), "1")){
				//收入
				tv_type.setText(StringUtil.incomeIDTransformStr(cbDetailItemBean.getBookCategory().getId()));
				tv_money.setText("+" + cbDetailItemBean.getIncome());
				iv_pic.setImageResource(StringUtil.incomTransferRes(cbDetailItemBean.getBookCategory().getId()));
				
			} else {
				//支出
				tv_type.setText(StringUtil.outcomeIDTransformStr(cbDetailItemBean.getBookCategory().getId()));
				tv_money.setText("-" + cbDetailItemBean.getExpenditure());
				iv_pic.setImageResource(StringUtil.outComeTransferRes(cbDetailItemBean.getBookCategory().getId()));
			}
			et_title.setText(cbDetailItemBean.getRemark());
			// Puts the cursor after the existing remark so typing appends to it.
			et_title.setSelection(et_title.getText().toString().length());
		}
		if(!CommUtil.isEmpty(where)){
			if(CommUtil.equals(where, "AddNoteActivity") && cbDetailItemBean != null){
				
			}
		}
	}

    /**
     * 修改
     */
    private void update() {
		// Builds a partial update: only non-empty edits are added, and the entry id is always
		// sent.
		PromptManager.showProgressDialog(this, "正在提交数据，请稍后...");
        Map<String, Object> map = new HashMap<String, Object>();
        if(!CommUtil.isEmpty(typeValue)){
            if(CommUtil.equals(typeValue, "1")){ // 收入
                if(!CommUtil.isEmpty(type)){
                    map.put("bookCategoryId", StringUtil.incomeStrTransformId(type));
                }
            }else{ // 支出
                if(!CommUtil.isEmpty(type)){
                    map.put("bookCategoryId", StringUtil.outcomeStrTransformId(type));
                }
            }
            map.put("incomeExpenditure", typeValue);
        }
		// Remark is compared trimmed, so whitespace-only edits are not sent.
		if(!CommUtil.equals(et_title.getText().toString().trim(), cbDetailItemBean.getRemark())){
			map.put("remark", et_title.getText().toString().trim());
		}
		if(date != 0){
			map.put("crtTime", date);
		}
		if(!CommUtil.isEmpty(money)){
			map.put("amount", money);
		}
        map.put("id", cbDetailItemBean.getId()); // 记账簿账务Id
        // The handler gets this activity and the cash-book update code; success then finishes the
        // screen in onSuccess.
        HttpUtils.getInstance(this).addNote(JSON.toJSONString(map), new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                ResponseBaseDataBean.class, ConsWhat.REQUEST_CASHBOOKUPDATE));
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_item:
			 Bundle bundle = new Bundle();
			 // Passes the current entry and marks the caller as "RemarkActivity" so the edit
			 // screen can prefill from it.
			 bundle.putSerializable(CashBookItemBean.KEY, cbDetailItemBean);
			 bundle.putString("where", "RemarkActivity");
			 changeViewForResult(AddNoteActivity.class, bundle, ACTIVITYREQUESTCODE_ADDNOTE);
			break;
		}
	}
	
	@Override
	public void onSuccess(int requestCode, int responseCode, BaseBean content) {
		super.onSuccess(requestCode, responseCode, content);
		// Skips the result if the activity is already closing, for example after a second back
		// press.
		if (!isFinishing()) {
			Intent intent = new Intent();
			if(!CommUtil.isEmpty(typeValue)){
				if(CommUtil.equals(typeValue, "1")){ // 收入
					if(!CommUtil.isEmpty(type)){
						intent.putExtra("bookCategoryId", StringUtil.incomeStrTransformId(type));
					}
				}else{ // 支出
					if(!CommUtil.isEmpty(type)){
						intent.putExtra("bookCategoryId", StringUtil.outcomeStrTransformId(type));
					}
				}
			}else{
				// With no type change, the original category id is returned so the caller still
				// gets an id.
				intent.putExtra("bookCategoryId", cbDetailItemBean.getBookCategory().getId());
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_ADDNOTE:
				isChange = true;
				// Keeps the returned edits for update() without sending them; the server is only
				// contacted on back.
				money = data.getStringExtra("money"); //账款
				date = data.getLongExtra("date", 0);
				type = data.getStringExtra("type"); //类型
				typeValue = data.getStringExtra("typeValue");
				if(!CommUtil.isEmpty(money)){				
					// Any typeValue other than "1" counts as expenditure. For example, money
					// "12.50" shows "+12.50" for "1" and "-12.50" otherwise.
					if(CommUtil.equals(typeValue, "1")){
						tv_money.setText("+" + money);
					} else {
						tv_money.setText("-" + money);
					}
				}
				if(!CommUtil.isEmpty(type)){
					if(CommUtil.equals(typeValue, "1")){
						iv_pic.setImageResource(StringUtil.incomTransferRes(StringUtil.incomeStrTransformId(type)));
						tv_type.setText(type);
					}else{
						iv_pic.setImageResource(StringUtil.outComeTransferRes(StringUtil.outcomeStrTransformId(type)));
						tv_type.setText(type);
					}
				}
				if(date != 0){
					// Here the label is "MM-dd-" plus the weekday, unlike the "MM月dd日" form used
					// in initData.
					tv_month.setText(DateUtil.DateToString(date, "MM-dd")
							+ "-" + DateUtil.getWeek(DateUtil.DateToString(date, "yyyy-MM-dd")));
				}
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onBackPressed() {
		// As a sub-screen of AddNoteActivity, it returns the untrimmed remark and saves nothing
		// itself.
		if(!CommUtil.isEmpty(where) && CommUtil.equals(where, "AddNoteActivity")){
			Intent intent = new Intent();
			intent.putExtra("remark", et_title.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}else{
			if(!CommUtil.equals(et_title.getText().toString().trim(), cbDetailItemBean.getRemark())){
				isChange = true;
			}
			if(isChange){ // 有数据改变
				// update() does not finish; the screen stays open until the request succeeds.
				update();
			}else{
				// Without changes, the result goes out at once. It carries a category id only when
				// a type was returned, using the expenditure lookup for any typeValue but "1".
				Intent intent = new Intent();
				if(CommUtil.equals(typeValue, "1")){ // 收入
					if(!CommUtil.isEmpty(type)){
						intent.putExtra("bookCategoryId", StringUtil.incomeStrTransformId(type));
					}
				}else{ // 支出
					if(!CommUtil.isEmpty(type)){
						intent.putExtra("bookCategoryId", StringUtil.outcomeStrTransformId(type));
					}
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
