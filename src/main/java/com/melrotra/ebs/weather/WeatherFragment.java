/*
 * Shows one city's current weather in a full-screen header above a WeatherAdapter list. The data
 * is fetched from the server by city name when the view is created and again from onRefresh.
 * setCity must be called before the view is created, because getWeather reads city from
 * onViewCreated. The background is chosen by month from two parallel arrays of normal and blurred
 * images. As the list scrolls, the blurred image fades in and the host WeatherMainactivity's title
 * bar darkens, both driven by how far the header has moved up. Replies come back through onSuccess
 * with request code 20, and the first parsed entry fills both the header and the adapter.
 */
package com.melrotra.ebs.weather;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.WeatherAdapter;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.weather.Now;
import com.melrotra.ebs.bean.weather.WeatherIconUtils;
import com.melrotra.ebs.bean.weather.WeatherInfoBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnPullEventListener {

	private PullToRefreshListView plvWeather;
	private View mListHeaderView;
	/**
	 * Header height in pixels; it stays -1 until onViewCreated computes it, and onNewScroll
	 * divides by it.
	 */
	private int mHeaderHeight = -1;
	/**
	 * Indexed by getWeatherIndex (0 to 3) and matched by position with bgblurArray.
	 */
	private int[] bgArray = { R.drawable.spring, R.drawable.summer,
			R.drawable.autumn, R.drawable.winter };

	private int[] bgblurArray = { R.drawable.spring_1, R.drawable.summer_1,
			R.drawable.autumn_1, R.drawable.winter_1 };

	private ImageView mNormalImageView;

	private ImageView mBlurredImageView;
	private WeatherAdapter weatherAdapter;
	private String city;
	private int position;
	private TextView tv_degree;
	private ImageView iv_weather_samll;
	private TextView tv_weather_state;
	private ImageView iv_wind;
	private TextView tv_wind;
	private TextView tv_temp;
	private TextView tv_hum;
	private TextView tv_vis;
	private TextView tv_damage;

	public void setCity(String city, int postion) {
		this.city = city;
		this.position = postion;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_weather, null);
	}

	@Override
	@SuppressLint("NewApi")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mNormalImageView = (ImageView) view.findViewById(R.id.weather_background);
		mBlurredImageView = (ImageView) view.findViewById(R.id.weather_background_blurred);
		// The blurred copy starts fully transparent and is faded in by onNewScroll.
		mBlurredImageView.setImageAlpha(0);

		plvWeather = (PullToRefreshListView) view.findViewById(R.id.plv_weather);
		plvWeather.setMode(PullToRefreshBase.Mode.DISABLED);
		plvWeather.setOnRefreshListener(this);
		plvWeather.setOnPullEventListener(this);

		mListHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.weather_head, null);
		int displayHeight = DensityUtil.getDisplayHeight(getActivity());
		// The header fills the screen below the title bar and status bar, so list rows start just
		// off-screen. Example: a 1920 display with a 144 title bar and a 72 status bar gives 1704.
		mHeaderHeight = displayHeight
				- getResources().getDimensionPixelSize(R.dimen.title_bar_height)
				- DensityUtil.getStatusBarHeight(getActivity());

		mListHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
		// Passing false makes the header unselectable, so it does not act as a clickable row.
		plvWeather.getRefreshableView().addHeaderView(mListHeaderView, null,
				false);
		weatherAdapter = new WeatherAdapter(getActivity(), new ArrayList<>());
		plvWeather.setAdapter(weatherAdapter);
		plvWeather.setOnScrollListener(mOnScrollListener);

		// 根据月份设置
		int imgPos = getWeatherIndex(DateUtil.getMonth(System
				.currentTimeMillis()));
		mNormalImageView.setImageResource(bgArray[imgPos % bgArray.length]);
		mBlurredImageView
				.setImageResource(bgblurArray[imgPos % bgblurArray.length]);

		// 初始化控件
		tv_degree = (TextView) mListHeaderView.findViewById(R.id.tv_degree);
		iv_weather_samll = (ImageView) mListHeaderView
				.findViewById(R.id.iv_weather_samll);
		tv_weather_state = (TextView) mListHeaderView
				.findViewById(R.id.tv_weather_state);
		iv_wind = (ImageView) mListHeaderView.findViewById(R.id.iv_wind);
		tv_wind = (TextView) mListHeaderView.findViewById(R.id.tv_wind);
		tv_temp = (TextView) mListHeaderView.findViewById(R.id.tv_temp);
		tv_hum = (TextView) mListHeaderView.findViewById(R.id.tv_hum);
		tv_vis = (TextView) mListHeaderView.findViewById(R.id.tv_vis);
		tv_damage = (TextView) mListHeaderView.findViewById(R.id.tv_damage);

		getWeather();

	}

	private int getWeatherIndex(int month) {
		int pos = 0;
		// The ranges treat 0 and 11 as neighbouring winter months: 5 to 7 give 1, 8 to 10 give 2,
		// 11, 0 and 1 give 3, and 2 to 4 fall through to 0.
		if (month >= 5 && month <= 7) {
			pos = 1;
		} else if (month >= 8 && month <= 10) {
			pos = 2;
		} else if (month == 11 || month == 0 || month == 1) {
			pos = 3;
		}
		return pos;
	}

	public void reset() {
		if (plvWeather != null) {
			// plvWeather is null until onViewCreated, so a page whose view was never built is left
			// alone.
			plvWeather.getRefreshableView().setSelection(0);
		}
	}

	/**
	 * Interpolates each ARGB channel linearly from start to end by fraction. Example: fraction 0.5
	 * from 0x00000000 to 0x55000000 gives alpha 0 + (int)(0.5 × 85) = 42, so 0x2A000000. Both
	 * values must be Integer objects.
	 */
	public int colorvaluate(float fraction, Object startValue, Object endValue) {
		int startColor = (Integer) startValue;
		int startA = (startColor >> 24) & 0xff;
		int startR = (startColor >> 16) & 0xff;
		int startG = (startColor >> 8) & 0xff;
		int startB = startColor & 0xff;

		int endColor = (Integer) endValue;
		int endA = (endColor >> 24) & 0xff;
		int endR = (endColor >> 16) & 0xff;
		int endG = (endColor >> 8) & 0xff;
		int endB = endColor & 0xff;

		return ((startA + (int) (fraction * (endA - startA))) << 24)
				| ((startR + (int) (fraction * (endR - startR))) << 16)
				| ((startG + (int) (fraction * (endG - startG))) << 8)
				| (startB + (int) (fraction * (endB - startB)));
	}

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Every scroll callback recomputes the fade and the title colour from the header's
			// position.
			onNewScroll();
		}
	};

	/**
	 * 获取城市名（去掉最后一个字）
	 * */
	private String getCityName(String city) {
		// Drops the last character, so "ABC" becomes "AB"; an empty string throws because index -1
		// is invalid.
		StringBuffer stringBuffer = new StringBuffer(city);
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		return stringBuffer.toString();
	}

	/**
	 * 显示数据
	 * */
	private void showDate(WeatherInfoBean weatherInfoBean) {
		// A null bean or a null now leaves the header unchanged. Units are appended here: the wind
		// scale gets 级, the feels-like temperature gets °, humidity gets % and visibility gets KM.
		if (weatherInfoBean != null) {
			Now now = weatherInfoBean.getNow();
			if (now != null) {
				tv_degree.setText(now.getTmp());
				iv_weather_samll.setImageResource(WeatherIconUtils
						.getWeatherIcon(getActivity(), now.getCond().getCode()));
				tv_weather_state = (TextView) mListHeaderView
						.findViewById(R.id.tv_weather_state);
				tv_weather_state.setText(now.getCond().getTxt());
				iv_wind.setImageResource(WeatherIconUtils.getWinIcon(now
						.getWind().getDeg()));
				tv_wind.setText(now.getWind().getSc() + "级");
				tv_temp.setText(now.getFl() + "°");
				tv_hum.setText(now.getHum() + "%");
				tv_vis.setText(now.getVis() + "KM");
			}
		}
	}

	@SuppressLint("NewApi")
	private void onNewScroll() {
		// The ratio reaches 1 once the header has moved up by two thirds of its height. Example:
		// height 1200 and top -400 give 1.5 × 400 / 1200 = 0.5, a title colour of 0x2A000000 and a
		// blurred alpha of round(127.5) = 128.
		float ratio = Math.min(
				((1.5f) * (-mListHeaderView.getTop())) / mHeaderHeight, 1.0f);

		int newRgb = colorvaluate(ratio, 0x00000000, Color.parseColor("#55000000"));
		((WeatherMainactivity) getActivity()).setTitleBackground(newRgb);
		int newAlpha = Math.round(ratio * 255);
		mBlurredImageView.setImageAlpha(newAlpha);
	}

	public int getScrollY() {
		// Estimates the pixels scrolled by assuming every row has the first visible child's
		// height. Example: first visible position 2, child height 300 and top -50 give 650; with
		// no children it returns 0.
		View c = plvWeather.getRefreshableView().getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = plvWeather.getRefreshableView()
				.getFirstVisiblePosition();
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight();
	}

	@Override
	public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		getWeather();
	}

	/**
	 * 获取天气
	 * */
	private void getWeather() {
		// The request body is JSON with a single cityName field holding the trimmed name. The
		// handler is tagged 20, which matches the case in onSuccess.
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("cityName", getCityName(city));
		HttpUtils.getInstance(getActivity()).getCityWeather(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(
						WeatherFragment.this, ResponseBaseDataBean.class, 20));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Ignores replies that arrive after the activity has started finishing, so no views are
		// touched.
		if (isActivityFinishing()) {
			return;
		}
		switch (what) {
		case 20:
			super.onSuccess(what, status, entity);
			ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
			String date = responseBaseDataBean.getData();
			// Ends the refresh indicator before parsing, so it stops even when the data is empty.
			plvWeather.onRefreshComplete();
			if (!TextUtils.isEmpty(date)) {
				// The data is a JSON array; only its first entry is shown.
				List<WeatherInfoBean> weatherInfoBeans = JSON.parseArray(date,
						WeatherInfoBean.class);
				if (weatherInfoBeans.size() > 0) {
					WeatherInfoBean infoBean = weatherInfoBeans.get(0);
					showDate(infoBean);
					weatherAdapter.setWeatherInfoBean(infoBean);
				}
			}
			break;
		}
	}
}
