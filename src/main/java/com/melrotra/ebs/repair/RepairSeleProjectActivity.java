/*
 * Lets the user choose a vehicle, pick repair items from a searchable list, and continue to
 * PerfectFaultInfoActivity with both. initView wires the views, puts the header (car info, search
 * box, chosen-items grid) on the list and starts loading items; initData then builds the grid
 * adapter over mListRepairChoiceItem. When the list request succeeds, setData parses the items
 * into childList, builds the option adapter over the same selection list, and fills in pinyin
 * names on a background thread for search to match against. Choosing a car clears the selection
 * and reloads items for that brand. Back first clears the search, then leaves grid edit mode, then
 * exits.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.melrotra.ebs.bean.OutRepairChildCategoryDto;
import com.melrotra.ebs.bean.OutRepairItemDto;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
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

/**
  * 选择维修项目界面
  */
public class RepairSeleProjectActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		GvRepairAdapter.DeleteItemCallBackListener,RepairOptionAdapter.SearchClickItemListener {
	
	private ListView lvDetail;
	
	private View headerView;
	
	private LinearLayout layout_carInfo;
	
	private TextView tv_carinfo;
	
	private LinearLayout layout_parent;
	
	private LvRepairAdapter mlvAdapter;
	
	private LinearLayout layout_repairitem;//添加灰色布局
	
	private LinearLayout layout_tv_search_merchant;//查询布局
	
	private TextView tv_back;
	
	private Button btn_confirm;
	
	// 确认添加查看效果
	private GvRepairAdapter mGvAdapter;

	private ImageView btnSearchDel;
	
	private EditText et_serach;
	
	/**
	 * Placeholder shown instead of layout_repairitem while the selection is empty; every branch
	 * here toggles the two together.
	 */
	private View view;
	
	private MyGridView mg_repair;

	/**
	 * 车辆信息
	 */
	private RepairTruckBean mRepairTruck;
	/** 选择车辆请求码 **/
	private final int ACTIVITYREQUESTCODE_CARCHOICE = 33;
	
	//根据品牌id
	private RepairOptionAdapter optionAdapter;
	
	//维修项目列表
	private List<OutRepairItemDto> childList;
	
	private AdvertisementFragment fgtAdvertise;
	
	/**
	 * Time of the last "no matching item" toast, used by showNoRepairItem to allow at most one
	 * every two seconds.
	 */
	private long time;
	
	/**
	 * Current selection. The grid adapter and the option adapter are both given this list, and
	 * onActivityResult and getItem may replace the reference.
	 */
	private List<RepairChoiceItemBean> mListRepairChoiceItem = new ArrayList<RepairChoiceItemBean>();

	/**
	 * Request code whose result carries a new selection under "INTENT_REPAIR_LIST_ITEM".
	 */
	private final int ACTIVITYREQUESTCODE_REPAIRITEM = 32;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_seleproject);
		initView();
		initData();
	}

	private void initView() {
		// The header holds the car info, search box and chosen-items grid, so those views are
		// looked up on headerView, not on the activity.
		headerView = LayoutInflater.from(this)
				.inflate(R.layout.repair_head_view, null);
		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		layout_carInfo = (LinearLayout) headerView.findViewById(R.id.layout_carinfo);
		tv_carinfo = (TextView) headerView.findViewById(R.id.tv_carinfo);
		lvDetail = (ListView) findViewById(R.id.lv_repair_detail);
		layout_repairitem = (LinearLayout) headerView.findViewById(R.id.layout_repairitem);
		view = headerView.findViewById(R.id.view);
		mg_repair = (MyGridView) headerView.findViewById(R.id.mg_repair);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_tv_search_merchant = (LinearLayout) findViewById(R.id.layout_tv_search_merchant);
		et_serach = (EditText) headerView.findViewById(R.id.et_serach);
		btnSearchDel = (ImageView) headerView.findViewById(R.id.btn_search_delete);
		tv_back = ((TextView) findViewById(R.id.tv_back));
		lvDetail.setOnItemClickListener(this);
		mg_repair.setOnItemClickListener(this);
		mg_repair.setOnItemLongClickListener(this);
		btn_confirm.setOnClickListener(this);
		layout_carInfo.setOnClickListener(this);
		layout_tv_search_merchant.setOnClickListener(this);
		lvDetail.addHeaderView(headerView);
		btnSearchDel.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		
		// At this point mRepairTruck is still null, so the first request carries no brandId.
		getRepairItems();
		
		// Kept unfocusable so that a touch before a car is chosen only shows a toast; the first
		// touch after a car is chosen makes it focusable.
		et_serach.setFocusable(false);
		et_serach.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(mRepairTruck == null){
						showToast("请先选择维修车辆");
					}else{
						et_serach.setFocusable(true);
						et_serach.setFocusableInTouchMode(true);
						et_serach.requestFocus();
						et_serach.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
								// Non-empty text switches the icon to close and filters the list;
								// empty text restores the icon and the full childList.
								if (!CommUtil.isEmpty(s.toString())) {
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
				// Returning false lets the EditText still handle the touch itself.
				return false;
			}
		});
		
	}

	private void initData() {
		mListRepairChoiceItem = new ArrayList<RepairChoiceItemBean>();
		mGvAdapter = new GvRepairAdapter(this,mListRepairChoiceItem);
		mGvAdapter.setDelCallBackListener(this);
		mg_repair.setAdapter(mGvAdapter);
	}

	
	private void setData(ResponseBaseDataBean entity) {
		childList = new ArrayList<OutRepairItemDto>();
		// The response's data string is parsed as a JSON array of items, which replaces the list
		// just created.
		childList =  JSON.parseArray(entity.getData(),OutRepairItemDto.class);

		
		// Given mListRepairChoiceItem, the same list the grid adapter shows.
		optionAdapter = new RepairOptionAdapter(this, mListRepairChoiceItem, null);
		optionAdapter.setSearchClickItemListener(this);
		optionAdapter.setList(childList);
		lvDetail.setAdapter(optionAdapter);
		// A tap on the list hides the keyboard; returning false keeps scrolling and item clicks
		// working.
		lvDetail.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					closeKeyboard(et_serach);
				}
				return false;
			}
		});
		
		// Pinyin is filled in off the UI thread. Until it finishes, getNamePinyin may return null,
		// and selectRepairItem skips those items.
		ThreadManagerN.execute(new Runnable() {
			@Override
			public void run() {
				for(OutRepairItemDto outRepairItemDto:childList) {
					String itemPy = StringUtil.getPinYin(outRepairItemDto.getName());
					outRepairItemDto.setNamePinyin(itemPy);
				}
			}
		});
		
		
	}
	
	/**
	  * <p>Name: getRepairItems</p> 
	  *  Description: 获取品牌对应的维修项目
	 */
	private void getRepairItems(){
		// The loading view stays until onSuccess calls restoreView or onFail shows the retry view.
		showLoading(layout_parent, getString(R.string.loading_data_wait));
		Map<String, String> map = new HashMap<String, String>();
		// The brand id is sent as a string: brand 7 gives {"brandId":"7"}, and with no car the
		// body is {}.
		if (mRepairTruck != null) {
			map.put("brandId", "" + mRepairTruck.getBrandId());
		}
		HttpUtils.getInstance(this).getRepairItemList2(JSON.toJSONString(map), 
				new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GETREPAIRITEMLIST));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the super call.
		if (resultCode == RESULT_OK) {
			List<RepairChoiceItemBean> newList;
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CARCHOICE:// 选择车辆
				// 获取车辆型号信息
				mRepairTruck = (RepairTruckBean) data .getSerializableExtra(RepairTruckBean.class.getName());

				// A new car clears the selection, hides the grid and reloads items for its brand.
				if (mRepairTruck != null) {
					tv_carinfo.setText(mRepairTruck.getBrandName());
					mListRepairChoiceItem.clear();
					mGvAdapter.notifyDataSetChanged();
					layout_repairitem.setVisibility(View.GONE);
					view.setVisibility(View.VISIBLE);
					getRepairItems();
				}
				break;
			case ACTIVITYREQUESTCODE_REPAIRITEM:
			    newList = (List<RepairChoiceItemBean>) data.getSerializableExtra("INTENT_REPAIR_LIST_ITEM");
			    OutRepairChildCategoryDto outRepairChildCategoryDto = (OutRepairChildCategoryDto)data.getSerializableExtra(OutRepairChildCategoryDto.KEY);
				mGvAdapter.setEdit(true);
				// The field now refers to the returned list, which the grid adapter is also given.
				mListRepairChoiceItem = newList;
				mGvAdapter.setList(newList);
				// The grid is shown only when the new list has entries; otherwise the placeholder
				// is shown.
				if(!CommUtil.isEmpty(newList)){
					layout_repairitem.setVisibility(View.VISIBLE);
					view.setVisibility(View.GONE);
					mGvAdapter.notifyDataSetChanged();
				}else{
					layout_repairitem.setVisibility(View.GONE);
					view.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Continuing requires both a car and at least one chosen item. Both are passed on,
			// under RepairTruckBean's class name and "INTENT_REPAIR_LIST_ITEM".
			if (mRepairTruck == null) {
				showToast(getResources().getString(R.string.alone_select_repair_car_toast));
			} else {
				if (mListRepairChoiceItem != null && mListRepairChoiceItem.size() > 0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(RepairTruckBean.class.getName(),mRepairTruck);
					bundle.putSerializable("INTENT_REPAIR_LIST_ITEM", (Serializable) mListRepairChoiceItem);
					changeView(PerfectFaultInfoActivity.class, bundle);
				} else {
					showToast(getResources().getString(R.string.alone_select_repair_item_toast));
				}
			}
			break;
		case R.id.btn_search_delete:
			this.resetRepairHome();
			break;
		case R.id.layout_carinfo:
			// Opens car selection only when isGotoLogin returns false.
			if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
				changeViewForResult(RepairCarSelectActivity.class, null, ACTIVITYREQUESTCODE_CARCHOICE);
			}
			break;
		case R.id.layout_tv_search_merchant:
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_REPAIR);
			changeView(SearchDealerActivity.class, bdl);
			break;
		case R.id.tv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position,long id) {
		// mg_repair also reports clicks here, but only the list's id is handled, so grid taps fall
		// to default.
		switch (parent.getId()) {
            case R.id.lv_repair_detail:
                if (mRepairTruck == null) {
                    showToast("请先选择维修车辆");
                } else {
                    // The header occupies list position 0, so the item index is position - 1;
                    // tapping the first item gives position 1 and index 0.
                    optionAdapter.setCheckItem(position - 1);
                    optionAdapter.notifyDataSetChanged();
                    mGvAdapter.setEdit(true);
                    // The grid is reloaded from mListRepairChoiceItem, then shown or replaced by
                    // the placeholder depending on whether that list is empty.
                    mGvAdapter.setList(mListRepairChoiceItem);

                    if(!CommUtil.isEmpty(mListRepairChoiceItem)){
                        layout_repairitem.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        mGvAdapter.notifyDataSetChanged();
                    }else{
                        layout_repairitem.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
		}
	}

	
	/**
	 * 输入框关键字搜索维修项目
	 * @param str
	 */
	private void searchInputContent(String str) {
		//得到判断匹配的维修项目
		List<OutRepairItemDto> mlist = selectRepairItem(str);
		// Matches replace the list. With no match for a non-empty query, a throttled toast appears
		// and the empty result is shown.
		if(!CommUtil.isEmpty(mlist)){
			optionAdapter.setList(mlist);
			optionAdapter.notifyDataSetChanged();
			moveHeaderView(lvDetail);
		}else{
			if (!CommUtil.isEmpty(str)) {
				showNoRepairItem();
				optionAdapter.setList(mlist);
				optionAdapter.notifyDataSetChanged();
			}
			moveHeaderView(lvDetail);
		}
	}
	
	/**
	 * 显示无符合条件维修项目
	 */
	private void showNoRepairItem() {
		long curTime = System.currentTimeMillis();
		// time starts at 0, so the first toast always appears. After a toast at 0 ms, one at 1500
		// ms is suppressed, and one at 2100 ms is shown because 2100 > 2000.
		if (curTime - time > 2 * 1000) {
			showToast(R.string.no_search_repair_item);
			time = curTime;
		}
	}
	
	/**
	 * 删除与搜索时 listview头部的View
	 * 
	 * @param lv
	 */
	private void moveHeaderView(ListView lv) {
		// If the list already has a header, nothing changes. Otherwise the header is detached from
		// any list holding it, then added to lv.
		if (lv.getHeaderViewsCount() > 0) {
			return;
		} else {
			if (headerView.getParent() != null) {
				ListView oldLv = (ListView) headerView.getParent();
				oldLv.removeHeaderView(headerView);
			}
			lv.addHeaderView(headerView);
		}
	}
	
	/**
	 * 模糊匹配维修项目
	 * @param cond
	 * @return
	 */
	private List<OutRepairItemDto> selectRepairItem(String cond){
		List<OutRepairItemDto> result = null;
		// Returns null, not an empty list, for an empty query or when no items have been loaded.
		if(CommUtil.isEmpty(cond) || CommUtil.isEmpty(childList)){
			return result;
		}
		
		result = new ArrayList<OutRepairItemDto>();
		// The query is converted with the same pinyin routine as the names, so input and names are
		// compared in one form. An item matches when its pinyin name contains the query's pinyin
		// as a substring.
		cond = StringUtil.getPinYin(cond);
		
		for (OutRepairItemDto outRepairItemDto:childList) {
			String name = outRepairItemDto.getNamePinyin();
			if (name != null && name.contains(cond)) {
				result.add(outRepairItemDto);
			}
		}
		
		return result;
		
	}
	
	private void resetRepairHome() {
		closeKeyboard(et_serach);
		// Clearing the text fires any registered watcher, which restores the full list and the
		// search icon.
		et_serach.setText(null);
	}
	
	@Override
	public void onBackPressed() {
		// Back is handled in priority order: a non-empty search is cleared first, then grid edit
		// mode is left, and only then does the activity close.
		boolean isSearch = CommUtil.isEmpty(et_serach.getText() .toString()) ? false : true;
		if (isSearch) {
			this.resetRepairHome();
		} else if (mGvAdapter.getEditable()) {// 当前编辑状态
				mGvAdapter.setEdit(false);
				mGvAdapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		// Unlike onFail, the superclass is called before the result is handled.
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETREPAIRITEMLIST:
			restoreView(layout_parent);
			// The entity is cast on the assumption that this request was registered with
			// ResponseBaseDataBean.
			setData((ResponseBaseDataBean)entity);
			break;
		default:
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
			// Retry repeats getRepairItems, so the retried request uses whatever car is selected
			// at that time.
			showErrorView(layout_parent, R.string.retry_err, R.string.retry,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getRepairItems();
						}
					});
			break;
		default:
			break;
		}
		super.onFail(what, status, ex);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns false, so long clicks are not consumed.
		return false;
	}

	@Override
	public void deleteItem(RepairChoiceItemBean bean) {
		// Refreshes the option list once for each item whose id equals the deleted bean's item id.
		for (OutRepairItemDto outRepairItemDto :optionAdapter.getList()) {
			if(outRepairItemDto.getId() == bean.getItemId()) {
				optionAdapter.notifyDataSetChanged();
			}
		}
		// When the grid has become empty, edit mode ends and the placeholder replaces it.
		if(mGvAdapter.getCount()<=0){
			mGvAdapter.setEdit(false);
			layout_repairitem.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void getItem(List<RepairChoiceItemBean> mListRepairChoiceItem) {
		// The adapter's list replaces the field, so confirming later sends the list passed in
		// here.
		this.mListRepairChoiceItem = mListRepairChoiceItem;
	}

}
