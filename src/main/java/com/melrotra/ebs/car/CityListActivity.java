/*
 * Shows a list of cities with a search box, an alphabet side bar and a header holding a grid and
 * the located current city, and returns the chosen city to the caller under "city". The city list
 * is loaded once into a static field that later instances share. Typing is debounced through a
 * Handler, filtered on a worker thread, and applied back on the UI thread, which adds or removes
 * the list header as results change. A reverse-geocode result delivered to regeocodeSearched fills
 * the current-city row.
 */
package com.melrotra.ebs.car;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CityGroupAdapter;
import com.melrotra.ebs.adapter.CityGvAdapter;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.utils.CityComparator;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ThreadManager1;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.ClearEditText;
import com.melrotra.ebs.widget.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListActivity extends BaseLocationActivity implements
		SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {

	private CityGroupAdapter adapter;
	private ClearEditText mClearEditText;
	private LinearLayout titleLayout;
	private TextView tvNofriends;

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;

	private CityComparator cityComparator;

	/**
	 * Static, so the loaded and sorted list outlives this activity; initHead loads it only while
	 * it is null.
	 */
	private static List<CityDBBean> SourceDateList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);

		getIntent().getBundleExtra("bundle");
		setTitle(R.string.city_list);

		// initView must run first, because initHead uses the edit text, list view and comparator
		// it creates.
		initView();
		initHead();
	}

	private View headView;
	private TextView tv_city;
	private GridView gridView;
	private CityGvAdapter cityGvAdapter;

	/**
	 * 初始化GridView
	 */
	private void initHead() {
		// The grid starts with an empty list.
		cityGvAdapter = new CityGvAdapter(this, new ArrayList<>());
		headView = LayoutInflater.from(this).inflate(R.layout.layout_city, null);

		gridView = (GridView) headView.findViewById(R.id.gv_city);
		tv_city = (TextView) headView.findViewById(R.id.tv_city);

		gridView.setOnItemClickListener(this);

		gridView.setAdapter(cityGvAdapter);
		if (SourceDateList == null) {
			SourceDateList = ToolUtils.getCityList();
			Collections.sort(SourceDateList, cityComparator);
		}

		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The header is dropped while a search is pending; searchData adds it back for an
				// empty filter and removes it when nothing matches.
				titleLayout.setVisibility(View.GONE);
				sortListView.removeHeaderView(headView);
				Message msg = new Message();
				msg.what = HDLER_SEARCH;
				msg.obj = s.toString();

				// A pending search is replaced, so only text left unchanged for 300 ms is
				// searched. Typing three letters quickly runs one search, not three.
				if (hdler.hasMessages(HDLER_SEARCH)) {
					hdler.removeMessages(HDLER_SEARCH);
				}
				hdler.sendMessageDelayed(msg, 300);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		sortListView.addHeaderView(headView);
		adapter = new CityGroupAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
	}

	/**
	 * 初始化布局
	 */
	public void initView() {

		// 城市排序比较器
		cityComparator = new CityComparator();
		mClearEditText = (ClearEditText) findViewById(R.id.et_filter);

		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		titleLayout.setVisibility(View.GONE);

		// 无匹配结果时的提示
		tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);

		// 实例化右侧控件
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(this);

		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 初始化listview控件
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(this);
	}

	private static final int HDLER_SEARCH = 1;

	/**
	 * Created during field setup on the UI thread, so delayed messages and removeMessages act on
	 * that thread's queue.
	 */
	private Handler hdler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			searchData(msg.obj.toString());
		}
	};

	/**
	 * Matching runs on a worker from ThreadManager1, and every view change is posted back with
	 * runOnUiThread.
	 */
	private void searchData(final String filterStr) {
		ThreadManager1.execute(new Runnable() {

			@Override
			public void run() {

				List<CityDBBean> filterDateList = new ArrayList<CityDBBean>();

				// An empty filter restores the full list and the header.
				if (TextUtils.isEmpty(filterStr)) {
					filterDateList.addAll(SourceDateList);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							tvNofriends.setVisibility(View.GONE);
							sortListView.addHeaderView(headView);
						}
					});
				} else {
					for (CityDBBean sortModel : SourceDateList) {
						String name = sortModel.getCityname();
						String pinyin = StringUtil.getPinYin(name);
						pinyin = StringUtil.correntPinyin(pinyin);

						// A city matches when its name contains the text anywhere or its corrected
						// pinyin starts with it, for example a pinyin beginning with "bei".
						if (name.indexOf(filterStr.toString()) != -1
								|| pinyin.startsWith(filterStr.toString())) {
							filterDateList.add(sortModel);
						}
					}
				}

				// Sorted with the same comparator as the full list.
				Collections.sort(filterDateList, cityComparator);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adapter.updateListView(filterDateList);

						if (CommUtil.getSize(filterDateList) == 0) {
							tvNofriends.setVisibility(View.VISIBLE);
							sortListView.removeHeaderView(headView);
						} else
							tvNofriends.setVisibility(View.GONE);
					}
				});
			}
		});
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		// The value is -1 when no city starts with that letter, and then the list does not move;
		// otherwise one header row is added to the index.
		if (position != -1) {
			if (sortListView.getHeaderViewsCount() > 0)
				position++;
			sortListView.setSelection(position);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only the city list is handled here; taps on the header grid, which share this listener,
		// have no effect.
		if (parent.getId() == R.id.country_lvcountry) {

			// Adapter positions exclude the header, so one is subtracted, and a tap on the header
			// itself becomes -1 and is ignored.
			if (sortListView.getHeaderViewsCount() > 0)
				position--;

			if (position >= 0) {

				CityDBBean cityBean = adapter.getItem(position);

				Intent intent = new Intent();
				intent.putExtra("city", cityBean);
				setResult(RESULT_OK, intent);

				finish();
			}
		}
	}

	/**
	 * Set by regeocodeSearched and null until a location result arrives, so tapping the current
	 * city earlier returns a null city.
	 */
	private CityDBBean cityBean;

	/**
	 * Turns a stored city into an AMapLocation with its coordinates, names and city code, marks it
	 * with a "desc" extra of "local_data", and stores it on the application as its location.
	 */
	private void packageLocalData(CityDBBean cityBean) {

		Location lc = new Location("local");
		AMapLocation ap = new AMapLocation(lc);
		ap.setLatitude(cityBean.getLatitude());
		ap.setLongitude(cityBean.getLongitude());
		Bundle bdl = new Bundle();
		bdl.putString("desc", "local_data");
		ap.setExtras(bdl);
		ap.setProvider(cityBean.getProvinceName());
		ap.setCity(cityBean.getCityname());
		ap.setDistrict(cityBean.getZoneName());
		ap.setAdCode(cityBean.getCityCode());

		((EBSApplication) getApplication()).setmLocation(ap);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// Returns the located city held in cityBean.
		case R.id.tv_city:
			Intent intent = new Intent();
			intent.putExtra("city", cityBean);
			setResult(RESULT_OK, intent);
			finish();
			break;
		// Returns OK with no "city" extra at all.
		case R.id.tv_nation:
			Intent itn = new Intent();
			setResult(RESULT_OK, itn);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
		super.regeocodeSearched(rCode, cityBean);

		// A null result changes nothing; otherwise the current-city row in the header is shown
		// with the city's name.
		if (cityBean != null) {
			headView.findViewById(R.id.layout_cur_city).setVisibility(
					View.VISIBLE);
			this.cityBean = cityBean;
			tv_city.setText(cityBean.getCityname());
		}
	}
}
