/*
 * Shows a paged, pull-to-refresh list of insurance companies for the dealer passed in the intent's
 * "bundle" extra. onCreate wires the views, then initData reads the bundle, binds the adapter to
 * mListCompanys and sends the first request. Replies come back under request code 118 to onSuccess
 * or onFail, and setData appends each page. A sort tap or a pull-down clears the list and restarts
 * at page 1, while a pull-up advances the page until totalPage. The page counter in
 * mInsuraCompanyHttpParams is shared by all of these: an empty reply or a failed later page steps
 * it back by one.
 */
package com.melrotra.ebs.car.dealer.insurance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.InsuranceCompanyAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.InsuranceCompanyHttpParams;
import com.melrotra.ebs.bean.InsuranceDealerHttpRequestParamsBean;
import com.melrotra.ebs.bean.OrderWay;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.entity.InsuranceCompanyEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.insurance.InsuranceBrandDetailActivity;
import com.melrotra.ebs.insurance.InsuranceBrandListener;
import com.melrotra.ebs.insurance.InsuranceDetailsActivity;
import com.melrotra.ebs.insurance.InsuranceInfoConfirmActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经销商保险公司页面
 */
public class DealerToInsuranceCompanyActivity extends BaseActivity implements
				AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, InsuranceBrandListener
{
	// 支持销量排序
	private CheckBox tv_sortSaleCount;
	// 支持评论数排序
	private CheckBox tv_sortCommentCount;

	/**
	 * Set to Mode.BOTH in initView, so it drives both onPullDownToRefresh and onPullUpToRefresh.
	 */
	private PullToRefreshListView ptrlv_insurancecompany;
	// 盛放保险公司列表
	private List<InsuranceCompanyBean> mListCompanys;
	// 保险公司的适配器
	private InsuranceCompanyAdapter mCompanyAdapter;
	// 保险公司列表请求参数
	private InsuranceCompanyHttpParams mInsuraCompanyHttpParams;
	// 当前排序方式
	private String mCurSortColumn = "salesVolume";
	// 当前排序的顺序
	private OrderWay mCurOrder = OrderWay.DESC;
	// 销量排序顺序
	private OrderWay mSaleCountOrder = OrderWay.DESC;
	// 评论数排序顺序
	private OrderWay mCommentCountOrder = OrderWay.DESC;

	/**
	 * The container that showLoading, restoreView and showErrorView cover while the first page
	 * loads or fails.
	 */
	private LinearLayout layout_parent;
	// 销量和评论数
	private LinearLayout ll_salecount_and_commentcount;
	// 得到传过来的信息
	private List<OutInsuranceKindChoiceDto> mChoiceItem;
	/**
	 * Set to the row last tapped in onItemClick. getDealerInfo reads its brand id, and the
	 * confirm-screen bundle carries it.
	 */
	private InsuranceCompanyBean insuranceCompanyBean;
	// 车的属性
	private String carProperty;
	// 保险日期
	private long insuranceDate;
	//商家信息
	private  DealerBean  mDealerInfo;
	//请求商家信息参数
	private InsuranceDealerHttpRequestParamsBean mDealerHttpParams;

	/**
	 * initView must run before initData, because initData binds the adapter to the list view and
	 * its request uses layout_parent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurancecompany);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {
		// 设置标题
		setTitle(R.string.title_insurance_brand);
		ll_salecount_and_commentcount = (LinearLayout) findViewById(R.id.ll_salecount_and_commentcount);
		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		tv_sortSaleCount = (CheckBox) findViewById(R.id.tv_sort_salecount);
		tv_sortCommentCount = (CheckBox) findViewById(R.id.tv_sort_commentcount);
		ptrlv_insurancecompany = (PullToRefreshListView) findViewById(R.id.ptrlv_insurancecompany);
		ptrlv_insurancecompany.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_insurancecompany.setOnRefreshListener(this);
		ptrlv_insurancecompany.setOnItemClickListener(this);
		// Both sort checkboxes route clicks to this activity's onClick.
		tv_sortSaleCount.setOnClickListener(this);
		tv_sortCommentCount.setOnClickListener(this);
		//经销商界面隐藏销量和评论数
		ll_salecount_and_commentcount.setVisibility(View.GONE);
		//实例化请求参数
		mDealerHttpParams=new InsuranceDealerHttpRequestParamsBean();
		//设置参数
		mDealerHttpParams.setServiceType(Constants.SERVICETYPE_INSURANCE);
		// 默认按销量排序
		selectButton(0);
	}


	/**
	 * 初始化数据
	 * */
	private void initData() {
		// 获取参数
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The keys read here are the same keys written again when forwarding to the details and
		// confirm screens.
		if (bundle != null) {
			mChoiceItem = (List<OutInsuranceKindChoiceDto>) bundle
					.getSerializable("InsuranceChoiceItem");
			carProperty = bundle.getString("carProperty");
			insuranceDate = bundle
					.getLong("insuranceDate");
			mDealerInfo=(DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}
		// 初始化列表
		mListCompanys = new ArrayList<InsuranceCompanyBean>();
		// The adapter keeps this same list instance. Rows change only by mutating mListCompanys
		// and then calling notifyDataSetChanged.
		mCompanyAdapter = new InsuranceCompanyAdapter(this, mListCompanys);
		mCompanyAdapter.setIsNotShowComment(true);
		ptrlv_insurancecompany.setAdapter(mCompanyAdapter);
		// 创建分页参数
		mInsuraCompanyHttpParams = new InsuranceCompanyHttpParams();
		// 每页条数
		mInsuraCompanyHttpParams.setRows(10);
		//设置回调
		mCompanyAdapter.setControlListener(this);
		// The reply is handled under request code 118 in onSuccess or onFail.
		requestInsuranceType();
	}

	/**
	 * 设置数据
	 * */
	private void setData(InsuranceCompanyEntity companyEntity) {
		// A null entity or null rows count as an empty page. Example: a pull-up raised page from 2
		// to 3 and got nothing, so page goes back to 2 and the next pull-up asks for 3 again.
		if (companyEntity == null || companyEntity.getRows() == null) {
			// 没有数据就减少请求的页数
			mInsuraCompanyHttpParams.setPage(mInsuraCompanyHttpParams.getPage() - 1);
			return;
		}
		// 设置解析完成的数据
		mInsuraCompanyHttpParams.setTotalPage(companyEntity.getTotalPage());
		// Rows are appended, not replaced, so pages build up. Anything that restarts at page 1
		// clears the list first.
		mListCompanys.addAll(companyEntity.getRows());
		// 刷新列表
		mCompanyAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求保险公司列表
	 * */
	private void requestInsuranceType() {
		// 如果是首次请求就显示蒙板
		if (mInsuraCompanyHttpParams.getPage() == 1)
			showLoading(layout_parent,getString(R.string.loading_data_wait));
		// 设置排序方式
		mInsuraCompanyHttpParams.setSort(mCurSortColumn);
		// 排序顺序
		mInsuraCompanyHttpParams.setOrder(mCurOrder.getOrder());
		//设置经销商id
		mInsuraCompanyHttpParams.setDealerId(mDealerInfo.getDealerId());
		//请求
		HttpUtils.getInstance(this).getInsuranceCompany(
				JSON.toJSONString(mInsuraCompanyHttpParams),
				new JSONHttpResponseHandler<InsuranceCompanyEntity>(this,
						InsuranceCompanyEntity.class,
						118));
	}


	/**
	 * Handles the two sort checkboxes. Each one switches the sort column and direction, clears the
	 * list and refetches from page 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sort_commentcount:// 按评论数排序，切换升降序
			selectButton(1);
			// Each button keeps its own direction. Tapping comment count turns DESC into ASC and a
			// second tap turns it back; a null value also becomes DESC.
			if (mCommentCountOrder != null
					&& mCommentCountOrder.equals(OrderWay.DESC))
				mCommentCountOrder = OrderWay.ASC;
			else
				mCommentCountOrder = OrderWay.DESC;
			// 设置排序方式
			mCurSortColumn = "estimateCount";
			// 设置排序的顺序
			mCurOrder = mCommentCountOrder;
			// 清空列表
			mListCompanys.clear();
			mCompanyAdapter.notifyDataSetChanged();
			// Page 1 is set before the request, so requestInsuranceType shows the loading mask and
			// fetches from the start.
			mInsuraCompanyHttpParams.setPage(1);
			requestInsuranceType();
			break;

		case R.id.tv_sort_salecount:
			selectButton(0);
			if (mSaleCountOrder != null
					&& mSaleCountOrder.equals(OrderWay.DESC))
				mSaleCountOrder = OrderWay.ASC;
			else
				mSaleCountOrder = OrderWay.DESC;
			// 设置排序方式
			mCurSortColumn = "salesVolume";
			// 设置排序顺序
			mCurOrder = mSaleCountOrder;
			mInsuraCompanyHttpParams.setPage(1);
			// 清空列表
			mListCompanys.clear();
			mCompanyAdapter.notifyDataSetChanged();
			requestInsuranceType();
			break;

		default:
			break;
		}
		// Every click, including the sort buttons, also goes on to BaseActivity.onClick.
		super.onClick(v);
	}

	@Override
	public void onSuccess(int requestCode, int resultCode, BaseBean object) {
		// Drops replies that arrive after the activity has started finishing.
		if (isFinishing())
			return;
		super.onSuccess(requestCode, resultCode, object);
		switch (requestCode) {
		// 118 is the request code that requestInsuranceType gives its response handler.
		case 118:
			// 数据请求回后去除蒙板
			restoreView(layout_parent);
			//结束下拉刷新
			ptrlv_insurancecompany.onRefreshCompleteDelayMillis();
			//设置数据
			setData((InsuranceCompanyEntity) object);
			break;
		// Builds the same bundle as onItemClick, but with the dealer returned by the server, and
		// opens the confirm screen.
		case ConsWhat.REQUESTCODE_GETDEALERINFO:
			if(object instanceof  DealerBean){

				DealerBean dealerBean = (DealerBean) object;

				if(dealerBean != null){

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("InsuranceChoiceItem",
                                (Serializable) mChoiceItem);
                        // This key string, leading space included, is written the same way in
                        // onItemClick and orderControl, so a receiver must use exactly this text.
                        bundle.putSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean",insuranceCompanyBean);
                        bundle.putString("carProperty", carProperty);
                        bundle.putLong("insuranceDate", insuranceDate);
                        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealerBean);
                        changeView(InsuranceInfoConfirmActivity.class, bundle);

				}else{

					showToast("无此商家商品");
				}

			}
			break;

		}

	}

	@Override
	public void onFail(int requestCode, int resultCode, AppException error) {
		if (isFinishing())
			return;
		switch (requestCode) {
		// The spinner is always stopped. A first-page failure shows a retry view that calls
		// requestInsuranceType again; a later page steps the page number back.
		case 118:
			//结束下拉加载
			ptrlv_insurancecompany.onRefreshCompleteDelayMillis();
			// 首页请求失败
			if (mInsuraCompanyHttpParams.getPage() == 1) {
				// 显示错误界面，并且提供重试功能
				showErrorView(layout_parent, R.string.retry_err,
						R.string.retry, new View.OnClickListener() {
							// 重新请求网络
							@Override
							public void onClick(View v) {
								requestInsuranceType();
							}
						});
			} else {
				//获取数据失败就减少一页
				mInsuraCompanyHttpParams.setPage(mInsuraCompanyHttpParams.getPage() - 1);
				// Only when resultCode is zero or below does this show a toast and return early,
				// which skips super.onFail. Other codes fall through to it.
				if (resultCode <= 0) {
					showToast(R.string.data_exception);
					return;
				}
			}
			break;


		}
		super.onFail(requestCode, resultCode, error);
	}
	
	/**
	 * 网络请求商家信息
	 */
	private  void  getDealerInfo()
	{
		// 请求网络显示加载蒙板
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		// 设置品牌id
		mDealerHttpParams.setBrandId(insuranceCompanyBean.getBrandId());

		// The reply arrives under REQUESTCODE_GETDEALERINFO, and onSuccess turns it into a move to
		// the confirm screen.
		mDealerHttpParams.setDealerId(mDealerInfo.getDealerId());

		// 请求商家信息
		HttpUtils.getInstance(this).dealerToGetDealerInfo(
				JSON.toJSONString(mDealerHttpParams),
				new JSONHttpResponseHandler<DealerBean>(this,
						DealerBean.class,
						ConsWhat.REQUESTCODE_GETDEALERINFO));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position comes from the inner ListView, which can count header rows, so the item is
		// looked up through that same ListView rather than by indexing mListCompanys.
		insuranceCompanyBean = (InsuranceCompanyBean) ptrlv_insurancecompany.getRefreshableView().getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("InsuranceChoiceItem",
				(Serializable) mChoiceItem);
		bundle.putSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean",  (InsuranceCompanyBean) ptrlv_insurancecompany.getRefreshableView().getItemAtPosition(position));
		bundle.putString("carProperty", carProperty);
		bundle.putLong("insuranceDate",
				insuranceDate);
		// Forwards the dealer received in the intent, not a refetched one.
		bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerInfo);
		changeView(InsuranceDetailsActivity.class, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the rows before the page reset, so the refreshed page 1 is not appended after
		// stale rows.
		mListCompanys.clear();
		mCompanyAdapter.notifyDataSetChanged();

		mInsuraCompanyHttpParams.setPage(1);
		requestInsuranceType();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with totalPage 3, page 3 shows "no more data" and stops, while page 2 requests
		// page 3.
		if (mInsuraCompanyHttpParams.getPage() >= mInsuraCompanyHttpParams.getTotalPage()
				) {
			showToast(R.string.dear_no_more_data);
			// Without this, the pull-up spinner would keep showing, since no request is sent.
			ptrlv_insurancecompany.onRefreshCompleteDelayMillis();
			return;
		}
		// 否则就加载一页数据
		mInsuraCompanyHttpParams.setPage(mInsuraCompanyHttpParams.getPage() + 1);
		requestInsuranceType();

	}

	/**
	 * 选择相对应的按钮
	 * 
	 * 0代表销量1代表评论数
	 */
	private void selectButton(int index) {
		// The active button gets bg_sortprice through intrinsic bounds. The other gets the gray
		// arrow through setCompoundDrawables, which needs the explicit bounds set here.
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_jiantou_press_gray);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		Drawable price_drawable = getResources().getDrawable(
				R.drawable.bg_sortprice);
		if (index == 0) {
			tv_sortSaleCount.setCompoundDrawablesWithIntrinsicBounds(null, null,
					price_drawable, null);
		} else {
			tv_sortSaleCount.setCompoundDrawables(null, null, drawable,
					null);
		}
		if (index == 1) {
			tv_sortCommentCount.setCompoundDrawablesWithIntrinsicBounds(null, null,
					price_drawable, null);
		} else {
			tv_sortCommentCount.setCompoundDrawables(null, null, drawable,
					null);
		}
	}

	/**
	 * Callback from the adapter, registered in initData through setControlListener. It opens the
	 * brand detail screen with only the company in the bundle.
	 */
	@Override
	public void orderControl(InsuranceCompanyBean insuranceCompanyBean,
						int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean", insuranceCompanyBean);
		changeView(InsuranceBrandDetailActivity.class, bundle);

	}
}
