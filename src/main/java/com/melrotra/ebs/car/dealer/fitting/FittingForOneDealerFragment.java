/*
 * Lists spare parts for one dealer in a pull-to-refresh list with keyword search, fetching ten
 * rows per request. Pulling down resets the paging state and calls getFittingList. Pulling up asks
 * for the next page while the page count allows it. Replies tagged 212 come back to onSuccess,
 * which fills mFittings and advances the page number held in mFittingsEntity, the paging state
 * that these methods share. The search button and showData put the list back into its refreshing
 * state, and tapping a row opens the detail screen with the part and the dealer.
 */
package com.melrotra.ebs.car.dealer.fitting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FittingsAdapter;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.FittingsEntity;
import com.melrotra.ebs.fittings.FittingDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 对应经销商的配件查询
 */
public class FittingForOneDealerFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;
    /**
     * Handed to FittingsAdapter through setmFromTag; public so other code can compare against the
     * same value.
     */
    public static final int TAG_FROM_ONE_DEALER = 1;
    private PullToRefreshListView ptrlv_listview;
    private EditText et_serach;
    private ImageButton btn_search;
    private FittingsAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: onSuccess clears it when page 1 comes back, appends rows
     * for later pages, and then notifies the adapter.
     */
    private List<FittingBean> mFittings = new ArrayList<FittingBean>();
    /**
     * Filter criteria whose getMapParam supplies the base request parameters; when it is null the
     * request starts from an empty map.
     */
    private FittingBean mFittingBean;
    private FittingBean mtempFittingBean;
    private DealerBean mDealerBean;
    /**
     * Paging state, taken from each reply and then advanced by one, and replaced by a new instance
     * on pull-down; it stays null until a pull-down or reply sets it, and getFittingList and
     * showData dereference it.
     */
    private FittingsEntity mFittingsEntity;

    /**
     * Must be set with setType before the view is created, because onViewCreated reads it to pick
     * the argument key that holds the filter bean.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fitting_filter, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // type 2 reads the bean stored under KEY, other types under EXPECTKEY
        if (getArguments() != null) {
            // Comparing the two string forms gives the same result as type == 2.
            if (String.valueOf(type).equals(String.valueOf(2))) {
                mFittingBean = (FittingBean) getArguments().getSerializable(
                        FittingBean.KEY);
            } else {
                mFittingBean = (FittingBean) getArguments().getSerializable(
                        FittingBean.EXPECTKEY);
            }
        }
        initView(view);
        initData();
    }

    private void initView(View view) {
        ptrlv_listview = (PullToRefreshListView) view
                .findViewById(R.id.ptrlv_listview);
        et_serach = (EditText) view.findViewById(R.id.et_serach);
        btn_search = (ImageButton) view.findViewById(R.id.btn_search);

        mAdapter = new FittingsAdapter(getActivity(), mFittings);
        mAdapter.setmFromTag(TAG_FROM_ONE_DEALER);
        ptrlv_listview.setAdapter(mAdapter);
        ptrlv_listview.setOnItemClickListener(this);
        ptrlv_listview.setOnRefreshListener(this);
        ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);

        btn_search.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is the bean's full class name; onItemClick forwards the dealer under the
            // same key.
            mDealerBean = (DealerBean) bundle
                    .getSerializable("com.melrotra.ebs.bean.DealerBean");
        }
    }

    /**
     * Swaps in a new filter, sets the next page to 1 so the reply clears the old rows, and enters
     * the refreshing state; mFittingsEntity must already exist when this is called.
     */
    public void showData(FittingBean fittingBean) {
        mFittingBean = fittingBean;
        mFittingsEntity.setPageNo(1);
        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isActivityFinishing())
            return;

        // 212 is the tag given to the response handler in getFittingList, so only parts-list
        // replies are handled here.
        if (what == 212) {
            super.onSuccess(what, status, entity);
            // 关闭下拉刷新
            ptrlv_listview.onRefreshComplete();

            String data = ((ResponseBaseDataBean) entity).getData();
            if (!TextUtils.isEmpty(data)) {
                // The page number in the reply decides whether the rows replace the list (page 1)
                // or extend it.
                mFittingsEntity = JSON.parseObject(data, FittingsEntity.class);
                if (mFittingsEntity.getPageNo() == 1) {
                    mFittings.clear();
                }
                List<FittingBean> FittingBeans = mFittingsEntity.getRows();
                if (FittingBeans.size() == 0) {
                    EBSApplication.showToast(R.string.no_related_info);
                }
                mFittings.addAll(FittingBeans);
                mAdapter.notifyDataSetChanged();
                int currentPage = mFittingsEntity.getPageNo();
                // Stores the next page to request. After page 2 comes back the entity holds 3,
                // which getFittingList sends on the next pull-up.
                mFittingsEntity.setPageNo(++currentPage);
            }
        }
    }

    private void getFittingList() {
        Map<String, Object> mapParam = null;
        if (mFittingBean == null)
            mapParam = new HashMap<String, Object>();
        else
            mapParam = mFittingBean.getMapParam();
        if (!CommUtil.isEmpty(et_serach.getText().toString())) {
            mapParam.put("keyWord", et_serach.getText().toString());
        }
        // The page comes from the shared paging state, so mFittingsEntity must be non-null here;
        // rows fixes the page size at 10.
        mapParam.put("page", String.valueOf(mFittingsEntity.getPageNo()));
        mapParam.put("rows", String.valueOf(10));
        // mDealerBean is read from the arguments in initData and must be present, or this line
        // dereferences null.
        mapParam.put("dealerId", mDealerBean.getDealerId());

        HttpUtils.getInstance(getContext()).getFittingsListForDealer(
                JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class,
                        212));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_search: {
                // Search reuses the refresh path so that getFittingList reads the current keyword
                // from et_serach.
                ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // getItemAtPosition on the inner ListView takes the raw click position, so any header view
        // the list holds is already counted.
        bundle.putSerializable(FittingBean.KEY, (Serializable) ptrlv_listview
                .getRefreshableView().getItemAtPosition(position));
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerBean);
        changeView(FittingDetailsActivity.class, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A new entity drops the page number left by earlier loads before getFittingList reads it.
        mFittingsEntity = new FittingsEntity();
        getFittingList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mFittingsEntity != null) {
            // Integer division: a total of 25 with a page size of 10 gives 2, so pages up to 3 are
            // fetched. Once onSuccess has moved the page to 4, the else branch ends the refresh
            // instead.
            long currentPage = mFittingsEntity.getTotal() / mFittingsEntity.getPageSize();
            if (mFittingsEntity.getPageNo() <= (currentPage + 1))
                getFittingList();
            else {
                // 关闭下拉刷新
                ptrlv_listview.post(new Runnable() {

                    @Override
                    public void run() {
                        ptrlv_listview.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getString(R.string.dear_no_more_data));
            }
        }
    }
}
