/*
 * Shows the user's collected merchants in a pull-to-refresh list, while the hosting
 * CollectionActivity does the actual loading and deleting. The fragment asks the activity to
 * fetch, and the activity pushes results back through setMerchants, removeMerchant and
 * onRefreshComplete. A swipe records the row's position and asks the activity to delete that
 * collection, and removeMerchant later drops the row at that recorded position. Pulling down
 * resets the activity's page to 1 before loading, and pulling up loads more only while the paging
 * entity says pages remain. Every call casts getActivity() to CollectionActivity, so the fragment
 * only works inside that activity.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.LoadViewHelper;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CollectionMerchantAdapter;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.MerchantBean;
import com.melrotra.ebs.bean.entity.MerchantEntity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionMerchantFragment extends BaseFragment implements SwipeControlBarListener,
        OnItemClickListener, IResponseListener, OnRefreshListener2<ListView> {
    private View mView;

    private BaseAdapter mAdapter; // 收藏经销商的适配器
    private PullToRefreshListView ptrlv_collections; // 下拉刷新控件

    private List<MerchantBean> mListMerchants;// 经销商
    /**
     * List index of the row last swiped for deletion; onSwipeItemClick sets it and removeMerchant
     * consumes it.
     */
    private int mPosition = 1;
    private LoadViewHelper mLoadViewHelper = new LoadViewHelper();
    private DealerBean dealBean;
    /**
     * Paging data (page number, total, page size) handed in by the host through setmDealerEntity;
     * while it is null, pulling up does nothing.
     */
    private MerchantEntity mDealerEntity;
    public static final int RETURNCODE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_pulltorefresh_listview, null);
        return mView;
    }

    public void setmDealerEntity(MerchantEntity mDealerEntity) {
        this.mDealerEntity = mDealerEntity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ptrlv_collections = (PullToRefreshListView) view
                .findViewById(R.id.ptrlv_listview);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        ptrlv_collections.setMode(Mode.BOTH);
        ptrlv_collections.setOnRefreshListener(this);
        // The adapter keeps this same list instance, so the later clear, addAll and remove calls
        // show up after notifyDataSetChanged.
        mListMerchants = new ArrayList<MerchantBean>();
        mAdapter = new CollectionMerchantAdapter(this.getActivity(),
                mListMerchants, this);
        ptrlv_collections.setAdapter(mAdapter);
        ptrlv_collections.setOnItemClickListener(this);
        // The loading overlay stays until setMerchants restores the list or replaces it with the
        // error or empty view.
        mLoadViewHelper.showLoading(ptrlv_collections,
                getString(R.string.loading_data_wait));
        ((CollectionActivity) getActivity()).getMerchandiseCollections();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null list means the request failed and shows a retry view; page 1 replaces the rows and
     * any other page appends, e.g. 10 rows from page 1 plus 10 from page 2 give 20.
     */
    public void setMerchants(List<MerchantBean> listMerchant, int page) {
        if (listMerchant != null) {
            if (page == 1)
                mListMerchants.clear();
            mListMerchants.addAll(listMerchant);
            mAdapter.notifyDataSetChanged();
            mLoadViewHelper.restore(ptrlv_collections);
        } else {
            mLoadViewHelper.showErrorView(ptrlv_collections,
                    getString(R.string.retry_content),
                    getString(R.string.retry), new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mLoadViewHelper.showLoading(ptrlv_collections,
                                    getString(R.string.loading_data_wait));
                            ((CollectionActivity) getActivity())
                                    .getMerchandiseCollections();
                        }
                    });
        }
        // The empty view is checked only after a non-null result, so a failed load keeps its retry
        // view instead.
        if (listMerchant != null && mListMerchants.size() <= 0)
            mLoadViewHelper.showEmptydata(ptrlv_collections,
                    getString(R.string.no_collect_title1),
                    getString(R.string.no_collect_title2));
    }

    /**
     * 移除经销商
     */
    public void removeMerchant() {
        // Relies on mPosition from the latest swipe, so this must follow onSwipeItemClick for the
        // same row.
        mListMerchants.remove(mPosition);
        mAdapter.notifyDataSetChanged();
        if (mListMerchants.size() <= 0)
            mLoadViewHelper.showEmptydata(ptrlv_collections,
                    getString(R.string.no_collect_title1),
                    getString(R.string.no_collect_title2));
    }

    public void onRefreshComplete() {
        if (ptrlv_collections != null) {
            ptrlv_collections.onRefreshComplete();
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (ptrlv_collections != null)
            ptrlv_collections.setRefreshing();
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
    }

    @Override
    public void onSwipeItemClick(int index, int position, Object obj) {
        mPosition = position;
        ((CollectionActivity) getActivity()).deleteMerchandiseCollections(
                ((MerchantBean) obj).getId(), ((MerchantBean) obj)
                        .getDealerId());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        ((CollectionActivity) getActivity()).setmMerchantPage(1);
        ((CollectionActivity) getActivity()).getMerchandiseCollections();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mDealerEntity != null) {
            // Integer division bounds the pages: total 25 with page size 10 gives 25 / 10 + 1 = 3,
            // so page numbers up to 3 are requested; page size must be non-zero.
            if (mDealerEntity.getPageNo() <= (mDealerEntity.getTotal()
                    / mDealerEntity.getPageSize() + 1)) {
                ((CollectionActivity) getActivity())
                        .getMerchandiseCollections();
            } else {
                // Posting delays the call until the current pull callback has returned, so the
                // header can then reset.
                ptrlv_collections.post(new Runnable() {

                    @Override
                    public void run() {
                        ptrlv_collections.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getString(R.string.dear_no_more_data));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Minus one for the list's header row, which takes position 0.
        MerchantBean merchantBean = mListMerchants.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DealerBean.class.getName(),
                setDealerBean(merchantBean));
        // Request code 1 routes the details screen's result back to this fragment's host.
        changeViewForResult(DealerDetailsActivity.class, bundle, 1);
    }

    /**
     * Copies dealer id, address and web-store picture into a fresh bean and keeps it in dealBean,
     * which getCount reads afterwards.
     */
    public DealerBean setDealerBean(MerchantBean merchantBean) {
        dealBean = new DealerBean();
        dealBean.setDealerId(merchantBean.getDealerId());
        dealBean.setAddress(merchantBean.getAddress());
        dealBean.setPic(merchantBean.getWebStorePic());
        return dealBean;
    }

    /**
     * Reads the collect count from the bean built by the last row tap, so it needs setDealerBean
     * to have run first.
     */
    public int getCount() {
        return dealBean.getCollectNum();
    }
}
