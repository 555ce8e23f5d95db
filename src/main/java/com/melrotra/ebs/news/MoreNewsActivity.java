/*
 * A news screen with three channel tabs. Creating it shows tab titles from a local string array
 * and then asks the server for the channel list. When that reply arrives, the first three
 * channels' names replace the tab titles, and one paged DailyRecommendedFragment is built for each
 * channel. The tabs only respond to selection after this reply, because the fragments and the
 * listener are attached at that point.
 */
package com.melrotra.ebs.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.adapter.NewsAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.HomeRadioButtonTitleBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreNewsActivity extends BaseActivity {

	private MyRadioGroup mrg_news;
	private FrameLayout flayout_content;
	private List<Fragment> list_view = new ArrayList<>();
	private DailyRecommendedFragment newsFragment1;
	private DailyRecommendedFragment newsFragment2;
	private DailyRecommendedFragment newsFragment3;
	private NewsAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_news);
		initView();
	}

	/**
	 * The local titles fill the tabs until the server reply is handled.
	 */
	private void initView() {
		setTitle(R.string.title_news);
		mrg_news = (MyRadioGroup) findViewById(R.id.mrg_news);
		String[] newTitles = getResources().getStringArray(R.array.news_channel);
		mrg_news.createView(newTitles.length);
		mrg_news.setRadioButtonTitle(newTitles);
		requestRedioButtonTitle();
	}

	/**
	 * Reads indexes 0 to 2 of mTitleList, so the reply has to hold at least three channels. Each
	 * channel id becomes the fragment's newsType, and the fragment only loads ids 10, 11 and 12.
	 */
	private void initNewsFragment() {
		newsFragment1 = new DailyRecommendedFragment();
		newsFragment1.setDailyRecommendedFragment(this,
				mTitleList.get(0).getId(), false);
		newsFragment2 = new DailyRecommendedFragment();
		newsFragment2.setDailyRecommendedFragment(this,
				mTitleList.get(1).getId(), false);
		newsFragment3 = new DailyRecommendedFragment();
		newsFragment3.setDailyRecommendedFragment(this,
				mTitleList.get(2).getId(), false);
		list_view.add(newsFragment1);
		list_view.add(newsFragment2);
		list_view.add(newsFragment3);
		// The tab adapter shows the fragments in flayout_content as the radio group changes.
		FragmentTabAdapter tagAdapter = new FragmentTabAdapter(this, list_view,
				R.id.flayout_content, mrg_news.getRadioGroup());
		mrg_news.setAdapter(tagAdapter);
		mrg_news.setOnMyRadioGroupChangedListener(CheckedChangedListener);
	}

	/**
	 * Selecting a tab reloads that tab's fragment from page 1. It relies on mTitleList, which is
	 * already filled before this listener is registered.
	 */
	private MyRadioGroup.OnMyRadioGroupChangedListener CheckedChangedListener = new MyRadioGroup.OnMyRadioGroupChangedListener() {

		@Override
		public void onMyRadioGroupChangedListener(RadioGroup radioGroup,
				int checkedid) {
			switch (checkedid) {
			case 0:
				newsFragment1.refreshData(mTitleList.get(0).getId(), false);
				break;
			case 1:
				newsFragment2.refreshData(mTitleList.get(1).getId(), false);
				break;
			case 2:
				newsFragment3.refreshData(mTitleList.get(2).getId(), false);
				break;
			default:
				break;
			}
		}

		// Clicking the tab that is already selected does nothing.
		@Override
		public void onMyRadioGroupReClickListener(RadioGroup radioGroup,
				int checkedid) {

		}
	};
	/**
	 * Channels from the server, in tab order. Stays null until the title reply has been parsed.
	 */
	private List<HomeRadioButtonTitleBean> mTitleList;

	/**
	 * The reply comes back to onSuccess under REQUESSTCODE_GETREDIOBUTTONTITLE.
	 */
	private void requestRedioButtonTitle() {
		Map<String, Object> mapParam = new HashMap<>();
		mapParam.put("publicObjectId", "10");
		HttpUtils.getInstance(MoreNewsActivity.this).getRedioButtonTitle(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.REQUESSTCODE_GETREDIOBUTTONTITLE));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive while the activity is finishing are ignored.
		if (isFinishing())
			return;
		if (what == ConsWhat.REQUESSTCODE_GETREDIOBUTTONTITLE) {
			super.onSuccess(what, status, entity);
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			mTitleList = JSON.parseObject(baseDataBean.getData(),
					new TypeReference<List<HomeRadioButtonTitleBean>>() {
					}.getType());
			// If the data cannot be parsed into a list, the local titles stay and no fragments are
			// created.
			if (mTitleList != null) {
				String[] title = { mTitleList.get(0).getChannelName(),
						mTitleList.get(1).getChannelName(),
						mTitleList.get(2).getChannelName() };
				mrg_news.setRadioButtonTitle(title);
				initNewsFragment();
			}
		}
	}

}
