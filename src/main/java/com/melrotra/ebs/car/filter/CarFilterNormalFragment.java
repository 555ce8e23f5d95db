/*
 * Shows the filter values for one car-configuration category. The arguments supply a query map,
 * the current selection and a category index. The fragment fetches option strings from one of two
 * server queries, sorts them by pinyin and lists them with the selection marked. The category
 * index is also the request code, so onSuccess and onFail only act on the response tagged with it.
 * Row clicks go to the host's listener along with the category index, and tapping the container or
 * back area pops the fragment off the back stack.
 */
package com.melrotra.ebs.car.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.car.dealer.truck.DealerCarFilterActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 筛选车辆普通显示的Frament
 */

public class CarFilterNormalFragment extends BaseFragment {
	ListView lv;
	TextView titleName;
	LinearLayout layoutContainer;
	LinearLayout layoutFgtBack;

	/**
	 * Category index from INTENT_POSITION; it is passed to the listener as the type and picks the
	 * title from the car_config_detail array, so it must be a valid index there.
	 */
	private int positionType;
	private OnItemClickListener lis;
	private NormalAdapter adapter;
	/**
	 * Request code for the options request, always equal to positionType; responses carrying any
	 * other code are ignored.
	 */
	private int what;
	/**
	 * Sorted option strings from the last successful response, in display order; null until one
	 * arrives.
	 */
	private List<String> lvData;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_car_filter_normal, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv = (ListView) view.findViewById(R.id.lv_category);
		titleName = (TextView) view.findViewById(R.id.title_name);
		layoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);
		// The container and the back area both route to onClick, which pops the back stack.
		layoutContainer.setOnClickListener(this);
		layoutFgtBack =(LinearLayout) view.findViewById(R.id.layout_fgt_back);
		layoutFgtBack.setOnClickListener(this);

		// Attached here and again in setOnItemClickListener, so clicks reach the host whether it
		// sets the listener before or after the view exists; lis is read only when a click fires.
		checkListener();
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.horizontal_divider_layout2, lv, false);
		// The header row is added before setAdapter, so it takes list position 0.
		lv.addHeaderView(header);
		adapter = new NormalAdapter(getActivity(), null);
		lv.setAdapter(adapter);
		Map<String, Object> mapParam = (Map<String, Object>) getArguments().getSerializable("INTENT_DATA");
		String selItem = getArguments().getString("INTENT_STRING");
		what = positionType = getArguments().getInt("INTENT_POSITION");
		requestDataList(mapParam, selItem);
		titleName.setText(getResources().getStringArray(R.array.car_config_detail)[positionType]);
	}

	private void checkListener() {
		if (lv != null)
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position counts the header row, so the first option arrives as 1.
					lis.onItemClick(parent, positionType, view, position, id);
				}
			});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public interface OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, int type, View view, int position, long id);
	}

	public void setOnItemClickListener(OnItemClickListener lis) {
		this.lis = lis;
		checkListener();
	}

	private void requestDataList(Map<String, Object> mapParam, String selItem) {
		// Shows the loading view, stores the selection for highlighting and empties the list until
		// the response arrives.
		showLoading(lv, R.string.loading_data_wait);
		adapter.setSelItem(selItem);
		adapter.upDataList(null);
		String from = getArguments().getString("INTENT_FROM");
		// The dealer query is used when INTENT_FROM names DealerCarFilterActivity, otherwise the
		// general car query; both send the map as JSON and tag the response with what.
		if (CommUtil.equals(from, DealerCarFilterActivity.class.getName())) {
			HttpUtils.getInstance(getActivity()).getDealerCarQueryParm(JSON.toJSONString(mapParam),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, what));
		} else {
			HttpUtils.getInstance(getActivity()).getCarQueryParm(JSON.toJSONString(mapParam),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, what));
		}

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// Responses arriving while the host activity is finishing are dropped.
		if (isActivityFinishing())
			return;
		if (this.what == what) {
			restoreView(lv);
			ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
			// data holds a JSON array of strings; missing or empty data shows the no-data toast
			// and leaves the list empty.
			if ((bean != null && !CommUtil.isEmpty(bean.getData()))) {
				lvData = JSON.parseObject(bean.getData(), new TypeReference<List<String>>() {
				}.getType());
				// Each string is converted with getPinYin, then correntPinyin, lowercased and
				// compared lexicographically, so Chinese names sort by pronunciation; the
				// conversion is redone on every comparison.
				Collections.sort(lvData, new Comparator<String>() {
					@Override
					public int compare(String lhs, String rhs) {
						String pinyinLhs = "";
						pinyinLhs = StringUtil.getPinYin(lhs);
						pinyinLhs = StringUtil.correntPinyin(pinyinLhs).toLowerCase();

						String pinyinRhs = StringUtil.getPinYin(rhs);
						pinyinRhs = StringUtil.correntPinyin(pinyinRhs).toLowerCase();
						return pinyinLhs.compareTo(pinyinRhs);
					}
				});
				adapter.upDataList(lvData);
			} else {
				showToast(R.string.no_data);
			}

		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		if (isActivityFinishing())
			return;
		if (this.what == what) {
			// On failure only the loading view is removed; the list stays empty.
			restoreView(lv);
		}
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		getActivity().getSupportFragmentManager().popBackStack();
	}
	/**
	 * Returns null before the first successful response.
	 */
	public List<String> getLvData() {
		return lvData;
	}

}
