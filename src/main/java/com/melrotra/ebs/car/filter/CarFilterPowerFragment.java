/*
 * Lists horsepower ranges for one car-configuration category as filter choices. The arguments
 * supply a query map, the selected label and a category index, which also serves as the request
 * code for the single car query. onSuccess turns the raw range strings into display labels headed
 * by an "all" entry. The inner adapter draws them and highlights the label equal to the selection.
 * Row clicks go to the host's listener with the category index, and tapping the container pops the
 * back stack.
 */
package com.melrotra.ebs.car.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarFilterPowerFragment extends BaseFragment {
	ListView lv;
	TextView titleName;
	private int positionType;
	LinearLayout layoutContainer;
	private OnItemClickListener lis;
	private NormalAdapter adapter;
	private int what;
	/**
	 * Non-null and reused: each successful response clears and refills this list, and it is handed
	 * to the adapter directly.
	 */
	private List<String> lvData = new ArrayList<String>();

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
		layoutContainer.setOnClickListener(this);

		String selItem = getArguments().getString("INTENT_STRING");
		// Attached before and after the host sets a listener, so clicks reach it in either order.
		checkListener();
		adapter = new NormalAdapter(getActivity(), null);
		adapter.setSelItem(selItem);
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.horizontal_divider_layout2, lv, false);
		// The header takes list position 0, so clicked positions are one ahead of lvData indices.
		lv.addHeaderView(header);
		lv.setAdapter(adapter);
		Map<String, Object> mapParam = (Map<String, Object>) getArguments().getSerializable("INTENT_DATA");
		what = positionType = getArguments().getInt("INTENT_POSITION");
		requestDataList(mapParam, selItem);
		titleName.setText(getResources().getStringArray(R.array.car_config_detail)[positionType]);
	}

	private void checkListener() {
		if (lv != null)
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

	/**
	 * Renders each label; the row equal to selItem shows the flag and blue text. Because views are
	 * recycled, both branches set visibility and color, otherwise a reused row would keep an old
	 * highlight.
	 */
	class NormalAdapter extends EsBaseAdapter<String> {
		private String selItem;

		public void setSelItem(String selItem) {
			this.selItem = selItem;
		}

		public NormalAdapter(Context context, List<String> mList) {
			super(context, mList);
		}

		class ViewHolder {
			TextView tvName;
			ImageView ivCarFlag;
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			ViewHolder vholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_filter_normal_lv_item, parent,
						false);
				vholder = new ViewHolder();
				// The holder is stored under the R.integer.viewholder tag key and read back from
				// it for recycled rows.
				convertView.setTag(R.integer.viewholder, vholder);
			} else {
				vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);
			}

			// Child views are looked up on every bind, recycled or not.
			vholder.tvName = (TextView) getViewById(convertView, R.id.tv_name);
			vholder.ivCarFlag = (ImageView) getViewById(convertView, R.id.iv_car_flag);
			String dto = getItem(position);
			vholder.tvName.setText(dto);
			// Compares against the display label from lvData, so the selection must be given in
			// label form such as "90Ps以下".
			if (CommUtil.equals(getItem(position), selItem)) {
				vholder.ivCarFlag.setVisibility(View.VISIBLE);
				vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.blue));
			} else {
				vholder.ivCarFlag.setVisibility(View.GONE);
				vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.order_follow_record));
			}
			return convertView;
		}

	}

	private void requestDataList(Map<String, Object> mapParam, String selItem) {
		showLoading(lv, R.string.loading_data_wait);
		adapter.setSelItem(selItem);
		// The list is emptied while the request is in flight.
		adapter.upDataList(null);
		HttpUtils.getInstance(getActivity()).getCarQueryParm(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, what));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (isActivityFinishing())
			return;
		if (this.what == what) {
			restoreView(lv);
			ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
			if ((bean != null && !CommUtil.isEmpty(bean.getData()))) {
				List<String> tmpData = JSON.parseObject(bean.getData(), new TypeReference<List<String>>() {
				}.getType());
				lvData.clear();
				// The "all" entry is always first, so with the header it sits at position 1 and
				// real ranges start at 2.
				lvData.add(getString(R.string.all));
				// An empty parsed list leaves only the "all" entry.
				if (!CommUtil.isEmpty(tmpData)) {
					String[] tmps;
					// "0-x" means below x, "x--1" means above x, anything else is a range
					for (String s : tmpData) {
						// Traces: "0-90" splits to ["0","90"] and gives "90Ps以下"; "200--1" splits
						// to ["200","","1"] and gives "200Ps以上"; "90-120" falls through and gives
						// "90-120Ps".
						if (s.startsWith("0-")) {
							tmps = s.split("-");
							lvData.add(tmps[1] + "Ps以下");
						} else if (s.endsWith("--1")) {
							tmps = s.split("-");
							lvData.add(tmps[0] + "Ps以上");
						} else {
							lvData.add(s + "Ps");
						}
					}
				}
				adapter.upDataList(lvData);
			} else {
				// With missing or empty data, lvData keeps its old contents, but the list shown
				// stays the empty one set in requestDataList.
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
			// On failure only the loading view is removed.
			restoreView(lv);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Popping the back stack is the only click action, for the container.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * Returns display labels with "all" at index 0, not the raw server strings.
	 */
	public List<String> getLvData() {
		return lvData;
	}

}
