/*
 * 保险公司列表 that fetches pages of companies sorted by sales volume or comment count, with a separate
 * ascending/descending toggle for each sort button. All paging state lives in
 * mInsuraCompanyHttpParams. A pull-down or a sort change resets it to page 1 and clears the list.
 * A pull-up advances the page before requesting, and a failure or empty result steps it back,
 * while totalPage from the last response limits pull-up. Tapping a row opens
 * InsuranceDetailsActivity with the choices, car property and date passed through from the
 * incoming bundle. The adapter's orderControl callback opens InsuranceBrandDetailActivity with
 * only the company.
 */
package com.melrotra.ebs.insurance;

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
import com.melrotra.ebs.bean.OrderWay;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.entity.InsuranceCompanyEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保险品牌列表
 */
public class InsuranceCompanyActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, InsuranceBrandListener {
    private LinearLayout layout_parent;// 父布局
    private CheckBox tv_sortSaleCount;// 按销量排序
    private CheckBox tv_sortCommentCount;// 评论数量排序
    /**
     * Sent as the sort field on every request; it starts on sales volume, matching selectButton(0)
     * in initView.
     */
    private String mCurSortColumn = "salesVolume";// 当前排序字段
    private OrderWay mCurOrder = OrderWay.DESC;// 当前排序方式
    /**
     * Each button keeps its own direction, so switching columns and back resumes that column's
     * toggle. Because it starts at DESC, the first tap on sales requests ASC.
     */
    private OrderWay mSaleCountOrder = OrderWay.DESC;// 销量排序方式
    private OrderWay mCommentCountOrder = OrderWay.DESC;// 评论数量排序方式
    private PullToRefreshListView ptrlv_insurancecompany;// 保险公司列表
    private List<InsuranceCompanyBean> mListCompanys;// 保险公司列表数据源
    private InsuranceCompanyAdapter mCompanyAdapter;// 保险公司列表适配器
    /**
     * Holds page, rows, totalPage, sort and order; its page is the shared paging cursor, moved
     * before requests and moved back on failure.
     */
    private InsuranceCompanyHttpParams mInsuraCompanyHttpParams;// 保险公司列表请求参数
    private DealerBean mDealerInfo;
    /**
     * These three fields are only forwarded on item click; without an incoming bundle they stay
     * null, null and 0.
     */
    private List<OutInsuranceKindChoiceDto> mChoiceItem;// 上一个页面选择的条目
    private String carProperty;
    private long insuranceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurancecompany);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setTitle(R.string.title_insurance_brand);
        layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
        tv_sortSaleCount = (CheckBox) findViewById(R.id.tv_sort_salecount);
        tv_sortCommentCount = (CheckBox) findViewById(R.id.tv_sort_commentcount);
        ptrlv_insurancecompany = (PullToRefreshListView) findViewById(R.id.ptrlv_insurancecompany);
        ptrlv_insurancecompany.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv_insurancecompany.setOnRefreshListener(this);
        ptrlv_insurancecompany.setOnItemClickListener(this);
        tv_sortSaleCount.setOnClickListener(this);
        tv_sortCommentCount.setOnClickListener(this);
        selectButton(0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Unchecked cast: whatever list was stored under this key is assumed to hold
            // OutInsuranceKindChoiceDto.
            mChoiceItem = (List<OutInsuranceKindChoiceDto>) bundle
                    .getSerializable("InsuranceChoiceItem");
            carProperty = bundle.getString("carProperty");
            insuranceDate = bundle.getLong("insuranceDate");
        }
        mListCompanys = new ArrayList<>();
        mCompanyAdapter = new InsuranceCompanyAdapter(this, mListCompanys);
        ptrlv_insurancecompany.setAdapter(mCompanyAdapter);
        mInsuraCompanyHttpParams = new InsuranceCompanyHttpParams();
        // Page size of 10 rows per request.
        mInsuraCompanyHttpParams.setRows(10);
        mCompanyAdapter.setControlListener(this);
        requestInsuranceType();
    }

    /**
     * 初始化数据源
     */
    private void setData(InsuranceCompanyEntity entity) {
        // A missing entity or rows undoes the pull-up's page increment, e.g. page 3 returns null
        // and page goes back to 2, so the next pull-up asks for 3 again.
        if (entity == null || entity.getRows() == null) {
            mInsuraCompanyHttpParams
                    .setPage(mInsuraCompanyHttpParams.getPage() - 1);
            return;
        }
        mInsuraCompanyHttpParams.setTotalPage(entity.getTotalPage());
        // Rows are only appended here; callers clear the list before requesting page 1.
        mListCompanys.addAll(entity.getRows());
        mCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * 请求保险公司列表
     */
    private void requestInsuranceType() {
        // The full loading overlay appears only for page 1, so later pages load with the list
        // still visible.
        if (mInsuraCompanyHttpParams.getPage() == 1) {
            showLoading(layout_parent, getString(R.string.loading_data_wait));
        }
        // The current sort column and order are copied into the params on each request, so a sort
        // change takes effect on the next call.
        mInsuraCompanyHttpParams.setSort(mCurSortColumn);
        mInsuraCompanyHttpParams.setOrder(mCurOrder.getOrder());
        // Request code 118 ties the response to the cases in onSuccess and onFail.
        HttpUtils.getInstance(this).getInsuranceCompany(
                JSON.toJSONString(mInsuraCompanyHttpParams),
                new JSONHttpResponseHandler<InsuranceCompanyEntity>(this,
                        InsuranceCompanyEntity.class,
                        118));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sort_salecount:// 销量排序
                selectButton(0);
                // A null or ASC direction becomes DESC, and DESC becomes ASC.
                if (mSaleCountOrder != null
                        && mSaleCountOrder.equals(OrderWay.DESC)) {
                    mSaleCountOrder = OrderWay.ASC;
                } else {
                    mSaleCountOrder = OrderWay.DESC;
                }
                mCurSortColumn = "salesVolume";
                mCurOrder = mSaleCountOrder;
                // The page is reset and the list cleared before the request, so the appending
                // setData starts from an empty list.
                mInsuraCompanyHttpParams.setPage(1);
                mListCompanys.clear();
                mCompanyAdapter.notifyDataSetChanged();
                requestInsuranceType();
                break;
            case R.id.tv_sort_commentcount:// 评价数量排序
                selectButton(1);
                if (mCommentCountOrder != null
                        && mCommentCountOrder.equals(OrderWay.DESC)) {
                    mCommentCountOrder = OrderWay.ASC;
                } else {
                    mCommentCountOrder = OrderWay.DESC;
                }
                mCurSortColumn = "estimateCount";
                mCurOrder = mCommentCountOrder;
                mListCompanys.clear();
                mCompanyAdapter.notifyDataSetChanged();
                mInsuraCompanyHttpParams.setPage(1);
                requestInsuranceType();
                break;
            default:
                break;
        }
        // Every click, including the sort buttons, is also passed to BaseActivity.
        super.onClick(v);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case 118:
                    // This removes the loading or error overlay placed on layout_parent.
                    restoreView(layout_parent);
                    ptrlv_insurancecompany.onRefreshCompleteDelayMillis();
                    setData((InsuranceCompanyEntity) entity);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isFinishing()) {
            switch (what) {
                case 118:
                    ptrlv_insurancecompany.onRefreshCompleteDelayMillis();
                    // Only a page-1 failure replaces the screen with a retry view; later-page
                    // failures keep the loaded rows.
                    if (mInsuraCompanyHttpParams.getPage() == 1) {
                        showErrorView(layout_parent, R.string.retry_err,
                                R.string.retry, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        requestInsuranceType();
                                    }
                                });
                    } else {
                        // The page was advanced before the request in onPullUpToRefresh.
                        // Stepping it back lets the next pull-up retry the same page.
                        mInsuraCompanyHttpParams
                                .setPage(mInsuraCompanyHttpParams.getPage() - 1);
                        // A non-positive status shows only a toast; a positive status goes on to
                        // super.onFail.
                        if (status <= 0) {
                            showToast(R.string.data_exception);
                            // Returning here skips super.onFail.
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
            super.onFail(what, status, ex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // mChoiceItem is null if the incoming intent had no bundle.
        bundle.putSerializable("InsuranceChoiceItem",
                (Serializable) mChoiceItem);
        // The row is read from the refreshable ListView, whose position counts the pull-to-refresh
        // header, rather than indexing mListCompanys directly. The key is used exactly as written,
        // leading space included, so a reader must use the identical string.
        bundle.putSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean",
                (InsuranceCompanyBean) ptrlv_insurancecompany
                        .getRefreshableView().getItemAtPosition(position));
        bundle.putString("carProperty", carProperty);
        bundle.putLong("insuranceDate", insuranceDate);
        changeView(InsuranceDetailsActivity.class, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mListCompanys.clear();
        mCompanyAdapter.notifyDataSetChanged();
        mInsuraCompanyHttpParams.setPage(1);
        requestInsuranceType();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // e.g. with totalPage 3, page 3 stops here, and page 2 moves to 3 and requests.
        if (mInsuraCompanyHttpParams.getPage() >= mInsuraCompanyHttpParams
                .getTotalPage()) {
            showToast(R.string.dear_no_more_data);
            ptrlv_insurancecompany.onRefreshCompleteDelayMillis();
        } else {
            // The page is advanced before the request; onFail and setData step it back if the load
            // fails.
            mInsuraCompanyHttpParams.setPage(mInsuraCompanyHttpParams.getPage() + 1);
            requestInsuranceType();
        }
    }

    /**
     * 切换不同按钮时设置箭头指向
     */
    @SuppressWarnings("deprecation")
    private void selectButton(int sortIndex) {
        // setCompoundDrawables uses the drawable's own bounds, so the gray arrow gets explicit
        // bounds; the active arrow uses the intrinsic-bounds setter instead.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable sortDrawable = getResources().getDrawable(R.drawable.bg_sortprice);
        // e.g. sortIndex 1 gives the sales button the gray arrow and the comment button the sort
        // arrow.
        if (sortIndex == 0) {
            tv_sortSaleCount.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, sortDrawable, null);
        } else {
            tv_sortSaleCount.setCompoundDrawables(null, null, drawable, null);
        }
        if (sortIndex == 1) {
            tv_sortCommentCount.setCompoundDrawablesWithIntrinsicBounds(null, null, sortDrawable,
                    null);
        } else {
            tv_sortCommentCount.setCompoundDrawables(null, null, drawable,
                    null);
        }
    }

    @Override
    public void orderControl(InsuranceCompanyBean insuranceCompanyBean,
                             int position) {
        // Adapter callback: opens the brand detail screen with only the company, under the same
        // space-prefixed key.
        Bundle bundle = new Bundle();
        bundle.putSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean",
                insuranceCompanyBean);
        changeView(InsuranceBrandDetailActivity.class, bundle);
    }

}
