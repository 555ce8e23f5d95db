/*
 * A news list screen for one channel. It runs in one of two modes, chosen through
 * setDailyRecommendedFragment before the view is created. In main-page mode it loads a single
 * cached list and shows a "more" button. Otherwise it pages through the channel ten rows at a
 * time, with pull-down to reload and pull-up for the next page. It also fetches advertisements and
 * mixes them into the list at random positions. Every request goes out through HttpUtils, and the
 * replies come back to onSuccess or onFail, which tell them apart by their ConsWhat request code.
 */
package com.melrotra.ebs.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.NewsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AdvertisementBean;
import com.melrotra.ebs.bean.NewsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ActivityUtil;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DailyRecommendedFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Picks the request style in getData: the cached list when true, the paged list when false.
	 */
	private boolean isFromMainpage = false;
	private NewsAdapter mAdapter;
	/**
	 * Rows shown in the list. Paged replies append to it, and a main-page reply replaces it.
	 */
	private List<NewsBean> mList = new ArrayList<NewsBean>();
	private Context mContext;
	private View mView;
	private Button btn_more;
	private PullToRefreshListView ptflv_news;
	private int newsType;
	/**
	 * One-based page number sent with paged requests. onFail steps it back if loading a later page
	 * fails.
	 */
	private int pageNo = 1;
	/**
	 * Holds the most recent paged reply, whose total and totalPage drive ad placement and the
	 * pull-up limit.
	 */
	private NewsEntity mNewsEntity;

	/**
	 * Must be called before onCreateView, because initview reads newsType and isFromMainpage to
	 * send the first request.
	 */
	public void setDailyRecommendedFragment(Context mContext, int newsType,
			boolean isFromMainpage) {
		this.mContext = mContext;
		this.newsType = newsType;
		this.isFromMainpage = isFromMainpage;
	}

	/**
	 * Builds the view and, through initview, starts the first load.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_all_order, null);
		initview();
		return mView;
	}

	private void initview() {
		ptflv_news = (PullToRefreshListView) mView.findViewById(R.id.ptrlv_orders);
		btn_more = (Button) mView.findViewById(R.id.btn_more);
		ptflv_news.setMode(PullToRefreshBase.Mode.BOTH);
		// The request is asynchronous, so the adapter created just below exists before onSuccess
		// touches it.
		refreshData(newsType, isFromMainpage);
		mNewsEntity = new NewsEntity();
		mAdapter = new NewsAdapter(getActivity(), mList);
		ptflv_news.setAdapter(mAdapter);
		ptflv_news.setOnItemClickListener(this);
		ptflv_news.setOnRefreshListener(this);
		// The button is wired in both modes but only becomes visible in main-page mode.
		btn_more.setOnClickListener(this);
		if (isFromMainpage) {
			btn_more.setVisibility(View.VISIBLE);
		} 
	}

	/**
	 * Swaps in a new list and a new adapter instead of adding to the old one, as a main-page reply
	 * replaces the whole list.
	 */
	private void setData(List<NewsBean> newsList) {
		this.mList = newsList;
		mAdapter = new NewsAdapter(getActivity(), mList);
		ptflv_news.setAdapter(mAdapter);
	}

	/**
	 * Maps newsType 10, 11 or 12 to the channel parameter. Any other value sends no request, so
	 * the refresh indicator is never completed for it.
	 */
	public void getData(int newsType, boolean isFromMainpage) {
		Map<String, String> map_params = new HashMap<String, String>();
		if (isFromMainpage) {
			if (10 == newsType) {
				map_params.put("objectId", "10");
				map_params.put("channelId", "10");
				requestData(map_params);
			} else if (11 == newsType) {
				map_params.put("objectId", "10");
				map_params.put("channelId", "11");
				requestData(map_params);
			} else if (12 == newsType) {
				map_params.put("objectId", "10");
				map_params.put("channelId", "12");
				requestData(map_params);
			}
		} else {
			// Paged mode asks for 10 rows of page pageNo. For example, pageNo 3 requests rows 21
			// to 30.
			if (10 == newsType) {
				map_params.put("publicObjectId", "10");
				map_params.put("newsChannelId", "10");
				map_params.put("rows", String.valueOf(10));
				map_params.put("page", String.valueOf(pageNo));
				requestMoreData(map_params);
			} else if (11 == newsType) {
				map_params.put("publicObjectId", "10");
				map_params.put("newsChannelId", "11");
				map_params.put("rows", String.valueOf(10));
				map_params.put("page", String.valueOf(pageNo));
				requestMoreData(map_params);
			} else if (12 == newsType) {
				map_params.put("publicObjectId", "10");
				map_params.put("newsChannelId", "12");
				map_params.put("rows", String.valueOf(10));
				map_params.put("page", String.valueOf(pageNo));
				requestMoreData(map_params);
			}
		}
	}

	/**
	 * The reply is delivered to onSuccess under HTTPREQUESTCODE_NEWSLIST and parsed there from the
	 * raw data string.
	 */
	private void requestData(Map<String, String> map_params) {
		HttpUtils.getInstance(getActivity()).getNewsCacheList(
				JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.HTTPREQUESTCODE_NEWSLIST));
	}

	/**
	 * Here the handler parses the reply straight into a NewsEntity, which carries the rows and the
	 * paging totals.
	 */
	private void requestMoreData(Map<String, String> map_params) {
		HttpUtils.getInstance(getActivity()).getNewsMoreList(
				JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<NewsEntity>(this,
						NewsEntity.class,
						ConsWhat.HTTPREQUESTCODE_NEWSMORELIST));
	}

	/**
	 * The base class handles the click first. The only case here opens the full news screen from
	 * the main-page button.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_more:
			changeView(MoreNewsActivity.class, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Ads still waiting to be placed. insertAD removes each ad once it has been inserted, so ads
	 * whose position lies beyond the loaded rows stay here for later pages.
	 */
	private List<AdvertisementBean> adList;

	/**
	 * Sends no request when no city is selected, so no ads are shown then. The province code
	 * limits the ads to that region.
	 */
	private void requestAd() {
		if (EBSApplication.getInstance().getCityBean() != null) {
			Map<String, Object> mapParam = new HashMap<>();
			mapParam.put("showModule", "1074B0");
			mapParam.put("showProvince", EBSApplication.getInstance()
					.getCityBean().getProvinceCode());
			HttpUtils.getInstance(mContext).getAdvertisement(
					JSON.toJSONString(mapParam),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class,
							ConsWhat.HTTPREQUESTCODE_MORENEWSAD));
		}
	}

	private void insertAD(boolean isFirst) { //在新闻列表插入广告对象，首次时设置随机位置
		if (CommUtil.isEmpty(mAdapter.getList()) || CommUtil.isEmpty(adList)) {
			return;
		}
		// Positions range over the whole result set (0 to total - 1), not just the rows loaded so
		// far. With a total of 35 and 10 rows loaded, an ad drawn at 22 has to wait for more
		// pages.
		if (isFirst) {
			Random rdm = new Random();
			for (int i = 0; i < adList.size(); i++) {
				int position = rdm.nextInt(mNewsEntity.getTotal());
				adList.get(i).setPosition(position);
			}
		}
		Iterator<AdvertisementBean> adItor = adList.iterator();
		while (adItor.hasNext()) {
			AdvertisementBean ad = adItor.next();
			// Only positions inside the loaded rows are used now. Each insertion makes the list
			// one longer, so ads checked later can fit where they did not before.
			if (ad.getPosition() < mAdapter.getList().size()) {
				NewsBean news = new NewsBean();
				news.setAdbean(ad);
				mAdapter.getList().add(ad.getPosition(), news);
				adItor.remove();
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Ad rows open their web link if they have one and otherwise do nothing. News rows open the
	 * detail screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from the list position to index mList, treating the list's first row as a
		// header.
		NewsBean adbean = mList.get(position - 1);
		if (adbean.getAdbean() != null) {
			if (!CommUtil.isEmpty(adbean.getAdbean().getH5Link())) {
				ActivityUtil.gotoAdvertiseDetail((BaseActivity) getActivity(),
						adbean.getAdbean().getAdvertisementName(), adbean
								.getAdbean().getH5Link());
			}
		} else {
			Bundle bundle = new Bundle();
			// The detail screen must read the news item back under this exact key.
			bundle.putSerializable(" com.melrotra.ebs.base.BaseBean.NewsBean", adbean);
			changeView(NewDetailsActivity.class, bundle);
		}
	}

	/**
	 * A reply can arrive after the host activity has started finishing, so it is dropped before
	 * any view is touched.
	 */
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isActivityFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_NEWSLIST:
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			List<NewsBean> NewsList = JSON.parseObject(
					baseDataBean.getData(),
					new TypeReference<List<NewsBean>>() {
					}.getType());
			ptflv_news.onRefreshComplete();
			// A null parse result becomes an empty list, so the adapter always gets a list.
			setData(NewsList != null ? NewsList : new ArrayList<NewsBean>());
			break;
		case ConsWhat.HTTPREQUESTCODE_NEWSMORELIST:
			ptflv_news.onRefreshComplete();
			NewsEntity newsEntity = (NewsEntity) entity;
			List<NewsBean> newsBeanList = newsEntity.getRows();
			// An empty page changes nothing: no rows, no stored entity, no ad work.
			if (newsBeanList.size() > 0) {
				mList.addAll(newsBeanList);
				mAdapter.upDataList(mList);
				mAdapter.notifyDataSetChanged();
				mNewsEntity = newsEntity;
				// Ads apply only in paged mode. Page 1 fetches them, and that reply places them
				// with fresh random positions. Later pages place whatever ads are still pending.
				if (!isFromMainpage) {
					if (newsEntity.getPageNo() == 1) {
						requestAd();
					} else {
						insertAD(false);
					}
				}
			}
			break;
		case ConsWhat.HTTPREQUESTCODE_MORENEWSAD:
			ResponseBaseDataBean adbean = (ResponseBaseDataBean) entity;
			adList = adbean != null ? JSON.parseObject(adbean.getData(),
					new TypeReference<List<AdvertisementBean>>() {
					}.getType()) : null;
			// Chooses the random positions and inserts the ads that already fit within the first
			// page.
			insertAD(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Undoes the page step of a failed paged request, so the next pull-up asks for the same page
	 * again. The refresh indicator is stopped for every failure except the ad request, which no
	 * pull gesture starts.
	 */
	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing())
			return;
		if (what == ConsWhat.HTTPREQUESTCODE_NEWSMORELIST && pageNo > 1)
			pageNo--;
		if (what != ConsWhat.HTTPREQUESTCODE_MORENEWSAD)
			ptflv_news.onRefreshComplete();
		EBSApplication.showToast(R.string.weather_server_cannot_conn);
	}

	/**
	 * Does nothing until the fragment is attached. Otherwise it resets to page 1 with an empty
	 * list before requesting again.
	 */
	public void refreshData(int newsType,boolean isFromMainpage) {
		if (isAdded()){
			mList.clear();
			pageNo = 1;
			getData(newsType, isFromMainpage);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData(newsType, isFromMainpage);
	}

	/**
	 * Loads the next page only while pageNo is below totalPage. For example, with totalPage 3 and
	 * pageNo 3 it shows the no-more-data toast and closes the indicator after a delay.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(mNewsEntity!=null){
			if(pageNo<mNewsEntity.getTotalPage()){
				pageNo ++;
				getData(newsType, isFromMainpage);
			}else{
				EBSApplication.showToast(R.string.no_more_data);
				ptflv_news.onRefreshCompleteDelayMillis();
			}
		}
	}

}
