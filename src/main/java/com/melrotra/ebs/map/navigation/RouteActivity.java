/*
 * Lets the user set a start, an end and waypoint rows, then hands the chosen points to
 * MapUtils.gotoNaviMap. Each point is picked in SelectAddressActivity, which is opened for a
 * result with STARTCODE, ENDCODE or MULTITERM and always gets the shared mBundle as extras; its
 * SEARCHKEY is cleared on ordinary clicks and filled from a tapped history entry. onActivityResult
 * stores the returned point and starts navigation once every waypoint row has a point. Waypoint
 * rows are inflated into mGridLayout and animated open or shut, and adding stops once the grid
 * holds five children; lineMap ties each row view to its point. A stored history list feeds the
 * list view and can be cleared or replayed.
 */
package com.melrotra.ebs.map.navigation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.HistoryAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.PoiItemBean;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.gaode.AMapServicesUtil;
import com.melrotra.ebs.widget.view.MyLinearLayoutForListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>说明：路线规划</p>
 *
 */
public class RouteActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 启动路线规划的健值 */
	public static final String ROUNTKEY = "ROUNTKEY";
	/** 启动搜索的健值 */
	public static final String SEARCHKEY = "SEARCHKEY";
	/** 历史记录的健值 */
	public static final String ROUNTHISTORY = "ROUTHISTORY";
	/** 终点数据的健值 */
	public static final String POIITEMEND = "poItemEnd";
	/** 选择起点的code */
	public static final int STARTCODE = 10001;
	/** 选择终点的code */
	public static final int ENDCODE = 10002;
	/** 添加途经点的code */
	public static final int MULTITERM = 10003;
	/** 动画时间 */
	public static final int TIMEANIMN = 300;
	/** 起点位置按钮 */
	private Button btn_start;
	/** 终点位置按钮 */
	private Button btn_end;
	/** 动画-起点位置区域 */
	private LinearLayout line_start;
	/** 动画-终点位置区域 */
	private LinearLayout line_end;
	/** 搜索按钮 */
	private Button btn_search;
	/** 动画-切换按钮 */
	private ImageView iv_change;
	/** 动画-添加按钮 */
	private ImageView iv_add;
	/** 动画-网格区域 */
	private MyLinearLayoutForListView mGridLayout;
	/** 动画-网格区域图标 */
	private ImageView iv_address_add;
	/** 当前正在选择地址的途经点视图 */
	private View mWaypointView;
	/** 返回按钮 */
	private LinearLayout layout_back;
	/** 终端图标 */
	private TextView tv_dao;
	/** 起点终点数据 */
	private PoiItem mPoiItemStart, mPoiItemEnd;
	/** 封装界面传递的数据 */
	private Bundle mBundle;
	/** 途经点的数据 */
	private Map<View, PoiItem> lineMap;
	/** 历史记录-界面 */
	private ListView lv_history;
	/** 历史记录-数据 */
	private List<PoiItemBean> history_list;
	/** 历史记录适配器 */
	private HistoryAdapter mHistoryAdapter;
	/** 动画-添加途经点 */
	private LinearLayout line_temp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);
		lv_history = (ListView) findViewById(R.id.lv_history);
		mHistoryAdapter = new HistoryAdapter(this, getHistoryList());
		lv_history.setAdapter(mHistoryAdapter);
		// A LinkedHashMap keeps waypoints in the order their first point was chosen; picking again
		// for the same row only replaces the value, not its position.
		lineMap = new LinkedHashMap<View, PoiItem>();
		// Expects the launching intent to carry a "bundle" extra; the start comes from its
		// "LATING" entry and the end from POIITEMEND, and either may be null.
		mBundle = getIntent().getBundleExtra("bundle");
		// 判断为线路规划
		mBundle.putBoolean(ROUNTKEY, true);
		mPoiItemStart = mBundle.getParcelable("LATING");
		mPoiItemEnd = mBundle.getParcelable(POIITEMEND);
		initView();
	}

	/** 初始化UI */
	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		iv_address_add = (ImageView) findViewById(R.id.iv_address_add);
		line_start = (LinearLayout) findViewById(R.id.line_start);
		line_end = (LinearLayout) findViewById(R.id.line_end);
		btn_search = (Button) findViewById(R.id.btn_search);
		iv_change = (ImageView) findViewById(R.id.iv_change);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
		mGridLayout = (MyLinearLayoutForListView) findViewById(R.id.gridlayout);
		line_temp = (LinearLayout) findViewById(R.id.line_temp);
		tv_dao = (TextView) findViewById(R.id.tv_dao);
		layout_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		iv_change.setOnClickListener(this);
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_address_add.setOnClickListener(this);
		lv_history.setOnItemClickListener(this);
		// With an end point already supplied, navigation starts at once from whatever start was
		// passed, which may be null.
		if (mPoiItemEnd != null) {
			btn_end.setText(mPoiItemEnd.getTitle());
			MapUtils.gotoNaviMap(this, mPoiItemStart, mPoiItemEnd);
		}

	}

	/** 跳转导航界面 */
	private void toNacActivity() {
		// Navigation needs both ends; the waypoints in lineMap are not passed to gotoNaviMap here.
		if (mPoiItemStart == null || mPoiItemEnd == null) {
			EBSApplication.showToast(R.string.ple_choose_address);
		} else {

			if (mPoiItemEnd != null) {
				MapUtils.gotoNaviMap(this, mPoiItemStart, mPoiItemEnd);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clears any search text left by a history tap so SelectAddressActivity opens without a
		// preset query; it runs before the switch, so every click resets the shared bundle.
		mBundle.putString(SEARCHKEY, "");
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.btn_start:
			changeViewForResult(SelectAddressActivity.class, mBundle, STARTCODE);
			break;
		case R.id.btn_end:
			changeViewForResult(SelectAddressActivity.class, mBundle, ENDCODE);
			break;
		case R.id.iv_add:
		case R.id.iv_address_add:
		// tv_dao reaches here only while it has this listener, which addLayout sets and the
		// removal of the last waypoint clears.
		case R.id.tv_dao:
			addLayout();
			break;
		case R.id.iv_change:
			// The swap animation runs only once an end exists; a missing start is allowed and is
			// swapped into the end as null.
			if (mPoiItemEnd != null) {
				changeAnmin();
			} else {
				EBSApplication.showToast(R.string.ple_choose_address);
			}
			break;
		case R.id.btn_search:
			toNacActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick may return no intent, and then nothing changes; a non-null intent with
		// a non-OK result still reaches the navigation check below.
		if (data != null) {
			// Every picker result is read from the same "LATING" extra, whatever the request code.
			PoiItem mPt = data.getParcelableExtra("LATING");
			switch (requestCode) {
			case STARTCODE:
				if (resultCode == RESULT_OK) {
					btn_start.setText(mPt.getTitle());
					mPoiItemStart = mPt;
				}
				break;
			case ENDCODE:
				if (resultCode == RESULT_OK) {
					btn_end.setText(mPt.getTitle());
					mPoiItemEnd = mPt;
					// After an end is chosen, the history is reloaded from storage under
					// ROUNTHISTORY and pushed to the adapter.
					history_list = (List<PoiItemBean>) SerializableInterface.getObject(this, ROUNTHISTORY);
					mHistoryAdapter.updateList(history_list);
				}
				break;
			case MULTITERM:
				if (resultCode == RESULT_OK) {
					// mWaypointView was recorded when that row's button was tapped, so the point
					// lands on the row that asked for it.
					Button btn_way = (Button) mWaypointView.findViewById(R.id.btn_way);
					btn_way.setText(mPt.getTitle());
					lineMap.put(mWaypointView, mPt);
				}
				break;
			default:
				break;
			}
			// The grid holds two children that are not waypoints, so navigation starts only when
			// each waypoint row has a point: with two rows added there are 4 children, and if only
			// one has a point lineMap has 1, 4 - 2 != 1, so the toast shows instead.
			if (mGridLayout.getChildCount() - 2 == lineMap.size()) {
				toNacActivity();
			} else {
				EBSApplication.showToast(R.string.pls_choose_channel_point);
			}
		}

	}

	/** ==========================动画效果====================================================== */

	/**
	 * 添加布局
	 * 
	 */
	private void addLayout() {
		// Five children is the cap; at that count a tap does nothing.
		if (mGridLayout.getChildCount() != 5) {
			iv_address_add.setVisibility(View.VISIBLE);
			tv_dao.setVisibility(View.GONE);
			line_temp.setVisibility(View.GONE);
			// tv_dao becomes a second trigger for adding rows while waypoints exist.
			tv_dao.setOnClickListener(this);
			final View view = View.inflate(this, R.layout.layout__anmin_address, null);
			ImageView tv_dele = (ImageView) view.findViewById(R.id.iv_del);
			Button btn_way = (Button) view.findViewById(R.id.btn_way);
			btn_way.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Remembers which row is being filled, since onActivityResult receives only
					// the point.
					mWaypointView = view;
					mBundle.putString(SEARCHKEY, "");
					changeViewForResult(SelectAddressActivity.class, mBundle, MULTITERM);
				}
			});
			// The row starts GONE; the grow animation makes it visible on its first frame.
			view.setVisibility(View.GONE);
			// Inserted at index 1, just after the first child, so new waypoints stack above older
			// ones; index 0 is used only if the grid is empty.
			mGridLayout.addView(view, Math.min(1, mGridLayout.getChildCount()));// 控制最大位置
			btnAddAndDeleAmin(view, true);
			tv_dele.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removal from the grid and from lineMap happens when the shrink animation
					// ends, not here.
					btnAddAndDeleAmin(view, false);
				}
			});
		}
	}

	/**
	 * 按钮添加和删除动画
	 * 
	 * @param view
	 * @param isFlag
	 */
	private void btnAddAndDeleAmin(final View view, final boolean isFlag) {
		// Waypoint rows take the start row's current height as their full height: adding animates
		// 0 up to that height, deleting animates it back to 0, over TIMEANIMN ms.
		int height = line_start.getHeight();
		int startValue = 0;
		int endValue = 0;
		if (isFlag) {
			endValue = height;
		} else {
			startValue = height;

		}
		ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
		animator.setTarget(view);
		animator.setDuration(TIMEANIMN).start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Set on each frame because a new row starts GONE.
				view.setVisibility(View.VISIBLE);
				float h = (Float) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = (int) h;
				view.requestLayout();

			}
		});
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!isFlag) {
					iv_address_add.setVisibility(View.VISIBLE);
					tv_dao.setVisibility(View.GONE);
					// Dropping the map entry as well keeps lineMap.size() in step with the
					// waypoint rows counted in onActivityResult.
					mGridLayout.removeView(view);
					lineMap.remove(view);
					// Two children means no waypoints remain: the placeholder row returns, and
					// tv_dao shows again but no longer adds rows.
					if (mGridLayout.getChildCount() == 2) {
						line_temp.setVisibility(View.VISIBLE);
						tv_dao.setOnClickListener(null);
						iv_address_add.setVisibility(View.GONE);
						tv_dao.setVisibility(View.VISIBLE);
					}
				} else {
					// At the five-child cap the add icon gives way to tv_dao, whose click then
					// reaches addLayout and is ignored there.
					if (mGridLayout.getChildCount() == 5) {
						iv_address_add.setVisibility(View.GONE);
						tv_dao.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	/** 起点和终点取值变换动画 */
	private void changeAnmin() {
		// Both rows travel half the grid height toward each other and back while fading out and
		// in, so they appear to trade places; with a 200 px grid each moves 100 px.
		final int height = mGridLayout.getHeight() / 2;
		PropertyValuesHolder pvhA1 = PropertyValuesHolder.ofFloat("alpha", 1, 0f, 1);
		PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("translationY", 0, height, 0);
		ObjectAnimator.ofPropertyValuesHolder(line_start, pvhA1, pvhY1).setDuration(TIMEANIMN).start();

		PropertyValuesHolder pvha2 = PropertyValuesHolder.ofFloat("alpha", 1, 0f, 1);
		PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("translationY", 0, -height, 0);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(line_end, pvha2, pvhY2).setDuration(
				TIMEANIMN);
		objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			boolean isFrast = false;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float tys = (Float) animation.getAnimatedValue("translationY");
				// Swaps the values near the peak: with height 100 the swap fires once the end row
				// is at least 70 px from its origin, and isFrast belongs to this listener, so each
				// click swaps at most once.
				if (Math.abs(tys) >= Math.abs(height - 30) && !isFrast) {
					changeValue();
					isFrast = true;
				}
			}
		});
		objectAnimator.start();
	}

	/** 变换值 */
	private void changeValue() {
		// Swaps text, text colours and points together so the button labels keep matching
		// mPoiItemStart and mPoiItemEnd; waypoints stay where they are.
		String start = btn_start.getText().toString();
		String end = btn_end.getText().toString();
		String temp = start;
		start = end;
		end = temp;
		btn_start.setText(start);
		btn_end.setText(end);
		// Colours move with the text so each label keeps the colour it was shown in.
		ColorStateList startcolorStateList = btn_start.getTextColors();
		ColorStateList endcolorStateList = btn_end.getTextColors();
		ColorStateList colorStateList = startcolorStateList;
		startcolorStateList = endcolorStateList;
		endcolorStateList = colorStateList;
		btn_start.setTextColor(startcolorStateList);
		btn_end.setTextColor(endcolorStateList);
		PoiItem mLngTemp = mPoiItemStart;
		mPoiItemStart = mPoiItemEnd;
		mPoiItemEnd = mLngTemp;
	}

	/**
	 * 返回所有经纬度的集合 顺序为 始地点，途经点1，途经点2，终地点
	 * 
	 * @return
	 */
	private List<PoiItem> getListLatng() {
		// The order is start, then waypoints in the order their points were first chosen, then
		// end. Unset ends and waypoints without a point are left out.
		List<PoiItem> latLngs = new ArrayList<PoiItem>();
		if (mPoiItemStart != null) {
			latLngs.add(mPoiItemStart);
		}
		Iterator<View> iter = lineMap.keySet().iterator();
		while (iter.hasNext()) {
			View key = iter.next();
			PoiItem val = lineMap.get(key);
			if (val != null) {
				latLngs.add(val);
			}
		}
		if (mPoiItemEnd != null) {
			latLngs.add(mPoiItemEnd);
		}
		return latLngs;
	}

	/** 得到历史数据 */
	private List<PoiItemBean> getHistoryList() {
		// Loaded from storage on first use and cached in history_list; an empty list is used when
		// nothing is stored, so this method never returns null.
		if (history_list == null)
			history_list = (List<PoiItemBean>) SerializableInterface.getObject(this, ROUNTHISTORY);
		if (history_list == null)
			history_list = new ArrayList<PoiItemBean>();
		return history_list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row one past the last history entry clears the stored history and empties the
		// adapter.
		if (position == getHistoryList().size()) {
			SerializableInterface.saveObject(getApplicationContext(), ROUNTHISTORY, null);
			history_list = new ArrayList<PoiItemBean>();
			mHistoryAdapter.updateList(history_list);
		} else if (getHistoryList().size() > 0) {
			// Rows are read mirrored: with 5 entries, a tap on row 0 fetches item 4 and a tap on
			// row 4 fetches item 0.
			PoiItemBean poItem = (PoiItemBean) lv_history.getItemAtPosition(getHistoryList().size() - 1 - position);
			if (poItem != null) {
				// A zero latitude marks an entry without coordinates: its title is preset as the
				// search text and the end picker opens; otherwise the entry is converted to a
				// PoiItem and navigation starts directly.
				if (poItem.getLatitude() == 0) {
					LogUtils.d("tester", "mPtion" + poItem.toString());
					mBundle.putString(SEARCHKEY, poItem.getTitle());
					changeViewForResult(SelectAddressActivity.class, mBundle, ENDCODE);
				} else {
					PoiItem item = AMapServicesUtil.convertToPoiItemBean(poItem);
					goRoutePlanning(item);
				}
			}
		}
	}

	/**
	 * 跳转路线规划界面.
	 * 
	 * @param mPoitem
	 */
	private void goRoutePlanning(PoiItem mPoitem) {
		// Navigates from the current start to the given point without storing it as mPoiItemEnd,
		// so the end button keeps its old text.
		MapUtils.gotoNaviMap(this, mPoiItemStart, mPoitem);
	}
}
