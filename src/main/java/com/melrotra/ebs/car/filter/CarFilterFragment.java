/*
 * Builds a two-pane car filter: a left list shows one row per filter attribute, and tapping a row
 * slides a picker fragment into the right container. Each picker's callback adds, replaces or
 * removes an entry in selFilterMap, which is keyed by the row index constants. It then refreshes
 * the left list and pops the picker off the back stack. The row labels come from one of two string
 * arrays, picked again whenever a normal pick could change the vehicle category. Confirm hands the
 * map to the OnCompleteListener, reset swaps in an empty map, and tapping the container or back
 * pops this fragment.
 */
package com.melrotra.ebs.car.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarFilterFragment extends BaseFragment {

	/**
	 * Key added to a picker's request map, with the value FilterHelper.getFieldArray() gives for
	 * that row index; used only by the power and normal pickers.
	 */
	public static final String PARAMS_FIELD_NAME = "facetField";

	// 车型
	public static final int POSITION_CAR_BRAND = 0;
	// 车系
	public static final int POSITION_CAR_SERIES = 1;
	// 车辆分类
	public static final int POSITION_CAR_CATEGORY = 2;
	// 驱动方式
	public static final int POSITION_DRIVE = 3;
	// 车辆类别
	public static final int POSITION_CAR_TYPE = 4;
	// 发动机品牌
	public static final int POSITION_ENGINE_BRAND = 5;
	// 马力/保有量
	public static final int POSITION_MAX_POWER = 6;
	// 后桥||后桥速比
	public static final int POSITION_REAR_ = 7;
	// 变速箱品牌||变速箱编号
	public static final int POSITION_GEARBOX = 8;
	// 变速箱型号
	public static final int POSITION_GEARTYPE = 9;
	// 车型号
	public static final int POSITION_MODEL = 10;
	// 外观颜色
	public static final int POSITION_COLOR = 11;
	// 底盘
	public static final int POSITION_CHASSIS = 12;
	// 顶配参数
	public static final int POSITION_TOP_PARAM = 13;
	// 顶配匹配
	public static final int POSITION_TOP_MATCH = 14;

	/**
	 * Entry i is drawn at adapter position i, which is ListView position i+1 because of the
	 * header; i is also the POSITION_* constant and the selFilterMap key for that row. Map values
	 * are Strings, except the chassis, top-param and top-match entries, which hold Map<String,
	 * String>.
	 */
	private String[] itemArray;
	/** 选择的筛选参数 */
	private Map<Integer, Object> selFilterMap;
	ListView lvFilter;
	Button btReset;
	Button btConfirm;
	LinearLayout layoutContainer;

	private EngineAdapter enAdapter;
	/**
	 * Read from the arguments; a value of 1 shows the header title and makes the chassis and
	 * top-param pickers demand that every entry be chosen.
	 */
	private int carType;

	/**
	 * Sole receiver of the confirm result; while null, confirm does nothing.
	 */
	private OnCompleteListener lis;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view returned by super is discarded; the layout comes from getLayoutID, so a
		// subclass can swap it by overriding that method.
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(this.getLayoutID(), container, false);
	}

	protected int getLayoutID() {
		return R.layout.fragment_car_filter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 初始化View
		lvFilter = (ListView) view.findViewById(R.id.lv_filter);// 车辆筛选_左
		btReset = (Button) view.findViewById(R.id.bt_reset);
		btReset.setOnClickListener(this);
		btConfirm = (Button) view.findViewById(R.id.bt_confirm);
		btConfirm.setOnClickListener(this);
		layoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);
		layoutContainer.setOnClickListener(this);

		// 设置header
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_filter_header, lvFilter, false);
		// The header is added before setAdapter, which older ListView versions require. It takes
		// ListView position 0, which is why clicks subtract 1.
		lvFilter.addHeaderView(header);

		// 筛选项列表
		enAdapter = new EngineAdapter(getActivity(), null);
		// Starts with a null list; the labels arrive through refreshFilterList once itemArray is
		// chosen.
		lvFilter.setAdapter(enAdapter);
		// 车辆类型
		carType = this.getArguments().getInt("INTENT_CAR_TYPE");
		// Arguments must be set before the view is created. A missing INTENT_CAR_TYPE reads as 0,
		// which leaves the header title hidden.
		if (carType == 1) {
			header.findViewById(R.id.tv_car_filter_title).setVisibility(View.VISIBLE);
		}
		// 传递过来的参数
		selFilterMap = (Map<Integer, Object>) this.getArguments().getSerializable("INTENT_DATA");

		// A missing INTENT_DATA starts an empty selection. The unchecked cast relies on the caller
		// using Integer row indices as keys.
		if (selFilterMap == null) {
			selFilterMap = new HashMap<Integer, Object>();
		}

		// An empty selection starts without the top-config rows. A passed-in selection gets the
		// same rows a normal item pick would give it.
		itemArray = getResources().getStringArray(R.array.car_config_detail_no_top);
		if (!selFilterMap.isEmpty()) {
			// Example: a passed map whose category value contains the tractor string makes this
			// false, so the no_top labels stay and keys 13 and 14 are dropped.
			if (checkTopParamVisible()) {
				itemArray = getResources().getStringArray(R.array.car_config_detail);
			} else {
				selFilterMap.remove(POSITION_TOP_PARAM);
				selFilterMap.remove(POSITION_TOP_MATCH);
			}
		}

		refreshFilterList();

		// ListView position p maps to row p-1. Rows 0, 5, 6, 8, 12 and 13 open dedicated pickers,
		// and every other row, including category and top-match, goes to showNormalItems. Example:
		// tapping ListView position 3 opens the normal picker for row 2, the category.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0项为header
				if (position > 0) {
					switch (position - 1) {
					case CarFilterFragment.POSITION_CAR_BRAND:
						// 一级车型
						showTruckBrand();
						break;
					case CarFilterFragment.POSITION_ENGINE_BRAND:
						// 发动机品牌
						showEngineBrand();
						break;
					case CarFilterFragment.POSITION_MAX_POWER:
						// 马力/保有量
						showPowerItems(position - 1);
						break;
					case CarFilterFragment.POSITION_GEARBOX:
						// 变速箱品牌
						showGearBoxBrand();
						break;
					case CarFilterFragment.POSITION_CHASSIS:
						// 底盘
						showChassis();
						break;
					case CarFilterFragment.POSITION_TOP_PARAM:
						// 顶配参数
						showTopParams();
						break;
					default:
						// 其他正常选项
						showNormalItems(position - 1);
						break;
					}
				}
			}
		});
		// The back view may not exist in this layout, so its click is wired only when found.
		if (view.findViewById(R.id.layout_fgt_back) != null) {
			view.findViewById(R.id.layout_fgt_back).setOnClickListener(this);
		}
	}

	/** 未选车辆分类或分类不含牵引车时显示“顶配参数” */
	public boolean checkTopParamVisible() {
		// With no category chosen, the top-config rows count as visible.
		return selFilterMap.get(POSITION_CAR_CATEGORY) == null ? true : !CommUtil.objectToString(selFilterMap.get(POSITION_CAR_CATEGORY)).contains(getString(R.string.tractor));
	}

	/** 已选车辆分类且分类不含牵引车时“顶配参数”可点击 */
	public boolean checkTopParamClickable() {
		// Unlike checkTopParamVisible, an unset category gives false here. A set category is
		// tested by substring: its string form must not contain the tractor string resource.
		return selFilterMap.get(POSITION_CAR_CATEGORY) != null && !CommUtil.objectToString(selFilterMap.get(POSITION_CAR_CATEGORY)).contains(getString(R.string.tractor));
	}

	/**
	 * Opens CarBrandFragment with FilterHelper's request params for this row, the row key, and the
	 * current brand as the preselected string.
	 */
	private void showTruckBrand() {
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, carType, POSITION_CAR_BRAND);
		// 新车型
		String selTruck = CommUtil.objectToString(selFilterMap.get(POSITION_CAR_BRAND));

		Bundle bdl = new Bundle();
		bdl.putInt("INTENT_DATA_INTEGER", POSITION_CAR_BRAND);
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putString("INTENT_STRING", selTruck);
		final CarBrandFragment fgtTruckBrand = new CarBrandFragment();
		fgtTruckBrand.setArguments(bdl);
		showRightFragment(fgtTruckBrand);

		fgtTruckBrand.setOnItemClickListener(new MySearchBarListView.OnItemClick() {
			@Override
			public void onItemClicklister(AdapterView<?> parent, View view, int position, long id) {
				// The selection is re-read at tap time. Tapping the brand already chosen clears
				// it, and any other brand replaces it.
				String selItem = CommUtil.objectToString(selFilterMap.get(POSITION_CAR_BRAND));
				String str = fgtTruckBrand.getBrandList().get(position);
				if (CommUtil.equals(selItem, str)) {
					selFilterMap.remove(POSITION_CAR_BRAND);
				} else {
					selFilterMap.put(POSITION_CAR_BRAND, str);
				}
				// The row set cannot change from a brand pick, so a redraw is enough and itemArray
				// is left as is.
				enAdapter.notifyDataSetChanged();
				// Pops the topmost back-stack entry, which is the picker that showRightFragment
				// added.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

	}

	/**
	 * Same toggle flow as the truck brand, with a title, stored under POSITION_ENGINE_BRAND.
	 */
	private void showEngineBrand() {
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, carType, CarFilterFragment.POSITION_ENGINE_BRAND);
		// 新发动机品牌
		String selEngine = CommUtil.objectToString(selFilterMap.get(CarFilterFragment.POSITION_ENGINE_BRAND));

		Bundle bdl = new Bundle();
		bdl.putString("INTENT_TITLE", getString(R.string.engine_brand));
		bdl.putInt("INTENT_DATA_INTEGER", POSITION_ENGINE_BRAND);
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putString("INTENT_STRING", selEngine);
		final CarBrandFragment fgtEngineBrand = new CarBrandFragment();
		fgtEngineBrand.setArguments(bdl);
		showRightFragment(fgtEngineBrand);

		fgtEngineBrand.setOnItemClickListener(new MySearchBarListView.OnItemClick() {
			@Override
			public void onItemClicklister(AdapterView<?> parent, View view, int position, long id) {
				String selItem = CommUtil.objectToString(selFilterMap.get(CarFilterFragment.POSITION_ENGINE_BRAND));
				String str = fgtEngineBrand.getBrandList().get(position);
				if (CommUtil.equals(selItem, str)) {
					selFilterMap.remove(CarFilterFragment.POSITION_ENGINE_BRAND);
				} else {
					selFilterMap.put(POSITION_ENGINE_BRAND, str);
				}
				enAdapter.notifyDataSetChanged();
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * Same toggle flow again, stored under POSITION_GEARBOX.
	 */
	private void showGearBoxBrand() {
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, carType, CarFilterFragment.POSITION_GEARBOX);
		// 当前选中的变速箱品牌
		String selEngine = CommUtil.objectToString(selFilterMap.get(CarFilterFragment.POSITION_GEARBOX));

		Bundle bdl = new Bundle();
		bdl.putString("INTENT_TITLE", getString(R.string.gearbox_brand));
		bdl.putInt("INTENT_DATA_INTEGER", POSITION_GEARBOX);
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putString("INTENT_STRING", selEngine);
		final CarBrandFragment fgtEngineBrand = new CarBrandFragment();
		fgtEngineBrand.setArguments(bdl);
		showRightFragment(fgtEngineBrand);

		fgtEngineBrand.setOnItemClickListener(new MySearchBarListView.OnItemClick() {
			@Override
			public void onItemClicklister(AdapterView<?> parent, View view, int position, long id) {
				String selItem = CommUtil.objectToString(selFilterMap.get(CarFilterFragment.POSITION_GEARBOX));
				String str = fgtEngineBrand.getBrandList().get(position);
				if (CommUtil.equals(selItem, str)) {
					selFilterMap.remove(CarFilterFragment.POSITION_GEARBOX);
				} else {
					selFilterMap.put(POSITION_GEARBOX, str);
				}
				enAdapter.notifyDataSetChanged();

				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * The current chassis map, possibly null, is passed so the picker can show existing choices.
	 */
	private void showChassis() {
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, carType, CarFilterFragment.POSITION_CHASSIS);

		Bundle bdl = new Bundle();
		bdl.putInt("INTENT_CAR_TYPE", carType);
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putSerializable("INTENT_CHOICE_ITEM", (Serializable) selFilterMap.get(CarFilterFragment.POSITION_CHASSIS));

		final CarFilterChassisFragment fgtChassis = new CarFilterChassisFragment();
		fgtChassis.setArguments(bdl);
		showRightFragment(fgtChassis);

		fgtChassis.setOnItemClickListener(new CarFilterChassisFragment.OnItemClickListener() {
			@Override
			public void onConfirm(Map<String, String> selMap) {
				// For carType 1, a partial choice is rejected and the picker stays open. Example:
				// the picker offers 3 chassis entries and 2 are chosen, so sizes 2 and 3 differ
				// and a toast appears. With another carType, the 2-entry map is stored.
				if (carType == 1 && CommUtil.getSize(selMap) != CommUtil.getSize(fgtChassis.getChassisMap())) {
					EBSApplication.getInstance().showToast(R.string.select_all);
				} else {
					// A null result clears the chassis filter instead of storing null.
					if (selMap != null) {
						selFilterMap.put(CarFilterFragment.POSITION_CHASSIS, selMap);
					} else {
						selFilterMap.remove(CarFilterFragment.POSITION_CHASSIS);
					}

					enAdapter.notifyDataSetChanged();
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		});

	}

	/**
	 * Both top keys go to the request builder, and both current maps are passed so the picker can
	 * preselect them.
	 */
	private void showTopParams() {
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, carType, CarFilterFragment.POSITION_TOP_PARAM,
				POSITION_TOP_MATCH);

		Bundle bdl = new Bundle();
		bdl.putInt("INTENT_CAR_TYPE", carType);
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putSerializable("INTENT_SEL_TOP_PARAMS", (Serializable) selFilterMap.get(CarFilterFragment.POSITION_TOP_PARAM));
		bdl.putSerializable("INTENT_SEL_TOP_MATCH", (Serializable) selFilterMap.get(CarFilterFragment.POSITION_TOP_MATCH));

		final CarFilterTopParamFragment fgtTop = new CarFilterTopParamFragment();
		fgtTop.setArguments(bdl);
		showRightFragment(fgtTop);

		fgtTop.setOnItemClickListener(new CarFilterTopParamFragment.OnItemClickListener() {
			@Override
			public void onConfirm(Map<String, String> selTparamsMap, Map<String, String> selTmatchMap) {
				if (carType == 1) {
					// For carType 1, both maps must match their full picker sizes, or a toast is
					// shown and nothing is stored.
					boolean paramsIncomplete = CommUtil.getSize(selTparamsMap) != CommUtil.getSize(fgtTop.getTparamsMap());
					boolean matchIncomplete = CommUtil.getSize(selTmatchMap) != CommUtil.getSize(fgtTop.getTmatchMap());
					if (paramsIncomplete || matchIncomplete) {
						EBSApplication.getInstance().showToast(R.string.select_all);
						return;
					}
				}
				// The params map is kept whenever it is non-null, even if empty. The match map
				// below is stored only when it has entries.
				if (selTparamsMap != null) {
					selFilterMap.put(CarFilterFragment.POSITION_TOP_PARAM, selTparamsMap);
				} else {
					selFilterMap.remove(CarFilterFragment.POSITION_TOP_PARAM);
				}
				if (!CommUtil.isEmpty(selTmatchMap)) {
					selFilterMap.put(CarFilterFragment.POSITION_TOP_MATCH, selTmatchMap);
				} else {
					selFilterMap.remove(CarFilterFragment.POSITION_TOP_MATCH);
				}

				enAdapter.notifyDataSetChanged();
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * The field name for this row is added to the request so the picker can ask for values of that
	 * field.
	 */
	private void showPowerItems(final int positionType) {
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, carType, positionType);
		mapParam.put(CarFilterFragment.PARAMS_FIELD_NAME, FilterHelper.getFieldArray()[positionType]);

		String selItem = CommUtil.objectToString(selFilterMap.get(positionType));
		Bundle bdl = new Bundle();
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putString("INTENT_STRING", selItem);
		bdl.putInt("INTENT_POSITION", positionType);
		final CarFilterPowerFragment fgtNormal = new CarFilterPowerFragment();
		fgtNormal.setArguments(bdl);
		showRightFragment(fgtNormal);

		fgtNormal.setOnItemClickListener(new CarFilterPowerFragment.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, int positionType, View view, int position, long id) {
				// Picker position 0 holds no data, so data items are read at position-1.
				if (position > 0) {
					String selItem = CommUtil.objectToString(selFilterMap.get(positionType));
					String str = fgtNormal.getLvData().get(position - 1);
					if (CommUtil.equals(selItem, str)) {
						selFilterMap.remove(positionType);
					} else {
						selFilterMap.put(positionType, str);
					}
					// Relabels with the current itemArray; unlike showNormalItems, this path does
					// not choose the array again.
					refreshFilterList();
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		});
	}

	/**
	 * Serves every row without a dedicated picker, including category, so a pick here can change
	 * which label set applies.
	 */
	private void showNormalItems(final int positionType) {
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, carType, positionType);
		mapParam.put(CarFilterFragment.PARAMS_FIELD_NAME, FilterHelper.getFieldArray()[positionType]);

		String selItem = CommUtil.objectToString(selFilterMap.get(positionType));
		Bundle bdl = new Bundle();
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putString("INTENT_STRING", selItem);
		bdl.putInt("INTENT_POSITION", positionType);
		final CarFilterNormalFragment fgtNormal = new CarFilterNormalFragment();
		fgtNormal.setArguments(bdl);
		showRightFragment(fgtNormal);

		fgtNormal.setOnItemClickListener(new CarFilterNormalFragment.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, int positionType, View view, int position, long id) {
				if (position > 0) {
					String selItem = CommUtil.objectToString(selFilterMap.get(positionType));
					String str = fgtNormal.getLvData().get(position - 1);
					if (CommUtil.equals(selItem, str)) {
						selFilterMap.remove(positionType);
					} else {
						selFilterMap.put(positionType, str);
					}

					// Runs after the map is updated so the new category is tested. Example:
					// picking a category containing the tractor string switches to the no_top
					// labels and drops both top entries.
					if (checkTopParamVisible()) {
						itemArray = getResources().getStringArray(R.array.car_config_detail);
					} else {
						itemArray = getResources().getStringArray(R.array.car_config_detail_no_top);
						selFilterMap.remove(POSITION_TOP_PARAM);
						selFilterMap.remove(POSITION_TOP_MATCH);
					}

					refreshFilterList();
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		});
	}

	/**
	 * Uses add rather than replace, so this list stays underneath. The back-stack entry lets
	 * popBackStack close the picker. The four animations cover enter, exit, pop-enter and
	 * pop-exit.
	 */
	private void showRightFragment(Fragment fgt) {
		// 右侧筛选展示
		FragmentManager fgtManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fgtTrans = fgtManager.beginTransaction();
		// 自定义动画
		fgtTrans.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out, R.anim.anim_right_in, R.anim.anim_right_out);
		// 显示fragment
		fgtTrans.add(R.id.rlayout_right, fgt);
		fgtTrans.addToBackStack(fgt.getClass().getName());
		fgtTrans.commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/** 设置列表的点击事件 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener lis) {
		// Only valid after onViewCreated has set lvFilter.
		lvFilter.setOnItemClickListener(lis);
	}

	/** 刷新与标题list(根据选择的状态) */
	private void refreshFilterList() {
		// Wraps the current array as a list and hands it to the adapter, which redraws the
		// highlights from selFilterMap.
		enAdapter.upDataList(Arrays.asList(itemArray));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.bt_confirm:
			if (lis != null) {
				// Hands over the live map reference that this fragment keeps editing.
				lis.onComplete(selFilterMap);
			}
			break;
		case R.id.bt_reset:
			// Swaps in a new map instead of clearing the old one and restores the no_top labels;
			// the fragment stays open.
			selFilterMap = new HashMap<Integer, Object>();
			itemArray = getResources().getStringArray(R.array.car_config_detail_no_top);
			refreshFilterList();
			break;
		case R.id.layout_container:
		case R.id.layout_fgt_back:
			// Both the outer container and the back view close this fragment.
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		}
	}

	public void setOnCompleteListener(OnCompleteListener lis) {
		this.lis = lis;
	}

	class EngineAdapter extends EsBaseAdapter<String> {
		public EngineAdapter(Context context, List<String> mList) {
			super(context, mList);
		}

		protected View makeView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder vholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_filter_lv_item, parent, false);
				vholder = new ViewHolder(convertView);
				// The holder is stored under a resource-id tag key, since setTag with a key needs
				// a resource id.
				convertView.setTag(R.integer.viewholder, vholder);
			} else {
				vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);
			}
			// Views are fetched again through getViewById on every call, not only when the holder
			// is created.
			vholder.tvName = (TextView) getViewById(convertView, R.id.tv_name);
			vholder.layoutContainer = (LinearLayout) getViewById(convertView, R.id.layout_container);
			vholder.tvSelect = (TextView) getViewById(convertView, R.id.tv_select);
			String dto = getItem(position);
			vholder.tvName.setText(dto);
			// A recycled row may still show an earlier highlight, so the defaults are restored
			// before any selection is tested.
			vholder.tvSelect.setVisibility(View.GONE);
			vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.order_follow_record));
			if (!CommUtil.isEmpty(selFilterMap)) {
				for (Map.Entry<Integer, Object> integerStringEntry : selFilterMap.entrySet()) {
					// The Integer key is unboxed to compare with the row position, and the loop
					// stops at the first match.
					if (integerStringEntry.getKey() == position) {
						vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.blue));
						vholder.tvSelect.setVisibility(View.VISIBLE);
						if (position == POSITION_CHASSIS) {
							Map<String, String> map = (Map<String, String>) integerStringEntry.getValue();
							vholder.tvSelect.setText(FilterHelper.convertMapParamsToName(map));
						} else if (position == POSITION_TOP_PARAM) {
							Map<String, String> map = (Map<String, String>) selFilterMap.get(POSITION_TOP_PARAM);
							StringBuffer sb = new StringBuffer();
							if (!CommUtil.isEmpty(map)) {
								sb.append(FilterHelper.convertMapParamsToName(map));
							}
							Map<String, String> matchMap = (Map<String, String>) selFilterMap.get(POSITION_TOP_MATCH);
							if (!CommUtil.isEmpty(matchMap)) {
								if (sb.length() > 0) {
									sb.append(',');
								}
								sb.append(FilterHelper.convertMapParamsToName(matchMap));
							}
							vholder.tvSelect.setText(sb);
						} else {
							// Any other value is shown through toString, so a stored value must
							// not be null.
							vholder.tvSelect.setText(integerStringEntry.getValue().toString());
						}
						break;
					}
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView tvName;
			LinearLayout layoutContainer;
			TextView tvSelect;

			ViewHolder(View view) {
			}
		}
	}

	/** 筛选选择完成 */
	public static interface OnCompleteListener {
		public void onComplete(Map<Integer, Object> selMap);
	}

	/**
	 * Returns the field itself, so changes a caller makes show up in later refreshes.
	 */
	public String[] getItemArray() {
		return itemArray;
	}
}
