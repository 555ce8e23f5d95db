/*
 * Screen where the user picks a truck and repair items at one dealer, then moves on to
 * PerfectFaultInfoActivity. On create it loads the dealer's repair items. setData parses them into
 * childList, shows them through a RepairOptionAdapter on lvDetail, and computes each item's pinyin
 * on a background thread. lvDetail carries a header view holding the car info, the search box and
 * the grid of chosen items. Picking a car through RepairCarSelectForOneDealerActivity clears the
 * chosen items and reloads the list with the truck's brand. Typed search text narrows childList by
 * pinyin substring, and the chosen-item list is shared by the grid adapter, the option adapter
 * callbacks and the confirm step.
 */
package com.melrotra.ebs.car.dealer.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.GvRepairAdapter;
import com.melrotra.ebs.adapter.LvRepairAdapter;
import com.melrotra.ebs.adapter.RepairOptionAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.OutRepairChildCategoryDto;
import com.melrotra.ebs.bean.OutRepairItemDto;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.repair.PerfectFaultInfoActivity;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ThreadManagerN;
import com.melrotra.ebs.widget.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairForOneDealerActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, GvRepairAdapter.DeleteItemCallBackListener, RepairOptionAdapter.SearchClickItemListener {

	private final int ACTIVITYREQUESTCODE_REPAIRITEM = 32;
	/**
	 * Passed when the car selection screen is opened, and matched in onActivityResult to read the
	 * chosen truck.
	 */
	private final int ACTIVITYREQUESTCODE_CARCHOICE = 33;

	private LinearLayout layout_parent;

	private LinearLayout layout_repairitem;
	private Button btn_confirm;
	private EditText et_serach;
	private LinearLayout layout_tv_search_merchant;
	private TextView tv_carinfo;
	private ListView lvDetail;
	private ImageView btnSearchDel;
	private TextView tv_back;
	private LinearLayout rl_title;
	
	private LinearLayout layout_carInfo;
	private View headerView;

	private DealerBean mDealerBean;
	private RepairTruckBean mRepairTruck;
	/**
	 * The chosen repair items. The field is replaced by the getItem callback and by the
	 * repair-item result; it is shown by the grid and sent on at confirm.
	 */
	private List<RepairChoiceItemBean> mListRepairChoiceItem;
	/**
	 * The full item list from the server. Search shows sublists of it, and clearing the search
	 * restores it.
	 */
	private List<OutRepairItemDto> childList;

	private GvRepairAdapter mGvAdapter;
	private LvRepairAdapter mlvAdapter;
	private MyGridView mg_repair;

	private RepairOptionAdapter optionAdapter;
	/**
	 * The touch listener runs on every ACTION_DOWN, so this flag makes sure the TextWatcher is
	 * attached only once.
	 */
	private boolean searchWatcherAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_for_dealer);
		initView();
		initData();
	}

	private void initView() {
		// Inflated without a parent so it can be added as lvDetail's header; the views inside it
		// are found through headerView, not the activity.
		headerView = LayoutInflater.from(this).inflate(R.layout.repair_head_view_for_dealer, null);
		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		layout_carInfo = (LinearLayout) headerView.findViewById(R.id.layout_carinfo);
		tv_carinfo = (TextView) headerView.findViewById(R.id.tv_carinfo);
		lvDetail = (ListView) findViewById(R.id.lv_repair_detail);
		layout_repairitem = (LinearLayout) headerView.findViewById(R.id.layout_repairitem);
		mg_repair = (MyGridView) headerView.findViewById(R.id.mg_repair);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_tv_search_merchant = (LinearLayout) findViewById(R.id.layout_tv_search_merchant);
		rl_title = (LinearLayout) findViewById(R.id.rl_title);
		et_serach = (EditText) headerView.findViewById(R.id.et_serach);
		btnSearchDel = (ImageView) headerView.findViewById(R.id.btn_search_delete);
		tv_back = (TextView) findViewById(R.id.tv_back);

		lvDetail.setOnItemClickListener(this);
		mg_repair.setOnItemClickListener(this);
		mg_repair.setOnItemLongClickListener(this);
		btn_confirm.setOnClickListener(this);
		layout_carInfo.setOnClickListener(this);
		layout_tv_search_merchant.setOnClickListener(this);
		lvDetail.addHeaderView(headerView);
		btnSearchDel.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		// The box starts unfocusable so a touch does not open the keyboard until a truck is
		// chosen; the touch listener then turns focus on.
		et_serach.setFocusable(false);
		et_serach.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 未选择车辆时不允许搜索
					if (mRepairTruck == null) {
						showToast("请先选择维修车辆");
					} else {
						et_serach.setFocusable(true);
						et_serach.setFocusableInTouchMode(true);
						et_serach.requestFocus();
						if (!searchWatcherAdded) {
						searchWatcherAdded = true;
						et_serach.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {

								// Text present: the icon turns to a close button and the list is
								// filtered. Text empty: the full childList is put back.
								if (!CommUtil.isEmpty(s.toString())) {
									// 显示删除按钮
									btnSearchDel.setImageResource(R.drawable.icon_close_nomal);
									searchInputContent(s.toString());
								} else {
									btnSearchDel.setImageResource(R.drawable.icon_fittings_serach);
									optionAdapter.setList(childList);
									optionAdapter.notifyDataSetChanged();
								}

							}
						});
						}
					}
				}
				// Returning false lets the EditText still handle the touch itself, placing the
				// cursor and showing the keyboard.
				return false;
			}
		});

	}

	private void initData() {

		// If there is no bundle, mDealerBean stays null; getRepairItems then shows a toast and
		// sends the request without dealerId.
		Bundle bundle = getBundleExtra("bundle");
		if (bundle != null) {
			mDealerBean = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}
		mListRepairChoiceItem = new ArrayList<>();
		mGvAdapter = new GvRepairAdapter(this, mListRepairChoiceItem);
		mGvAdapter.setDelCallBackListener(this);
		mg_repair.setAdapter(mGvAdapter);
		getRepairItems();
	}

	private void setData(ResponseBaseDataBean entity) {
		if (!TextUtils.isEmpty(entity.getData()) && !entity.getData().equals("[]")) {
			childList = new ArrayList<>();
			// Each successful load builds a new RepairOptionAdapter, so after a car change the
			// list gets a fresh adapter over the new items.
			childList = JSON.parseArray(entity.getData(), OutRepairItemDto.class);
			optionAdapter = new RepairOptionAdapter(this, mListRepairChoiceItem, null);
			optionAdapter.setSearchClickItemListener(this);
			optionAdapter.setList(childList);
			lvDetail.setAdapter(optionAdapter);

			// Touching the list closes the keyboard; returning false keeps scrolling and item
			// clicks working.
			lvDetail.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						closeKeyboard(et_serach);
					}
					return false;
				}
			});
			// Pinyin is computed off the UI thread. Until it is done, items with a null namePinyin
			// are skipped by selectRepairItem.
			ThreadManagerN.execute(new Runnable() {

				@Override
				public void run() {

					// 预先计算维修项名称的拼音，供搜索使用
					for (OutRepairItemDto outRepairItemDto : childList) {
						String itemPy = StringUtil.getPinYin(outRepairItemDto.getName());
						outRepairItemDto.setNamePinyin(itemPy);
					}

				}
			});
		} else {
			// Empty data is treated as a failure with status 500, so the user gets the same retry
			// view as a network error.
			onFail(ConsWhat.HTTPREQUESTCODE_GETREPAIRITEMLIST, 500, new AppException(getResources().getString(R.string.public_https_data_empty)));
		}
	}

	private void getRepairItems() {
		showLoading(layout_parent, getString(R.string.loading_data_wait));
		// The body looks like {"dealerId": ..., "brandId": "..."}; brandId is sent as a string and
		// only after a truck is chosen.
		Map<String, Object> mapParams = new HashMap<String, Object>();
		if (mDealerBean != null) {
			mapParams.put("dealerId", mDealerBean.getDealerId());
		} else {
			showToast(R.string.dealerdto_err);
		}
		if (mRepairTruck != null) {
			mapParams.put("brandId", "" + mRepairTruck.getBrandId());
		}
		HttpUtils.getInstance(RepairForOneDealerActivity.this).getRepairItemList2(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GETREPAIRITEMLIST));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_REPAIRITEM:
				// 选择故障名称
				List<RepairChoiceItemBean> newList = (List<RepairChoiceItemBean>) data.getSerializableExtra("INTENT_REPAIR_LIST_ITEM");
				OutRepairChildCategoryDto serializableExtra = (OutRepairChildCategoryDto) data.getSerializableExtra(OutRepairChildCategoryDto.KEY);
				mGvAdapter.setEdit(true);
				
				mListRepairChoiceItem = newList;
				mGvAdapter.setList(newList);
				if (!CommUtil.isEmpty(newList)) {
					// 故障
					layout_repairitem.setVisibility(View.VISIBLE);
					mGvAdapter.notifyDataSetChanged();
				} else {
					// 隐藏故障
					layout_repairitem.setVisibility(View.GONE);
				}
				break;
			case ACTIVITYREQUESTCODE_CARCHOICE:
				// A new truck means other items may apply, so the chosen items are cleared, the
				// grid is hidden and the items are reloaded for the truck's brand.
				mRepairTruck = (RepairTruckBean) data.getSerializableExtra("com.melrotra.ebs.bean.RepairTruckBean");
				if (mRepairTruck != null) {
					tv_carinfo.setText(mRepairTruck.getBrandName());
					// 隐藏故障
					mListRepairChoiceItem.clear();
					mGvAdapter.notifyDataSetChanged();
					layout_repairitem.setVisibility(View.GONE);
					// 更新维修项
					getRepairItems();
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_tv_search_merchant:
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_REPAIR);
			changeView(SearchDealerActivity.class, bdl);
			break;
		case R.id.layout_carinfo:
			// Car selection opens only when isGotoLogin returns false.
			if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
				Bundle bundleSelect = new Bundle();
				bundleSelect.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerBean);
				changeViewForResult(RepairCarSelectForOneDealerActivity.class, bundleSelect, ACTIVITYREQUESTCODE_CARCHOICE);
			}
			break;
		case R.id.btn_confirm:
			// Confirm needs a truck first and then at least one item; it passes the truck, the
			// items, the dealer and FROM_FLAG 1.
			if (mRepairTruck == null) {
				showToast(getResources().getString(R.string.alone_select_repair_car_toast));
				return;
			}
			if (mListRepairChoiceItem != null && mListRepairChoiceItem.size() > 0) {// 判断是否选过维修项
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.melrotra.ebs.bean.RepairTruckBean", mRepairTruck);
				// The cast needs the runtime list to implement Serializable, or it throws
				// ClassCastException.
				bundle.putSerializable("INTENT_REPAIR_LIST_ITEM", (Serializable) mListRepairChoiceItem);
				bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerBean);
				bundle.putInt("FROM_FLAG", 1);
				changeView(PerfectFaultInfoActivity.class, bundle);
			} else {
				showToast(getResources().getString(R.string.alone_select_repair_item_toast));
			}
			break;
		case R.id.btn_search_delete:
			// 清除搜索内容
			resetRepairHome();
			break;
		case R.id.tv_back:
			onBackPressed();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (parent.getId()) {
		case R.id.lv_repair_detail:
			// 搜索选择
			if (mRepairTruck == null) {
				showToast("请先选择维修车辆");
			} else {
				// 列表带有头部视图，位置需减一
				optionAdapter.setCheckItem(position-1);
				optionAdapter.notifyDataSetChanged();
				// Puts the grid in edit mode and shows the current mListRepairChoiceItem, which
				// getItem may have replaced, or hides the grid when it is empty.
				mGvAdapter.setEdit(true);
				mGvAdapter.setList(mListRepairChoiceItem);
				if (!CommUtil.isEmpty(mListRepairChoiceItem)) {
					// 故障
					layout_repairitem.setVisibility(View.VISIBLE);
					mGvAdapter.notifyDataSetChanged();
				} else {
					// 隐藏故障
					layout_repairitem.setVisibility(View.GONE);
				}
				
			}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		return false;
	}

	/**
	 * Time of the last no-result toast in milliseconds, used to throttle it.
	 */
	private long time;

	private void searchInputContent(String str) {
		// selectRepairItem returns null when the text or childList is empty, and an empty list
		// when nothing matches; both cases take the else branch.
		List<OutRepairItemDto> selectList = this.selectRepairItem(str);

		if (!CommUtil.isEmpty(selectList)) {
			optionAdapter.setList(selectList);
			optionAdapter.notifyDataSetChanged();
			lvDetail.setVisibility(View.VISIBLE);
			moveHeaderView(lvDetail);
		} else {
			if (!CommUtil.isEmpty(str)) {
				showNoRepairItem();
				optionAdapter.setList(selectList);
				optionAdapter.notifyDataSetChanged();
			}
			moveHeaderView(lvDetail);
		}

	}

	private void showNoRepairItem() {
		long cur = System.currentTimeMillis();
		// Example: toast at t=0, typing again at 1500 ms shows nothing, and at 2500 ms the toast
		// shows again.
		if (cur - time > 2 * 1000) {
			showToast(R.string.no_search_repair_item);
			time = cur;
		}
	}

	/**
	 * The header is added back only if lv has none, and is first removed from any other ListView,
	 * because a view can have only one parent.
	 */
	private void moveHeaderView(ListView lv) {
		if (lv.getHeaderViewsCount() <= 0) {
			if (headerView.getParent() != null) {
				ListView oldLv = (ListView) headerView.getParent();
				oldLv.removeHeaderView(headerView);
			}
			lv.addHeaderView(headerView);
		}

	}

	private List<OutRepairItemDto> selectRepairItem(String itemStr) {
		List<OutRepairItemDto> list = null;
		if (!CommUtil.isEmpty(itemStr) && !CommUtil.isEmpty(childList)) {
			list = new ArrayList<OutRepairItemDto>();
			// 按拼音匹配维修项名称

			String itemStrPy = StringUtil.getPinYin(itemStr);
			for (OutRepairItemDto outRepairItemDto : childList) {
				if (outRepairItemDto.getNamePinyin() != null && outRepairItemDto.getNamePinyin().contains(itemStrPy)) {
					list.add(outRepairItemDto);
				}

			}

		}
		return list;
	}

	private void resetRepairHome() {

		closeKeyboard(et_serach);
		// Setting null empties the box, which fires afterTextChanged (once the watcher is
		// attached) and restores the full list.
		et_serach.setText(null);
	}

	@Override
	public void onBackPressed() {
		// Back works in steps: first clear an active search, then leave grid edit mode, and only
		// then do the normal back.
		boolean isSearch = false;
		isSearch = !CommUtil.isEmpty(et_serach.getText().toString());
		if (isSearch) {
			resetRepairHome();
		} else {
			if (mGvAdapter.getEditable()) {
				mGvAdapter.setEdit(false);
				mGvAdapter.notifyDataSetChanged();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive while the activity is finishing are ignored.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETREPAIRITEMLIST:
			restoreView(layout_parent);
			setData((ResponseBaseDataBean) entity);
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETREPAIRITEMLIST:
			// The retry button reruns getRepairItems, which shows the loading view again.
			showErrorView(layout_parent, R.string.retry_err, R.string.retry, new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getRepairItems();
				}
			});
			break;
		}
		super.onFail(what, status, ex);
	}

	@Override
	public void deleteItem(RepairChoiceItemBean bean) {
		for (OutRepairItemDto outRepairItemDto : optionAdapter.getList()) {
			if (outRepairItemDto.getId() == bean.getItemId()) {
				optionAdapter.notifyDataSetChanged();
			}
		}
		if (mGvAdapter.getCount() <= 0) {
			mGvAdapter.setEdit(false);
			layout_repairitem.setVisibility(View.GONE);
		}
	}

	@Override
	public void getItem(List<RepairChoiceItemBean> mListRepairChoiceItem) {
		this.mListRepairChoiceItem = mListRepairChoiceItem;
	}

}
