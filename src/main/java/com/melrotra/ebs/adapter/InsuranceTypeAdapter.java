/*
 * Shows insurance kinds as a tickable list and keeps three selections in step: row position to a
 * display string, kind names, and kind ids. setCheckedItem toggles a row in all three at once.
 * makeView reads the position map to draw the tick and a coverage summary parsed from the stored
 * string. The id set feeds checkAttachInsurance, which decides whether the row with id 30 stays
 * selectable; if it is not selectable, that row is drawn disabled and dropped from the selection
 * while rendering.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.InsuranceTypeBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InsuranceTypeAdapter extends EsBaseAdapter<InsuranceTypeBean> {

	
	/**
	 * Keyed by list position, so the selection follows positions in the current list; the value is
	 * the text shown on the row, either plain text or a JSON object.
	 */
	private Map<Integer, String> mCheckedItem = new HashMap<Integer, String>();
	
	/**
	 * Kept in step with mCheckedItem; as a set, two checked rows with the same name share one
	 * entry, and unchecking either one removes it.
	 */
	private Set<String> mCheckedItemName = new HashSet<String>();
	
	/**
	 * Same pairing as the name set, but for ids; checkAttachInsurance reads only this set.
	 */
	private Set<Long> mCheckedItemId = new HashSet<Long>();
	public InsuranceTypeAdapter(Context context, List<InsuranceTypeBean> mList) {
		super(context, mList);
	}

	/**
	 * 设置选中项目
	 * 
	 * @param position
	 */
	public void setCheckedItem(int position,String data) {
		// Works as a toggle: calling again with the same position unchecks it, and on that path
		// the data argument is ignored.
		if (isCheckedItem(position)) {
			mCheckedItem.remove(position);
			mCheckedItemName.remove(getItem(position).getInsuranceKindName());
			mCheckedItemId.remove(getItem(position).getId());
		} else {
			mCheckedItem.put(position, data);
			mCheckedItemName.add(getItem(position).getInsuranceKindName());
			mCheckedItemId.add(getItem(position).getId());
		}
	}

	/**
	 * 判断是否选中
	 * 
	 * @param position
	 */
	public boolean isCheckedItem(int position) {
		return mCheckedItem.containsKey(position);
	}

	/**
	 * 移除选中
	 * 
	 * @param position
	 */
	public void removeCheckedItem(int position) {
		// Unlike setCheckedItem this never adds, so it does nothing for a row that is not checked.
		if (isCheckedItem(position)) {
			mCheckedItem.remove(position);
			mCheckedItemName.remove(getItem(position).getInsuranceKindName());
			mCheckedItemId.remove(getItem(position).getId());
		}
	}
	
	/**
	 * 是否有新增投保
	 * @return 是：true 否：false
	 */
	public boolean checkAttachInsurance()
	{
		// Returns true as soon as any selected id is in the fixed list; an empty selection gives
		// false.
		for (Long insurance : mCheckedItemId) {
			if (insurance == 11 ||
					insurance == 13 || insurance == 19 || insurance == 21 ||
					insurance == 22 || insurance == 25 || insurance == 26 ||
					insurance == 27 || insurance == 28 || insurance == 29 ||
					insurance == 151617) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * These getters hand out the live collections, so a caller's changes alter the adapter's
	 * selection directly.
	 */
	public Map<Integer, String> getCheckedItems() {
		return mCheckedItem;
	}
	public Set<String> getCheckedItemName() {
		return mCheckedItemName;
	}
	
	public Set<Long> getCheckedItemId(){
		return mCheckedItemId;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_item_insurancetype, null);
		}

		TextView tv_insuranceType = getViewById(convertView,
				R.id.tv_insurancetype);
		ViewGroup llItem = getViewById(convertView,
				R.id.llayout_item);
		TextView tv_checkState = getViewById(convertView,
				R.id.tv_checkstate);
		InsuranceTypeBean insuranceType = getItem(position);
		// Every default is reset here because convertView may be recycled from another row and
		// still carry its tick, text or disabled state.
		int imgRes = R.drawable.icon_listrec1;
		tv_checkState.setText("");
		tv_checkState.setEnabled(true);
		llItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
		// The id 30 row depends on the other selections: it is disabled, greyed and unchecked
		// whenever no listed id is selected, so the selection changes as a side effect of drawing
		// it.
		if(insuranceType.getId() == 30){
			if(!checkAttachInsurance())
			{
				tv_checkState.setEnabled(false);
				removeCheckedItem(position);
				llItem.setBackgroundColor(mContext.getResources().getColor(R.color.btn_gray_press));
			}
		}
		if (mCheckedItem.containsKey(position)) {
			imgRes = R.drawable.icon_listrec_press;

			String jsonData = mCheckedItem.get(position);
			// A null or empty string leaves the text blank and shows only the ticked icon.
			if(!TextUtils.isEmpty(jsonData))
			{
				JSONObject obj = null;
				// A string that fastjson cannot parse as an object leaves obj null, and the raw
				// string is shown instead.
				try {
					obj = JSON.parseObject(jsonData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(obj == null)
				{
					tv_checkState.setText(jsonData);
				}else{
					String driverLimit = "司机保额:" + obj.getString("司机保额");
					String passengerLimit = "乘客保额:" + obj.getString("乘客保额") + "x" + obj.getString("投保乘客人数");
					
					// Example: {"司机保额":"10万","乘客保额":"1万","投保乘客人数":"4"} gives "司机保额:10万" and
					// "乘客保额:1万x4" on two lines; with an empty driver value only the passenger line
					// is shown.
					if(CommUtil.isEmpty(obj.getString("司机保额")))
					{
						tv_checkState.setText(passengerLimit);
					}else if(CommUtil.isEmpty(obj.getString("乘客保额")))
					{
						tv_checkState.setText(driverLimit);
					}else{
						tv_checkState.setText(driverLimit + "\n" + passengerLimit);
					}
				}
				
			}
			
			
		}
		// The tick icon goes in the right-hand compound drawable slot.
		tv_checkState.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgRes, 0);

		tv_insuranceType.setText(insuranceType.getInsuranceKindName());
		// Row id 10 gets a fixed suffix after its name.
		if(insuranceType.getId() == 10){
			tv_insuranceType.setText(insuranceType.getInsuranceKindName() + "(含车船税)");
		}
		// The id 31 row is hidden but still takes a position in the list.
		if(insuranceType.getId() == 31){
			llItem.setVisibility(View.GONE);
		}else{
			llItem.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
