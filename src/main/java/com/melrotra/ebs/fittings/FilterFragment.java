/*
 * Lets the user build a fittings filter: each row of the filter_array list stands for a facet, and
 * tapping one asks the server (request id 4) for that facet's values, sorts them by pinyin initial
 * and shows them in a popup. A picked value is written under one slot number into both
 * mapSeleParam, which the list adapter displays, and mFittingBean, the filter itself. Confirm
 * hands the bean back to the hosting activity with RESULT_OK and closes it, and clear starts a new
 * bean that keeps only keyword and city. setType must run before onViewCreated, because the type
 * decides which argument key the bean is read from.
 */
package com.melrotra.ebs.fittings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FilterAdapter;
import com.melrotra.ebs.adapter.SortAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CharacterParser;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PinyinComparator;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.FilterPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, SortAdapter.OnItemChlick {

	private View view;
	private ListView lv_filter;
	/**
	 * Row titles; a row's position also indexes filter_array_param, which gives the server field
	 * name for that row.
	 */
	private List<String> mListParam = new ArrayList<String>();
	private FilterAdapter mAdapter;
	private FittingBean mFittingBean;
	private LinearLayout ld_layout;

	private FilterPopupWindow filterPopupWindow;

	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private List<SortBean> sortList;

	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	private SortAdapter adapter;

	private Button btn_confirm;
	private Button btn_clear;
	private List<String> mapparmList;
	/**
	 * Value 2 reads and returns the bean under FittingBean.KEY; every other value uses
	 * FittingBean.EXPECTKEY.
	 */
	private int type;
	private String title;
	private TextView itemText;

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_filter, null);
	}

	/**
	 * Chosen value per slot number; the same slot numbers are passed to FittingBean.setFactsInfo,
	 * so the adapter display and the bean stay in step.
	 */
	private Map<Integer, String> mapSeleParam = new HashMap<Integer, String>();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		mListParam
				.addAll(Arrays.asList(getResources().getStringArray(
						R.array.filter_array)));
		// 货源类型
		if (String.valueOf(type).equals(String.valueOf(2))) {
			// The fragment's arguments must carry a FittingBean under this key, otherwise setType
			// on the next line fails.
			mFittingBean = (FittingBean) getArguments().getSerializable(
					FittingBean.KEY);
			mFittingBean.setType(2);
		} else {
			mFittingBean = (FittingBean) getArguments().getSerializable(
					FittingBean.EXPECTKEY);
			mFittingBean.setType(1);
		}
		initView(view);
	}

	private void initView(View view) {
		lv_filter = (ListView) view.findViewById(R.id.lv_filter);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_clear = (Button) view.findViewById(R.id.btn_clear);
		ld_layout = (LinearLayout) view.findViewById(R.id.ld_layout);

		mAdapter = new FilterAdapter(getActivity(), mListParam);
		lv_filter.setAdapter(mAdapter);
		// Seeds the selections from the facets already stored in the bean, so earlier picks show
		// when the screen opens.
		mapSeleParam.putAll(mFittingBean.getmMapFacets());
		mAdapter.setMapSeleParam(mapSeleParam);
		btn_confirm.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		lv_filter.setOnItemClickListener(this);
		characterParser = CharacterParser.getInstance();
	}

	/* 判断筛选项是否完整 */

	private boolean isShowSurplusParm() {
		for (int i = 0; i < 9; i++) {
			if (TextUtils.isEmpty(mapSeleParam.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/* 所有选项 */
		case R.id.btn_clear:
			mapSeleParam.clear();
			mAdapter.setMapSeleParam(mapSeleParam);
			// The fresh bean keeps only keyword, city and type, so every facet choice is dropped
			// from the filter returned by confirm.
			FittingBean fittingBean = new FittingBean();
			fittingBean.setPartsKeyWord(mFittingBean.getPartsKeyWord());
			fittingBean.setCity(mFittingBean.getCity());
			fittingBean.setType(type);
			mFittingBean = fittingBean;
			break;
		case R.id.btn_confirm:
			Intent intent = new Intent();
			// Tells the caller which extra key holds the bean: KEY for type 2, EXPECTKEY
			// otherwise.
			intent.putExtra("INTENT_GOODS_TYPE", type);
			if (type == 2) {
				intent.putExtra(FittingBean.KEY, mFittingBean);
			} else {
				intent.putExtra(FittingBean.EXPECTKEY, mFittingBean);
			}
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String value = data.getStringExtra("String");
			// Here the request code itself is the slot number.
			mapSeleParam.put(requestCode, value);
			mAdapter.setMapSeleParam(mapSeleParam);
			/* 货源类型 */
			if (requestCode == 0) {
				mFittingBean.setFactsInfo(requestCode, value);
			} else {
				mFittingBean.setFactsInfo(requestCode, value);
			}

		}
	}

	/**
	 * Builds the facet request from the bean's parameters plus "facetField"; when the tapped
	 * facet's own field already holds a value, it is set to "" first, so that choice does not
	 * narrow the request.
	 */
	private void getFittingFacetsParm(int position) {
		PromptManager.showProgressDialog(getActivity(), R.string.pls_waiting);
		List<String> mParms = Arrays.asList(getResources().getStringArray(
				R.array.filter_array_param));
		List<String> titles = Arrays.asList(getResources().getStringArray(
				R.array.filter_array));
		// Kept for the empty-result toast, the popup heading and the choice of adapter in
		// onSuccess.
		title = titles.get(position);
		Map<String, Object> mapParam = null;
		if (mFittingBean == null) {
			mapParam = new HashMap<String, Object>();
		} else {
			mapParam = mFittingBean.getMapParam();
			if (mapParam.get(mParms.get(position)) != null
					&& !CommUtil
							.isEmpty(mapParam.get(mParms.get(position))
									.toString())) {
				mapParam.put(mParms.get(position), "");
			}
		}
		mapParam.put("facetField", mParms.get(position));
		HttpUtils
				.getInstance(getContext())
				.getFittingFacetsParm(
						JSON.toJSONString(mapParam),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, 4));
	}

	/**
	 * Last tapped row, used for retry and to turn a pick into a slot number.
	 */
	private int itemId = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		itemText = (TextView) itemView.findViewById(R.id.tv_tip);
		itemId = position;
		getFittingFacetsParm(position);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the activity is finishing are dropped before any view is
		// touched.
		if (isActivityFinishing()) {
			return;
		}
		if (what == 4) {
			super.onSuccess(what, status, entity);
			restoreView(ld_layout);
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			if (!TextUtils.isEmpty(baseDataBean.getData())) {
				// The payload is a JSON array of strings; an empty array only shows a toast and
				// opens no popup.
				mapparmList = JSONArray.parseArray(baseDataBean.getData(),
						String.class);
				if (mapparmList.size() == 0) {
					EBSApplication.showToast(title
							+ getString(R.string.data_empty));
				} else {
					sortList = filledData(mapparmList);

					// 根据a-z进行排序源数据
					pinyinComparator = new PinyinComparator();
					Collections.sort(sortList, pinyinComparator);
					// Name and brand lists use the two-argument SortAdapter, all other facets pass
					// true as a third argument.
					if (title.equals(getString(R.string.fitting_name))
							|| title.equals(getString(R.string.fitting_brand))) {
						adapter = new SortAdapter(getActivity(), sortList);
					} else {
						adapter = new SortAdapter(getActivity(), sortList,
								true);
					}
					adapter.setOnItemChlick(this);
					filterPopupWindow = new FilterPopupWindow(getActivity(),
							sortList, title,
							view.findViewById(R.id.btn_confirm), adapter);

					filterPopupWindow.showPopupWindow(view
							.findViewById(R.id.btn_confirm));
					LogUtils.d("content", baseDataBean.getData());
				}
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing()) {
			return;
		}
		if (what == 4) {
			super.onFail(what, status, ex);

			// Retry repeats the request for the row in itemId.
			showErrorView(ld_layout, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getFittingFacetsParm(itemId);
						}
					});
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortBean> filledData(List<String> date) {
		List<SortBean> mSortList = new ArrayList<SortBean>();
		for (int i = 0; i < date.size(); i++) {
			SortBean sortModel = new SortBean();
			sortModel.setName(date.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString = "";
			// An empty pinyin yields "*", which then fails the letter test and ends up as "#".
			if (pinyin.length() == 0) {
				sortString = "*";
			} else {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@Override
	public void onitemClick(int postion) {

		if (itemId == 0) {
			mapSeleParam.put(itemId, sortList.get(postion).getName());
		} else {
			mapSeleParam.put(itemId + 4, sortList.get(postion).getName());
		}
		mAdapter.setMapSeleParam(mapSeleParam);
		if (itemId == 0) {
			mFittingBean.setFactsInfo(itemId, sortList.get(postion).getName());
		} else {
			mFittingBean.setFactsInfo(itemId + 4, sortList.get(postion)
					.getName());
		}
		filterPopupWindow.noPopupWind();
	}
}
